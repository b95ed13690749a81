/*
 * Carries request settings so they can move between Android components as a Parcelable and be
 * mapped by Gson through the @SerializedName keys: a URL, a bind-card source number, an SMS code
 * scene, a request number, a string map of parameters, a BindCardExtraInfo, a WeChatInfo and a
 * list of LoanPayWays. writeToParcel and the Parcel constructor must handle the fields in the same
 * order. CREATOR routes createFromParcel through readFromParcel to that constructor. The nested
 * LoanPayWays follows the same parcel pattern for each pay way, while WeChatInfo and
 * BindCardExtraInfo cross the parcel by Java serialization. Several methods first ask PatchProxy
 * for a replacement result, return it when isSupported is set, and otherwise run their own body.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.CollectionUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseRequestParams implements Parcelable {
    /**
     * isShowWetChat compares the WeChatInfo value against this same number 1, written there as a
     * literal.
     */
    private static final int WETCHAT_ENABLE_INT = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android reads this field to rebuild instances. createFromParcel hands off to readFromParcel
     * and newArray to createArray, but only when PatchProxy reports no replacement result.
     */
    public static final Creator<BaseRequestParams> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BaseRequestParams readFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10068, new Class[]{Parcel.class}, BaseRequestParams.class);
            if (proxy.isSupported) {
                return (BaseRequestParams) proxy.result;
            }
            return new BaseRequestParams(source);
        }

        public BaseRequestParams[] createArray(int size) {
            return new BaseRequestParams[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10070, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 10069, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return createArray(size);
        }
    };
    /**
     * Most JSON keys here equal the field names. Two do not: "mBindCardExtra" feeds mExtraInfo and
     * "mWetChatInfo" feeds mWeChatInfo, so renaming those fields leaves the JSON keys unchanged.
     */
    @SerializedName("mBindCardSource")
    private int mBindCardSource;
    @SerializedName("mBindCardExtra")
    private BindCardExtraInfo mExtraInfo;
    /**
     * The map starts empty, and setParams turns a null argument into a new map. Through that path,
     * writeToParcel can call size() and iterate without a null check.
     */
    @SerializedName("mParams")
    private Map<String, String> mParams = new HashMap();
    /**
     * This initializer runs before the Parcel constructor body, so readList at the end of that
     * constructor has a list to append into.
     */
    @SerializedName("mPayWays")
    private List<LoanPayWays> mPayWays = new ArrayList();
    @SerializedName("mRequestNo")
    private String mRequestNo;
    @SerializedName("mSmsCodeScene")
    private String mSmsCodeScene;
    @SerializedName("mUrl")
    private String mUrl;
    @SerializedName("mWetChatInfo")
    private WeChatInfo mWeChatInfo;

    /**
     * Implements Serializable so that BaseRequestParams can write it with writeSerializable. The
     * JSON key "isShow" fills mShowWetChat.
     */
    public static class WeChatInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("isShow")
        private int mShowWetChat;

        public int getShowWetChat() {
            return this.mShowWetChat;
        }

        public void setShowWetChat(int showWetChat) {
            this.mShowWetChat = showWetChat;
        }
    }

    /**
     * Describes one pay way. It is parcelled field by field, and BaseRequestParams writes a list
     * of these with writeList.
     */
    public static class LoanPayWays implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Creator<LoanPayWays> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public LoanPayWays readFromParcel(Parcel source) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10072, new Class[]{Parcel.class}, LoanPayWays.class);
                if (proxy.isSupported) {
                    return (LoanPayWays) proxy.result;
                }
                return new LoanPayWays(source);
            }

            public LoanPayWays[] createArray(int size) {
                return new LoanPayWays[size];
            }

            @Override
            public Object createFromParcel(Parcel source) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10074, new Class[]{Parcel.class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                return readFromParcel(source);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 10073, new Class[]{Integer.TYPE}, Object[].class);
                if (proxy.isSupported) {
                    return (Object[]) proxy.result;
                }
                return createArray(size);
            }
        };
        @SerializedName("displayOrder")
        private int mDisplayOrder;
        @SerializedName("isDefault")
        private boolean mIsDefault;
        @SerializedName("paymentMethod")
        private String mPaymentMethod;
        @SerializedName("paymentMethodCode")
        private String mPaymentMethodCode;
        @SerializedName("subTitle")
        private String mSubTitle;

        /**
         * Reads in the exact order writeToParcel writes: method, code, subtitle, display order,
         * then a byte where any non-zero value means default.
         */
        public LoanPayWays(Parcel source) {
            this.mPaymentMethod = source.readString();
            this.mPaymentMethodCode = source.readString();
            this.mSubTitle = source.readString();
            this.mDisplayOrder = source.readInt();
            this.mIsDefault = source.readByte() != (byte) 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getDisplayOrder() {
            return this.mDisplayOrder;
        }

        public String getPaymentMethod() {
            return this.mPaymentMethod;
        }

        public String getPaymentMethodCode() {
            return this.mPaymentMethodCode;
        }

        public String getSubTitle() {
            return this.mSubTitle;
        }

        public boolean isDefault() {
            return this.mIsDefault;
        }

        public void setDisplayOrder(int displayOrder) {
            this.mDisplayOrder = displayOrder;
        }

        public void setIsDefault(boolean isDefault) {
            this.mIsDefault = isDefault;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.mPaymentMethod = paymentMethod;
        }

        public void setPaymentMethodCode(String paymentMethodCode) {
            this.mPaymentMethodCode = paymentMethodCode;
        }

        public void setSubTitle(String subTitle) {
            this.mSubTitle = subTitle;
        }

        /**
         * The default flag is stored as byte 1 or 0. Any change to this order must also be made in
         * the Parcel constructor, or later fields will be read from the wrong slots.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 10071, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                dest.writeString(this.mPaymentMethod);
                dest.writeString(this.mPaymentMethodCode);
                dest.writeString(this.mSubTitle);
                dest.writeInt(this.mDisplayOrder);
                dest.writeByte((byte) (this.mIsDefault ? 1 : 0));
            }
        }
    }

    public BaseRequestParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBindCardSource() {
        return this.mBindCardSource;
    }

    public BindCardExtraInfo getExtraInfo() {
        return this.mExtraInfo;
    }

    public Map<String, String> getParams() {
        return this.mParams;
    }

    public List<LoanPayWays> getPayWays() {
        return this.mPayWays;
    }

    public String getRequestNo() {
        return this.mRequestNo;
    }

    public String getSmsCodeScene() {
        return this.mSmsCodeScene;
    }

    public String getUrl() {
        return this.mUrl;
    }

    /**
     * Returns true only for more than one pay way. An empty list or a single entry gives false,
     * and two entries give true. The isEmpty check runs before size() is read.
     */
    public boolean isShowMultiPayType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10066, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !CollectionUtils2.isEmpty(this.mPayWays) && this.mPayWays.size() > 1;
    }

    @Deprecated
    public boolean isShowWetChat() {
        return this.mWeChatInfo != null && 1 == this.mWeChatInfo.getShowWetChat();
    }

    public void setBindCardSource(int bindCardSource) {
        this.mBindCardSource = bindCardSource;
    }

    public void setExtraInfo(BindCardExtraInfo extraInfo) {
        this.mExtraInfo = extraInfo;
    }

    /**
     * A null map is replaced with a new empty HashMap. A non-null map is stored as the same
     * object, so the caller's later edits show up here and in the parcel.
     */
    public void setParams(Map<String, String> params) {
        if (!PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 10065, new Class[]{Map.class}, Void.TYPE).isSupported) {
            if (params == null) {
                params = new HashMap();
            }
            this.mParams = params;
        }
    }

    public void setPayWays(List<LoanPayWays> payWays) {
        this.mPayWays = payWays;
    }

    public void setRequestNo(String requestNo) {
        this.mRequestNo = requestNo;
    }

    public void setSmsCodeScene(String smsCodeScene) {
        this.mSmsCodeScene = smsCodeScene;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10064, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Leaves out mRequestNo, mExtraInfo, mWeChatInfo and mPayWays, so two objects that print
        // the same can still differ in those fields.
        return "BaseRequestParams{mUrl='" + this.mUrl + '\'' + ", mBindCardSource=" + this.mBindCardSource + ", mSmsCodeScene='" + this.mSmsCodeScene + '\'' + ", mParams=" + this.mParams + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in this order: URL, source, SMS scene and request number; then the map count
        // followed by key and value pairs; then the two serializable beans; then the pay way list.
        // The Parcel constructor reads the same sequence, so any new field must go into both
        // methods at the same position.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 10067, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.mUrl);
            dest.writeInt(this.mBindCardSource);
            dest.writeString(this.mSmsCodeScene);
            dest.writeString(this.mRequestNo);
            dest.writeInt(this.mParams.size());
            for (Map.Entry<String, String> entry : this.mParams.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
            dest.writeSerializable(this.mExtraInfo);
            dest.writeSerializable(this.mWeChatInfo);
            dest.writeList(this.mPayWays);
        }
    }

    public BaseRequestParams(Parcel in) {
        this.mUrl = in.readString();
        this.mBindCardSource = in.readInt();
        this.mSmsCodeScene = in.readString();
        this.mRequestNo = in.readString();
        // The count prefix says how many pairs follow. For example, a count of 2 means four
        // strings are read, key then value each time. The HashMap is also sized from the count.
        int paramsListSize = in.readInt();
        this.mParams = new HashMap(paramsListSize);
        for (int i = 0; i < paramsListSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.mParams.put(key, value);
        }
        // These casts follow the two writeSerializable calls in writeToParcel, in that order.
        this.mExtraInfo = (BindCardExtraInfo) in.readSerializable();
        this.mWeChatInfo = (WeChatInfo) in.readSerializable();
        // Appends into the list created by the field initializer. The LoanPayWays class loader is
        // passed so the list entries can be rebuilt with their own CREATOR.
        in.readList(this.mPayWays, LoanPayWays.class.getClassLoader());
    }
}
