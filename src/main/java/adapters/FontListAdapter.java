/*
 * Shows each font name as an "Aa" sample in that font and hands the chosen name to the listener.
 * selectedPosition links binding to the tap so only the chosen cell has the selected background.
 * The static itemView builder is shared with ShadowListAdapter, so both lists use the same cell
 * shape.
 */
package adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.R;

import java.util.List;

import utils.DimensionUtils;

/** The text editor's fonts, each shown as "Aa" in its typeface; the chosen one is highlighted. */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.Holder> {
    public interface OnFontSelectedListener {
        void onFontSelected(String fontName);
    }

    public final Context context;
    public final List<String> fonts;
    /**
     * Must be assigned before the first tap, since the click handler calls it without a null
     * check.
     */
    public OnFontSelectedListener listener;
    /**
     * Starts at 0, so the first font is highlighted until another is chosen.
     */
    public int selectedPosition;

    public FontListAdapter(Context context, List<String> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(itemView(context));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        TextView textView = (TextView) holder.itemView;
        // The font is looked up by its name through DimensionUtils and applied to the sample text.
        DimensionUtils.applyFont(context, textView, fonts.get(position));
        textView.setBackgroundResource(position == selectedPosition ? R.drawable.background_selected_color : R.drawable.background_unslelected);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is updated before the listener runs, so the list shows the new
                // choice whatever the listener does.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onFontSelected(fonts.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    /** An "Aa" sample cell, also used by ShadowListAdapter. */
    static TextView itemView(Context context) {
        TextView textView = new TextView(context);
        textView.setText("Aa");
        textView.setTextSize(22);
        textView.setTextColor(0xFF212121);
        textView.setGravity(Gravity.CENTER);
        // Every sample row is full width and 48dp tall.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context, 48)));
        return textView;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
