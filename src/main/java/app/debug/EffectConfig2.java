/*
 * Gates debug drawing switches behind one master property that is read once at class load. When
 * the master is off, debug text is off and every draw switch reports true. When it is on, each
 * switch rereads its own property on every call, defaulting to on.
 */
package app.debug;

import android.os.SystemProperties;

public class EffectConfig2 {
  
  protected static boolean enabled = false;

  static {
    try {
      // A failed read leaves enabled false, so all draw switches stay on.
      enabled = SystemProperties.getBoolean("persist.debug.systemeffect.enable", false);
    } catch (Exception ignored) {
    }
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static boolean isDebugText() {
    return enabled && SystemProperties.getBoolean("persist.debug.systemeffect.debugtext", false);
  }

  public static boolean isBlurNodeEnabled() {
    return !enabled || SystemProperties.getBoolean("persist.debug.systemeffect.blurnode", true);
  }

  public static boolean isDrawPathEnabled() {
    return !enabled || SystemProperties.getBoolean("persist.debug.systemeffect.drawpath", true);
  }

  public static boolean isDrawRoundRectEnabled() {
    return !enabled || SystemProperties.getBoolean("persist.debug.systemeffect.drawroundrect", true);
  }

  public static boolean isDrawRectEnabled() {
    return !enabled || SystemProperties.getBoolean("persist.debug.systemeffect.drawrect", true);
  }

}
