/*
 * Single-method callback that delivers one string result to its caller.
 */
package app.webview;

public interface StringCallback {

    void onResult(String result);

}
