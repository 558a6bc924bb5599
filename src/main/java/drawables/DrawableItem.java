/*
 * Wraps one drawable for placement on a canvas view.
 */
package drawables;

import android.graphics.drawable.Drawable;

/** A drawable placed on a CanvasView. */
public class DrawableItem {
    public final Drawable drawable;

    public DrawableItem(Drawable drawable) {
        this.drawable = drawable;
    }
}
