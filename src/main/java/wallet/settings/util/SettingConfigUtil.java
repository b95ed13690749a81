/*
 * Requests setting config items from the server, caches the response as JSON in WalletStore, and
 * reads that cache back. fetchConfig sends nfc and passErrorDialog flags. On a response with
 * content, it stamps the locale key captured at request time, stores the JSON, posts
 * ConfigUpdateEvent, calls the callback, and reports success. Errors and empty responses report
 * failure through reportResult. getConfigCache parses the same key and, when asked, returns items
 * only if the stored locale key equals the current one.
 */
package wallet.settings.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.pay.payresources.bean.SettingConfigResult;
import com.vivo.pay.payresources.util.SettingUtil;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.NoOpResultCallback;

import wallet.settings.event.ConfigUpdateEvent;

import wallet.settings.model.SettingItem;

import analytics.DataReporter;

import app.net3.PostRequest;

import org.greenrobot.eventbus.EventBus;

/*
 * @Description: 设置项配置的请求与缓存
 */
public class SettingConfigUtil {

    /**
     * Called only on a response with content, after the cache write and the event post; an
     * exception in either step skips it.
     */
    public interface ConfigCallback {
        void onItemsLoaded(List<SettingItem> items);
    }

    static void notifyConfigResult(boolean success, String message) {
        reportResult( success, message);
    }

    /**
     * Returns null for an empty cache string, a null parse, a parse exception, or, with
     * checkLanguage, a stored language that is empty or differs from getLocaleKey. Without the
     * check, the stored items are returned whatever their language.
     */
    public static List<SettingItem> getConfigCache(boolean checkLanguage) {
        String cacheStr = WalletStore.getString(
                "com.vivo.wallet.ikey.PAY_APK_SETTING_PAGE_CONFIG_CACHE_V2_KEY", "", true);
        List<SettingItem> showItems = null;
        SettingConfigResult dataCache;
        if (!TextUtils.isEmpty(cacheStr)) {
            try {
                dataCache = new Gson().fromJson(cacheStr, SettingConfigResult.class);
                if (dataCache == null) {
                    return null;
                }
                if (!checkLanguage) {
                    showItems = dataCache.getItemList();
                } else {
                    if (!TextUtils.isEmpty(dataCache.getLanguage()) && dataCache.getLanguage().equals(getLocaleKey())) {
                        showItems = dataCache.getItemList();
                    }
                }
            } catch (Exception e) {
                LogUtils2.error("SettingConfigUtil", "getConfigCache error");
                return null;
            }
        }
        return showItems;
    }

    /**
     * Joins country and locale with an underscore, so country XX and locale yy give XX_yy; a null
     * part becomes the text null.
     */
    private static String getLocaleKey() {
        AppUtils settingUtil = AppUtils.getInstance();
        String country = settingUtil.getCountryCode();
        String language = settingUtil.getLocale();
        return country + "_" + language;
    }

    /**
     * The result is sent as "1" or "0"; errorMsg goes in as given, even when null or empty.
     */
    private static void reportResult(boolean result, String errorMsg) {
        Map<String, String> confReqParams = new HashMap<>();
        confReqParams.put("result", result ? "1" : "0");
        confReqParams.put("error_msg", errorMsg);
        DataReporter.trackTraceEventWithParams("00332|242", confReqParams, 1);
    }

    public static void fetchConfig(String requestTag, boolean useRootCertType, final ConfigCallback callback) {
        // Captured when the request is sent, so the cache is tagged with the locale in effect at
        // send time, not at response time.
        String language = getLocaleKey();
        Map<String, Object> params = new HashMap<>();
        params.put("nfc", SettingUtil.settingSupported ? "1" : "0");
        params.put("passErrorDialog", useRootCertType ? "1" : "0");
        PostRequest.newRequest(SettingConfigResult.class)
                .setTag(requestTag)
                .setFullUrl(ApiUrls.configItemsUrl)
                .addQueryParams(params)
                .setResponseCallback(new NoOpResultCallback<SettingConfigResult>() {
                    // A null throwable is reported with a fixed message instead of its text.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        notifyConfigResult(false, e != null ? e.getMessage() : "throw Throwable");
                    }

                    @Override
                    public void onSuccess(SettingConfigResult settingConfigData) {
                        super.onSuccess(settingConfigData);

                        if (settingConfigData != null && settingConfigData.hasContent()) {
                            // The language is set before serializing so the stored JSON carries it
                            // for the getConfigCache check.
                            settingConfigData.setLanguage(language);
                            try {
                                String json = new Gson().toJson(settingConfigData);
                                WalletStore.putString("com.vivo.wallet.ikey.PAY_APK_SETTING_PAGE_CONFIG_CACHE_V2_KEY",
                                        json, true);

                                List<SettingItem> items = settingConfigData.getItemList();
                                // Listeners get the event before the callback runs.
                                EventBus.getDefault().post(new ConfigUpdateEvent(items));

                                if (callback != null) {
                                    callback.onItemsLoaded(items);
                                }
                            } catch (Exception e) {
                                LogUtils2.error("SettingConfigUtil", "put config cache error");
                            }
                            // Success is reported even if the try block above failed and logged.
                            notifyConfigResult(true, "");
                        } else {
                            notifyConfigResult(false, settingConfigData != null ? settingConfigData.getMessage() : "");
                        }
                    }
                }).executePost();
    }
}
