package spacing;

import android.content.res.Resources;
import android.graphics.Color;

// The spacing of the category grid's cards: the padding between two cards of a row (inner), at the grid's edges
// (outer), and the grid's background behind the cards.
public final class CardSpacing {
    public static final int innerPadding = dp(4);
    public static final int outerPadding = dp(12);
    public static final int backgroundColor = Color.WHITE;

    private CardSpacing() {
    }

    private static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
