/*
 * The fast page inflates its own layout and, when asked, nests the desktop-or-mobile choice page
 * inside its content container.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;
import android.view.ViewGroup;

import com.fenvoro.puffin.pro.R;

import unnamed.TutorialPageView;

/**
 * The welcome tutorial's fast page; with the desktop option it holds the desktop or mobile choice.
 */
public class WelcomeTutorialFastPageView extends TutorialPageView {

    /**
     * @param flag its one caller passes false, and nothing on this page depends on it
     */
    public WelcomeTutorialFastPageView(Context context, TutorialListener listener, boolean flag,
            boolean showDesktopOption) {
        super(context, listener);
        if (showDesktopOption) {
            // Looked up after super(...) returns, so the container must already be in this view's
            // hierarchy by then; the nested choice page shares this page's listener.
            ViewGroup content = findViewById(R.id.welcome_tutorial_fast_content);
            content.addView(new WelcomeTutorialChoosePageView(context, listener));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_fast;
    }
}
