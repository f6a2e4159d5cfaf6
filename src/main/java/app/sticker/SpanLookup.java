/*
 * Makes every grid position occupy exactly one span, so each sticker fills a single cell.
 */
package app.sticker;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SpanLookup extends GridLayoutManager.SpanSizeLookup {


    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}
