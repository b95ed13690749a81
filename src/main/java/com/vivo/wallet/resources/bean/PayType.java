/*
 * Describes one payment method or bound card as Gson parses it from server JSON, keeping limits
 * and flags as the raw strings or numbers that were sent. Most members are plain accessors. The
 * two isShow methods turn the show-limit strings into booleans, and mIsChecked and mIsNewAdded
 * hold state that callers set through setters. The class is Serializable, so serialVersionUID must
 * stay fixed for serialized copies to read back.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class PayType implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -6144444134874128660L;

    @SerializedName("payType")
    private String mPayType;

    @SerializedName("paymentWayCode")
    private String mPaymentWayCode;

    /**
     * Gson reads either cardId or bankCardId into this field, and writes cardId when serializing.
     */
    @SerializedName(value = "cardId", alternate = "bankCardId")
    private String mCardId;

    /**
     * Read from bankName or name; when serializing, Gson writes bankName.
     */
    @SerializedName(value = "bankName", alternate = "name")
    private String mBankName;

    @SerializedName("cardType")
    private String mCardType;

    @SerializedName("cardNo")
    private String mCardNo;

    @SerializedName("balance")
    private String mBalance;

    @SerializedName("status")
    private String mStatus;

    /**
     * Kept as a string, unlike mMinLimit and mMaxLimit, which are parsed as numbers, so any
     * numeric use needs parsing by the caller.
     */
    @SerializedName("onceLimit")
    private String mOnceLimit;// 支付卡单笔限额

    @SerializedName("dayLimit")
    private String mDayLimit;// 支付卡单日限额

    /**
     * Either logoUrl or logoURL fills this field.
     */
    @SerializedName(value = "logoUrl", alternate = "logoURL")
    private String mLogoUrl;// 卡logo

    @SerializedName("cornerMarkInfo")
    private String mCornerMarkInfo;// 支付卡角标提示语

    @SerializedName("copywritings")
    private List<String> mCopyWritings;// 支付方式文案列表

    @SerializedName("serviceTelephone")
    private String mServiceTelephone;// 服务电话

    /**
     * A yes/no meaning carried as a string, like mIsDefault; no method here converts it, so
     * callers compare the string themselves.
     */
    @SerializedName("isBind")
    private String mIsBind;// 是否绑定

    @SerializedName("bindMobileNo")
    private String mBindMobileNo;// 绑定的手机号

    @SerializedName("bankCode")
    private String mBankCode;// 银行简码

    @SerializedName("isDefault")
    private String mIsDefault;// 是否为默认支付卡

    @SerializedName("describe")
    private String mDescribe;// 描述信息

    private boolean mIsChecked;// 是否选中此支付方式

    @SerializedName("redirectUrl")
    private String mRedirectUrl;// 跳转URL

    /**
     * Holds a flag string; isShowOnceLimit treats only the exact value "1" as true.
     */
    @SerializedName("showOnceLimit")
    private String mShowOnceLimit;// 是否展示单笔限额

    /**
     * No setter exists for this field in the class, so its value comes from the showDayLimit key;
     * isShowDayLimit reads it.
     */
    @SerializedName("showDayLimit")
    private String mShowDayLimit;// 是否展示单日限额

    private boolean mIsNewAdded;// 是否为新增支付卡

    /**
     * A missing key leaves these longs at 0, which cannot be told apart from a limit of 0 that the
     * server actually sent.
     */
    @SerializedName("minLimit")
    private long mMinLimit;// 单笔最小限额

    @SerializedName("maxLimit")
    private long mMaxLimit;// 单笔最大限额

    /**
     * Matches only the key bankcardId with a lower-case c, because JSON keys are case-sensitive;
     * bankCardId goes to mCardId instead.
     */
    @SerializedName("bankcardId")
    private String mBankCardId;

    @SerializedName("dcepSignId")
    private String mDcepSignId;

    @SerializedName("paymentWayName")
    private String mPaymentWayName;

    @SerializedName("displayBankName")
    private String mDisplayBankName;

    @SerializedName("platFormAppId")
    private String mPlatFormAppId;// 平台应用标识

    @SerializedName("signTime")
    private String mSignTime;// 支付卡绑定时间

    @SerializedName("virtualUnBindTips")
    private String mVirtualUnBindTips;// 解绑提示

    public String getBalance() {
        return mBalance;
    }

    public String getBankCardId() {
        return mBankCardId;
    }

    public String getBankCode() {
        return mBankCode;
    }

    public String getBankName() {
        return mBankName;
    }

    public String getBindMobileNo() {
        return mBindMobileNo;
    }

    public String getCardId() {
        return mCardId;
    }

    public String getCardNo() {
        return mCardNo;
    }

    public String getCardType() {
        return mCardType;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object.
     */
    public List<String> getCopyWritings() {
        return mCopyWritings;
    }

    public String getCornerMarkInfo() {
        return mCornerMarkInfo;
    }

    public String getDayLimit() {
        return mDayLimit;
    }

    public String getDcepSignId() {
        return mDcepSignId;
    }

    public String getDescribe() {
        return mDescribe;
    }

    public String getDisplayBankName() {
        return mDisplayBankName;
    }

    public String getIsBind() {
        return mIsBind;
    }

    public String getIsDefault() {
        return mIsDefault;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getOnceLimit() {
        return mOnceLimit;
    }

    public String getPayType() {
        return mPayType;
    }

    public String getPaymentWayCode() {
        return mPaymentWayCode;
    }

    public String getPaymentWayName() {
        return mPaymentWayName;
    }

    public String getPlatFormAppId() {
        return mPlatFormAppId;
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    public String getServiceTelephone() {
        return mServiceTelephone;
    }

    public String getShowOnceLimit() {
        return mShowOnceLimit;
    }

    public String getSignTime() {
        return mSignTime;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getVirtualUnBindTips() {
        return mVirtualUnBindTips;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    /*
        是否展示单日限额提示
    */
    public boolean isShowDayLimit(){

        // When the proxy reports isSupported, its result replaces the local check below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10142, new Class[0], boolean.class);

        if (proxy.isSupported){
            return (boolean) proxy.result;
        }

        // Null-safe: null, "0", "true" and " 1" all give false; only the exact string "1" gives
        // true.
        return "1".equals(mShowDayLimit);
    }

    public boolean isShowOnceLimit(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10141, new Class[0], boolean.class);
        if (proxy.isSupported){
            return (boolean) proxy.result;
        }

        // Same rule as isShowDayLimit: for example, "1" gives true and "01" gives false.
        return "1".equals(mShowOnceLimit);
    }

    public boolean isNewAdded() {
        return mIsNewAdded;
    }

    public long getmMaxLimit() {
        return mMaxLimit;
    }

    public long getmMinLimit() {
        return mMinLimit;
    }

    public void setBalance(String balance) {
        mBalance = balance;
    }

    public void setBankCardId(String bankCardId) {
        mBankCardId = bankCardId;
    }

    public void setBankCode(String bankCode) {
        mBankCode = bankCode;
    }

    public void setBankName(String bankName) {
        mBankName = bankName;
    }

    public void setBindMobileNo(String bindMobileNo) {
        mBindMobileNo = bindMobileNo;
    }

    public void setCardId(String cardId) {
        mCardId = cardId;
    }

    public void setCardNo(String cardNo) {
        mCardNo = cardNo;
    }

    public void setCardType(String cardType) {
        mCardType = cardType;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

    public void setCopyWritings(List<String> copyWritings) {
        mCopyWritings = copyWritings;
    }

    public void setCornerMarkInfo(String cornerMarkInfo) {
        mCornerMarkInfo = cornerMarkInfo;
    }

    public void setDayLimit(String dayLimit) {
        mDayLimit = dayLimit;
    }

    public void setDcepSignId(String dcepSignId) {
        mDcepSignId = dcepSignId;
    }

    public void setDescribe(String describe) {
        mDescribe = describe;
    }

    public void setDisplayBankName(String displayBankName) {
        mDisplayBankName = displayBankName;
    }

    public void setIsBind(String isBind) {
        mIsBind = isBind;
    }

    public void setIsDefault(String isDefault) {
        mIsDefault = isDefault;
    }

    public void setIsNewAdded(boolean newAdded) {
        mIsNewAdded = newAdded;
    }

    public void setLogoUrl(String logoUrl) {
        mLogoUrl = logoUrl;
    }

    public void setOnceLimit(String onceLimit) {
        mOnceLimit = onceLimit;
    }

    public void setPayType(String payType) {
        mPayType = payType;
    }

    public void setPaymentWayCode(String paymentWayCode) {
        mPaymentWayCode = paymentWayCode;
    }

    public void setPaymentWayName(String paymentWayName) {
        mPaymentWayName = paymentWayName;
    }

    public void setPlatFormAppId(String platFormAppId) {
        mPlatFormAppId = platFormAppId;
    }

    public void setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
    }

    public void setServiceTelephone(String serviceTelephone) {
        mServiceTelephone = serviceTelephone;
    }

    public void setShowOnceLimit(String showOnceLimit) {
        mShowOnceLimit = showOnceLimit;
    }

    public void setSignTime(String signTime) {
        mSignTime = signTime;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setVirtualUnBindTips(String virtualUnBindTips) {
        mVirtualUnBindTips = virtualUnBindTips;
    }

    /**
     * These accessors keep the field's m prefix in their names, unlike the other accessors in this
     * class.
     */
    public void setmMaxLimit(long maxLimit) {
        mMaxLimit = maxLimit;
    }

    public void setmMinLimit(long minLimit) {
        mMinLimit = minLimit;
    }

    @Override
    public String toString() {
        // When the proxy reports isSupported, its string is returned and the concatenation below
        // is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10140, new Class[0], String.class);

        if (proxy.isSupported){
            return (String) proxy.result;
        }

        // Lists the card, bank, limit, redirect and signing fields, but leaves out, among others,
        // mCopyWritings, mCornerMarkInfo and the two boolean flags; null fields print as null.
        return "PayType{" + "mPayType='" + mPayType + '\'' + ", mPaymentWayCode='" + mPaymentWayCode + '\'' + ", mCardId='" + mCardId + '\'' + ", mBankName='" + mBankName + '\'' + ", mCardType='" + mCardType + '\'' + ", mCardNo='" + mCardNo + '\'' + ", mBalance='" + mBalance + '\'' + ", mStatus='" + mStatus + '\'' + ", mOnceLimit='" + mOnceLimit + '\'' + ", mDayLimit='" + mDayLimit + '\'' + ", mLogoUrl='" + mLogoUrl + '\'' + ", mServiceTelephone='" + mServiceTelephone + '\'' + ", mIsBind='" + mIsBind + '\'' + ", mBindMobileNo='" + mBindMobileNo + '\'' + ", mDescribe='" + mDescribe + '\'' + ", mRedirectUrl='" + mRedirectUrl + ", mBankCardId='" + mBankCardId + ", mDecpSignId='" + mDcepSignId + ", PaymentWayName='" + mPaymentWayName + ", mSignTime='" + mSignTime + '}';
    }
}
