/*
 * Builds the erase screen once the import dialog closes, reading the fields that ImageLoadRunnable
 * fills in StickerEraseActivity1. On failure it shows an error toast and finishes. Otherwise it
 * creates a new EraserView on the padded cachedBitmap and a hidden preview ImageView. It then
 * builds a tinted preview and a repeating BitmapShader from originalBitmap, resets the seek bars,
 * replaces mainLayout's children, and switches the eraser into mode 1 with drawing enabled. The
 * shader goes into a static field of StickerEraseActivity, not StickerEraseActivity1.
 */
package app.photoeditor.listeners;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;
import android.widget.Toast;

import com.PeldaTro.Airplane.photoeditor.EraserActionListener;
import com.PeldaTro.Airplane.photoeditor.EraserUndoListener;
import com.PeldaTro.Airplane.photoeditor.EraserView;
import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;
import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity1;

/**
 * ✅ StickerEraseDismissListener
 * Handles dialog dismissal logic in StickerEraseActivity1.
 */
public final class StickerEraseDismissListener2 implements DialogInterface.OnDismissListener {

    public final StickerEraseActivity1 activity;

    public StickerEraseDismissListener2(StickerEraseActivity1 activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDismiss(DialogInterface dialog) {
        // --- Handle import failure ---
        if (activity.imageImporting) {
            // imageImporting is set when no bitmap was cached or preparation threw; the screen
            // then closes without building any views.
            String message = activity.getResources().getString(R.string.import_error);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }

        // --- Initialize EraserView and PreviewImage ---
        activity.editorView = new EraserView(activity);
        // A new editor and preview are made on each dismissal, and any older ones are dropped when
        // mainLayout is cleared below.
        activity.previewImage = new ImageView(activity);
        activity.editorView.setImageBitmap(StickerEraseActivity1.cachedBitmap);

        // --- Preview: original sticker on a padded canvas under a translucent green layer ---
        ImageView previewImage = activity.previewImage;
        Bitmap cachedBitmap = StickerEraseActivity1.cachedBitmap;
        Paint paint = new Paint();
        paint.setColor(-16711936);
        paint.setAlpha(80);
        // Uses the same 42 dp padding as ImageLoadRunnable, and both bitmaps below are then scaled
        // to backgroundWidth×backgroundHeight.
        int padding = BitmapUtils.dpToPx(activity, 42.0F);
        // Sized from the unpadded targetWidth and targetHeight. For example, 400×300 with 126 px
        // padding gives 652×552.
        Bitmap previewBitmap = Bitmap.createBitmap(
                StickerEraseActivity1.targetWidth + padding + padding,
                StickerEraseActivity1.targetHeight + padding + padding,
                cachedBitmap.getConfig());
        Canvas canvas = new Canvas(previewBitmap);
        canvas.drawColor(0);
        float offset = padding;
        canvas.drawBitmap(activity.originalBitmap, offset, offset, null);
        // The tint covers only the photo area, from (padding, padding) to (targetWidth+padding,
        // targetHeight+padding), and leaves the border clear.
        canvas.drawRect(offset, offset,
                StickerEraseActivity1.targetWidth + padding,
                StickerEraseActivity1.targetHeight + padding, paint);
        // A second padded copy, this time without the tint; scaled to the background size, it
        // becomes the repeating shader.
        Bitmap tileBitmap = Bitmap.createBitmap(
                StickerEraseActivity1.targetWidth + padding + padding,
                StickerEraseActivity1.targetHeight + padding + padding,
                cachedBitmap.getConfig());
        Canvas tileCanvas = new Canvas(tileBitmap);
        tileCanvas.drawColor(0);
        tileCanvas.drawBitmap(activity.originalBitmap, offset, offset, null);
        StickerEraseActivity.shader = new BitmapShader(
                BitmapUtils.resizeBitmap(tileBitmap, activity.backgroundWidth, activity.backgroundHeight),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        previewImage.setImageBitmap(
                BitmapUtils.resizeBitmap(previewBitmap, activity.backgroundWidth, activity.backgroundHeight));

        // --- Reset editor states ---
        activity.editorView.setDrawingEnabled(false);
        activity.editorView.setMODE(0);
        activity.editorView.invalidate();
        // These are the default slider values. If StickerEraseSeekListener handles this bar, 225
        // becomes an offset of 75.
        activity.brushOffsetSeekBar.setProgress(225);
        activity.sizeSeekBar.setProgress(18);
        activity.thresholdSeekBar.setProgress(20);

        // --- Reset scaling & re-add editor views ---
        activity.mainLayout.removeAllViews();
        activity.mainLayout.setScaleX(1.0f);
        activity.mainLayout.setScaleY(1.0f);
        activity.mainLayout.addView(activity.previewImage);
        activity.mainLayout.addView(activity.editorView);
        activity.editorView.invalidate();
        // 8 is View.GONE, so the preview is built but not displayed here.
        activity.previewImage.setVisibility(8);

        // --- Undo/Redo listener ---
        activity.editorView.setUndoRedoListener(new EraserUndoListener(activity));

        // --- Free up memory ---
        StickerEraseActivity1.cachedBitmap.recycle();

        // --- Touch actions ---
        activity.editorView.setActionListener(new EraserActionListener(activity));

        // --- Default tool selection ---
        activity.selectTool(R.id.relativeLayoutEraser);
        // Drawing is enabled only after the eraser tool has been selected.
        activity.editorView.setDrawingEnabled(true);
        activity.mainLayout.setOnTouchListener(null);

        // --- Enable draw ---
        activity.editorView.setMODE(1);
        // Mode 0 set earlier is replaced by mode 1 once the listeners are attached, and invalidate
        // redraws the editor in that mode.
        activity.editorView.invalidate();
    }
}
