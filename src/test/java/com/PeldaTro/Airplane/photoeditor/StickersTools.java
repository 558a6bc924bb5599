package com.PeldaTro.Airplane.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import app.photoeditor.listeners.PhotoState;
import utils.Const;
import views.StickerView;

/** Helpers of the sticker screen tests: open a screen from the editor, touch a view, use the grid. */
final class StickersTools {
    private StickersTools() {
    }

    /** Resets the state the screens keep in statics between visits. */
    static void resetState() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StickerView.stickerLocked = false;
        PhotoState.stickerLockState = 0;
        PhotoState.photoLockState = 0;
        PhotoState.frameLockState = false;
        PhotoState.backgroudImage = null;
        PhotoState.filterBitmap = null;
        PhotoState.previewBitmap = null;
        Const.background_view = null;
        Const.bgLockState = 0;
        Const.frameLockState = 0;
        Const.lockEnabled = false;
    }

    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        return photo;
    }

    /** The editor with a picked photo and the tool id; returns the screen it starts for 900. */
    static <T extends Activity> T open(int tool, Class<T> screen) {
        PhotoState.currentBitmap = photo();
        PhotoState.pendingAction = tool;
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
        for (int i = 0; i < 50 && shadowOf(editor).peekNextStartedActivityForResult() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(900, started.requestCode);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Dispatches one touch to the view; returns whether the view took it. */
    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean taken = view.dispatchTouchEvent(event);
        event.recycle();
        idle();
        return taken;
    }

    /** Taps the sticker grid's item in the open sticker dialog. */
    static void pickSticker(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The screen closed with RESULT_OK and MESSAGE = "done". */
    static void assertReturned(Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("done", shadowOf(screen).getResultIntent().getStringExtra("MESSAGE"));
    }
}
