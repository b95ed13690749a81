package com.vivo.wallet.base.component.view.citychoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.resources.bean.CityResultDatas;
import com.vivo.wallet.resources.utils.CityDatasParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The city picker: the area tree of a reply on three wheels, and the choice handed back on OK. */
@RunWith(RobolectricTestRunner.class)
public class CityChooseDialogTest {

    @Test
    public void okHandsBackTheChosenProvinceCityAndRegion() {
        BaseLib.init(RuntimeEnvironment.getApplication(), "CityChooseDialogTest");
        // One province, one city, two regions; with the wheels left on their first entries, OK
        // yields 44/4403/440305.
        String reply = "{\"code\":\"0\",\"data\":{\"areaList\":["
                + "{\"areaCode\":\"44\",\"areaName\":\"Guangdong\",\"areaList\":["
                + "{\"areaCode\":\"4403\",\"areaName\":\"Shenzhen\",\"areaList\":["
                + "{\"areaCode\":\"440305\",\"areaName\":\"Nanshan\"},{\"areaCode\":\"440306\",\"areaName\":\"Baoan\"}]}]}]}}";
        // lookup's result is cast to CityResultDatas to reach the country tree.
        CountryData country = ((CityResultDatas) new CityDatasParser().lookup(reply)).getCountry();
        // Indexed by name as the city data loader does before the dialog is shown.
        for (ProvinceData province : country.getProvinceList()) {
            country.addProvince(province.getProvinceName(), province);
            for (CityData city : province.getCityList()) {
                province.addCity(city.getCityName(), city);
                for (RegionData region : city.getRegionList()) {
                    city.addRegion(region.getRegionName(), region);
                }
            }
        }
        // A one-element array, so the lambda can hand the choice out.
        final String[] chosen = new String[1];
        CityChooseDialog dialog = new CityChooseDialog();
        dialog.setCountryData(country);
        dialog.setSelectListener((province, city, region) ->
                chosen[0] = province.getProvinceCode() + "/" + city.getCityCode() + "/" + region.getRegionCode());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        dialog.show(activity.getSupportFragmentManager(), "CityDialog");
        // Runs the fragment commit so getDialog returns the shown dialog.
        ShadowLooper.idleMainLooper();
        View ok = dialog.getDialog().findViewById(com.vivo.pay.R.id.third_text);
        ok.performClick();
        ShadowLooper.idleMainLooper();

        // Codes, not names, come back, joined as province/city/region.
        assertEquals("44/4403/440305", chosen[0]);
        // OK also dismisses the dialog, removing its fragment.
        assertFalse(dialog.isAdded());
    }
}
