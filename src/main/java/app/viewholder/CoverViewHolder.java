/*
 * RecyclerView view holder that keeps the item's cover ImageView and a 12 dp corner radius
 * converted to pixels.
 */
package app.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;
import util.DensityUtils;

public final class CoverViewHolder extends RecyclerView.ViewHolder {
    public final ImageView coverView;
    public static final int TYPE_COVER = 0;
    /**
     * Field initializers run after super(view), so itemView already exists when the radius is
     * computed.
     */
    public int cornerRadius = DensityUtils.dpToPx(this.itemView.getContext(), 12.0F);

    public CoverViewHolder(View view) {
        super(view);
        this.coverView = (ImageView) view.findViewById(R.id.cover);
    }
}
