/*
 * Shows the three mosaic brushes as icon cells and hands the chosen MosaicItem, with its layer and
 * mode, to the listener.
 */
package adapters;

import android.content.Context;
import android.widget.TextView;

import com.PeldaTro.Airplane.photoeditor.R;

/** The mosaic brushes: paint the mosaic layer, paint the blur layer, or erase back to the photo. */
public class MosaicAdapter extends OptionAdapter {
    public interface ItemSelectListener {
        void onMosaicItemSelected(MosaicItem item);
    }

    public static class MosaicItem {
        public final int drawableRes;
        /** 0: the dialog's mosaic layer, 1: the blurred layer. */
        public final int layer;
        /** 1: a stroke uncovers the layer, 0: a stroke paints the photo back. */
        public final int mode;

        public MosaicItem(int drawableRes, int layer, int mode) {
            this.drawableRes = drawableRes;
            this.layer = layer;
            this.mode = mode;
        }
    }

    /**
     * The first two entries uncover a layer (mode 1); the third paints the photo back (mode 0).
     */
    static final MosaicItem[] ITEMS = {new MosaicItem(R.drawable.background_blur, 0, 1),
            new MosaicItem(R.drawable.mosaic_blur_layer, 1, 1), new MosaicItem(R.drawable.mosaic_eraser, 0, 0)};
    private final ItemSelectListener listener;

    public MosaicAdapter(Context context, ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(TextView cell, int position) {
        // Each cell shows only its icon, with no text.
        cell.setBackgroundResource(ITEMS[position].drawableRes);
    }

    @Override
    void pick(int position) {
        listener.onMosaicItemSelected(ITEMS[position]);
    }

    @Override
    public int getItemCount() {
        return ITEMS.length;
    }
}
