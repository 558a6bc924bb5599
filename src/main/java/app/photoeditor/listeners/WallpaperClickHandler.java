/*
 * Adapter listener that only holds the portrait fragment; AdCountDownTimer and
 * WatchAdClickListener read this field to reach it.
 */
package app.photoeditor.listeners;

/** Hands the taps of the portrait background list (GalleryAdapter) to its fragment. */
public final class WallpaperClickHandler implements GalleryAdapter.OnItemClickListener {
    public final WallpaperFragment fragment;

    public WallpaperClickHandler(WallpaperFragment fragment) {
        this.fragment = fragment;
    }
}
