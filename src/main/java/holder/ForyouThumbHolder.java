package holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

import util.DensityUtils;

// A theme card of the "for you" grid (layout item_theme_thumb): the cover picture, drawn with rounded corners.
public final class ForyouThumbHolder extends RecyclerView.ViewHolder {
    public ImageView themeImage;
    public int roundedValue;

    public ForyouThumbHolder(View view) {
        super(view);
        themeImage = view.findViewById(R.id.cover);
        roundedValue = DensityUtils.dpToPx(view.getContext(), 12f);
    }
}
