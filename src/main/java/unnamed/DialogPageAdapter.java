/*
 * Serves the welcome dialog's page list to the adapter base.
 */
package unnamed;

import com.fenvoro.app.tutorials.WelcomeTutorialDialog;

import java.util.List;

/**
 * The welcome tutorial dialog's pages, in the order the dialog added them.
 */
public class DialogPageAdapter extends TutorialPageAdapterBase {
    public final WelcomeTutorialDialog mDialog;

    public DialogPageAdapter(WelcomeTutorialDialog dialog) {
        mDialog = dialog;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<TutorialPageView> getPages() {
        // Asks the dialog for its pages on every call instead of keeping a list of its own.
        return WelcomeTutorialDialog.getPages(mDialog);
    }
}
