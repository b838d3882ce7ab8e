/*
 * Hands each selected mouse tutorial page the pager's tutorial listener as it stands at selection
 * time, not at construction.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.fenvoro.app.tutorials.MouseTutorialViewPager;

/**
 * Starts the demonstration of each mouse tutorial page that is selected.
 */
public class TutorialPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final MouseTutorialViewPager mPager;

    public TutorialPageChangeListener(MouseTutorialViewPager pager) {
        mPager = pager;
    }

    /**
     * Looks the page up by position in the adapter's list on every call, so that list's order must
     * match the pager's.
     */
    @Override
    public void onPageSelected(int position) {
        // The listener may still be null: the page allows for that.
        MouseTutorialViewPager.getPageAdapter(mPager).getPages().get(position)
                .startDemo(MouseTutorialViewPager.getTutorialListener(mPager));
    }
}
