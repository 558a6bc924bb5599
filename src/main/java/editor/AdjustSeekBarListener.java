/*
 * Maps the adjust bar's position onto the intensity of the adjustment selected in the adapter,
 * then previews the full filter chain on the editor view.
 */
package editor;

import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

/**
 * The adjust bar: the position becomes the selected adjustment's intensity, and the chain of all
 * adjustments is previewed on the editor.
 */
public final class AdjustSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorActivity activity;

    public AdjustSeekBarListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Intensity is the fraction of the bar's maximum (example: 50 of 100 gives 0.5); changes
        // made in code count as well, since fromUser is ignored.
        activity.adjustAdapter.getCurrentAdjustModel().intensity = progress / (float) seekBar.getMax();
        // The whole chain is sent again, so every adjustment stays in the preview, not only the
        // one changed.
        activity.photoEditorView.setFilterEffect(activity.adjustAdapter.getFilterConfig());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
