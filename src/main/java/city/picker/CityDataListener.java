/*
 * Receives the loaded country tree, or a notice that city loading failed.
 */
package city.picker;

import com.vivo.wallet.base.component.view.citychoose.CountryData;

public interface CityDataListener {
    void onCityDataFailed();

    void onCountryLoaded(CountryData countryData);
}
