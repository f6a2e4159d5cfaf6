/*
 * Binds the keyboard menu's font list, where each row is either an action item or a font resource.
 * Action items bind themselves and get an ItemClickListener with code 0. Font rows show the
 * preview text colored by whether the theme is Wind, with a selected background and icon for the
 * applied font. Font taps go to MenuItemClickListener, which uses source to decide between opening
 * the app screen and applying the font.
 */
package zallerio.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.model.ZalleRioActionItem;
import com.bralerix.zallerio.model.ZalleRioItem;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.menu.model.Item;

import app.observer.ZalleRioManager;
import util.DensityUtils;
import theme3.ThemeManager;
import ui.holder.PreviewViewHolder;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {
    public final List<Item> items;
    /**
     * Origin of the list: MenuItemClickListener treats the value popular differently from all
     * others.
     */
    public final String source;
    /**
     * The theme name is read once at construction, so a later theme change is not seen by this
     * adapter.
     */
    public final String theme;

    public void onResourceClicked(ZalleRioResouce resource) {
        throw null;
    }

    public MenuAdapter(List<Item> list, String str) {
        this.items = list;
        this.source = str;
        this.theme = ThemeManager.SingletonHolder.INSTANCE.currentTheme.themeName;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflation uses the static input method instance as context, not the parent view's
        // context.
        return new PreviewViewHolder(LayoutInflater.from(LatinIME.instance).inflate(R.layout.menu_zallerio_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PreviewViewHolder previewViewHolder = (PreviewViewHolder) viewHolder;
        Item baseItem = this.items.get(i);
        // The two instanceof checks are separate ifs, so an item of both types would get both
        // bindings, with the later click listener replacing the first.
        if (baseItem instanceof ZalleRioActionItem) {
            ZalleRioActionItem zalleRioActionItem = (ZalleRioActionItem) baseItem;
            zalleRioActionItem.bind(previewViewHolder);
            previewViewHolder.itemView.setOnClickListener(new ItemClickListener(this, zalleRioActionItem, previewViewHolder, 0));
        }
        if (baseItem instanceof ZalleRioItem) {
            ZalleRioItem zalleRioItem = (ZalleRioItem) baseItem;
            previewViewHolder.previewText.setVisibility(View.VISIBLE);
            previewViewHolder.actionBackground.setVisibility(View.GONE);
            previewViewHolder.actionIcon.setVisibility(View.GONE);
            ZalleRioResouce zallerioResource = zalleRioItem.getZalleRioResouce();
            int intResource = ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0);
            // Only the Wind theme uses the theme's colorSuggested value, which is 0 when missing.
            // Every other theme draws opaque white text (-1).
            if ("Wind".equals(this.theme)) {
                previewViewHolder.previewText.setTextColor(intResource);
            } else {
                previewViewHolder.previewText.setTextColor(-1);
            }
            if (zallerioResource != null) {
                previewViewHolder.previewText.setText(zallerioResource.getPreview());
                ZalleRioResouce appliedFont = ZalleRioManager.getInstance().getAppliedFont();
                // A row counts as selected only when the applied font has a non-empty preview
                // equal to this row's preview. Otherwise it gets the unselected background.
                if (appliedFont == null || TextUtils.isEmpty(appliedFont.mPreview) || !appliedFont.mPreview.equals(zallerioResource.mPreview)) {
                    previewViewHolder.previewText.setBackgroundResource(R.drawable.btn_zallerio_menu_unselected);
                    Drawable background = previewViewHolder.previewText.getBackground();
                    // The border is recolored only when the background is a GradientDrawable. It
                    // gets a 1 dp stroke following the same color rule as the text.
                    if (background instanceof GradientDrawable) {
                        boolean wind = "Wind".equals(this.theme);
                        GradientDrawable gradientDrawable = (GradientDrawable) background;
                        if (wind) {
                            gradientDrawable.setStroke(DensityUtils.dpToPx(previewViewHolder.previewText.getContext(), 1.0f), intResource);
                        } else {
                            gradientDrawable.setStroke(DensityUtils.dpToPx(previewViewHolder.previewText.getContext(), 1.0f), -1);
                        }
                    }
                    previewViewHolder.selectIcon.setVisibility(View.GONE);
                } else {
                    previewViewHolder.selectIcon.setVisibility(View.VISIBLE);
                    previewViewHolder.previewText.setBackgroundResource(R.drawable.btn_zallerio_menu_selected);
                }
            }
            // The listener is set even when the resource is null, and MenuItemClickListener then
            // ignores the tap.
            previewViewHolder.itemView.setOnClickListener(new MenuItemClickListener(this, zallerioResource, previewViewHolder));
        }
    }

    @Override
    public final int getItemCount() {
        List<Item> list = this.items;
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public void onActionDone() {
        throw null;
    }
}
