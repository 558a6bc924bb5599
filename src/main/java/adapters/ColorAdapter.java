/*
 * Shows ColorListAdapter's palette in OptionAdapter's square cells. A tap sets a selected flag on
 * exactly one ColorItem and hands that item to the listener.
 */
package adapters;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Colour swatches; a tap marks the colour selected and hands it to the listener. */
public class ColorAdapter extends OptionAdapter {
    public interface ColorSelectionListener {
        void applyColorItem(ColorItem colorItem);
    }

    /**
     * Wraps a colour with a flag that pick keeps true on only one item at a time.
     */
    public static class ColorItem {
        public final int color;
        /**
         * The opaque or faded look comes from OptionAdapter's selectedPosition, not from this
         * flag.
         */
        public boolean selected;

        ColorItem(int color) {
            this.color = color;
        }
    }

    private final ColorSelectionListener listener;
    private final List<ColorItem> items = new ArrayList<>();

    public ColorAdapter(ColorSelectionListener listener) {
        this.listener = listener;
        // One item per palette colour, in palette order.
        for (int color : ColorListAdapter.COLORS) {
            items.add(new ColorItem(color));
        }
    }

    public void refresh() {
        // Only rebinds the cells; no colour or flag changes.
        notifyDataSetChanged();
    }

    @Override
    void bind(TextView cell, int position) {
        cell.setBackgroundColor(items.get(position).color);
    }

    @Override
    void pick(int position) {
        for (ColorItem item : items) {
            // Compares by identity, so only the tapped item is marked even if two items hold the
            // same colour.
            item.selected = item == items.get(position);
        }
        listener.applyColorItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
