/*
 * Supplies country, region and locale strings from system properties and the system configuration.
 * Country and region codes are read once, cached, and replaced by "CN" whenever isOverseas is
 * true.
 */
package app.util2;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import app.renrenia.RenreNiaConfiguration;

/**
 * 国家代码和语言区域
 */
public class LocaleInfo {
  private static final LazyValue<LocaleInfo> holder = new LazyValue<LocaleInfo>() {
    @Override
    protected LocaleInfo create() {
      return new LocaleInfo();
    }
  };
  private String regionCache;
  private String countryCache;
  // -1: not initialized
  private int overseasState = -1;

  public static LocaleInfo getInstance() {
    return holder.get();
  }

  public String getCountryCode() {
    if (countryCache == null) {
      if (isOverseas()) {
        countryCache = "CN";
      } else {
        // An empty value from the first property falls back to the second; both calls pass "N" as
        // their default.
        countryCache = ReflectionUtil.getSystemProperty("ro.product.country.region", "N");
        if (TextUtils.isEmpty(countryCache)) {
          countryCache = ReflectionUtil.getSystemProperty("ro.product.customize.bbk", "N");
        }
      }
    }

    return countryCache;
  }

  /**
   * 获取区域语言字符串
   *
   * zh_CN....
   */
  public String getLocaleString() {
    // Uses the system-wide configuration rather than an app Context's, and falls back to "zh_CN"
    // when either the configuration or the locale is null.
    Configuration config = Resources.getSystem().getConfiguration();
    if (config == null) {
      return "zh_CN";
    }

    Locale locale = config.locale;
    if (locale == null) {
      return "zh_CN";
    }

    // 返回语言字符串，一般包括国家信息：zh_CN
    return locale.toString();
  }

  /**
   * 获取定制信息
   *
   * @return 定制信息
   */
  public String getCustomizedRegion() {
    if (regionCache == null) {
      if (isOverseas()) {
        regionCache = "CN";
      } else {
        regionCache = ReflectionUtil.getSystemProperty("persist.sys.vivo.product.cust", "N");
      }
    }

    return regionCache;
  }

  public boolean isOverseas() {

    // This check runs on every call and returns true without caching, so overseasState stays unset
    // while the flag holds.
    if (RenreNiaConfiguration.getInstance().cleanOnExit) { return true; }
    
    if (overseasState == -1) {
      // RW ro.vivo.product.overseas	yes	yes或no
      // 只能取值为“yes”（海外）和“no”（国内）
      String overseas = DeviceName.getSystemProperty("ro.vivo.product.overseas", "no");
      // Any value other than "yes", including the default "no", stores 1 and makes the method
      // return true; "yes" stores 0 and returns false.
      overseasState = !"yes".equals(overseas) ? 1 : 0;
    }
    
    return overseasState == 1;
  }

  private LocaleInfo() {
  }
}
