/*
 * Holds one type-3 web-page alert for PopWinManager: its id, title, page URL, timestamp and
 * source, plus a weak link to the current decor view used as the popup anchor. Callers build it
 * with create, optionally add a callback and report display type, then call tryShow; the manager
 * reads these values back while loading, showing and reporting it.
 */
package app.alert;

import android.content.Context;
import android.view.View;

import com.vivo.galvezo.GalveZo;

import java.lang.ref.WeakReference;

import galvezo.util.CommUtils;

public class PointPopWin extends AlertBase {
    private String alertId2;
    private String title;
    private String url;
    private String source;

    /**
     * Starts with an empty referent so getView returns null instead of failing when the
     * constructor exits early; weak so a pending alert does not keep a gone screen's views
     * reachable.
     */
    private WeakReference<View> viewRef = new WeakReference<>(null);

    private ActionCallback actionCallback;

    private long timestamp;
    private boolean needUrlCheck = true;

    /**
     * With no context or no decor view the fields stay unset and the anchor stays empty; the
     * manager's present step then finds no view and shows nothing.
     */
    private PointPopWin(String alertId, String title, String url, long timestamp, String source) {
        super(3);

        Context context = GalveZo.getInstance().getContext();
        if (context == null) {
            return;
        }

        View view = CommUtils.getDecorView2();
        if (view == null) {
            return;
        }
        viewRef = new WeakReference<>(view);

        this.alertId2 = alertId;
        this.title = title;
        this.url = url;
        this.timestamp = timestamp;
        this.source = source;
    }

    public static PointPopWin create(String alertId, String title, String url, long timestamp, String source) {
        return new PointPopWin(alertId, title, url, timestamp, source);
    }

    public PointPopWin setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
        return this;
    }

    public PointPopWin setDisplayType(int displayType) {
        // Stored as the inherited reportSource, which PopWinManager passes to DataReporter for
        // exposure and click reports.
        this.reportSource = displayType;
        return this;
    }

    public void clearView() {
        if (this.viewRef != null) {
            this.viewRef.clear();
        }
    }


    public String getAlertId2() {
        return this.alertId2;
    }

    public ActionCallback getActionCallback() {
        return this.actionCallback;
    }

    public String getUrl() {
        return this.url;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSource() {
        return this.source;
    }

    public View getView() {
        return viewRef != null ? viewRef.get() : null;
    }


    public boolean isNeedUrlCheck() {
        return this.needUrlCheck;
    }


    /**
     * Delays above 5000 ms cancel the alert instead of waiting: 7000 cancels it, while 3000
     * presents it after three seconds; PopWinManager.show also clamps negative delays to 0.
     */
    public void tryShow() {
        int delay = super.queryAlertDelay();
        if (delay <= 5000) {
            presentDelayed(delay);
        } else {
            super.onAlertCanceled();
        }
    }

    public void presentDelayed(int delay) {
        PopWinManager.getInstance().show(this, delay);
    }

    /**
     * Invoked by PopWinManager.onCallBack after the popup is closed and the click reported, with
     * the fields read from the page's action message.
     */
    public abstract static class ActionCallback {

        /**
         * 点击按钮之后的动作回调
         *
         * @param actionType 弹窗按钮交互类型
         * @param jumpUrl    跳转的url
         * @param urlType URL 类型
         */
        public abstract void onAction(int actionType, String jumpUrl, int urlType);
    }

}
