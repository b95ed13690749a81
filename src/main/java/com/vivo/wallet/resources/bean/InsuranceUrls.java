/*
 * Read-only Gson target with four URL strings keyed pInsuranceUrl, sInsuranceUrl, bInsuranceUrl
 * and url. A key missing from the JSON leaves its getter returning null.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;

public class InsuranceUrls {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("pInsuranceUrl")
    private String pInsuranceUrl;
    @SerializedName("sInsuranceUrl")
    private String sInsuranceUrl;
    @SerializedName("bInsuranceUrl")
    private String bInsuranceUrl;
    @SerializedName("url")
    private String url;

    /**
     * Getter names capitalise the prefix letter (getBInsuranceUrl), while the field and the JSON
     * key keep it lowercase.
     */
    public String getBInsuranceUrl() {
        return bInsuranceUrl;
    }

    public String getPInsuranceUrl() {
        return pInsuranceUrl;
    }

    public String getSInsuranceUrl() {
        return sInsuranceUrl;
    }

    public String getUrl() {
        return url;
    }
}
