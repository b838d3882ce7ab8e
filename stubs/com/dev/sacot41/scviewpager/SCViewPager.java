// Stand-in for a third-party parallax pager that no registry serves: a small working replacement,
// a ViewPager whose scroll drives the view animations registered with addAnimation(...).
package com.dev.sacot41.scviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;

import unnamed.ViewAnimatorBuilder;

public class SCViewPager extends ViewPager {

    public final ArrayList<ViewAnimatorBuilder> mAnimators = new ArrayList<>();

    public SCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Registers an animation and puts its view where the current scroll position says. */
    public void addAnimation(ViewAnimatorBuilder animator) {
        mAnimators.add(animator);
        animator.animate(getCurrentItem());
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        for (ViewAnimatorBuilder animator : mAnimators) {
            animator.animate(position + offset);
        }
    }
}
