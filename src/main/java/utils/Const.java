/*
 * Static state shared across visits to one screen: a background bitmap and three lock flags. The
 * background lock is a boolean, and the photo and sticker locks are ints where 1 means locked.
 */
package utils;

import android.graphics.Bitmap;

/** landView's state kept across visits: its background and its lock flags. */
public final class Const {
    /** The background bitmap (walls101 or the chosen one); null after a colour background. */
    public static Bitmap background_view;
    /** Background lock: true while the background takes no touches. */
    public static boolean lockEnabled;
    /** Photo lock: 1 while the photo takes no touches. */
    public static int photoLockState;
    /** Sticker lock: 1 while the stickers take no touches. */
    public static int stickerLockState;

    private Const() {
    }
}
