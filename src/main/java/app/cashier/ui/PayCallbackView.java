/*
 * Single view callback delivering a payment's success flag with its response.
 */
package app.cashier.ui;

import com.vivo.wallet.resources.bean.PayResponse;

import mvp.BaseView;

public interface PayCallbackView extends BaseView {
    void onPayResultReceived(boolean isPaySuccess, PayResponse payResponse);
}
