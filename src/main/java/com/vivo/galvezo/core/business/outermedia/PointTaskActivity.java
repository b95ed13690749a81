package com.vivo.galvezo.core.business.outermedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.galvezo.GalveZo;

/**
 * The task center page of the media config: its title and its web page, with the points SDK's
 * script interface registered on the page while it is shown.
 */
public class PointTaskActivity extends Activity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private WebView webView;

    public static void launch(Activity activity, String url, String title) {
        // Without an activity or a URL, nothing is started and nothing is reported.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, PointTaskActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            // An empty title keeps the activity's own title.
            setTitle(title);
        }
        webView = new WebView(this);
        // The page's script can reach the registered interface only with JavaScript on.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // Registered before the first load, so the interface is already present on the first page.
        GalveZo.getInstance().registerWebView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before destroy, so the SDK holds no destroyed view.
        GalveZo.getInstance().unRegisterWebView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
