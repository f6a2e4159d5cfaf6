package app.keyboard.internal;

import java.util.ArrayList;

/** The points one finger's gesture trail passes through, drawn by {@link GestureOverlay}. */
public final class GestureTrail {
    public final Object lock = new Object();
    public final ArrayList<int[]> points = new ArrayList<>();

    public void addPoint(TrailPoint point, long time) {
        this.points.add(new int[] {point.x, point.y});
    }
}
