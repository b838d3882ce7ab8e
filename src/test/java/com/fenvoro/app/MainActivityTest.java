/*
 * Checks that launching the main activity wires up the app before any user action.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenvoro.app.tutorials.MouseTutorialViewPager;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffin.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;
import unnamed.DownloadReceiver;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startSetsTheAppGoing() {
        // setup runs create, start and resume, so everything the launch does is done before the
        // checks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The launch keeps the application context in a static field and creates the settings
        // singleton.
        assertSame(activity.getApplicationContext(), LemonUtilities.appContext);
        assertNotNull(AppSettings.sInstance);
        // The layout's pager is the mouse tutorial's own pager type.
        assertTrue(activity.findViewById(R.id.mouse_tutorial_pager) instanceof MouseTutorialViewPager);
        assertTrue(activity.mWelcomeTutorial.isShowing());
        assertSame(activity, activity.mWelcomeTutorial.getOwnerActivity());
        // Five pages, the full list the dialog test expects, adblock and location included.
        assertEquals(5, activity.mWelcomeTutorial.mPages.size());
        // The receiver is looked for among those registered on the application, not the activity.
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof DownloadReceiver));
    }
}
