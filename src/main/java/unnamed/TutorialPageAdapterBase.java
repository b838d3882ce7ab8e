/*
 * Adapts a fixed list of page views to a ViewPager, using each view as its own key object.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows a tutorial's pages, each page view being its own pager item.
 */
public abstract class TutorialPageAdapterBase extends PagerAdapter {

    public abstract List<TutorialPageView> getPages();

    @Override
    public int getCount() {
        return getPages().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TutorialPageView page = getPages().get(position);
        // The page must have no parent here, since addView refuses one that does; destroyItem's
        // removal keeps that true.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
