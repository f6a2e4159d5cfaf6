/*
 * Shows store emoticon packs in a load-more list, each with a title, an icon and an add button
 * whose label shows whether the pack is already added. Binding reads each EmoticonEntity from
 * items. Type 1 means added: the button shows Added and does nothing. Any other type shows Add,
 * and the button opens EmoticonContentActivity for the pack. updateAddedStatus refreshes every
 * entry's type from EmoticonCache and redraws the list, so the labels follow later cache changes
 * only after it runs.
 */
package app.store;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.emoticon.EmoticonCache;
import app.viewholder2.ToolItemViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.widget.AutoMoreRecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import widget.support.RoundedCornersTransformation;

public final class EmoticonStoreAdapter extends AutoMoreRecyclerView.LoadMoreAdapter {
    public ArrayList<EmoticonEntity> items;
    public Context context;
    public final String addText;
    public final String addedText;

    public EmoticonStoreAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        addText = "Add";
        addedText = "Added";
    }

    @Override
    public final int getDataItemCount() {
        return items.size();
    }

    @Override
    public final void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items == null || position > items.size()) {
            return;
        }
        EmoticonEntity item = items.get(position);
        ToolItemViewHolder toolHolder = (ToolItemViewHolder) holder;
        toolHolder.titleView.setText(item.title);
        RequestBuilder<Drawable> requestBuilder;
        // Built-ins load from a drawable resource id and the others from their image URL; in both
        // cases a background color stands in while loading and on error.
        if (item.isResData) {
            requestBuilder = Glide.with(context)
                    .load(item.resId)
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .apply(new RequestOptions()
                             .transform(new CenterCrop(),
                                     new RoundedCornersTransformation(util.DensityUtils.dpToPx(context, 4f))));
        } else {
            requestBuilder = Glide.with(context)
                    .load(item.imgUrl)
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(),
                                    new RoundedCornersTransformation(util.DensityUtils.dpToPx(context, 4f))));
        }
        requestBuilder.into(toolHolder.iconView);

        // The added state depends on type 1 alone.
        if (item.type == 1) {
            toolHolder.addView.setText(addedText);
            toolHolder.addView.setBackgroundResource(R.drawable.sticker2_store_added_btn_bg);
        } else {
            toolHolder.addView.setText(addText);
            Drawable d = context.getResources().getDrawable(R.drawable.sticker2_store_add_btn_bg);
            toolHolder.addView.setBackgroundDrawable(d);
        }
        toolHolder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (item.type == 1) {
                    return;
                }
                Context context = EmoticonStoreAdapter.this.context;
                context.startActivity(EmoticonContentActivity.Companion.createIntent(context, item));
            }
        });
        // Tapping the row opens the content screen whatever the type, unlike the add button.
        toolHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context context = EmoticonStoreAdapter.this.context;
                context.startActivity(EmoticonContentActivity.Companion.createIntent(context, item));
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateDataViewHolder(LayoutInflater layoutInflater,
                                                                ViewGroup viewGroup, int type) {
        View view = layoutInflater.inflate(R.layout.sticker_store_emoticon, viewGroup, false);
        ToolItemViewHolder toolItemViewHolder = new ToolItemViewHolder(view);
        return toolItemViewHolder;
    }

    public final void updateAddedStatus() {
        if (!items.isEmpty()) {
            ArrayList<String> keys = null;
            // A non-built-in takes the type of its cached entity, or 0 when the cache has none. A
            // built-in gets 0 when its upper-case title is in the flag-true key list and 1
            // otherwise, and that list is read again for each built-in entry. For example, a
            // built-in whose title a delete in EmoticonListAdapter recorded shows Add again.
            for (EmoticonEntity entity : items) {
                if (!entity.isResData) {
                    EmoticonEntity loaded = EmoticonCache.loadEntity(entity.title);
                    if (loaded == null) {
                        entity.type = 0;
                    } else {
                        entity.type = loaded.type;
                    }
                } else {
                    keys = EmoticonCache.loadKeys(true);
                    // Built-in entries keep their current state when no keys are stored
                    if (keys != null && !keys.isEmpty()) {
                        if (keys.contains(entity.title.toUpperCase())) {
                            entity.type = 0;
                        } else {
                            entity.type = 1;
                        }
                    }
                }
            }
        }
        // The list is redrawn even when items is empty.
        notifyDataSetChanged();

    }
}
