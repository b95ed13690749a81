/*
 * Describes one bank card bound to the wallet. Gson fills it from server JSON, and it moves
 * between components as a Parcelable. From its string codes it works out the card's display name,
 * whether it can be used, and which prompts to show. The status methods read isChangeCard,
 * vivopayCardStatus, orderType and cardType, and compare them with literal strings that equal the
 * CARD_STATUS_* values. The personalized flag is kept in the BankExtendParams held by the
 * ExtendParamsHolder parent and is created on first set if absent. Parcelling covers a fixed
 * subset of fields in one order, and most methods first ask PatchProxy for a result that replaces
 * their body.
 */
package com.vivo.wallet.resources.bean.vivopay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.WalletStore;

import app.bean.BankExtendParams;
import app.bean.ExtendParamsHolder;

public class NfcBankCardInfo extends ExtendParamsHolder implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getStatus and isNotSupportDebitUnusable accept the values of CARD_STATUS_ACTIVE and
     * CARD_STATUS_QR, while isNotValidCard rejects those of CARD_STATUS_LOSS, CARD_STATUS_DELETING
     * and CARD_STATUS_EXCEPTION.
     */
    public static final String CARD_STATUS_ACTIVE = "1";
    public static final String CARD_STATUS_DELETED = "2";
    public static final String CARD_STATUS_LOSS = "3";
    public static final String CARD_STATUS_UNVERIFIED = "4";
    public static final String CARD_STATUS_DELETING = "5";
    public static final String CARD_STATUS_EXCEPTION = "7";
    public static final String CARD_STATUS_QR = "8";

    public static final String DYNAMICPERSOMODE = "1";
    public static final String TRUE = "1";
    public static final String FALSE = "0";
    public static final String REPERSO_SUCCESS = "2";

    public static final String APPEND_CARD_ACCT_NO = "#(#)#";
    @SerializedName(value = "payCardBindCheckRespVo")
    public PayCardBindCheckRespVo payCardBindCheckRespVo;
    @SerializedName(value = "changeType")
    public String changeType;
    //是否更换卡号，1:要换卡；0:不换
    @SerializedName(value = "isChangeCard")
    public String isChangeCard;

    /**
     * No annotation, so Gson matches the key "orderType" by field name. It is not parcelled, so
     * after a parcel round trip it is null and getStatus takes its "1" branch whenever the change
     * and status tests pass.
     */
    public String orderType;

    @SerializedName(value = "fakePan")
    public String fakePan;

    @SerializedName(value = "cardListColor")
    public String cardListColor;

    @SerializedName(value = "spanRefId")
    public String spanRefId;

    /**
     * Starts as true both here and in the Parcel constructor, and the parcelled byte then
     * overwrites it.
     */
    public boolean showSwipe = true;

    @SerializedName(value = "bindType")
    public String bindType;

    @SerializedName(value = "supportBindStatus")
    public String isSupportBindCard2;

    /**
     * Several fields use Java names that differ from their JSON keys: onceLimit and dayLimit come
     * from payCardOnceLimit and payCardDayLimit, walletPaydayLimit from quickCardDayLimit, and
     * isSupportBindCard2 from supportBindStatus.
     */
    @SerializedName(value = "payCardOnceLimit")
    public String onceLimit;
    @SerializedName(value = "payCardDayLimit")
    public String dayLimit;

    @SerializedName(value = "quickCardDayLimit")
    public String walletPaydayLimit;
    //钱包单笔限额
    @SerializedName(value = "quickCardOnceLimit")
    public String walletPayOnceLimit;
    /// 是否是动态个人化模式
    /// 1代表是动态个人化模式。
    public String isDynamicPersoMode;

    @SerializedName(value = "vivopayCardStatus")
    public String vivopayCardStatus;

    @SerializedName(value = "qrTokenId")
    public String qrTokenId;

    @SerializedName(value = "virtualCardRefId")
    public String virtualCardRefId;
    @SerializedName(value = "virtualCardNum")
    public String virtualCardNum;
    /**
     * 服务电话
     */
    @SerializedName(value = "serviceTelephone")
    public String serviceTelephone;

    @SerializedName(value = "bankLogoURL")
    public String logoUrl;

    @SerializedName(value = "applyChannel")
    public String applyChannel;

    @SerializedName(value = "cardColor")
    public String cardColor;

    /**
     * techAid is read from "appAid", separately from aid. Only aid is parcelled and returned by
     * getAid.
     */
    @SerializedName(value = "appAid")
    public String techAid;
    @SerializedName(value = "payCardAcctNo")
    public String payCardAcctNo;
    /**
     * cardNo takes the JSON key "cardNoTail" while bankNumber takes "cardNo", so search by the
     * annotation value when tracing server data. getCardName appends cardNo.
     */
    @SerializedName(value = "cardNoTail")
    public String cardNo;
    @SerializedName(value = "aid")
    public String aid;
    @SerializedName(value = "bankName")
    public String bankName;
    @SerializedName(value = "cardType")
    public String cardType;
    @SerializedName(value = "cardAcctNo")
    public String cardAcctNo;
    @SerializedName(value = "cardArt")
    public String cardArt;
    @SerializedName(value = "cardAttr")
    public String bankCardAttr;
    @SerializedName(value = "cardNo")
    public String bankNumber;

    @SerializedName(value = "cardPhoneNum")
    public String cardPhoneNum;
    public String mSwipeQRCode;
    @SerializedName(value = "frontColor")
    public String frontColor;

    public String vivoPayIsBinded;
    public String mPan;

    /**
     * Set only by the int constructor and not parcelled, so a parcelled copy reads back 0.
     */
    public int dataType;
    //银行开户行
    @SerializedName(value = "bankIssuerId")
    public String bankIssuerId;

    /**
     * getBannerCode returns this same value for every instance.
     */
    private static final String BANK_BANNER_CODE = "vivopay";

    @SerializedName(value = "webUrl")
    public String webUrl;

    public static final int DATA_TYPE_CLOUD = 1;

    public NfcBankCardInfo() {
    }

    public NfcBankCardInfo(int dataType) {
        this.dataType = dataType;
    }

    public String getCardPic() {
        return this.cardArt;
    }

    public String getBannerCode() {
        return BANK_BANNER_CODE;
    }

    /**
     * Returns the fixed value 3 whatever the cardType string field holds.
     */
    public int getCardType() {
        return 3;
    }

    /**
     * getCardId, getCardKeyPrimary and getReportId all return cardAcctNo, so changing that one
     * field changes all three.
     */
    public String getCardId() {
        return this.cardAcctNo;
    }

    public String getAid() {
        return this.aid;
    }

    public String getCardKeyPrimary() {
        return this.cardAcctNo;
    }

    public String getCardName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10258, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds bankName, then the card kind, then cardNo. cardType "5" picks 储蓄卡, and any other
        // value, including null, picks 信用卡. Example: bankName "A", cardType "5", cardNo "1234"
        // gives "A储蓄卡1234". StringBuilder appends a null bankName or cardNo as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append(this.bankName);
        sb.append("5".equals(this.cardType) ? "储蓄卡" : "信用卡");
        sb.append(this.cardNo);
        return sb.toString();
    }

    public String getReportId() {
        return this.cardAcctNo;
    }

    public String getStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10259, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns "0" unless isChangeCard is "0" and vivopayCardStatus is "1" or "8". If that
        // holds and orderType is "11", "15", "16" or "31", cardType "5" gives "1" and any other
        // cardType gives "0". Any other orderType, null included, gives "1". Example: isChangeCard
        // "0", status "8", orderType "16", cardType "2" returns "0"; the same card with orderType
        // "20" returns "1".
        return ("0".equals(this.isChangeCard) && ("1".equals(this.vivopayCardStatus) || "8".equals(this.vivopayCardStatus))) ? (("11".equals(this.orderType) || "15".equals(this.orderType) || "16".equals(this.orderType) || "31".equals(this.orderType)) ? ("5".equals(this.cardType) ? "1" : "0") : "1") : "0";
    }

    public String getPersonalizedFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10265, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string rather than null when no extend params exist, so a comparison
        // with "1" is then false.
        BankExtendParams extendParams = getExtendParams();
        return extendParams != null ? extendParams.getPersonalizedFlag() : "";
    }

    public void setPersonalizedFlag(String personalizedFlag) {
        if (PatchProxy.proxy(new Object[]{personalizedFlag}, this, changeQuickRedirect, false, 10266, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Updates the existing params in place. Only when none exist does it attach a new
        // BankExtendParams carrying this flag through setExtendParams.
        BankExtendParams extendParams = getExtendParams();
        if (extendParams != null) {
            extendParams.setPersonalizedFlag(personalizedFlag);
        } else {
            setExtendParams(new BankExtendParams("", personalizedFlag));
        }
    }

    public boolean isNotSupportDebitUnusable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10260, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Uses the same two tests as getStatus. Without a hook, this is true exactly when
        // getStatus reaches its orderType branch with a cardType other than "5" and returns "0".
        boolean cardStatus = "0".equals(this.isChangeCard) && ("1".equals(this.vivopayCardStatus) || "8".equals(this.vivopayCardStatus));
        boolean orderType = "11".equals(this.orderType) || "15".equals(this.orderType) || "16".equals(this.orderType) || "31".equals(this.orderType);
        return cardStatus && orderType && !"5".equals(this.cardType);
    }

    public boolean isNotValidCard() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10262, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True when isChangeCard is "1" or the status is "3", "5" or "7". Null values for both
        // fields give false.
        return "1".equals(this.isChangeCard) || "3".equals(this.vivopayCardStatus) || "5".equals(this.vivopayCardStatus) || "7".equals(this.vivopayCardStatus);
    }

    public boolean isShowRePersonalized() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10263, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Needs both the WalletStore switch stored under "vivopay_repersonalized_switch" and a
        // personalized flag of exactly "1".
        return WalletStore.getBoolean("vivopay_repersonalized_switch", false, false) && "1".equals(getPersonalizedFlag());
    }

    public boolean isShowOpenNfcCard() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10264, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Requires a flag other than "1", while isShowRePersonalized requires "1", so without
        // hooks the two are never both true for the same flag.
        return "8".equals(this.vivopayCardStatus) && !"1".equals(getPersonalizedFlag());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported hook result means none of the writes below happen.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 10261, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes 31 strings and one byte, starting with aid. payCardBindCheckRespVo, orderType,
        // isDynamicPersoMode, techAid, frontColor, mSwipeQRCode, mPan, dataType and webUrl are not
        // written, and neither is the parent's extend-params state.
        dest.writeString(this.aid);
        dest.writeString(this.bankIssuerId);
        dest.writeString(this.bankName);
        dest.writeString(this.cardAcctNo);
        dest.writeString(this.cardArt);
        dest.writeString(this.cardPhoneNum);
        dest.writeString(this.cardType);
        dest.writeString(this.changeType);
        dest.writeString(this.isChangeCard);
        dest.writeString(this.qrTokenId);
        dest.writeString(this.serviceTelephone);
        dest.writeString(this.virtualCardNum);
        dest.writeString(this.virtualCardRefId);
        dest.writeString(this.vivopayCardStatus);
        dest.writeString(this.logoUrl);
        dest.writeString(this.onceLimit);
        dest.writeString(this.dayLimit);
        dest.writeString(this.applyChannel);
        dest.writeString(this.fakePan);
        dest.writeString(this.spanRefId);
        // showSwipe goes out as a single byte between spanRefId and bindType, and the constructor
        // reads it back with readByte at the same point.
        dest.writeByte((byte) (this.showSwipe ? 1 : 0));
        dest.writeString(this.bindType);
        dest.writeString(this.isSupportBindCard2);
        dest.writeString(this.walletPaydayLimit);
        dest.writeString(this.walletPayOnceLimit);
        dest.writeString(this.cardListColor);
        dest.writeString(this.bankNumber);
        dest.writeString(this.bankCardAttr);
        dest.writeString(this.cardColor);
        dest.writeString(this.vivoPayIsBinded);
        dest.writeString(this.cardNo);
        dest.writeString(this.payCardAcctNo);
    }

    /**
     * Raw Creator: createFromParcel goes through parseNfcBankCardInfo and newArray through
     * newNfcBankCardInfoArray, and the hook can supply the result at each step.
     */
    public static final Creator<NfcBankCardInfo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10269, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return parseNfcBankCardInfo(source);
        }

        public NfcBankCardInfo parseNfcBankCardInfo(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10267, new Class[]{Parcel.class}, NfcBankCardInfo.class);
            if (result.isSupported) {
                return (NfcBankCardInfo) result.result;
            }
            return new NfcBankCardInfo(source);
        }


        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 10268, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newNfcBankCardInfoArray(size);
        }


        public NfcBankCardInfo[] newNfcBankCardInfoArray(int size) {
            return new NfcBankCardInfo[size];
        }
    };

    /**
     * Reads the 32 values in writeToParcel's order. Fields left out of the parcel keep their Java
     * defaults, so showSwipe is reset to true before its byte is read.
     */
    public NfcBankCardInfo(Parcel in) {
        this.showSwipe = true;
        this.aid = in.readString();
        this.bankIssuerId = in.readString();
        this.bankName = in.readString();
        this.cardAcctNo = in.readString();
        this.cardArt = in.readString();
        this.cardPhoneNum = in.readString();
        this.cardType = in.readString();
        this.changeType = in.readString();
        this.isChangeCard = in.readString();
        this.qrTokenId = in.readString();
        this.serviceTelephone = in.readString();
        this.virtualCardNum = in.readString();
        this.virtualCardRefId = in.readString();
        this.vivopayCardStatus = in.readString();
        this.logoUrl = in.readString();
        this.onceLimit = in.readString();
        this.dayLimit = in.readString();
        this.applyChannel = in.readString();
        this.fakePan = in.readString();
        this.spanRefId = in.readString();
        this.showSwipe = in.readByte() != 0;
        this.bindType = in.readString();
        this.isSupportBindCard2 = in.readString();
        this.walletPaydayLimit =in.readString();
        this.walletPayOnceLimit = in.readString();
        this.cardListColor = in.readString();
        this.bankNumber = in.readString();
        this.bankCardAttr = in.readString();
        this.cardColor = in.readString();
        this.vivoPayIsBinded = in.readString();
        this.cardNo = in.readString();
        this.payCardAcctNo = in.readString();

    }
}
