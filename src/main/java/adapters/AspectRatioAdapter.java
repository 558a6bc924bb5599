/*
 * Lists the fixed canvas ratios as text cells and reports the chosen AspectRatio to clickListener.
 * RatioAdapter reads the same RATIOS array, one position later.
 */
package adapters;

import android.graphics.Color;
import android.widget.TextView;

import model.AspectRatio;

/** The canvas ratios of the ratio dialog. */
public class AspectRatioAdapter extends OptionAdapter {
    /**
     * Index order is the display order. RatioAdapter shows entry i at position i + 1.
     */
    static final AspectRatio[] RATIOS = {new AspectRatio(1, 1), new AspectRatio(4, 5), new AspectRatio(3, 4),
            new AspectRatio(2, 3), new AspectRatio(9, 16), new AspectRatio(4, 3), new AspectRatio(3, 2), new AspectRatio(16, 9)};

    public interface OnAspectRatioClickListener {
        void onPickAspectRatio(AspectRatio aspectRatio);
    }

    /**
     * Must be set before the first tap, since pick calls it directly.
     */
    public OnAspectRatioClickListener clickListener;

    /**
     * The caller passes the index of the ratio to show as chosen at first.
     */
    public AspectRatioAdapter(int selected) {
        selectedPosition = selected;
    }

    @Override
    void bind(TextView cell, int position) {
        // Shows, for example, "4:5" for index 1.
        cell.setText(RATIOS[position].width + ":" + RATIOS[position].height);
        cell.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    void pick(int position) {
        clickListener.onPickAspectRatio(RATIOS[position]);
    }

    @Override
    public int getItemCount() {
        return RATIOS.length;
    }
}
