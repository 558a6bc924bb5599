package stickers;

import android.graphics.Bitmap;

import com.PeldaTro.Airplane.photoeditor.ColorsView1;
import com.PeldaTro.Airplane.photoeditor.StickerSelectListener;

import views.StickerView;

/**
 * ColorsView1's photo sticker: the photo picked through the sticker grid's first item (handed in
 * previewBitmap by the picker) becomes a selected image sticker.
 */
public final class PhotoEditorHelper {

    /** ColorsView1's listener of the helper. */
    public interface HelperCallback {
    }

    public static Bitmap previewBitmap;
    public HelperCallback callback;
    public final ColorsView1 activity;
    private StickerView sticker;

    public PhotoEditorHelper(ColorsView1 activity) {
        this.activity = activity;
    }

    /** Builds the sticker of previewBitmap. */
    public void prepare() {
        sticker = new StickerView(activity);
        sticker.setBitmap(previewBitmap);
    }

    /** Puts the prepared sticker on the screen. */
    public void show() {
        StickerSelectListener.addSticker(activity, sticker);
    }
}
