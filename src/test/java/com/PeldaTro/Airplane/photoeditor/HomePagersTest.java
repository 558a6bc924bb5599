/*
 * Tests the pager pages of the home screen (Getphoto) and of the share screen. Tapping an item
 * stores a bitmap in PhotoState, sets pendingAction and starts the next screen. The tests also
 * cover the Creations list, the full-screen viewer and the video player. host is the activity
 * whose started intents nextScreen reads, so each test sets it before tapping. tap forces a layout
 * pass so that the list has bound view holders to click.
 */
package com.PeldaTro.Airplane.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.activity.FullViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.photoeditor.listeners.PhotoState;
import editor.FrameFragment;
import files.ImageSaver;

/** The home and share pagers: backgrounds, frames and creations (with the full view and video player). */
@RunWith(RobolectricTestRunner.class)
public class HomePagersTest {
    /**
     * Must be set in every test before nextScreen is called, or it throws a NullPointerException.
     */
    Activity host;

    @After
    public void reset() {
        // These PhotoState fields are static and would otherwise carry over into the next test.
        PhotoState.pendingAction = 0;
        PhotoState.adCounter = 0;
        PhotoState.fromShare = false;
    }

    /** Taps item position of the page's list. */
    void tap(Fragment page, int position) {
        RecyclerView list = page.requireView().findViewById(R.id.onrecycler_view3);
        // The list has no size until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null; the 2000×240 box gives it room to bind
        // the tapped position.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 240);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    String nextScreen() {
        Intent next = shadowOf(host).getNextStartedActivity();
        // Returns null when nothing was started, so tests can assert that a tap led nowhere.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void portraitBackgroundGoesToColorsViewThroughThePicker() {
        host = HomeScreenTest.home();
        Fragment page = ((Getphoto.FirstPagerAdapter) ((Getphoto) host).pager.getAdapter()).getItem(0);
        // The second background of the first page stores backgroudImage, sets pendingAction to 25
        // and opens the picker.
        tap(page, 1);
        assertNotNull(PhotoState.backgroudImage);
        assertEquals(25, PhotoState.pendingAction);
        assertEquals(GalleryActivity.class.getName(), nextScreen());
    }

    @Test
    public void everyFifthBackgroundIsLockedAndStaysLockedWithoutAnAd() {
        host = HomeScreenTest.home();
        Fragment page = ((Getphoto.FirstPagerAdapter) ((Getphoto) host).pager.getAdapter()).getItem(0);
        tap(page, 5);
        // Position 5 is locked: confirming the unlock with no ad loaded only shows "No Internet",
        // adds no id to unlockedIds and starts nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(PhotoState.unlockedIds.isEmpty());
        assertNull(nextScreen());
    }

    @Test
    public void secondTapWaitsBehindTheAdsDialogThenGoesOn() {
        host = HomeScreenTest.home();
        // With adCounter already at 1, the tap shows a loading dialog and holds back navigation
        // until that dialog closes.
        PhotoState.adCounter = 1;
        Fragment page = ((Getphoto.OnPagerAdapter) ((Getphoto) host).onPager.getAdapter()).getItem(0);
        tap(page, 3);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNull(nextScreen());
        // Advancing the main looper's clock by 2 s runs the delayed step that closes the dialog
        // and opens the picker with pendingAction 26.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());
        assertNotNull(utils.Const.background_view);
        assertEquals(26, PhotoState.pendingAction);
        assertEquals(GalleryActivity.class.getName(), nextScreen());
    }

    @Test
    public void framesOfTheShareScreenGoHomeWithTheFrame() throws Exception {
        PhotoState.previewBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        PhotoShareActivity share = Robolectric.buildActivity(PhotoShareActivity.class,
                new Intent().putExtra("imagePath", ImageSaver.saveBitmap(null, PhotoState.previewBitmap, "t").getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        host = share;
        FrameFragment portrait = (FrameFragment) ((PhotoShareActivity.FramePagerAdapter) share.framePager.getAdapter()).getItem(0);
        // The portrait frame at position 2 sets filterBitmap and pendingAction 27 and goes back to
        // Getphoto.
        tap(portrait, 2);
        assertNotNull(PhotoState.filterBitmap);
        assertEquals(27, PhotoState.pendingAction);
        assertEquals(Getphoto.class.getName(), nextScreen());
        Bitmap saved = PhotoState.previewBitmap;
        // An item on page 1 replaces previewBitmap with a new object and sets pendingAction 28.
        tap(((PhotoShareActivity.FramePagerAdapter) share.framePager.getAdapter()).getItem(1), 0);
        assertNotSame(saved, PhotoState.previewBitmap);
        assertEquals(28, PhotoState.pendingAction);
    }

    @Test
    public void creationsOpenPicturesFullScreenAndVideosInThePlayer() throws Exception {
        File dir = storage.AppFolders.outputDir;
        dir.mkdirs();
        // Empties the output folder so that the list holds only the two files made below.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        File picture = ImageSaver.saveBitmap(null, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "pic");
        File video = new File(dir, "clip.mp4");
        new FileOutputStream(video).close();
        // The video is made 5 s newer than the picture; the list then puts it at position 0 and
        // the picture at position 1.
        video.setLastModified(picture.lastModified() + 5000);
        host = HomeScreenTest.home();
        Fragment shown = ((Getphoto) host).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Creations).findFirst().get();
        tap(shown, 1);
        Intent full = shadowOf(host).getNextStartedActivity();
        assertEquals(FullViewActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(picture.getPath(), full.getStringExtra("path"));
        // Builds the viewer from the exact intent the tap started, so it gets the same "path"
        // extra.
        FullViewActivity viewer = Robolectric.buildActivity(FullViewActivity.class, full).setup().get();
        viewer.findViewById(R.id.back).performClick();
        assertTrue(viewer.isFinishing());
        tap(shown, 0);
        assertEquals(VideoPlayerActivity.class.getName(), nextScreen());
    }

    @Test
    public void videoPlayerPlaysPausesAndShowsItsTimes() {
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra("path", "/clip.mp4")).setup().get();
        // 83000 ms is 83 s, which the prepared listener shows as "01:23"; the seek bar's max is
        // the duration in milliseconds.
        shadowOf(player.videoView).setDuration(83000);
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals("01:23", player.totalTimeText.getText().toString());
        assertEquals(83000, player.seekBar.getMax());
        player.playButton.performClick();
        assertTrue(player.isPlaying);
        assertTrue(player.videoView.isPlaying());
        // The play button toggles, so a second click pauses.
        player.playButton.performClick();
        assertFalse(player.videoView.isPlaying());
        // Completion rewinds the seek bar to 0 and resets the current time to "00:00".
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(0, player.seekBar.getProgress());
        assertEquals("00:00", player.currentTimeText.getText().toString());
        player.findViewById(R.id.back).performClick();
        // button1 of the back dialog closes the dialog and keeps the player open.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertFalse(player.dialog.isShowing());
        assertFalse(player.isFinishing());
    }
}
