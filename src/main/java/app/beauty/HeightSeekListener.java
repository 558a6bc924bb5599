/*
 * Seek bar listener that stores the progress as the text style's vertical padding in dp and
 * applies it in pixels to the preview's top and bottom, keeping its current left and right
 * padding.
 */
package app.beauty;

import android.widget.SeekBar;

import utils.DimensionUtils;

/** Top and bottom padding of the text box, in dp. */
public final class HeightSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextEditorFragment owner;

    public HeightSeekListener(TextEditorFragment textEditorFragment) {
        this.owner = textEditorFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.seekbarHeightLabel.setText(String.valueOf(progress));
        owner.textStyle.paddingVertical = progress;
        int padding = DimensionUtils.dpToPx(owner.requireContext(), progress);
        // Left and right are read back from the view, so the padding set by WidthSeekListener
        // survives this change.
        owner.previewText.setPadding(owner.previewText.getPaddingLeft(), padding, owner.previewText.getPaddingRight(), padding);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
