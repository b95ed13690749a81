/*
 * Blur hooks for a view type T; every method has a default, getBlurMode returning 0 and the others
 * doing nothing, so implementers override only what they use.
 */
package app.blur;

import android.view.View;

public interface ViewBlurDelegate<T extends View> {

    default int getBlurMode() {
        return 0;
    };

    default void setBlurEnabled(boolean isBlurEnabled) {
    };

    default void onBlurChanged(T t, int blurType,
            int blurDelay,
            View topContainer, View bottomContainer, BlurRatioListener blurTaskManager) {
    }

    default void onScrollBlur(T t, int x,
            int y,
            View topContainer, View bottomContainer, float scrollBlurRatio, BlurRatioListener blurTaskManager) {
    }
}
