/*
 * Prepares StickerEraseActivity.cachedBitmap for erasing and then dismisses the progress dialog.
 * It keeps a mutable copy of the source in originalBitmap, records the unpadded size, pads the
 * image with a transparent border, and resizes it to the editor size when needed. A null source or
 * any failure sets loadFailed, the flag that StickerEraseDismissListener checks.
 */
package app.photoeditor.listeners;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;

public final class StickerEraseTask implements Runnable {
    public final StickerEraseActivity activity;
    public final ProgressDialog dialog;

    public StickerEraseTask(StickerEraseActivity eraseActivity, ProgressDialog progressDialog) {
        activity = eraseActivity;
        dialog = progressDialog;
    }

    @Override
    public final void run() {
        final StickerEraseActivity activity = this.activity;
        ProgressDialog dialog = this.dialog;
        try {
            Bitmap cachedBitmap = StickerEraseActivity.cachedBitmap;
            if (cachedBitmap == null) {
                activity.loadFailed = true;
            } else {
                activity.originalBitmap = cachedBitmap.copy(cachedBitmap.getConfig(), true);
                int offset = BitmapUtils.dpToPx(activity, 42.0f);
                // These are read before cachedBitmap is replaced, so outputWidth and outputHeight
                // hold the unpadded size.
                StickerEraseActivity.outputWidth = StickerEraseActivity.cachedBitmap.getWidth();
                StickerEraseActivity.outputHeight = StickerEraseActivity.cachedBitmap.getHeight();
                // Pad the image with a transparent border on every side
                Bitmap offsetBitmap = Bitmap.createBitmap(StickerEraseActivity.cachedBitmap.getWidth() + offset + offset, StickerEraseActivity.cachedBitmap.getHeight() + offset + offset, StickerEraseActivity.cachedBitmap.getConfig());
                Canvas offsetCanvas = new Canvas(offsetBitmap);
                offsetCanvas.drawColor(Color.TRANSPARENT);
                offsetCanvas.drawBitmap(StickerEraseActivity.cachedBitmap, (float) offset, (float) offset, null);
                StickerEraseActivity.cachedBitmap = offsetBitmap;
                // Resizing happens when the padded image is larger than the editor in either
                // dimension, or smaller in both. Example: with an editor of 1080x1500, a 1000x1400
                // image is resized, while a 1080x1400 image is kept as it is.
                if (offsetBitmap.getWidth() > activity.editorWidth || StickerEraseActivity.cachedBitmap.getHeight() > activity.editorHeight || (StickerEraseActivity.cachedBitmap.getWidth() < activity.editorWidth && StickerEraseActivity.cachedBitmap.getHeight() < activity.editorHeight)) {
                    StickerEraseActivity.cachedBitmap = BitmapUtils.resizeBitmap(StickerEraseActivity.cachedBitmap, activity.editorWidth, activity.editorHeight);
                }
            }
            // The one-second pause runs both after success and after a null source, so the dialog
            // stays up before it is dismissed.
            Thread.sleep(1000L);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
            // On an error the flag is set before dismissing, so the dismiss handling sees the
            // failure.
            activity.loadFailed = true;
            dialog.dismiss();
        }
        dialog.dismiss();
    }
}
