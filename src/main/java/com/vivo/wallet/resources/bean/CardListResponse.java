/*
 * Gson target for a response with code, msg and a data map from string keys to lists of
 * InsuranceUrls. getListByKey looks up one list and returns null, rather than throwing, when the
 * key is empty or the data is absent.
 */
package com.vivo.wallet.resources.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

public class CardListResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String message;
    @SerializedName("data")
    private Map<String, List<InsuranceUrls>> data;

    public Map<String, List<InsuranceUrls>> getData() {
        return data;
    }

    public List<InsuranceUrls> getListByKey(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 10115, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else {
            List value = null;
            // TextUtils.isEmpty is true for both null and "", so either one returns null before
            // the map is touched.
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            // Reads the field into a local and null-checks it. With data null, or with a key such
            // as "car" missing from the map, the method returns null.
            Map<String, List<InsuranceUrls>> data = this.data;
            if (data != null) {
                value = (List) data.get(key);
            }
            return value;
        }
    }
}
