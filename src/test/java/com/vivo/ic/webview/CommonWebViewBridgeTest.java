package com.vivo.ic.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewBridgeTest {
    private Activity activity;
    private CommonWebView webView;
    private HtmlWebViewClient client;
    /**
     * Each report is kept as "local|web name code" in arrival order, so the tests can check both
     * count and sequence.
     */
    private final List<String> notCompatible = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CommonWebView(activity);
        // The client gets the same bridge and view the tests add handlers to, so a URL it
        // intercepts reaches those handlers.
        client = new HtmlWebViewClient(activity, webView.getBridge(), webView);
        webView.setWebViewClient(client);
        webView.setNotCompatiblityHandler(new NotCompatiblityHandler() {
            @Override
            public void catchNotCompatiblityByLocal(String methodName, String errorCode) {
                notCompatible.add("local " + methodName + " " + errorCode);
            }

            @Override
            public void catchNotCompatiblityByWeb(String methodName, String param) {
                notCompatible.add("web " + methodName + " " + param);
            }
        });
    }

    @Test
    public void aPageCallsTheHandlerAddedUnderItsName() {
        final String[] got = new String[2];
        webView.addJavaHandler("getContactInfo", (data, callbackId) -> {
            got[0] = data;
            got[1] = callbackId;
        });

        // The data is percent-encoded JSON, and the handler must get it decoded. True means the
        // client consumed the URL.
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "jsbridge://call?handler=getContactInfo&callback=cb1&data=%7B%22name%22%3A%22a%22%7D"));
        assertEquals("{\"name\":\"a\"}", got[0]);
        assertEquals("cb1", got[1]);
        // A plain https URL is not consumed, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/page"));
        assertTrue(notCompatible.isEmpty());
    }

    @Test
    public void aCallWithoutHandlerGoesToTheCommonBridgeElseIsNotCompatible() {
        // No handler is added under "copy", so the common bridge must take it and put the text on
        // the clipboard.
        client.shouldOverrideUrlLoading(webView, "jsbridge://call?handler=copy&callback=cb2&data=%7B%22text%22%3A%22card%201234%22%7D");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("card 1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // "scanFace" has neither an added handler nor a common one, so it is reported locally with
        // code 404. The empty data must not stop that report.
        client.shouldOverrideUrlLoading(webView, "jsbridge://call?handler=scanFace&callback=cb3&data=");
        // The notcompatible host reports from the page side and passes its data through as the
        // parameter.
        client.shouldOverrideUrlLoading(webView, "jsbridge://notcompatible?handler=pay&data=1.0");
        assertEquals(2, notCompatible.size());
        assertEquals("local scanFace 404", notCompatible.get(0));
        assertEquals("web pay 1.0", notCompatible.get(1));
    }
}
