package holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

import util.DensityUtils;

// A category card of the store's category grid (layout item_category_list): the padded card, its cover and name.
public final class CategoryThumbViewHolder extends RecyclerView.ViewHolder {
    public View contentView;
    public ImageView cover;
    public TextView title;
    public int cornerRadius;

    public CategoryThumbViewHolder(View view) {
        super(view);
        contentView = view.findViewById(R.id.content_view);
        cover = view.findViewById(R.id.cover);
        title = view.findViewById(R.id.title);
        cornerRadius = DensityUtils.dpToPx(view.getContext(), 8f);
    }
}
