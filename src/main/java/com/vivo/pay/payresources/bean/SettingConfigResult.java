/*
 * Gson-mapped network response that holds the setting items under data.items, plus a language
 * string. The accessors return null or false when data or its list is absent.
 */
package com.vivo.pay.payresources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.util.List;

import wallet.settings.model.SettingItem;

/**
 * 网络请求返回
 */
public class SettingConfigResult extends NetworkResult {

    @SerializedName("data")
    private ItemsData mData;

    @SerializedName("language")
    private String mLanguage;

    public ItemsData getData() {
        return mData;
    }

    public List<SettingItem> getItemList(){
        return mData != null ? mData.items : null;
    }

    public boolean hasContent() {
        // False for a missing data object, a missing list or an empty list; only one or more items
        // count as content.
        return mData != null && (mData.items != null && mData.items.size() > 0);
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public static class ItemsData {
        @SerializedName("items")
        private List<SettingItem> items;
    }
}
