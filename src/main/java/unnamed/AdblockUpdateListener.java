/*
 * Animates the welcome dialog's adblock scene frame by frame from the animator's fraction,
 * starting from offsets that the creator captured.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.fenvoro.app.tutorials.WelcomeTutorialDialog;

/**
 * Blocks the adblock scene's ads: they fade out while the second lines of text move up into the
 * space the ads above them leave.
 */
public class AdblockUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WelcomeTutorialDialog mDialog;
    public final float mInitialLeftY;
    public final float mInitialRightY;

    public AdblockUpdateListener(WelcomeTutorialDialog dialog, float initialLeftY,
            float initialRightY) {
        mDialog = dialog;
        mInitialLeftY = initialLeftY;
        mInitialRightY = initialRightY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction runs from 0 to 1. For example, at 0.5 with a 200 px top ad and a left start
        // of 0, the ads are at half opacity and the left second line sits at -100 px; at 1 it has
        // risen a full ad height. The ads' heights are read again on every frame.
        float fraction = animation.getAnimatedFraction();
        mDialog.mAdblockTopAd.setAlpha(1.0f - fraction);
        mDialog.mAdblockRightGreenAd.setAlpha(1.0f - fraction);
        mDialog.mAdblockRightYellowAd.setAlpha(1.0f - fraction);
        mDialog.mAdblockLeftText2.setTranslationY(
                mInitialLeftY - fraction * mDialog.mAdblockTopAd.getHeight());
        mDialog.mAdblockRightText2.setTranslationY(
                mInitialRightY - fraction * mDialog.mAdblockRightGreenAd.getHeight());
    }
}
