/*
 * Carries one subscription entry for a red packet scene as five strings, which Gson fills by JSON
 * key or callers set through the constructors and setters. The Parcel constructor and
 * writeToParcel move the five strings in one fixed order. getSubscribeStatusBoolean turns the raw
 * status string into a flag. The parcel methods and the boolean getter first call PatchProxy and
 * return its result when it is marked supported.
 */
package com.vivo.wallet.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class SubscriptionInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("sceneCode")
    private String mSceneCode;

    @SerializedName("subscribeStatus")
    private String mSubscribeStatus;

    @SerializedName("remindCycle")
    private String mRemindCycle;

    @SerializedName("remindTime")
    private String mRemindTime;

    @SerializedName("remindDate")
    private String mRemindDate;

    /**
     * Leaves every field null; Gson can use this no-argument constructor when it creates
     * instances.
     */
    public SubscriptionInfo() {
    }

    /**
     * Stores the five values as given, with no checks, so a null argument stays null.
     */
    public SubscriptionInfo(String sceneCode, String subscribeStatus, String remindCycle,
                            String remindTime, String remindDate) {
        mSceneCode = sceneCode;
        mSubscribeStatus = subscribeStatus;
        mRemindCycle = remindCycle;
        mRemindTime = remindTime;
        mRemindDate = remindDate;
    }

    /**
     * Reads the strings in the order writeToParcel writes them; a null written by writeString
     * reads back as null.
     */
    public SubscriptionInfo(Parcel in) {
        mSceneCode = in.readString();
        mSubscribeStatus = in.readString();
        mRemindCycle = in.readString();
        mRemindTime = in.readString();
        mRemindDate = in.readString();
    }

    public String getSceneCode() {
        return mSceneCode;
    }

    public void setSceneCode(String sceneCode) {
        mSceneCode = sceneCode;
    }

    public String getSubscribeStatus() {
        return mSubscribeStatus;
    }

    /**
     * Only the exact string "1" gives true, while "0", "true", " 1" or null all give false.
     * Calling equals on the literal keeps a null status from throwing.
     */
    public boolean getSubscribeStatusBoolean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9466, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if ("1".equals(mSubscribeStatus)) {
            return true;
        }
        return false;
    }

    public void setSubscribeStatus(String subscribeStatus) {
        mSubscribeStatus = subscribeStatus;
    }

    public String getRemindCycle() {
        return mRemindCycle;
    }

    public void setRemindCycle(String remindCycle) {
        mRemindCycle = remindCycle;
    }

    public String getRemindTime() {
        return mRemindTime;
    }

    public void setRemindTime(String remindTime) {
        mRemindTime = remindTime;
    }

    public String getRemindDate() {
        return mRemindDate;
    }

    public void setRemindDate(String remindDate) {
        mRemindDate = remindDate;
    }

    /**
     * Lets Parcel.createTypedArrayList rebuild lists of these entries. The Object-typed methods
     * forward to create and createArray unless PatchProxy supplies a supported result.
     */
    public static final Creator<SubscriptionInfo> CREATOR = new Creator() {
        public SubscriptionInfo create(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9468, new Class[]{Parcel.class}, SubscriptionInfo.class);
            if (result.isSupported) {
                return (SubscriptionInfo) result.result;
            }
            return new SubscriptionInfo(source);
        }

        public SubscriptionInfo[] createArray(int size) {
            return new SubscriptionInfo[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9470, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return create(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9469, new Class[]{Integer.TYPE}, Object[].class);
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
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9467, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Order must match the Parcel constructor. writeTypedList calls this method once for each
        // element of a list.
        dest.writeString(mSceneCode);
        dest.writeString(mSubscribeStatus);
        dest.writeString(mRemindCycle);
        dest.writeString(mRemindTime);
        dest.writeString(mRemindDate);
    }
}
