/*
 * Top level of the area data: Gson fills the province list from "areaList" and the update time
 * from "lastUpdateTime". The three tag strings, the province name list and the province map are
 * not filled from those keys. addProvince keeps the name list and map in step, one name per call.
 * The getters hand out the live collections, so edits made through them change this object.
 */
package com.vivo.wallet.base.component.view.citychoose;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CountryData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -6960971788738149503L;

    @SerializedName("areaList")
    private List<ProvinceData> mProvinceList;

    /**
     * 最后更新时间
     */
    @SerializedName("lastUpdateTime")
    private String mLastUpdateTime;

    private String mTagProvince;
    private String mTagCity;
    private String mTagRegion;

    private ArrayList<String> mProvinceNameList = new ArrayList<>(); // 省名称的集合
    private HashMap<String, ProvinceData> mProvinceMap = new HashMap<>(); // 省数据的集合


    public String getTagProvince() {
        return mTagProvince;
    }

    public void setTagProvince(String tagProvince) {
        mTagProvince = tagProvince;
    }

    public String getTagCity() {
        return mTagCity;
    }

    public void setTagCity(String tagCity) {
        mTagCity = tagCity;
    }

    public String getTagRegion() {
        return mTagRegion;
    }

    public void setTagRegion(String tagRegion) {
        mTagRegion = tagRegion;
    }

    public String getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        mLastUpdateTime = lastUpdateTime;
    }

    public void addProvince(String provinceName, ProvinceData provinceData) {
        // A supported PatchProxy result skips both additions.
        if (PatchProxy.proxy(new Object[]{provinceName, provinceData}, this, changeQuickRedirect, false, 10113, new Class[]{String.class, ProvinceData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A repeated province name is listed twice but mapped once, to the last data given.
        mProvinceNameList.add(provinceName);
        mProvinceMap.put(provinceName,provinceData);
    }

    public List<ProvinceData> getProvinceList() {
        return mProvinceList;
    }



    public void setProvincelist(List<ProvinceData> provincelist) {
        mProvinceList = provincelist;
    }

    public HashMap<String, ProvinceData> getProvinceMap() {
        return mProvinceMap;
    }

    public ArrayList<String> getProvinceNameList() {
        return mProvinceNameList;
    }

}
