/*
 * Identifies title-bar, toolbar and menu views by comparing their runtime class names to fixed
 * strings, so none of those classes are needed at compile time. Each check first requires a
 * ViewGroup, or an ImageButton for the button check, and then demands an exact name match.
 * isBbkTitleView is the only check that also accepts a direct subclass. isSupportedParent combines
 * the three title-bar checks.
 */
package cyvovan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class ViewTypeChecker {
    private static final String CLASS_NAME_ACTION_MENU_NEW =
            "androidx.appcompat.widget.ActionMenuViewInternal";
    private static final String CLASS_NAME_APPCOMPAT_IMAGE_VIEW =
            "androidx.appcompat.widget.AppCompatImageButton";
    private static final String CLASS_NAME_BBK_TITLE_VIEW = "com.vivo.common.BbkTitleView";
    private static final String CLASS_NAME_BBK_TITLE_VIEW_VIVO = "com.vivo.vivotitleview.BbkTitleView";
    private static final String CLASS_NAME_VACTION_MENU_VIEW =
            "com.torviria.widget.sidenavigation.menu.VActionMenuViewLayout";
    private static final String CLASS_NAME_VACTION_MENU_VIEW_INTERNAL =
            "androidx.appcompat.widget.VActionMenuViewInternal";
    private static final String CLASS_NAME_VTOOLBAR = "com.torviria.widget.sidenavigation.widget.VToolbar";
    private static final String CLASS_NAME_VTOOLBAR_INTERNAL = "androidx.appcompat.widget.VToolbarInternal";
    private static final String CLASS_NAME_VIVO_TOOLBAR_NEW = "com.vivo.widget.title.widget.VivoToolbar";

    public static boolean isActionMenuView(View view) {
        // A null view fails the instanceof test and returns false. A subclass of the named class
        // also fails, because the names must match exactly.
        if (view instanceof ViewGroup) {
            return CLASS_NAME_ACTION_MENU_NEW.equals(view.getClass().getName());
        }
        return false;
    }

    public static boolean isAppCompatImageButton(View view) {
        // The ImageButton test filters cheaply before the string comparison.
        if (view instanceof ImageButton) {
            return CLASS_NAME_APPCOMPAT_IMAGE_VIEW.equals(view.getClass().getName());
        }
        return false;
    }

    public static boolean isBbkTitleView(View view) {
        String str;
        boolean z = false;
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        String name = view.getClass().getName();
        // Only the direct superclass is examined. A class extending BbkTitleView matches through
        // str, but a class extending that subclass does not.
        if (view.getClass().getSuperclass() != null) {
            str = view.getClass().getSuperclass().getName();
        } else {
            str = null;
        }
        // Either of the two BbkTitleView names is accepted for the view's own class or for its
        // superclass.
        if (CLASS_NAME_BBK_TITLE_VIEW.equals(name) || CLASS_NAME_BBK_TITLE_VIEW_VIVO.equals(name) || CLASS_NAME_BBK_TITLE_VIEW.equals(str) || CLASS_NAME_BBK_TITLE_VIEW_VIVO.equals(str)) {
            z = true;
        }
        return z;
    }

    public static boolean isVActionMenuViewLayout(View view) {
        if (view instanceof ViewGroup) {
            return CLASS_NAME_VACTION_MENU_VIEW.equals(view.getClass().getName());
        }
        return false;
    }

    public static boolean isVActionMenuViewInternal(View view) {
        if (view instanceof ViewGroup) {
            return CLASS_NAME_VACTION_MENU_VIEW_INTERNAL.equals(view.getClass().getName());
        }
        return false;
    }

    public static boolean isVToolbar(View view) {
        if (view instanceof ViewGroup) {
            return CLASS_NAME_VTOOLBAR.equals(view.getClass().getName());
        }
        return false;
    }

    public static boolean isVToolbarInternal(View view) {
        if (view instanceof ViewGroup) {
            return CLASS_NAME_VTOOLBAR_INTERNAL.equals(view.getClass().getName());
        }
        return false;
    }

    public static boolean isVivoToolbar(View view) {
        if (view instanceof ViewGroup) {
            // Logs every ViewGroup's class name while debug logging is enabled, which helps when a
            // toolbar fails to match.
            HoverLog.logDebug("name = " + view.getClass().getName());
            return CLASS_NAME_VIVO_TOOLBAR_NEW.equals(view.getClass().getName());
        }
        return false;
    }

    /** The title bars whose targets the hover helper adds: BbkTitleView, VToolbar and VivoToolbar. */
    public static boolean isSupportedParent(View view) {
        // Short-circuit order means isVivoToolbar, with its debug log, runs only when the first
        // two checks fail.
        return isBbkTitleView(view) || isVToolbar(view) || isVivoToolbar(view);
    }
}
