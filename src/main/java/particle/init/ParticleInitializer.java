/*
 * Each implementation fills particle fields from the Random it is given.
 */
package particle.init;

import com.bralerix.effect.SuggestionListener;

import java.util.Random;

public interface ParticleInitializer {
    void apply(SuggestionListener suggestionListener, Random random);
}
