/*
 * Fades a SuggestionListener's alpha from 255 to 0 over the window from startTime to endTime,
 * shaped by an interpolator that defaults to linear. apply() holds 255 before the window and 0
 * after it.
 */
package effect;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bralerix.effect.SuggestionListener;

/**
 * 透明度效果步骤
 */
public final class AlphaEffect implements EffectStep {
    public long startTime;
    public long endTime;
    public float alphaDelta;
    public float duration;

    public Interpolator interpolator;


    public AlphaEffect(long startTime, long endTime) {
        this(startTime, endTime, new LinearInterpolator());
    }

    public AlphaEffect(long startTime, long endTime, Interpolator interpolator) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = endTime - startTime;
        this.alphaDelta = -255;

        this.interpolator = interpolator;
    }

    @Override
    public void apply(SuggestionListener target, long currentTime) {
        int alpha = 255;
        // 判断时效性
        if (currentTime < startTime) {
            alpha = 255;
        } else {
            // 如果超过了结束时间就不再显示
            if (currentTime > endTime) {
                alpha = 0;
            } else {
                // 计算每一步应该显示的透明度
                float stepPercent = 1.0f * (currentTime - startTime) / duration;
                float stepRate = interpolator.getInterpolation(stepPercent);
                alpha += alphaDelta * stepRate;
            }
        }

        target.alpha = alpha;
    }
}
