/*
 * Seek bar listener for the text background's alpha: it shows the raw progress, stores its inverse
 * in the text style, and rebuilds the preview's rounded background shape when the background is
 * on.
 */
package app.beauty;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;

import drawing.TextStyle;
import utils.DimensionUtils;

/** Inverted bar: progress 0 is an opaque text background. Redraws the background if it is on. */
public final class BackgroundOpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final TextEditorFragment owner;

    public BackgroundOpacityListener(TextEditorFragment textEditorFragment) {
        this.owner = textEditorFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.seekbarBackgroundLabel.setText(String.valueOf(progress));
        TextStyle textStyle = owner.textStyle;
        // Inversion: progress 0 gives alpha 255 and progress 55 gives alpha 200, so the value is a
        // valid alpha only while progress stays within 0..255; the label shows progress, not
        // alpha.
        textStyle.backgroundOpacity = 255 - progress;
        // With the background off only the stored value changes; it takes effect when the
        // background is switched back on.
        if (textStyle.backgroundEnabled) {
            // A fresh drawable on every change: the corner radius is converted from dp to pixels,
            // and the stored background colour's RGB is combined with the new alpha.
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(DimensionUtils.dpToPx(owner.requireContext(), textStyle.cornerRadius));
            shape.setColor(Color.argb(textStyle.backgroundOpacity, Color.red(textStyle.backgroundColor),
                    Color.green(textStyle.backgroundColor), Color.blue(textStyle.backgroundColor)));
            owner.previewText.setBackground(shape);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
