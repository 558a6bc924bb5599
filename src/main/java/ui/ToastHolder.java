/*
 * Static slots for one shared toast and a weak reference to its context; nothing in this class
 * sets or clears them.
 */
package ui;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/** The error toast that PhotoEditorActivity builds once and reuses, with the context it was built for. */
public final class ToastHolder {
    public static WeakReference<Context> context;
    public static Toast toast;

    private ToastHolder() {
    }
}
