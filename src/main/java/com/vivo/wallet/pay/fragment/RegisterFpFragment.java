/*
 * Drives a fingerprint pay screen, from the sensor's signature through server verification to
 * handing off to the cashier. When the fingerprint succeeds, onFpSuccess Base64-encodes the
 * signature and sends it through the presenter, which was given this fragment as its view. The
 * outcome is then handled by the two BusinessVerifyView callbacks. On success the request data is
 * stored on the cashier controller and fingerprint pay is notified to start. On code "583" the
 * flow falls back to password entry. Every report carries the startTime set in initViews, so
 * initViews must run before any event is reported.
 */
package com.vivo.wallet.pay.fragment;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.activity.AbstractCashierActivity;
import com.vivo.wallet.pay.bean.notifybean.PassWordJumpData;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.service.verifypwd.model.BusinessVerifyResult;

import java.util.HashMap;
import java.util.Map;

import app.expiry.NotifyData;

import app.cashier.presenter.VerifyPwdPresenter;

import app.ocr.res.ResStringIds;

import pay.core.BusinessVerifyView;

public class RegisterFpFragment extends BaseRegisterFpFragment implements BusinessVerifyView {
    /**
     * Set once in initViews as a text timestamp. Every event from this fragment carries it, so all
     * reports from one display share the same start.
     */
    private String startTime;
    private VerifyPwdPresenter fpHelper;
    /**
     * Kept from onFpSuccess so that the "583" branch of onBusinessVerifyResult can pass the same
     * signature text to the cashier controller.
     */
    private String encodedSignature;

    /**
     * Returns a new map on each call, so each caller can add its own keys without leaking them
     * into other reports.
     */
    private Map<String, String> buildReportParams() {
        Map<String, String> result = new HashMap<String, String>();
        result.put("type", "1");
        result.put("page_type", getString(ResourceIds.wallet_fp_pay));
        return result;
    }

    private void reportPageShow() {
        // Both onResume and onHiddenChanged(false) call this method, and the guard drops the
        // report while the fragment is not visible.
        if (!isVisible()) {
            return;
        }
        Map<String, String> params = buildReportParams();
        params.put("start_time", startTime);
        cashierHelper.reportEventWithParams("018|013|02|033", params);
    }

    @Override
    public void initViews() {
        super.initViews();
        fpHelper = new VerifyPwdPresenter(this);
        startTime = TimeUtils.getCurrentTimeMillisText();
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // Closing sends the close event with close_type "1", resets the fingerprint view and then
        // goes back.
        titleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = buildReportParams();
                params.put("close_type", "1");
                params.put("starttime", startTime);
                cashierHelper.reportEventWithParams("018|015|249|033", params);
                showFpView(true);
                handleBackClick();
            }
        });
    }

    @Override
    public void onBusinessVerify(String reqNo, String businessParams, BusinessVerifyResult businessVerifyResult) {
        Map<String, String> params = buildReportParams();
        params.put("starttime", startTime);
        // A null result is still reported, with an empty code and message.
        cashierHelper.reportVerifyResult(params, "1", businessVerifyResult != null ? businessVerifyResult.getCode() : "",
                businessVerifyResult != null ? businessVerifyResult.getMessage() : "");
        showFpView(true);
        handleBackClick();
        cashierController.setAuthType("1");
        cashierController.setSecondAuthParams(reqNo, businessParams);
        sendNotify("startFpPay");
    }

    @Override
    public void onBusinessVerifyResult(BusinessVerifyResult resultBean) {
        Map<String, String> params = buildReportParams();
        params.put("starttime", startTime);
        cashierHelper.reportVerifyResult(params, "0", resultBean != null ? resultBean.getCode() : "",
                resultBean != null ? resultBean.getMessage() : "");
        showFpView(true);
        // A null result, or one without data, is treated as a network error. The code and message
        // are acted on only when data is present.
        if (resultBean != null && resultBean.getData() != null) {
            // On "583" the fingerprint is given up: the signature is stored, and the password page
            // is told it cannot return to fingerprint and should show the auto-open tip.
            if ("583".equals(resultBean.getCode())) {
                ToastUtils.showToastRes(ResourceIds.wallet_forbid_check_fp_pwd_tip);
                cashierController.setFingerprintSign(encodedSignature);
                PassWordJumpData backFpContainer = new PassWordJumpData();
                backFpContainer.setCanBackFp(false);
                backFpContainer.setNeedShowAutoOpenFpTip(true);
                dispatchNotify(new NotifyData(
                    "toPassWordFragment",
                    backFpContainer));
                FragmentActivity activity = getActivity();
                // The host switches to password mode only when it is an AbstractCashierActivity;
                // any other host just receives the notification.
                if (activity instanceof AbstractCashierActivity) {
                    ((AbstractCashierActivity) activity).switchToPasswordMode();
                }
            } else {
                if (!TextUtils.isEmpty(resultBean.getMessage())) {
                    ToastUtils.showToast(resultBean.getMessage());
                }
            }
        } else {
            ToastUtils.showToastRes(ResourceIds.verify_net_error);
        }
    }

    @Override
    public void showFpState(int state) {
        super.showFpState(state);
        // State 4 ends the screen like the close button: it sends the same event with close_type
        // "1" and goes back, but does not call showFpView.
        if (4 == state) {
            Map<String, String> params = buildReportParams();
            params.put("close_type", "1");
            params.put("starttime", startTime);
            cashierHelper.reportEventWithParams("018|015|249|033", params);
            handleBackClick();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding cancels any pending fingerprint auth. Showing again counts as a new page show but
        // keeps the original startTime.
        if (hidden) {
            cancelFpAuth();
        } else {
            reportPageShow();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        reportPageShow();
    }

    @Override
    public void onFpSuccess(byte[] signature) {
        Map<String, String> params = buildReportParams();
        params.put("starttime", startTime);
        cashierHelper.reportEventWithParams("018|003|01|033", params);
        // Base64.DEFAULT wraps lines and ends with a newline, and that exact text is both sent for
        // verification and kept for the "583" fallback.
        encodedSignature = Base64.encodeToString(signature, Base64.DEFAULT);
        // Verification type 2 is sent with the session id and the fromSdk flag. The outcome
        // returns through the callbacks above.
        fpHelper.verifyPassword(getPageName(),
            2,
            encodedSignature, RequestParamsUtil.getSessionId(),
            fromSdk);
    }

}
