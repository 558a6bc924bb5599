/*
 * Connects the editor's brush layer to the screen. It turns drawing on and off, clears strokes,
 * and counts added strokes through the listener it registers on the brush view. saveAsBitmap
 * renders the whole editor view back at the photo's pixel size.
 */
package drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Context;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.Editor.PhotoEditorView;

import java.util.ArrayList;
import java.util.List;

import editor.StickerBitmapCallback;
import glview.ImageSurfaceView;

/**
 * Drives the brush layer of a PhotoEditorView: drawing on/off, clearing, and the list of added
 * views that undo/redo walk. saveAsBitmap flattens the photo with what is drawn over it.
 */
public class BrushHolder implements BrushViewChangeListener {
    public final PhotoEditorView parentView;
    public final BrushDrawingView brushDrawingView;
    public final ImageSurfaceView glSurfaceView;
    public OnPhotoEditorListener onPhotoEditorListener;
    public final ArrayList<View> addedViews = new ArrayList<>();
    public final List<View> redoViews = new ArrayList<>();

    /**
     * Carries only the parent view; the context argument is not kept.
     */
    public static class Builder {
        final PhotoEditorView parentView;

        public Builder(Context context, PhotoEditorView parentView) {
            this.parentView = parentView;
        }
    }

    public BrushHolder(Builder builder) {
        parentView = builder.parentView;
        brushDrawingView = parentView.brushDrawingView;
        glSurfaceView = parentView.glSurfaceView;
        // Registering here is what routes each finished stroke to onViewAdd.
        brushDrawingView.brushViewChangeListener = this;
    }

    public void setBrushDrawingMode(boolean enabled) {
        brushDrawingView.setBrushDrawingMode(enabled);
    }

    /** Drops the strokes and the list of added views (only the brush layer is ever added). */
    public void clearAllViews() {
        addedViews.clear();
        redoViews.clear();
        brushDrawingView.clear();
    }

    @Override
    public void onViewAdd(BrushDrawingView view) {
        // Each new stroke drops the newest redo entry and adds the brush layer once more, so
        // addedViews holds the same view once per stroke.
        if (redoViews.size() > 0) {
            redoViews.remove(redoViews.size() - 1);
        }
        addedViews.add(view);
    }

    /** Draws the view (photo, strokes, stickers) at the photo's own size. */
    public void saveAsBitmap(StickerBitmapCallback callback) {
        Bitmap source = parentView.getCurrentBitmap();
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The photo is fit-centred in the view: one scale maps its rectangle back, after the offset.
        float scale = Math.min(parentView.getWidth() / (float) source.getWidth(), parentView.getHeight() / (float) source.getHeight());
        // The scale is applied first, so the translate below is in view pixels. Example: a
        // 1000x500 photo in a 500x500 view gives scale 0.5 and a translate of (0, -125), which
        // maps the photo's band (view y 125..375) onto the full bitmap.
        canvas.scale(1 / scale, 1 / scale);
        canvas.translate((source.getWidth() * scale - parentView.getWidth()) / 2, (source.getHeight() * scale - parentView.getHeight()) / 2);
        parentView.draw(canvas);
        callback.onBitmapReady(result);
    }
}
