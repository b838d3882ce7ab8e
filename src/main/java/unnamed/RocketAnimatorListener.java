/*
 * Links the rocket's flight to the pager: the page turns only when the animator ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenvoro.app.tutorials.WelcomeTutorialDialog;

/**
 * Moves on from the fast page once the rocket has landed.
 */
public class RocketAnimatorListener extends AnimatorListenerAdapter {
    public final WelcomeTutorialDialog mDialog;

    public RocketAnimatorListener(WelcomeTutorialDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs when an animator is cancelled, so a cancelled flight still
        // moves on.
        mDialog.mViewPager.setCurrentItem(WelcomeTutorialDialog.getFastPageIndex(mDialog) + 1);
    }
}
