package holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

// A colour group of the category page's colour row (layout item_colorgroup): its round cover and name.
public final class ColorGroupViewHolder extends RecyclerView.ViewHolder {
    public ImageView cover;
    public TextView title;

    public ColorGroupViewHolder(View view) {
        super(view);
        cover = view.findViewById(R.id.cover);
        title = view.findViewById(R.id.title);
    }
}
