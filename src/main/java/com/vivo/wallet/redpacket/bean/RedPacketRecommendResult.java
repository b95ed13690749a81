/*
 * Models a network response that recommends red-packet tasks. Gson maps the JSON "data" object
 * onto Data, and Data's "list" becomes RecommendItem entries, using the SerializedName keys. All
 * three classes are Parcelable, so the whole tree can be written to a Parcel and rebuilt; each
 * Parcel constructor must read fields in exactly the order its writeToParcel wrote them.
 * Data.filterItemWithValidLink drops items whose redirect link cannot be opened, checking each one
 * through isValidLink. Many methods first pass their arguments, the class's changeQuickRedirect
 * and a fixed per-method number to PatchProxy.proxy; when the result reports isSupported, they
 * return that result instead of running their own body.
 */
package com.vivo.wallet.redpacket.bean;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.Iterator;
import java.util.List;

/**
 * Only mData is written to and read back from the Parcel, so any state held by the NetworkResult
 * superclass is not carried through parceling.
 */
public class RedPacketRecommendResult extends NetworkResult implements Parcelable {
    /**
     * Passed to every PatchProxy.proxy call in this class, together with the fixed number that
     * differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -3540804026030825465L;

    /**
     * readParcelable needs a class loader that can find Data and its CREATOR. This constructor
     * must stay in step with writeToParcel, which writes only mData.
     */
    public RedPacketRecommendResult(Parcel in) {
        mData = in.readParcelable(Data.class.getClassLoader());
    }

    @SerializedName("data")
    private Data mData;

    /**
     * Declared with a raw Creator, so createFromParcel and newArray return Object and delegate to
     * the typed helpers readResult and newResultArray. Android finds this field by its name
     * CREATOR when unparceling.
     */
    public static final Creator<RedPacketRecommendResult> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RedPacketRecommendResult readResult(Parcel source) {
            // When PatchProxy reports a supported replacement for method 9438, its result is cast
            // and returned, and the Parcel is never read here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9438, new Class[]{Parcel.class}, RedPacketRecommendResult.class);
            if (result.isSupported) {
                return (RedPacketRecommendResult) result.result;
            }
            return new RedPacketRecommendResult(source);
        }

        // A plain allocation with no proxy check. newArray wraps this call and adds the check.
        public RedPacketRecommendResult[] newResultArray(int size) {
            return new RedPacketRecommendResult[size];
        }

        // Called by Android while unparceling. A supported proxy result is returned without any
        // cast, so its type is not checked here.
        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9440, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return readResult(source);
        }

        @Override
        public Object[] newArray(int size) {
            // size is boxed because PatchProxy takes arguments as an Object array. Integer.TYPE
            // describes the primitive int parameter.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9439, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newResultArray(size);
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9437, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // writeParcelable records Data's class name before its fields, so a null mData round-trips
        // as null through readParcelable.
        dest.writeParcelable(mData, flags);
    }


    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    /**
     * Holds the title, the count and the item list. filterItemWithValidLink trims that list in
     * place.
     */
    public static class Data implements Parcelable {
        private static final String TAG = "RedPacketRecommendResult.Data";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Reads in the order writeToParcel writes: string, int, typed list. If a null list was
         * written, createTypedArrayList returns null, so a null mList survives the round trip.
         */
        public Data(Parcel in) {
            mTitle = in.readString();
            mTotalCount = in.readInt();
            mList = in.createTypedArrayList(RecommendItem.CREATOR);
        }

        @SerializedName("title")
        private String mTitle;

        @SerializedName("totalCount")
        private int mTotalCount;

        /**
         * Stays null when the JSON has no "list". Both parceling and filterItemWithValidLink
         * accept null.
         */
        @SerializedName("list")
        private List<RecommendItem> mList;


        /**
         * Same raw-Creator shape as the outer CREATOR. Here readData builds the object and
         * newDataArray allocates arrays.
         */
        public static final Creator<Data> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Data readData(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9445, new Class[]{Parcel.class}, Data.class);
                if (result.isSupported) {
                    return (Data) result.result;
                }
                return new Data(source);
            }

            public Data[] newDataArray(int size) {
                return new Data[size];
            }

            @Override
            public Object createFromParcel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9447, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return readData(source);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9446, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (Object[]) result.result;
                }
                return newDataArray(size);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9443, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(mTitle);
            dest.writeInt(mTotalCount);
            // writeTypedList writes each item through RecommendItem.writeToParcel without class
            // names. That is why the constructor reads them back with RecommendItem.CREATOR rather
            // than a class loader.
            dest.writeTypedList(mList);
        }

        /**
         * http(s) links are always valid; any other scheme needs an activity that can handle it.
         */
        private boolean isValidLink(RecommendItem item) {
            // A supported proxy result replaces the whole check, including the null and scheme
            // tests below.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 9442, new Class[]{RecommendItem.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // A null item counts as invalid, so filterItemWithValidLink removes null entries from
            // the list.
            if (item == null) {
                return false;
            }
            // Parsing and resolution sit inside the try. Any exception thrown by the URI parser or
            // the package manager makes the link invalid instead of escaping the filter.
            try {
                Uri uri = Uri.parse(item.getRedirectUrl());
                String scheme = uri.getScheme();
                // A relative link such as "detail/page" has no scheme and is rejected here, before
                // any lookup.
                if (TextUtils.isEmpty(scheme)) {
                    return false;
                }
                // The comparison ignores case, so a scheme written as HTTPS or Http also passes
                // without querying the package manager.
                if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                    return true;
                }
                // The intent carries only the URI, with no explicit action or component. The link
                // passes only if the package manager, reached through BaseLib's app-wide context,
                // resolves an activity for it.
                Intent intent = new Intent();
                intent.setData(uri);
                return intent.resolveActivity(BaseLib.getContext().getPackageManager()) != null;
            } catch (Exception exception) {
                return false;
            }
        }

        /**
         * Removes, from the same list object, every item that isValidLink rejects, so anyone
         * holding the list from getList sees the removals. mTotalCount is left as received and is
         * not recomputed from what remains. Example: for a list of [https link, null, "noscheme"],
         * only the https entry is kept.
         */
        public void filterItemWithValidLink() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9441, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A null list stays null rather than becoming empty.
            if (mList == null || mList.isEmpty()) {
                return;
            }

            // Removing through the iterator lets the list shrink while it is being walked without
            // ConcurrentModificationException. A list that does not support remove would throw
            // UnsupportedOperationException at the first rejected item.
            Iterator<RecommendItem> iterator = mList.iterator();
            while (iterator != null && iterator.hasNext()) {
                RecommendItem recommendItem = iterator.next();
                if (!isValidLink(recommendItem)) {
                    // Null entries are removed silently. Only non-null ones are logged, because
                    // the message reads their redirect URL.
                    if (recommendItem != null) {
                        LogUtils2.log(TAG, "filterItemWithValidLink remove:" + recommendItem.getRedirectUrl());
                    }
                    iterator.remove();
                }
            }
        }

        /**
         * Returns the live list rather than a copy, so changes made through it or by
         * filterItemWithValidLink are shared.
         */
        public List<RecommendItem> getList() {
            return mList;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getTotalCount() {
            return mTotalCount;
        }

        public void setList(List<RecommendItem> list) {
            mList = list;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setTotalCount(int totalCount) {
            mTotalCount = totalCount;
        }


        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9444, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Each list element is printed with RecommendItem.toString, which shows only the
            // activity id and app name.
            return "Data{" +
                    "mTitle='" + mTitle + '\'' +
                    ", mTotalCount=" + mTotalCount +
                    ", mList=" + mList +
                    '}';
        }
    }

    /**
     * One recommended task. H5_TYPE and DEEP_LINK_TYPE match the values 1 and 2 noted on
     * mRedirectType. isValidLink judges a link by its URL scheme and does not look at this type.
     */
    public static class RecommendItem implements Parcelable {
        public static final int H5_TYPE = 1;
        public static final int DEEP_LINK_TYPE = 2;
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("activityId")
        private String mActivityId;

        @SerializedName("appName")
        private String mAppName;

        @SerializedName("appLogo")
        private String mAppLogo;

        @SerializedName("taskPicture")
        private String mTaskPicture;

        @SerializedName("taskPictureBigger")
        private String mTaskPictureBigger;

        // 活动名称
        @SerializedName("taskName")
        private String mTaskName;

        /**
         * Kept as the string the server sends. Nothing in this class parses it as a number.
         */
        @SerializedName("taskAmount")
        private String mTaskAmount;

        @SerializedName("taskDesc")
        private String mTaskDesc;

        // 领取人数
        @SerializedName("taskGrantCount")
        private int mTaskGrantCount;

        // 活动结束时间
        @SerializedName("endTime")
        private String mEndTime;

        // 跳转链接
        @SerializedName("redirectUrl")
        private String mRedirectUrl;

        // 1：H5，2：路由
        @SerializedName("redirectType")
        private int mRedirectType;


        /**
         * Used by Data's createTypedArrayList to rebuild each list element, and by
         * writeTypedList's counterpart when reading.
         */
        public static final Creator<RecommendItem> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public RecommendItem readItem(Parcel source) {
                // A supported proxy result for method 9451 replaces construction from the Parcel.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9451, new Class[]{Parcel.class}, RecommendItem.class);
                if (result.isSupported) {
                    return (RecommendItem) result.result;
                }
                return new RecommendItem(source);
            }

            public RecommendItem[] newItemArray(int size) {
                return new RecommendItem[size];
            }

            @Override
            public Object createFromParcel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9453, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return readItem(source);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9452, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (Object[]) result.result;
                }
                return newItemArray(size);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9448, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // These twelve writes define the parcel layout. The Parcel constructor reads them in
            // exactly this order, so adding, removing or reordering a field means changing both
            // places together; otherwise every later field is read from the wrong slot.
            dest.writeString(mActivityId);
            dest.writeString(mAppName);
            dest.writeString(mAppLogo);
            dest.writeString(mTaskPicture);
            dest.writeString(mTaskPictureBigger);
            dest.writeString(mTaskName);
            dest.writeString(mTaskAmount);
            dest.writeString(mTaskDesc);
            dest.writeInt(mTaskGrantCount);
            dest.writeString(mEndTime);
            dest.writeString(mRedirectUrl);
            dest.writeInt(mRedirectType);
        }

        /**
         * Mirrors writeToParcel slot by slot. For example, the ninth value read is the int
         * mTaskGrantCount, matching the ninth write, and the twelfth is the int mRedirectType.
         */
        public RecommendItem(Parcel in) {
            mActivityId = in.readString();
            mAppName = in.readString();
            mAppLogo = in.readString();
            mTaskPicture = in.readString();
            mTaskPictureBigger = in.readString();
            mTaskName = in.readString();
            mTaskAmount = in.readString();
            mTaskDesc = in.readString();
            mTaskGrantCount = in.readInt();
            mEndTime = in.readString();
            mRedirectUrl = in.readString();
            mRedirectType = in.readInt();
        }

        public String getActivityId() {
            return mActivityId;
        }

        public String getAppLogo() {
            return mAppLogo;
        }

        public String getAppName() {
            return mAppName;
        }

        public String getEndTime() {
            return mEndTime;
        }

        public int getRedirectType() {
            return mRedirectType;
        }

        public String getRedirectUrl() {
            return mRedirectUrl;
        }

        /**
         * Full description of all fields, unlike {@link #toString()}.
         */
        public String getString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9450, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Lists all twelve fields in the same order as writeToParcel, which makes it useful
            // for logging an item in full.
            return "RecommendItem{" +
                    "mActivityId='" + mActivityId + '\'' +
                    ", mAppName='" + mAppName + '\'' +
                    ", mAppLogo='" + mAppLogo + '\'' +
                    ", mTaskPicture='" + mTaskPicture + '\'' +
                    ", mTaskPictureBigger='" + mTaskPictureBigger + '\'' +
                    ", mTaskName='" + mTaskName + '\'' +
                    ", mTaskAmount='" + mTaskAmount + '\'' +
                    ", mTaskDesc='" + mTaskDesc + '\'' +
                    ", mTaskGrantCount=" + mTaskGrantCount +
                    ", mEndTime='" + mEndTime + '\'' +
                    ", mRedirectUrl='" + mRedirectUrl + '\'' +
                    ", mRedirectType=" + mRedirectType +
                    '}';
        }

        public String getTaskAmount() {
            return mTaskAmount;
        }

        public String getTaskDesc() {
            return mTaskDesc;
        }

        public int getTaskGrantCount() {
            return mTaskGrantCount;
        }

        public String getTaskName() {
            return mTaskName;
        }

        public String getTaskPicture() {
            return mTaskPicture;
        }

        public String getTaskPictureBigger() {
            return mTaskPictureBigger;
        }

        public void setActivityId(String activityId) {
            mActivityId = activityId;
        }

        public void setAppLogo(String appLogo) {
            mAppLogo = appLogo;
        }

        public void setAppName(String appName) {
            mAppName = appName;
        }

        public void setEndTime(String endTime) {
            mEndTime = endTime;
        }

        public void setRedirectType(int redirectType) {
            mRedirectType = redirectType;
        }

        public void setRedirectUrl(String redirectUrl) {
            mRedirectUrl = redirectUrl;
        }

        public void setTaskAmount(String taskAmount) {
            mTaskAmount = taskAmount;
        }

        public void setTaskDesc(String taskDesc) {
            mTaskDesc = taskDesc;
        }

        public void setTaskGrantCount(int taskGrantCount) {
            mTaskGrantCount = taskGrantCount;
        }

        public void setTaskName(String taskName) {
            mTaskName = taskName;
        }

        public void setTaskPicture(String taskPicture) {
            mTaskPicture = taskPicture;
        }

        public void setTaskPictureBigger(String taskPictureBigger) {
            mTaskPictureBigger = taskPictureBigger;
        }


        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9449, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Short form limited to the activity id and app name. Data.toString prints its list
            // items this way.
            return "RecommendItem{" +
                    "mActivityId='" + mActivityId + '\'' +
                    ", mAppName='" + mAppName + '\'' +
                    '}';
        }
    }

}
