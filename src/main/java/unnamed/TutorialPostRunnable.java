/*
 * Posted to run after layout; calls the page change listener by hand for the pager's current item.
 */
package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialViewPager;

/**
 * Reports the first page as selected once the pager is laid out, which the pager does not report
 * by itself.
 */
public class TutorialPostRunnable implements Runnable {
    public final MouseTutorialViewPager mPager;

    public TutorialPostRunnable(MouseTutorialViewPager pager) {
        mPager = pager;
    }

    @Override
    public void run() {
        // Uses getCurrentItem, so it also works when the pager opens on a later page.
        MouseTutorialViewPager.getPageChangeListener(mPager).onPageSelected(mPager.getCurrentItem());
    }
}
