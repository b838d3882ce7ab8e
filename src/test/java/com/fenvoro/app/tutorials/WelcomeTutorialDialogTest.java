/*
 * Exercises the welcome tutorial dialog the main activity shows: which pages it builds, how Next
 * and Prev move through them, how background views follow a swipe, each page's intro, the rocket's
 * hand-off to the location page and the stored desktop choice. Each test starts from a freshly
 * launched activity.
 */
package com.fenvoro.app.tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;

import com.fenvoro.app.MainActivity;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffin.pro.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdblockPageView;
import unnamed.SafePageView;
import unnamed.SavingPageView;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTutorialDialogTest {
    MainActivity activity;
    /** The start's dialog: main pages, the desktop option and the location page. */
    WelcomeTutorialDialog dialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog = activity.mWelcomeTutorial;
        // Idling for 0 ms still runs everything already due on the main looper.
        idle(0);
    }

    @After
    public void tearDown() {
        // Restored after every test because the flag is static and one test turns adblock support
        // off.
        LemonUtilities.sAdblockSupported = true;
    }

    static void idle(long millis) {
        // Advances the main looper's clock by the given time, running each message due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws the dialog frame by frame, as the screen would, until the pager has settled. */
    void settle() {
        View decor = dialog.getWindow().getDecorView();
        Canvas canvas = new Canvas(
                Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms, about a second, is taken as long enough for a page scroll to
        // finish.
        for (int frame = 0; frame < 60; frame++) {
            // Drawing matters: the pager's smooth scroll moves on in computeScroll, which runs as
            // it draws.
            decor.draw(canvas);
            idle(16);
        }
    }

    static List<Class<?>> pageClasses(WelcomeTutorialDialog dialog) {
        List<Class<?>> classes = new ArrayList<>();
        // Compared by class, since the page objects are built inside the dialog.
        for (Object page : dialog.mPages) {
            classes.add(page.getClass());
        }
        return classes;
    }

    @Test
    public void pagesFollowTheFlagsInTheirFixedOrder() {
        // The launch dialog has all five pages in this order, location last at index 4.
        assertEquals(Arrays.asList(SafePageView.class, SavingPageView.class, AdblockPageView.class,
                WelcomeTutorialFastPageView.class, WelcomeTutorialLocationPageView.class),
                pageClasses(dialog));
        assertEquals(4, dialog.mLocationPageIndex);

        // With adblock support off even a new dialog drops the adblock page.
        LemonUtilities.sAdblockSupported = false;
        WelcomeTutorialDialog noAdblock = new WelcomeTutorialDialog(activity, true, false, false);
        assertEquals(Arrays.asList(SafePageView.class, SavingPageView.class,
                WelcomeTutorialFastPageView.class), pageClasses(noAdblock));
        // -1 marks the missing page, and the fast page moves up to index 2.
        assertEquals(-1, noAdblock.mAdblockPageIndex);
        assertEquals(2, noAdblock.mFastPageIndex);
        // Views tied to the missing pages are GONE, taking no room.
        assertEquals(View.GONE, noAdblock.mAdblockView.getVisibility());
        assertEquals(View.GONE, noAdblock.mLocationView.getVisibility());
    }

    @Test
    public void nextAndPrevWalkThePagesAndGetStartedCloses() {
        // On the first page Prev is gone and Next shows its plain label.
        assertEquals(View.GONE, dialog.mPrevBtn.getVisibility());
        assertEquals(activity.getString(R.string.next), dialog.mNextBtn.getText().toString());

        dialog.mNextBtn.performClick();
        // Next disables itself at once and is enabled again only after the pager settles.
        assertFalse(dialog.mNextBtn.isEnabled());
        settle();
        assertEquals(1, dialog.mViewPager.getCurrentItem());
        assertTrue(dialog.mNextBtn.isEnabled());
        assertEquals(View.VISIBLE, dialog.mPrevBtn.getVisibility());

        // Prev steps back without the disabling that Next applies.
        dialog.mPrevBtn.performClick();
        settle();
        assertEquals(0, dialog.mViewPager.getCurrentItem());

        // Jumps to the last page; its label changes to get started once settled.
        dialog.mViewPager.setCurrentItem(4);
        settle();
        assertEquals(activity.getString(R.string.get_started), dialog.mNextBtn.getText().toString());
        // Next on the last page closes the dialog instead of scrolling.
        dialog.mNextBtn.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backgroundViewsMoveWithTheSwipe() {
        int width = dialog.mViewPager.getWidth();
        // Expected start offset of the saving server view: one and a half screen widths.
        int offsetX = (int) (activity.getResources().getDisplayMetrics().widthPixels * 1.5);
        assertTrue(width > 0);
        assertEquals(0, dialog.mSafeVirus1View.getTranslationX(), 0.5);
        assertEquals(offsetX, dialog.mSavingServerView.getTranslationX(), 0.5);
        assertEquals(0, dialog.mSavingMaskView.getAlpha(), 0.01);

        dialog.mViewPager.beginFakeDrag();
        // Minus half a page width is halfway to page 1, so each page 0 animation stands at share
        // 0.5.
        dialog.mViewPager.fakeDragBy(-width / 2);
        // The virus slides half its offset out, the server comes halfway in and the mask is half
        // opaque.
        assertEquals(-offsetX / 2, dialog.mSafeVirus1View.getTranslationX(), 1);
        assertEquals(offsetX / 2, dialog.mSavingServerView.getTranslationX(), 1);
        assertEquals(0.5, dialog.mSavingMaskView.getAlpha(), 0.01);

        // The second half reaches page 1: the server is home and the mask fully opaque.
        dialog.mViewPager.fakeDragBy(-width / 2);
        assertEquals(0, dialog.mSavingServerView.getTranslationX(), 0.5);
        assertEquals(1, dialog.mSavingMaskView.getAlpha(), 0.01);

        dialog.mViewPager.endFakeDrag();

        // The fast page's masks show once the pager is more than 66% of the way there.
        dialog.mViewPager.setCurrentItem(2, false);
        // Without animation the pager lands on page 2 at once, its masks still hidden.
        assertEquals(View.INVISIBLE, dialog.mFastMaskView.getVisibility());
        dialog.mViewPager.beginFakeDrag();
        // 0.7 of a width passes the 66% mark toward page 3.
        dialog.mViewPager.fakeDragBy(-width * 0.7f);
        assertEquals(View.VISIBLE, dialog.mFastMaskView.getVisibility());
        assertEquals(View.VISIBLE, dialog.mFastMaskBottomView.getVisibility());
    }

    @Test
    public void eachPagePlaysItsIntroOnce() {
        // A freshly shown dialog starts the safe page's intro on show and clears its pending flag.
        WelcomeTutorialDialog fresh = new WelcomeTutorialDialog(activity, true, false, false);
        fresh.show();
        assertNotNull(fresh.mSafeShieldView.getAnimation());
        assertFalse(fresh.mSafeAnimPending);

        dialog.mViewPager.setCurrentItem(1);
        idle(1000);
        ProgressBar progressBar = (ProgressBar) dialog.mSavingProgressBar;
        // The bar stops at 51, its end listener fills the secondary progress, and the pointer has
        // turned a full circle.
        assertEquals(51, progressBar.getProgress());
        assertEquals(progressBar.getMax(), progressBar.getSecondaryProgress());
        assertEquals(360, dialog.mSavingPointerView.getRotation(), 0.01);

        // Taken before the adblock intro so the later position can be compared with it.
        float leftY = dialog.mAdblockLeftText2.getTranslationY();
        dialog.mViewPager.setCurrentItem(2);
        idle(1500);
        assertEquals(0, dialog.mAdblockTopAd.getAlpha(), 0.01);
        // The top ad fades out and the text below moves up by the ad's height to close the gap.
        assertEquals(leftY - dialog.mAdblockTopAd.getHeight(),
                dialog.mAdblockLeftText2.getTranslationY(), 0.5);
        assertFalse(dialog.mAdblockAnimPending);
    }

    @Test
    public void theRocketFliesFromTheFastPageToTheLocationPage() {
        dialog.mViewPager.setCurrentItem(3);
        idle(1000);
        float rocketX = dialog.mFastRocketView.getX();

        dialog.mNextBtn.performClick();
        // Next does not turn the page at once; the rocket flies first.
        assertEquals(3, dialog.mViewPager.getCurrentItem());
        idle(1000);
        // After the flight the rocket is further right and its end listener has turned to the
        // location page.
        assertTrue(dialog.mFastRocketView.getX() > rocketX);
        assertEquals(4, dialog.mViewPager.getCurrentItem());
        // The location page, once shown, asks its owner for the location permission.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void aLonelyLocationPageAsksForThePermissionAndExits() {
        // These flags build only the location page.
        WelcomeTutorialDialog location = new WelcomeTutorialDialog(activity, false, false, true);
        location.setOwnerActivity(activity);
        location.show();
        // Idling runs the work posted during show before the checks.
        idle(0);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // With one page Prev is visible and reads exit, while Next already reads get started.
        assertEquals(View.VISIBLE, location.mPrevBtn.getVisibility());
        assertEquals(activity.getString(R.string.exit), location.mPrevBtn.getText().toString());
        assertEquals(activity.getString(R.string.get_started),
                location.mNextBtn.getText().toString());

        location.mPrevBtn.performClick();
        assertFalse(location.isShowing());
    }

    @Test
    public void theDesktopOrMobileTapIsStored() {
        View desktop = dialog.mFastPageView.findViewById(R.id.welcome_tutorial_choose_desktop_layout);
        View mobile = dialog.mFastPageView.findViewById(R.id.welcome_tutorial_choose_mobile_layout);

        // Each tap writes the choice at once under the default shared preferences key.
        desktop.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("request_desktop_mode", false));
        mobile.performClick();
        // Reading with a default of true shows the value was written false, not merely missing.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("request_desktop_mode", true));
    }
}
