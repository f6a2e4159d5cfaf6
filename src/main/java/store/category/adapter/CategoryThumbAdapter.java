/*
 * Feeds a RecyclerView list that mixes two kinds of row: category cards and horizontal strips of
 * color groups. getItemViewType maps a CategoryThumb to view type 1 and every other item to type
 * 2, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. A card bind
 * sets grid padding and a background from the thumb's column and position type, loads its cover
 * through Glide, and wires a click that opens CategoryThemesActivity. A strip bind copies the
 * container's groups into the nested ColorGroupAdapter held by the strip holder. The source string
 * goes to the strip holders, the opened screen and the click event.
 */
package store.category.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.CategoryThemesActivity;
import com.bralerix.ui.store.category.model.CategoryThumb;
import com.bralerix.ui.store.category.model.ColorGroup;
import com.bralerix.ui.store.category.model.ColorGroupHorizontalContainer;

import holder.CategoryThumbViewHolder;
import holder.ColorGroupContainerViewHolder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import widget.support.RoundedCornersTransformation;

import com.bumptech.glide.load.Transformation;

import spacing.CardSpacing;

public final class CategoryThumbAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    /**
     * Holds CategoryThumb and ColorGroupHorizontalContainer objects side by side; callers fill it
     * directly and must notify the adapter themselves.
     */
    public ArrayList<Object> items;
    public Context context;
    /**
     * Passed to each strip holder, to every opened category screen and to the card click event;
     * when null or empty, the card click event is skipped.
     */
    public String source;

    public CategoryThumbAdapter(Context context, String source) {
        this.context = context;
        this.source = source;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
    }

    // View types: 1 is a category thumb, 2 is a horizontal row of color groups
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1 or 2; getItemViewType only returns those two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new CategoryThumbViewHolder(
                        inflater.inflate(R.layout.item_category_list, parent, false));
                break;
            case 2:
                holder = new ColorGroupContainerViewHolder(
                        inflater.inflate(R.layout.item_colorgroup_horizontal_container, parent, false),
                        source);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Reports zero when items is null, although the constructor always assigns a list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a CategoryThumb counts as a color-group row, so items must hold
        // only these two types for the cast in onBindViewHolder to succeed.
        if (items.get(position) instanceof CategoryThumb) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object itemWrapper = items.get(position);
        // Branches on the holder's class rather than the item, relying on getItemViewType having
        // produced the matching holder for this position.
        switch (holder instanceof CategoryThumbViewHolder ? 1 : 2) {
            case 1:
                final CategoryThumb thumb = (CategoryThumb)itemWrapper;
                CategoryThumbViewHolder categoryThumbViewHolder = (CategoryThumbViewHolder)holder;
                // Built on every bind so it captures this position's thumb; it is attached to the
                // item view only in the cover branch below.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = CategoryThemesActivity.newIntent(context, thumb.getKey(),
                                thumb.getName(), 18, source);
                        context.startActivity(intent);
                        // The event is logged after the activity is started, and only when source
                        // is non-empty.
                        if (!TextUtils.isEmpty(source)) {
                            EventLogger.EventParams params = new EventLogger.EventParams();
                            params.put("source", source);
                            holder.itemView.getContext();
                            EventLogger.logEvent("category_list", "card", "click", params);
                        }
                    }
                };
                int positionType = thumb.getPositionType();
                boolean left = thumb.isLeft();
                View contentView = categoryThumbViewHolder.contentView;
                // Outer padding goes on the card's outside edges and inner padding on the side
                // facing the other column.
                int inner = CardSpacing.innerPadding;
                int outer = CardSpacing.outerPadding;
                // The card's padding and rounded corners depend on its column and its place in the grid
                if (left) {
                    // In the left column, types 1 and 9 get outer top padding, while 8 and any
                    // other type get none on top; for example, a left card of type 8 gets padding
                    // (outer, 0, inner, outer) and the bg_shape_bottom_left_8 background.
                    if (positionType == 1) {
                        contentView.setPadding(outer, outer, inner, outer);
                        contentView.setBackgroundResource(R.drawable.bg_shape_top_left_8);
                    } else if (positionType == 8) {
                        contentView.setPadding(outer, 0, inner, outer);
                        contentView.setBackgroundResource(R.drawable.bg_shape_bottom_left_8);
                    } else if (positionType == 9) {
                        contentView.setPadding(outer, outer, inner, outer);
                        contentView.setBackgroundResource(R.drawable.bg_shape_top_left_and_bottom_left_8);
                    } else {
                        // Any type without a shaped drawable falls back to the flat CardSpacing
                        // background colour.
                        contentView.setPadding(outer, 0, inner, outer);
                        contentView.setBackgroundColor(CardSpacing.backgroundColor);
                    }
                } else if (positionType == 3) {
                    contentView.setPadding(inner, outer, outer, outer);
                    contentView.setBackgroundResource(R.drawable.bg_shape_top_right_8);
                } else if (positionType == 16) {
                    contentView.setPadding(inner, 0, outer, outer);
                    contentView.setBackgroundResource(R.drawable.bg_shape_bottom_right_8);
                } else if (positionType == 19) {
                    contentView.setPadding(inner, outer, outer, outer);
                    contentView.setBackgroundResource(R.drawable.bg_shape_top_right_and_bottom_right_8);
                } else {
                    contentView.setPadding(inner, 0, outer, outer);
                    contentView.setBackgroundColor(CardSpacing.backgroundColor);
                }
                // With no cover, the card keeps its space (INVISIBLE) but the title is removed
                // (GONE), no image is loaded and no click listener is attached.
                if (TextUtils.isEmpty(thumb.getCover())) {
                    categoryThumbViewHolder.cover.setVisibility(View.INVISIBLE);
                    categoryThumbViewHolder.title.setVisibility(View.GONE);
                } else {
                    categoryThumbViewHolder.cover.setVisibility(View.VISIBLE);
                    categoryThumbViewHolder.title.setVisibility(View.VISIBLE);
                    RequestBuilder<Drawable> request = Glide.with(categoryThumbViewHolder.itemView.getContext())
                            .load(thumb.getCover());
                    // The category_default_color colour shows until the cover finishes loading.
                    RequestOptions options = new RequestOptions().placeholder(R.color.category_default_color);
                    // Glide applies these in array order: the image is first cropped to fill the
                    // view and then rounded with the holder's radius, so the rounding falls on the
                    // final visible bitmap.
                    Transformation[] transformations = new Transformation[2];
                    transformations[0] = new CenterCrop();
                    categoryThumbViewHolder.itemView.getContext();
                    int cornerRadius = categoryThumbViewHolder.cornerRadius;
                    transformations[1] = new RoundedCornersTransformation(cornerRadius);
                    request.apply(options.transform(transformations)).into(categoryThumbViewHolder.cover);
                    categoryThumbViewHolder.title.setText(thumb.getName());
                    categoryThumbViewHolder.itemView.setOnClickListener(clickListener);
                }
                break;
            case 2:
                ColorGroupContainerViewHolder containerViewHolder =
                        (ColorGroupContainerViewHolder)holder;
                ColorGroupHorizontalContainer horizontalContainer =
                        (ColorGroupHorizontalContainer)itemWrapper;
                ColorGroupAdapter groupAdapter = containerViewHolder.adapter;
                List<ColorGroup> groups = horizontalContainer.getGroups();
                // Strip holders are recycled, so the list is cleared before refilling; otherwise a
                // reused strip would keep the previous row's groups ahead of the new ones, and
                // notifyDataSetChanged then redraws the whole nested list.
                groupAdapter.items.clear();
                groupAdapter.items.addAll(groups);
                groupAdapter.notifyDataSetChanged();
                break;
        }
    }
}
