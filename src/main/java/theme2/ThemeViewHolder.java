/*
 * Caches the cover image and container views of one theme list item. It also stores a corner
 * radius of 12 dp converted to pixels for this item's context.
 */
package theme2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

import util.DensityUtils;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {

    public ImageView coverView;
    public View containerView;
    /**
     * Field initializers run after super(view) has assigned itemView, so its context is available
     * here.
     */
    public int radius = DensityUtils.dpToPx(itemView.getContext(), 12f);

    public ThemeViewHolder(View view) {
        super(view);

        coverView = view.findViewById(R.id.cover);
        containerView = view.findViewById(R.id.theme_container);
    }

    public static final int TYPE_ITEM = 0;
}
