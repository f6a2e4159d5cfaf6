package holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

import store.category.adapter.ColorGroupAdapter;

// The category page's row of colour groups (layout item_colorgroup_horizontal_container): a horizontal list.
public final class ColorGroupContainerViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;
    public ColorGroupAdapter adapter;

    public ColorGroupContainerViewHolder(View view, String source) {
        super(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ColorGroupAdapter(view.getContext(), source);
        recyclerView.setAdapter(adapter);
    }
}
