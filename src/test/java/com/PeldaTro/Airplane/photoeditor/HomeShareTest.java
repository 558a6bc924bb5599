/*
 * Tests PhotoShareActivity as it is reached after a save. afterSave rebuilds that entry: it saves
 * a 30×20 bitmap to the output folder, keeps it in previewBitmap and passes the file's path as
 * "imagePath". The tests then check the preview, the tool cards, the rewarded unlock, sharing and
 * the way home. reset clears the static PhotoState fields these screens set.
 */
package com.PeldaTro.Airplane.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import app.photoeditor.listeners.PhotoState;
import files.ImageSaver;

/** The share screen after a save (PhotoShareActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeShareTest {
    PhotoShareActivity share;

    /** Opens the share screen the way the editor's save does: PNG saved, bitmap in previewBitmap, "imagePath". */
    PhotoShareActivity afterSave() throws Exception {
        Bitmap saved = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        PhotoState.previewBitmap = saved;
        // the output folder and FileProvider roots in this test's storage, laid out as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        storage.AppFolders.outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photoria");
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File file = ImageSaver.saveBitmap(null, saved, "test");
        share = Robolectric.buildActivity(PhotoShareActivity.class,
                new Intent().putExtra("imagePath", file.getAbsolutePath())).setup().get();
        // Lets the share screen finish its posted start-up work before the tests read its views.
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    @After
    public void reset() {
        PhotoState.pendingAction = 0;
        PhotoState.fromShare = false;
        PhotoState.unlockedFilters.clear();
    }

    String nextScreen() {
        // Unlike the pager tests' version, this throws if nothing was started.
        return shadowOf(share).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheSavedImageAndOpensItInAViewer() throws Exception {
        afterSave();
        ImageView preview = share.findViewById(R.id.image_view_preview);
        // The preview shows the previewBitmap object itself, and opening the screen sets
        // fromShare.
        assertSame(PhotoState.previewBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        assertTrue(PhotoState.fromShare);
        preview.performClick();
        Intent view = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer gets the file as a content URI, not a file path.
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void toolCardSetsItsIdAndRestartsHome() throws Exception {
        afterSave();
        PhotoShareActivity.mosaicCard.performClick();
        // Tool cards set their id (24 for mosaic) and restart Getphoto with CLEAR_TASK, where the
        // pending tool is picked up.
        assertEquals(24, PhotoState.pendingAction);
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(Getphoto.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void lockedFilterCardGoesHomeOnlyAfterAReward() throws Exception {
        afterSave();
        PhotoShareActivity.filterCard.performClick();
        // The filter card is locked here as on the home screen: with no ad loaded, the only effect
        // is the "No Internet" toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, share.findViewById(R.id.filterlock).getVisibility());
        assertTrue(PhotoState.unlockedFilters.isEmpty());
        assertEquals(0, PhotoState.pendingAction);
        HomeScreenTest.Rewarding ad = new HomeScreenTest.Rewarding();
        share.rewardedAd = ad;
        PhotoShareActivity.filterCard.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The reward followed by the dismissal sets 21 and restarts home.
        ad.callback.onAdDismissedFullScreenContent();
        assertEquals(21, PhotoState.pendingAction);
        assertEquals(Getphoto.class.getName(), nextScreen());
    }

    @Test
    public void shareMoreWritesThePngAndOpensTheChooser() throws Exception {
        afterSave();
        share.findViewById(R.id.linear_layout_share_more).performClick();
        // Sharing writes the image as a PNG under DCIM/Zentrix in external storage; exactly one
        // non-empty file is expected.
        File[] written = new File(Environment.getExternalStorageDirectory(), "DCIM/Zentrix").listFiles();
        assertEquals(1, written.length);
        assertTrue(written[0].length() > 0);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void shareMoreOnAndroid9SharesAContentUri() throws Exception {
        afterSave();
        // SDK_INT is forced to 28 only around the click and set back to 35 in finally, even if the
        // click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            share.findViewById(R.id.linear_layout_share_more).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // At that level the stream is still shared as a content URI.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void homeAsksThenGoesHome() throws Exception {
        afterSave();
        share.findViewById(R.id.imageViewHome).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The home dialog's confirm button starts Getphoto and finishes the share screen.
        dialog.findViewById(R.id.button).performClick();
        assertEquals(Getphoto.class.getName(), nextScreen());
        assertTrue(share.isFinishing());
    }
}
