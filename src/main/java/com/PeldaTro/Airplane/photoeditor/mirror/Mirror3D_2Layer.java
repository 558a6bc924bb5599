package com.PeldaTro.Airplane.photoeditor.mirror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One pane of the mirror: a clipped frame whose first child (the photo) is moved and zoomed inside
 * it. The panes of a mirror are flipped copies of each other in the layout (scaleX / scaleY -1), so
 * the same move on every pane shows as a mirrored move.
 */
public class Mirror3D_2Layer extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public float scale = 1f;

    public Mirror3D_2Layer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing to set up: the panes lie flat, so together they fill the mirror without a seam. */
    public void prepare() {
    }

    public void moveImage(float dx, float dy) {
        View image = getChildAt(0);
        image.setTranslationX(image.getTranslationX() + dx);
        image.setTranslationY(image.getTranslationY() + dy);
    }

    public void scaleImage(float newScale) {
        scale = newScale;
        getChildAt(0).setScaleX(newScale);
        getChildAt(0).setScaleY(newScale);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scaleImage(Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())));
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
