package effect;

import com.bralerix.effect.EffectTarget;

/**
 * 动画/视觉效果的最小单位
 */
public interface EffectStep {
    /**
     * 应用效果到目标
     */
    void apply(EffectTarget target, long currentTime);
}
