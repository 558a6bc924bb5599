/*
 * Turns the seek bar's progress into the editor view's filter intensity; the touch start and stop
 * callbacks do nothing.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

public final class PhotoEditorFilterSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorFilterSeekListener(PhotoEditorActivity act) {
        activity = act;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100, so 75 gives 0.75, and a 0 to 100 range would span 0.0 to
        // 1.0.
        activity.photoEditorView.setFilterIntensity(progress / 100.0f);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
