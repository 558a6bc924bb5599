package com.PeldaTro.Airplane.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.android.gms.internal.ads.b1_2;
import com.google.android.gms.internal.ads.o7_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.photoeditor.listeners.BitmapUtils;
import files.ImageSaver;

/** The shared image helpers that the tool screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    private static Bitmap dotOnBlack() {
        Bitmap b = Bitmap.createBitmap(9, 7, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLACK);
        b.setPixel(4, 4, Color.WHITE);
        return b;
    }

    @Test
    public void blurSpreadsAPixelOverItsRadiusAndKeepsTheInput() {
        Bitmap in = dotOnBlack();
        Bitmap out = b1_2.e(in, 1f);
        assertNotSame(in, out);
        assertEquals(Color.WHITE, in.getPixel(4, 4));
        int centre = Color.red(out.getPixel(4, 4));
        assertTrue(centre > 0 && centre < 255);
        assertTrue(Color.red(out.getPixel(3, 4)) > 0);
        assertTrue(Color.red(out.getPixel(4, 3)) > 0);
        assertEquals(0, Color.red(out.getPixel(0, 0)));
        assertEquals(255, Color.alpha(out.getPixel(0, 0)));
    }

    @Test
    public void greyAndMosaicEffects() {
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        int grey = o7_2.j(red).getPixel(1, 1);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));
        // 9 px wide: cells of 2 px, so the dot at (4,4) fills its cell and no other.
        Bitmap mosaic = o7_2.l(dotOnBlack());
        assertEquals(Color.WHITE, mosaic.getPixel(5, 5));
        assertEquals(Color.BLACK, mosaic.getPixel(3, 4));
    }

    @Test
    public void rotateAndResize() {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        assertSame(b, BitmapUtils.rotateBitmap(0, b));
        Bitmap turned = BitmapUtils.rotateBitmap(90, b);
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        Bitmap fitted = BitmapUtils.resizeBitmap(b, 20, 20);
        assertEquals(20, fitted.getWidth());
        assertEquals(10, fitted.getHeight());
    }

    @Test
    public void saveWritesAPngIntoTheOutputFolder() throws Exception {
        Bitmap b = Bitmap.createBitmap(12, 7, Bitmap.Config.ARGB_8888);
        File file = ImageSaver.saveBitmap(RuntimeEnvironment.getApplication(), b, "20260101_120000");
        assertEquals("IMG_20260101_120000.png", file.getName());
        assertEquals(storage.AppFolders.outputDir, file.getParentFile());
        Bitmap back = BitmapFactory.decodeFile(file.getAbsolutePath());
        assertEquals(12, back.getWidth());
        assertEquals(7, back.getHeight());
    }
}
