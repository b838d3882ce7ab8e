/*
 * Builds each tutorial page from a layout resource and lets the page call back into the tutorial
 * that shows it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * Base of every tutorial page: inflates {@link #getLayoutResId()} into itself and binds its views.
 */
public abstract class TutorialPageView extends FrameLayout {

    /**
     * What a page tells the tutorial that shows it.
     */
    public interface TutorialListener {
        void setNextButtonVisible(boolean visible);

        void dismissTutorial();
    }

    /**
     * May be null, as for mouse tutorial pages; startDemo gets the listener instead.
     */
    public final TutorialListener mListener;

    public TutorialPageView(Context context, TutorialListener listener) {
        super(context);
        mListener = listener;
        // getLayoutResId runs before any subclass field is set, so overrides must return
        // constants.
        LayoutInflater.from(context).inflate(getLayoutResId(), this);
        // Binding after inflating lets the annotated subclass fields find the inflated views.
        ButterKnife.bind(this);
    }

    public abstract int getLayoutResId();

    /**
     * Starts the page's demonstration once it is selected; most pages have none.
     */
    public void startDemo(TutorialListener listener) {
    }
}
