/*
 * Loads the remote sticker icon for a StickerEntry, running on the UI thread after a type 21
 * event. It reads the sticker_icon URL from remote config. It loads only when the model names a
 * theme image that the current theme cannot supply and the URL is new. A dismissed URL is skipped
 * when dismissal is enabled; otherwise Glide fetches a bitmap into the entry_image_mask view and
 * creates that view if needed. The entry is made visible on every path except the dismissed-icon
 * return.
 */
package me;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.concurrent.ExecutorService;

import app.ads.core.FeatureConfigManager;
import app.common.PrefsUtils;
import appcontext.AppContextHolder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import theme3.ThemeManager;

public final class StickerIconLoader implements Runnable {
    public final StickerEntry owner;

    public StickerIconLoader(StickerEntry stickerEntry) {
        this.owner = stickerEntry;
    }

    @Override
    public final void run() {
        ExecutorService executorService = FeatureConfigManager.executor;
        String iconUrl
                = FeatureConfigManager.InstanceHolder.instance.getString("sticker_icon", null);
        ThemeManager instance2 = ThemeManager.SingletonHolder.INSTANCE;
        // Nothing loads when the model has no theme image name or the theme already has that
        // drawable.
        if (owner.model.getThemeImageName() != null && instance2.getDrawableByName(owner.model.getThemeImageName()) == null) {
            String lastIconUrl = owner.lastIconUrl;
            // A load happens when no URL is recorded yet, or when the new URL is non-empty and
            // differs from the recorded one. For example, recorded "a" with config "b" loads,
            // while config "a" or an empty value does not.
            if (lastIconUrl == null || (!lastIconUrl.equals(iconUrl) && !TextUtils.isEmpty(iconUrl))) {
                // an icon the user already dismissed is not shown again
                if (StickerEntry.isIconEnabled(owner)) {
                    if (TextUtils.equals(iconUrl, PrefsUtils.getString(AppContextHolder.getInstance().getContext().getApplicationContext(), "ignore_sticker_icon_theme_url", ""))) {
                        // Recording the dismissed URL keeps later events from checking it again
                        // until the config URL changes.
                        owner.lastIconUrl = iconUrl;
                        return;
                    }
                }
                // Options are built once per entry: automatic disk caching, with the default item
                // background color as both the placeholder and the error image.
                if (owner.requestOptions == null) {
                    owner.requestOptions = new com.bumptech.glide.request.RequestOptions();
                    owner.requestOptions.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
                    owner.requestOptions.placeholder(R.color.item_default_background);
                    owner.requestOptions.error(R.color.item_default_background);
                }
                com.bumptech.glide.RequestBuilder requestBuilder = Glide.with(owner.holder.getContext()).asBitmap().apply(owner.requestOptions).load(iconUrl);
                requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget() {

                    @Override
                    public final void onResourceReady(@NonNull Object obj, @Nullable com.bumptech.glide.request.transition.Transition transition) {
                        Bitmap bitmap = (Bitmap) obj;
                        ImageView imageView = (ImageView) owner.holder
                                .childAt(R.id.entry_image_mask).currentView;
                        // On the first success the mask view is created, centered with
                        // wrap-content size (-2), and given the mask id, so later loads and
                        // StickerEntry's click can find it.
                        if (imageView == null) {
                            imageView = new ImageView(AppContextHolder.getInstance().getContext());
                            RelativeLayout.LayoutParams layoutParams
                                    = new RelativeLayout.LayoutParams(-2, -2);
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            imageView.setLayoutParams(layoutParams);
                            imageView.setScaleType(ImageView.ScaleType.CENTER);
                            imageView.setId(R.id.entry_image_mask);
                            owner.holder
                                    .addView2(imageView);
                        }
                        imageView.setImageBitmap(bitmap);
                        // The URL is recorded only when a load succeeds, so a failed load is tried
                        // again on the next type 21 event.
                        owner.lastIconUrl = iconUrl;
                    }
                });
            }
        }
        owner.holder.setVisibility(
                View.VISIBLE);
    }
}
