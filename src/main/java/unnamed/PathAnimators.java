/*
 * Holds a single factory for path-following view animators.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.view.View;

public class PathAnimators {

    /**
     * An animator that moves the view's position (its x and y) along the path.
     */
    public static ValueAnimator create(View view, Path path) {
        // Each point of the path gives both coordinates at once, so the view can follow curves.
        return ObjectAnimator.ofFloat(view, View.X, View.Y, path);
    }
}
