package stickers;

import com.PeldaTro.Airplane.photoeditor.ColorsView1;

/** ColorsView1's photo sticker: StickerManager under ColorsView1's names. */
public final class PhotoEditorHelper extends StickerManager {

    /** ColorsView1's listener of the helper. */
    public interface HelperCallback {
    }

    public HelperCallback callback;

    public PhotoEditorHelper(ColorsView1 activity) {
        super(activity);
    }
}
