/*
 * Tests the home screen, Getphoto: card clicks, lock badges, rewarded unlocks, the exit dialog and
 * the overflow menu. home() is shared by the other test classes; it starts Getphoto, idles the
 * looper and removes the permission-request intent so later checks see only the app's own starts.
 * Rewarding hands out its reward at once and keeps the full-screen callback, so a test can end the
 * ad by calling onAdDismissedFullScreenContent. reset clears the static pendingAction and
 * unlockedFilters.
 */
package com.PeldaTro.Airplane.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.photoeditor.listeners.PhotoState;
import app.photoeditor.listeners.RateDialog;

/** The home screen (Getphoto): cards, lock badges, exit dialog and overflow menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The platform action that permission requests are started with; used to recognise and discard
     * that start.
     */
    static final String ASK = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** Starts the home screen; its permission request (the first started intent) is taken off. */
    static Getphoto home() {
        Getphoto home = Robolectric.buildActivity(Getphoto.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the intent in place, so it is removed only when it is the permission request
        // and any other start stays for the test.
        Intent ask = shadowOf(home).peekNextStartedActivity();
        if (ask != null && ASK.equals(ask.getAction())) {
            shadowOf(home).getNextStartedActivity();
        }
        return home;
    }

    /** A rewarded ad that grants its reward when shown; the test closes it through callback. */
    static final class Rewarding extends RewardedAd {
        FullScreenContentCallback callback;

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            // Grants the reward immediately, with a null item, without showing anything.
            listener.onUserEarnedReward(null);
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            // Kept so the test can fire the dismissal itself, which is when the home screen acts
            // on the reward.
            this.callback = callback;
        }
    }

    @After
    public void reset() {
        PhotoState.pendingAction = 0;
        PhotoState.unlockedFilters.clear();
    }

    @Test
    public void opensWithCardsPagersAndBadgesOfTheUnlockedList() {
        // Added before the activity is built, so the badges are set from this list: proflock
        // hidden, beautylock still shown.
        PhotoState.unlockedFilters.add(1);
        Getphoto home = Robolectric.buildActivity(Getphoto.class).setup().get();
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals(ASK, ask.getAction());
        assertTrue(Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains("android.permission.READ_MEDIA_IMAGES"));
        assertEquals(home, Getphoto.instance);
        assertEquals(View.VISIBLE, Getphoto.mirrorCard.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.proflock).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.beautylock).getVisibility());
        assertEquals(1, home.pager.getAdapter().getCount());
        assertEquals(1, home.onTabLayout.getTabCount());
        // After the permission request, the start-up opened nothing else.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void cardSetsItsToolIdAndOpensThePickerAlsoFromARecreatedHome() {
        Getphoto home = home();
        Getphoto.neonCard.performClick();
        assertEquals(6, PhotoState.pendingAction);
        assertEquals(GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // pendingAction is still 6, so a newly started home opens the picker straight away.
        assertEquals(GalleryActivity.class.getName(), shadowOf(home()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedCardOpensThePickerOnlyAfterAReward() {
        Getphoto home = home();
        // The profile card is locked: confirming with no loaded ad only shows "No Internet", and
        // the badge, pendingAction and started intents stay unchanged, even for a recreated home.
        Getphoto.profileCard.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Watch Video Ad to unlock feature.", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        dialog.findViewById(R.id.yes).performClick();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.proflock).getVisibility());
        assertEquals(0, PhotoState.pendingAction);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(home()).getNextStartedActivity());
        // a reward (the test's own call) sets the tool id and opens the picker
        Rewarding ad = new Rewarding();
        // home() has just created a new Getphoto, so the ad goes on Getphoto.instance, the one
        // whose card listeners are live.
        Getphoto.instance.rewardedAd = ad;
        Getphoto.profileCard.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Only on dismissal, after the reward, does the card set 4 and start the picker.
        ad.callback.onAdDismissedFullScreenContent();
        assertEquals(4, PhotoState.pendingAction);
        assertEquals(GalleryActivity.class.getName(), shadowOf(Getphoto.instance).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unlockedFilterCardSetsItsIdAndReturnsHomeForThePicker() {
        // With 12 in unlockedFilters the filter card is not locked; it sets 21 and restarts
        // Getphoto with CLEAR_TASK instead of opening the picker.
        PhotoState.unlockedFilters.add(12);
        Getphoto home = home();
        Getphoto.filterCard.performClick();
        assertEquals(21, PhotoState.pendingAction);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Getphoto.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void backAsksBeforeExitingAndCancelKeepsTheScreen() {
        Getphoto home = home();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit this app?", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        // button1 of the exit dialog cancels, so the dialog closes and the activity keeps running.
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void menuRateItemOpensTheRatingDialog() {
        Getphoto home = home();
        home.overMenu.performClick();
        // The popup shows through posted work, so the looper is idled before its content is read.
        shadowOf(Looper.getMainLooper()).idle();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The content is either the list itself or a wrapper whose first child is the list; both
        // layouts are handled.
        ListView items = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        items.performItemClick(items.getChildAt(0), 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
    }
}
