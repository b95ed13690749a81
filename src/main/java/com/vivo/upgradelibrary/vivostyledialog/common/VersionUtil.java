/*
 * getRomVersion fetches two properties through getSystemProperty, which calls the hidden
 * android.os.SystemProperties.get by reflection, and turns them into a float kept in romVersion.
 * VivoThemeUtil also writes romVersion directly when it picks a theme.
 */
package com.vivo.upgradelibrary.vivostyledialog.common;

import android.text.TextUtils;

import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads the vivo ROM version from the system properties.
 */
public abstract class VersionUtil {
  /**
   * Stays -1 until a parse succeeds. Only values above zero count as cached, so an empty or failed
   * read is tried again on every call.
   */
  public static float romVersion = -1;
  private static final String TAG = "VersionUtil";

  public static float getRomVersion() {
    if (romVersion > 0) {
      return romVersion;
    }

    String romversion = getSystemProperty("ro.vivo.os.version");
    String systemVersion = getSystemProperty("ro.vivo.os.build.display.id");
    if (!TextUtils.isEmpty(romversion)) {
      // ROM 2.5.1 reports "2.5" as its version; the build id tells them apart
      if ("2.5".equals(romversion) && !TextUtils.isEmpty(systemVersion)
          && systemVersion.endsWith("2.5.1")) {
        // Returned without being stored in romVersion, so each call takes this branch again.
        return 2.51f;
      }

      try {
        // For example "3.0" becomes 3.0f and is kept for later calls. A string such as "abc"
        // throws, which leaves romVersion at -1.
        romVersion = Float.parseFloat(romversion);
      } catch (Exception e) {
        UpgradeLog.error(TAG, "parseFloat error :romVersion is " + romversion);
        UpgradeLog.errorWithThrowable(TAG, "Exception:" + e, e);
      }
    }
    return romVersion;
  }

  /**
   * Returns the property value, or an empty string when the class cannot be loaded or when the
   * reflective lookup or call throws one of the four caught exceptions.
   */
  public static String getSystemProperty(String key) {
    Class<?> cls = null;
    try {
      cls = Class.forName("android.os.SystemProperties");
    } catch (Exception e) {
      LogHelper.logWithException("Exception:", e, TAG, e);
    }
    if (cls == null) {
      return "";
    }
    Method method;
    String value = "";
    try {
      method = cls.getDeclaredMethod("get", String.class, String.class);
      // The static method is invoked with no receiver, and the second argument is the default
      // value.
      value = (String) method.invoke(null, key, null);
    } catch (NoSuchMethodException e) {
      UpgradeLog.errorWithThrowable(TAG, "Exception:" + e, e);
    } catch (IllegalArgumentException e) {
      UpgradeLog.errorWithThrowable(TAG, "Exception:" + e, e);
    } catch (IllegalAccessException e) {
      UpgradeLog.errorWithThrowable(TAG, "Exception:" + e, e);
    } catch (InvocationTargetException e) {
      UpgradeLog.errorWithThrowable(TAG, "Exception:" + e, e);
    }
    return value;
  }
}
