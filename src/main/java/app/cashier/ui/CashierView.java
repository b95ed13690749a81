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

/**
 * View side of the cashier screen; each show/update method receives one response type, and the two
 * Activity getters let callers pick the type a dialog or fragment API needs.
 */
public interface CashierView extends BaseView {
    void showPasswordFreeResult(boolean haveSift, PasswordFreeResponse passwordFreeResponse);

    void showPasswordFreeCheckResult(boolean isBizPwdFreeLogin, PasswordFreeResponse bizPlatformOpenAccountResponse);

    void showDcepPayWaysResult(DcepPayWaysResponse dcepPayWaysResponse);

    /**
     * isDcept marks whether the count refers to digital-currency pay ways rather than ordinary
     * ones.
     */
    void showPayWayCount(int payWayCount, boolean isDcept);

    void showNetPayResult(NetPayResponseV2 netPayResponse, PayItem payItem);

    void showNetPayV2Callback(NetPayResponseV2 netPayResponse, PayItem payItem);

    void updateDcepPayWaysResult(DcepPayWaysResponse dcepPayWaysResponse);

    void showPasswordFreeSignAndPayResult(PasswordFreeSignAndPayResponse passwordFreeResponse);

    void updatePasswordFreeSignAndPayResult(PasswordFreeSignAndPayResponse passwordFreeResponse);

    void showCouponListResult(CashierCouponListResponse cashierCouponListResponse);

    /**
     * manual distinguishes a user-triggered open-platform request from an automatic one.
     */
    void showOpenPlatform(OpenPlatformResponse openPlatformResponse, boolean manual);

    void dialogDismiss();

    void showCouponsResult(CashierCouponListResponse cashierCouponListResponse);

    FragmentActivity getFragmentActivity();

    Activity getActivity();

    /**
     * Receives the intermediate pay response from a password-free payment together with the item
     * that was paid.
     */
    void passwordFreePayResult(PayResponse middlePayResponse, PayItem payItem);

    void payCallback(PayResponse payResponse, PayItem payItem);

    void onOpenPlatformFinish(OpenPlatformResponse openPlatformResponse);
}
