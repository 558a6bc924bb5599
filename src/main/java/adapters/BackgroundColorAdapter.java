/*
 * Reuses ColorListAdapter's swatch grid and redirects taps to a background-colour listener.
 */
package adapters;

/** The same swatches as ColorListAdapter, for the text background colour. */
public class BackgroundColorAdapter extends ColorListAdapter {
    public interface OnBackgroundColorSelectedListener {
        void onBackgroundColorSelected(int color);
    }

    public final OnBackgroundColorSelectedListener backgroundListener;

    public BackgroundColorAdapter(OnBackgroundColorSelectedListener listener) {
        // The base listener stays null; it is never called because select is overridden below.
        super(null);
        this.backgroundListener = listener;
    }

    @Override
    void select(int color) {
        backgroundListener.onBackgroundColorSelected(color);
    }
}
