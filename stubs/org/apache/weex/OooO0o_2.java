package org.apache.weex;

import org.apache.weex.adapter.ClassLoaderAdapter;
import org.apache.weex.adapter.IDrawableLoader;
import org.apache.weex.adapter.IWXHttpAdapter;
import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.adapter.IWXJSExceptionAdapter;
import org.apache.weex.adapter.IWXJsFileLoaderAdapter;
import org.apache.weex.adapter.IWXJscProcessManager;
import org.apache.weex.adapter.IWXSoLoaderAdapter;
import org.apache.weex.adapter.IWXUserTrackAdapter;
import org.apache.weex.adapter.URIAdapter;
import org.apache.weex.appfram.storage.IWXStorageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Weex engine's init configuration (the engine is not served): the adapters the
 * app gives the engine at start, built by OooO0O0_2 under the names the app's code calls.
 */
public class OooO0o_2 {
    IWXHttpAdapter httpAdapter;
    IWXImgLoaderAdapter imgAdapter;
    IDrawableLoader drawableLoader;
    IWXUserTrackAdapter utAdapter;
    IWXStorageAdapter storageAdapter;
    IWXSoLoaderAdapter soLoader;
    String framework;
    URIAdapter uriAdapter;
    Object webSocketAdapterFactory;
    IWXJSExceptionAdapter jsExceptionAdapter;
    ClassLoaderAdapter classLoaderAdapter;
    IWXJsFileLoaderAdapter jsFileLoaderAdapter;
    IWXJscProcessManager jscProcessManager;
    final List<String> nativeLibraryList = new ArrayList<>();

    public IWXHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    /** The builder of the configuration. */
    public static class OooO0O0_2 {
        private final OooO0o_2 config = new OooO0o_2();

        public OooO0O0_2 OooO0o(IWXHttpAdapter adapter) {
            config.httpAdapter = adapter;
            return this;
        }

        public OooO0O0_2 OooO0oO(IWXImgLoaderAdapter adapter) {
            config.imgAdapter = adapter;
            return this;
        }

        public OooO0O0_2 OooO0Oo(IDrawableLoader loader) {
            config.drawableLoader = loader;
            return this;
        }

        public OooO0O0_2 OooOOO(IWXUserTrackAdapter adapter) {
            config.utAdapter = adapter;
            return this;
        }

        public OooO0O0_2 OooOO0o(IWXStorageAdapter adapter) {
            config.storageAdapter = adapter;
            return this;
        }

        public OooO0O0_2 OooOO0O(IWXSoLoaderAdapter loader) {
            config.soLoader = loader;
            return this;
        }

        public OooO0O0_2 OooO0o0(String framework) {
            config.framework = framework;
            return this;
        }

        public OooO0O0_2 OooOOO0(URIAdapter adapter) {
            config.uriAdapter = adapter;
            return this;
        }

        public OooO0O0_2 OooOOOO(Object webSocketAdapterFactory) {
            config.webSocketAdapterFactory = webSocketAdapterFactory;
            return this;
        }

        public OooO0O0_2 OooO0oo(IWXJSExceptionAdapter adapter) {
            config.jsExceptionAdapter = adapter;
            return this;
        }

        public OooO0O0_2 OooO0OO(ClassLoaderAdapter adapter) {
            config.classLoaderAdapter = adapter;
            return this;
        }

        public OooO0O0_2 OooO(IWXJsFileLoaderAdapter adapter) {
            config.jsFileLoaderAdapter = adapter;
            return this;
        }

        public OooO0O0_2 OooOO0(IWXJscProcessManager manager) {
            config.jscProcessManager = manager;
            return this;
        }

        /** Adds a native library the engine loads. */
        public OooO0O0_2 OooO00o(String library) {
            config.nativeLibraryList.add(library);
            return this;
        }

        /** The configuration. */
        public OooO0o_2 OooO0O0() {
            // Every call returns the one object this builder fills, so a setter called afterwards
            // still changes a configuration already handed out. Weex's builder copies its fields
            // into a new configuration at each build.
            return config;
        }
    }
}
