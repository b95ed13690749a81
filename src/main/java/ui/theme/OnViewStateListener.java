/*
 * Callback for view state changes, with an optional no-op dark-mode hook.
 */
package ui.theme;

import android.view.View;

public interface OnViewStateListener {
    void onViewStateChanged(View view, boolean state);

    default void onStateChanged(boolean isDarkMode) {
    }
}
