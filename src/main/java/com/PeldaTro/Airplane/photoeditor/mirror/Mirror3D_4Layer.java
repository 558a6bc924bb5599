/*
 * Wires one quarter of the four-pane mirror so a touch on it moves and zooms the three other
 * quarters as well.
 */
package com.PeldaTro.Airplane.photoeditor.mirror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;

import touch.MirrorTouchListener;

/** A quarter of the four-pane mirror: a touch on it moves and zooms all four quarters. */
public class Mirror3D_4Layer extends Mirror3D_2Layer {
    public Mirror3D_4Layer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each quarter must be linked on its own, with the other three passed in, for a touch on any
     * of them to reach all four; this view also serves as the scale listener for its own
     * ScaleGestureDetector.
     */
    public void linkMirrors(Context context, Mirror3D_4Layer first, Mirror3D_4Layer second, Mirror3D_4Layer third) {
        setOnTouchListener(new MirrorTouchListener(this, new ScaleGestureDetector(context, this), first, second, third));
    }
}
