package detection;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Stand-in for the outside face-detection library: it hands the work on to the platform's
 * android.media.FaceDetector. build() gives a FaceDetector whose result is null when no face is
 * found.
 */
public final class FaceDetector {
    public final Result result;

    private FaceDetector(Result result) {
        this.result = result;
    }

    /** A found face. */
    public static final class Result {
        public final android.media.FaceDetector.Face face;

        Result(android.media.FaceDetector.Face face) {
            this.face = face;
        }
    }

    public static final class Builder {
        private final Bitmap bitmap;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public FaceDetector build() {
            // The platform detector takes RGB_565 bitmaps of even width.
            int width = bitmap.getWidth() & ~1;
            int height = bitmap.getHeight();
            if (width == 0) {
                return new FaceDetector(null);
            }
            Bitmap rgb = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            new Canvas(rgb).drawBitmap(bitmap, 0, 0, null);
            android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[1];
            int found = new android.media.FaceDetector(width, height, 1).findFaces(rgb, faces);
            return new FaceDetector(found > 0 ? new Result(faces[0]) : null);
        }
    }
}
