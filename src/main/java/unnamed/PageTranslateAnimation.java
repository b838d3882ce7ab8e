/*
 * Slides a view in step with the pager scroll.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Moves a view by (dx, dy) pixels while the pager scrolls from the page to the next.
 */
public class PageTranslateAnimation extends ViewAnimatorBuilder.PageAnimation {
    public final int mDx;
    public final int mDy;

    public PageTranslateAnimation(Context context, int page, int dx, int dy) {
        super(page);
        mDx = dx;
        mDy = dy;
    }

    @Override
    public void apply(View view, float share) {
        // Adds to the translation the builder reset this frame; dx -200 at share 0.25 shifts the
        // view 50 pixels left.
        view.setTranslationX(view.getTranslationX() + mDx * share);
        view.setTranslationY(view.getTranslationY() + mDy * share);
    }
}
