/*
 * Static fields only, never instantiated; every screen reads and writes them directly, so a value
 * set by one screen stays visible to all until it is replaced, and all of it is lost when the
 * process restarts.
 */
package app.photoeditor.listeners;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The app's one static holder: the values handed between screens (tool id, photo, backgrounds,
 * frames, caller ids of the sub-screens, lock and unlock state).
 */
public final class PhotoState {
    /** Tool id (1..30) that PhotoEditorActivity opens after the picker; 0 = plain editing. */
    public static int pendingAction;
    /** Which sticker screen waits for the picked photo (1 ColorsView, 2 ColorsView1, 3 landframes, 4 landView). */
    public static int pendingTarget;
    /** Set equal to pendingTarget when the picked photo is an overlay rather than the base photo. */
    public static int requestedTarget;
    /** The photo being worked on. */
    public static Bitmap currentBitmap;
    /** The last bitmap the picker decoded. */
    public static Bitmap decodedBitmap;
    public static Bitmap overlayBitmap;
    /** The saved image shown by the share screen; landframes' frame. */
    public static Bitmap previewBitmap;
    /** ColorsView's background. */
    public static Bitmap backgroudImage;
    /** ColorsView1's frame. */
    public static Bitmap filterBitmap;
    public static Bitmap croppedBitmap;
    public static Bitmap sourceBitmap;
    /** Caller id (1..4) of SuitBlur, SplashLayout and Adjust. */
    public static int blurMode;
    public static int splashMode;
    public static int adjustMode;
    public static int resultState;
    public static int pickMode;
    public static int mode;
    public static int height;
    public static int stickerLockState;
    public static int photoLockState;
    public static boolean frameLockState;
    public static boolean fromShare;
    public static int adCounter;
    /**
     * Plain ArrayLists: adding a value that is already present leaves a duplicate entry.
     */
    public static ArrayList<Integer> unlockedFilters = new ArrayList<>();
    public static ArrayList<Integer> unlockedPositions = new ArrayList<>();
    /** Portrait background positions unlocked by a rewarded ad (WallpaperFragment; unlockedPositions: landscape). */
    public static ArrayList<Integer> unlockedIds = new ArrayList<>();

    /**
     * Private constructor: the class only groups the static fields.
     */
    private PhotoState() {
    }
}
