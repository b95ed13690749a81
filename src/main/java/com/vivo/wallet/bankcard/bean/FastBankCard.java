/*
 * Flat public-field view of a bank card. Gson fills it from JSON keys such as bankCode, cardNo and
 * logoURL, or fromBankCard fills it from a BankCard object. toString renders all seventeen fields.
 * Both methods first ask PatchProxy.proxy and return its value when it reports isSupported.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class FastBankCard {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("bankCode")
    public String bankCode;

    @SerializedName("bankName")
    public String bankName;

    @SerializedName("cardNo")
    public String cardNo;

    @SerializedName("cardAcctNo")
    public String cardAcctNo;

    @SerializedName("userName")
    public String userName;

    @SerializedName("cardType")
    public String cardType;

    @SerializedName("cardId")
    public String cardId;

    @SerializedName("onceLimit")
    public String onceLimit;

    @SerializedName("dayLimit")
    public String dayLimit;

    /**
     * The JSON key is logoURL, with capitals, unlike the field name.
     */
    @SerializedName("logoURL")
    public String logoUrl;

    @SerializedName("serviceTelephone")
    public String serviceTelephone;

    @SerializedName("cardColor")
    public String cardColor;

    @SerializedName("cardPhoneNum")
    public String cardPhoneNum;

    /**
     * Separate from cardId; both are distinct JSON keys.
     */
    @SerializedName("bankcardId")
    public String bankcardId;

    public String cardArt;

    @SerializedName("watermarkUrl")
    public String watermarkUrl;

    /**
     * Primitive int: 0 when cardListColor is absent, and fromBankCard leaves it at 0.
     */
    @SerializedName("cardListColor")
    public int cardListColor;

    /**
     * Copies twelve fields from BankCard, mapping getCardAccNo to cardAcctNo, getBankLogo to
     * logoUrl and getServiceTel to serviceTelephone. cardPhoneNum, bankcardId, cardArt and
     * watermarkUrl stay null, and cardListColor stays 0. A null bankCard throws
     * NullPointerException at the first getter unless the proxy handles the call.
     */
    public static FastBankCard fromBankCard(BankCard bankCard) {
        // This is a static method, so null is passed where instance methods pass this.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bankCard}, null, changeQuickRedirect, true, 85, new Class[]{BankCard.class}, FastBankCard.class);
        if (result.isSupported) {
            return (FastBankCard) result.result;
        }
        FastBankCard fastBankCard = new FastBankCard();
        fastBankCard.bankCode = bankCard.getBankCode();
        fastBankCard.bankName = bankCard.getBankName();
        fastBankCard.cardNo = bankCard.getCardNo();
        fastBankCard.cardAcctNo = bankCard.getCardAccNo();
        fastBankCard.userName = bankCard.getUserName();
        fastBankCard.cardType = bankCard.getCardType();
        fastBankCard.cardId = bankCard.getCardId();
        fastBankCard.onceLimit = bankCard.getOnceLimit();
        fastBankCard.dayLimit = bankCard.getDayLimit();
        fastBankCard.logoUrl = bankCard.getBankLogo();
        fastBankCard.serviceTelephone = bankCard.getServiceTel();
        fastBankCard.cardColor = bankCard.getCardColor();
        return fastBankCard;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 86, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unset strings print as null, for example mCardArt='null'.
        return "FastBankCard{" +
                "mBankCode='" + bankCode + '\'' +
                ", mBankName='" + bankName + '\'' +
                ", mCardNo='" + cardNo + '\'' +
                ", mCardAcctNo='" + cardAcctNo + '\'' +
                ", mUserName='" + userName + '\'' +
                ", mCardType='" + cardType + '\'' +
                ", mCardId='" + cardId + '\'' +
                ", mOnceLimit='" + onceLimit + '\'' +
                ", mDayLimit='" + dayLimit + '\'' +
                ", mLogoUrl='" + logoUrl + '\'' +
                ", mServiceTelephone='" + serviceTelephone + '\'' +
                ", mCardColor='" + cardColor + '\'' +
                ", mCardPhoneNum='" + cardPhoneNum + '\'' +
                ", mBankcardId='" + bankcardId + '\'' +
                ", mCardArt='" + cardArt + '\'' +
                ", mWatermarkUrl='" + watermarkUrl + '\'' +
                ", mCardListColor=" + cardListColor +
                '}';
    }
}
