/*
 * Maps seek-bar progress to the Motion screen's opacity, updates its label and re-applies the
 * transform on every change.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.activities.Motion;

public final class MotionOpacityListener
implements SeekBar.OnSeekBarChangeListener {
    public final Motion motion;

    public MotionOpacityListener(Motion motion) {
        this.motion = motion;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Map the 0..100 progress onto an alpha value of 0..255
        int alpha = progress * 255 / 100;
        // Integer division truncates: progress 50 gives 12750 / 100 = 127.
        Motion motion = this.motion;
        motion.opacityAlpha = alpha;
        // Floors negative values at zero; values above 255 are not capped.
        if (alpha < 0) {
            motion.opacityAlpha = 0;
        }
        // The label shows the raw progress, not the alpha.
        motion.opacityText.setText(progress + "");
        motion.applyTransform();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
