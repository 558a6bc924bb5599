/*
 * Holds the image list (any model Glide can load), an optional parallel list of names and a click
 * callback. Each holder is inflated once with its name visibility and click listener fixed, and
 * binding only loads the thumbnail and the name for the position.
 */
package app.photoeditor.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A list of pictures (files or drawables: the picker's folders and photos, the frames, the saved
 * creations): a Glide thumbnail each, a name under it when names are given, and a tap reports the
 * item's position.
 */
public final class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.Holder> {
    public interface OnItemClick {
        void onItemClick(int position);
    }

    /**
     * The item count comes from images; names, when given, needs at least as many entries or
     * binding throws.
     */
    public final List<?> images;
    public final List<String> names;
    public final OnItemClick listener;

    public PhotoListAdapter(List<?> images, List<String> names, OnItemClick listener) {
        this.images = images;
        this.names = names;
        this.listener = listener;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView name;

        public Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.photo_thumb);
            name = view.findViewById(R.id.photo_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false));
        // Fixed at creation because names is final; a null list hides every name view.
        holder.name.setVisibility(names == null ? View.GONE : View.VISIBLE);
        // The position is read at tap time rather than captured at bind, so a recycled holder
        // reports its current item; it can be RecyclerView.NO_POSITION (-1) while an update is in
        // progress.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Glide.with(view) ties the load to the view's host and replaces any earlier load on a
        // recycled holder; centerCrop fills the view and cuts off what overflows.
        Glide.with(holder.thumbnail).load(images.get(position)).centerCrop().into(holder.thumbnail);
        if (names != null) {
            holder.name.setText(names.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
