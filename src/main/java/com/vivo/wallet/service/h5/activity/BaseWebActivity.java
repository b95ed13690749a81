package com.vivo.wallet.service.h5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.service.h5.jsinterface.AutoBillGuideJsInterface;
import com.vivo.wallet.service.h5.jsinterface.CommonJsInterface;
import com.vivo.wallet.service.h5.jsinterface.ComponentJsInterface;
import com.vivo.wallet.service.h5.jsinterface.ObjectJsInterface;
import com.vivo.wallet.service.h5.jsinterface.JsDialogInterface;
import com.vivo.wallet.service.h5.jsinterface.LoanJsInterface;
import com.vivo.wallet.service.h5.jsinterface.SecurityJsInterface;
import com.vivo.wallet.service.h5.jsinterface.UserJsInterface;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import app.common.WebViewDataReport;

/**
 * The web page activity of the route /common/base_web_activity: reads the page address from the
 * "web_url" extra, loads it in the WebView that UiBaseWebActivity builds, and shows the native
 * error view (with a retry) when the page fails, as BaseWebFragment does for its pages.
 */
@Route(path = "/common/base_web_activity")
public class BaseWebActivity extends UiBaseWebActivity implements HtmlWebView.ReceivedErrorListener {
    protected String loadStartTime;
    protected String pageUrl;
    private boolean finishOnLogonError;
    private boolean loadReady;

    @Override
    public String getRequestTag() {
        return "BaseWebActivity";
    }

    public String getLoadStartTime() {
        return loadStartTime;
    }

    @Override
    public boolean isNeedFinishByLogonError() {
        // False unless setFinishOnLogonError(true) was called.
        return finishOnLogonError;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // url has to be set before UiBaseWebActivity.onCreate builds the WebView for it.
        Intent intent = getIntent();
        // Without an intent, url keeps whatever the base class holds, and an empty one leads to
        // error reason "3" below.
        if (intent != null) {
            url = intent.getStringExtra("web_url");
            originalUrl = url;
            // url, originalUrl and pageUrl start out equal.
            pageUrl = url;
        }
        // Taken before super.onCreate, so it includes building the WebView; kept as epoch
        // milliseconds in text.
        loadStartTime = String.valueOf(System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        // With no WebView, no script interface is added, and reloadPage neither loads nor shows
        // the error view.
        if (webView != null) {
            // the page's component calls (its face parameters and result among them) reach this activity
            new ComponentJsInterface(this, webView, weexInstance);
            // and the older pages' script object, under the names BaseWebFragment gives it (its reload and title calls are this activity's)
            ObjectJsInterface legacyJsInterface = new ObjectJsInterface(this, webView, weexInstance);
            // One object serves all three names, so each name reaches the same state.
            webView.addJavascriptInterface(legacyJsInterface, "vivopay");
            webView.addJavascriptInterface(legacyJsInterface, "vivoaccount");
            webView.addJavascriptInterface(legacyJsInterface, "AppWebClient");
            // and so do its page's own, user, dialog, security, loan and auto-bill calls, as a web fragment's do
            new CommonJsInterface(this, webView, weexInstance);
            new UserJsInterface(this, webView, weexInstance);
            new JsDialogInterface(this, webView, weexInstance);
            new SecurityJsInterface(this, webView, weexInstance);
            new LoanJsInterface(this, webView, weexInstance);
            new AutoBillGuideJsInterface(this, webView, weexInstance);
        }
        if (webViewClient != null) {
            // Page errors then reach onReceivedError below.
            webViewClient.setHttpErrorListener(this);
        }
        reloadPage();
    }

    /** Loads url in the WebView again; a page with no address shows the error view. */
    public void reloadPage() {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Reason codes here: "0" timeout, "1" received error, "3" no address.
            showErrorPage("3");
            return;
        }
        // Cleared before each load; a new error sets it again.
        loadFailed = false;
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        LogUtils2.d("BaseWebActivity", "onReceivedError " + errorCode + " " + failingUrl);
        WebViewDataReport.reportH5Error(url, failingUrl, errorCode);
        // Any received error, whatever its code, replaces the page with the error view.
        showErrorPage("1");
    }

    public void showTimeoutErrorPage() {
        showErrorPage("0");
    }

    /** Hides the page and shows the loading view's error state, whose retry loads the page again. */
    public void showErrorPage(String reason) {
        LogUtils2.i("BaseWebActivity", "showErrorPage reason = " + reason);
        loadFailed = true;
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            // Each error view sets a new retry listener, replacing the one before.
            loadingView.setRetryClickListener(v -> {
                loadingView.updateLoadingState2(0);
                reloadPage();
            });
            loadingView.updateLoadingState2(2);
        }
    }

    /** Hands the page's result back to the caller and closes. */
    public void finishWithResult(String resultData) {
        Intent data = new Intent();
        // RESULT_OK is set even when resultData is null.
        data.putExtra("resultData", resultData);
        setResult(RESULT_OK, data);
        finish();
    }

    public void setFinishOnLogonError(boolean finishOnLogonError) {
        this.finishOnLogonError = finishOnLogonError;
    }

    public void setLoadReady(boolean loadReady) {
        this.loadReady = loadReady;
    }

    /** A page that has told it finished loading may be closed without going back through it. */
    public boolean isCloseAllowed() {
        // False until setLoadReady(true) is called.
        return loadReady;
    }

    /** Goes back in the page's history first, and closes when there is none. */
    public void handleBackPressed() {
        // Without a WebView it closes at once.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the page's history decides first.
        handleBackPressed();
    }
}
