/*
 * Reads device capabilities once into a lazily created shared instance: the system-effect type,
 * the device type and the space level. Each read has its own try block, so one failure logs and
 * keeps its default without skipping the others. isSystemEffectEnabled compares the ROM version
 * with a region-dependent threshold and rereads a debug switch property on every call.
 */
package app.debug;

import android.os.FtBuild;
import android.os.SystemProperties;
import android.util.FtFeature;

public class EffectConfig {

  private static volatile EffectConfig instance;

  private static String deviceType = "phone";

  private static int systemEffectType = 0;

  /**
   * Stays -1 unless the space-system feature is supported and its level attribute parses as an
   * integer.
   */
  private int spaceLevel = -1;

  private EffectConfig() {
    try {
      if (FtFeature.isFeatureSupport("vivo.software.systemeffect")) {
        String effectTypeStr = FtFeature.getFeatureAttribute("vivo.software.systemeffect", "system_effect_type", "0");
        systemEffectType = Integer.parseInt(effectTypeStr);
        Logger.info("DeviceUtils", "system effect type = " + systemEffectType);
      }
    } catch (Exception e) {
      Logger.error("DeviceUtils", "system effect type error = " + e.getMessage());
    }
    try {
      // invokeStaticMethod logs and returns null on failure, so deviceType can end up null rather
      // than keeping "phone".
      deviceType = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get", "ro.vivo.device.type", "phone");
      Logger.info("DeviceUtils", "deviceType = " + deviceType);
    } catch (Exception e) {
      Logger.error("DeviceUtils", "deviceType e : " + e.getMessage());
    }
    try {
      if (FtFeature.isFeatureSupport("vivo.software.spacesystem")) {
        String level = FtFeature.getFeatureAttribute("vivo.software.spacesystem", "level", "-1");
        spaceLevel = Integer.parseInt(level);
      }
    } catch (Exception e) {
      Logger.error("DeviceUtils", "system space type error = " + e.getMessage());
    }
  }

  public static EffectConfig getInstance() {
    // Double-checked locking: the volatile field lets this unsynchronized check see only a fully
    // built instance.
    if (instance == null) {
      synchronized (EffectConfig.class) {
        if (instance == null) {
          instance = new EffectConfig();
        }
      }
    }
    return instance;
  }

  public int getSpaceLevel() {
    return spaceLevel;
  }

  public float getRomThreshold() {
    // Overseas builds need ROM 7.0 or later and others 16.0; e.g. a non-overseas ROM 12.0 is below
    // the threshold, so effects are disabled.
    return FtBuild.isOverSeas() ? 7.0f: 16.0f;
  }

  public boolean isSystemEffectEnabled() {
    return FtBuild.getRomVersion() >= getRomThreshold()
        && SystemProperties.getBoolean("persist.debug.systemeffect.switch", true);
  }
}
