package app.holder;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RippleTextBinding;
import app.ui.handlers.ClickDispatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import config.ThemeConfig;

import util.Intrinsics;

public final class ThemeConstants extends RecyclerView.ViewHolder {

    public ThemeConstants(RippleTextBinding binding) {
        super(binding.root);
        Context context = itemView.getContext();
        RequestManager requestManager = Glide.with(context);
        Resources resources = itemView.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "itemView.resources");
        requestManager.g(ThemeConfig.getImageSource(resources)).T(binding.icon);
        binding.rippleText.setOnClickListener(new ClickDispatcher(context, 1));
    }

    public static final Companion companion = new Companion();

    public static final class Companion {
    }
}
