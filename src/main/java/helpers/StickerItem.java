/*
 * Holds two values, both final and set only by the constructor.
 */
package helpers;

/** One cell of the sticker grid: its index and its drawable resource. */
public final class StickerItem {
    public final int position;
    public final int drawableRes;

    public StickerItem(int position, int drawableRes) {
        this.position = position;
        this.drawableRes = drawableRes;
    }
}
