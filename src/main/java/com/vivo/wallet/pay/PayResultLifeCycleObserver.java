/*
 * Watches an activity's lifecycle to decide when a pending pay result should be treated as timed
 * out. onStop and onPause record whether a result was being waited on, and onPause also cancels
 * any pending timeout. onResume passes those flags through handleResumeStatus and, if they
 * qualify, posts noResultRunnable on the handler to run after resultTimeoutMs; when it runs it
 * calls PayResultCallback.onResultTimeout, unless removeHasNotResultRunnable cancelled it first.
 * onDestroy unregisters the observer and drops the runnable. Each method first asks PatchProxy,
 * and when the proxy reports the call as supported its result replaces the body.
 */
package com.vivo.wallet.pay;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.activity.CashierPrePayActivity;

public class PayResultLifeCycleObserver implements LifecycleObserver {
    /**
     * Delay before the timeout runnable fires after a qualifying resume; 750 ms unless
     * setResultTimeout changes it, and a new value only affects later posts.
     */
    private int resultTimeoutMs = 750;
    private Handler handler;
    private PayResultCallback resultCallback;

    private FragmentActivity activity;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onStop to whether the callback was waiting for a result; cleared by a vetoed resume
     * or when handleResumeStatus returns false.
     */
    private boolean hasStopped = false;
    /**
     * Set in onPause from waitChecker and read once by the following resume, which clears it.
     */
    private boolean hasPaused = false;

    /**
     * Optional; while null the pause flag stays false and handleResumeStatus relies on hasStopped
     * alone.
     */
    private PauseWaitChecker waitChecker;

    public PayResultLifeCycleObserver(FragmentActivity activity, Handler handler, PayResultCallback resultCallback) {
        this.activity = activity;
        this.handler = handler;
        this.resultCallback = resultCallback;
    }

    public void setResultTimeout(int resultTimeoutMs) {
        this.resultTimeoutMs = resultTimeoutMs;
    }

    public void setWaitChecker(PauseWaitChecker waitChecker) {
        this.waitChecker = waitChecker;
    }

    private Runnable noResultRunnable = new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6252, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LogUtils2.i("PayResultLifeCycleObserver", "PayResultLifeCycleObserver hasNotGetPayResult");
            if (resultCallback != null) {
                resultCallback.onResultTimeout();
            }
        }
    };

    public void removeHasNotResultRunnable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            // The new Throwable only puts the caller's stack trace in the warning log; nothing is
            // thrown.
            LogUtils2.w("PayResultLifeCycleObserver", "removeHasNotResultRunnable:", new Throwable());
            handler.removeCallbacks(noResultRunnable);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("PayResultLifeCycleObserver", "PayResultLifeCycleObserver onDestroy");
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity != null) {
            // Removing itself here stops further events reaching this observer after the activity
            // is destroyed.
            fragmentActivity.getLifecycle().removeObserver(this);
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.noResultRunnable);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.i("PayResultLifeCycleObserver", "PayResultLifeCycleObserver onPause");
        if (resultCallback == null) {
            return;
        }
        // 进后台时先remove runnable，onResume后再重新post
        hasPaused = waitChecker != null && waitChecker.isWaitingResult();
        LogUtils2.i("PayResultLifeCycleObserver", "handleResumeStatus onPause mWaitingResultHasPaused:" + hasPaused);
        if (handler != null) {
            LogUtils2.i("PayResultLifeCycleObserver", "PayResultLifeCycleObserver remove runnable");
            handler.removeCallbacks(noResultRunnable);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("PayResultLifeCycleObserver", "PayResultLifeCycleObserver onResume");
        // Only for CashierPrePayActivity may the callback veto the timeout; a veto resets both
        // flags so they cannot carry over to a later resume.
        if (resultCallback != null && activity instanceof CashierPrePayActivity && resultCallback.shouldSkipResume(hasPaused, hasStopped)) {
            this.hasPaused = false;
            this.hasStopped = false;
            return;
        }
        if (resultCallback != null && handleResumeStatus()) {
            if (handler != null) {
                // Removing before posting keeps at most one timeout pending even if resumes
                // repeat.
                handler.removeCallbacks(noResultRunnable);
                handler.postDelayed(noResultRunnable, (long) resultTimeoutMs);
            }
            return;
        }
        LogUtils2.i("PayResultLifeCycleObserver", "onResume handleResumeStatus is false");
    }

    private boolean handleResumeStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6246, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        LogUtils2.i("PayResultLifeCycleObserver", "handleResumeStatus mWaitingResultHasPaused:" + hasPaused);
        // Example: a pause while waitChecker waits sets hasPaused; if at resume waitChecker and
        // isWaitingResult2 both still report waiting, the method returns true without any stop.
        boolean needWhenPauseWaitResult = waitChecker != null && waitChecker.isWaitingResult() && hasPaused;
        hasPaused =false;
        LogUtils2.i("PayResultLifeCycleObserver", "handleResumeStatus mWaitingResultHasStoped:" + hasStopped + " needWhenPauseWaitResult:" + needWhenPauseWaitResult +
                " isWaitingResultStatus:" + resultCallback.isWaitingResult2());
        // On true, hasStopped is left set, so a later pause and resume with no new stop can repost
        // the timeout while the callback still waits.
        if (((hasStopped || needWhenPauseWaitResult) &&  resultCallback.isWaitingResult2())) {
            return true;
        }else {
            hasStopped = false;
            return false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.i("PayResultLifeCycleObserver", "PayResultLifeCycleObserver onStop");
        if (this.resultCallback == null) {
            return;
        }
        // Overwrites any earlier value, so a stop while not waiting clears a flag left set by an
        // earlier resume.
        this.hasStopped = this.resultCallback.isWaitingResult2();
        LogUtils2.i("PayResultLifeCycleObserver", "onStop mWaitingResultHasStoped:" + hasStopped);
    }



    /**
     * Supplied by the owner: isWaitingResult2 feeds onStop and handleResumeStatus, onResultTimeout
     * receives the timeout, and shouldSkipResume may veto a resume's check.
     */
    public interface PayResultCallback {
        void onResultTimeout();

        boolean isWaitingResult2();

        boolean shouldSkipResume(boolean waitingResultHasPaused, boolean waitingResultHasStoped);
    }

    public interface PauseWaitChecker {
        boolean isWaitingResult();
    }
}
