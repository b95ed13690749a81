package app.cashier.ui;

import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;

import mvp.BaseView;

public interface OpenPlatformView extends BaseView {
    void onRequestSuccess(OpenPlatformResponse openPlatformResponse);

    void onRequestStart();

    void onRequestFailure(OpenPlatformResponse openPlatformResponse, boolean isManualClick);

    void cancel();
}
