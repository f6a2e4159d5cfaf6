package com.bralerix.plugin.gravity;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ikeyboard.theme.crystal.diamonds.R;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.World;

import gravity.GravityState;

/**
 * The theme's gravity layer: its child icons are bodies of a JBox2D world walled in by the view's edges. Each frame
 * the world steps and the icons follow their bodies; the sensor controllers tilt the world's gravity. Drawing (and
 * so the simulation) stops while {@link GravityState#needsRedraw} is false.
 */
public class GravityView extends FrameLayout {
    private static final float TIME_STEP = 1f / 60f;
    private static final int VELOCITY_ITERATIONS = 10;
    private static final int POSITION_ITERATIONS = 10;

    public final GravityState gravityState;

    public GravityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gravityState = new GravityState(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        GravityState state = gravityState;
        int width = right - left;
        int height = bottom - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        if (state.world == null || width != state.width || height != state.height) {
            state.width = width;
            state.height = height;
            createWorld();
        }
    }

    /** A new world for the current size: the four walls and one body for each child. */
    public final void createWorld() {
        GravityState state = gravityState;
        state.world = new World(new Vec2(0f, 10f));
        state.addTopBottomWalls();
        state.addSideWalls();
        for (int i = 0; i < getChildCount(); i++) {
            state.addBody(state.world, getChildAt(i));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        GravityState state = gravityState;
        if (!state.needsRedraw || state.world == null) {
            return;
        }
        state.world.step(TIME_STEP, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag(R.id.gravity_keyboard_body_tag);
            if (tag instanceof Body) {
                Body body = (Body) tag;
                Vec2 position = body.getPosition();
                child.setX(position.x * state.scale - child.getWidth() / 2f);
                child.setY(position.y * state.scale - child.getHeight() / 2f);
                child.setRotation((float) Math.toDegrees(body.getAngle()));
            }
        }
        invalidate();
    }
}
