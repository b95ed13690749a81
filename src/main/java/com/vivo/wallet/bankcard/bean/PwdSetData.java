/*
 * Carries one flow's input state, from card objects, verification code and token to password,
 * phone, ID number and timing values, between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor are a matched pair: each field is written and then read back at the
 * same position, so the two lists must always change together. CREATOR rebuilds instances through
 * that constructor. The no-argument constructor leaves the public fields for callers to fill
 * directly.
 */
package com.vivo.wallet.bankcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class PwdSetData implements Parcelable {
    /**
     * Static hook passed to PatchProxy.proxy; when the returned result reports isSupported, that
     * result is used instead of the method body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 输入页面类型
     */
    public int mInputPageType;
    public int mBindCardSource;// 绑卡来源
    public String mVerificationCode;// 验证码
    public String mCardToken;// token
    public String mCardNoInputType;// 输入卡号类型
    public String mPassWord;
    public String mStatusPath;
    public BankCard mCardData;
    public PayBankCard mPayCardData;
    public int mBusinessType;//业务类型
    public String mCardNo;//卡号
    public String mIdImgStatus;// 证件照状态
    public boolean mIsOpenAccount; //是否开通账户
    public String mInputDiffTips;
    public String mPhoneNumber;//手机号码
    public String mIdCardNo;//身份证号
    public String mCountTime;//倒计时
    public String mEditCount;//修改次数
    public String mWriteDurTime;//输入耗时
    public String mBankCardType;//银行卡种类
    public String mCardNumber;//银行卡号
    public long mSubmitCardTime; //提交卡号时间
    public String mPageType;//页面类型
    public long  mPageStartTime; //页面开始时间
    public String  mBindCardSourceIdentity; //绑卡入口标识

    public boolean mIsWithoutCardNo;

    /**
     * Every field starts at its Java default: 0, false or null.
     */
    public PwdSetData() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // When the patch proxy handles the call, the method returns without writing anything.
        if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 93, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Write order is a contract with PwdSetData(Parcel), and it is not declaration order:
        // mStatusPath goes before mVerificationCode. Inserting or moving a field here without the
        // same change in the reader shifts every later read.
        out.writeInt(this.mInputPageType);
        out.writeInt(this.mBindCardSource);
        out.writeString(this.mStatusPath);
        out.writeString(this.mVerificationCode);
        out.writeString(this.mCardToken);
        out.writeString(this.mCardNoInputType);
        // Nested cards are written with the caller's flags and read back with their own class
        // loaders.
        out.writeParcelable(this.mCardData, flags);
        out.writeParcelable(this.mPayCardData, flags);
        out.writeInt(this.mBusinessType);
        out.writeString(this.mCardNo);
        out.writeString(this.mPassWord);
        out.writeString(this.mIdImgStatus);
        // The flag is stored as a byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        out.writeByte(this.mIsOpenAccount ? (byte) 1 : 0);
        out.writeString(this.mInputDiffTips);
        out.writeString(this.mPhoneNumber);
        out.writeString(this.mIdCardNo);
        out.writeString(this.mCountTime);
        out.writeString(this.mEditCount);
        out.writeString(this.mWriteDurTime);
        out.writeString(this.mBankCardType);
        out.writeString(this.mCardNumber);
        // Timestamps travel as longs; the reader must use readLong at the same positions, or every
        // field after them is misread.
        out.writeLong(this.mSubmitCardTime);
        out.writeString(this.mPageType);
        out.writeLong(this.mPageStartTime);
        out.writeString(this.mBindCardSourceIdentity);
        out.writeByte(this.mIsWithoutCardNo ? (byte) 1 : 0);
    }

    /**
     * Must read exactly the types and order that writeToParcel wrote. For example, the third item
     * read is mStatusPath because it is the third item written.
     */
    public PwdSetData(Parcel in) {
        this.mInputPageType = in.readInt();
        this.mBindCardSource = in.readInt();
        this.mStatusPath = in.readString();
        this.mVerificationCode = in.readString();
        this.mCardToken = in.readString();
        this.mCardNoInputType = in.readString();
        // The concrete card classes' loaders let readParcelable resolve the nested objects.
        this.mCardData = (BankCard) in.readParcelable(BankCard.class.getClassLoader());
        this.mPayCardData = (PayBankCard) in.readParcelable(PayBankCard.class.getClassLoader());
        this.mBusinessType = in.readInt();
        this.mCardNo = in.readString();
        this.mPassWord = in.readString();
        this.mIdImgStatus = in.readString();
        this.mIsOpenAccount = in.readByte() != 0;
        this.mInputDiffTips = in.readString();
        this.mPhoneNumber = in.readString();
        this.mIdCardNo = in.readString();
        this.mCountTime = in.readString();
        this.mEditCount = in.readString();
        this.mWriteDurTime = in.readString();
        this.mBankCardType = in.readString();
        this.mCardNumber = in.readString();
        this.mSubmitCardTime = in.readLong();
        this.mPageType = in.readString();
        this.mPageStartTime = in.readLong();
        this.mBindCardSourceIdentity = in.readString();
        this.mIsWithoutCardNo = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances. Each override offers the call to
     * the patch proxy first and otherwise delegates to the typed helper above it.
     */
    public static final Creator<PwdSetData> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PwdSetData readPwdSetData(Parcel source) {
            // A supported proxy result replaces the freshly constructed instance.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 94, new Class[]{Parcel.class}, PwdSetData.class);
            if (result.isSupported) {
                return (PwdSetData) result.result;
            }
            return new PwdSetData(source);
        }

        public PwdSetData[] newPwdSetDataArray(int size) {
            return new PwdSetData[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            // Falls back to readPwdSetData, which consults the proxy a second time before
            // constructing.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 96, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return this.readPwdSetData(source);
        }

        @Override
        public Object[] newArray(int size) {
            // Unless the proxy supplies an array, the result has the requested size with every
            // slot null.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 95, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return this.newPwdSetDataArray(size);
        }
    };
}
