/*
 * Static helpers for the payment settings screens. They choose the settings route from
 * installed-package metadata, make a row view stand in accessibly for its toggle, and style
 * dialogs and status bars. They also set side margins and rewrite wallet deep links. Each metadata
 * check reads a flag from an installed package's meta-data and treats a value of at least 1 as
 * support. Any exception, such as a missing package, is logged and the check falls back to false.
 */
package com.vivo.pay.payresources.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Switch;

import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.dialog.TorviRiaDialog;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.base.utils.SecurityStatusUtils;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import java.util.ArrayList;
import java.util.List;

import wallet.resources.ids.ColorIds;
import wallet.resources.ids.ResourceIdsMisc;
import wallet.resources.ids.LoginMessageIds;

import wallet.settings.util.PropertyUtil;

/**
 * ================================================
 *
 * @Des : 钱包和NFC公共金融模块支付设置工具类
 * ================================================
 */
public class SettingUtil {
    /**
     * Read once at class load from PropertyUtil.isEseSupported. It is public and non-final, so
     * callers can change it. getPaySettingStatus consults it only when the wallet is not
     * installed.
     */
    public static boolean settingSupported = PropertyUtil.isEseSupported();

    /**
     * 根据钱包和NFCBase的版本判断支付设置页的跳转状态
     * @return 2 已安装钱包但钱包版本不支持钱包设置
     * 3 未安装钱包、settingSupported为true且base版本不支持钱包设置
     * 1 其他情况
     */
    public static int getPaySettingStatus() {
        // Examples: a wallet installed with wallet.support.setting.version 0 gives 2. A missing
        // wallet, settingSupported true and no base setting metadata gives 3. A wallet installed
        // with version 2 gives 1, and so does a missing wallet with settingSupported false.
        boolean isWalletSupport = AppUtils.isAppInstalled("com.vivo.wallet");
        if (isWalletSupport) {
            if (!isWalletPaySettingSupported()) {
                return  2;
            }
        } else {
            //未安装钱包且base版本不支持钱包设置
            if (settingSupported && !isNfcBaseSupportVersion())
                return 3;
        }
        return 1;
    }

    /**
     * 设备是否满足支持本feature的条件
     * @return 查看开发范围
     */
    public static boolean isDeviceSupported() {
        // Depends only on SecurityStatusUtils.isSecurityStatusOk, with no package or version
        // checks.
        return SecurityStatusUtils.isSecurityStatusOk();
    }

    /**
     * 判断NFCBase版本是否满足要求
     * @return 是否支持设置页面跳转
     */
    private static boolean isNfcBaseSupportVersion() {
        boolean isSupport = false;
        try {
            ApplicationInfo applicationInfo = BaseLib.getContext().getPackageManager().getApplicationInfo("com.vivo.nfcbaseapp", PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey("base.support.setting.version")) {
                // Unlike the other two checks, this key is read with getFloat, so 1.0 or higher
                // passes and, for example, 0.5 fails.
                float supportVersion = applicationInfo.metaData.getFloat("base.support.setting.version");
                isSupport = supportVersion >= 1;
            }
        } catch (Exception e){
            LogUtils2.e("SettingUtil", "getSupportResVersion  e:  " + e.getMessage() );
        }
        return isSupport;
    }

    /**
     * 判断钱包是否支持新版跳转标准
     */
    private static boolean isWalletNormalJumpSupported() {
        boolean isSupport = false;
        try {
            ApplicationInfo applicationInfo = BaseLib.getContext().getPackageManager().getApplicationInfo("com.vivo.wallet", PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey("wallet.normal.task.jump.version")) {
                // Read with getInt. Version 1 or above lets convertJumpUrl switch links to the
                // walletnormal scheme.
                int supportVersion = applicationInfo.metaData.getInt("wallet.normal.task.jump.version");
                isSupport = supportVersion >= 1;
            }
        } catch (Exception e){
            LogUtils2.e("SettingUtil", "isWalletSupportNormalJump  e:  " + e.getMessage() );
        }
        return isSupport;
    }


    /**
     * 给vui开关设置无障碍，并且设置点击拦截
     * @param button
     */
    public static void bindSwitchAccessibility(final View targetView, final VLoadingMoveBoolButton button) {
        // Nothing is bound when either view is null.
        if (targetView == null || button == null) {
            return;
        }
        // The row reports itself as an unselected Switch whose enabled state and state text mirror
        // the toggle, so accessibility services describe the row as the toggle.
        ViewCompat.setAccessibilityDelegate(targetView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (info != null) {
                    info.setSelected(false);
                    info.setClassName(Switch.class.getName());
                    info.setEnabled(button.isEnabled());
                    info.setStateDescription(button.isChecked() ? BaseLib.getContext().getString(LoginMessageIds.loginCancelText) : BaseLib.getContext().getString(LoginMessageIds.loginRetryText));
                }
            }
        });

        //如果talkback开启且非快速重复点击，将点击转交给开关
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the row reach the toggle only while TalkBack is enabled; otherwise the
                // click does nothing.
                if (TalkbackUtils.isTalkbackEnabled()) {
                    // Taps that DoubleClickHelper judges as fast repeats for this row's id are
                    // ignored, so the toggle is not flipped again.
                    if (!DoubleClickHelper.isFastDoubleClickWithId(targetView.getId())) {
                        button.performClick();
                    }
                }
            }
        });
    }

    /**
     * 判断钱包版本是否满足要求
     * @return 是否支持设置页面跳转
     */
    private static boolean isWalletPaySettingSupported() {
        boolean isSupport = false;
        try {
            ApplicationInfo applicationInfo = BaseLib.getContext().getPackageManager().getApplicationInfo("com.vivo.wallet", PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey("wallet.support.setting.version")) {
                // Read with getInt. Version 1 or higher counts as support; anything lower makes
                // getPaySettingStatus return 2 for an installed wallet.
                int supportVersion = applicationInfo.metaData.getInt("wallet.support.setting.version");
                isSupport = supportVersion >= 1;
            }
        } catch (Exception e){
            LogUtils2.e("SettingUtil", "isWalletSupportPaySetting  e:  " + e.getMessage() );
        }
        return isSupport;
    }

    public static void styleDialogButton(TorviRiaDialog dialog) {
        // Only the positive button is styled, and only when the dialog has one. It receives the
        // night-mode style and colorSecondary for both its stroke and its text.
        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            //白天黑夜
            DeviceInfo.setNightMode(dialog.getButton(DialogInterface.BUTTON_POSITIVE), DeviceInfo.nightModeStyle);
            dialog.getButton((DialogInterface.BUTTON_POSITIVE)).setStrokeColor(ContextCompat.getColor(BaseLib.getContext(), ColorIds.colorSecondary));
            dialog.getButton((DialogInterface.BUTTON_POSITIVE)).setTextColor(ContextCompat.getColor(BaseLib.getContext(), ColorIds.colorSecondary));
        }
    }

    /**
     * 设置透明状态栏
     *
     * @param activity
     */
    public static void setTransparentStatusBar(Activity activity) {
        // Does nothing unless ActivityUtils.isActivityAlive accepts the activity.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // The layout flags let content draw behind the status bar. Clearing the translucent flag
        // and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take
        // effect.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void applyMargins(View view) {
        if (view == null)
            return;
        // Wraps the single view in a list so the same rules from applyMarginsToList apply.
        List<View> viewList = new ArrayList<>();
        viewList.add(view);
        applyMarginsToList(viewList);
    }

    public static void applyMarginsToList(List<View> viewList) {
        if (CollectionUtils2.isEmpty(viewList))
            return;
        // When RomUtils.isFuntouchOs15 is true, margins are left as laid out.
        if (RomUtils.isFuntouchOs15())
            return;
        // Both side margins use the same pixel size from ResourceIdsMisc.defaultId, resolved once
        // for the whole list.
        int leftRightMargin = BaseLib.getContext().getResources().getDimensionPixelSize(ResourceIdsMisc.defaultId); // 设置左右边距
        for (View view : viewList) {
            if (view == null)
                continue;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Null entries and views whose layout params carry no margins are skipped.
            // setLayoutParams is called again so the new margins trigger a layout pass.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                marginParams.leftMargin = leftRightMargin;
                marginParams.rightMargin = leftRightMargin;
                view.setLayoutParams(marginParams);
            }
        }
    }

    public static String convertJumpUrl(String url) {
        // The link is rewritten only when every condition holds: the URL is non-empty and starts
        // with the wallet prefix, the device is not low-memory, the stored task-switch flag
        // (default false) is true, and the wallet declares the normal jump version. For example, a
        // path "pay" after the old prefix ends up after the walletnormal prefix. If any condition
        // fails, the URL is returned unchanged. String.replace swaps every occurrence of the
        // prefix, not only the leading one.
        return !TextUtils.isEmpty(url) && url.startsWith("vivowallet://com.vivo.wallet/") && !LegacyAppUtils.isLowMemoryDevice() && WalletStore.getBoolean("com.vivo.wallet.spkey.APK_WALLET_PAY_JUMP_WALLET_ON_TASK_SWITCH_STATUS", false, true) && isWalletNormalJumpSupported() ? url.replace("vivowallet://com.vivo.wallet/","walletnormal://com.vivo.wallet.normal/") : url;
    }

    /**
     * 设置状态栏黑色电池样式
     *
     * @param activity
     */
    public static void setLightStatusBar(Activity activity) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        // Starts from the current flags so only the light-status-bar bit changes. The bit is set
        // in day mode for dark status icons and cleared in night mode.
        int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        if (!VThemeIconUtils.isNightMode(activity)) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * 弹窗显示后给窗口加模糊背景，系统模糊开关关闭时不处理
     *
     * @param dialog 已显示的弹窗
     */
    public static void setDialogBlur(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Context context = dialog.getContext();
        // Blur is applied only while the system blur switch is on. The current night mode is
        // passed to VBlurUtils.setBlurEffect along with the fixed arguments.
        if (VBlurUtils.isSystemBlurSwitchOpened(context)) {
            VBlurUtils.setBlurEffect(dialog.getWindow().getDecorView(), 4, true, true, false,
                    VThemeIconUtils.isNightMode(context), 1, null);
        }
    }
}
