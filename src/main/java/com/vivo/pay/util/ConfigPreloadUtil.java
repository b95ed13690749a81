/*
 * Fetches global configuration from the server and applies it to WalletStore and several runtime
 * helpers. requestMceGlobalConfig posts the request, and its callback sets the static
 * requestSuccess flag on the first successful result and reports the elapsed time through
 * PreloadUtils. It then runs the per-section update methods on a ThreadUtils worker, and each of
 * them returns early when its section is null. requestAppConfigure is a separate token-based
 * request; on success it saves payment-guide, card-bin and real-name settings, and it posts
 * CardBinUpdateEvent when the card-bin version changes.
 */
package com.vivo.pay.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.ic.BaseLib;
import com.vivo.pay.bean.result.AppConfigureResult;
import com.vivo.pay.bean.result.MceGlobalConfigResult;
import com.vivo.wallet.base.utils.ArrayUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.payapk.DpConfigUtil;
import com.vivo.wallet.resources.payapk.bean.UrlConfigData;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.HttpDnsConfig;
import com.vivo.wallet.resources.utils.TechSpecReporter;
import com.vivo.wallet.service.h5.turbo.TurboConfigUtils;
import com.vivo.wallet.service.h5.turbo.TurboManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import http.HttpManager;

import thread2.ThreadUtils;

import app.calbeno.weex.VmixManager;

import event.CardBinUpdateEvent;

import app.preload.PreloadManager;

import wallet.robust.RobustHelper;

import app.net3.ProxyPostRequest;

import callback.NoOpResultCallback;

import network.callback.JsonCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ConfigPreloadUtil {
    private static final String TAG = "InitConfigPreloadUtil";

    /**
     * Volatile, so a true value written in the network callback is seen by later callers on other
     * threads. It stays false after an error or a failed result, which lets the next call fetch
     * again.
     */
    private static volatile boolean requestSuccess = false;

    /**
     * Persists the turbo switches, version fields, URL whitelists and templates, then starts the
     * turbo manager with them.
     */
    private static void updateRenreNiaConfig(final MceGlobalConfigResult.Data data) {
        if (data == null) return;
        MceGlobalConfigResult.Data.RenreNiaConfig renreNiaConfig = data.getRenreNiaConfig();
        if (renreNiaConfig != null) {
            WalletStore.putBoolean("renrenia_config_switch", renreNiaConfig.isTurboSwitch(), true);
            WalletStore.putBoolean("renrenia_config_monitor_switch", renreNiaConfig.isMonitorSwitch(), true);
            WalletStore.putString("renrenia_config_usvs", renreNiaConfig.getUsvs(), true);
            WalletStore.putString("renrenia_config_usav", renreNiaConfig.getUsav(), true);
            WalletStore.putInt("renrenia_config_lav", renreNiaConfig.getLav(), true);

            // A null or empty array stores a null set rather than an empty one, and the HashSet
            // drops duplicate URLs.
            Set<String> urlSet = ArrayUtils.isEmpty(renreNiaConfig.getTurboWhiteUrls()) ? null : new HashSet<>(Arrays.asList(renreNiaConfig.getTurboWhiteUrls()));
            WalletStore.putStringSet("renrenia_config_white_urls", urlSet, true);

            Set<String> apiUrlSet = ArrayUtils.isEmpty(renreNiaConfig.getApiParallelWhiteUrls()) ? null : new HashSet<>(Arrays.asList(renreNiaConfig.getApiParallelWhiteUrls()));
            WalletStore.putStringSet("renrenia_config_api_white_urls", apiUrlSet, true);
            // The templates are saved as JSON, and then the in-memory cache is cleared and rebuilt
            // from the same list before startRenreNia runs, so the turbo start sees the new
            // templates.
            String templateStr = new Gson().toJson(renreNiaConfig.getTemplates());
            WalletStore.putString("renrenia_config_templates_1", templateStr, true);
            TurboConfigUtils.clearCache();
            TurboConfigUtils.indexTemplates(renreNiaConfig.getTemplates());
            TurboConfigUtils.groupTemplates(renreNiaConfig.getTemplates());
            TurboManager.startRenreNia();
        }
    }

    /**
     * A missing or invalid config disables patching, deletes the local patch, clears the saved
     * config and sets the reported version to the current app version code. A valid config is
     * saved, its patch is downloaded and loaded, and the reported version is reset to 0.
     */
    public static void updateRobustConfig(final MceGlobalConfigResult.Data data) {
        if (data == null) return;
        MceGlobalConfigResult.RobustConfig robustConfig = data.getRobustConfig();
        if (robustConfig == null || !robustConfig.isValid()) {
            RobustHelper.forbidRobust();
            RobustHelper.deleteLocalPatch(BaseLib.getContext());
            RobustHelper.clearConfig();
            TechSpecReporter.setReportedVersion(AppUtils.getInstance().getAppVersionCode());
        } else {
            RobustHelper.saveConfig(robustConfig);
            RobustHelper.downloadAndLoadPatch();
            TechSpecReporter.setReportedVersion(0);
        }
    }

    private static void updatePayBusinessConfig(final MceGlobalConfigResult.Data data) {
        if (data == null) return;
        MceGlobalConfigResult.Data.PayBusinessConfig payBusinessConfig = data.getPayBusinessConfig();
        if (payBusinessConfig != null) {
            WalletStore.putBoolean("app_cashier_handle_wet_chat_two_launcher_key", payBusinessConfig.isWetChatTwoLauncher(), true);
        }
    }

    /**
     * The switch and version fields are stored even when Vmix is disabled; only the page preload
     * depends on VmixManager.
     */
    private static void updateWeexConfig(final MceGlobalConfigResult.Data data) {
        if (data == null) return;
        MceGlobalConfigResult.Data.WeexConfig weexConfig = data.getWeexConfig();
        if (weexConfig != null) {
            WalletStore.putBoolean("weex_config_switch", weexConfig.isWeexSwitch(), true);
            WalletStore.putString("weex_config_usvs", weexConfig.getUsvs(), true);
            WalletStore.putString("weex_config_usav", weexConfig.getUsav(), true);
            WalletStore.putInt("weex_config_lav", weexConfig.getLav(), true);
            WalletStore.putBoolean("weex_config_un_real_time", weexConfig.isUnRealTime(), true);
            if (VmixManager.isVmixEnabled()) {
                VmixManager.preloadPagesAsync(BaseLib.getContext(), weexConfig.getPreloadUrls());
            }
        }
    }

    /**
     * These keys are written with false as the last WalletStore argument, except the
     * jump-wallet-on-task key, which uses true like the keys in the other sections. The HttpDns
     * values go to HttpDnsConfig instead of WalletStore.
     */
    private static void updateAppCommonConfig(final MceGlobalConfigResult.Data data) {
        if (data == null) return;
        MceGlobalConfigResult.Data.AppCommonConfig appCommonConfig = data.getAppCommonConfig();
        if (appCommonConfig != null) {
            WalletStore.putBoolean("app_common_config_preload_switch", appCommonConfig.isPreloadSwitch(), false);
            WalletStore.putFloat("app_common_config_preload_flow_day_limit", appCommonConfig.getPreloadFlowDayLimit(), false);
            WalletStore.putFloat("app_common_config_preload_flow_month_limit", appCommonConfig.getPreloadFlowMonthLimit(), false);
            WalletStore.putFloat("app_common_config_preload_download_delay", appCommonConfig.getPreloadDownloadDelayTime(), false);
            WalletStore.putBoolean("app_common_config_launch_optimization", appCommonConfig.isLaunchOptimization(), false);
            HttpDnsConfig.setHttpDnsSwitch(appCommonConfig.getHttpDnsSwitch());
            HttpDnsConfig.setLocalDnsTimeout(appCommonConfig.getLocalDnsTimeout());
            HttpDnsConfig.setHttpDnsBlackDomains(appCommonConfig.getBlackDomainOfHttpDns());
            WalletStore.putBoolean("com.vivo.wallet.spkey.URL_REQUEST_RETRY_SWITCH_SP_KEY", appCommonConfig.isRetryUrlSwitch(), false);
            WalletStore.putInt("com.vivo.wallet.ikey.KEY_MAX_RETAIN_DIALOG_ACCOUNT_PRE_DAY", appCommonConfig.getMaxRetainCountPreDay(), false);
            WalletStore.putBoolean("com.vivo.wallet.spkey.APK_WALLET_PAY_JUMP_WALLET_ON_TASK_SWITCH_STATUS", appCommonConfig.isJumpWalletOnTask(), true);
            WalletStore.putBoolean("app_common_config_discard_large_data_key", appCommonConfig.isDiscardLargeData(), false);
            WalletStore.putBoolean("key_http_url_check_close", appCommonConfig.isHttpUrlCheckClose(), false);
        }
    }

    /**
     * Hands the map to PreloadManager even when it is null; nothing here checks it.
     */
    private static void updateLocalPkgConfig(final MceGlobalConfigResult.Data data) {
        if (data == null) return;
        PreloadManager.getInstance().updateInnerPkgConfig(data.getLocalPkgConfigMap());
    }


    /**
     * Returns at once after a success. Calls made before any response arrives each send their own
     * request, and the callback keeps only the first success.
     */
    public static void requestMceGlobalConfig() {
        if (requestSuccess) {
            LogUtils2.info(TAG, "requestMceGlobalConfig success");
            return;
        }
        // elapsedRealtime is monotonic, so the timeDiff measured later is not affected by
        // wall-clock changes.
        final long startTime = SystemClock.elapsedRealtime();
        LogUtils2.info(TAG, "requestMceGlobalConfig start at " + startTime);
        Map<String, Object> params = new HashMap<>();
        // All section ids go in one comma-separated query value.
        params.put("ids", "10229,10223,10224,10222,10252,10574,10586,10395");
        ProxyPostRequest.create(MceGlobalConfigResult.class)
                .setTag(TAG)
                .addQueryParams(params)
                .setResponseCallback(new NoOpResultCallback<MceGlobalConfigResult>() {
                    @Override
                    public void onSuccess(MceGlobalConfigResult mceGlobalConfigResult) {
                        LogUtils2.info(TAG, "requestMceGlobalConfig onSuccess: " + requestSuccess);
                        // 多次请求后，只取第一次成功结果
                        if (requestSuccess) {
                            LogUtils2.info(TAG, "requestMceGlobalConfig already success");
                            return;
                        }
                        // The flag is set only for a successful result, so a response that reports
                        // failure lets a later call fetch again.
                        requestSuccess = mceGlobalConfigResult != null && mceGlobalConfigResult.isSuccess();

                        // Timing and result are reported whether the result is a success or a
                        // failure.
                        logRequestSuccess(mceGlobalConfigResult, startTime);
                        if (mceGlobalConfigResult != null && mceGlobalConfigResult.isSuccess()) {
                            TechSpecReporter.reportAppEvent("101", "1");
                            final MceGlobalConfigResult.Data data = mceGlobalConfigResult.getData();
                            // A successful result with null data still sets requestSuccess, but no
                            // section is updated.
                            if (data != null) {
                                // One background task applies all eight sections in this fixed
                                // order. If one update throws, the sections after it are skipped.
                                ThreadUtils.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils2.info(TAG, "requestMceGlobalConfig success update");
                                        updateAppCommonConfig(data);
                                        updateLocalPkgConfig(data);
                                        updateWeexConfig(data);
                                        updateH5ConfigInfo(data);
                                        updateDarkModeShieldConfig(data);
                                        updateRenreNiaConfig(data);
                                        updateRobustConfig(data);
                                        updatePayBusinessConfig(data);
                                    }
                                });
                            }
                        } else {
                            // The reason text distinguishes a null result from a server error
                            // code.
                            TechSpecReporter.reportAppVersionResult("101", "0", "check networkResult",
                                    mceGlobalConfigResult == null ? "NetworkResult is null" : "error code is " + mceGlobalConfigResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils2.info(TAG, "requestMceGlobalConfig onFailure: ");
                        TechSpecReporter.reportAppVersionResult("101", "0", "request exception", throwable.getMessage());
                        // requestSuccess is left unchanged here, so a later call retries.
                        logRequestError(throwable, startTime);
                    }
                }).executePost();
    }

    private static void logRequestError(final Throwable e, final long startTime) {
        long endTime = SystemClock.elapsedRealtime();
        // Both values are in milliseconds: a start of 1000 and an end of 1350 give a timeDiff of
        // 350.
        final long timeDiff = endTime - startTime;
        LogUtils2.debug(TAG, "requestMceGlobalConfig error end at " + endTime + ", timeDiff is " + timeDiff);
        reportRequestError(e, timeDiff);
    }

    private static void logRequestSuccess(final MceGlobalConfigResult mResult, final long startTime) {
        long endTime = SystemClock.elapsedRealtime();
        final long timeDiff = endTime - startTime;
        LogUtils2.debug(TAG, "requestMceGlobalConfig success end at " + endTime + ", timeDiff is " + timeDiff);
        reportRequestResult(mResult, timeDiff);
    }

    /**
     * Chooses one of three status strings: null result, non-success code, or success with the full
     * result serialized as JSON.
     */
    private static void reportRequestResult(final MceGlobalConfigResult mResult, final long timeDiff) {
        String success;
        if (mResult == null) {
            success = "failed: result data is null";
        } else if (!mResult.isSuccess()) {
            success = "failed: result code is " + mResult.getCode();
        } else {
            success = "success: result data is " + mResult.toJsonString();
        }
        PreloadUtils.reportPreloadResult(timeDiff, success);
        LogUtils2.debug(TAG, "requestMceGlobalConfig " + success);
    }

    private static void reportRequestError(final Throwable e, final long timeDiff) {
        PreloadUtils.reportPreloadResult(timeDiff, "failed: result is error, exception is " + e.getMessage());
    }

    /**
     * Has no success flag, so every call posts a new request.
     */
    public static void requestAppConfigure(String token) {
        HttpManager.post().setUrl(ServerUrls.globalConfUrl)
                .addParam("token", token)
                .prepare().enqueue(new JsonCallback<AppConfigureResult>() {
                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        LogUtils2.error(TAG, e.getMessage());
                    }

                    @Override
                    public void onSuccess(AppConfigureResult response, int id) {
                        // Saves only when the code is the string "0" and the info object is
                        // present; anything else is only logged.
                        if (response != null && "0".equals(response.getCode()) && response.getAppConfigureInfo() != null) {
                            saveAppConfigure(response.getAppConfigureInfo());
                        } else {
                            LogUtils2.error(TAG, "AppConfigureResult is null or code is not success");
                        }
                    }
                });
    }

    private static void saveAppConfigure(AppConfigureResult.AppConfigureInfo appConfigureInfo) {
        if (appConfigureInfo == null) {
            return;
        }
        // The guide time and the real-name switch are overwritten on every save, whatever the
        // card-bin check decides.
        WalletStore.putString("com.vivo.wallet.spkey.FINGER_PAY_GUIDE_TIME_OVER_KEY", appConfigureInfo.getPayResultFingerGuideTime(), false);
        // The version and URL are saved and the event posted only when the new version is
        // non-empty and differs from the stored one, which defaults to "". For example, stored "3"
        // and received "4" trigger an update; receiving "4" again does nothing.
        if (!TextUtils.isEmpty(appConfigureInfo.getCardBinVersion())
                && !appConfigureInfo.getCardBinVersion().equals(WalletStore.getString("com.vivo.wallet.spkey.CARDBIN_VERSION_KEY", "", false))) {
            WalletStore.putString("com.vivo.wallet.spkey.CARDBIN_VERSION_KEY", appConfigureInfo.getCardBinVersion(), false);
            WalletStore.putString("com.vivo.wallet.spkey.CARDBIN_JSON_URL_KEY", appConfigureInfo.getCardBinJsonUrl(), false);
            EventBus.getDefault().post(new CardBinUpdateEvent());
        }
        WalletStore.putString("com.vivo.wallet.spkey.BIND_CARD_FIND_REAL_NAME_SWITCH_KEY", appConfigureInfo.getMemberInfoRetrieveSwitch(), false);
    }

    /**
     * The URL and domain lists go to AppUtils in memory, and the whole config is also persisted as
     * JSON.
     */
    private static void updateDarkModeShieldConfig(final MceGlobalConfigResult.Data data) {
        if (data == null) return;
        MceGlobalConfigResult.DarkModeShieldConfig darkModeShieldConfig = data.getDarkModeShieldConfig();
        if (darkModeShieldConfig == null) {
            return;
        }
        Gson gson = new Gson();
        String configJson = gson.toJson(darkModeShieldConfig);
        AppUtils.getInstance().setUrlLinkList(darkModeShieldConfig.getUrlLinkList());
        AppUtils.getInstance().setDomainList(darkModeShieldConfig.getDomainList());
        WalletStore.putString("app_dark_mode_shield_config", configJson, true);
    }

    /**
     * The in-memory deep-link config is set before persisting, so a serialization failure is only
     * logged and the in-memory config stays applied.
     */
    public static void updateH5ConfigInfo(final MceGlobalConfigResult.Data data) {
        if (data == null) return;
        List<UrlConfigData> urlConfigDataList = data.getUrlConfigDataList();
        if (urlConfigDataList != null) {
            DpConfigUtil.setDpH5Config(urlConfigDataList);
            try {
                Gson gson = new Gson();
                String h5ConfigInfoJson = gson.toJson(urlConfigDataList);
                WalletStore.putString("com.vivo.pay.ikey.app_config_dp_h5", h5ConfigInfoJson, false);
            } catch (Exception e) {
                LogUtils2.errorWithThrowable(TAG, "updateH5ConfigInfo:", e);
            }
        }
    }
}
