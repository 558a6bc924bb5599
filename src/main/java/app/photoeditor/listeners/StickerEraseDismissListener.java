/*
 * Finishes setting up the erase screen once the loading dialog closes. On a failed load it shows
 * the import error and finishes the activity. Otherwise it builds the EraserView from the prepared
 * cachedBitmap, draws a preview with a green overlay and a shader bitmap from originalBitmap, and
 * resets the seek bars and layout. It then wires the undo/redo and action listeners and switches
 * the editor into drawing with the eraser tool selected. It relies on StickerEraseTask having set
 * cachedBitmap, originalBitmap, outputWidth and outputHeight first.
 */
package app.photoeditor.listeners;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.PeldaTro.Airplane.photoeditor.EraseActionListener;
import com.PeldaTro.Airplane.photoeditor.EraseUndoRedoListener;
import com.PeldaTro.Airplane.photoeditor.EraserView;
import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;

public final class StickerEraseDismissListener implements DialogInterface.OnDismissListener {
    public final StickerEraseActivity activity;

    public StickerEraseDismissListener(StickerEraseActivity eraseActivity) {
        activity = eraseActivity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onDismiss(DialogInterface dialogInterface) {
        final StickerEraseActivity activity = this.activity;
        // StickerEraseTask sets loadFailed for a null source or for any error during preparation.
        if (activity.loadFailed) {
            Toast.makeText(activity, activity.getResources().getString(R.string.import_error), 0).show();
            activity.finish();
        } else {
            // New views replace any left from an earlier load.
            activity.editorView = new EraserView(activity);
            activity.previewImage = new ImageView(activity);
            activity.editorView.setImageBitmap(StickerEraseActivity.cachedBitmap);
            ImageView previewImage = activity.previewImage;
            Bitmap bitmap = StickerEraseActivity.cachedBitmap;
            Paint testPaint = new Paint();
            testPaint.setColor(Color.GREEN);
            // An alpha of 80 out of 255 makes the green overlay about 31% opaque, so the image
            // stays visible beneath it.
            testPaint.setAlpha(80);
            // This must match the 42 dp border that StickerEraseTask added, so these canvases have
            // the same padded size as cachedBitmap before resizing. Example: with a 100 px offset
            // and a 600x400 image, each canvas is 800x600 and the green rectangle spans 100..700
            // by 100..500.
            int offset = BitmapUtils.dpToPx(activity, 42.0f);
            // Preview: original image with a translucent green overlay
            Bitmap bitmaptest = Bitmap.createBitmap(StickerEraseActivity.outputWidth + offset + offset, StickerEraseActivity.outputHeight + offset + offset, bitmap.getConfig());
            Canvas cScrtch = new Canvas(bitmaptest);
            cScrtch.drawColor(Color.TRANSPARENT);
            cScrtch.drawBitmap(activity.originalBitmap, (float) offset, (float) offset, (Paint) null);
            cScrtch.drawRect((float) offset, (float) offset, (float) (StickerEraseActivity.outputWidth + offset), (float) (StickerEraseActivity.outputHeight + offset), testPaint);
            // This is the same padded canvas without the overlay. Scaled to the editor size, it
            // becomes the repeating static shader.
            Bitmap bitmapshader = Bitmap.createBitmap(StickerEraseActivity.outputWidth + offset + offset, StickerEraseActivity.outputHeight + offset + offset, bitmap.getConfig());
            Canvas cCrop = new Canvas(bitmapshader);
            cCrop.drawColor(Color.TRANSPARENT);
            cCrop.drawBitmap(activity.originalBitmap, (float) offset, (float) offset, (Paint) null);
            StickerEraseActivity.shader = new BitmapShader(BitmapUtils.resizeBitmap(bitmapshader, activity.editorWidth, activity.editorHeight), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // Both bitmaps go through the same resize to the editor size, so they line up with the
            // editor's image.
            previewImage.setImageBitmap(BitmapUtils.resizeBitmap(bitmaptest, activity.editorWidth, activity.editorHeight));
            // Drawing stays off while the views and bars are reset, and it is turned back on at
            // the end.
            activity.editorView.setDrawingEnabled(false);
            activity.editorView.setMODE(0);
            activity.editorView.invalidate();
            // The seek bars return to these starting values on every successful load.
            activity.brushOffsetBar.setProgress(225);
            activity.sizeBar.setProgress(18);
            activity.thresholdBar.setProgress(20);
            // The preview is added before the editor, so the editor is drawn on top of it, and the
            // preview is then hidden.
            activity.mainLayout.removeAllViews();
            activity.mainLayout.setScaleX(1.0F);
            activity.mainLayout.setScaleY(1.0F);
            activity.mainLayout.addView(activity.previewImage);
            activity.mainLayout.addView(activity.editorView);
            activity.editorView.invalidate();
            activity.previewImage.setVisibility(View.GONE);
            activity.editorView.setUndoRedoListener(new EraseUndoRedoListener(activity));
            // cachedBitmap must not be drawn again after this line.
            StickerEraseActivity.cachedBitmap.recycle();
            activity.editorView.setActionListener(new EraseActionListener(activity));
            activity.selectTool(R.id.relativeLayoutEraser);
            activity.editorView.setDrawingEnabled(true);
            // Clears any touch listener left on mainLayout.
            activity.mainLayout.setOnTouchListener(null);
            // The mode moves from 0 to 1 only after the listeners and the eraser tool are in
            // place.
            activity.editorView.setMODE(1);
            activity.editorView.invalidate();
        }
    }
}
