/*
 * Decides whether to offer a prompt that puts the wallet icon on the launcher desktop, and builds
 * that prompt as a pop-up anchored to a view. shouldShowShortcutPush first applies the
 * shouldShowDesktopGuide gate, which combines the default-home lookup (getLauncherPackageName,
 * isSysLauncher), a launcher metadata flag (isDeskSupport) and a secure setting (hasDesktopIcon).
 * It then compares the time since the stored close time with a remind interval in days. In the
 * pop-up from showShortcutPopPush, the action broadcasts a launcher intent through showWalletIcon,
 * and dismiss cause 5 stores a new close time, which restarts the interval. Times and intervals
 * live in WalletPreferences, and clicks, dismissals and exposures are reported through
 * DataReporter.
 */
package com.vivo.wallet.resources.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torviria.widget.vpoppush.popbaselayout.baselayout.PopPushManager;
import com.torviria.widget.vpoppush.popbaselayout.baselayout.VBasePopPushInternal;
import com.torviria.widget.vpoppush.popbaselayout.baselayout.VInternal;
import com.torviria.widget.vpoppush.poppush.VPopPush;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.base.utils.WalletPreferences;

import java.util.HashMap;
import java.util.Map;

import analytics.DataReporter;
import app.api.AppConfig;
import app.ids2.DrawableIds;
import res.StringIds;

/**
 * The type Desktop icon utils.
 */
public class DesktopIconUtils {
    private static final String TAG = "DesktopIconUtils";
    /**
     * Name of the secure setting read by hasDesktopIcon, where the value 1 counts as the icon
     * already being on the desktop.
     */
    private static final String LAUNCHER_SHOW_WALLET_ICON = "wallet_icon_show_default";
    /**
     * Boolean metadata key looked up in the launcher package's manifest by isDeskSupport.
     */
    private static final String LAUNCHER_SUPPORT_WALLET_ICON = "wallet_icon_support";
    /**
     * Broadcast action that showWalletIcon sends without naming a target package.
     */
    private static final String LAUNCHER_SHOW_WALLET_ICON_ACTION = "launcher.action.WALLET_ICON_SHOW";

    private String mFallbackText = "null";

    /**
     * Returns true when the desktop guide cannot be offered: the launcher is not the system one,
     * the launcher does not support the wallet icon, or the icon is already on the desktop.
     *
     * @return the boolean
     */
    public static boolean shouldShowDesktopGuide() {
        // The checks short-circuit in order, so when the default home is another launcher, the
        // metadata and secure-setting lookups never run.
        return !isSysLauncher() || !isDeskSupport() || hasDesktopIcon();
    }

    /**
     * Gets checkbox cancel time.
     *
     * @return the checkbox cancel time
     */
    public static long getCheckboxCancelTime() {
        return WalletPreferences.getInstance()
            .readLong("com.vivo.wallet.spkey.GUIDE_DESKTOP_CHECKBOX_CANCEL_TIME_KEY", 0L, true);
    }

    /**
     * Sets checkbox cancel time.
     *
     * @param time the time
     */
    public static void setCheckboxCancelTime(long time) {
        WalletPreferences.getInstance()
            .writeLong("com.vivo.wallet.spkey.GUIDE_DESKTOP_CHECKBOX_CANCEL_TIME_KEY", time, true);
    }

    /**
     * Gets checkbox remind interval.
     *
     * @return the checkbox remind interval
     */
    public static String getCheckboxRemindInterval() {
        // The interval is stored as a string number of days, default "7", and callers must parse
        // it themselves.
        return WalletPreferences.getInstance().readString(
            "com.vivo.wallet.spkey.GUIDE_DESKTOP_CHECKBOX_REMIND_INTERVAL_KEY", "7",
            true);
    }

    /**
     * Gets float win remind interval.
     *
     * @return the float win remind interval
     */
    public static String getFloatWinRemindInterval() {
        // shouldShowShortcutPush parses this value and falls back to 7 days when it is not a valid
        // long.
        return WalletPreferences.getInstance()
            .readString("com.vivo.wallet.spkey.GUIDE_DESKTOP_FLOAT_WIN_REMIND_INTERVAL_KEY", "7", true);
    }

    /**
     * Gets float win close time.
     *
     * @return the float win close time
     */
    public static long getFloatWinCloseTime() {
        // Returns 0 when no close was ever recorded, so the elapsed time equals the current epoch
        // millis and exceeds any realistic interval, letting the first push show.
        return WalletPreferences.getInstance()
            .readLong("com.vivo.wallet.spkey.GUIDE_DESKTOP_FLOAT_WIN_CLOSE_TIME_KEY", 0L, true);
    }

    /**
     * Sets float win close time.
     *
     * @param time the time
     */
    public static void setFloatWinCloseTime(long time) {
        // Written from the pop-up's dismiss handler, and shouldShowShortcutPush measures the
        // remind interval from this value.
        WalletPreferences.getInstance()
                .writeLong("com.vivo.wallet.spkey.GUIDE_DESKTOP_FLOAT_WIN_CLOSE_TIME_KEY", time, true);
    }

    /**
     * Creates the wallet shortcut pop push.
     *
     * @param activity the activity
     * @param anchor   the anchor
     * @param page     the page
     * @return the vpop push, or null when the activity is gone
     */
    public static VPopPush showShortcutPopPush(Activity activity, View anchor, String page) {
        // No pop-up is built for a dead activity, and callers receive null.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return null;
        }
        // Stays null when the constructor throws, so a failed build also yields null.
        VPopPush shortcutPopPush = null;
        try {
            PopPushManager config = VPopPush.getDefaultConfig();
            shortcutPopPush = new VPopPush(activity, anchor, BaseLib.getContext().getString(StringIds.desktopShortcutTitle),
                    BaseLib.getContext().getString(StringIds.desktopShortcutContent), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // showWalletIcon is an instance method, so a throwaway instance is
                            // created; it keeps no state between calls.
                            DesktopIconUtils utils = new DesktopIconUtils();
                            utils.showWalletIcon(page);
                            Map<String, String> params = new HashMap<>();
                            params.put("current_page", page);
                            DataReporter.trackTraceEventWithParams("157|002|01|033", params, 1);
                        }
                    }, config).setCallback(new VBasePopPushInternal.PopCallback<VInternal>() {
                        @Override
                        public void onDismissed(VInternal popPush, int dismissCause) {
                            handleDismiss(popPush, dismissCause);
                        }

                        @Override
                        public void onShown(VInternal popPush) {
                            handleShown(popPush);
                        }

                        public void handleDismiss(VInternal vinternal, int dismissCause) {
                            // only dismiss cause 5 restarts the remind interval
                            if (dismissCause == 5) {
                                // Storing now makes shouldShowShortcutPush return false until the
                                // remind interval passes again. Other dismiss causes leave the old
                                // close time, so the push can reappear on the next check.
                                setFloatWinCloseTime(System.currentTimeMillis());
                                Map<String, String> params = new HashMap<>();
                                params.put("current_page", page);
                                DataReporter.trackTraceEventWithParams("157|003|01|033", params, 1);
                            }
                        }

                        public void handleShown(VInternal vinternal) {

                        }
                    }).setAction(true, BaseLib.getContext().getString(StringIds.desktopShortcutAction))
                    .setVerticalOffset(DisplayUtils.dpToPx(activity, 10.0F));
            // Glide loads the wallet icon asynchronously into the pop-up's icon view, scaled to a
            // 36dp square, and the view is made visible.
            ImageView iconView = shortcutPopPush.getIconView();
            int iconSize = DisplayUtils.dpToPx(activity, 36.0F);
            Glide.with(activity).load(DrawableIds.walletShortcutIcon)
                .override(iconSize, iconSize).into(iconView);
            iconView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // When a later step fails, the exception is only logged and the already constructed
            // pop-up is still returned.
            LogUtils.e(TAG, "getWalletShortcutPopPush exception ", e);
        }
        return shortcutPopPush;
    }

    /**
     * Should show shortcut push boolean.
     *
     * @return the boolean
     */
    public static boolean shouldShowShortcutPush() {
        // No push when the desktop guide gate rules it out, whatever the timing.
        if (DesktopIconUtils.shouldShowDesktopGuide()) {
            return false;
        }
        long closeTime = DesktopIconUtils.getFloatWinCloseTime();
        long currentTime = System.currentTimeMillis();
        // Example: close time 1,000,000 and now 605,900,000 give a period of 604,900,000 ms.
        long periodTime = currentTime - closeTime;
        LogUtils.i(TAG, "shouldShowShortcutPush=" + closeTime + ",periodTime=" + periodTime);

        // This 7-day default is kept when the stored string fails to parse.
        long remindDay = 7;
        try {
            String remindDayStr = DesktopIconUtils.getFloatWinRemindInterval();
            LogUtils.i(TAG, "shouldShowShortcutPush getFloatWinRemindInterval=" + remindDayStr);
            remindDay = Long.parseLong(remindDayStr);
        } catch (Exception e) {
            LogUtils.w(TAG, "shouldShowShortcutPush Long.parseLong Exception:" + e);
        }
        // With 7 days the threshold is 7×24×60×60×1000 = 604,800,000 ms, so the example period of
        // 604,900,000 returns true. The comparison is strict, so a period exactly equal returns
        // false.
        if (periodTime > (remindDay * 24 * 60 * 60 * 1000L)) {
            return true;
        }
        return false;
    }

    /**
     * Gets pay result checkbox default.
     *
     * @return the pay result checkbox default
     */
    public static String getPayResultCheckboxDefault() {
        return WalletPreferences.getInstance()
            .readString("com.vivo.wallet.spkey.GUIDE_DESKTOP_PAY_RESULT_CHECKBOX_DEFAULT_KEY", "0",
                true);
    }

    /**
     * Gets launcher package name.
     *
     * @return the launcher package name
     */
    public static String getLauncherPackageName() {
        // Returns the package of the activity that resolves for the home intent, or null when that
        // cannot be determined.
        String pkgName = "";
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // With flags 0 this resolves to the preferred home activity. When no default is
            // chosen, Android resolves to its chooser in package "android", which is treated below
            // as no launcher.
            ResolveInfo res = BaseLib.getContext().getPackageManager().resolveActivity(intent, 0);
            if (res.activityInfo == null) {
                LogUtils.d(TAG, "should not happen. A home is always installed");
                // A missing activityInfo is reported as null rather than an empty string.
                return null;
            }
            pkgName = res.activityInfo.packageName;
            LogUtils.i(TAG, "pkgName:" + pkgName);
            if ("android".equals(pkgName)) {
                return null;
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "getLauncherPackageName Exception:" + e);
            // Any lookup failure also yields null, so isSysLauncher then reports false.
            return null;
        }
        return pkgName;
    }

    /**
     * Report shortcut exposure.
     *
     * @param page the page
     */
    public static void reportShortcutExposure(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("current_page", page);
        // Records that the pop-up was exposed on the given page.
        DataReporter.trackTraceEventWithParams("157|001|02|033", params, 1);
    }

    /**
     * Asks the launcher to show the wallet icon and reports the source page.
     *
     * @param page the page
     */
    public void showWalletIcon(String page) {
        // Nothing here checks whether the launcher acted on the request.
        Intent intent = new Intent(LAUNCHER_SHOW_WALLET_ICON_ACTION);
        BaseLib.getContext().sendBroadcast(intent);
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_icon_source", page);
        // The current time is passed as a string of epoch millis alongside the page as the icon
        // source.
        DataReporter.trackSingleEvent("00012|033", String.valueOf(System.currentTimeMillis()), "0", map);
    }

    /**
     * Reads the boolean flag from the hard-coded launcher's application metadata. It yields false
     * when the package is not installed, has no metadata bundle, or lacks the key, since every
     * Throwable is caught.
     */
    public static boolean isDeskSupport() {
        LogUtils.i(TAG, "isDeskSupport()");
        boolean result = false;
        try {
            result =
                BaseLib.getContext().getPackageManager()
                    .getApplicationInfo("com.evmerel.launcher2",
                        PackageManager.GET_META_DATA).
                    metaData.getBoolean(LAUNCHER_SUPPORT_WALLET_ICON, false);
        } catch (Throwable e) {
            LogUtils.w(TAG, "isDeskSupport get fail");
        }
        LogUtils.d(TAG, "isDeskSupport: " + result);
        return result;
    }

    public static boolean hasDesktopIcon() {
        // Starts at 1, so when the settings read throws, the icon counts as present and the guide
        // is suppressed. A setting that is merely absent reads as the default 0.
        int result = 1;
        try {
            result = Settings.Secure.getInt(BaseLib.getContext().getContentResolver(),
                LAUNCHER_SHOW_WALLET_ICON,
                0);
        } catch (Exception e) {
            LogUtils.w(TAG, "hasDesktopIcon() Exception:" + e);
        }
        LogUtils.d(TAG, "hasDesktopIcon() result=" + result);
        return result == 1 ? true : false;
    }

    /**
     * True only when the default home resolves to com.evmerel.launcher2.
     */
    private static boolean isSysLauncher() {
        // A null or empty package name, as getLauncherPackageName returns on failure, fails the
        // emptiness check and gives false.
        String launcherPkg = getLauncherPackageName();
        LogUtils.d(TAG, "isSysLauncher() launcherPkg:" + launcherPkg);
        if (!TextUtils.isEmpty(launcherPkg) && launcherPkg.equals("com.evmerel.launcher2")) {
            LogUtils.i(TAG, "isSysLauncher true");
            return true;
        }
        LogUtils.i(TAG, "isSysLauncher false");
        return false;
    }

    /**
     * Gets wallet page type.
     *
     * @param loadUrl the load url
     * @return the wallet page type
     */
    public static String getWalletPageType(String loadUrl) {
        // An empty result means no tracked page type.
        if (TextUtils.isEmpty(loadUrl)) {
            LogUtils.d(TAG, "setDesktopGuideFloatView() loadUrl is empty");
            return "";
        }
        String page = "";
        // Example: fallback host + "/vvcdn/recharge/mobile.html?x=1" yields "6". The three
        // prefixes do not overlap, and any other URL gives "".
        if (loadUrl.startsWith(AppConfig.getFallbackHost() + "/vvcdn/recharge/mobile.html")) {
            page = "6";
        } else if (loadUrl.startsWith(AppConfig.getFallbackHost() + "/vvcdn/recharge/flow.html")) {
            page = "5";
        } else if (loadUrl.startsWith(AppConfig.getFallbackHost() + "/vvcdn/credit_card")) {
            page = "19";
        }
        return page;
    }
}
