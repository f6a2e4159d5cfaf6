/*
 * Shows a grid of theme thumbnails for a single store category. Callers fill the public items
 * list, every row is inflated from one layout, and each bind loads the cover through Glide and
 * attaches a click listener built from that row's thumbnail and position. The context and inflater
 * are set in the constructor, and onCreateViewHolder relies on the inflater.
 */
package app.theme3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import theme2.ThemeViewHolder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import widget.support.RoundedCornersTransformation;

public final class ThemeAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Raw list that starts empty; every element must be a SingleCategoryThemeThumb, because
     * onBindViewHolder casts each one.
     */
    public ArrayList items;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int itemType = ThemeViewHolder.TYPE_ITEM;
        View view = inflater.inflate(R.layout.item_theme_thumb, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
        final SingleCategoryThemeThumb thumb = (SingleCategoryThemeThumb) items.get(position);
        // A new listener is built on every bind and holds the position as it was at bind time.
        final ThemeThumbClickListener listener =
                new ThemeThumbClickListener(this, thumb, position);

        RequestBuilder<Drawable> requestBuilder =
                Glide.with(viewHolder.itemView.getContext()).load(thumb.getCover());
        // The placeholder shows while the cover loads, and the same drawable replaces it if the
        // load fails, for example on a bad URL.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.placeholder(R.drawable.promotion_theme_placeholder);
        requestOptions = requestOptions.error(R.drawable.promotion_theme_placeholder);
        viewHolder.itemView.getContext();
        // Transforms run in order: the image is first center-cropped to the view, then its corners
        // are rounded by the holder's radius.
        requestOptions =
                requestOptions.transform(new CenterCrop(),
                        new RoundedCornersTransformation(viewHolder.radius));
        RequestBuilder<Drawable> requestBuilder2 = requestBuilder.apply(requestOptions);
        requestBuilder2.into(viewHolder.coverView);
        viewHolder.itemView.setOnClickListener(listener);
    }

    public ThemeAdapter(Context context) {
        this.context = context;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this returns the
        // context's LayoutInflater.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        items = new ArrayList();
    }
}
