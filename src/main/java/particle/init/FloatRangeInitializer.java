/*
 * Gives each particle a rangedValue derived from one random float in [0, 1) and the configured
 * start and end values.
 */
package particle.init;

import com.bralerix.effect.SuggestionListener;

import java.util.Random;

public final class FloatRangeInitializer implements ParticleInitializer {
    /**
     * Both bounds are public and read on every apply, so changing them affects later particles
     * only.
     */
    public float startValue;
    public float endValue;

    public FloatRangeInitializer(float startValue, float endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final void apply(SuggestionListener suggestionListener, Random random) {
        float nextFloat = random.nextFloat();
        float end = this.endValue;
        float start = this.startValue;
        suggestionListener.rangedValue = androidx.appcompat.graphics.drawable.a_2.e(end, start, nextFloat, start);
    }
}
