/*
 * Builds the ratio dialog's background choices from GradientAdapter's gradients, with one extra
 * cell placed in front of them.
 */
package adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/** Backgrounds of the ratio dialog: first the blurred photo (handed on as null), then the gradients. */
public class BackgroundAdapter extends OptionAdapter {
    public interface OnBackgroundClickListener {
        void onBackgroundSelected(GradientDrawable gradient);
    }

    private final OnBackgroundClickListener listener;

    public BackgroundAdapter(OnBackgroundClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(TextView cell, int position) {
        // Only the first cell has a label; the gradient cells show only their colours.
        cell.setText(position == 0 ? "Blur" : "");
        if (position == 0) {
            cell.setBackgroundColor(Color.LTGRAY);
        } else {
            // Shifted by one for the leading Blur cell, so position 1 shows gradient 0.
            cell.setBackground(GradientAdapter.gradient(position - 1));
        }
    }

    @Override
    void pick(int position) {
        // pick builds a fresh drawable rather than reusing the one shown in the cell.
        listener.onBackgroundSelected(position == 0 ? null : GradientAdapter.gradient(position - 1));
    }

    @Override
    public int getItemCount() {
        // Seven gradients plus the Blur cell make eight cells.
        return GradientAdapter.GRADIENTS.length + 1;
    }
}
