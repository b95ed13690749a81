/*
 * Gson-mapped network result that reads the "apps" JSON array into a list of LinkInfo. It has only
 * a plain getter and setter.
 */
package com.vivo.wallet.pay.bean.response;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.util.List;

import app.expiry.LinkInfo;

public class RaldaDorListResponse extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the response carries no "apps" key, so callers of getData must handle null.
     */
    @SerializedName("apps")
    private List<LinkInfo> mData;

    public List<LinkInfo> getData() {
        return mData;
    }

    public void setData(List<LinkInfo> data) {
        mData = data;
    }

}
