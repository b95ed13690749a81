/*
 * Describes one message that Gson reads from JSON, that Room stores as a row of the table
 * "message", and that moves between Android components as a Parcelable. Fields marked @Ignore
 * travel in JSON and in parcels but have no column. mId, the timestamp and the read-status and
 * no-disturb fields have columns but no @SerializedName, and callers set them through setters.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR sends createFromParcel and newArray through parseParcel and createArray. writeToParcel,
 * the CREATOR methods other than createArray, getId, setId and toString first call
 * PatchProxy.proxy and return its result when it reports isSupported.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "message")
public class TransparentMessageInfo implements Parcelable {
    /**
     * Static hook for the PatchProxy.proxy calls in this class; the CREATOR object keeps a
     * separate one of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Ignore
    @SerializedName("type")
    private int mType;
    @SerializedName("title")
    @ColumnInfo(name = "title")
    private String mTitle;
    @SerializedName("desc")
    @ColumnInfo(name = "description")
    private String mDesc;
    /**
     * Defaults to 0. writeToParcel writes it with writeInt, which unboxes it, and the Parcel
     * constructor boxes the int it reads back.
     */
    @SerializedName("skiptype")
    @ColumnInfo(name = "skip_type")
    private Integer mSkiptype = 0;
    /**
     * Deprecated and not stored by Room; mMsgSkipUrl, read from the msgSkipUrl key, is the one
     * kept in the skip_url column.
     */
    @Ignore
    @Deprecated
    @SerializedName("skipUrl")
    private String mSkipUrl;
    @SerializedName("msgSkipUrl")
    @ColumnInfo(name = "skip_url")
    private String mMsgSkipUrl;
    @SerializedName("content")
    @ColumnInfo(name = "content")
    private String mContent;
    @SerializedName("primaryTypeCode")
    @ColumnInfo(name = "primary_type_code")
    private String mPrimaryTypeCode = "";
    @SerializedName("msgType")
    @ColumnInfo(name = "msg_type")//msg type code
    private String mMsgCode;
    @Ignore
    @SerializedName("displayNotificationBar")
    private int mDisplayNotificationBar;
    @Ignore
    @SerializedName("displayRedDot")
    private int mDisplayRedPoint;
    @SerializedName("bizScene")
    @ColumnInfo(name = "biz_scene")
    @Nullable
    private String mBizScene;
    @Ignore
    @SerializedName("billInfo")
    private String mBillInfo;
    @SerializedName("msgNo")
    @ColumnInfo(name = "msg_no")
    private String mMsgNo;//msg唯一标识
    /**
     * Not a column. In a parcel it goes out through writeList and comes back into a new ArrayList.
     */
    @Ignore
    @SerializedName("buttonList")
    private List<MessageActionButtonInfo> mActionButtonInfoList;
    @Ignore
    @SerializedName("picUrl")
    private String mLargeIconUrl;

    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    private Long mId = 0L;
    @ColumnInfo(name = "timestamp")
    private Long mMsgTimeStamp = 0L;
    /**
     * The column is named latest_history_msg rather than after the field, so queries on read
     * status must use that name.
     */
    @ColumnInfo(name = "latest_history_msg")
    private Integer mMsgReadStatus = 0;
    @ColumnInfo(name = "msg_read_in_type_page")
    private Integer mMsgReadInTypePage = 0;
    @ColumnInfo(name = "no_disturb_msg")
    private int mNoDisturbMsg;

    /**
     * With this constructor, field initializers give mId, the timestamp, mSkiptype and the two
     * read fields their 0 values before any setter runs.
     */
    public TransparentMessageInfo() {
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, dropping or moving a
     * field on only one side shifts every later read. mId is not read and keeps its initial 0.
     */
    public TransparentMessageInfo(Parcel in) {
        mType = in.readInt();
        mTitle = in.readString();
        mDesc = in.readString();
        mSkiptype = in.readInt();
        mSkipUrl = in.readString();
        mMsgSkipUrl = in.readString();
        mContent = in.readString();
        mPrimaryTypeCode = in.readString();
        mMsgCode = in.readString();
        mDisplayNotificationBar = in.readInt();
        mDisplayRedPoint = in.readInt();
        mBizScene = in.readString();
        mBillInfo = in.readString();
        mMsgNo = in.readString();
        // A fresh list gives readList a target to fill, and the button class's loader is used to
        // rebuild its elements.
        mActionButtonInfoList = new ArrayList<>();
        in.readList(mActionButtonInfoList, MessageActionButtonInfo.class.getClassLoader());
        mLargeIconUrl = in.readString();
        mMsgTimeStamp = in.readLong();
        mMsgReadStatus = in.readInt();
        mMsgReadInTypePage = in.readInt();
        mNoDisturbMsg = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances. createFromParcel
     * and newArray each fall back to a helper after their own proxy check.
     */
    public static final Creator<TransparentMessageInfo> CREATOR = new Creator<TransparentMessageInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Second proxy check on the way in. If neither this one nor createFromParcel's reports
        // isSupported, the Parcel constructor builds the object.
        public TransparentMessageInfo parseParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 10225, new Class[]{Parcel.class}, TransparentMessageInfo.class);
            if (proxy.isSupported) {
                return (TransparentMessageInfo) proxy.result;
            }
            return new TransparentMessageInfo(in);
        }

        // Has no proxy check. newArray reaches it only when its own check does not report
        // isSupported, and every slot of the new array starts null.
        public TransparentMessageInfo[] createArray(int size) {
            return new TransparentMessageInfo[size];
        }

        @Override
        public TransparentMessageInfo createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 10227, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (TransparentMessageInfo) proxy.result;
            }
            // Reached only when this method's proxy does not report isSupported; parseParcel then
            // makes its own check.
            return parseParcel(in);
        }

        @Override
        public TransparentMessageInfo[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 10226, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (TransparentMessageInfo[]) proxy.result;
            }
            return createArray(size);
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When the proxy reports isSupported, this method returns before writing any field.
        if (PatchProxy.proxy(new Object[]{parcel, i}, this, changeQuickRedirect, false, 10223, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order must match the Parcel constructor read for read. mId is left out, so the
        // row key is lost in a parcel round trip.
        parcel.writeInt(mType);
        parcel.writeString(mTitle);
        parcel.writeString(mDesc);
        // writeInt unboxes mSkiptype here, as writeLong and writeInt do below for mMsgTimeStamp,
        // mMsgReadStatus and mMsgReadInTypePage; all four start at 0.
        parcel.writeInt(mSkiptype);
        parcel.writeString(mSkipUrl);
        parcel.writeString(mMsgSkipUrl);
        parcel.writeString(mContent);
        parcel.writeString(mPrimaryTypeCode);
        parcel.writeString(mMsgCode);
        parcel.writeInt(mDisplayNotificationBar);
        parcel.writeInt(mDisplayRedPoint);
        parcel.writeString(mBizScene);
        parcel.writeString(mBillInfo);
        parcel.writeString(mMsgNo);
        parcel.writeList(mActionButtonInfoList);
        parcel.writeString(mLargeIconUrl);
        parcel.writeLong(mMsgTimeStamp);
        parcel.writeInt(mMsgReadStatus);
        parcel.writeInt(mMsgReadInTypePage);
        parcel.writeInt(mNoDisturbMsg);
    }

    @Deprecated
    public String getSkipUrl() {
        return mSkipUrl;
    }

    public String getMsgSkipUrl() {
        return mMsgSkipUrl;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getPrimaryTypeCode() {
        return mPrimaryTypeCode;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public Integer getSkiptype() {
        return mSkiptype;
    }

    public int getType() {
        return mType;
    }

    public String getBizScene() {
        return mBizScene;
    }

    public String getMsgCode() {
        return mMsgCode;
    }

    public int getDisplayNotificationBar() {
        return mDisplayNotificationBar;
    }

    public int getDisplayRedPoint() {
        return mDisplayRedPoint;
    }

    public String getBillInfo() {
        return mBillInfo;
    }

    public String getMsgNo() {
        return mMsgNo;
    }

    public List<MessageActionButtonInfo> getActionButtonInfoList() {
        return mActionButtonInfoList;
    }

    /**
     * Only 1 counts as true; 0, the default, or values such as 2 or -1 all give false.
     */
    public boolean displayNotificationBar() {
        return mDisplayNotificationBar == 1;
    }

    public String getLargeIconUrl() {
        return mLargeIconUrl;
    }

    public Long getMsgTimeStamp() {
        return mMsgTimeStamp;
    }

    public Integer getMsgReadStatus() {
        return mMsgReadStatus;
    }

    /**
     * Unboxes mId into a primitive long, or unboxes the proxy's Long when the proxy reports
     * isSupported.
     */
    public long getId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10221, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        return mId;
    }

    public Integer getMsgReadInTypePage() {
        return mMsgReadInTypePage;
    }

    public int getNoDisturbMsg() {
        return mNoDisturbMsg;
    }

    @Override
    @NonNull
    public String toString() {
        // Builds a text of every field, including mId, by plain concatenation, so null fields
        // appear as "null".
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10224, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "TransparentMessageInfo{" +
                "mId=" + mId +
                ", mType=" + mType +
                ", mTitle='" + mTitle + '\'' +
                ", mDesc='" + mDesc + '\'' +
                ", mSkiptype=" + mSkiptype +
                ", mSkipUrl='" + mSkipUrl + '\'' +
                ", mMsgSkipUrl='" + mMsgSkipUrl + '\'' +
                ", mContent='" + mContent + '\'' +
                ", mPrimaryTypeCode='" + mPrimaryTypeCode + '\'' +
                ", mMsgCode='" + mMsgCode + '\'' +
                ", mDisplayNotificationBar=" + mDisplayNotificationBar +
                ", mDisplayRedPoint=" + mDisplayRedPoint +
                ", mBizScene='" + mBizScene + '\'' +
                ", mBillInfo='" + mBillInfo + '\'' +
                ", mMsgNo='" + mMsgNo + '\'' +
                ", mActionButtonInfoList=" + mActionButtonInfoList +
                ", mLargeIconUrl='" + mLargeIconUrl + '\'' +
                ", mMsgTimeStamp=" + mMsgTimeStamp +
                ", mMsgReadStatus=" + mMsgReadStatus +
                ", mMsgReadInTypePage=" + mMsgReadInTypePage +
                ", mNoDisturbMsg=" + mNoDisturbMsg +
                '}';
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public void setPrimaryTypeCode(String primaryTypeCode) {
        this.mPrimaryTypeCode = primaryTypeCode;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setSkiptype(Integer skiptype) {
        this.mSkiptype = skiptype;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setBizScene(String bizScene) {
        this.mBizScene = bizScene;
    }

    public void setMsgCode(String msgCode) {
        this.mMsgCode = msgCode;
    }

    public void setDisplayNotificationBar(int displayNotificationBar) {
        this.mDisplayNotificationBar = displayNotificationBar;
    }

    public void setDisplayRedPoint(int displayRedPoint) {
        this.mDisplayRedPoint = displayRedPoint;
    }

    public void setBillInfo(String billInfo) {
        this.mBillInfo = billInfo;
    }

    public void setMsgNo(String msgNo) {
        this.mMsgNo = msgNo;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here and
     * in the next parcel.
     */
    public void setActionButtonInfoList(List<MessageActionButtonInfo> actionButtonInfoList) {
        this.mActionButtonInfoList = actionButtonInfoList;
    }

    public void setLargeIconUrl(String largeIconUrl) {
        this.mLargeIconUrl = largeIconUrl;
    }

    public void setMsgTimeStamp(Long msgTimeStamp) {
        this.mMsgTimeStamp = msgTimeStamp;
    }

    public void setMsgReadStatus(Integer msgReadStatus) {
        this.mMsgReadStatus = msgReadStatus;
    }

    /**
     * Boxes the primitive long into mId. The write is skipped when the proxy reports isSupported.
     */
    public void setId(long id) {
        if (PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 10222, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mId = id;
    }

    public void setMsgReadInTypePage(Integer msgReadInTypePage) {
        this.mMsgReadInTypePage = msgReadInTypePage;
    }

    public void setMsgSkipUrl(String msgSkipUrl) {
        this.mMsgSkipUrl = msgSkipUrl;
    }

    @Deprecated
    public void setSkipUrl(String skipUrl) {
        this.mSkipUrl = skipUrl;
    }

    public void setNoDisturbMsg(int noDisturbMsg) {
        this.mNoDisturbMsg = noDisturbMsg;
    }
}
