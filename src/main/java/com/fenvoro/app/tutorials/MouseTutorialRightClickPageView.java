/*
 * Plays a right-click demonstration: startDemo hides the menu, shows the finger and fills the
 * progress bar from zero to its maximum over one second. It then swaps the finger for the menu and
 * lets the listener show Next again.
 */
package com.fenvoro.app.tutorials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenvoro.puffin.pro.R;

import unnamed.TutorialPageView;

/**
 * Mouse tutorial page showing a right click: a press held by the finger while the bar fills, after
 * which the menu opens.
 */
public class MouseTutorialRightClickPageView extends TutorialPageView {
    View mMenuView;
    ImageView mFingerView;
    ProgressBar mProgressBar;

    public MouseTutorialRightClickPageView(Context context, TutorialListener listener) {
        super(context, listener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mouse_tutorial_right_click;
    }

    @Override
    public void startDemo(final TutorialListener listener) {
        // Next shows again once the demonstration is over.
        if (listener != null) {
            listener.setNextButtonVisible(false);
        }
        mMenuView.setVisibility(View.INVISIBLE);
        mFingerView.setVisibility(View.VISIBLE);
        // ObjectAnimator drives the bar through its setProgress method, so the demo lasts one
        // second whatever the bar's maximum is; with a maximum of 100 it passes through every
        // value from 0 to 100.
        ObjectAnimator press =
                ObjectAnimator.ofInt(mProgressBar, "progress", 0, mProgressBar.getMax());
        press.setDuration(1000L);
        press.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mFingerView.setVisibility(View.INVISIBLE);
                mMenuView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.setNextButtonVisible(true);
                }
            }
        });
        press.start();
    }
}
