package app.cashier.ui;

import android.app.Activity;

import com.vivo.wallet.pay.bean.response.FrontPayResponse;

import mvp.BaseView;

/**
 * View side of a front payment flow; payFinish reports cancel and success separately along with a
 * message.
 */
public interface FrontPayView extends BaseView {
    void regPayResult(FrontPayResponse frontPayResponse);

    void showProgressDialog();

    void disProgressDialog();

    void payFinish(boolean cancel, boolean isSuccess, String msg);

    void showErrorResult(String code, String msg);

    Activity getRunActivity();
}
