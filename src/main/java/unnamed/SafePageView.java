/*
 * Supplies the safe page's layout for the base class to inflate and bind.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.puffin.pro.R;

/**
 * The welcome tutorial's safe page.
 */
public class SafePageView extends TutorialPageView {

    public SafePageView(Context context, TutorialListener listener) {
        super(context, listener);
    }

    @Override
    public int getLayoutResId() {
        // Read during the base constructor, so it must stay a plain constant.
        return R.layout.view_welcome_tutorial_safe;
    }
}
