package app.editor.listeners;

import android.graphics.PointF;

public final class VectorAngle extends PointF {
    // Normalizes both vectors in place and returns the signed angle from the first to the second, in degrees.
    public static float angleBetween(VectorAngle angle, VectorAngle angle1) {
        // A zero-length vector divides 0 by 0, which leaves NaN in that vector and in the result.
        float x = angle.x;
        float y = angle.y;
        float sqrt = (float) Math.sqrt((y * y) + (x * x));
        angle.x /= sqrt;
        angle.y /= sqrt;
        float x1 = angle1.x;
        float y1 = angle1.y;
        float sqrt1 = (float) Math.sqrt((y1 * y1) + (x1 * x1));
        angle1.x /= sqrt1;
        angle1.y /= sqrt1;
        // 57.29... is 180/π. The result is not wrapped, so it can fall anywhere in (-360, 360);
        // (1,0) to (0,1) gives 90.
        return (float) ((Math.atan2(angle1.y, angle1.x) - Math.atan2(angle.y, angle.x)) * 57.29577951308232d);
    }
}
