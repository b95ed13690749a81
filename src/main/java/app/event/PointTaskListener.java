/*
 * Callback for a points task's start, progress, completion, cancellation and finish, and for
 * points received.
 */
package app.event;

public interface PointTaskListener {

    void onTaskStart();

    void onTaskFinish(long earnPoints, boolean isClosePage);

    void onTaskCancel();

    void onTaskProgress();

    void onTaskComplete();

    void onReceivePoints(long points, boolean isSync);
}
