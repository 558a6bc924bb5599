/*
 * Click handler for a discard dialog. It dismisses the dialog, sets the activity's editMode to 0,
 * and finishes the activity.
 */
package app.editor.listeners;

import android.app.Dialog;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

public final class PhotoEditorDiscardClickListener implements View.OnClickListener {
    public final PhotoEditorActivity activity;
    public final Dialog dialog;

    public PhotoEditorDiscardClickListener(PhotoEditorActivity act, Dialog dialog) {
        activity = act;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        PhotoEditorActivity photoEditorActivity = activity;
        // The dialog is dismissed before finish so its window does not stay attached to a
        // finishing activity.
        dialog.dismiss();
        photoEditorActivity.editMode = 0;
        photoEditorActivity.finish();
        photoEditorActivity.finish();
    }
}
