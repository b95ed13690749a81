/*
 * Models a network reply with a business code, a business message and a Data object that holds an
 * activity's number and name plus an ad picture URL, link and link type. Gson fills the fields
 * from JSON keys, and the class is a Parcelable so the reply can be passed between Android
 * components. Parcelling writes the two outer strings and then the nested Data, which writes its
 * five strings. Each Parcel constructor must read back in exactly that order. Each non-trivial
 * method first tries PatchProxy.proxy and returns the proxied result whenever it reports
 * isSupported.
 */
package com.vivo.wallet.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

public class RedPacketActivitiesResult extends NetworkResult implements Parcelable {
    /**
     * Static factory that Android looks up by the name CREATOR. createFromParcel delegates to
     * create, which calls the Parcel constructor, and newArray delegates to createArray.
     */
    public static final Creator<RedPacketActivitiesResult> CREATOR = new Creator<RedPacketActivitiesResult>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RedPacketActivitiesResult create(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9400, new Class[]{Parcel.class}, RedPacketActivitiesResult.class);
            return proxy.isSupported ? (RedPacketActivitiesResult) proxy.result : new RedPacketActivitiesResult(parcel);
        }

        // Produces a null-filled array of the given size. Only newArray's PatchProxy check stands
        // in front of it.
        public RedPacketActivitiesResult[] createArray(int size) {
            return new RedPacketActivitiesResult[size];
        }

        @Override // android.os.Parcelable.Creator
        public RedPacketActivitiesResult createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9402, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? (RedPacketActivitiesResult) proxy.result : create(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public RedPacketActivitiesResult[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9401, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (RedPacketActivitiesResult[]) proxy.result : createArray(size);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The JSON keys bizCode and bizMsg arrive as plain strings. This class assigns them no meaning
     * and only stores and parcels them.
     */
    @SerializedName("bizCode")
    private String mBizCode;
    @SerializedName("bizMsg")
    private String mBizMsg;
    @SerializedName("data")
    private Data mData;

    /**
     * The layout of this nested type inside a parcel is its five strings in field declaration
     * order, each written with writeString, so a null string survives the round trip as null.
     */
    public static class Data implements Parcelable {
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Data create(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9404, new Class[]{Parcel.class}, Data.class);
                return proxy.isSupported ? (Data) proxy.result : new Data(parcel);
            }

            public Data[] createArray(int size) {
                return new Data[size];
            }

            @Override // android.os.Parcelable.Creator
            public Data createFromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9406, new Class[]{Parcel.class}, Object.class);
                return proxy.isSupported ? (Data) proxy.result : create(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public Data[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9405, new Class[]{Integer.TYPE}, Object[].class);
                return proxy.isSupported ? (Data[]) proxy.result : createArray(size);
            }
        };
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("adPictureUrl")
        private String mAdPictureUrl;
        @SerializedName("adPictureLink")
        private String mAdPictureLink;
        @SerializedName("adPictureLinkType")
        private String mAdPictureLinkType;
        @SerializedName("activityNo")
        private String mActivityNo;
        @SerializedName("activityName")
        private String mActivityName;

        public Data(Parcel parcel) {
            // These reads follow writeToParcel's order exactly: picture URL, link, link type,
            // activity number, activity name. All five are strings, so swapping two lines on one
            // side would silently swap their values rather than fail.
            this.mAdPictureUrl = parcel.readString();
            this.mAdPictureLink = parcel.readString();
            this.mAdPictureLinkType = parcel.readString();
            this.mActivityNo = parcel.readString();
            this.mActivityName = parcel.readString();
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public String getActivityName() {
            return this.mActivityName;
        }

        public String getActivityNo() {
            return this.mActivityNo;
        }

        public String getAdPictureLink() {
            return this.mAdPictureLink;
        }

        public String getAdPictureLinkType() {
            return this.mAdPictureLinkType;
        }

        public String getAdPictureUrl() {
            return this.mAdPictureUrl;
        }

        public void setActivityName(String activityName) {
            this.mActivityName = activityName;
        }

        public void setActivityNo(String activityNo) {
            this.mActivityNo = activityNo;
        }

        public void setAdPictureLink(String adPictureLink) {
            this.mAdPictureLink = adPictureLink;
        }

        public void setAdPictureLinkType(String adPictureLinkType) {
            this.mAdPictureLinkType = adPictureLinkType;
        }

        public void setAdPictureUrl(String adPictureUrl) {
            this.mAdPictureUrl = adPictureUrl;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            // When PatchProxy reports isSupported, nothing is written for this object. Otherwise
            // the five strings are written in the order the Parcel constructor reads them.
            if (!PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 9403, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                parcel.writeString(this.mAdPictureUrl);
                parcel.writeString(this.mAdPictureLink);
                parcel.writeString(this.mAdPictureLinkType);
                parcel.writeString(this.mActivityNo);
                parcel.writeString(this.mActivityName);
            }
        }
    }

    public RedPacketActivitiesResult(Parcel parcel) {
        // The read order is bizCode, bizMsg, then data, which mirrors writeToParcel. Any
        // reordering on one side misassigns the two strings.
        this.mBizCode = parcel.readString();
        this.mBizMsg = parcel.readString();
        // Data's class loader is passed so the parcelled Data class can be resolved. A null mData
        // that was written comes back as null.
        this.mData = (Data) parcel.readParcelable(Data.class.getClassLoader());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getBizCode() {
        return this.mBizCode;
    }

    public String getBizMsg() {
        return this.mBizMsg;
    }

    public Data getData() {
        return this.mData;
    }

    public void setBizCode(String bizCode) {
        this.mBizCode = bizCode;
    }

    public void setBizMsg(String bizMsg) {
        this.mBizMsg = bizMsg;
    }

    public void setData(Data data) {
        this.mData = data;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 9399, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            parcel.writeString(this.mBizCode);
            parcel.writeString(this.mBizMsg);
            // The flags are passed through to Data's writeToParcel, which writes its five strings
            // after the two outer ones.
            parcel.writeParcelable(this.mData, flags);
        }
    }
}
