/*
 * Shows a snackbar as two PopupWindows over the current activity: one with the task image, title,
 * action and close buttons, and one with the points animation view. The private constructor builds
 * both only when a context, a current activity and a decor view are all present; otherwise the
 * window fields stay null and presentPopWin refuses to show. Callers use create, then onAction,
 * which on the main thread asks the listeners for a delay and either hands the snackbar to
 * PopWinManager2 or cancels it. Timed dismissal goes through the shared dismissCallback, posted
 * when the animator set ends, after updateContent, or from onPoints.
 */
package app.alert;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torviria.widget.button.VButton;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.SdkTaskNotify;

import java.lang.ref.WeakReference;

import galvezo.util.CommUtils;
import galvezo.util.DataReporter;
import galvezo.util.LogUtils2;
import galvezo.util.SafeRunnable;
import galvezo.util.TaskExecutor;

import galvezo.core.PointManager;

import galvezo.res.AccountUtils2;
import galvezo.res.BaseView;
import galvezo.res.LayoutIds;
import galvezo.res.ResIds;

public class PointSnackBar2 extends PointSnackBar implements View.OnClickListener {
    /**
     * Held weakly so a snackbar that outlives its activity does not keep the activity or its decor
     * view alive; both start empty and clear() nulls them, so the getters return null in either
     * case.
     */
    private WeakReference<View> popViewRef = new WeakReference<>(null);
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    // Removes this snackbar from the pop window manager when run.
    private SafeRunnable dismissCallback = new SafeRunnable() {
        @Override
        public void doRun() {
            PopWinManager2.getInstance().dismissSnackBarPopWin(PointSnackBar2.this);
        }
    };
    /**
     * Strong reference to the inflated snackbar layout, distinct from popViewRef, which holds the
     * activity decor view returned by getPopView.
     */
    private View popView;
    /**
     * Both windows are built once in the constructor and stay null if it stopped early;
     * presentPopWin checks them before showing.
     */
    private PopupWindow preparedPopWin;
    private PopupWindow preparedAniWin;

    private PointSnackBar2() {
        // Without a context nothing is built, yet the instance is still returned by create with
        // every window field null.
        if (GalveZo.getInstance().getContext() != null) {
            Activity activity = CommUtils.getCurrentActivity();
            if (activity == null) {
                LogUtils2.warn("SnackBarPopWin", "check top activity is null. cancel init snackbar.");
            } else {
                this.activityRef = new WeakReference<>(activity);
                View view = CommUtils.getDecorView2();
                if (view == null) {
                    LogUtils2.warn("SnackBarPopWin", "check top view is null. cancel init snackbar.");
                } else {
                    this.popViewRef = new WeakReference<>(view);
                    long start = SystemClock.elapsedRealtime();
                    LogUtils2.debug("SnackBarPopWin", "init mPopView");
                    this.popView = LayoutInflater.from(activity).inflate(LayoutIds.snackbarPopWin, null);
                    // rootView and the other view fields are inherited; only pointsView comes from
                    // the animation layout, every other view from the snackbar layout.
                    this.rootView = LayoutInflater.from(activity).inflate(LayoutIds.snackbarAnimWin, null);
                    LogUtils2.debug("SnackBarPopWin", "inflate popWin snackbar & anim layout cost: " + CommUtils.elapsedSince(start));
                    this.badgeView = this.popView.findViewById(ResIds.close);
                    this.containerView = this.popView.findViewById(ResIds.container);
                    this.taskImage = (ImageView) this.popView.findViewById(ResIds.taskImage);
                    this.title = (TextView) this.popView.findViewById(ResIds.title);
                    this.actionButton = (VButton) this.popView.findViewById(ResIds.actionButton);
                    this.pointsView = (TextView) this.rootView.findViewById(ResIds.points);
                    this.iconView = (ImageView) this.popView.findViewById(ResIds.icon);
                    // The icon's background must be an AnimationDrawable in the layout, or this
                    // cast throws and create returns null.
                    this.loadingAnimation = (AnimationDrawable) this.iconView.getBackground();
                    this.resetContent();
                    LogUtils2.debug("SnackBarPopWin", "init mPreparedPopWin&&mPreparedAniWin");
                    // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants, so the
                    // snackbar window spans the full width and wraps its height while the
                    // animation window wraps both; the focusable flag passed here is overridden by
                    // setFocusable(false) below.
                    this.preparedPopWin = new PopupWindow(this.popView, -1, -2, true);
                    this.preparedAniWin = new PopupWindow(this.rootView, -2, -2, true);
                    // A ColorDrawable of color 0 is fully transparent, giving the window a
                    // background that draws nothing.
                    this.preparedPopWin.setBackgroundDrawable(new ColorDrawable(0));
                    this.preparedPopWin.setClippingEnabled(false);
                    // Non-focusable, so the activity keeps input focus while the window still
                    // accepts touches on its buttons.
                    this.preparedPopWin.setFocusable(false);
                    this.preparedPopWin.setOutsideTouchable(false);
                    this.preparedPopWin.setTouchable(true);
                    this.preparedPopWin.setAnimationStyle(AccountUtils2.snackbarPopWinAnim);
                    this.preparedPopWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    this.preparedPopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    this.preparedAniWin.setBackgroundDrawable(new ColorDrawable(0));
                    this.preparedAniWin.setClippingEnabled(false);
                    this.preparedAniWin.setFocusable(false);
                    this.preparedAniWin.setOutsideTouchable(false);
                    this.preparedAniWin.setTouchable(true);
                    this.preparedAniWin.setAnimationStyle(AccountUtils2.snackbarAniWinAnim);
                    this.preparedAniWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    this.preparedAniWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    this.prepareAnimation();
                    // The listener relies on prepareAnimation having set animatorSet.
                    this.animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Once the points animation finishes, the snackbar is taken down 500
                            // ms later.
                            PointSnackBar2.this.scheduleDismiss(500L);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }
                    });
                    // Both buttons share this instance as click listener; onClick tells them apart
                    // by view id.
                    this.badgeView.setOnClickListener(this);
                    this.actionButton.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Moves the snackbar into its finished state: the action button is disabled, dimmed to 70%
     * opacity and relabelled, the task image is reloaded, and dismissal is scheduled 2000 ms out.
     * Any throwable is logged rather than passed to the caller. onDismiss is its caller and
     * arranges the thread it runs on.
     */
    private void updateContent() {
        try {
            if (this.actionButton != null) {
                this.actionButton.setEnabled(false);
                this.actionButton.setAlpha(0.7F);
                this.actionButton.setText(this.actionButton.getResources().getString(BaseView.actionButtonDone));
            }

            // tip is preferred as the image URL and tag is the fallback when tip is null or empty;
            // with both empty no image load starts.
            String url = TextUtils.isEmpty(this.tip) ? this.tag : this.tip;
            if (!TextUtils.isEmpty(url) && this.taskImage != null) {
                Glide.with(this.taskImage).load(url).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource instanceof GifDrawable) {
                            GifDrawable drawable = (GifDrawable) resource;
                            drawable.setLoopCount(0);
                        }

                        // Returning false from both callbacks lets Glide go on to deliver the
                        // result or failure to the target itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(this.taskImage);
            }

            // Posted even when no image was loaded; earlier posts of the same callback are not
            // removed here.
            this.scheduleDismiss(2000L);
        } catch (Throwable t) {
            LogUtils2.errorWithError("SnackBarPopWin", "error while show animation popwin.", t);
        }

    }

    private void presentPopWin() {
        // All four prepared objects must exist. Example: listeners asking 0 and 800 ms give a
        // delay of 800, so PopWinManager2 shows the windows after 800 ms. A listener returning -1
        // makes the delay Integer.MAX_VALUE, and the alert is canceled instead.
        if (this.popView != null && this.preparedPopWin != null && this.preparedAniWin != null && this.animatorSet != null) {
            int delay = super.queryAlertDelay();
            // Delays above 5000 ms cancel the alert.
            if (delay <= 5000) {
                LogUtils2.info("SnackBarPopWin", "GalveZo presentPopWin ");
                PopWinManager2.getInstance().showPopWinDelayed(this, delay);
            } else {
                super.onAlertCanceled();
            }

        } else {
            LogUtils2.info("SnackBarPopWin", "GalveZo doShow error. mPopView : " + this.popView + ",mPreparedPopWin : " + this.preparedPopWin + ",mPreparedAniWin : " + this.preparedAniWin + ",mPreparedAnimatorSet : " + this.animatorSet);
        }
    }

    /**
     * A throwable from the constructor leaves create returning null. One from configure returns
     * the already built instance, so a non-null result may be only partly configured. Nothing is
     * shown until onAction is called.
     */
    public static PointSnackBar2 create(String title, long duration, String subtitle, String tip, String tag, SdkTaskNotify notifyBean) {
        PointSnackBar2 snackbar = null;

        try {
            snackbar = new PointSnackBar2();
            configure(snackbar, title, subtitle, tip, duration, tag, notifyBean);
        } catch (Throwable t) {
            LogUtils2.error("SnackBarPopWin", "initial popwin snackbar failed. " + t.getMessage());
        }

        return snackbar;
    }

    private void onActionClicked() {
        // The inherited listener is read once into a local so the null check and the call see the
        // same object; its exceptions are logged, not rethrown.
        Listener listener = this.listener;
        if (listener != null) {
            try {
                listener.onClick();
            } catch (Throwable t) {
                LogUtils2.errorWithError("SnackBarPopWin", "snackbar onAction error: ", t);
            }
        }

    }

    private void onCloseClicked() {
        // The windows are dismissed before the listener is told, and the listener's exceptions are
        // only logged.
        PopWinManager2.getInstance().dismissSnackBarPopWin(this);
        Listener listener = this.listener;
        if (listener != null) {
            try {
                listener.onShow();
            } catch (Throwable t) {
                LogUtils2.errorWithError("SnackBarPopWin", "snackbar onClose error: ", t);
            }
        }

    }

    @Override
    public void clear() {
        super.clear();
        if (this.popViewRef != null) {
            this.popViewRef.clear();
        }

        this.popViewRef = null;
        if (this.activityRef != null) {
            this.activityRef.clear();
        }

        this.activityRef = null;
        this.preparedAniWin = null;
        this.preparedPopWin = null;
        this.dismissCallback = null;
    }

    @Override
    public void showMessage(String tip) {
        // This snackbar is dismissed first; when PointToast.create returns null nothing replaces
        // it.
        PopWinManager2.getInstance().dismissSnackBarPopWin(this);
        PointToast toast = PointToast.create(tip, 1, this.taskTitle, this.subtitle, this.taskTitle);
        if (toast != null) {
            toast.present();
        } else {
            LogUtils2.debug("SnackBarPopWin", "point toast check null. skip show.");
        }

    }

    @Override
    public void onDismiss() {
        // updateContent touches views. Off the main thread, it is handed to
        // TaskExecutor.postDelayed2 with no delay instead of running inline; on the main thread it
        // runs at once.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            TaskExecutor.postDelayed2(new SafeRunnable() {
                @Override
                public void doRun() {
                    PointSnackBar2.this.updateContent();
                }
            }, 0L);
        } else {
            this.updateContent();
        }

    }

    @Override
    public void onPoints(long p) {
        // p is used directly as the dismiss delay, adding another post of dismissCallback.
        this.scheduleDismiss(p);
    }

    @Override
    public void onAction() {
        // Nothing is shown while PointManager reports not ready. Otherwise presentPopWin runs
        // inline on the main thread, or is handed to TaskExecutor.post from any other thread.
        if (!PointManager.getInstance().isReady()) {
            LogUtils2.warn("SnackBarPopWin", "ui switch off. skip snackbar present.");
        } else {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                TaskExecutor.post(new SafeRunnable() {
                    @Override
                    public void doRun() {
                        PointSnackBar2.this.presentPopWin();
                    }
                });
            } else {
                this.presentPopWin();
            }

        }
    }

    public void cancelDismiss() {
        // Removes pending posts of dismissCallback, whichever of scheduleDismiss, updateContent or
        // the animation end added them.
        PopWinManager2.getInstance().removeCallbacks(this.dismissCallback);
    }

    /**
     * Each call adds another post of the shared callback; call cancelDismiss first to replace a
     * pending dismissal rather than add one.
     */
    public void scheduleDismiss(long pDelay) {
        PopWinManager2.getInstance().postDelayed(this.dismissCallback, pDelay);
    }

    public AnimationDrawable getIconAnimation() {
        return this.loadingAnimation;
    }

    public AnimationDrawable getTipAnimation() {
        return this.iconAnimation;
    }

    public PopupWindow getPreparedAniWin() {
        return this.preparedAniWin;
    }

    public AnimatorSet getAnimatorSet() {
        return this.animatorSet;
    }

    public PopupWindow getPreparedPopWin() {
        return this.preparedPopWin;
    }

    public View getPopView() {
        // Returns the decor view captured at construction, not popView.
        return this.popViewRef != null ? this.popViewRef.get() : null;
    }

    public boolean isShowing() {
        // False when construction stopped before the window was built, or after clear().
        return this.preparedPopWin != null ? this.preparedPopWin.isShowing() : false;
    }

    public Activity getActivity() {
        return this.activityRef != null ? this.activityRef.get() : null;
    }

    // Click type 1 is the action button, 2 is the close button.
    @Override
    public void onClick(View v) {
        // Views other than the two buttons are ignored. For each button, listeners hear
        // onAlertClick before the local handler runs, and the report is sent last. An exception
        // from a listener in onAlertClick therefore skips both.
        int id = v.getId();
        int clickType;
        if (id == ResIds.actionButton) {
            clickType = 1;
            super.onAlertClick(clickType);
            this.onActionClicked();
            DataReporter.reportUiClicked(2, this.reportSource, this.reportTarget, clickType, this.taskTitle, this.subtitle, String.valueOf(this.getDuration()), this.taskType);
        } else if (id == ResIds.close) {
            clickType = 2;
            super.onAlertClick(clickType);
            this.onCloseClicked();
            DataReporter.reportUiClicked(2, this.reportSource, this.reportTarget, clickType, this.taskTitle, this.subtitle, String.valueOf(this.getDuration()), this.taskType);
        }

    }
}
