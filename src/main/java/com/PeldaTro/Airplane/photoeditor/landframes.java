/*
 * Runs a frame-editing screen. The photo in PhotoState.currentBitmap, or one passed in through
 * BitmapHandoff.bitmap, is shown in backImageView under a frame bitmap. The user can flip, rotate
 * and zoom that photo, open background removal, add image and text stickers, and move on to other
 * editing screens. Actions that need a photo first check PhotoState.currentBitmap and, when it is
 * null, blink the camPhotoLayout prompt instead. Stickers are added to the parent of the effect
 * view and tracked in static fields, and setActiveSticker and the text action turn off edit state
 * on both current stickers before marking a new one. Saving captures drawLayout's drawing cache,
 * either cropped and handed back to the caller or written whole to the gallery, and onCreate must
 * run first because it assigns every view that the listeners and OnClickbuttns use.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import base.BaseActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import helpers.BackClickListener;
import app.photoeditor.listeners.DialogHelper;
import app.photoeditor.listeners.LandframesListener;
import helpers.MediaScanCompletedListener;
import app.photoeditor.listeners.PhotoState;
import helpers.StickerItem;
import stickers.TextEditorDialog;
import views.LandView;
import views.StickerView;
import ui.WindowUtils;
import storage.BitmapHandoff;

/**
 * The class implements the touch and click listener interfaces, but its own onTouch returns false
 * and its onClick is empty. The screen's behaviour comes from the anonymous listeners set up in
 * onCreate and from the id switch in OnClickbuttns.
 */
public class landframes extends BaseActivity implements  View.OnTouchListener, View.OnClickListener {

    /**
     * These views are static, so they refer to the views of the instance whose onCreate ran last.
     * effectImageView shows the frame bitmap, backImageView shows the photo being edited, and
     * picImageView is hidden as soon as it is found.
     */
    public static ImageView effectImageView, backImageView, picImageView;

    /**
     * Pixel size of the default display, read once in onCreate and used to place the initial focus
     * point.
     */
    public static int screenWidth, screenHeight;
    /**
     * Holds the bitmap returned by drawLayout's drawing cache during the save1 action, which is
     * then compressed to PNG.
     */
    public Bitmap savedBitmap;

    /**
     * Parent of effectImageView, looked up in onCreate. New image and text stickers are added here
     * with MATCH_PARENT size, so each one can span the whole container.
     */
    public ViewGroup stickerContainer;
    /**
     * A new dialog is built each time the stickers action runs, and onActivityResult cancels it
     * once a picked sticker bitmap has been added.
     */
    public Dialog stickerDialog;
    /**
     * Intrinsic height of backImageView's drawable at the end of onCreate, used only to centre
     * imageMatrix vertically on focusY.
     */
    public int imageHeight;
    /**
     * The relAllDraw layout, whose drawing cache is the source bitmap for both save actions.
     */
    public RelativeLayout drawLayout;
    public StickerAdapter stickerAdapter;
    public RecyclerView stickerRecyclerView;
    /**
     * Static prompt view. It is hidden when onCreate receives a bitmap through BitmapHandoff, and
     * it is blinked whenever an action needs a photo and PhotoState.currentBitmap is null.
     */
    public static RelativeLayout camPhotoLayout;
    /**
     * Options panel toggled by optionsCloseButton and by the menu id. menuIcon shows righta while
     * the panel is visible and lefta while it is gone.
     */
    public RelativeLayout optionsLayout;
    public LinearLayout changePicButton, flipButton, rotateButton, zoomInButton, zoomOutButton, eraseButton;
    public ImageView optionsCloseButton, menuIcon;
    public ScaleAnimation scaleAnimation;
    public TextEditorDialog editorDialog;
    /**
     * There are 51 drawables, getpic followed by st01 to st50. The stickers action turns each
     * position into a StickerItem, using the array index as the item's index.
     */
    public final int[] stickerIds = new int[]{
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
            R.drawable.st50
    };


    /**
     * Every text sticker and picked image sticker added to stickerContainer is appended here.
     * onCreate replaces the list with a new empty one, so stickers from an earlier instance are
     * not kept.
     */
    public static ArrayList<View> stickerViews;
    /**
     * The text sticker that was last put into edit state. Most actions call setInEdit(false) on it
     * before they leave or change the screen.
     */
    public static LandView currentTextSticker;
    /**
     * The image sticker that was last made active through setActiveSticker.
     */
    public static StickerView currentSticker;


    /**
     * Gives the final fields imageMatrix and stickerItems their objects and starts the zoom state
     * at scale 1 with the focus at the origin. onCreate later moves the focus to a point derived
     * from the screen size.
     */
    public landframes() {
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList("Turbon", "Sun Glasses", "Men Hair", "Beard", "Love", "Plants", "Smiley", "Flowers", "Birds", "Butterfly"));
        Matrix matrix = new Matrix();
        this.imageMatrix = matrix;
        this.scaleFactor = 1.0f;
        this.focusX = 0.0f;
        this.focusY = 0.0f;
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        this.stickerItems = new ArrayList();
        new ArrayList<>();
        new ArrayList<>();
        PointF pointF = new PointF(0.0f, 0.0f);
    }

    /**
     * Starts as identity. onCreate scales it by scaleFactor and translates it so that the
     * drawable's centre lands on (focusX, focusY).
     */
    public final Matrix imageMatrix;
    /**
     * ScaleListener keeps scaleFactor within 0.1 to 10. focusX and focusY are recomputed in
     * onCreate and again on a change to landscape.
     */
    public float scaleFactor, focusX, focusY;
    /**
     * A raw list that holds the StickerItem objects built by the stickers action. That action
     * reads it through an ArrayList<StickerItem> variable.
     */
    public final ArrayList stickerItems;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.land_frame_view);
        getString(R.string.app_name);
        getResources().getDisplayMetrics();
        // On API 23 and later, read, camera and write access are requested together. Only one
        // request can be pending at a time, so the read/write one below, also code 112, is made
        // only when this one was not.
        boolean permissionsAsked = false;
        if (Build.VERSION.SDK_INT >= 23) {
            int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
            // z becomes true only when both read and camera access are granted. If either is
            // missing, all three permissions are requested together.
            boolean z = false;
            if (readPermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
                z = true;
            }
            if (!z) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 112);
                permissionsAsked = true;
            } else {
                Log.d("Permision granted", "permissioon granted");
            }
        }
        // This check runs on every API level. The permissionsAsked flag stops a second request
        // with the same code 112 when the combined request above was already made.
        int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (!permissionsAsked && (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 112);
        }
        // Asks for finalization and garbage collection before bitmaps are loaded, then empties the
        // app cache directory. deleteRecursive also removes the directory itself, stops at the
        // first file it cannot delete, and any exception it throws is ignored.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        try {
            deleteRecursive(getCacheDir());
        } catch (Exception ignored) {
        }
        camPhotoLayout = findViewById(R.id.camphoto);
        // A bitmap passed through BitmapHandoff becomes the current photo and hides the camera
        // prompt. With no handoff bitmap, PhotoState.currentBitmap keeps whatever value it already
        // had.
        Bitmap sharedBitmap = BitmapHandoff.bitmap;
        if (sharedBitmap != null) {
            PhotoState.currentBitmap = sharedBitmap;
            camPhotoLayout.setVisibility(View.GONE);
        }
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            getResources().getDimensionPixelSize(statusBarHeightId);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a 1080 by 2340 pixel display stores screenWidth 1080 and screenHeight 2340.
        landframes.screenWidth = displayMetrics.widthPixels;
        landframes.screenHeight = displayMetrics.heightPixels;
        Log.d("mFramelywidth" + screenWidth, "mFramelyheight" + screenHeight);
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        getWindowManager().getDefaultDisplay();
        // The focus point is half the width across and the height divided by 2.4 down. For 1080 by
        // 2340 that gives focusX 540 and focusY 975, which is above the vertical centre.
        this.focusX = screenWidth / 2.0f;
        this.focusY = screenHeight / 2.4f;
        Log.d("mFocusX:value: " + this.focusX, "mFocusX: mFocusY " + this.focusY);
        effectImageView = findViewById(R.id.iv_effect_img);
        eraseButton = findViewById(R.id.erase);
        changePicButton = findViewById(R.id.changepic);
        flipButton = findViewById(R.id.picflip);

        rotateButton = findViewById(R.id.rotate);
        zoomInButton = findViewById(R.id.zoomin);
        zoomOutButton = findViewById(R.id.zoomout);

        optionsLayout = findViewById(R.id.options);
        optionsCloseButton = findViewById(R.id.optionsclose);
        // The panel starts visible with the righta icon, which matches the state the toggle
        // handlers expect, so the first toggle hides it.
        optionsLayout.setVisibility(View.VISIBLE);
        menuIcon = findViewById(R.id.menui);
        menuIcon.setImageResource(R.drawable.righta);

        LinearLayout adjust = findViewById(R.id.adjust);
        backImageView = findViewById(R.id.iv_back_img);
        picImageView = findViewById(R.id.picimg);
        // Shows the current photo, which may be null if neither the handoff nor earlier screens
        // supplied one. The picker trigger view is hidden from the start.
        backImageView.setImageBitmap(PhotoState.currentBitmap);
        picImageView.setVisibility(View.GONE);
        // The frame overlay is PhotoState.previewBitmap when set, otherwise the bundled f31
        // drawable. The exit and save paths set previewBitmap to null, so the next visit falls
        // back to f31.
        Bitmap pe = PhotoState.previewBitmap;
        if (pe == null) {
            pe = BitmapFactory.decodeResource(getResources(), R.drawable.f31);
        }
        effectImageView.setImageBitmap(pe);
        changePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pendingTarget is set to 3 before the photo check, so it changes even when no
                // photo is loaded and only the prompt blinks.
                PhotoState.pendingTarget = 3;
                if (PhotoState.currentBitmap != null) {
                    Intent intent = new Intent(landframes.this, GalleryActivity.class);
                    startActivity(intent);
                } else {
                    landframes.camPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landframes.this, R.anim.blink));

                }
            }
        });
        optionsCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows or hides the options panel with a slide animation and swaps the arrow
                // icon. The menu case in OnClickbuttns repeats the same toggle.
                if (optionsLayout.getVisibility() == View.VISIBLE) {
                    menuIcon.setImageResource(R.drawable.lefta);
                    Animation animation = AnimationUtils.loadAnimation(landframes.this, R.anim.lefttoright);
                    optionsLayout.startAnimation(animation);
                    optionsLayout.setVisibility(View.GONE);
                } else {
                    menuIcon.setImageResource(R.drawable.righta);
                    Animation animation = AnimationUtils.loadAnimation(landframes.this, R.anim.righttoleft);
                    optionsLayout.startAnimation(animation);
                    optionsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PhotoState.currentBitmap != null) {
                    // The cast relies on backImageView holding a BitmapDrawable, which
                    // setImageBitmap in onCreate provides.
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) backImageView.getDrawable();
                    Bitmap sourceBitmap = bitmapDrawable.getBitmap();

                    Matrix matrix = new Matrix();
                    // A scale of -1 on x mirrors the photo left to right. Bitmap.createBitmap
                    // moves the mirrored bounds back to the origin, so the result keeps the source
                    // width and height.
                    matrix.postScale(-1.0f, 1.0f);
                    // The flip works on the bitmap currently shown, not on PhotoState.currentBitmap.
                    // Earlier flips and rotations therefore carry over.
                    Bitmap createBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                    backImageView.setImageBitmap(createBitmap);
                } else {
                    camPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landframes.this, R.anim.blink));

                }
            }
        });
        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PhotoState.currentBitmap != null) {
                    PhotoState.pendingTarget = 3;
                    Intent intent3 = new Intent(landframes.this, BGRemoverActivity.class);
                    startActivity(intent3);
                    overridePendingTransition(R.anim.fin, R.anim.fout);

                } else {
                    camPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landframes.this, R.anim.blink));

                }
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PhotoState.currentBitmap != null) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) backImageView.getDrawable();
                    Bitmap sourceBitmap = bitmapDrawable.getBitmap();

                    Matrix matrix = new Matrix();
                    // Rotates the shown bitmap 90 degrees clockwise and swaps its dimensions, for
                    // example 800 by 600 becomes 600 by 800. Like the flip, it builds on whatever
                    // bitmap is displayed at that moment.
                    matrix.postRotate(90.0f);
                    Bitmap createBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                    backImageView.setImageBitmap(createBitmap);
                } else {
                    camPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landframes.this, R.anim.blink));

                }
            }
        });
        zoomInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PhotoState.currentBitmap != null) {
                    // Zoom changes only the view's scale properties, not the bitmap, by 0.5 per
                    // press with no upper limit. For example 1.0 becomes 1.5 and then 2.0.
                    float scaleX = backImageView.getScaleX();
                    float scaleY = backImageView.getScaleY();
                    backImageView.setScaleX(scaleX + 0.5f);
                    backImageView.setScaleY(scaleY + 0.5f);
                } else {
                    camPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landframes.this, R.anim.blink));

                }
            }
        });
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (PhotoState.currentBitmap != null) {
                    float scaleX = backImageView.getScaleX();
                    float scaleY = backImageView.getScaleY();
                    // Zoom out subtracts 0.5 and then clamps at 0.5, checking only scaleX but
                    // setting both. From 1.0 the result is 0.5, and from 0.5 the scale drops to 0
                    // and is reset to 0.5.
                    backImageView.setScaleX(scaleX - 0.5f);
                    backImageView.setScaleY(scaleY - 0.5f);
                    if (backImageView.getScaleX() <= 0.5f) {
                        backImageView.setScaleX(0.5f);
                        backImageView.setScaleY(0.5f);
                    }
                } else {
                    camPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landframes.this, R.anim.blink));

                }
            }
        });
        // Touches on the photo go to ImageTouchListener. A click on the photo takes both current
        // stickers out of edit state.
        backImageView.setOnTouchListener(new ImageTouchListener());
        backImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                LandView textStickerView = currentTextSticker;
                if (textStickerView != null) {
                    textStickerView.setInEdit(false);
                }
            }
        });

        picImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With a photo loaded, this takes both stickers out of edit state and opens the
                // system image picker with request code 1. onActivityResult in this class only
                // acts on request code 9001.
                if (PhotoState.currentBitmap != null) {
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    LandView textStickerView = currentTextSticker;
                    if (textStickerView != null) {
                        textStickerView.setInEdit(false);
                    }
                    File externalCacheDir = getExternalCacheDir();
                    if (externalCacheDir != null) {
                        FileProvider.getUriForFile(landframes.this, "com.PeldaTro.Airplane.photoeditor", new File(externalCacheDir.getPath(), " img.jpg"));
                    }
                    startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                } else {
                    camPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landframes.this, R.anim.blink));
                }
            }
        });
        float applyDimension = TypedValue.applyDimension(1, 50.0f, getResources().getDisplayMetrics());
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Text stickers created by the text action are handed to this dialog for editing.
        editorDialog = new TextEditorDialog(this);
        stickerViews = new ArrayList<>();
        stickerViews.clear();
        // Stickers share the frame overlay's parent, so they are drawn in the same container as
        // the frame.
        stickerContainer = (ViewGroup) effectImageView.getParent();
        drawLayout = this.findViewById(R.id.relAllDraw);
        // Example: a 1000 by 800 drawable with scaleFactor 1 and focus (540, 975) is scaled by 1
        // and translated by (540 - 500, 975 - 400), which is (40, 575).
        Drawable drawable = backImageView.getDrawable();
        this.imageHeight = drawable.getIntrinsicHeight();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        float f = this.scaleFactor;
        float f2 = (((float) this.imageHeight) * f) / 2.0f;
        this.imageMatrix.postScale(f, f);
        this.imageMatrix.postTranslate(this.focusX - ((((float) intrinsicWidth) * f) / 2.0f), this.focusY - f2);
        new ScaleGestureDetector(this, new ScaleListener());
        editorDialog.listener = new TextEditorDialog.Listener() {
        };
        Typeface.createFromAsset(getAssets(), "fonts/ABeeZee-Italic.ttf");
        // Scales from 1.0 down to 0.9 about the view centre, with pivot type 1 meaning
        // RELATIVE_TO_SELF. Repeat mode 2 is REVERSE, so a repeat count of 3 plays four 150 ms
        // passes that alternate shrinking and growing.
        scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(150);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setRepeatCount(3);
        scaleAnimation.setRepeatMode(2);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Dispatches on the clicked view's id. Each action that needs a photo returns after it runs,
     * and when PhotoState.currentBitmap is null it breaks out to the blink at the end. close and
     * menu work without a photo, and any unknown id returns with no effect.
     */
    public void OnClickbuttns(View view) {
        switch (view.getId()) {
            case R.id.adjust:
                if (PhotoState.currentBitmap != null) {
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    LandView textStickerView = currentTextSticker;
                    if (textStickerView != null) {
                        textStickerView.setInEdit(false);
                    }
                    // adjustMode 4 is set before Adjust starts. fblur and fsplash follow the same
                    // pattern with blurMode and splashMode.
                    PhotoState.adjustMode = 4;
                    Intent intent2 = new Intent(this, Adjust.class);
                    startActivity(intent2);
                    return;
                }
                break;
            case R.id.close:
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                LandView textStickerView2 = currentTextSticker;
                if (textStickerView2 != null) {
                    textStickerView2.setInEdit(false);
                }
                // Goes through onBackPressed, so with a photo loaded the user is asked to confirm
                // before the screen closes.
                onBackPressed();
                return;
            case R.id.fblur:
                if (PhotoState.currentBitmap != null) {
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    LandView textStickerView3 = currentTextSticker;
                    if (textStickerView3 != null) {
                        textStickerView3.setInEdit(false);
                    }
                    PhotoState.blurMode = 4;
                    Intent intent4 = new Intent(this, SuitBlur.class);
                    startActivity(intent4);
                    overridePendingTransition(R.anim.fin, R.anim.fout);
                    return;
                }
                break;
            case R.id.frames:
                if (PhotoState.currentBitmap != null) {
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    LandView textStickerView4 = currentTextSticker;
                    if (textStickerView4 != null) {
                        textStickerView4.setInEdit(false);
                    }
                    // Opens landframeActivity without setting any PhotoState mode field first.
                    Intent intent5 = new Intent(this, landframeActivity.class);
                    startActivity(intent5);
                    return;
                }
                break;
            case R.id.fsplash:
                if (PhotoState.currentBitmap != null) {
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    LandView textStickerView5 = currentTextSticker;
                    if (textStickerView5 != null) {
                        textStickerView5.setInEdit(false);
                    }
                    PhotoState.splashMode = 4;
                    Intent intent6 = new Intent(this, SplashLayout.class);
                    startActivity(intent6);
                    overridePendingTransition(R.anim.fin, R.anim.fout);
                    return;
                }
                break;
            case R.id.menu:
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                LandView textStickerView6 = currentTextSticker;
                if (textStickerView6 != null) {
                    textStickerView6.setInEdit(false);
                }
                if (optionsLayout.getVisibility() == View.VISIBLE) {

                    menuIcon.setImageResource(R.drawable.lefta);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.lefttoright);
                    optionsLayout.startAnimation(animation);
                    optionsLayout.setVisibility(View.GONE);
                } else {
                    menuIcon.setImageResource(R.drawable.righta);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.righttoleft);
                    optionsLayout.startAnimation(animation);
                    optionsLayout.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.save:
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                LandView textStickerView7 = currentTextSticker;
                if (textStickerView7 != null) {
                    textStickerView7.setInEdit(false);
                }
                if (PhotoState.currentBitmap != null) {
                    // Captures drawLayout as a bitmap through the drawing cache. The crop below
                    // has to be made before destroyDrawingCache releases that cache.
                    drawLayout.setDrawingCacheEnabled(true);
                    drawLayout.buildDrawingCache();
                    Bitmap drawingCache = drawLayout.getDrawingCache();
                    int width = drawingCache.getWidth();
                    int height = drawingCache.getHeight();
                    // The bounds start inverted, with max at -1 and min at the full size, so the
                    // first opaque pixel sets all four. If none is found, maxX stays below minX.
                    int maxX = -1;
                    int minX = width;
                    int minY = height;
                    int maxY = -1;
                    // Find the bounding box of the non-transparent pixels
                    for (int y = 0; y < drawingCache.getHeight(); y++) {
                        for (int x = 0; x < drawingCache.getWidth(); x++) {
                            // Shifting right by 24 and masking with 255 gives the alpha channel,
                            // so 0x80FF0000 has alpha 128. Any alpha above 0 counts as content.
                            // Example: opaque pixels only at (1,1) and (2,2) give bounds 1..2 on
                            // both axes and a 2 by 2 crop.
                            if (((drawingCache.getPixel(x, y) >> 24) & 255) > 0) {
                                if (x < minX) {
                                    minX = x;
                                }
                                if (x > maxX) {
                                    maxX = x;
                                }
                                if (y < minY) {
                                    minY = y;
                                }
                                if (y > maxY) {
                                    maxY = y;
                                }
                            }
                        }
                    }
                    // A fully transparent capture leaves croppedBitmap null, and in that case
                    // BitmapHandoff.bitmap keeps its previous value.
                    PhotoState.croppedBitmap = null;
                    if (maxX >= minX && maxY >= minY) {
                        PhotoState.croppedBitmap = Bitmap.createBitmap(drawingCache, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
                    }
                    drawLayout.destroyDrawingCache();
                    if (PhotoState.croppedBitmap != null) {
                        BitmapHandoff.bitmap = PhotoState.croppedBitmap;
                    }
                    PhotoState.previewBitmap = null;
                    // The result carries MESSAGE "done" back to whichever activity started this
                    // screen for a result. The explicit component in the intent does not choose
                    // the receiver. previewBitmap is cleared first, so the frame falls back to f31
                    // next time.
                    Intent intent3 = new Intent(this, PhotoEditorActivity.class);
                    intent3.putExtra("MESSAGE", "done");
                    setResult(Activity.RESULT_OK, intent3);
                    finish();
                    return;
                }
                break;
            case R.id.save1:
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                LandView textStickerView8 = currentTextSticker;
                if (textStickerView8 != null) {
                    textStickerView8.setInEdit(false);
                }
                if (PhotoState.currentBitmap != null) {
                    drawLayout.setDrawingCacheEnabled(true);
                    // save1 writes the whole capture, not the cropped one, as a PNG at quality
                    // 100. The quality value has no effect for PNG because it is lossless.
                    if (Build.VERSION.SDK_INT >= 29) {
                        drawLayout.setDrawingCacheEnabled(true);
                        savedBitmap = drawLayout.getDrawingCache();
                        ContentResolver resolver = this.getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        // The display name is a separator followed by IMG_ and a yyyyMMdd_HHmmss
                        // stamp, with no file extension. The MIME type and a RELATIVE_PATH under
                        // DCIM/Framely place the file through MediaStore, so no storage permission
                        // or scan is needed here.
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, File.separator + "IMG" + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())); // file name
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Framely");
                        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        try (OutputStream fos = resolver.openOutputStream(uri)) {
                            this.savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            Toast toast = Toast.makeText(this, "Saved Successfully..", Toast.LENGTH_SHORT);

                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            drawLayout.setDrawingCacheEnabled(false);
                            fos.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // When writing fails, the MediaStore row that was just inserted is
                            // deleted so that no empty entry remains.
                            resolver.delete(uri, null, null);
                            Toast.makeText(this, "Save failed.", Toast.LENGTH_SHORT).show();
                        }
                        Log.d("MyCameraApp", "failed to create directory");
                        return;
                    } else {
                        // Below API 29 the file goes to a Framely folder at the root of external
                        // storage and is named IMG_ plus the timestamp plus .png.
                        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Framely");
                        // Create the storage directory if it does not exist
                        if (!mediaStorageDir.exists()) {
                            if (!mediaStorageDir.mkdirs()) {
                                Log.d("MyCameraApp", "failed to create directory");
                                return;
                            }
                        }
                        String mImageName = "IMG" + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
                        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
                        Log.e("PATH", mediaFile.getAbsolutePath());
                        drawLayout.setDrawingCacheEnabled(true);
                        savedBitmap = drawLayout.getDrawingCache();
                        try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
                            savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            drawLayout.setDrawingCacheEnabled(false);
                            Toast toast = Toast.makeText(this, "Saved Successfully..", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            fos.flush();
                        } catch (IOException e) {
                            // Returns on failure, so the media scan below runs only after the file
                            // was written.
                            Log.e("GREC", e.getMessage(), e);
                            Toast.makeText(this, "Save failed.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The scan makes the new file visible to gallery apps on the older path,
                        // once the write succeeded.
                        // The MediaStore insert above needs no scan.
                        MediaScannerConnection.scanFile(this, new String[]{mediaFile.getAbsolutePath()}, null, new MediaScanCompletedListener());
                        String absolutePath = mediaFile.getAbsolutePath();
                        return;
                    }
                }
                break;
            case R.id.stickers:
                if (PhotoState.currentBitmap != null) {
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    LandView textStickerView9 = currentTextSticker;
                    if (textStickerView9 != null) {
                        textStickerView9.setInEdit(false);
                    }
                    ArrayList<StickerItem> items = this.stickerItems;
                    // This keeps the list from growing on repeated opens. The first open goes from
                    // 0 to 51 items, and the second finds 51, which is at least the 51 ids, clears
                    // the list and adds 51 again.
                    if (items.size() >= this.stickerIds.length) {
                        items.clear();
                    }
                    for (int i = 0; i < this.stickerIds.length; i++) {
                        int k = this.stickerIds[i];
                        Log.d("contdada " + i, "k:asasas " + k);
                        items.add(new StickerItem(i, k));
                    }
                    Log.d("First click " + items, "String item:  " + items.size());
                    this.stickerDialog = new Dialog(this, R.style.dialog_style);
                    // Window feature 1 is FEATURE_NO_TITLE, and the dialog is stretched to fill
                    // the screen.
                    this.stickerDialog.requestWindowFeature(1);
                    this.stickerDialog.setContentView(R.layout.stick_search);
                    this.stickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    WindowUtils.setWindowColor(0, this.stickerDialog.getWindow());
                    this.stickerDialog.setCancelable(true);
                    this.stickerDialog.setCanceledOnTouchOutside(true);
                    this.stickerDialog.show();
                    this.stickerRecyclerView = stickerDialog.findViewById(R.id.recyclerView1);
                    this.stickerRecyclerView.setVisibility(View.VISIBLE);
                    // Four spans, with orientation 1 meaning VERTICAL, so stickers are laid out in
                    // four columns that scroll vertically.
                    RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(4, 1);
                    this.stickerRecyclerView.setLayoutManager(mLayoutManager);
                    this.stickerRecyclerView.setHasFixedSize(true);
                    LinearLayout back = stickerDialog.findViewById(R.id.imgBack);
                    TextView t = stickerDialog.findViewById(R.id.txtTitle);
                    t.setText("Stickers");
                    back.setOnClickListener(new BackClickListener(this));
                    stickerAdapter = new StickerAdapter(items);
                    stickerRecyclerView.setAdapter(stickerAdapter);
                    // The listener is attached after setAdapter, and the adapter reads it only
                    // when a sticker is chosen.
                    stickerAdapter.listener = new StickerSelectListener(this);
                    stickerDialog.show();
                    return;
                }
                break;
            case R.id.text:
                if (PhotoState.currentBitmap != null) {
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    LandView textStickerView10 = currentTextSticker;
                    if (textStickerView10 != null) {
                        textStickerView10.setInEdit(false);
                    }
                    System.out.println("textview sticker");
                    // Builds a LandView from the tr drawable with a LandframesListener and passes
                    // it to the editor dialog. It is then added full-size to the container,
                    // recorded in stickerViews and made the only text sticker in edit state.
                    LandView textSticker = new LandView(this);
                    textSticker.setImageResource(R.drawable.tr);
                    textSticker.setOperationListener(new LandframesListener(this, textSticker));
                    editorDialog.setSticker(textSticker);
                    editorDialog.show();

                    RelativeLayout.LayoutParams layoutParams22 = new RelativeLayout.LayoutParams(-1, -1);
                    stickerViews.add(textSticker);
                    stickerContainer.addView(textSticker, layoutParams22);

                    // These calls run before currentTextSticker is replaced, so they clear the
                    // previous stickers and not the new one.
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    if (currentTextSticker != null) {
                        currentTextSticker.setInEdit(false);
                    }
                    currentTextSticker = textSticker;
                    textSticker.setInEdit(true);
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only through a break, which happens when an action that needs a photo finds
        // PhotoState.currentBitmap null.
        camPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landframes.this, R.anim.blink));

    }

    /**
     * Takes both current stickers out of edit state before marking the new one. Passing the
     * sticker that is already current turns it off and then straight back on.
     */
    public static void setActiveSticker(StickerView stickerView2) {
        StickerView previousSticker = currentSticker;
        if (previousSticker != null) {
            previousSticker.setInEdit(false);
        }
        if (currentTextSticker != null) {
            currentTextSticker.setInEdit(false);
        }
        currentSticker = stickerView2;
        stickerView2.setInEdit(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 9001 && intent != null && intent.getStringExtra("MESSAGE").equals("done")) {
            Bitmap pickedBitmap = PhotoState.decodedBitmap;
            if (pickedBitmap != null) {
                PhotoState.sourceBitmap = pickedBitmap;
                StickerView stickerView2 = new StickerView(this);
                stickerView2.setBitmap(pickedBitmap);
                Log.d("mViews: " + stickerViews, "mViews: " + stickerViews);
                stickerView2.setOperationListener(new StickerEditListener(this, stickerView2));
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-1, -1);
                // The new StickerView fills stickerContainer, is recorded in stickerViews, becomes
                // the active sticker, and then the sticker dialog is cancelled.
                stickerContainer.addView(stickerView2, layoutParams1);
                stickerViews.add(stickerView2);
                setActiveSticker(stickerView2);
                stickerDialog.cancel();
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Multiplies in the gesture's step factor and clamps to the range 0.1 to 10. For
            // example, 8 times 1.5 is 12 and becomes 10, and 0.12 times 0.5 is 0.06 and becomes
            // 0.1.
            landframes.this.scaleFactor *= scaleGestureDetector.getScaleFactor();
            landframes.this.scaleFactor = Math.max(0.1f, Math.min(landframes.this.scaleFactor, 10.0f));
            return true;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int orientation = configuration.orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                this.focusX = defaultDisplay.getHeight() / 2.0f;
                this.focusY = defaultDisplay.getWidth() / 2.4f;
                Log.d("mFocusX:Landscape: " + this.focusX, "mFocusX: Landscape " + this.focusY);
            }

        }
    }

    /**
     * Deletes depth first, removing the children of a directory before the directory itself. It
     * returns false at the first child that cannot be deleted, and also for null or a path that is
     * neither a file nor a directory. Example: a directory holding one file deletes the file, then
     * the directory, and returns true.
     */
    public final boolean deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            String[] list = file.list();
            for (int i = 0; i < list.length; i++) {
                if (!deleteRecursive(new File(file, list[i]))) {
                    return false;
                }
            }
            return file.delete();
        }
        if (file != null && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.clear();
    }

    @Override
    public final void onBackPressed() {
        // With no photo loaded the back press leaves the screen as usual, and otherwise it asks
        // for confirmation.
        if (PhotoState.currentBitmap != null) {
            // Window feature 1 removes the title, and the transparent ColorDrawable lets the exit1
            // layout supply its own background.
            final Dialog exit = new Dialog(this);
            exit.requestWindowFeature(1);
            exit.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            exit.setContentView(R.layout.exit1);

            TextView textView = exit.findViewById(R.id.textView);
            DialogHelper.setMessage(textView, "Do you want to exit this page?", Gravity.CENTER, exit).setBackgroundDrawable(new ColorDrawable(0));
            exit.setCancelable(true);
            TextView yes = exit.findViewById(R.id.button);
            TextView no = exit.findViewById(R.id.button1);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing yes clears PhotoState.previewBitmap before finishing, so the next
                    // visit shows the default f31 frame. Choosing no only closes the dialog and
                    // stays on the screen.
                    PhotoState.previewBitmap = null;
                    exit.cancel();
                    landframes.this.finish();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exit.cancel();
                }
            });
            exit.show();
        } else {
            super.onBackPressed();
        }
    }

}
