package ui;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** Window helpers of the dialogs and screens. */
public final class WindowUtils {
    private WindowUtils() {
    }

    /** Fills the window's background with the colour. */
    public static void setWindowColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
