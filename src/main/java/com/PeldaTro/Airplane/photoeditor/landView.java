/*
 * Runs the composing screen, where the working photo (PhotoState.currentBitmap, shown in
 * backImage) sits over a background image in effectImage, with image and text stickers layered in
 * the same container. onCreate binds the views into static fields that setActiveSticker and the
 * separate listener classes read, so it must run before any of them. Toolbar taps either toggle
 * panels and locks here or, once a photo exists, hand off to other activities through shared
 * PhotoState and Const fields; without a photo the pick-photo prompt blinks instead. The text of
 * the lock and opacity labels doubles as the current mode, which the lock and opacity buttons read
 * back. Saving either trims the drawn layout and returns it through BitmapHandoff, or writes a PNG
 * into the device gallery.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.Manifest;
import android.app.Dialog;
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
import android.view.ScaleGestureDetector;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

import base.BaseActivity;
import colorpicker.ColorPickerDialog;
import views.LandView;
import views.StickerView;
import stickers.TextEditorDialog;
import ui.WindowUtils;
import utils.Const;
import app.photoeditor.listeners.DialogHelper;
import app.photoeditor.listeners.PhotoState;
import app.photoeditor.listeners.LandViewCancelListener;
import app.photoeditor.listeners.LandViewTouchListener;
import helpers.MediaScanCompletedListener;
import helpers.StickerItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import storage.BitmapHandoff;

public class landView extends BaseActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * Request code shared by both permission requests made in onCreate.
     */
    public static final int EXTERNAL_STORAGE_REQ_CODE = 112;
    /**
     * Pick-photo prompt; onCreate hides it when a photo arrives through BitmapHandoff, and every
     * tool that needs a photo blinks it when none is loaded.
     */
    public static RelativeLayout cameraPhotoLayout;
    public static ImageView effectImage, backImage;
    /**
     * One option panel per mode, switched by the mode handlers: scrollView2 for stickers
     * (setActiveSticker), scrollView3 for background blur, scrollView4 for the photo
     * (PhotoModeListener).
     */
    public static ScrollView scrollView2;
    public static ScrollView scrollView4;
    public static ScrollView scrollView3;
    public static LinearLayout bgBlurLayout;
    public static SeekBar blurSeekBar;
    public static LinearLayout photoOptionsLayout, flipLayout;
    /**
     * Most handlers swap these two: the seek bar panel is hidden whenever the options strip is
     * shown, and the other way round.
     */
    public static LinearLayout seekBarPanel, imageOptionsLayout;
    /**
     * lockImage shows the background lock toggled by the lock button; bgLockImage shows the photo
     * or sticker lock, whichever the current mode selects.
     */
    public static ImageView lockImage, bgLockImage;
    /**
     * Every image and text sticker added to canvasContainer; an empty list makes the sticker lock
     * and sticker opacity buttons ask the user to add a sticker first.
     */
    public static ArrayList<View> stickerViews;
    /**
     * The selected text sticker and the selected image sticker; this class takes both out of edit
     * mode before it selects either one.
     */
    public static LandView activeLandView;
    public static StickerView activeStickerView;
    /**
     * Screen size in pixels, read from the default display metrics in onCreate.
     */
    public static int screenWidth, screenHeight;
    public static RelativeLayout seekBarLayout;
    /**
     * True once a plain color has replaced the background image; onCreate resets it to false.
     */
    public static boolean colorBgSet;
    /**
     * Their text carries the current mode: "Sticker" and "Sticker Opacity" after setActiveSticker,
     * "Photo" and "Foto Opacity" after PhotoModeListener. The bglock and photo-option handlers
     * compare against "Sticker" and "Sticker Opacity", so changing that wording means changing it
     * in both places.
     */
    public static TextView opacityNameText, lockNameText;
    /**
     * Holds the placement computed at the end of onCreate: scaled by scaleFactor and translated so
     * the photo's center lands on (focusX, focusY).
     */
    public final Matrix imageMatrix;
    /**
     * Picker entries, one StickerItem per id in stickerResIds; the stickers button fills it before
     * it opens the picker.
     */
    public final ArrayList stickerList;
    public final ImageOpacityListener imageOpacityListener;
    public final OpacityListener opacityListener;
    public final BlurListener blurListener;
    /**
     * 51 drawable ids: getpic at index 0 followed by st01 to st50; each index becomes the position
     * passed to its StickerItem.
     */
    public final int[] stickerResIds = {R.drawable.getpic,
            R.drawable.st01, R.drawable.st02, R.drawable.st03, R.drawable.st04, R.drawable.st05,
            R.drawable.st06, R.drawable.st07, R.drawable.st08, R.drawable.st09, R.drawable.st10,
            R.drawable.st11, R.drawable.st12, R.drawable.st13, R.drawable.st14, R.drawable.st15,
            R.drawable.st16, R.drawable.st17, R.drawable.st18, R.drawable.st19, R.drawable.st20,
            R.drawable.st21, R.drawable.st22, R.drawable.st23, R.drawable.st24, R.drawable.st25,
            R.drawable.st26, R.drawable.st27, R.drawable.st28, R.drawable.st29, R.drawable.st30,
            R.drawable.st31, R.drawable.st32, R.drawable.st33, R.drawable.st34, R.drawable.st35,
            R.drawable.st36, R.drawable.st37, R.drawable.st38, R.drawable.st39, R.drawable.st40,
            R.drawable.st41, R.drawable.st42, R.drawable.st43, R.drawable.st44, R.drawable.st45,
            R.drawable.st46, R.drawable.st47, R.drawable.st48, R.drawable.st49, R.drawable.st50};
    public Bitmap savedBitmap, pendingBitmap;
    public LinearLayout drawingLayout;
    public ArrayList pendingList;
    public LinearLayout colorBgLayout, textLayout, eraseLayout, duplicateLayout, adjustLayout;
    public ImageView editImage, optionsCloseImage;
    public Dialog stickerDialog;
    public RecyclerView stickerRecycler;
    public StickerAdapter stickerAdapter;
    /**
     * Pinch zoom factor, kept between 0.1 and 10 by ScaleListener.
     */
    public float scaleFactor = 1.f;
    /**
     * Point the photo is centered on; onCreate derives it from the screen size, and
     * onConfigurationChanged recomputes it in landscape.
     */
    public float focusX = 0;
    public float focusY = 0;
    /**
     * Last color chosen in the color picker, drawn behind the transclr image.
     */
    public int bgColor = Color.WHITE;
    public int imageHeight;
    public SeekBar opacitySeekBar, imageOpacitySeekBar;
    /**
     * Last progress read by whichever opacity listener fired; both listeners overwrite it.
     */
    public int opacityProgress;
    public ScaleAnimation pulseAnimation;
    /**
     * Parent of backImage, which receives every sticker view.
     */
    public ViewGroup canvasContainer;
    public TextEditorDialog textEditor;
    public final int frameLockCode = 1;
    public final int bgLockCode = 1;
    /**
     * Sets up the final fields only; views and the remaining state are bound later in onCreate.
     */
    public landView() {
        new ArrayList<>(Arrays.asList(
                "Turbon", "Sun Glasses", "Men Hair",
                "Beard", "Love", "Plants",
                "Smiley", "Flowers", "Birds"
                , "Butterfly"));
        this.imageMatrix = new Matrix();
        this.stickerList = new ArrayList<>();
        this.imageOpacityListener = new ImageOpacityListener();
        this.opacityListener = new OpacityListener();
        this.blurListener = new BlurListener();
    }

    /**
     * Makes the given image sticker the only one in edit mode and switches the shared controls to
     * sticker mode, the counterpart of PhotoModeListener. container must be non-null, and the
     * static views must already have been bound by onCreate.
     */
    public static void setActiveSticker(StickerView container) {

        if (activeStickerView != null) {
            activeStickerView.setInEdit(false);
        }

        if (activeLandView != null) {
            activeLandView.setInEdit(false);
        }
        activeStickerView = container;
        activeStickerView.setInEdit(true);
        lockNameText.setText("Sticker");
        opacityNameText.setText("Sticker Opacity");
        scrollView2.setVisibility(View.VISIBLE);
        scrollView4.setVisibility(View.GONE);
        scrollView3.setVisibility(View.GONE);

        // A stickerLockState of 1 means stickers are locked; the icon mirrors that.
        if(Const.stickerLockState==1){
            bgLockImage.setImageResource(R.drawable.ic_lock_white_24dp);
        }else{
            bgLockImage.setImageResource(R.drawable.ic_lock_open_white_24dp);
        }



    }

    /**
     * Deletes depth first: every child must be gone before the directory itself can be deleted,
     * and the first child that fails stops the walk and returns false, leaving the remaining
     * entries in place. Null, or a path that is neither a file nor a directory, such as one that
     * does not exist, returns false.
     */
    public final boolean deleteRecursively(File file) {
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success =
                            deleteRecursively(new File(file, children[i]));
                    if (!success) {
                        return false;
                    }
                }
                return file.delete();
            } else if (file.isFile()) {
                return file.delete();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Copies the pixels through an int array into a new ARGB_8888 bitmap, so the result is mutable
     * and in the four-byte format the blur's U8_4 allocation matches, whatever the source's
     * config. A 1000 by 800 source needs an 800,000-int buffer (3.2 MB) on top of both bitmaps.
     */
    public final Bitmap copyBitmap(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        b.setPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return b;
    }

    /**
     * Dispatches toolbar buttons by view id. Almost every action needs PhotoState.currentBitmap. Without
     * it, cameraPhotoLayout blinks to prompt for a photo first.
     */
    public void OnClickbuttns(View v) {
        Intent i;
        switch (v.getId()) {

            case R.id.back:
                seekBarPanel.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.VISIBLE);
                if (activeStickerView != null) {
                    activeStickerView.setInEdit(false);
                }
                if (activeLandView != null) {
                    activeLandView.setInEdit(false);

                }
                // onBackPressed shows the exit prompt only when a photo is loaded. Otherwise this
                // leaves the screen.
                landView.this.onBackPressed();

                break;

            // Toggles the options strip with a slide animation; the arrow shows lefta while the
            // strip is hidden and righta while it is shown. The optionsclose button set up in
            // onCreate does the same.
            case R.id.edit:
                seekBarPanel.setVisibility(View.GONE);
                if (imageOptionsLayout.getVisibility() == View.VISIBLE) {
                    editImage.setImageResource(R.drawable.lefta);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.lefttoright);
                    imageOptionsLayout.startAnimation(animation);
                    imageOptionsLayout.setVisibility(View.GONE);
                } else {
                    editImage.setImageResource(R.drawable.righta);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.righttoleft);
                    imageOptionsLayout.startAnimation(animation);
                    imageOptionsLayout.setVisibility(View.VISIBLE);
                }


                break;


            // pendingTarget is stored in shared PhotoState before GalleryActivity starts, because
            // the intent carries no extras; the erase button stores the same value 4.
            case R.id.ownbg:

                if(PhotoState.currentBitmap != null){
                    seekBarPanel.setVisibility(View.GONE);
                    PhotoState.pendingTarget = 4;
                    imageOptionsLayout.setVisibility(View.VISIBLE);
                    if (activeStickerView != null) {
                        activeStickerView.setInEdit(false);
                    }
                    if (activeLandView != null) {
                        activeLandView.setInEdit(false);
                    }
                    i = new Intent(landView.this, GalleryActivity.class);
                    startActivity(i);

                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
                }

                break;

            case R.id.bgs:
                if(PhotoState.currentBitmap != null){
                    seekBarPanel.setVisibility(View.GONE);
                    imageOptionsLayout.setVisibility(View.VISIBLE);
                    if (activeStickerView != null) {
                        activeStickerView.setInEdit(false);
                    }
                    if (activeLandView != null) {
                        activeLandView.setInEdit(false);
                    }

                    i = new Intent(landView.this, landoffbgActivity.class);
                    startActivity(i);

                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));

                }
                break;

            case R.id.fsplash:
                if(PhotoState.currentBitmap != null){
                    seekBarPanel.setVisibility(View.GONE);
                    imageOptionsLayout.setVisibility(View.VISIBLE);
                    if (activeStickerView != null) {
                        activeStickerView.setInEdit(false);
                    }
                    if (activeLandView != null) {
                        activeLandView.setInEdit(false);
                    }

                    // As with blur and adjust, the mode value 3 goes through PhotoState rather
                    // than the intent, which has no extras.
                    PhotoState.splashMode = 3;
                    i = new Intent(landView.this, SplashLayout.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.fin, R.anim.fout);

                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
                }

                break;

            case R.id.fblur:
                if(PhotoState.currentBitmap != null) {
                    seekBarPanel.setVisibility(View.GONE);
                    imageOptionsLayout.setVisibility(View.VISIBLE);
                    if (activeStickerView != null) {
                        activeStickerView.setInEdit(false);
                    }
                    if (activeLandView != null) {
                        activeLandView.setInEdit(false);
                    }
                    PhotoState.blurMode = 3;
                    i = new Intent(landView.this, SuitBlur.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.fin, R.anim.fout);

                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));

                }

                break;

            case R.id.seekclose:
                seekBarPanel.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.VISIBLE);
                break;

            // Returns the composition to the caller instead of writing a file: the drawn layout is
            // trimmed to its non-transparent bounds and passed back through BitmapHandoff before
            // the activity finishes.
            case R.id.save:
                seekBarPanel.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.VISIBLE);
                if (activeStickerView != null) {
                    activeStickerView.setInEdit(false);

                }
                if (activeLandView != null) {
                    activeLandView.setInEdit(false);
                }

                if(PhotoState.currentBitmap != null) {
                    // The cache must be built before it is read, and it is destroyed only after
                    // the crop below has been cut from it.
                    drawingLayout.setDrawingCacheEnabled(true);
                    drawingLayout.buildDrawingCache();
                    Bitmap bitmap = drawingLayout.getDrawingCache();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int minX = width;
                    int minY = height;
                    int maxX = -1;
                    int maxY = -1;
                    // crop to the bounds of the non-transparent pixels
                    for (int y = 0; y < bitmap.getHeight(); y++) {
                        for (int x = 0; x < bitmap.getWidth(); x++) {
                            // Bits 24 to 31 of a packed ARGB color hold alpha, and any value above
                            // 0 counts as drawn.
                            int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
                            if (alpha > 0) {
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
                    // A fully transparent cache leaves min above max. cropBitmap then stays null
                    // and BitmapHandoff.bitmap keeps its previous value.
                    if ((maxX < minX) || (maxY < minY)) {
                        PhotoState.croppedBitmap = null;
                    } else {
                        // Bounds are inclusive, hence the +1: if only pixels with x 10 to 19 and y
                        // 5 to 9 are drawn, the crop starts at (10, 5) and is 10 by 5.
                        PhotoState.croppedBitmap = Bitmap.createBitmap(bitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
                    }
                    drawingLayout.destroyDrawingCache();
                    if (PhotoState.croppedBitmap != null) {
                        BitmapHandoff.bitmap = PhotoState.croppedBitmap;
                    }

                    // Clearing the stored background makes the next onCreate fall back to the
                    // default walls101 image.
                    Const.background_view = null;
                    Intent toResultScreen = new Intent(landView.this, PhotoEditorActivity.class);
                    toResultScreen.putExtra("MESSAGE", "done");
                    // The caller gets RESULT_OK with MESSAGE "done"; the image itself travels in
                    // BitmapHandoff.bitmap, not in the intent.
                    setResult(RESULT_OK, toResultScreen);
                    finish();


                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));

                }


                break;


            // Writes the whole drawing cache, untrimmed, as a PNG into a Skyframe folder and stays
            // on this screen.
            case R.id.save1:
                seekBarPanel.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.VISIBLE);
                if (activeStickerView != null) {
                    activeStickerView.setInEdit(false);
                }
                if (activeLandView != null) {
                    activeLandView.setInEdit(false);
                }
                if(PhotoState.currentBitmap != null) {
                    drawingLayout.setDrawingCacheEnabled(true);

                    // From Android Q the image goes through MediaStore under DCIM/Skyframe; a
                    // failed write deletes the inserted row so no empty entry remains.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        drawingLayout.setDrawingCacheEnabled(true);
                        savedBitmap = drawingLayout.getDrawingCache();
                        ContentResolver resolver = getContentResolver();
                        ContentValues values = new ContentValues();
                        // The name is IMG_ followed by the current local time formatted as
                        // yyyyMMdd_HHmmss.
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, File.separator + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Skyframe");
                        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        try (OutputStream fos = resolver.openOutputStream(imageUri)) {

                            // The quality argument has no effect for PNG, which is lossless.
                            savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            Toast toast = Toast.makeText(this, "Saved Successfully..", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            drawingLayout.setDrawingCacheEnabled(false);
                            fos.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                            resolver.delete(imageUri, null, null);
                            Toast.makeText(this, "Save failed.", Toast.LENGTH_SHORT).show();
                        }
                        Log.d("MyCameraApp", "failed to create directory");


                    } else {
                        // Before Q the PNG is written directly into a Skyframe folder at the root
                        // of external storage, which depends on the write permission requested in
                        // onCreate.
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                        File myDir = new File(path, "Skyframe");
                        if (myDir.exists() || myDir.mkdirs()) {
                            File file = new File(myDir.getPath() + File.separator + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png");
                            Log.e("PATH", file.getAbsolutePath());
                            drawingLayout.setDrawingCacheEnabled(true);
                            savedBitmap = drawingLayout.getDrawingCache();
                            try (FileOutputStream fOut = new FileOutputStream(file)) {
                                savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                drawingLayout.setDrawingCacheEnabled(false);
                                Toast toast = Toast.makeText(this, "Saved Successfully..", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                fOut.flush();
                            } catch (IOException e) {
                                Log.e("GREC", e.getMessage(), e);
                                Toast.makeText(this, "Save failed.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Asks the media scanner to index the new file so it shows up in the
                            // gallery, once the write succeeded.
                            MediaScannerConnection.scanFile(landView.this,
                                    new String[]{
                                            file.getAbsolutePath()
                                    }, null,
                                    new MediaScanCompletedListener());
                            file.getAbsolutePath();
                        } else {
                            Log.d("MyCameraApp", "failed to create directory");
                        }


                    }
                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
                }


                break;

            // Toggles Const.lockEnabled; while it is locked, effectImage has no touch listener,
            // and unlocking attaches a fresh ImageTouchListener.
            case R.id.lock:
                seekBarPanel.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.VISIBLE);
                if(Const.lockEnabled == false){
                    Const.lockEnabled = true;
                    lockImage.setImageResource(R.drawable.ic_lock_white_24dp);
                    effectImage.setOnTouchListener(null);
                }else{
                    Const.lockEnabled = false;
                    lockImage.setImageResource(R.drawable.ic_lock_open_white_24dp);
                    effectImage.setOnTouchListener(new ImageTouchListener());
                }

                break;
            // Which lock flips depends on lockNameText: "Sticker" toggles the sticker lock,
            // changing Const.stickerLockState and StickerView.stickerLocked together, and any
            // other text toggles the photo lock by detaching or reattaching backImage's touch
            // listener. A state of 1 means locked, matching the icon logic in setActiveSticker and
            // PhotoModeListener.
            case R.id.bglock:
                if(PhotoState.currentBitmap != null) {
                    seekBarPanel.setVisibility(View.GONE);
                    imageOptionsLayout.setVisibility(View.VISIBLE);


                    if (lockNameText.getText().equals("Sticker")) {
                        if (stickerViews.size() != 0) {
                            if (Const.stickerLockState == 0) {
                                Log.d("lockked: 0", "lockked: 0");
                                Log.d("bgl" + "ockked: " + bgLockCode, "framelo" + "ck: " + frameLockCode);
                                bgLockImage.setImageResource(R.drawable.ic_lock_white_24dp);
                                StickerView.stickerLocked = true;
                                Const.stickerLockState = 1;
                            } else {
                                Const.stickerLockState = 0;
                                Log.d("lockked: 0", "lockked: 0");
                                Log.d("bgl" + "ockked:... " + bgLockCode, "frame" + "lock:... " + frameLockCode);
                                bgLockImage.setImageResource(R.drawable.ic_lock_open_white_24dp);
                                StickerView.stickerLocked = false;
                            }

                        } else {
                            Toast toast = Toast.makeText(this, "Add Stickers First.", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                    } else {
                        if (Const.photoLockState == 0) {
                            Log.d("lockked: 0", "lockked: 0");
                            Log.d("bgl" + "ockked: " + bgLockCode, "framelo" + "ck: " + frameLockCode);
                            bgLockImage.setImageResource(R.drawable.ic_lock_white_24dp);
                            backImage.setOnTouchListener(null);
                            Const.photoLockState = 1;
                        } else {
                            Const.photoLockState = 0;
                            Log.d("lockked: 0", "lockked: 0");
                            Log.d("bgl" + "ockked:... " + bgLockCode, "frame" + "lock:... " + frameLockCode);
                            bgLockImage.setImageResource(R.drawable.ic_lock_open_white_24dp);
                            backImage.setOnTouchListener(new ImageTouchListener());


                        }
                    }
                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
                }

                break;


            // Builds a full-screen picker dialog (-1 is MATCH_PARENT for both sides) that lists
            // every sticker; choosing an entry is handled by StickerSelectListener.
            case R.id.stickers:
                if(PhotoState.currentBitmap != null) {
                    if (activeStickerView != null) {
                        activeStickerView.setInEdit(false);
                    }
                    if (activeLandView != null) {
                        activeLandView.setInEdit(false);
                    }
                    Log.d("start: true", "start:; " + pendingList.size());
                    imageOptionsLayout.setVisibility(View.VISIBLE);
                    seekBarPanel.setVisibility(View.GONE);
                    // Emptied once it holds a full set from an earlier tap, so after the loop it
                    // holds exactly one entry per id: 51 entries on the first tap and again on
                    // every later one.
                    if (stickerList.size() >= stickerResIds.length) {
                        stickerList.clear();
                    }
                    for (int k = 0; k < stickerResIds.length; k++) {
                        Log.d("contdada " + k, "k:asasas " + stickerResIds[k]);
                        stickerList.add(new StickerItem(k, stickerResIds[k]));
                    }
                    Log.d("First click " + stickerList, "String item:  " + stickerList.size());
                    stickerDialog = new Dialog(this, R.style.dialog_style);
                    stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    stickerDialog.setContentView(R.layout.stick_search);
                    stickerDialog.getWindow().setLayout(-1, -1);
                    WindowUtils.setWindowColor(0, stickerDialog.getWindow());
                    stickerDialog.setCancelable(true);
                    stickerDialog.setCanceledOnTouchOutside(true);
                    stickerDialog.show();
                    stickerRecycler = (RecyclerView) stickerDialog.findViewById(R.id.recyclerView1);
                    stickerRecycler.setVisibility(View.VISIBLE);
                    // Four spans; orientation 1 is VERTICAL, so the grid scrolls down in four
                    // columns.
                    StaggeredGridLayoutManager staggeredGridLayoutManager9 = new StaggeredGridLayoutManager(4, 1);
                    stickerRecycler.setLayoutManager(staggeredGridLayoutManager9);
                    stickerRecycler.setHasFixedSize(true);

                    LinearLayout cancelImage = (LinearLayout) stickerDialog.findViewById(R.id.imgBack);
                    TextView titleTxt = (TextView) stickerDialog.findViewById(R.id.txtTitle);
                    titleTxt.setText("Stickers");

                    cancelImage.setOnClickListener(new LandViewCancelListener(this));
                    stickerAdapter = new StickerAdapter(stickerList);
                    stickerRecycler.setAdapter(stickerAdapter);
                    stickerAdapter.listener = new StickerSelectListener(this);
                    stickerDialog.show();
                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
                }
                break;

            default:

        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Request code 9000 with MESSAGE "done" and a non-null PhotoState.decodedBitmap adds the result as a
     * new selected sticker.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9000 && data != null && data.getStringExtra("MESSAGE").equals("done") && PhotoState.decodedBitmap != null) {

            PhotoState.sourceBitmap = PhotoState.decodedBitmap;
            final StickerView view = new StickerView(this);
            view.setBitmap(PhotoState.decodedBitmap);
            Log.d("mViews: " + stickerViews, "mViews: " + stickerViews);
            view.setOperationListener(new DuplicateStickerListener(this, view));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            canvasContainer.addView(view, lp);
            stickerViews.add(view);
            // Selects the new sticker and switches the controls to sticker mode; the opacity bar
            // is then set to 0, the full-opacity position.
            setActiveSticker(view);
            opacitySeekBar.setProgress(0);
            // Relies on stickerDialog having been created by the stickers button.
            stickerDialog.cancel();
        }
    }

    /**
     * Without a photo, back leaves the screen as usual. With a photo, it asks for confirmation
     * first.
     */
    @Override
    public final void onBackPressed() {
        if(PhotoState.currentBitmap != null) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.exit1);
            DialogHelper.setMessage((TextView) dialog.findViewById(R.id.textView),
                    "Do you want to exit this page?", 17, dialog)
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            final TextView btnOK = (TextView) dialog.findViewById(R.id.button);
            final TextView btnCancel = (TextView) dialog.findViewById(R.id.button1);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As on save, clearing the background makes the next visit start from the
                    // default image.
                    Const.background_view = null;
                    dialog.cancel();
                    landView.this.finish();
                }
            });
            btnCancel.setOnClickListener(new DialogCancelListener(dialog));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_view);


        // Runs pending finalizers and requests garbage collection before wiping the cache
        // directory; the directory itself is also deleted once empty, and any exception from the
        // wipe is ignored.
        System.runFinalization();

        Runtime.getRuntime().gc();
        System.gc();
        try {
            deleteRecursively(getCacheDir());
        } catch (Exception e) {
        }


        getResources().getDisplayMetrics();


        // Only one permission request can be pending at a time, so the first one also asks for
        // write access and the second is made only when the first was not.
        boolean permissionsAsked = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Camera and read access are checked together; if either is missing, all three
            // permissions, write included, are requested in one go.
            int result5 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int result3 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

            if ((result5 == PackageManager.PERMISSION_GRANTED)
                    && (result3 == PackageManager.PERMISSION_GRANTED)) {
                Log.d("Permision granted", "permissioon granted");
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, EXTERNAL_STORAGE_REQ_CODE);
                permissionsAsked = true;
            }
        }

        // This second check runs on every API level. Both requests use EXTERNAL_STORAGE_REQ_CODE.
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result3 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Counts as granted only if both read and write are; for example, read granted with write
        // denied still triggers this request unless the first one was already made.
        boolean permission = (result2 == PackageManager.PERMISSION_GRANTED)
                && (result3 == PackageManager.PERMISSION_GRANTED);

        if (!permission && !permissionsAsked) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, EXTERNAL_STORAGE_REQ_CODE);
        }

        cameraPhotoLayout = (RelativeLayout) findViewById(R.id.camphoto);
        // When present, this becomes the working photo and the pick-photo prompt is hidden. When
        // null, PhotoState.currentBitmap keeps whatever it held before.
        Bitmap photo = BitmapHandoff.bitmap;
        if (photo != null) {
            PhotoState.currentBitmap = photo;
            cameraPhotoLayout.setVisibility(View.GONE);

        }
        adjustLayout = (LinearLayout) findViewById(R.id.adjust);


        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            getResources().getDimensionPixelSize(id);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        Log.d("mSkyframewidth" + screenWidth, "mSkyframeheight" + screenHeight);

        this.pendingList = new ArrayList();
        ArrayList list = new ArrayList();
        ArrayList list1 = new ArrayList();
        ArrayList list2 = new ArrayList();
        ArrayList list3 = new ArrayList();
        ArrayList list4 = new ArrayList();
        Display mDisplay = getWindowManager().getDefaultDisplay();
        // Centers horizontally and places the focus above the middle: a 1080 by 2160 screen gives
        // focusX 540 and focusY 900.
        focusX = screenWidth / 2.0f;
        focusY = screenHeight / 2.4f;
        Log.d("mFocusX:value: " + focusX, "mFocusX: mFocusY " + focusY);

        seekBarLayout = (RelativeLayout) findViewById(R.id.seekbarlayout);
        scrollView2 = (ScrollView) findViewById(R.id.horizontalScrollView2);
        scrollView3 = (ScrollView) findViewById(R.id.horizontalScrollView3);
        scrollView4 = (ScrollView) findViewById(R.id.horizontalScrollView4);


        bgBlurLayout = (LinearLayout) findViewById(R.id.bgblur);
        opacityNameText = (TextView) findViewById(R.id.opacityname);
        photoOptionsLayout = (LinearLayout) findViewById(R.id.photoop);
        seekBarPanel = (LinearLayout) findViewById(R.id.seekb);
        lockNameText = (TextView) findViewById(R.id.lockname);
        effectImage = (ImageView) findViewById(R.id.iv_effect_img);
        // The background starts without touch handling; a tap on it only clears the current
        // selection through ClearSelectionListener.
        effectImage.setOnTouchListener(null);

        effectImage.setOnClickListener(new ClearSelectionListener());
        imageOptionsLayout = (LinearLayout) findViewById(R.id.imgoptions);
        imageOptionsLayout.setVisibility(View.VISIBLE);
        optionsCloseImage = (ImageView) findViewById(R.id.optionsclose);


        this.textEditor = new TextEditorDialog(this);

        // The static list is replaced on each creation, so stickers from an earlier instance are
        // no longer counted.
        stickerViews = new ArrayList();
        stickerViews.clear();
        backImage = (ImageView) findViewById(R.id.iv_back_img);
        // Stickers are appended to backImage's own parent after it, so they draw above the photo.
        this.canvasContainer = (ViewGroup) backImage.getParent();

        optionsCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (imageOptionsLayout.getVisibility() == View.VISIBLE) {
                    editImage.setImageResource(R.drawable.lefta);
                    Animation animation = AnimationUtils.loadAnimation(landView.this, R.anim.lefttoright);
                    imageOptionsLayout.startAnimation(animation);
                    imageOptionsLayout.setVisibility(View.GONE);
                } else {
                    editImage.setImageResource(R.drawable.righta);
                    Animation animation = AnimationUtils.loadAnimation(landView.this, R.anim.righttoleft);
                    imageOptionsLayout.startAnimation(animation);
                    imageOptionsLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Opens Adjust only when a photo is loaded, passing adjustMode through PhotoState like the
        // other tools.
        adjustLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PhotoState.currentBitmap != null){
                    PhotoState.adjustMode = 3;
                    startActivity(new Intent(landView.this, Adjust.class));
                    overridePendingTransition(R.anim.fin, R.anim.fout);

                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landView.this, R.anim.blink));
                }

            }
        });


        // Needs both a photo and an image background. With a plain color background (colorBgSet)
        // it falls back to the options strip and hides all three panels; otherwise it shows the
        // blur panel in scrollView3.
        bgBlurLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PhotoState.currentBitmap != null) {
                    if(Const.background_view != null){
                        imageOptionsLayout.setVisibility(View.GONE);
                        seekBarLayout.setVisibility(View.VISIBLE);
                        if (colorBgSet) {
                            seekBarPanel.setVisibility(View.GONE);
                            imageOptionsLayout.setVisibility(View.VISIBLE);
                            scrollView3.setVisibility(View.INVISIBLE);
                            scrollView2.setVisibility(View.INVISIBLE);
                            scrollView4.setVisibility(View.INVISIBLE);

                        } else {
                            seekBarPanel.setVisibility(View.VISIBLE);
                            imageOptionsLayout.setVisibility(View.GONE);
                            scrollView3.setVisibility(View.VISIBLE);
                            scrollView2.setVisibility(View.INVISIBLE);
                            scrollView4.setVisibility(View.INVISIBLE);
                            effectImage.setDrawingCacheEnabled(false);
                        }

                    }else{
                        Toast toast = Toast.makeText(landView.this, "Add Background First.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    }

                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landView.this, R.anim.blink));
                }

            }
        });

        // Opens the opacity panel that matches the mode read from opacityNameText: scrollView2 for
        // stickers, which needs at least one sticker, or scrollView4 for the photo.
        photoOptionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PhotoState.currentBitmap != null){
                    if (opacityNameText.getText().equals("Sticker Opacity")) {
                        if (stickerViews.size() != 0) {
                            seekBarPanel.setVisibility(View.VISIBLE);
                            imageOptionsLayout.setVisibility(View.GONE);
                            seekBarLayout.setVisibility(View.VISIBLE);
                            scrollView3.setVisibility(View.INVISIBLE);
                            scrollView4.setVisibility(View.INVISIBLE);
                            scrollView2.setVisibility(View.VISIBLE);
                        } else {
                            Toast toast = Toast.makeText(landView.this, "Add Sticker First.", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                    } else {
                        seekBarPanel.setVisibility(View.VISIBLE);
                        imageOptionsLayout.setVisibility(View.GONE);
                        seekBarLayout.setVisibility(View.VISIBLE);
                        scrollView3.setVisibility(View.INVISIBLE);
                        scrollView4.setVisibility(View.VISIBLE);
                        scrollView2.setVisibility(View.INVISIBLE);
                    }
                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landView.this, R.anim.blink));
                }


            }
        });

        flipLayout = (LinearLayout) findViewById(R.id.flip);
        eraseLayout = (LinearLayout) findViewById(R.id.erase);
        duplicateLayout = (LinearLayout) findViewById(R.id.duplicate);
        colorBgLayout = (LinearLayout) findViewById(R.id.colorbg);
        textLayout = (LinearLayout) findViewById(R.id.text);
        editImage = (ImageView) findViewById(R.id.editi);


        eraseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(PhotoState.currentBitmap != null){
                    PhotoState.pendingTarget = 4;
                    startActivity(new Intent(landView.this, BGRemoverActivity.class));
                    overridePendingTransition(R.anim.fin, R.anim.fout);

                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landView.this, R.anim.blink));
                }
            }
        });

        this.textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PhotoState.currentBitmap != null){
                    if (activeStickerView != null) {
                        activeStickerView.setInEdit(false);
                    }
                    if (activeLandView != null) {
                        activeLandView.setInEdit(false);
                    }
                    landView.this.addTextSticker();
                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landView.this, R.anim.blink));
                }


            }
        });


        colorBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PhotoState.currentBitmap != null){

                    if (activeStickerView != null) {
                        activeStickerView.setInEdit(false);
                    }
                    if (activeLandView != null) {
                        activeLandView.setInEdit(false);
                    }
                    // Picking a color swaps the background for the transclr drawable over a solid
                    // background color, drops the stored image background, and dims and disables
                    // flip and blur, both of which work on Const.background_view.
                    ColorPickerDialog colorPicker = new ColorPickerDialog(landView.this, Color.BLACK, false, new ColorPickerDialog.OnColorPickedListener() {
                        @Override
                        public final void onColorPicked(int color) {
                            landView activity = landView.this;
                            activity.bgColor = color;



                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transclr);
                            effectImage.setImageBitmap(bitmap);
                            effectImage.setBackgroundColor(activity.bgColor);
                            colorBgSet = true;
                            Const.background_view = null;
                            flipLayout.setEnabled(false);
                            flipLayout.setAlpha(0.5f);
                            bgBlurLayout.setEnabled(false);
                            bgBlurLayout.setAlpha(0.5f);

                        }

                        @Override
                        public final void onCancel() {

                        }
                    });
                    colorPicker.dialog.getWindow().setBackgroundDrawableResource(R.drawable.cambg);
                    colorPicker.show();


                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landView.this, R.anim.blink));
                }
            }
        });

        this.duplicateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if(PhotoState.currentBitmap != null){
                    landView.this.duplicate();
                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landView.this, R.anim.blink));
                }
            }
        });


        flipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PhotoState.currentBitmap != null){
                    if (activeStickerView != null) {
                        activeStickerView.setInEdit(false);
                    }
                    if (activeLandView != null) {
                        activeLandView.setInEdit(false);
                    }
                    // Mirrors horizontally (x scaled by -1) whatever effectImage currently shows,
                    // which after a blur is the blurred image, and stores the result as the new
                    // Const.background_view.
                    if(Const.background_view != null) {
                        Matrix matrix = new Matrix();
                        matrix.postScale(-1, 1);
                        Bitmap bitmap = ((BitmapDrawable) effectImage.getDrawable()).getBitmap();
                        Const.background_view = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        effectImage.setImageBitmap(Const.background_view);
                    }else{
                        Toast toast = Toast.makeText(landView.this, "Add Background.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                }else{
                    cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(landView.this, R.anim.blink));
                }
            }
        });

        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int widDPI = metrics.widthPixels;
        // colorBgSet starts false on each creation; a missing background falls back to walls101,
        // which is also stored so that flip and blur have a bitmap to work on.
        colorBgSet = false;
        if (Const.background_view != null) {
            Log.d("Const.background_view: " + Const.background_view.getWidth(), "Const.background_view: " + Const.background_view.getHeight());
            effectImage.setImageBitmap(Const.background_view);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.walls101);
            Const.background_view = bitmap;
            effectImage.setImageBitmap(bitmap);
        }
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rlsave);

        // imageHeight and the centering below read this drawable, so PhotoState.currentBitmap is
        // expected to be set by this point.
        backImage.setImageBitmap(PhotoState.currentBitmap);
        opacitySeekBar = (SeekBar) findViewById(R.id.opacity);
        blurSeekBar = (SeekBar) findViewById(R.id.blur);
        imageOpacitySeekBar = (SeekBar) findViewById(R.id.imgopacity);
        opacityProgress = opacitySeekBar.getProgress();
        int blurprog = blurSeekBar.getProgress();
        this.drawingLayout = (LinearLayout) findViewById(R.id.first);
        lockImage = (ImageView) findViewById(R.id.bglk);
        bgLockImage = (ImageView) findViewById(R.id.bgl);
        this.pendingBitmap = null;
        // The photo gets touch handling from the start, and a tap switches the controls to photo
        // mode through PhotoModeListener.
        backImage.setOnTouchListener(new ImageTouchListener());
        backImage.setOnClickListener(new PhotoModeListener());


        if (pendingBitmap != null) {
            final StickerView view = new StickerView(this);
            view.setBitmap(pendingBitmap);
            Log.d("mViews: " + stickerViews, "mViews: " + stickerViews);
            view.setOperationListener(new DuplicateStickerListener(this, view));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            canvasContainer.addView(view, lp);
            stickerViews.add(view);
            setActiveSticker(view);
            opacitySeekBar.setProgress(0);
        }

        opacitySeekBar.setOnSeekBarChangeListener(opacityListener);
        imageOpacitySeekBar.setOnSeekBarChangeListener(imageOpacityListener);
        blurSeekBar.setOnSeekBarChangeListener(blurListener);
        Drawable drawable = backImage.getDrawable();
        imageHeight = drawable.getIntrinsicHeight();
        int imageWidth = drawable.getIntrinsicWidth();
        // Centers the photo on the focus point: with scaleFactor 1, a 1000 by 600 image and focus
        // (540, 900), the matrix scales by 1 and then translates by (40, 600).
        float top = (focusY - ((imageHeight * scaleFactor) / 2f));
        imageMatrix.postScale(scaleFactor, scaleFactor);
        imageMatrix.postTranslate((focusX - ((imageWidth * scaleFactor) / 2f)), top);
        new ScaleGestureDetector(this, new ScaleListener());
        this.textEditor.listener = new TextEditorListener();
        Typeface.createFromAsset(getAssets(), "fonts/ABeeZee-Italic.ttf");
        // Shrinks to 90% around the view's own center (pivot type 1 is RELATIVE_TO_SELF, at 0.5
        // and 0.5), 150 ms per run, repeated 3 times in REVERSE mode (2), so it goes down, up,
        // down, up over 600 ms.
        ScaleAnimation scaleanim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, 1, 0.5f, 1, 0.5f);
        this.pulseAnimation = scaleanim;
        scaleanim.setDuration((long) 150);
        this.pulseAnimation.setInterpolator(new LinearInterpolator());
        this.pulseAnimation.setRepeatCount(3);
        this.pulseAnimation.setRepeatMode(2);


    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Display mDisplay;
        // Only landscape (orientation 2) recomputes the focus point, taking X from the display's
        // height and Y from its width; portrait (1) and undefined (0) keep the current values. A
        // display that reports 2160 wide and 1080 high gives focusX 540 and focusY 900.
        switch (newConfig.orientation) {
            case 1:
                return;
            case 2:
                mDisplay = getWindowManager().getDefaultDisplay();
                focusX = mDisplay.getHeight() / 2f;
                focusY = mDisplay.getWidth() / 2.4f;
                Log.d("mFocusX:Landscape: " + focusX, "mFocusX: Landscape " + focusY);
                return;
            case 0:
                return;
            default:
                return;
        }
    }

    /**
     * Adds a text sticker: a LandView with the tr placeholder image is bound to the text editor,
     * which is shown, and is then added to stickerViews and the container and made the selected
     * text sticker. Unlike setActiveSticker, it leaves the lock and opacity labels and panels as
     * they were.
     */
    private void addTextSticker() {


        System.out.println("textview sticker");
        final LandView textView = new LandView(this);
        textView.setImageResource(R.drawable.tr);
        textView.setOperationListener(new LandViewTouchListener(this, textView));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        this.textEditor.setSticker(textView);
        this.textEditor.show();
        stickerViews.add(textView);
        canvasContainer.addView(textView, params);
        if (activeStickerView != null) {
            activeStickerView.setInEdit(false);
        }
        if (activeLandView != null) {
            activeLandView.setInEdit(false);
        }
        activeLandView = textView;
        activeLandView.setInEdit(true);
    }

    /**
     * Adds the working photo itself, not the selected sticker, as a new image sticker, selects it
     * and sets its opacity bar to 0.
     */
    private void duplicate() {

        if (activeStickerView != null) {
            activeStickerView.setInEdit(false);
        }
        if (activeLandView != null) {
            activeLandView.setInEdit(false);
        }
        if (PhotoState.currentBitmap != null) {
            final StickerView view = new StickerView(this);
            view.setBitmap(PhotoState.currentBitmap);
            Log.d("mViews: " + stickerViews, "mViews: " + stickerViews);
            view.setOperationListener(new DuplicateStickerListener(this, view));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            canvasContainer.addView(view, lp);
            stickerViews.add(view);
            setActiveSticker(view);
            opacitySeekBar.setProgress(0);
        } else {
            cameraPhotoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops everything, including the view state super just wrote, so a
        // recreated activity restores nothing from the bundle.
        outState.clear();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch unconsumed.
        return false;
    }

    /**
     * Fades the photo: alpha is 1 minus the progress over opacitySeekBar's maximum, so with a
     * maximum of 100, progress 25 gives 0.75 and progress 100 gives 0, invisible.
     */
    class ImageOpacityListener implements SeekBar.OnSeekBarChangeListener {
        ImageOpacityListener() {
        }

        public final void onStopTrackingTouch(SeekBar seekBar) {
        }

        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            opacityProgress = imageOpacitySeekBar.getProgress();
            float alpha = 1.0f - (opacityProgress / (float) opacitySeekBar.getMax());
            System.out.println("alpha" + alpha);
            backImage.setAlpha(alpha);
        }
    }

    /**
     * Applies the same formula to the selected image sticker; activeStickerView must be non-null
     * whenever the bar moves.
     */
    class OpacityListener implements SeekBar.OnSeekBarChangeListener {
        OpacityListener() {
        }

        public final void onStopTrackingTouch(SeekBar seekBar) {
        }

        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            opacityProgress = opacitySeekBar.getProgress();
            float alpha = 1.0f - (opacityProgress / (float) opacitySeekBar.getMax());
            System.out.println("alpha" + alpha);
            activeStickerView.setAlpha(alpha);
        }
    }


    /**
     * Accumulates pinch scale into scaleFactor, clamped to 0.1 to 10: at 8, a gesture factor of
     * 1.5 gives 12, which is stored as 10. Returning true makes the detector measure the next
     * factor from this event.
     */
    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        ScaleListener() {
        }

        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            landView.this.scaleFactor = landView.this.scaleFactor * detector.getScaleFactor();
            landView.this.scaleFactor = Math.max(0.1f, Math.min(landView.this.scaleFactor, 10.0f));
            return true;
        }
    }

    /**
     * Blurs a fresh copy of Const.background_view on every change, so moving the bar back lowers
     * the blur instead of stacking it, and the stored background stays unblurred.
     */
    class BlurListener implements SeekBar.OnSeekBarChangeListener {
        BlurListener() {
        }

        public final void onStopTrackingTouch(SeekBar seekBar) {
        }

        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Bitmap bitmap = new BitmapDrawable(Const.background_view).getBitmap();

            int blurprog = blurSeekBar.getProgress();

            try {
                // If copying throws an Exception, the original bitmap is blurred instead.
                bitmap = copyBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // ScriptIntrinsicBlur accepts radii above 0 up to 25, so progress 0 is raised to 1.
            if(blurprog<1){
                blurprog=1;
            }
            Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript rs = RenderScript.create(landView.this);
            Allocation input = Allocation.createFromBitmap(rs, bitmap);
            Allocation output = Allocation.createFromBitmap(rs, blurred);
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            script.setRadius(blurprog);
            script.forEach(output);
            output.copyTo(blurred);
            rs.destroy();
            effectImage.setImageBitmap(blurred);

        }
    }
}
