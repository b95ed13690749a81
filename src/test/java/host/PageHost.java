package host;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A screen of the app that holds a web page's fragment, as the home's tabs (which the first commit
 * lacks) hold theirs; the page's bridges are those of BaseWebFragment.
 */
public class PageHost extends BaseActivity {
    @Override
    public String getRequestTag() {
        return "PageHost";
    }

    /** Opens the address in a page fragment of a new host screen. */
    public static ActivityController<PageHost> open(String webUrl) {
        // setup() brings the host to resumed. commitNow attaches the fragment before returning,
        // and idling runs what the page posted.
        ActivityController<PageHost> host = Robolectric.buildActivity(PageHost.class).setup();
        BaseWebFragment page = new BaseWebFragment();
        Bundle arguments = new Bundle();
        arguments.putString("web_url", webUrl);
        page.setArguments(arguments);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** The page's web view. */
    public static HtmlWebView webView(ActivityController<PageHost> host) {
        // Searches the whole decor, since the fragment sits in android.R.id.content.
        return find(host.get().getWindow().getDecorView(), HtmlWebView.class);
    }

    /**
     * The page calls the handler with the data, as its script does through the bridge's address, and
     * the answer that it gets back under "onAnswer" within the wait (the main looper runs meanwhile)
     * is returned, or null.
     */
    public static String call(ActivityController<PageHost> host, String handler, String data, long waitMillis) throws InterruptedException {
        HtmlWebView webView = webView(host);
        String before = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        send(webView, handler, "onAnswer", data);
        // The deadline is wall-clock time, not looper time. With the do-while the looper runs at
        // least once, even for a wait of 0.
        long end = System.currentTimeMillis() + waitMillis;
        do {
            ShadowLooper.idleMainLooper();
            String answer = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
            // An answer counts only if the last evaluated script is a different string from the
            // one present before the call and starts with "onAnswer(".
            if (answer != null && answer != before && answer.startsWith("onAnswer(")) {
                return answer;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** The JSON that the app handed to the page's callback, read from the page's script call. */
    public static JSONObject answer(String script) throws JSONException {
        if (script == null) {
            throw new AssertionError("the page got no answer");
        }
        // The text between the first '(' and the last character must be a JSON string literal,
        // which is then parsed as an object. For example, onAnswer("{\"code\":0}") gives
        // {"code":0}. Any other argument type makes the cast throw ClassCastException.
        return new JSONObject((String) new JSONTokener(script.substring(script.indexOf('(') + 1, script.length() - 1)).nextValue());
    }

    /** A result that a screen opened from the page hands back goes on to the page's fragments, as the home's tabs hand theirs. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first; then every fragment of the host receives the result, including ones
        // that did not start the request.
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The first view of the type in the tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The view itself counts, so a root of the type is returned before its children are
        // searched.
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

    /** The page calls a handler through the bridge's link, as its script does, and the main thread runs what it posted. */
    public static void call(android.webkit.WebView webView, String handler, String callback, JSONObject data) {
        // A null object leaves the data parameter out of the link, rather than sending the text
        // "null".
        send(webView, handler, callback, data == null ? null : data.toString());
        ShadowLooper.idleMainLooper();
    }

    /** The bridge's link that the page's script opens to call the handler, its answer to go to the callback. */
    private static void send(android.webkit.WebView webView, String handler, String callback, String data) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "jsbridge://call?handler=" + handler
                + "&callback=" + callback + (data == null ? "" : "&data=" + Uri.encode(data)));
    }

    /** The text that the page's last script handed its callback, {@code callback("...")}; null when the last script called another. */
    public static String argument(android.webkit.WebView webView, String callback) throws JSONException {
        // With no script at all the text is "null", which holds no '(' and so gives null.
        String script = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
        return script.startsWith(callback + "(")
                ? new JSONArray("[" + script.substring(callback.length() + 1, script.length() - 1) + "]").getString(0) : null;
    }

    /** The object that the page's last script handed its callback. */
    public static JSONObject answer(android.webkit.WebView webView, String callback) throws JSONException {
        String argument = argument(webView, callback);
        // The failure message is the last script, so the assertion shows what the page actually
        // received.
        assertNotNull(shadowOf(webView).getLastEvaluatedJavascript(), argument);
        return new JSONObject(argument);
    }

    /** The callback's text, once a handler that answers from another thread has had up to 15 s to post it. */
    public static String awaitArgument(android.webkit.WebView webView, String callback) throws Exception {
        // 750 tries of 20 ms bound the wait at 15 s. The loop stops as soon as the callback has
        // been called.
        for (int i = 0; i < 750 && argument(webView, callback) == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return argument(webView, callback);
    }
}
