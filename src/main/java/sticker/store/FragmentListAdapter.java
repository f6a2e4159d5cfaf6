/*
 * Serves a fixed list of fragments to a ViewPager2: the item count is the list size and
 * createFragment returns the stored instance at that position. The caller's list is kept by
 * reference, not copied, so later changes to it show up in both methods.
 */
package sticker.store;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentListAdapter extends FragmentStateAdapter {
    public final Fragment host;
    public final List<Fragment> fragments;

    public FragmentListAdapter(Fragment fragment, List<? extends Fragment> fragments) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        this.host = fragment;
        this.fragments = (List<Fragment>) fragments;
    }

    @Override
    public final Fragment createFragment(int position) {
        return (Fragment)this.fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }
}
