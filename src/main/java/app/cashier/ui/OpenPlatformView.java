/*
 * View callbacks for an open-platform request: loading, success, cancel, and a result flagged as
 * manually clicked or not.
 */
package app.cashier.ui;

import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;

import mvp.BaseView;

public interface OpenPlatformView extends BaseView {
    void onOpenPlatformSuccess(OpenPlatformResponse openPlatformResponse);

    void showOpenPlatformLoading();

    void onOpenPlatformResult(OpenPlatformResponse openPlatformResponse, boolean isManualClick);

    void onOpenPlatformCancel();
}
