package androidx.fragment.app;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** A dialog set-up shared by several screens (the app's helper, kept in this package). */
public final class n {
    private n() {
    }

    /** Gives the window a plain background colour and sets whether the dialog can be cancelled. */
    public static void f(int color, Window window, Dialog dialog, boolean cancelable) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        dialog.setCancelable(cancelable);
    }
}
