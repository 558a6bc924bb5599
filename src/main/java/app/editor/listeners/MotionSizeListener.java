/*
 * Stores seek-bar progress as the Motion size, floored at zero, shows it in the label and
 * re-applies the transform on each change.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.activities.Motion;

public final class MotionSizeListener
implements SeekBar.OnSeekBarChangeListener {
    public final Motion motion;

    public MotionSizeListener(Motion motion) {
        this.motion = motion;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Motion motion = this.motion;
        motion.sizeProgress = progress;
        if (progress < 0) {
            motion.sizeProgress = 0;
        }
        // The label shows the raw progress, even if it was negative.
        motion.sizeText.setText(progress + "");
        // Called after the field is set, so the transform sees the new size.
        motion.applyTransform();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
