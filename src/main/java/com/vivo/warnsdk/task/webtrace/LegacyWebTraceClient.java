/*
 * Wraps an optional app-supplied android.webkit.WebViewClient so that page timing and load
 * failures get reported without taking over the app's own handling. Most callbacks forward to the
 * delegate first and then to the base WebViewClient. onPageStarted and onReceivedSslError call
 * only one of the two, and the methods that return a value return the delegate's answer whenever
 * one is set. onPageFinished injects a script that hands window.performance.timing and this page's
 * data to a JavaScript sendResource method. The three error callbacks instead pass a type code,
 * the failing url and a message to reportError, which builds and reports the event on a background
 * thread.
 */
package com.vivo.warnsdk.task.webtrace;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.warnsdk.report.EventReporter;
import com.vivo.warnsdk.task.ReportTask;
import com.vivo.warnsdk.task.TaskManager;
import com.vivo.warnsdk.utils.AsyncThreadTask;
import com.vivo.warnsdk.utils.LogX;
import com.vivo.warnsdk.utils.NetworkUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LegacyWebTraceClient extends WebViewClient {

    /**
     * The app's own client. While it is null, every callback runs only the base WebViewClient
     * behaviour.
     */
    private WebViewClient delegate;

    /**
     * Replaces any previous delegate, and later callbacks use the new one. Passing null turns
     * forwarding off again.
     */
    public void setDelegate(WebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if(this.delegate != null) {
            this.delegate.doUpdateVisitedHistory(view, url, isReload);
        }
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if(this.delegate != null) {
            this.delegate.onFormResubmission(view, dontResend, resend);
        }
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if(this.delegate != null) {
            this.delegate.onLoadResource(view, url);
        }
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if(this.delegate != null) {
            this.delegate.onPageCommitVisible(view, url);
        }
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // This object only carries the url and page type into the page. Its timing numbers stay at
        // 0 here and are computed later from the script's reply, which PageTimingData(String)
        // parses back.
        PageTimingData data = new PageTimingData();
        data.url = url;
        data.pageType = "";
        String json = "";
        try {
            // Example of the escaping done below: a url ending in ?p=50% stays 50% inside the
            // quoted literal, becomes 50%25 before loadUrl, and the web view decodes it back to
            // 50%, so the page receives the url unchanged.
            json = data.toJson().toString();
        } catch (JSONException e) {
            // On failure the exception is only logged, json keeps its initial value, and the
            // script below is still injected.
            LogX.e("", e);
        }
        // the page data is passed as a quoted JS string literal so that quotes in the url cannot break out of it;
        // its percent signs are escaped too, as the web view percent-decodes a javascript: url before running it
        view.loadUrl(String.format("javascript:%s.sendResource(JSON.stringify(window.performance.timing),%s);", "", JSONObject.quote(json).replace("%", "%25")));
        // The script is requested before the delegate and the base run, so it is issued even if
        // the delegate's onPageFinished throws.
        if(this.delegate != null) {
            this.delegate.onPageFinished(view, url);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Here the delegate and the base are alternatives rather than both being called: with a
        // delegate set, the base onPageStarted is skipped.
        if(this.delegate != null) {
            this.delegate.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if(this.delegate != null) {
            this.delegate.onReceivedClientCertRequest(view, request);
        }
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    @Deprecated
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if(this.delegate != null) {
            this.delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Reported as type 1 after the delegate and base have run, with code and description
        // joined by a space. For example, -2 and "net::ERR_NAME_NOT_RESOLVED" give "-2
        // net::ERR_NAME_NOT_RESOLVED".
        reportError(1, failingUrl, errorCode+" "+description);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if(this.delegate != null) {
            this.delegate.onReceivedError(view, request, error);
        }
        super.onReceivedError(view, request, error);
        // The request-based error callback reports the same type 1. Both null checks keep getUrl
        // and getErrorCode from being called on missing objects.
        if (request != null && error != null) {
            reportError(1, request.getUrl().toString(), error.getErrorCode()+" "+error.getDescription());
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if(this.delegate != null) {
            this.delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        if(this.delegate != null) {
            this.delegate.onReceivedHttpError(view, request, response);
        }
        super.onReceivedHttpError(view, request, response);
        if (request != null && response != null) {
            // HTTP error responses are type 2, with status code and reason phrase separated by a
            // space, e.g. 404 and "Not Found" give "404 Not Found".
            reportError(2, request.getUrl().toString(), response.getStatusCode()+" "+response.getReasonPhrase());
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if(this.delegate != null) {
            this.delegate.onReceivedLoginRequest(view, realm, account, args);
        }
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // With a delegate set the base is skipped, because the base WebViewClient cancels the load
        // on an SSL error and would undo a proceed chosen by the delegate through handler.
        if(this.delegate != null) {
            this.delegate.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
        if (handler != null && error != null) {
            // SSL failures are type 3, and their message is only the numeric primary error as
            // text. The handler check guards the call even though the handler itself is not
            // reported.
            reportError(3, error.getUrl(), error.getPrimaryError()+"");
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if(this.delegate != null) {
            // The boolean tells the web view whether the app handled the render process loss. When
            // a delegate is set, only its answer counts.
            return this.delegate.onRenderProcessGone(view, detail);
        }
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse response) {
        if(this.delegate != null) {
            this.delegate.onSafeBrowsingHit(view, request, threatType, response);
        }
        super.onSafeBrowsingHit(view, request, threatType, response);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if(this.delegate != null) {
            this.delegate.onScaleChanged(view, oldScale, newScale);
        }
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    @Deprecated
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if(this.delegate != null) {
            this.delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if(this.delegate != null) {
            this.delegate.onUnhandledKeyEvent(view, event);
        }
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    @Deprecated
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if(this.delegate != null) {
            // The delegate's response, null included, is returned as is, and the base is not
            // consulted.
            return this.delegate.shouldInterceptRequest(view, url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if(this.delegate != null) {
            return this.delegate.shouldInterceptRequest(view, request);
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        if(this.delegate != null) {
            return this.delegate.shouldOverrideKeyEvent(view, event);
        }
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(this.delegate != null) {
            // When a delegate is set, it alone decides whether the navigation is overridden.
            return this.delegate.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if(this.delegate != null) {
            return this.delegate.shouldOverrideUrlLoading(view, request);
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Moves the event building onto an AsyncThreadTask thread so the web view callback returns at
     * once. Nothing is reported when url is empty or when the task TaskManager returns is not a
     * PageTimingTask. Any exception inside the runnable is caught and logged instead of escaping
     * on the background thread, for example URLDecoder.decode rejecting a malformed escape such as
     * %zz.
     */
    private void reportError(final int errorType, final String url, final String message) {
        AsyncThreadTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    ReportTask task = TaskManager.getInstance().getTask("");
                    if (task instanceof PageTimingTask) {
                        PageTimingData data = new PageTimingData();
                        data.url = url;
                        data.errorType = errorType;
                        data.errorMessage = message;
                        data.pageType = "";
                        // The stored timing is looked up by the url exactly as the web view
                        // reported it, before the decoding below changes data.url.
                        PageTimingData pageTimingData = ((PageTimingTask) task).findTiming(data.url);
                        if (pageTimingData != null) {
                            // cacheTime is the span of the stored timing, e.g. cacheStart 1000 and
                            // cacheEnd 1240 give 240. With no stored timing it stays 0.
                            data.cacheTime = pageTimingData.cacheEnd - pageTimingData.cacheStart;
                        }
                        // Only the reported url is percent-decoded as UTF-8 (so %2F becomes /) and
                        // then reduced by NetworkUtils.getUrlPath.
                        data.url = NetworkUtils.getUrlPath(URLDecoder.decode(data.url, "UTF-8"));
                        EventReporter.report("", data);
                    }
                } catch (Exception e) {
                    LogX.e("Method: handleError()", e);
                }
            }
        });
    }
}
