/*
 * Holds one city from the area JSON: Gson fills its code, name and region list from "areaCode",
 * "areaName" and "areaList". Beside that list it keeps a second pair of collections, a region name
 * list and a name-to-region map. Only addRegion fills these, and nothing here copies the JSON list
 * into them, so they stay empty until addRegion is called. The getters return the live
 * collections, so changes made through them change this object.
 */
package com.vivo.wallet.base.component.view.citychoose;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 2218106154322790699L;

    @SerializedName("areaCode")
    private String mCityCode;
    @SerializedName("areaName")
    private String mCityName;

    /**
     * Gson fills this list; it is kept apart from mRegionNameList and mRegionMap, which only
     * addRegion fills.
     */
    @SerializedName("areaList")
    private List<RegionData> mRegionList;


    /**
     * 区 名称的集合
     */
    private ArrayList<String> mRegionNameList = new ArrayList<>();
    /**
     * 区 数据的集合
     */
    private HashMap<String, RegionData> mRegionMap = new HashMap<>();



    public void addRegion(String regionName,RegionData regionData)
    {
        // When PatchProxy reports the call as supported, the body below is skipped and nothing is
        // added.
        if (PatchProxy.proxy(new Object[]{regionName, regionData}, this, changeQuickRedirect, false, 10104, new Class[]{String.class, RegionData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adding the same name twice puts two entries in the list, while the map keeps only the
        // latest RegionData for that name.
        mRegionNameList.add(regionName);
        mRegionMap.put(regionName,regionData);
    }

    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public List<RegionData> getRegionList() {
        return mRegionList;
    }



    public void setRegionList(List<RegionData> regionList) {
        mRegionList = regionList;
    }

    public HashMap<String, RegionData> getRegionMap() {
        return mRegionMap;
    }

    public ArrayList<String> getRegionNameList() {
        return mRegionNameList;
    }
}
