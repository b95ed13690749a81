/*
 * Drives one Weex page render through VmixWeexPage, bound to the lifecycle of an Activity or
 * Fragment, and reports its launch stages through VmixTrackerFacade. PageClientBuilder calls a
 * constructor, which registers this object as a lifecycle observer and then runs initPage to
 * create the renderer, set font scale and viewport, and install an internal listener. A render
 * call then goes through renderPage, which attaches a container and loads the page. Renderer
 * callbacks pass through the internal listener: it stamps times into stageTimestamps and forwards
 * events to the caller's listener. Error codes are mapped to WXErrorCode entries and settled by
 * handleRenderError. Lifecycle events are passed on to the renderer until destroy detaches it.
 */
package com.vivo.vmix.business;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.vivo.vmix.bean.VmixPageInfo;
import com.vivo.vmix.trace.VmixTrackerFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util3.DeviceUtils2;
import app.util3.ToastUtils;

import app.calbeno.page.VmixWeexPage;
import app.weex.WeexListenerAdapter;

import org.apache.weex.RenderContainer;
import org.apache.weex.WXEnvironment;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.bridge.WXBridgeManager;
import org.apache.weex.common.WXErrorCode;
import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.render.WXAbstractRenderContainer;
import org.apache.weex.utils.WXViewUtils;

/**
 * 页面渲染实例
 * 构造函数可以传个 Activity 或 Fragment 。如果传了 Fragment 则用这个 Fragment
 * 的生命周期 ，并且在这个 fragment 生命周期结束的时候，把 WXsdkinstance
 * 销毁。
 */
public class VmixPageClient implements LifecycleObserver {
  /**
   * Static, so it is shared by every instance; it stays null until updateFoldState first runs on a
   * non-phone device, and later calls compare against it to detect a fold change, even across an
   * activity relaunch.
   */
  public static String deviceFoldState = null;
  protected VmixWeexPage pageRenderer;
  protected VmixPageInfo pageInfo;
  protected ViewGroup parentGroup;
  private Activity activity;
  private WeexListenerAdapter renderListener;
  /**
   * Holds stage times and page facts under vmix_ keys; the whole map is passed to each tracer
   * report, so every key set before a report is included in it.
   */
  private final HashMap<String, String> stageTimestamps = new HashMap<>();
  final VmixTrackerFacade tracer = new VmixTrackerFacade();
  /**
   * Lets the generic failure branch of handleRenderError run once per bindRenderListener, which
   * resets it.
   */
  final AtomicBoolean renderFailureHandled = new AtomicBoolean(false);

  /** Ensures the page's create callback is dispatched only once. */
  private final AtomicBoolean readyNotified = new AtomicBoolean(false);
  /** Indicates whether the lifecycle owner has entered CREATED at least once. */
  private final AtomicBoolean lifecycleCreated = new AtomicBoolean(false);

    /**
     * Registering before initPage matters: if the owner is already created, addObserver delivers
     * ON_CREATE at once while pageRenderer is still null, so only lifecycleCreated is set and
     * renderPage later sends the create callback. A non-LifecycleOwner leaves pageRenderer null,
     * which renderPage reports as an error.
     */
    public VmixPageClient(Activity activity, VmixPageInfo pageInfo,
                          ViewGroup parentGroup, float fontSize, Map<String, String> options) {
    if (activity instanceof LifecycleOwner) {
      ((LifecycleOwner) activity).getLifecycle().addObserver(this);
      initPage(activity, pageInfo, parentGroup, fontSize, options);
    } else {
      ToastUtils.showShort("activity must be instanceof LifecycleOwner",activity);
    }
  }

  public VmixPageClient(Fragment fragment, VmixPageInfo pageInfo,
                        ViewGroup parentGroup,
                        float fontSize, Map<String, String> options) {
    if (fragment instanceof LifecycleOwner) {
      fragment.getLifecycle().addObserver(this);
      initPage(fragment, pageInfo, parentGroup, fontSize, options);
    } else {
      ToastUtils.showShort("fragment must be instanceof LifecycleOwner",activity);
    }
  }

  /**
   * A maximum is passed to setMaxHeight only when pageInfo gives a positive one; the value the
   * renderer then returns from OoooO00 is published globally as the fontScale option.
   */
  private void applyFontScale(float fontScale) {
    if (pageInfo.getMaxFontScale() > 0) {
      pageRenderer.setMaxHeight(pageInfo.getMaxFontScale());
    }
    pageRenderer.o000O0oo(fontScale);
    WXEnvironment.addCustomOptions("fontScale", String.valueOf(pageRenderer.OoooO00()));
  }

  /**
   * A null or empty map adds nothing; otherwise each entry becomes a common parameter on every
   * later tracer report.
   */
  private void addTraceParams(Map<String, String> traceOptions) {
    if (null != traceOptions && traceOptions.size() > 0) {
      for (Map.Entry<String, String> property : traceOptions.entrySet()) {
        tracer.addCommonParam(property.getKey(), property.getValue());
      }
    }
  }

  /**
   * Sorts an error into one of three outcomes. A JS-type error or code -2013 sends an event and
   * reports a launch error. Code -test reports an abort. Anything else reports a one-time failure.
   * Returns false only when error is null and a listener exists, so callers passing a non-null
   * error always get true.
   */
  private boolean handleRenderError(
      WeexListenerAdapter listener,
      WXSDKInstance renderer,
      String reason,
      WXErrorCode error) {

    if (error != null) {

      error.setArgs(reason);

      boolean shouldAbort =
          error.getErrorType() == WXErrorCode.ErrorType.JS_ERROR
              || "-2013".equals(error.getErrorCode());

      // This branch leaves renderFailureHandled untouched, so repeated aborting errors are each
      // reported.
      if (shouldAbort) {

        if (listener != null) {
          listener.onEventReceived(
              renderer,
              VmixTrackerFacade.describeError(error));
        }

        // The render time is filled only if still empty, so an earlier success or failure time is
        // kept and the report always carries one.
        if (TextUtils.isEmpty(
            stageTimestamps.get("vmix_stage_render"))) {

          stageTimestamps.put(
              "vmix_stage_render",
              String.valueOf(System.currentTimeMillis()));
        }

        tracer.reportLaunchError(error, stageTimestamps);
        return true;
      }

      if ("-test".equals(error.getErrorCode())) {

        // The listener hears about a -test error only the first time, while no render time exists;
        // the abort is still traced every time.
        if (TextUtils.isEmpty(
            stageTimestamps.get("vmix_stage_render"))) {

          if (listener != null) {
            listener.onErrorResult(renderer, error);
          }

          stageTimestamps.put(
              "vmix_stage_render",
              String.valueOf(System.currentTimeMillis()));
        }

        tracer.reportLaunchAborted(error, stageTimestamps);
        return true;
      }
    }

    // getAndSet lets only the first generic failure report; later ones return true silently.
    if (renderFailureHandled.getAndSet(true)) {
      return true;
    }

    if (TextUtils.isEmpty(
        stageTimestamps.get("vmix_stage_render"))) {

      stageTimestamps.put(
          "vmix_stage_render",
          String.valueOf(System.currentTimeMillis()));
    }

    tracer.reportLaunchFailed(error, stageTimestamps);

    // With no listener, the failure is still traced before returning.
    if (listener == null) {
      return true;
    }

    if (error != null) {
      listener.onErrorResult(renderer, error);
      return true;
    }

    listener.onErrorResult(renderer, WXErrorCode.WX_ERR_TEST);
    return false;
  }

  /**
   * Non-positive times are ignored; build replaces the default -1 with the current time before
   * calling this.
   */
  private void recordCreateStage(long timestamp) {
    if (timestamp > 0) {
      stageTimestamps.put(
          "vmix_stage_create",
          String.valueOf(timestamp));
    }
  }

  /**
   * Order matters: the activity must be resolved before VmixWeexPage is built from it, and
   * pageRenderer and pageInfo must both be set before applyFontScale and applyViewportSize use
   * them. pageInfo must be non-null, since its name is read first. For a Fragment, getActivity may
   * be null if it is not attached.
   */
  private void initPage(Object context, VmixPageInfo pageInfo, ViewGroup parentGroup,
                        float fontScale, Map<String, String> options){
    addTraceParams(options);
    tracer.reportPageOpen(pageInfo.getName(), pageInfo.getUrl());
    stageTimestamps.put("vmix_stage_start", String.valueOf(System.currentTimeMillis()));
    if (context instanceof Activity) {
      this.activity = (Activity) context;
    } else if (context instanceof Fragment) {
      this.activity = ((Fragment) context).getActivity();
    }
    this.pageInfo = pageInfo;
    this.parentGroup = parentGroup;
    pageRenderer = new VmixWeexPage(activity);
    applyFontScale(fontScale);
    stageTimestamps.put("vmix_page_name", pageInfo.getName());
    stageTimestamps.put("vmix_page_url", pageInfo.getUrl());
    applyViewportSize(pageRenderer.getDefaultWidth());
    WXEnvironment.bindActivity(activity);
    bindRenderListener();
  }

  /**
   * The listener is required. It is stored in renderListener, which the internal adapter reads at
   * callback time, so every render call replaces where events are forwarded.
   */
  private void renderPage(
      WXAbstractRenderContainer container, WXRenderStrategy strategy, WeexListenerAdapter listener) {

    if (listener == null) {
        ToastUtils.showShort("renderListener cannot be null",activity);
        return;
    }

    renderListener = listener;
    listener.onReset();

    if (pageRenderer == null) {
      handleRenderError(
          listener, null, "activity must be instanceof LifecycleOwner", WXErrorCode.WX_ERR_TEST);
      return;
    }

    String deviceType = DeviceUtils2.getDeviceType();
    // Non-phone devices must appear in pageInfo's device type string. The check is a substring
    // test, so a list that contains the type anywhere passes, and an empty list rejects every
    // non-phone device.
    if (!"phone".equals(deviceType)) {
      String supportedTypes = pageInfo.getDeviceType();
      boolean unsupported = TextUtils.isEmpty(supportedTypes) || !supportedTypes.contains(deviceType);
      if (unsupported) {
        handleRenderError(
            listener,
            pageRenderer,
            deviceType + " do not support pageDeviceType " + supportedTypes,
            WXErrorCode.WX_ERR_TEST);
        return;
      }
    }

    updateFoldState();

    // The default container fills its parent (-1 is MATCH_PARENT) and has a transparent background
    // (0).
    if (container == null) {
      container = new RenderContainer(activity);
      container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
      container.setBackgroundColor(0);
    }
    pageRenderer.setContainer(container);

    // Adding only a parentless container avoids addView throwing for a view that already has a
    // parent.
    if (container.getParent() == null && parentGroup != null) {
      parentGroup.addView(container);
    }
    pageRenderer.o000O0(pageInfo.getUrl());
    pageRenderer.setScrollable(true);
    // Covers a lifecycle that reached CREATED before render; readyNotified makes sure that this
    // path and onCreate together send the create callback at most once.
    if (lifecycleCreated.get() && !readyNotified.getAndSet(true)) {
      pageRenderer.onActivityCreate();
    }
    pageRenderer.loadPage(pageInfo, pageInfo.getOptions(), strategy);
  }

  /**
   * Publishes screen size and port width as global options and stores the width in the static
   * VmixWeexPage.defaultWidth, which all pages share. Any exception skips the remaining steps
   * silently, so options set before the failing step stay in place.
   */
  public void applyViewportSize(int width) {
    try {
      int screenWidth = WXViewUtils.getScreenWidth(activity);
      int screenHeight = WXViewUtils.getScreenHeight(activity);
      WXEnvironment.addCustomOptions("deviceWidth", String.valueOf(screenWidth));
      WXEnvironment.addCustomOptions("deviceHeight", String.valueOf(screenHeight));
      WXEnvironment.addCustomOptions("portWidth", String.valueOf(width));
      VmixWeexPage.defaultWidth = width;
      pageRenderer.o000OO00(width);
      pageRenderer.updateViewport();
    } catch (Exception ex) {}
  }

  /**
   * On the first non-phone call, only the state is recorded. A changed state relaunches the
   * activity with its own intent and, only if parentGroup exists, finishes the old one 400 ms
   * later. An unchanged state posts a viewport refresh and layout notice on the Weex bridge
   * thread.
   */
  public void updateFoldState() {
    try {
      String deviceType = DeviceUtils2.getDeviceType();
      // 手机不存在折叠态变化，直接返回
      if (deviceType.equals("phone")) {
        return;
      }
      String foldState = DeviceUtils2.isLongScreen(activity) ? "fold" : "notFold";
      if (deviceFoldState == null) {
        deviceFoldState = foldState;
      } else if (!deviceFoldState.equals(foldState)) {
        deviceFoldState = foldState;
        activity.startActivity(activity.getIntent());
        if (parentGroup != null) {
          parentGroup.postDelayed(
              new Runnable() {
                @Override
                public void run() {
                  activity.finish();
                }
              },
              400L);
        }
      } else {
        deviceFoldState = foldState;
        WXBridgeManager.getInstance()
            .post(
                new Runnable() {
                  @Override
                  public void run() {
                    pageRenderer.updateViewport();
                    pageRenderer.notifyLayoutChanged();
                  }
                });
      }
    } catch (Exception ex) {}
  }

  public VmixWeexPage getPageRenderer() {
    return pageRenderer;
  }

  /**
   * The adapter is installed once in initPage but forwards to whatever renderListener holds at
   * callback time; onDestroy passes null to the same o0000o0 method to detach it.
   */
  public void bindRenderListener() {
    renderFailureHandled.set(false);
    WeexListenerAdapter internalListener = new WeexListenerAdapter() {
      @Override
      public void onStatusChanged(int type, String newStatus) {
        stageTimestamps.put("vmix_js_type", String.valueOf(type));
        stageTimestamps.put("vmix_stage_load", String.valueOf(System.currentTimeMillis()));
        if (renderListener != null) {
          renderListener.onStatusChanged(type, newStatus);
        }
      }

      @Override
      public void onException(WXSDKInstance renderer, String errCode, String err) {
        // An empty code cannot be matched, so the exception is dropped without reporting.
        if (TextUtils.isEmpty(errCode)) {
          return;
        }

        // errCode may come as "prefix|code"; only the code part is matched
        if (errCode.contains("|")) {
          // Only exactly two parts replace the code, for example "x|42" becomes "42"; three or
          // more parts keep the whole string.
          String[] parts = errCode.split("\\|");
          if (parts.length == 2) {
            String rawCode = parts[0];
            String shortCode = parts[1];
            errCode = shortCode;
          }
        }

        List<WXErrorCode> matchedErrors = new ArrayList<>();
        WXErrorCode errCodeEntity = null;
        // Matching is by suffix, so a short code such as "13" can match every code that ends in
        // 13.
        for (WXErrorCode code : WXErrorCode.values()) {
          if (code.getErrorCode().endsWith(errCode)) {
            matchedErrors.add(code);
          }
        }
        // No match falls back to WX_ERR_TEST and exactly one match is used directly; several
        // matches leave the entity null so the steps below can narrow them.
        if (matchedErrors.size() <= 0) {
          errCodeEntity = WXErrorCode.WX_ERR_TEST;
        } else if (matchedErrors.size() == 1) {
          errCodeEntity = matchedErrors.get(0);
        }

        // Because handleRenderError returns true for any non-null error, a unique or absent match
        // always ends here.
        if (errCodeEntity != null
            && handleRenderError(renderListener, renderer, err, errCodeEntity)) {
          return;
        }

        // With several matches, the last one whose message appears in err wins.
        for (WXErrorCode givenError : matchedErrors) {
          if (!TextUtils.isEmpty(err) && err.contains(givenError.getErrorMsg())) {
            errCodeEntity = givenError;
          }
        }

        if (errCodeEntity != null
            && handleRenderError(renderListener, renderer, err, errCodeEntity)) {
          return;
        }

        // Otherwise the last download- or degrade-typed match is used, and failing that the first
        // match.
        for (WXErrorCode givenError : matchedErrors) {
          if (givenError.getErrorType() == WXErrorCode.ErrorType.DEGRAD_ERROR
              || givenError.getErrorType() == WXErrorCode.ErrorType.DOWN_LOAD_ERROR) {
            errCodeEntity = givenError;
          }
        }

        if (errCodeEntity == null) {
          errCodeEntity = matchedErrors.get(0);
        }

        handleRenderError(renderListener, renderer, err, errCodeEntity);
      }

      @Override
      public void onRefreshSuccess(WXSDKInstance renderer, int width, int height) {
        if (renderListener == null) {
          return;
        }
        renderListener.onRefreshSuccess(renderer, width, height);
      }

      @Override
      public void onRenderSuccess(WXSDKInstance renderer, int width, int height) {
        // Success always overwrites the render time, then reports the launch with the full stage
        // map.
        stageTimestamps.put("vmix_stage_render", String.valueOf(System.currentTimeMillis()));
        tracer.reportLaunchSuccess(stageTimestamps);
        if (renderListener != null) {
          renderListener.onRenderSuccess(renderer, width, height);
        }
      }

      @Override
      public void onViewCreated(WXSDKInstance renderer, View view) {
        // The created view is added to parentGroup only if it has no parent yet; a layout pass is
        // requested either way.
        if (parentGroup != null) {
          if (view.getParent() == null) {
            parentGroup.addView(view);
          }
          parentGroup.requestLayout();
        }
        if (renderListener == null) {
          return;
        }
        renderListener.onViewCreated(renderer, view);
      }
    };
    pageRenderer.o0000o0(internalListener);
  }

  /**
   * Uses the default full-size container created in renderPage.
   */
  public void renderAsync(WeexListenerAdapter listener) {
    renderWithStrategy(WXRenderStrategy.APPEND_ASYNC, listener);
  }

  public void render(
      WXAbstractRenderContainer container, WXRenderStrategy strategy, WeexListenerAdapter listener) {
    renderPage(container, strategy, listener);
  }

  public void renderWithStrategy(WXRenderStrategy strategy, WeexListenerAdapter listener) {
    render(null, strategy, listener);
  }


  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void onCreate() {
    // Marks CREATED even when the renderer does not exist yet, so renderPage can send the create
    // callback later.
    lifecycleCreated.getAndSet(true);
    if (pageRenderer != null && !readyNotified.getAndSet(true)) {
      pageRenderer.onActivityCreate();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    // The global activity binding is cleared even when no renderer was created.
    WXEnvironment.bindActivity(null);
    if (null == pageRenderer) {
      return;
    }
    pageRenderer.onActivityDestroy();
    pageRenderer.o0000o0(null);
    pageRenderer.OooOo();
  }

  /**
   * The pause, resume, start and stop handlers only forward to the renderer and do nothing while
   * it is null.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onPause() {
    if (null == pageRenderer) {
      return;
    }
    pageRenderer.onActivityPause();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    if (null == pageRenderer) {
      return;
    }
    pageRenderer.onActivityResume();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    if (null == pageRenderer) {
      return;
    }
    pageRenderer.onActivityStart();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onStop() {
    if (null == pageRenderer) {
      return;
    }
    pageRenderer.onActivityStop();
  }

  /**
   * Collects settings for a VmixPageClient; pageInfo must be set, and when both are given the
   * activity takes precedence over the fragment.
   */
  public static class PageClientBuilder {
    private final Map<String, String> options = new HashMap<>();
    protected VmixPageInfo pageInfo;
    protected ViewGroup container;
    private Activity activity;
    private Fragment fragment;
    float fontScale;
    boolean realTime;
    private boolean renderFlag;
    private Object extra;
    private long createTime = -1L;

    public PageClientBuilder setPageInfo(@NonNull VmixPageInfo pageInfo) {
      this.pageInfo = pageInfo;
      return this;
    }

    /**
     * Returns null when neither an activity nor a fragment was set. Extra data and the render flag
     * reach the renderer only if one was created.
     */
    public VmixPageClient build() {
      this.pageInfo.setRealTime(realTime);
      VmixPageClient client = null;
      if (activity != null) {
        client = new VmixPageClient(activity, pageInfo, container, fontScale, options);
      } else if (fragment != null) {
        client = new VmixPageClient(fragment, pageInfo, container, fontScale, options);
      }
      if (client != null) {
        if (createTime <= 0) {
          createTime = System.currentTimeMillis();
        }
        client.recordCreateStage(createTime);
        if (client.pageRenderer != null) {
          client.pageRenderer.setUserData(extra);
          client.pageRenderer.setRenderFlag(renderFlag);
        }
      }
      return client;
    }

    public PageClientBuilder setRenderFlag(boolean renderFlag) {
      this.renderFlag = renderFlag;
      return this;
    }

    public PageClientBuilder setActivity(@NonNull Activity activity) {
      this.activity = activity;
      return this;
    }

    public PageClientBuilder setContainer(ViewGroup container) {
      this.container = container;
      return this;
    }

    public PageClientBuilder setFragment(@NonNull Fragment fragment) {
      this.fragment = fragment;
      return this;
    }

    public PageClientBuilder setFontScale(float scale) {
      this.fontScale = scale;
      return this;
    }

    public PageClientBuilder setExtra(Object extra) {
      this.extra = extra;
      return this;
    }

    public PageClientBuilder setRealTime(boolean realTime) {
      this.realTime = realTime;
      return this;
    }
  }
}
