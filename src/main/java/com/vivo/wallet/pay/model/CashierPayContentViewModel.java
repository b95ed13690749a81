/*
 * Holds the state of one payment attempt: the order id and token, the amounts, the chosen pay
 * type, the tokens and channel, the agreement and balance flags, and the final result. Callers
 * fill it through setters as the payment moves forward and read it back through getters. reset
 * restores the order fields and flags for a new attempt, but it leaves payAmount, orderAmount,
 * couponAmount, balanceAmount, expireTime, retryCount, returnUrl and connectionType unchanged. The
 * model owns the CashierDataManager it holds and calls its reset whenever it lets that manager go.
 */
package com.vivo.wallet.pay.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.util.CashierDataManager;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.resources.bean.PayType;

public class CashierPayContentViewModel extends AndroidViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderToken;
    /**
     * The model calls reset on this manager whenever it replaces or drops it, whether in
     * setResourceHolder or in reset.
     */
    private CashierDataManager resourceHolder;
    private boolean payFinished;
    private PayResponse payResponse;
    private long payAmount;
    private int installmentNum;
    private String orderId;
    /**
     * retryCount, payToken and channelCode are protected, so subclasses can change them without
     * the setters.
     */
    protected int retryCount;
    private long expireTime;
    private String productName;
    private String merchantName;
    private long orderAmount;
    private PayType payType;
    protected String payToken;
    private OpenPlatformResponse openPlatformResponse;
    private String returnUrl;
    protected String channelCode;
    private long couponAmount;
    private boolean autoSubmit = false;
    private boolean balanceUsed;
    private boolean agreementChecked = false;
    /**
     * Starts as "0", and reset sets it back to "0".
     */
    private String payStatus = "0";
    private long balanceAmount;
    private String connectionType;

    public CashierPayContentViewModel(@NonNull Application application) {
        super(application);
    }

    public String getOrderToken() {
        return orderToken;
    }

    public CashierDataManager getResourceHolder() {
        return resourceHolder;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public long getOrderAmount() {
        return orderAmount;
    }

    public long getBalanceAmount() {
        return balanceAmount;
    }

    public int getInstallmentNum() {
        return installmentNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public OpenPlatformResponse getOpenPlatformResponse() {
        return openPlatformResponse;
    }

    public PayResponse getPayResponse() {
        return payResponse;
    }

    public long getCouponAmount() {
        return couponAmount;
    }

    public String getProductName() {
        return productName;
    }

    public PayType getPayType() {
        return payType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    /**
     * Clears the order identity, the result, the tokens, the selection and the flags. The amounts,
     * expireTime, retryCount, returnUrl and connectionType are left as they are.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        orderId = null;
        orderToken = null;
        payFinished = false;
        payResponse = null;
        payToken = null;
        channelCode = null;
        openPlatformResponse = null;
        payType = null;
        productName = null;
        merchantName = null;
        // The holder is reset before the reference is dropped, so it cannot keep the old state.
        if (resourceHolder != null) {
            resourceHolder.reset();
            resourceHolder = null;
        }
        agreementChecked = false;
        payStatus = "0";
        installmentNum = 0;
        balanceUsed = false;
        autoSubmit = false;
    }

    public boolean isBalanceUsed() {
        return balanceUsed;
    }

    public boolean isAutoSubmit() {
        return autoSubmit;
    }

    public boolean isAgreementChecked() {
        return agreementChecked;
    }

    public boolean isPayFinished() {
        return payFinished;
    }

    public void setPayAmount(long amount) {
        payAmount = amount;
    }

    /**
     * Any previous holder is reset before it is replaced. Passing the holder already held resets
     * it and then keeps it. Passing null resets the old holder and leaves none.
     */
    public void setResourceHolder(CashierDataManager resourceHolder) {
        if (PatchProxy.proxy(new Object[]{resourceHolder}, this, changeQuickRedirect, false, 8325, new Class[]{CashierDataManager.class}, Void.TYPE).isSupported) {
            return;
        }

        if (this.resourceHolder != null) {
            this.resourceHolder.reset();
        }

        this.resourceHolder = resourceHolder;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setBalanceAmount(long balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setAutoSubmit(boolean autoSubmit) {
        this.autoSubmit = autoSubmit;
    }

    public void setOrderAmount(long orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setBalanceUsed(boolean balanceUsed) {
        this.balanceUsed = balanceUsed;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setOpenPlatformResponse(OpenPlatformResponse openPlatformResponse) {
        this.openPlatformResponse = openPlatformResponse;
    }

    public void setAgreementChecked(boolean agreementChecked) {
        this.agreementChecked = agreementChecked;
    }

    public void setInstallmentNum(int installmentNum) {
        this.installmentNum = installmentNum;
    }

    /**
     * Sets the id and the token together, so they always come from the same call.
     */
    public void setOrder(String orderId, String orderToken) {
        this.orderId = orderId;
        this.orderToken = orderToken;
    }

    /**
     * Stores the finished flag and the response together. reset clears both.
     */
    public void setPayResult(boolean finished, PayResponse response) {
        payFinished = finished;
        payResponse = response;
    }

    public void setCouponAmount(long couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
