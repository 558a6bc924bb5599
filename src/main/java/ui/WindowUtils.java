/*
 * Paints a window's background with a ColorDrawable, alone or followed by one dialog step: setting
 * whether it can be cancelled or finding a view.
 */
package ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/** Window helpers of the dialogs and screens. */
public final class WindowUtils {
    private WindowUtils() {
    }

    /** Fills the window's background with the colour. */
    public static void setWindowColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /** Fills the window's background with the colour and sets whether the dialog can be cancelled. */
    public static void setWindowColorAndCancelable(int color, Window window, Dialog dialog, boolean cancelable) {
        // The window and the dialog are passed separately, so nothing here ties the window to this
        // dialog.
        setWindowColor(color, window);
        dialog.setCancelable(cancelable);
    }

    /** Fills the window's background with the colour and returns the dialog's view with the id. */
    public static View setWindowColorAndFindView(int color, Window window, Dialog dialog, int id) {
        setWindowColor(color, window);
        // findViewById returns null when the dialog's content has no view with that id.
        return dialog.findViewById(id);
    }
}
