/*
 * Turns the fixed list of adjustments into list rows and into one combined filter string. The
 * constructor seeds adjustItems in a fixed order, and that order sets both the row order and the
 * order of the steps in getFilterConfig. selectedIndex is shared state: binding reads it to
 * highlight a row, a tap writes it, and getCurrentAdjustModel reads it to pick the model handed to
 * the listener. Intensities can be changed from outside through the public models, and
 * getFilterConfig turns each one back into an engine value.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

import callbacks.ImageEditCallback;

/**
 * The adjust panel's list. Each item is one of the GPU engine's adjustments with its range;
 * intensity is the position in that range as a fraction (0..1), starting at the neutral value. A
 * tap selects the item and puts its intensity on the seek bar. getFilterConfig chains every
 * adjustment at its current value, so the adjustments add up.
 */
public class AdjustAdapter extends RecyclerView.Adapter<EditingToolsAdapter.ViewHolder> {
    /**
     * One adjustment: a fixed engine range plus a mutable fraction of it. The engine value is
     * never stored; getValue derives it from intensity each time.
     */
    public static class AdjustModel {
        public final String name;
        public final String code;
        public final float minValue;
        public final float maxValue;
        /**
         * 0 maps to minValue and 1 to maxValue. Nothing in this class clamps it to that range.
         */
        public float intensity;

        public AdjustModel(String name, String code, float minValue, float originValue, float maxValue) {
            this.name = name;
            this.code = code;
            this.minValue = minValue;
            this.maxValue = maxValue;
            // Maps the neutral value to a fraction of the range. For Brightness (-1, 0, 1) this is
            // (0 + 1) / 2 = 0.5; for Sharpen (0, 0, 10) it is 0. maxValue must differ from
            // minValue, or the division yields NaN or infinity.
            this.intensity = (originValue - minValue) / (maxValue - minValue);
        }

        public float getValue() {
            // The inverse of the constructor's mapping. For Hue at intensity 0.5 it gives -180 +
            // 360 * 0.5 = 0, the neutral value again.
            return minValue + (maxValue - minValue) * intensity;
        }
    }

    /**
     * The list order is both the row order and the order in which getFilterConfig chains the
     * adjustments.
     */
    public final List<AdjustModel> adjustItems = new ArrayList<>();
    public final ImageEditCallback listener;
    private final Context context;
    /**
     * Starts at 0, so Brightness is the first selected row.
     */
    public int selectedIndex;

    public AdjustAdapter(Context context, ImageEditCallback listener) {
        this.context = context;
        this.listener = listener;
        adjustItems.add(new AdjustModel("Brightness", "brightness", -1f, 0f, 1f));
        adjustItems.add(new AdjustModel("Contrast", "contrast", 0.1f, 1f, 3f));
        adjustItems.add(new AdjustModel("Saturation", "saturation", 0f, 1f, 3f));
        adjustItems.add(new AdjustModel("Exposure", "exposure", -2f, 0f, 2f));
        adjustItems.add(new AdjustModel("Sharpen", "sharpen", 0f, 0f, 10f));
        adjustItems.add(new AdjustModel("Hue", "hue", -180f, 0f, 180f));
    }

    public AdjustModel getCurrentAdjustModel() {
        // Reads selectedIndex, so a tap must set the index before anything calls this.
        return adjustItems.get(selectedIndex);
    }

    public String getFilterConfig() {
        StringBuilder config = new StringBuilder();
        // Every item is written, including untouched ones that sit at their neutral value, so the
        // string always holds six steps.
        for (AdjustModel item : adjustItems) {
            config.append("@adjust ").append(item.code).append(' ').append(item.getValue()).append(' ');
        }
        // trim drops the trailing space from the last step. A fresh adapter gives a string that
        // begins "@adjust brightness 0.0 @adjust contrast ...".
        return config.toString().trim();
    }

    @NonNull
    @Override
    public EditingToolsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EditingToolsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EditingToolsAdapter.ViewHolder holder, int position) {
        holder.name.setText(adjustItems.get(position).name);
        holder.itemView.setBackgroundResource(position == selectedIndex
                ? R.drawable.background_selected_color : R.drawable.background_unslelected);
        holder.itemView.setOnClickListener(v -> {
            // The index is set before the listener is called because getCurrentAdjustModel reads
            // it. notifyDataSetChanged then rebinds every row, so the old highlight is cleared.
            selectedIndex = holder.getAdapterPosition();
            listener.setAdjustProgress(getCurrentAdjustModel());
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return adjustItems.size();
    }
}
