/*
 * Decides sheet compatibility paths from a hover switch, device type and OS version. Because
 * isHoverEnabled returns false, shouldUseFallback returns true and both version checks return
 * false before they read anything.
 */
package com.torviria.widget.sheet;

import android.content.Context;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VRomVersionUtils;

public class SheetCompatUtils {
   public static boolean isHoverEnabled() {
      return false;
   }

   public static boolean shouldUseFallback(Context context) {
      // This short-circuits: while hover is off, isNewerOsVersion is never called.
      return isNotHoverEnabled() || isNewerOsVersion(context);
   }

   public static boolean isNotHoverEnabled() {
      return !isHoverEnabled();
   }

   public static boolean isLegacyOsVersion(Context context) {
      if (!isHoverEnabled()) {
         return false;
      } else if (!VDeviceUtils.isVivoPhone()) {
         return true;
      } else {
         float currentVersion = VRomVersionUtils.getMergedRomVersion(context);
         String osName = VRomVersionUtils.getCurrentOsName();
         // With hover on, a device failing the phone-type check counts as legacy. Otherwise the
         // version must equal 6.0 exactly and the OS name must match case-insensitively, so 6.0
         // passes and 6.5 does not.
         return currentVersion == 6.0F && "vos".equalsIgnoreCase(osName);
      }
   }

   public static boolean isNewerOsVersion(Context context) {
      if (!isHoverEnabled()) {
         return false;
      } else if (!VDeviceUtils.isVivoPhone()) {
         return true;
      } else {
         float currentVersion = VRomVersionUtils.getMergedRomVersion(context);
         String osName = VRomVersionUtils.getCurrentOsName();
         // Same checks as isLegacyOsVersion, except the version must exceed 6.0, so 6.5 passes and
         // 6.0 does not.
         return currentVersion > 6.0F && "vos".equalsIgnoreCase(osName);
      }
   }
}
