/*
 * Sets up the Weex runtime in two steps: init stores the application context, options, Weex
 * instance and tracker once per object, and initEngine then exports device and version options,
 * initializes the Weex SDK and registers components and modules. A CountDownTimer started at the
 * top of initEngine polls WXSDKEngine.isInitialized and reports the result through the abstract
 * onInitSuccess or onInitFailed. Port width is computed into the static VmixWeexPage.defaultWidth
 * before it is exported.
 */
package com.vivo.vmix.manager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import app.bridge.ConsoleRoleAdapter;
import app.util3.DeviceUtils2;
import app.util3.WeexLog;
import app.calbeno.page.VmixEngineConfig;
import app.calbeno.page.VmixWeexPage;

import com.vivo.vmix.component.VmixCaptcha;
import com.vivo.vmix.cookie.VmixCookieModule;
import com.vivo.vmix.module.CustomNavigatorModule;
import com.vivo.vmix.module.LogModule;
import com.vivo.vmix.module.WXEventModule;
import com.vivo.vmix.module.WebGeneralModule;
import com.vivo.vmix.serve.VmixException;
import com.vivo.vmix.trace.VmixTrackerFacade;
import com.vivo.vmix.trace.VmixTrackerModule;

import java.util.concurrent.atomic.AtomicBoolean;

import vmix.so.SoHandler;

import org.apache.weex.OooOOOO_2;
import org.apache.weex.WXEnvironment;
import org.apache.weex.WXSDKEngine;
import org.apache.weex.bridge.WXBridgeManager;
import org.apache.weex.common.WXErrorCode;
import org.apache.weex.common.WXException;
import org.apache.weex.utils.BoxShadowUtil;
import org.apache.weex.utils.WXViewUtils;

/**
 * 基础引擎封装类
 *
 */
public abstract class VmixEngineBase implements VmixEngineApi {

    /**
     * Static, so the whole process shares it; init sets it and initEngine reads it, so init has to
     * run first.
     */
    @SuppressLint("StaticFieldLeak")
    // applicationContext，不会造成内存泄露
    public static Context appContext;

    /**
     * Guards init: getAndSet lets only the first caller through, and later calls return without
     * changing any field.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);

    private CountDownTimer initTimer;
    VmixOptions options;

    org.apache.weex.OooO0o_2 weexInstance;

    SoHandler jsBridge;

    VmixTrackerFacade tracker;


    /**
     * Replaces the density-based width when the device defines a positive
     * config_curveDisplayCutWidth integer, using densityDpi times 2.25 plus twice the cut width
     * plus 18; for example 440 dpi and a cut width of 10 give 990 + 20 + 18 = 1028, kept on a
     * 1080-pixel screen because 1028 ≤ 1080. Any exception leaves the earlier width in place.
     */
    private void computePortWidth(@NonNull Context context, int screenWidth) {
        try {
            int mDpi = context.getResources().getDisplayMetrics().densityDpi;
            @SuppressLint("DiscouragedApi")
            int radius = context.getResources().getIdentifier("config_curveDisplayCutWidth",
                    "integer", "vivo");
            // getIdentifier yields 0 when the resource does not exist, so such devices keep the
            // width from setPortWidth.
            if (radius > 0) {
                int config_curveDisplayCutWidth = context.getResources().getInteger(radius);
                if (config_curveDisplayCutWidth > 0) {
                    int portWidth = (int) (mDpi * 2.25 + config_curveDisplayCutWidth * 2 + 18.0);
                    if (portWidth <= screenWidth) {
                        VmixWeexPage.defaultWidth = portWidth;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private int getInitTimeout() {
        return 1;
    }

    /**
     * initEngine calls this just before WXSDKEngine.initialize, passing the render provider from
     * VmixEngineConfig, which init has already filled from the options.
     */
    private void configureWeexEngine() {
        OooOOOO_2.OooOo0O().o000oOoO(VmixEngineConfig.getInstance().getRenderProvider());
        OooOOOO_2.OooOo0O().OoooO00(new ConsoleRoleAdapter());
        OooOOOO_2.OooOo0O().OoooOOO(true);
    }


    /**
     * Failures are logged under the init-stage tag and not rethrown, so initialization carries on.
     */
    private void registerComponents(EngineBaseTag config) {
        try {
            WXSDKEngine.registerComponent("captcha", VmixCaptcha.class);
        } catch (Exception e) {
            WeexLog.error("VmixEngineBase_init_stage", "registerComponent error", e);
        }
    }

    /**
     * All registrations share one try block, so an exception from one skips the ones after it.
     */
    private void registerModules(EngineBaseTag config) {
        try {
            WXSDKEngine.registerModule("logModule", LogModule.class);
            WXSDKEngine.registerModule("customNavigatorModule", CustomNavigatorModule.class);
            WXSDKEngine.registerModule("WeiwoJSBridge", VmixEngineConfig.getInstance().getJsbModuleClass());
            WXSDKEngine.registerModule("WeiwoCookie", VmixCookieModule.class);
            WXSDKEngine.registerModule("WeiwoTracer", VmixTrackerModule.class);
            WXSDKEngine.registerModule("webGeneralModule", WebGeneralModule.class);
            WXSDKEngine.registerModule("event", WXEventModule.class);
        } catch (Exception e) {
            WeexLog.error("VmixEngineBase_init_stage", e.getMessage());
        }
    }

    /**
     * An existing timer is cancelled and restarted from the full 10 seconds; otherwise a new one
     * is created that ticks every millisecond.
     */
    private void startInitTimer() {
        if (initTimer != null) {
            initTimer.cancel();
            initTimer.start();
        } else {
            // 轮询引擎是否已初始化，10秒后仍未完成则视为超时
            initTimer = new CountDownTimer(10 * 1000, 1) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Cancelling stops further ticks and suppresses onFinish, so a run reports
                    // success at most once.
                    if(WXSDKEngine.isInitialized()){
                        // success
                        initTimer.cancel();
                        onInitSuccess();
                    }
                }

                @Override
                public void onFinish() {

                    // cancel
                    initTimer.cancel();

                    // Checks once more at the deadline because the last tick may not have seen the
                    // engine ready.
                    if(!WXSDKEngine.isInitialized()){
                        onInitFailed(new VmixException(WXErrorCode.WX_ERR_LOAD_SO, "timeout"));
                    } else{
                        onInitSuccess();
                    }
                }
            };

            initTimer.start();
        }
    }


    /**
     * Baseline width of densityDpi times 2.25, e.g. 480 dpi gives 1080; computePortWidth may
     * replace it afterwards.
     */
    private void setPortWidth(@NonNull Context context) {
        try {
            int mDpi = context.getResources().getDisplayMetrics().densityDpi;
            VmixWeexPage.defaultWidth = (int) (mDpi * 2.25);
        } catch (Exception ignored) {
        }
    }

    /**
     * app中获取的为实际宽高
     */
    private void addDeviceOptions(@NonNull Context context) {
        int width = WXViewUtils.getScreenWidth(context);
        int height = WXViewUtils.getScreenHeight(context);
        String deviceWidth = String.valueOf(width);
        String deviceHeight = String.valueOf(height);
        //单位：像素#设备宽度
        WXEnvironment.addCustomOptions("deviceWidth", deviceWidth);
        //单位：像素#设备高度
        WXEnvironment.addCustomOptions("deviceHeight", deviceHeight);

        // Order matters: the baseline is set first, the cut-width value may then override it, and
        // only the final defaultWidth is exported as portWidth.
        setPortWidth(context);
        computePortWidth(context, width);

        WXEnvironment.addCustomOptions("portWidth", String.valueOf(VmixWeexPage.defaultWidth));
    }

    void initEngine() {
        // Started first so the polling window covers all of the initialization below.
        startInitTimer();


        WeexLog.bindJsLogWatcher();

        BoxShadowUtil.setBoxShadowEnabled(true);
        this.addDeviceOptions(appContext);
        WXEnvironment.addCustomOptions("vivoDeviceType", DeviceUtils2.getDeviceType());
        WXEnvironment.addCustomOptions("vmixVersion", VmixEngineFacade.getVersion());

        WXBridgeManager.updateGlobalConfig("wson_on");

        WXEnvironment.sSDKInitFrameWorkTimeOut = getInitTimeout();
        WXEnvironment.sSDKInitFrameWorkReinitTimeOut = 5;

        // Runs before WXSDKEngine.initialize, which takes appContext and weexInstance as set by
        // init.
        configureWeexEngine();
        // 初始化 WEEX
        WXSDKEngine.initialize((Application) appContext.getApplicationContext(), weexInstance);


        // 注册带参插件
        try {
            // A WXException here is only logged, and component and module registration still
            // proceed.
            com.vivo.vmix.bindingx.weex.WeexBindingX.register();
        } catch (WXException exception) {
            WeexLog.error("VmixEngineBase_init_stage", exception.getMessage());
        }

        // 注册Weex组件
        registerComponents(null);

        // 注册module 模块
        registerModules(null);

    }


    /**
     * Only the first call on an object takes effect; null options fall back to builder defaults,
     * the options are pushed into VmixEngineConfig, and the tracker is set up with the log flag.
     * It does not start the engine; initEngine does that.
     */
    public void init(@NonNull Context context, VmixOptions options, VmixEngineFacade.EngineBaseConfig config) {
        if (initStarted.getAndSet(true)) {
            return;
        }
        appContext = context.getApplicationContext();

        tracker = new VmixTrackerFacade();

        if (options == null) {
            options = new VmixOptions.VmixOptionsBuilder().build();
        }
        this.options = options;
        this.weexInstance = options.getWeexInstance();
        jsBridge = new SoHandler();
        VmixEngineConfig.getInstance().applyConfig(this.options);

        tracker.initDefaultTracker(this.options.isLogEnabled());

    }

    /**
     * Called from the init timer when the 10 seconds pass without the engine initialized, with a
     * WX_ERR_LOAD_SO VmixException.
     */
    abstract void onInitFailed(VmixException e);

    abstract void onInitSuccess();

    public static class EngineBaseTag {}

}
