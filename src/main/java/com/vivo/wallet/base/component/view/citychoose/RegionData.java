/*
 * Holds one region whose code and name Gson fills from the areaCode and areaName keys, and is
 * Java-serializable with a fixed serialVersionUID so stored forms stay compatible while the fields
 * are unchanged.
 */
package com.vivo.wallet.base.component.view.citychoose;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegionData implements Serializable {

    private static final long serialVersionUID = 2389727835675010104L;
    @SerializedName("areaCode")
    private String mRegionCode;
    @SerializedName("areaName")
    private String mRegionName;

    public String getRegionCode() {
        return mRegionCode;
    }

    public String getRegionName() {
        return mRegionName;
    }

    public void setRegionCode(String regionCode) {
        mRegionCode = regionCode;
    }

    public void setRegionName(String regionName) {
        mRegionName = regionName;
    }
}
