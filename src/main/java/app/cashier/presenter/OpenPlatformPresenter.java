/*
 * Starts a payment through a PaymentLauncher and forwards its four callbacks to the
 * PlatformOrderView, checking each time that the view is still attached. Detaching the view also
 * closes the launcher's loading, so startPay and detachView share the same helper instance.
 */
package app.cashier.presenter;

import android.app.Activity;

import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;

import pay.core.PlatformOrderPresenter;
import pay.core.PlatformOrderView;

import app.cashier.ui.OpenPlatformView;

public class OpenPlatformPresenter extends PlatformOrderPresenter {
    private PaymentLauncher helper;

    public OpenPlatformPresenter(PlatformOrderView platformOrderView) {
        super(platformOrderView);
        helper = new CashierOrderPresenter2();
    }

    /**
     * 隐藏支付loading
     */
    @Override
    public void detachView() {
        super.detachView();
        // Closes the launcher's loading after the base detach, so a payment flow still in progress
        // does not leave a loading indicator on screen.
        helper.closeLoading();
    }

    /**
     * 启动支付
     */
    public <T> void startPay(Activity activity, String tag, T data,
                                     boolean isMicroGame, boolean isOutside) {
        if (view == null) {
            return;
        }
        // A pending jump tracked by OutsideJumpMonitor is cancelled before the launch.
        OutsideJumpMonitor.cancelPendingJump();
        // The caller's isOutside is passed on, and the last flag is true here, while
        // InvokeActivityPresenter passes false.
        helper.launchPay(activity, tag, data, isMicroGame, new OpenPlatformView() {
            @Override
            public void onOpenPlatformSuccess(OpenPlatformResponse response) {
                if (view != null) {
                    view.onOrderResponse(response);
                }
            }

            @Override
            public void onOpenPlatformResult(OpenPlatformResponse response, boolean isSdkPay) {
                if (view != null) {
                    view.onOrderResult(response, isSdkPay);
                }
            }

            @Override
            public void showOpenPlatformLoading() {
                if (view != null) {
                    view.onOrderFinish();
                }
            }

            @Override
            public void onOpenPlatformCancel() {
                if (view != null) {
                    view.onOrderStart();
                }
            }
        }, isOutside, true);
    }
}
