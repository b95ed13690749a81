/*
 * Sets up edge-to-edge layout on API 35 and above by installing a window-insets listener on a root
 * view. The edge-to-edge entry points all funnel into enableEdgeToEdgeInternal, which registers
 * onApplyWindowInsets. On each insets pass that handler pads the root view from status or
 * navigation bar insets, picks the navigation bar colour by whether gesture navigation or a task
 * bar is active, and reports the result to an optional NavigationBarListener.
 * applyStatusBarTopMargin is a separate helper that sets a top margin instead of padding.
 */
package com.vivo.wallet.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.lang.ref.WeakReference;

public class EdgeToEdgeUtils {

    public static void enableEdgeToEdge(Activity activity, View rootView) {
        // With no listener, no navigation-bar callbacks are made.
        enableEdgeToEdgeWithListener(activity, rootView, null);
    }

    /**
     * Requests navigation-bar padding only, never status-bar padding.
     */
    public static void enableEdgeToEdgeWithListener(Activity activity, View rootView,
                                                    NavigationBarListener listener) {
        // 2147483646 means the navigation bar color is left unchanged
        enableEdgeToEdgeInternal(activity, rootView, false, true, 2147483646, listener);
    }

    public static void applyStatusBarTopMargin(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 35) {
            return;
        }
        // Requires the view's layout params to be MarginLayoutParams; any other type makes this
        // cast throw ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = Helpers.getStatusBarHeight(activity);
        view.setLayoutParams(params);
    }

    public static void enableEdgeToEdgeInternal(Activity activity, View rootView,
                                                boolean applyStatusBarPadding,
                                                boolean adaptNavigationBarToSlider,
                                                @ColorInt int navigationBarColor,
                                                NavigationBarListener listener) {
        if (activity == null || rootView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 35) {
            return;
        }
        // With neither padding requested no listener is installed, so any listener already on the
        // view stays in place.
        if (!applyStatusBarPadding && !adaptNavigationBarToSlider) {
            return;
        }
        // Only a weak reference is captured, so the listener held by the view does not keep the
        // activity alive; onApplyWindowInsets checks whether it has been cleared.
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) ->
                onApplyWindowInsets(weakReference, applyStatusBarPadding, adaptNavigationBarToSlider,
                        navigationBarColor, listener, v, insets));
    }

    public static void enableEdgeToEdgeWithColor(Activity activity, View rootView,
                                                 boolean needSetLightStatusBar,
                                                 boolean needSetLightNavigationBar,
                                                 @ColorInt int navigationBarColor) {
        // The two boolean arguments are passed positionally as the status-padding and
        // navigation-padding choices.
        enableEdgeToEdgeInternal(activity, rootView, needSetLightStatusBar, needSetLightNavigationBar,
                navigationBarColor, null);
    }

    private static WindowInsetsCompat onApplyWindowInsets(WeakReference<Activity> weakReference,
                                                          boolean applyStatusPadding,
                                                          boolean applyNavigationPadding,
                                                          @ColorInt int navigationBarColor,
                                                          NavigationBarListener listener,
                                                          View v,
                                                          WindowInsetsCompat windowInsetsCompat) {
        Activity activity = weakReference.get();
        if (activity == null) {
            // Once the activity is gone, insets are still consumed but no padding or colour is
            // changed.
            return WindowInsetsCompat.CONSUMED;
        }
        boolean useGestureNav = false;
        try {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                // ORs the light-navigation-bar flag into the existing flags so the other system UI
                // flags are kept; a failure is only logged and padding still proceeds.
                decorView.setSystemUiVisibility(
                        decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        } catch (Exception e) {
            LogUtils2.error("WalletEdgeToEdgeUtils", "decorView.setSystemUiVisibility err");
        }
        // Status-only case: pads by status bar insets, skips navigation handling and leaves
        // useGestureNav false, so the listener is told the bar is raised.
        if (applyStatusPadding && !applyNavigationPadding) {
            Insets statusBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(statusBars.left, statusBars.top, statusBars.right, statusBars.bottom);
        } else {
            useGestureNav = NavigationUtils.isGestureNavigationEnabled(activity) || NavigationUtils.isTaskBarEnabled();
            Insets paddingInsets;
            // Navigation-only with gesture navigation pads by navigation bar insets, and without
            // it padding becomes zero; with both requested, gesture navigation pads by all system
            // bars, otherwise by status bars only.
            if (!applyStatusPadding) {
                paddingInsets = useGestureNav
                        ? windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
                        : Insets.NONE;
            } else {
                paddingInsets = windowInsetsCompat.getInsets(
                        useGestureNav ? WindowInsetsCompat.Type.systemBars() : WindowInsetsCompat.Type.statusBars());
            }
            v.setPadding(paddingInsets.left, paddingInsets.top, paddingInsets.right, paddingInsets.bottom);
            if (useGestureNav) {
                if (navigationBarColor != 2147483646) {
                    NavigationUtils.setNavBarColorWithFlag(activity, navigationBarColor);
                }
            } else {
                // Without gesture navigation or a task bar, colour 0 is applied regardless of
                // navigationBarColor.
                NavigationUtils.setNavBarColorWithFlag(activity, 0);
            }
            NavigationUtils.applyNavGestureBarMode(activity);
        }
        if (listener != null) {
            // The raised flag is the inverse of useGestureNav.
            listener.onNavigationBarRaisedChanged(!useGestureNav, v, windowInsetsCompat.toWindowInsets());
        }
        // Returning CONSUMED stops these insets from being dispatched to the root view's children.
        return WindowInsetsCompat.CONSUMED;
    }
}
