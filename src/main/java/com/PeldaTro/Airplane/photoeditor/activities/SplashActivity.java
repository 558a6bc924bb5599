/*
 * Runs the color-splash editing screen. It makes a grayscale copy of the shared source photo and
 * lets the user switch the drawing view between gray, full-color, tinted-palette and zoom modes,
 * with brush size and opacity set by two seek bars. Much of the state is kept in static fields, so
 * that other listeners, such as the fit button's, can reach the drawing view and the size bar
 * directly. Images arrive through BitmapHandoff.bitmap on creation or through onActivityResult,
 * and both paths set originalBitmap, from which every gray or tinted copy here is rebuilt. Saving
 * writes the view's result bitmap back to BitmapHandoff and returns RESULT_OK to the caller.
 */
package com.PeldaTro.Airplane.photoeditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ColorAdapter;
import base.BaseActivity;
import crash.CrashHandler;
import listeners.ActionClickListener;
import util.TextCheck;
import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.draw.SplashBrushView;
import com.PeldaTro.Airplane.photoeditor.draw.SplashView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import storage.BitmapHandoff;
import ui.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

public class SplashActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, ColorAdapter.ColorSelectionListener {
    /**
     * Replaced in onCreate only when BitmapHandoff.bitmap is non-null; otherwise the value from an earlier
     * instance stays. It must be non-null before onCreate calls toGrayscale.
     */
    public static Bitmap originalBitmap;
    /**
     * Its range is 0..100, set in onCreate, and the brush radius is (progress + 10) divided by the
     * drawing view's scale.
     */
    public static SeekBar sizeSeekBar;
    /**
     * Its range is 0..240, and the drawing opacity is progress + 15, so opacity spans 15..255.
     */
    public static SeekBar opacitySeekBar;
    public static SplashBrushView brushView;
    /**
     * Width in pixels of the default display, read once in onCreate.
     */
    public static int screenWidth;
    public static SplashView drawingView;
    public static Bitmap displayBitmap;
    /**
     * A new empty Vector is assigned on each onCreate, and resetEditor empties it.
     */
    public static Vector history;
    public ImageView colorButton;
    public ImageView grayButton;
    /**
     * Kept in a field so the runnable can refer to itself when it schedules its next run.
     */
    public Runnable pollingTask;
    public RelativeLayout containerLayout;
    public ImageView manualButton;
    public ColorAdapter colorAdapter;
    public TextView opacityValue;
    public TextView sizeValue;
    public RecyclerView colorList;
    public ImageView zoomButton;
    public RelativeLayout colorsLayout;
    /**
     * Every item passed to applyColorItem is appended, whether selected or not, so repeated picks
     * add duplicate entries.
     */
    public final ArrayList<ColorAdapter.ColorItem> appliedColors = new ArrayList<>();
    public AdView adView;

    /**
     * Draws the source once through a zero-saturation color matrix into a new bitmap of the same
     * width and height, so each pixel becomes its luminance. ARGB_4444 keeps only 4 bits per
     * channel, so gray levels are coarser than in an 8-bit source. A null input throws on
     * getHeight.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width;
        int height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * Posting to the container's queue defers the work to the UI thread after pending layout. The
     * gray copy is rebuilt from originalBitmap first, and only then is the view returned to scale
     * 1, a reset matrix and a centered image before history is cleared.
     */
    public final void resetEditor() {
        containerLayout.post(new Runnable() {

            public void run() {
                SplashActivity.displayBitmap = toGrayscale(originalBitmap);
                drawingView.initialize();
                drawingView.scale = 1.0f;
                drawingView.resetMatrix();
                drawingView.centerImage();
                drawingView.updatePaint();
                history.clear();
            }
        });
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both bars share this listener, so the view id picks the branch, and any other id is
        // ignored.
        switch(seekBar.getId())
        {
            case R.id.seekBarSize:
                Log.wtf("radious :",""+sizeSeekBar.getProgress());
                // Dividing by scale keeps the brush the same size on screen while zoomed: progress
                // 40 at scale 2 gives (40 + 10) / 2 = 25.
                drawingView.radius = (sizeSeekBar.getProgress()+10)/(float)drawingView.scale;
                drawingView.updatePaint();
                sizeValue.setText(String.valueOf(progress));
                break;
            case R.id.seekBarOpacity:
                // The brush preview takes alpha equal to the raw progress (0..240), while the
                // drawing opacity adds 15, so opacity never drops below 15.
                brushView.touching = false;
                brushView.setShapeRadiusRatio(drawingView.radius);
                brushView.brushShape.paint.setAlpha(opacitySeekBar.getProgress());
                brushView.invalidate();
                drawingView.opacity = progress+15;
                drawingView.updatePaint();
                opacityValue.setText(String.valueOf(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Bitmap dot = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Bitmap dot32 = dot.copy(Bitmap.Config.ARGB_8888, true);
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.GREEN);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_effect);
        // Replaces the process-wide default handler, which applies to all threads without a
        // handler of their own, not only this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        adView= findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);
        containerLayout = findViewById(R.id.relativeLayoutContainer);
        brushView = findViewById(R.id.brushView);
        history = new Vector();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        drawingView = findViewById(R.id.drawingImageView);
        // The save handler writes the result back to BitmapHandoff.bitmap.
        if (BitmapHandoff.bitmap != null) {
            originalBitmap = BitmapHandoff.bitmap;
        }
        displayBitmap = toGrayscale(originalBitmap);
        colorButton = findViewById(R.id.imageViewColor);
        grayButton = findViewById(R.id.imageViewGray);
        manualButton = findViewById(R.id.imageViewManual);
        zoomButton = findViewById(R.id.imageViewZoom);
        sizeValue = findViewById(R.id.textViewSizeValue);
        opacityValue = findViewById(R.id.textViewOpacityValue);
        colorsLayout = findViewById(R.id.linearLayoutColors);
        sizeSeekBar = findViewById(R.id.seekBarSize);
        opacitySeekBar = findViewById(R.id.seekBarOpacity);
        // The maxima are set before the initial progress so that an opacity above the default
        // maximum of 100 is not clamped. The listeners are attached only afterwards, so these
        // initial setProgress calls do not trigger onProgressChanged.
        sizeSeekBar.setMax(100);
        opacitySeekBar.setMax(240);
        // The cast truncates the radius: 25.7 gives 25.
        sizeSeekBar.setProgress((int)drawingView.radius);
        opacitySeekBar.setProgress(drawingView.opacity);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        drawingView.initialize();
        final Handler h = new Handler();
        final int delay = 2000;

        // Re-posts itself every two seconds until the screen is destroyed
        pollingTask = new Runnable() {

            public void run() {
                if (!isDestroyed()) h.postDelayed(pollingTask, delay);
            }
        };

        h.post(pollingTask);

        colorList = findViewById(R.id.recyclerViewColor);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(SplashActivity.this, LinearLayoutManager.HORIZONTAL, false);
        colorList.setLayoutManager(horizontalLayoutManager);

        // The colorAdapter field is filled only later, when the manual button reads the adapter
        // back from the list.
        ColorAdapter colorAdapter1 = new ColorAdapter(SplashActivity.this);
        colorList.setAdapter(colorAdapter1);
        colorList.setVisibility(View.VISIBLE);


        findViewById(R.id.imageViewSaveSplash).setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Without a result bitmap, BitmapHandoff.bitmap keeps whatever it held before.
                if (drawingView.resultBitmap != null) {
                    BitmapHandoff.bitmap = drawingView.resultBitmap;
                }
                // The intent only carries the result data; its PhotoEditorActivity target is not
                // started. The activity that opened this screen receives RESULT_OK with MESSAGE
                // set to done.
                Intent intent = new Intent(SplashActivity.this, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                SplashActivity.this.setResult(Activity.RESULT_OK, intent);
                SplashActivity.this.finish();
            }
        });
        findViewById(R.id.imageViewCloseSplash).setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                SplashActivity.this.onBackPressed();
                SplashActivity.this.finish();
            }
        });


        findViewById(R.id.imageViewManual).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Each mode button marks itself selected, marks the other three unselected, and
                // applies the same tint to all four.
                manualButton.setBackgroundResource(R.drawable.background_selected_color);
                colorButton.setBackgroundResource(R.drawable.background_unslelected);
                zoomButton.setBackgroundResource(R.drawable.background_unslelected);
                grayButton.setBackgroundResource(R.drawable.background_unslelected);

                ScreenUtils.tint(SplashActivity.this, R.color.text_color, manualButton);
                ScreenUtils.tint(SplashActivity.this, R.color.text_color, colorButton);
                ScreenUtils.tint(SplashActivity.this, R.color.text_color, zoomButton);
                ScreenUtils.tint(SplashActivity.this, R.color.text_color, grayButton);
                colorsLayout.setVisibility(View.VISIBLE);
                // Manual mode paints over the gray copy with the palette visible, and it resets
                // the palette selection to the first entry.
                drawingView.mode = 0;
                drawingView.sourceBitmap = toGrayscale(originalBitmap);
                drawingView.applyBitmap();
                drawingView.redraw();
                colorAdapter = (ColorAdapter) colorList.getAdapter();
                // The list may have no adapter, so both adapter calls are guarded.
                if(colorAdapter!=null) colorAdapter.selectedPosition=0;
                if(colorAdapter!=null) colorAdapter.refresh();
            }
        });

        findViewById(R.id.imageViewColor).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                colorButton.setBackgroundResource(R.drawable.background_selected_color);
                manualButton.setBackgroundResource(R.drawable.background_unslelected);
                zoomButton.setBackgroundResource(R.drawable.background_unslelected);
                grayButton.setBackgroundResource(R.drawable.background_unslelected);

                ScreenUtils.tint(SplashActivity.this, R.color.text_color, colorButton);
                ScreenUtils.tint(SplashActivity.this, R.color.text_color, manualButton);
                ScreenUtils.tint(SplashActivity.this, R.color.text_color, zoomButton);
                ScreenUtils.tint(SplashActivity.this, R.color.text_color, grayButton);

                colorsLayout.setVisibility(View.GONE);
                drawingView.mode = 0;
                // Color mode draws from the untouched original, so the palette is hidden.
                drawingView.sourceBitmap = originalBitmap;
                drawingView.applyBitmap();
                drawingView.redraw();
            }
        });

        findViewById(R.id.imageViewGray).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                grayButton.setBackgroundResource(R.drawable.background_selected_color);
                colorButton.setBackgroundResource(R.drawable.background_unslelected);
                zoomButton.setBackgroundResource(R.drawable.background_unslelected);
                manualButton.setBackgroundResource(R.drawable.background_unslelected);

                ScreenUtils.tint(SplashActivity.this, R.color.text_color, grayButton);
                ScreenUtils.tint(SplashActivity.this, R.color.text_color, colorButton);
                ScreenUtils.tint(SplashActivity.this, R.color.text_color, zoomButton);
                ScreenUtils.tint(SplashActivity.this, R.color.text_color, manualButton);

                colorsLayout.setVisibility(View.GONE);
                drawingView.mode = 0;
                // Gray mode rebuilds a fresh gray copy rather than reusing displayBitmap, which
                // may hold a tinted version.
                drawingView.sourceBitmap = toGrayscale(originalBitmap);
                drawingView.applyBitmap();
                drawingView.redraw();
            }
        });

        findViewById(R.id.imageViewReset).setOnClickListener(new ActionClickListener(1,SplashActivity.this));
        findViewById(R.id.imageViewFit).setOnClickListener(new FitClickListener());
        findViewById(R.id.imageViewZoom).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                zoomButton.setBackgroundResource(R.drawable.background_selected_color);
                manualButton.setBackgroundResource(R.drawable.background_unslelected);
                colorButton.setBackgroundResource(R.drawable.background_unslelected);
                grayButton.setBackgroundResource(R.drawable.background_unslelected);

                ScreenUtils.tint(SplashActivity.this, R.color.text_color, zoomButton);
                ScreenUtils.tint(SplashActivity.this, R.color.text_color, manualButton);
                ScreenUtils.tint(SplashActivity.this, R.color.text_color, colorButton);
                ScreenUtils.tint(SplashActivity.this, R.color.text_color, grayButton);

                // Zoom mode only switches the view's mode, so the source bitmap stays as the
                // previous mode left it.
                drawingView.mode = 1;
            }
        });
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri imageUri = null;
        // Request 2 with a successful result takes the file branch. Any other combination needs
        // returned data carrying a Uri.
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (!TextCheck.isValidPath(null)) {
                return;
            }

            File f = new File((String) null);
            if (!f.exists()) {
                return;
            }
            // Below API 24 a plain file Uri is used, and from API 24 on a FileProvider content Uri
            // is built under this authority.
            if (Build.VERSION.SDK_INT < 24) {
                imageUri = Uri.fromFile(f);
            } else {
                imageUri = FileProvider.getUriForFile(this, "com.PeldaTro.Airplane.photoeditor", f);
            }
        } else {
            if ((data == null) || (data.getData() == null)) {
                Log.e("TAG", "");
                return;
            }
            // For any request code other than 3, imageUri stays null, so the check below returns.
            if (requestCode == 3) {
                imageUri = data.getData();
            }
            if (imageUri == null || !TextCheck.isValidPath(imageUri.getPath())) {
                return;
            }
        }
        // The picked image becomes the photo that resetEditor shows in gray again.
        try (InputStream stream = getContentResolver().openInputStream(imageUri)) {
            // decodeStream returns null for data it cannot decode, and then originalBitmap is kept
            // and no reset runs. The stream is closed when the try block exits, whether it
            // succeeds or fails.
            Bitmap picked = BitmapFactory.decodeStream(stream);
            if (picked == null) {
                return;
            }
            originalBitmap = picked;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Reached only after a successful decode has replaced originalBitmap.
        resetEditor();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }


    @Override
    public final void applyColorItem(final ColorAdapter.ColorItem colorItem) {
        if (colorItem.selected) {
            displayBitmap = toGrayscale(originalBitmap);
            // The canvas wraps the new gray copy itself, so drawing that copy through the filter
            // writes the tinted pixels back into displayBitmap.
            Canvas c = new Canvas(displayBitmap);
            Paint paint = new Paint();
            int color = colorItem.color;
            // The 4x5 matrix scales each channel by the swatch component divided by 256 and adds
            // no offset. Swatch 0xFF808080 gives 128/256 = 0.5 for red, green and blue, so a gray
            // pixel of 200 becomes 100, while alpha is multiplied by 255/256.
            paint.setColorFilter(new ColorMatrixColorFilter(new float[]{(float) ((color >> 16) & 0xFF) / 256, 0, 0, 0, 0, 0, (float) ((color >> 8) & 0xFF) / 256, 0, 0, 0, 0, 0, (float) ((color >> 0) & 0xFF) / 256, 0, 0, 0, 0, 0, (float) ((color >> 24) & 0xFF) / 256, 0}));
            c.drawBitmap(displayBitmap, 0, 0, paint);
            drawingView.sourceBitmap = displayBitmap;
        }
        else {

            displayBitmap = toGrayscale(originalBitmap);
            Canvas c = new Canvas(displayBitmap);
            Paint paint = new Paint();
            int color = colorItem.color;
            paint.setColorFilter(new ColorMatrixColorFilter(new float[]{(float) ((color >> 16) & 0xFF) / 256, 0, 0, 0, 0, 0, (float) ((color >> 8) & 0xFF) / 256, 0, 0, 0, 0, 0, (float) ((color >> 0) & 0xFF) / 256, 0, 0, 0, 0, 0, (float) ((color >> 24) & 0xFF) / 256, 0}));
            c.drawBitmap(displayBitmap, 0, 0, paint);
            drawingView.sourceBitmap = displayBitmap;
        }
        // In either branch the view now takes the tinted copy as its source and is redrawn.
        drawingView.applyBitmap();
        drawingView.redraw();
        appliedColors.add(colorItem);
    }
}
