/*
 * Seek bar listener that stores the progress as the text style's horizontal padding in dp and
 * applies it in pixels to the preview's left and right, keeping its current top and bottom
 * padding.
 */
package app.beauty;

import android.widget.SeekBar;

import utils.DimensionUtils;

/** Left and right padding of the text box, in dp. */
public final class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextEditorFragment owner;

    public WidthSeekListener(TextEditorFragment textEditorFragment) {
        this.owner = textEditorFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.seekbarWidthLabel.setText(String.valueOf(progress));
        owner.textStyle.paddingHorizontal = progress;
        int padding = DimensionUtils.dpToPx(owner.requireContext(), progress);
        // Top and bottom are read back from the view, so the padding set by HeightSeekListener
        // survives this change.
        owner.previewText.setPadding(padding, owner.previewText.getPaddingTop(), padding, owner.previewText.getPaddingBottom());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
