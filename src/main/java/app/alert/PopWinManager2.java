/*
 * Singleton that shows PointSnackBar2 popup windows at the bottom of a target view and tracks one
 * snackbar per view, keyed by view.toString(). showPopWinDelayed clamps the delay and reaches
 * doShowPopWin, which checks the activity and window token, consults enqueueOrCancel and refuses a
 * second showing snackbar on the same view. It then positions the window and schedules its
 * dismissal at 5000 ms. dismissPopWin tears down windows and animations, removes the map entry and
 * then starts the first pending snackbar through its onAction. mainHandler lets snackbars post
 * work to the main looper through postDelayed and removeCallbacks.
 */
package app.alert;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import galvezo.core.PointManager;

import galvezo.res.DimenIds;

import galvezo.util.CollectionUtils2;
import galvezo.util.CommUtils;
import galvezo.util.DataReporter;
import galvezo.util.LogUtils2;
import galvezo.util.SafeRunnable;
import galvezo.util.SystemPropertiesUtils;
import galvezo.util.TaskExecutor;

public class PopWinManager2 {


    private final static String TAG = "SnackBarPopWinManager";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static PopWinManager2 instance;
    /**
     * Keyed by view.toString(), so getSnackBarPopWin callers must pass that same string.
     * ConcurrentHashMap allows lookups from other threads.
     */
    private final Map<String, PointSnackBar2> popWinMap = new ConcurrentHashMap<>();

    //双弹窗，进入缓冲队列
    private final ArrayList<PointSnackBar2> pendingList = new ArrayList<>();

    /**
     * Creates the shared instance lazily, with a second null check under the class lock.
     */
    public static PopWinManager2 getInstance() {
        if (instance == null) {
            synchronized (PopWinManager2.class) {
                if (instance == null) {
                    instance = new PopWinManager2();
                }
            }
        }
        return instance;
    }

    /**
     * The dismissal goes through dismissSnackBarPopWin, which may post it, while the map entry is
     * removed here at once. A view with no entry only gets the remove, because
     * dismissSnackBarPopWin ignores null.
     */
    private void removeViewPopWin(View view) {
        if (view != null) {
            PointSnackBar2 snackBar = popWinMap.get(view.toString());
            dismissSnackBarPopWin(snackBar);
            popWinMap.remove(view.toString());
        }
    }

    //双弹窗，pre snackBar处于高优先级，待展示 snackBar处理
    private void enqueueOrCancel(PointSnackBar2 snackBar, View view) {
        if (snackBar == null || view == null) {
            return;
        }

        //新请求处于低优先级下，直接取消
        if (!!snackBar.isNotFullDisplay()) {
            // A new snackbar whose isNotFullDisplay() is true is treated as low priority, and
            // neither the queue nor the view's current snackbar is touched.
            LogUtils2.info(TAG, "low priority, cancel check");
            return;
        }

        //新请求处于高优先级下，开始检查当前view下是否存在展示的snack
        String msg;
        PointSnackBar2 viewSnackBar = popWinMap.get(view.toString());
        //存在已经展示的snack，根据snack的优先级，进入缓冲队列，或者强制取消展示
        if (viewSnackBar != null && viewSnackBar.isShowing()) {
            //老请求在低优先级下，直接移除返回
            if (!!viewSnackBar.isNotFullDisplay()) {
                // A showing low-priority snackbar is removed from the view. Control then returns
                // to doShowPopWin, which still runs its own checks.
                LogUtils2.info(TAG, "pre snackBar is low priority, force dismiss pre snackBar");
                dismissPopWinInView(view);
                return;
            }

            //pre snackBar处于高优先级，待展示 snackBar进入等待缓冲队列
            LogUtils2.info(TAG, "pre snackBar is high priority, try add pending list. cache size =" + pendingList.size());
            // The pending list holds at most one snackbar; a non-empty list only leads to a log
            // line.
            if (CollectionUtils2.isEmpty(pendingList)) {
                //空队列，直接添加
                pendingList.add(snackBar);
                msg = "add to pending list";
            } else {
                //命中队列上限数量，直接取消
                msg = "hit size limit, add cancel";
            }
        } else {
            msg = "no snackBar in view:" + view;
        }

        LogUtils2.info(TAG, msg);
    }

    /**
     * Dismisses the windows before cancelling animations and stopping the drawables. The map entry
     * is removed in every case; when the activity is null or finishing, releaseResources and
     * onAlertDismiss are skipped. The pending queue is drained in every case, even for a null snackbar.
     */
    private void dismissPopWin(PointSnackBar2 snackBar) {
        if (snackBar != null) {
            snackBar.cancelDismiss();
            PopupWindow popWindow = snackBar.getPreparedPopWin();
            PopupWindow copyWin = snackBar.getPreparedAniWin();
            AnimatorSet animatorSet = snackBar.getAnimatorSet();
            AnimationDrawable bgAnim = snackBar.getTipAnimation();
            AnimationDrawable drawableAnim = snackBar.getIconAnimation();
            if (popWindow != null) {
                popWindow.dismiss();
            }
            if (copyWin != null) {
                copyWin.dismiss();
            }
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            if (bgAnim != null) {
                bgAnim.stop();
                bgAnim.setVisible(false, false);
            }
            if (drawableAnim != null) {
                drawableAnim.stop();
                drawableAnim.setVisible(false, false);
            }
            View view = snackBar.getPopView();
            if (view != null) {
                popWinMap.remove(view.toString());
            }

            Activity activity = snackBar.getActivity();
            //destroyed activity: skip clear and dismiss callback
            if (activity != null && !activity.isFinishing()) {
                snackBar.clear();
                snackBar.onAlertDismiss();
            }
        }

        showPendingPopWin();

    }

    /**
     * Removes only the head of the list, so each dismissal starts at most one waiting snackbar
     * through its onAction.
     */
    private void showPendingPopWin() {
        if (CollectionUtils2.isEmpty(pendingList)) {
            return;
        }
        PointSnackBar2 snackBar = pendingList.remove(0);
        if (snackBar != null) {
            snackBar.onAction();
        }
    }

    private void doShowPopWin(PointSnackBar2 snackBar) {
        if (snackBar == null) {
            LogUtils2.info(TAG, "snackBarPopWin is null ");
            return;
        }

        try {


            Activity activity = snackBar.getActivity();
            // A missing or finishing activity ends here without onAlertCanceled, unlike the later
            // checks, which all cancel.
            if (activity == null || activity.isFinishing()) {
                //activity不存在
                LogUtils2.info(TAG, "target activity is null ");
                return;
            }

            PopupWindow popupWindow = snackBar.getPreparedPopWin();
            View targetView = snackBar.getPopView();
            // A snackbar without a target view is cancelled. Otherwise enqueueOrCancel runs, but
            // its result does not stop the checks below.
            if (targetView != null) {
                //尝试将当前SnackBar进入缓冲队列或取消
                enqueueOrCancel(snackBar, targetView);
            } else {
                snackBar.onAlertCanceled();
                return;
            }

            // A null window token means the view is not attached to a window, and showAtLocation
            // would throw.
            if (targetView.getWindowToken() == null) {
                LogUtils2.warn(TAG, "activity may already destroyed before try to show popwin.");
                snackBar.onAlertCanceled();
                return;
            }

            //如果targetView同一时间内重复展示，仅保留第一个弹窗
            PointSnackBar2 currentSnackBar = popWinMap.get(targetView.toString());
            if (currentSnackBar != null && currentSnackBar.isShowing()) {
                LogUtils2.warn(TAG, "has snackbar showing in this view currently, cancel showing the new one.");
                //当前view已展示弹窗，取消新弹窗
                snackBar.onAlertCanceled();
                return;
            }

            Resources resources = activity.getResources();
            // Distance from the bottom is the base margin, chosen by the raised-indicator
            // property, plus the per-view offset. For example, a 48 px margin and a 20 px offset
            // place the window 68 px above the bottom.
            int activityOffset = CommUtils.getSnackBarHeightOffset(targetView);
            LogUtils2.info(TAG, "height offset: " + activityOffset);
            int heightOffset = resources.getDimensionPixelSize(SystemPropertiesUtils.isRaiseIndicatorOn(PointManager.getInstance().getContext4()) ? DimenIds.snackBarMarginBottomRaised : DimenIds.snackBarMarginBottom);
            heightOffset += activityOffset;
            LogUtils2.info(TAG, "location y: " + heightOffset);
            popupWindow.showAtLocation(targetView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, heightOffset);
            snackBar.scheduleDismiss(5000);


            // The entry is written only after showAtLocation succeeded, so the duplicate check
            // above only sees windows that were actually shown.
            popWinMap.put(targetView.toString(), snackBar);

            snackBar.afterAlertShow();
            DataReporter.reportUiExposed(2, snackBar.getReportSource(), snackBar.reportTarget, snackBar.getTaskTitle(),
                    snackBar.getSubtitle(), String.valueOf(snackBar.getDuration()), snackBar.taskType);
            LogUtils2.info(TAG, "show popwin snackbar. in view: " + targetView);

        } catch (Throwable e) {
            // Any throwable, from the checks or from positioning, cancels the alert.
            LogUtils2.errorWithError(TAG, "error in show popwin", e);
            snackBar.onAlertCanceled();
        }

    }

    /**
     * Clamps the delay to 0..5000 ms as the toast path does, so 8000 waits 5000. Only a zero delay
     * on the main thread shows synchronously; otherwise the show is posted through TaskExecutor.
     */
    public void showPopWinDelayed(final PointSnackBar2 snackBar, int delayTime) {
        if (snackBar == null) {
            return;
        }
        int showDelay = delayTime;
        if (delayTime < 0) {
            showDelay = 0;
        }
        if (delayTime > 5000) {
            showDelay = 5000;
        }

        if (Thread.currentThread() != Looper.getMainLooper().getThread() ||
                showDelay > 0) {
            TaskExecutor.postDelayed2(new SafeRunnable() {
                @Override
                public void doRun() {
                    doShowPopWin(snackBar);
                }
            }, showDelay);
        } else {
            doShowPopWin(snackBar);
        }
    }


    /**
     * Removal by view always runs on the main thread; from any other thread it is posted.
     */
    public void dismissPopWinInView(final View targetView) {
        if (targetView != null) {
            LogUtils2.debug(TAG, "dismissPopWinInView: dismiss popWins in view: " + targetView.toString());
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                TaskExecutor.post(new SafeRunnable() {
                    @Override
                    public void doRun() {
                        removeViewPopWin(targetView);
                    }
                });
            } else {
                removeViewPopWin(targetView);
            }
        }
    }


    /**
     * Off the main thread the teardown is posted through TaskExecutor with zero delay. On the main
     * thread it runs at once, including the start of a pending snackbar.
     */
    public void dismissSnackBarPopWin(final PointSnackBar2 snackBar) {
        if (snackBar != null) {
            LogUtils2.debug(TAG, "dismissSnackBarPopWin: dismiss popwin snackbar: " + snackBar);
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                TaskExecutor.postDelayed2(new SafeRunnable() {
                    @Override
                    public void doRun() {
                        dismissPopWin(snackBar);
                    }
                }, 0);
            } else {
                dismissPopWin(snackBar);
            }
        }
    }

    /**
     * Uses the same view.toString() key written after a show. Returns null once dismissPopWin or
     * removeViewPopWin has removed the entry.
     */
    public PointSnackBar2 getSnackBarPopWin(String targetViewStr) {
        return popWinMap.get(targetViewStr);
    }

    /**
     * Runs on the main looper through mainHandler. removeCallbacks only cancels the runnable if it
     * is passed the same object.
     */
    public void postDelayed(SafeRunnable safeRunnable, long delayTime) {
        if (safeRunnable != null) {
            mainHandler.postDelayed(safeRunnable, delayTime);
        }
    }

    public void removeCallbacks(SafeRunnable safeRunnable) {
        if (safeRunnable != null) {
            mainHandler.removeCallbacks(safeRunnable);
        }
    }
}
