package com.bralerix.floatingkbd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The progress bar of the floating keyboard's drag handle: two lines that grow from the middle towards both ends
 * as {@link #progressValue} goes from 0 to 1. A running progress is driven by {@link #subscription}.
 */
public class BothLineProgress extends View {

    /** Told how far the progress has got and when it is full. */
    public interface ProgressListener {
        default void onProgress(float progress) {
        }

        default void onFinished() {
        }
    }

    public final AtomicBoolean hidden = new AtomicBoolean(false);
    public Disposable subscription;
    public float progressValue;
    public ViewGroup.LayoutParams layoutParams;
    public ProgressListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BothLineProgress(Context context) {
        this(context, null);
    }

    public BothLineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        this.layoutParams = params;
        super.setLayoutParams(params);
    }

    public void setProgress(float progress) {
        this.progressValue = Math.max(0f, Math.min(1f, progress));
        if (listener != null) {
            listener.onProgress(this.progressValue);
            if (this.progressValue >= 1f) {
                listener.onFinished();
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getWidth() / 2f;
        float half = center * progressValue;
        canvas.drawRect(center - half, 0, center + half, getHeight(), paint);
    }
}
