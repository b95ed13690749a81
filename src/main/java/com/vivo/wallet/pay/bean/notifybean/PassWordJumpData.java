/*
 * Carries two boolean flags through a Parcel for the password payment jump: mIsCanBackFp and
 * mIsNeedShowAutoOpenFpTip. writeToParcel stores each flag as one byte in a fixed order. The
 * Parcel constructor reads them back in the same order, and CREATOR rebuilds instances by routing
 * createFromParcel through parseFromParcel to that constructor. Both flags default to false unless
 * set by a constructor or setter.
 */
package com.vivo.wallet.pay.bean.notifybean;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

/**
 * 密码支付跳转实体类(若还要在该支付方式携带数据在这添加)
 */
public class PassWordJumpData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Creator is declared raw, so the framework-facing overrides return Object and Object[]
     * and delegate to the typed parseFromParcel and createArray.
     */
    public static final Creator<PassWordJumpData> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PassWordJumpData parseFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 6865, new Class[]{Parcel.class}, PassWordJumpData.class);
            if (proxy.isSupported) {
                return (PassWordJumpData) proxy.result;
            }
            return new PassWordJumpData(source);
        }

        public PassWordJumpData[] createArray(int size) {
            return new PassWordJumpData[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6867, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Without a supported proxy result, the Parcel is read by the PassWordJumpData(Parcel)
            // constructor.
            return parseFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 6866, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return createArray(i);
        }
    };
    private boolean mIsCanBackFp = false;
    //是否需要展示自动开启指纹支付提示
    private boolean mIsNeedShowAutoOpenFpTip;

    public PassWordJumpData() {
    }

    public PassWordJumpData(boolean isCanBackFp) {
        mIsCanBackFp = isCanBackFp;
    }

    /**
     * Reads must follow the write order in writeToParcel: first mIsCanBackFp, then
     * mIsNeedShowAutoOpenFpTip. Any nonzero byte counts as true, and swapping the order would swap
     * the flags.
     */
    public PassWordJumpData(Parcel source) {
        boolean z = true;
        if (source.readByte() == 0) {
            z = false;
        }
        this.mIsCanBackFp = z;
        this.mIsNeedShowAutoOpenFpTip = source.readByte() != 0;
    }

    public PassWordJumpData(boolean isCanBackFp, boolean isNeedShowAutoOpenFpTip) {
        mIsCanBackFp = isCanBackFp;
        mIsNeedShowAutoOpenFpTip = isNeedShowAutoOpenFpTip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isCanBackFp() {
        return mIsCanBackFp;
    }

    public boolean isNeedShowAutoOpenFpTip() {
        return mIsNeedShowAutoOpenFpTip;
    }

    public void setCanBackFp(boolean canBackFp) {
        mIsCanBackFp = canBackFp;
    }

    public void setNeedShowAutoOpenFpTip(boolean needShowAutoOpenFpTip) {
        mIsNeedShowAutoOpenFpTip = needShowAutoOpenFpTip;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6864, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Each flag is written as byte 1 or 0. For example, (true, false) writes the bytes 1,
            // 0, which the Parcel constructor turns back into true, false.
            dest.writeByte(this.mIsCanBackFp ? (byte) 1 : 0);
            dest.writeByte(this.mIsNeedShowAutoOpenFpTip ? (byte) 1 : 0);
        }
    }
}
