package com.vivo.wallet.resources.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vivo.wallet.base.component.view.citychoose.CityData;
import com.vivo.wallet.base.component.view.citychoose.CountryData;
import com.vivo.wallet.base.component.view.citychoose.ProvinceData;
import com.vivo.wallet.resources.bean.CityResultDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city picker's area reply, read into the country, province, city and region tree. */
@RunWith(RobolectricTestRunner.class)
public class CityDatasParserTest {

    @Test
    public void readsTheAreaTreeOfAReply() {
        // Three nested areaList levels: province 44, city 4403 and region 440305. Each code
        // extends its parent's.
        String reply = "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"lastUpdateTime\":\"20261201\",\"areaList\":["
                + "{\"areaCode\":\"44\",\"areaName\":\"Guangdong\",\"areaList\":["
                + "{\"areaCode\":\"4403\",\"areaName\":\"Shenzhen\",\"areaList\":["
                + "{\"areaCode\":\"440305\",\"areaName\":\"Nanshan\"}]}]}]}}";

        CityResultDatas result = (CityResultDatas) new CityDatasParser().lookup(reply);

        assertEquals("0", result.getCode());
        // The reply's data object becomes the country. Its lastUpdateTime and top areaList are the
        // country's date and its provinces.
        CountryData country = result.getCountry();
        assertEquals("20261201", country.getLastUpdateTime());
        ProvinceData province = country.getProvinceList().get(0);
        assertEquals("Guangdong", province.getProvinceName());
        CityData city = province.getCityList().get(0);
        assertEquals("4403", city.getCityCode());
        assertEquals("Nanshan", city.getRegionList().get(0).getRegionName());
    }

    @Test
    public void givesNothingForAnEmptyOrBrokenReply() {
        // An empty reply and one cut off mid-value both give null rather than throwing.
        assertNull(new CityDatasParser().lookup(""));
        assertNull(new CityDatasParser().lookup("{\"code\":"));
    }
}
