/*
 * Extends the common web view so a host screen gets scroll offsets, touch-down events and a
 * delayed scroll-stopped signal through one ScrollListener, and so the host's error, full-screen
 * and page-load listeners and activity reach the clients it caches. Lifting a finger (up or
 * cancel) schedules a message 250 ms later, and any new schedule or touch-down first drops the
 * pending one, so only a quiet period of 250 ms after the last release yields onScrollStopped. The
 * forwarding setters only reach a client that setWebViewClient or setWebChromeClient has cached,
 * so a client must be set before its listeners. release drops the listener and both cached
 * clients.
 */
package com.vivo.wallet.service.h5.webviewclinet;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.component.BaseActivity;

import java.lang.ref.SoftReference;

import app.webchrome.HtmlChromeClient;
import webview.PageLoadCallback;

public class HtmlWebView extends CommonWebView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Off by default: until setListenStopScrolling(true) is called, scheduleStopMessage returns
     * early and no scroll-stopped callback is ever posted.
     */
    private boolean listenStopScrolling = false;
    //滚动停止的
    private StopScrollHandler stopHandler;
    /**
     * The single listener for scroll, touch-down and stop events; a new one replaces the old, and
     * release sets it to null.
     */
    private ScrollListener scrollListener;
    /**
     * Cached only when the client passed to setWebViewClient is an H5WebViewClient; while it is
     * null, the error, full-screen, page-load and activity setters do nothing for it.
     */
    private H5WebViewClient walletWebViewClient;
    private HtmlChromeClient chromeClient;
    /**
     * Holds the last vertical offset given to onScrollChanged, so it reads 0 until the first
     * scroll.
     */
    private int webViewScrollY = 0;

    public HtmlWebView(Context context) {
        this(context, null);
    }

    public HtmlWebView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HtmlWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface ReceivedErrorListener {
        /**
         * 错误回调
         *
         * @param errorCode   错误码
         * @param description 错误信息
         */
        void onReceivedError(int errorCode, String description, String url);
    }

    /**
     * 全屏监听
     */
    public interface ScreenChangedListener {
        /**
         * 监听界面全屏/退出全屏
         *
         * @param enterFullScreen true:全屏, false：退出全屏
         */
        void onScreenChanged(boolean enterFullScreen);
    }

    /**
     * 获取滚动的坐标
     */
    public interface ScrollListener {
        /**
         * 获取滚动操作时的坐标值
         */
        void onScrolled3(int l, int t, int oldl, int oldt);

        /**
         * 滚动停止回调
         */
        default void onScrollStopped() {
        }

        /**
         * web页面接收到触摸事件down回调
         */
        default void onTouchDown() {
        }
    }

    /**
     * 延时消息到达时通知滚动停止
     */
    public static class StopScrollHandler extends Handler {
        /**
         * Every guarded method here first asks PatchProxy; when the result reports isSupported,
         * the method returns at once, with the proxy's result where it has one, and skips its own
         * body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A soft reference lets the view be collected while a delayed message is still queued; a
         * message that arrives after that finds null and is dropped.
         */
        private SoftReference<HtmlWebView> viewRef;

        /**
         * Uses Handler's no-argument constructor, so the handler runs on the looper of the thread
         * that first calls scheduleStopMessage.
         */
        private StopScrollHandler(HtmlWebView webView) {
            viewRef = new SoftReference<>(webView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13895, new Class[]{Message.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            HtmlWebView webView = viewRef.get();
            if (webView == null) {
                return;
            }
            // Read at delivery time, not at scheduling time, so a listener cleared by release
            // before the 250 ms pass gets no callback.
            if (webView.scrollListener != null) {
                webView.scrollListener.onScrollStopped();
            }
        }
    }

    // 发送滚动停止的延时消息
    public void scheduleStopMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13892, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        LogUtils2.d("HtmlWebView", "sendStopMessageDelay");
        if (!listenStopScrolling) {
            return;
        }
        // Created lazily on the first schedule and then reused; onTouchEvent checks it for null
        // because it does not exist until then.
        if (stopHandler == null) {
            stopHandler = new StopScrollHandler(this);
        }
        // 要在发送消息时移除之前的消息
        stopHandler.removeCallbacksAndMessages(null);
        // For example, an up at 0 ms and another up at 100 ms leave one message, which fires at
        // 350 ms.
        stopHandler.sendMessageDelayed(stopHandler.obtainMessage(), 250L);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 13888,
                new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        try {
            // getAction() is not masked, so secondary-pointer down and up actions carry index
            // bits, never equal these constants, and fall to default.
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch cancels any pending stop message, so a scroll the user resumes
                    // is not reported as stopped.
                    if (stopHandler != null) {
                        stopHandler.removeCallbacksAndMessages(null);
                    }

                    if (scrollListener != null) {
                        scrollListener.onTouchDown();
                    }

                    break;
                case MotionEvent.ACTION_UP:

                // ACTION_UP falls through to here, so a lifted finger and a cancelled gesture both
                // start the 250 ms countdown.
                case MotionEvent.ACTION_CANCEL:
                    scheduleStopMessage();
                    break;
                default:
                    break;
            }
        } catch (IllegalArgumentException ex) {
            // The exception is only logged, and the event still goes to super.onTouchEvent below.
            LogUtils2.e("HtmlWebView", ex.getMessage());
        }
        return super.onTouchEvent(ev);
    }

    // scrollX， scrollY
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{l, t, oldl, oldt}, this, changeQuickRedirect, false, 13887,
                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        // Stored before the listener is called, so getWebViewScrollY already returns the new
        // offset inside onScrolled3.
        webViewScrollY = t;
        if (scrollListener != null) {
            scrollListener.onScrolled3(l, t, oldl, oldt);
        }
    }

    /**
     * 直接采用测量规格给出的宽高
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 13890,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes are taken from the specs whatever their mode: an AT_MOST spec of 1080 by 1920
        // gives exactly 1080 by 1920, whatever the page content measures.
        int resultHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int resultWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resultWidth, resultHeight);
    }


    // 捕获内核异常，异常时返回false
    @Override
    public boolean onCheckIsTextEditor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13891,
                new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        try {
            return super.onCheckIsTextEditor();
        } catch (Exception ex) {
            LogUtils2.e("HtmlWebView", "onCheckIsTextEditor is exception: " + ex.getMessage());
        }
        return false;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13889, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // Clearing these first means forwarding setters called after release reach nothing until a
        // new client is set.
        scrollListener = null;
        walletWebViewClient = null;
        chromeClient = null;

        super.release();
    }

    public void setActivityContext(BaseActivity hostActivity) {
        if (PatchProxy.proxy(new Object[]{hostActivity}, this, changeQuickRedirect, false, 13886,
                new Class[]{BaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each client is updated only if it was cached; a client of another type never receives
        // the activity.
        if (walletWebViewClient != null) {
            walletWebViewClient.setHostActivity(hostActivity);
        }
        if (chromeClient != null) {
            chromeClient.setActivity(hostActivity);
        }
    }

    public void setListenStopScrolling(boolean listenStopScrolling) {
        this.listenStopScrolling = listenStopScrolling;
    }

    public void setOnWebviewReceivedErrorListener(ReceivedErrorListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 13894,
                new Class[]{ReceivedErrorListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no cached H5WebViewClient the listener is dropped, not stored for a client set
        // later.
        if (walletWebViewClient != null) {
            walletWebViewClient.setHttpErrorListener(listener);
        }
    }

    public void setPageLoadCallBack(PageLoadCallback callback) {
        if (walletWebViewClient != null) {
            walletWebViewClient.setPageLoadCallBack(callback);
        }
    }

    public void setOnWebviewScreenChangedListener(ScreenChangedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 13893,
                new Class[]{ScreenChangedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (walletWebViewClient != null) {
            walletWebViewClient.setFullScreenListener(listener);
        }
    }

    public void setOnWebviewScrollChangedListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 13885,
                new Class[]{WebChromeClient.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setWebChromeClient(client);
        // The framework always gets the client, but only an HtmlChromeClient is cached; setting a
        // client of another type keeps any earlier cached one.
        if (client instanceof HtmlChromeClient) {
            this.chromeClient = (HtmlChromeClient) client;
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 13884,
                new Class[]{WebViewClient.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setWebViewClient(client);
        // Like setWebChromeClient: a non-H5WebViewClient replaces the framework client but leaves
        // walletWebViewClient pointing at the previous H5WebViewClient.
        if (client instanceof H5WebViewClient) {
            this.walletWebViewClient = (H5WebViewClient) client;
        }
    }

    public int getWebViewScrollY() {
        return webViewScrollY;
    }
}
