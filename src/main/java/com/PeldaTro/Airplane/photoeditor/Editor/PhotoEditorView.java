/*
 * Stacks three full-size children in add order (image, GL preview, brush layer), so later ones
 * draw over earlier ones. setImageSource records each new bitmap in a linear history and drops the
 * redo side. setImageSourceUndoRedo shows a bitmap without touching the list or historyIndex, so
 * an undo or redo caller must move historyIndex itself. Both paths keep sourceBitmap, the image
 * view and the GL view on the same bitmap, then notify the sticker operation listener if one is
 * set.
 */
package com.PeldaTro.Airplane.photoeditor.Editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

import drawing.BrushDrawingView;
import glview.ImageSurfaceView;
import sticker.StickerView;

/**
 * The editor's photo: the plain image, the GL view that previews a filter over it, and the brush
 * layer, with the stickers drawn on top. Each new image joins bitmapHistory for whole-image
 * undo/redo; historyIndex is the entry on screen.
 */
public class PhotoEditorView extends StickerView {
    public final ImageView imageView;
    public final ImageSurfaceView glSurfaceView;
    public final BrushDrawingView brushDrawingView;
    public Bitmap sourceBitmap;
    public final ArrayList<Bitmap> bitmapHistory = new ArrayList<>();
    /**
     * -1 means the history is empty. On the first setImageSource, subList(0, 0) clears nothing,
     * the bitmap is added and the index becomes 0.
     */
    public int historyIndex = -1;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        glSurfaceView = new ImageSurfaceView(context);
        brushDrawingView = new BrushDrawingView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(glSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(brushDrawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A new image: the entries after the one on screen (the redo side) are dropped. */
    public void setImageSource(Bitmap bitmap) {
        // Example: with 4 entries and historyIndex 1 after two undos, entries 2 and 3 are dropped
        // and the new bitmap becomes entry 2.
        bitmapHistory.subList(historyIndex + 1, bitmapHistory.size()).clear();
        bitmapHistory.add(bitmap);
        historyIndex = bitmapHistory.size() - 1;
        setImageSourceUndoRedo(bitmap);
    }

    /** Shows an image of the history without changing it. */
    public void setImageSourceUndoRedo(Bitmap bitmap) {
        sourceBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        glSurfaceView.setImageBitmap(bitmap);
        // The listener is optional, so the image loads without a callback when none is set.
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onImageLoaded();
        }
    }

    /**
     * Returns the bitmap last shown, which after an undo is the earlier entry, not the newest one.
     */
    public Bitmap getCurrentBitmap() {
        return sourceBitmap;
    }

    public ImageSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    /** The filter previewed on the GL view ("" for none). */
    public void setFilterEffect(String config) {
        glSurfaceView.setFilterWithConfig(config);
    }

    public void setFilterIntensity(float intensity) {
        glSurfaceView.setFilterIntensity(intensity);
    }
}
