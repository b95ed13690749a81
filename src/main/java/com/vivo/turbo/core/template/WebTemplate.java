/*
 * Wraps a web view that is pre-loaded with a template URL and tracks its lifecycle through the
 * TemplateStatus values, held in an AtomicReference. The markPrepare and markReady methods stamp
 * the current time, and needsPrepare and isExpired then compare against those stamps. onPageEvent
 * either hands a READY template to WebTemplateManager.activateTemplate or loads the page URL
 * straight into the view, and in both cases ends in ACTIVE. onRelease asks the manager to prepare
 * a new template for the same templateUrl. reset detaches and destroys the view and ends in DROP.
 */
package com.vivo.turbo.core.template;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.ic.webview.CommonWebView;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.renrenia.RenreNiaConfiguration;
import app.renrenia.WebViewBridge;

import app.util2.H5Log;

import app.lifecycle2.AppLifecycleImpl;

/**
 * 模板数据包装类
 */

public class WebTemplate<T extends CommonWebView> extends WebViewBridge<T> {

    /**
     * AtomicReference makes a status set on one thread visible to status reads on another.
     */
    private final AtomicReference<TemplateStatus> status;
    @NonNull
    private String pageUrl = "";
    @Nullable
    private String pageTitle = "";
    @NonNull
    private String templateUrl;
    /**
     * Zero in either timestamp means the matching mark method has not run yet, and the cost and
     * elapsed getters then return -1.
     */
    private long    prepareTime   = 0;
    private long    readyTime     = 0;

    protected WebTemplate(@NonNull T webView,@NonNull String url) {
        super(webView);
        this.status = new AtomicReference<>(TemplateStatus.INIT);
        this.templateUrl = url;
        status.set(TemplateStatus.INIT);
        H5Log.logInfo("WebTemplateData", "template " + this.hashCode() + " status [INIT]");
    }


    /**
     * Does nothing for a null view or an empty URL; the interceptor's headers are sent only when
     * an interceptor exists and returns a non-empty map, otherwise the plain loadUrl overload is
     * used.
     */
    private void loadUrlWithHeaders(WebView webView, String url){
        if(webView != null && !TextUtils.isEmpty(url)){
            Map<String, String> headers = null;
            if(RenreNiaConfiguration.getInstance().resourceInterceptor != null){
                headers = RenreNiaConfiguration.getInstance().resourceInterceptor.getHeaders();
            }
            if(headers != null && !headers.isEmpty()){
                webView.loadUrl(url, headers);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * 预热耗时
     */
    public long getPrepareCost() {
        // Example: markPrepare at 1000 and markReady at 1800 gives 800; if either mark has not
        // run, the result is -1.
        if (0 == prepareTime || 0 == readyTime) {
            return -1;
        }
        return (readyTime - prepareTime);
    }

    @Override
    public void onPageEvent(String url, String pageTitle, String listener) {
        H5Log.logInfo("WebTemplateData", "templete " + this.hashCode() + " status [ACTIVE] ");
        // Readiness is checked before status becomes ACTIVE below, so a template that was not
        // READY loads the URL itself and is still marked ACTIVE.
        if (this.isReady()) {
            WebTemplateManager.getInstance().activateTemplate(this, url, pageTitle, listener);
        } else {
            H5Log.logInfo("WebTemplateData", "templete " + this.hashCode() + " loadurl");
            loadUrlWithHeaders(WebTemplate.this.view, url);
        }
        this.status.set(TemplateStatus.ACTIVE);
    }

    @Override
    public void onRelease() {
        H5Log.logInfo("WebTemplateData", "template prepare request on template reBuild");
        Activity activity = AppLifecycleImpl.getInstance().getCurrentTopActivity();
        // Requests a replacement template for the same templateUrl, passing the activity that is
        // currently on top.
        WebTemplateManager.getInstance().prepareTemplate(activity,templateUrl, true);
    }

    /**
     * Clears the page info and destroys the view before setting DROP, so a DROP template no longer
     * has a usable view.
     */
    protected void reset() {
        this.pageUrl = "";
        this.pageTitle = "";
        destroyView();
        this.status.set(TemplateStatus.DROP);
        H5Log.logInfo("WebTemplateData", "template " + this.hashCode() + " status [DROP] " + templateUrl);
    }


    protected void destroyView() {
        // The manager detaches this template first, and only then is the WebView destroyed.
        WebTemplateManager.getInstance().detachTemplate("destoryView", this);
        view.destroy();
    }



    public @Nullable String getPageTitle() {
        return pageTitle;
    }

    public @NonNull String getPageUrl() {
        return pageUrl;
    }

    public long getPrepareElapsed() {
        // Time since markPrepare in milliseconds, or -1 if it never ran.
        if (prepareTime == 0) {
            return -1;
        }
        return System.currentTimeMillis() - prepareTime;
    }

    protected TemplateStatus getStatus() {
        return this.status.get();
    }

    public @NonNull String getTemplateUrl() {
        return this.templateUrl;
    }

    protected boolean isPreparing() {
        return this.status.get().equals(TemplateStatus.PREPARE);
    }

    protected void hide() {
        // Visibility is only changed when it differs from the target.
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    protected boolean isReady() {
        return this.status.get().equals(TemplateStatus.READY);
    }


    protected void reload() {
        // An empty templateUrl leaves the view untouched.
        if (TextUtils.isEmpty(templateUrl)) {
            return;
        }
        loadUrlWithHeaders(view, templateUrl);
    }


    protected void markPrepare() {
        this.prepareTime = System.currentTimeMillis();
        this.status.set(TemplateStatus.PREPARE);
        H5Log.logInfo("WebTemplateData", "template " + this.hashCode() + " status [PREPARE]");
    }


    /**
     * A PREPARE older than 5000 ms needs preparing again; example: prepared at 10000 and now 16000
     * gives 6000, so true. Any other status except READY (INIT, ACTIVE, DROP) also returns true.
     * Math.abs keeps the distance positive if the clock moved backward.
     */
    protected boolean needsPrepare() {
        if (this.isPreparing()) {
            long elapsed = Math.abs(System.currentTimeMillis() - prepareTime);
            return elapsed > 5000;
        }
        return !this.isReady();
    }

    /**
     * Only READY templates expire, once more than 86400000 ms (24 hours) have passed since
     * markReady.
     */
    protected boolean isExpired() {
        if (this.isReady()) {
            long elapsed = Math.abs(System.currentTimeMillis() - readyTime);
            return elapsed > 86400000L;
        }
        return false;
    }

    protected void markReady() {
        this.readyTime = System.currentTimeMillis();
        this.status.set(TemplateStatus.READY);
        H5Log.logInfo("WebTemplateData", "template " + this.hashCode() + " status [READY]");
    }

    protected void setPageInfo(@NonNull String url,@Nullable String title) {
        this.pageUrl = url;
        this.pageTitle = title;
    }

    protected void show() {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Declared in lifecycle order: INIT at construction, PREPARE and READY from the mark methods,
     * ACTIVE from onPageEvent, DROP from reset.
     */
    public enum TemplateStatus {
        INIT,
        PREPARE,
        READY,
        ACTIVE,
        DROP
    }
}
