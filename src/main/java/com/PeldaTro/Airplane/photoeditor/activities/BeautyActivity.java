/*
 * The blurred copy is computed once in onCreate. After that every bar move calls smooth, which
 * only mixes pixels: each RGB channel is interpolated between the photo and the blurred copy, and
 * the photo's alpha is kept. Each move builds a new resultBitmap and shows it. Save passes the
 * latest resultBitmap through BitmapHandoff.
 */
package com.PeldaTro.Airplane.photoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.views.DegreeSeekBar;
import imaging.BitmapEffects;
import storage.BitmapHandoff;

import base.BaseActivity;

/**
 * The beauty (face retouch) screen: smooths the skin by blending the photo with a blurred copy of
 * it, as strongly as the bar says (0..100). Save returns the result to the editor (request 900:
 * MESSAGE "done", the bitmap in BitmapHandoff.bitmap); close returns nothing.
 */
public class BeautyActivity extends BaseActivity {
    public static Bitmap sourceBitmap;
    private Bitmap smoothBitmap;
    private Bitmap resultBitmap;
    private ImageView preview;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_beauty);
        preview = findViewById(R.id.imageViewBeauty);
        // Blurring once here at a fixed radius of 8 keeps bar moves cheap; only the per-pixel mix
        // runs on each scroll.
        smoothBitmap = BitmapEffects.blur(sourceBitmap, 8f);
        DegreeSeekBar seekBar = findViewById(R.id.seekbarSmooth);
        // Sets the bar's range to 100, matching the percent that smooth divides by.
        seekBar.setDegreeRange(100);
        seekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScroll(int value) {
                smooth(value);
            }

            @Override
            public void onScrollEnd() {
            }
        });
        // The bar starts at 0, meaning the unchanged photo.
        seekBar.setCurrentDegrees(0);
        findViewById(R.id.imageViewCloseBeauty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.imageViewSaveBeauty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapHandoff.bitmap = resultBitmap;
                Intent intent = new Intent(BeautyActivity.this, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /** Each pixel moves `level` percent of the way from the photo to its blurred copy. */
    private void smooth(int level) {
        int width = sourceBitmap.getWidth(), height = sourceBitmap.getHeight();
        // Two full-size int arrays are allocated on every call, one per image, and read with
        // stride equal to the width.
        int[] photo = new int[width * height], smooth = new int[width * height];
        sourceBitmap.getPixels(photo, 0, width, 0, 0, width, height);
        smoothBitmap.getPixels(smooth, 0, width, 0, 0, width, height);
        for (int i = 0; i < photo.length; i++) {
            // Alpha comes from the photo untouched; only the three colour channels are mixed.
            int mixed = photo[i] & 0xFF000000;
            // Shifts 0, 8 and 16 select blue, green and red in turn.
            for (int shift = 0; shift < 24; shift += 8) {
                int from = (photo[i] >> shift) & 0xFF, to = (smooth[i] >> shift) & 0xFF;
                // Example: from 100, to 200, level 30 gives 100 + 100*30/100 = 130. Going down,
                // from 200 to 100 at level 30, gives 200 + (-3000/100) = 170. The result stays
                // between the two values for levels 0..100, so it fits in 8 bits.
                mixed |= (from + (to - from) * level / 100) << shift;
            }
            photo[i] = mixed;
        }
        // A new bitmap is created per move from the mixed array, which now holds the output.
        resultBitmap = Bitmap.createBitmap(photo, width, height, Bitmap.Config.ARGB_8888);
        preview.setImageBitmap(resultBitmap);
    }
}
