/*
 * Builds a long-duration toast for a point message and ties its lifecycle to the AlertBase
 * callbacks. create rejects empty text. The constructor builds either a platform text toast or a
 * custom layout, with an icon layout when source is 3, and setIconUrl and setBackgroundColor style
 * that custom layout. present checks PointManager readiness, moves to the main thread and asks the
 * base class for a delay. After an optional wait, showToast dismisses whichever PointToast the
 * static weak reference holds, shows this one and schedules dismissTask 3500 ms later, while state
 * moves 1 to 2 to 3 and decides which base callback dismissToast fires.
 */
package app.alert;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.vivo.galvezo.GalveZo;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import galvezo.res.DimenIds;
import galvezo.res.DrawableIds;
import galvezo.res.LayoutIds;
import galvezo.res.ResIds;

import galvezo.core.PointManager;

import galvezo.util.CommUtils;
import galvezo.util.DataReporter;
import galvezo.util.LogUtils2;
import galvezo.util.RomVersionUtils;
import galvezo.util.SafeRunnable;
import galvezo.util.TaskExecutor;

public class PointToast extends AlertBase {
    /**
     * Static, so it is shared by every instance: a new show can dismiss the previous toast, and
     * the weak reference does not keep that old toast alive.
     */
    private static WeakReference<PointToast> currentToast;
    private Toast toast;
    private View toastView;
    private ImageView iconView;
    private boolean hasIcon = false;
    private TextView messageView;
    private String pointCode;
    //1: 未展示, 2: 展示中, 3: 已关闭
    private int state = 1;
    private String pointName;
    private String pointParam;

    /**
     * Runs 3500 ms after a show and calls the AlertBase version of onAlertDismiss directly.
     * Setting state to 3 makes a later dismissToast return early, so the dismissal is not reported
     * twice.
     */
    private final SafeRunnable dismissTask = new SafeRunnable() {
        @Override
        public void doRun() {
            PointToast.super.onAlertDismiss();
            state = 3;
        }
    };

    /**
     * Private so callers go through create. With no context or no current activity it returns with
     * toast still null, and presentWithDelay then cancels the alert instead of showing it.
     */
    private PointToast(String message, int source, String pointName, String pointCode, String param) {
        super(1);

        Context context = GalveZo.getInstance().getContext();
        if (context == null) {
            return;
        }

        Activity activity = CommUtils.getCurrentActivity();
        if (activity == null) {
            return;
        }
        this.pointCode = pointCode;
        this.reportSource = source;
        this.pointName = pointName;
        this.pointParam = param;


        // On this ROM branch the platform text toast is used, so iconView, toastView and
        // messageView stay null and setIconUrl and setBackgroundColor change nothing.
        if (RomVersionUtils.isFuntouchOs()) {
            toast = Toast.makeText(activity, Html.fromHtml(message), Toast.LENGTH_LONG);
        } else {
            // Only source 3 gets the icon layout; every other source uses the plain layout.
            if (3 == source) {
                hasIcon = true;
            }
            View viewHolder;
            if (hasIcon) {
                viewHolder = LayoutInflater.from(activity).inflate(LayoutIds.toastWithIcon, null);
                iconView = viewHolder.findViewById(ResIds.toastIcon);
                iconView.setImageResource(DrawableIds.toastIconDefault);
            } else {
                viewHolder = LayoutInflater.from(activity).inflate(LayoutIds.toastPlain, null);
            }
            if (viewHolder != null) {
                toastView = viewHolder.findViewById(ResIds.toastBackground);
                messageView = viewHolder.findViewById(ResIds.toastMessage);
                messageView.setText(Html.fromHtml(message));
                // The message is parsed as HTML in both branches, so markup in it is rendered
                // rather than shown as text.
                toast = new Toast(activity);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(viewHolder);
            }
        }
    }

    /**
     * Picks the base callback by state. A showing toast (2) drops its pending dismissTask and
     * reports a dismissal, and an unshown one (1) reports a cancel. A closed one (3) returns
     * before state is touched.
     */
    private void dismissToast() {
        if (toast != null) {
            toast.cancel();
            switch (state) {
                case 2:
                    TaskExecutor.cancel(dismissTask);
                    onAlertDismiss();
                    break;
                case 1:
                    onAlertCanceled();
                    break;
                default:
                    return;
            }

            state = 3;
        }
    }

    private void presentWithDelay() {
        // A toast that was never built, or a delay above 5000 ms, cancels the alert instead of
        // waiting. For example, 6000 cancels, while 5000 shows after five seconds.
        int delayTime = super.queryAlertDelay();
        if (toast != null && delayTime <= 5000) {
            showToastDelayed(delayTime);
        } else {
            super.onAlertCanceled();
        }
    }

    /**
     * Called before toast.show, so the previous instance is cancelled first; the static reference
     * then points at this toast.
     */
    private void replaceCurrentToast() {
        if (currentToast != null) {
            PointToast oldToast = currentToast.get();
            if (oldToast != null) {
                oldToast.dismissToast();
            }
        }

        currentToast = new WeakReference<>(this);
    }

    /**
     * A null or empty message returns null, so callers need a null check before present.
     */
    public static PointToast create(String message, int sourceId, String showId, String pointCode, String params) {
        if (TextUtils.isEmpty(message)) {
            LogUtils2.warn("PointToast", "try make toast with empty text, return null");
            return null;
        }
        return new PointToast(message, sourceId, showId, pointCode,params);
    }

    public void present() {
        if (!PointManager.getInstance().isReady()) {
            LogUtils2.warn("PointToast", "ui switch off. skip toast present.");
            return;
        }

        // presentWithDelay always runs on the main thread; from any other thread it is posted
        // through TaskExecutor.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            TaskExecutor.post(new SafeRunnable() {
                @Override
                public void doRun() {
                    presentWithDelay();
                }
            });
        } else {
            presentWithDelay();
        }
    }

    private void showToast() {
        try {
            replaceCurrentToast();
            toast.show();
            state = 2;
            super.afterAlertShow();
            // Exposure is reported only after show() returned without throwing, with the source
            // kept from the constructor.
            DataReporter.reportUiExposed(1, this.getReportSource(), -1, pointName,pointCode,"",pointParam);

            // dismissTask does not cancel the toast itself; the window hides by its LENGTH_LONG
            // duration, and the task only updates alert state.
            TaskExecutor.postDelayed2(dismissTask, 3500);
        } catch (Throwable e) {
            // Any throwable while showing turns the alert into a cancel, and the dismissal is
            // never scheduled.
            LogUtils2.errorWithError("PointToast", "error in show toast", e);
            super.onAlertCanceled();
        }
    }

    private void showToastDelayed(int delay) {
        // Clamps the delay to 0..5000 ms, so -20 becomes 0 and 7000 becomes 5000.
        int showDelay = delay;
        if (delay < 0) {
            showDelay = 0;
        }
        if (delay > 5000) {
            showDelay = 5000;
        }

        // Only a zero delay on the main thread shows synchronously; any other case is posted with
        // the clamped delay.
        if (Thread.currentThread() != Looper.getMainLooper().getThread() ||
                showDelay > 0) {
            TaskExecutor.postDelayed2(new SafeRunnable() {
                @Override
                public void doRun() {
                    showToast();
                }
            }, showDelay);
        } else {
            showToast();
        }
    }


    /**
     * Loading is posted rather than run inline. It applies only when the icon layout was inflated
     * and the url is non-empty. Returns this so calls can be chained after create.
     */
    public PointToast setIconUrl(final String url) {
        TaskExecutor.post(new SafeRunnable() {
            @Override
            public void doRun() {
                if (iconView != null && !TextUtils.isEmpty(url)) {
                    RequestBuilder<Drawable> builder = Glide.with(
                                    iconView)
                            .load(url)
                            .fallback(DrawableIds.toastIconDefault);
                    builder
                            .dontAnimate()
                            .into(iconView);
                }
            }
        });
        return this;
    }

    /**
     * Replaces the layout background with a rounded GradientDrawable. The radius is 10 px unless
     * the dimension resource can be read.
     */
    public PointToast setBackgroundColor(String backgroundColor) {
        if (toastView != null && !TextUtils.isEmpty(backgroundColor)) {
            try {
                GradientDrawable toastBg = new GradientDrawable();
                float radius = 10;
                if (GalveZo.getInstance().getContext() != null) {
                    Resources resources = CommUtils.getResources3();
                    if (resources != null) {
                        radius = resources.getDimension(DimenIds.toastCornerRadius);
                    }
                }
                toastBg.setCornerRadius(radius);
                toastBg.setColor(Color.parseColor(backgroundColor));
                toastView.setBackground(toastBg);
            } catch (Exception e) {
                // Color.parseColor throws IllegalArgumentException for an unparsable string; it is
                // caught here, so the layout keeps its original background.
                LogUtils2.errorWithError("PointToast", "toastBackgroundColor: exception found. use default color", e);
            }
        }
        return this;
    }
}
