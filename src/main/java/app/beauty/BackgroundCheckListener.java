/*
 * Switch listener that records the background toggle in the fragment's text style and updates the
 * preview at once.
 */
package app.beauty;

import android.graphics.Color;
import android.widget.CompoundButton;

/** Turns the text background on (drawn by applyStyle) or off. */
public final class BackgroundCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TextEditorFragment owner;

    public BackgroundCheckListener(TextEditorFragment textEditorFragment) {
        this.owner = textEditorFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.textStyle.backgroundEnabled = isChecked;
        // Turning on redraws through applyStyle, which reads backgroundEnabled, so the flag is set
        // first; turning off only clears the preview background and leaves the stored colour and
        // opacity as they are.
        if (isChecked) {
            owner.applyStyle();
        } else {
            owner.previewText.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
