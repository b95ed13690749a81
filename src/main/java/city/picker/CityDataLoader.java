/*
 * Loads the country, province, city and region tree for a listener, first from a local cache and
 * then from the server. loadCityData starts an asynchronous cache read, and its onLoaded callback
 * delivers any cached tree before posting a server request that carries the last stored update
 * time. A valid server reply is indexed and delivered, and its update time and raw text are stored
 * so the next run can start from the cache. The cacheApplied flag, shared with the request
 * callbacks, keeps a server failure from being reported once a cached tree has been delivered.
 */
package city.picker;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.component.view.citychoose.CityData;
import com.vivo.wallet.base.component.view.citychoose.CountryData;
import com.vivo.wallet.base.component.view.citychoose.ProvinceData;
import com.vivo.wallet.base.component.view.citychoose.RegionData;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.bean.CityResultDatas;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.CityDatasParser;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.util.HashMap;
import java.util.List;

import app.api.FinanceUrls;

import http.HttpManager;

import thread2.ThreadPool2;

import network.callback.StringCallback;

import wallet.cache.CacheReadTask;
import wallet.cache.CacheUtils;

import okhttp3.Call;
import okhttp3.Request;

public class CityDataLoader implements CacheReadTask.LoadCallback {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when the proxy reports a
     * call as supported, that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the latest cache read so that a new read can cancel one still running.
     */
    private CacheReadTask cacheReadTask;
    /**
     * Read when each callback fires, so a listener that is still null means results and failures
     * are dropped without notice.
     */
    private CityDataListener listener;
    /**
     * True when the last tree passed to the listener came from the cache, false after a server
     * tree; the failure paths only report an error while this is false.
     */
    private boolean cacheApplied = false;

    /**
     * Stores the raw server reply text so that a later cache read can parse it again with
     * CityDatasParser.
     */
    private void saveCityCache2(final String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 13823, new Class[]{String.class}, Void.TYPE).isSupported) {
            LogUtils2.debug("AddressUtils", "saveCityCache()");
            // An empty or null string is never written, so an existing cache is kept.
            if (!TextUtils.isEmpty(str)) {
                // The write runs on the background executor, so it may finish after the caller has
                // returned and after the update time was already stored.
                ThreadPool2.backgroundExecutor.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13829, new Class[0], Void.TYPE).isSupported) {
                            CacheUtils.saveCache(AppUtils.getInstance().getApplicationContext(), "city_datas_cache", str);
                            // The stored flag is set only after the cache write has returned.
                            WalletStore.putBoolean("com.vivo.wallet.spkey.CITY_FORM_ASSETS_LOADED", true, false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds name lookups inside the parsed tree and then hands the country to the listener; the
     * boolean is true for cached data and false for server data.
     */
    private void cityDatasLoaded2(CityResultDatas cityResultDatas, boolean z) {
        if (!PatchProxy.proxy(new Object[]{cityResultDatas, Byte.valueOf(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13822, new Class[]{CityResultDatas.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            LogUtils2.debug("AddressUtils", "cityDatasLoaded() isCache=" + z);
            // A null result or a result without a country does nothing, and the listener hears
            // nothing.
            if (cityResultDatas != null) {
                try {
                    if (cityResultDatas.getCountry() != null) {
                        CountryData country = cityResultDatas.getCountry();
                        // Index provinces, cities and regions by their names.
                        if (!(country.getProvinceList() == null || country.getProvinceList().isEmpty())) {
                            // Null provinces and cities are skipped, and empty or null child lists
                            // are not walked. For example, a province named A holding cities B and
                            // C becomes addProvince("A", p), then addCity("B", …) and addCity("C",
                            // …).
                            for (ProvinceData provinceData : country.getProvinceList()) {
                                if (provinceData != null) {
                                    country.addProvince(provinceData.getProvinceName(), provinceData);
                                    if (!(provinceData.getCityList() == null || provinceData.getCityList().isEmpty())) {
                                        for (CityData cityData : provinceData.getCityList()) {
                                            if (cityData != null) {
                                                provinceData.addCity(cityData.getCityName(), cityData);
                                                if (!(cityData.getRegionList() == null || cityData.getRegionList().isEmpty())) {
                                                    for (RegionData regionData : cityData.getRegionList()) {
                                                        cityData.addRegion(regionData.getRegionName(), regionData);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The flag is set before the listener runs, so a failure callback that
                        // fires later sees where the current tree came from.
                        if (z) {
                            this.cacheApplied = true;
                        } else {
                            this.cacheApplied = false;
                        }
                        if (z || !this.cacheApplied) {
                            if (this.listener != null) {
                                this.listener.onCountryLoaded(country);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils2.error("AddressUtils", "cityDatasLoaded() Exception:" + e);
                }
            }
        }
    }

    private void readCityCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13819, new Class[0], Void.TYPE).isSupported) {
            // An earlier read that is still in progress is cancelled before a new one starts.
            AsyncTask asyncTask = this.cacheReadTask;
            if (!(asyncTask == null || asyncTask.isCancelled())) {
                this.cacheReadTask.cancel(true);
            }
            // The task reads the "city_datas_cache" entry, parses it with CityDatasParser and
            // calls back into onLoaded on this loader.
            this.cacheReadTask = new CacheReadTask(AppUtils.getInstance().getApplicationContext(), "city_datas_cache", new CityDatasParser(), this);
            // Runs on the shared background executor with no task arguments.
            this.cacheReadTask.executeOnExecutor(ThreadPool2.backgroundExecutor, null);
            LogUtils2.debug("AddressUtils", "Read Cache Task execute");
        }
    }

    private void loadCityDataFromServer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13820, new Class[0], Void.TYPE).isSupported) {
            LogUtils2.debug("AddressUtils", "load From Server execute");
            HashMap hashMap = new HashMap();
            hashMap.putAll(RequestParamsUtil.getDeviceDetailParams());
            // Sends the update time stored after the last good reply, or an empty string when none
            // is stored or onLoaded has just cleared it.
            hashMap.put("lastUpdateTime", WalletStore.getString("com.vivo.wallet.spkey.CITY_UPDATE_TIME", "", false));
            HttpManager.post().setUrl(FinanceUrls.loanCitiesUrl).setTag(getClass().getName()).setParams(hashMap).prepare().enqueue(new StringCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart(int i) {
                    if (!PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 13825, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        super.onStart(i);
                    }
                }

                @Override
                public void onRequest(Request request, int i) {
                    if (!PatchProxy.proxy(new Object[]{request, Integer.valueOf(i)}, this, changeQuickRedirect, false, 13824, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        super.onRequest(request, i);
                    }
                }

                @Override
                public void onFailure(Call call, Exception exc, int i) {
                    // A failure is reported only when no cached tree is in use and a listener is
                    // set; otherwise the cached tree stays as the result.
                    if (!PatchProxy.proxy(new Object[]{call, exc, Integer.valueOf(i)}, this, changeQuickRedirect, false, 13826, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported && !CityDataLoader.this.cacheApplied && CityDataLoader.this.listener != null) {
                        CityDataLoader.this.listener.onCityDataFailed();
                    }
                }

                @Override
                public void onSuccess(Object obj, int i) {
                    if (!PatchProxy.proxy(new Object[]{obj, Integer.valueOf(i)}, this, changeQuickRedirect, false, 13828, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        handleResponse((String) obj, i);
                    }
                }

                public void handleResponse(String str, int i) {
                    if (!PatchProxy.proxy(new Object[]{str, Integer.valueOf(i)}, this, changeQuickRedirect, false, 13827, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        CityResultDatas cityResultDatas = (CityResultDatas) new CityDatasParser().lookup(str);
                        // An unparseable reply, a reply without a country or a non-zero code is
                        // reported as a failure.
                        if (cityResultDatas != null && cityResultDatas.getCountry() != null && "0".equals(cityResultDatas.getCode())) {
                            LogUtils2.debug("AddressUtils", "onResponse code:" + cityResultDatas.getCode());
                            // A reply with code "0" but an empty or missing province list is
                            // ignored: nothing is delivered, nothing is stored and no failure is
                            // reported.
                            List provinceList = cityResultDatas.getCountry().getProvinceList();
                            if (!(provinceList == null || provinceList.isEmpty())) {
                                // The tree is delivered before the update time and the cache are
                                // stored, so an indexing error still lets both writes go ahead.
                                CityDataLoader.this.cityDatasLoaded2(cityResultDatas, false);
                                WalletStore.putString("com.vivo.wallet.spkey.CITY_UPDATE_TIME", cityResultDatas.getCountry().getLastUpdateTime(), false);
                                CityDataLoader.this.saveCityCache2(str);
                            }
                        } else if (!CityDataLoader.this.cacheApplied && CityDataLoader.this.listener != null) {
                            CityDataLoader.this.listener.onCityDataFailed();
                        }
                    }
                }
            });
        }
    }

    // Cached data is delivered first, then a fresh copy is requested from the server.
    @Override
    public void onLoaded(Object obj, String str) {
        if (!PatchProxy.proxy(new Object[]{obj, str}, this, changeQuickRedirect, false, 13821, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
            // obj is the parsed cache, or null when no cache could be read.
            CityResultDatas cityResultDatas = (CityResultDatas) obj;
            if (cityResultDatas != null) {
                cityDatasLoaded2(cityResultDatas, true);
            } else {
                // Without a cache the stored update time is cleared, so the server sends the full tree.
                WalletStore.putString("com.vivo.wallet.spkey.CITY_UPDATE_TIME", "", false);
            }
            // The server is asked in both cases, so a cached tree is followed by a second delivery
            // when a fresh reply arrives.
            loadCityDataFromServer();
        }
    }

    /**
     * Should be called before loadCityData, because the callbacks skip a null listener.
     */
    public void setListener(CityDataListener cityDataListener) {
        this.listener = cityDataListener;
    }

    /**
     * Entry point: only the cache read starts here, and the server request follows from onLoaded.
     */
    public void loadCityData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13818, new Class[0], Void.TYPE).isSupported) {
            readCityCache();
        }
    }
}
