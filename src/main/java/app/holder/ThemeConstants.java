/*
 * Builds the holder for an internal wallpaper row. All set-up happens in the constructor: the
 * image chosen by ThemeConfig from the resources is loaded into the icon through Glide, and a
 * ClickDispatcher is attached to the ripple text. Nothing is bound per position, so each holder
 * shows the same content wherever it is reused.
 */
package app.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RippleTextBinding;
import com.bralerix.widget.RippleTextView;
import com.ikeyboard.theme.crystal.diamonds.R;
import app.ui.handlers.ClickDispatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import config.ThemeConfig;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeConstants extends RecyclerView.ViewHolder {

    public ThemeConstants(RippleTextBinding binding) {
        super(binding.root);
        Context context = itemView.getContext();
        // The image load runs once per created holder, not once per bind.
        RequestManager requestManager = Glide.with(context);
        Resources resources = itemView.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "itemView.resources");
        requestManager.load(ThemeConfig.getImageSource(resources)).into(binding.icon);
        binding.rippleText.setOnClickListener(new ClickDispatcher(context, 1));
    }

    public static final Companion companion = new Companion();

    public static final class Companion {
        public final ThemeConstants create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.internal_wallpaper_item, parent, false);
            // The root must be a RelativeLayout; each child is looked up by id in the inflated
            // layout, so the layout must contain ripple_text, container and icon views of the cast
            // types.
            RippleTextBinding binding = new RippleTextBinding((RelativeLayout) layout,
                    (RippleTextView) layout.findViewById(R.id.ripple_text),
                    (FrameLayout) layout.findViewById(R.id.container),
                    (ImageView) layout.findViewById(R.id.icon));
            return new ThemeConstants(binding);
        }
    }
}
