/*
 * Shows or hides a window's status bar through the FLAG_FULLSCREEN bit; setFullScreen ignores a
 * null window and then picks hide or show.
 */
package app.util3;

import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class WindowUtils {
    public static void setFullScreen(Window window, boolean isFullScreen) {
        if (window == null) return;
        if (isFullScreen) {
            hideStatusBar(window);
        } else {
            showStatusBar(window);
        }
    }

    public static void hideStatusBar(@NonNull Window window) {
        // The mask argument limits the change to the fullscreen bit and leaves other flags as they
        // were.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(@NonNull Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Clears only the fullscreen bit in the current attributes before applying them. It then
        // also drops FLAG_LAYOUT_NO_LIMITS, so the window is again kept within the screen bounds.
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
