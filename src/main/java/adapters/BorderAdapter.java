package adapters;

import android.graphics.Color;
import android.widget.TextView;

/** Border widths (dp) of the ratio dialog's photo; 0 is no border. */
public class BorderAdapter extends OptionAdapter {
    static final int[] WIDTHS = {0, 2, 4, 8, 12, 16};

    public interface OnBorderClickListener {
        void onBorderSelected(int widthDp);
    }

    private final OnBorderClickListener listener;

    public BorderAdapter(OnBorderClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(TextView cell, int position) {
        cell.setText(String.valueOf(WIDTHS[position]));
        cell.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    void pick(int position) {
        listener.onBorderSelected(WIDTHS[position]);
    }

    @Override
    public int getItemCount() {
        return WIDTHS.length;
    }
}
