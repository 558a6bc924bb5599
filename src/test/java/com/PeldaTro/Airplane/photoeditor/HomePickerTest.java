/*
 * Tests the photo picker against a fake media store holding one PNG. Setup writes the file,
 * registers Media under MediaStore.AUTHORITY, grants the read permission and starts home, so
 * Getphoto scans the store. pickThePhoto opens GalleryActivity, taps the folder and then the
 * photo, and pumps the main looper until the picker finishes. Each test then checks where
 * GalleryBitmapCallback sent the bitmap, which depends on PhotoState.pendingTarget. Media.path and
 * PhotoState are static and shared between setup, provider and tests.
 */
package com.PeldaTro.Airplane.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.photoeditor.listeners.PhotoState;

/** The photo picker: Getphoto's media-store scan, GalleryActivity and GalleryBitmapCallback's routing. */
@RunWith(RobolectricTestRunner.class)
public class HomePickerTest {
    /** The device's media store, holding one photo. */
    public static final class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; setup must set it before any
         * query runs.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers every query with the caller's projection and one row. The values are
            // positional, so they must follow the column order the app asks for; the test reads
            // "7" back as the first bucket id.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path, 1, "Camera", "7", 0L, path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as started; the other operations are inert, since
            // only query is used.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    GalleryActivity picker;

    @Before
    public void deviceWithOnePhoto() throws Exception {
        // A 40×30 PNG is written in the app's data folder, and the tests later recognise the
        // picked photo by its width of 40.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir().getParentFile(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.path = photo.getPath();
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        // The permission must be granted before home() so that Getphoto can scan the store during
        // startup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        HomeScreenTest.home();
    }

    @After
    public void reset() {
        // The pick target is static, so a target left by one test would reroute the next test's
        // pick.
        PhotoState.pendingTarget = 0;
    }

    /** Taps the folder, then its photo, and waits for Glide to hand the photo on. */
    void pickThePhoto() throws InterruptedException {
        picker = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        tap(0);
        assertTrue(picker.folderOpen);
        // The first tap opens the folder; this second tap on position 0 picks its only photo.
        tap(0);
        // The photo loads through Glide on background threads and reaches the main looper later.
        // This loop sleeps 10 ms and idles the looper up to 500 times, about 5 s, until the picker
        // finishes.
        for (int i = 0; i < 500 && !picker.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(picker.isFinishing());
    }

    void tap(int position) {
        RecyclerView grid = picker.grid;
        // Like the pager lists, the grid needs a measure and layout pass before its view holders
        // exist.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickedPhotoReachesTheEditorAsCurrentBitmap() throws Exception {
        assertEquals("7", Getphoto.instance.bucketIds.get(0));
        pickThePhoto();
        // currentBitmap now holds the 40-pixel photo, replacing nothing set earlier.
        assertEquals(40, PhotoState.currentBitmap.getWidth());
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withTarget1ThePhotoGoesToColorsView() throws Exception {
        // ColorsView is given a 20×20 current bitmap first; after the pick, a width of 40 shows
        // the photo replaced it.
        PhotoState.currentBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        ColorsView colorsView = Robolectric.buildActivity(ColorsView.class).setup().get();
        colorsView.findViewById(R.id.b9).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(colorsView).getNextStartedActivity().getComponent().getClassName());
        pickThePhoto();
        assertSame(PhotoState.currentBitmap, ((BitmapDrawable) ColorsView.back_img.getDrawable()).getBitmap());
        assertEquals(40, PhotoState.currentBitmap.getWidth());
        assertEquals(View.GONE, ColorsView.camphoto.getVisibility());
        // Delivering to ColorsView also clears pendingTarget back to 0.
        assertEquals(0, PhotoState.pendingTarget);
    }

    @Test
    public void backingOutOfThePickerDropsItsTarget() throws Exception {
        PhotoState.currentBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Robolectric.buildActivity(ColorsView.class).setup().get().findViewById(R.id.b9).performClick();
        // Backing out of the picker must drop the target set by b9, so the next pick from home's
        // editphoto goes to the editor.
        Robolectric.buildActivity(GalleryActivity.class).setup().get().onBackPressed();
        Getphoto.instance.findViewById(R.id.editphoto).performClick();
        pickThePhoto();
        assertEquals(PhotoEditorActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantingThePermissionFillsTheFolderList() {
        // Denying first makes Getphoto skip the scan, which leaves bucketIds null, and start its
        // permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_MEDIA_IMAGES");
        Getphoto home = Robolectric.buildActivity(Getphoto.class).setup().get();
        assertNull(home.bucketIds);
        Intent ask = shadowOf(home).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // The result carries the request's own permission names, with 0 (granted) for the first
        // and -1 (denied) for the rest. This is enough for the folder list to fill with the one
        // folder.
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, -1, -1, -1}));
        picker = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(1, picker.grid.getAdapter().getItemCount());
    }
}
