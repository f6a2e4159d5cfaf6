/*
 * Serves a fixed page list to a ViewPager2: position n returns the fragment at index n, and the
 * item count is the list size, so the list's order sets the page order.
 */
package download.tabs;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class MyDownloadPagerAdapter extends FragmentStateAdapter {
    public final Fragment hostFragment;
    public final List<Fragment> fragmentList;
    
    public MyDownloadPagerAdapter(Fragment fragment, List<? extends Fragment> fragmentList) {
        super(fragment);
        this.hostFragment = fragment;
        this.fragmentList = (List<Fragment>) fragmentList;
    }
    
    @Override
    public final Fragment createFragment(int n) {
        return this.fragmentList.get(n);
    }
    
    @Override
    public final int getItemCount() {
        return this.fragmentList.size();
    }
}
