package com.vivo.ic.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge methods that every page has without a handler of its own, found by name when a page
 * calls a handler that nobody added. Each takes the call's data and the page's callback id.
 * HtmlWebViewClient.buildJsInterface gives the one that its pages use.
 */
public class CommonJsBridge {
    /**
     * Both are set by HtmlWebViewClient right after it builds this object.
     */
    Context context;
    IBridge bridge;

    /** Copies {"text": ...} to the clipboard and answers the page with "0". */
    public void copy(String jsonData, String callback) throws JSONException {
        // Data that is not a JSON object with a text key throws here; the bridge caller logs the
        // failure and the page gets no answer.
        String text = new JSONObject(jsonData).getString("text");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        if (bridge != null) {
            // The page is answered only when a bridge is set. The context, by contrast, must be
            // set before any call.
            bridge.callJs(callback, null, "0");
        }
    }

    public void share(String jsonData, String callback) {
    }

    public void login(String jsonData, String callback) {
    }

    public void webViewFull(String jsonData, String callback) {
    }
}
