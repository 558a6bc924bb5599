package androidx.recyclerview.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/** A dialog set-up shared by several screens (the app's helper, kept in this package). */
public final class n {
    private n() {
    }

    /** Gives the window a plain background colour and returns the dialog's view with the id. */
    public static View c(int color, Window window, Dialog dialog, int id) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        return dialog.findViewById(id);
    }
}
