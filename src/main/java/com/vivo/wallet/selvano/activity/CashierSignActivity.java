/*
 * Runs the sign-and-pay cashier screen: it hosts a CashierSignFragment and reports each stage of
 * the flow to PayDataReporter and PayUtil. initPresenter stamps requestTime and reports the sign
 * request, and updateCashierView later reports the init response with a duration measured from
 * that stamp. refreshPayInfo creates or reuses the fragment and fills it from inherited state
 * (initResponse, selvaNoParams, paySdkData, timing fields). The result and sign reports read the
 * fragment's pay type and pay flow id, falling back when it is absent. Each method first asks
 * PatchProxy whether a replacement handles the call and, if so, returns at once.
 */
package com.vivo.wallet.selvano.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.selvano.bean.SelvaNoInitResponse;
import com.vivo.wallet.selvano.bean.SelvaNoParams;
import com.vivo.wallet.selvano.fragment.CashierSignFragment;

import app.pay.item.PayItem;
import app.pay.item.PayDataReporter;

import app.expiry.CashierInfo;

import error.SelvaNoResult;

@Route(path = "/pay/CashierSignActivity")
public class CashierSignActivity extends CashierBaseSignActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call comes back with isSupported
     * set, the method skips its own body and returns the proxy's result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until refreshPayInfo builds it, so every other use checks for null first.
     */
    private CashierSignFragment signFragment;
    /**
     * Zero until initPresenter sets it; used as the start time for the durations sent in
     * showSelvaNoResult and updateCashierView.
     */
    private long requestTime;

    @Override
    public void onSignStatusChanged(boolean isSign) {
        // The boolean is packed into a Byte for the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(isSign ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 14545, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isSign is not read; any status change just closes the loading UI.
        dismissLoading();
    }

    @Override
    public String getRequestTag() {
        // Same string as the tag used in this class's LogUtils2 calls.
        return "CashierSignActivity";
    }

    @Override
    public int getQueryResultType() {
        return 2;
    }

    @Override
    public void showSelvaNoResult(boolean success, String code, String message) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : 0), code, message}, this, changeQuickRedirect, false, 14550, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PayUtil.reportSelvaNoResult("6", this.selvaNoParams.getAppId(), this.agreementNo, 0, success, code, message, this.requestTime);
    }

    @Override
    public void onPayResult(String orderNo, @NonNull SelvaNoResult result) {
        if (PatchProxy.proxy(new Object[]{orderNo, result}, this, changeQuickRedirect, false, 14548, new Class[]{String.class, SelvaNoResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.signFragment != null) {
            // Refreshes the inherited payType from the fragment's current choice; without a
            // fragment the previous value stays.
            this.payType = this.signFragment.getCurrentPayType();
        }
        // Example: sdkClickTime 1000 and now 4500 give "3500".
        String duration = String.valueOf(System.currentTimeMillis() - this.sdkClickTime);
        // No recorded click time: report the duration as unknown
        if (this.sdkClickTime <= 0) {
            duration = "-1";
        }
        PayDataReporter.reportPaymentResult(PayUtil.getThirdAppName(this.paySdkData), PayUtil.getSdkVersion(this.paySdkData), result.getPaymentWayCode(), result.getResponseData(), this.selvaNoParams.getAppId(), orderNo, result.getExtraData(), "6", 1, false, getPaySubmitRequestNo(), duration, null);
    }

    @Override
    public void reportSignResult(String orderNo, String response, String code, String msg, long requestTime) {
        if (PatchProxy.proxy(new Object[]{orderNo, response, code, msg, new Long(requestTime)}, this, changeQuickRedirect, false, 14549, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Success needs response to equal "success" exactly; a null response counts as failure.
        boolean success = "success".equals(response);
        // On failure errMsg is code, or "unknown error" when code is empty; on success it is "".
        // For example, response "fail" with code "" yields "unknown error".
        String errMsg = !success ? TextUtils.isEmpty(code) ? "unknown error" : code : "";
        if (this.signFragment != null) {
            this.payType = this.signFragment.getCurrentPayType();
        }
        // Duration here uses the requestTime argument, not the field. Order and agreement numbers
        // become "" when initResponse is null, and msg is repeated only on failure.
        PayDataReporter.reportPayResultDetail(this.selvaNoParams.getAppId(), orderNo, response, errMsg, msg, PayUtil.getThirdAppName(this.paySdkData), PayUtil.getSdkVersion(this.paySdkData), this.initResponse != null ? this.initResponse.getTradeOrderNo() : "", success ? "" : msg, this.initResponse != null ? this.initResponse.getAgreementNo() : "", String.valueOf(System.currentTimeMillis() - requestTime), "6", this.cashierStyle, false, getPaySubmitRequestNo());
    }

    @Override
    public void onMarketInfoLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base handling runs first; pay types are refreshed only when the fragment is
        // attached.
        super.onMarketInfoLoaded();
        if (this.signFragment != null && this.signFragment.isAdded()) {
            this.signFragment.refreshPayTypes();
        }
    }

    @Override
    public CashierInfo getSignDelegate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14540, new Class[0], CashierInfo.class);
        if (result.isSupported) {
            return (CashierInfo) result.result;
        }
        // Without a patch this always hands back the empty CashierInfo.
        return CashierInfo.getEmpty();
    }

    @Override
    public String getPaySubmitRequestNo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14541, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The fragment's pay flow id serves as the submit request number in both result reports,
        // or "" before the fragment exists.
        return this.signFragment != null ? this.signFragment.getPayFlowId() : "";
    }

    @Override
    public void showSignProcessPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.signFragment != null) {
            // Paired with onSignFinished: the fragment is hidden from accessibility services while
            // the sign process page is up, then restored.
            this.signFragment.hideFromAccessibility();
        }
    }

    @Override
    public void onSignFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.signFragment != null) {
            this.signFragment.showForAccessibility();
        }
    }

    @Override
    public void updateCashierView(SelvaNoInitResponse res, boolean requestSuccess, String vRetcode, String vRespmsg) {
        if (PatchProxy.proxy(new Object[]{res, new Byte(requestSuccess ? (byte) 1 : 0), vRetcode, vRespmsg}, this, changeQuickRedirect, false, 14547, new Class[]{SelvaNoInitResponse.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PayItem item = new PayItem();
        String tradeOrderNo = "";
        String agreementNoInfo = "";
        // On a failed or empty response the order and agreement numbers stay "", and a missing
        // message falls back to a fixed network-error text.
        if (res == null || !requestSuccess) {
            if (TextUtils.isEmpty(vRespmsg)) {
                vRespmsg = "网络异常";
            }
        } else {
            tradeOrderNo = res.getTradeOrderNo();
            agreementNoInfo = res.getAgreementNo();
        }
        // Each PayItem setter carries one report value; for example, setReference holds "1" or "0"
        // for request success, and setSummary holds the milliseconds since requestTime.
        item.setButton(PayUtil.getThirdAppName(this.paySdkData));
        item.setTag(this.paySdkData != null ? String.valueOf(this.paySdkData.mSdkVersion) : "");
        item.setStatus(tradeOrderNo);
        item.setTitle(this.selvaNoParams.getAppId());
        // An empty return code is reported as "10000" (the error code).
        item.setLabel(TextUtils.isEmpty(vRetcode) ? "10000" : vRetcode);
        item.setCode(vRespmsg);
        item.setReference(requestSuccess ? "1" : "0");
        item.setMessage(agreementNoInfo);
        item.setSummary(String.valueOf(System.currentTimeMillis() - this.requestTime));
        item.setDetail("6");
        item.setHint(String.valueOf(1));
        item.setSubtitle(this.selvaNoParams.getOutTradeNo());
        item.setLink(this.selvaNoParams.getOutAgreementNo());
        item.setSelected(false);
        item.setPrice(this.networkStatus);
        PayDataReporter.reportNetworkResult(item);
    }

    @Override
    public void initPresenter(SelvaNoParams param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 14546, new Class[]{SelvaNoParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // requestTime is the start point for the durations reported in updateCashierView and
        // showSelvaNoResult, so it is set before the request reports go out.
        this.requestTime = System.currentTimeMillis();
        LogUtils2.i("CashierSignActivity", "requestTime " + this.requestTime);
        // The out-trade number comes from the param argument, while the app id and agreement
        // number come from the selvaNoParams field.
        PayDataReporter.reportSignRequest(PayUtil.getSdkVersion(this.paySdkData), PayUtil.getThirdAppName(this.paySdkData), this.selvaNoParams.getAppId(), "6", 1, param.getOutTradeNo(), this.selvaNoParams.getOutAgreementNo(), this.fromPageRecreate);
        PayUtil.reportPayStartOrder("6", this.selvaNoParams.getAppId(), this.selvaNoParams.getOutAgreementNo(), this.fromPageRecreate);
    }

    @Override
    public void refreshPayInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The new Throwable makes the log line carry the caller's stack.
        LogUtils2.w("CashierSignActivity", "showSignFragment:", new Throwable());
        // An already attached fragment is left as is, so repeated calls do not add it twice.
        if (this.signFragment != null && this.signFragment.isAdded()) {
            return;
        }
        // When the activity is finishing or mIsSavedState is set, it finishes instead of showing
        // the fragment.
        if (isFinishing() || this.mIsSavedState) {
            finish();
            LogUtils2.e("CashierSignActivity", "initSelvaNoSuccess activity is finish");
            return;
        }
        if (this.signFragment == null) {
            this.signFragment = new CashierSignFragment();
        }
        // Listener, arguments and handler are set again even when the fragment is reused, so it
        // always gets the current activity state.
        this.signFragment.setNotifyListener(this);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.vivo.wallet.ikey.SIGN_PAY_CASHIER_INIT_RESPONSE_KEY", this.initResponse);
        bundle.putParcelable("com.vivo.wallet.ikey.SIGN_PAY_CASHIER_PARAMS_KEY", this.selvaNoParams);
        bundle.putParcelable("com.vivo.wallet.ikey.SIGN_PAY_PAYSDK_PARAMS_KEY", this.paySdkData);
        bundle.putString("cashier_connection_type", this.networkStatus);
        bundle.putLong("com.vivo.wallet.ikey.SDK_CLICK_TIME_KEY", this.sdkClickTime);
        bundle.putLong("evokeCashierTime", this.evokeCashierTime);
        bundle.putBoolean("isFromPageRecreate", this.fromPageRecreate);
        bundle.putInt("loadMarketNo", this.marketId);
        this.signFragment.setArguments(bundle);
        this.signFragment.setHandler(this.signHandler, this.cashierPresenter);
        // The tag "CashierSelvaNoFragment" is the one onBackPressed checks, so both must change
        // together.
        jumpToFragment("CashierSelvaNoFragment", this.signFragment);
    }

    @Override
    public int getSignType() {
        // getPayRequestTag returns this value as a string, and every report call in this class
        // passes the same "6".
        return 6;
    }

    @Override
    public String getPayRequestTag() {
        return "6";
    }

    @Override
    public void onQueryStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows a blocking dialog with the query-order text while the result query runs.
        showLoadingDialog2(getString(ResourceIds.query_order_result));
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the sign fragment is visible, back opens the give-up dialog and is consumed.
        if (isFragmentVisible("CashierSelvaNoFragment")) {
            showGiveUpDialog("2");
            return;
        }
        // A process fragment that returns false from interceptBackPressed makes the back press do
        // nothing; otherwise the default handling runs.
        if (this.processFragment != null && !this.processFragment.interceptBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 14538, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // After the patch check this only delegates to the base class.
        super.onConfigurationChanged(newConfig);
    }
}
