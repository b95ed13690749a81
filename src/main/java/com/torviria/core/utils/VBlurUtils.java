package com.torviria.core.utils;

import android.content.Context;
import android.view.View;

import app.blur.BlurEffectParams;
import app.blur.BlurResultListener;

/**
 * The background blur ("material") of the widgets. The blur itself is drawn by the device's
 * window compositor, which this host does not have: isSystemSupportBlur is false, so every
 * setBlurEffect call answers isBlurSuccess(false) and the widget keeps its plain, non-blurred
 * colors. The global switches are kept as the app sets them.
 */
public class VBlurUtils {

    private static final String TAG = "VBlurUtils";

    /**
     * All three switches start on. With no device support they can only keep the result false.
     */
    private static boolean sGlobalBlurEnabled = true;
    private static boolean sGlobalViewBlurEnabled = true;
    /**
     * No getter. Read only by the setBlurEffect form that takes params.
     */
    private static boolean sGlobalWindowBlurEnabled = true;

    /** Whether the device draws background blur; this host does not. */
    public static boolean isSystemSupportBlur() {
        return false;
    }

    /** The system blur switch: 1 on, 0 off. */
    public static int getSystemBlurSwitchByConfig(Context context) {
        // Always 0 here, since the system switch follows isSystemSupportBlur.
        return isSystemBlurSwitchOpened(context) ? 1 : 0;
    }

    public static boolean isSystemBlurSwitchOpened(Context context) {
        return isSystemSupportBlur();
    }

    public static boolean isTorviRiaSupportBlur(Context context) {
        // Needs device support and the app's global switch both. With support false, this is
        // always false.
        return isSystemSupportBlur() && sGlobalBlurEnabled;
    }

    public static void setGlobalBlurEnabled(boolean enabled) {
        sGlobalBlurEnabled = enabled;
    }

    public static boolean getGlobalBlurEnabled() {
        return sGlobalBlurEnabled;
    }

    public static boolean getGlobalBlurEnabled(Context context) {
        // Unlike the no-argument form, this folds in device support, so it is false here even
        // while the switch is on.
        return isTorviRiaSupportBlur(context);
    }

    public static void setGlobalViewBlurEnabled(boolean enabled) {
        sGlobalViewBlurEnabled = enabled;
    }

    public static boolean getGlobalViewBlurEnabled() {
        return sGlobalViewBlurEnabled;
    }

    public static void setGlobalWindowBlurEnabled(boolean enabled) {
        sGlobalWindowBlurEnabled = enabled;
    }

    /** Blurs what lies behind the view; answers through the listener whether it was done. */
    public static void setBlurEffect(View view, int materialType, BlurEffectParams params, boolean blurWindow, boolean enabled,
                                     boolean applyGlobalTheme, boolean nightMode, int uiMode, int source, BlurResultListener listener) {
        // A window blur also needs the global window switch. A view blur skips it.
        report(view, enabled && (!blurWindow || sGlobalWindowBlurEnabled), listener);
    }

    public static void setBlurEffect(View view, int materialType, boolean blurWindow, boolean enabled,
                                     boolean applyGlobalTheme, boolean nightMode, int source, BlurResultListener listener) {
        // This form does not check the window switch, even when blurWindow is set.
        report(view, enabled, listener);
    }

    public static void setBlurEffectCustomized(View view, BlurEffectParams params, boolean enabled, boolean applyGlobalTheme,
                                               boolean nightMode, BlurResultListener listener) {
        report(view, enabled, listener);
    }

    public static void setBlurEffectCustomized(View view, BlurEffectParams params, boolean enabled, boolean applyGlobalTheme,
                                               boolean nightMode, int source, BlurResultListener listener) {
        report(view, enabled, listener);
    }

    private static void report(View view, boolean wanted, BlurResultListener listener) {
        // success needs all of: the call wanting it, a view, device support, the global switch and
        // the view switch. With no device support it is always false.
        boolean success = wanted && view != null && isTorviRiaSupportBlur(view.getContext()) && sGlobalViewBlurEnabled;
        // Written only while debug logging is on.
        VLogUtils.d(TAG, "blur " + (view == null ? null : view.getClass().getSimpleName()) + " success=" + success);
        // A null listener is allowed. The result is then only logged.
        if (listener != null) {
            listener.isBlurSuccess(success);
        }
    }

    /** Without a blur layer there is no material to fade, clip, regroup or clear. */
    public static void setMaterialAlpha(View view, float alpha) {
    }

    public static void setMaterialClip(View view, boolean clip) {
    }

    public static void setMaterialForceUpdateBg(View view, boolean force) {
    }

    public static void setMaterialGroupId(View view, int groupId) {
    }

    public static void clearMaterial(View view) {
    }

    public static void setBlurCornerRadius(View view, float radius) {
    }

    public static void setBlurCornerRadius(View view, float topLeft, float topRight, float bottomRight, float bottomLeft) {
    }
}
