/*
 * Holds one bank card record as Gson fills it from JSON. Every field is a public String keyed by
 * its @SerializedName, so numbers such as onceLimit and dayLimit and flags such as isShortcut
 * arrive as text, and callers must parse them. The only behaviour is toString, which lists most
 * fields in a fixed order, unless a patch reached through changeQuickRedirect supplies the string
 * instead.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class BankCardInfo {
    /**
     * Static hook handed to PatchProxy.proxy; when that call reports isSupported, its result
     * replaces the method body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("bankCode")
    public String bankCode;
    @SerializedName("bankIssuerId")
    public String bankIssuerId;
    @SerializedName("bankName")
    public String bankName;
    @SerializedName("cardNo")
    public String cardNo;
    @SerializedName("userName")
    public String userName;
    @SerializedName("cardType")
    public String cardType;
    @SerializedName("cardId")
    public String cardId;
    @SerializedName("virtualCardRefId")
    public String virtualCardRefId;
    @SerializedName("onceLimit")
    public String onceLimit;
    @SerializedName("dayLimit")
    public String dayLimit;
    /**
     * The JSON key is spelled logoURL while the field is logoUrl, so the field can be renamed
     * without touching the JSON, but the key in the annotation must keep the JSON's exact
     * spelling.
     */
    @SerializedName("logoURL")
    public String logoUrl;
    @SerializedName("serviceTelephone")
    public String serviceTelephone;
    @SerializedName("isShortcut")
    public String isShortcut;
    @SerializedName("isSupport")
    public String isSupport;
    @SerializedName("cardColor")
    public String cardColor;
    @SerializedName("bindType")
    public String bindType;
    @SerializedName("cardArt")
    public String cardArt;
    @SerializedName("frontColor")
    public String frontColor;
    @SerializedName("activityTitle")
    public String activityTitle;
    @SerializedName("activityUrl")
    public String activityUrl;
    @SerializedName("vivopayCardStatus")
    public String vivopayCardStatus;
    @SerializedName("aid")
    public String aid;
    @SerializedName("cardPhoneNum")
    public String cardPhoneNum;
    @SerializedName("cardAcctNo")
    public String cardAcctNo;
    @SerializedName("virtualCardNum")
    public String virtualCardNum;
    @SerializedName("isChangeCard")
    public String isChangeCard;
    @SerializedName(("changeType"))
    public String changeType;
    @SerializedName("changeDt")
    public String changeDt;
    @SerializedName("qrTokenId")
    public String qrTokenId;

    @Override
    public String toString() {
        // The proxy runs first; the hand-built string below is returned only when it reports
        // isSupported as false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10062, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // Each value is wrapped in single quotes, and a null field prints as 'null' because
            // string concatenation turns null into that text, e.g. bankCode=null gives
            // bankCode='null'. A field added to the class appears here only if it is also added to
            // this expression by hand.
            return "BankCardInfo{" + "bankCode='" + bankCode + '\'' + ", bankIssuerId='" + bankIssuerId + '\'' + ", bankName='" + bankName + '\'' + ", cardNo='" + cardNo + '\'' + ", userName='" + userName + '\'' + ", cardType='" + cardType + '\'' + ", cardId='" + cardId + '\'' + ", virtualCardRefId='" + virtualCardRefId + '\'' + ", onceLimit='" + onceLimit + '\'' + ", dayLimit='" + dayLimit + '\'' + ", logoUrl='" + logoUrl + '\'' + ", serviceTelephone='" + serviceTelephone + '\'' + ", isShortcut='" + isShortcut + '\'' + ", isSupport='" + isSupport + '\'' + ", cardColor='" + cardColor + '\'' + ", bindType='" + bindType + '\'' + ", cardArt='" + cardArt + '\'' + ", frontColor='" + frontColor + '\'' + ", activityTitle='" + activityTitle + '\'' + ", activityUrl='" + activityUrl + '\'' + ", vivopayCardStatus='" + vivopayCardStatus + '\'' + ", aid='" + aid + '\'' + ", cardPhoneNum='" + cardPhoneNum + '\'' + ", cardAcctNo='" + cardAcctNo + '\'' + ", virtualCardNum='" + virtualCardNum + '\'' + ", isChangeCard='" + isChangeCard + '\'' + ", changeType='" + changeType + '\'' + ", changeDt='" + changeDt + '\'' + '}';
        }
    }
}
