/*
 * Gson maps a polling-message response onto an outer result holding one Data object. Data carries
 * a notice text from "noticeContent" and a list of rolling message strings from "rollMsgList", and
 * Android Parcel carries the same pair between components. writeToParcel and each Parcel
 * constructor must keep the same order, notice text first and list second, because a Parcel stores
 * no names. Creator methods other than createArray, and each writeToParcel, first hand the call to
 * PatchProxy.proxy and return its result whenever isSupported is set.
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
 * 功能：轮询消息返回bean
 */
public class RedPacketNoticeMsgResult extends NetworkResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createFromParcel and newArray delegate to create and createArray, and each proxied method
     * passes PatchProxy its own numeric key.
     */
    public static final Creator<RedPacketNoticeMsgResult> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RedPacketNoticeMsgResult create(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9428, new Class[]{Parcel.class}, RedPacketNoticeMsgResult.class);
            if (result.isSupported) {
                return (RedPacketNoticeMsgResult) result.result;
            }
            return new RedPacketNoticeMsgResult(source);
        }

        public RedPacketNoticeMsgResult[] createArray(int size) {
            return new RedPacketNoticeMsgResult[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9430, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return create(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9429, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return createArray(i);
        }
    };
    /**
     * 消息信息
     */
    @SerializedName("data")
    private Data mData;

    /**
     * super() runs the NetworkResult no-argument constructor first. Only mData is then read from
     * the Parcel, and a null that was written reads back as null.
     */
    public RedPacketNoticeMsgResult(Parcel in) {
        super();
        this.mData = (Data) in.readParcelable(Data.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9427, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // writeParcelable stores Data's class name before its contents, which lets the constructor
        // rebuild it using Data's class loader.
        dest.writeParcelable(this.mData, flags);
    }

    public Data getData() {
        return this.mData;
    }

    public void setData(Data data) {
        this.mData = data;
    }

    /**
     * The "data" payload. The fields declare the list before the text, but the Parcel order is the
     * reverse.
     */
    public static class Data implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final Creator<Data> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Data create(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9432, new Class[]{Parcel.class}, Data.class);
                if (result.isSupported) {
                    return (Data) result.result;
                }
                return new Data(source);
            }

            public Data[] createArray(int size) {
                return new Data[size];
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9434, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return create(parcel);
            }

            @Override
            public Object[] newArray(int i) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9433, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (Object[]) result.result;
                }
                return createArray(i);
            }
        };
        /**
         * 消息列表
         */
        @SerializedName("rollMsgList")
        private List<String> mMsgList;
        /**
         * 消息公告文案
         */
        @SerializedName("noticeContent")
        private String mNoticeContent;

        /**
         * Mirrors writeToParcel, string first and then the list. createStringArrayList returns
         * null when a null list was written, and an empty list when the count was 0.
         */
        public Data(Parcel in) {
            this.mNoticeContent = in.readString();
            this.mMsgList = in.createStringArrayList();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9431, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(this.mNoticeContent);
            // writeStringList writes the size, or -1 for a null list, followed by each string; any
            // of those strings may be null.
            dest.writeStringList(this.mMsgList);
        }

        /**
         * Returns the live list in the order it was received; it is null when "rollMsgList" was
         * absent.
         */
        public List<String> getMsgList() {
            return this.mMsgList;
        }

        public void setMsgList(List<String> msgList) {
            this.mMsgList = msgList;
        }

        public String getNoticeContent() {
            return this.mNoticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.mNoticeContent = noticeContent;
        }
    }
}
