/*
 * Request listener whose work happens in the constructor: it stamps the holder's item view with
 * the item's position as both tag and view id. Both callbacks return false, so Glide itself still
 * sets the loaded image or the error drawable.
 */
package app.photoeditor.listeners;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener of a background cell. It tags the cell with its item's position, which the
 * adapters' click handlers read (tag and view id); Glide goes on as usual.
 */
public final class GlideLoadListener implements RequestListener<Drawable> {
    public GlideLoadListener(RecyclerView.ViewHolder holder, GalleryItem item) {
        // Set when the request is built, before the image arrives, so a tap on a cell that is
        // still loading already reports its position.
        holder.itemView.setTag(item.position);
        holder.itemView.setId(item.position);
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
