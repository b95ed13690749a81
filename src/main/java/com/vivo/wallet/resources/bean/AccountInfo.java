/*
 * Holds account data that Gson fills from the JSON keys named in each @SerializedName. Yes/no
 * facts arrive as strings, and the is... methods turn them into booleans by comparing with "1", so
 * null or any other text reads as false. Each of those four methods first calls PatchProxy.proxy
 * and, when the result reports isSupported, returns that result instead of running its body. Money
 * figures such as balance and the fund sums are longs, while redPacketSum and totalAssetSum stay
 * strings.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;

public class AccountInfo {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; the call's isSupported flag
     * decides whether the method body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("accountType")
    private String accountType; //账户类型

    @SerializedName("isSetPassword")
    private String isSetPassword; //是否设置支付密码

    @SerializedName("isOpenAccount")
    private String isOpenAccount; //是否开户

    @SerializedName("isIdentification")
    private String isIdentification; //是否实名认证

    @SerializedName("idImageStatus")
    private String idImageStatus; //证件图像

    @SerializedName("fullName")
    private String fullName; //姓名

    @SerializedName("idNo")
    private String idNo; //身份证号

    @SerializedName("phoneNumber")
    private String phoneNumber; //手机号

    /**
     * Kept as a long, so Gson cannot read a JSON value with a fractional part into it.
     */
    @SerializedName("balance")
    private long balance; //余额

    @SerializedName("memberNo")
    private String memberNo; //会员号

    @SerializedName("isSupportFingerprintPay")
    private String isSupportFingerprintPay; //是否支持指纹验证

    @SerializedName("fingerprintToken")
    private String fingerprintToken; //指纹

    @SerializedName("qrCodeStatus")
    private String qrCodeStatus; // 二维码状态

    @SerializedName("isFreeze")
    private String isFreeze;

    @SerializedName("fundFreezeSum")
    private long fundFreezeSum;

    @SerializedName("fundUsableSum")
    private long fundUsableSum;

    @SerializedName("riskAppraisal")
    private String riskAppraisal;

    @SerializedName("moneyFundSum")
    private long moneyFundSum; //基金资产

    /**
     * Unlike the long amounts around it, this and totalAssetSum are plain strings, so they are
     * kept exactly as sent.
     */
    @SerializedName("redPacketSum")
    private String redPacketSum; //红包资产

    @SerializedName("fortuneSum")
    private long fortuneSum;

    @SerializedName("totalAssetSum")
    private String totalAssetSum; //总资产

    // 该字段标识今日积分是否可领取
    @SerializedName("hasUnreceivedPoints")
    private String hasUnreceivedPoints;

    // 该字段标识今日奖励的积分数值
    @SerializedName("dailyPointReward")
    private String dailyPointReward;

    //当前用户今日是否完成积分签到
    @SerializedName("isPointSign")
    private String isPointSign;

    //"生日"信息
    @SerializedName("birthday")
    private String birthday;

    // 保险状态
    @SerializedName("insuranceStatus")
    private int insuranceStatus = -1;

    /**
     * Gson can build instances through this no-arg constructor, so field initializers still run
     * and insuranceStatus stays -1 when the JSON has no insuranceStatus key.
     */
    public AccountInfo() {
    }

    public String getFullName() {
        return fullName;
    }

    public String getFingerprintToken() {
        return fingerprintToken;
    }

    public String getIdImageStatus() {
        return idImageStatus;
    }

    public String getIdNo() {
        return idNo;
    }

    public boolean isIdentification() {
        // When the proxy result reports isSupported, its boxed Boolean is unboxed and returned,
        // and the field is never read.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10237, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Null-safe check: "1" gives true, while null, "0" or "true" all give false.
        return "1".equals(isIdentification);
    }

    public boolean isSetPassword() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10236, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Same "1" rule as isIdentification, so a response without the key leaves this false.
        return "1".equals(isSetPassword);
    }

    public boolean isOpenAccount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10240, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "1".equals(isOpenAccount);
    }

    public boolean isSupportFingerprintPay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10238, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // some package variants never support fingerprint pay
        if (AppVariant.isFengRongPackage()) {
            // Returned before the server flag is read, so even an isSupportFingerprintPay of "1"
            // yields false in this variant.
            return false;
        }
        return "1".equals(isSupportFingerprintPay);
    }

    public String getRiskAppraisal() {
        return riskAppraisal;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setIdImageStatus(String idImageStatus) {
        this.idImageStatus = idImageStatus;
    }

    /**
     * Stores the raw string; isIdentification() later turns only "1" into true.
     */
    public void setIdentification(String identification) {
        isIdentification = identification;
    }

    public void setSetPassword(String setPassword) {
        isSetPassword = setPassword;
    }

    public void setOpenAccount(String openAccount) {
        isOpenAccount = openAccount;
    }

    /**
     * Only "1" makes isSupportFingerprintPay() true, and only outside the package variant it
     * checks first.
     */
    public void setSupportFingerprintPay(String supportFingerprintPay) {
        isSupportFingerprintPay = supportFingerprintPay;
    }

    public void setRiskAppraisal(String riskAppraisal) {
        this.riskAppraisal = riskAppraisal;
    }
}
