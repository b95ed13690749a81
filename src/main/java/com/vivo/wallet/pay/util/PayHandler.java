package com.vivo.wallet.pay.util;

import android.content.Intent;

import com.vivo.wallet.resources.component.BaseActivity;

/**
 * A payment way that the native pay service hands an order to: the order's ids, the start of the
 * payment, the activity result that ends it and a refresh of the way's own info.
 */
public interface PayHandler {

    void setPayerId(String payerId);

    void setTokenId(String tokenId);

    void setSessionId(String sessionId);

    void startNfcPay(BaseActivity activity, String transactionId);

    void onActivityResult(BaseActivity activityPtr, int requestValue, int resultValue, Intent data);

    void refreshPayInfo();
}
