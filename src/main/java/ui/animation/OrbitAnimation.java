/*
 * Tracks the view's center, taken from its left and top plus half its size each time initialize
 * runs. applyTransformation maps the animation fraction to a point on a 45-unit circle and
 * translates by the previous point minus the new one. mDeltaX and mDeltaY keep that last step so
 * the zero-time frame can reuse it.
 */
package ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves the view along a circle around its center.
 */
public final class OrbitAnimation extends Animation {
    public View mView;

    public float mCenterX;
    public float mCenterY;
    public float mRadius;
    public float mCurrentX;
    public float mCurrentY;

    public float mDeltaX;
    public float mDeltaY;

    public OrbitAnimation( View view) {
        this.mView = view;
        mRadius  = 45;
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        // super is not called, so the view initializes the animation again on every frame
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        mCenterX = mView.getLeft() + halfWidth;
        mCenterY = mView.getTop() + halfHeight;

        mCurrentX = mCenterX;
        mCurrentY = mCenterY;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        //beginTime
        if (interpolatedTime == 0) {
            // At time zero the last stored step is applied again instead of a new point being
            // computed.
            t.getMatrix().setTranslate(mDeltaX, mDeltaY);
            return;
        }
        // The angle starts at 90 degrees and wraps, for example time 0.75 gives (270 + 90) % 360 =
        // 0.
        float angle = (float) Math.toRadians((interpolatedTime*360 + 90)%360);

         float x =  (float) ( mCenterX+mRadius * Math.cos(angle));
        float y =  (float) ( mCenterY+mRadius * Math.sin(angle));

            // Right after initialize, time 0.25 gives the point (cx - 45, cy), so the step is (45,
            // 0).
            float deltaX = mCurrentX - x;
            float deltaY = mCurrentY - y;
            mCurrentX = x;
            mCurrentY = y;
        mDeltaX = deltaX;
        mDeltaY = deltaY;

        t.getMatrix().setTranslate(deltaX, deltaY);

    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }

}
