/*
 * Gives its subclasses the square cells, the opaque-or-faded selection look and the tap handling;
 * a subclass supplies only bind, pick and the item count. A tap updates selectedPosition,
 * schedules a rebind of every cell, then calls pick with the new position.
 */
package adapters;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import utils.DimensionUtils;

/**
 * Base of the editor dialogs' horizontal option lists: one square cell per item (a TextView that
 * shows a word, a colour or an icon), the chosen one drawn opaque and the others faded.
 */
public abstract class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.Holder> {
    /**
     * Starts at 0 unless a subclass sets it, as AspectRatioAdapter does from its constructor.
     */
    public int selectedPosition;

    public static final class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    /** Shows item `position` in the cell. */
    abstract void bind(TextView cell, int position);

    /** The user chose item `position`. */
    abstract void pick(int position);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        int size = DimensionUtils.dpToPx(parent.getContext(), 56);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // The margin is a fourteenth of the 56dp side, 4dp on each side: 56 / 14 = 4 px at density
        // 1, or 168 / 14 = 12 px at density 3.
        params.setMargins(size / 14, size / 14, size / 14, size / 14);
        cell.setLayoutParams(params);
        cell.setGravity(Gravity.CENTER);
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        bind((TextView) holder.itemView, position);
        // Every cell is fully redrawn on bind, so the old selection fades once
        // notifyDataSetChanged runs.
        holder.itemView.setAlpha(position == selectedPosition ? 1f : 0.6f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time so it stays correct after items move; pick runs
                // after the rebind is scheduled.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                pick(selectedPosition);
            }
        });
    }
}
