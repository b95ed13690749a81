/*
 * Shows three linked scroll wheels for picking a province, a city and a region or county from a
 * CountryData tree, and keeps the matching ProvinceData, CityData and RegionData objects. setDatas
 * stores the tree and resolves the tagged province, city and region names, falling back to the
 * first entry at each level. It fills the three fields and passes the names to restoreSelection,
 * which loads each wheel's list and scrolls it to them. After that, each wheel's change listener
 * looks up its new name in the map of the level above and refills the wheels below it, so the
 * fields follow the wheels from province down to region. The getters return those fields, which
 * stay null until setDatas succeeds.
 */
package com.vivo.wallet.base.component.view.wheelpicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroupOverlay;
import android.widget.FrameLayout;

import com.vivo.wallet.base.component.view.citychoose.CityData;
import com.vivo.wallet.base.component.view.citychoose.CountryData;
import com.vivo.wallet.base.component.view.citychoose.ProvinceData;
import com.vivo.wallet.base.component.view.citychoose.RegionData;
import com.vivo.wallet.base.utils.LogUtils;

import app.res3.DrawableRes2;
import app.res3.IdRes2;
import app.res3.LayoutRes2;

/**
 * 选择结果为: 省, 市, 区/县
 */
public class WheelChoosePicker extends FrameLayout {
    private static final String TAG = "WheelChoosePicker";
    private WheelPicker provinceWheel;
    private WheelPicker cityWheel;
    private WheelPicker regionWheel;

    /**
     * Set by setDatas and by the province and city listeners, and set to null when the province
     * listener throws, for example on a name that is not in the city map or an empty city list.
     */
    private CityData curCity;
    /**
     * Kept from setDatas; the province listener and restoreSelection read their maps from it, so
     * before setDatas the province listener's lookup throws and the exception is only logged.
     */
    private CountryData country;
    private ProvinceData curProvince;
    private RegionData curRegion;

    public WheelChoosePicker(Context paramContext) {
        this(paramContext, null);
    }

    public WheelChoosePicker(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    /**
     * initView runs right after super, so the wheels and their listeners exist as soon as any
     * constructor returns.
     */
    public WheelChoosePicker(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initView(paramContext);
    }

    private void initView(Context context) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Returning here leaves all three wheel fields null and attaches no listeners.
        if (inflater == null) {
            LogUtils.e(TAG, "inflater is null");
            return;
        } else {
            // attachToRoot true makes the inflated views children of this FrameLayout, which is
            // why findViewById on this finds the three wheels.
            inflater.inflate(LayoutRes2.wheel_choose_picker, this, true);
        }
        provinceWheel = findViewById(IdRes2.province_wheel);
        cityWheel = findViewById(IdRes2.city_wheel);
        regionWheel = findViewById(IdRes2.region_wheel);
        // Must run after the three findViewById calls, because it calls setters on each wheel.
        styleWheels();

        provinceWheel.setOnSelectChangedListener(new WheelPicker.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(String oldVal, String newVal) {
                LogUtils.d(TAG, "mProvinceWheelView onChanged() oldVal:" + oldVal
                        + ",newVal:" + newVal);

                try {
                    // The province wheel is filled from getProvinceNameList, so the selected text
                    // is the key into the province map; an unknown name gives null, the next line
                    // throws, and the catch clears curCity and curRegion.
                    curProvince = country.getProvinceMap().get(newVal);
                    LogUtils.d(TAG, "mCurProvince:" + curProvince.getProvinceName());
                    // The city wheel is refilled for the new province before it is stopped, and
                    // resetPosition runs only when that list has entries; with an empty list,
                    // get(0) below throws instead.
                    cityWheel.setData(curProvince.getCityNameList(), 5);
                    cityWheel.stopFling();
                    if (curProvince.getCityNameList() != null && !curProvince.getCityNameList().isEmpty()) {
                        cityWheel.resetPosition();
                    }

                    //set city
                    String defaultCity = curProvince.getCityList().get(0).getCityName();
                    curCity = curProvince.getCityMap().get(defaultCity);
                    LogUtils.d(TAG, "mCurCity:" + curCity.getCityName());
                    regionWheel.setData(curCity.getRegionNameList(), 5);
                    regionWheel.stopFling();
                    if (curCity.getRegionNameList() != null && !curCity.getRegionNameList().isEmpty()) {
                        regionWheel.resetPosition();
                    }

                    //set region
                    String defaultRegion = curCity.getRegionList().get(0).getRegionName();
                    curRegion = curCity.getRegionMap().get(defaultRegion);
                } catch (Exception e) {
                    curCity = null;
                    curRegion = null;
                    LogUtils.e(TAG, "mProvinceWheelView Exception:" + e);
                }
            }
        });
        cityWheel.setOnSelectChangedListener(new WheelPicker.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(String oldVal, String newVal) {
                LogUtils.d(TAG, "mCityWheelView onChanged() oldVal:" + oldVal
                        + ",newVal:" + newVal);
                try {
                    // Reads curProvince from the last province change or from setDatas; if it is
                    // null, this throws and only curRegion is cleared.
                    curCity = curProvince.getCityMap().get(newVal);
                    LogUtils.d(TAG, "mCurCity:" + curCity.getCityName());
                    //set region
                    regionWheel.setData(curCity.getRegionNameList(), 5);
                    regionWheel.stopFling();
                    if (curCity.getRegionNameList() != null && !curCity.getRegionNameList().isEmpty()) {
                        regionWheel.resetPosition();
                    }
                    String defaultRegion = curCity.getRegionList().get(0).getRegionName();
                    curRegion = curCity.getRegionMap().get(defaultRegion);
                } catch (Exception e) {
                    curRegion = null;
                    LogUtils.e(TAG, "mCityWheelView Exception:" + e);
                }
            }
        });
        regionWheel.setOnSelectChangedListener(new WheelPicker.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(String oldVal, String newVal) {
                try {
                    LogUtils.d(TAG, "mRegionWheelView onChanged() oldVal:" + oldVal
                            + ",newVal:" + newVal);
                    //set region
                    curRegion = curCity.getRegionMap().get(newVal);
                } catch (Exception e) {
                    LogUtils.e(TAG, "mRegionWheelView Exception:" + e);
                }
            }
        });
    }

    private void styleWheels() {
        // One dimension is used for all three wheels, so their rows line up across the picker.
        int itemHeight = getResources().getDimensionPixelSize(DrawableRes2.wheel_item_height);
        provinceWheel.setItemHeight(itemHeight);
        cityWheel.setItemHeight(itemHeight);
        regionWheel.setItemHeight(itemHeight);
        provinceWheel.setPickText("");
        cityWheel.setPickText("");
        regionWheel.setPickText("");
    }

    /**
     * 将择轮滚动到指定名称的选项上
     *
     * @param targetProvince 默认选择的省的名称
     * @param targetCity     默认选择的市的名称
     * @param targetRegion   默认选择的区／县的名称
     */
    private void restoreSelection(CountryData country, String targetProvince,
            String targetCity, String targetRegion) {
        try {
            // The fallbacks below repeat those in setDatas, so every map lookup here gets a key
            // that is present even when called with blank names.
            provinceWheel.setData(country.getProvinceNameList(), 5);
            if (TextUtils.isEmpty(targetProvince)
                    || !country.getProvinceMap().containsKey(targetProvince)) {
                targetProvince = country.getProvinceNameList().get(0);
            }
            ProvinceData provinceData = this.country.getProvinceMap().get(targetProvince);

            cityWheel.setData(provinceData.getCityNameList(), 5);
            if (TextUtils.isEmpty(targetCity)
                    || !provinceData.getCityMap().containsKey(targetCity)) {
                targetCity = provinceData.getCityNameList().get(0);
            }
            CityData cityData = provinceData.getCityMap().get(targetCity);

            regionWheel.setData(cityData.getRegionNameList(), 5);
            if (TextUtils.isEmpty(targetRegion)
                    || !cityData.getRegionMap().containsKey(targetRegion)) {
                targetRegion = cityData.getRegionNameList().get(0);
            }

            // Scrolling starts only after all three wheels hold their lists, so each target name
            // is looked up in the list it belongs to.
            provinceWheel.setScrollItemPositionByRange(targetProvince);
            cityWheel.setScrollItemPositionByRange(targetCity);
            regionWheel.setScrollItemPositionByRange(targetRegion);
        } catch (Exception e) {
            // On failure, the wheels filled so far keep their new lists, and the fields set by
            // setDatas are not touched.
            e.printStackTrace();
        }
    }

    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    public CityData getCurCity() {
        return curCity;
    }

    public ProvinceData getCurProvince() {
        return curProvince;
    }

    public RegionData getCurRegion() {
        return curRegion;
    }

    /**
     * Reads the text shown on the province wheel, not curProvince, so it reflects the wheel even
     * when a lookup has failed.
     */
    public String getCurrentLeftName() {
        return provinceWheel.getSelectItemText();
    }

    /**
     * Reads the region wheel's text; the city wheel has no text getter here.
     */
    public String getCurrentRightName() {
        return regionWheel.getSelectItemText();
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        return super.getOverlay();
    }

    /**
     * 为滚轮设置数据，滚轮将自动初始化
     */
    public void setDatas(CountryData datas) {
        // Returns before country is replaced, so a null tree or province list keeps the earlier
        // data and selection.
        if (datas == null || datas.getProvinceList() == null) {
            LogUtils.e(TAG, "setDatas() data is empty");
            return;
        }

        // Stored before the try, so the province listener and restoreSelection's this.country read
        // the new tree.
        country = datas;
        try {
            String targetProvince = datas.getTagProvince();
            String targetCity = country.getTagCity();
            String targetRegion = country.getTagRegion();

            // A blank tag or one that is not in its map falls back to the first entry here, so
            // each field resolves to an entry that exists in its list.
            if (TextUtils.isEmpty(targetProvince)
                    || !country.getProvinceMap().containsKey(targetProvince)) {
                targetProvince = country.getProvinceNameList().get(0);
            }
            // For example, an empty tagProvince becomes the first name in getProvinceNameList, and
            // curProvince is that entry of the province map.
            curProvince = this.country.getProvinceMap().get(targetProvince);

            if (TextUtils.isEmpty(targetCity)
                    || !curProvince.getCityMap().containsKey(targetCity)) {
                targetCity = curProvince.getCityNameList().get(0);
            }
            curCity = curProvince.getCityMap().get(targetCity);

            if (TextUtils.isEmpty(targetRegion)
                    || !curCity.getRegionMap().containsKey(targetRegion)) {
                targetRegion = curCity.getRegionNameList().get(0);
            }
            curRegion = curCity.getRegionMap().get(targetRegion);

            // The three fields are already set when the wheels are filled, so they keep the
            // resolved values even if restoreSelection fails.
            restoreSelection(datas, targetProvince, targetCity, targetRegion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
