/*
 * Adds only the country payload to NetworkResult; the parsed CountryData is read with getCountry
 * and replaced with setData.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * Network response whose "data" object is parsed into the citychoose CountryData type.
 */
public class CityResultDatas extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -4571499453738013435L;

    @SerializedName("data")
    private com.vivo.wallet.base.component.view.citychoose.CountryData mCountry;
    public com.vivo.wallet.base.component.view.citychoose.CountryData getCountry() {
        return mCountry;
    }
    /**
     * Named after the JSON key, but it stores into mCountry, the same field getCountry returns.
     */
    public void setData(com.vivo.wallet.base.component.view.citychoose.CountryData countryData) {
        mCountry = countryData;
    }
}
