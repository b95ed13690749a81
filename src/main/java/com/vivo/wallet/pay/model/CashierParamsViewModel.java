/*
 * Holds the launch parameters of the cashier, most of them read from the starting Intent by
 * parseDataFromIntent. Its getters are what CashierContentViewModel.loadFromParams reads. The
 * setters let callers override single values, and clear drops the values that came from the
 * intent.
 */
package com.vivo.wallet.pay.model;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.CashierRequestKeyParams;

public class CashierParamsViewModel extends AndroidViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseRequestParams transParams;
    private CashierParams cashierParams;
    private BaseRequestParams payWayParams;
    private BaseRequestParams smsCodeParams;
    private CashierRequestKeyParams requestKeyParams;
    private String cashierCoupon;
    private String cashierCouponNo;
    private String merchantNo;
    private String appId;
    /**
     * Not read from the intent; it changes only through setSessionId, and clear leaves it
     * unchanged.
     */
    private long sessionId;
    private PaySdkData paySdkData;
    /**
     * Copied by CashierContentViewModel.loadFromParams into TransactionRequest.setRaldadorAmount.
     */
    private int raldadorAmount;
    private String paySdkConfigInfo;

    public CashierParamsViewModel(@NonNull Application application) {
        super(application);
    }

    public BaseRequestParams getSmsCodeParams() {
        return smsCodeParams;
    }

    public String getAppId() {
        return appId;
    }

    public CashierParams getCashierParams() {
        return cashierParams;
    }

    public CashierRequestKeyParams getRequestKeyParams() {
        return requestKeyParams;
    }

    public String getCashierCouponNo() {
        return cashierCouponNo;
    }

    public PaySdkData getPaySdkData() {
        return paySdkData;
    }

    public String getCashierCoupon() {
        return cashierCoupon;
    }

    public BaseRequestParams getPayWayParams() {
        return payWayParams;
    }

    public long getSessionId() {
        return sessionId;
    }

    public BaseRequestParams getTransParams() {
        return transParams;
    }

    public int getRaldadorAmount() {
        return raldadorAmount;
    }

    /**
     * A null intent leaves every field unchanged. Extras are read one after another inside a
     * single try. If a read throws, the fields already read keep their new values and the rest
     * keep their old ones. The exception is logged and not rethrown. An extra that is absent
     * yields null.
     */
    public void parseDataFromIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 8323, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (intent == null) {
            return;
        }
        try {
            transParams = intent.getParcelableExtra("com.vivo.wallet.ikey.TRANS_PARAMS_KEY");
            cashierParams = intent.getParcelableExtra("com.vivo.wallet.ikey.CASHIER_PARAMS_KEY");
            payWayParams = intent.getParcelableExtra("com.vivo.wallet.ikey.PAYWAY_PARAMS_KEY");
            smsCodeParams = intent.getParcelableExtra("com.vivo.wallet.ikey.SMSCODE_PARAMS_KEY");
            requestKeyParams = intent.getParcelableExtra("com.vivo.wallet.ikey.REQUESTKEY_PARAMS_KEY");
            cashierCoupon = intent.getStringExtra("cashiercoupon");
            cashierCouponNo = intent.getStringExtra("cashiercouponno");
            appId = intent.getStringExtra("appId");
            merchantNo = intent.getStringExtra("merchantNo");
            paySdkData = intent.getParcelableExtra("paysdkparams");
            // A missing raldador amount defaults to 0.
            raldadorAmount = intent.getIntExtra("cashier_raldador_amount", 0);
            paySdkConfigInfo = intent.getStringExtra("paysdkconfiginfo");
        } catch (Exception e) {
            LogUtils2.e("CashierParamsViewModel", "parseDataFromIntent error", e);
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Resets every value read from the intent except merchantNo. sessionId also keeps its value.
     */
    public void clear() {
        transParams = null;
        cashierParams = null;
        payWayParams = null;
        smsCodeParams = null;
        requestKeyParams = null;
        cashierCoupon = null;
        cashierCouponNo = null;
        appId = null;
        paySdkData = null;
        raldadorAmount = 0;
        paySdkConfigInfo = null;
    }

    public void setCashierParams(CashierParams cashierParams) {
        this.cashierParams = cashierParams;
    }

    public void setCashierCouponNo(String cashierCouponNo) {
        this.cashierCouponNo = cashierCouponNo;
    }

    public void setPaySdkData(PaySdkData paySdkData) {
        this.paySdkData = paySdkData;
    }

    public void setCashierCoupon(String cashierCoupon) {
        this.cashierCoupon = cashierCoupon;
    }

    public void setPayWayParams(BaseRequestParams payWayParams) {
        this.payWayParams = payWayParams;
    }

    public void setSmsCodeParams(BaseRequestParams smsCodeParams) {
        this.smsCodeParams = smsCodeParams;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setTransParams(BaseRequestParams transParams) {
        this.transParams = transParams;
    }

    public void setRaldadorAmount(int raldadorAmount) {
        this.raldadorAmount = raldadorAmount;
    }
}
