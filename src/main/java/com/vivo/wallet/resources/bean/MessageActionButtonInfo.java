/*
 * Holds one message action button: its label, the URL it opens and a skip type number, which Gson
 * fills from btnTxt, btnUrl and skipType. It is Parcelable, and writeToParcel and the Parcel
 * constructor agree on one order: text, then URL, then type. toString gives a text view of the
 * three fields.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class MessageActionButtonInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("btnTxt")
    private String mButtonText;
    @SerializedName("btnUrl")
    private String mButtonSkipUrl;
    /**
     * Stays 0 when skipType is absent; nothing in this class gives the numbers a meaning.
     */
    @SerializedName("skipType")
    private int mButtonSkipType;

    public int getButtonSkipType() {
        return mButtonSkipType;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public String getButtonSkipUrl() {
        return mButtonSkipUrl;
    }

    public void setButtonText(String buttonText) {
        mButtonText = buttonText;
    }

    public void setButtonSkipUrl(String buttonSkipUrl) {
        mButtonSkipUrl = buttonSkipUrl;
    }

    public void setButtonSkipType(int buttonSkipType) {
        mButtonSkipType = buttonSkipType;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10117, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "MessageActionButtonInfo{" +
            "mButtonText='" + mButtonText + '\'' +
            ", mButtonSkipUrl='" + mButtonSkipUrl + '\'' +
            ", mButtonSkipType=" + mButtonSkipType +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // A supported PatchProxy result skips all three writes.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 10116, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order matters because the Parcel constructor reads a string, a string, then an int,
        // so any change must be made in both places.
        dest.writeString(mButtonText);
        dest.writeString(mButtonSkipUrl);
        dest.writeInt(mButtonSkipType);
    }

    /**
     * This is the only constructor; with no no-argument constructor, Gson creates instances
     * without running one, so the fields start at null and 0 before the JSON values are set.
     */
    public MessageActionButtonInfo(Parcel source) {
        mButtonText = source.readString();
        mButtonSkipUrl = source.readString();
        mButtonSkipType = source.readInt();
    }

    /**
     * createFromParcel returns the patched object when PatchProxy supports the call, and otherwise
     * reads a new one from source; newArray only allocates an array of nulls.
     */
    public static final Creator<MessageActionButtonInfo> CREATOR = new Creator<MessageActionButtonInfo>() {
        @Override
        public MessageActionButtonInfo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10118, new Class[]{Parcel.class}, MessageActionButtonInfo.class);
            return result.isSupported ? (MessageActionButtonInfo) result.result : new MessageActionButtonInfo(source);
        }

        @Override
        public MessageActionButtonInfo[] newArray(int size) {
            return new MessageActionButtonInfo[size];
        }
    };
}
