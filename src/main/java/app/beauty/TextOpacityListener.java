/*
 * Seek bar listener that shows the progress, stores its inverse as the style's text opacity, and
 * recolours the preview with the stored text colour's RGB at that alpha.
 */
package app.beauty;

import android.graphics.Color;
import android.widget.SeekBar;

/** Inverted bar: progress 0 is an opaque text colour, 255 a transparent one. */
public final class TextOpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final TextEditorFragment owner;

    public TextOpacityListener(TextEditorFragment textEditorFragment) {
        this.owner = textEditorFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.seekbarColorLabel.setText(String.valueOf(progress));
        int color = owner.textStyle.textColor;
        owner.textStyle.textOpacity = 255 - progress;
        // Example: progress 55 gives alpha 200; any alpha held in textColor itself is dropped here
        // in favour of the bar's value.
        owner.previewText.setTextColor(Color.argb(255 - progress, Color.red(color), Color.green(color), Color.blue(color)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
