/*
 * Checks that the mouse tutorial's first page, once its pager is shown, plays its right-click
 * demonstration and reports Next visibility to the listener.
 */
package com.fenvoro.app.tutorials;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.TutorialPageView;

@RunWith(RobolectricTestRunner.class)
public class MouseTutorialViewPagerTest {

    @Test
    public void firstPageDemonstratesARightClickToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Null attributes, as for a view built in code.
        MouseTutorialViewPager pager = new MouseTutorialViewPager(activity, null);
        final List<Boolean> nextVisible = new ArrayList<>();
        // Set after construction; the page receives it when selected, and each visibility call is
        // recorded in order.
        pager.setTutorialListener(new TutorialPageView.TutorialListener() {
            @Override
            public void setNextButtonVisible(boolean visible) {
                nextVisible.add(visible);
            }

            @Override
            public void dismissTutorial() {
            }
        });
        MouseTutorialRightClickPageView page =
                (MouseTutorialRightClickPageView) pager.pageAdapter.getPages().get(0);

        // Robolectric's frames advance the clock while it idles, so the whole press plays out.
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        // A full bar, the menu shown and the finger hidden mark the end of the demonstration.
        assertEquals(page.mProgressBar.getMax(), page.mProgressBar.getProgress());
        assertEquals(View.VISIBLE, page.mMenuView.getVisibility());
        assertEquals(View.INVISIBLE, page.mFingerView.getVisibility());
        // Next is hidden when the demo starts and shown once it ends, each exactly once.
        assertEquals(Arrays.asList(false, true), nextVisible);
    }
}
