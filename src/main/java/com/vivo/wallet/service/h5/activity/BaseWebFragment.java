/*
 * Hosts one H5 page inside a fragment, shown either in a WebView or, when the page qualifies,
 * through a Weex/Vmix renderer. onCreateView parses the arguments into url, inflates the layout
 * and gets a WebView from a Turbo template or from CacheWebViewUtil. It then sets up the WebView,
 * the JS handlers and the JS interfaces, and loadWithWeexOrWebView picks a renderer; a Weex render
 * error falls back to the WebView path. Every load failure goes through showLoadErrorPage, which
 * shows a native error view with retry, and EventBus subscribers pass account, payment, upload and
 * package events into the page through JsBridgeUtil and JsCallbackManager. setPreloadMode,
 * setExtraParams and setPageLoadCallBack only take effect if they are called before onCreateView.
 */
package com.vivo.wallet.service.h5.activity;

import com.vivo.ic.webview.WebViewDownloadListener;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.analytics.VivoTracker;
import com.vivo.ic.BaseLib;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.NotCompatiblityHandler;
import com.vivo.ic.webview.WebCallBack;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.turbo.core.template.WebTemplate;
import com.vivo.vmix.bean.VmixPageInfo;
import com.vivo.vmix.business.VmixPageClient;
import com.vivo.wallet.base.component.fragment.BaseFragment;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.base.network.bean.RequestTagConfigData;
import com.vivo.wallet.base.network.utils.NetworkUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.JsonUtils;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.component.floatingbar.CommonFloatingBarView;
import com.vivo.wallet.resources.event.UserInfoTriggerEvent;
import com.vivo.wallet.resources.route.UpGradeService;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.TechSpecReporter;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.service.h5.jsinterface.AutoBillGuideJsInterface;
import com.vivo.wallet.service.h5.jsinterface.BaseInterface;
import com.vivo.wallet.service.h5.jsinterface.CommonJsInterface;
import com.vivo.wallet.service.h5.jsinterface.ComponentJsInterface;
import com.vivo.wallet.service.h5.jsinterface.CpJsInterface;
import com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface;
import com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil;
import com.vivo.wallet.service.h5.jsinterface.JsDialogInterface;
import com.vivo.wallet.service.h5.jsinterface.LoanJsInterface;
import com.vivo.wallet.service.h5.jsinterface.PayJsInterface;
import com.vivo.wallet.service.h5.jsinterface.ToolsJsInterface;
import com.vivo.wallet.service.h5.jsinterface.UserJsInterface;
import com.vivo.wallet.service.h5.jsinterface.AppUserAgent;
import com.vivo.wallet.service.h5.jsinterface.UiJsInterface;
import com.vivo.wallet.service.h5.jsinterface.ShareJsInterface;
import com.vivo.wallet.service.h5.jsinterface.SecurityJsInterface;
import com.vivo.wallet.service.h5.jsinterface.CalendarJsInterface;
import com.vivo.wallet.service.h5.jsinterface.ObjectJsInterface;
import com.vivo.wallet.service.h5.jsinterface.ShortcutJsInterface;
import com.vivo.wallet.service.h5.turbo.TurboManager;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;
import com.vivo.wallet.service.h5.webviewclinet.H5WebViewClient;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import app.api.AppConfig;
import app.api.CommonParams;
import app.api.ServerUrls;

import app.renrenia.WebViewBridge;

import login.AccountSignOutEvent;
import login.WalletLogoutEvent;
import login.SmsLogonSuccessEvent;
import login.AccountVerifiedEvent;

import analytics.DataReporter;

import thread2.ThreadUtils;

import config.EnvConfigManager;

import app.webview.StringCallback;

import event.AccountSignInEvent;
import app.event2.BillDetailItem;
import event.PackageStatusChangeEvent;
import app.event2.IntentParams;
import app.event2.SecurityGuestDialogEvent;
import app.event2.UserInfoRefreshEvent;
import app.event2.TimedState;

import res.IdRes;
import app.res4.LayoutRes2;

import app.common.AdaptUtils;
import app.common.JsCallbackManager;
import app.common.WebViewDataReport;
import common.LoadErrorMessages;
import app.common.InjectHelper;
import app.common.RequestTagConfigManager;
import app.common.NonRepeatToastUtils;
import app.common.PermissionUtils;

import webview2.WebviewSecurityConfig;

import app.sign.SystemAccountCookieHelpers;

import app.calbeno.weex.CallbackWrapper;
import app.calbeno.weex.VmixManager;

import titlebar.PieUpdateEvent;
import titlebar.TitleBarUpdateEvent;

import app.webchrome.HtmlChromeClient;

import app.weex.WeexListenerAdapter;

import app.monitor.UrlUtils;

import app.util3.PageInfoParser;

import webview.PageLoadCallback;

import app.webcache.CacheWebViewUtil;

import animation5.AnimUtils;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.common.WXErrorCode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the WebView's WebCallBack and received-error listener in bindWebViewCallbacks, so
 * page start and finish, URL overrides and load errors all come back to the methods below.
 */
public class BaseWebFragment extends BaseFragment
        implements WebCallBack, HtmlWebView.ReceivedErrorListener {
  /**
   * Passed to PatchProxy.proxy at the top of each method. When the returned result reports
   * isSupported, the method returns at once, or returns the result's value, and its own body does
   * not run. Each anonymous class below declares its own field of the same name for the same
   * check.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /** 根布局 */
  protected View rootView;

  /** loading框 */
  private LoadingView loadingView;

  /**
   * Text from TimeUtils, set in onCreate. onReceivedError parses it as a long to compute a
   * duration; if parsing fails the start is taken as 0, so the duration becomes the full current
   * epoch millis.
   */
  private String enterTime;

  /** h5 上下文 */
  private Context context;

  /**
   * Wall-clock millis taken when the root view is first inflated, and handed to
   * WebviewSecurityConfig.initWebView.
   */
  private long viewCreateTime;

  /** 页面是否加载完成 */
  private boolean pageFinished;

  /**
   * Prepare cost of the Turbo WebTemplate for url, reported as a string by loadTurboUrl; it stays
   * 0 when TurboManager has no template for the URL.
   */
  protected long templateLoadTime;

  /** turbo模板层 */
  protected WebViewBridge<CommonWebView> turboTemplate;

  /** webView */
  protected HtmlWebView webView;

  /**
   * Read from the fragment arguments, and passed with sceneType and cupsNo to every cookie sync
   * call.
   */
  private String msgId;

  /**
   * Created only while an activity is attached (initWebViewSettings), so it can be null;
   * loadWithWeexOrWebView reads its font model only after a null check.
   */
  private H5WebViewClient webViewClient;

  /**
   * Receives activity results and camera permission outcomes forwarded from this fragment.
   */
  private HtmlChromeClient chromeClient;

  /** 加载的url */
  protected String url;

  /**
   * After parseArguments this holds the same processed URL as url. reportPageOpenType sends it as
   * the "url" field.
   */
  private String rawUrl;

  private String cupsNo;

  /** 场景码 */
  private String sceneType;

  /**
   * uiJsInterface, userJsInterface and toolsJsInterface are built only when getActivity() is
   * non-null, so they may stay null; the other interfaces below are always built by
   * initJsInterfaces.
   */
  private UiJsInterface uiJsInterface;

  private UserJsInterface userJsInterface;

  private ToolsJsInterface toolsJsInterface;

  private SecurityJsInterface securityJsInterface;

  private PayJsInterface payJsInterface;

  /**
   * Created in initWebView and null until then. onActivityResult, onBindCardEvent and
   * onUploadIDCard call it without a null check, so they rely on initWebView having run.
   */
  public JsCallbackManager jsCallbackManager;

  private CpJsInterface cpJsInterface;

  private H5DownloadJsInterface downloadJsInterface;

  private ShareJsInterface shareJsInterface;

  private ComponentJsInterface componentJsInterface;

  private JsDialogInterface dialogJsInterface;

  private LoanJsInterface loanJsInterface;

  private CalendarJsInterface fileJsInterface;

  private ShortcutJsInterface shortcutJsInterface;

  private AutoBillGuideJsInterface autoBillGuideJsInterface;

  private CommonJsInterface commonJsInterface;

  protected String title;

  /** 页面加载完成回调 */
  private StringCallback pageFinishListener;

  /**
   * Title bar state. updateTitleBar changes these fields and posts TitleBarUpdateEvent when any of
   * them changes; the getters expose them to the host.
   */
  protected int titleTextColor;

  protected String menuText;

  protected String menuAction;

  protected String menuIcon;

  /**
   * updateTitleBar only accepts positive values, so once a height is set it cannot go back to 0
   * that way.
   */
  protected int titleHeight;

  /** 页面加载状态回调 */
  private PageLoadCallback pageLoadCallback;

  /** 页面数据加载Listener */
  private TabLoadListener tabLoadListener;

  protected int titleBgColor;

  /**
   * One-shot guard so a webview_load success event is sent at most once per fragment, across
   * reloads and the Weex downgrade as well.
   */
  private boolean webLoadSuccessReported;

  /**
   * Shown only on the Weex path; loadWithWeexOrWebView and the Weex error handler swap its
   * visibility with webView's.
   */
  private FrameLayout weexContainer;

  /**
   * Built lazily in loadWithVmix and reused on later loads, so a retry renders the same page
   * client again.
   */
  private VmixPageClient vmixPageClient;

  /**
   * Created in onCreateView and given to every JS interface, handler and dispatch, so messages can
   * reach either the WebView or the Weex instance set on it. loadWithVmix sets the instance and
   * the Weex error handler clears it to null.
   */
  protected WeexJsbRegistry weexHelper;

  /** 滑动监听器 */
  private View.OnScrollChangeListener scrollListener;

  /** 页面不可见时暂存的错误提示 */
  private String pendingErrorToast;

  /**
   * Read once in onCreateView: when true, the loading view is shown as soon as the root view is
   * inflated, with loadingDelay as the timeout before timeoutTask fires.
   */
  private boolean showLoadingOnCreate;

  /**
   * The last scroll-to-top animation from backToPageTop; onDestroy cancels it if it is still
   * running.
   */
  protected ObjectAnimator scrollAnimator;

  private long loadingDelay;

  /**
   * One-shot guard for the webview_load start event, set by reportWebLoadStart.
   */
  private boolean webLoadStartReported;

  /**
   * When false, backToPageTop logs and does nothing; set through setAllowBackToPageTop.
   */
  private boolean allowBackToPageTop = true;

  /**
   * Start and end scroll thresholds; they are only set through their setters here and are
   * protected so subclasses can read them.
   */
  protected float scrollThresholdStart = 500.0F;

  protected float scrollThresholdEnd = 1000.0F;

  /**
   * Title bar flags that updateTitleBar compares and updates.
   */
  protected boolean immersive = false;

  protected boolean titleBarVisible = true;

  protected boolean backButtonVisible = true;

  protected boolean fullScreen = false;

  /** 是否展示了错误页面 */
  private boolean errorPageShown = false;

  /** 预加载模式 */
  private boolean preloadMode = false;

  /**
   * Passed to WebviewSecurityConfig.appendSpmParams in parseArguments and to the cookie sync
   * calls. It must be set before onCreateView, because that is when parseArguments runs.
   */
  private String extraParams = "";

  /**
   * Elapsed-realtime millis spent obtaining the WebView in onCreateView; -1 until that runs, and
   * kept unchanged when a reused rootView skips the creation branch.
   */
  protected long webviewCreateCost = -1L;

  /**
   * Maps a callback key to its action params string. addActionParams replaces an entry, and an
   * empty params string leaves the key with no entry.
   */
  private HashMap<Object, String> actionParamsMap = new HashMap<>();

  /**
   * Render listener passed to VmixPageClient.renderAsync. A render error switches the page to the
   * WebView, and a render success counts as a successful web load.
   */
  private final WeexListenerAdapter weexRenderListener =
      new WeexListenerAdapter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onErrorResult(WXSDKInstance instance, WXErrorCode errCode) {
          if (PatchProxy.proxy(
                  new Object[] {instance, errCode},
                  this,
                  changeQuickRedirect,
                  false,
                  12729,
                  new Class[] {WXSDKInstance.class, WXErrorCode.class},
                  Void.TYPE)
              .isSupported) {
            return;
          }
          // Reports open type "3" before the swap. Clearing the Weex instance from weexHelper
          // means later bridge messages go to the WebView, and loadUrl with reload false then
          // loads the same url there.
          reportPageOpenType("3");
          weexContainer.setVisibility(View.GONE);
          webView.setVisibility(View.VISIBLE);
          weexHelper.setWeexInstance(null);
          // weex渲染失败，降级为webview加载
          loadUrl(url, false);
          LogUtils2.w(
              "BaseWebFragment",
              String.format("load with weex downgrade, errorCode=%s", errCode.getErrorCode()));
        }

        @Override
        public void onReset() {}

        @Override
        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
          // The int arguments are boxed and their types listed as Integer.TYPE, so PatchProxy gets
          // the same arguments-plus-types pair as in every other method.
          Object[] objArr = {instance, new Integer(width), new Integer(height)};
          ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
          Class[] clsArr = new Class[3];
          clsArr[0] = WXSDKInstance.class;
          clsArr[2] = clsArr[1] = Integer.TYPE;
          if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 12728, clsArr, Void.TYPE)
              .isSupported) {
            return;
          }
          // Shares the one-shot success flag with the WebView path, so a page that first rendered
          // in Weex and then reloaded does not report twice.
          reportWebLoadSuccess();
          LogUtils2.i("BaseWebFragment", "load with weex success");
        }

        @Override
        public void onViewCreated(WXSDKInstance instance, View view) {}
      };

  /**
   * Receives bridge calls the page makes that the native side cannot serve. The local branch
   * either asks for an app upgrade or shows a toast; the web branch calls back into the page.
   */
  private NotCompatiblityHandler notCompatHandler =
      new NotCompatiblityHandler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void catchNotCompatiblityByLocal(String method, String feedback) {
          if (PatchProxy.proxy(
                  new Object[] {method, feedback},
                  this,
                  changeQuickRedirect,
                  false,
                  12732,
                  new Class[] {String.class, String.class},
                  Void.TYPE)
              .isSupported) {
            return;
          }
          // An empty feedback does nothing. "1" looks up the upgrade service through ARouter and
          // calls upgrade(2); any other non-empty value shows a toast.
          if (!TextUtils.isEmpty(feedback)) {
            if ("1".equals(feedback)) {
              // 触发版本升级
              UpGradeService upGradeService =
                  (UpGradeService)
                      ARouter.getInstance().build("/resources/app_upgrade_service").navigation();
              // The navigated service is null-checked because the route lookup may return no
              // instance.
              if (upGradeService != null) {
                upGradeService.upgrade(2);
              }
            } else {
              ToastUtils.showToast("暂不支持此方法");
            }
          }
        }

        @Override
        public void catchNotCompatiblityByWeb(String method, String feedMethod) {
          if (PatchProxy.proxy(
                  new Object[] {method, feedMethod},
                  this,
                  changeQuickRedirect,
                  false,
                  12733,
                  new Class[] {String.class, String.class},
                  Void.TYPE)
              .isSupported) {
            return;
          }
          LogUtils2.w("BaseWebFragment", "catchNotCompatiblityByWeb javaHandler " + method);
          // Calls a page function with no arguments: a feedMethod of "onFallback" makes the
          // WebView load "javascript:onFallback()". An empty feedMethod does nothing.
          if (!TextUtils.isEmpty(feedMethod)) {
            CommonWebView webView = BaseWebFragment.this.webView;
            if (webView != null) {
              webView.loadUrl("javascript:" + feedMethod + "()");
            }
          }
        }
      };

  /** loading超时后展示错误页 */
  private final Runnable timeoutTask =
      new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12736, new Class[0], Void.TYPE).isSupported) {
            return;
          }
          if (webView == null) return;

          // Shows the error page with reason code "7", only while a WebView still exists.
          showLoadErrorPage("7");
        }
      };

  /**
   * Loading state 0 is the same state the retry click sets, so it removes both the loading and the
   * error display. The timeout is cancelled here so a page that finished in time does not later
   * switch to the error page; failures are logged, not thrown.
   */
  private void hideNativeLoadingView() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12725, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    try {
      if (loadingView != null && loadingView.getVisibility() != View.GONE) {
        loadingView.updateLoadingState2(0);
        ThreadUtils.removeFromMainThread(timeoutTask);
      }
    } catch (Exception e) {
      LogUtils2.error("BaseWebFragment", "hideNativeLoadingView error : ", e);
    }
  }

  /**
   * Reads pageLoadCallback at call time, so setPageLoadCallBack must run before onCreateView for
   * the callback to reach the WebView.
   */
  private void bindWebViewCallbacks() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12670, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    webView.setWebCallBack(this);
    webView.setOnWebviewReceivedErrorListener(this);
    webView.setPageLoadCallBack(pageLoadCallback);
  }

  /**
   * Installed as the WebView's scroll listener in onCreateView, and forwards each scroll change to
   * scrollListener when one is set.
   */
  private void onWebScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    Object[] objArr = {v, new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    Class<?>[] clsArr = new Class[5];
    clsArr[0] = View.class;
    Class cls = Integer.TYPE;
    clsArr[1] = cls;
    clsArr[2] = cls;
    clsArr[3] = cls;
    clsArr[4] = cls;
    if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 12727, clsArr, Void.TYPE).isSupported) {
        return;
    }
    if (scrollListener != null) {
      scrollListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
    }
  }

  /**
   * Applies the font scale ratios, then picks the renderer. With Vmix enabled, the parsed page
   * info supported and the URL allowed, it shows the Weex container, syncs cookies and renders
   * through Vmix (open type "1"); otherwise it shows the WebView and calls loadUrl (open type
   * "2").
   */
  private void loadWithWeexOrWebView(boolean reload) {
    if (PatchProxy.proxy(new Object[] {new Byte(reload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12676, new Class[] {Boolean.TYPE}, Void.TYPE).isSupported) {
        return;
    }
    try {
      HtmlWebViewClient client = webViewClient;
      if (client != null) {
        // The ratios come from the font model of H5WebViewClient, configured in
        // initWebViewSettings with setFontMultiple(true, 0.0F, 1.25F). An exception here is only
        // logged, so the load still goes ahead.
        AdaptUtils.setDeviceScale(client.getFontMultipleModel().getAppFontScaleRatio());
        AdaptUtils.setScale(webViewClient.getFontMultipleModel().getMaxFontScaleRatio());
      }
    } catch (Exception e) {
      LogUtils2.e("BaseWebFragment", "set font multiple error");
    }

    // 判断是否使用weex加载
    VmixPageInfo pageInfo = PageInfoParser.parse(url);
    if (VmixManager.isVmixEnabled()
        && VmixManager.isPageSupported(pageInfo)
        && WebviewSecurityConfig.canLoadUrl(url)) {
      reportPageOpenType("1");
      weexContainer.setVisibility(View.VISIBLE);
      webView.setVisibility(View.GONE);
      // Cookies are synced here because the Weex path does not go through loadUrl's task, which
      // syncs cookies on the WebView path.
      SystemAccountCookieHelpers.syncCookies(context, url, BaseLib.getContext().getPackageName(), msgId, sceneType, cupsNo,
          preloadMode, extraParams);
      loadWithVmix(pageInfo);
      LogUtils2.i("BaseWebFragment", "load with weex");
    } else {
      reportPageOpenType("2");
      weexContainer.setVisibility(View.GONE);
      webView.setVisibility(View.VISIBLE);
      loadUrl(url, reload);
      LogUtils2.i("BaseWebFragment", "load with webview");
    }
  }

  /**
   * Sends one tracking event with rawUrl and the open type: "1" Weex, "2" WebView, "3" Weex
   * downgrade. It is skipped when WebViewDataReport.shouldReport rejects the current url, and the
   * timestamp is the current epoch millis as text.
   */
  private void reportPageOpenType(String openType) {
    if (PatchProxy.proxy(new Object[] {openType}, this, changeQuickRedirect, false, 12723, new Class[] {String.class},
        Void.TYPE).isSupported) {
      return;
    }
    if (!WebViewDataReport.shouldReport(url)) {
      return;
    }
    Map<String, String> map = new HashMap<>();
    map.put("url", rawUrl);
    map.put("page_open_type", openType);
    DataReporter.trackSingleEvent("00173|033", String.valueOf(System.currentTimeMillis()), "0", map);
  }

  /**
   * Called first in onCreateView. Because the flag is never reset, a fragment whose view is
   * created again does not report a second start.
   */
  private void reportWebLoadStart() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12721, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    if (!WebViewDataReport.shouldReport(url)) {
      return;
    }
    if (webLoadStartReported) {
      return;
    }
    webLoadStartReported = true;
    Map<String, String> map = CommonParams.getCommonParams();
    map.put("type", "0");
    DataReporter.reportEvent("webview_load", map);
  }

  /**
   * Called from the load task in loadUrl, right after the load is started or the offline error
   * shown, and from a Weex render success. The flag makes only the first of these count.
   */
  private void reportWebLoadSuccess() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12722, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    if (!WebViewDataReport.shouldReport(url)) {
      return;
    }
    if (webLoadSuccessReported) {
      return;
    }
    webLoadSuccessReported = true;
    Map<String, String> map = CommonParams.getCommonParams();
    map.put("type", "1");
    DataReporter.reportEvent("webview_load", map);
  }

  /**
   * Puts the loading view in error state 2 with a retry listener. Without a loadingView it only
   * logs, and the toast and report in showLoadErrorPage still run.
   */
  private void showNativeErrorView() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12682, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    LoadingView view = loadingView;
    if (view == null) {
      LogUtils2.i("BaseWebFragment", "showNativeErrorView loading view is null");
      return;
    }
    try {
      view.setRetryClickListener(
          new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
              if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 12731,
                  new Class[] {View.class}, Void.TYPE).isSupported) {
                return;
              }
              // With a network, retry hides the error state and reloads through
              // loadWithWeexOrWebView(true), so Weex eligibility is checked again. Without one it
              // shows the message for reason "4", the same code loadUrl uses when offline. A
              // "retry" report is sent in both cases.
              if (NetworkUtils2.isNetworkConnected(getActivity())) {
                loadingView.updateLoadingState2(0);
                loadWithWeexOrWebView(true);
              } else {
                NonRepeatToastUtils.showToast(LoadErrorMessages.get("4"), 0);
                LogUtils2.i("BaseWebFragment", "network is unusable");
              }
              WebViewDataReport.reportH5InstanceState(url, "retry");
            }
          });
      loadingView.updateLoadingState2(2);
      // Stops a pending loading timeout so it cannot fire a second error page over this one.
      ThreadUtils.removeFromMainThread(timeoutTask);
    } catch (Exception e) {
      LogUtils2.error("BaseWebFragment", "showLoadingErrorView error : ", e);
    }
  }

  /**
   * Only acts when the loading view is not already visible, so repeated calls do not post extra
   * timeouts. The first argument sets immersive full-screen adaptation, and delay is how long
   * loading may show before timeoutTask runs.
   */
  private void showNativeLoadingView(boolean adaptImmersiveFullScreen, long delay) {
    if (PatchProxy.proxy(new Object[] {new Byte(adaptImmersiveFullScreen ? (byte) 1 : (byte) 0), new Long(delay)},
        this, changeQuickRedirect, false, 12724, new Class[] {Boolean.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    try {
      if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
        loadingView.setAdaptImmersiveFullScreen(adaptImmersiveFullScreen);
        loadingView.updateLoadingState2(1);
        ThreadUtils.postDelayed(timeoutTask, delay);
      }
    } catch (Exception e) {
      LogUtils2.error("BaseWebFragment", "showNativeLoadingView error : ", e);
    }
  }

  /**
   * An empty URL returns at once. If a Turbo template exists and this is not a reload, the page is
   * rendered through the template, reported with flag "1" and finished at once by calling
   * onPageFinished, since the WebView loads nothing. Otherwise the WebView loads the URL and the
   * report uses flag "0".
   */
  private void loadTurboUrl(String loadUrl, boolean reload) {
    if (PatchProxy.proxy(new Object[] {loadUrl, new Byte(reload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
        false, 12679, new Class[] {String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    if (TextUtils.isEmpty(loadUrl)) {
      return;
    }
    if (turboTemplate != null && !reload) {
      // 模板已就绪，直接渲染
      LogUtils2.i("BaseWebFragment", "turboLoadUrl template active");
      turboTemplate.onPageEvent(loadUrl, "", String.valueOf(System.currentTimeMillis()));
      TechSpecReporter.reportTemplateLoad("303", UrlUtils.stripQuery(loadUrl), loadUrl, TurboManager.getTemplateContent(loadUrl),
          UrlUtils.getQueryParam(loadUrl, "h5_spm"), "1", String.valueOf(templateLoadTime));
      onPageFinished(loadUrl);
    } else {
      LogUtils2.i("BaseWebFragment", "turboLoadUrl template loadUrl");
      RequestTagConfigData tagConfig = RequestTagConfigManager.getInstance().getTagConfig();
      // When request tagging is enabled and a tag config exists, the load carries one extra header
      // whose name and value come from that config; otherwise a plain load is made.
      if (RequestTagConfigManager.getInstance().isTagEnabled() && tagConfig != null) {
        LogUtils2.i("BaseWebFragment", "template loadUrl, isInterceptH5ResourceReq = true");
        Map<String, String> headers = new HashMap<>();
        headers.put(tagConfig.getTagKey(), tagConfig.getTagValue());
        webView.loadUrl(loadUrl, headers);
      } else {
        webView.loadUrl(loadUrl);
      }
      TechSpecReporter.reportTemplateLoad("303", UrlUtils.stripQuery(loadUrl), loadUrl, TurboManager.getTemplateContent(loadUrl),
          UrlUtils.getQueryParam(loadUrl, "h5_spm"), "0", String.valueOf(templateLoadTime));
    }
  }

  /**
   * Needs an attached activity because both cache calls take it. In debug mode every Weex cache
   * for the page is cleared first; the page's own cache is cleared on every call.
   */
  private void loadWithVmix(VmixPageInfo pageInfo) {
    if (PatchProxy.proxy(new Object[] {pageInfo}, this, changeQuickRedirect, false, 12677,
        new Class[] {VmixPageInfo.class}, Void.TYPE).isSupported) {
      return;
    }
    if (getActivity() == null) {
      return;
    }
    if (EnvConfigManager.getInstance().isDebugMode()) {
      VmixManager.clearAllWeexCache(getActivity(), pageInfo);
    }
    VmixManager.clearWeexCache(getActivity(), pageInfo);
    if (vmixPageClient == null) {
      vmixPageClient =
          new VmixPageClient.PageClientBuilder()
              .setFragment(this)
              .setPageInfo(pageInfo)
              .setContainer(weexContainer)
              .setRenderFlag(true)
              .setRealTime(VmixManager.isRealTimeEnabled())
              .setFontScale(getResources().getConfiguration().fontScale)
              .setExtra(weexHelper)
              .build();
    }
    // The renderer is set on weexHelper before the async render starts, so bridge calls made
    // during rendering already reach the Weex instance.
    weexHelper.setWeexInstance(vmixPageClient.getPageRenderer());
    vmixPageClient.renderAsync(weexRenderListener);
  }

  /**
   * Uses GONE rather than INVISIBLE, so a hidden WebView takes no layout space next to the native
   * error view.
   */
  private void setWebViewVisible(boolean visible) {
    if (PatchProxy.proxy(new Object[] {new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
        12683, new Class[] {Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    View view = webView;
    if (view != null) {
      view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Needs context to be set and to be a BaseActivity, because of the cast below; onCreateView
   * assigns context before calling initWebView. The custom client is only installed while an
   * activity is attached.
   */
  private void initWebViewSettings() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12686, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    if (getActivity() != null) {
      webViewClient = new H5WebViewClient(this, webView, webView);
      webViewClient.setFontMultiple(true, 0.0F, 1.25F);
      webViewClient.setUrl(url);
      webViewClient.setReportLoad(!preloadMode);
      webView.setWebViewClient(webViewClient);
    }
    chromeClient = new HtmlChromeClient(context);
    webView.setWebChromeClient(chromeClient);
    webView.setDownloadListener(new WebViewDownloadListener(context, webView));
    webView.setActivityContext((BaseActivity) context);
    webView.enableCookie(false);
    webView.setNotCompatiblityHandler(notCompatHandler);
    WebSettings settings = webView.getSettings();
    settings.setDefaultTextEncodingName("utf-8");
    // Appends the app's user agent token after a space, so the WebView's default agent string
    // stays in front.
    settings.setUserAgentString(settings.getUserAgentString() + " " + AppUserAgent.userAgent);
    // File URLs may not read other file URLs or reach any other origin.
    settings.setAllowFileAccessFromFileURLs(false);
    settings.setAllowUniversalAccessFromFileURLs(false);
    if (EnvConfigManager.getInstance().isDebugMode()) {
      // This WebView setting is static, so in debug mode it turns on remote debugging for every
      // WebView in the process.
      WebView.setWebContentsDebuggingEnabled(true);
    }
  }

  /**
   * The account handlers below all follow one pattern: resync cookies for the page the WebView
   * currently shows, then send accountLoginStatus to the page. Each handler uses its own code: "1"
   * sign-in, "2" sign-out, "6" password verified, "4" wallet logout, "3" SMS logon. With no
   * WebView nothing is sent.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void accountSignIn(AccountSignInEvent event) {
    if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 12705,
        new Class[] {AccountSignInEvent.class}, Void.TYPE).isSupported) {
      return;
    }
    WebView view = webView;
    if (view != null) {
      SystemAccountCookieHelpers.syncCookiesWithMeta(context, view.getUrl(), BaseLib.getContext().getPackageName(), msgId,
          sceneType, cupsNo);
      JsBridgeUtil.dispatchToJs(webView, weexHelper, "accountLoginStatus", UserJsInterface.buildLoginStatus("1"));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void accountSignOut(AccountSignOutEvent event) {
    if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 12706,
        new Class[] {AccountSignOutEvent.class}, Void.TYPE).isSupported) {
      return;
    }
    WebView view = webView;
    if (view != null) {
      SystemAccountCookieHelpers.syncCookiesWithMeta(context, view.getUrl(), BaseLib.getContext().getPackageName(), msgId,
          sceneType, cupsNo);
      JsBridgeUtil.dispatchToJs(webView, weexHelper, "accountLoginStatus", UserJsInterface.buildLoginStatus("2"));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void accountVerifyPwdSuc(AccountVerifiedEvent event) {
    if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 12703,
        new Class[] {AccountVerifiedEvent.class}, Void.TYPE).isSupported) {
      return;
    }
    WebView view = webView;
    if (view != null) {
      SystemAccountCookieHelpers.syncCookiesWithMeta(context, view.getUrl(), BaseLib.getContext().getPackageName(), msgId,
          sceneType, cupsNo);
      JsBridgeUtil.dispatchToJs(webView, weexHelper, "accountLoginStatus", UserJsInterface.buildLoginStatus("6"));
    }
  }

  /**
   * A null key is logged and ignored. Any old entry for the key is removed before the emptiness
   * check, so addActionParams(7, "") clears key 7 rather than keeping its old value.
   */
  public void addActionParams(Object key, String params) {
    if (PatchProxy.proxy(new Object[] {key, params}, this, changeQuickRedirect, false, 12697,
        new Class[] {Object.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    if (key == null) {
      LogUtils2.d("BaseWebFragment", "object params err");
      return;
    }
    if (actionParamsMap == null) {
      actionParamsMap = new HashMap<>();
    }
    if (actionParamsMap.containsKey(key)) {
      actionParamsMap.remove(key);
    }
    if (TextUtils.isEmpty(params)) {
      LogUtils2.d("BaseWebFragment", "addActionParamsMap params err");
      return;
    }
    actionParamsMap.put(key, params);
  }

  /**
   * Every interface is given this fragment, webView and weexHelper, so this must run after
   * onCreateView has created both; recreating them replaces the old instances without clearing
   * them.
   */
  public void initJsInterfaces() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12673, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    if (getActivity() != null) {
      uiJsInterface = new UiJsInterface(this, webView, weexHelper);
      userJsInterface = new UserJsInterface(this, webView, weexHelper);
      toolsJsInterface = new ToolsJsInterface(this, webView, weexHelper);
    }
    componentJsInterface = new ComponentJsInterface(this, webView, weexHelper);
    cpJsInterface = new CpJsInterface(this, webView, weexHelper);
    dialogJsInterface = new JsDialogInterface(this, webView, weexHelper);
    securityJsInterface = new SecurityJsInterface(this, webView, weexHelper);
    payJsInterface = new PayJsInterface(this, webView, weexHelper);
    downloadJsInterface = new H5DownloadJsInterface(this, webView, weexHelper);
    loanJsInterface = new LoanJsInterface(this, webView, weexHelper);
    shortcutJsInterface = new ShortcutJsInterface(this, webView, weexHelper);
    shareJsInterface = new ShareJsInterface(this, webView, weexHelper);
    fileJsInterface = new CalendarJsInterface(this, webView, weexHelper);
    autoBillGuideJsInterface = new AutoBillGuideJsInterface(this, webView, weexHelper);
    commonJsInterface = new CommonJsInterface(this, webView, weexHelper);
  }

  /** js通信（兼容旧页面） */
  public void addLegacyJsInterface() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12674, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    ObjectJsInterface legacyJsInterface = new ObjectJsInterface(this, webView, weexHelper);
    WebViewBridge<CommonWebView> template = turboTemplate;
    if (template != null) {
      template.addJavascriptInterface(legacyJsInterface, "vivopay");
      turboTemplate.addJavascriptInterface(legacyJsInterface, "vivoaccount");
      turboTemplate.addJavascriptInterface(legacyJsInterface, "AppWebClient");
    } else {
      webView.addJavascriptInterface(legacyJsInterface, "vivopay");
      webView.addJavascriptInterface(legacyJsInterface, "vivoaccount");
      webView.addJavascriptInterface(legacyJsInterface, "AppWebClient");
    }
  }

  /**
   * Removes, then adds, so the key ends up with exactly the new action. Without a callback manager
   * nothing happens.
   */
  public void replaceJsCallback(Object key, String action) {
    if (PatchProxy.proxy(new Object[] {key, action}, this, changeQuickRedirect, false, 12715,
        new Class[] {Object.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    JsCallbackManager manager = jsCallbackManager;
    if (manager != null) {
      manager.removeRequest(key);
      jsCallbackManager.addRequest(key, action);
    }
  }

  /**
   * Runs the stored request JS for the key with null data, only when the manager has a request for
   * it.
   */
  public void invokeJsCallback(Object key) {
    if (PatchProxy.proxy(new Object[] {key}, this, changeQuickRedirect, false, 12717, new Class[] {Object.class},
        Void.TYPE).isSupported) {
      return;
    }
    JsCallbackManager manager = jsCallbackManager;
    if (manager != null && manager.hasRequest(key)) {
      jsCallbackManager.executeRequestJs(key, null);
    }
  }

  /**
   * Without arguments, rawUrl keeps its current value, which is null on first use, and is still
   * passed to appendSpmParams. The processed URL becomes both url and rawUrl and is registered
   * with TurboManager as the current web page.
   */
  public void parseArguments() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12671, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    BaseBundle arguments = getArguments();
    if (arguments != null) {
      rawUrl = ServerUrls.urlDecode(arguments.getString("web_url"));
      msgId = arguments.getString("com.vivo.wallet.ikey.msgid");
      sceneType = arguments.getString("com.vivo.wallet.ikey.sceneType");
      cupsNo = arguments.getString("com.vivo.wallet.ikey.cupsNo");
    }
    String processedUrl = WebviewSecurityConfig.appendSpmParams(rawUrl, "", extraParams);
    rawUrl = processedUrl;
    url = processedUrl;
    TurboManager.createWebPage(processedUrl);
  }

  public String getMenuAction() {
    return menuAction;
  }

  public String getUrl() {
    return url;
  }

  public String getMenuIcon() {
    return menuIcon;
  }

  public String getMenuText() {
    return menuText;
  }

  public String getEnterTime() {
    return enterTime;
  }

  public int getTitleTextColor() {
    return titleTextColor;
  }

  public int getTitleBgColor() {
    return titleBgColor;
  }

  /**
   * Does nothing without a WebView, a non-empty loadUrl or an attached activity. It then shows
   * error "4" when offline, "3" when the url field is empty and "2" when the url field is not
   * allowed; these two checks look at the field, not the argument.
   */
  public void loadUrl(final String loadUrl, final boolean reload) {
    if (PatchProxy.proxy(new Object[] {loadUrl, new Byte(reload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
        false, 12678, new Class[] {String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    if (webView != null && !TextUtils.isEmpty(loadUrl) && getActivity() != null) {
      if (!NetworkUtils2.isNetworkConnected(getActivity())) {
        showLoadErrorPage("4");
        return;
      }
      if (TextUtils.isEmpty(url)) {
        LogUtils2.d("BaseWebFragment", "base web fragment load url is null");
        showLoadErrorPage("3");
        return;
      }
      if (!WebviewSecurityConfig.canLoadUrl(url)) {
        showLoadErrorPage("2");
        return;
      }
      // Clears the error flag and any stored toast and shows the WebView again before loading, so
      // a retry after an error starts from a clean state.
      errorPageShown = false;
      pendingErrorToast = "";
      setWebViewVisible(true);
      Runnable loadTask =
          new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
              if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12730, new Class[0],
                  Void.TYPE).isSupported) {
                return;
              }
              if (webView == null) {
                return;
              }
              // The offline asset page is not loaded: it shows error "0" instead. For any other
              // URL, cookies are synced first so the page's first request carries them.
              if (!loadUrl.equals("file:///android_asset/offline.html")) {
                SystemAccountCookieHelpers.syncCookies(context, loadUrl, BaseLib.getContext().getPackageName(), msgId,
                    sceneType, cupsNo, preloadMode, extraParams);
                // A URL that URLUtil does not accept, such as an intent or app scheme, goes to
                // handleUrl to be opened by another app and is never loaded in the WebView.
                if (!URLUtil.isValidUrl(loadUrl)) {
                  handleUrl(loadUrl);
                  return;
                }
                loadTurboUrl(loadUrl, reload);
                reportWebLoadSuccess();
              } else {
                LogUtils2.d("BaseWebFragment", "Web activity loadUrl, but net is invalid.");
                showLoadErrorPage("0");
                reportWebLoadSuccess();
              }
            }
          };
      // runOnUiThread runs the task at once when already on the UI thread; the WebView post is
      // used only when the activity has detached in between.
      if (getActivity() != null) {
        getActivity().runOnUiThread(loadTask);
      } else {
        webView.post(loadTask);
      }
    }
  }

  public WeexJsbRegistry getWeexHelper() {
    return weexHelper;
  }

  /**
   * Returns without a root view. The callback manager is created before the settings, and
   * registerJsHandlers and the JS interfaces that run after this rely on it.
   */
  public void initWebView() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12672, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    if (rootView == null) {
      return;
    }
    jsCallbackManager = new JsCallbackManager(webView, weexHelper);
    VivoTracker.registerWebview(webView);
    initWebViewSettings();
    WebviewSecurityConfig.initWebView(webView, viewCreateTime, url, webviewCreateCost, !preloadMode);
  }

  public boolean isImmersive() {
    return immersive;
  }

  public boolean isBackButtonVisible() {
    return backButtonVisible;
  }

  /**
   * Reports the failure with its code, URL and time since enterTime, then shows error "1". With an
   * enterTime of "1000" and a current time of 1500 the duration sent is "500".
   */
  @Override
  public void onReceivedError(int errorCode, String description, String failingUrl) {
    if (PatchProxy.proxy(new Object[] {new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect,
        false, 12699, new Class[] {Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    Map<String, String> map = new HashMap<>();
    map.put("status", "0");
    map.put("errorCode", String.valueOf(errorCode));
    map.put("url", failingUrl);
    long startTime;
    try {
      startTime = Long.parseLong(enterTime);
    } catch (Exception e) {
      LogUtils2.d("BaseWebFragment", "onReceivedError:" + e.getMessage());
      startTime = 0L;
    }
    String duration = String.valueOf(System.currentTimeMillis() - startTime);
    TraceUtils.reportTraceEvent("00002|033", enterTime, duration, map);
    showLoadErrorPage("1");
  }

  /**
   * Sets only the fields; unlike updateTitleBar it posts no TitleBarUpdateEvent.
   */
  public void setTitleAndVisible(String title, boolean visible) {
    if (PatchProxy.proxy(new Object[] {title, new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
        false, 12712, new Class[] {String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    setTitle(title);
    setTitleBarVisible(visible);
  }

  /**
   * Goes through renderer selection again with reload true, so a template is not reused and Weex
   * eligibility is checked again.
   */
  public void reload() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12680, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    if (webView != null && !TextUtils.isEmpty(url)) {
      loadWithWeexOrWebView(true);
    }
  }

  /**
   * Registers two page-callable handlers on both the WebView and the Weex registry. The handlers
   * read jsCallbackManager when they run, not when they are registered.
   */
  public void registerJsHandlers() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12720, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    JsBridgeUtil.registerHandler(webView, weexHelper, "setBackPress",
        new JsBridgeUtil.HandlerRegistry() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void register(String data, CallbackWrapper callback) {
            if (PatchProxy.proxy(new Object[] {data, callback}, this, changeQuickRedirect, false, 12734,
                new Class[] {String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
              return;
            }
            // For data such as
            // {"setListener":true,"callbackId":7,"action":"goBack","actionParams":"p"}, request 7
            // maps to "goBack" and action params 7 map to "p". With setListener false both entries
            // for 7 are removed. A missing callbackId falls back to the fixed default.
            if (TextUtils.isEmpty(data)) {
              LogUtils2.e("BaseWebFragment", "setBackPressdata null");
              return;
            }
            try {
              JSONObject object = new JSONObject(data);
              boolean setListener = object.optBoolean("setListener", false);
              int callbackId = object.optInt("callbackId", 212313221);
              String action = object.optString("action", "");
              String actionParams = object.optString("actionParams", "");
              if (setListener) {
                JsCallbackManager manager = jsCallbackManager;
                if (manager != null) {
                  manager.addRequest(callbackId, action);
                }
                // The int callbackId is boxed to an Integer key, so it matches only Integer keys
                // in the action params map.
                addActionParams(callbackId, actionParams);
              } else {
                JsCallbackManager manager = jsCallbackManager;
                if (manager != null) {
                  manager.removeRequest(callbackId);
                }
                removeActionParams(callbackId);
              }
            } catch (JSONException e) {
              LogUtils2.e("BaseWebFragment", e.getMessage());
            }
          }
        });
    JsBridgeUtil.registerHandler(webView, weexHelper, "onTabLoadSuccess",
        new JsBridgeUtil.HandlerRegistry() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void register(String data, CallbackWrapper callback) {
            if (PatchProxy.proxy(new Object[] {data, callback}, this, changeQuickRedirect, false, 12735,
                new Class[] {String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
              return;
            }
            // Tells the host that tab content has loaded; with no listener set the call is
            // dropped.
            if (tabLoadListener != null) {
              tabLoadListener.onTabLoadSuccess();
            }
          }
        });
  }

  /**
   * A null key is logged and ignored; a missing map is recreated so later calls work.
   */
  public void removeActionParams(Object key) {
    if (PatchProxy.proxy(new Object[] {key}, this, changeQuickRedirect, false, 12698, new Class[] {Object.class},
        Void.TYPE).isSupported) {
      return;
    }
    if (key == null) {
      LogUtils2.d("BaseWebFragment", "removeActionParamsMap params err");
      return;
    }
    if (actionParamsMap == null) {
      actionParamsMap = new HashMap<>();
    }
    if (actionParamsMap.containsKey(key)) {
      actionParamsMap.remove(key);
    }
  }

  public void removeJsCallback(Object key) {
    if (PatchProxy.proxy(new Object[] {key}, this, changeQuickRedirect, false, 12716, new Class[] {Object.class},
        Void.TYPE).isSupported) {
      return;
    }
    JsCallbackManager manager = jsCallbackManager;
    if (manager != null) {
      manager.removeRequest(key);
    }
  }

  /**
   * Compares each argument with the stored value and posts one TitleBarUpdateEvent only when
   * something changed. Empty title, menuText or menuIcon keep the old values, and titleHeight must
   * be positive. menuAction is always overwritten but never counts as a change, so a call that
   * differs only in menuAction posts no event.
   */
  public void updateTitleBar(boolean titleBarVisible, boolean backButtonVisible, String title, int titleTextColor,
      int titleBgColor, boolean immersive, String menuText, String menuAction, String menuIcon, boolean fullScreen,
      int titleHeight) {
    // Booleans are boxed as bytes and listed as Boolean.TYPE, matching the pattern the other
    // proxied methods use.
    Object[] objArr = new Object[11];
    objArr[0] = new Byte(titleBarVisible ? (byte) 1 : (byte) 0);
    objArr[1] = new Byte(backButtonVisible ? (byte) 1 : (byte) 0);
    objArr[2] = title;
    objArr[3] = new Integer(titleTextColor);
    objArr[4] = new Integer(titleBgColor);
    objArr[5] = new Byte(immersive ? (byte) 1 : (byte) 0);
    objArr[6] = menuText;
    objArr[7] = menuAction;
    objArr[8] = menuIcon;
    objArr[9] = new Byte(fullScreen ? (byte) 1 : (byte) 0);
    objArr[10] = new Integer(titleHeight);
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    Class[] clsArr = new Class[11];
    Class boolCls = Boolean.TYPE;
    Class intCls = Integer.TYPE;
    clsArr[0] = boolCls;
    clsArr[1] = boolCls;
    clsArr[2] = String.class;
    clsArr[3] = intCls;
    clsArr[4] = intCls;
    clsArr[5] = boolCls;
    clsArr[6] = String.class;
    clsArr[7] = String.class;
    clsArr[8] = String.class;
    clsArr[9] = boolCls;
    clsArr[10] = intCls;
    if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 12713, clsArr, Void.TYPE).isSupported) {
      return;
    }
    boolean changed = false;
    if (this.titleBarVisible != titleBarVisible) {
      this.titleBarVisible = titleBarVisible;
      changed = true;
    }
    if (this.titleTextColor != titleTextColor) {
      this.titleTextColor = titleTextColor;
      changed = true;
    }
    if (this.titleBgColor != titleBgColor) {
      this.titleBgColor = titleBgColor;
      changed = true;
    }
    if (this.backButtonVisible != backButtonVisible) {
      this.backButtonVisible = backButtonVisible;
      changed = true;
    }
    if (!TextUtils.isEmpty(title) && !TextUtils.equals(title, this.title)) {
      this.title = title;
      changed = true;
    }
    if (this.immersive != immersive) {
      this.immersive = immersive;
      changed = true;
    }
    if (!TextUtils.isEmpty(menuText) && !TextUtils.equals(menuText, this.menuText)) {
      this.menuText = menuText;
      changed = true;
    }
    if (!TextUtils.isEmpty(menuIcon) && !TextUtils.equals(menuIcon, this.menuIcon)) {
      this.menuIcon = menuIcon;
      changed = true;
    }
    this.menuAction = menuAction;
    if (this.fullScreen != fullScreen) {
      this.fullScreen = fullScreen;
      changed = true;
    }
    if (this.titleHeight != titleHeight && titleHeight > 0) {
      this.titleHeight = titleHeight;
      changed = true;
    }
    if (changed) {
      EventBus.getDefault().post(new TitleBarUpdateEvent());
    }
  }

  /**
   * Must be set before onCreateView; parseArguments and the cookie syncs read it.
   */
  public void setExtraParams(String extraParams) {
    this.extraParams = extraParams;
  }

  /**
   * Must be set before onCreateView. When true, onCreateView skips the Turbo template and takes a
   * WebView from CacheWebViewUtil, and load and report flags passed onward are inverted.
   */
  public void setPreloadMode(boolean preloadMode) {
    this.preloadMode = preloadMode;
  }

  public void setScrollThresholdEnd(float threshold) {
    scrollThresholdEnd = threshold;
  }

  /**
   * When keepCallback is false and either allow is false or action is empty, the stored request
   * for id 511000 is removed first. The flag is then updated and addRequest(511000, action) runs
   * in every case; backToPageTop runs that request.
   */
  public void setAllowBackToPageTop(boolean allow, String action, boolean keepCallback) {
    Object[] objArr = {new Byte(allow ? (byte) 1 : (byte) 0), action, new Byte(keepCallback ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    Class[] clsArr = new Class[3];
    Class boolCls = clsArr[0] = Boolean.TYPE;
    clsArr[1] = String.class;
    clsArr[2] = boolCls;
    if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 12714, clsArr, Void.TYPE).isSupported) {
      return;
    }
    if (!keepCallback && (!allow || TextUtils.isEmpty(action))) {
      JsCallbackManager manager = jsCallbackManager;
      if (manager != null) {
        manager.removeRequest(511000);
      }
    }
    allowBackToPageTop = allow;
    JsCallbackManager manager = jsCallbackManager;
    if (manager != null) {
      manager.addRequest(511000, action);
    }
  }

  /**
   * Must be set before onCreateView; bindWebViewCallbacks passes the value it holds then to the
   * WebView.
   */
  public void setPageLoadCallBack(PageLoadCallback callback) {
    pageLoadCallback = callback;
  }

  public void setTitleBarVisible(boolean visible) {
    titleBarVisible = visible;
  }

  /**
   * Called with the finished URL from onPageFinished, including pages finished through a Turbo
   * template.
   */
  public void setPageFinishListener(StringCallback listener) {
    pageFinishListener = listener;
  }

  public void setTabLoadListener(TabLoadListener listener) {
    tabLoadListener = listener;
  }

  /**
   * Returns false for http and https URLs after syncing cookies, so the WebView loads them itself.
   * Any other URL is parsed as an intent URI and true is returned whether or not an app was
   * started.
   */
  public boolean handleUrl(String targetUrl) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {targetUrl}, this, changeQuickRedirect, false, 12684,
        new Class[] {String.class}, Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    if (URLUtil.isNetworkUrl(targetUrl)) {
      SystemAccountCookieHelpers.syncCookiesWithMeta(context, targetUrl, BaseLib.getContext().getPackageName(), msgId,
          sceneType, cupsNo);
      return false;
    }
    Intent intent;
    try {
      intent = Intent.parseUri(targetUrl, Intent.URI_INTENT_SCHEME);
      // Adding BROWSABLE and clearing the component and selector means the intent resolves only
      // through implicit matching of activities that accept browsable links, not an explicit
      // target named in the URI.
      intent.addCategory(Intent.CATEGORY_BROWSABLE);
      intent.setComponent(null);
      intent.setSelector(null);
    } catch (URISyntaxException e) {
      LogUtils2.d("BaseWebFragment", "Bad URI " + targetUrl + ": " + e.getMessage());
      intent = null;
    }
    // Starts the activity only when the package manager resolves one; startActivityIfNeeded with
    // -1 requests no result, and a failure to start is only logged.
    if (intent != null && context.getPackageManager().resolveActivity(intent, 0) != null) {
      try {
        ((Activity) context).startActivityIfNeeded(intent, -1);
      } catch (Exception e) {
        LogUtils2.i("BaseWebFragment", "cannot start activity");
      }
    }
    return true;
  }

  /**
   * Marks the error state, hides the WebView and shows the native error view with retry, then
   * shows the message for the reason code and reports the failure with the current url.
   */
  public void showLoadErrorPage(String reason) {
    if (PatchProxy.proxy(new Object[] {reason}, this, changeQuickRedirect, false, 12681, new Class[] {String.class},
        Void.TYPE).isSupported) {
      return;
    }
    LogUtils2.i("BaseWebFragment", "showH5LoadErrorPage reason = " + reason);
    errorPageShown = true;
    setWebViewVisible(false);
    showNativeErrorView();
    String message = LoadErrorMessages.get(reason);
    Fragment parentFragment = getParentFragment();
    if (parentFragment instanceof HomeTabWebFragment) {
      // 首页tab不可见时暂存提示
      if (AppConfig.getHomeFragment() == parentFragment && parentFragment.isVisible()) {
        NonRepeatToastUtils.showToast(message, 0);
      } else {
        pendingErrorToast = message;
      }
    } else {
      NonRepeatToastUtils.showToast(message, 0);
    }
    WebViewDataReport.reportLoadFail(reason, url);
  }

  public boolean isTitleBarVisible() {
    return titleBarVisible;
  }

  public HtmlWebView getWebView() {
    return webView;
  }

  public String getTitle() {
    return title;
  }

  /**
   * A fixed page name, the same for every URL loaded here.
   */
  @Override
  public String getPageName() {
    return "BaseWebFragment";
  }

  public void setScrollThresholdStart(float threshold) {
    scrollThresholdStart = threshold;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Contact-picker (204) and verification (9000) results go to their own interfaces when those
   * exist. Every other code is returned to the page through jsCallbackManager under the request
   * code. The WebView and the chrome client then get every result, whatever the branch.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    Class[] clsArr = new Class[3];
    clsArr[1] = clsArr[0] = Integer.TYPE;
    clsArr[2] = Intent.class;
    if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 12691, clsArr, Void.TYPE).isSupported) {
      return;
    }
    ToolsJsInterface tools;
    CpJsInterface cp;
    if (requestCode == 204 && (tools = toolsJsInterface) != null) {
      tools.onPickContactResult(requestCode, data);
    } else if (requestCode == 9000 && (cp = cpJsInterface) != null) {
      cp.onVerifyResult(data);
    } else {
      Map<String, Object> map;
      if (data != null) {
        // The data's extras become the callback map. Only when there are no data or no map does
        // the map hold just requestCode, so a map built from extras does not carry the code.
        map = JsonUtils.bundleToMap(data.getExtras());
      } else {
        map = null;
      }
      if (map == null) {
        map = new ArrayMap<>();
        map.put("requestCode", requestCode);
      }
      // Code 100 carries a face check result. RESULT_OK with data gives a success carrying the
      // flow and record numbers; RESULT_OK without data sends nothing; RESULT_CANCELED is a
      // failure with isUserGiveUp true; any other result is a failure with isUserGiveUp false.
      if (requestCode == 100) {
        if (resultCode == -1) {
          if (data != null) {
            map.put("faceFlowNo", data.getStringExtra("flowid"));
            map.put("faceRecordNo", data.getStringExtra("faceRecordNo"));
            map.put("isUserGiveUp", Boolean.FALSE);
            jsCallbackManager.executeCallJs(webView, requestCode, true, null, map);
          }
        } else if (resultCode == 0) {
          map.put("isUserGiveUp", Boolean.TRUE);
          jsCallbackManager.executeCallJs(webView, requestCode, false, null, map);
        } else {
          map.put("isUserGiveUp", Boolean.FALSE);
          jsCallbackManager.executeCallJs(webView, requestCode, false, null, map);
        }
      } else if (resultCode != 0) {
        jsCallbackManager.executeCallJs(webView, requestCode, true, null, map);
        EventBus.getDefault().post(new UserInfoTriggerEvent(UserInfoTriggerEvent.Source.FINANCIAL_PURCHASE));
      } else {
        jsCallbackManager.executeCallJs(webView, requestCode, false, null, map);
      }
    }
    CommonWebView view = webView;
    if (view != null) {
      view.onActivityResult(requestCode, resultCode, data);
    }
    // The chrome client takes the result of the file chooser it launched.
    if (chromeClient != null) {
      chromeClient.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onBackToLastEmptyPage() {}

  /**
   * Answers callback id -101: a null event or a disabled one sends failure, an enabled one sends
   * success. When the launch source is "points_tiecard", a disabled event sends no callback and is
   * only logged.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBindCardEvent(BillDetailItem event) {
    if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 12708,
        new Class[] {BillDetailItem.class}, Void.TYPE).isSupported) {
      return;
    }
    if (event == null) {
      jsCallbackManager.executeCallJs(webView, -101, false, null, null);
      return;
    }
    if (event.isEnabled()) {
      jsCallbackManager.executeCallJs(webView, -101, true, null, null);
    } else if ("points_tiecard".equals(DataReporter.getLaunchSource())) {
      LogUtils2.d("BaseWebFragment", "the global activity_type is:" + DataReporter.getLaunchSource());
    } else {
      jsCallbackManager.executeCallJs(webView, -101, false, null, null);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCommonFloatingBarCloseEvent(CommonFloatingBarView.CloseEvent event) {
    if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 12693,
        new Class[] {CommonFloatingBarView.CloseEvent.class}, Void.TYPE).isSupported) {
      return;
    }
    // Only a close event whose payload is "autoBill" is passed to the page; others are ignored.
    if ("autoBill".equals(event.getPayload())) {
      JsBridgeUtil.dispatchToJs(webView, weexHelper, "onCloseAutoBillGuideBar", null);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[] {savedInstanceState}, this, changeQuickRedirect, false, 12668,
        new Class[] {Bundle.class}, Void.TYPE).isSupported) {
      return;
    }
    super.onCreate(savedInstanceState);
    // Set once per fragment instance, so a recreated view keeps the original enter time for error
    // durations.
    enterTime = TimeUtils.getCurrentTimeMillisText();
  }

  /**
   * Runs setup in a fixed order: report start, parse arguments, build the views once, then set
   * context, init the WebView, register handlers, add legacy interfaces, build interfaces, bind
   * callbacks and load. When rootView already exists, only the building is skipped; the other
   * steps run again on the same WebView.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {inflater, container, savedInstanceState}, this,
        changeQuickRedirect, false, 12669, new Class[] {LayoutInflater.class, ViewGroup.class, Bundle.class},
        View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    reportWebLoadStart();
    parseArguments();
    if (rootView == null) {
      rootView = inflater.inflate(LayoutRes2.fragment_base_web, container, false);
      weexContainer = (FrameLayout) rootView.findViewById(IdRes.weex_container);
      loadingView = (LoadingView) rootView.findViewById(IdRes.loading_view);
      if (showLoadingOnCreate) {
        showNativeLoadingView(true, loadingDelay);
      }
      viewCreateTime = System.currentTimeMillis();
      long createStart = SystemClock.elapsedRealtime();
      weexHelper = new WeexJsbRegistry();
      // A template only supplies its prepare cost here; the view itself comes from createTurboView
      // below.
      WebTemplate template = TurboManager.getWebTemplate(url);
      if (template != null) {
        templateLoadTime = template.getPrepareCost();
      }
      // Preload mode always takes a WebView from CacheWebViewUtil with Turbo settings applied and
      // never uses a Turbo template view.
      if (preloadMode) {
        LogUtils2.i("BaseWebFragment", "template mTurboNsrData not get, mIsPreload is true");
        webView = CacheWebViewUtil.createWebView(getContext(), url);
        TurboManager.setWebViewSettings(webView);
      } else {
        turboTemplate = TurboManager.createTurboView(getContext(), url);
        // The template's view is used only when it is an HtmlWebView; otherwise, or with no
        // template, a cached WebView is created, so webView is set on every path.
        if (turboTemplate != null) {
          LogUtils2.i("BaseWebFragment", "template mTurboNsrData not null");
          CommonWebView nsrWebView = turboTemplate.getView();
          if (nsrWebView instanceof HtmlWebView) {
            LogUtils2.i("BaseWebFragment", "nsr mTurboNsrData webView not null");
            webView = (HtmlWebView) nsrWebView;
          }
        }
        if (webView == null) {
          LogUtils2.i("BaseWebFragment", "template mTurboNsrData is null");
          webView = CacheWebViewUtil.createWebView(getContext(), url);
          TurboManager.setWebViewSettings(webView);
        }
      }
      webviewCreateCost = SystemClock.elapsedRealtime() - createStart;
      // -1 is MATCH_PARENT for both width and height.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
      webView.setVerticalFadingEdgeEnabled(false);
      webView.setHorizontalFadingEdgeEnabled(false);
      webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
      webView.setOnScrollChangeListener(
          (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onWebScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
      webView.setLayoutParams(params);
      ((RelativeLayout) rootView.findViewById(IdRes.web_container)).addView(webView, 0, params);
    }
    // Must come before initWebView, since the clients, download listener and activity cast in
    // initWebViewSettings all use context.
    context = getContext();
    initWebView();
    registerJsHandlers();
    addLegacyJsInterface();
    initJsInterfaces();
    bindWebViewCallbacks();
    loadWithWeexOrWebView(false);
    return rootView;
  }

  /**
   * Cancels the loading timeout first, so it cannot fire on a released WebView. The WebView is
   * detached from its parent, its interfaces' pending work is stopped and it is given back to
   * CacheWebViewUtil; the remaining JS interfaces are cleared and a running scroll animation is
   * cancelled.
   */
  @Override
  public void onDestroy() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12695, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    super.onDestroy();
    ThreadUtils.removeFromMainThread(timeoutTask);
    if (webView != null) {
      webView.setActivityContext(null);
      ViewGroup parent = (ViewGroup) webView.getParent();
      if (parent != null) {
        parent.removeView(webView);
      }
      // Checked again after removeView so a parent that still holds the WebView is emptied before
      // recycling.
      if (webView.getParent() != null) {
        ((ViewGroup) webView.getParent()).removeAllViews();
      }
      ToolsJsInterface tools = toolsJsInterface;
      if (tools != null) {
        tools.cancelRequestTags();
        toolsJsInterface.releaseResources();
      }
      H5DownloadJsInterface download = downloadJsInterface;
      if (download != null) {
        download.clear();
      }
      // Nulled after recycling, so later event handlers see no WebView and skip their work.
      CacheWebViewUtil.recycleWebView(webView);
      webView = null;
    }
    TurboManager.destroyWebPage();
    BaseInterface share = shareJsInterface;
    if (share != null) {
      share.clear();
    }
    BaseInterface tools = toolsJsInterface;
    if (tools != null) {
      tools.clear();
    }
    BaseInterface ui = uiJsInterface;
    if (ui != null) {
      ui.clear();
    }
    BaseInterface user = userJsInterface;
    if (user != null) {
      user.clear();
    }
    BaseInterface component = componentJsInterface;
    if (component != null) {
      component.clear();
    }
    BaseInterface cp = cpJsInterface;
    if (cp != null) {
      cp.clear();
    }
    BaseInterface dialog = dialogJsInterface;
    if (dialog != null) {
      dialog.clear();
    }
    BaseInterface security = securityJsInterface;
    if (security != null) {
      security.clear();
    }
    BaseInterface pay = payJsInterface;
    if (pay != null) {
      pay.clear();
    }
    BaseInterface download = downloadJsInterface;
    if (download != null) {
      download.clear();
    }
    BaseInterface loan = loanJsInterface;
    if (loan != null) {
      loan.clear();
    }
    BaseInterface shortcut = shortcutJsInterface;
    if (shortcut != null) {
      shortcut.clear();
    }
    BaseInterface file = fileJsInterface;
    if (file != null) {
      file.clear();
    }
    BaseInterface autoBillGuide = autoBillGuideJsInterface;
    if (autoBillGuide != null) {
      autoBillGuide.clear();
    }
    BaseInterface common = commonJsInterface;
    if (common != null) {
      common.clear();
    }
    Animator animator = scrollAnimator;
    if (animator != null) {
      if (animator.isRunning()) {
        scrollAnimator.cancel();
      }
      scrollAnimator = null;
    }
  }

  @Override
  public void onGoBack() {}

  /**
   * Null events and empty package data are logged and dropped; otherwise the data is sent to the
   * page as "onPackageStatusChange".
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPackageStatusChange(PackageStatusChangeEvent event) {
    if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 12690,
        new Class[] {PackageStatusChangeEvent.class}, Void.TYPE).isSupported) {
      return;
    }
    if (event == null) {
      LogUtils2.i("BaseWebFragment", "onPackageStatusChange event null");
      return;
    }
    if (TextUtils.isEmpty(event.getPackageData())) {
      LogUtils2.i("BaseWebFragment", "onPackageStatusChange packageData null");
      return;
    }
    JsBridgeUtil.dispatchToJs(webView, weexHelper, "onPackageStatusChange", event.getPackageData());
  }

  /**
   * Sets pageFinished, which updatePie needs before it injects data. Then it notifies the finish
   * listener, sends "themeMode" as "1" for dark or "0" for light, and injects data for the
   * finished URL's domain.
   */
  @Override
  public void onPageFinished(String finishedUrl) {
    if (PatchProxy.proxy(new Object[] {finishedUrl}, this, changeQuickRedirect, false, 12694,
        new Class[] {String.class}, Void.TYPE).isSupported) {
      return;
    }
    pageFinished = true;
    StringCallback listener = pageFinishListener;
    if (listener != null) {
      listener.onResult(finishedUrl);
    }
    JsBridgeUtil.dispatchToJs(webView, weexHelper, "themeMode", DarkModeUtils.isDarkMode(context) ? "1" : "0");
    InjectHelper.getInstance().injectPieData(SystemAccountCookieHelpers.getDomainParams(finishedUrl), finishedUrl, webView);
  }

  @Override
  public void onPageStarted(String startedUrl) {}

  /**
   * Only the fragment whose PayJsInterface hash code, as text, equals event.source handles the
   * result: a hash of 12345 matches source "12345". Other fragments log and ignore it, and so does
   * a fragment with no PayJsInterface.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPayWebResultEvent(IntentParams event) {
    if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 12688,
        new Class[] {IntentParams.class}, Void.TYPE).isSupported) {
      return;
    }
    if (event != null) {
      PayJsInterface pay = payJsInterface;
      if (pay != null) {
        if (!String.valueOf(pay.hashCode()).equals(event.source)) {
          LogUtils2.i("BaseWebFragment",
              "onPayWebResultEvent event.mFromHashCode:" + event.source + " !=" + payJsInterface.hashCode());
          return;
        }
        payJsInterface.handleBundleResult(event.extras);
      }
    }
  }

  @Override
  public void onProgressChanged(int progress) {}

  @Override
  public void onReceivedTitle(String receivedTitle) {}

  @Deprecated
  public void onReceiverdError(String error) {}

  /**
   * Camera and storage results go to the tools interface when the page registered
   * "applyPermissions", or "applyPermission" on SDK levels above 33. Otherwise the chrome client
   * learns whether the permissions were granted. Results for any other permissions always go to
   * tools.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (PatchProxy.proxy(new Object[] {new Integer(requestCode), permissions, grantResults}, this,
        changeQuickRedirect, false, 12710, new Class[] {Integer.TYPE, String[].class, int[].class},
        Void.TYPE).isSupported) {
      return;
    }
    if (PermissionUtils.isCameraStoragePermissions(permissions)) {
      JsCallbackManager manager = jsCallbackManager;
      if (manager != null && (manager.hasCallback("applyPermissions")
          || Build.VERSION.SDK_INT > 33 && jsCallbackManager.hasCallback("applyPermission"))) {
        ToolsJsInterface tools = toolsJsInterface;
        if (tools != null) {
          tools.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
      } else if (chromeClient != null) {
        if (PermissionUtils.isRequiredPermissionsGranted(permissions, grantResults)) {
          chromeClient.onCameraPermissionGranted();
        } else {
          try {
            chromeClient.onCameraPermissionRefused();
            // On refusal the tools interface also gets the permanently denied permissions; an
            // exception here, such as from the BaseActivity cast, is logged and swallowed.
            ToolsJsInterface tools = toolsJsInterface;
            if (tools != null) {
              tools.handlePermissionList(
                  PermissionUtils.getPermanentlyDeniedPermissions((BaseActivity) context, permissions, grantResults));
            }
          } catch (Exception e) {
            LogUtils2.e("BaseWebFragment", e.getMessage());
          }
        }
      }
    } else {
      ToolsJsInterface tools = toolsJsInterface;
      if (tools != null) {
        tools.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  @Override
  public void onResume() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12687, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    // Reapplied on every resume, so the page follows a day or night change made while the fragment
    // was in the background.
    super.onResume();
    if (webView != null) {
      // 跟随系统深色模式
      if ((getResources().getConfiguration().uiMode & 0x30) == 32) {
        AdaptUtils.applyForceDark(webView.getSettings(), true);
      } else {
        AdaptUtils.applyForceDark(webView.getSettings(), false);
      }
    }
  }

  /**
   * Answers callback id -100. A null event sends failure, and among non-null events only
   * UPLOAD_ID_FILE_SUCCESS is handled. Upload status "-1" sends failure with isUserGiveUp true;
   * any other status sends success with ocrRecordNo. userInfoUpdateResult receives the same event
   * type too.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUploadIDCard(UserInfoTriggerEvent event) {
    if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 12707,
        new Class[] {UserInfoTriggerEvent.class}, Void.TYPE).isSupported) {
      return;
    }
    if (event == null) {
      jsCallbackManager.executeCallJs(webView, -100, false, null, null);
      return;
    }
    if (event.getSource() == UserInfoTriggerEvent.Source.UPLOAD_ID_FILE_SUCCESS) {
      JSONObject object = new JSONObject();
      try {
        if ("-1".equals(event.getUploadStatus())) {
          object.put("isUserGiveUp", true);
          jsCallbackManager.executeCallJs(webView, -100, false, object.toString(), null);
        } else {
          object.put("ocrRecordNo", event.getOcrRecordNo());
          object.put("isUserGiveUp", false);
          jsCallbackManager.executeCallJs(webView, -100, true, object.toString(), null);
        }
      } catch (Exception e) {
        LogUtils2.e("BaseWebFragment", e.getMessage());
        // A JSON failure still sends a failure callback, so the page is not left waiting.
        jsCallbackManager.executeCallJs(webView, -100, false, null, null);
      }
    }
  }

  @Override
  public boolean onVideoStart(String videoUrl) {
    return false;
  }

  /**
   * When the hash matches, an enabled event shows the loading view, using its active flag for
   * immersive adaptation and its duration as the timeout delay, and a disabled event hides it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onWebFragmentLoadingEvent(TimedState event) {
    if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 12689,
        new Class[] {TimedState.class}, Void.TYPE).isSupported) {
      return;
    }
    if (event != null) {
      JsDialogInterface dialog = dialogJsInterface;
      if (dialog != null) {
        // As with pay results, loading events are handled only by the fragment whose
        // JsDialogInterface, which posts them, hash matches.
        if (dialog.hashCode() != event.getIndex()) {
          LogUtils2.i("BaseWebFragment",
              "onWebFragmentLoadingEvent event.getIndex():" + event.getIndex() + " !="
                  + dialogJsInterface.hashCode());
          return;
        }
        if (event.isEnabled()) {
          showNativeLoadingView(event.isActive(), event.getDuration());
        } else {
          hideNativeLoadingView();
        }
      }
    }
  }

  /**
   * Runs the page's request 511000, then animates the WebView's scrollY from its current value to
   * 0 over 1000 ms with deceleration; the animator is kept so onDestroy can cancel it.
   */
  public void backToPageTop() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12718, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    if (!allowBackToPageTop) {
      LogUtils2.e("BaseWebFragment", "AllowBackToPageTop is false");
      return;
    }
    JsCallbackManager manager = jsCallbackManager;
    if (manager != null) {
      manager.executeRequestJs(511000, null);
    }
    View view = webView;
    if (view != null) {
      int[] values = {view.getScrollY(), 0};
      ObjectAnimator animator = ObjectAnimator.ofInt(webView, "scrollY", values);
      animator.setInterpolator(AnimUtils.DECELERATE);
      animator.setDuration(1000L);
      animator.start();
      scrollAnimator = animator;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void securityGuestDialogEvent(SecurityGuestDialogEvent event) {
    if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 12709,
        new Class[] {SecurityGuestDialogEvent.class}, Void.TYPE).isSupported) {
      return;
    }
    LogUtils2.i("BaseWebFragment", "SecurityGuestDialogEvent event=" + event);
    // Any such event reloads the page through the renderer choice.
    reload();
  }

  @Override
  public boolean shouldHandleUrl(String handleUrl) {
    return false;
  }

  /**
   * Delegates to handleUrl: false lets the WebView load http and https itself, and true means the
   * URL was handled outside the WebView or dropped.
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String overrideUrl) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {view, overrideUrl}, this, changeQuickRedirect, false,
        12685, new Class[] {WebView.class, String.class}, Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return handleUrl(overrideUrl);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updatePie(PieUpdateEvent event) {
    if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 12692,
        new Class[] {PieUpdateEvent.class}, Void.TYPE).isSupported) {
      return;
    }
    // Injects the data only after onPageFinished has run; before that, or for a null event, it
    // only logs.
    if (event != null && pageFinished) {
      InjectHelper.getInstance().injectPieData(event.getHost(), event.getUrl(), webView);
      return;
    }
    LogUtils2.i("BaseWebFragment", "event is null");
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void userInfoGotResult(UserInfoRefreshEvent event) {
    if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 12701,
        new Class[] {UserInfoRefreshEvent.class}, Void.TYPE).isSupported) {
      return;
    }
    UserJsInterface user = userJsInterface;
    if (user != null) {
      // A refresh always pushes user info type "1" to the page when the user interface exists.
      user.pushUserInfo("1");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void userInfoUpdateResult(UserInfoTriggerEvent event) {
    if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 12700,
        new Class[] {UserInfoTriggerEvent.class}, Void.TYPE).isSupported) {
      return;
    }
    LogUtils2.d("BaseWebFragment", "userInfoUpdateResult");
    if (event == null) {
      return;
    }
    // Maps the source to a push type: UPLOAD_ID_FILE_SUCCESS is "3", OPEN_ACCOUNT "2",
    // UPDATE_RISK_GRADE "4". Any other source, including the FINANCIAL_PURCHASE event posted by
    // onActivityResult, returns without pushing.
    String type;
    if (UserInfoTriggerEvent.Source.UPLOAD_ID_FILE_SUCCESS == event.getSource()) {
      type = "3";
    } else if (UserInfoTriggerEvent.Source.OPEN_ACCOUNT == event.getSource()) {
      type = "2";
    } else {
      if (UserInfoTriggerEvent.Source.UPDATE_RISK_GRADE != event.getSource()) {
        return;
      }
      type = "4";
    }
    UserJsInterface user = userJsInterface;
    if (user != null) {
      user.pushUserInfo(type);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void walletLoginInfoClear(WalletLogoutEvent event) {
    if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 12704,
        new Class[] {WalletLogoutEvent.class}, Void.TYPE).isSupported) {
      return;
    }
    WebView view = webView;
    if (view != null) {
      SystemAccountCookieHelpers.syncCookiesWithMeta(context, view.getUrl(), BaseLib.getContext().getPackageName(), msgId,
          sceneType, cupsNo);
      JsBridgeUtil.dispatchToJs(webView, weexHelper, "accountLoginStatus", UserJsInterface.buildLoginStatus("4"));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void walletLogonSuccess(SmsLogonSuccessEvent event) {
    if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 12702,
        new Class[] {SmsLogonSuccessEvent.class}, Void.TYPE).isSupported) {
      return;
    }
    WebView view = webView;
    if (view != null) {
      SystemAccountCookieHelpers.syncCookiesWithMeta(context, view.getUrl(), BaseLib.getContext().getPackageName(), msgId,
          sceneType, cupsNo);
      JsBridgeUtil.dispatchToJs(webView, weexHelper, "accountLoginStatus", UserJsInterface.buildLoginStatus("3"));
    }
  }

  /**
   * Called when the page invokes the "onTabLoadSuccess" handler registered in registerJsHandlers.
   */
  public interface TabLoadListener {
    void onTabLoadSuccess();
  }
}
