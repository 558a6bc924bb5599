/*
 * Runs one test that sets screen qualifiers, finds and builds the launcher activity, and runs the
 * main looper. It then draws the activity's decor view into an ARGB bitmap and writes that bitmap
 * as a PNG. The qualifiers and screenshot system properties replace the defaults when given.
 */
package com.PeldaTro.Airplane.photoeditor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * "Starts the app": resolves the launcher activity from the manifest (MAIN/LAUNCHER),
 * launches it under Robolectric and saves a screenshot of the home screen.
 * Not matched by surefire's default *Test pattern, so it only runs on request:
 *   mvn -q test -Dtest=StartApp [-Dscreenshot=home.png] [-Dqualifiers=w411dp-h891dp-xxhdpi]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Qualifiers must be set before the activity is built, since they fix the configuration,
        // density and the window size the decor view is laid out to.
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w360dp-h640dp-xhdpi"));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, post-create and resume and makes the window visible, so the
        // decor view is measured and laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs the work the activity posted while starting, so the drawn frame includes it.
        shadowOf(Looper.getMainLooper()).idle();
        File out = new File(System.getProperty("screenshot", "target/screenshots/home.png"));
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out decor size; createBitmap throws on a zero width or height,
        // so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Going through the absolute file gives a bare name such as home.png a parent directory;
        // without it getParentFile would be null.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so compress ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("started " + cls.getName() + "; screenshot " + out.getAbsolutePath());
    }
}
