/*
 * One-second CountDownTimer shared by the two background lists: each public constructor takes the
 * list's click handler and keeps only its fragment, leaving the other fragment null. onTick does
 * nothing; onFinish closes the waiting dialog, shows that fragment's interstitial if one is
 * loaded, then opens the tapped position through the fragment's static helper.
 */
package app.photoeditor.listeners;

import android.app.Dialog;
import android.os.CountDownTimer;

/**
 * The wait behind the "ads loading" dialog of the background lists: when it ends the dialog
 * closes, a loaded interstitial shows and the tapped background opens.
 */
public final class AdCountDownTimer extends CountDownTimer {
    public final WallpaperFragment wallpaperFragment;
    public final WallpaperGalleryFragment galleryFragment;
    public final Dialog dialog;
    public final int position;

    public AdCountDownTimer(WallpaperClickHandler handler, Dialog dialog, int position) {
        this(handler.fragment, null, dialog, position);
    }

    public AdCountDownTimer(GalleryItemClickHandler handler, Dialog dialog, int position) {
        this(null, handler.fragment, dialog, position);
    }

    /**
     * Exactly one fragment is non-null; onFinish chooses its branch by testing wallpaperFragment.
     */
    private AdCountDownTimer(WallpaperFragment wallpaperFragment, WallpaperGalleryFragment galleryFragment,
                             Dialog dialog, int position) {
        // Total time and tick interval are both 1000 ms, so onFinish runs about one second after
        // start().
        super(1000L, 1000L);
        this.wallpaperFragment = wallpaperFragment;
        this.galleryFragment = galleryFragment;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The dialog is closed first so it does not stay on screen over the ad or the next screen.
        dialog.dismiss();
        if (wallpaperFragment != null) {
            if (wallpaperFragment.interstitialAd != null) {
                wallpaperFragment.interstitialAd.show(wallpaperFragment.requireActivity());
            }
            // The background opens whether or not an ad was shown.
            WallpaperFragment.openWallpaper(wallpaperFragment, position);
        } else {
            if (galleryFragment.interstitialAd != null) {
                galleryFragment.interstitialAd.show(galleryFragment.requireActivity());
            }
            WallpaperGalleryFragment.launchPhotoEditor(galleryFragment, position);
        }
    }
}
