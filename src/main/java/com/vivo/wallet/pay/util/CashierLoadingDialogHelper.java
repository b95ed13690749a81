/*
 * Shows and dismisses the progress-style dialogs of a cashier screen, all built on one
 * FragmentActivity. Most public *Async methods check that the activity is alive and post the real
 * work to a main-looper Handler, where the posted methods check again. The loading, timed and
 * auto-jump dialogs are skipped while loadingDialog or timedDialog is already showing, so at most
 * one of those is visible at a time. The timed dialog also starts a countdown that calls
 * FinishCallback when it ends. dismissDialogsAsync drops queued posts and cancels those dialogs
 * and the countdown. tipDialog is shared by the price tip and the channel-jump message.
 * channelJumpDialog is a separate custom-view dialog that records when it was shown and whether
 * the back key cancelled it, for isChannelJumpCancelled and hideChannelJumpDialog.
 */
package com.vivo.wallet.pay.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.PayResourceIds3;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import thread2.ThreadUtils;

public class CashierLoadingDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FragmentActivity activity;
    /**
     * Every posted show or dismiss goes through this handler, which is why dismissDialogsAsync can
     * drop the queued posts that have not run yet.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private VAlertDialog loadingDialog;
    /**
     * Shared by showTimedDialog and showAutoJumpDialog; each call overwrites the field.
     */
    private VAlertDialog timedDialog;
    /**
     * Shared by showTipDialog and the message dialog of showChannelJumpDialogAsync, so whichever
     * shows first blocks the other while it is showing.
     */
    private VAlertDialog tipDialog;
    /**
     * Started only by showTimedDialog and cancelled by dismissDialogs or by the next
     * showTimedDialog.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built once on the first showChannelJumpDialog call and reused after that.
     */
    private VAlertDialog channelJumpDialog;
    /**
     * Value of elapsedRealtime when channelJumpDialog last went from hidden to showing. It stays 0
     * until the dialog is first shown.
     */
    private long dialogShowTime;
    /**
     * Set when the back key cancels channelJumpDialog, and reset by every showChannelJumpDialog
     * call.
     */
    private boolean cancelledByUser;

    public CashierLoadingDialogHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Only loadingDialog and timedDialog count; a showing tip or channel-jump dialog does not
     * block the loading, timed or auto-jump dialogs.
     */
    private boolean isAnyDialogShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8891, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Dialog dialog = this.loadingDialog;
        if (dialog == null || !dialog.isShowing()) {
            Dialog dialog2 = this.timedDialog;
            if (dialog2 == null || !dialog2.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Formats the payTipFormat string with orderPrice and shows it as a dialog that neither a
     * touch outside nor the back key can dismiss. Does nothing if tipDialog, from either source,
     * is already showing.
     */
    private void showTipDialog(String orderPrice) {
        if (PatchProxy.proxy(new Object[]{orderPrice}, this, changeQuickRedirect, false, 8896, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(this.activity)) {
            return;
        }
        Dialog dialog = this.tipDialog;
        if (dialog == null || !dialog.isShowing()) {
            VAlertDialogBuilder builder = new VAlertDialogBuilder(this.activity, PayResourceIds3.dialogTheme);
            builder.setProgressMessage(this.activity.getString(ResourceIds.payTipFormat, new Object[]{orderPrice}), PayResourceIds3.messageStyle);
            TextView contentView = builder.getBodyTextView();
            if (contentView != null) {
                contentView.setTextColor(ContextCompat.getColor(this.activity, ValueIds.colorCardStroke));
            }
            this.tipDialog = builder.create();
            this.tipDialog.setCanceledOnTouchOutside(false);
            this.tipDialog.setCancelable(false);
            this.tipDialog.show();
        }
    }

    /**
     * Leaves tipDialog and channelJumpDialog open. The countdown is cancelled so a pending
     * FinishCallback cannot fire after the timed dialog is gone.
     */
    private void dismissDialogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.cancel();
        }
        Dialog dialog2 = this.timedDialog;
        if (dialog2 != null && dialog2.isShowing()) {
            this.timedDialog.cancel();
        }
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void dismissTipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.tipDialog;
        if (dialog != null && dialog.isShowing()) {
            this.tipDialog.cancel();
        }
    }

    public void dismissDialogsAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(this.activity)) {
            return;
        }
        // Clears every queued post, including pending tip and channel-jump shows, so a show queued
        // before this call cannot reopen a dialog after the dismiss runs.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.mainHandler.post(() -> dismissDialogs());
    }

    public void showLoadingDialogAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(this.activity)) {
            return;
        }
        this.mainHandler.post(() -> showLoadingDialog());
    }

    public void showTipDialogAsync(String channelId, String orderPrice) {
        if (PatchProxy.proxy(new Object[]{channelId, orderPrice}, this, changeQuickRedirect, false, 8887, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(this.activity)) {
            return;
        }
        // channelId is not passed on; only the price reaches the dialog.
        this.mainHandler.post(() -> showTipDialog(orderPrice));
    }

    public void showChannelJumpDialogAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(this.activity)) {
            return;
        }
        // Shows the fixed channelJumpMessage text in tipDialog, not in channelJumpDialog.
        this.mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8900, new Class[0], Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // Checked again because the activity may have finished between the post and the
                // run.
                if (!ActivityUtils.isActivityAlive(CashierLoadingDialogHelper.this.activity)) {
                    return;
                }
                if (CashierLoadingDialogHelper.this.tipDialog == null || !CashierLoadingDialogHelper.this.tipDialog.isShowing()) {
                    VAlertDialogBuilder builder = new VAlertDialogBuilder(CashierLoadingDialogHelper.this.activity, PayResourceIds3.dialogTheme);
                    builder.setProgressMessage(CashierLoadingDialogHelper.this.activity.getString(ResourceIds.channelJumpMessage), PayResourceIds3.messageStyle);
                    TextView contentView = builder.getBodyTextView();
                    if (contentView != null) {
                        contentView.setTextColor(ContextCompat.getColor(CashierLoadingDialogHelper.this.activity, ValueIds.colorCardStroke));
                    }
                    CashierLoadingDialogHelper.this.tipDialog = builder.create();
                    CashierLoadingDialogHelper.this.tipDialog.setCanceledOnTouchOutside(false);
                    CashierLoadingDialogHelper.this.tipDialog.setCancelable(false);
                    CashierLoadingDialogHelper.this.tipDialog.show();
                }
            }
        });
    }

    public void showTimedDialogAsync(String channelId, long maxWaitTimeSec, FinishCallback callback) {
        if (PatchProxy.proxy(new Object[]{channelId, Long.valueOf(maxWaitTimeSec), callback}, this, changeQuickRedirect, false, 8886, new Class[]{String.class, Long.TYPE, FinishCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(this.activity)) {
            return;
        }
        // The first argument becomes the dialog's message text (the orderTip parameter of
        // showTimedDialog).
        this.mainHandler.post(() -> showTimedDialog(channelId, maxWaitTimeSec, callback));
    }

    private void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /** As showLoadingDialogAsync, with the given text in place of the plain loading message. */
    public void showLoadingWithText(String message) {
        if (ActivityUtils.isActivityAlive(this.activity)) {
            this.mainHandler.post(() -> showLoadingDialog(message));
        }
    }

    private void showLoadingDialog(String message) {
        // Skips without replacing anything if the loading or timed dialog is already showing. A
        // null message falls back to loadingMessage, but an empty string is shown as it is.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8899, new Class[0], Void.TYPE).isSupported || !ActivityUtils.isActivityAlive(this.activity) || isAnyDialogShowing()) {
            return;
        }
        VAlertDialogBuilder builder = new VAlertDialogBuilder(this.activity, PayResourceIds3.dialogTheme);
        builder.setProgressMessage(message != null ? message : this.activity.getString(ResourceIds.loadingMessage), PayResourceIds3.messageStyle);
        TextView contentView = builder.getBodyTextView();
        if (contentView != null) {
            contentView.setTextColor(ContextCompat.getColor(this.activity, ValueIds.colorCardStroke));
        }
        this.loadingDialog = builder.create();
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
    }

    private void showTimedDialog(String orderTip, long maxWaitTimeSec, FinishCallback callback) {
        if (PatchProxy.proxy(new Object[]{orderTip, Long.valueOf(maxWaitTimeSec), callback}, this, changeQuickRedirect, false, 8897, new Class[]{String.class, Long.TYPE, FinishCallback.class}, Void.TYPE).isSupported || !ActivityUtils.isActivityAlive(this.activity) || isAnyDialogShowing()) {
            return;
        }
        VAlertDialogBuilder builder = new VAlertDialogBuilder(this.activity, PayResourceIds3.dialogTheme);
        builder.setProgressMessage(orderTip, PayResourceIds3.messageStyle);
        TextView contentView = builder.getBodyTextView();
        if (contentView != null) {
            contentView.setTextColor(ContextCompat.getColor(this.activity, ValueIds.colorCardStroke));
        }
        this.timedDialog = builder.create();
        this.timedDialog.setCanceledOnTouchOutside(false);
        this.timedDialog.setCancelable(false);
        this.timedDialog.show();
        // Any earlier countdown is cancelled first, so at most one FinishCallback is pending.
        CountDownTimer countDownTimer2 = this.countDownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        // Seconds are turned into milliseconds. For example, maxWaitTimeSec 30 gives 30000 ms with
        // a tick every 1000 ms; onTick does nothing, so the only effect is one callback after
        // about 30 s.
        this.countDownTimer = new FinishCallbackTimer(maxWaitTimeSec * 1000, 1000, callback);
        this.countDownTimer.start();
    }

    /**
     * Holds only the callback, and calls it from onFinish when it is non-null.
     */
    public static class FinishCallbackTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;
        private FinishCallback callback;

        public FinishCallbackTimer(long millisInFuture, long countDownInterval, FinishCallback callback2) {
            super(millisInFuture, countDownInterval);
            this.callback = callback2;
        }

        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8902, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            if (this.callback != null) {
                this.callback.onCountdownFinished();
            }
        }
    }

    public void showAutoJumpDialogAsync(String channelIcon) {
        if (PatchProxy.proxy(new Object[]{channelIcon}, this, changeQuickRedirect, false, 8885, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(this.activity)) {
            return;
        }
        // channelIcon is passed on as the dialog's message text.
        this.mainHandler.post(() -> showAutoJumpDialog(channelIcon));
    }

    public interface FinishCallback {
        void onCountdownFinished();
    }

    /**
     * Uses timedDialog like showTimedDialog, but starts no countdown. A null or empty text falls
     * back to loadingMessage.
     */
    private void showAutoJumpDialog(String orderTip) {
        if (PatchProxy.proxy(new Object[]{orderTip}, this, changeQuickRedirect, false, 8898, new Class[]{String.class}, Void.TYPE).isSupported || !ActivityUtils.isActivityAlive(this.activity) || isAnyDialogShowing()) {
            return;
        }
        VAlertDialogBuilder builder = new VAlertDialogBuilder(this.activity, PayResourceIds3.dialogTheme);
        builder.setProgressMessage(TextUtils.isEmpty(orderTip) ? this.activity.getString(ResourceIds.loadingMessage) : orderTip, PayResourceIds3.messageStyle);
        TextView contentView = builder.getBodyTextView();
        if (contentView != null) {
            contentView.setTextColor(ContextCompat.getColor(this.activity, ValueIds.colorCardStroke));
        }
        this.timedDialog = builder.create();
        this.timedDialog.setCanceledOnTouchOutside(false);
        this.timedDialog.setCancelable(false);
        this.timedDialog.show();
    }

    /**
     * Runs on the calling thread with no post. robust picks the icon and text only when the dialog
     * is first built; later calls reuse that dialog unchanged, whatever value they pass.
     */
    public void showChannelJumpDialog(boolean robust) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(robust ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8892, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || !ActivityUtils.isActivityAlive(this.activity)) {
            return;
        }
        if (this.channelJumpDialog == null) {
            View view = LayoutInflater.from(this.activity).inflate(PayResourceIds2.channelJumpLayoutId, null);
            ((ImageView) view.findViewById(PayResourceIds.imageId)).setImageResource(robust ? PayDrawableIds.channelJumpRobustIcon : PayDrawableIds.channelJumpDefaultIcon);
            ((TextView) view.findViewById(PayResourceIds.textId)).setText(robust ? ResourceIds.channelJumpRobustText : ResourceIds.channelJumpDefaultText);
            // Uses a custom inflated view instead of a progress message, and is not made
            // non-cancelable like the other dialogs.
            this.channelJumpDialog = new VAlertDialogBuilder(this.activity, -2).setView(view).create();
            this.channelJumpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 8901, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    } else if (event.getAction() != 1 || keyCode != 4 || event.getRepeatCount() != 0) {
                        return false;
                    } else {
                        LogUtils2.log("CashierLoadingDialogHelper", "showOnlyChannelAutoJumpDialog user click cancel");
                        // The flag is set before cancel, so isChannelJumpCancelled already reports
                        // true by the time cancel runs.
                        CashierLoadingDialogHelper.this.cancelledByUser = true;
                        CashierLoadingDialogHelper.this.channelJumpDialog.cancel();
                        return true;
                    }
                }
            });
            this.channelJumpDialog.setCanceledOnTouchOutside(false);
        }
        // The show time is only reset when the dialog goes from hidden to showing, so calling this
        // again while it is visible keeps the first time for the 500 ms check.
        if (!this.channelJumpDialog.isShowing()) {
            this.channelJumpDialog.show();
            this.dialogShowTime = SystemClock.elapsedRealtime();
        }
        // Reset on every call, even when the dialog was already showing, which clears any earlier
        // back-key cancel.
        this.cancelledByUser = false;
    }

    public void dismissChannelJumpDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(this.activity)) {
            return;
        }
        Dialog dialog = this.channelJumpDialog;
        if (dialog != null && dialog.isShowing()) {
            this.channelJumpDialog.cancel();
        }
    }

    public boolean isChannelJumpCancelled() {
        // True only once the dialog exists and the back key has cancelled it since the last
        // showChannelJumpDialog call.
        return this.channelJumpDialog != null && this.cancelledByUser;
    }

    /**
     * Never dismisses the dialog itself; it only decides when onHidden runs. A null onHidden, or a
     * dead activity, means nothing runs at all.
     */
    public void hideChannelJumpDialog(Runnable onHidden) {
        if (PatchProxy.proxy(new Object[]{onHidden}, this, changeQuickRedirect, false, 8894, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(this.activity)) {
            return;
        }
        if (onHidden == null) {
            return;
        }
        // A dialogShowTime of 0 or less means the dialog has never been shown, so there is nothing
        // to wait for.
        if (this.channelJumpDialog == null || this.dialogShowTime <= 0) {
            LogUtils2.log("CashierLoadingDialogHelper", "hideOnlyChannelAutoJumpDialog dialog is null or time is invalid");
            onHidden.run();
        } else if (!this.channelJumpDialog.isShowing()) {
            LogUtils2.log("CashierLoadingDialogHelper", "hideOnlyChannelAutoJumpDialog dialog is not showing");
            onHidden.run();
        } else {
            // the dialog stays visible for at least 500 ms before the callback runs
            long elapsed = SystemClock.elapsedRealtime() - this.dialogShowTime;
            // Example: shown at 1000 ms and called at 1200 ms gives elapsed 200, so onHidden is
            // posted with a 300 ms delay. Called at 1700 ms, it runs at once on the calling
            // thread.
            if (elapsed < 500) {
                LogUtils2.log("CashierLoadingDialogHelper", "hideOnlyChannelAutoJumpDialog post delay");
                ThreadUtils.postDelayed(onHidden, 500 - elapsed);
                return;
            }
            onHidden.run();
        }
    }
}
