/*
 * Holds a title, a list of content strings and a warning-page flag, which Gson fills from "title",
 * "content" and "showDcepWarningPage", behind getters and setters. writeToParcel writes the title,
 * the list and the flag in that order, and the Parcel constructor reads them in the same order.
 * DcepConfigResponse nests an instance with writeParcelable, so this pair decides where that
 * response's later fields start. Proxied methods follow the same patch-first pattern as the other
 * beans.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DcepConfig implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 6908, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(this.mTitle);
        // writeList writes the size and then each element with a type tag. A null list is written
        // as size -1.
        parcel.writeList(this.mContents);
        // Any nonzero byte reads back as true.
        parcel.writeByte((byte) (this.mShowDcepWarningPage ? 1 : 0));
    }

    @SerializedName("content")
    private List<String> mContents;
    @SerializedName("showDcepWarningPage")
    private boolean mShowDcepWarningPage;
    @SerializedName("title")
    private String mTitle;

    /**
     * Rebuilds instances, for example when DcepConfigResponse reads its nested config.
     */
    public static final Creator<DcepConfig> CREATOR = new Creator<DcepConfig>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public DcepConfig[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6910, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (DcepConfig[]) proxy.result : newDcepConfigArray(i);
        }

        @Override // android.os.Parcelable.Creator
        public DcepConfig createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6911, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? (DcepConfig) proxy.result : readDcepConfig(parcel);
        }

        public DcepConfig readDcepConfig(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6909, new Class[]{Parcel.class}, DcepConfig.class);
            return proxy.isSupported ? (DcepConfig) proxy.result : new DcepConfig(parcel);
        }

        public DcepConfig[] newDcepConfigArray(int i) {
            return new DcepConfig[i];
        }
    };

    public DcepConfig(Parcel parcel) {
        this.mTitle = parcel.readString();
        // readList appends into an existing list, so one is created first. A list that was null
        // when written reads back as an empty list, not null.
        this.mContents = new ArrayList();
        parcel.readList(this.mContents, String.class.getClassLoader());
        this.mShowDcepWarningPage = parcel.readByte() != 0;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this object.
     */
    public List<String> getContents() {
        return this.mContents;
    }

    public void setContents(List<String> contents) {
        this.mContents = contents;
    }

    public boolean isShowDcepWarningPage() {
        return this.mShowDcepWarningPage;
    }

    public void setShowDcepWarningPage(boolean showDcepWarningPage) {
        this.mShowDcepWarningPage = showDcepWarningPage;
    }
}
