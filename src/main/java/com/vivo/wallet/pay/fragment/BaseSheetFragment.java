/*
 * Hides a bottom sheet by moving its VBottomSheetBehavior to state 5 and finishing the base
 * dismissal only once that state is reported, and runs a single progress-message dialog through a
 * main-looper handler. dismiss and dismissAllowingStateLoss both go through
 * tryDismissWithAnimation, whose flag is kept in allowStateLoss to choose which base call
 * HideStateCallback ends with. showDialog and cancelDialog post to the handler created in
 * onCreate, so both need onCreate to have run. dispatchNotify forwards data to the listener given
 * to setNotifyListener.
 */
package com.vivo.wallet.pay.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.torviria.widget.sheet.VBottomSheetBehavior;
import com.torviria.widget.sheet.VBottomSheetDialog;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.PayStyleIds;
import com.vivo.wallet.pay.ResourceIds;

import app.expiry.NotifyData;

import pay.callback.TradeResultCallback;

/**
 * Base for bottom-sheet fragments. It also owns one message dialog (sheetDialog), shown and
 * cancelled through the main-thread handler, and cancelled at once on destroy.
 */
public abstract class BaseSheetFragment extends SecurityDialogFragment {
    protected Context context;
    protected TradeResultCallback notifyListener;
    /**
     * Set from hideSheetBehavior's flag: true when dismissAllowingStateLoss started the hide,
     * false when dismiss did.
     */
    private boolean allowStateLoss;
    /**
     * Main-looper handler created in onCreate; its posts run in order, so a cancelDialog after a
     * showDialog cancels the dialog that show built.
     */
    private Handler handler;
    /**
     * The one message dialog; each showDialogNow cancels it if showing and replaces it with a new
     * one.
     */
    private VAlertDialog sheetDialog;

    public class HideStateCallback extends VBottomSheetBehavior.SheetCallback {
        private HideStateCallback() {
        }

        @Override
        public void onChildScrollUpChanged(boolean hasScrollUp) {
        }

        @Override
        public void onDraggableStateChanged(@NonNull View sheet, boolean draggable) {
        }

        @Override
        public void onSlide(@NonNull View view, float offset, int top, int bottom) {
        }

        @Override
        public void onSettling() {
        }

        @Override
        public void onStateChanged(@NonNull View view, int newState) {
            // Reaching state 5 is the point where the real dismissal runs.
            if (newState == 5) {
                BaseSheetFragment.this.dismissAfterAnimation();
            }
        }
    }

    /**
     * Returns true when the hide was started or the dismissal already done. It returns false for a
     * dialog that is not a VBottomSheetDialog, or a sheet that is not both hideable and
     * cancelable, and the caller then falls back to the base dismissal.
     */
    private boolean tryDismissWithAnimation(boolean animate) {
        Dialog dialog = getDialog();
        if (dialog instanceof VBottomSheetDialog) {
            VBottomSheetBehavior<LinearLayout> behavior = ((VBottomSheetDialog) dialog).getBehavior();
            if (behavior.isHideable() && ((VBottomSheetDialog) dialog).isCancelable()) {
                hideSheetBehavior(behavior, animate);
                return true;
            }
        }
        return false;
    }

    /**
     * Example: for a hideable, cancelable sheet in any state other than 5, allowStateLoss becomes
     * false and the sheet moves to state 5. HideStateCallback then calls super.dismiss.
     */
    @Override
    public void dismiss() {
        if (!tryDismissWithAnimation(false)) {
            super.dismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (!tryDismissWithAnimation(true)) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * With a null title, showDialogNow shows the default resource message, and outside touches do
     * not cancel it.
     */
    public VAlertDialog createDialog() {
        return createDialogWithTitle(null);
    }

    public VAlertDialog createDialogWithTitle(String title) {
        return showDialog(title, false);
    }

    /**
     * Calls the super versions so the overridden dismiss methods, which would start another hide,
     * are skipped.
     */
    private void dismissAfterAnimation() {
        if (allowStateLoss) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    private void hideSheetBehavior(@NonNull VBottomSheetBehavior<?> behavior, boolean animate) {
        allowStateLoss = animate;
        // Already being in state 5 means no state change will come to fire the callback, so the
        // dismissal runs at once.
        if (behavior.getState() == 5) {
            dismissAfterAnimation();
            return;
        }
        if (getDialog() instanceof VBottomSheetDialog) {
            ((VBottomSheetDialog) getDialog()).removeSheetCallback();
        }
        // The callback is added before setState so the move to state 5 is observed.
        behavior.addCallback(new HideStateCallback());
        behavior.setState(5);
    }

    /**
     * Does nothing once the fragment has no activity.
     */
    private void showDialogNow(String message, boolean canceledOutside) {
        if (getActivity() == null) {
            return;
        }
        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.cancel();
        }
        VAlertDialogBuilder builder = new VAlertDialogBuilder(getActivity(), PayStyleIds.message_dialog_theme);
        // A null or empty message falls back to a default string resource.
        if (TextUtils.isEmpty(message)) {
            builder.setProgressMessage(getString(ResourceIds.resId2131821236), PayStyleIds.message_text_style);
        } else {
            builder.setProgressMessage(message, PayStyleIds.message_text_style);
        }
        sheetDialog = builder.create();
        sheetDialog.setCancelable(true);
        sheetDialog.setCanceledOnTouchOutside(canceledOutside);
        if (!sheetDialog.isShowing()) {
            sheetDialog.show();
        }
        // Only dialogs that cancel on an outside touch get the back-key listener; the others have
        // it cleared.
        if (canceledOutside) {
            sheetDialog.setOnKeyListener(new BaseSheetFragment$BackKeyListener(this));
        } else {
            sheetDialog.setOnKeyListener(null);
        }
    }

    /**
     * Returns sheetDialog as it is at posting time. The dialog built here is assigned only when
     * the posted runnable runs, so the result is the previous dialog, or null on the first call.
     */
    public VAlertDialog showDialog(String message, boolean canceledOutside) {
        handler.post(() -> showDialogNow(message, canceledOutside));
        return sheetDialog;
    }

    public void setNotifyListener(TradeResultCallback listener) {
        notifyListener = listener;
    }

    /**
     * Null data is dropped; without a listener the data is only logged as an error.
     */
    public void dispatchNotify(NotifyData data) {
        if (data == null) {
            return;
        }
        if (notifyListener != null) {
            notifyListener.onTradeResult(data);
        } else {
            LogUtils2.error("BaseSheetFragment", getClass().getSimpleName() + " mNotifyListener is null!!!");
        }
    }

    public void notifyMessage(String message) {
        dispatchNotify(new NotifyData(message));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy runs on the main thread, so the dialog is cancelled here before it returns.
        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.cancel();
        }
    }

    /**
     * Posted rather than run directly, so it can be called from any thread and takes effect after
     * any show already posted.
     */
    public void cancelDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (BaseSheetFragment.this.sheetDialog != null && BaseSheetFragment.this.sheetDialog.isShowing()) {
                    BaseSheetFragment.this.sheetDialog.cancel();
                }
            }
        });
    }
}
