/*
 * Chooses and caches one ThemeResources implementation for the process, picked from the reported
 * OS version and, when the version is inconclusive, from which dialog themes the ROM defines.
 * Creation happens once under a lock, so the first caller's context and the version at that moment
 * decide the result for every later call.
 */
package app.theme;

import android.content.Context;

import app.res.SupportLog;
import system.version.SystemVersion;

public class VivoThemeUtil
{
  private static ThemeResources instance;
  /**
   * Zero-length array used only as the monitor; instance is checked and set inside it, so
   * concurrent first calls create a single provider.
   */
  private static byte[] lock = new byte[0];
  
  public static ThemeResources getInstance(Context context)
  {
      synchronized (lock)
      {
          if (instance == null)
          {
              float osVersion = SystemVersion.getOsVersion();
              SupportLog.logInfo("VivoThemeUtil", "system version = " + osVersion);
              // A negative version means the device is not running a vivo ROM.
              if (osVersion < 0.0F)
              {
                  SupportLog.logWarning("VivoThemeUtil", "no vivo phone!!!!!");
                  instance = new ThemeUtilForRom25(context);
              }
              else if (SystemVersion.isVersionAtLeast3())
              {
                  SupportLog.logInfo("VivoThemeUtil", "new ThemeUtilForRom30Above()");
                  instance = new ThemeUtilForRom30Above(context);
              }
              else if (SystemVersion.isVersion251())
              {
                  SupportLog.logInfo("VivoThemeUtil", "ROM2.5.1, new ThemeUtilForRom251()");
                  instance = new ThemeUtilForRom251(context);
              }
              else
              {
                  // Detect the ROM from which dialog theme resources are present.
                  int result = context.getResources().getIdentifier("vivo:style/Theme.bbk.AlertDialog", null, null);
                  int result2 = context.getResources().getIdentifier("vivo:style/Theme.Vigour.Light.Dialog.Alert", null, null);
                  // Example: a missing bbk dialog style (id 0) together with a present Vigour
                  // style (positive id) selects ThemeUtilForRom251; if both are present, or
                  // neither is, the older provider wins.
                  if ((result > 0) || (result2 <= 0))
                  {
                      instance = new ThemeUtilForRom25(context);
                      SupportLog.logInfo("VivoThemeUtil", "new ThemeUtilForRom25()");
                  }
                  else
                  {
                      // Passes 2.51 to SystemVersion.setCachedVersion before building the 2.5.1
                      // provider.
                      SystemVersion.setCachedVersion(2.51F);
                      instance = new ThemeUtilForRom251(context);
                      SupportLog.logInfo("VivoThemeUtil", "2.5 resource not found, new ThemeUtilForRom251()");
                  }
              }
          }
      }
    return instance;
  }
}
