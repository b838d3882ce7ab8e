/*
 * Recomputes the view on every scroll callback instead of storing progress, so jumping or
 * scrolling backwards ends in the same state as scrolling forwards.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Moves and fades one view as the pager scrolls. The view starts at its "from" translation and
 * initial alpha on the first page; each animation then adds its share of its delta while the
 * pager scrolls from the animation's page to the next.
 */
public class ViewAnimatorBuilder {
    public final View mView;
    public final ArrayList<PageAnimation> mAnimations = new ArrayList<>();
    /**
     * Start translation in pixels; 0 until setFrom sets it.
     */
    public float mFromX;
    public float mFromY;
    /** Null leaves the view's alpha alone. */
    public Float mInitialAlpha;

    public ViewAnimatorBuilder(View view) {
        mView = view;
    }

    /** A null coordinate stays at 0. */
    public void setFrom(Integer x, Integer y) {
        // A null keeps whatever an earlier call left.
        if (x != null) {
            mFromX = x;
        }
        if (y != null) {
            mFromY = y;
        }
    }

    public void setInitialAlpha(float alpha) {
        mInitialAlpha = alpha;
    }

    public void addAnimation(PageAnimation animation) {
        mAnimations.add(animation);
    }

    /**
     * Puts the view where the pager's scroll position (page index plus offset) says.
     */
    public void animate(float position) {
        // Resetting first is required: animations add to current values, so each frame would
        // otherwise pile its deltas on the last.
        mView.setTranslationX(mFromX);
        mView.setTranslationY(mFromY);
        if (mInitialAlpha != null) {
            mView.setAlpha(mInitialAlpha);
        }
        // Example: page 1 at position 1.25 gives share(0.25) - share(-1) = 0.25; at 3 it clamps to
        // 1, at 0.5 it is 0.
        for (PageAnimation animation : mAnimations) {
            // The share gained since the first page: a page before it (-1) never adds any.
            animation.apply(mView,
                    share(position - animation.mPage) - share(-animation.mPage));
        }
    }

    /**
     * Clamps to 0..1: -0.3 gives 0, 0.4 stays, 1.7 gives 1.
     */
    static float share(float progress) {
        return Math.max(0.0f, Math.min(1.0f, progress));
    }

    /**
     * An animation that runs while the pager scrolls from its page to the next.
     */
    public abstract static class PageAnimation {
        /**
         * Index of the page whose scroll to the next drives this animation.
         */
        public final int mPage;

        protected PageAnimation(int page) {
            mPage = page;
        }

        /** Adds the share (0 to 1) of the animation's delta to the view. */
        public abstract void apply(View view, float share);
    }
}
