/*
 * Seek bar listener that uses the progress directly as the text size: it labels it, stores it in
 * the style and sets it on the preview, where TextView.setTextSize takes sp.
 */
package app.beauty;

import android.widget.SeekBar;

/** Text size in sp. */
public final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextEditorFragment owner;

    public TextSizeSeekListener(TextEditorFragment textEditorFragment) {
        this.owner = textEditorFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.seekbarSizeLabel.setText(String.valueOf(progress));
        owner.textStyle.textSize = progress;
        // Progress 0 gives size 0, so the preview text disappears.
        owner.previewText.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
