/*
 * Closes a sticker dialog belonging to ColorsView1 or landframes when the back button is clicked.
 */
package helpers;

import android.app.Dialog;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.ColorsView1;
import com.PeldaTro.Airplane.photoeditor.landframes;

/** The sticker dialog's back button: cancels the dialog. */
public final class BackClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public BackClickListener(ColorsView1 activity) {
        // The dialog is read when the listener is built, so it must already exist then; a dialog
        // the activity creates later is never seen.
        dialog = activity.stickerDialog;
    }

    public BackClickListener(landframes activity) {
        dialog = activity.stickerDialog;
    }

    @Override
    public void onClick(View view) {
        // cancel, not dismiss, so the dialog's cancel handling runs.
        dialog.cancel();
    }
}
