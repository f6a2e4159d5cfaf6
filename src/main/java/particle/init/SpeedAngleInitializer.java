/*
 * Gives a particle a velocity of random magnitude along a random whole-degree direction, split
 * into x and y components.
 */
package particle.init;

import com.bralerix.effect.SuggestionListener;

import java.util.Random;

public final class SpeedAngleInitializer implements ParticleInitializer {
    public float speedStart;
    public float speedEnd;
    public int angleMin;
    public int angleMax;

    public SpeedAngleInitializer(float speedStart, float speedEnd) {
        this.speedStart = speedStart;
        this.speedEnd = speedEnd;
        // Both angle bounds start at 90, so unless they are changed every particle moves along +y,
        // with speedX close to zero.
        this.angleMin = 90;
        this.angleMax = 90;
    }

    @Override
    public final void apply(SuggestionListener suggestionListener, Random random) {
        int min = this.angleMin;
        int max = this.angleMax;
        // Degrees become radians via pi/180 and are held as a float. When the bounds differ, the
        // angle comes from [angleMin, angleMax - 1].
        float angle = (float) (((float) (max != min ? random.nextInt(max - min) + this.angleMin : min)) * 3.141592653589793d / 180.0d);
        float nextFloat = random.nextFloat();
        float end = this.speedEnd;
        float start = this.speedStart;
        double speed = androidx.appcompat.graphics.drawable.a_2.e(end, start, nextFloat, start);
        double radians = angle;
        suggestionListener.speedX = (float) (Math.cos(radians) * speed);
        suggestionListener.speedY = (float) (Math.sin(radians) * speed);
    }
}
