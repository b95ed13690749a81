/*
 * Holds the process-wide settings for the web resource caching layer in one lazily created
 * instance. A RenreNiaBuilder collects the host app's choices. applyBuilder, which must run on the
 * main thread, copies them in and sets up the app's foreground state and lifecycle callbacks. It
 * then gives most collaborators that are still null a fallback. Disk directories and the memory
 * cache size are not resolved at init but on first read by their getters. The nested interfaces
 * are the hooks the host supplies, and WebViewCachedResponse adapts a CachedResponse onto a
 * WebView resource response.
 */
package app.renrenia;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.cache2.DiskCache;
import app.cache2.UnlimitedDiskCache;
import app.cache3.BytesCache;
import app.cache3.LruBytesCache;
import app.hash.HashCodeStringHasher;
import app.hash.StringHasher;
import app.intercept.CachedResponse;
import app.lifecycle2.AppForegroundRequester;
import app.lifecycle2.AppLifecycleImpl;
import app.util2.DeviceMemory;
import app.util2.FeatureFlags;
import app.util2.H5Log;
import app.util2.ThreadUtils;

/**
 * Everything is reached through getInstance(); most fields are public, so they can also be written
 * directly after init.
 */
public class RenreNiaConfiguration {
    /**
     * isInitialized treats non-null as initialized, and the disk and memory getters may
     * dereference it, so applyBuilder must run before them.
     */
    public Application application;
    // 内存缓存大小，单位 byte
    // 如果小于或者等于0，默认使用手机内存的1/8
    private int memoryCacheSize = 0;
    /**
     * Falls back to an LruBytesCache in applyDefaults when left null.
     */
    public BytesCache resourceStore = null;
    // 资源缓存的根目录
    private File renreniaDir = null;
    // 资源缓存目录
    private File resCacheDir = null;
    // 资源包目录
    private File quaroVioDir = null;
    // 磁盘空间分配管理策略
    public DiskCache cacheStrategy = null;
    // 资源文件命名策略
    public StringHasher resourceStrategy = null;
    // 用户代理提供器
    public UserAgentProvider userAgentProvider = null;
    // Header 提供器
    public HeaderProvider headerProvider = null;
    // 映射提供器
    public ResourceMapProvider resourceMapProvider = null;
    // URL 改写器
    public UrlRewriter urlRewriter = null;
    // 版本号提供器
    public VersionSupplier versionSupplier = null;
    // 资源拦截器
    public ResourceInterceptor resourceInterceptor = null;
    // 监听器
    public EventListener2 eventListener = null;
    // 是否强制开启日志输出
    private boolean forceEnabled = false;
    public boolean preloadEnabled = true;
    // 调试开关
    public boolean debugMode = false;
    // 要预加载的版本信息
    public String versionTag = "";
    // 渠道号
    public String channelId = "";
    // 初始化延迟时间
    // 单位毫秒，不能小于0，最大值为3000
    public long initDelayMs = 0;
    // 网络超时时间
    public long timeoutMs = 0;
    // app退出时是否清理缓存
    // 默认不清理
    public boolean cleanOnExit = false;
    // 使用外部的生命周期控制前后台
    public boolean externalLifecycle = false;
    // 是否启动时先置为后台状态
    public boolean backgroundStart = false;
    // 预启动容器创建器
    public ContainerProvider containerProvider;
    // 资源拦截回调工厂
    public ResponseFactory responseFactory;
    // TAG提供器
    public TagSupplier tagSupplier;
    // 是否自动加载
    public boolean autoLoad = true;


    /**
     * Validates initDelayMs, then gives a fallback to each collaborator still null after
     * applyBuilder, so later code can call it without null checks; containerProvider and
     * resourceInterceptor get none and may stay null.
     */
    private void applyDefaults() {
        // A negative delay throws before any fallback is assigned, but after applyBuilder has
        // already copied fields and registered lifecycle callbacks.
        if (initDelayMs < 0) {
            throw new IllegalArgumentException("初始化时间必须大于0");
        }
        // Longer delays are clamped, e.g. 5000 becomes 3000; both log branches report the clamp
        // and differ only in wording.
        if (initDelayMs > 3000) {
            initDelayMs = 3000;
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logDebug("RenreNiaConfiguration", "设定启动延迟过长，已限定为最大值3000毫秒");
            } else {
                H5Log.logDebug("RenreNiaConfiguration", "use default max start delay");
            }
        }
        if (resourceStore == null) {
            resourceStore = new LruBytesCache();
        }
        if (cacheStrategy == null) {
            cacheStrategy = new UnlimitedDiskCache();
        }
        if (resourceStrategy == null) {
            resourceStrategy = new HashCodeStringHasher();
        }
        if (userAgentProvider == null) {
            userAgentProvider = new UserAgentProvider() {
                @Override
                public String getUserAgent(boolean refresh) {
                    return "";
                }
            };
        }

        if (headerProvider == null) {
            headerProvider = new HeaderProvider() {
                @Override
                public HashMap<String, String> getHeaders(boolean refresh) {
                    return new HashMap<>();
                }
            };
        }
        if (resourceMapProvider == null) {
            resourceMapProvider = new ResourceMapProvider() {
                @Override
                public HashMap<String, ResultCallback> getResourceMap() {
                    return new HashMap<>();
                }
            };
        }
        if (urlRewriter == null) {
            urlRewriter = new UrlRewriter() {

                @Override
                public String rewriteUrl(String originUrl, String type, String key) {
                    // The fallback rewriter returns null for every URL.
                    return null;
                }
            };
        }

        if (versionSupplier == null) {
            versionSupplier = new VersionSupplier() {
                @Override

                public String getVersion() {
                    return "";
                }
            };
        }
        if (eventListener == null) {
            eventListener = new EventListener2() {

                @Override
                public void onEvent(String event, String desc) {

                }
            };
        }
        // No fallback is assigned here, so containerProvider stays null and isWebViewReady reports
        // false.
        if (containerProvider == null) {
            H5Log.logDebug("RenreNiaConfiguration", "WebViewFactory not init , webview prepare force close");
        }
        if (responseFactory == null) {
            responseFactory = new ResponseFactory() {

                @Override
                public CachedResponse createResponse(String mimeType, String charset, InputStream data) {
                    // The fallback wraps the stream in a WebViewCachedResponse, whose body is a
                    // WebResourceResponse.
                    return new WebViewCachedResponse(mimeType, charset, data);
                }
            };
        }
        if (tagSupplier == null) {
            tagSupplier = new TagSupplier() {

                @Override
                public String getTag() {
                    return "";
                }
            };
        }
    }

    /**
     * Any of the directory getters can trigger this. The unsynchronized outer check skips the lock
     * once both quaroVioDir and resCacheDir are set. When both were supplied, renreniaDir is left
     * as given, even if null.
     */
    private void ensureDiskDirs() {
        if (quaroVioDir == null || resCacheDir == null) {
            synchronized (RenreNiaConfiguration.class) {
                // If only one of quaroVioDir or resCacheDir was supplied, both are replaced,
                // together with renreniaDir, by the defaults under filesDir/webturbores.
                if (quaroVioDir == null || resCacheDir == null) {
                    // Needs application, so a directory getter called before applyBuilder fails
                    // here with a NullPointerException.
                    renreniaDir = new File(application.getFilesDir(), "webturbores");
                    quaroVioDir = new File(renreniaDir, "quarovio");
                    resCacheDir = new File(renreniaDir, "rescache");
                    if (RenreNiaConfiguration.getInstance().isLogEnabled())
                        H5Log.logDebug("RenreNiaConfiguration", "加载默认 磁盘缓存配置");
                }
            }
        }
    }

    /**
     * Runs only while the size is non-positive, and always leaves a positive size, so the value is
     * derived once and later calls do nothing.
     */
    private void loadMemoryConfig() {
        if (memoryCacheSize <= 0) {
            ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            int memoryClass = 0;
            if (activityManager != null) {
                // ActivityManager's memory class is in megabytes; FeatureFlags and
                // DeviceMemory.isLargeHeap decide between the normal and the large class.
                if (FeatureFlags.isEnabled() || !DeviceMemory.isLargeHeap(application)) {
                    memoryClass = activityManager.getMemoryClass();
                } else {
                    memoryClass = DeviceMemory.getLargeMemoryClass(activityManager);
                }
            }
            if (memoryClass > 0) {
                // One eighth of the class, in bytes: a class of 48 gives 48 * 1048576 / 8 =
                // 6291456 (6 MB). A class of 256 gives 32 MB, which the check below caps at 10 MB.
                memoryCacheSize = 1048576 * memoryClass / 8;
            }
            // 上限 10MB
            if (memoryCacheSize <= 0 || memoryCacheSize > 10485760) {
                // Also covers a missing ActivityManager or a zero memory class, which leave the
                // size at 0.
                memoryCacheSize = 10485760;
            }
            if (RenreNiaConfiguration.getInstance().isLogEnabled())
                H5Log.logDebug("RenreNiaConfiguration", "加载默认 内存缓存配置");
            else
                H5Log.logDebug("RenreNiaConfiguration", "load default mem config");
        }
    }

    // 仅用于单例模式
    public static class SingletonHolder {
        /**
         * The holder-class idiom defers creation to the first getInstance call, and class
         * initialization yields a single instance even with concurrent callers.
         */
        static final RenreNiaConfiguration instance = new RenreNiaConfiguration();
    }

    public static RenreNiaConfiguration getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Every field is overwritten from the builder, nulls included, so a later call replaces all
     * earlier settings; fallbacks come only from applyDefaults at the end.
     */
    public void applyBuilder(RenreNiaBuilder builder) {
        ThreadUtils.assertMainThread();
        H5Log.logDebug("RenreNiaConfiguration", "init");
        application = builder.application;
        resourceStore = builder.resourceStore;
        memoryCacheSize = builder.memoryCacheSize;
        cacheStrategy = builder.cacheStrategy;
        renreniaDir = builder.renreniaDir;
        resCacheDir = builder.resCacheDir;
        quaroVioDir = builder.quaroVioDir;
        resourceStrategy = builder.resourceStrategy;
        userAgentProvider = builder.userAgentProvider;
        headerProvider = builder.headerProvider;
        resourceMapProvider = builder.resourceMapProvider;
        urlRewriter = builder.urlRewriter;
        versionSupplier = builder.versionSupplier;
        eventListener = builder.eventListener;
        // forceEnabled is copied before the isLogEnabled checks below, so those log choices
        // already follow the new value.
        forceEnabled = builder.forceEnabled;
        preloadEnabled = builder.preloadEnabled;
        debugMode = builder.debugMode;
        cleanOnExit = builder.cleanOnExit;
        versionTag = builder.versionTag;
        channelId = builder.channelId;
        timeoutMs = builder.timeoutMs;

        externalLifecycle = builder.externalLifecycle;

        backgroundStart = builder.backgroundStart;
        initDelayMs = builder.initDelayMs;
        containerProvider = builder.containerProvider;
        responseFactory = builder.responseFactory;
        tagSupplier = builder.tagSupplier;
        resourceInterceptor = builder.resourceInterceptor;
        autoLoad = builder.autoLoad;


        // With externalLifecycle set, the host must drive foreground state itself, because
        // AppLifecycleImpl is never registered.
        if (!externalLifecycle) {
            application.registerActivityLifecycleCallbacks(AppLifecycleImpl.getInstance());
        } else {
            if (RenreNiaConfiguration.getInstance().isLogEnabled())
                H5Log.logDebug("RenreNiaConfiguration", "使用外部的生命周期控制前后台，SDK不注册ActivityLifecycleCallbacks");
        }

        // backgroundStart marks the app as in background with the refresh flag raised; otherwise
        // it starts in foreground with the flag cleared.
        if (backgroundStart) {
            AppForegroundRequester.getInstance().setForeground(false);
            AppForegroundRequester.getInstance().setNeedRefresh(true);
            if (RenreNiaConfiguration.getInstance().isLogEnabled())
                H5Log.logDebug("RenreNiaConfiguration", "SDK配置为启动时置为后台状态");
        } else {
            AppForegroundRequester.getInstance().setForeground(true);
            AppForegroundRequester.getInstance().setNeedRefresh(false);
        }
        // Runs last so it acts on the builder's values: nulls get fallbacks, and initDelayMs is
        // checked after being copied.
        applyDefaults();

    }

    /**
     * ensureDiskDirs makes the result non-null as long as application is set; no directory is
     * created on disk here.
     */
    public File getResCacheDir() {
        ensureDiskDirs();
        return resCacheDir;
    }

    /**
     * May still return null when quaroVioDir and resCacheDir were both supplied without
     * renreniaDir.
     */
    public File getRenreniaDir() {
        ensureDiskDirs();
        return renreniaDir;
    }

    /**
     * Non-null for the same reason as getResCacheDir.
     */
    public File getQuaroVioDir() {
        ensureDiskDirs();
        return quaroVioDir;
    }

    /**
     * When no positive size was configured, the first call derives one through loadMemoryConfig.
     */
    public int getMemoryCacheSize() {
        loadMemoryConfig();
        return memoryCacheSize;
    }

    /**
     * Being initialized only means application is set, normally by applyBuilder; a false result is
     * also logged.
     */
    public boolean isInitialized() {
        boolean isInit = application != null;
        if (!isInit) {
            H5Log.logDebug("RenreNiaConfiguration", "no init");
        }
        return isInit;
    }

    /**
     * True only when the host supplied a ContainerProvider, because applyDefaults gives it no
     * fallback.
     */
    public boolean isWebViewReady() {
        return containerProvider != null;
    }


    /**
     * forceEnabled takes priority; otherwise the answer comes from RenreNiaConfigStore's
     * isPreloadEnabled.
     */
    public boolean isLogEnabled() {
        if (forceEnabled) {
            return true;
        }
        return RenreNiaConfigStore.getInstance().isPreloadEnabled();
    }

    /**
     * Private, so getInstance is the only way to obtain the configuration.
     */
    private RenreNiaConfiguration() {}


    /**
     * The fallback returns an empty string whatever refresh is.
     */
    public interface UserAgentProvider {
        String getUserAgent(boolean refresh);
    }

    /**
     * The fallback returns a new empty map on each call.
     */
    public interface HeaderProvider {
        HashMap<String, String> getHeaders(boolean refresh);
    }

    /**
     * The fallback returns a new empty map.
     */
    public interface ResourceMapProvider {
        // value：资源文件的URL对应的映射关系
        HashMap<String, ResultCallback> getResourceMap();
    }

    public interface UrlRewriter {
        String rewriteUrl(String url, String type, String origin);
    }

    /**
     * The fallback returns an empty string.
     */
    public interface VersionSupplier {
        String getVersion();
    }

    /**
     * The fallback returns an empty string.
     */
    public interface TagSupplier {
        String getTag();
    }

    // 处理事件回调
    public interface EventListener2 {
        /**
         * The fallback ignores every event.
         */
        void onEvent(String event, String desc);
    }

    public interface Callback2 {
    }

    // 资源存取接口，可通过setResourceInterceptor自定义
    public interface ResourceInterceptor {
        /**
         * No fallback exists for this interceptor; it stays null unless the builder sets it.
         */
        WebResourceResponse shouldIntercept(WebView webView, WebResourceRequest request);

        boolean shouldPreload(String url);

        void reportTemplateLoad(String officialUrl, String templateUrl, long cost);

        void onTemplateLoad(String templateUrl);

        Map<String, String> getHeaders();
    }

    // 响应类创建器，可自定义资源拦截所用类
    public interface ResponseFactory {
        /**
         * The fallback builds a WebViewCachedResponse.
         */
        CachedResponse createResponse(String mimeType, String encoding, InputStream data);
    }

    /**
     * Pairs the CachedResponse state with a WebResourceResponse built from the same mime type,
     * encoding and stream.
     */
    public static class WebViewCachedResponse extends CachedResponse {
        private final WebResourceResponse webResourceResponse;

        /**
         * The one InputStream goes to both the superclass and the WebResourceResponse, so reading
         * it through one consumes it for the other.
         */
        public WebViewCachedResponse(String mimeType, String encoding, InputStream data) {
            super(mimeType, encoding, data);
            webResourceResponse = new WebResourceResponse(mimeType, encoding, data);
        }

        /**
         * Unchecked cast: callers must ask for a WebResourceResponse, or the ClassCastException
         * appears at the call site when the value is used.
         */
        @Override
        public <T> T getBody() {
            return (T) webResourceResponse;
        }

        /**
         * setResponseHeaders and setStatusCodeAndReasonPhrase exist only from API 21, so this and
         * setStatus need a Lollipop or newer device.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void setHeaders(Map<String, String> headers) {
            webResourceResponse.setResponseHeaders(headers);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void setStatus(int statusCode, String reasonPhrase) {
            webResourceResponse.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
        }
    }


    /**
     * Collects settings for applyBuilder. Unset fields keep the same defaults as the
     * configuration, and collaborators left null get their fallbacks from applyDefaults.
     */
    public static class RenreNiaBuilder {
        private final Application application;
        private int memoryCacheSize = 0;
        private File renreniaDir = null;
        private File quaroVioDir = null;
        private File resCacheDir = null;
        private StringHasher resourceStrategy = null;
        private BytesCache resourceStore = null;
        private DiskCache cacheStrategy = null;
        private UserAgentProvider userAgentProvider = null;
        private HeaderProvider headerProvider = null;
        private ResourceMapProvider resourceMapProvider = null;
        private UrlRewriter urlRewriter = null;
        private VersionSupplier versionSupplier = null;
        private EventListener2 eventListener = null;
        private boolean forceEnabled = false;
        private boolean preloadEnabled = true;
        public boolean debugMode = false;
        private String versionTag = "";
        private String channelId = "";
        private long timeoutMs = 0;
        private boolean externalLifecycle = false;
        private boolean backgroundStart = false;
        private long initDelayMs = 0;
        private boolean cleanOnExit = false;

        private boolean autoLoad = true;

        private ContainerProvider containerProvider;
        private ResponseFactory responseFactory;
        private TagSupplier tagSupplier;
        private ResourceInterceptor resourceInterceptor;

        /**
         * The Application is required in practice, since applyBuilder and the directory and memory
         * getters dereference it.
         */
        public RenreNiaBuilder(Application app) {
            application = app;
        }

        /**
         * Each setter stores its value and returns this for chaining; passing null leaves the
         * choice to the fallback in applyDefaults.
         */
        public RenreNiaBuilder setUserAgentProvider(final UserAgentProvider userAgentProvider) {
            this.userAgentProvider = userAgentProvider;
            return this;
        }

        public RenreNiaBuilder setHeaderProvider(final HeaderProvider headerProvider) {
            this.headerProvider = headerProvider;
            return this;
        }

        public RenreNiaBuilder setResourceInterceptor(final ResourceInterceptor resourceInterceptor) {
            this.resourceInterceptor = resourceInterceptor;
            return this;
        }

        public RenreNiaBuilder setVersionSupplier(final VersionSupplier versionSupplier) {
            this.versionSupplier = versionSupplier;
            return this;
        }

        public RenreNiaBuilder setBackgroundStart(final boolean backgroundStart) {
            this.backgroundStart = backgroundStart;
            return this;
        }

        public RenreNiaBuilder setForceEnabled(final boolean forceEnabled) {
            this.forceEnabled = forceEnabled;
            return this;
        }

        public RenreNiaBuilder setTagSupplier(final TagSupplier tagSupplier) {
            this.tagSupplier = tagSupplier;
            return this;
        }

        public RenreNiaBuilder setContainerProvider(final ContainerProvider containerProvider) {
            this.containerProvider = containerProvider;
            return this;
        }

        public RenreNiaBuilder setUrlRewriter(final UrlRewriter urlRewriter) {
            this.urlRewriter = urlRewriter;
            return this;
        }

        public RenreNiaBuilder setResourceMapProvider(final ResourceMapProvider resourceMapProvider) {
            this.resourceMapProvider = resourceMapProvider;
            return this;
        }

    }


}
