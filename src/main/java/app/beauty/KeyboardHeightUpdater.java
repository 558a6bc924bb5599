/*
 * Runnable built with a height in pixels that sets both bottom scroll panels of the text editor to
 * that height.
 */
package app.beauty;

import android.view.ViewGroup;

/** Gives the text editor's two bottom panels the keyboard's height, so they take its place. */
public final class KeyboardHeightUpdater implements Runnable {
    public final TextEditorFragment owner;
    public final int height;

    public KeyboardHeightUpdater(TextEditorFragment textEditorFragment, int height) {
        this.owner = textEditorFragment;
        this.height = height;
    }

    @Override
    public void run() {
        // Each view's params are changed and then set back, because setLayoutParams is what
        // requests a new layout; changing the height field alone would not redraw the panel.
        ViewGroup.LayoutParams fontParams = owner.scrollViewFontLayout.getLayoutParams();
        fontParams.height = height;
        owner.scrollViewFontLayout.setLayoutParams(fontParams);
        ViewGroup.LayoutParams adjustParams = owner.scrollViewColorAdjust.getLayoutParams();
        adjustParams.height = height;
        owner.scrollViewColorAdjust.setLayoutParams(adjustParams);
    }
}
