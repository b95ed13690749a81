/*
 * Response handler for a RetryTask. When the task allows retry and the response code is 202 or
 * 205, it schedules a RetryRunnable one second later.
 */
package galvezo.util;

import app.net2.NetRequest;
import app.net2.ResponseHandler;

public class RetryCallback implements ResponseHandler {
    final RetryTask task;

    RetryCallback(RetryTask task) {
        this.task = task;
    }

    @Override
    public void handle(NetRequest request, Object result, int code, String message) {
        LogUtils2.info("NetUtils", "sendH5request end." + code + ",isRetry = " + task.retry);
        if (task.retry && (code == 202 || code == 205)) {
            LogUtils2.info("NetUtils", "retry request.");
            TaskExecutor.postDelayed2(new RetryRunnable(this), 1 * 1000);
        }
    }

}
