/*
 * Backs a RecyclerView that shows theme thumbnails mixed with native ads. getItemViewType tags
 * each position with a layout id, and onCreateViewHolder builds an ExitAppViewHolder or a
 * NativeAdHolder for that id. onBindViewHolder then loads the theme thumbnail through Glide or
 * hands the ad to the ad holder. Each theme holder remembers the item last bound to it. When a
 * callback was given, its click listener reads that item at click time and passes it to the
 * adapter's callback.
 */
package exitapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.holder.NativeAdHolder;

import app.click.ViewClicks;

import com.bumptech.glide.Glide;
import com.common.widgets.RatioFrameLayout;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.Theme;
import com.bralerix.data.model.ThemeItem;

import app.ui.binding.RatioImageBinding;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExitAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mixed list of theme cards and ad entries, indexed by adapter position; the constructor
     * stores the reference it is given.
     */
    public final List<Item> items;
    /**
     * Handed to every theme holder built in onCreateViewHolder; ad holders never receive it.
     */
    public final Function1<ThemeItem, Unit> onItemClick;

    /**
     * Theme card holder whose root is the binding's RatioFrameLayout; the thumbnail goes into
     * binding.imageView.
     */
    public static final class ExitAppViewHolder extends RecyclerView.ViewHolder {
        public static final ExitAppViewHolderCompanion companion = new ExitAppViewHolderCompanion();
        public final RatioImageBinding binding;
        public final Function1<ThemeItem, Unit> onClick;
        /**
         * Set in onBindViewHolder on every bind, so after recycling it points to the newest item;
         * it stays null until the first bind.
         */
        public ThemeItem themeItem;

        public static final class ExitAppViewHolderCompanion {
        }

        public ExitAppViewHolder(RatioImageBinding binding, Function1<? super ThemeItem, Unit> onClick) {
            super(binding.ratioLayout);
            this.binding = binding;
            this.onClick = (Function1<ThemeItem, Unit>) onClick;
            // With a null callback the card gets no click listener at all.
            if (onClick != null) {
                View itemView = this.itemView;
                // Passes the bound theme to the click callback
                final class ItemClickLambda extends Lambda<Unit> implements Function1<View, Unit> {
                    ItemClickLambda() {
                        super(1);
                    }

                    @Override
                    public final Unit invoke(View it) {
                        ExitAppViewHolder holder = ExitAppViewHolder.this;
                        ThemeItem item = holder.themeItem;
                        // A click that arrives before any bind finds no item and does nothing.
                        if (item != null) {
                            holder.onClick.invoke(item);
                        }
                        return Unit.INSTANCE;
                    }
                }
                // The lambda is wrapped in ViewClicks.ThrottledClickListener before being
                // installed on the whole card view.
                itemView.setOnClickListener(new ViewClicks.ThrottledClickListener(new ItemClickLambda()));
            }
        }
    }

    public ExitAppAdapter(List<? extends Item> items, Function1<? super ThemeItem, Unit> onItemClick) {
        this.items = (List<Item>) items;
        this.onItemClick = (Function1<ThemeItem, Unit>) onItemClick;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Layout resource ids double as view type ids, so onCreateViewHolder can compare viewType
        // directly with R.layout.exit_app_apps_item; any item that is not a ThemeItem is reported
        // as the ad layout.
        if (this.items.get(position) instanceof ThemeItem) {
            return R.layout.exit_app_apps_item;
        }
        return R.layout.native_ad_item;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = this.items.get(position);
        // Both checks must match; a holder and an item of different kinds are left unbound rather
        // than cast.
        if ((holder instanceof ExitAppViewHolder) && (item instanceof ThemeItem)) {
            ExitAppViewHolder exitAppViewHolder = (ExitAppViewHolder) holder;
            ThemeItem themeItem = (ThemeItem) item;
            exitAppViewHolder.themeItem = themeItem;
            Theme theme = themeItem.getTheme();
            // The radius is read in pixels from the more_apps_item_corner dimension on each bind,
            // so it follows the device density.
            int cornerRadius = exitAppViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.more_apps_item_corner);
            // Glide replaces any earlier request on the same ImageView, so a recycled holder shows
            // the placeholder and then the new thumbnail, not the old one.
            Glide.with(exitAppViewHolder.itemView.getContext()).load(theme.getThumbUrl()).placeholder(R.drawable.promotion_theme_placeholder).transform(new RoundedCorners(cornerRadius)).into(exitAppViewHolder.binding.imageView);
        } else if ((holder instanceof NativeAdHolder) && (item instanceof NativeAdItem)) {
            ((NativeAdHolder) holder).showAd(((NativeAdItem) item).getAd());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.exit_app_apps_item) {
            ExitAppViewHolder.ExitAppViewHolderCompanion exitAppViewHolderCompanion = ExitAppViewHolder.companion;
            Function1<ThemeItem, Unit> itemClick = this.onItemClick;
            View inflate = android.support.v4.media.d_2.a(parent, R.layout.exit_app_apps_item, parent, false);
            int missingId = R.id.nameTV;
            // Both nameTV and previewIV must exist in the inflated layout; nameTV is only checked,
            // while previewIV becomes the binding's image.
            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.nameTV)) != null) {
                missingId = R.id.previewIV;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.previewIV);
                if (imageView != null) {
                    return new ExitAppViewHolder(new RatioImageBinding((RatioFrameLayout) inflate, imageView), itemClick);
                }
            }
            // missingId holds the id of the first view not found, so the exception message names
            // it.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        }
        // Every other view type gets its holder from NativeAdHolder.factory.
        return NativeAdHolder.factory.create(parent);
    }
}
