package app.ui2;

import com.vivo.ic.webview.WebViewDownloadListener;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.service.h5.jsinterface.AccountJs;
import com.vivo.wallet.service.h5.jsinterface.CommonJs;
import com.vivo.wallet.service.h5.jsinterface.NumberJS;
import com.vivo.wallet.service.h5.webviewclinet.H5WebViewClient;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import java.util.HashMap;
import java.util.Map;

import app.webcache.CacheWebViewUtil;

/**
 * The page of WebActivity (/common/web_activity): the title bar of FakeActivityBase over a web view
 * that loads the "h5_link" parameter, with the JS handlers of CommonJs, AccountJs and NumberJS. A
 * failed load hides the page and shows the loading view's error state, whose retry loads it again.
 */
public class CommonWebActivity extends FakeActivityBase {
    private static final String TAG = "CommonWebActivity";
    private HtmlWebView webView;
    private LoadingView loadingView;
    private HashMap<String, Object> extraParams;

    public CommonWebActivity(BaseActivity activity, Map<String, String> params) {
        super(activity, params);
    }

    /** The report values that the caller gave the page (KEY_PAGE_REPORT_MAP). */
    public void setExtraParams(HashMap<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public void init() {
        super.init();
        initContentView(com.vivo.pay.R.layout.common_web_activity);
        loadingView = (LoadingView) findContentViewById(com.vivo.pay.R.id.loading_view);
        String url = params.get("h5_link");
        // The link may still be null here; loadPage checks it before loading.
        webView = CacheWebViewUtil.createWebView(activity, url);
        ((FrameLayout) findContentViewById(com.vivo.pay.R.id.web_container)).addView(webView);
        webView.setActivityContext(activity);
        webView.initWebSettings(null);
        webView.enableCookie(false);
        H5WebViewClient client = new H5WebViewClient(activity, webView, webView);
        client.setUrl(url);
        webView.setWebViewClient(client);
        webView.setDownloadListener(new WebViewDownloadListener(activity, webView));
        // Not stored in a field; only the work their constructors do is used.
        new CommonJs(activity, webView, clientPackage);
        client.setAccountJs(new AccountJs(activity, webView, clientPackage));
        new NumberJS(activity, webView, clientPackage);
        // Runs last, so the first load already has the client and JS handlers.
        loadPage();
    }

    private void loadPage() {
        String url = params.get("h5_link");
        // A missing or empty link shows the error page with reason "3" and loads nothing.
        if (url == null || url.isEmpty()) {
            showLoadErrorPage("3");
            return;
        }
        // Cleared before each load so a retry drops the earlier failure.
        loadFailed = false;
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    public void showLoadErrorPage(String reason) {
        LogUtils2.i(TAG, "showLoadErrorPage reason = " + reason);
        loadFailed = true;
        webView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Retry reruns loadPage, which reads h5_link again; an empty link comes back here.
        loadingView.setRetryClickListener(v -> loadPage());
        loadingView.updateLoadingState2(2);
    }

    @Override
    public int getDisplayType() {
        return 1;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void finish() {
        // Closing the page closes the whole host activity.
        activity.finish();
    }
}
