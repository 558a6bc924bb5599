/*
 * Shows styleNames as padded text rows and reports the tapped row's position to the listener's
 * applyWallStyle. The list starts empty and is filled from outside.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.photoeditor.listeners.BitmapUtils;
import listeners.OnStyleSelectedListener;

/** A row of style names; tapping one hands its position to the listener. */
public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.ViewHolder> {
    /**
     * Starts empty; a caller fills it and must notify the adapter for rows to appear.
     */
    public final ArrayList<String> styleNames = new ArrayList<>();
    public OnStyleSelectedListener listener;
    private final Context context;

    public StyleAdapter(Context context) {
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(TextView view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 16dp of padding is added on every side of each row.
        int padding = BitmapUtils.dpToPx(context, 16);
        view.setPadding(padding, padding, padding, padding);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(styleNames.get(position));
        // The position is read at tap time; listener must be set before any tap.
        holder.itemView.setOnClickListener(v -> listener.applyWallStyle(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return styleNames.size();
    }
}
