/*
 * View contract for a cashier screen that a presenter drives with results: password-free checks
 * and sign-and-pay, DCEP pay ways and their count, net pay, coupon lists, open-platform outcomes
 * and final pay success or failure. It also gives the presenter the host activity in two forms,
 * plain and FragmentActivity.
 */
package app.cashier.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.vivo.wallet.pay.bean.response.CashierCouponListResponse;
import com.vivo.wallet.pay.bean.response.DcepPayWaysResponse;
import com.vivo.wallet.pay.bean.response.NetPayResponseV2;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.bean.response.PasswordFreeResponse;
import com.vivo.wallet.pay.bean.response.PasswordFreeSignAndPayResponse;
import com.vivo.wallet.resources.bean.PayResponse;

import mvp.BaseView;

import app.expiry.PayItem;

public interface CashierView extends BaseView {
    void onPasswordFreeResult(boolean haveSift, PasswordFreeResponse passwordFreeResponse);

    void onPasswordFreeCheck(boolean isBizPwdFreeLogin, PasswordFreeResponse bizPlatformOpenAccountResponse);

    void showDcepPayWays(DcepPayWaysResponse dcepPayWaysResponse);

    void setPayWayCount(int payWayCount, boolean isDcept);

    /**
     * Net pay results and callbacks carry a PayItem alongside the response.
     */
    void onNetPayResult(NetPayResponseV2 netPayResponse, PayItem payItem);

    void onNetPayCallback(NetPayResponseV2 netPayResponse, PayItem payItem);

    void updateDcepPayWays(DcepPayWaysResponse dcepPayWaysResponse);

    void showPasswordFreeSignAndPay(PasswordFreeSignAndPayResponse passwordFreeResponse);

    void onPasswordFreeSignAndPay(PasswordFreeSignAndPayResponse passwordFreeResponse);

    void onCouponListLoaded(CashierCouponListResponse cashierCouponListResponse);

    void showOpenPlatform(OpenPlatformResponse openPlatformResponse, boolean manual);

    void dismissDialog();

    void onCouponListFailed(CashierCouponListResponse cashierCouponListResponse);

    /**
     * Both getters expose the host; getFragmentActivity is the one to use where androidx fragment
     * support is required.
     */
    FragmentActivity getFragmentActivity();

    Activity getActivity();

    /**
     * A null response means the request itself failed.
     */
    void onPayFailed(PayResponse middlePayResponse, PayItem payItem);

    /**
     * Success and failure both take the PayItem, so one handler can match each outcome to its
     * item.
     */
    void onPaySuccess(PayResponse payResponse, PayItem payItem);

    void onOpenPlatformResult(OpenPlatformResponse openPlatformResponse);
}
