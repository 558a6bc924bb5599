package stickers;

import android.app.Activity;
import android.graphics.Bitmap;

import com.PeldaTro.Airplane.photoeditor.StickerSelectListener;

import views.StickerView;

/**
 * The portrait sticker screens' photo sticker: the photo picked through the sticker grid's first
 * item (handed in previewBitmap by the picker) becomes a selected image sticker. ColorsView uses
 * it as it is, ColorsView1 as PhotoEditorHelper.
 */
public class StickerManager {

    /** ColorsView's listener of the helper. */
    public interface Listener {
    }

    public static Bitmap previewBitmap;
    public Listener listener;
    private final Activity activity;
    private StickerView sticker;

    public StickerManager(Activity activity) {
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
