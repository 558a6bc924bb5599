/*
 * Prepares StickerEraseActivity1's static input bitmap, then dismisses the progress dialog. It
 * keeps an editable copy as originalBitmap and records the unpadded size in targetWidth and
 * targetHeight. It then pads the cached bitmap by 42 dp on each side and scales it to the
 * background size when needed. A missing bitmap or any failure sets imageImporting, which tells
 * the next step that preparation failed.
 */
package app.photoeditor.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity1;

/**
 * ✅ ImageLoadRunnable: Pads the sticker bitmap with a transparent border and fits it to the eraser area.
 */
public final class ImageLoadRunnable implements Runnable {

    public final StickerEraseActivity1 activity;
    public final ProgressDialog dialog;

    public ImageLoadRunnable(StickerEraseActivity1 activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            if (StickerEraseActivity1.cachedBitmap == null) {
                activity.imageImporting = true;
            } else {
                // This mutable, unpadded copy is what StickerEraseDismissListener2 later draws the
                // preview and the shader from.
                activity.originalBitmap = StickerEraseActivity1.cachedBitmap.copy(
                        StickerEraseActivity1.cachedBitmap.getConfig(), true);

                int dp = BitmapUtils.dpToPx(activity, 42.0F);
                // These keep the unpadded size, so later code can rebuild the same padded layout.
                StickerEraseActivity1.targetWidth = StickerEraseActivity1.cachedBitmap.getWidth();
                StickerEraseActivity1.targetHeight = StickerEraseActivity1.cachedBitmap.getHeight();

                // For example, a 400×300 bitmap with 42 dp equal to 126 px becomes 652×552, with
                // the photo drawn at (126,126).
                Bitmap bitmap = Bitmap.createBitmap(
                        StickerEraseActivity1.targetWidth + dp * 2,
                        StickerEraseActivity1.targetHeight + dp * 2,
                        StickerEraseActivity1.cachedBitmap.getConfig());

                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.TRANSPARENT);
                canvas.drawBitmap(StickerEraseActivity1.cachedBitmap, dp, dp, null);
                StickerEraseActivity1.cachedBitmap = bitmap;

                int bgW = activity.backgroundWidth;
                int bgH = activity.backgroundHeight;
                int cacheW = StickerEraseActivity1.cachedBitmap.getWidth();
                int cacheH = StickerEraseActivity1.cachedBitmap.getHeight();

                // ✅ Fit to the view when it is too large, or smaller in both dimensions
                if (cacheW > bgW || cacheH > bgH || (cacheW < bgW && cacheH < bgH)) {
                    // For example, 652×552 in a 1080×1500 area is smaller in both dimensions and
                    // is resized. In a 600×1500 area it is resized because 652 > 600. In a 700×552
                    // area it stays as is, because the height is neither larger nor smaller.
                    StickerEraseActivity1.cachedBitmap =
                            BitmapUtils.resizeBitmap(StickerEraseActivity1.cachedBitmap, bgW, bgH);
                }
            }

            // The one-second pause keeps the progress dialog up before it is dismissed.
            Thread.sleep(1000);
        } catch (OutOfMemoryError | Exception e) {
            // OutOfMemoryError is caught alongside exceptions, so a too-large photo ends in the
            // imageImporting failure path instead of crashing.
            e.printStackTrace();
            activity.imageImporting = true;
            dialog.dismiss();
        }
        // Dismissal happens on every path, whether preparation succeeded or failed.
        dialog.dismiss();
    }
}
