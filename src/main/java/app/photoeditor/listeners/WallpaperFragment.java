/*
 * Builds one GalleryItem per built-in wallpaper, shows them with a GalleryAdapter, and hands taps
 * to a WallpaperClickHandler. openWallpaper, given an index, decodes that wallpaper into
 * PhotoState.backgroudImage, sets PhotoState.pendingAction and starts Getphoto or GalleryActivity
 * depending on PhotoState.fromShare. A rewarded ad and an interstitial ad are requested each time
 * the view is created and kept in fields, which are set to null when a load fails. The adapter and
 * RecyclerView are static, so a newer fragment view replaces an older one's.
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
import com.PeldaTro.Airplane.photoeditor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;

/**
 * Fragment showing the built-in wallpapers as one scrolling row. A tap decodes the chosen drawable
 * into PhotoState.backgroudImage and then opens the next screen.
 */
public class WallpaperFragment extends Fragment {
    /**
     * Set by loadRewardedAd's callback when a load succeeds and cleared when one fails.
     */
    public RewardedAd rewardedAd;
    public InterstitialAd interstitialAd;

    /**
     * One GalleryItem per thumbnailIds entry. The list outlives the view, so onViewCreated refills it each
     * time the view is set up.
     */
    public final ArrayList wallpaperItems = new ArrayList();
    public CountDownTimer countDownTimer;

    /**
     * Static, so it outlives this fragment and is shared by any code that reads it; onViewCreated
     * replaces it on each call.
     */
    public static GalleryAdapter galleryAdapter;
    public static RecyclerView wallpaperRecycler;

    public WallpaperFragment() {
    }

    /**
     * GalleryItem i takes thumbnailIds[i] and openWallpaper(i) decodes wallpaperIds[i], so both
     * arrays must keep the same order and length for an index to mean the same wallpaper.
     */
    public final int[] thumbnailIds = {
            R.drawable.walls61, R.drawable.walls62, R.drawable.walls63, R.drawable.walls64, R.drawable.walls65,
            R.drawable.walls66, R.drawable.walls67, R.drawable.walls68, R.drawable.walls69, R.drawable.walls70,
            R.drawable.walls71, R.drawable.walls72, R.drawable.walls73, R.drawable.walls74, R.drawable.walls75,
            R.drawable.walls76, R.drawable.walls77, R.drawable.walls78, R.drawable.walls79, R.drawable.walls80,
    };

    /**
     * Full-size drawables for openWallpaper; an index outside 0 to 19 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int[] wallpaperIds = {
            R.drawable.walls61, R.drawable.walls62, R.drawable.walls63, R.drawable.walls64, R.drawable.walls65,
            R.drawable.walls66, R.drawable.walls67, R.drawable.walls68, R.drawable.walls69, R.drawable.walls70,
            R.drawable.walls71, R.drawable.walls72, R.drawable.walls73, R.drawable.walls74, R.drawable.walls75,
            R.drawable.walls76, R.drawable.walls77, R.drawable.walls78, R.drawable.walls79, R.drawable.walls80,
    };

    public static void openWallpaper(WallpaperFragment wallpaperFragment, int i) {
        PhotoState.backgroudImage = null;
        // Decodes at the resource's full size; the null assignment just before drops the old
        // bitmap reference before decoding starts.
        PhotoState.backgroudImage = BitmapFactory.decodeResource(wallpaperFragment.getResources(), wallpaperFragment.wallpaperIds[i]);
        Matrix matrix = new Matrix();
        Bitmap bitmap = PhotoState.backgroudImage;
        // createBitmap over the whole bitmap with an identity Matrix keeps its width, height and
        // orientation, with filtering on.
        PhotoState.backgroudImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), PhotoState.backgroudImage.getHeight(), matrix, true);
        PhotoState.pendingAction = 25;

        // When fromShare is set, Getphoto is started with extra intent flags; otherwise
        // GalleryActivity is started with none.
        if (PhotoState.fromShare) {
            Intent intent = new Intent(wallpaperFragment.requireActivity(), Getphoto.class);
            intent.addFlags(335544320);
            intent.addFlags(32768);
            wallpaperFragment.startActivity(intent);
            return;
        }
        wallpaperFragment.startActivity(new Intent(wallpaperFragment.requireContext(), GalleryActivity.class));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.onrecycler_view3);
        wallpaperRecycler = recyclerView;
        // One span; setItemViewCacheSize(0) keeps no off-screen item views in the view cache.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, 0);

        recyclerView.setLayoutManager(gridLayoutManager);
        wallpaperRecycler.setItemViewCacheSize(0);
        wallpaperRecycler.setVisibility(View.VISIBLE);

        // Ads are requested on every view creation, and a result sets its field whenever it
        // arrives, even after the view is gone.
        loadRewardedAd();
        loadInterstitialAd();

        // Clearing when the list already holds at least one full set stops a repeated onViewCreated from
        // doubling the items.
        if (wallpaperItems.size() >= thumbnailIds.length) {
            wallpaperItems.clear();
        }

        // Each item pairs its index with its thumbnail id; for example, index 0 gets walls61.
        for (int i = 0; i < thumbnailIds.length; i++) {

            int e = thumbnailIds[i];
            Log.d("contdada "+i, "k:asasas "+e);
            wallpaperItems.add(new GalleryItem(i, e));

        }

        // A new adapter is built on each call and stored statically, and a new ScrollStateListener
        // is added to the new RecyclerView.
        galleryAdapter = new GalleryAdapter(requireActivity(), wallpaperRecycler, wallpaperItems);
        wallpaperRecycler.setAdapter(galleryAdapter);
        galleryAdapter.clickListener = new WallpaperClickHandler(this);
        wallpaperRecycler.addOnScrollListener(new ScrollStateListener(galleryAdapter));
    }

    public final void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        FragmentActivity activity = requireActivity();
        RewardedAd.load(activity, getString(R.string.rewardin), adRequest, new RewardedAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(LoadAdError error) {
                rewardedAd = null;
            }

            @Override
            public final void onAdLoaded(RewardedAd obj) {
                RewardedAd ad = (RewardedAd) obj;
                rewardedAd = ad;
            }
        });
    }

    public final void loadInterstitialAd() {
        InterstitialAd.load(requireActivity(), getString(R.string.inter_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(LoadAdError error) {
                interstitialAd = null;
            }

            @Override
            public final void onAdLoaded(InterstitialAd obj) {
                InterstitialAd ad = (InterstitialAd) obj;
                interstitialAd = ad;
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.tab1, viewGroup, false);
    }

}
