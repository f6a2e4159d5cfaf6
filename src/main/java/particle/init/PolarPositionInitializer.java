/*
 * Places a particle at a random distance and angle from its origin and turns it across that
 * direction. The constructor normalises the angle range once. apply then picks a radius and a
 * whole-degree angle and converts them to x and y offsets with cosine and sine. Rotation is set to
 * that angle plus 90 degrees.
 */
package particle.init;

import com.bralerix.effect.SuggestionListener;

import java.util.Random;

public final class PolarPositionInitializer implements ParticleInitializer {
    public float minRadius;
    public float maxRadius;
    public int minAngle;
    public int maxAngle;

    public PolarPositionInitializer(float minRadius, float maxRadius, int minAngle, int maxAngle) {
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        // 角度归一为非负值，并保证 minAngle <= maxAngle
        while (true) {
            int min = this.minAngle;
            // Each negative angle has 360 added until it is non-negative, and then the pair is
            // swapped if needed: (-90, 45) becomes 270 and 45, then 45 and 270. Angles above 360
            // are kept as they are.
            if (min < 0) {
                this.minAngle = min + 360;
            } else {
                while (true) {
                    int max = this.maxAngle;
                    if (max < 0) {
                        this.maxAngle = max + 360;
                    } else {
                        int current = this.minAngle;
                        if (current > max) {
                            this.minAngle = max;
                            this.maxAngle = current;
                            return;
                        }
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void apply(SuggestionListener suggestionListener, Random random) {
        float nextFloat = random.nextFloat();
        float end = this.maxRadius;
        float start = this.minRadius;
        float radius = androidx.appcompat.graphics.drawable.a_2.e(end, start, nextFloat, start);
        int max = this.maxAngle;
        int angle = this.minAngle;
        if (max != angle) {
            // nextInt excludes its bound, so the angle lies in [minAngle, maxAngle - 1]; equal
            // bounds use minAngle directly.
            angle = random.nextInt(max - angle) + this.minAngle;
        }
        double radians = Math.toRadians(angle);
        double distance = radius;
        suggestionListener.offsetX = (float) (Math.cos(radians) * distance);
        suggestionListener.offsetY = (float) (Math.sin(radians) * distance);
        // With radius 10 and angle 0 the offset is (10, 0) and the rotation 90.
        angle += 90;
        suggestionListener.rotation = angle;
    }
}
