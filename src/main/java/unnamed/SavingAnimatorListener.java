/*
 * Fills the rest of the saving page's bar when its fill animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ProgressBar;

import com.fenvoro.app.tutorials.WelcomeTutorialDialog;

/**
 * Once the saving bar has filled to the data used, the rest of the bar shows the whole page's
 * size, so the saving can be seen.
 */
public class SavingAnimatorListener extends AnimatorListenerAdapter {
    public final WelcomeTutorialDialog mDialog;

    public SavingAnimatorListener(WelcomeTutorialDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cast here, so the field must hold a ProgressBar by the time the animation ends.
        ProgressBar progressBar = (ProgressBar) mDialog.mSavingProgressBar;
        // Secondary progress at max covers the whole bar behind the primary fill; the dialog test
        // sees 51 primary and full secondary.
        progressBar.setSecondaryProgress(progressBar.getMax());
    }
}
