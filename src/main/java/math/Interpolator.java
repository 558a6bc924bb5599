package math;

/** Linear interpolation between two table entries. */
public final class Interpolator {
    private Interpolator() {
    }

    /** (one - fraction) * lower + weightedUpper: with one = 1 and weightedUpper the upper entry times the fraction. */
    public static float interpolate(float one, float fraction, float lower, float weightedUpper) {
        return (one - fraction) * lower + weightedUpper;
    }
}
