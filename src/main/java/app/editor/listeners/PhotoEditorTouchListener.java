/*
 * Touch handler that sets the alpha of the editor's GL surface view to 0 when a finger goes down
 * and back to 1 on release or cancel.
 */
package app.editor.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.Editor.PhotoEditorView;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

public final class PhotoEditorTouchListener implements View.OnTouchListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorTouchListener(PhotoEditorActivity act) {
        activity = act;
    }

    // Hides the filtered preview while pressed so the original image shows through.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        PhotoEditorActivity photoEditorActivity = activity;
        int action = event.getAction();
        // 0 is ACTION_DOWN; returning true claims the gesture, so the later up or cancel reaches
        // this listener.
        if (action == 0) {
            PhotoEditorView photoEditorView = photoEditorActivity.photoEditorView;
            photoEditorView.getGLSurfaceView().setAlpha(0.0f);
            return true;
        } else if (action != 1 && action != 3) {
            return true;
        } else {
            // 1 is ACTION_UP, 3 ACTION_CANCEL. The filtered view is shown again.
            PhotoEditorView photoEditorView2 = photoEditorActivity.photoEditorView;
            photoEditorView2.getGLSurfaceView().setAlpha(1.0f);
            // The ending event is not consumed, so it can go on to other handling.
            return false;
        }
    }
}
