/*
 * Chooses, once per process, which BaseTheme subclass supplies the dialog, progress drawable and
 * interpolator ids, based on RomVersionUtil.getRomVersion. getInstance builds the theme under
 * sLock on the first call and returns that same instance afterwards, so only the first caller's
 * context is used.
 */
package com.vivo.ic.crashcollector.vivostyledialog.common.theme;

import android.content.Context;

import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.vivostyledialog.common.RomVersionUtil;

public abstract class VivoThemeUtil {

    public static final byte[] sLock = new byte[0];
    public static BaseTheme instance;

    public static BaseTheme getInstance(Context context) {
        synchronized (sLock) {
            if (instance == null) {
                float systemVersion = RomVersionUtil.getRomVersion();
                CrashLog.log("VivoThemeUtil", "system version = " + systemVersion);
                // Below zero means no version was found. Versions 3 and up get Rom30AboveTheme,
                // and exactly 2.51 gets Rom251Theme.
                if (systemVersion < 0) {
                    CrashLog.log("VivoThemeUtil", "no vivo phone!!!!!");
                    instance = new Rom25Theme(context);
                } else if (RomVersionUtil.getRomVersion() >= 3) {
                    CrashLog.log("VivoThemeUtil", "new ThemeUtilForRom30Above()");
                    instance = new Rom30AboveTheme(context);
                } else if (RomVersionUtil.getRomVersion() == 2.51F) {
                    CrashLog.log("VivoThemeUtil", "ROM2.5.1, new ThemeUtilForRom251()");
                    instance = new Rom251Theme(context);
                } else {
                    // getIdentifier returns 0 for a missing resource. If only the 3.0 style
                    // exists, for example a "2.5" version on a ROM lacking the 2.5 style, the
                    // version is recorded as 2.51 and Rom251Theme is used. Otherwise Rom25Theme is
                    // used.
                    int res2_5 = context.getResources().getIdentifier("vivo:style/Theme.bbk.AlertDialog", null, null);
                    int res3_0 = context.getResources().getIdentifier("vivo:style/Theme.Vigour.Light.Dialog.Alert", null, null);
                    if (res2_5 <= 0 && res3_0 > 0) {
                        RomVersionUtil.cachedVersion = 2.51F;
                        instance = new Rom251Theme(context);
                        CrashLog.log("VivoThemeUtil", "2.5 resource not found, new ThemeUtilForRom251()");
                    } else {
                        instance = new Rom25Theme(context);
                        CrashLog.log("VivoThemeUtil", "new ThemeUtilForRom25()");
                    }
                }
            }
        }
        return instance;
    }
}
