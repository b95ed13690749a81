/*
 * Holds the upgrade library's UI and behaviour settings as static fields with defaults, which the
 * rest of the library reads through the static getters. The nested Builder has no state of its
 * own; each setter writes straight into these statics, or into UpgradeSettings and the shared
 * PathManager, and returns itself for chaining. There is no build step, so a setting takes effect
 * as soon as it is called and is seen only by code that reads it afterwards. Every Builder
 * instance shares the same values, and the last write wins.
 */
package com.vivo.upgradelibrary;

import com.vivo.upgradelibrary.common.interfaces.NightMode;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.PathManager;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.upmode.appdialog.DialogListener;

public class UpgradeModleBuilder extends UpgradeSettings {
    public static final int defaultInt = 0;
    /**
     * Defaults to false and changes only through setIsDisableLaunchAppStore, which logs nothing.
     */
    private static boolean isDisableLaunchAppStore = false;
    private static boolean isReomveExitSetupButton = false;
    /**
     * Stays null until setDialogListener is called, so getsDialogListener can return null.
     */
    private static DialogListener sDialogListener;
    /**
     * Default of 7; setIgnoreDays stores any int without range checking.
     */
    private static int sIgnoreDays = 7;
    /**
     * Default of 10; setNotifyProgressGap accepts zero or negative values unchanged.
     */
    private static int sNotifyProgressGap = 10;
    /**
     * Replaced verbatim by setCustomDialogStyleXml, including null.
     */
    private static String sCustomDialogStyle = "vivo_upgrade_dialog_sytle";
    private static boolean sIsCustomLayout;
    private static boolean sIsVivoStyleDialog = true;
    private static boolean sToastEnabled = true;
    /**
     * Chosen at class initialisation: when isVos2() is true the default is CUSTOM_NIGHT_MODE,
     * otherwise SYSTEM_AUTO_REVERSE_NIGHT_MODE. setNightMode applies the same substitution to
     * later values.
     */
    private static NightMode sNightMode = VivoRomUtils.isVos2()
            ? NightMode.CUSTOM_NIGHT_MODE : NightMode.SYSTEM_AUTO_REVERSE_NIGHT_MODE;
    private static boolean isSupportBigFont = true;
    private static boolean isSupportGlobalTheme = true;
    private static boolean isUseThemeMapping = true;
    /**
     * Starts false and can become true only through setIsSupportMaterialYou when
     * ExtendUtils.IS_OVERSEA is set.
     */
    private static boolean isSupportMaterialYou = false;
    private static boolean isSupportDisplaySize = true;
    private static boolean isNeedUpgradeActivityInNewTask = true;
    private static boolean isAllowSilentDownload = true;
    private static boolean isAllowVToast = true;

    public static boolean isAllowSilentDownload() {
        return isAllowSilentDownload;
    }

    public static boolean issIsVivoStyleDialog() {
        return sIsVivoStyleDialog;
    }

    public static NightMode getNightMode() {
        return sNightMode;
    }

    public static int getsIgnoreDays() {
        return sIgnoreDays;
    }

    /**
     * The path is not stored here; it returns whatever the shared path manager reports from
     * getRootPath, and setDownloadFilePath writes that manager's rootPath field.
     */
    public static String getsDownloadPath() {
        return PathManagerHolder.pathManager.getRootPath();
    }

    public static DialogListener getsDialogListener() {
        return sDialogListener;
    }

    public static boolean getIsReomveExitSetupButton() {
        return isReomveExitSetupButton;
    }

    public static boolean getIsDisableLaunchAppStore() {
        return isDisableLaunchAppStore;
    }

    public static int getsNotifyProgressGap() {
        return sNotifyProgressGap;
    }

    public static boolean issIsCustomLayout() {
        return sIsCustomLayout;
    }

    /**
     * Backed by UpgradeSettings and written through Builder.setSupportReportOverSea.
     */
    public static boolean issIsReportBuried() {
        return UpgradeSettings.isReportBuried;
    }

    public static String getsCustomDialogStyle() {
        return sCustomDialogStyle;
    }

    public static boolean isSupportBigFont() {
        return isSupportBigFont;
    }

    public static boolean isSupportGlobalTheme() {
        return isSupportGlobalTheme;
    }

    public static boolean isUseThemeMapping() {
        return isUseThemeMapping;
    }

    public static boolean isSupportMaterialYou() {
        return isSupportMaterialYou;
    }

    public static boolean isSupportDisplaySize() {
        return isSupportDisplaySize;
    }

    /**
     * Backed by UpgradeSettings and written through Builder.setInstallIgnoreUnknownSource.
     */
    public static boolean isInstallIgnoreUnknown() {
        return UpgradeSettings.isInstallIgnoreUnknown;
    }

    public static boolean issIsAllowVToast() {
        return isAllowVToast;
    }

    public static boolean issToastEnabled() {
        return sToastEnabled;
    }

    public static boolean issNeedUpgradeActivityInNewTask() {
        return isNeedUpgradeActivityInNewTask;
    }

    /**
     * Has no backing field or setter, so it returns false in every case.
     */
    public static boolean issCustomXML() {
        return false;
    }

    /**
     * Backed by UpgradeSettings and written through Builder.setIsDisplayOnlyOnMobile.
     */
    public static boolean isDisplayOnlyOnMobile() {
        return UpgradeSettings.displayOnlyOnMobile;
    }

    /**
     * Creating a new Builder resets nothing, because values from an earlier Builder remain in the
     * outer statics. Each setter changes global state immediately and returns this for chaining.
     */
    public static class Builder {
        public Builder setBuriedPointEnabled(boolean z) {
            UpgradeLog.debug("UpgradeModleBuilder", "============= setBuriedPointEnabled  :" + z + "=============");
            int defaultValue = UpgradeModleBuilder.defaultInt;
            return this;
        }

        public Builder setCustomDialogStyleXml(String str) {
            UpgradeLog.debug("UpgradeModleBuilder", "============= setCustomDialogStyleXml :" + str + " =============");
            UpgradeModleBuilder.sCustomDialogStyle = str;
            return this;
        }

        public Builder setDialogListener(DialogListener dialogListener) {
            UpgradeLog.debug("UpgradeModleBuilder", "=============  setDialogListener :" + dialogListener + "=============");
            UpgradeModleBuilder.sDialogListener = dialogListener;
            return this;
        }

        public Builder setDownloadFilePath(String str) {
            UpgradeLog.debug("UpgradeModleBuilder", "=============  setDownloadFilePath :" + str + "=============");
            // The new root goes directly into the single PathManager held by PathManagerHolder
            // without validation, so null or an empty string is stored as given.
            PathManager pathManager = PathManagerHolder.pathManager;
            UpgradeLog.debug("PathManager", "=============setDownloadPath :" + str + "=============");
            pathManager.rootPath = str;
            return this;
        }

        public Builder setIgnoreDays(int i) {
            UpgradeLog.debug("UpgradeModleBuilder", "============= setIgnoreDays  :" + i + "=============");
            UpgradeModleBuilder.sIgnoreDays = i;
            return this;
        }

        public Builder setInstallIgnoreUnknownSource(boolean z) {
            // Stored in UpgradeSettings and read back through isInstallIgnoreUnknown.
            UpgradeSettings.setsIsInstallIgnoreUnknown(z);
            return this;
        }

        public Builder setIsAllowSilentDownload(boolean z) {
            UpgradeLog.debug("UpgradeModleBuilder", "============= setIsAllowSilentDownload  :" + UpgradeModleBuilder.isAllowSilentDownload + "=============");
            UpgradeModleBuilder.isAllowSilentDownload = z;
            return this;
        }

        public Builder setIsAllowVToast(boolean z) {
            UpgradeLog.debug("UpgradeModleBuilder", "============= isAllowVToast  :" + z + "=============");
            UpgradeModleBuilder.isAllowVToast = z;
            return this;
        }

        public Builder setIsCustomLayout(boolean z) {
            UpgradeLog.debug("UpgradeModleBuilder", "============= setIsCustomLayout  :" + z + "=============");
            UpgradeModleBuilder.sIsCustomLayout = z;
            return this;
        }

        public Builder setIsDisableLaunchAppStore(boolean z) {
            UpgradeModleBuilder.isDisableLaunchAppStore = z;
            return this;
        }

        public Builder setIsDisplayOnlyOnMobile(boolean z) {
            UpgradeSettings.setDisplayOnlyOnMobile(z);
            return this;
        }

        public Builder setIsNeedUpgradeActivityInNewTask(boolean z) {
            UpgradeLog.debug("UpgradeModleBuilder", "============= sIsSupportDisplaySize  :" + z + "=============");
            // Read back through issNeedUpgradeActivityInNewTask; the default is true.
            UpgradeModleBuilder.isNeedUpgradeActivityInNewTask = z;
            return this;
        }

        public Builder setIsReomveExitSetupButton(boolean z) {
            UpgradeModleBuilder.isReomveExitSetupButton = z;
            return this;
        }

        public Builder setIsSupportBigFont(boolean z) {
            UpgradeLog.debug("UpgradeModleBuilder", "============= setIsSupportBigFont  :" + z + "=============");
            UpgradeModleBuilder.isSupportBigFont = z;
            return this;
        }

        public Builder setIsSupportDisplaySize(boolean z) {
            UpgradeLog.debug("UpgradeModleBuilder", "============= sIsSupportDisplaySize  :" + z + "=============");
            UpgradeModleBuilder.isSupportDisplaySize = z;
            return this;
        }

        public Builder setIsSupportGlobalTheme(boolean z) {
            UpgradeLog.debug("UpgradeModleBuilder", "============= setIsSupportThemeChangeAboveOS20  :" + z + "=============");
            UpgradeModleBuilder.isSupportGlobalTheme = z;
            return this;
        }

        public Builder setIsSupportMaterialYou(boolean z) {
            UpgradeLog.debug("UpgradeModleBuilder", "============= setIsSupportMaterialYou  :" + z + "=============");
            // Outside the oversea build the flag is forced to false, so
            // setIsSupportMaterialYou(true) there leaves isSupportMaterialYou() returning false.
            // In the oversea build z is stored as given.
            if (!ExtendUtils.IS_OVERSEA) {
                UpgradeModleBuilder.isSupportMaterialYou = false;
            } else {
                UpgradeModleBuilder.isSupportMaterialYou = z;
            }
            return this;
        }

        public Builder setIsToastEnabled(boolean z) {
            UpgradeLog.debug("UpgradeModleBuilder", "============= setIsToastEnabled  :" + z + "=============");
            UpgradeModleBuilder.sToastEnabled = z;
            return this;
        }

        public Builder setIsUseThemeMapping(boolean z) {
            UpgradeLog.debug("UpgradeModleBuilder", "============= setThemeMapping  :" + UpgradeModleBuilder.isSupportGlobalTheme + "=============");
            UpgradeModleBuilder.isUseThemeMapping = z;
            return this;
        }

        public Builder setNightMode(NightMode nightMode) {
            UpgradeLog.debug("UpgradeModleBuilder", "============= setNightMode  :" + nightMode + "=============");
            // When isVos2() is true, SYSTEM_AUTO_REVERSE_NIGHT_MODE is swapped for
            // CUSTOM_NIGHT_MODE, while any other mode, including null, is stored unchanged. For
            // example, passing SYSTEM_AUTO_REVERSE_NIGHT_MODE on such a ROM makes getNightMode()
            // return CUSTOM_NIGHT_MODE.
            if (VivoRomUtils.isVos2() && nightMode == NightMode.SYSTEM_AUTO_REVERSE_NIGHT_MODE) {
                nightMode = NightMode.CUSTOM_NIGHT_MODE;
            }
            UpgradeModleBuilder.sNightMode = nightMode;
            return this;
        }

        public Builder setNotifyProgressGap(int i) {
            UpgradeLog.debug("UpgradeModleBuilder", "=============  setNotifyProgressGap :" + i + "=============");
            UpgradeModleBuilder.sNotifyProgressGap = i;
            return this;
        }

        public Builder setSupportReportOverSea(boolean z) {
            // Sets the UpgradeSettings flag that issIsReportBuried returns.
            UpgradeSettings.setsIsReportBuried(z);
            return this;
        }

        public Builder setVivoStyleDialog(boolean z) {
            UpgradeLog.debug("UpgradeModleBuilder", "=============  setVivoStyleDialog :" + z + "=============");
            // Read through issIsVivoStyleDialog; the default before any call is true.
            UpgradeModleBuilder.sIsVivoStyleDialog = z;
            return this;
        }
    }
}
