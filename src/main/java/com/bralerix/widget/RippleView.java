package com.bralerix.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws rings that spread from the centre and fade ("look here"): waveCount rings, one after the other, each growing
 * to radius in duration ms, the whole run repeated repeatCount more times. Set up through getBuilder(), then start().
 */
public class RippleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Builder builder = new Builder();
    private ValueAnimator animator;
    /** The progress of the run, 0..1 over all the rings. */
    private float progress = -1f;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public Builder getBuilder() {
        return builder;
    }

    /** Told when the rings start and when they are done. */
    public interface RippleListener {
        default void onRippleStart() {
        }

        default void onRippleEnd() {
        }
    }

    public final class Builder {
        public int duration;
        public int startDelay;
        public int waveCount = 1;
        public int repeatCount;
        public int radius;
        public int color;
        public RippleListener listener;

        public void start() {
            if (animator != null) {
                animator.cancel();
            }
            paint.setColor(color);
            final int waves = Math.max(1, waveCount);
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration((long) duration * waves);
            animator.setStartDelay(startDelay);
            animator.setRepeatCount(repeatCount);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (listener != null) {
                        listener.onRippleStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    progress = -1f;
                    invalidate();
                    if (listener != null) {
                        listener.onRippleEnd();
                    }
                }
            });
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0f) {
            return;
        }
        int waves = Math.max(1, builder.waveCount);
        int radius = builder.radius > 0 ? builder.radius : Math.min(getWidth(), getHeight()) / 2;
        int baseAlpha = builder.color >>> 24;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // ring i starts when the run is at i / waves and grows for 1 / waves of it
        for (int i = 0; i < waves; i++) {
            float local = progress * waves - i;
            if (local < 0f || local > 1f) {
                continue;
            }
            paint.setAlpha((int) (baseAlpha * (1f - local)));
            canvas.drawCircle(cx, cy, radius * local, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
