/*
 * Sends a Boolean LiveData value to one of two actions, chosen by the type given at construction.
 * For type 0, true shows the ad registered under "apply" when the registry finds one, then
 * finishes the activity; false does nothing. For any other type, true creates and shows the
 * "native_banner" ad in the binding's ad container, and false hides that container.
 */
package theme.detail2;

import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import base.BindingActivity;

import com.bralerix.ui.BaseActivity;
import com.bralerix.ui.theme.detail.ThemeContentActivity;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;

import app.ui.binding.ThemeItemBinding;

/**
 * Observer for ThemeContentActivity; type 0 handles the exit request,
 * any other type shows or hides the native banner ad.
 */
public final class ThemeContentActionObserver implements Observer {
    public final int type;
    public final ThemeContentActivity activity;

    public ThemeContentActionObserver(ThemeContentActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                BaseActivity baseActivity = activity;
                Boolean exit = (Boolean) obj;
                if (exit) {
                    AdWrapper ad = AdLoaderRegistry.instance.findConfig("apply");
                    if (ad != null) {
                        ad.show(baseActivity);
                    }
                    baseActivity.finish();
                }
                return;
            }
            default: {
                BindingActivity bindingActivity = activity;
                Boolean showAd = (Boolean) obj;
                // False sets the container visibility to 8 (View.GONE), so it takes no layout
                // space.
                if (showAd) {
                    FrameLayout adContainer = ((ThemeItemBinding) bindingActivity.getBinding()).adContainer;
                    AdLoaderRegistry registry = AdLoaderRegistry.instance;
                    // The ad view is created inside the container before showOid is called for the
                    // same placement name.
                    registry.createViewFor(adContainer, "native_banner", null, bindingActivity);
                    registry.showOid(bindingActivity, "native_banner", null);
                } else {
                    ((ThemeItemBinding) bindingActivity.getBinding()).adContainer.setVisibility(8);
                }
                return;
            }
        }
    }
}
