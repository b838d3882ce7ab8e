/*
 * A view pager that wires up its own tutorial paging as it is built. It installs an adapter made
 * around itself, registers a page-change listener that also wraps it, and posts a runnable that
 * runs after construction. The static getters give those helper classes its callback, adapter and
 * listener. setTutorialListener stores the callback they read, which stays null until it is set.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import unnamed.TutorialPageAdapterBase;
import unnamed.TutorialPageAdapter;
import unnamed.TutorialPageChangeListener;
import unnamed.TutorialPostRunnable;
import unnamed.TutorialPageView;

public class MouseTutorialViewPager extends ViewPager {
    public TutorialPageView.TutorialListener tutorialListener = null;
    /**
     * This is set in a field initializer, so it already exists when the constructor body passes it
     * to setAdapter.
     */
    public final TutorialPageAdapterBase pageAdapter
            = new TutorialPageAdapter(this);
    public OnPageChangeListener pageChangeListener;

    public MouseTutorialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(pageAdapter);
        pageChangeListener = new TutorialPageChangeListener(this);
        addOnPageChangeListener(pageChangeListener);
        // post defers the runnable, so it runs after the constructor has returned, not during
        // construction.
        post(new TutorialPostRunnable(this));
    }

    public static TutorialPageView.TutorialListener getTutorialListener(
            MouseTutorialViewPager mousetutorialviewpager) {
        return mousetutorialviewpager.tutorialListener;
    }

    public static TutorialPageAdapterBase getPageAdapter(MouseTutorialViewPager mousetutorialviewpager) {
        return mousetutorialviewpager.pageAdapter;
    }

    public static OnPageChangeListener getPageChangeListener(
            MouseTutorialViewPager mousetutorialviewpager) {
        return mousetutorialviewpager.pageChangeListener;
    }

    public void setTutorialListener(TutorialPageView.TutorialListener tutoriallistener) {
        tutorialListener = tutoriallistener;
    }
}
