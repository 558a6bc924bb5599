/*
 * Mirrors the crop view's current bitmap by building a flipped copy and setting it back. Direction
 * 1 flips vertically, and every other value flips horizontally.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.isseiaoki.simplecropview.CropImageView;

/** Crop helper: flips the crop view's image, 1 vertically (top to bottom), 2 horizontally. */
public final class CropFlipper {
    private CropFlipper() {
    }

    public static void flip(CropImageView cropView, int direction) {
        Bitmap bitmap = cropView.getImageBitmap();
        Matrix matrix = new Matrix();
        if (direction == 1) {
            matrix.preScale(1f, -1f);
        } else {
            matrix.preScale(-1f, 1f);
        }
        // createBitmap with the flip matrix returns a new bitmap of the same width and height, and
        // the view is given that new bitmap.
        cropView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }
}
