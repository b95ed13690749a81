/*
 * Holds a bank card's bind-related details. Gson reads them from the JSON object that
 * NfcBankCardInfo maps under "payCardBindCheckRespVo", and the object can move between components
 * as a Parcelable. The Parcel constructor at the top and writeToParcel handle nine values in one
 * order: eight strings, plus hadBindedPay as a single byte in fourth place. CREATOR rebuilds
 * instances through that constructor. writeToParcel and the creator methods ask PatchProxy first,
 * and a supported result replaces their bodies.
 */
package com.vivo.wallet.resources.bean.vivopay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class PayCardBindCheckRespVo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must mirror writeToParcel: if one side is reordered, every later string shifts into the
     * wrong field. Any non-zero fourth byte becomes true.
     */
    public PayCardBindCheckRespVo(Parcel in) {
        this.bankName = in.readString();
        this.cardColor = in.readString();
        this.cardType = in.readString();
        this.hadBindedPay = in.readByte() != 0;
        this.issuerId = in.readString();
        this.logoUrl = in.readString();
        this.supportBindStatus = in.readString();
        this.cardAttr = in.readString();
        this.webUrl = in.readString();
    }

    //    银行名称
    @SerializedName(value = "bankName")
    public String bankName;
    //    银行笼罩色
    @SerializedName(value = "cardColor")
    public String cardColor;
    //    借贷类型
    @SerializedName(value = "cardType")
    public String cardType;
    //    是否已经绑定支付卡
    @SerializedName(value = "hadBindedPay")
    public boolean hadBindedPay;
    @SerializedName(value = "issuerId")
    public String issuerId;
    //    银行l图标
    @SerializedName(value = "bankLogoURL")
    public String logoUrl;
    /**
     * Reads the same JSON key that NfcBankCardInfo maps to isSupportBindCard2, but here it keeps
     * its own name.
     */
    @SerializedName(value = "supportBindStatus")
    public String supportBindStatus;
    @SerializedName(value = "cardAttr")
    public String cardAttr;
    @SerializedName(value = "webUrl")
    public String webUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the hook reports the call as supported, nothing is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 10270, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.bankName);
        dest.writeString(this.cardColor);
        dest.writeString(this.cardType);
        // The boolean goes out as byte 1 or 0, fourth in sequence, which matches the constructor's
        // readByte.
        dest.writeByte((byte) (this.hadBindedPay ? 1 : 0));
        dest.writeString(this.issuerId);
        dest.writeString(this.logoUrl);
        dest.writeString(this.supportBindStatus);
        dest.writeString(this.cardAttr);
        dest.writeString(this.webUrl);
    }

    /**
     * Raw Creator: createFromParcel goes through parsePayCardBindCheckRespVo and newArray through
     * newPayCardBindCheckRespVoArray, and the hook can supply the result at each step.
     */
    public static final Creator<PayCardBindCheckRespVo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel source) {
            // A supported hook result is returned as it is, and no parsing takes place.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10273, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return parsePayCardBindCheckRespVo(source);
        }

        public PayCardBindCheckRespVo parsePayCardBindCheckRespVo(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10271, new Class[]{Parcel.class}, PayCardBindCheckRespVo.class);
            if (result.isSupported) {
                return (PayCardBindCheckRespVo) result.result;
            }
            return new PayCardBindCheckRespVo(source);
        }


        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 10272, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newPayCardBindCheckRespVoArray(size);
        }


        public PayCardBindCheckRespVo[] newPayCardBindCheckRespVoArray(int size) {
            return new PayCardBindCheckRespVo[size];
        }
    };
}
