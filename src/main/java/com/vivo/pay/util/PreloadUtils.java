/*
 * Sets up and starts offline web-resource preloading through PreloadManager, and reports preload
 * events and results to DataReporter. A single static PreloadConfig.Builder holds the report
 * listener, the config URL and the refresh interval. preload updates that shared builder on a
 * worker thread from stored preferences, then resets and re-initializes the manager with a new
 * build. reportPreloadResult sends a separate tracking event with the elapsed time and the result
 * text.
 */
package com.vivo.pay.util;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.wallet.base.utils.WalletPreferences;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import app.preload.PreloadConfig;
import app.preload.PreloadManager;

import analytics.DataReporter;

import thread2.ThreadUtils;

import webview2.WebviewSecurityConfig;

public class PreloadUtils {
    private static final String TAG = "PreloadUtils";
    private static final String RELEASE_CONFIG_URL = "https://static.example/wallet/finance/offlineConfig.json";
    private static final String TEST_CONFIG_URL = "https://static.example/wallet/finance/offlineConfig-test.json";
    private static final String PRE_CONFIG_URL = "https://static.example/wallet/offlineConfig-pre-test.json";
    /**
     * Shared across calls: each preload run overwrites its URL and foreground flag, and settings a
     * run does not overwrite keep their earlier values. The background refresh interval is 12 *
     * 1000 * 3600 = 43,200,000 ms.
     */
    private static PreloadConfig.Builder offlineConfig = new PreloadConfig.Builder()
            .setOnReportListener(new PreloadConfig.OnReportListener() {
                @Override
                public void onReport(String eventId, Map<String, String> valueMap) {
                    // 配置事件id，用于分析
                    valueMap.put("et", eventId);
                    // The listener adds to the map it receives: the event id goes under et, and
                    // h5_spm is filled from DataReporter only when the reported map left it empty.
                    if (TextUtils.isEmpty(valueMap.get("h5_spm"))) {
                        valueMap.put("h5_spm", DataReporter.getH5Spm());
                    }
                    DataReporter.reportWithFlowId("QuaEIYGh", valueMap, true);
                }
            })
            .setConfigUrl(RELEASE_CONFIG_URL)
            .setBackConfigUpdateMinTime(12 *1000*  3600); // 后台每隔12个小时，更新一次 config

    static PreloadConfig.Builder getOfflineConfig() {
        return offlineConfig;
    }

    public static void preload(final Application app) {
        // 如果不支持离线，就不需要初始化
        if (!WebviewSecurityConfig.isDefaultPreloadEnabled()) {
            return;
        }

        // 在后台线程中初始化
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // 当前是否为测试环境
                int preloadEnv = WalletPreferences.getInstance().readInt("wallet_preload_env",
                        0, true);
                AppLog.info(TAG, "preloadEnv = " + preloadEnv);
                String configUrl;
                // Mode 1 and any value other than 2 or 3, including the default 0 when nothing is
                // stored, select the release config.
                if (preloadEnv == 1) {
                    configUrl = RELEASE_CONFIG_URL;
                } else if (preloadEnv == 2) {
                    configUrl = TEST_CONFIG_URL;
                } else if (preloadEnv == 3) {
                    configUrl = PRE_CONFIG_URL;
                } else {
                    configUrl = RELEASE_CONFIG_URL;
                }
                // 每次都要设置一下url
                getOfflineConfig().setConfigUrl(configUrl)
                        // 当前应用是否在前台
                        .setAppIsForeground(AppUtils.getInstance().isAppIsForeground());
                // -1 is the default for an unset value, and any negative value leaves the
                // builder's current setting in place.
                float flowDayLimit = WalletStore.getFloat("app_common_config_preload_flow_day_limit", -1f, false);
                float flowMonthLimit = WalletStore.getFloat("app_common_config_preload_flow_month_limit", -1f, false);
                float downloadDelay = WalletStore.getFloat("app_common_config_preload_download_delay", -1f, false);
                if (flowDayLimit >= 0) {
                    // Limits are stored in megabytes and converted to bytes, so 1.5 becomes
                    // 1,572,864.
                    getOfflineConfig().setMaxDayMobileDownloadCount((int) (flowDayLimit * 1024 * 1024));
                }
                if (flowMonthLimit >= 0) {
                    getOfflineConfig().setMaxMonthMobileDownloadCount((int) (flowMonthLimit * 1024 * 1024));
                }
                if (downloadDelay >=  0 ) {
                    // The delay is stored in seconds and converted to milliseconds, so 2.5 becomes
                    // 2500.
                    getOfflineConfig().setInitDelayTime((int) (downloadDelay * 1000));
                }
                // The reset comes before init so the manager starts again with the newly built
                // config on every call.
                PreloadManager.getInstance().reset();
                PreloadManager.getInstance().init(app, getOfflineConfig().build());
            }
        });
    }

    public static void reportPreloadResult(long timeDiff, String result) {
        Map<String, String> params = new HashMap<>();
        params.put("timeDiff", String.valueOf(timeDiff));
        params.put("result", result);
        // The second argument is the current time in milliseconds as text, and timeDiff is sent as
        // its decimal string.
        DataReporter.trackSingleEvent("00089|033", String.valueOf(System.currentTimeMillis()), "0", params);
    }
}
