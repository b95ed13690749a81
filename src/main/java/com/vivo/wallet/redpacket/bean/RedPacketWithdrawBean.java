/*
 * Turns the server's red packet withdrawal result into objects and lets them travel between
 * Android components as a Parcel. Gson puts the response's "data" object into WithdrawData, and
 * that object's "bankCardData" object into BankCardData, so the three classes form a chain with
 * one payload each. Writing a parcel follows the same chain: the outer bean writes WithdrawData
 * with writeParcelable, which writes its own fields and then BankCardData. Each Parcel constructor
 * reads its fields back in exactly the order they were written. Every Parcelable method and
 * creator first calls PatchProxy, and when the result is marked supported, that result is returned
 * in place of the normal body.
 */
package com.vivo.wallet.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * 红包提现bean
 *
 */
public class RedPacketWithdrawBean extends NetworkResult implements Parcelable {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class. It is public and not final,
     * so it can be assigned from outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 5477583646293949296L;

    /**
     * Filled from the JSON key "data" and left null when the key is absent. A null value is
     * written as a null marker and read back as null.
     */
    @SerializedName("data")
    private WithdrawData mWithdrawData;

    /**
     * Rebuilds only the payload, which matches writeToParcel, because that method writes nothing
     * else; fields inherited from NetworkResult are not read here. WithdrawData's class loader is
     * passed so the nested Parcelable type can be resolved by name.
     */
    public RedPacketWithdrawBean(Parcel in) {
        mWithdrawData = in.readParcelable(WithdrawData.class.getClassLoader());
    }

    /**
     * Creator the platform uses to rebuild beans. createFromParcel and newArray hand off to create
     * and createArray unless PatchProxy returns a supported result.
     */
    public static final Creator<RedPacketWithdrawBean> CREATOR = new Creator() {
        public RedPacketWithdrawBean create(Parcel source) {
            // A supported PatchProxy result is cast and returned, and the constructor is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9455, new Class[]{Parcel.class}, RedPacketWithdrawBean.class);
            if (result.isSupported) {
                return (RedPacketWithdrawBean) result.result;
            }
            return new RedPacketWithdrawBean(source);
        }

        // Plain array allocation; the entries stay null until the caller fills them.
        public RedPacketWithdrawBean[] createArray(int size) {
            return new RedPacketWithdrawBean[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            // Object-typed entry point of the raw Creator. It forwards to create, so the typed
            // method holds the real work.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9457, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return create(source);
        }

        @Override
        public Object[] newArray(int size) {
            // The int size is boxed into PatchProxy's argument array; without a supported result
            // the call falls through to createArray.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9456, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return createArray(size);
        }
    };


    @Override
    public int describeContents() {
        // 0 means the flattened form contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported PatchProxy result ends the method before anything is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9454, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // flags are passed on so the nested object is written in the same context. A null payload
        // becomes a null marker, and readParcelable turns it back into null.
        dest.writeParcelable(mWithdrawData, flags);
    }

    public WithdrawData getWithdrawData() {
        return mWithdrawData;
    }

    public void setWithdrawData(WithdrawData data) {
        mWithdrawData = data;
    }

    /**
     * Details of one withdrawal from "data". Amounts, times, ids and names are kept as the
     * server's strings, while withdrawWay and needBankCard are ints that stay 0 when their keys
     * are absent.
     */
    public static class WithdrawData implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 提现金额
         */
        @SerializedName("withDrawAmount")
        private String mWithdrawAmount;

        /**
         * 提现结果状态
         */
        @SerializedName("status")
        private String mWithdrawResultStatus;

        /**
         * 红包提现的创建时间
         */
        @SerializedName("withDrawCreatedTime")
        private String mWithDrawCreatedTime;

        /**
         * 流水号
         */
        @SerializedName("withdrawSerialNo")
        private String mWithdrawSerialNo;

        /**
         * 提现类型
         */
        @SerializedName("withDrawType")
        private String mWithDrawType;

        /**
         * 提现的银行卡号
         */
        @SerializedName("cardNo")
        private String mCardNo;

        /**
         * 发起提现的银行卡对应的银行名称
         */
        @SerializedName("bankName")
        private String mBankName;

        /**
         * 银行卡的logo
         */
        @SerializedName("bankCardLogo")
        private String mBankCardLogo;

        //提现支付流水号
        @SerializedName("orderId")
        private String mOrderId;

        //提现目标
        @SerializedName("withdrawTarget")
        private String mWithdrawTarget;

        //提现方式名称
        @SerializedName("withdrawMethodName")
        private String mWithdrawMethodName;

        //提现方式
        @SerializedName("withdrawWay")
        private int mWithdrawWay;

        //提现目标LOGO
        @SerializedName("withdrawTargetLogo")
        private String mWithdrawTargetLogo;

        //预计到账时间
        @SerializedName("estimatedToAccountTime")
        private String mEstimatedToAccountTime;

        //是否需要绑卡
        @SerializedName("needBankCard")
        private int mNeedBankCard;

        /**
         * Nested JSON object carrying bizData and reqSerialNo; null when the key is absent.
         */
        @SerializedName("bankCardData")
        private BankCardData mBankCardData;

        /**
         * Reads sixteen values in the order writeToParcel writes them: eleven strings, an int, two
         * strings, an int, then BankCardData. A field added or moved on only one side shifts every
         * later read, so for example readInt would consume the bytes of a string.
         */
        public WithdrawData(Parcel in) {
            mWithdrawAmount = in.readString();
            mWithdrawResultStatus = in.readString();
            mWithDrawCreatedTime = in.readString();
            mWithdrawSerialNo = in.readString();
            mWithDrawType = in.readString();
            mCardNo = in.readString();
            mBankName = in.readString();
            mBankCardLogo = in.readString();
            mOrderId = in.readString();
            mWithdrawTarget = in.readString();
            mWithdrawMethodName = in.readString();
            mWithdrawWay = in.readInt();
            mWithdrawTargetLogo = in.readString();
            mEstimatedToAccountTime = in.readString();
            mNeedBankCard = in.readInt();
            mBankCardData = in.readParcelable(BankCardData.class.getClassLoader());
        }

        public BankCardData getBankCardData() {
            return mBankCardData;
        }

        public void setBankCardData(BankCardData bankCardData) {
            mBankCardData = bankCardData;
        }

        /**
         * Raw int from the server with no mapping in this class; 0 is also what a missing key
         * leaves.
         */
        public int getNeedBankCard() {
            return mNeedBankCard;
        }

        public void setNeedBankCard(int needBankCard) {
            mNeedBankCard = needBankCard;
        }

        public int getWithdrawWay() {
            return mWithdrawWay;
        }

        public void setWithdrawWay(int withdrawWay) {
            mWithdrawWay = withdrawWay;
        }

        public String getWithdrawTargetLogo() {
            return mWithdrawTargetLogo;
        }

        public void setWithdrawTargetLogo(String withdrawTargetLogo) {
            mWithdrawTargetLogo = withdrawTargetLogo;
        }

        public String getEstimatedToAccountTime() {
            return mEstimatedToAccountTime;
        }

        public void setEstimatedToAccountTime(String estimatedToAccountTime) {
            mEstimatedToAccountTime = estimatedToAccountTime;
        }

        public String getWithdrawMethodName() {
            return mWithdrawMethodName;
        }

        public void setWithdrawMethodName(String withdrawMethodName) {
            mWithdrawMethodName = withdrawMethodName;
        }

        public String getWithdrawTarget() {
            return mWithdrawTarget;
        }

        public void setWithdrawTarget(String withdrawTarget) {
            mWithdrawTarget = withdrawTarget;
        }

        public String getOrderId() {
            return mOrderId;
        }

        public void setOrderId(String orderId) {
            mOrderId = orderId;
        }

        public String getWithdrawAmount() {
            return mWithdrawAmount;
        }

        public void setWithdrawAmount(String amount) {
            mWithdrawAmount = amount;
        }

        public String getWithdrawResultStatus() {
            return mWithdrawResultStatus;
        }

        public void setWithdrawResultStatus(String status) {
            mWithdrawResultStatus = status;
        }

        public String getWithDrawCreatedTime() {
            return mWithDrawCreatedTime;
        }

        public void setWithDrawCreatedTime(String drawCreatedTime) {
            mWithDrawCreatedTime = drawCreatedTime;
        }

        public String getWithdrawSerialNo() {
            return mWithdrawSerialNo;
        }

        public void setWithdrawSerialNo(String serialNo) {
            mWithdrawSerialNo = serialNo;
        }

        public String getWithDrawType() {
            return mWithDrawType;
        }

        public void setWithDrawType(String drawType) {
            mWithDrawType = drawType;
        }

        public String getCardNo() {
            return mCardNo;
        }

        public void setCardNo(String cardNo) {
            mCardNo = cardNo;
        }

        public String getBankName() {
            return mBankName;
        }

        public void setBankName(String bankName) {
            mBankName = bankName;
        }

        public String getBankCardLogo() {
            return mBankCardLogo;
        }

        public void setBankCardLogo(String bankCardLogo) {
            mBankCardLogo = bankCardLogo;
        }

        /**
         * Same creator pattern as the outer bean: the Object-typed methods forward to create and
         * createArray unless PatchProxy supplies a supported result.
         */
        public static final Creator<WithdrawData> CREATOR = new Creator() {
            public WithdrawData create(Parcel source) {
                // When PatchProxy handles the call, the Parcel constructor is not run.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9463, new Class[]{Parcel.class}, WithdrawData.class);
                if (result.isSupported) {
                    return (WithdrawData) result.result;
                }
                return new WithdrawData(source);
            }

            public WithdrawData[] createArray(int size) {
                return new WithdrawData[size];
            }

            @Override
            public Object createFromParcel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9465, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return create(source);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9464, new Class[]{Integer.TYPE}, Object[].class);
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
            // A supported PatchProxy result skips all the writes below.
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9462, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // This order defines the parcel layout and must match the Parcel constructor field for
            // field.
            dest.writeString(mWithdrawAmount);
            dest.writeString(mWithdrawResultStatus);
            dest.writeString(mWithDrawCreatedTime);
            dest.writeString(mWithdrawSerialNo);
            dest.writeString(mWithDrawType);
            dest.writeString(mCardNo);
            dest.writeString(mBankName);
            dest.writeString(mBankCardLogo);
            dest.writeString(mOrderId);
            dest.writeString(mWithdrawTarget);
            dest.writeString(mWithdrawMethodName);
            dest.writeInt(mWithdrawWay);
            dest.writeString(mWithdrawTargetLogo);
            dest.writeString(mEstimatedToAccountTime);
            dest.writeInt(mNeedBankCard);
            // Nested card data is written last. A null value goes in as a marker, so the
            // constructor's readParcelable returns null.
            dest.writeParcelable(mBankCardData, flags);
        }
    }

    /**
     * Card-binding payload made of two strings, kept exactly as they were received.
     */
    public static class BankCardData implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        //业务数据
        @SerializedName("bizData")
        private String mBizData;

        //请求流水号
        @SerializedName("reqSerialNo")
        private String mReqSerialNo;

        /**
         * Reads reqSerialNo before bizData, the reverse of their declaration order, because
         * writeToParcel writes them in that order. The two methods must stay in step.
         */
        public BankCardData(Parcel in) {
            mReqSerialNo = in.readString();
            mBizData = in.readString();
        }

        public String getBizData() {
            return mBizData;
        }

        public void setBizData(String bizData) {
            mBizData = bizData;
        }

        public String getReqSerialNo() {
            return mReqSerialNo;
        }

        public void setReqSerialNo(String reqSerialNo) {
            mReqSerialNo = reqSerialNo;
        }

        /**
         * Creator with the same PatchProxy check and delegation as the other creators in this
         * file.
         */
        public static final Creator<BankCardData> CREATOR = new Creator() {
            public BankCardData create(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9459, new Class[]{Parcel.class}, BankCardData.class);
                if (result.isSupported) {
                    return (BankCardData) result.result;
                }
                return new BankCardData(source);
            }

            public BankCardData[] createArray(int size) {
                return new BankCardData[size];
            }

            @Override
            public Object createFromParcel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9461, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return create(source);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9460, new Class[]{Integer.TYPE}, Object[].class);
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
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9458, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // reqSerialNo first, then bizData; this is the order the Parcel constructor relies on.
            dest.writeString(mReqSerialNo);
            dest.writeString(mBizData);
        }
    }
}
