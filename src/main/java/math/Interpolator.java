package math;

/** Linear interpolation between two table entries. */
public final class Interpolator {
    private Interpolator() {
    }

    /** (a - b) * c + d: with a = 1, b = the fraction, c = the lower entry and d = the upper entry times the fraction. */
    public static float interpolate(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
