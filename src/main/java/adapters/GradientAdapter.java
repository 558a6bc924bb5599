/*
 * Holds a fixed table of two-colour gradients and turns an index into a new diagonal
 * GradientDrawable. BackgroundAdapter uses the same table and builder, shifted one position.
 */
package adapters;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/** Two-colour gradient swatches; a tap hands a new drawable of the gradient to the listener. */
public class GradientAdapter extends OptionAdapter {
    /**
     * Each entry is a start colour and an end colour; index order is the display order.
     */
    static final int[][] GRADIENTS = {{0xFFFF512F, 0xFFDD2476}, {0xFF2193B0, 0xFF6DD5ED}, {0xFF11998E, 0xFF38EF7D},
            {0xFFFC466B, 0xFF3F5EFB}, {0xFFF7971E, 0xFFFFD200}, {0xFF8E2DE2, 0xFF4A00E0}, {0xFF232526, 0xFF414345}};

    public interface Listener {
        void onGradientSelected(GradientDrawable gradient);
    }

    private final Listener listener;

    public GradientAdapter(Listener listener) {
        this.listener = listener;
    }

    static GradientDrawable gradient(int index) {
        // Returns a new drawable on every call, running from top left to bottom right. The index
        // must be within 0..6.
        return new GradientDrawable(GradientDrawable.Orientation.TL_BR, GRADIENTS[index]);
    }

    @Override
    void bind(TextView cell, int position) {
        cell.setBackground(gradient(position));
    }

    @Override
    void pick(int position) {
        // The listener gets its own drawable, separate from the one drawn in the cell.
        listener.onGradientSelected(gradient(position));
    }

    @Override
    public int getItemCount() {
        return GRADIENTS.length;
    }
}
