/*
 * A photo pane whose image matrix is recomputed by moveImage on every change. onSizeChanged and
 * scaleImage call it with a zero move so the cover fit and the clamp follow the new size or zoom.
 * As the pane's OnScaleGestureListener, pinch input updates scale; the detector that feeds it is
 * set up outside this class.
 */
package com.PeldaTro.Airplane.photoeditor.mirror;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One pane of the mirror: a clipped frame whose first child (the photo) is moved and zoomed inside
 * it. The photo covers the pane as centerCrop would, times scale, and a move stops where the
 * photo's edge meets the pane's, so the pane stays covered. The panes of a mirror are flipped
 * copies of each other in the layout (scaleX / scaleY -1), so the same move on every pane shows as
 * a mirrored move.
 */
public class Mirror3D_2Layer extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Kept between 1 and 4 when it comes from onScale. scaleImage itself accepts any value.
     */
    public float scale = 1f;
    private final Matrix matrix = new Matrix();
    /**
     * Offset from the centred position, clamped to the overflow on each axis.
     */
    private float moveX, moveY;

    public Mirror3D_2Layer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing to set up: the panes lie flat, so together they fill the mirror without a seam. */
    public void prepare() {
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        moveImage(0f, 0f);
    }

    public void moveImage(float dx, float dy) {
        // Child 0 must be an ImageView with a drawable; the image matrix takes effect only with
        // its MATRIX scale type.
        ImageView image = (ImageView) getChildAt(0);
        Drawable photo = image.getDrawable();
        // For example, a 400×300 pane and an 800×400 photo give max(0.5, 0.75) = 0.75 at scale 1,
        // so the photo is drawn 600×300.
        float zoom = scale * Math.max((float) getWidth() / photo.getIntrinsicWidth(), (float) getHeight() / photo.getIntrinsicHeight());
        // Half the photo's excess over the pane. In the example this is 100 horizontally and 0
        // vertically.
        float overflowX = (photo.getIntrinsicWidth() * zoom - getWidth()) / 2f, overflowY = (photo.getIntrinsicHeight() * zoom - getHeight()) / 2f;
        // Clamped to [-100, 100] in the example. At the limits a photo edge meets the pane edge.
        moveX = Math.max(-overflowX, Math.min(overflowX, moveX + dx));
        moveY = Math.max(-overflowY, Math.min(overflowY, moveY + dy));
        matrix.setScale(zoom, zoom);
        // At moveX 0 the shift is -100, which centres the 600 px photo in the 400 px pane.
        matrix.postTranslate(moveX - overflowX, moveY - overflowY);
        image.setImageMatrix(matrix);
    }

    public void scaleImage(float newScale) {
        scale = newScale;
        moveImage(0f, 0f);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Bounded to 1..4, so the photo never zooms out past covering the pane.
        scaleImage(Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())));
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true keeps the detector delivering the rest of the gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
