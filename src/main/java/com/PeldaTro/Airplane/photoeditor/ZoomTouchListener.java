/*
 * Passes a null first argument and true to ImageTouchListener; all touch handling is inherited.
 */
package com.PeldaTro.Airplane.photoeditor;

import listeners.ImageTouchListener;

/** Pans and pinch-zooms the eraser's image area while the zoom tool is on. */
public class ZoomTouchListener extends ImageTouchListener {
    public ZoomTouchListener() {
        super(null, true);
    }
}
