/*
 * Colours one view's background and then looks up the next view by id, so callers can chain the
 * calls to style a row of buttons in order.
 */
package ui;

import android.app.Activity;
import android.view.View;

/** Colours the eraser screen's tool buttons one after another. */
public final class ToolButtonStyler {
    private ToolButtonStyler() {
    }

    /** Paints the view's background with the colour and returns the activity's view with the next id. */
    public static View styleToolButton(Activity activity, int colorRes, View view, int nextId) {
        view.setBackgroundColor(activity.getResources().getColor(colorRes));
        return activity.findViewById(nextId);
    }
}
