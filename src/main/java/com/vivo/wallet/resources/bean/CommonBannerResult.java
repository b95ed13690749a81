/*
 * Reads a banner response whose "data" object wraps a "bannerList", and getmData removes that
 * nesting for callers.
 */
package com.vivo.wallet.resources.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.util.List;

public class CommonBannerResult extends NetworkResult implements Comparable<CommonBannerResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private BannerContainer mData;

    public List<BannerInfo> getmData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10110, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A missing data object gives null rather than an empty list; when data exists but has no
        // bannerList, the result is null as well.
        if (mData == null) {
            return null;
        }
        return mData.getBannerList();
    }

    /**
     * Every pair compares as 0, so this ordering treats all results as equal.
     */
    @Override
    public int compareTo(@NonNull CommonBannerResult o) {
        return 0;
    }

    public class BannerContainer {
        @SerializedName("bannerList")
        private List<BannerInfo> bannerList;

        public List<BannerInfo> getBannerList() {
            return bannerList;
        }
    }
}
