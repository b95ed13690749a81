/*
 * Sets up the TurboNsr preloading SDK once from a media configuration and starts it for an
 * activity. initTurboSdk rejects a null application, and media data that is missing or lacks a
 * template URL or template regex. A static flag turns later calls into a log-and-return. The
 * configuration builder receives pass-through or null-returning callbacks, a cache limit of 2, and
 * an NSR switch taken from the media bean's preload switch.
 */
package app.turbo;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.vivo.nsr.bean.NsrConfigBean;
import com.vivo.nsr.core.TurboNsr;
import com.vivo.nsr.core.TurboNsrConfiguration;
import com.vivo.nsr.core.TurboWebViewFactory;
import com.vivo.galvezo.bean.MediaConfigBean;

import java.util.ArrayList;
import java.util.List;

import galvezo.util.LogUtils2;

public class TurboNsrHelper {

  private static boolean initialized = false;

  /**
   * Must succeed before startTurboNsr is expected to preload anything. It can be called
   * repeatedly; only the first call that reaches the builder configures the SDK.
   */
  public static void initTurboSdk(Application application, MediaConfigBean mediaBean) {
    if (application == null) {
      return;
    }

    // Returns silently on any invalid input, without setting the initialized flag. A later call
    // with valid data can still initialize.
    if (mediaBean == null || mediaBean.getData() == null
        || TextUtils.isEmpty(mediaBean.getData().getMediaTemplateUrl())
        || TextUtils.isEmpty(mediaBean.getData().getMediaTemplateReg())) {
      return;
    }

    if (initialized) {
      LogUtils2.info("TurboNsrHelper", "TurboNsr has initialized, cancel initTurboSdk");
      return;
    }
    // Only a preload switch of exactly 1 enables NSR. Any other value, for example 0 or 2, passes
    // false to setUseNsr.
    boolean useNsr = mediaBean.getData().getPreLoadSwitch() == 1;
    NsrConfigBean nsrConfigBean = null;

    List<NsrConfigBean> nsrConfigBeans = new ArrayList<>();
    nsrConfigBean = new NsrConfigBean("point_quickApp_ads",
        mediaBean.getData().getMediaTemplateUrl(), mediaBean.getData().getMediaTemplateReg(),
        true);
    nsrConfigBeans.add(nsrConfigBean);

    // The cookie and agent getters all return null. The WebView factory and JS-interface proxy
    // hand back the objects they receive unchanged.
    TurboNsrConfiguration.getInstance().init(
        new TurboNsrConfiguration.Builder(application).cookieGetter(new TurboNsrConfiguration.CookieGetter() {
          @Override
          public String getCookies(String url) {
            return null;
          }

          @Override
          public String getCookieDomain2(String url) {
            return null;
          }
        }).agentGetter(new TurboNsrConfiguration.AgentGetter() {
          @Override
          public String getAgent() {
            return null;
          }

          @Override
          public String getPackageName() {
            return null;
          }

          @Override
          public String getVersionCode() {
            return null;
          }

          @Override
          public String getWebViewVersionCode() {
            return null;
          }

          @Override
          public String getOsVersion() {
            return null;
          }
        }).setWebViewFactory(new TurboWebViewFactory() {
          @Override
          public View createWebView(View webview) {
            return webview;
          }
        }).nsrJsInterfaceProxyCreater(new TurboNsrConfiguration.NsrJsInterfaceProxyCreater() {
          @Override
          public Object getProxy(WebView webview, String interfaceName, Object jsInterfaceObject) {
            return jsInterfaceObject;
          }
        }).seNsrConfigBeansGetter(new TurboNsrConfiguration.NsrConfigBeansGetter() {
          @Override
          public List<NsrConfigBean> getNsrConfig() {
            return null;
          }
        }).setNsrUseThemeChange(false)
            .setNsrCacheLimit(2) // 缓存数
            .setUseNsr(useNsr)); // 是否使用NSR
    // The flag is set only after init returns. If init throws, the flag stays false and a later
    // call will try again.
    initialized = true;

  }

  public static void startTurboNsr(Activity activity) {
    TurboNsr.start(activity, true);
  }
}
