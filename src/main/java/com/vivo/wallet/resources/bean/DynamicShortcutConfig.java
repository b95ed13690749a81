/*
 * Describes one dynamic shortcut as sent in JSON: an id, title, jump URI, icon URL, a green flag,
 * an NFC setting and a separate real shortcut id. It is plain data with getters and setters, can
 * be stored through Java serialization, and toString gives a short text form.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.io.Serializable;

public class DynamicShortcutConfig implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("id")
    private String mUniqueId;
    @SerializedName("shortcutTitle")
    private String mTitle;
    @SerializedName("skipUri")
    private String mSkipUri;
    /**
     * Stays 0 when the JSON leaves out isGreen, because Gson builds the object with the implicit
     * no-argument constructor.
     */
    @SerializedName("isGreen")
    private int mIsGreen = 0;
    @SerializedName("iconUrl")
    private String mIconUrl;
    @SerializedName("nfcConfig")
    private int mNfcConfig;
    /**
     * Kept apart from mUniqueId; nothing here ties the two ids together.
     */
    @SerializedName("realShortcutId")
    private String mRealShortcutId;

    /**
     * Named values 1 and 2 for an NFC setting; a JSON without nfcConfig leaves mNfcConfig at 0,
     * which matches neither.
     */
    public static final int NEED_NFC = 1;
    public static final int NEED_NOT_NFC = 2;

    public String getRealShortcutId() {
        return mRealShortcutId;
    }

    public void setRealShortcutId(String realShortcutId) {
        mRealShortcutId = realShortcutId;
    }

    public int getNfcConfig() {
        return mNfcConfig;
    }

    public void setNfcConfig(int nfcConfig) {
        mNfcConfig = nfcConfig;
    }

    public int getIsGreen() {
        return mIsGreen;
    }

    public void setIsGreen(int isGreen) {
        mIsGreen = isGreen;
    }

    public String getUniqueId() {
        return mUniqueId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSkipUri() {
        return mSkipUri;
    }


    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setUniqueId(String uniqueId) {
        mUniqueId = uniqueId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSkipUri(String skipUri) {
        mSkipUri = skipUri;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10114, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints five of the seven fields; mIsGreen and mNfcConfig are not in the text.
        return "DynamicShortcutConfig{" +
            "mUniqueId='" + mUniqueId + '\'' +
            ", mTitle='" + mTitle + '\'' +
            ", mSkipUri='" + mSkipUri + '\'' +
            ", mIconUrl='" + mIconUrl + '\'' +
            ", mRealShortcutId='" + mRealShortcutId + '\'' +
            '}';
    }
}
