package com.vivo.wallet.service.h5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ui2.FakeActivityBase;

import config.EnvConfigManager;
import host.Start;


@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    private WebActivity open(String webUrl) {
        Application app = RuntimeEnvironment.getApplication();
        BaseLib.init(app, "vivo_pay.");
        Intent intent = new Intent(app, WebActivity.class).putExtra("web_url", webUrl).putExtra("title", "Help");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePageLoadsAndItsDialogCallIsAnsweredWithTheButtonPressed() throws Exception {
        String page = "https://h5.brand.example/help.html";
        WebActivity activity = open(page);
        HtmlWebView webView = find(activity.getWindow().getDecorView(), HtmlWebView.class);
        assertNotNull(webView);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        JSONObject call = new JSONObject().put("title", "Notice").put("content", "Leave the page?")
                .put("isSingle", false).put("leftText", "Stay").put("rightText", "Leave");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "jsbridge://call?handler=showCommonDialog&callback=onAnswer&data=" + Uri.encode(call.toString())));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Leave", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("onAnswer(\"{\\\"result\\\":false}\")", shadowOf(webView).getLastEvaluatedJavascript());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPageOfAnOutsideDomainCannotCallTheApp() throws Exception {
        WebActivity activity = open("https://pages.outside.example/offer.html");
        // A test build lets every page call the app; the release rule is the one under test.
        EnvConfigManager.getInstance().setTestMode(false);
        HtmlWebView webView = find(activity.getWindow().getDecorView(), HtmlWebView.class);
        JSONObject call = new JSONObject().put("title", "Notice").put("content", "Pay now?").put("isSingle", true);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jsbridge://call?handler=showCommonDialog&callback=onAnswer&data=" + Uri.encode(call.toString()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPageWithoutAddressShowsTheErrorViewInsteadOfThePage() {
        WebActivity activity = open("");
        HtmlWebView webView = find(activity.getWindow().getDecorView(), HtmlWebView.class);
        LoadingView loadingView = find(activity.getWindow().getDecorView(), LoadingView.class);
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.VISIBLE, loadingView.getVisibility());
    }

    @Test
    public void thePageHearsEachLifecycleStepUnderItsOwnName() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app); // the request client, which the screen's destroy cancels its requests with
        Intent intent = new Intent(app, WebActivity.class).putExtra("web_url", "https://h5.brand.example/help.html");
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).create();
        List<String> heard = new ArrayList<>();
        controller.get().lifecycleListener = new FakeActivityBase(controller.get(),
                Collections.singletonMap("clientPkg", app.getPackageName())) {
            @Override public void onStart() { heard.add("start"); }
            @Override public void onRestart() { heard.add("restart"); }
            @Override public void onStop() { heard.add("stop"); }
            @Override public void onDestroy() { heard.add("destroy"); }
            @Override public void onBackPressed() { heard.add("back"); }
        };
        controller.start().resume().pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("start", "stop", "restart", "start", "stop", "destroy"), heard);
    }
}
