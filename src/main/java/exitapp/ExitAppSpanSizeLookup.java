/*
 * Gives one grid cell to every position except position 2, which spans the full row and matches
 * where ExitAppThemesCallback inserts the native ad.
 */
package exitapp;

import androidx.recyclerview.widget.GridLayoutManager;

public final class ExitAppSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int spanCount;

    public ExitAppSpanSizeLookup(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public final int getSpanSize(int position) {
        // The ad at position 2 takes the whole row
        return position == 2 ? this.spanCount : 1;
    }
}
