package stickers;

import android.graphics.Bitmap;

import com.PeldaTro.Airplane.photoeditor.ColorsView;
import com.PeldaTro.Airplane.photoeditor.StickerSelectListener;

import views.StickerView;

/**
 * ColorsView's photo sticker: the photo picked through the sticker grid's first item (handed in
 * previewBitmap by the picker) becomes a selected image sticker.
 */
public final class StickerManager {

    /** ColorsView's listener of the helper. */
    public interface Listener {
    }

    public Listener listener;
    public Bitmap previewBitmap;
    public final ColorsView activity;
    private StickerView sticker;

    public StickerManager(ColorsView activity) {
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
