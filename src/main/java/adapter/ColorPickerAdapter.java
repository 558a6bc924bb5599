/*
 * Shows a fixed palette of brush colours as a selectable list. A tap stores the chosen index,
 * passes that colour straight to the editor's brush view, and rebinds the rows so only the chosen
 * swatch keeps the selected background.
 */
package adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

/** The brush colours; a tap selects the colour and gives it to the brush. */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {
    /**
     * Position i shows and applies COLORS[i]; getItemCount uses its length of 12.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, 0xFFE91E63, Color.GRAY, 0xFF795548};

    private final PhotoEditorActivity activity;
    /**
     * Starts at 0, so the first swatch is highlighted, but no colour reaches the brush until a
     * swatch is tapped.
     */
    public int selectedIndex;

    public ColorPickerAdapter(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.color.setBackgroundColor(COLORS[position]);
        holder.itemView.setBackgroundResource(position == selectedIndex
                ? R.drawable.background_selected_color : R.drawable.background_unslelected);
        holder.itemView.setOnClickListener(v -> {
            selectedIndex = holder.getAdapterPosition();
            // activity.paintView.brushDrawingView is read at tap time, so the activity must have
            // it set up by then.
            activity.paintView.brushDrawingView.setBrushColor(COLORS[selectedIndex]);
            // Rebinds every row so the previously selected swatch returns to the unselected
            // background.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final View color;

        ViewHolder(View itemView) {
            super(itemView);
            // The colour is drawn on this child view and the selection frame on itemView's
            // background, so the highlight does not hide the colour.
            color = itemView.findViewById(R.id.viewColor);
        }
    }
}
