/*
 * Maps a server-time response and unwraps the "data" object's currentTimeStamp into a plain long
 * through getServiceSysTime, which returns -1 when there is no data object.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * <pre>
 *     desc   : 服务端当前系统时间响应
 * </pre>
 */
public class ServerSysTimeResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private ServerTimeData mData;

    public class ServerTimeData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("currentTimeStamp")
        private long currentTimeStamp;

        public long getCurrentTimeStamp() {
            return currentTimeStamp;
        }
    }

    public ServerTimeData getData() {
        return mData;
    }

    /**
     * Offers the call to the patch proxy first. Otherwise it returns the timestamp, or -1 when
     * mData is null, so callers test for a negative value rather than null. A data object that
     * lacks the key yields 0, not -1.
     */
    public long getServiceSysTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97,
                new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        if (mData != null) {
            return mData.getCurrentTimeStamp();
        }
        return -1;
    }

    public void setData(ServerTimeData data) {
        mData = data;
    }
}
