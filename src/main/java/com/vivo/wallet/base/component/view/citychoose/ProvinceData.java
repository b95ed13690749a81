/*
 * Holds one province that Gson fills from the areaCode, areaName and areaList keys, plus a city
 * name list and a city map that callers fill through addCity. mCityList comes from the JSON, and
 * nothing here builds the name list or the map from it.
 */
package com.vivo.wallet.base.component.view.citychoose;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProvinceData implements Serializable {

    private static final long serialVersionUID = -662815619790553238L;
    @SerializedName("areaCode")
    private String mProvinceCode;
    @SerializedName("areaName")
    private String mProvinceName;
    @SerializedName("areaList")
    private List<CityData> mCityList;

    /**
     * Keeps city keys in insertion order, so a duplicate key passed to addCity appears twice here
     * while the map keeps only the last value.
     */
    private ArrayList<String> mCityNameList = new ArrayList<String>();

    private HashMap<String, CityData> mCityMap = new HashMap<String, CityData>();

    public void addCity(String key, CityData value) {
        mCityNameList.add(key);
        mCityMap.put(key, value);
    }

    public List<CityData> getCityList() {
        return mCityList;
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers affect this instance.
     */
    public HashMap<String, CityData> getCityMap() {
        return mCityMap;
    }

    public ArrayList<String> getCityNameList() {
        return mCityNameList;
    }

    public String getProvinceCode() {
        return mProvinceCode;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public void setCityList(List<CityData> cityList) {
        mCityList = cityList;
    }

    public void setProvinceCode(String provinceCode) {
        mProvinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        mProvinceName = provinceName;
    }
}
