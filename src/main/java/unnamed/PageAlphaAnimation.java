/*
 * Fades a view in or out in step with the pager scroll.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Changes a view's alpha by a delta while the pager scrolls from the page to the next.
 */
public class PageAlphaAnimation extends ViewAnimatorBuilder.PageAnimation {
    public final float mDelta;

    public PageAlphaAnimation(Context context, int page, float delta) {
        super(page);
        mDelta = delta;
    }

    @Override
    public void apply(View view, float share) {
        // Adds to the alpha the builder has just reset, so delta 0.5 at share 0.5 raises it by
        // 0.25.
        view.setAlpha(view.getAlpha() + mDelta * share);
    }
}
