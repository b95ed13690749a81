package app.cashier.ui;

import android.app.Activity;

import com.vivo.wallet.pay.bean.response.FrontPayResponse;

import mvp.BaseView;

/**
 * View side of a front payment flow; onFrontPayFinished reports the payment and the signing
 * outcome separately along with the query response.
 */
public interface FrontPayView extends BaseView {
    void onFrontPayResult(FrontPayResponse frontPayResponse);

    void showProgress();

    void hideProgress();

    void onFrontPayFinished(boolean isSuccess, boolean isSignSuccess, String queryResponse);

    void showFrontPayError(String code, String msg);

    Activity getActivity();
}
