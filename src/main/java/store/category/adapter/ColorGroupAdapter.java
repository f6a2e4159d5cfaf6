/*
 * Supplies the items of one horizontal color-group strip: each ColorGroup is bound to a holder
 * showing its cover and name, and a tap runs a ColorGroupClickListener. The items list is filled
 * from outside by CategoryThumbAdapter, which clears and refills it on each strip bind.
 */
package store.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.ui.store.category.model.ColorGroup;

import holder.ColorGroupViewHolder;

import java.util.ArrayList;

public final class ColorGroupAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<ColorGroup> items;
    /**
     * Read by ColorGroupClickListener when it opens the screen and logs the click.
     */
    public String source;

    public ColorGroupAdapter(Context context, String source) {
        this.context = context;
        this.source = source;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorGroupViewHolder(
                inflater.inflate(R.layout.item_colorgroup, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorGroupViewHolder colorGroupViewHolder = (ColorGroupViewHolder)holder;
        final ColorGroup colorGroup = items.get(position);
        int count = getItemCount();
        // A new listener is made on each bind and captures this position's group and holder, so a
        // recycled holder opens whatever group it currently shows.
        ColorGroupClickListener colorGroupClickListener =
                new ColorGroupClickListener(
                        this, colorGroup, colorGroupViewHolder);
        // Loading through the application context ties the request to the app rather than to the
        // hosting activity; the circle placeholder shows until the cover arrives.
        Glide.with(colorGroupViewHolder.itemView.getContext().getApplicationContext())
                .load(colorGroup.getCover())
                .placeholder(R.drawable.categoty_default_color_circle)
                .into(colorGroupViewHolder.cover);
        colorGroupViewHolder.title.setText(colorGroup.getName());
        colorGroupViewHolder.itemView.setOnClickListener(colorGroupClickListener);
    }
}
