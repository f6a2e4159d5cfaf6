package themecard;

import config.AppConfig;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import imageload.ImageLoadListener;

public final class DrawableLoadListener implements ImageLoadListener<Drawable> {
        @Override
        public final void onLoadCleared(@Nullable AppConfig placeholder) {
        }

        @Override
        public final void onResourceReady(Drawable resource) {
        }
    }
