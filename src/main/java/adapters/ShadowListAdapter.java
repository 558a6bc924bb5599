/*
 * Shows each text shadow drawn on FontListAdapter's "Aa" sample cell and reports the chosen
 * shadow's index. selectedPosition links binding and taps so that only one cell is highlighted.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.R;

import java.util.List;

import drawing.TextStyle;

/** The text shadows, each shown on an "Aa" sample; the chosen one is highlighted. */
public class ShadowListAdapter extends RecyclerView.Adapter<FontListAdapter.Holder> {
    public interface OnShadowSelectedListener {
        void onShadowSelected(int shadowIndex);
    }

    public final Context context;
    public final List<TextStyle.Shadow> shadows;
    public OnShadowSelectedListener listener;
    public int selectedPosition;

    public ShadowListAdapter(Context context, List<TextStyle.Shadow> shadows) {
        this.context = context;
        this.shadows = shadows;
    }

    @Override
    public FontListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses FontListAdapter's sample cell, so the fonts and shadows rows look the same.
        return new FontListAdapter.Holder(FontListAdapter.itemView(context));
    }

    @Override
    public void onBindViewHolder(FontListAdapter.Holder holder, final int position) {
        TextView textView = (TextView) holder.itemView;
        TextStyle.Shadow shadow = shadows.get(position);
        // The shadow's radius, offset and colour are applied as a text shadow layer on the sample.
        textView.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
        textView.setBackgroundResource(position == selectedPosition ? R.drawable.background_selected_color : R.drawable.background_unslelected);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight moves before the listener runs; the listener gets the index into
                // shadows, not the Shadow object.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onShadowSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shadows.size();
    }
}
