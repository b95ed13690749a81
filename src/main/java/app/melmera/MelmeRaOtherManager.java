/*
 * Binds the general setting rows of the pay settings page and decides from device capability
 * checks which rows are visible. bindViews must run first: it looks up the rows in the page view
 * and sets their visibility. Only after that can findViewByTypeCode return a row for a search
 * code, and only then does onResume refresh the rows' switch states. onResume checks whether the
 * wallet app is installed on a background thread and applies the double-click result back on the
 * main thread. The visibility rules mirror those MelmeRaConfig uses to list codes, and the two
 * must be changed together.
 */
package app.melmera;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.nfc.view.MelmeRaOtherItemView;
import com.vivo.wallet.nfc.view.G2CornerLinearLayout;
import com.vivo.wallet.resources.utils.AppUtils;

import thread2.ThreadUtils;

import wallet.face.res.ViewIds;

public class MelmeRaOtherManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every view field stays null until bindViews runs, and stays null if bindViews returns early
     * because there is no context.
     */
    private G2CornerLinearLayout cornerLayout;
    private MelmeRaOtherItemView doubleClickView;
    private MelmeRaOtherItemView autoOpenNfcView;
    private MelmeRaOtherItemView smartSelectView;
    private MelmeRaOtherItemView swipeVerifyView;
    private MelmeRaOtherItemView swipeNotDisturbView;
    private MelmeRaOtherItemView desktopShortcutView;
    private MelmeRaOtherItemView walletSettingView;

    /**
     * Read once per manager, while bindViews and onResume recheck the other capability calls each
     * time they run.
     */
    private boolean nfcSupported = PropertyUtil.isSupportSecureElement();
    private boolean walletFlagEnabled = RomUtils.isFuntouchOs15();

    /**
     * Returns the row for one of the seven general codes. It returns null for any other code,
     * including bag and card codes such as 104, for an empty or null code, and before bindViews
     * has run.
     */
    public View findViewByTypeCode(String typeCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{typeCode}, this, changeQuickRedirect, false, 6116, new Class[]{String.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        LogUtils2.logInfo("MelmeRaOtherManager", "searchTypeCode: " + typeCode);
        if (TextUtils.isEmpty(typeCode)) {
            return null;
        }
        View vSearch = null;
        switch (typeCode) {
            case "double_click_power":
                vSearch = this.doubleClickView;
                break;
            case "auto_open_nfc":
                vSearch = this.autoOpenNfcView;
                break;
            case "smart_select_card":
                vSearch = this.smartSelectView;
                break;
            case "swipe_not_disturb":
                vSearch = this.swipeNotDisturbView;
                break;
            case "desktop_shortcut":
                vSearch = this.desktopShortcutView;
                break;
            case "wallet_all_setting":
                vSearch = this.walletSettingView;
                break;
            case "swipe_verify_pwd":
                vSearch = this.swipeVerifyView;
                break;
            default:
                break;
        }

        return vSearch;
    }

    /**
     * Expects a non-null root view that contains every row id used below, since each found view is
     * used without a null check.
     */
    public void bindViews(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6115, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseLib.getContext() == null) {
            return;
        }
        this.cornerLayout = view.findViewById(ViewIds.melmeRaOtherLayout);
        G2CornerLinearLayout g2CornerLinearLayout = this.cornerLayout;
        // Called with no null check, so the layout must contain melmeRaOtherLayout.
        g2CornerLinearLayout.applyCornerBackground(BaseLib.getContext(), walletFlagEnabled);
        this.doubleClickView = view.findViewById(ViewIds.doubleClickPowerItem);
        this.autoOpenNfcView = view.findViewById(ViewIds.autoOpenNfcItem);
        this.smartSelectView = view.findViewById(ViewIds.smartSelectCardItem);
        this.swipeNotDisturbView = view.findViewById(ViewIds.swipeNotDisturbItem);
        this.swipeVerifyView = view.findViewById(ViewIds.swipeVerifyPwdItem);
        this.desktopShortcutView = view.findViewById(ViewIds.desktopShortcutItem);
        this.walletSettingView = view.findViewById(ViewIds.walletAllSettingItem);

        // Checked on the calling thread here; onResume makes the same check off the main thread.
        final boolean walletIsInstall = AppUtils.isAppInstalled("com.vivo.wallet");

        boolean isDoubleClickPowerEnable;
        // Double-click power shows either with NFC when DeviceInfo.isEnabled is true, or without
        // NFC when the wallet app is installed and non-NFC double pay is supported. Example:
        // nfcSupported false, wallet installed and non-NFC double pay supported gives VISIBLE;
        // nfcSupported true with DeviceInfo.isEnabled false gives GONE whatever the wallet state.
        if ((nfcSupported && DeviceInfo.isEnabled()) || (!nfcSupported && walletIsInstall && SwipeManager.isDoublePayNonNfcSupported())) {
            isDoubleClickPowerEnable = true;
        } else {
            isDoubleClickPowerEnable = false;
        }

        // Read fresh on each bind rather than taken from MelmeRaConfig, so the two can disagree if
        // this capability changes after the config singleton is built.
        final boolean isSupportAutoSwitch = SwipeManager.isAutoSwitchSupported();
        LogUtils2.logDebug("MelmeRaOtherManager", "isSupportAutoSwitch:" + isSupportAutoSwitch);

        doubleClickView.setVisibility(isDoubleClickPowerEnable ? View.VISIBLE : View.GONE);
        autoOpenNfcView.setVisibility(nfcSupported ? View.VISIBLE : View.GONE);

        // Smart select is shown only with NFC and auto switch and when prohibitAutoChoose is
        // false, the same rule MelmeRaConfig uses for search.
        if (nfcSupported && isSupportAutoSwitch) {
            final boolean prohibitAutoChoose = SwipeSwitchUtils.isSwipeSwitchSupported(BaseLib.getContext());
            LogUtils2.logDebug("MelmeRaOtherManager", "prohibitAutoChoose:" + prohibitAutoChoose);
            if (prohibitAutoChoose) {
                smartSelectView.setVisibility(View.GONE);
            } else {
                smartSelectView.setVisibility(View.VISIBLE);
            }
        } else {
            smartSelectView.setVisibility(View.GONE);
        }

        swipeNotDisturbView.setVisibility(nfcSupported ? View.VISIBLE : View.GONE);
        // Swipe verify is always shown. The wallet setting row's visibility is not set here, so it
        // keeps what the layout gives it.
        swipeVerifyView.setVisibility(View.VISIBLE);
        desktopShortcutView.setVisibility(nfcSupported ? View.VISIBLE : View.GONE);
    }

    public void onPause() {
        // No Action Needed
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // No Action Needed
    }

    public void onDestroy() {
        // No Action Needed
    }

    /**
     * Runs each time the page resumes. Every view is null-checked because this can run before
     * bindViews, or after bindViews returned early.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.logInfo("MelmeRaOtherManager", "onResume");
        if (this.cornerLayout != null) {
            this.cornerLayout.applyCornerBackground(BaseLib.getContext(), walletFlagEnabled);
        }
        if (autoOpenNfcView != null) {
            // Switch rows reread their state here. The double-click row is handled separately
            // below, after its visibility is recomputed.
            autoOpenNfcView.updateSwitchItemState();
        }
        if (smartSelectView != null) {
            smartSelectView.updateSwitchItemState();
        }
        if (swipeNotDisturbView != null) {
            swipeNotDisturbView.updateSwitchItemState();
        }
        if (swipeVerifyView != null) {
            swipeVerifyView.updateSwitchItemState();
        }
        if (desktopShortcutView != null) {
            desktopShortcutView.updateSwitchItemState();
        }
        if (walletSettingView != null) {
            walletSettingView.updateSwitchItemState();
        }

        // Check the wallet app off the main thread, then update the double-click item on it.
        ThreadUtils.runOnBackground(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6118, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The package lookup runs on the background thread, and its result is captured for
                // the main-thread runnable.
                final boolean walletIsInstall = AppUtils.isAppInstalled("com.vivo.wallet");
                ThreadUtils.runOnMainThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6119, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Uses the same visibility rule as bindViews and must be kept in step with
                        // it. refreshSwitchState runs whether the row ends up visible or gone.
                        if (MelmeRaOtherManager.this.doubleClickView != null) {
                            if ((MelmeRaOtherManager.this.nfcSupported && DeviceInfo.isEnabled()) || (!MelmeRaOtherManager.this.nfcSupported && walletIsInstall && SwipeManager.isDoublePayNonNfcSupported())) {
                                MelmeRaOtherManager.this.doubleClickView.setVisibility(View.VISIBLE);
                            } else {
                                MelmeRaOtherManager.this.doubleClickView.setVisibility(View.GONE);
                            }
                            MelmeRaOtherManager.this.doubleClickView.refreshSwitchState();
                        }
                    }
                });
            }
        });
    }
}
