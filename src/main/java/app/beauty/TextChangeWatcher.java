/*
 * Text watcher that copies the edit field's text, on every change, into both the preview and the
 * text style, so both always match the field.
 */
package app.beauty;

import android.text.Editable;
import android.text.TextWatcher;

/** Typed text goes to the preview and the style. */
public final class TextChangeWatcher implements TextWatcher {
    public final TextEditorFragment owner;

    public TextChangeWatcher(TextEditorFragment textEditorFragment) {
        this.owner = textEditorFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged acts; s holds the whole new text, not just the changed span, so both
        // copies are replaced outright.
        owner.previewText.setText(s.toString());
        owner.textStyle.text = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
