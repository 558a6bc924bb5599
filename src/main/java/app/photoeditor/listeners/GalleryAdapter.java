/*
 * Binds a list of GalleryItem thumbnails into a RecyclerView, loading each image with Glide and
 * showing a lock icon on items that are still locked. Every item view shares this adapter as its
 * click listener. A click either opens an unlock dialog with a watch-ad button, opens an
 * ads-loading dialog driven by an AdCountDownTimer, or opens the wallpaper straight away. Lock
 * status and click counting live in PhotoState statics, so they persist across adapter instances.
 * The click listener must be a WallpaperClickHandler whose fragment holds the countdown timer.
 */
package app.photoeditor.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.PeldaTro.Airplane.photoeditor.AdsUnavailableCancelListener;
import com.PeldaTro.Airplane.photoeditor.R;
import ui.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Null until set from outside, and while it is null, clicks do nothing. onClick casts it to
     * WallpaperClickHandler, so any other implementation throws ClassCastException.
     */
    public OnItemClickListener clickListener = null;
    /**
     * Holds the list passed to the constructor, not a copy of it. Every element must be a
     * GalleryItem because onBindViewHolder casts it.
     */
    public final List<Object> items;

    public interface OnItemClickListener {
    }

    /**
     * Looks up the thumbnail and lock icon once per inflated item view, so binding does not search
     * the view tree again.
     */
    public static final class GalleryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ImageView lockIcon;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.item_sticker);
            this.lockIcon = (ImageView) itemView.findViewById(R.id.rlock);
        }
    }

    /**
     * Only a StaggeredGridLayoutManager gets the StaggeredMaxScrollListener, while the
     * AdapterScrollStateListener is added whatever the layout manager is.
     */
    public GalleryAdapter(FragmentActivity activity, RecyclerView recyclerView, ArrayList data) {
        new ColorDrawable(Color.parseColor("#9ACCCD"));
        new ColorDrawable(Color.parseColor("#8FD8A0"));
        new ColorDrawable(Color.parseColor("#CBD890"));
        new ColorDrawable(Color.parseColor("#DACC8F"));
        new ColorDrawable(Color.parseColor("#D9A790"));
        new ColorDrawable(Color.parseColor("#D18FD9"));
        new ColorDrawable(Color.parseColor("#FF6772"));
        new ColorDrawable(Color.parseColor("#DDFB5C"));
        items = data;
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            recyclerView.addOnScrollListener(new StaggeredMaxScrollListener(this, (StaggeredGridLayoutManager) recyclerView.getLayoutManager()));
        }
        recyclerView.addOnScrollListener(new AdapterScrollStateListener(this));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder viewHolder = (GalleryViewHolder) holder;
        // The position indexes items directly, and the item's thumbnailRes is what Glide loads.
        // Example for the lock icon: of positions 0 to 6, only 0 and 5 can show it, and each stays
        // hidden once its position is in PhotoState.unlockedIds.
        GalleryItem item = (GalleryItem) items.get(position);
        ImageView imageView = viewHolder.thumbnail;
        com.bumptech.glide.Glide.with(imageView.getContext()).load(item.thumbnailRes).listener(new GlideLoadListener(viewHolder, item)).into(imageView);
        // Every fifth item is locked until unlocked with a rewarded ad
        viewHolder.lockIcon.setVisibility((position % 5 != 0 || PhotoState.unlockedIds.contains(position)) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Inflated without attaching, because RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.gallery, recyclerView, false);
        GalleryViewHolder holder = new GalleryViewHolder(itemView);
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        OnItemClickListener listener = clickListener;
        if (listener != null) {
            ((Integer) view.getTag()).intValue();
            // The decision uses the clicked view's id, not its adapter position. An id that is a
            // multiple of five and not in PhotoState.unlockedIds goes to the unlock dialog, and
            // every other id goes through the click counter.
            int viewId = view.getId();
            WallpaperClickHandler handler = (WallpaperClickHandler) listener;
            Dialog dialog;
            if (viewId % 5 == 0 && !PhotoState.unlockedIds.contains(viewId)) {
                dialog = new Dialog(handler.fragment.requireActivity());
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.rewardads);
                // Builds the unlock dialog. The text view gets the unlock message, the yes layout
                // becomes the watch-ad button that receives the dialog and the id, and the close
                // icon gets a cancel listener.
                RelativeLayout watchAdLayout = (RelativeLayout) DialogHelper.setTextAndFindView((TextView) WindowUtils.setWindowColorAndFindView(0, dialog.getWindow(), dialog, R.id.textView), "Watch Video Ad to unlock background.", 17, dialog, R.id.yes);
                ImageView closeIcon = (ImageView) dialog.findViewById(R.id.close);
                watchAdLayout.setOnClickListener(new WatchAdClickListener(handler, dialog, viewId));
                closeIcon.setOnClickListener(new AdsUnavailableCancelListener(dialog));
            } else {
                // Example: clicks 2, 4, 8 and 12 show the ad dialog, while 1, 3, 5, 6 and 7 open
                // the wallpaper at once. The count lives in PhotoState, so it carries across
                // adapters.
                int clickCount = PhotoState.adCounter + 1;
                PhotoState.adCounter = clickCount;
                // Show an interstitial on the second click and on every fourth one
                if (clickCount != 2 && clickCount % 4 != 0) {
                    // Returns early, so no dialog is shown for this click.
                    WallpaperFragment.openWallpaper(handler.fragment, viewId);
                    return;
                }
                dialog = new Dialog(handler.fragment.requireActivity());
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.adsloading);
                WindowUtils.setWindowColorAndCancelable(0, dialog.getWindow(), dialog, false);
                // Any timer still running from an earlier click is cancelled first, so only the
                // newest AdCountDownTimer is kept in the fragment field.
                CountDownTimer countDownTicker = handler.fragment.countDownTimer;
                if (countDownTicker != null) {
                    countDownTicker.cancel();
                }
                handler.fragment.countDownTimer = new AdCountDownTimer(handler, dialog, viewId).start();
            }
            // Both dialog branches reach this line: the unlock dialog and the ads-loading dialog
            // are shown here.
            dialog.show();
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * All items share view type 0, so every holder this adapter creates is a GalleryViewHolder.
     */
    @Override
    public final int getItemViewType(int position) {
        return 0;
    }
}
