/*
 * Offers the two mirror layouts as labelled cells and reports the chosen position to the listener.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** The mirror layouts: two mirrored halves or four mirrored quarters. */
public class MirrorAdapter extends OptionAdapter {
    public interface MirrorSelectListener {
        /** position 0: two halves, 1: four quarters. */
        void onMirrorSelected(int position);
    }

    private final MirrorSelectListener listener;

    public MirrorAdapter(Context context, MirrorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(TextView cell, int position) {
        // The labels are the number of mirrored parts: 2 or 4.
        cell.setText(position == 0 ? "2" : "4");
        cell.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    void pick(int position) {
        listener.onMirrorSelected(position);
    }

    @Override
    public int getItemCount() {
        // Fixed at two, matching the two positions documented on the listener.
        return 2;
    }
}
