package tracking;

import java.util.ArrayList;

/**
 * Keyboard performance marks: when the menu / emoji board was first asked for and how long the first draw took.
 */
public final class ViewEventTracker {
    public static final ViewEventTracker instance = new ViewEventTracker();
    public static final ViewEventTracker INSTANCE = instance;
    /** Marks taken while a word is being composed. */
    public static final ArrayList entries = new ArrayList();

    public final Object lock = new Object();
    /** elapsedRealtime when the keyboard menu was first created, 0 before. */
    public long startTime;
    /** elapsedRealtime when the emoji board was first entered, 0 before. */
    public long firstEnterTime;
    /** Time from startTime to the menu's first draw, 0 until it drew. */
    public long firstDrawCost;
}
