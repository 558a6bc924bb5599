/*
 * Leaves brush mode and flattens the strokes into the editor image. It hides the paint layout and
 * brings back the tools list, then draws the current bitmap and every stroke into a new bitmap the
 * size of the brush view. That bitmap becomes the image source, after which the strokes are
 * cleared, loading is hidden and the editor is refreshed.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import drawing.BrushDrawingView;
import com.PeldaTro.Airplane.photoeditor.Editor.PhotoEditorView;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

public final class PhotoEditorSaveRunnable implements Runnable {
    public final PhotoEditorActivity activity;

    public PhotoEditorSaveRunnable(PhotoEditorActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        PhotoEditorActivity activity1 = activity;
        activity1.paintView.setBrushDrawingMode(false);
        activity1.slideDown(activity1.paintLayout);
        activity1.slideUp(activity1.toolsRecycler);
        activity1.setToolsBelowGuideline();
        PhotoEditorView photoEditorView = activity1.photoEditorView;
        BrushDrawingView brushView = activity1.paintView.brushDrawingView;
        Bitmap currentBitmap = photoEditorView.getCurrentBitmap();
        int width = brushView.getWidth();
        int height = brushView.getHeight();
        // The canvas takes the brush view's size because stroke paths are drawn at their own
        // coordinates, with no scaling.
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // A null source rect draws the whole bitmap stretched to fill the target, so an image of
        // another size is scaled to the brush view.
        canvas.drawBitmap(currentBitmap, null, new RectF(0.0f, 0.0f, width, height), null);
        // Bake every brush stroke onto the current image.
        // The strokes get their own layer, as on screen, so the eraser clears strokes and not the image.
        int layer = canvas.saveLayer(null, null);
        for (BrushDrawingView.LinePath drawingPath : brushView.paths) {
            if (drawingPath != null) {
                canvas.drawPath(drawingPath.path, drawingPath.paint);
            }
        }
        canvas.restoreToCount(layer);
        photoEditorView.setImageSource(createBitmap);
        // The strokes are cleared only after the new bitmap is set, because by then they are part
        // of it.
        activity1.paintView.clearAllViews();
        activity1.showLoading(false);
        activity1.refreshEditor();
    }
}
