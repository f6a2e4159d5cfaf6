package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// A full-width banner row of the "for you" grid (layout item_foryou_banner).
public final class ForyouBannerHolder extends RecyclerView.ViewHolder {
    public ForyouBannerHolder(View view) {
        super(view);
    }
}
