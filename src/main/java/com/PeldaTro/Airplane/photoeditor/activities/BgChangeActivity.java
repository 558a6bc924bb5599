/*
 * Takes a source photo from the static sourceBitmap field, scales it to the background view, runs
 * it through an image-processing task with a progress bar, and layers it with a wall image the
 * user picks from a horizontal list. The user can then tune its colours, send it to an eraser
 * screen, and save the composite. Processing waits until the views have sizes: a posted
 * BgChangeUpdateRunnable and a one-second delayed check can both reach scaledAndScreen, and the
 * firstLoad flag lets only the first one through. Results move through static fields: resultBitmap
 * is read when the eraser returns, and the saved render goes to BitmapHandoff.bitmap before the
 * activity finishes with RESULT_OK.
 */
package com.PeldaTro.Airplane.photoeditor.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import storage.BitmapHandoff;

import java.util.ArrayList;

import adapters.StyleAdapter;
import crash.CrashHandler;
import base.BaseActivity;
import app.editor.listeners.BgChangeBitmapCallback;
import app.editor.listeners.BgChangeProgressTimer;
import app.editor.listeners.BgChangeResetColorListener;
import app.editor.listeners.BgChangeTabOneListener;
import app.editor.listeners.BgChangeTabTwoListener;
import editor.BgChangeTabThreeListener;
import app.editor.listeners.BgChangeTabFourListener;
import app.editor.listeners.BgChangeTabFiveListener;
import app.editor.listeners.BgChangeUpdateRunnable;
import app.editor.listeners.BgFilterListener;
import listeners.ImageTouchListener;
import listeners.OnStyleSelectedListener;
import tasks.ImageProcessingTask;
import app.photoeditor.listeners.BitmapUtils;

public class BgChangeActivity extends BaseActivity implements OnStyleSelectedListener {
    /**
     * Static, so it outlives any one instance; onActivityResult reads it only after request 1024
     * returns OK, and ignores it while it is null.
     */
    public static Bitmap resultBitmap = null;
    /**
     * Static input photo; onCreate copies the reference into scaledBitmap, and scaledAndScreen
     * does nothing while this is null.
     */
    public static Bitmap sourceBitmap = null;
    public Bitmap currentBitmap;
    /**
     * Starts as sourceBitmap so the firstLoad checks can tell there is something to process, then
     * holds the result of resizing it to the background view's size.
     */
    public Bitmap scaledBitmap;

    public BgChangeActivity hostActivity;
    public ImageView backgroundImage;
    public LinearLayout brightnessButton;
    public View brightnessIndicator;
    public LinearLayout contrastButton;
    public View contrastIndicator;
    public RelativeLayout contentRootView;
    public LinearLayout exposureButton;
    public View exposureIndicator;
    public int selectedIndex = 0;
    public RecyclerView styleList;
    public StyleAdapter styleAdapter;
    public LinearLayout hueButton;
    public View hueIndicator;
    public ImageView wingsImage;
    public LinearLayout saturationButton;
    public View saturationIndicator;
    public SeekBar adjustSeekBar;
    public LinearLayout adjustPanel;
    public ConstraintLayout adjustContainer;
    public AdView adView;
    /**
     * Both start paths check and clear this on the main thread, so at most one of them calls
     * scaledAndScreen.
     */
    public boolean firstLoad = true;

    /**
     * One label per wall, filled in onCreate and copied into the adapter; applyWallStyle uses the
     * same index i for the adapter's list and for wallResIds.
     */
    public final ArrayList<String> styleNames = new ArrayList();



    /**
     * Order matters: applyWallStyle decodes wallResIds[i] for position i, so this array and the
     * label list must keep the same length and order.
     */
    public final int[] wallResIds = new int[]{R.drawable.walls61, R.drawable.walls62, R.drawable.walls63, R.drawable.walls64, R.drawable.walls65, R.drawable.walls66, R.drawable.walls67, R.drawable.walls68, R.drawable.walls69, R.drawable.walls70, R.drawable.walls71, R.drawable.walls72, R.drawable.walls73, R.drawable.walls74, R.drawable.walls75, R.drawable.walls76, R.drawable.walls77, R.drawable.walls78, R.drawable.walls79, R.drawable.walls80};

    // Renders the composed layout into a bitmap and returns it to the editor.
    public final class SaveCompositeTask extends AsyncTask<String, Integer, Bitmap> {
        /**
         * Set in onPreExecute and read in doInBackground; AsyncTask runs those two in that order,
         * so the field is filled before it is returned.
         */
        public Bitmap renderedBitmap;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Views are drawn on the main thread only, so the render happens here and
            // doInBackground just hands it on.
            // The bitmap takes the root view's current size. Bitmap.createBitmap throws if the
            // width or height is zero, so this must run after layout.
            BgChangeActivity.this.contentRootView.setDrawingCacheEnabled(true);
            RelativeLayout relativeLayout = BgChangeActivity.this.contentRootView;
            // For a 1080 by 1500 root view this allocates 1080 × 1500 × 4 = 6,480,000 bytes, about
            // 6.5 MB, because ARGB_8888 uses four bytes per pixel.
            this.renderedBitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
            relativeLayout.draw(new Canvas(this.renderedBitmap));
            BgChangeActivity.this.contentRootView.setDrawingCacheEnabled(false);
        }

        @Override
        public final Bitmap doInBackground(String... strArr) {
            return this.renderedBitmap;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The handoff is only overwritten with a non-null render; either way the caller is
            // told the work is done.
            if (bitmap != null) {
                BitmapHandoff.bitmap = bitmap;
            }
            // The intent names PhotoEditorActivity but serves only as result data with MESSAGE set
            // to done; -1 is RESULT_OK, and finish returns control to the caller.
            Intent intent = new Intent(BgChangeActivity.this, PhotoEditorActivity.class);
            intent.putExtra("MESSAGE", "done");
            BgChangeActivity.this.setResult(-1, intent);
            BgChangeActivity.this.finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN; a window feature
        // must be requested before setContentView, or Android throws.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView((int) R.layout.activity_background_change);
        this.adView = (AdView) findViewById(R.id.adView);
        this.adView.loadAd(new AdRequest.Builder().build());
        // Replaces the process-wide default handler, so from here on it covers uncaught exceptions
        // on every thread, not just this screen's.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        this.hostActivity = this;
        this.scaledBitmap = sourceBitmap;
        // Fallback start path: after one second it posts again to the background view so that it
        // runs after layout. If BgChangeUpdateRunnable has already started processing, firstLoad
        // is false and this does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BgChangeActivity.this.backgroundImage.post(new Runnable() {
                    @Override
                    public void run() {
                        if (BgChangeActivity.this.firstLoad && BgChangeActivity.this.scaledBitmap != null) {
                            BgChangeActivity.this.firstLoad = false;
                            BgChangeActivity.scaledAndScreen(BgChangeActivity.this);
                        }
                    }
                });
            }
        }, 1000);
        // Labels are 1-based: the 20 walls give b1 to b20, so the label at index i pairs with
        // wallResIds[i].
        for (int i = 1; i <= this.wallResIds.length; i++) {
            ArrayList arrayList = this.styleNames;
            StringBuilder sb = new StringBuilder();
            sb.append("b");
            sb.append(i);
            arrayList.add(sb.toString());
        }
        this.contentRootView = (RelativeLayout) findViewById(R.id.mContentRootView);
        this.wingsImage = (ImageView) findViewById(R.id.imageViewWings);
        this.backgroundImage = (ImageView) findViewById(R.id.imageViewBackground);
        this.styleList = (RecyclerView) findViewById(R.id.recyclerViewStyle);
        this.styleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.styleAdapter = new StyleAdapter(this.hostActivity);
        // Selections come back to this activity through the OnStyleSelectedListener it implements.
        this.styleAdapter.listener = this;
        this.styleList.setAdapter(this.styleAdapter);
        StyleAdapter adapter = this.styleAdapter;
        ArrayList arrayList2 = this.styleNames;
        // The adapter's own list gets a copy of the labels, so later edits to styleNames are not
        // seen until they are copied again; notifyDataSetChanged then rebinds every row.
        adapter.styleNames.clear();
        adapter.styleNames.addAll(arrayList2);
        adapter.notifyDataSetChanged();
        // Runs after the first layout pass, when the background view has a size; scaledAndScreen
        // depends on this because it takes every size from view widths and heights.
        this.backgroundImage.post(new BgChangeUpdateRunnable(this));
        this.backgroundImage.setOnTouchListener(new ImageTouchListener(this, Boolean.valueOf(true)));
        findViewById(R.id.imageViewCloseWings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BgChangeActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.imageViewSaveWings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new task; the render happens on the main thread in
                // onPreExecute, so the screen is captured as it looks at the moment of the tap.
                new SaveCompositeTask().execute(new String[0]);
            }
        });
        findViewById(R.id.imageViewEraser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A mutable ARGB_8888 copy goes out through a static field and currentBitmap stays
                // untouched. currentBitmap must be set before this button is used, because copy is
                // called on it directly.
                StickerEraseActivity.cachedBitmap = BgChangeActivity.this.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Intent intent = new Intent(BgChangeActivity.this, StickerEraseActivity.class);
                intent.putExtra("openFrom", "openFromBG");
                // Request code 1024 is the one onActivityResult checks before it picks up
                // resultBitmap.
                BgChangeActivity.this.startActivityForResult(intent, 1024);
            }
        });

        LinearLayout linearLayoutAdjust = (LinearLayout) findViewById(R.id.linearLayoutAdjust);
        this.adjustContainer = (ConstraintLayout) findViewById(R.id.constraintAdjust);
        this.adjustPanel = (LinearLayout) findViewById(R.id.linearLayoutAdj);
        ImageView imgBrightness = (ImageView) findViewById(R.id.img_brightness);
        ImageView imgContrast = (ImageView) findViewById(R.id.img_contrast);
        ImageView imgSaturation = (ImageView) findViewById(R.id.img_saturation);
        ImageView imgExposure = (ImageView) findViewById(R.id.img_exposure);
        ImageView imgHue = (ImageView) findViewById(R.id.img_hue);
        this.adjustSeekBar = (SeekBar) findViewById(R.id.seekbar_adjust);
        this.brightnessButton = (LinearLayout) findViewById(R.id.ll_img_brightness);
        this.contrastButton = (LinearLayout) findViewById(R.id.ll_img_contrast);
        this.saturationButton = (LinearLayout) findViewById(R.id.ll_img_saturation);
        this.exposureButton = (LinearLayout) findViewById(R.id.ll_img_exposure);
        this.hueButton = (LinearLayout) findViewById(R.id.ll_img_hue);
        this.brightnessIndicator = findViewById(R.id.indicator_brightness);
        this.contrastIndicator = findViewById(R.id.indicator_contrast);
        this.saturationIndicator = findViewById(R.id.indicator_saturation);
        this.exposureIndicator = findViewById(R.id.indicator_exposure);
        this.hueIndicator = findViewById(R.id.indicator_hue);
        findViewById(R.id.imageViewClean).setOnClickListener(new BgChangeResetColorListener(this));
        this.adjustSeekBar.setOnSeekBarChangeListener(new BgFilterListener(this));
        // Buttons do not map to listeners in name order: brightness uses TabThree, contrast
        // TabOne, saturation TabTwo, exposure TabFive and hue TabFour, so any change must keep
        // this mapping.
        this.brightnessButton.setOnClickListener(new BgChangeTabThreeListener(this));
        this.contrastButton.setOnClickListener(new BgChangeTabOneListener(this));
        this.saturationButton.setOnClickListener(new BgChangeTabTwoListener(this));
        this.exposureButton.setOnClickListener(new BgChangeTabFiveListener(this));
        this.hueButton.setOnClickListener(new BgChangeTabFourListener(this));
    }


    @Override
    public final void applyWallStyle(int i) {
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), this.wallResIds[i]);
        if (!"none".equals(this.styleAdapter.styleNames.get(i))) {
            this.wingsImage.setImageBitmap(decodeResource);
        }
    }

    /**
     * Copies what the view currently draws, colour filter included, into a new bitmap, then frees
     * the drawing cache and turns it off. Any exception, such as createBitmap receiving an empty
     * cache, makes the method return null.
     */
    public static Bitmap captureViewBitmap(ImageView imageView) {
        Bitmap bitmap = null;
        try {
            imageView.setDrawingCacheEnabled(true);
            imageView.buildDrawingCache();
            bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
            imageView.destroyDrawingCache();
            imageView.setDrawingCacheEnabled(false);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint({"WrongConstant"})
    public final void resetAdjustSeekBar() {
        // Visibility 0 is View.VISIBLE, so a visible indicator means its adjustment tab is active;
        // with no tab active the bar is left as it is.
        if (this.brightnessIndicator.getVisibility() == 0 || this.contrastIndicator.getVisibility() == 0 || this.saturationIndicator.getVisibility() == 0 || this.exposureIndicator.getVisibility() == 0 || this.hueIndicator.getVisibility() == 0) {
            SeekBar curSeek = this.adjustSeekBar;
            // setMax comes first so the progress of 100 is not clamped by a smaller earlier
            // maximum; 100 is the midpoint of 0 to 200.
            curSeek.setMax(200);
            this.adjustSeekBar.setProgress(100);
        }
    }

    @SuppressLint({"WrongConstant"})
    public final void hideIndicators() {
        // 4 is View.INVISIBLE, so the indicators keep their layout space; once all five are
        // hidden, resetAdjustSeekBar and bakeAdjustments treat no adjustment as active.
        this.brightnessIndicator.setVisibility(4);
        this.contrastIndicator.setVisibility(4);
        this.exposureIndicator.setVisibility(4);
        this.hueIndicator.setVisibility(4);
        this.saturationIndicator.setVisibility(4);
    }

    @SuppressLint({"WrongConstant"})
    public final void bakeAdjustments() {
        if (this.brightnessIndicator.getVisibility() != 0 && this.contrastIndicator.getVisibility() != 0 && this.saturationIndicator.getVisibility() != 0 && this.exposureIndicator.getVisibility() != 0 && this.hueIndicator.getVisibility() != 0) {
            return;
        }
        Bitmap bitmap = captureViewBitmap(this.backgroundImage);
        // A failed capture keeps the image as it is rather than replacing it with nothing.
        if (bitmap == null) {
            return;
        }
        // The capture above must happen while the filter is still set; clearing it here stops the
        // captured pixels from being filtered a second time.
        this.backgroundImage.setColorFilter(null);
        this.backgroundImage.setImageBitmap(bitmap);
        this.currentBitmap = bitmap;
        this.adjustSeekBar.setVisibility(8);
    }


    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1 && i == 1024) {
            Bitmap bitmap = resultBitmap;
            if (bitmap != null) {
                this.currentBitmap = bitmap;
                this.backgroundImage.setImageBitmap(this.currentBitmap);
            }
        }
    }

    /**
     * Posted once the views are laid out (BgChangeUpdateRunnable); starts the cut-out at most once,
     * as the delayed check in onCreate does.
     */
    public static void prepareBackground(BgChangeActivity activity) {
        if (activity.firstLoad && activity.scaledBitmap != null) {
            activity.firstLoad = false;
            scaledAndScreen(activity);
        }
    }

    // Scales the source bitmap to the background view and starts processing it with a progress bar.
    public static void scaledAndScreen(BgChangeActivity activity) {
        // Both callers have already checked scaledBitmap and cleared firstLoad, so if sourceBitmap
        // is null here, no later path retries the processing.
        if (sourceBitmap != null) {
            // Uses the laid-out background view's width and height; the content root then takes
            // the wings image's size as LinearLayout params.
            activity.scaledBitmap = BitmapUtils.resizeBitmap(sourceBitmap, activity.backgroundImage.getWidth(), activity.backgroundImage.getHeight());
            activity.contentRootView.setLayoutParams(new LinearLayout.LayoutParams(activity.wingsImage.getWidth(), activity.wingsImage.getHeight()));
            ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.crop_progress_bar);
            progressBar.setVisibility(0);
            // The timer and the processing task get the same progress bar, which is made visible
            // just before either of them starts.
            new BgChangeProgressTimer(activity, progressBar).start();
            new ImageProcessingTask(new BgChangeBitmapCallback(activity), activity, progressBar).execute(new Void[0]);
        }
    }
}
