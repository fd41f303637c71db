/*
 * Holds a min–max range and draws a random value from the tenth of it picked by a tier level.
 */
package net.norvinia.tierdrop;

import java.util.Random;

public class MinMaxDouble {
    public final double min;
    public final double max;

    public MinMaxDouble(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /**
     * On range 0–10, tier 3 draws from 3 to 4, while tier 10 always returns max because both
     * bounds clamp there.
     */
    public double getRandom(Random random, int tierLevel) {
        double range = max - min;
        double lowerBound = min + (range * (tierLevel * 0.1));
        double upperBound = min + (range * ((tierLevel + 1) * 0.1));
        upperBound = Math.min(upperBound, max);
        lowerBound = Math.min(lowerBound, max);
        return lowerBound + (upperBound - lowerBound) * random.nextDouble();
    }
}
