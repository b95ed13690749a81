/*
 * Network response whose "data" key Gson maps into a WebConfigData; the other response fields come
 * from NetworkResult.
 */
package com.vivo.wallet.service.h5.config;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * WebView配置接口返回的数据对象
 */
public class WebviewConfigResult extends NetworkResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private WebConfigData mData;

    /**
     * Null when the response has no "data" key.
     */
    public WebConfigData getData() {
        return mData;
    }

    public void setData(WebConfigData data) {
        this.mData = data;
    }
}
