/*
 * Updates the text editor's background corner radius as the seek bar moves. The label shows the
 * value and textStyle.cornerRadius keeps it in dp. The preview text gets a new rounded background
 * built from the current background colour and opacity.
 */
package app.beauty;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;

import drawing.TextStyle;
import utils.DimensionUtils;

public final class CornerColorSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextEditorFragment owner;

    public CornerColorSeekListener(TextEditorFragment textEditorFragment) {
        this.owner = textEditorFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.owner.seekbarRadiusLabel.setText(String.valueOf(progress));
        this.owner.textStyle.cornerRadius = progress;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Progress 8 is stored as 8 and drawn as dpToPx(8) pixels.
        gradientDrawable.setCornerRadius(DimensionUtils.dpToPx(this.owner.requireContext(), progress));
        TextStyle textStyle = this.owner.textStyle;
        gradientDrawable.setColor(Color.argb(textStyle.backgroundOpacity, Color.red(textStyle.backgroundColor), Color.green(this.owner.textStyle.backgroundColor), Color.blue(this.owner.textStyle.backgroundColor)));
        this.owner.previewText.setBackground(gradientDrawable);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
