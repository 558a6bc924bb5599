/*
 * Click handler that sends a back button tap through the activity's onBackPressed, the same method
 * the system back key calls.
 */
package app.editor.listeners;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

public final class PhotoEditorBackClickListener implements View.OnClickListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorBackClickListener(PhotoEditorActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
