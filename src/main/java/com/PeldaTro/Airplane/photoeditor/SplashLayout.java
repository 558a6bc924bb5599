/*
 * Builds a grayscale copy of PhotoState.currentBitmap and shares both bitmaps, with the view and a
 * history Vector, through static fields. Each tool button sets the view's mode and the bitmap its
 * brush paints from, then calls applyBitmap; the zoom button keeps whatever fill the view already
 * has. Save hands splashView.resultBitmap to CallerPhoto together with PhotoState.splashMode, then
 * closes.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.activities.SplashActivity;
import com.PeldaTro.Airplane.photoeditor.draw.SplashView;

import java.util.Vector;

import app.photoeditor.listeners.MultiClickListener;
import app.photoeditor.listeners.PhotoState;
import base.BaseActivity;

/**
 * Colour splash for the sticker screens, on the engine of SplashActivity (draw.SplashView). The
 * photo is PhotoState.currentBitmap; save puts the result back there and into the photo view of
 * the calling screen, chosen by PhotoState.splashMode (1 ColorsView, 2 ColorsView1, 3 landView,
 * 4 landframes). Tools: erase paints the colours back, repair paints the grey back, zoom pans and
 * zooms, magic brings back the colours close to the tapped one.
 */
public class SplashLayout extends BaseActivity {
    /**
     * The colour photo as it arrived; the erase and magic tools paint from it.
     */
    public static Bitmap sourceBitmap;
    public static Bitmap splashBitmap;
    public static SplashView splashView;
    /**
     * Replaced by a new empty Vector in every onCreate.
     */
    public static Vector actionHistory;

    public final Bitmap createSplashBitmap(Bitmap bitmap) {
        return SplashActivity.toGrayscale(bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_layout);
        sourceBitmap = PhotoState.currentBitmap;
        splashBitmap = createSplashBitmap(sourceBitmap);
        actionHistory = new Vector();
        splashView = findViewById(R.id.splashView);
        // initialize runs only after the static bitmaps and history above are filled.
        splashView.initialize();
        findViewById(R.id.erase).setOnClickListener(v -> selectTool(v, 0, sourceBitmap));
        findViewById(R.id.repair).setOnClickListener(v -> selectTool(v, 0, splashBitmap));
        // Zoom passes the view's current fill back to it, so the brush bitmap stays as it was.
        findViewById(R.id.zoom).setOnClickListener(v -> selectTool(v, 1, splashView.sourceBitmap));
        findViewById(R.id.magic).setOnClickListener(v -> selectTool(v, 2, sourceBitmap));
        findViewById(R.id.splashReset).setOnClickListener(new MultiClickListener(this, 0));
        findViewById(R.id.splashSave).setOnClickListener(v -> save());
        findViewById(R.id.splashClose).setOnClickListener(v -> finish());
    }

    /** Highlights the tapped tool and gives the canvas its mode and brush fill. */
    private void selectTool(View tool, int mode, Bitmap fill) {
        for (int id : new int[]{R.id.erase, R.id.zoom, R.id.magic, R.id.repair}) {
            // Clearing all four buttons before marking one keeps exactly one tool highlighted.
            findViewById(id).setBackgroundResource(0);
        }
        tool.setBackgroundResource(R.drawable.splashstickers);
        splashView.mode = mode;
        splashView.sourceBitmap = fill;
        splashView.applyBitmap();
    }

    private void save() {
        // splashMode selects the screen whose photo view receives the result.
        CallerPhoto.show(PhotoState.splashMode, splashView.resultBitmap);
        finish();
    }
}
