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

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.PeldaTro.Airplane.photoeditor.GalleryActivity;
import com.PeldaTro.Airplane.photoeditor.Getphoto;

import java.util.ArrayList;

/**
 * Lists the bundled wallpapers in a horizontal two-row grid. A rewarded ad and an interstitial ad
 * are preloaded when the view is created.
 */
public class WallpaperGalleryFragment extends androidx.fragment.app.o_2 {
    public static RecyclerView recyclerView;
    public static WallpaperAdapter wallpaperAdapter;
    public CountDownTimer countDownTimer;
    public c6.b_2 rewardedAd;
    public v5.a_2 interstitialAd;
    /**
     * Holds one GalleryItem per wallpaper and is refilled each time T runs.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Twenty resource ids. An item's position is its index here.
     */
    public final int[] wallpapers = {com.PeldaTro.Airplane.photoeditor.R.drawable.walls101, com.PeldaTro.Airplane.photoeditor.R.drawable.walls102, com.PeldaTro.Airplane.photoeditor.R.drawable.walls103, com.PeldaTro.Airplane.photoeditor.R.drawable.walls104, com.PeldaTro.Airplane.photoeditor.R.drawable.walls105, com.PeldaTro.Airplane.photoeditor.R.drawable.walls106, com.PeldaTro.Airplane.photoeditor.R.drawable.walls107, com.PeldaTro.Airplane.photoeditor.R.drawable.walls108, com.PeldaTro.Airplane.photoeditor.R.drawable.walls109, com.PeldaTro.Airplane.photoeditor.R.drawable.walls110, com.PeldaTro.Airplane.photoeditor.R.drawable.walls111, com.PeldaTro.Airplane.photoeditor.R.drawable.walls112, com.PeldaTro.Airplane.photoeditor.R.drawable.walls113, com.PeldaTro.Airplane.photoeditor.R.drawable.walls114, com.PeldaTro.Airplane.photoeditor.R.drawable.walls115, com.PeldaTro.Airplane.photoeditor.R.drawable.walls116, com.PeldaTro.Airplane.photoeditor.R.drawable.walls117, com.PeldaTro.Airplane.photoeditor.R.drawable.walls118, com.PeldaTro.Airplane.photoeditor.R.drawable.walls119, com.PeldaTro.Airplane.photoeditor.R.drawable.walls120};
    /**
     * launchPhotoEditor decodes from this array by position, so it must keep the same length and
     * order as wallpapers.
     */
    public final int[] wallpaperThumbs = {com.PeldaTro.Airplane.photoeditor.R.drawable.walls101, com.PeldaTro.Airplane.photoeditor.R.drawable.walls102, com.PeldaTro.Airplane.photoeditor.R.drawable.walls103, com.PeldaTro.Airplane.photoeditor.R.drawable.walls104, com.PeldaTro.Airplane.photoeditor.R.drawable.walls105, com.PeldaTro.Airplane.photoeditor.R.drawable.walls106, com.PeldaTro.Airplane.photoeditor.R.drawable.walls107, com.PeldaTro.Airplane.photoeditor.R.drawable.walls108, com.PeldaTro.Airplane.photoeditor.R.drawable.walls109, com.PeldaTro.Airplane.photoeditor.R.drawable.walls110, com.PeldaTro.Airplane.photoeditor.R.drawable.walls111, com.PeldaTro.Airplane.photoeditor.R.drawable.walls112, com.PeldaTro.Airplane.photoeditor.R.drawable.walls113, com.PeldaTro.Airplane.photoeditor.R.drawable.walls114, com.PeldaTro.Airplane.photoeditor.R.drawable.walls115, com.PeldaTro.Airplane.photoeditor.R.drawable.walls116, com.PeldaTro.Airplane.photoeditor.R.drawable.walls117, com.PeldaTro.Airplane.photoeditor.R.drawable.walls118, com.PeldaTro.Airplane.photoeditor.R.drawable.walls119, com.PeldaTro.Airplane.photoeditor.R.drawable.walls120};

    /**
     * position must be in 0..19, or the array read throws. The chosen image is left in
     * AppState.selectedBitmap for the next activity.
     */
    public static void launchPhotoEditor(WallpaperGalleryFragment fragment, int position) {
        // Throws NullPointerException at once if fragment is null.
        fragment.getClass();
        AppState.selectedBitmap = null;
        AppState.selectedBitmap = BitmapFactory.decodeResource(fragment.C(), fragment.wallpaperThumbs[position]);
        float density = fragment.C().getDisplayMetrics().density;
        Matrix matrix = new Matrix();
        Bitmap bitmap = AppState.selectedBitmap;
        // With an identity matrix this is a same-size bitmap copy of the decoded image.
        AppState.selectedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), AppState.selectedBitmap.getHeight(), matrix, true);
        AppState.maxSize = 26;
        Intent intent;
        // In the get-photo flow the user returns to Getphoto with extra intent flags. Otherwise
        // GalleryActivity opens.
        if (AppState.getPhotoFlow) {
            intent = new Intent(fragment.v(), Getphoto.class);
            intent.addFlags(335544320);
            intent.addFlags(32768);
        } else {
            intent = new Intent(fragment.y(), GalleryActivity.class);
        }
        fragment.h0(intent);
    }

    @Override
    public final void T(View view) {
        recyclerView = (RecyclerView) view.findViewById(com.PeldaTro.Airplane.photoeditor.R.id.onrecycler_view3);
        // Two spans with orientation 0, which is horizontal, so the two rows scroll sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 0);
        recyclerView.setLayoutManager(layoutManager);
        // Off-screen item views are not kept in the extra view cache and get rebound when they
        // scroll back.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setVisibility(View.VISIBLE);
        loadRewardedAd();
        loadInterstitialAd();
        ArrayList arrayList = this.items;
        // A repeated T call would otherwise append a second set of all twenty items.
        if (arrayList.size() >= this.wallpapers.length) {
            arrayList.clear();
        }
        for (int i = 0; i < this.wallpapers.length; i++) {
            int wallpaperRes = this.wallpapers[i];
            Log.d(d.b_2.b("contdada ", i), "k:asasas " + wallpaperRes);
            // The loop index becomes the item's position id, which the lock and unlock rules use.
            arrayList.add(new GalleryItem(i, wallpaperRes));
        }
        WallpaperAdapter adapter = new WallpaperAdapter(v(), recyclerView, arrayList);
        wallpaperAdapter = adapter;
        recyclerView.setAdapter(adapter);
        // Item clicks are routed back to this fragment.
        wallpaperAdapter.clickListener = new WallpaperClickListener(this);
        recyclerView.h(new GridScrollListener());
    }

    /**
     * rewardedAd stays null until a load succeeds and returns to null on failure, so readers must
     * null-check it.
     */
    public final void loadRewardedAd() {
        androidx.fragment.app.r_2 activity = v();
        String adUnitId = F(com.PeldaTro.Airplane.photoeditor.R.string.rewardin);
        l5.e_2 adRequest = new l5.e_2(new l5.e_2.a_2());
        v5.b_2 adListener = new v5.b_2() {
            @Override
            public final void g(Object obj) {
                c6.b_2 rewardedAdObj = (c6.b_2) obj;
                WallpaperGalleryFragment.this.rewardedAd = rewardedAdObj;
            }

            @Override
            public final void d(l5.i_2 loadAdError) {
                WallpaperGalleryFragment.this.rewardedAd = null;
            }
        };
        c6.b_2.b(activity, adUnitId, adRequest, adListener);
    }

    /**
     * interstitialAd follows the same rule: null until loaded, and null again after a failed load.
     */
    public final void loadInterstitialAd() {
        androidx.fragment.app.r_2 activity = v();
        String adUnitId = F(com.PeldaTro.Airplane.photoeditor.R.string.inter_id);
        l5.e_2 adRequest = new l5.e_2(new l5.e_2.a_2());
        v5.b_2 adListener = new v5.b_2() {
            @Override
            public final void g(Object obj) {
                v5.a_2 loadedAd = (v5.a_2) obj;
                WallpaperGalleryFragment.this.interstitialAd = loadedAd;
            }

            @Override
            public final void d(l5.i_2 loadAdError) {
                WallpaperGalleryFragment.this.interstitialAd = null;
            }
        };
        v5.a_2.b(activity, adUnitId, adRequest, adListener);
    }

    /**
     * Inflates tab1 without attaching it, because the fragment's container adds the returned view.
     */
    @Override
    public final View K(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.PeldaTro.Airplane.photoeditor.R.layout.tab1, viewGroup, false);
    }
}
