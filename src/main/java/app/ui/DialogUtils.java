/*
 * Static helpers that a dialog layer uses to adapt to the device, window and system style. They
 * cover display and window-mode checks, system and ROM version checks, accessibility and focus
 * checks, reflective toggles for scroll effects, and the choice of a corner ("fillet") radius in
 * pixels. Hidden framework members are reached by reflection; failures are caught and turned into
 * false or -1 rather than thrown. Reflected handles and some results are cached in static fields
 * and reused across calls. The global-theme result stays cached until resetGlobalThemeCache()
 * runs.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DialogUtils {
    private static boolean sEnabled = true;
    private static boolean sSplitScreenActive = false;
    private static boolean sGlobalThemeApplied = false;
    private static boolean sGlobalThemeChecked = false;
    private static boolean sEnabledByDefault = true;
    private static boolean sFoldDisplayFlag = false;
    /**
     * -1 is also the value readDockSideSetting returns when the setting is absent or unreadable.
     */
    private static int sDockSide = -1;
    private static int sCachedFilletLevel = -1;
    /**
     * Converted from dp to pixels once, when the class initializes, not on each call to
     * getDefaultWidth().
     */
    private static int sDefaultWidth = VResUtils.dp2Px(150);

    /**
     * Reflection handles are looked up on first use and stored here, so later calls skip the
     * lookup.
     */
    private static Method sPrimaryMethod = null;
    private static Method sWindowingModeMethod = null;
    private static Method sSplitScreenModeMethod = null;
    private static Field sWindowConfigurationField = null;

    private static boolean sIs2236Build = false;
    /**
     * Set only after a successful property read, so a read that threw is retried on the next
     * isBuild2236() call.
     */
    private static boolean sBuildChecked = false;
    private static boolean sReserved = false;

    private static boolean canActivityBreak(Context context)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Calls a hidden no-argument method declared on Activity, so the context must be an
        // Activity or invoke throws. Every exception reaches the caller, and isSplitLayout catches
        // them.
        if (sPrimaryMethod == null) {
            sPrimaryMethod = Class.forName("android.app.Activity").getDeclaredMethod("canBeBreak");
            sPrimaryMethod.setAccessible(true);
        }
        return (Boolean) sPrimaryMethod.invoke(context);
    }

    public static boolean getEnabled() {
        return sEnabled;
    }

    public static boolean getEnabledByDefault() {
        return sEnabledByDefault;
    }

    public static int getCachedFilletLevel() {
        return sCachedFilletLevel;
    }

    public static int getDefaultWidth() {
        return sDefaultWidth;
    }

    public static int getDockSide() {
        return sDockSide;
    }

    public static boolean getFoldDisplayFlag() {
        return sFoldDisplayFlag;
    }

    public static boolean getSplitScreenActive() {
        return sSplitScreenActive;
    }

    /**
     * Depth-first search that visits each group's children from last to first and stops at the
     * first view reporting itself as a text editor; a null view counts as having none.
     */
    public static boolean hasEditableChild(View view) {
        if (view == null) {
            return false;
        }
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup vG = (ViewGroup) view;
            int i = vG.getChildCount();
            while (i > 0) {
                i--;
                if (hasEditableChild(vG.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isBuild2236() {
        if (sBuildChecked) {
            return sIs2236Build;
        }
        try {
            // Takes the text before the first underscore of the property. An empty property splits
            // to a single empty string, so the result is false and is cached.
            sIs2236Build = VSystemPropertiesUtils.get("ro.vivo.product.version", "").split("_")[0].contains("2236");
            sBuildChecked = true;
            return sIs2236Build;
        } catch (Exception e) {
            // Any exception gives false without setting sBuildChecked, so nothing is cached.
            return false;
        }
    }

    public static boolean isFlipInnerScreen(Context context) {
        boolean bFlipInnerScreen = false;
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
                // Needs API 30 or newer and a flip device, and the first display returned must
                // have id 1. An empty display array throws and is swallowed, so the result stays
                // false.
                if (VDeviceUtils.isFlip() && displayManager.getDisplays(null)[0].getDisplayId() == 1) {
                    bFlipInnerScreen = true;
                }
            } catch (Exception e) {
            }
        }
        return bFlipInnerScreen;
    }

    public static boolean isFoldMainDisplay(Context context) {
        try {
            if (!VDeviceUtils.isFold()) {
                return false;
            }
            Display display = ((DisplayManager) context.getSystemService("display")).getDisplay(0);
            // Reads the hidden display-info object of display 0 and then its uniqueId. The display
            // counts as main unless the id equals "local:secondary", so a null id also gives true.
            Field field = display.getClass().getDeclaredField("mDisplayInfo");
            field.setAccessible(true);
            Object obj = field.get(display);
            Field declaredField = Class.forName("android.view.DisplayInfo").getDeclaredField("uniqueId");
            boolean z = true;
            declaredField.setAccessible(true);
            if ("local:secondary".equals((String) declaredField.get(obj))) {
                z = false;
            }
            return z;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isFreeFormWindow(Context context) {
        try {
            Field declaredField = Configuration.class.getField("windowConfiguration");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(context.getResources().getConfiguration());
            // The windowing mode is read from the context's resources configuration, not from any
            // particular window, and is logged on every call.
            int intValue = ((Integer) obj.getClass().getMethod("getWindowingMode").invoke(obj)).intValue();
            VLogUtils.i("VDialogUtils", "isWindowInFreeFormByTaskInfo, windowingMode: " + intValue);
            // The mode that counts as free-form depends on API level: 5 on API 34 and below, 106
            // above it.
            if (Build.VERSION.SDK_INT <= 34) {
                return intValue == 5;
            }
            return intValue == 106;
        } catch (Exception e) {
            VLogUtils.e("VDialogUtils", "Reflect failed, " + e);
            return false;
        }
    }

    public static boolean isGlobalThemeApplied(Context context) {
        // Computed once and then served from the cache until resetGlobalThemeCache() clears the
        // checked flag.
        if (!sGlobalThemeChecked) {
            sGlobalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
            sGlobalThemeChecked = true;
        }
        return sGlobalThemeApplied;
    }

    public static boolean isLayoutSplittable(Context context) {
        // Because isUnsupported() returns false, isPhoneLayout() is true and this returns true
        // without consulting the context.
        return isPhoneLayout() || isVosRom7OrNewer(context);
    }

    public static boolean isPhoneLayout() {
        return !isUnsupported();
    }

    public static boolean isSplitLayout(Context context) {
        boolean bSplitLayout = false;
        // On a fold device, a free-form window is never treated as split, whatever the later
        // checks would say.
        if (VDeviceUtils.isFold() && isFreeFormWindow(context)) {
            return false;
        }
        Object configuration2;
        boolean fallbackSplitLayout;
        try {
            // Below API 33 the answer comes only from the reflective Activity call; any failure
            // there lands in the outer catch and yields false.
            if (Build.VERSION.SDK_INT < 33) {
                return canActivityBreak(context);
            }
            Class<?> configuration = Class.forName("android.content.res.Configuration");
            if (sWindowConfigurationField == null) {
                sWindowConfigurationField = configuration.getField("windowConfiguration");
            }
            configuration2 = sWindowConfigurationField
                    .get(context.getResources().getConfiguration());
            Class<?> windowConfiguration = configuration2.getClass();
            if (sPrimaryMethod == null) {
                sPrimaryMethod = windowConfiguration.getDeclaredMethod("isEmbedding");
                sPrimaryMethod.setAccessible(true);
            }
            if (sWindowingModeMethod == null) {
                sWindowingModeMethod = windowConfiguration.getDeclaredMethod("getWindowingMode");
                sWindowingModeMethod.setAccessible(true);
            }
            // On API 33 the rule is: embedding, and a windowing mode that is neither 1 nor 6.
            if (Build.VERSION.SDK_INT < 34) {
                return ((Boolean) sPrimaryMethod.invoke(configuration2))
                        && ((Integer) sWindowingModeMethod.invoke(configuration2))
                                .intValue() != 1
                        && ((Integer) sWindowingModeMethod.invoke(configuration2))
                                .intValue() != 6;
            }
            try {
                if (sSplitScreenModeMethod == null) {
                    sSplitScreenModeMethod = windowConfiguration
                            .getDeclaredMethod("inSplitScreenMode");
                    sSplitScreenModeMethod.setAccessible(true);
                }
                // With the split-screen query available, the fallback is false, used only if
                // invoking it later throws.
                fallbackSplitLayout = false;
            } catch (Exception e) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.e("VDialogUtils", "inSplitScreenMode error: ", e);
                }
                // Result used when inSplitScreenMode can't be queried
                fallbackSplitLayout = ((Boolean) sPrimaryMethod.invoke(configuration2))
                        && ((Integer) sWindowingModeMethod.invoke(configuration2))
                                .intValue() != 1
                        && ((Integer) sWindowingModeMethod.invoke(configuration2))
                                .intValue() != 6;
            }
        } catch (Exception e2) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e("VDialogUtils", "isSplitLayout error: ", e2);
            }
            return bSplitLayout;
        }
        try {
            // Worked case: embedding true and mode 6. If the split-screen query returns false, the
            // result is true; if it returns true, the mode-6 check makes it false. Mode 1 always
            // gives false.
            if (((Boolean) sPrimaryMethod.invoke(configuration2))
                    && ((Integer) sWindowingModeMethod.invoke(configuration2)).intValue() != 1) {
                if ((Boolean) sSplitScreenModeMethod.invoke(configuration2)) {
                    return ((Integer) sWindowingModeMethod.invoke(configuration2)).intValue() != 6;
                }
                return true;
            }
            return bSplitLayout;
        } catch (Exception e3) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e("VDialogUtils", "isSplitLayout error: ", e3);
            }
            return fallbackSplitLayout;
        }
    }

    public static boolean isTouchExplorationOn(Context context) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context
                .getSystemService("accessibility");
        // Requires the manager to exist, accessibility to be on, and touch exploration to be on;
        // any one missing gives false.
        return accessibilityManager != null && accessibilityManager.isEnabled()
                && accessibilityManager.isTouchExplorationEnabled();
    }

    public static boolean isUnsupported() {
        // A constant false. Every method that branches on it therefore takes the same path on
        // every call.
        return false;
    }

    public static boolean isRom14OrNewer(Context context) {
        if (isUnsupported()) {
            return false;
        }
        // A device that fails the VDeviceUtils phone-model check counts as new enough, whatever
        // its version. Otherwise the merged ROM version must reach 14.
        return !VDeviceUtils.isVivoPhone()
                || VRomVersionUtils.getMergedRomVersion(context) >= 14.0f;
    }

    public static boolean isRom15OrNewer(Context context) {
        if (isUnsupported()) {
            return false;
        }
        // Same rule as isRom14OrNewer with a threshold of 15.
        return !VDeviceUtils.isVivoPhone()
                || VRomVersionUtils.getMergedRomVersion(context) >= 15.0f;
    }

    public static boolean isRom16OrNewer(Context context) {
        if (isUnsupported()) {
            return false;
        }
        // Same rule as isRom14OrNewer with a threshold of 16.
        return !VDeviceUtils.isVivoPhone()
                || VRomVersionUtils.getMergedRomVersion(context) >= 16.0f;
    }

    public static boolean isVosRom6OrNewer(Context context) {
        // Gated the opposite way from the isRom checks: false whenever isUnsupported() is false.
        // When reached, a device that fails the model check counts as true.
        if (!isUnsupported()) {
            return false;
        }
        if (!VDeviceUtils.isVivoPhone()) {
            return true;
        }
        float mVersion = VRomVersionUtils.getMergedRomVersion(context);
        String os = VRomVersionUtils.getCurrentOsName();
        // Both conditions must hold: version at least 6 and an OS name matching "vos" ignoring
        // case.
        return mVersion >= 6.0f && "vos".equalsIgnoreCase(os);
    }

    public static boolean isVosRom7OrNewer(Context context) {
        if (!isUnsupported()) {
            return false;
        }
        if (!VDeviceUtils.isVivoPhone()) {
            return true;
        }
        float mVersion = VRomVersionUtils.getMergedRomVersion(context);
        String os = VRomVersionUtils.getCurrentOsName();
        // Same as isVosRom6OrNewer with a threshold of 7.
        return mVersion >= 7.0f && "vos".equalsIgnoreCase(os);
    }

    public static boolean isVosRomExact6(Context context) {
        if (!isUnsupported()) {
            return false;
        }
        if (!VDeviceUtils.isVivoPhone()) {
            return true;
        }
        float mVersion = VRomVersionUtils.getMergedRomVersion(context);
        String os = VRomVersionUtils.getCurrentOsName();
        // Exact float equality, so 6.0 matches but 6.1 does not.
        return mVersion == 6.0f && "vos".equalsIgnoreCase(os);
    }

    public static int readDockSideSetting(Context context) {
        try {
            // Missing setting returns -1; a lookup that throws also returns -1.
            return android.provider.Settings.Global.getInt(context.getContentResolver(),
                    "multiwindow_dock_side", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    public static void resetGlobalThemeCache() {
        // Only the checked flag is cleared; the next isGlobalThemeApplied() call recomputes and
        // overwrites the stored value.
        sGlobalThemeChecked = false;
    }

    public static void setEdgeEffectEnabled(View view, boolean z) {
        try {
            // Looks up a public setEdgeEffect(boolean) on the view's runtime class. A view without
            // it only logs, and a null view fails inside the try and is logged too.
            view.getClass().getMethod("setEdgeEffect", boolean.class).invoke(view, z);
        } catch (Exception e) {
            VLogUtils.d("VDialogUtils reflect error: " + e.getMessage());
        }
    }

    public static void setSplitScreenActive(boolean z) {
        sSplitScreenActive = z;
    }

    public static void setSpringEffectEnabled(View view, boolean z) {
        try {
            // Same reflective pattern as setEdgeEffectEnabled, calling setSpringEffect instead.
            view.getClass().getMethod("setSpringEffect", boolean.class).invoke(view, z);
        } catch (Exception e) {
            VLogUtils.d("VDialogUtils reflect error: " + e.getMessage());
        }
    }

    // Levels above the allowed maximum fall back to the next lower level
    private static int getFilletForLevel(Context context, int filletLevel, int rows) {
        // Mapping: level 0 gives dimenRes16, 1 gives dimenRes18, 2 gives dimenRes17, 3 gives
        // dimenRes19. Any other level, including negative or above 3, gives dimenRes18 with no
        // rows check. Example: level 3 with rows 1 steps down to 2, then to 1; since 1 is not
        // above 1, it returns dimenRes18.
        if (filletLevel == 0) {
            return context.getResources().getDimensionPixelSize(DimenIds.dimenRes16);
        }
        if (filletLevel != 1) {
            if (filletLevel != 2) {
                if (filletLevel != 3) {
                    return context.getResources().getDimensionPixelSize(DimenIds.dimenRes18);
                }
                int filletSize = context.getResources().getDimensionPixelSize(DimenIds.dimenRes19);
                return filletLevel > rows
                        ? getFilletForLevel(context, filletLevel - 1, rows)
                        : filletSize;
            }
            int filletSize2 = context.getResources().getDimensionPixelSize(DimenIds.dimenRes17);
            return filletLevel > rows
                    ? getFilletForLevel(context, filletLevel - 1, rows)
                    : filletSize2;
        }
        int filletSize3 = context.getResources().getDimensionPixelSize(DimenIds.dimenRes18);
        return filletLevel > rows
                ? getFilletForLevel(context, filletLevel - 1, rows)
                : filletSize3;
    }

    public static int getFilletSize(Context context, int rows) {
        int dimensionPixelSize;
        int filletSize = context.getResources()
                .getDimensionPixelSize(DimenIds.dimenRes22);
        // Because isUnsupported() returns false, this branch is the one taken; the VOS branch
        // below runs only when it returns true.
        if (!isUnsupported()) {
            // On ROM 15 or newer, or on devices failing the model check, style 103 from the theme
            // utility decides the radius. That call also receives whether the system fillet is
            // followed.
            if (isRom15OrNewer(context)) {
                return VThemeIconUtils.getFilletByStyle(context, 103, VThemeIconUtils.getFollowSystemFillet());
            }
            if (VThemeIconUtils.getFollowSystemFillet()) {
                if (VRomVersionUtils.getMergedRomVersion(context) >= 14.0f) {
                    // A level of -1 means no system level is available, and dimenRes18 is used;
                    // otherwise the level is mapped, limited by rows.
                    int filletLevel = VThemeIconUtils.getSystemFilletLevel();
                    if (filletLevel != -1) {
                        return getFilletForLevel(context, filletLevel, rows);
                    }
                    return context.getResources().getDimensionPixelSize(DimenIds.dimenRes18);
                }
                if (VRomVersionUtils.getMergedRomVersion(context) >= 13.0f) {
                    // ROM 13 uses the raw system fillet only at level 0, and falls back to
                    // dimenRes22 if that value is -1. Other levels also get dimenRes22, the same
                    // resource as filletSize.
                    if (VThemeIconUtils.getSystemFilletLevel() == 0) {
                        int systemFillet = VThemeIconUtils.getSystemFillet();
                        if (systemFillet != -1) {
                            return systemFillet;
                        }
                        return filletSize;
                    }
                    return context.getResources().getDimensionPixelSize(DimenIds.dimenRes22);
                }
            }
            // Reached when the system fillet is not followed, or the ROM is older than 13; both
            // cases give dimenRes22.
            return filletSize;
        }
        // VOS 7 or newer uses style 103 as above; exactly 6 uses dimenRes15; anything else uses
        // dimenRes14.
        if (isVosRom7OrNewer(context)) {
            dimensionPixelSize = VThemeIconUtils.getFilletByStyle(context, 103, VThemeIconUtils.getFollowSystemFillet());
        } else if (isVosRomExact6(context)) {
            dimensionPixelSize = context.getResources().getDimensionPixelSize(DimenIds.dimenRes15);
        } else {
            dimensionPixelSize = context.getResources().getDimensionPixelSize(DimenIds.dimenRes14);
        }
        return dimensionPixelSize;
    }
}
