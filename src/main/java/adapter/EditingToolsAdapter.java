/*
 * Maps each position of the editor's tool strip to a label and a tool id, and passes the id to a
 * listener on tap. Labels and ids live in two parallel arrays, so a tool is added or moved by
 * editing both at the same index. The ViewHolder declared here is also used by AdjustAdapter, so
 * both lists share the item_tool layout.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.R;

/**
 * The editor's tool bar. A tool is a home-screen tool id (1..30, see PhotoState.pendingAction) or
 * one of the editor-only tools below; a tap hands it to the listener. The tools that the home
 * screen keeps locked behind a rewarded ad (4, 8, 10, 13, 16) are not offered here.
 */
public class EditingToolsAdapter extends RecyclerView.Adapter<EditingToolsAdapter.ViewHolder> {
    /**
     * The editor-only ids start at 31, just above the home-screen range 1..30, so the two sets
     * cannot collide.
     */
    public static final int CROP = 31;
    public static final int HSL = 32;
    public static final int RATIO = 33;
    public static final int STICKER = 34;
    public static final int TEXT = 35;

    public interface OnToolSelected {
        void onToolSelected(int tool);
    }

    /**
     * Parallel to TOOLS: both hold 24 entries and must stay the same length, since getItemCount
     * counts TOOLS but binding indexes NAMES.
     */
    private static final String[] NAMES = {"Crop", "Filter", "Adjust", "Overlay", "Paint", "Sticker", "Text",
            "HSL", "Ratio", "Mirror", "Frame", "Mosaic", "Body", "Blur", "Splash", "Neon", "Drip", "Square",
            "Wings", "Art", "Motion", "Sketch", "Sketch BG", "Splash Square"};
    /**
     * For example, position 9 is labelled "Mirror" and sends id 1, and position 0 sends CROP (31).
     */
    private static final int[] TOOLS = {CROP, 21, 20, 22, 23, STICKER, TEXT,
            HSL, RATIO, 1, 17, 24, 19, 2, 3, 6, 7, 9,
            11, 12, 14, 15, 29, 30};

    private final OnToolSelected listener;

    public EditingToolsAdapter(OnToolSelected listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(NAMES[position]);
        // The position is read when the tap happens, not when the row is bound, so a row still
        // sends the right id after the list shifts.
        holder.itemView.setOnClickListener(v -> listener.onToolSelected(TOOLS[holder.getAdapterPosition()]));
    }

    @Override
    public int getItemCount() {
        return TOOLS.length;
    }

    /**
     * Holds only the label; AdjustAdapter reuses this holder for its rows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textViewTool);
        }
    }
}
