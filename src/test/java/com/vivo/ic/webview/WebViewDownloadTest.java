package com.vivo.ic.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.service.h5.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewDownloadTest {

    private static CommonWebView find(View view) {
        if (view instanceof CommonWebView) {
            return (CommonWebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CommonWebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aPagesDownloadOpensInTheAppThatViewsIt() {
        Application app = RuntimeEnvironment.getApplication();
        BaseLib.init(app, "vivo_pay.");
        Intent page = new Intent(app, WebActivity.class).putExtra("web_url", "https://h5.brand.example/app.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        CommonWebView webView = find(activity.getWindow().getDecorView());

        String apk = "https://download.brand.example/wallet.apk";
        shadowOf(webView).getDownloadListener().onDownloadStart(apk, "agent", "attachment", "application/vnd.android.package-archive", 1024L);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(apk, viewer.getDataString());
    }
}
