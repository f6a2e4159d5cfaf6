/*
 * Sets a particle's rotation to a random whole degree, 0 to 359 by default, or to the single value
 * when both bounds match.
 */
package particle.init;

import com.bralerix.effect.SuggestionListener;

import java.util.Random;

public final class RotationInitializer implements ParticleInitializer {
    public int minRotation = 0;
    public int maxRotation = 360;

    @Override
    public final void apply(SuggestionListener suggestionListener, Random random) {
        int min = this.minRotation;
        int max = this.maxRotation;
        // maxRotation is never chosen, and it must exceed minRotation when the two differ, since
        // nextInt needs a positive bound.
        suggestionListener.rotation = min == max ? (float) min : random.nextInt(max - min) + this.minRotation;
    }
}
