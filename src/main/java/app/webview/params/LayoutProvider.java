/*
 * Contract turning page parameters into a WebResponse through one adapt call.
 */
package app.webview.params;

import app.webview.WebResponse;

public interface LayoutProvider {
    WebResponse adapt(PageParams pageParams);
}
