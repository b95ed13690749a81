/*
 * Process-wide static switches. Display-only-on-mobile and ignore-unknown-install start false,
 * report-buried starts true. Each setter simply overwrites its field, with no validation or
 * synchronization.
 */
package com.vivo.upgradelibrary;

public abstract class UpgradeSettings {
    public static boolean displayOnlyOnMobile = false;

    public static boolean isInstallIgnoreUnknown = false;
    public static boolean isReportBuried = true;

    public static void setDisplayOnlyOnMobile(boolean displayOnlyOnMobile2) {
        displayOnlyOnMobile = displayOnlyOnMobile2;
    }

    public static void setsIsInstallIgnoreUnknown(boolean ignore) {
        isInstallIgnoreUnknown = ignore;
    }

    public static void setsIsReportBuried(boolean enable) {
        isReportBuried = enable;
    }
}
