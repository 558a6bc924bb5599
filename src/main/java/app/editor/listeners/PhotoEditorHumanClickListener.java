/*
 * Click handler that opens the activity's brush controls through showBrushControls.
 */
package app.editor.listeners;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

public final class PhotoEditorHumanClickListener implements View.OnClickListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorHumanClickListener(PhotoEditorActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.showBrushControls();
    }
}
