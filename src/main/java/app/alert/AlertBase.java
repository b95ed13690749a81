/*
 * Gives each UI alert a random id and reports its life-cycle to every listener in the set returned
 * by PointManager.getInstance().copyPointUiListeners(). Subclasses call queryAlertDelay before
 * showing, to learn how long listeners want the alert held back. They then call afterAlertShow
 * once it is up, onAlertClick for taps, and onAlertCanceled or onAlertDismiss when it goes away.
 * Each hook fetches the listener set anew on every call and passes alertId and alertType, so
 * listeners can match events to one alert.
 */
package app.alert;

import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import app.event.SnackbarListener;

import galvezo.util.CollectionUtils2;
import galvezo.util.LogUtils2;

import galvezo.core.PointManager;

public abstract class AlertBase {
    /**
     * Always 32 hex characters: a random UUID string with its four hyphens removed, set once here
     * and sent with every listener callback.
     */
    private String alertId;
    /**
     * Caller-supplied type code, forwarded unchanged to listeners; this class never interprets it.
     */
    private int alertType;
    /**
     * Default values for subclass click reports; only reportSource has a getter here.
     */
    protected int reportSource = 0;
    protected int reportTarget = -1;

    public AlertBase(int pAlertType) {
        this.alertType = pAlertType;
        this.alertId = UUID.randomUUID().toString().replaceAll("-", "");
        LogUtils2.debug("PointUiAlert", "initialize Point UI Alert. id: " + this.alertId + "; type: " + this.alertType + "; instance: " + toString());
    }

    protected void afterAlertShow() {
        LogUtils2.debug("PointUiAlert", "afterAlertShow called");
        Set<SnackbarListener> listeners = PointManager.getInstance().copyPointUiListeners();
        // When the set is empty no callback runs.
        if (CollectionUtils2.isNotEmpty(listeners)) {
            Iterator iterator = listeners.iterator();

            // Callbacks run in the set's iteration order; an exception from one listener is not
            // caught here and stops the remaining ones.
            while(iterator.hasNext()) {
                SnackbarListener listener = (SnackbarListener)iterator.next();
                LogUtils2.debug("PointUiAlert", "call after alert shown. alertId: " + this.alertId + " alertType: " + this.alertType + "; callback: " + listener);
                listener.onShow(this.alertId, this.alertType);
            }
        }

    }

    // Returns the largest delay requested by the listeners; a negative request counts as Integer.MAX_VALUE.
    protected int queryAlertDelay() {
        LogUtils2.debug("PointUiAlert", "beforeAlertShow called");
        Set<SnackbarListener> listeners = PointManager.getInstance().copyPointUiListeners();
        // Starting at 0 means that with no listeners, or only zero replies, the alert shows at
        // once.
        int finalDelay = 0;
        if (CollectionUtils2.isNotEmpty(listeners)) {
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                SnackbarListener listener = (SnackbarListener)iterator.next();
                LogUtils2.debug("PointUiAlert", "call before alert show. alertId: " + this.alertId + " alertType: " + this.alertType + "; callback: " + listener);
                int delay = listener.getStatus(this.alertId, this.alertType);
                if (delay != 0) {
                    LogUtils2.debug("PointUiAlert", "host app require alert delay: " + delay + "ms. by callback: " + listener);
                }

                if (delay < 0) {
                    delay = Integer.MAX_VALUE;
                }

                // Example: replies 0, 300 and 1200 give 1200; adding a reply of -1 turns the
                // result into Integer.MAX_VALUE.
                finalDelay = Math.max(finalDelay, delay);
            }
        }

        // The 5000 ms threshold only changes the log text; the value is returned unchanged and
        // callers decide whether to cancel.
        LogUtils2.debug("PointUiAlert", "final alert delay: " + (finalDelay > 5000 ? "cancel show." : finalDelay));
        return finalDelay;
    }

    public String getAlertId() {
        return this.alertId;
    }

    public int getReportSource() {
        return this.reportSource;
    }

    /**
     * pClickType is passed through as is; PointSnackBar2 sends 1 or 2.
     */
    protected void onAlertClick(int pClickType) {
        LogUtils2.debug("PointUiAlert", "onAlertClick called");
        Set<SnackbarListener> listeners = PointManager.getInstance().copyPointUiListeners();
        if (CollectionUtils2.isNotEmpty(listeners)) {
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                SnackbarListener listener = (SnackbarListener)iterator.next();
                LogUtils2.debug("PointUiAlert", "call on alert clicked. alertId: " + this.alertId + " alertType: " + this.alertType + "; clickType: " + pClickType + "; callback: " + listener);
                listener.onAction(this.alertId, this.alertType, pClickType);
            }
        }

    }

    /**
     * Listeners receive onDismiss here, unlike onAlertDismiss which sends onHide; PointSnackBar2
     * uses this path when the requested delay is too long to show the alert at all.
     */
    protected void onAlertCanceled() {
        LogUtils2.debug("PointUiAlert", "onAlertCanceled called");
        Set<SnackbarListener> listeners = PointManager.getInstance().copyPointUiListeners();
        if (CollectionUtils2.isNotEmpty(listeners)) {
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                SnackbarListener listener = (SnackbarListener)iterator.next();
                LogUtils2.debug("PointUiAlert", "call on alert canceled. alertId: " + this.alertId + " alertType: " + this.alertType + "; callback: " + listener);
                listener.onDismiss(this.alertId, this.alertType);
            }
        }

    }

    protected void onAlertDismiss() {
        LogUtils2.debug("PointUiAlert", "onAlertDismiss called");
        Set<SnackbarListener> listeners = PointManager.getInstance().copyPointUiListeners();
        if (CollectionUtils2.isNotEmpty(listeners)) {
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                SnackbarListener listener = (SnackbarListener)iterator.next();
                LogUtils2.debug("PointUiAlert", "call on alert dismissed. alertId: " + this.alertId + " alertType: " + this.alertType + "; callback: " + listener);
                listener.onHide(this.alertId, this.alertType);
            }
        }

    }
}
