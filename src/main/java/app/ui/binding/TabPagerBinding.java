/*
 * Binds an existing view tree with a LinearLayout root to a tab layout, a nested header binding
 * and a ViewPager2. bind looks up the three children in a fixed order and wraps the header view
 * via HeaderBarBinding.bind. If a child is missing, it throws a NullPointerException naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ikeyboard.theme.crystal.diamonds.R;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * A nested binding rather than a raw view, built in bind from the child with the header id.
     */
    @NonNull
    public final HeaderBarBinding header;

    @NonNull
    public final ViewPager2 pager;

    public TabPagerBinding(@NonNull LinearLayout rootLayout, @NonNull TabLayout tabLayout, @NonNull HeaderBarBinding header, @NonNull ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.header = header;
        this.pager = pager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failure it still holds the missing id.
        // For example, if tab_layout and header exist but pager does not, the message names pager.
        int id = R.id.tab_layout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout != null) {
            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                id = R.id.pager;
                ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
                if (pager != null) {
                    // The cast requires rootView to be a LinearLayout, or a ClassCastException is
                    // thrown.
                    return new TabPagerBinding((LinearLayout) rootView, tabLayout, HeaderBarBinding.bind(header), pager);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
