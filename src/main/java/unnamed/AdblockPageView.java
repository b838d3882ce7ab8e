/*
 * The adblock page of the welcome tutorial; it adds nothing to the base page except its layout.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.puffin.pro.R;

/**
 * The welcome tutorial's adblock page.
 */
public class AdblockPageView extends TutorialPageView {

    public AdblockPageView(Context context, TutorialListener listener) {
        super(context, listener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_adblock;
    }
}
