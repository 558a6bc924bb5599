/*
 * Two static helpers that set a dialog message's text and gravity, then return either the dialog's
 * window or one of its views by id, so the caller can keep configuring it.
 */
package app.photoeditor.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/** Fills a dialog's message view. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** Shows the message with the gravity and returns the dialog's window. */
    public static Window setMessage(TextView textView, String message, int gravity, Dialog dialog) {
        textView.setText(message);
        textView.setGravity(gravity);
        return dialog.getWindow();
    }

    /** Shows the message with the gravity and returns the dialog's view with the id. */
    public static View setTextAndFindView(TextView textView, String message, int gravity, Dialog dialog, int id) {
        textView.setText(message);
        textView.setGravity(gravity);
        // Dialog.findViewById returns null when the id is not in the dialog's content view.
        return dialog.findViewById(id);
    }
}
