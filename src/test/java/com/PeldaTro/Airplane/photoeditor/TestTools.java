/*
 * Shared helpers for the Robolectric tests. openEditor and openFromEditor rebuild how a picked
 * photo reaches the editor through PhotoState and how the editor then starts a tool screen for a
 * result. The idle helpers drive the paused main looper. touch, drag and stroke dispatch synthetic
 * MotionEvents. The assert helpers check how a screen handed its result back, while
 * resetStickerState and pickSticker prepare the sticker screens.
 */
package com.PeldaTro.Airplane.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import storage.BitmapHandoff;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.photoeditor.listeners.PhotoState;
import utils.Const;
import views.StickerView;

/** Helpers of the tests: open the editor or a tool as the picker leaves them, wait, touch, check results. */
final class TestTools {
    private TestTools() {
    }

    /** A picked photo: red, with one blue pixel at (5,5). */
    static Bitmap photo() {
        // A 60 by 40 red photo with a single blue pixel at (5,5), so a test can find that pixel
        // after a copy or transform.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        photo.setPixel(5, 5, Color.BLUE);
        return photo;
    }

    /** The editor as the picker opens it: the photo in PhotoState, the card's tool id pending. */
    static PhotoEditorActivity openEditor(Bitmap photo, int tool) {
        // AsyncTasks then run inline on the calling thread, so their results exist by the time
        // setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PhotoState.currentBitmap = photo;
        // The editor reads the pending tool id when it starts and opens that tool itself.
        PhotoState.pendingAction = tool;
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
        idle();
        return editor;
    }

    /** The editor opened with a picked photo and tool id; returns the tool screen it starts for 900. */
    static <T extends Activity> T openFromEditor(int tool, Class<T> screen) {
        PhotoEditorActivity editor = openEditor(photo(), tool);
        // The tool may be started only after the editor's own loading, so this polls instead of
        // idling once.
        idleUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The tool must be started for a result with request code 900, from the class the caller
        // names.
        assertEquals(900, started.requestCode);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Advances the paused main looper 400 ms, running anything posted or delayed within that
        // window.
        idleFor(400);
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, and lets real time pass for the eraser screens' loading threads. */
    static void idleUntil(BooleanSupplier done) {
        // At most 50 rounds of 100 ms looper time plus 50 ms real sleep, about 5 s and 2.5 s in
        // all; the loop stops as soon as done holds, and the final assert fails the test if it
        // never does.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            idleFor(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    static Bitmap shown(ImageView view) {
        // Assumes a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Dispatches one touch to the view; returns whether the view took it. */
    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and meta state is 0; the event is recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean taken = view.dispatchTouchEvent(event);
        event.recycle();
        // Runs what the touch posted, so its effects are visible when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    /** A finger put down at fromX, moved to toX and lifted, at height y. */
    static void drag(View view, float fromX, float toX, float y) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, y);
        touch(view, MotionEvent.ACTION_UP, toX, y);
    }

    /** A finger drawn across the middle of the view. */
    static void stroke(View view) {
        // Example: on a 200 by 100 view the finger goes from x 60 to x 140 at y 50.
        drag(view, view.getWidth() * 0.3f, view.getWidth() * 0.7f, view.getHeight() / 2f);
    }

    /** The screen closed with RESULT_OK and MESSAGE = "done". */
    static void assertReturned(Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("done", shadowOf(screen).getResultIntent().getStringExtra("MESSAGE"));
    }

    /** The screen closed with RESULT_OK, MESSAGE = "done" and the bitmap in BitmapHandoff.bitmap. */
    static void assertReturned(Activity screen, Bitmap bitmap) {
        assertReturned(screen);
        assertSame(bitmap, BitmapHandoff.bitmap);
    }

    /** Resets the state the sticker screens keep in statics between visits. */
    static void resetStickerState() {
        // The sticker screens' AsyncTasks also run inline, as they do in openEditor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StickerView.stickerLocked = false;
        PhotoState.stickerLockState = 0;
        PhotoState.photoLockState = 0;
        PhotoState.frameLockState = false;
        PhotoState.backgroudImage = null;
        PhotoState.filterBitmap = null;
        PhotoState.previewBitmap = null;
        Const.background_view = null;
        Const.stickerLockState = 0;
        Const.photoLockState = 0;
        Const.lockEnabled = false;
    }

    /** Taps the sticker grid's item in the open sticker dialog. */
    static void pickSticker(RecyclerView grid, int position) {
        // A RecyclerView has view holders only for laid-out children, so the grid is measured and
        // laid out at a fixed 480 by 800 first; a position outside that area gives null and the
        // click throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
