/*
 * Sets the photo editor view's filter intensity from seek-bar progress on each change; touch start
 * and stop do nothing.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

public final class OpacityListener
implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorActivity activity;

    public OpacityListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Scales progress to a fraction, e.g. 75 gives 0.75; the float cast avoids integer
        // division, which would give 0 for any progress below 100.
        this.activity.photoEditorView.setFilterIntensity((float)progress / 100.0f);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
