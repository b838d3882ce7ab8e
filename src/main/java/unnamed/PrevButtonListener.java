/*
 * Handles Prev for the welcome tutorial.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.tutorials.WelcomeTutorialDialog;

/**
 * Prev goes back a page; when the location page is the only page it is the exit button.
 */
public class PrevButtonListener implements View.OnClickListener {
    public final WelcomeTutorialDialog mDialog;

    public PrevButtonListener(WelcomeTutorialDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Checked first, since with one page a step back would go below index 0.
        if (WelcomeTutorialDialog.getPages(mDialog).size() == 1) {
            mDialog.dismissTutorial();
            return;
        }
        // Moves to the page before the pager's current item, using the pager's scroll animation.
        mDialog.mViewPager.setCurrentItem(mDialog.mViewPager.getCurrentItem() - 1);
    }
}
