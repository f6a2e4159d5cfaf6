package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.functions.Function1;

// The keyboard home tab's category pages; the factory makes the page for each position.
public final class HomePagerAdapter extends FragmentStateAdapter {
    // feature, hot, for you, home tab, daily, customize
    public static final int PAGE_COUNT = 6;

    public final Function1<Object, Object> pageFactory;

    public HomePagerAdapter(Fragment fragment, Function1 pageFactory) {
        super(fragment);
        this.pageFactory = pageFactory;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return (Fragment) this.pageFactory.invoke(position);
    }

    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }
}
