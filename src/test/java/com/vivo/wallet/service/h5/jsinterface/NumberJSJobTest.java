package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.service.h5.activity.WebActivity;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.PageHost;

/** The page of the web screen asks whether an app is on the phone, and in which version. */
@RunWith(RobolectricTestRunner.class)
public class NumberJSJobTest {

    /**
     * Sends one bridge call the way the page does, through the web view client's URL hook. The
     * data is URL-encoded JSON. The answer is read from the last script the web view ran.
     */
    private static JSONObject ask(HtmlWebView webView, String packageName) throws Exception {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "jsbridge://call?handler=getVersion&callback=onAnswer&data="
                + Uri.encode(new JSONObject().put("packageName", packageName).toString()));
        return PageHost.answer(shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void theWebScreensPageLearnsAnInstalledAppsVersionAndAMissingApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This class runs without the app's boot, so BaseLib gets the application here, before the
        // web screen is built.
        BaseLib.init(app, "vivo_pay.");
        PackageInfo reader = new PackageInfo();
        reader.packageName = "com.brand.reader";
        // The answer passes this versionCode on as "version", so 821 here must come back as 821.
        reader.versionCode = 821;
        shadowOf(app.getPackageManager()).installPackage(reader);
        Intent intent = new Intent(app, WebActivity.class).putExtra("web_url", "https://h5.brand.example/apps.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        HtmlWebView webView = PageHost.find(activity.getWindow().getDecorView(), HtmlWebView.class);

        JSONObject installed = ask(webView, "com.brand.reader");
        assertEquals(821, installed.getInt("version"));
        // A package that was never installed still gets an answer, with "install" false.
        assertFalse(ask(webView, "com.brand.missing").getBoolean("install"));
    }
}
