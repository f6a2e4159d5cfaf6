package effect;

import com.bralerix.effect.SuggestionListener;

/**
 * 动画/视觉效果的最小单位
 */
public interface EffectStep {
    /**
     * 应用效果到目标
     */
    void apply(SuggestionListener target, long currentTime);
}
