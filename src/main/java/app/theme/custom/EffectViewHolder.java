/*
 * Holds the image, the selection marker and the progress layout of one effect item, looked up once
 * from the item view so that binding code can reuse them.
 */
package app.theme.custom;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class EffectViewHolder extends RecyclerView.ViewHolder {

    public ImageView itemImage;

    public View selectedIndicator;

    public View progressLayout;

    /**
     * findViewById returns null for any of the three IDs that the item layout lacks.
     */
    public EffectViewHolder(@NonNull View view) {
        super(view);
        itemImage = view.findViewById(R.id.iv_be_item);
        selectedIndicator = view.findViewById(R.id.iv_be_item_selected);
        progressLayout = view.findViewById(R.id.iv_be_item_progress_layout);
    }
}
