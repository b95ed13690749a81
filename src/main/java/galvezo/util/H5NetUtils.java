/*
 * Builds a NetRequest for a URL and runs it on TaskExecutor inside a RetryTask. When isRetry is
 * true, RetryCallback may resend it once after certain response codes.
 */
package galvezo.util;

import android.content.Context;

import java.util.HashMap;

import app.net2.NetRequest;

public class H5NetUtils {

    public static void sendH5Request(final Context context, final String url, final boolean isRetry) {
        if (context == null) {
            LogUtils2.error("NetUtils", "context is null ");
            return;
        }

        LogUtils2.debug("NetUtils", "sendH5request: " + url + ", is isRetry" + isRetry);
        NetRequest request = new NetRequest(context, null, null, new HashMap(), url, 2, false);
        TaskExecutor.execute(new RetryTask(request, isRetry, context, url));

    }


}
