/*
 * Drives the upgrade library through one entry point, handleUpgradeAction, which maps action codes
 * to saving or restoring upgrade state, stopping the query, or starting one of two query flows.
 * Query results come back through anonymous listeners. When an update is needed, they store the
 * new version name and code in WalletPreferences, post a DualFlag event and start the download.
 * The static upgradeStateSaved flag links saveUpgradeState to recoverUpgrade. The exit callback is
 * passed on only for the FengRong package variant.
 */
package com.vivo.wallet.resources.utils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.upgradelibrary.UpgradeConfigure;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.WalletPreferences;
import app.event2.DualFlag;
import events.ExitAppEvent;
import ids.StringIds;

import org.greenrobot.eventbus.EventBus;

public class UpgradeManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by saveUpgradeState from the library's save result, and cleared by recoverUpgrade
     * after a restore.
     */
    private static boolean upgradeStateSaved;
    /**
     * Shared by every handled action when the package check passes. It turns the library's exit
     * request into an ExitAppEvent on the default EventBus.
     */
    private static OnExitApplicationCallback exitCallback = new OnExitApplicationCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onExitApplication() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12426, new Class[0], Void.TYPE).isSupported) {
                EventBus.getDefault().post(new ExitAppEvent());
            }
        }
    };

    /**
     * Unlike the other methods, it makes no PatchProxy check itself; writeVersionPrefs makes one.
     */
    static void saveVersionInfo(String vername, int vercode) {
        writeVersionPrefs(vername, vercode);
    }

    private static void queryAndDownloadUpgrade(final OnExitApplicationCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 12422, new Class[]{OnExitApplicationCallback.class}, Void.TYPE).isSupported) {
            // Passes a null configure, unlike queryUpgrade. Any result that is null or needs no
            // update is ignored, so this flow produces no status event or toast.
            UpgrageModleHelper.getInstance().doQueryProgress(null, new OnUpgradeQueryListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onUpgradeQueryResult(AppUpdateInfo appUpdateInfo) {
                    if (!PatchProxy.proxy(new Object[]{appUpdateInfo}, this, changeQuickRedirect, false, 12425, new Class[]{AppUpdateInfo.class}, Void.TYPE).isSupported && appUpdateInfo != null && appUpdateInfo.needUpdate) {
                        LogUtils2.debug("VersionUpgradeManager", appUpdateInfo.toString());
                        UpgradeManager.saveVersionInfo(appUpdateInfo.vername, appUpdateInfo.vercode);
                        EventBus.getDefault().post(new DualFlag(false, true));
                        UpgrageModleHelper.getInstance().doDownloadProgress(appUpdateInfo, callback);
                    }
                }
            }, callback);
        }
    }

    private static void stopUpgradeQuery() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12419, new Class[0], Void.TYPE).isSupported) {
            UpgrageModleHelper.getInstance().doStopQuery();
            UpgrageModleHelper.getInstance().onMainActivityDestroy();
        }
    }

    public static void recoverUpgrade() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12420, new Class[0], Void.TYPE).isSupported && upgradeStateSaved) {
            UpgrageModleHelper.tryToRecoveryUpgrade();
            // Clearing the flag means a second call restores nothing until another successful
            // save.
            upgradeStateSaved = false;
        }
    }

    public static void saveUpgradeState() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12418, new Class[0], Void.TYPE).isSupported) {
            upgradeStateSaved = UpgrageModleHelper.tryToSaveUpgradeState();
        }
    }

    private static void writeVersionPrefs(String newVersionName, int newVersionCode) {
        if (!PatchProxy.proxy(new Object[]{newVersionName, Integer.valueOf(newVersionCode)}, null, changeQuickRedirect, true, 12423, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            WalletPreferences.getInstance().writeString("com.vivo.wallet.ikey.new_version_name", newVersionName, true);
            WalletPreferences.getInstance().writeInt("com.vivo.wallet.ikey.new_version_code", newVersionCode, true);
        }
    }

    /**
     * scenes selects the library configuration through UpgradeConfigure.getConfigure.
     * handleUpgradeAction passes 67108864 for action 2 and 8 for action 5.
     */
    private static void queryUpgrade(final int scenes, final OnExitApplicationCallback callback) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(scenes), callback}, null, changeQuickRedirect, true, 12421, new Class[]{Integer.TYPE, OnExitApplicationCallback.class}, Void.TYPE).isSupported) {
            UpgrageModleHelper.getInstance().doQueryProgress(UpgradeConfigure.getConfigure(scenes), new OnUpgradeQueryListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onUpgradeQueryResult(AppUpdateInfo appUpdateInfo) {
                    if (!PatchProxy.proxy(new Object[]{appUpdateInfo}, this, changeQuickRedirect, false, 12424, new Class[]{AppUpdateInfo.class}, Void.TYPE).isSupported && appUpdateInfo != null) {
                        LogUtils2.debug("VersionUpgradeManager", appUpdateInfo.toString());
                        // A needed update wins. Otherwise stat 200 posts DualFlag(true, false),
                        // 400 shows the error toast, 302 or 303 posts DualFlag(false, false), and
                        // any other stat does nothing.
                        if (appUpdateInfo.needUpdate) {
                            UpgradeManager.saveVersionInfo(appUpdateInfo.vername, appUpdateInfo.vercode);
                            EventBus.getDefault().post(new DualFlag(false, true));
                            UpgrageModleHelper.getInstance().doDownloadProgress(appUpdateInfo, callback);
                        } else if (appUpdateInfo.stat == 200) {
                            EventBus.getDefault().post(new DualFlag(true, false));
                        } else if (appUpdateInfo.stat != 400) {
                            int i = appUpdateInfo.stat;
                            if (i == 303 || i == 302) {
                                EventBus.getDefault().post(new DualFlag(false, false));
                            }
                        } else {
                            ToastUtils.showToast(StringIds.upgradeStatusError);
                        }
                    }
                }
            }, callback);
        }
    }

    /**
     * Synchronized on the class, so concurrent callers dispatch one at a time. Example: action 3
     * runs queryAndDownloadUpgrade alone, while action 5 runs queryUpgrade(8) and then
     * queryAndDownloadUpgrade. Action 4 stops the query and returns, and codes outside 0 to 5 do
     * nothing.
     */
    public synchronized static void handleUpgradeAction(int upgradeAction) {
        OnExitApplicationCallback callback = null;
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(upgradeAction)}, null, changeQuickRedirect, true, 12417, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Without this package variant the callback stays null, so every query and download
            // below gets a null exit callback.
            if (AppVariant.isFengRongPackage()) {
                callback = exitCallback;
            }
            if (upgradeAction != 0) {
                if (upgradeAction == 1) {
                    recoverUpgrade();
                } else if (upgradeAction != 2) {
                    if (upgradeAction != 3) {
                        if (upgradeAction == 4) {
                            stopUpgradeQuery();
                            return;
                        } else if (upgradeAction != 5) {
                            return;
                        } else {
                            // action 5 queries with scene 8 and then also runs the plain query below
                            queryUpgrade(8, callback);
                        }
                    }
                    queryAndDownloadUpgrade(callback);
                } else {
                    queryUpgrade(67108864, callback);
                }
            } else {
                // Action 0 only records whether the library saved its state; action 1 later uses
                // that flag.
                saveUpgradeState();
            }
        }
    }
}
