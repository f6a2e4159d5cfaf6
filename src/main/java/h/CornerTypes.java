package h;

/**
 * The corner types of RoundedCornersTransformation, numbered from 1 as its callers pass them: 1 rounds every corner,
 * the others a single corner, a side, all but one corner, or a diagonal.
 */
public final class CornerTypes {
    public static final String[] NAMES = {
            "ALL", "TOP_LEFT", "TOP_RIGHT", "BOTTOM_LEFT", "BOTTOM_RIGHT", "TOP", "BOTTOM", "LEFT", "RIGHT",
            "OTHER_TOP_LEFT", "OTHER_TOP_RIGHT", "OTHER_BOTTOM_LEFT", "OTHER_BOTTOM_RIGHT",
            "DIAGONAL_FROM_TOP_LEFT", "DIAGONAL_FROM_TOP_RIGHT"};

    /** The index the drawing switches on: 0 (every corner) for type 1, then one per type. */
    public static int getCornerType(int type) {
        return type - 1;
    }

    public static String name(int type) {
        return NAMES[type - 1];
    }
}
