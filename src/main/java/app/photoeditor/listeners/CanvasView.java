/*
 * Plain View subclass with only the context constructor; it adds no drawing or touch handling of
 * its own.
 */
package app.photoeditor.listeners;

import android.content.Context;
import android.view.View;

/** The view whose drawables (TouchableDrawable) take touches. */
public class CanvasView extends View {
    public CanvasView(Context context) {
        super(context);
    }
}
