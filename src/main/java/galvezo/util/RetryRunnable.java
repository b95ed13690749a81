/*
 * Resends the task's URL through H5NetUtils with isRetry false, so a retry chain adds at most one
 * request.
 */
package galvezo.util;

public class RetryRunnable extends SafeRunnable {
    final RetryCallback callback;

    RetryRunnable(RetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doRun() {
        RetryTask task = callback.task;
        H5NetUtils.sendH5Request(task.context, task.url, false);
    }


}
