package helpers;

/** One cell of the sticker grid: its index and its drawable. */
public final class StickerItem {
    public final int position;
    public final int drawable;

    public StickerItem(int position, int drawable) {
        this.position = position;
        this.drawable = drawable;
    }
}
