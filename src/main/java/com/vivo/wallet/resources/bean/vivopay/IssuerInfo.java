/*
 * Holds one bank issuer's display and binding data. Gson fills it from the JSON keys named in the
 * SerializedName annotations, and it moves between Android components as a Parcelable. Debit and
 * credit data sit side by side, each with its own issuer id, card attribute, web URL, URL support
 * type and bind-card type. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order, because parcel values carry no names. CREATOR rebuilds instances through that
 * constructor. Each non-trivial method first asks PatchProxy, and when the result is supported it
 * takes the place of the method's own body.
 */
package com.vivo.wallet.resources.bean.vivopay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.bean.CouponItem;

/**
 * couponLabel comes from CouponItem and is parcelled third, between logoURL and the debit fields.
 */
public class IssuerInfo extends CouponItem implements Parcelable {
    /**
     * Static hook passed to every PatchProxy.proxy call made by this class's own methods; the
     * creator below declares a separate one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int HOT_TAG = 1;
    /**
     * Set only from JSON; writeToParcel never writes it, so a copy rebuilt from a parcel reads
     * back 0.
     */
    @SerializedName("hotTag")
    public int hotTag;
    public String cardType;
    /**
     * 银行名称
     */
    @SerializedName("bankName")
    public String bankName;
    /**
     * 银行Logo
     */
    @SerializedName(value = "logoUrl", alternate = {
            "logoURL"})
    public String logoURL;
    /**
     * 是否是V1的银行类型
     */
    public int isV1BankType;
    /**
     * 储蓄卡Id
     */
    @SerializedName("debitIssuerId")
    public String debitIssuerId;
    @SerializedName("debitCardAttr")
    public String debitCardAttr;
    @SerializedName("debitWebUrl")
    public String debitWebUrl;
    @SerializedName("debitUrlSupportType")
    public String debitUrlSupportType;
    @SerializedName("debitBindCardType")
    public String debitBindCardType;
    /**
     * 信用卡Id
     */
    @SerializedName("creditIssuerId")
    public String creditIssuerId;
    @SerializedName("creditCardAttr")
    public String creditCardAttr;
    @SerializedName("creditWebUrl")
    public String creditWebUrl;
    @SerializedName("creditUrlSupportType")
    public String creditUrlSupportType;
    @SerializedName("creditBindCardType")
    public String creditBindCardType;
    /**
     * cloudInfo and cloudSize carry no SerializedName and are not parcelled, so Gson can only
     * match them by their field names.
     */
    public SpanInfo cloudInfo;
    public int cloudSize;
    /**
     * 银行卡号
     */
    public String bankNumber;
    public boolean showUnionSingleItem;
    /**
     * 卡号
     */
    public String cardNumber;

    public String upProtocolVersion;
    public String bankProtocolVersion;
    public String name;
    public String certifyId;
    public String phoneNo;

    //申请渠道
    public String applyChannel;

    public IssuerInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the hook reports the call as supported, every write below is skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 10250, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Write order: bankName, logoURL, couponLabel, the four debit strings, the four credit
        // strings, cardNumber, name, certifyId, phoneNo, cardType, applyChannel, isV1BankType as
        // an int, showUnionSingleItem as a byte, then the two protocol versions. hotTag,
        // bankNumber, both bind-card types, cloudInfo and cloudSize are not written.
        dest.writeString(this.bankName);
        dest.writeString(this.logoURL);
        dest.writeString(this.couponLabel);
        dest.writeString(this.debitIssuerId);
        dest.writeString(this.debitCardAttr);
        dest.writeString(this.debitWebUrl);
        dest.writeString(this.debitUrlSupportType);
        dest.writeString(this.creditIssuerId);
        dest.writeString(this.creditCardAttr);
        dest.writeString(this.creditWebUrl);
        dest.writeString(this.creditUrlSupportType);
        dest.writeString(this.cardNumber);
        dest.writeString(this.name);
        dest.writeString(this.certifyId);
        dest.writeString(this.phoneNo);
        dest.writeString(this.cardType);
        dest.writeString(this.applyChannel);
        dest.writeInt(this.isV1BankType);
        // The boolean goes out as byte 1 or 0, and the constructor turns any non-zero byte back
        // into true.
        dest.writeByte((byte) (this.showUnionSingleItem ? 1 : 0));
        dest.writeString(this.upProtocolVersion);
        dest.writeString(this.bankProtocolVersion);
    }

    /**
     * Raw Creator: createFromParcel goes through parseIssuerInfo and newArray through
     * newIssuerInfoArray, and the hook can supply the result at each step.
     */
    public static final Creator<IssuerInfo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel source) {
            // A supported hook result is returned as it is, and parseIssuerInfo is not called.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10253, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return parseIssuerInfo(source);
        }

        public IssuerInfo parseIssuerInfo(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10251, new Class[]{Parcel.class}, IssuerInfo.class);
            if (result.isSupported) {
                return (IssuerInfo) result.result;
            }
            return new IssuerInfo(source);
        }


        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 10252, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newIssuerInfoArray(size);
        }


        public IssuerInfo[] newIssuerInfoArray(int size) {
            return new IssuerInfo[size];
        }
    };

    /**
     * Must read exactly the sequence writeToParcel wrote. If debitWebUrl and debitUrlSupportType
     * are swapped on one side only, the URL lands in the support-type field, and the same shift
     * can hit any pair.
     */
    public IssuerInfo(Parcel in) {
        this.bankName = in.readString();
        this.logoURL = in.readString();
        this.couponLabel = in.readString();
        this.debitIssuerId = in.readString();
        this.debitCardAttr = in.readString();
        this.debitWebUrl = in.readString();
        this.debitUrlSupportType = in.readString();
        this.creditIssuerId = in.readString();
        this.creditCardAttr = in.readString();
        this.creditWebUrl = in.readString();
        this.creditUrlSupportType = in.readString();
        this.cardNumber = in.readString();
        this.name = in.readString();
        this.certifyId = in.readString();
        this.phoneNo = in.readString();
        this.cardType = in.readString();
        this.applyChannel = in.readString();
        // readInt must stay at this spot, between applyChannel and the showUnionSingleItem byte,
        // to match writeInt; a mismatch here misaligns every later read.
        this.isV1BankType = in.readInt();
        this.showUnionSingleItem = in.readByte() != 0;
        this.upProtocolVersion = in.readString();
        this.bankProtocolVersion = in.readString();
    }
}
