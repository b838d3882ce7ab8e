/*
 * Supplies the saving page's layout for the base class to inflate and bind.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.puffin.pro.R;

/**
 * The welcome tutorial's saving page.
 */
public class SavingPageView extends TutorialPageView {

    public SavingPageView(Context context, TutorialListener listener) {
        super(context, listener);
    }

    @Override
    public int getLayoutResId() {
        // Read from the base constructor, before this class's fields exist.
        return R.layout.view_welcome_tutorial_saving;
    }
}
