/*
 * Creates a WebView container once, on the calling thread's Looper, when its queue next goes idle.
 * prewarm checks the preload flag, WebView readiness and that the request came from FROM_INIT,
 * then queues a one-shot idle handler. The prewarmed flag is set only after a non-null container
 * is created, and it stops later handlers from creating another.
 */
package app.webview2;

import android.annotation.SuppressLint;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.ViewGroup;

import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import app.util2.H5Log;
import app.renrenia.RenreNiaConfiguration;

/**
 * WebView预热器
 * <p>
 * 功能：在主线程空闲时提前创建一次WebView容器，加快后续WebView的创建速度。
 * </p>
 */
public class WebViewPrewarmer {
    @SuppressLint("StaticFieldLeak")
    private static WebViewPrewarmer instance;
    /**
     * Set only from the idle handler. It stays false after a failed creation, so a later FROM_INIT
     * request can try again.
     */
    private boolean prewarmed = false;

    private WebViewPrewarmer() {
    }

    /**
     * 获取单例实例
     */
    public synchronized static WebViewPrewarmer getInstance() {
        if (instance == null) {
            instance = new WebViewPrewarmer();
        }
        return instance;
    }

    /**
     * 执行预热
     * <p>
     * 仅在组件预加载开启、WebViewFactory已初始化且请求来源为初始化时，
     * 于主线程空闲时创建WebView容器；创建成功后不再重复预热。
     * </p>
     */
    public void prewarm(RemoteConfigManager.RequestFrom from) {
        // 检查组件预加载开关
        if (!RenreNiaConfigStore.getInstance().isComponentPreloadEnabled()) {
            return;
        }
        if (!RenreNiaConfiguration.getInstance().isWebViewReady()) {
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo("RenreNiaViewPool", "用户未初始化 WebViewFactory 不预热WebView");
            }
            return;
        }
        // Requests from any other source are ignored, even when all the checks above pass.
        if (from != RemoteConfigManager.RequestFrom.FROM_INIT) {
            return;
        }
        // Looper.myQueue() needs a Looper on the current thread, and the handler runs on that
        // thread once its queue has no pending messages. Each call adds a new handler, so when
        // several calls come before idle time, the prewarmed check settles them.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (!prewarmed) {
                    // 创建一个临时的Context包装器
                    MutableContextWrapper wrapper = new MutableContextWrapper(RenreNiaConfiguration.getInstance().application);
                    ViewGroup view = null;
                    try {
                        // The created container is not kept; only whether creation returned
                        // non-null matters. Any Throwable is caught, so a failing provider leaves
                        // prewarmed false.
                        view = RenreNiaConfiguration.getInstance().containerProvider.createContainer(wrapper);
                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                            H5Log.logInfo("RenreNiaViewPool", "预热WebView ：" + view);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (view != null) {
                        prewarmed = true;
                    }
                } else {
                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logInfo("RenreNiaViewPool", "预热WebView已存在 无需重复进行");
                    }
                }
                // Returning false removes the handler after this single run.
                return false;
            }
        });
    }
}
