/*
 * Base fragment for screens that show one native ad in a container the subclass provides. An ad is
 * requested once the view is created and again each time visibility changes to true. Both triggers
 * go through one private loader, which does nothing if the container already has children, so
 * repeated triggers do not stack ads. The created ad is kept in a field and destroyed when the
 * view is torn down.
 */
package ads;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import ad.cache.ViewAd;
import ad.loader2.AdLoaderRegistry;

import base.BindingFragment;

public abstract class NativeAdFragment<Binding extends ViewBinding> extends BindingFragment<Binding> {
    /**
     * Holds the ad from the last load; it is destroyed in onDestroyView.
     */
    public ViewAd nativeAd;

    @Override
    public final void onVisibilityChanged(boolean menuEntry) {
        if (menuEntry) {
            loadNativeAd();
        }
    }

    /**
     * 返回广告容器
     */
    public abstract ViewGroup getAdContainer();

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadNativeAd();
    }

    private final void loadNativeAd() {
        // 避免重复加载
        if (getAdContainer().getChildCount() > 0) {
            // A container that already has a child is treated as already showing an ad, so a
            // second request stops here.
            return;
        }
        ViewGroup container = getAdContainer();
        FragmentActivity activity = requireActivity();
        AdLoaderRegistry registry = AdLoaderRegistry.instance;
        // Asks the registry for an ad view for the "native" slot, placed in this container;
        // showOid is then called for the same slot and activity.
        ViewAd nativeAd = registry.createViewFor(container, "native", null, activity);
        registry.showOid(activity, "native", null);
        this.nativeAd = nativeAd;
    }

    @Override
    public void onDestroyView() {
        ViewAd ad = nativeAd;
        if (ad != null) {
            ad.destroy();
        }
        // This runs before super.onDestroyView, so the ad is destroyed while the fragment's view
        // still exists.
        super.onDestroyView();
    }
}
