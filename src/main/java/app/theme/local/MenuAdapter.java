/*
 * Binds the keyboard menu's card list, where each item is an online store theme, an installed
 * keyboard theme or an action. Every position uses the same ThemeCardViewHolder, and binding picks
 * badges, image and click handler by the item's class. Online themes go to ClickAction, installed
 * themes run a fade-in whose ThemeAnimatorListener applies the theme, and actions go to
 * ActionItemClickListener. The animating flag is shared with ThemeAnimatorListener to block
 * overlapping theme taps.
 */
package app.theme.local;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.menu.model.ActionItem;
import com.bralerix.menu.model.Item;
import com.bralerix.menu.model.KeyboardThemeItem;
import com.bralerix.menu.model.OnlineThemeItem;

import java.util.List;

import theme3.BaseTheme;
import theme3.ThemeManager;
import app.theme.ui.ThemeCardViewHolder;

public class MenuAdapter extends RecyclerView.Adapter {

    public final LatinIME activity;
    public final List<Item> items;
    public boolean animating = false;

    public MenuAdapter(List<Item> items, LatinIME activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from LatinIME.instance rather than from parent, and viewType is not
        // used.
        LayoutInflater inflater = LayoutInflater.from(LatinIME.instance);
        return new ThemeCardViewHolder(inflater.inflate(R.layout.menu_theme_card_new, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThemeCardViewHolder viewHolder = (ThemeCardViewHolder) holder;

        Item item = items.get(position);
        if (item instanceof OnlineThemeItem) {
            // Online themes show the ad badge and never the selected mark. Glide loads the preview
            // and shows the default background color while loading or on error.
            Theme theme = ((OnlineThemeItem) item).getTheme();
            viewHolder.actionIcon.setVisibility(View.GONE);
            viewHolder.selectedView.setVisibility(View.GONE);
            viewHolder.adView.setVisibility(View.VISIBLE);
            Glide.with(viewHolder.cardImage.getContext())
                    .load(theme.preview)
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .into(viewHolder.cardImage);
            viewHolder.itemView.setOnClickListener(new ClickAction(this, theme, 0));
        } else if (item instanceof KeyboardThemeItem) {
            BaseTheme theme = ((KeyboardThemeItem) item).getKeyboardTheme();
            viewHolder.actionIcon.setVisibility(View.GONE);
            viewHolder.adView.setVisibility(View.GONE);
            // The selected mark shows only for the theme that ThemeManager reports as current.
            viewHolder.selectedView.setVisibility(
                    ThemeManager.SingletonHolder.INSTANCE.isCurrentTheme(theme.themeId) ? View.VISIBLE : View.GONE);
            Drawable drawable = theme.getCachedDrawable();
            if (drawable != null) {
                viewHolder.cardImage.setImageDrawable(drawable);
            } else {
                viewHolder.cardImage.setImageResource(R.drawable.ic_generic_more_theme);
            }
            viewHolder.itemView.setOnClickListener(v -> {
                // While a fade runs, taps on any installed-theme card are ignored. animating is
                // set when the animation starts and cleared when it ends or is cancelled.
                if (animating) {
                    return;
                }
                viewHolder.selectedView.setAlpha(0f);
                viewHolder.selectedView.setVisibility(View.VISIBLE);
                viewHolder.selectedView.animate()
                        .alpha(1f)
                        .setListener(new ThemeAnimatorListener(this, theme))
                        .start();
            });
        } else if (item instanceof ActionItem) {
            ActionItem actionItem = ((ActionItem) item);
            actionItem.bind(viewHolder);
            viewHolder.itemView.setOnClickListener(new ActionItemClickListener(this, actionItem));
        }
    }

    public void onMenuClosed() {

    }

    public void onThemeSelected(BaseTheme theme) {

    }

    /**
     * ActionItemClickListener calls this after every action click, and this body throws a
     * NullPointerException. An adapter that shows action items therefore needs a subclass that
     * overrides it.
     */
    public void onItemClicked() {
        throw null;
    }

}
