/*
 * Shows a list of asset image paths as tappable cells. Each bind decodes the image from the app's
 * assets through loadAsset, shows it, and hands that same bitmap to the listener when the cell is
 * tapped. No bitmap is cached, so scrolling back to a cell decodes its asset again.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import utils.DimensionUtils;

/** One page of the sticker pager: the images of asset paths in a grid; a tap hands the image on. */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    public interface OnStickerClick {
        void onStickerClick(Bitmap bitmap);
    }

    public final Context context;
    public final ArrayList<String> assetPaths;
    public final OnStickerClick listener;

    public StickerAdapter(Context context, ArrayList<String> assetPaths, OnStickerClick listener) {
        this.context = context;
        this.assetPaths = assetPaths;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is built in code rather than inflated: it fills the parent's width, is 56dp
        // tall, and scales the image to fit inside it.
        ImageView imageView = new ImageView(context);
        int size = DimensionUtils.dpToPx(context, 56);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The decoded bitmap is captured by the click listener, so a tap hands on exactly the
        // bitmap this cell shows.
        final Bitmap bitmap = loadAsset(context, assetPaths.get(position));
        ((ImageView) holder.itemView).setImageBitmap(bitmap);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStickerClick(bitmap);
            }
        });
    }

    @Override
    public int getItemCount() {
        return assetPaths.size();
    }

    /**
     * Opens the asset, decodes it, and closes the stream through try-with-resources. A missing or
     * unreadable path becomes an IllegalStateException whose message is the path. BitmapFactory
     * returns null for data it cannot decode, and that null is passed on.
     */
    public static Bitmap loadAsset(Context context, String path) {
        try (InputStream stream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
