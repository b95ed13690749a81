/*
 * Keeps one process-wide copy of a JSON config. fetchConfig first reloads the cached text from the
 * SharedPreferences file "vmixSp", then requests configUrl through the engine's HTTP adapter and
 * replaces the text when it gets a 200 response whose body parses as a JSON object. Both paths go
 * through applyConfig, which parses the text into a VmixConfigInfo snapshot, starts the one-time
 * preload of pages listed for the app's package, and writes the text back to preferences. The
 * getters read the current snapshot and return false or null while none has been parsed.
 */
package com.vivo.vmix.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.vmix.bean.VmixPageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import vmix.so.HttpListenerAdapter;

import app.calbeno.page.VmixEngineConfig;

import app.util3.WeexLog;
import app.util3.ProcessBitness;

import org.apache.weex.common.WXRequest;
import org.apache.weex.common.WXResponse;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责维护本地配置和读取远程配置更新本地数据
 */
public class VmixConfig {
    /**
     * Public and static, so the endpoint can be reassigned before fetchConfig, which reads it on
     * each call.
     */
    public static String configUrl = "https://h5.example/vmix/config/info";
    /**
     * Each applyConfig replaces this whole object; this class never mutates a snapshot in place.
     */
    private VmixConfigInfo configInfo;
    private SharedPreferences preferences;
    /**
     * Holds the last applied raw JSON. A non-empty value stops loadLocalConfig from re-reading
     * preferences.
     */
    private String configJson;
    /**
     * Limits downloadPreloadPages to one batch per process, even though applyConfig runs for both
     * the cached and the remote config.
     */
    private final AtomicBoolean batchDownloaded = new AtomicBoolean(false);
    private boolean enabled = true;
    private VmixConfig() {
    }

    public static VmixConfig getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The cached config is applied synchronously on the caller's thread, and the remote one is
     * applied later from the HTTP listener. If no HTTP adapter is registered, only the local
     * config is applied and the callback is never invoked.
     */
    public static void fetchConfig(@NonNull Context context, ConfigCallback callback) {
        final Context appContext = context.getApplicationContext();
        getInstance().loadLocalConfig(appContext);
        WXRequest wxRequest = new WXRequest();
        wxRequest.url = configUrl;
        if (VmixEngineConfig.getInstance().getHttpAdapter() == null) {
            return;
        }
        VmixEngineConfig.getInstance().getHttpAdapter().sendRequest(wxRequest, new HttpListenerAdapter() {
            @Override
            public void onHttpFinish(WXResponse wxResponse) {
                boolean success = false;
                // Only a "200" status with a JSON object body counts as success; any other response
                // leaves the cached config in place and reports false.
                if (wxResponse != null && TextUtils.equals("200", wxResponse.statusCode) && wxResponse.originalData != null) {
                    // This conversion uses the platform default charset.
                    String config = new String(wxResponse.originalData);
                    if (isJsonObject(config)) {
                        VmixConfig.getInstance().applyConfig(appContext, config);
                        success = true;
                    }
                }
                if (callback != null) {
                    callback.onResult(success);
                }
            }
        });
    }

    /**
     * Any parse failure returns false, so a JSON array or plain text is rejected just like
     * malformed JSON.
     */
    private static boolean isJsonObject(String json) {
        try {
            new JSONObject(json);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Preferences are opened only when no JSON is held yet and the context is non-null; otherwise
     * preferences may stay null and applyConfig then skips persisting. An empty stored value makes
     * applyConfig return at once.
     */
    private void loadLocalConfig(Context context) {
        if (context != null && TextUtils.isEmpty(configJson)) {
            preferences = context.getSharedPreferences("vmixSp", Context.MODE_PRIVATE);
            configJson = preferences.getString("configJson", "");
        }
        applyConfig(context, configJson);
    }

    /**
     * Never returns null. On an exception, the fields set before the failure are kept and the rest
     * stay at Java defaults. For example, "{}" yields isShulanSupport true and everything else
     * false or null, while unparseable text yields isShulanSupport false.
     */
    private VmixConfigInfo parseConfig(String json) {
        VmixConfigInfo config = new VmixConfigInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            config.isCloseEnv = jsonObject.optBoolean("isCloseEnv", false);
            config.isShulanSupport = jsonObject.optBoolean("isShulanSupport", true);
            config.canUseSystem = jsonObject.optBoolean("canUseSystem", false);
            config.isFirstUseNetSo = jsonObject.optBoolean("isFirstUseNetSo", false);
            config.shulanHostMaps = jsonObject.optJSONObject("shulanHostMaps");
            config.appsMinVersion = jsonObject.optJSONObject("appsMinVersion");
            config.prePageJsList = jsonObject.optJSONObject("prePageJsList");
            JSONObject soDownloadUrl = jsonObject.optJSONObject("soDownloadUrl");
            if (soDownloadUrl != null) {
                SoDownloadUrl url = new SoDownloadUrl();
                url.soUrl32 = soDownloadUrl.optString("soUrl32");
                url.soUrl64 = soDownloadUrl.optString("soUrl64");
                config.soDownloadUrl = url;
            }
            JSONArray jsonArray = jsonObject.optJSONArray("closeModes");
            // An absent or empty array leaves closeModes null, and isCloseMode treats that as
            // "nothing closed".
            if (jsonArray != null && jsonArray.length() > 0) {
                List<String> moduleList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    moduleList.add(jsonArray.getString(i));
                }
                config.closeModes = moduleList;
            }
            // closeApps is built the same way as closeModes. An element that throws here ends the
            // parse, and the fields already set are kept.
            JSONArray jsonArray1 = jsonObject.optJSONArray("closeApps");
            if (jsonArray1 != null && jsonArray1.length() > 0) {
                List<String> moduleList = new ArrayList<>();
                for (int i = 0; i < jsonArray1.length(); i++) {
                    moduleList.add(jsonArray1.getString(i));
                }
                config.closeApps = moduleList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Empty or null input is ignored, so the previous snapshot and stored text survive. The
     * snapshot must be parsed before preloading, because downloadPreloadPages reads it through
     * getPrePageJs. Persisting comes last and happens only once loadLocalConfig has opened
     * preferences.
     */
    private void applyConfig(Context context, String json) {
        if (TextUtils.isEmpty(json)) return;
        configJson = json;
        // Locks on the singleton so that parsing and assigning from fetchConfig's caller and from
        // its HTTP listener do not interleave.
        synchronized (getInstance()) {
            configInfo = parseConfig(configJson);
        }
        downloadPreloadPages(context);
        if (preferences == null) return;
        preferences.edit().putString("configJson", json).apply();
    }

    private void downloadPreloadPages(Context context) {
        JSONArray pages = getPrePageJs(context.getPackageName());
        if (pages == null) return;
        // The flag is set only after a page list is found, so a config with no entry for this
        // package leaves the preload available for a later apply.
        if (batchDownloaded.getAndSet(true)) return;
        WeexLog.info("VmixConfig", "batchDownload:" + pages);
        for (int i = 0; i < pages.length(); i++) {
            VmixPageInfo pageInfo = new VmixPageInfo();
            String url = pages.optString(i);
            if (!TextUtils.isEmpty(url)) {
                pageInfo.setUrl(url);
                VmixEngineFacade.openPage(context, pageInfo);
            }
        }
    }

    public interface ConfigCallback {
        void onResult(boolean success);
    }

    public boolean isEnvClosed() {
        if (configInfo != null) return configInfo.isCloseEnv;
        return false;
    }

    /**
     * optJSONArray returns null when the key is absent or its value is not an array.
     */
    public JSONArray getPrePageJs(String packName) {
        if (configInfo != null && configInfo.prePageJsList != null) {
            return configInfo.prePageJsList.optJSONArray(packName);
        }
        return null;
    }

    /**
     * Both URLs must be non-empty even though only one is returned; the process bitness chooses
     * which one.
     */
    public String getSoDownloadUrl() {
        if (configInfo != null && configInfo.soDownloadUrl != null && !TextUtils.isEmpty(configInfo.soDownloadUrl.soUrl32) && !TextUtils.isEmpty(configInfo.soDownloadUrl.soUrl64)) {
            boolean is64Bit = ProcessBitness.is64Bit();
            return is64Bit ? configInfo.soDownloadUrl.soUrl64 : configInfo.soDownloadUrl.soUrl32;
        }
        return null;
    }

    /**
     * optString returns "" for a missing key, so an existing map without that key gives "" rather
     * than null.
     */
    public String getShulanHost(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (configInfo != null && configInfo.shulanHostMaps != null) {
            return configInfo.shulanHostMaps.optString(key);
        }
        return null;
    }


    /**
     * The match is case-insensitive, so "Video" matches a listed "video". A null mode or no parsed
     * config gives false.
     */
    public boolean isCloseMode(String mode) {
        if (mode == null) return false;
        if (configInfo == null) return false;
        if (configInfo.closeModes != null) {
            for (String closeMode : configInfo.closeModes) {
                if (mode.equalsIgnoreCase(closeMode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same case-insensitive lookup as isCloseMode, applied to the closeApps list.
     */
    public boolean isCloseApp(String appId) {
        if (appId == null) return false;
        if (configInfo == null) return false;
        if (configInfo.closeApps != null) {
            for (String closeApp : configInfo.closeApps) {
                if (appId.equalsIgnoreCase(closeApp)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFirstUseNetSo() {
        if (configInfo != null) return configInfo.isFirstUseNetSo;
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns false before any config is parsed, although parseConfig defaults this flag to true
     * when the key is absent.
     */
    public boolean isShulanSupport() {
        if (configInfo != null) return configInfo.isShulanSupport;
        return false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A parsed snapshot of one config JSON. The fields are public and filled only by parseConfig.
     */
    public static class VmixConfigInfo {
        public boolean isCloseEnv;
        public boolean isShulanSupport;
        public boolean canUseSystem;
        public boolean isFirstUseNetSo;
        public List<String> closeModes;
        public List<String> closeApps;
        public JSONObject shulanHostMaps;
        public JSONObject appsMinVersion;
        public JSONObject prePageJsList;
        public SoDownloadUrl soDownloadUrl;

        @Override
        public String toString() {
            return "VmixConfigInfo{" +
                    "isCloseEnv=" + isCloseEnv +
                    ", isShulanSupport=" + isShulanSupport +
                    ", canUseSystem=" + canUseSystem +
                    ", isFirstUseNetSo=" + isFirstUseNetSo +
                    ", closeModes=" + closeModes +
                    ", closeApps=" + closeApps +
                    ", shulanHostMaps=" + shulanHostMaps +
                    ", appsMinVersion=" + appsMinVersion +
                    ", soDownloadUrl=" + soDownloadUrl +
                    '}';
        }
    }

    public static class SoDownloadUrl {
        public String soUrl64;
        public String soUrl32;

        @Override
        public String toString() {
            return "SoDownloadUrl{" +
                    "soUrl32='" + soUrl32 + '\'' +
                    ", soUrl64='" + soUrl64 + '\'' +
                    '}';
        }
    }

    /**
     * The holder idiom creates the singleton lazily, and the JVM's class initialization makes that
     * creation thread-safe.
     */
    public static class InstanceHolder {
        private static final VmixConfig instance = new VmixConfig();
    }
}
