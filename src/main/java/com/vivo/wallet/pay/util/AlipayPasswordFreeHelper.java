/*
 * Shows a dialog with the selected pay way's daily count limit and single-payment amount limit,
 * and turns its three buttons into StatusCallback events. The close image reports success, the
 * positive button reports progress with the clicked view's id, and the negative button reports
 * failure. The positive and negative handlers then cancel the dialog; the close handler does not.
 * The listener is read at click time, so setListener may come before or after showDialog, and with
 * a null listener the events are simply dropped.
 */
package com.vivo.wallet.pay.util;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.component.AlipayPasswordFreeDialog;
import pay.callback.StatusCallback;

public class AlipayPasswordFreeHelper {

    private final FragmentActivity activity;
    private AlipayPasswordFreeDialog dialog;
    private StatusCallback listener;

    public AlipayPasswordFreeHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 隐藏dialog
     */
    public void dismissDialog() {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        // Only the dialog from the latest showDialog call is cancelled. The null checks also cover
        // a call made before any show, or before the fragment has created its Dialog.
        if (dialog != null && dialog.getDialog() != null) {
            dialog.getDialog().cancel();
        }
    }

    public void setListener(StatusCallback listener) {
        this.listener = listener;
    }

    /**
     * 设置目标数据,并显示dialog
     *
     * @param selectPayWay 选定的支付方式
     */
    public void showDialog(PayWay selectPayWay) {
        if (!ActivityUtils.isActivityAlive(activity) || (selectPayWay == null)) {
            return;
        }
        // Every call builds a new dialog and overwrites the field, so earlier instances can no
        // longer be reached by dismissDialog.
        dialog = new AlipayPasswordFreeDialog(activity);
        dialog.setPasswordFreeContent(selectPayWay.getLimitCountOfDay(),
                selectPayWay.getLimitAmountOfOnce())
                .setCloseImage(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.notifySuccess();
                        }
                    }
                })
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.notifyProgress(view.getId());
                        }
                        dismissDialog();
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.notifyFailure();
                        }
                        dismissDialog();
                    }
                });
        dialog.show(activity.getSupportFragmentManager(), "AlipayPasswordFreeDialog");
    }
}
