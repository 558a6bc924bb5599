package sticker;

import android.graphics.drawable.Drawable;

/**
 * A round handle drawn at one corner of the selected sticker. gravity: 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom.
 */
public class StickerIcon {
    public final Drawable drawable;
    public final int gravity;
    public final String name;
    public StickerIconEvent iconEvent;
    /** Centre in view coordinates, set each time the icons are drawn. */
    public float x, y;
    public float radius = 30f;

    public StickerIcon(Drawable drawable, int gravity, String name) {
        this.drawable = drawable;
        this.gravity = gravity;
        this.name = name;
    }
}
