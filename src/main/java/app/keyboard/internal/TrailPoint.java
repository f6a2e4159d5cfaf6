package app.keyboard.internal;

/** A point of a finger's gesture stroke, in keyboard view coordinates. */
public final class TrailPoint {
    public int x;
    public int y;
}
