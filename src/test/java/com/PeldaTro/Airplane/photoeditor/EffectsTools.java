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

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import com.google.android.gms.internal.ads.b1_2;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.photoeditor.listeners.PhotoState;

/** Helpers of the effects tests: open a tool from the editor as the picker leaves it, touch, wait. */
final class EffectsTools {
    private EffectsTools() {
    }

    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        photo.setPixel(5, 5, Color.BLUE);
        return photo;
    }

    /** The editor opened with a picked photo and tool id; returns the tool screen it starts for 900. */
    static <T extends Activity> T openFromEditor(int tool, Class<T> screen) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PhotoState.currentBitmap = photo();
        PhotoState.pendingAction = tool;
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
        idleUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(900, started.requestCode);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Runs the main looper, and lets real time pass for the eraser screens' loading threads. */
    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger drawn across the middle of the view. */
    static void stroke(View view) {
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() * 0.3f, y);
        touch(view, MotionEvent.ACTION_MOVE, view.getWidth() * 0.5f, y);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() * 0.7f, y);
    }

    /** The screen closed with RESULT_OK, MESSAGE = "done" and the bitmap in b1_2.E. */
    static void assertReturned(Activity screen, Bitmap bitmap) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("done", shadowOf(screen).getResultIntent().getStringExtra("MESSAGE"));
        assertSame(bitmap, b1_2.E);
    }
}
