/*
 * Shows a fixed palette as full-width swatch rows and routes taps through the overridable select
 * hook. BackgroundColorAdapter overrides select, and ColorAdapter reads COLORS, so both share this
 * palette.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import utils.DimensionUtils;

/** A grid of colour swatches for the text colour; a tap hands the colour on. */
public class ColorListAdapter extends RecyclerView.Adapter<FontListAdapter.Holder> {
    /**
     * Shared palette: ColorAdapter and BackgroundColorAdapter show the same 15 colours in this
     * order.
     */
    public static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63,
            0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFF8BC34A, 0xFFFFEB3B,
            0xFFFF9800, 0xFF795548, 0xFF607D8B};

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public final OnColorSelectedListener listener;

    public ColorListAdapter(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** Hands the tapped colour to the listener. */
    void select(int color) {
        listener.onColorSelected(color);
    }

    @Override
    public FontListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(parent.getContext());
        // Each swatch is a bare View, full width and 40dp tall, wrapped in FontListAdapter's
        // holder.
        swatch.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(parent.getContext(), 40)));
        return new FontListAdapter.Holder(swatch);
    }

    @Override
    public void onBindViewHolder(FontListAdapter.Holder holder, final int position) {
        holder.itemView.setBackgroundColor(COLORS[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which is fixed because the palette
                // never changes.
                select(COLORS[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }
}
