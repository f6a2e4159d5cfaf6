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
import app.context.AppContextHolder;
import base.CacheStrategy;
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
        ThemeManager instance2 = ThemeManager.InstanceHolder.instance;
        if (owner.model.getThemeImageName() != null && instance2.getDrawableByName(owner.model.getThemeImageName()) == null) {
            String lastIconUrl = owner.lastIconUrl;
            if (lastIconUrl == null || (!lastIconUrl.equals(iconUrl) && !TextUtils.isEmpty(iconUrl))) {
                // an icon the user already dismissed is not shown again
                if (StickerEntry.isIconEnabled(owner)) {
                    if (iconUrl.equals(PrefsUtils.getString(AppContextHolder.getInstance().getContext().getApplicationContext(), "ignore_sticker_icon_theme_url", ""))) {
                        owner.lastIconUrl = iconUrl;
                        return;
                    }
                }
                if (owner.requestOptions == null) {
                    owner.requestOptions = new n1.h_2();
                    owner.requestOptions.f(CacheStrategy.DEFAULT);
                    owner.requestOptions.x(R.color.item_default_background);
                    owner.requestOptions.k(R.color.item_default_background);
                }
                com.bumptech.glide.i_2 requestBuilder = Glide.i(owner.holder.getContext()).b().a(owner.requestOptions).Z(iconUrl);
                requestBuilder.S(new o1.g_2() {

                    @Override
                    public final void onResourceReady(@NonNull Object obj, @Nullable p1.d_2 transition) {
                        Bitmap bitmap = (Bitmap) obj;
                        ImageView imageView = (ImageView) owner.holder
                                .findView(R.id.entry_image_mask).currentView;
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
                        owner.lastIconUrl = iconUrl;
                    }
                }, null, requestBuilder, r1.e.a);
            }
        }
        owner.holder.setVisibility(
                View.VISIBLE);
    }
}
