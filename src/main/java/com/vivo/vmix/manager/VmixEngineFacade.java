/*
 * Static entry point that forwards engine setup, readiness checks, reload and teardown to the
 * VmixEnginePresenter singleton and page loading and removal to the VmixPageCache singleton, while
 * holding one shared EngineInitCallback.
 */
package com.vivo.vmix.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util3.WeexLog;
import app.calbeno.page.VmixPageCache;

import com.vivo.vmix.bean.VmixPageInfo;
import com.vivo.vmix.serve.VmixException;

/**
 * weex封装外观类
 */
public class VmixEngineFacade {

    /**
     * Shared by every caller in the process; reset clears it to null.
     */
    private static EngineInitCallback engine;

    /**
     * 重置引擎
     */
    public static void reset() {
        // Drops the stored callback before asking the presenter to load again.
        engine = null;
        VmixEnginePresenter.getInstance().load();
    }

    public static void setEngine(EngineInitCallback engineApi) {
        engine = engineApi;
    }

    public static EngineInitCallback getEngine() {
        return engine;
    }

    public static String getVersion() {
        // Always the fixed string "1233", which VmixEngineBase exports as the vmixVersion option.
        return String.valueOf(1233L);
    }

    public interface InitListener {
        void onSuccess();

        void onFailure(VmixException e);
    }

    /**
     * 引擎初始化
     *
     * @param context   ApplicationContext
     * @param vmixOptions SDK的初始化参数
     * @param initListener   初始化回调
     *
     */
    public static void init(@NonNull Context context, VmixOptions vmixOptions, EngineBaseConfig baseConfig, InitListener initListener) {
        VmixEnginePresenter.getInstance().init(context, vmixOptions, baseConfig, initListener);
    }



    /**
     * 渲染page
     *
     * @param context  Context
     * @param pageInfo pageInfo
     */
    public static void openPage(@NonNull Context context, VmixPageInfo pageInfo) {
        VmixPageCache.getInstance().preload(context, pageInfo);
    }

    public static boolean isInitialized() {
        return VmixEnginePresenter.getInstance().isReady();
    }

    /**
     * 清除所有的page
     *
     * @param context ApplicationContext
     */
    public static void clearPages(@NonNull Context context) {
        VmixPageCache.getInstance().clearAll(context);
    }


    public static void removePage(@NonNull Context context, VmixPageInfo pageInfo) {
        // Removes by the page's id, so pageInfo must not be null.
        VmixPageCache.getInstance().clearPage(context, pageInfo.getId());
    }

    /**
     * Callers set the two public flags and then call checkReady, which calls onReady only when
     * both are true; each later call with both still true calls onReady again.
     */
    public abstract static class EngineInitCallback {

        public boolean soPreloaded = false;
        public boolean initFailed = false;

        public void checkReady() {
            WeexLog.debug("VmixEngine_init_stage", "canRet initFailed:" + initFailed + ", soPreSuccess:" + soPreloaded);
            if (initFailed && soPreloaded){
                onReady();
            }
        }

        public abstract void onReady();
    }

    public static class EngineBaseConfig extends VmixEngineBase.EngineBaseTag {
    }


    /**
     * 销毁weex引擎
     */
    public static void destroy() {
        VmixEnginePresenter.getInstance().destroy();
    }

}
