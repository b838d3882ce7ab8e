/*
 * Holds the mouse tutorial's pages: a single right-click page built with the pager's context.
 */
package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialRightClickPageView;
import com.fenvoro.app.tutorials.MouseTutorialViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The mouse tutorial's pages.
 */
public class TutorialPageAdapter extends TutorialPageAdapterBase {
    /**
     * Built once and reused, so each page view keeps its state when the pager removes and re-adds
     * it.
     */
    public final List<TutorialPageView> mPages = new ArrayList<>();

    public TutorialPageAdapter(MouseTutorialViewPager pager) {
        // The pager's listener is not set yet; each page is handed it when selected.
        mPages.add(new MouseTutorialRightClickPageView(pager.getContext(), null));
    }

    @Override
    public List<TutorialPageView> getPages() {
        return mPages;
    }
}
