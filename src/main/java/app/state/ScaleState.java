/*
 * Mutable holder for scale and offset factors that all start at 1, mode, state and count that
 * start at 0, an anchor token and an empty Vec2 pool. The constructor creates the pool and does
 * not keep the World it receives.
 */
package app.state;

import android.graphics.Point;
import org.jbox2d.common.Vec2;

import org.jbox2d.dynamics.World;

public final class ScaleState {
    public static final class Token {
    }

    public static final class Pool<T> {
    }

    public Token anchor = new Token();
    public int mode = 0;

    public int state = 0;

    public float scaleX = 1f;
    public float scaleY = 1f;
    public float offsetX = 1f;
    public float offsetY = 1f;

    public Pool<Vec2> slots;
    public int count = 0;

    public ScaleState(World world) {
        new Point();
        new Point();
        new Point();
        new Point();
        slots = new Pool<Vec2>();
    }
}
