/*
 * Platform order view contract: start and finish hooks, plus two OpenPlatformResponse callbacks,
 * one of which also carries a flag.
 */
package pay.core;

import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;

import mvp.BaseView;

public interface PlatformOrderView extends BaseView {
    void onOrderFinish();

    void onOrderResponse(OpenPlatformResponse openPlatformResponse);

    void onOrderResult(OpenPlatformResponse openPlatformResponse, boolean flag);

    void onOrderStart();
}
