/*
 * Declares a contract for starting a payment of a given type with typed payment info, and for
 * dismissing the loading indicator.
 */
package app.cashier.presenter;

import android.app.Activity;

import app.cashier.ui.OpenPlatformView;

public interface PaymentLauncher {
    void closeLoading();

    <T> void launchPay(Activity activity, String payType, T payInfo, boolean showLoading, OpenPlatformView platformView, boolean needCallback, boolean isRetry);
}
