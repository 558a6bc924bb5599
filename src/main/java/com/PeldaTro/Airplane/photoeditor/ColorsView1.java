/*
 * Runs the sticker editing screen: onCreate looks up the views, wires one anonymous listener per
 * tool, and fills the static fields that ClearEditListener and other classes read. Most tools
 * either launch another editor activity after setting a mode flag in the static PhotoState, or
 * open a dialog built on the spot. Text items are LandView children added to canvasGroup and
 * listed in stickerViews, and each handler clears edit mode on activeText and activeSticker before
 * it acts. Both save paths capture drawingLayout's drawing cache. One crops the capture to its
 * opaque pixels, hands it back through BitmapHandoff and finishes with RESULT_OK, and the other
 * writes the full capture as a PNG to shared storage. onCreate must finish before any click,
 * because it assigns editorPanel, stickerViews, canvasGroup and drawingLayout, which the handlers
 * use.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.Manifest;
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
import android.graphics.PointF;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import helpers.BackClickListener;
import app.photoeditor.listeners.ColorsViewBinder;
import app.photoeditor.listeners.DialogHelper;
import app.photoeditor.listeners.PhotoState;
import helpers.MediaScanCompletedListener;
import helpers.StickerItem;
import stickers.PhotoEditorHelper;
import stickers.TextEditorDialog;
import views.LandView;
import views.StickerView;
import ui.WindowUtils;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import storage.BitmapHandoff;

/**
 * Editing screen that layers stickers over the photo in PhotoState.currentBitmap and exports the
 * composed drawingLayout. Every tool button first checks PhotoState.currentBitmap; when it is null,
 * the button blinks camPhotoLayout instead of acting.
 */
public class ColorsView1 extends BaseActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * These view and state fields are static, so other classes reach the current screen without a
     * reference to it, and each onCreate overwrites the values left by an earlier instance.
     */
    public static ImageView effectImage;
    public static ImageView backImage;
    public static ImageView picImage;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * onCreate assigns a new empty list. textButton appends each LandView it creates here as well
     * as to canvasGroup.
     */
    public static ArrayList<View> stickerViews;
    /**
     * The item currently in edit mode. Every tool handler clears it and activeText first, so at
     * most one item shows as being edited.
     */
    public static LandView activeSticker;
    public static StickerView activeText;
    public static RelativeLayout camPhotoLayout;
    /**
     * Created in onCreate with this activity as its context; its callback is then replaced by an
     * empty anonymous HelperCallback.
     */
    public static PhotoEditorHelper editorHelper;

    /**
     * Holds the latest drawing-cache capture that save-to-gallery compressed to PNG.
     */
    public Bitmap savedBitmap;
    public WallpaperManager wallpaperManager;
    public ScaleAnimation pulseAnimation;
    /**
     * Created near the end of onCreate. textButton gives it each new LandView and shows it.
     */
    public TextEditorDialog editorPanel;
    public Dialog stickerDialog;
    /**
     * The parent of effectImage, found in onCreate. New text stickers are added to it at full
     * size.
     */
    public ViewGroup canvasGroup;
    /**
     * Intrinsic height of backImage's drawable at creation, used together with its width to centre
     * imageMatrix on the focus point.
     */
    public int imageHeight;
    /**
     * The layout whose drawing cache becomes the saved image, the gallery PNG and the wallpaper.
     */
    public RelativeLayout drawingLayout;
    public LinearLayout saveButton;
    public LinearLayout saveToGalleryButton;
    public Bitmap wallpaperBitmap;
    public LinearLayout adjustButton;
    public ImageView wallpaperButton;
    public ImageView textButton;
    public ImageView flipButton;
    public ImageView galleryButton;
    public ImageView menuToggleButton;
    public ImageView blurButton;
    public ImageView splashButton;
    public ImageView bgRemoverButton;
    public RelativeLayout fabMenu;
    public StickerAdapter stickerAdapter;
    public RecyclerView stickerRecycler;
    public LinearLayout closeButton;
    public LinearLayout stickersButton;
    public LinearLayout backgroundsButton;
    public AdView adView;
    public Dialog wallpaperDialog;
    /**
     * Holds 51 drawable ids: getpic at index 0, then st01 to st50. The stickers button turns each
     * one into a StickerItem that carries its index.
     */
    public final int[] stickerIds = {
            R.drawable.getpic, R.drawable.st01, R.drawable.st02, R.drawable.st03, R.drawable.st04,
            R.drawable.st05, R.drawable.st06, R.drawable.st07, R.drawable.st08, R.drawable.st09,
            R.drawable.st10, R.drawable.st11, R.drawable.st12, R.drawable.st13, R.drawable.st14,
            R.drawable.st15, R.drawable.st16, R.drawable.st17, R.drawable.st18, R.drawable.st19,
            R.drawable.st20, R.drawable.st21, R.drawable.st22, R.drawable.st23, R.drawable.st24,
            R.drawable.st25, R.drawable.st26, R.drawable.st27, R.drawable.st28, R.drawable.st29,
            R.drawable.st30, R.drawable.st31, R.drawable.st32, R.drawable.st33, R.drawable.st34,
            R.drawable.st35, R.drawable.st36, R.drawable.st37, R.drawable.st38, R.drawable.st39,
            R.drawable.st40, R.drawable.st41, R.drawable.st42, R.drawable.st43, R.drawable.st44,
            R.drawable.st45, R.drawable.st46, R.drawable.st47, R.drawable.st48, R.drawable.st49,
            R.drawable.st50,
    };
    /**
     * Built once in onCreate from scaleFactor and the focus point. onScale changes scaleFactor
     * alone.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * ScaleListener keeps this between 0.1 and 10.
     */
    public float scaleFactor = 1.f;
    /**
     * onCreate sets the focus point to half the screen width and a 2.4th of the screen height, and
     * a switch to landscape sets it again.
     */
    public float focusX = (float) 0.0;
    public float focusY = (float) 0.0;
    /**
     * A raw list of StickerItem that lives across clicks. The stickers button refills it and hands
     * it to StickerAdapter.
     */
    public final ArrayList stickerItems;

    /**
     * Initialises stickerItems as an empty list before onCreate runs.
     */
    public ColorsView1() {
        new ArrayList<>(Arrays.asList(new String[]{"Turbon", "Sun Glasses", "Men Hair", "Beard", "Love", "Plants",
                "Smiley", "Flowers", "Birds", "Butterfly"}));
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        stickerItems = new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new PointF(0.0F, 0.0F);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean isCamera = true;
        // Code 1 is the request that picImage makes for a gallery pick; 1888 is accepted too. Any
        // other code or result falls through to the final read.
        if ((requestCode == 1888 || requestCode == 1) && resultCode == RESULT_OK) {
            // isCamera starts true and turns false only when the result carries a data Uri whose
            // action is not ACTION_IMAGE_CAPTURE. A null Intent keeps it true, so the else branch
            // runs only when data and its Uri are both non-null.
            if (data != null && data.getData() != null) {
                String action = data.getAction();
                isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
            }
            if (isCamera) {
                File privateFile = getExternalCacheDir();
                if (privateFile != null) {
                    // The file name has a leading space; picImage builds the same " img.jpg" path
                    // in the external cache directory, and FileProvider turns it into a content
                    // Uri under that authority.
                    File imagePath = new File(privateFile.getPath(), " img.jpg");
                    FileProvider.getUriForFile(this, "com.PeldaTro.Airplane.photoeditor", imagePath);
                }
            } else {
                data.getData();
            }
            int pickMode = PhotoState.pickMode;
        }
        int pickMode = PhotoState.pickMode;
    }

    /**
     * With no base bitmap, back leaves the screen as usual; otherwise a confirm dialog decides.
     */
    @Override
    public final void onBackPressed() {
        if (PhotoState.currentBitmap != null) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window1 = dialog.getWindow();

            ColorDrawable mColorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window1.setBackgroundDrawable(mColorDrawable);
            dialog.setContentView(R.layout.exit1);
            TextView reusableTitleView1 = (TextView) dialog.findViewById(R.id.textView);
            DialogHelper.setMessage(reusableTitleView1, "Do you want to exit this page?",
                    Gravity.CENTER, dialog)
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            TextView button = (TextView) dialog.findViewById(R.id.button);
            TextView button1 = (TextView) dialog.findViewById(R.id.button1);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Clearing the shared filter bitmap makes a later onCreate of this screen fall
                    // back to drawable f1 for effectImage.
                    PhotoState.filterBitmap = null;
                    dialog.cancel();
                    finish();
                }
            });
            // The second button only cancels the dialog and leaves the user on this screen.
            button1.setOnClickListener(new DismissDialogListener(dialog));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colors_view1);

        // An ad is requested on every create of the activity.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        getResources().getDisplayMetrics();

        // Asks for finalization and two garbage collections before deleteRecursive empties the
        // app's internal cache directory. That call also deletes the directory itself, and any
        // exception it throws is ignored.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        try {
            File cache = getCacheDir();
            deleteRecursive(cache);
        } catch (Exception ignored) {
        }

        editorHelper = new PhotoEditorHelper(this);

        // Only one permission request can be pending at a time, so the first one also asks for
        // write access and the second is made only when the first was not.
        boolean permissionsAsked = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean flag = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
            boolean cameraDenied = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
            // flag is true only when read storage and camera are both granted. For example, with
            // read granted and camera denied, flag = !(false || true) = false, so all three
            // permissions are requested.
            flag = !(flag || cameraDenied);
            if (flag) {
                Log.d("Permision granted", "permissioon granted");
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 112);
                permissionsAsked = true;
            }
        }

        // This second check runs on every API level and reuses request code 112.
        boolean flag = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        boolean writeDenied = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        // In the same way, flag here is true only when read and write storage are both granted.
        flag = !(flag || writeDenied);
        if (!flag && !permissionsAsked) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 112);
        }

        // camPhotoLayout is the prompt to pick a photo. Every tool blinks it when there is no base
        // bitmap, and it is hidden as soon as one arrives.
        camPhotoLayout = (RelativeLayout) findViewById(R.id.camphoto);
        // A bitmap left in BitmapHandoff.bitmap becomes the base photo, and the pick-photo prompt is hidden. The
        // save button writes its cropped result back into that same field.
        Bitmap photoBitmap = BitmapHandoff.bitmap;
        if (photoBitmap != null) {
            PhotoState.currentBitmap = photoBitmap;
            camPhotoLayout.setVisibility(View.GONE);
        }

        // Reads the platform status_bar_height dimension only when the identifier resolves to a
        // non-zero id.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getResources().getDimensionPixelSize(resourceId);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // These are the default display's size in pixels, and the focus point below is derived
        // from them.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        Log.d("mScreenwidth" + screenWidth, "mScreenheight" + screenHeight);

        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();

        getWindowManager().getDefaultDisplay();

        // For example, a 1080x1920 screen gives focusX = 540 and focusY = 1920 / 2.4 = 800, so the
        // image centre sits left to right in the middle and above the vertical middle.
        focusX = (float) screenWidth / 2;
        focusY = (float) screenHeight / 2.4f;
        Log.d("mFocusX:value: " + focusX, "mFocusX: mFocusY " + focusY);

        RelativeLayout seekbarLayout = (RelativeLayout) findViewById(R.id.seekbarlayout);

        effectImage = (ImageView) findViewById(R.id.iv_effect_img);
        // The image is replaced a few lines below by PhotoState.filterBitmap, or by f1 when that
        // is null.
        effectImage.setImageResource(R.drawable.f2);

        adjustButton = findViewById(R.id.adjust);
        saveButton = findViewById(R.id.save);
        saveToGalleryButton = findViewById(R.id.save1);
        closeButton = findViewById(R.id.close);
        stickersButton = findViewById(R.id.stickers);
        backgroundsButton = findViewById(R.id.backgrounds);
        fabMenu = findViewById(R.id.fabmenu);
        wallpaperButton = findViewById(R.id.b1);
        textButton = findViewById(R.id.b2);
        flipButton = findViewById(R.id.b3);
        galleryButton = findViewById(R.id.b4);
        menuToggleButton = findViewById(R.id.b5);
        blurButton = findViewById(R.id.b6);
        splashButton = findViewById(R.id.b7);
        bgRemoverButton = findViewById(R.id.b8);

        PhotoEditorHelper.HelperCallback callback = new PhotoEditorHelper.HelperCallback() {

        };
        editorHelper.callback = callback;

        backImage = (ImageView) findViewById(R.id.iv_back_img);
        picImage = (ImageView) findViewById(R.id.picimg);

        // PhotoState.currentBitmap may still be null here when no photo was handed over.
        backImage.setImageBitmap(PhotoState.currentBitmap);
        // picImage starts hidden. Its click handler below opens the gallery picker.
        picImage.setVisibility(View.GONE);
        Bitmap filterBitmap = PhotoState.filterBitmap;
        if (filterBitmap == null) {
            filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
        }
        effectImage.setImageBitmap(filterBitmap);
        // Shows or hides the seven tool buttons as one group, and wallpaperButton's visibility
        // serves as the state of the whole menu. Each branch starts a 250 ms AutoTransition on
        // fabMenu before it changes visibility, so the layout change animates, and it swaps the
        // toggle icon between minus and plus.
        menuToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation enterAnim = AnimationUtils.loadAnimation(ColorsView1.this, R.anim.enter_from_bottom);

                Animation exitAnim = AnimationUtils.loadAnimation(ColorsView1.this, R.anim.exit_from_top);

                if (wallpaperButton.getVisibility() == View.GONE) {
                    // Show FAB menu
                    Transition changeBounds = new AutoTransition();
                    changeBounds.setDuration(250L);
                    TransitionManager.beginDelayedTransition(fabMenu, changeBounds);

                    wallpaperButton.startAnimation(enterAnim);
                    textButton.startAnimation(enterAnim);
                    flipButton.startAnimation(enterAnim);
                    galleryButton.startAnimation(enterAnim);
                    blurButton.startAnimation(enterAnim);
                    splashButton.startAnimation(enterAnim);
                    bgRemoverButton.startAnimation(enterAnim);

                    wallpaperButton.setVisibility(View.VISIBLE);
                    textButton.setVisibility(View.VISIBLE);
                    flipButton.setVisibility(View.VISIBLE);
                    galleryButton.setVisibility(View.VISIBLE);
                    blurButton.setVisibility(View.VISIBLE);
                    splashButton.setVisibility(View.VISIBLE);
                    bgRemoverButton.setVisibility(View.VISIBLE);

                    // Rotate 180 degrees and change to minus icon
                    menuToggleButton.animate().rotation(180).start();
                    menuToggleButton.setImageResource(R.drawable.minus);


                } else {
                    // Hide FAB menu
                    Transition changeBounds = new AutoTransition();
                    changeBounds.setDuration(250L);
                    TransitionManager.beginDelayedTransition(fabMenu, changeBounds);

                    wallpaperButton.startAnimation(exitAnim);
                    textButton.startAnimation(exitAnim);
                    flipButton.startAnimation(exitAnim);
                    galleryButton.startAnimation(exitAnim);
                    blurButton.startAnimation(exitAnim);
                    splashButton.startAnimation(exitAnim);
                    bgRemoverButton.startAnimation(exitAnim);

                    wallpaperButton.setVisibility(View.GONE);
                    textButton.setVisibility(View.GONE);
                    flipButton.setVisibility(View.GONE);
                    galleryButton.setVisibility(View.GONE);
                    blurButton.setVisibility(View.GONE);
                    splashButton.setVisibility(View.GONE);
                    bgRemoverButton.setVisibility(View.GONE);

                    // Rotate 90 degrees and change to plus icon
                    menuToggleButton.animate().rotation(90).start();
                    menuToggleButton.setImageResource(R.drawable.plus);

                }
            }
        });
        bgRemoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap baseBitmap = PhotoState.currentBitmap;
                if (baseBitmap != null) {
                    // PhotoState.pendingTarget is static, so the value 2 stays set after this
                    // screen is left; galleryButton sets the same value.
                    PhotoState.pendingTarget = 2;
                    Context context2 = ColorsView1.this;
                    Intent intent = new Intent(context2, BGRemoverActivity.class);
                    context2.startActivity(intent);
                    overridePendingTransition(+R.anim.fin, +R.anim.fout);
                } else {
                    Animation loadAnimation = AnimationUtils.loadAnimation(ColorsView1.this, R.anim.blink);
                    camPhotoLayout.startAnimation(loadAnimation);
                }
            }


        });

        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PhotoState.currentBitmap != null) {
                    Drawable drawable = backImage.getDrawable();
                    // The cast assumes backImage holds a BitmapDrawable. The displayed bitmap is
                    // mirrored with postScale(-1, 1), so repeated taps alternate, and each tap
                    // allocates a new bitmap. PhotoState.currentBitmap keeps the unflipped image.
                    Bitmap Bitmap2 = ((BitmapDrawable) drawable).getBitmap();
                    Bitmap toBitmap = null;

                    Matrix matrix = new Matrix();
                    matrix.postScale(-1, 1);
                    toBitmap = Bitmap.createBitmap(Bitmap2, 0, 0, Bitmap2.getWidth(), Bitmap2.getHeight(), matrix, true);

                    backImage.setImageBitmap(toBitmap);
                } else {
                    Animation loadAnimation = AnimationUtils.loadAnimation(ColorsView1.this, R.anim.blink);
                    camPhotoLayout.startAnimation(loadAnimation);
                }
            }
        });
        // Creates a new text item: it clears edit mode on the current items, builds a LandView
        // showing drawable tr, opens editorPanel on it, and adds it to stickerViews and
        // canvasGroup. The new view then becomes the only item in edit.
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PhotoState.currentBitmap != null) {
                    if (activeText != null) {
                        activeText.setInEdit(false);
                    }
                    if (activeSticker != null) {
                        activeSticker.setInEdit(false);
                    }

                    ColorsView1 cv1 = ColorsView1.this;
                    System.out.println("textview sticker");
                    final LandView imageTextView = new LandView(cv1);

                    imageTextView.setImageResource(R.drawable.tr);

                    // ColorsViewBinder gets both this activity and the new view, so the view's
                    // operations are reported back to this screen.
                    imageTextView.setOperationListener(new ColorsViewBinder(cv1, imageTextView));

                    editorPanel.setSticker(imageTextView);
                    editorPanel.show();

                    // Passing -1 for both sizes means MATCH_PARENT, so the sticker view covers the
                    // whole of canvasGroup.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);

                    stickerViews.add(imageTextView);
                    canvasGroup.addView(imageTextView, params);

                    // Edit mode is cleared again just before activeSticker is replaced, so the
                    // previous item cannot stay selected next to the new one.
                    if (activeText != null) {
                        activeText.setInEdit(false);
                    }
                    if (activeSticker != null) {
                        activeSticker.setInEdit(false);
                    }

                    // The text item is tracked in activeSticker, and activeText is left unchanged
                    // here.
                    activeSticker = imageTextView;
                    imageTextView.setInEdit(true);

                    // The return skips the blink below, which runs only when there is no base
                    // bitmap.
                    return;
                }
                Animation loadAnimation = AnimationUtils.loadAnimation(ColorsView1.this, R.anim.blink);
                camPhotoLayout.startAnimation(loadAnimation);
            }

        });
        blurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PhotoState.currentBitmap != null) {
                    // Sets PhotoState.blurMode to 2 before SuitBlur starts. The adjust and splash
                    // tools follow the same pattern with their own mode fields.
                    PhotoState.blurMode = 2;
                    Context context2 = ColorsView1.this;
                    Intent intent = new Intent(context2, SuitBlur.class);
                    context2.startActivity(intent);
                    overridePendingTransition(+R.anim.fin, +R.anim.fout);
                } else {
                    Animation loadAnimation = AnimationUtils.loadAnimation(ColorsView1.this, R.anim.blink);
                    camPhotoLayout.startAnimation(loadAnimation);
                }
            }
        });

        splashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PhotoState.currentBitmap != null) {
                    PhotoState.splashMode = 2;
                    Context context2 = ColorsView1.this;
                    Intent intent = new Intent(context2, SplashLayout.class);
                    context2.startActivity(intent);
                    overridePendingTransition(+R.anim.fin, +R.anim.fout);
                } else {
                    Animation loadAnimation = AnimationUtils.loadAnimation(ColorsView1.this, R.anim.blink);
                    camPhotoLayout.startAnimation(loadAnimation);
                }
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PhotoState.currentBitmap != null) {
                    ImageView imageView = effectImage;
                    PhotoState.pendingTarget = 2;
                    Context context2 = ColorsView1.this;
                    // Unlike the blur, splash, adjust and remover tools, the gallery tool starts
                    // its activity without a custom transition.
                    Intent intent = new Intent(context2, GalleryActivity.class);
                    context2.startActivity(intent);
                } else {
                    Animation loadAnimation = AnimationUtils.loadAnimation(ColorsView1.this, R.anim.blink);
                    camPhotoLayout.startAnimation(loadAnimation);
                }
            }
        });

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoState.currentBitmap != null) {
                    if (activeText != null) {
                        activeText.setInEdit(false);
                    }
                    if (activeSticker != null) {
                        activeSticker.setInEdit(false);
                    }
                    Context context = ColorsView1.this;
                    // A new dialog is built on every click, and its Yes and No listeners refer to
                    // the field, which holds the latest one.
                    wallpaperDialog = new Dialog(context);
                    wallpaperDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    WindowUtils.setWindowColor(Color.TRANSPARENT, wallpaperDialog.getWindow());
                    wallpaperDialog.setContentView(R.layout.setwall);
                    TextView reusableTitleView1 = (TextView) wallpaperDialog.findViewById(R.id.textView);
                    reusableTitleView1.setText("Do You Want to set Wallpaper?");
                    reusableTitleView1.setGravity(Gravity.CENTER);
                    WindowUtils.setWindowColor(Color.TRANSPARENT, wallpaperDialog.getWindow());
                    wallpaperDialog.setCancelable(true);
                    TextView button = (TextView) wallpaperDialog.findViewById(R.id.button);
                    TextView button1 = (TextView) wallpaperDialog.findViewById(R.id.button1);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Drops the reference to the previous capture before a new one is
                            // taken from drawingLayout.
                            if (wallpaperBitmap != null) {
                                wallpaperBitmap = null;
                            }
                            // The wallpaper is whatever drawingLayout currently draws, and
                            // suggestDesiredDimensions gets that capture's size. On IOException
                            // a toast tells of the failure, the drawing cache is released and the
                            // dialog closes.
                            drawingLayout.setDrawingCacheEnabled(true);
                            wallpaperBitmap = drawingLayout.getDrawingCache();
                            Drawable bitmapDrawable = new BitmapDrawable(wallpaperBitmap);

                            if (wallpaperManager != null) {
                                wallpaperManager = null;
                            }
                            // Gets a fresh WallpaperManager instance for this context on each
                            // confirmation.
                            wallpaperManager = WallpaperManager.getInstance(ColorsView1.this);
                            wallpaperManager.setWallpaperOffsetSteps(1, 1);
                            wallpaperManager.suggestDesiredDimensions(wallpaperBitmap.getWidth(), wallpaperBitmap.getHeight());

                            try {
                                wallpaperManager.setBitmap(wallpaperBitmap);
                                drawingLayout.setDrawingCacheEnabled(false);
                                Toast toast = Toast.makeText(ColorsView1.this, "Setwall Done .", Toast.LENGTH_SHORT);
                                // Gravity value 17 is Gravity.CENTER, so the toast appears in the
                                // middle of the screen.
                                toast.setGravity(17, 0, 0);
                                toast.show();

                                wallpaperDialog.cancel();

                            } catch (IOException e) {
                                drawingLayout.setDrawingCacheEnabled(false);
                                Toast.makeText(ColorsView1.this, "Setwall failed.", Toast.LENGTH_SHORT).show();
                                wallpaperDialog.cancel();
                            }
                        }


                    });
                    button1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            wallpaperDialog.cancel();
                        }
                    });
                    wallpaperDialog.show();
                } else {
                    Animation loadAnimation = AnimationUtils.loadAnimation(ColorsView1.this, R.anim.blink);
                    camPhotoLayout.startAnimation(loadAnimation);
                }
            }
        });

        stickersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PhotoState.currentBitmap != null) {
                    if (activeText != null) {
                        activeText.setInEdit(false);
                    }
                    if (activeSticker != null) {
                        activeSticker.setInEdit(false);
                    }
                    Context context = ColorsView1.this;
                    ArrayList arrayList = stickerItems;
                    // For example, the first click finds 0 items and adds 51. A later click finds
                    // 51 >= 51, clears the list and adds 51 again, so the adapter never receives
                    // duplicate items.
                    if (arrayList.size() >= stickerIds.length) {
                        arrayList.clear();
                    }

                    int len = stickerIds.length;
                    int i2 = 0;
                    while (i2 < len) {
                        int sticker = stickerIds[i2];
                        Log.d("contdada " + i2, "k:asasas " + sticker);
                        // Each StickerItem pairs its index in stickerIds with the drawable id.
                        arrayList.add(new StickerItem(i2, sticker));
                        i2++;
                    }
                    Log.d("First click " + arrayList, "String item:  " + arrayList.size());
                    stickerDialog = new Dialog(context, R.style.dialog_style);
                    // Feature 1 is Window.FEATURE_NO_TITLE. The layout of -1, -1 that follows
                    // makes the window MATCH_PARENT in both directions, and the colour -1 is
                    // opaque white.
                    stickerDialog.requestWindowFeature(1);
                    stickerDialog.setContentView(R.layout.stick_search);
                    stickerDialog.getWindow().setLayout(-1, -1);
                    WindowUtils.setWindowColor(-1, stickerDialog.getWindow());
                    stickerDialog.setCancelable(true);
                    stickerDialog.setCanceledOnTouchOutside(true);
                    stickerDialog.show();
                    stickerRecycler = (RecyclerView) stickerDialog.findViewById(R.id.recyclerView1);
                    // Visibility 0 is View.VISIBLE.
                    stickerRecycler.setVisibility(0);
                    LinearLayout linearLayout = (LinearLayout) stickerDialog.findViewById(R.id.imgBack);
                    TextView textView = (TextView) stickerDialog.findViewById(R.id.txtTitle);
                    textView.setText("Stickers");
                    linearLayout.setOnClickListener(new BackClickListener(ColorsView1.this));
                    // Lays the stickers out in 3 columns; orientation 1 is
                    // StaggeredGridLayoutManager.VERTICAL.
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, 1);
                    stickerRecycler.setLayoutManager(layoutManager);
                    stickerRecycler.setHasFixedSize(true);
                    StickerAdapter stickeradapter1 = new StickerAdapter(arrayList);
                    stickerAdapter = stickeradapter1;
                    stickerRecycler.setAdapter(stickeradapter1);
                    // Handling of a chosen sticker goes to StickerSelectListener, which receives
                    // this activity.
                    stickerAdapter.listener = new StickerSelectListener(ColorsView1.this);
                    stickerDialog.show();
                    return;
                }
                Animation loadAnimation = AnimationUtils.loadAnimation(ColorsView1.this, R.anim.blink);
                camPhotoLayout.startAnimation(loadAnimation);
            }

        });
        adjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PhotoState.currentBitmap != null) {
                    PhotoState.adjustMode = 2;
                    Context context2 = ColorsView1.this;
                    Intent intent = new Intent(context2, Adjust.class);
                    context2.startActivity(intent);
                    overridePendingTransition(+R.anim.fin, +R.anim.fout);
                } else {
                    Animation loadAnimation = AnimationUtils.loadAnimation(ColorsView1.this, R.anim.blink);
                    camPhotoLayout.startAnimation(loadAnimation);
                }
            }
        });

        // Opens inneroffframeActivity after clearing edit mode, with no mode flag and no custom
        // transition.
        backgroundsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PhotoState.currentBitmap != null) {

                    if (activeText != null) {
                        activeText.setInEdit(false);
                    }
                    if (activeSticker != null) {
                        activeSticker.setInEdit(false);
                    }
                    Context context2 = ColorsView1.this;
                    Intent intent = new Intent(context2, inneroffframeActivity.class);
                    context2.startActivity(intent);
                } else {
                    Animation loadAnimation = AnimationUtils.loadAnimation(ColorsView1.this, R.anim.blink);
                    camPhotoLayout.startAnimation(loadAnimation);
                }
            }
        });
        // Touches on the base image go to ImageTouchListener, and a click clears edit mode on both
        // active items through ClearEditListener.
        backImage.setOnTouchListener(new ImageTouchListener());
        backImage.setOnClickListener(new ClearEditListener());

        picImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                ColorsView1 context2 = ColorsView1.this;
                File fileFolder = null;
                File privateFile = context2.getExternalCacheDir();
                if (privateFile != null) {
                    fileFolder = new File(privateFile.getPath(), " img.jpg");
                    FileProvider.getUriForFile(context2, "com.PeldaTro.Airplane.photoeditor", fileFolder);
                }
                // Launches the system picker for an image under request code 1, and
                // onActivityResult handles the reply.
                Intent intent2 = new Intent("android.intent.action.PICK",
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                context2.startActivityForResult(intent2, 1);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                // Goes through onBackPressed, so the exit confirmation still appears whenever a
                // base bitmap is set.
                onBackPressed();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode is cleared before the capture, so no item is left in edit state when
                // drawingLayout is drawn into its cache.
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (PhotoState.currentBitmap != null) {
                    Bitmap drawingCacheBitmap;
                    drawingLayout.setDrawingCacheEnabled(true);
                    drawingLayout.buildDrawingCache();

                    Bitmap source = drawingLayout.getDrawingCache();

                    // min values start at the far edges and max values at -1, so the first opaque
                    // pixel found sets all four bounds.
                    int minX = source.getWidth();
                    int minY = source.getHeight();
                    int maxX = -1;
                    int maxY = -1;
                    int yPosition = 0;

                    // Bounding box of the non-transparent pixels
                    while (yPosition < source.getHeight()) {
                        int xPosition = 0;

                        while (xPosition < source.getWidth()) {
                            // Shifting the ARGB int right by 24 and masking with 255 gives the
                            // alpha, from 0 to 255. The shift binds tighter than the &.
                            int alphaPixel = 255 & source.getPixel(xPosition, yPosition) >> 24;

                            if (alphaPixel > 0) {
                                if (xPosition < minX) {
                                    minX = xPosition;
                                }
                                if (xPosition > maxX) {
                                    maxX = xPosition;
                                }
                                if (yPosition < minY) {
                                    minY = yPosition;
                                }
                                if (yPosition > maxY) {
                                    maxY = yPosition;
                                }
                            }
                            xPosition++;
                        }
                        yPosition++;
                    }

                    // For example, opaque pixels spanning x 10 to 109 and y 20 to 219 give a
                    // 100x200 crop at (10, 20). A fully transparent capture leaves maxX at -1, the
                    // crop is null, and BitmapHandoff.bitmap keeps its previous bitmap.
                    if (maxX >= minX && maxY >= minY) {
                        drawingCacheBitmap = Bitmap.createBitmap(
                                source,
                                minX,
                                minY,
                                maxX - minX + 1,
                                maxY - minY + 1
                        );
                    } else {
                        drawingCacheBitmap = null;
                    }

                    // The crop is stored before the drawing cache is destroyed.
                    PhotoState.croppedBitmap = drawingCacheBitmap;
                    drawingLayout.destroyDrawingCache();


                    Bitmap cropBitmap = PhotoState.croppedBitmap;
                    if (cropBitmap != null) {
                        BitmapHandoff.bitmap = cropBitmap;
                    }
                    PhotoState.filterBitmap = null;

                    // Hands MESSAGE = "done" back to the caller with RESULT_OK, and the cropped
                    // image travels through BitmapHandoff rather than the Intent.
                    Intent intent = new Intent(ColorsView1.this, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Animation loadAnimation = AnimationUtils.loadAnimation(ColorsView1.this, R.anim.blink);
                    camPhotoLayout.startAnimation(loadAnimation);
                }
            }
        });
        saveToGalleryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (PhotoState.currentBitmap != null) {
                    drawingLayout.setDrawingCacheEnabled(true);

                    // From Android Q on, the image is inserted through MediaStore under
                    // DCIM/AirplaneEditor. Older versions write a file directly to external
                    // storage.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        drawingLayout.setDrawingCacheEnabled(true);
                        savedBitmap = drawingLayout.getDrawingCache();
                        ContentResolver contentResolver = getContentResolver();
                        ContentValues contentValues = new ContentValues();

                        // The display name is the path separator, then IMG_, a yyyyMMdd_HHmmss
                        // timestamp of the current time, and .png.
                        String fileName = File.separator + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "AirplaneEditor");
                        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        // try-with-resources closes the output stream on both success and failure.
                        try (OutputStream outputStream = contentResolver.openOutputStream(uri)) {
                            savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            Toast toast = Toast.makeText(ColorsView1.this, "Saved Successfully..", Toast.LENGTH_SHORT);
                            toast.setGravity(17, 0, 0);
                            toast.show();
                            drawingLayout.setDrawingCacheEnabled(false);
                            outputStream.flush();


                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a write failure the MediaStore row inserted above is deleted, so
                            // no empty entry is left in the gallery.
                            contentResolver.delete(uri, null, null);
                            Toast.makeText(ColorsView1.this, "Save failed.", Toast.LENGTH_SHORT).show();
                        }
                        Log.d("MyCameraApp", "failed to create directory");


                    } else {

                        // If the folder cannot be created, the handler logs and returns without a
                        // toast.
                        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AirplaneEditor");
                        if (!myDir.exists()) {
                            boolean wasSuccessful = myDir.mkdirs();
                            if (!wasSuccessful) {
                                Log.d("MyCameraApp", "failed to create directory");
                                return;
                            }
                        }
                        // The file name uses the same IMG_ timestamp .png pattern as the
                        // MediaStore branch.
                        File myFile = new File(myDir.getPath() + File.separator + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png");
                        Log.e("PATH", myFile.getAbsolutePath());
                        drawingLayout.setDrawingCacheEnabled(true);
                        savedBitmap = drawingLayout.getDrawingCache();
                        try (FileOutputStream fileOutputStream = new FileOutputStream(myFile)) {
                            savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            drawingLayout.setDrawingCacheEnabled(false);
                            Toast toast = Toast.makeText(ColorsView1.this, "Saved Successfully..", Toast.LENGTH_SHORT);
                            toast.setGravity(17, 0, 0);
                            toast.show();
                            fileOutputStream.flush();
                        } catch (IOException e2) {
                            Log.e("GREC", e2.getMessage(), e2);
                            Toast.makeText(ColorsView1.this, "Save failed.", Toast.LENGTH_SHORT).show();
                            // This return skips the media scan below when the write failed.
                            return;
                        }
                        // The scan is requested only after the file was written.
                        MediaScannerConnection.scanFile(ColorsView1.this, new String[]{myFile.getAbsolutePath()}, null, new MediaScanCompletedListener());
                        myFile.getAbsolutePath();
                    }


                } else {
                    Animation loadAnimation = AnimationUtils.loadAnimation(ColorsView1.this, R.anim.blink);
                    camPhotoLayout.startAnimation(loadAnimation);
                }
            }
        });
        TypedValue.applyDimension(1, 50, getResources().getDisplayMetrics());
        DisplayMetrics displayMetrics1 = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics1.widthPixels;
        // editorPanel and stickerViews are created after the listeners that use them. This works
        // because clicks arrive only after onCreate returns.
        editorPanel = new TextEditorDialog(ColorsView1.this);
        stickerViews = new ArrayList<>();
        stickerViews.clear();
        ImageView popupImageView = effectImage;
        // Stickers are placed into the same parent that holds effectImage.
        canvasGroup = (ViewGroup) popupImageView.getParent();


        drawingLayout = ColorsView1.this.findViewById(R.id.relAllDraw);
        ImageView imageView = ColorsView1.backImage;
        Drawable drawable = imageView.getDrawable();
        imageHeight = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        // For example, an 800x600 drawable at scaleFactor 1 with focus (540, 800) gives moveX =
        // 400 and moveY = 300. The matrix is then translated by (140, 500), which puts the image
        // centre on the focus point.
        float moveX = (((float) width) * scaleFactor) / 2.0f;
        float moveY = (((float) imageHeight) * scaleFactor) / 2.0f;

        imageMatrix.postScale(scaleFactor, scaleFactor);
        imageMatrix.postTranslate(focusX - moveX, focusY - moveY);
        new ScaleGestureDetector(this, new ScaleListener());
        editorPanel.listener = new NoOpEditListener();
        Typeface.createFromAsset(getAssets(), "fonts/ABeeZee-Italic.ttf");

        RelativeLayout seekPoint3 = ((RelativeLayout) findViewById(R.id.seekbarlayout));



        // Shrinks to 90% about the view centre over 150 ms. With 3 repeats in reverse mode it
        // plays 4 times, 600 ms in all, and ends at full size.
        pulseAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(150);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(3);
        pulseAnimation.setRepeatMode(Animation.REVERSE);


    }

    /**
     * Returns true only if dir and everything under it were deleted. The first child that fails to
     * delete stops the walk and leaves the remaining entries in place. A plain file is deleted
     * directly, and null or a path that is neither a file nor a directory gives false.
     */
    public final boolean deleteRecursive(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir == null || !dir.isFile()) {
            return false;
        } else {
            return dir.delete();
        }
    }

    /**
     * Does nothing; every button gets its own anonymous listener in onCreate.
     */
    @Override
    public void onClick(View view)
    {
    }

    /**
     * Multiplies scaleFactor by each gesture step and clamps the result; for example, 8 × 1.5 = 12
     * becomes 10. Returning true tells the detector the step was used.
     */
    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            scaleFactor = scaleFactor * detector.getScaleFactor();
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 10.0f));
            return true;
        }
    }

    /**
     * Returning false leaves every touch for other handlers.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        return false;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Orientation 1 is portrait and changes nothing. Orientation 2 is landscape and recomputes
        // the focus point.
        if (configuration.orientation == 1) {
        } else if (configuration.orientation == 2) {
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int widthPixels = display.getHeight();

            // focusX comes from half the display height and focusY from the display width divided
            // by 2.4. For example, a display reporting 2400x1080 gives focusX = 540 and focusY =
            // 1000.
            focusX = (float) widthPixels / 2;
            focusY = (float) display.getWidth() / 2.4f;
            Log.d("mFocusX:Landscape: " + focusX, "mFocusX: Landscape " + focusY);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super drops every saved value, including the view hierarchy
        // state, so a recreated screen starts from onCreate's defaults.
        outState.clear();
    }


}
