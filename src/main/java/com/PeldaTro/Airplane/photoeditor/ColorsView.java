/*
 * Activity that lays a photo (back_img) over a background (background_view) inside drawingLayout,
 * and adds bitmap and text stickers to the photo's parent view. onCreate finds every view, stores
 * many of them in static fields and wires the tool listeners. The small listener classes in this
 * package read those static fields, so they work only after onCreate has run. Data moves between
 * screens through PhotoState and BitmapHandoff: a tool sets a PhotoState mode or pendingTarget
 * flag and then starts another activity. Save crops drawingLayout's drawing cache to its
 * non-transparent bounds and finishes with RESULT_OK; the gallery button writes the uncropped
 * cache as a PNG.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import base.BaseActivity;
import colorpicker.ColorPickerDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.photoeditor.listeners.CancelClickListener;
import app.photoeditor.listeners.DialogHelper;
import helpers.MediaScanCompletedListener;
import app.photoeditor.listeners.PhotoState;
import helpers.StickerItem;
import helpers.TextStickerOperationListener;
import views.LandView;
import views.StickerView;
import stickers.TextEditorDialog;
import stickers.StickerManager;
import strings.LogTagHelper;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import ui.WindowUtils;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import storage.BitmapHandoff;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Editing screen that layers the photo, stickers and text over a background, with tools for blur,
 * mirror, colour, locks, wallpaper and saving. Every tool button checks PhotoState.currentBitmap
 * first and blinks camphoto when it is null.
 */
public class ColorsView extends BaseActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * Text sticker that is currently in edit mode. It is static so ClearSelectionClickListener and
     * HideMenuClickListener can deselect it without holding the activity.
     */
    public static LandView currentSticker;
    /**
     * Bitmap sticker set by showStickerControls. The opacity seek listener changes this sticker's
     * alpha, so it must be set before opacity_seek reports a change.
     */
    public static StickerView currentBitmapSticker;
    /**
     * The static views from here on are assigned in onCreate and stay null until it runs. After a
     * second launch they point at the newest activity's views.
     */
    public static SeekBar blur_seek;
    public static StickerManager stickerManager;
    public static ScrollView stickeropacity;
    public static ScrollView stickerpannel;
    public static RelativeLayout seekbarlayout;
    public static ImageView bglock;
    /**
     * Becomes true once a colour is picked for the background. bgblur then hides every slider
     * panel instead of showing the blur controls. onCreate resets it to false.
     */
    public static boolean backgroundColorSet;
    public static ScrollView photopannel;
    public static LinearLayout editpanel;
    public static LinearLayout bgblur;
    public static LinearLayout seekb;
    public static ImageView plock;
    public static ImageView cancel;
    public static TextView locktxt;
    public static TextView opacitytxt;
    public static RelativeLayout camphoto;
    public static ImageView flipButton;
    public static ImageView background_view;
    public static ImageView back_img;
    /**
     * Screen size in pixels from the default display, read in onCreate and used only to place the
     * focus point.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Every sticker view added to canvas_container. An empty list makes the sticker lock and
     * sticker opacity tools show a toast instead of acting.
     */
    public static ArrayList<View> mStickerViews;

    public Bitmap savedBitmap;
    public WallpaperManager wallpaperManager;
    public ScaleAnimation zoomAnimation;
    public TextEditorDialog stickerDialogHelper;
    public SeekBar opacity_seek;
    /**
     * Progress last read by either opacity listener. Both listeners write it, so its value depends
     * on which slider moved last.
     */
    public int currentProgress;
    public Dialog stickerDialog;
    public ViewGroup canvas_container;
    public int imageHeight;
    public LinearLayout adjust;
    public ArrayList stickerHistory;
    public LinearLayout drawingLayout;
    public SeekBar imageopacity;
    public LinearLayout save;
    public LinearLayout erase;
    public LinearLayout saveToGalleryButton;
    public Bitmap drawingCacheBitmap;
    public RecyclerView stickerRecyclerView;
    public LinearLayout close;
    public LinearLayout stickers;
    public LinearLayout backgrounds;
    public StickerAdapter stickerAdapter;
    public LinearLayout photolock;
    public LinearLayout block;
    public ImageView photoStickerButton, blurButton, colorButton, menuToggleButton, wallpaperButton, splashButton, textButton, galleryButton;
    public RelativeLayout fabmenu;
    public Dialog wallpaperDialog;
    /**
     * Drawable ids offered in the sticker picker: getpic first, then st01 to st50. Each id's index
     * becomes the first argument of its StickerItem.
     */
    public final int[] espr = {R.drawable.getpic, R.drawable.st01, R.drawable.st02, R.drawable.st03, R.drawable.st04, R.drawable.st05, R.drawable.st06, R.drawable.st07, R.drawable.st08, R.drawable.st09, R.drawable.st10, R.drawable.st11, R.drawable.st12, R.drawable.st13, R.drawable.st14, R.drawable.st15, R.drawable.st16, R.drawable.st17, R.drawable.st18, R.drawable.st19, R.drawable.st20, R.drawable.st21, R.drawable.st22, R.drawable.st23, R.drawable.st24, R.drawable.st25, R.drawable.st26, R.drawable.st27, R.drawable.st28, R.drawable.st29, R.drawable.st30, R.drawable.st31, R.drawable.st32, R.drawable.st33, R.drawable.st34, R.drawable.st35, R.drawable.st36, R.drawable.st37, R.drawable.st38, R.drawable.st39, R.drawable.st40, R.drawable.st41, R.drawable.st42, R.drawable.st43, R.drawable.st44, R.drawable.st45, R.drawable.st46, R.drawable.st47, R.drawable.st48, R.drawable.st49, R.drawable.st50};
    /**
     * Colour chosen in the colour picker, or -1 before any colour is picked.
     */
    public int selectedColor = -1;
    /**
     * Scaled by initialScale and translated in onCreate so that the photo's centre lands on
     * (mFocusX, mFocusY).
     */
    public final Matrix imageMatrix = new Matrix();
    public final float initialScale = 1.0f;
    /**
     * Focus point. onCreate sets it to width / 2 and height / 2.4; a 1080 x 2400 screen gives
     * (540, 1000).
     */
    public float mFocusX = 0.0f;
    public float mFocusY = 0.0f;
    public final int frameLock = 1;
    public final int bgLock = 1;
    /**
     * Rebuilt from espr each time the stickers button is clicked and handed to StickerAdapter.
     */
    public final ArrayList stickerList = new ArrayList();

    /**
     * Sets back_img's alpha to 1 - imageopacity progress / opacity_seek max. With a maximum of
     * 100, progress 25 gives alpha 0.75 and progress 0 leaves the photo fully opaque.
     */
    public final SeekBar.OnSeekBarChangeListener varopacity = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            currentProgress = imageopacity.getProgress();
            float alpha = 1 - (float) currentProgress / (float) opacity_seek.getMax();
            System.out.println("alpha" + alpha);
            back_img.setAlpha(alpha);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    /**
     * Sets the selected bitmap sticker's alpha to 1 - progress / max. With a maximum of 100,
     * progress 60 gives alpha 0.4.
     */
    public final SeekBar.OnSeekBarChangeListener opacity = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            currentProgress = opacity_seek.getProgress();
            float alpha = 1 - (float) currentProgress / (float) opacity_seek.getMax();
            System.out.println("alpha" + alpha);
            // currentBitmapSticker must be non-null here. photoStickerButton calls
            // showStickerControls before it resets this slider.
            currentBitmapSticker.setAlpha(alpha);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Each change blurs PhotoState.backgroudImage afresh rather than the image on screen, so
     * repeated moves don't stack blur. The result is shown in background_view, while
     * backgroudImage keeps the unblurred bitmap.
     */
    public final SeekBar.OnSeekBarChangeListener blur = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            BitmapDrawable tempBitmapDrawable = new BitmapDrawable(PhotoState.backgroudImage);
            Bitmap tempBitmap = tempBitmapDrawable.getBitmap();
            int blur = blur_seek.getProgress();
            try {
                // The pixel copy gives an ARGB_8888 bitmap that matches the U8_4 element used
                // below. If the copy throws, the original bitmap is used.
                tempBitmap = copyBitmap(tempBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // ScriptIntrinsicBlur accepts radii above 0 up to 25, so progress 0 is raised to 1 and
            // gives the lightest blur.
            if (blur < 1) {
                blur = 1;
            }
            // Output bitmap has the same size as the input so the two allocations line up pixel
            // for pixel.
            Bitmap bitmapResult = Bitmap.createBitmap(tempBitmap.getWidth(),
                    tempBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript renderScript = RenderScript.create(ColorsView.this);
            final Allocation input = Allocation.createFromBitmap(renderScript, tempBitmap); // use this constructor for best performance, because it uses USAGE_SHARED mode which reuses memory
            final Allocation output = Allocation.createFromBitmap(renderScript, bitmapResult);
            ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            intrinsicBlur.setInput(input);
            // Set the blur radius
            intrinsicBlur.setRadius((float) blur);
            intrinsicBlur.forEach(output);
            output.copyTo(bitmapResult);
            // Every progress change creates its own RenderScript context, and it is destroyed here
            // once the pixels are copied out.
            renderScript.destroy();
            background_view.setImageBitmap(bitmapResult);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean result = requestCode == 1888;
        if ((result || requestCode == 1) && resultCode == RESULT_OK) {
            boolean fromCamera = true;
            if (data != null && data.getData() != null) {
                String action = data.getAction();
                fromCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
            }
            if (fromCamera) {
                String fileProviderAuthority = "com.PeldaTro.Airplane.photoeditor";
                File externalFilesDirectory = getExternalCacheDir();
                if (externalFilesDirectory != null) {
                    File internamImgFile = new File(externalFilesDirectory.getPath(), " img.jpg");
                    FileProvider.getUriForFile(this,
                            fileProviderAuthority,
                            internamImgFile);
                }
            } else {
                data.getData();
            }
            int croppedState = PhotoState.resultState;
        }
        int resultState = PhotoState.resultState;
    }


    /**
     * Back opens the exit dialog only when a photo is loaded. Otherwise it leaves the screen as
     * usual.
     */
    @Override
    public final void onBackPressed() {
        if (PhotoState.currentBitmap != null) {
            final Dialog d = new Dialog(ColorsView.this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.setContentView(R.layout.exit1);
            TextView txt = (TextView) d.findViewById(R.id.textView);
            DialogHelper.setMessage(txt, "Do you want to exit this page?", Gravity.CENTER, d).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.setCancelable(true);
            TextView yes = (TextView) d.findViewById(R.id.button);
            TextView no = (TextView) d.findViewById(R.id.button1);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the background makes the next onCreate fall back to the default
                    // walls61 drawable.
                    PhotoState.backgroudImage = null;
                    d.cancel();
                    ColorsView.this.finish();
                }
            });
            // The no button only closes the dialog and the activity stays open.
            no.setOnClickListener(new DialogCancelClickListener(d));
            d.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Listeners created here read fields such as seekb, background_view and drawingLayout that
        // are assigned further down. That works because clicks arrive only after onCreate returns.
        super.onCreate(savedInstanceState);

        setContentView(com.PeldaTro.Airplane.photoeditor.R.layout.activity_colors_view);

        // Asks the runtime to run pending finalizers and collect garbage before this screen
        // decodes its bitmaps.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

        try {

            // Empties the app cache directory each time the screen opens, including the directory
            // itself. Any exception is ignored.
            deleteRecursive(getCacheDir());
        } catch (Exception e) {

        }
        // camphoto is looked up before the handoff check because that check hides it.
        camphoto = (RelativeLayout) findViewById(R.id.camphoto);

        // A non-null BitmapHandoff.bitmap replaces the current photo and hides camphoto.
        if (null != BitmapHandoff.bitmap) {
            // The handed-off bitmap becomes the photo that every tool button checks for.
            PhotoState.currentBitmap = BitmapHandoff.bitmap;
            camphoto.setVisibility(View.GONE);
        }

        // Only one permission request can be pending at a time, so the first one also asks for
        // write access and the second is made only when the first was not.
        boolean permissionsAsked = false;
        // On API 23 and above, if read or camera access is missing, read, camera and write are all
        // requested with code 112.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readRES = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int cameraRES = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);

            if (readRES == PackageManager.PERMISSION_GRANTED
                    && cameraRES == PackageManager.PERMISSION_GRANTED) {
                Log.d("Permision granted", "permissioon granted");
            } else
            //Some Permission are not given
            {
                //Ask to Grant Permission
                ActivityCompat.requestPermissions(this
                        , new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.CAMERA,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , 112);
                permissionsAsked = true;
            }
        }
        // Reached below API 23, or when read and camera were already granted. It requests read and
        // write if either of them is missing.
        if (!permissionsAsked && (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        }
        // Created before its listener is assigned further down.
        stickerManager = new StickerManager(this);

        erase = (LinearLayout) findViewById(com.PeldaTro.Airplane.photoeditor.R.id.erase);
        adjust = (LinearLayout) findViewById(com.PeldaTro.Airplane.photoeditor.R.id.adjust);

        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Log.d("mScreenwidth" + screenWidth, "mScreenheight" + screenHeight);
        stickerHistory = new ArrayList<>();
        Display display = getWindowManager().getDefaultDisplay();
        // The photo is centred horizontally and placed at 1/2.4 of the height, which is about 42
        // percent of the way down.
        mFocusX = screenWidth / 2.0f;
        mFocusY = screenHeight / 2.4f;
        Log.d("mFocusX:value: " + mFocusX, "mFocusX: mFocusY " + mFocusY);
        seekbarlayout = (RelativeLayout) findViewById(R.id.seekbarlayout);
        bglock = (ImageView) findViewById(R.id.bglock);
        block = (LinearLayout) findViewById(R.id.block);
        photolock = (LinearLayout) findViewById(R.id.photolock);
        plock = (ImageView) findViewById(R.id.plock);
        locktxt = (TextView) findViewById(R.id.lockname);
        opacitytxt = (TextView) findViewById(R.id.opacityname);
        bgblur = (LinearLayout) findViewById(R.id.bgblur);
        editpanel = (LinearLayout) findViewById(R.id.photoop);
        // The sticker manager is given a listener that reacts to nothing
        stickerManager.listener = new StickerManager.Listener() {
        };
        cancel = (ImageView) findViewById(R.id.seekclose);
        fabmenu = (RelativeLayout) findViewById(R.id.fabmenu);
        photoStickerButton = (ImageView) findViewById(R.id.b1);
        blurButton = (ImageView) findViewById(R.id.b2);
        flipButton = (ImageView) findViewById(R.id.b3);
        colorButton = (ImageView) findViewById(R.id.b4);
        menuToggleButton = (ImageView) findViewById(R.id.b5);
        wallpaperButton = (ImageView) findViewById(R.id.b6);
        splashButton = (ImageView) findViewById(R.id.b7);
        textButton = (ImageView) findViewById(R.id.b8);
        galleryButton = (ImageView) findViewById(R.id.b9);
        // flipButton and backgroundColorSet are static and a colour pick changes them, so they are
        // reset for each new screen. bgblur is a fresh view, found again above.
        flipButton.setEnabled(true);
        flipButton.setAlpha(1.0f);
        backgroundColorSet = false;

        // Expands or collapses the floating menu
        menuToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation enterAnimation = AnimationUtils.loadAnimation(ColorsView.this, R.anim.enter_from_bottom);
                Animation exitAnimation = AnimationUtils.loadAnimation(ColorsView.this, R.anim.exit_from_top);
                ImageView toggle;
                int icon;
                // Menu state is read from photoStickerButton's visibility, so all eight buttons must always be
                // shown or hidden together. When open, menuToggleButton turns to 180 degrees and shows minus;
                // when closed, it turns back to 90 and shows plus.
                if (photoStickerButton.getVisibility() == View.GONE) {
                    Transition transition = new AutoTransition();
                    transition.setDuration(250L);
                    TransitionManager.beginDelayedTransition(fabmenu, transition);
                    photoStickerButton.startAnimation(enterAnimation);
                    blurButton.startAnimation(enterAnimation);
                    flipButton.startAnimation(enterAnimation);
                    colorButton.startAnimation(enterAnimation);
                    wallpaperButton.startAnimation(enterAnimation);
                    splashButton.startAnimation(enterAnimation);
                    textButton.startAnimation(enterAnimation);
                    galleryButton.startAnimation(enterAnimation);
                    photoStickerButton.setVisibility(View.VISIBLE);
                    blurButton.setVisibility(View.VISIBLE);
                    flipButton.setVisibility(View.VISIBLE);
                    colorButton.setVisibility(View.VISIBLE);
                    wallpaperButton.setVisibility(View.VISIBLE);
                    splashButton.setVisibility(View.VISIBLE);
                    textButton.setVisibility(View.VISIBLE);
                    galleryButton.setVisibility(View.VISIBLE);
                    menuToggleButton.animate().rotation(180.0f).start();
                    toggle = menuToggleButton;
                    icon = R.drawable.minus;
                } else {
                    Transition transition = new AutoTransition();
                    transition.setDuration(300L);
                    TransitionManager.beginDelayedTransition(fabmenu, transition);
                    photoStickerButton.startAnimation(exitAnimation);
                    blurButton.startAnimation(exitAnimation);
                    flipButton.startAnimation(exitAnimation);
                    colorButton.startAnimation(exitAnimation);
                    wallpaperButton.startAnimation(exitAnimation);
                    splashButton.startAnimation(exitAnimation);
                    textButton.startAnimation(exitAnimation);
                    galleryButton.startAnimation(exitAnimation);
                    photoStickerButton.setVisibility(View.GONE);
                    blurButton.setVisibility(View.GONE);
                    flipButton.setVisibility(View.GONE);
                    colorButton.setVisibility(View.GONE);
                    wallpaperButton.setVisibility(View.GONE);
                    splashButton.setVisibility(View.GONE);
                    textButton.setVisibility(View.GONE);
                    galleryButton.setVisibility(View.GONE);
                    menuToggleButton.animate().rotation(90.0f).start();
                    toggle = menuToggleButton;
                    icon = R.drawable.plus;
                }
                toggle.setImageResource(icon);
            }
        });

        stickerpannel = (ScrollView) findViewById(R.id.horizontalScrollView2);
        stickeropacity = (ScrollView) findViewById(R.id.horizontalScrollView3);
        photopannel = (ScrollView) findViewById(R.id.horizontalScrollView4);

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoState.currentBitmap != null) {
                    // pendingTarget 1 is stored in PhotoState for GalleryActivity to read. Both
                    // stickers are deselected first so neither stays in edit mode behind the new
                    // screen.
                    PhotoState.pendingTarget = 1;
                    if (currentBitmapSticker != null) {
                        currentBitmapSticker.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    startActivity(new Intent(ColorsView.this, GalleryActivity.class));
                } else {
                    camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
                }
            }
        });

        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoState.currentBitmap != null) {
                    if (currentBitmapSticker != null) {
                        currentBitmapSticker.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    System.out.println("textview sticker");
                    // A new LandView with the tr drawable is handed to the text editor dialog,
                    // then added to canvas_container over the full container size.
                    final LandView textSticker = new LandView(ColorsView.this);
                    textSticker.setImageResource(R.drawable.tr);
                    textSticker.setOperationListener(new TextStickerOperationListener(ColorsView.this, textSticker));
                    stickerDialogHelper.setSticker(textSticker);
                    stickerDialogHelper.show();
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The sticker goes into mStickerViews so that the sticker count, which gates
                    // the lock and opacity tools, includes it.
                    mStickerViews.add(textSticker);
                    canvas_container.addView(textSticker, lp);
                    if (currentBitmapSticker != null) {
                        currentBitmapSticker.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    // The new text sticker becomes the one in edit mode. The two deselect calls
                    // just above clear any earlier selection.
                    currentSticker = textSticker;
                    textSticker.setInEdit(true);
                } else {
                    camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
                }
            }
        });

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoState.currentBitmap != null) {
                    // A new dialog is built on every click and replaces the field, so the yes and
                    // no handlers act on the dialog of that click.
                    wallpaperDialog = new Dialog(ColorsView.this);
                    wallpaperDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    WindowUtils.setWindowColor(Color.TRANSPARENT, wallpaperDialog.getWindow());
                    wallpaperDialog.setContentView(R.layout.setwall);
                    TextView txt = (TextView) wallpaperDialog.findViewById(R.id.textView);
                    txt.setText("Do You Want to set Wallpaper?");
                    txt.setGravity(Gravity.CENTER);
                    WindowUtils.setWindowColor(Color.TRANSPARENT, wallpaperDialog.getWindow());
                    wallpaperDialog.setCancelable(true);
                    TextView yes = (TextView) wallpaperDialog.findViewById(R.id.button);
                    TextView no = (TextView) wallpaperDialog.findViewById(R.id.button1);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (drawingCacheBitmap != null) {
                                drawingCacheBitmap = null;
                            }
                            // The drawing cache holds what drawingLayout currently shows, and that
                            // bitmap becomes the wallpaper.
                            drawingLayout.setDrawingCacheEnabled(true);
                            drawingCacheBitmap = drawingLayout.getDrawingCache();
                            new BitmapDrawable(drawingCacheBitmap);
                            if (wallpaperManager != null) {
                                wallpaperManager = null;
                            }
                            wallpaperManager = WallpaperManager.getInstance(ColorsView.this);
                            // Offset steps of 1 and desired dimensions equal to the captured
                            // bitmap are set before setBitmap.
                            wallpaperManager.setWallpaperOffsetSteps(1.0f, 1.0f);
                            wallpaperManager.suggestDesiredDimensions(drawingCacheBitmap.getWidth(), drawingCacheBitmap.getHeight());
                            // On IOException a toast tells of the failure, the drawing cache is
                            // released and the dialog closes.
                            try {
                                wallpaperManager.setBitmap(drawingCacheBitmap);
                                drawingLayout.setDrawingCacheEnabled(false);
                                Toast toast = Toast.makeText(ColorsView.this, "Setwall Done.", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                wallpaperDialog.cancel();
                            } catch (IOException e) {
                                drawingLayout.setDrawingCacheEnabled(false);
                                Toast.makeText(ColorsView.this, "Setwall failed.", Toast.LENGTH_SHORT).show();
                                wallpaperDialog.cancel();
                            }
                        }
                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wallpaperDialog.cancel();
                        }
                    });
                    wallpaperDialog.show();
                } else {
                    camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
                }
            }
        });

        // Mirrors the background horizontally
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip reads the bitmap now shown in background_view, so a blurred background
                // is mirrored as shown and the result replaces backgroudImage. Mirroring twice
                // restores the original orientation.
                if (PhotoState.backgroudImage != null) {
                    Matrix matrix = new Matrix();
                    // A scale of -1 on x mirrors left to right, and createBitmap with this matrix
                    // returns a new bitmap of the same size.
                    matrix.postScale(-1.0f, 1.0f);
                    Bitmap bitmap = ((BitmapDrawable) background_view.getDrawable()).getBitmap();
                    PhotoState.backgroudImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                    background_view.setImageBitmap(PhotoState.backgroudImage);
                } else {
                    Toast toast = Toast.makeText(ColorsView.this, "Add Background.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoState.currentBitmap != null) {
                    if (currentBitmapSticker != null) {
                        currentBitmapSticker.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    // The picker opens at Color.BLUE. Only onColorPicked changes any state;
                    // cancelling leaves the background as it is.
                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog(ColorsView.this, Color.BLUE, false, new ColorPickerDialog.OnColorPickedListener() {
                        @Override
                        public void onColorPicked(int color) {
                            // A picked colour shows transclr over a flat background colour and
                            // disables mirror and blur, which both need a bitmap.
                            selectedColor = color;
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transclr);
                            background_view.setImageBitmap(bitmap);
                            background_view.setBackgroundColor(selectedColor);
                            // Stays true until onCreate runs again. bgblur is disabled here, and
                            // when it is clicked while this flag is true it hides every panel.
                            backgroundColorSet = true;
                            flipButton.setEnabled(false);
                            flipButton.setAlpha(0.2f);
                            bgblur.setEnabled(false);
                            bgblur.setAlpha(0.5f);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    // The picker's dialog field is styled before show.
                    colorPickerDialog.dialog.getWindow().setBackgroundDrawableResource(R.drawable.cambg);
                    colorPickerDialog.show();
                } else {
                    camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
                }
            }
        });

        splashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoState.currentBitmap != null) {
                    // splashMode 1 is set in PhotoState before SplashLayout starts.
                    PhotoState.splashMode = 1;
                    startActivity(new Intent(ColorsView.this, SplashLayout.class));
                    overridePendingTransition(R.anim.fin, R.anim.fout);
                } else {
                    camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
                }
            }
        });

        blurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoState.currentBitmap != null) {
                    // blurMode 1 is set in PhotoState before SuitBlur starts.
                    PhotoState.blurMode = 1;
                    startActivity(new Intent(ColorsView.this, SuitBlur.class));
                    overridePendingTransition(R.anim.fin, R.anim.fout);
                } else {
                    camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
                }
            }
        });

        // Adds the photo as a new bitmap sticker
        photoStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoState.currentBitmap != null) {
                    if (currentBitmapSticker != null) {
                        currentBitmapSticker.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    // The sticker holds the same bitmap object as PhotoState.currentBitmap, not a
                    // copy made here.
                    Bitmap photo = PhotoState.currentBitmap;
                    if (photo != null) {
                        StickerView sticker = new StickerView(ColorsView.this);
                        sticker.setBitmap(photo);
                        Log.d("mViews: " + mStickerViews, "mViews: " + mStickerViews);
                        sticker.setOperationListener(new BitmapStickerOperationListener(ColorsView.this, sticker));
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        canvas_container.addView(sticker, lp);
                        mStickerViews.add(sticker);
                        // showStickerControls must run first. setProgress(0) calls the opacity
                        // listener when the progress changes, and that listener sets alpha on
                        // currentBitmapSticker. From progress 40 it sets alpha 1; if the progress
                        // is already 0, nothing is called.
                        showStickerControls(sticker);
                        opacity_seek.setProgress(0);
                        return;
                    }
                }
                // Reached only when there is no photo, because the success path returns above.
                camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
            }
        });

        adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoState.currentBitmap != null) {
                    if (currentBitmapSticker != null) {
                        currentBitmapSticker.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    // adjustMode 1 is set in PhotoState before Adjust starts, after both stickers
                    // are deselected.
                    PhotoState.adjustMode = 1;
                    startActivity(new Intent(ColorsView.this, Adjust.class));
                } else {
                    camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
                }
            }
        });

        erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoState.currentBitmap != null) {
                    // Sets the same pendingTarget value as galleryButton, then opens
                    // BGRemoverActivity.
                    PhotoState.pendingTarget = 1;
                    startActivity(new Intent(ColorsView.this, BGRemoverActivity.class));
                    overridePendingTransition(R.anim.fin, R.anim.fout);
                } else {
                    camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
                }
            }
        });

        block.setOnClickListener(new LockToggleClickListener());

        // Locks or unlocks either the stickers or the photo, depending on the active mode
        photolock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoState.currentBitmap != null) {
                    seekb.setVisibility(View.GONE);
                    // The lock mode follows locktxt's text. showStickerControls sets "Stick Lock"
                    // and PhotoLockClickListener sets "Photo Lock"; any other text falls to the
                    // photo branch.
                    if (locktxt.getText().equals("Stick Lock")) {
                        // Sticker lock needs at least one sticker. stickerLockState and
                        // StickerView.stickerLocked always flip together.
                        if (mStickerViews.size() != 0) {
                            if (PhotoState.stickerLockState == 0) {
                                Log.d("lockked: 0", "lockked: 0");
                                Log.d("framelock: " + frameLock, "bglockked: " + bgLock);
                                plock.setImageResource(R.drawable.ic_lock_white_24dp);
                                StickerView.stickerLocked = true;
                                PhotoState.stickerLockState = 1;
                                return;
                            }
                            PhotoState.stickerLockState = 0;
                            Log.d("lockked: 0", "lockked: 0");
                            Log.d("framelock:... " + frameLock, "bglockked:... " + bgLock);
                            plock.setImageResource(R.drawable.ic_lock_open_white_24dp);
                            StickerView.stickerLocked = false;
                            return;
                        }
                        Toast toast = Toast.makeText(ColorsView.this, "Add Stickers First.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    if (PhotoState.currentBitmap != null) {
                        // Locking the photo removes back_img's touch handling; unlocking installs
                        // a fresh ImageTouchListener.
                        if (PhotoState.photoLockState == 0) {
                            Log.d("lockked: 0", "lockked: 0");
                            Log.d("framelock: " + frameLock, "bglockked: " + bgLock);
                            plock.setImageResource(R.drawable.ic_lock_white_24dp);
                            back_img.setOnTouchListener(null);
                            PhotoState.photoLockState = 1;
                            return;
                        }
                        PhotoState.photoLockState = 0;
                        Log.d("lockked: 0", "lockked: 0");
                        Log.d("framelock:... " + frameLock, "bglockked:... " + bgLock);
                        plock.setImageResource(R.drawable.ic_lock_open_white_24dp);
                        back_img.setOnTouchListener(new ImageTouchListener());
                        return;
                    }
                }
                camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
            }
        });

        // With a photo and a background, seekb and stickeropacity are shown, while stickerpannel
        // and photopannel are hidden. A set background colour hides all of them instead.
        bgblur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PhotoState.currentBitmap != null) {
                    if (PhotoState.backgroudImage != null) {
                        seekb.setVisibility(View.VISIBLE);
                        seekbarlayout.setVisibility(View.INVISIBLE);
                        stickeropacity.setVisibility(View.VISIBLE);
                        stickerpannel.setVisibility(View.INVISIBLE);
                        if (!backgroundColorSet) {
                            seekb.setVisibility(View.VISIBLE);
                            stickeropacity.setVisibility(View.VISIBLE);
                            stickerpannel.setVisibility(View.INVISIBLE);
                            photopannel.setVisibility(View.INVISIBLE);
                            // Turns off background_view's drawing cache while its blur controls
                            // are shown.
                            background_view.setDrawingCacheEnabled(false);

                        } else {
                            seekb.setVisibility(View.INVISIBLE);
                            stickeropacity.setVisibility(View.INVISIBLE);
                            stickerpannel.setVisibility(View.INVISIBLE);
                            photopannel.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // backgroudImage is set during onCreate, so this toast appears only after
                        // another step clears it.
                        Toast toast = Toast.makeText(ColorsView.this, "Add Background.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
                }
            }
        });

        editpanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoState.currentBitmap != null) {
                    seekb.setVisibility(View.VISIBLE);
                    // opacitytxt's text picks the panel. "Stick Opacity" opens the sticker slider,
                    // but only when at least one sticker exists; any other text opens the photo
                    // panel.
                    if (opacitytxt.getText().equals("Stick Opacity")) {
                        if (mStickerViews.size() != 0) {

                            seekb.setVisibility(View.VISIBLE);
                            seekbarlayout.setVisibility(View.INVISIBLE);
                            stickeropacity.setVisibility(View.INVISIBLE);
                            photopannel.setVisibility(View.INVISIBLE);
                            stickerpannel.setVisibility(View.VISIBLE);
                        } else {
                            Toast toast = Toast.makeText(ColorsView.this, "Add Sticker First.", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                    } else {

                        seekbarlayout.setVisibility(View.INVISIBLE);
                        stickeropacity.setVisibility(View.INVISIBLE);
                        photopannel.setVisibility(View.VISIBLE);
                        stickerpannel.setVisibility(View.INVISIBLE);
                    }

                } else {
                    camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
                }
            }
        });

        // These two views are found after the listeners that use them were created. Any click
        // comes later, so the fields are set by then.
        seekb = (LinearLayout) findViewById(R.id.seekb);
        background_view = (ImageView) findViewById(R.id.iv_effect_img);

        // A background left in PhotoState, for example one picked on the background screen, is
        // reused. Otherwise the default walls61 drawable is decoded and stored back so the flip
        // and blur tools have a bitmap.
        if (PhotoState.backgroudImage != null) {
            Log.d("Const.background_view: " + PhotoState.backgroudImage.getWidth(), "Const.background_view: " + PhotoState.backgroudImage.getHeight());
            background_view.setImageBitmap(PhotoState.backgroudImage);

        } else {
            PhotoState.backgroudImage = BitmapFactory.decodeResource(getResources(), R.drawable.walls61);

            background_view.setImageBitmap(PhotoState.backgroudImage);
        }

        // The background starts with no touch handling. LockToggleClickListener attaches
        // ImageTouchListener on unlock.
        background_view.setOnTouchListener(null);

        cancel.setOnClickListener(new HideMenuClickListener());

        // Tapping the background deselects both stickers.
        background_view.setOnClickListener(new ClearSelectionClickListener());

        stickerDialogHelper = new TextEditorDialog(this);
        mStickerViews = new ArrayList<>();
        mStickerViews.clear();
        back_img = (ImageView) findViewById(R.id.iv_back_img);
        // Stickers are added to the photo's parent so they share its layer inside drawingLayout.
        canvas_container = ((ViewGroup) back_img.getParent());
        back_img.setImageBitmap(PhotoState.currentBitmap);
        save = (LinearLayout) findViewById(R.id.save);
        saveToGalleryButton = (LinearLayout) findViewById(R.id.save1);
        close = (LinearLayout) findViewById(R.id.close);

        stickers = (LinearLayout) findViewById(R.id.stickers);
        backgrounds = (LinearLayout) findViewById(R.id.backgrounds);
        stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PhotoState.currentBitmap != null) {
                    if (currentBitmapSticker != null) {
                        currentBitmapSticker.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }

                    Log.d("start: " + true, "start:; " + stickerHistory.size());
                    // Stops the list from growing on repeated opens. The first open goes from 0 to
                    // 51 items; the next finds 51 >= 51, clears the list and adds 51 again.
                    if (stickerList.size() >= espr.length) {
                        stickerList.clear();
                    }
                    for (int k = 0; k < espr.length; k++) {
                        Log.d(LogTagHelper.append("contdada ", k), "k:asasas " + espr[k]);
                        stickerList.add(new StickerItem(k, espr[k]));
                    }
                    Log.d("First click " + stickerList, "String item:  " + stickerList.size());
                    stickerDialog = new Dialog(ColorsView.this, R.style.dialog_style);
                    stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    stickerDialog.setContentView(R.layout.stick_search);
                    stickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    WindowUtils.setWindowColor(Color.WHITE, stickerDialog.getWindow());
                    stickerDialog.setCancelable(true);
                    stickerDialog.setCanceledOnTouchOutside(true);
                    stickerDialog.show();

                    stickerRecyclerView = (RecyclerView) stickerDialog.findViewById(R.id.recyclerView1);
                    stickerRecyclerView.setVisibility(View.VISIBLE);
                    // Three vertical columns of staggered height.
                    final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                    stickerRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                    stickerRecyclerView.setHasFixedSize(true);
                    LinearLayout BACK = (LinearLayout) stickerDialog.findViewById(R.id.imgBack);
                    TextView TITLE = (TextView) stickerDialog.findViewById(R.id.txtTitle);

                    TITLE.setText("Stickers");
                    BACK.setOnClickListener(new CancelClickListener(ColorsView.this));
                    stickerAdapter = new StickerAdapter(stickerList);
                    stickerRecyclerView.setAdapter(stickerAdapter);
                    // The selection listener is attached to the adapter after it is set on the
                    // RecyclerView.
                    stickerAdapter.listener = new StickerSelectListener(ColorsView.this);
                    stickerDialog.show();

                } else {
                    camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
                }
            }
        });

        backgrounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PhotoState.currentBitmap != null) {
                    if (currentBitmapSticker != null) {
                        currentBitmapSticker.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    startActivity(new Intent(ColorsView.this, inneroffbgActivity.class));
                } else {
                    camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
                }
            }
        });

        //Close activity
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentBitmapSticker != null) {
                    currentBitmapSticker.setInEdit(false);
                }
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                // Deselects both stickers and then takes the back path, which asks for
                // confirmation when a photo is loaded.
                onBackPressed();
            }
        });

        //Save Edited Image
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentBitmapSticker != null) {
                    currentBitmapSticker.setInEdit(false);
                }
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }

                if (PhotoState.currentBitmap != null) {
                    // The drawing cache is rebuilt so the capture matches what drawingLayout shows
                    // now, with both stickers already deselected.
                    drawingLayout.setDrawingCacheEnabled(true);
                    drawingLayout.buildDrawingCache();
                    Bitmap bitmap = drawingLayout.getDrawingCache();
                    // The bounds start inverted (min at the size, max at -1), so any pixel with
                    // alpha above 0 moves them. If no such pixel is found, max stays below min.
                    int minX = bitmap.getWidth();
                    int minY = bitmap.getHeight();
                    int maxX = -1;
                    int maxY = -1;
                    for (int y = 0; y < bitmap.getHeight(); y++) {
                        for (int x = 0; x < bitmap.getWidth(); x++) {
                            int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
                            if (alpha > 0)   // pixel is not 100% transparent
                            {
                                if (x < minX)
                                    minX = x;
                                if (x > maxX)
                                    maxX = x;
                                if (y < minY)
                                    minY = y;
                                if (y > maxY)
                                    maxY = y;
                            }
                        }
                    }
                    if ((maxX < minX) || (maxY < minY)) {
                        bitmap = null; // Bitmap is entirely transparent
                    } else {
                        // Width and height are inclusive spans. For a 1000 x 800 cache with
                        // visible pixels from x 100 to 899 and y 50 to 749, the crop starts at
                        // (100, 50) and is 800 x 700.
                        bitmap = Bitmap.createBitmap(bitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
                    }
                    PhotoState.croppedBitmap = bitmap;
                    // The cache is destroyed after the crop. createBitmap is given a
                    // sub-rectangle, so it returns a separate bitmap rather than the cache.
                    drawingLayout.destroyDrawingCache();
                    // Only a non-empty crop is written to BitmapHandoff.bitmap; an all-transparent canvas leaves
                    // its previous value.
                    if (PhotoState.croppedBitmap != null) {
                        BitmapHandoff.bitmap = bitmap;
                    }
                    // The background is cleared so the next onCreate starts from the default
                    // drawable.
                    PhotoState.backgroudImage = null;
                    Intent intent = new Intent(ColorsView.this, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    // The intent names PhotoEditorActivity and carries MESSAGE = "done". It
                    // travels only as this activity's result data; nothing is started here.
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
                }
            }
        });

        //Saving to gallery
        saveToGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentBitmapSticker != null) {
                    currentBitmapSticker.setInEdit(false);
                }
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (PhotoState.currentBitmap != null) {
                    //Save to image gallery function//
                    drawingLayout.setDrawingCacheEnabled(true);
                    // From API 29 the cache is written through MediaStore into a folder under
                    // DCIM. The display name is "IMG_" plus a yyyyMMdd_HHmmss timestamp, with a
                    // path separator in front.
                    if (android.os.Build.VERSION.SDK_INT >= 29) {
                        drawingLayout.setDrawingCacheEnabled(true);
                        savedBitmap = drawingLayout.getDrawingCache();

                        ContentResolver resolver = getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, File.separator + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "PhotoStudio");
                        // insert creates the gallery entry first, and the PNG bytes are then
                        // streamed into it.
                        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        try (OutputStream fos = resolver.openOutputStream(uri)) {
                            savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            Toast toast = Toast.makeText(ColorsView.this, "Saved Successfully..", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            drawingLayout.setDrawingCacheEnabled(false);
                            // If opening or compressing throws, the failure toast is shown instead
                            // and the drawing cache stays enabled. The stream is closed either way.
                            fos.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On failure the entry inserted above is deleted, so no empty image
                            // remains in the gallery.
                            resolver.delete(uri, null, null);
                            Toast.makeText(ColorsView.this, "Save failed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Below API 29 the file is written to a folder under the external storage
                        // root, and the folder is created when it is missing.
                        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "PhotoStudio");
                        boolean success = false;
                        if (!myDir.exists()) {
                            success = myDir.mkdirs();
                        }

                        // Continues when the folder already existed or mkdirs created it.
                        if (myDir.exists() || success) {

                            // The file name uses the same timestamp pattern as the API 29 branch,
                            // with a .png extension.
                            File f = new File(myDir.getPath() + File.separator + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png");
                            Log.e("PATH", f.getAbsolutePath());
                            drawingLayout.setDrawingCacheEnabled(true);
                            savedBitmap = drawingLayout.getDrawingCache();

                            try (FileOutputStream out = new FileOutputStream(f)) {
                                savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                drawingLayout.setDrawingCacheEnabled(false);
                                Toast toast = Toast.makeText(ColorsView.this, "Saved Successfully..", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                out.flush();
                            } catch (IOException e) {
                                // On a write error the media scan is skipped and the listener
                                // returns.
                                Log.e("GREC", e.getMessage(), e);
                                Toast.makeText(ColorsView.this, "Save failed.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The media scan runs only after the write succeeded.
                            MediaScannerConnection.scanFile(ColorsView.this, new String[]{f.getAbsolutePath()}, null, new MediaScanCompletedListener());
                            String string = f.getAbsolutePath();
                            return;
                        }
                    }
                    Log.d("MyCameraApp", "failed to create directory");

                } else {
                    camphoto.startAnimation(AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink));
                }

            }
        });

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics());
        int widthPixels = getResources().getDisplayMetrics().widthPixels;

        back_img.setImageBitmap(PhotoState.currentBitmap);
        opacity_seek = (SeekBar) findViewById(R.id.opacity);
        blur_seek = (SeekBar) findViewById(R.id.blur);
        imageopacity = (SeekBar) findViewById(R.id.imgopacity);
        // Picks up the slider's starting progress before any change event arrives.
        currentProgress = opacity_seek.getProgress();

        int currentBlur = blur_seek.getProgress();
        drawingLayout = (LinearLayout) findViewById(R.id.first);
        // The photo starts movable and unlocked. Its click listener switches the shared panels to
        // photo mode.
        back_img.setOnTouchListener(new ImageTouchListener());
        back_img.setOnClickListener(new PhotoLockClickListener());

        // Each slider gets its listener only after all the views those listeners touch have been
        // found.
        opacity_seek.setOnSeekBarChangeListener(opacity);
        imageopacity.setOnSeekBarChangeListener(varopacity);
        blur_seek.setOnSeekBarChangeListener(blur);

        Drawable d = back_img.getDrawable();
        // Intrinsic size of the photo drawable, used to centre it on the focus point.
        imageHeight = d.getIntrinsicHeight();
        int startX = d.getIntrinsicWidth();
        float bpy = imageHeight * initialScale / 2;
        float bpx = startX * initialScale / 2;

        Matrix m = imageMatrix;
        m.postScale(initialScale, initialScale);
        // Moves the photo's centre onto the focus point. An 800 x 600 photo at focus (540, 1000)
        // gives bpx 400 and bpy 300, so the translation is (140, 700).
        m.postTranslate(mFocusX - bpx, mFocusY - bpy);

        // The text editor dialog gets a listener with no behaviour of its own.
        stickerDialogHelper.listener = new EmptyStickerOperationListener();
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/ABeeZee-Italic.ttf");

        // Shrinks to 90 percent around the view's centre over 150 ms. Three reversed repeats make
        // four passes, 600 ms in all, ending back at full size.
        zoomAnimation = new ScaleAnimation(
                1f, 0.9f,
                1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        zoomAnimation.setDuration(150);

        zoomAnimation.setInterpolator(new LinearInterpolator());
        zoomAnimation.setRepeatCount(3);
        zoomAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Makes view the one selected bitmap sticker after deselecting both current stickers. The
     * label texts are set so that photolock and editpanel act on stickers, the sticker panel is
     * shown, and the lock icon follows stickerLockState, where 1 means locked.
     */
    public static void showStickerControls(StickerView view) {
        if (currentBitmapSticker != null) {
            currentBitmapSticker.setInEdit(false);
        }
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentBitmapSticker = view;
        view.setInEdit(true);
        opacitytxt.setText("Stick Opacity");
        locktxt.setText("Stick Lock");
        photopannel.setVisibility(View.GONE);
        stickerpannel.setVisibility(View.VISIBLE);
        stickeropacity.setVisibility(View.GONE);
        if (PhotoState.stickerLockState == 1) {
            plock.setImageResource(R.drawable.ic_lock_white_24dp);
        } else {
            plock.setImageResource(R.drawable.ic_lock_open_white_24dp);
        }
    }

    /**
     * Copies every pixel through an int array into a new ARGB_8888 bitmap of the same size. A 2000
     * x 1500 source needs 3,000,000 ints, about 12 MB, on top of both bitmaps.
     */
    public final Bitmap copyBitmap(Bitmap source) {
        int[] pixels = new int[source.getWidth() * source.getHeight()];
        source.getPixels(pixels, 0, source.getWidth(), 0, 0,
                source.getWidth(), source.getHeight());
        Bitmap dest = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        dest.setPixels(pixels, 0, dest.getWidth(), 0, 0,
                dest.getWidth(), dest.getHeight());

        return dest;
    }

    /**
     * Deletes depth first: children, then the directory itself. It stops at the first failed child
     * and returns false. It also returns false for null or for a path that is neither a file nor a
     * directory.
     */
    public final boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] fileList = fileOrDirectory.list();
            for (int i = 0; i < fileList.length; i++) {
                if (!deleteRecursive(new File(fileOrDirectory, fileList[i]))) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory == null || !fileOrDirectory.isFile()) {
            return false;
        } else {
            return fileOrDirectory.delete();
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape recomputes the focus: x is half the display height and y is the width /
        // 2.4. A height of 1080 and a width of 2400 give (540, 1000). imageMatrix is not rebuilt
        // here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            mFocusX = defaultDisplay.getHeight() / 2.0f;
            mFocusY = defaultDisplay.getWidth() / 2.4f;
            Log.d("mFocusX:Landscape: " + mFocusX, "mFocusX: Landscape " + mFocusY);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Whatever super wrote is cleared, so a recreated activity gets back no saved view state.
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves every touch unconsumed.
        return false;
    }
}
