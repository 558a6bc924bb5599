/*
 * Immutable value pairing a list position with a drawable resource id; GlideLoadListener writes
 * the position onto the cell as its tag and its view id.
 */
package app.photoeditor.listeners;

/** One background thumbnail of the home and share pagers: its position in the list and its drawable. */
public final class GalleryItem {
    public final int position;
    public final int thumbnailRes;

    public GalleryItem(int position, int thumbnailRes) {
        this.position = position;
        this.thumbnailRes = thumbnailRes;
    }
}
