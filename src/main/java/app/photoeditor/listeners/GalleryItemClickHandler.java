/*
 * Adapter listener that only holds the landscape fragment; AdCountDownTimer and
 * RewardAdClickListener read this field to reach it.
 */
package app.photoeditor.listeners;

/** Hands the taps of the landscape background list (GalleryAdapter2) to its fragment. */
public final class GalleryItemClickHandler implements GalleryAdapter2.ItemClickListener {
    public final WallpaperGalleryFragment fragment;

    public GalleryItemClickHandler(WallpaperGalleryFragment fragment) {
        this.fragment = fragment;
    }
}
