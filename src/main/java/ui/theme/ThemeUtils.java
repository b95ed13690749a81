/*
 * Static helpers for global theme detection, debug-gated logging, touch-exploration checks and a
 * reflective night-mode setter.
 */
package ui.theme;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;

import java.lang.reflect.Method;

public class ThemeUtils {
    public static boolean isGlobalThemeApplied(Context context) {
        return VGlobalThemeUtils.isApplyGlobalTheme(context);
    }

    public static void logDebug(String TAG, String debugMessage) {
        if(VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, debugMessage);
        }
    }

    public static boolean isTouchAccessibilityEnabled(Context context) {
        AccessibilityManager accessibilityManager = (AccessibilityManager)context.getSystemService("accessibility");
        // True only when accessibility is on and touch exploration is enabled. A null service
        // gives false.
        return accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
    }

    /**
     * Looks up a public setNightMode(int) on the named class and invokes it on methodOwner. A
     * missing class or method, or a failing call, is silently ignored. methodOwner may be null
     * only when that method is static.
     */
    public static void setNightModeReflectively(String className, Object methodOwner, int nightMode) {
        try {
            Method method = null;

            try {
                method = Class.forName(className).getMethod("setNightMode", new Class[]{Integer.TYPE});
            } catch (Exception ignored) {
                ;
            }

            if(method != null) {
                method.invoke(methodOwner, new Object[]{Integer.valueOf(nightMode)});
            }
        } catch (Exception ignored) {
            ;
        }

    }
}
