/*
 * Picks the ThemeResolver for upgrade dialogs once and caches it in currentTheme under lock, so
 * later calls return the same resolver whatever context they pass. The choice depends on the
 * custom-dialog tag in BaseUpgradeDialog, on the ROM version from VersionUtil and, for versions
 * below 3.0 other than 2.51, on which vivo dialog styles resolve.
 */
package com.vivo.upgradelibrary.vivostyledialog.common.theme;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.moduleui.dialog.common.BaseUpgradeDialog;
import com.vivo.upgradelibrary.vivostyledialog.common.VersionUtil;

import vivo.util.VLog;

public abstract class VivoThemeUtil {
  public static final byte[] lock = new byte[0];
  public static ThemeResolver currentTheme;

  public static ThemeResolver getTheme(Context context) {
    synchronized (lock) {
      if (currentTheme == null) {
        // A value below zero means the version property was empty or could not be parsed.
        float systemVersion = VersionUtil.getRomVersion();
        UpgradeLog.info("VivoThemeUtil", "system version = " + systemVersion);
        if (!TextUtils.isEmpty(BaseUpgradeDialog.sCurrentTag)) {
          VLog.w("icupgrade_v: VivoThemeUtil", "use FreeStyleDialog!!!!!");
          currentTheme = new CustomStyleTheme(context);
        } else if (systemVersion < 0) {
          VLog.w("icupgrade_v: VivoThemeUtil", "no vivo phone!!!!!");
          currentTheme = new CustomStyleTheme(context);
        } else if (VersionUtil.getRomVersion() >= 3.0f) {
          UpgradeLog.info("VivoThemeUtil", "new ThemeUtilForRom30Above()");
          currentTheme = new Rom30Theme(context);
        } else if (VersionUtil.getRomVersion() == 2.51f) {
          UpgradeLog.info("VivoThemeUtil", "ROM2.5.1, new ThemeUtilForRom251()");
          currentTheme = new Rom251Theme(context);
        } else {
          // Every remaining version lands here. For example, version 2.5 with no
          // Theme.bbk.AlertDialog (id 0) but a resolvable Theme.Vigour style is treated as 2.5.1.
          int theme2_5 = context.getResources()
              .getIdentifier("vivo:style/Theme.bbk.AlertDialog", null, null);
          int theme2_5_1 =
              context.getResources().getIdentifier("vivo:style/Theme.Vigour.Light.Dialog.Alert", null, null);
          if (theme2_5 <= 0 && theme2_5_1 > 0) {
            // Overwrites the cached version, so later getRomVersion calls return 2.51 as well.
            VersionUtil.romVersion = 2.51f;
            currentTheme = new Rom251Theme(context);
            UpgradeLog.info("VivoThemeUtil", "2.5 resource not found, new ThemeUtilForRom251()");
          } else {
            currentTheme = new Rom25Theme(context);
            UpgradeLog.info("VivoThemeUtil", "new ThemeUtilForRom25()");
          }
        }
      }
    }
    return currentTheme;
  }
}
