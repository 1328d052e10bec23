/*
 * Robolectric tests that drive MainActivity against the IronSource stub and check the banner,
 * interstitial and rewarded-video flows from the outside. Every stub callback is posted to the
 * main looper, so a test only sees one after it calls idle(). DialogAd waits on its own thread in
 * real time, so tests that pass through it sleep before idling. Calling IronSource.init inside a
 * test replaces the key and the units for the rest of that test.
 */
package com.fenneno.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenneno.coloringbook.Ads.DialogAd;
import com.fenneno.coloringbook.Ads.IronManager;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create through resume, so the stub counts the app as in the foreground. The
        // loads IronManager starts are queued, and idle() then delivers them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is where the stub posts all its
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets DialogAd's counter thread run out (about 0.9 s) and its callback reach the main looper. */
    private static void waitForDialogAd() throws InterruptedException {
        // Sleeping 1500 ms leaves room over the roughly 0.9 s wait before idle() delivers the
        // callback.
        Thread.sleep(1500);
        idle();
    }

    @Test
    public void bannerFillsViewAdOrLeavesShimmerWhenUnitDoesNotServe() {
        ViewGroup viewAd = activity.findViewById(R.id.viewAd);
        View shimmer = activity.findViewById(R.id.shimmerBanner);
        assertTrue(viewAd.getChildAt(0) instanceof IronSourceBannerLayout);
        assertEquals(View.VISIBLE, viewAd.getVisibility());
        assertEquals(View.GONE, shimmer.getVisibility());

        // An empty key makes the stub refuse every unit. This second build's banner load therefore
        // fails on idle(), and the same viewAd and shimmer views swap their visibility.
        IronManager ironManager = new IronManager(activity);
        IronSource.init(activity, "", IronSource.AD_UNIT.BANNER);
        ironManager.buildBannerIron(false);
        idle();
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        assertEquals(View.GONE, viewAd.getVisibility());
    }

    @Test
    public void nextWaitsOnDialogThenNavigatesAndLoadsNextInterstitial() throws Exception {
        // True only because the idle() in start() delivered the load queued at setup.
        assertTrue(IronSource.isInterstitialReady());
        activity.findViewById(R.id.next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogAd && dialog.isShowing());
        // Navigation waits for DialogAd, so the activity is not finishing yet.
        assertFalse(activity.isFinishing());

        waitForDialogAd();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
        // The show cleared the stub's ready flag, and only a load sets it again. Being ready here
        // means a new interstitial was loaded after the show.
        assertTrue(IronSource.isInterstitialReady());
    }

    @Test
    public void secondInterstitialOnSameManagerWaitsAgain() throws Exception {
        IronManager ironManager = new IronManager(activity);
        ironManager.buildInterstitialIron();
        Intent intent = new Intent(activity, MainActivity.class);
        // getNextStartedActivity removes the intent it returns. On the second pass the null check
        // therefore cannot see the first pass's start, and shows that the same manager waits
        // again.
        for (int show = 0; show < 2; show++) {
            idle();
            ironManager.showInterstitialIron(intent, false);
            // 300 ms falls well inside the dialog's wait, so nothing may have started yet.
            Thread.sleep(300);
            idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
            waitForDialogAd();
            assertTrue(intent.filterEquals(shadowOf(activity).getNextStartedActivity()));
        }
    }

    @Test
    public void nextWithoutInterstitialNavigatesAtOnce() {
        // An empty key with no units clears the stub's ready interstitial and makes it refuse
        // every unit. The click then skips the dialog.
        IronSource.init(activity, "");
        activity.findViewById(R.id.next).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void watchVideoEarnsRewardAndFailsWhilePaused() {
        // The first toast comes from the rewarded video that the stub makes available when init
        // runs.
        assertEquals(activity.getString(R.string.video_ready), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.watchVideo).performClick();
        idle();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.reward_earned)));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.video_closed)));
        // Ready, earned, closed, ready again: losing the video on show tells no "ready".
        assertEquals(4, ShadowToast.shownToastCount());

        // Pausing clears the stub's foreground flag. The show is then refused with that message,
        // which video_failed formats.
        controller.pause();
        activity.findViewById(R.id.watchVideo).performClick();
        idle();
        assertEquals(activity.getString(R.string.video_failed, "the app is not in the foreground"),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destroyTakesBannerOutAndDismissesWaitDialog() throws Exception {
        ViewGroup viewAd = activity.findViewById(R.id.viewAd);
        activity.findViewById(R.id.next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Tears the activity down while the wait dialog is still showing.
        controller.pause().stop().destroy();
        assertEquals(0, viewAd.getChildCount());
        assertFalse(dialog.isShowing());
        // The counter thread still ends; let it finish here rather than in the next test.
        waitForDialogAd();
    }
}
