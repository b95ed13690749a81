/*
 * Holds one card entry that Gson fills from JSON keys and that travels between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor fix the parcel layout, and both must
 * handle the same fields in the same order. CREATOR routes unparceling to that constructor. Fields
 * that neither method touches, such as cardPic, isChecked, progress, index, reasonAnalysis and
 * suggest, come back at their initializer values after a round trip. Each parcel method first
 * offers the call to PatchProxy through the static changeQuickRedirect and returns early when the
 * proxy reports it as supported.
 */
package com.vivo.wallet.resources.bean.vivopay;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class SpanInfo implements Parcelable {
    /**
     * Static hook passed to the PatchProxy.proxy call in writeToParcel; the nested Creator
     * declares its own static field of the same name for its methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each SerializedName gives the JSON key Gson reads into the field below; fields without one
     * are matched by their own name under Gson's default naming.
     */
    @SerializedName(value = "span")
    public String span;
    @SerializedName(value = "spanRefId")
    public String spanRefId;
    // 卡bankCode
    @SerializedName(value = "bankCode")
    public String bankCode;
    // 卡bankName
    @SerializedName(value = "bankName")
    public String bankName;
    // 卡card Attribute卡类型标识
    @SerializedName(value = "cardAttr")
    public String cardAttr;
    // cardLogo
    @SerializedName(value = "bankLogo")
    public String bankLogo;
    @SerializedName(value = "supportedCardType")
    public String supportedCardType;

    @SerializedName(value = "cardBindStatus")
    public String cardBindStatus;
    public String tokenType;
    public String applyChannel;
    public String fakePan;
    public String encryptedData;
    @SerializedName(value = "cardPic")
    public String cardPic;
    /**
     * Starts true, and the Parcel constructor never reads it, so every unparcelled copy is checked
     * whatever the sender held.
     */
    public boolean isChecked = true;

    /**
     * Travels in the parcel as an int between cardType and time; a freshly built instance holds 0
     * until set.
     */
    public int resultStatus = 0;
    public String failedDescribe;
    public String failCode;
    public long time;
    /**
     * Neither progress nor index is parcelled, so a copy rebuilt from a parcel restarts both at 0.
     */
    public int progress = 0;
    public int index = 0;
    public String reasonAnalysis;
    public String suggest;
    public String virtualCardRefId;
    public String cardType;
    public String qrTokenId;
    public boolean nfcFunctionOpened = false;
    public String upProtocolVersion;
    public String bankProtocolVersion;

    /**
     * createFromParcel goes through readSpanInfo to the Parcel constructor, and newArray goes
     * through newSpanInfoArray; each first lets PatchProxy supply the result.
     */
    public static final Creator<SpanInfo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SpanInfo readSpanInfo(Parcel _parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_parcel}, this, changeQuickRedirect, false, 10275, new Class[]{Parcel.class}, SpanInfo.class);
            if (proxy.isSupported) {
                return (SpanInfo) proxy.result;
            }
            return new SpanInfo(_parcel);
        }

        public SpanInfo[] newSpanInfoArray(int _size) {
            return new SpanInfo[_size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 10277, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return readSpanInfo(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 10276, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return newSpanInfoArray(i);
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // When the proxy reports the call as supported, this body writes nothing and the parcel
        // contents come from the proxy instead.
        if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 10274, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The Parcel constructor reads these values back by position, so moving or inserting a
        // write without the matching read shifts every later field; writeString accepts null and
        // readString returns it as null.
        dest.writeString(this.span);
        dest.writeString(this.spanRefId);
        dest.writeString(this.bankCode);
        dest.writeString(this.bankName);
        dest.writeString(this.cardAttr);
        dest.writeString(this.bankLogo);
        dest.writeString(this.supportedCardType);
        dest.writeString(this.cardBindStatus);
        dest.writeString(this.fakePan);
        dest.writeString(this.applyChannel);
        dest.writeString(this.tokenType);
        dest.writeString(this.encryptedData);
        dest.writeString(this.cardType);
        dest.writeInt(this.resultStatus);
        dest.writeLong(this.time);

        dest.writeString(this.virtualCardRefId);
        dest.writeString(this.qrTokenId);
        // The boolean travels as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.nfcFunctionOpened ? (byte) 1 : (byte) 0);
        dest.writeString(this.failCode);
        dest.writeString(this.failedDescribe);
        dest.writeString(this.upProtocolVersion);
        dest.writeString(this.bankProtocolVersion);
    }


    /**
     * Left empty so the field initializers supply the defaults, for example isChecked true and
     * resultStatus 0.
     */
    public SpanInfo() {
    }

    /**
     * Reads the 22 values in writeToParcel's order: 13 strings, then an int, a long, two strings,
     * a byte and four strings.
     */
    public SpanInfo(Parcel in) {
        this.span = in.readString();
        this.spanRefId = in.readString();
        this.bankCode = in.readString();
        this.bankName = in.readString();
        this.cardAttr = in.readString();
        this.bankLogo = in.readString();
        this.supportedCardType = in.readString();
        this.cardBindStatus = in.readString();
        this.fakePan = in.readString();
        this.applyChannel = in.readString();
        this.tokenType = in.readString();
        this.encryptedData = in.readString();
        this.cardType = in.readString();
        this.resultStatus = in.readInt();
        this.time = in.readLong();
        this.virtualCardRefId = in.readString();
        this.qrTokenId = in.readString();
        this.nfcFunctionOpened = in.readByte() != 0;
        this.failCode = in.readString();
        this.failedDescribe = in.readString();
        this.upProtocolVersion=in.readString();
        this.bankProtocolVersion=in.readString();
    }

}
