/*
 * Wraps the server's list of subscribed red packet scenes: Gson maps the response's "data" object
 * into SubscriptionInfoListData and its "list" array into SubscriptionInfo entries. Only the inner
 * data class is Parcelable. It writes the whole list with writeTypedList and rebuilds it with
 * createTypedArrayList using SubscriptionInfo.CREATOR, so each element keeps SubscriptionInfo's
 * own field order.
 */
package com.vivo.wallet.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.util.List;

/**
 *
 * 用户已订阅的红包场景的信息列表
 */
public class SubscriptionInfoListResponse extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null when the response carries no "data", and getInfoListData then returns null.
     */
    @SerializedName("data")
    private SubscriptionInfoListData mData;

    public SubscriptionInfoListData getInfoListData() {
        return mData;
    }

    public static class SubscriptionInfoListData implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("list")
        private List<SubscriptionInfo> mInfoList;

        /**
         * A list written as null comes back as null; an empty list comes back as an empty
         * ArrayList.
         */
        public SubscriptionInfoListData(Parcel in) {
            mInfoList = in.createTypedArrayList(SubscriptionInfo.CREATOR);
        }

        public List<SubscriptionInfo> getInfoList() {
            return mInfoList;
        }

        public void setInfoList(List<SubscriptionInfo> infoList) {
            mInfoList = infoList;
        }

        /**
         * Prints the list through List.toString. SubscriptionInfo has no toString of its own, so
         * each entry shows as its class name and hash, and a null list prints as null.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9472, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "SubscriptionInfoListData{" +
                    "mInfoList=" + mInfoList +
                    '}';
        }

        /**
         * Creator for the list wrapper, following the same PatchProxy-then-delegate pattern as
         * SubscriptionInfo.CREATOR.
         */
        public static final Creator<SubscriptionInfoListData> CREATOR = new Creator() {
            public SubscriptionInfoListData create(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9473, new Class[]{Parcel.class}, SubscriptionInfoListData.class);
                if (result.isSupported) {
                    return (SubscriptionInfoListData) result.result;
                }
                return new SubscriptionInfoListData(source);
            }

            public SubscriptionInfoListData[] createArray(int size) {
                return new SubscriptionInfoListData[size];
            }

            @Override
            public Object createFromParcel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9475, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return create(source);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9474, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (Object[]) result.result;
                }
                return createArray(size);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9471, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Writes the list length and then each element. A null list is written as length -1,
            // which createTypedArrayList reads back as null.
            dest.writeTypedList(mInfoList);
        }
    }
}
