/*
 * Keeps the brush width and its label in step with the bar, and switches the brush view back to
 * painting when the bar is released.
 */
package editor;

import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

/**
 * The brush size bar: sets the brush width and its label while dragging; releasing the bar goes
 * back to painting (the counterpart of EraserSizeListener, which switches to the eraser).
 */
public final class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorActivity activity;

    public BrushSizeListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While the eraser is on, this only stores the brush width; it reaches the paint when mode
        // 1 is set on release.
        activity.paintView.brushDrawingView.setBrushSize(progress);
        activity.sizeValueText.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Mode 1 removes the CLEAR xfermode and applies the stored brush width.
        activity.paintView.brushDrawingView.setDrawMode(1);
    }
}
