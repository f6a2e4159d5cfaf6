package app.zalnovex;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bralerix.data.model.ThemeItem;

public final class ThemeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ZalnoVexFragment fragment;

    public ThemeSpanSizeLookup(ZalnoVexFragment fragment) {
        this.fragment = fragment;
    }

    // Theme cards take one column, everything else spans the full row
    @Override
    public final int getSpanSize(int position) {
        return this.fragment.adapter.items.get(position) instanceof ThemeItem ? 1 : 2;
    }
}
