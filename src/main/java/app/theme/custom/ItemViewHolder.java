/*
 * Row holder for an image item. It looks up the image, the selection circle and the progress and
 * retry overlays once, at creation, so that binding code can toggle them without repeated view
 * lookups.
 */
package app.theme.custom;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public View selectedCircle;
    public View progressLayout;
    public View retryLayout;

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.iv_be_item);
        selectedCircle = itemView.findViewById(R.id.iv_be_item_selected_circle);
        progressLayout = itemView.findViewById(R.id.iv_be_item_progress_layout);
        retryLayout = itemView.findViewById(R.id.iv_be_item_retry_layout);
    }
}
