/*
 * Builds a device display name from system properties, falling back to Build.MODEL, and caches it
 * per instance in getName.
 */
package app.util2;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceName {

  private static LazyValue<DeviceName> holder = new LazyValue<DeviceName>() {
    @Override
    protected DeviceName create() {
      return new DeviceName();
    }
  };

  private DeviceName() {
  }

  public static DeviceName getInstance() {
    return holder.get();
  }

  /**
   * Uses the first property unless it is empty or "unknown", then the second, then Build.MODEL. A
   * property value lacking the brand word (compared case-insensitively) gets it prefixed;
   * Build.MODEL never does.
   */
  public static String getDeviceName() {
    String deviceName = getSystemProperty("ro.vivo.internet.name", "unknown");
    if (TextUtils.isEmpty(deviceName) || "unknown".equals(deviceName)) {
      deviceName = getSystemProperty("ro.vivo.market.name", "unknown");
      if ("unknown".equals(deviceName) || TextUtils.isEmpty(deviceName)) {
        deviceName = Build.MODEL;
      } else {
        if (!deviceName.toLowerCase().contains("vivo")) {//有些手机市场名称仅返回型号，这里需要加上品牌前缀
          deviceName = "vivo " + deviceName;
        }
      }
    } else if (!deviceName.toLowerCase().contains("vivo")) {//有些手机市场名称仅返回型号，这里需要加上品牌前缀
      deviceName = "vivo " + deviceName;
    }
    return deviceName;
  }


  /**
   * Calls android.os.SystemProperties.get by reflection; any Throwable, a null result or an empty
   * result yields defValue.
   */
  public static String getSystemProperty(String propName, String defValue) {
    String value = defValue;
    try {
      Class c = Class.forName("android.os.SystemProperties");
      Method get = c.getMethod("get", String.class);
      value = (String) get.invoke(null, propName);
    } catch (Throwable e) {
      e.printStackTrace();
      value = defValue;
    }
    value = (value == null || value.length() == 0) ? defValue : value;
    return value;
  }

  private String cachedName;

  /**
   * @return 设备的市场信息名称。
   */
  public String getName() {
    // An empty cached name is looked up again on each call, so a device whose lookup gives an
    // empty string keeps retrying and returns "".
    if (TextUtils.isEmpty(cachedName)) {
      cachedName = getDeviceName();
    }

    if (TextUtils.isEmpty(cachedName)) {
      cachedName = "";
    }

    return cachedName;
  }
}
