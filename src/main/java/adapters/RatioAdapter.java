/*
 * Lists the crop ratios as text cells, with a "Free" cell first and then AspectRatioAdapter's
 * ratios shifted one position, and reports the chosen ratio to the listener.
 */
package adapters;

import android.graphics.Color;
import android.widget.TextView;

import model.AspectRatio;

/** The crop ratios of the crop dialog: first "Free" (10:10), then the fixed ratios. */
public class RatioAdapter extends OptionAdapter {
    public interface Listener {
        void onRatioSelected(AspectRatio ratio);
    }

    /**
     * Must be set before the first tap.
     */
    public Listener listener;

    @Override
    void bind(TextView cell, int position) {
        // For example, position 3 shows RATIOS[2], "3:4".
        cell.setText(position == 0 ? "Free" : AspectRatioAdapter.RATIOS[position - 1].width + ":" + AspectRatioAdapter.RATIOS[position - 1].height);
        cell.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    void pick(int position) {
        // The "Free" choice is passed on as a new 10:10 ratio; the others pass the shared RATIOS
        // instance.
        listener.onRatioSelected(position == 0 ? new AspectRatio(10, 10) : AspectRatioAdapter.RATIOS[position - 1]);
    }

    @Override
    public int getItemCount() {
        // The eight shared ratios plus "Free" make nine cells.
        return AspectRatioAdapter.RATIOS.length + 1;
    }
}
