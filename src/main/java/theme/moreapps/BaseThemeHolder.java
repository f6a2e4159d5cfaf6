/*
 * Base row for the more-apps list. It remembers the bound ThemeItem, loads its thumbnail into the
 * subclass's preview view, and passes clicks on the row to the supplied callback.
 */
package theme.moreapps;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ViewClicks.ThrottledClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bralerix.data.model.Theme;
import com.bralerix.data.model.ThemeItem;

import widget.support.RoundedCornersTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public abstract class BaseThemeHolder extends RecyclerView.ViewHolder {
    /**
     * Called with the bound item; the click handler skips it when nothing is bound yet or the item
     * is the EMPTY placeholder.
     */
    public final Function1<ThemeItem, Unit> onItemClick;

    @Nullable
    public ThemeItem item;

    public abstract ImageView getPreview();

    /**
     * The click listener is attached once here and reads item at click time, so rebinding the
     * holder to another item needs no new listener.
     */
    public BaseThemeHolder(@NonNull View itemView, @NonNull Function1<? super ThemeItem, Unit> listener) {
        super(itemView);
        this.onItemClick = (Function1<ThemeItem, Unit>) listener;
        final class ClickAction extends Lambda<Unit> implements Function1<View, Unit> {
            ClickAction() {
                super(1);
            }

            @Override
            public final Unit invoke(View p1) {
                ThemeItem item = BaseThemeHolder.this.item;
                // the EMPTY placeholder item ignores clicks
                if (item != null && item != ThemeItem.Companion.getEMPTY()) {
                    BaseThemeHolder.this.onItemClick.invoke(item);
                }
                return Unit.INSTANCE;
            }
        }
        itemView.setOnClickListener(new ThrottledClickListener(new ClickAction()));
    }

    /**
     * Subclasses must call super, because it stores item; without it clicks would report a stale
     * or null item.
     */
    @CallSuper
    public void bind(@NonNull ThemeItem item) {
        this.item = item;
        Theme theme = item.getTheme();
        // The corner radius comes from a dimension resource in pixels, so rounded corners scale
        // with screen density.
        int radius = itemView.getResources().getDimensionPixelSize(com.ikeyboard.theme.crystal.diamonds.R.dimen.more_apps_item_corner);

        // Glide shows the placeholder drawable until the thumbnail from getThumbUrl loads, then
        // rounds its corners by the radius above.
        RequestBuilder<Drawable> builder = ((RequestBuilder<Drawable>) ((RequestBuilder) (RequestBuilder) Glide.with(itemView.getContext())
                .load(theme.getThumbUrl())
                .placeholder(com.ikeyboard.theme.crystal.diamonds.R.drawable.promotion_theme_placeholder))
                .transform(new RoundedCornersTransformation(radius)));
        // getPreview is only called here, after construction, so subclasses may assign their
        // preview field after the super constructor runs.
        builder.into(getPreview());
    }
}
