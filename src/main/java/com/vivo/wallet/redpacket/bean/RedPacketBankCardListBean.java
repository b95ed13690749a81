/*
 * Gson maps a bank-card list response onto three nested classes, and Android Parcel carries the
 * same tree between components. The outer bean holds one BankCardListData, which holds a list of
 * BankCard records whose fields are all strings. Each writeToParcel has a matching Parcel
 * constructor, and the two must write and read the same values in the same order, because a Parcel
 * stores no field names. Each Creator method except createArray, and each writeToParcel, first
 * offers the call to PatchProxy.proxy. When that result reports isSupported, its value (or
 * nothing, for void methods) replaces the method body.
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
 * 功能：红包卡列表返回bean
 */
public class RedPacketBankCardListBean extends NetworkResult implements Parcelable {
    /**
     * Static hook passed to every PatchProxy.proxy call made by the outer class; each creator and
     * each nested class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -5665780279794388589L;

    /**
     * Entry point the framework uses to unparcel this bean: createFromParcel and newArray delegate
     * to the typed create and createArray, and each proxied method passes PatchProxy a different
     * numeric key.
     */
    public static final Creator<RedPacketBankCardListBean> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RedPacketBankCardListBean create(Parcel source) {
            // If a patch handles this call, its object is returned and the Parcel constructor
            // never runs, so nothing is read from source here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9416, new Class[]{Parcel.class}, RedPacketBankCardListBean.class);
            if (result.isSupported) {
                return (RedPacketBankCardListBean) result.result;
            }
            return new RedPacketBankCardListBean(source);
        }

        // Has no proxy check; it only allocates an array of the requested size with every slot
        // null.
        public RedPacketBankCardListBean[] createArray(int size) {
            return new RedPacketBankCardListBean[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9418, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return create(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9417, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return createArray(i);
        }
    };
    /**
     * 返回信息数据
     */
    @SerializedName("data")
    private BankCardListData mData;

    /**
     * Reads back exactly what writeToParcel wrote: one nullable Parcelable. The class loader of
     * BankCardListData lets readParcelable find the nested class by the name stored in the Parcel,
     * and a null mData that was written comes back as null.
     */
    public RedPacketBankCardListBean(Parcel in) {
        this.mData = (BankCardListData) in.readParcelable(BankCardListData.class.getClassLoader());
    }

    /**
     * Returning 0 declares that no file descriptors are carried in this object.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * When a patch handles the call, nothing is written, and the Parcel constructor would then
     * read whatever follows in the Parcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9415, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // writeParcelable stores the class name before the contents and writes a null marker when
        // mData is null, so a response without "data" still round-trips.
        dest.writeParcelable(this.mData, flags);
    }

    /**
     * Returns the field itself rather than a copy, so changes a caller makes to the returned
     * object show in this bean.
     */
    public BankCardListData getData() {
        return this.mData;
    }

    public void setData(BankCardListData data) {
        this.mData = data;
    }

    /**
     * Payload under the "data" key; it carries only the card list from "cards".
     */
    public static class BankCardListData implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Same delegation as the outer creator, using this class's own hook and numeric keys.
         */
        public static final Creator<BankCardListData> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public BankCardListData create(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9424, new Class[]{Parcel.class}, BankCardListData.class);
                if (result.isSupported) {
                    return (BankCardListData) result.result;
                }
                return new BankCardListData(source);
            }

            public BankCardListData[] createArray(int size) {
                return new BankCardListData[size];
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9426, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return create(parcel);
            }

            @Override
            public Object[] newArray(int i) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9425, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (Object[]) result.result;
                }
                return createArray(i);
            }
        };
        /**
         * 银行卡信息列表
         */
        @SerializedName("cards")
        private List<BankCard> mBankCardList;

        /**
         * createTypedArrayList reads the count written by writeTypedList and rebuilds each element
         * through BankCard.CREATOR. A null list comes back as null, and a count of 0 as an empty
         * list.
         */
        public BankCardListData(Parcel in) {
            this.mBankCardList = in.createTypedArrayList(BankCard.CREATOR);
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9423, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Elements are written without class names, so each one must be rebuildable by
            // BankCard.CREATOR; a null element is written as a marker and read back as null.
            dest.writeTypedList(this.mBankCardList);
        }

        /**
         * Returns the live list; it is null when the response had no "cards" key.
         */
        public List<BankCard> getBankCardList() {
            return this.mBankCardList;
        }

        public void setBankCardList(List<BankCard> bankCardList) {
            this.mBankCardList = bankCardList;
        }
    }

    /**
     * One card record. Gson fills all thirteen fields as raw strings, including the limits and the
     * "isShortcut" and "isSupport" flags, and no value is parsed or checked here.
     */
    public static class BankCard implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Delegates to create and createArray like the other creators; the constructor it calls
         * must stay in step with writeToParcel below.
         */
        public static final Creator<BankCard> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public BankCard create(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9420, new Class[]{Parcel.class}, BankCard.class);
                if (result.isSupported) {
                    return (BankCard) result.result;
                }
                return new BankCard(source);
            }

            public BankCard[] createArray(int size) {
                return new BankCard[size];
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9422, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return create(parcel);
            }

            @Override
            public Object[] newArray(int i) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9421, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (Object[]) result.result;
                }
                return createArray(i);
            }
        };
        /**
         * 银行卡id
         */
        @SerializedName("cardId")
        private String mCardId;
        /**
         * 银行卡号
         */
        @SerializedName("cardNo")
        private String mCardNo;
        /**
         * 银行名称
         */
        @SerializedName("bankName")
        private String mBankName;
        /**
         * 银行code
         */
        @SerializedName("bankCode")
        private String mBankCode;
        /**
         * 银行卡类型
         */
        @SerializedName("cardType")
        private String mCardType;
        /**
         * 银行logo地址
         */
        @SerializedName(value = "logoUrl", alternate = {"logoURL"})
        private String mLogoUrl;
        /**
         * 单笔限额
         */
        @SerializedName("onceLimit")
        private String mOnceLimit;
        /**
         * 当日限额
         */
        @SerializedName("dayLimit")
        private String mDayLimit;
        /**
         * 发卡行客服电话
         */
        @SerializedName("serviceTelephone")
        private String mServiceTel;
        /**
         * 银行卡持卡人姓名
         */
        @SerializedName("userName")
        private String mUserName;
        /**
         * 是否可快捷支付
         */
        @SerializedName("isShortcut")
        private String mQuickPay;
        /**
         * 银行卡配色
         */
        @SerializedName("cardColor")
        private String mCardColor;
        /**
         * 是否可用标识
         */
        @SerializedName("isSupport")
        private String mIsSupport;

        /**
         * Reads the thirteen strings in the same order writeToParcel writes them, with bankCode
         * before bankName, which differs from the field declaration order. Reordering one list
         * without the other shifts every later value into the wrong field. Each null that was
         * written comes back as null.
         */
        public BankCard(Parcel in) {
            mCardId = in.readString();
            mCardNo = in.readString();
            mBankCode = in.readString();
            mBankName = in.readString();
            mCardType = in.readString();
            mLogoUrl = in.readString();
            mOnceLimit = in.readString();
            mDayLimit = in.readString();
            mServiceTel = in.readString();
            mUserName = in.readString();
            mQuickPay = in.readString();
            mCardColor = in.readString();
            mIsSupport = in.readString();
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The order of these thirteen writeString calls is the Parcel format that the constructor
         * above reads back.
         */
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9419, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(mCardId);
            dest.writeString(mCardNo);
            dest.writeString(mBankCode);
            dest.writeString(mBankName);
            dest.writeString(mCardType);
            dest.writeString(mLogoUrl);
            dest.writeString(mOnceLimit);
            dest.writeString(mDayLimit);
            dest.writeString(mServiceTel);
            dest.writeString(mUserName);
            dest.writeString(mQuickPay);
            dest.writeString(mCardColor);
            dest.writeString(mIsSupport);
        }

        public String getBankCode() {
            return this.mBankCode;
        }

        public void setBankCode(String code) {
            this.mBankCode = code;
        }

        public String getBankName() {
            return this.mBankName;
        }

        public void setBankName(String name) {
            this.mBankName = name;
        }

        public String getCardType() {
            return this.mCardType;
        }

        public void setCardType(String type) {
            this.mCardType = type;
        }

        public String getCardColor() {
            return this.mCardColor;
        }

        public void setCardColor(String color) {
            this.mCardColor = color;
        }

        /**
         * Limits stay text: a value such as "5000.00" is passed on as it arrived, so callers that
         * compare amounts must parse it themselves.
         */
        public String getDayLimit() {
            return this.mDayLimit;
        }

        public void setDayLimit(String limit) {
            this.mDayLimit = limit;
        }

        public String getCardNo() {
            return this.mCardNo;
        }

        public void setCardNo(String no) {
            this.mCardNo = no;
        }

        public String getCardId() {
            return this.mCardId;
        }

        public void setCardId(String id) {
            this.mCardId = id;
        }

        /**
         * Raw "isSupport" value with no mapping to a boolean here; callers decide which strings
         * mean the card can be used.
         */
        public String getIsSupport() {
            return this.mIsSupport;
        }

        public void setIsSupport(String support) {
            this.mIsSupport = support;
        }

        public String getOnceLimit() {
            return this.mOnceLimit;
        }

        public void setOnceLimit(String limit) {
            this.mOnceLimit = limit;
        }

        /**
         * Gson fills this from "logoUrl" or the alternate key "logoURL", and writes it back under
         * "logoUrl" when serializing.
         */
        public String getLogoUrl() {
            return this.mLogoUrl;
        }

        public void setLogoUrl(String url) {
            this.mLogoUrl = url;
        }

        /**
         * Raw "isShortcut" value, kept as a string like the other flags.
         */
        public String getQuickPay() {
            return this.mQuickPay;
        }

        public void setQuickPay(String quickPay) {
            this.mQuickPay = quickPay;
        }

        public String getServiceTel() {
            return this.mServiceTel;
        }

        public void setServiceTel(String tel) {
            this.mServiceTel = tel;
        }

        public String getUserName() {
            return this.mUserName;
        }

        public void setUserName(String name) {
            this.mUserName = name;
        }
    }
}
