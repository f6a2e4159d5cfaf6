/*
 * RecyclerView adapter over an in-memory list of ThreeDimenThumb items: each row inflates the same
 * thumb layout into a CoverViewHolder, loads the cover with Glide and wires a ThemeClickListener
 * that opens the theme. The list starts empty and is public, so callers fill it and must notify
 * the adapter, since getItemCount reads its size directly.
 */
package store.threedimen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.ui.store.threedimen.model.ThreeDimenThumb;

import app.viewholder.CoverViewHolder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import widget.support.RoundedCornersTransformation;

import com.bumptech.glide.load.Transformation;

public final class ThemeThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<ThreeDimenThumb> thumbs;

    public ThemeThumbAdapter(Context context) {
        this.context = context;
        // The string is the layout inflater service name, so this returns the context's
        // LayoutInflater.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.thumbs = new ArrayList<>();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoverViewHolder viewHolder = (CoverViewHolder) holder;
        ThreeDimenThumb thumb = this.thumbs.get(position);
        ThemeClickListener clickListener = new ThemeClickListener(this, thumb, position);
        // The same placeholder drawable shows while loading and when loading fails.
        RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(viewHolder.itemView.getContext()).load(thumb.getCover())
                .placeholder(R.drawable.promotion_theme_placeholder)).error(R.drawable.promotion_theme_placeholder);
        com.bumptech.glide.request.BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // Order matters: CenterCrop fills the view bounds first, then the corners of that cropped
        // bitmap are rounded; reversed, the crop would cut the rounded corners off.
        Transformation[] transformations = new Transformation[2];
        transformations[0] = new CenterCrop();
        viewHolder.itemView.getContext();
        int cornerRadius = viewHolder.cornerRadius;
        transformations[1] = new RoundedCornersTransformation(cornerRadius);
        request.apply(options.transform(transformations)).into(viewHolder.coverView);
        // A new listener per bind replaces the old one, so a recycled row opens its current thumb.
        viewHolder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public final int getItemCount() {
        return this.thumbs.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = this.inflater;
        int coverType = CoverViewHolder.TYPE_COVER;
        return new CoverViewHolder(layoutInflater.inflate(com.ikeyboard.theme.crystal.diamonds.R.layout.item_theme_thumb, viewGroup, false));
    }
}
