package com.bralerix.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import effect.EffectStep;
import particle.init.FloatRangeInitializer;
import particle.init.PairedFloatInitializer;
import particle.init.ParticleInitializer;
import particle.init.SpeedAngleInitializer;

/**
 * A one-shot particle system (the key-press effects): particles of one bitmap are emitted at a point or from the
 * centre of a view, set up by the initializers, changed by the modifiers, and drawn on a view added to rootView.
 */
public class ForyouScrollListener {
    public final ViewGroup rootView;
    public final int maxParticles;
    public final Bitmap particle;
    public final long timeToLive;
    public final float dpToPxScale;
    public final List<ParticleInitializer> initializers = new ArrayList<>();
    public final List<EffectStep> modifiers = new ArrayList<>();
    public final List<SuggestionListener> activeParticles = new ArrayList<>();
    public float acceleration;
    private final Random random = new Random();
    private ParticleField field;
    private ValueAnimator animator;

    public ForyouScrollListener(ViewGroup rootView, int maxParticles, Bitmap particle, long timeToLive) {
        this.rootView = rootView;
        this.maxParticles = maxParticles;
        this.particle = particle;
        this.timeToLive = timeToLive;
        this.dpToPxScale = rootView.getContext().getResources().getDisplayMetrics().xdpi / 160f;
    }

    /** speed in px per millisecond of dp (scaled), angles in degrees (0 = right, 90 = down). */
    public void setSpeedModuleAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        SpeedAngleInitializer initializer = new SpeedAngleInitializer(minSpeed * dpToPxScale, maxSpeed * dpToPxScale);
        int min = minAngle;
        int max = maxAngle;
        while (min < 0) {
            min += 360;
        }
        while (max < 0) {
            max += 360;
        }
        initializer.angleMin = Math.min(min, max);
        initializer.angleMax = Math.max(min, max);
        initializers.add(initializer);
    }

    public void setScaleRange(float minScale, float maxScale) {
        initializers.add(new PairedFloatInitializer(minScale, maxScale));
    }

    /** rotation speed in degrees per second */
    public void setRotationSpeed(float rotationSpeed) {
        initializers.add(new FloatRangeInitializer(rotationSpeed, rotationSpeed));
    }

    /** downward acceleration in px per millisecond² of dp (scaled) */
    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration * dpToPxScale;
    }

    public void addModifier(EffectStep modifier) {
        modifiers.add(modifier);
    }

    /** Emits count particles from the centre of the emitter view. */
    public void oneShot(View emitter, int count) {
        int[] rootLocation = new int[2];
        int[] location = new int[2];
        rootView.getLocationInWindow(rootLocation);
        emitter.getLocationInWindow(location);
        oneShotAt(location[0] - rootLocation[0] + emitter.getWidth() / 2,
                location[1] - rootLocation[1] + emitter.getHeight() / 2, count);
    }

    /** Emits count particles at x, y of rootView and plays them for timeToLive. */
    public void oneShotAt(int x, int y, int count) {
        if (particle == null) {
            return;
        }
        int n = Math.min(count, maxParticles);
        for (int i = 0; i < n; i++) {
            SuggestionListener p = new SuggestionListener(particle);
            for (ParticleInitializer initializer : initializers) {
                initializer.apply(p, random);
            }
            p.accelerationY = acceleration;
            p.activate(x, y, timeToLive, 0, modifiers);
            activeParticles.add(p);
        }
        field = new ParticleField(rootView.getContext());
        rootView.addView(field);
        animator = ValueAnimator.ofInt(0, (int) timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> onUpdate((Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cleanup();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cleanup();
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private void onUpdate(long millis) {
        for (int i = activeParticles.size() - 1; i >= 0; i--) {
            if (!activeParticles.get(i).update(millis)) {
                activeParticles.remove(i);
            }
        }
        if (field != null) {
            field.invalidate();
        }
    }

    private void cleanup() {
        activeParticles.clear();
        if (field != null) {
            rootView.removeView(field);
            field = null;
        }
    }

    private final class ParticleField extends View {
        ParticleField(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (SuggestionListener p : activeParticles) {
                p.draw(canvas);
            }
        }
    }
}
