/*
 * Pay-type view contract: it shows a QueryPayTypeResponse with an IndexHolder, records the pay-way
 * count with a flag, and opens auth or confirm dialogs, a pay page Fragment or a toast.
 * onSubmitRequest receives an IndexHolder, isFoldEnabled reports whether folding is enabled, and
 * dismissDialog closes the dialog.
 */
package pay.core;

import androidx.fragment.app.Fragment;

import com.vivo.wallet.resources.bean.QueryPayTypeResponse;

import mvp.BaseView;

import app.expiry.PayItem;

import app.pay.model2.IndexHolder;

import app.cashier.TransResponse2;

public interface PayTypeView extends BaseView {
    void dismissDialog();

    boolean isFoldEnabled();

    void onSubmitRequest(IndexHolder indexHolder);

    void setPayWayCount(int count, boolean flag);

    void showAuthDialog(String text, PayItem payItem);

    void showConfirmDialog(String text, TransResponse2 transResponse2, PayItem payItem);

    void showPayPage(String text, Fragment fragment);

    void showPayTypes(QueryPayTypeResponse queryPayTypeResponse, IndexHolder indexHolder);

    void showToast(String text);
}
