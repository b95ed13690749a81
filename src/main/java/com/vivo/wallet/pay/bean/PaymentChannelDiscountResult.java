/*
 * Gson model for the payment channel promotion response: NetworkResult's common fields plus a data
 * object holding a list of PaymentChannelDiscount entries. isValidData checks that the data object
 * exists and that CollectionUtils2 does not report its list empty. getPaymentChannelDiscount
 * relies on that check before a linear search for the first entry whose payment code matches the
 * one given.
 */
package com.vivo.wallet.pay.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.CollectionUtils2;

import java.util.List;

public class PaymentChannelDiscountResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private ChannelDiscountData mData;

    public ChannelDiscountData getData() {
        return mData;
    }

    /**
     * 根据支付渠道编码获取对应的支付促销信息
     */
    public PaymentChannelDiscount getPaymentChannelDiscount(String paymentCode) {
	    // Returns null for an empty code, when the data is not valid, or when no entry matches.
	    // Null entries are skipped, and with duplicate codes the first in list order wins.
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paymentCode}, this, changeQuickRedirect, false, 6837, new Class[]{String.class}, PaymentChannelDiscount.class);
	    if (proxy.isSupported) {
	        return (PaymentChannelDiscount)proxy.result;
	    }
	
	    if (TextUtils.isEmpty(paymentCode)) {
            return null;
        }
        if (isValidData()) {
            for (PaymentChannelDiscount discount : mData.getPaymentChannelDiscounts()) {
                if (discount == null) {
	                continue;
                }
                // paymentCode is known to be non-empty here, so equals is called on it, and an
                // entry with a null code simply does not match.
                if (paymentCode.equals(discount.getPaymentCode())) {
	                return discount;
                }
            }
        }
        return null;
    }

    public List<PaymentChannelDiscount> getPaymentChannelDiscountList() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6838, new Class[0], List.class);
	    if (proxy.isSupported) {
	        return (List)proxy.result;
	    }
	
	    // Unlike getPaymentChannelDiscount it does no validity check, so the result may be null or
	    // an empty list.
	    return mData != null ? mData.getPaymentChannelDiscounts() : null;
    }

    public boolean isValidData() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6836, new Class[0], boolean.class);
	    if (proxy.isSupported) {
	        return (Boolean)proxy.result;
	    }
	
	    // Used as the guard before iterating, so the loop in getPaymentChannelDiscount never runs
	    // on a null list.
	    return mData != null && !CollectionUtils2.isEmpty(mData.getPaymentChannelDiscounts());
    }

    public void setData(ChannelDiscountData data) {
        mData = data;
    }

    /**
     * Inner data object, whose list comes from the JSON key paymentChannelActivityVOS.
     */
    public static class ChannelDiscountData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("paymentChannelActivityVOS")
        private List<PaymentChannelDiscount> paymentChannelDiscounts;

        public List<PaymentChannelDiscount> getPaymentChannelDiscounts() {
	        return paymentChannelDiscounts;
        }
    }
}
