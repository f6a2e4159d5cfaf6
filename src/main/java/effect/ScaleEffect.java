/*
 * Interpolates a scale from startScale to endScale across startTime to endTime with a linear
 * interpolator and writes it to the target multiplied by its baseScale, so the effect is relative
 * to the target's own size. Before the window it holds startScale and after it endScale.
 */
package effect;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bralerix.effect.SuggestionListener;

/**
 * 缩放效果步骤
 */
public final class ScaleEffect implements EffectStep {

    public float startScale;
    public float endScale;
    public long startTime;
    public long endTime;
    public float scaleRange;

    public long duration;

    public Interpolator interpolator;


    public ScaleEffect(float startScale, float endScale, long startTime, long endTime) {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        this.startScale = startScale;
        this.endScale = endScale;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = endTime - startTime;
        this.scaleRange = endScale - startScale;

        this.interpolator = linearInterpolator;
    }

    @Override
    public void apply(SuggestionListener target, long currentTime) {
        float scale = 1.0f;
        if (currentTime < startTime) {
            scale = startScale;
        } else {
            if (currentTime > endTime) {
                scale = endScale;
            } else {
                // Example: scales 0.5 to 1.0 over times 0 to 100 at time 25 give 0.625 before
                // baseScale is applied.
                float stepPercent = 1.0f * (currentTime - startTime) / duration;
                scale = startScale + (scaleRange * interpolator.getInterpolation(stepPercent));
            }
        }

        target.scale = scale * target.baseScale;
    }
}
