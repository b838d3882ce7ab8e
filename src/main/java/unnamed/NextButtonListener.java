/*
 * Handles Next for the welcome tutorial, reading the dialog's pager and page list afresh on each
 * tap.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.tutorials.WelcomeTutorialDialog;

/**
 * Next moves on a page, flying the rocket first from the fast page; on the last page it closes
 * the tutorial. The button stays disabled until the pager settles.
 */
public class NextButtonListener implements View.OnClickListener {
    public final WelcomeTutorialDialog mDialog;

    public NextButtonListener(WelcomeTutorialDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int current = mDialog.mViewPager.getCurrentItem();
        // On the last page, index 4 of five pages for example, the tutorial closes and the button
        // is left enabled.
        if (current == WelcomeTutorialDialog.getPages(mDialog).size() - 1) {
            mDialog.dismissTutorial();
            return;
        }
        // Disabled before moving so a second tap cannot skip a page while the scroll or rocket
        // flight runs.
        mDialog.mNextBtn.setEnabled(false);
        // From the fast page the rocket's end listener, not this one, turns the page.
        if (current == WelcomeTutorialDialog.getFastPageIndex(mDialog)) {
            WelcomeTutorialDialog.animateRocket(mDialog);
        } else {
            mDialog.mViewPager.setCurrentItem(current + 1);
        }
    }
}
