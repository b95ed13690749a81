/*
 * Callback for a task page that asks to open a URL or to close.
 */
package app.event;

public interface TaskPageCallback {
    void onPageJump(String url);

    void onPageClose();
}
