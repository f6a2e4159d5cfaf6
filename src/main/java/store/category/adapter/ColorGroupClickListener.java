/*
 * Handles a tap on a color-group item by opening CategoryThemesActivity for that group and then
 * logging a category_list card click tagged with the adapter's source.
 */
package store.category.adapter;

import android.content.Intent;
import android.view.View;

import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.CategoryThemesActivity;
import com.bralerix.ui.store.category.model.ColorGroup;

import holder.ColorGroupViewHolder;

public final class ColorGroupClickListener implements View.OnClickListener {

    public final ColorGroupAdapter adapter;
    public final ColorGroupViewHolder holder;
    public final ColorGroup colorGroup;

    public ColorGroupClickListener(ColorGroupAdapter adapter, ColorGroup colorGroup,
                                   ColorGroupViewHolder holder) {
        this.adapter = adapter;
        this.colorGroup = colorGroup;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Context and source are read from the adapter at click time rather than copied at
        // construction; 17 goes to newIntent unchanged.
        Intent intent = CategoryThemesActivity.newIntent(adapter.context, colorGroup.getKey(),
                colorGroup.getName(), 17, adapter.source);
        adapter.context.startActivity(intent);
        // Unlike the category card click, this logs even when source is null or empty.
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("source", adapter.source);
        holder.itemView.getContext();
        EventLogger.logEvent("category_list", "card", "click", params);
    }
}
