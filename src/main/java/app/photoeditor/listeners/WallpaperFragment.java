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
import com.PeldaTro.Airplane.photoeditor.R;

import java.util.ArrayList;

/**
 * Fragment showing the built-in wallpapers as one scrolling row. A tap decodes the chosen drawable
 * into AppState.bitmap and then opens the next screen.
 */
public class WallpaperFragment extends androidx.fragment.app.o_2 {
    public c6.b_2 rewardedAd;
    public v5.a_2 interstitialAd;

    /**
     * One WallpaperItem per thumbnailIds entry. The list outlives the view, so T refills it each
     * time the view is set up.
     */
    public final ArrayList wallpaperItems = new ArrayList();
    public CountDownTimer countDownTimer;

    /**
     * These are static, so every instance shares them and they hold the last adapter and recycler
     * that were created.
     */
    public static GalleryAdapter galleryAdapter;
    public static RecyclerView wallpaperRecycler;

    public WallpaperFragment() {
    }

    /**
     * Keep thumbnailIds and wallpaperIds the same length and order. The item index built from
     * thumbnailIds is later used as an index into wallpaperIds.
     */
    public final int[] thumbnailIds = {
            R.drawable.walls61, R.drawable.walls62, R.drawable.walls63, R.drawable.walls64, R.drawable.walls65,
            R.drawable.walls66, R.drawable.walls67, R.drawable.walls68, R.drawable.walls69, R.drawable.walls70,
            R.drawable.walls71, R.drawable.walls72, R.drawable.walls73, R.drawable.walls74, R.drawable.walls75,
            R.drawable.walls76, R.drawable.walls77, R.drawable.walls78, R.drawable.walls79, R.drawable.walls80,
    };

    public final int[] wallpaperIds = {
            R.drawable.walls61, R.drawable.walls62, R.drawable.walls63, R.drawable.walls64, R.drawable.walls65,
            R.drawable.walls66, R.drawable.walls67, R.drawable.walls68, R.drawable.walls69, R.drawable.walls70,
            R.drawable.walls71, R.drawable.walls72, R.drawable.walls73, R.drawable.walls74, R.drawable.walls75,
            R.drawable.walls76, R.drawable.walls77, R.drawable.walls78, R.drawable.walls79, R.drawable.walls80,
    };

    /**
     * i must be a valid index into wallpaperIds, or the array read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void openWallpaper(WallpaperFragment wallpaperFragment, int i) {
        // Dropping the old reference before decoding lets the previous bitmap be collected while
        // the new one is built.
        AppState.bitmap = null;
        AppState.bitmap = BitmapFactory.decodeResource(wallpaperFragment.C(), wallpaperFragment.wallpaperIds[i]);
        float density = wallpaperFragment.C().getDisplayMetrics().density;
        Matrix matrix = new Matrix();
        Bitmap bitmap = AppState.bitmap;
        // An identity matrix over the full source rectangle keeps the width and height unchanged.
        AppState.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), AppState.bitmap.getHeight(), matrix, true);
        AppState.editMode = 25;

        // With a photo already selected, go to Getphoto with the flags below. Otherwise go to
        // GalleryActivity.
        if (AppState.photoSelected) {
            Intent intent = new Intent(wallpaperFragment.v(), Getphoto.class);
            intent.addFlags(335544320);
            intent.addFlags(32768);
            wallpaperFragment.h0(intent);
            return;
        }
        wallpaperFragment.h0(new Intent(wallpaperFragment.y(), GalleryActivity.class));
    }

    @Override
    public final void T(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.onrecycler_view3);
        wallpaperRecycler = recyclerView;
        // One span with orientation 0, which is HORIZONTAL, so the thumbnails form a single row.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, 0);

        recyclerView.setLayoutManager(gridLayoutManager);
        wallpaperRecycler.setItemViewCacheSize(0);
        wallpaperRecycler.setVisibility(View.VISIBLE);

        loadRewardedAd();
        loadInterstitialAd();

        // Clearing when the list already holds at least one full set stops a repeated T from
        // doubling the items.
        if (wallpaperItems.size() >= thumbnailIds.length) {
            wallpaperItems.clear();
        }

        for (int i = 0; i < thumbnailIds.length; i++) {

            int e = thumbnailIds[i];
            Log.d("contdada "+i, "k:asasas "+e);
            wallpaperItems.add(new WallpaperItem(i, e));

        }

        galleryAdapter = new GalleryAdapter(v(), wallpaperRecycler, wallpaperItems);
        wallpaperRecycler.setAdapter(galleryAdapter);
        galleryAdapter.clickListener = new WallpaperClickListener(this);
        wallpaperRecycler.h(new WallpaperScrollListener());
    }

    /**
     * rewardedAd stays null until the callback carrying a result runs, and the error path sets it
     * back to null. Readers must check for null.
     */
    public final void loadRewardedAd() {
        l5.e_2 adRequest = new l5.e_2(new l5.e_2.a_2());
        androidx.fragment.app.r_2 activity = v();
        c6.b_2.b(activity, F(R.string.rewardin), adRequest, new v5.b_2() {
            @Override
            public final void d(l5.i_2 error) {
                rewardedAd = null;
            }

            @Override
            public final void g(Object obj) {
                c6.b_2 ad = (c6.b_2) obj;
                rewardedAd = ad;
            }
        });
    }

    public final void loadInterstitialAd() {
        v5.a_2.b(v(), F(R.string.inter_id), new l5.e_2(new l5.e_2.a_2()), new v5.b_2() {
            @Override
            public final void d(l5.i_2 error) {
                interstitialAd = null;
            }

            @Override
            public final void g(Object obj) {
                v5.a_2 ad = (v5.a_2) obj;
                interstitialAd = ad;
            }
        });
    }

    @Override
    public final View K(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.tab1, viewGroup, false);
    }

}
