/*
 * Adapter over a shared list of StickerItem. Each cell is a plain ImageView made in code, 80 dp
 * tall with padding of a tenth of that, and shows the item's drawable. The listener is read at tap
 * time, so it may be set after binding.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import helpers.StickerItem;

/** The sticker dialog's grid: one thumbnail per item; a tap goes to listener. */
public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    public final ArrayList<StickerItem> items;
    public StickerSelectListener listener;

    public StickerAdapter(ArrayList<StickerItem> items) {
        this.items = items;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(ImageView view) {
            super(view);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // Converts 80 dp to pixels; for example, density 2 gives 160 px of height and 16 px of
        // padding.
        int size = (int) (80 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        view.setPadding(size / 10, size / 10, size / 10, size / 10);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final StickerItem item = items.get(position);
        ((ImageView) holder.itemView).setImageResource(item.drawableRes);
        // Set again on every bind because holders are recycled; the listener captures the item at
        // this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
