/*
 * Sizes the theme guide grid once the list has been laid out, then installs its adapter and
 * spacing decoration. Cells are first sized by height: rows share the height left after the
 * vertical margins, and each cell is 1.36 times as wide as it is tall. If the resulting column
 * gaps fall below the horizontal margin, cells are sized by width instead and the leftover height
 * becomes the vertical gaps. If the gaps are wider, sizes stay and the extra becomes outer
 * padding. Nothing happens while the guide is not visible.
 */
package app.keyboard.module;

import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.List;

public final class ThemeGuideLayoutRunnable implements Runnable {
    public final ThemeGuideModule guide;
    public final RecyclerView list;
    public final Resources resources;
    public final int rows;
    public final int columns;
    public final List themes;

    public ThemeGuideLayoutRunnable(ThemeGuideModule guide, RecyclerView list,
                                    Resources resources, int rows,
                                    int columns, List themes) {
        this.guide = guide;
        this.list = list;
        this.resources = resources;
        this.rows = rows;
        this.columns = columns;
        this.themes = themes;
    }

    @Override
    public void run() {
        if (guide.isVisible()) {
            int width = list.getWidth();
            int height = list.getHeight();
            // Four stroke widths are taken off both the usable width and the usable height.
            int space = 4 * resources.getDimensionPixelSize
                    (R.dimen.theme_guide_item_stroke_width);
            int realWidth = width - list.getPaddingLeft() - list.getPaddingRight() - space;
            int realHeight = height - list.getPaddingTop() - list.getPaddingBottom() - space;
            int itemEdge = resources.getDimensionPixelSize
                    (R.dimen.theme_guide_horizontal_margin);
            int spacing = resources.getDimensionPixelSize
                    (R.dimen.theme_guide_vertical_margin);
            // Holds the cell height: the height left after rows+1 margins, split over the rows.
            float horizontalSpacing = (realHeight - (rows + 1) * spacing) * 1f / rows;
            float ratio = 1.36f;
            // Column gap when cells are sized by height. Example: realWidth 1000, realHeight 400,
            // rows 2, columns 4, margin 20 give height (400-60)/2=170, width 231.2, and gap
            // (1000-924.8)/5=15.04.
            float itemSpacing = (realWidth - horizontalSpacing * ratio * columns) * 1f / (columns + 1);
            float verticalSpacing = spacing;
            float leftMargin = 0;
            float newItemEdge = itemEdge;
            // With a horizontal margin of 30 the 15.04 gap is too small, so width becomes
            // (1000-150)/4=212.5, height 156.25, and vertical gaps (400-312.5)/3≈29.2.
            if (itemSpacing < itemEdge) {
                float w = (realWidth - (columns + 1) * itemEdge) * 1f / columns;
                horizontalSpacing = w / ratio;
                verticalSpacing = (realHeight - rows * horizontalSpacing)
                        * 1f / (rows + 1);
                newItemEdge = itemEdge;
            } else if (itemSpacing > itemEdge) {
                // The excess over the margin, summed across the columns+1 gaps and halved, pads
                // each outer side; with realWidth 1200 the gap is 55.04 and the padding
                // (55.04-30)*5/2≈62.6.
                leftMargin = (itemSpacing - itemEdge) * (columns + 1) / 2f;
            }

            ThemeGuideModule.ThemeAdapter dataAdapter =
                    new ThemeGuideModule.ThemeAdapter(themes, (int) horizontalSpacing);
            list.setAdapter(dataAdapter);
            // Each run adds another decoration on top of any already attached to the list.
            list.addItemDecoration(
                    new ThemeGuideModule.GridSpacingDecoration(columns,
                            (int) newItemEdge, (int) verticalSpacing, (int) leftMargin));
        }
    }
}
