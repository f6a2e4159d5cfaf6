/*
 * Groups the views of a tabbed screen: a LinearLayout root holding a text view, a custom tab strip
 * and a ViewPager2 pager. getRoot returns the LinearLayout, which is the view to attach, and
 * callers reach the other three views through the public fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.widget.CustomTabLayout;

public final class ContentTabBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final AppCompatTextView stickerName;
    @NonNull
    public final CustomTabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores each reference as given and does not search the hierarchy, so callers pass views
     * already located in the inflated layout.
     */
    public ContentTabBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView stickerName,
                             @NonNull CustomTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.stickerName = stickerName;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
