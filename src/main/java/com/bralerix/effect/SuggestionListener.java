package com.bralerix.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.List;

import effect.EffectStep;

/**
 * One particle of a ForyouScrollListener particle system: set up by the particle.init initializers, moved by its
 * speed and acceleration, then changed over its life by the EffectSteps (alpha, scale).
 */
public class SuggestionListener {
    public Bitmap image;
    public float x;
    public float y;
    public float offsetX;
    public float offsetY;
    public float speedX;
    public float speedY;
    public float accelerationX;
    public float accelerationY;
    public float rotation;
    /** rotation speed in degrees per second (FloatRangeInitializer) */
    public float rangedValue;
    /** initial scale (PairedFloatInitializer) */
    public float baseValue = 1.0f;
    public float currentValue = 1.0f;
    public float scale = 1.0f;
    public float baseScale = 1.0f;
    public int alpha = 255;
    public long timeToLive;
    public long startTime;
    public List<EffectStep> modifiers;

    private float startX;
    private float startY;
    private float startRotation;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint();

    public SuggestionListener(Bitmap image) {
        this.image = image;
    }

    public void activate(float emitX, float emitY, long timeToLive, long startTime, List<EffectStep> modifiers) {
        this.startX = emitX + offsetX - image.getWidth() / 2f;
        this.startY = emitY + offsetY - image.getHeight() / 2f;
        this.x = startX;
        this.y = startY;
        this.startRotation = rotation;
        this.baseScale = baseValue;
        this.scale = currentValue;
        this.timeToLive = timeToLive;
        this.startTime = startTime;
        this.modifiers = modifiers;
    }

    /** Moves the particle to the given time of the system; returns false once its life is over. */
    public boolean update(long millis) {
        long elapsed = millis - startTime;
        if (elapsed > timeToLive) {
            return false;
        }
        x = startX + speedX * elapsed + accelerationX * elapsed * elapsed;
        y = startY + speedY * elapsed + accelerationY * elapsed * elapsed;
        rotation = startRotation + rangedValue * elapsed / 1000f;
        for (EffectStep step : modifiers) {
            step.apply(this, elapsed);
        }
        return true;
    }

    public void draw(Canvas canvas) {
        matrix.reset();
        matrix.postRotate(rotation, image.getWidth() / 2f, image.getHeight() / 2f);
        matrix.postScale(scale, scale, image.getWidth() / 2f, image.getHeight() / 2f);
        matrix.postTranslate(x, y);
        paint.setAlpha(alpha);
        canvas.drawBitmap(image, matrix, paint);
    }
}
