/*
 * Registers six JS-bridge handlers that let a web or Weex page drive the native chrome of its host
 * fragment. They cover the status bar style, the title bar's text, visibility and colours, the
 * scroll thresholds of a dynamic title, title-tap scroll-to-top, and a query for the combined
 * status and title bar height. Each handler parses the page's JSON with opt* defaults and passes
 * the values to the fragment or to StatusBarUtils. Only the height query answers the page, through
 * pageHost. The other handlers never use their callback and only log bad input. The status bar
 * height is measured once in the constructor and reused by that query.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.BaseLib;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.Helpers;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import dimens.DimenConstants;
import app.calbeno.weex.CallbackWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class UiJsInterface extends BaseInterface {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Kept from the constructor. Every title and scroll handler reaches it through getFragment.
   */
  private BaseWebFragment fragment;
  /**
   * Measured once from the fragment's activity at construction, so the height query keeps
   * reporting this value even if the real bar height later changes.
   */
  private int statusBarHeight;

  public UiJsInterface(@NonNull BaseWebFragment fragment, @NonNull CommonWebView webView,
      WeexJsbRegistry weexRegistry) {
    super(fragment, webView, weexRegistry);
    this.fragment = fragment;
    this.statusBarHeight = Helpers.getStatusBarHeight(fragment.getActivity());
  }

  @Override public void initJSHander() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13497,
        new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Registration needs only one of the two targets, since JsBridgeUtil receives both the WebView
    // and the Weex context. With neither present, nothing is registered.
    if (webView == null && weexContext == null) {
      return;
    }

    JsBridgeUtil.registerHandler(webView, weexContext, "setStatusBar",
        new JsBridgeUtil.HandlerRegistry() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override public void register(String data, CallbackWrapper callback) {
            if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect,
                false, 13498, new Class[]{String.class, CallbackWrapper.class},
                Void.TYPE).isSupported) {
              return;
            }
            // Empty data is only logged, and the page is never answered by this handler.
            if (TextUtils.isEmpty(data)) {
              LogUtils2.error("UiJsinterface", "setStatusBardata null");
              return;
            }
            try {
              JSONObject jsonObject = new JSONObject(data);
              boolean fullScreen = jsonObject.optBoolean("fullScreen");
              // 是否状态栏字体白色
              boolean lightStatus = jsonObject.optBoolean("lightStatus");
              // 状态栏颜色
              int color = jsonObject.optInt("color");

              // fullScreen takes precedence, and color and lightStatus are then ignored. Example:
              // {"lightStatus":true} sets color 0, the optInt default, with light status text.
              if (fullScreen) {
                if (baseActivityRef != null && baseActivityRef.get() != null) {
                  StatusBarUtils.setStatusBarFullScreen(baseActivityRef.get());
                }
              } else {
                if (baseActivityRef != null && baseActivityRef.get() != null) {
                  StatusBarUtils.setStatusBarColor2(baseActivityRef.get(), color, lightStatus);
                }
              }
            } catch (JSONException e) {
              LogUtils2.debug("UiJsinterface", e.getMessage());
            }
          }
        });

    JsBridgeUtil.registerHandler(webView, weexContext, "setDynamicTitleInfo",
        new JsBridgeUtil.HandlerRegistry() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override public void register(String data, CallbackWrapper callback) {
            if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect,
                false, 13499, new Class[]{String.class, CallbackWrapper.class},
                Void.TYPE).isSupported) {
              return;
            }
            if (TextUtils.isEmpty(data)) {
              LogUtils2.error("UiJsinterface", "setDynamicTitleInfodata null");
              return;
            }
            try {
              JSONObject jsonObject = new JSONObject(data);
              // Both thresholds default to 0. Example: {"minHeight":40,"maxHeight":120} sets the
              // end threshold to 120 first and then the start threshold to 40.
              int minHeight = jsonObject.optInt("minHeight", 0);
              int maxHeight = jsonObject.optInt("maxHeight", 0);
              LogUtils2.debug("UiJsinterface",
                  "setDynamicTitleInfo minHeight = " + minHeight + " maxHeight = " + maxHeight);
              if (getFragment() != null) {
                getFragment().setScrollThresholdEnd(maxHeight);
                getFragment().setScrollThresholdStart(minHeight);
              }
            } catch (JSONException e) {
              LogUtils2.error("UiJsinterface", e.getMessage());
            }
          }
        });

    JsBridgeUtil.registerHandler(webView, weexContext, "setHaveBarTitle",
        new JsBridgeUtil.HandlerRegistry() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override public void register(String data, CallbackWrapper callback) {
            if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect,
                false, 13500, new Class[]{String.class, CallbackWrapper.class},
                Void.TYPE).isSupported) {
              return;
            }
            if (TextUtils.isEmpty(data)) {
              LogUtils2.error("UiJsinterface", "setHaveBarTitledata null");
              return;
            }
            try {
              JSONObject jsonObject = new JSONObject(data);
              String text = jsonObject.optString("text");
              // Missing keys give an empty text and false for show, so a body of {} hides the
              // title.
              boolean show = jsonObject.optBoolean("show");
              if (getFragment() != null) {
                getFragment().setTitleAndVisible(text, show);
              }
            } catch (JSONException e) {
              LogUtils2.error("UiJsinterface", e.getMessage());
            }
          }
        });

    JsBridgeUtil.registerHandler(webView, weexContext, "showOverTitleBar",
        new JsBridgeUtil.HandlerRegistry() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override public void register(String data, CallbackWrapper callback) {
            if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect,
                false, 13501, new Class[]{String.class, CallbackWrapper.class},
                Void.TYPE).isSupported) {
              return;
            }
            if (TextUtils.isEmpty(data)) {
              LogUtils2.error("UiJsinterface", "showOverTitleBardata null");
              return;
            }
            try {
              JSONObject jsonObject = new JSONObject(data);

              // 条目是否展示
              boolean barShow = jsonObject.optBoolean("show", true);
              // 背景色
              int bgColor = jsonObject.optInt("bgColor2");
              // 标题是否展示
              boolean titleShow = jsonObject.optBoolean("showTitle", true);
              // 标题文字颜色
              int titleTextColor = jsonObject.optInt("titleColor");
              // 标题文字
              String titleText = jsonObject.optString("titleText");
              // 右侧区域是否展示
              boolean rightAreaShow = jsonObject.optBoolean("showRight");
              // 右侧icon地址
              String rightIconUrl = jsonObject.optString("rightIconUrl");
              // icon点击行为
              String rightIconAction = jsonObject.optString("rightIconAction");
              // 右侧icon无障碍描述
              String rightIconDescription = jsonObject.optString("rightIconDescription");
              // 分割线是否展示
              boolean showTitleDivider = jsonObject.optBoolean("showTitleDivider", false);
              // 分割线颜色
              int showTitleDividerColor = jsonObject.optInt("showTitleDividerColor", 0);

              // With missing keys the bar and title are shown, the right area and divider are
              // hidden, colours are 0 and strings are empty. Example: {"titleText":"Pay"} shows
              // the bar with that title in colour 0.
              if (getFragment() != null) {
                getFragment().updateTitleBar(barShow, titleShow, titleText, titleTextColor,
                    bgColor, rightAreaShow, rightIconUrl, rightIconAction,
                    rightIconDescription, showTitleDivider, showTitleDividerColor);
              }
            } catch (Exception e) {
              // This handler catches Exception rather than only JSONException, so a failure inside
              // updateTitleBar is also just logged.
              LogUtils2.error("UiJsinterface", e.getMessage());
            }
          }
        });

    JsBridgeUtil.registerHandler(webView, weexContext, "getStatusBarAndTitleHeight",
        new JsBridgeUtil.HandlerRegistry() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override public void register(String data, CallbackWrapper callback) {
            if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect,
                false, 13502, new Class[]{String.class, CallbackWrapper.class},
                Void.TYPE).isSupported) {
              return;
            }
            // The callback is filed with pageHost under the handler's name, the same name later
            // passed to executeCallJs. Without a pageHost the page gets no answer.
            if (pageHost != null) {
              pageHost.addCallback("getStatusBarAndTitleHeight", callback);
            }

            try {
              JSONObject jsonObject = new JSONObject();
              jsonObject.put("statusHeight", statusBarHeight);
              // The title height is the sizeLarge value converted from dp to px with the
              // fragment's context, or with BaseLib's context when there is no fragment. Example:
              // statusHeight 80 and titleHeight 156 give totalHeight 236.
              int titleHeight = DisplayUtils.dpToPx(getFragment() == null ?
                  BaseLib.getContext() : getFragment().getContext(), DimenConstants.sizeLarge);
              jsonObject.put("titleHeight", titleHeight);
              jsonObject.put("totalHeight", statusBarHeight + titleHeight);
              if (pageHost != null) {
                pageHost.executeCallJs(webView, "getStatusBarAndTitleHeight", true,
                    jsonObject.toString(), null);
              }
            } catch (JSONException e) {
              // On a JSON error the page still gets a reply, marked as failed and carrying no
              // data.
              if (pageHost != null) {
                pageHost.executeCallJs(webView, "getStatusBarAndTitleHeight", false, null,
                    null);
              }
            }
          }
        });

    JsBridgeUtil.registerHandler(webView, weexContext, "setTitleClickScrollTop",
        new JsBridgeUtil.HandlerRegistry() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override public void register(String data, CallbackWrapper callback) {
            if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect,
                false, 13503, new Class[]{String.class, CallbackWrapper.class},
                Void.TYPE).isSupported) {
              return;
            }
            if (TextUtils.isEmpty(data)) {
              LogUtils2.error("UiJsinterface", "setTitleClickScrollTopdata null");
              return;
            }
            try {
              JSONObject jsonObject = new JSONObject(data);
              // Defaults are enable true, an empty scrollTopAction and keepOriginAction false, so
              // a body of {} turns the feature on with those values.
              boolean enable = jsonObject.optBoolean("enable", true);
              String scrollTopAction = jsonObject.optString("scrollTopAction", "");
              boolean keepOriginAction = jsonObject.optBoolean("keepOriginAction", false);
              getFragment().setAllowBackToPageTop(enable, scrollTopAction, keepOriginAction);
            } catch (JSONException e) {
              // Only JSONException is caught here. Any other failure propagates out of the
              // handler.
              LogUtils2.errorWithCause("UiJsinterface", "setTitleClickScrollTop error ", e);
            }
          }
        });
  }

  private BaseWebFragment getFragment() {
    return this.fragment;
  }
}
