/*
 * Describes one payment way offered by the cashier, read from JSON through its @SerializedName
 * keys, and serves as a PayWayInfo through getPayWayCode and getSubWays. Besides plain getters and
 * setters it derives three values: isFold from the fold flag, getViewType from the payment way
 * code, and getSubWaysParam, which turns the sub payment ways into a dash-joined code string. The
 * default coupon carries no @SerializedName, and the QR bitmap is set through setQrBitmap.
 */
package com.vivo.wallet.selvano.bean;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.resources.bean.PayType;

import java.io.Serializable;
import java.util.List;

import error.CouponInfo2;
import error.PayWayInfo;

/**
 * Payment way entry for the cashier. It is Serializable. Its Bitmap field is transient and is left out
 * of the serialized form, but its CouponInfo2 field is not marked transient, so it is part of it.
 */
public class SelvaNoType implements Serializable, PayWayInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that serialized instances stay readable after compatible class changes; changing it
     * makes earlier serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2121406082275484558L;
    private CouponInfo2 mDefaultCoupon;
    @SerializedName("payType")
    private String mPayType;
    @SerializedName("paymentWayCode")
    private String mPaymentWayCode;
    @SerializedName("paymentWayName")
    private String mPaymentWayName;
    @SerializedName("iconUrl")
    private String mIconUrl;
    @SerializedName("isDefault")
    private String mIsDefault;
    /**
     * Raw fold flag from JSON; isFold treats only the exact string "1" as folded.
     */
    @SerializedName("fold")
    private String mIsFold;
    @SerializedName("chnTemplateId")
    private String mChnTemplateId;
    /**
     * Sub payment ways, encoded by getSubWaysParam into a short code string.
     */
    @SerializedName("subPayWays")
    private List<PayType> mSubWays;
    @SerializedName("discountCode")
    private String mDiscountCode;
    /**
     * Gson skips transient fields by default, so this is filled through setQrBitmap rather than
     * from JSON.
     */
    private transient Bitmap mQrBitmap;

    public String getChnTemplateId() {
        return this.mChnTemplateId;
    }

    public CouponInfo2 getDefaultCoupon() {
        return this.mDefaultCoupon;
    }

    public String getDiscountCode() {
        return this.mDiscountCode;
    }

    public String getIconUrl() {
        return this.mIconUrl;
    }

    public String getIsDefault() {
        return this.mIsDefault;
    }

    public String getIsFold() {
        return this.mIsFold;
    }

    public String getPayType() {
        return this.mPayType;
    }

    /**
     * PayWayInfo view of mPaymentWayCode; getPaymentWayCode returns the same field.
     */
    @Override
    public String getPayWayCode() {
        return this.mPaymentWayCode;
    }

    public String getPaymentWayCode() {
        return this.mPaymentWayCode;
    }

    public String getPaymentWayName() {
        return this.mPaymentWayName;
    }

    public Bitmap getQrBitmap() {
        return this.mQrBitmap;
    }

    @Override
    public List<PayType> getSubWays() {
        return this.mSubWays;
    }

    /**
     * Maps each sub way to "1" for WECHAT_CONTRACT_QR_PAY, "2" for ALIPAY_CONTRACT_QR_PAY and an
     * empty segment for any other code, appends "-" after each, and then drops the last character.
     * Example: [WECHAT, ALIPAY] builds "1-2-" and returns "1-2"; [WECHAT, other, ALIPAY] gives
     * "1--2"; a null or empty list gives "".
     */
    public String getSubWaysParam() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14654, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        if (!CollectionUtils2.isEmpty(this.mSubWays)) {
            for (PayType payType : this.mSubWays) {
                if ("WECHAT_CONTRACT_QR_PAY".equals(payType.getPaymentWayCode())) {
                    sb.append("1");
                } else if ("ALIPAY_CONTRACT_QR_PAY".equals(payType.getPaymentWayCode())) {
                    sb.append("2");
                }
                sb.append("-");
            }
        }
        // A builder of length 1 is returned unchanged, so a list holding one unrecognised sub way
        // yields "-".
        return sb.length() > 1 ? sb.substring(0, sb.length() - 1) : sb.toString();
    }

    public int getViewType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14653, new Class[0], Integer.TYPE);
        // Returns 2 for UNIFY_CONTRACT_QR_PAY and 1 for every other code, null included, because
        // equals is called on the constant.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : "UNIFY_CONTRACT_QR_PAY".equals(this.mPaymentWayCode) ? 2 : 1;
    }

    public boolean isFold() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14652, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only for exactly "1"; null, "0", "true" or any other value give false.
        return "1".equals(this.mIsFold);
    }

    public void setChnTemplateId(String str) {
        this.mChnTemplateId = str;
    }

    public void setDefaultCoupon(CouponInfo2 couponInfo2) {
        this.mDefaultCoupon = couponInfo2;
    }

    public void setDiscountCode(String str) {
        this.mDiscountCode = str;
    }

    public void setIconUrl(String str) {
        this.mIconUrl = str;
    }

    public void setIsDefault(String str) {
        this.mIsDefault = str;
    }

    public void setIsFold(String str) {
        this.mIsFold = str;
    }

    public void setPayType(String str) {
        this.mPayType = str;
    }

    public void setPaymentWayCode(String str) {
        this.mPaymentWayCode = str;
    }

    public void setPaymentWayName(String str) {
        this.mPaymentWayName = str;
    }

    public void setQrBitmap(Bitmap bitmap) {
        this.mQrBitmap = bitmap;
    }

    public void setSubWays(List<PayType> list) {
        this.mSubWays = list;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14655, new Class[0], String.class);
        // Leaves out the fold flag, sub ways, default coupon and bitmap, so two entries that
        // differ only in those print the same.
        return proxy.isSupported ? (String) proxy.result : "CashierSelvaNoType{mPayType='" + this.mPayType + "', mPaymentWayCode='" + this.mPaymentWayCode + "', mPaymentWayName='" + this.mPaymentWayName + "', mIconUrl='" + this.mIconUrl + "', mIsDefault='" + this.mIsDefault + "', mChnTemplateId='" + this.mChnTemplateId + "', mDiscountCode='" + this.mDiscountCode + "'}";
    }
}
