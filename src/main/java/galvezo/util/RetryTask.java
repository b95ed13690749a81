/*
 * Holds one request plus the context and URL needed to resend it. doRun executes the request with
 * NetRequest.timeout and passes the response to a new RetryCallback bound to this task.
 */
package galvezo.util;

import android.content.Context;

import app.net2.NetRequest;

public class RetryTask extends SafeRunnable {
    final NetRequest request;
    final boolean retry;
    final Context context;
    final String url;

    RetryTask(NetRequest request, boolean retry, Context context, String url) {
        this.request = request;
        this.retry = retry;
        this.context = context;
        this.url = url;
    }

    @Override
    public void doRun() {
        request.execute(new RetryCallback(this), NetRequest.timeout);
    }


}
