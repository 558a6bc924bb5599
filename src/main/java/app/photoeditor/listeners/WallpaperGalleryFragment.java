/*
 * Shows twenty wallpaper drawables in a two-span staggered grid and hands the chosen one to the
 * next screen. onCreateView inflates the layout. onViewCreated then fills items, builds a
 * GalleryAdapter2 with a GalleryItemClickHandler, and starts loading a rewarded ad and an
 * interstitial ad into fields that stay null until a load succeeds. launchPhotoEditor decodes the
 * drawable at the given position into utils.Const.background_view and starts either Getphoto or
 * GalleryActivity, depending on PhotoState.fromShare. The static recyclerView and wallpaperAdapter
 * point at whatever the most recent onViewCreated built.
 */
package app.photoeditor.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.PeldaTro.Airplane.photoeditor.GalleryActivity;
import com.PeldaTro.Airplane.photoeditor.Getphoto;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;

public class WallpaperGalleryFragment extends Fragment {
    public static RecyclerView recyclerView;
    public static GalleryAdapter2 wallpaperAdapter;
    public CountDownTimer countDownTimer;
    /**
     * Null until onAdLoaded delivers an ad, and reset to null when a load fails.
     */
    public RewardedAd rewardedAd;
    /**
     * Has the same lifecycle as rewardedAd, driven by loadInterstitialAd.
     */
    public InterstitialAd interstitialAd;
    /**
     * Holds one GalleryItem per wallpaper and is refilled each time onViewCreated runs.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Source drawables for the grid items, where index i becomes the GalleryItem id.
     */
    public final int[] wallpapers = {com.PeldaTro.Airplane.photoeditor.R.drawable.walls101, com.PeldaTro.Airplane.photoeditor.R.drawable.walls102, com.PeldaTro.Airplane.photoeditor.R.drawable.walls103, com.PeldaTro.Airplane.photoeditor.R.drawable.walls104, com.PeldaTro.Airplane.photoeditor.R.drawable.walls105, com.PeldaTro.Airplane.photoeditor.R.drawable.walls106, com.PeldaTro.Airplane.photoeditor.R.drawable.walls107, com.PeldaTro.Airplane.photoeditor.R.drawable.walls108, com.PeldaTro.Airplane.photoeditor.R.drawable.walls109, com.PeldaTro.Airplane.photoeditor.R.drawable.walls110, com.PeldaTro.Airplane.photoeditor.R.drawable.walls111, com.PeldaTro.Airplane.photoeditor.R.drawable.walls112, com.PeldaTro.Airplane.photoeditor.R.drawable.walls113, com.PeldaTro.Airplane.photoeditor.R.drawable.walls114, com.PeldaTro.Airplane.photoeditor.R.drawable.walls115, com.PeldaTro.Airplane.photoeditor.R.drawable.walls116, com.PeldaTro.Airplane.photoeditor.R.drawable.walls117, com.PeldaTro.Airplane.photoeditor.R.drawable.walls118, com.PeldaTro.Airplane.photoeditor.R.drawable.walls119, com.PeldaTro.Airplane.photoeditor.R.drawable.walls120};
    /**
     * Holds the same twenty drawables in the same order as wallpapers, so position i decodes the
     * image shown at grid index i. The two arrays must keep the same length and order.
     */
    public final int[] wallpaperThumbs = {com.PeldaTro.Airplane.photoeditor.R.drawable.walls101, com.PeldaTro.Airplane.photoeditor.R.drawable.walls102, com.PeldaTro.Airplane.photoeditor.R.drawable.walls103, com.PeldaTro.Airplane.photoeditor.R.drawable.walls104, com.PeldaTro.Airplane.photoeditor.R.drawable.walls105, com.PeldaTro.Airplane.photoeditor.R.drawable.walls106, com.PeldaTro.Airplane.photoeditor.R.drawable.walls107, com.PeldaTro.Airplane.photoeditor.R.drawable.walls108, com.PeldaTro.Airplane.photoeditor.R.drawable.walls109, com.PeldaTro.Airplane.photoeditor.R.drawable.walls110, com.PeldaTro.Airplane.photoeditor.R.drawable.walls111, com.PeldaTro.Airplane.photoeditor.R.drawable.walls112, com.PeldaTro.Airplane.photoeditor.R.drawable.walls113, com.PeldaTro.Airplane.photoeditor.R.drawable.walls114, com.PeldaTro.Airplane.photoeditor.R.drawable.walls115, com.PeldaTro.Airplane.photoeditor.R.drawable.walls116, com.PeldaTro.Airplane.photoeditor.R.drawable.walls117, com.PeldaTro.Airplane.photoeditor.R.drawable.walls118, com.PeldaTro.Airplane.photoeditor.R.drawable.walls119, com.PeldaTro.Airplane.photoeditor.R.drawable.walls120};

    /**
     * position must be in 0..19, or the array read throws. The chosen image is left in
     * Const.background_view for the next activity.
     */
    public static void launchPhotoEditor(WallpaperGalleryFragment fragment, int position) {
        fragment.getClass();
        // Cleared first, so if decoding throws, the field is left null rather than holding the
        // previous wallpaper.
        utils.Const.background_view = null;
        utils.Const.background_view = BitmapFactory.decodeResource(fragment.getResources(), fragment.wallpaperThumbs[position]);
        Matrix matrix = new Matrix();
        Bitmap bitmap = utils.Const.background_view;
        // An identity Matrix over the full width and height keeps the same size and content, with
        // filtering turned on.
        utils.Const.background_view = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), utils.Const.background_view.getHeight(), matrix, true);
        // Set before the intent is built, so the value is in place whichever activity is started.
        PhotoState.pendingAction = 26;
        Intent intent;
        // When fromShare is set, Getphoto starts with extra flags added; otherwise GalleryActivity
        // starts with no extra flags.
        if (PhotoState.fromShare) {
            intent = new Intent(fragment.requireActivity(), Getphoto.class);
            intent.addFlags(335544320);
            intent.addFlags(32768);
        } else {
            intent = new Intent(fragment.requireContext(), GalleryActivity.class);
        }
        fragment.startActivity(intent);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(com.PeldaTro.Airplane.photoeditor.R.id.onrecycler_view3);
        // Two spans, and the same layoutManager is later handed to GridScrollListener.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 0);
        recyclerView.setLayoutManager(layoutManager);
        // A cache size of 0 keeps no off-screen item views, so items that scroll back into view
        // are bound again.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setVisibility(View.VISIBLE);
        // Both loads start on every view creation, and each result replaces its field when its
        // callback runs.
        loadRewardedAd();
        loadInterstitialAd();
        ArrayList arrayList = this.items;
        // A repeated onViewCreated call would otherwise append a second set of all twenty items.
        if (arrayList.size() >= this.wallpapers.length) {
            arrayList.clear();
        }
        // Example: wallpaper index 3 gives GalleryItem(3, walls104).
        for (int i = 0; i < this.wallpapers.length; i++) {
            int wallpaperRes = this.wallpapers[i];
            Log.d("contdada " + i, "k:asasas " + wallpaperRes);
            arrayList.add(new GalleryItem(i, wallpaperRes));
        }
        // The adapter gets the same list object, so later changes to items reach it.
        GalleryAdapter2 adapter = new GalleryAdapter2(requireActivity(), recyclerView, arrayList);
        wallpaperAdapter = adapter;
        recyclerView.setAdapter(adapter);
        wallpaperAdapter.listener = new GalleryItemClickHandler(this);
        // This scroll listener is added on top of any the adapter's constructor registers, and it
        // shares the grid's layout manager.
        recyclerView.addOnScrollListener(new GridScrollListener(wallpaperAdapter, layoutManager));
    }

    /**
     * Loads asynchronously through the Google Mobile Ads SDK, using the ad unit id from the
     * rewardin string. requireActivity throws IllegalStateException if the fragment is not
     * attached.
     */
    public final void loadRewardedAd() {
        FragmentActivity activity = requireActivity();
        String adUnitId = getString(com.PeldaTro.Airplane.photoeditor.R.string.rewardin);
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAdLoadCallback adListener = new RewardedAdLoadCallback() {
            @Override
            public final void onAdLoaded(RewardedAd obj) {
                RewardedAd rewardedAdObj = (RewardedAd) obj;
                WallpaperGalleryFragment.this.rewardedAd = rewardedAdObj;
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing the field on failure also drops any ad kept from an earlier load.
                WallpaperGalleryFragment.this.rewardedAd = null;
            }
        };
        RewardedAd.load(activity, adUnitId, adRequest, adListener);
    }

    /**
     * Follows the same pattern as loadRewardedAd, using the inter_id ad unit and storing the
     * result in interstitialAd.
     */
    public final void loadInterstitialAd() {
        FragmentActivity activity = requireActivity();
        String adUnitId = getString(com.PeldaTro.Airplane.photoeditor.R.string.inter_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAdLoadCallback adListener = new InterstitialAdLoadCallback() {
            @Override
            public final void onAdLoaded(InterstitialAd obj) {
                InterstitialAd loadedAd = (InterstitialAd) obj;
                WallpaperGalleryFragment.this.interstitialAd = loadedAd;
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                WallpaperGalleryFragment.this.interstitialAd = null;
            }
        };
        InterstitialAd.load(activity, adUnitId, adRequest, adListener);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view. onViewCreated then finds the grid inside it.
        return layoutInflater.inflate(com.PeldaTro.Airplane.photoeditor.R.layout.tab1, viewGroup, false);
    }
}
