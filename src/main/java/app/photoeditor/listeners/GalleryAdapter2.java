/*
 * Shows a grid of gallery thumbnails and gates each tap behind lock and ad rules. Each row loads
 * its item's thumbnailRes with Glide and shows a lock icon on every fifth position that is not yet
 * in PhotoState.unlockedPositions. A tap, handled by the adapter itself, uses the clicked view's
 * id as the item position. A locked position opens a reward-ad dialog. An unlocked one bumps the
 * shared PhotoState.adCounter and either launches the photo editor at once or first shows an
 * ads-loading dialog driven by an AdCountDownTimer stored on the fragment.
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
import com.bumptech.glide.Glide;
import ui.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public final class GalleryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Holds the list passed to the constructor, not a copy. Each element is cast to GalleryItem
     * when bound, so any other element type fails at bind time.
     */
    public final List<Object> items;
    /**
     * Stays null until set from outside, and taps do nothing while it is null. onClick casts it to
     * GalleryItemClickHandler, so only that type works here.
     */
    public ItemClickListener listener = null;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView lockIcon;
        public final ImageView thumbnail;

        public ViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.item_sticker);
            this.lockIcon = (ImageView) view.findViewById(R.id.rlock);
        }
    }

    /**
     * Declares no methods; it only types the listener field.
     */
    public interface ItemClickListener {
    }

    public GalleryAdapter2(FragmentActivity fragment, RecyclerView recyclerView, ArrayList arrayList) {
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#9ACCCD"));
        ColorDrawable colorDrawable2 = new ColorDrawable(Color.parseColor("#8FD8A0"));
        ColorDrawable colorDrawable3 = new ColorDrawable(Color.parseColor("#CBD890"));
        ColorDrawable colorDrawable4 = new ColorDrawable(Color.parseColor("#DACC8F"));
        ColorDrawable colorDrawable5 = new ColorDrawable(Color.parseColor("#D9A790"));
        ColorDrawable colorDrawable6 = new ColorDrawable(Color.parseColor("#D18FD9"));
        ColorDrawable colorDrawable7 = new ColorDrawable(Color.parseColor("#FF6772"));
        ColorDrawable colorDrawable8 = new ColorDrawable(Color.parseColor("#DDFB5C"));
        this.items = arrayList;
        // StaggeredMaxScrollListener is attached only when its required StaggeredGridLayoutManager is
        // present; RecyclerStateListener is attached always.
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            recyclerView.addOnScrollListener(new StaggeredMaxScrollListener(this, (StaggeredGridLayoutManager) recyclerView.getLayoutManager()));
        }
        recyclerView.addOnScrollListener(new RecyclerStateListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // Every item view shares this adapter as its click listener, so onClick must work out the
        // tapped item from the view itself.
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GalleryItem galleryItem = (GalleryItem) this.items.get(i);
        Glide.with(viewHolder.thumbnail.getContext()).load(galleryItem.thumbnailRes).listener(new GlideLoadListener(viewHolder, galleryItem)).into(viewHolder.thumbnail);
        ImageView lockIcon = viewHolder.lockIcon;

        // Every fifth item is locked until it has been unlocked
        boolean isLocked = i % 5 == 0 && !PhotoState.unlockedPositions.contains(Integer.valueOf(i));
        // Positions 0, 5, 10 and so on are locked. For example, position 10 shows the lock until
        // 10 is added to unlockedPositions, while position 7 never shows it.
        lockIcon.setVisibility(isLocked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            ((Integer) view.getTag()).intValue();
            int id = view.getId();
            GalleryItemClickHandler galleryItemClickHandler = (GalleryItemClickHandler) this.listener;
            Dialog dialog;
            // A position is free when it is not a multiple of 5 or has been unlocked. For example,
            // id 5 with no unlock goes to the reward-ad branch.
            if (id % 5 != 0 || PhotoState.unlockedPositions.contains(id)) {
                // adCounter is static, so it counts taps across every screen that uses PhotoState.
                int count = PhotoState.adCounter + 1;
                PhotoState.adCounter = count;
                // The ads dialog appears on the 2nd tap and on every 4th tap (4, 8, 12…), while
                // taps 1, 3, 5, 6 and 7 go straight to the editor.
                if (count != 2 && count % 4 != 0) {
                    WallpaperGalleryFragment.launchPhotoEditor(galleryItemClickHandler.fragment, id);
                } else {
                    dialog = new Dialog(galleryItemClickHandler.fragment.requireContext());
                    // Feature 1 is Window.FEATURE_NO_TITLE.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.adsloading);
                    WindowUtils.setWindowColorAndCancelable(0, dialog.getWindow(), dialog, false);
                    // Any timer left from an earlier tap is cancelled before a new one is stored,
                    // so only one countdown drives the fragment at a time.
                    CountDownTimer countDownTimer = galleryItemClickHandler.fragment.countDownTimer;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    (galleryItemClickHandler.fragment.countDownTimer = new AdCountDownTimer(galleryItemClickHandler, dialog, id)).start();
                    dialog.show();
                }
            } else {
                dialog = new Dialog(galleryItemClickHandler.fragment.requireContext());
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.rewardads);
                // The dialog shows the unlock prompt. Its yes button starts the reward ad for this
                // position, and its close button dismisses the dialog through
                // AdsUnavailableCancelListener.
                View yesButton = (RelativeLayout) DialogHelper.setTextAndFindView(
                        (TextView) WindowUtils.setWindowColorAndFindView(0, dialog.getWindow(), dialog, R.id.textView),
                        "Watch Video Ad to unlock background.", 17, dialog, R.id.yes);
                View closeButton = (ImageView) dialog.findViewById(R.id.close);
                yesButton.setOnClickListener(new RewardAdClickListener(galleryItemClickHandler, dialog, id));
                closeButton.setOnClickListener(new AdsUnavailableCancelListener(dialog));
                dialog.show();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // There is a single view type, so every row uses the gallery layout.
        return 0;
    }
}
