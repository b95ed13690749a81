/*
 * Listener for snackbar show, dismiss, action and hide events, keyed by top page name and ad
 * style, plus a status query.
 */
package app.event;

public interface SnackbarListener {
    void onShow(String topPageName, int adStyle);

    void onDismiss(String topPageName, int adStyle);

    void onAction(String topPageName, int adStyle, int actionCode);

    void onHide(String topPageName, int adStyle);

    int getStatus(String topPageName, int adStyle);
}
