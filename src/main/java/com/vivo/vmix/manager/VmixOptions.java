/*
 * Read-only set of engine options that only VmixOptionsBuilder can produce, since the constructor
 * is private and the fields have getters but no setters. build copies builder values, substitutes
 * defaults for unset classes and adapters, and assembles the Weex instance through the
 * OooO0o_2.OooO0O0_2 builder, which VmixEngineBase later hands to WXSDKEngine.initialize. Two
 * builder methods write global static settings instead of builder fields.
 */
package com.vivo.vmix.manager;

import com.vivo.vmix.jsb.VmixJsbModule;

import java.util.LinkedList;
import java.util.List;

import app.cookie.CookieProvider;

import app.bridge.DefaultAppModule;
import app.bridge.DefaultHostModule;
import impl.DefaultJSExceptionAdapter;
import impl.DefaultNavigator;

import bridge.ExtendedBridge;
import bridge.ModuleBridge;

import navigation.Navigator;

import app.calbeno.page.VmixWeexPage;

import org.apache.weex.adapter.ClassLoaderAdapter;
import org.apache.weex.adapter.DefaultWXHttpAdapter;
import org.apache.weex.adapter.IDrawableLoader;
import org.apache.weex.adapter.IWXHttpAdapter;
import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.adapter.IWXJSExceptionAdapter;
import org.apache.weex.adapter.IWXJsFileLoaderAdapter;
import org.apache.weex.adapter.IWXJscProcessManager;
import org.apache.weex.adapter.IWXSoLoaderAdapter;
import org.apache.weex.adapter.IWXUserTrackAdapter;
import org.apache.weex.adapter.URIAdapter;

/**
 * 初始化配置
 */
public class VmixOptions {

    private IWXHttpAdapter httpAdapter;
    private Navigator navigator;
    /**
     * Not defaulted by build, so it stays null unless setLoader was called.
     */
    private CookieProvider loader;
    private Class<? extends ExtendedBridge> loaderClass;
    private Class<? extends ModuleBridge> engineClass;
    private Class<? extends VmixJsbModule> jsbModuleClass;

    private String name;
    private boolean enabled;
    /**
     * Copied from the builder's debugEnabled; VmixEngineBase passes it to the tracker during init.
     */
    private boolean logEnabled;

    private org.apache.weex.OooO0o_2 weexInstance;

    public org.apache.weex.OooO0o_2 getWeexInstance() {
        return weexInstance;
    }

    public CookieProvider getLoader() {
        return loader;
    }

    public Class<? extends ModuleBridge> getEngineClass() {
        return engineClass;
    }

    public Class<? extends ExtendedBridge> getLoaderClass() {
        return loaderClass;
    }

    public Class<? extends VmixJsbModule> getJsbModuleClass() {
        return jsbModuleClass;
    }

    public IWXHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    private VmixOptions() {
    }


    public static class VmixOptionsBuilder {
        /**
         * Fields left null reach the Weex builder as null; within that chain only the HTTP and JS
         * exception adapters get defaults.
         */
        ClassLoaderAdapter classLoaderAdapter;

        IWXHttpAdapter httpAdapter;
        IWXImgLoaderAdapter imgLoaderAdapter;
        IDrawableLoader drawableLoader;
        IWXUserTrackAdapter userTrackAdapter;
        IWXSoLoaderAdapter soLoaderAdapter;
        String cacheDir;
        private Class<? extends ModuleBridge> engineClass;
        private Class<? extends ExtendedBridge> loaderClass;
        private Class<? extends VmixJsbModule> jsbModuleClass;
        private CookieProvider loader;
        private Navigator navigator;

        org.apache.weex.appfram.storage.IWXStorageAdapter storageAdapter;
        URIAdapter uriAdapter;
        private IWXJsFileLoaderAdapter jsFileLoaderAdapter;
        IWXJSExceptionAdapter jsExceptionAdapter;
        IWXJscProcessManager jscProcessManager;
        private List<String> extraScripts;
        /**
         * Defaults to true, unlike the other flags, and is copied into the options by build.
         */
        private boolean enabled = true;

        private String name;
        private boolean debugEnabled;

        public VmixOptionsBuilder() {
            // Starts empty, so build adds no extra scripts unless entries are put in this list.
            this.extraScripts = new LinkedList<>();
        }

        public VmixOptionsBuilder setLoader(CookieProvider loader) {
            this.loader = loader;
            return this;
        }

        /**
         * Each call creates a new VmixOptions and new default objects, so two builds never share a
         * default navigator or HTTP adapter.
         */
        public VmixOptions build() {

            VmixOptions vmixOptions = new VmixOptions();
            vmixOptions.name = name;
            vmixOptions.enabled = enabled;
            // Unset bridge classes fall back to DefaultAppModule and DefaultHostModule, and an
            // unset JS bridge module falls back to VmixJsbModule below.
            vmixOptions.loaderClass = loaderClass == null ? DefaultAppModule.class : loaderClass;
            vmixOptions.engineClass = engineClass == null ? DefaultHostModule.class : engineClass;


            vmixOptions.loader = loader;
            vmixOptions.navigator = navigator == null ? new DefaultNavigator() : navigator;
            // The resolved adapter, not the builder field, is passed to the Weex builder below, so
            // the options and the Weex instance hold the same object.
            vmixOptions.httpAdapter = httpAdapter == null ? new DefaultWXHttpAdapter() : httpAdapter;

            vmixOptions.jsbModuleClass = jsbModuleClass == null ? VmixJsbModule.class : jsbModuleClass;

            vmixOptions.logEnabled = debugEnabled;

            // A new DefaultJSExceptionAdapter is supplied when none was set, and OooOOOO always
            // receives null.
            org.apache.weex.OooO0o_2.OooO0O0_2 weexOptionBuilder = new org.apache.weex.OooO0o_2.OooO0O0_2()
                    .OooO0o(vmixOptions.httpAdapter)
                    .OooO0oO(imgLoaderAdapter)
                    .OooO0Oo(drawableLoader)
                    .OooOOO(userTrackAdapter)
                    .OooOO0o(storageAdapter)

                    .OooOO0O(soLoaderAdapter)
                    .OooO0o0(cacheDir)
                    .OooOOO0(uriAdapter)
                    .OooOOOO(null)
                    .OooO0oo(jsExceptionAdapter == null ? new DefaultJSExceptionAdapter() : jsExceptionAdapter)
                    .OooO0OO(classLoaderAdapter)
                    .OooO(jsFileLoaderAdapter)
                    .OooOO0(jscProcessManager);

            // Scripts are added in list order, before OooO0O0 finishes the instance.
            for (String extraScript : extraScripts) {
                weexOptionBuilder.OooO00o(extraScript);
            }

            vmixOptions.weexInstance = weexOptionBuilder.OooO0O0();

            return vmixOptions;
        }

        public VmixOptionsBuilder setDrawableLoader(IDrawableLoader drawableLoader) {
            this.drawableLoader = drawableLoader;
            return this;
        }

        public VmixOptionsBuilder setHttpAdapter(IWXHttpAdapter httpAdapter) {
            this.httpAdapter = httpAdapter;
            return this;
        }

        public VmixOptionsBuilder setImgLoaderAdapter(IWXImgLoaderAdapter imgLoaderAdapter) {
            this.imgLoaderAdapter = imgLoaderAdapter;
            return this;
        }

        public VmixOptionsBuilder setStorageAdapter(org.apache.weex.appfram.storage.IWXStorageAdapter storageAdapter) {
            this.storageAdapter = storageAdapter;
            return this;
        }

        /**
         * Writes the static VmixWeexPage.enableCache at call time, so it applies process-wide
         * whether or not build is called and is not stored in the options.
         */
        public VmixOptionsBuilder setCacheEnabled(boolean isEnable) {
            VmixWeexPage.enableCache = isEnable;
            return this;
        }

        /**
         * Also global: sets the VmixConfig singleton's enabled flag immediately rather than
         * anything on this builder.
         */
        public VmixOptionsBuilder setEnableConfig(boolean isEnable) {
            VmixConfig.getInstance().setEnabled(isEnable);
            return this;
        }

        public VmixOptionsBuilder setUserTrackAdapter(IWXUserTrackAdapter userTrackAdapter) {
            this.userTrackAdapter = userTrackAdapter;
            return this;
        }

        /**
         * A null class makes build fall back to VmixJsbModule.
         */
        public VmixOptionsBuilder setJsbModule(Class<? extends VmixJsbModule> moduleClass) {
            this.jsbModuleClass = moduleClass;
            return this;
        }
    }

}
