/*
 * Runs password verification inside the cashier flow. A typed password reaches onPasswordVerified,
 * which reports an event and hands the password to a VerifyPwdPresenter built with this fragment
 * as its BusinessVerifyView. As that view, the fragment handles two outcomes. onBusinessVerify
 * stores second-auth data on the cashier controller, sends "startPwdPay" and goes back.
 * onBusinessVerifyResult shows the attempts left, locks the password, or shows an error. initViews
 * must run before onPasswordVerified because it creates the presenter.
 */
package com.vivo.wallet.pay.fragment;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.model.CashierPayContentViewModel;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.service.verifypwd.model.BusinessVerifyResult;

import java.util.HashMap;
import java.util.Map;

import app.account.SessionFlags;

import analytics.DataReporter;

import app.cashier.presenter.VerifyPwdPresenter;

import app.cashier.CashierLauncher;

import pay.core.BusinessVerifyView;

public class VerifyPasswordFragment extends BasePassWordFragment implements BusinessVerifyView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initViews and dereferenced by onPasswordVerified, so it is null until initViews
     * has run.
     */
    private VerifyPwdPresenter verifyHelper;
    /**
     * Scoped to the activity, so every fragment of that activity that asks ViewModelProviders for
     * this class gets the same instance.
     */
    protected CashierPayContentViewModel payContentViewModel;

    @Override
    public void initViews() {
        // When PatchProxy reports the call as supported, the rest of the body is skipped. Every
        // method here opens with this guard except the two isEditing setters.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        this.verifyHelper = new VerifyPwdPresenter(this);
        // getActivity() must be non-null here, which holds only while the fragment is attached.
        this.payContentViewModel = ViewModelProviders.of(getActivity()).get(CashierPayContentViewModel.class);
    }

    @Override
    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8285, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindViews(view);
        // If the password is already locked when the view is bound, input is skipped. The view is
        // reset, the same event as the lock branches below is reported, and the verify dialog is
        // shown.
        if (isPasswordLocked()) {
            resetPasswordView();
            DataReporter.trackTraceEventWithParams("022|000|02|033", CashierLauncher.buildReportParams(this.cashierParams, getPayType(), this.bindCardSource), 1);
            showVerifyDialog();
        }
    }

    @Override
    public void onBusinessVerify(String url, String orderNo, BusinessVerifyResult result) {
        if (PatchProxy.proxy(new Object[]{url, orderNo, result}, this, changeQuickRedirect, false, 8288, new Class[]{String.class, String.class, BusinessVerifyResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result may be null; its code and message then fall back to empty strings. The "1"
        // flag separates this report from the "0" sent by onBusinessVerifyResult.
        cashierHelper.reportVerifyResult(getReportParams(), "1", result != null ? result.getCode() : "", result != null ? result.getMessage() : "");
        resetPasswordView();
        // The auth type and the second-auth URL and order number are stored before "startPwdPay"
        // is sent, so anything reacting to that notification can already read them.
        cashierController.setAuthType("0");
        cashierController.setSecondAuthParams(url, orderNo);
        sendNotify("startPwdPay");
        handleBackClick();
    }

    @Override
    public void onBusinessVerifyResult(BusinessVerifyResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8289, new Class[]{BusinessVerifyResult.class}, Void.TYPE).isSupported) {
            return;
        }
        cashierHelper.reportVerifyResult(getReportParams(), "0", result != null ? result.getCode() : "", result != null ? result.getMessage() : "");
        resetPasswordView();
        // A null result, or one with no data, goes to the else branch. There the input is cleared,
        // a network-error toast is shown, and editing is re-enabled 200 ms later.
        if (result != null && result.getData() != null) {
            String businessVerifyCode = result.getCode();
            LogUtils2.logError("BasePassWordFragment", "verifySecretFail code:" + businessVerifyCode);
            // Code 20006 with attempts left shows the count; for example, remaining 2 fills the
            // tip with 2. With 0 or fewer left, it locks the password just as 20008 does. Any
            // other code shows its message in a dialog unless SessionFlags reports it as
            // recoverable.
            switch (businessVerifyCode) {
                case "20006":
                    DataReporter.trackTraceEventWithParams("022|000|02|033", CashierLauncher.buildReportParams(this.cashierParams, getPayType(), this.bindCardSource), 1);
                    // Show the remaining attempts while retries are still available
                    int remaining = result.getData().getRemainingAvailable();
                    if (remaining > 0) {
                        this.subtitleText.setVisibility(View.VISIBLE);
                        this.subtitleText.setText(getString(ResourceIds.password_verify_fail_tip, Integer.valueOf(remaining)));
                        clearPassword();
                        scrollToBottomIfNeeded();
                        AccessibilityUtils.sendAccessibilityEventDelayed(this.subtitleText);
                        // Posting through tipText delays the isEditing reset by 200 ms instead of
                        // applying it at once.
                        this.tipText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VerifyPasswordFragment.this.setFlagAfterRetry();
                            }
                        }, 200);
                    } else {
                        contentViewModel.setPasswordLocked(true);
                        showVerifyDialog();
                    }
                    break;
                case "20008":
                    DataReporter.trackTraceEventWithParams("022|000|02|033", CashierLauncher.buildReportParams(this.cashierParams, getPayType(), this.bindCardSource), 1);
                    contentViewModel.setPasswordLocked(true);
                    showVerifyDialog();
                    break;
                default:
                    if (!SessionFlags.isRecoverableError(businessVerifyCode)) {
                        showMessageDialog(result.getMessage(), getString(ResourceIds.ok_button_tip));
                    }
                    break;
            }
        } else {
            clearPassword();
            com.vivo.wallet.base.utils.ToastUtils.showToast(ResourceIds.verify_net_error);
            this.tipText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VerifyPasswordFragment.this.setFlagAfterFailure();
                }
            }, 200);
        }
    }

    @Override
    public void onVerifyOptionClick(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 8290, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Type 1 reports a close with close_type "0" and type 2 reports a cancel; any other type
        // does nothing.
        if (type == 1) {
            Map<String, String> param = getReportParams();
            param.put("close_type", "0");
            cashierHelper.reportEventWithParams("018|015|249|033", param);
        } else if (type == 2) {
            cashierHelper.reportCancel();
        }
    }

    @Override
    public void onPasswordVerified(String password) {
        if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 8287, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        cashierHelper.reportEventWithParams("048|002|01|033", getReportParams());
        // The password is kept on the controller only when needShowFpTip is set; verification
        // below happens either way.
        if (this.needShowFpTip) {
            cashierController.setPayPassword(password);
        }
        this.verifyHelper.verifyPassword(getPageName(), 1, password, RequestParamsUtil.getSessionId(), this.fromSdk);
    }

    /**
     * This setter and setFlagAfterFailure only set isEditing back to true; each runs from a
     * Runnable posted 200 ms after a failed attempt.
     */
    private void setFlagAfterRetry() {
        this.isEditing = true;
    }

    private Map<String, String> getReportParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8291, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // A new map is built on every call, so a key a caller adds, such as close_type, never
        // leaks into later reports.
        Map<String, String> param = new HashMap<>();
        param.put("type", "0");
        param.put("starttime", this.startTime);
        param.put("page_type", getString(ResourceIds.password_judge_forget_str));
        return param;
    }

    private void setFlagAfterFailure() {
        this.isEditing = true;
    }
}
