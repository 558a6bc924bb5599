/*
 * Shows one thumbnail and name per preset and, on tap, previews that preset's config on the
 * editor. The thumbnails list and the entries list are indexed by the same position, and
 * selectedIndex links binding to the tap so only the chosen cell is highlighted. The entry type is
 * a wildcard, so OverlayAdapter can reuse the class with overlay entries.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

import java.util.ArrayList;
import java.util.List;

import callbacks.ToolCallback;
import filters.FilterConfigs;

/**
 * The filter panel's list (and, as OverlayAdapter, the overlay panel's): thumbnail i shows entry i.
 * A tap selects the entry and previews its config on the editor (PhotoEditorActivity.applyFilter).
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    /**
     * Parallel to entries. The row count comes from this list, so entries must be at least as
     * long.
     */
    private final ArrayList<Bitmap> thumbnails;
    private final ToolCallback listener;
    private final Context context;
    private final List<? extends FilterConfigs.Entry> entries;
    /**
     * Starts at 0, so the first preset is highlighted before any tap, though nothing is applied
     * until a tap.
     */
    public int selectedIndex;

    public FilterAdapter(ArrayList<Bitmap> thumbnails, ToolCallback listener, Context context, List<? extends FilterConfigs.Entry> entries) {
        this.thumbnails = thumbnails;
        this.listener = listener;
        this.context = context;
        this.entries = entries;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.thumbnail.setImageBitmap(thumbnails.get(position));
        holder.name.setText(entries.get(position).name);
        holder.itemView.setBackgroundResource(position == selectedIndex
                ? R.drawable.background_selected_color : R.drawable.background_unslelected);
        holder.itemView.setOnClickListener(v -> {
            selectedIndex = holder.getAdapterPosition();
            ((PhotoEditorActivity) listener).applyFilter(entries.get(selectedIndex).config);
            // Rebinds every cell so only the new selection keeps the selected background.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageViewFilter);
            name = itemView.findViewById(R.id.textViewFilter);
        }
    }
}
