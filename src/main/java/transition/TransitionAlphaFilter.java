package transition;

import android.view.View;

/**
 * Decides which children of a collapsing layout keep their transition alpha when the app bar
 * fades its content. Only the search view and the menu (checked by the caller) are kept, so no
 * other child is skipped.
 */
public final class TransitionAlphaFilter {
    private TransitionAlphaFilter() {}

    /**
     * The argument is never read, so every view, null included, gives false.
     */
    public static boolean shouldSkip(View child) {
        return false;
    }
}
