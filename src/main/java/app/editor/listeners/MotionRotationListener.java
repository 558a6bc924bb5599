/*
 * Treats seek-bar progress as degrees, shows it in the rotation label and stores it in radians
 * before re-applying the Motion transform.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.activities.Motion;

public final class MotionRotationListener
implements SeekBar.OnSeekBarChangeListener {
    public final Motion motion;

    public MotionRotationListener(Motion motion) {
        this.motion = motion;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Motion motion = this.motion;
        motion.rotationText.setText(progress + "");
        // E.g. 90 becomes π/2, about 1.5708; the value is not wrapped into any range.
        motion.rotationRadians = Math.toRadians(progress);
        motion.applyTransform();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
