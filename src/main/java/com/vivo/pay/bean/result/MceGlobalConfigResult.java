/*
 * Maps the global configuration response, whose "data" object is keyed by numeric config IDs that
 * each map to a typed section: pay business flags, patch info, deeplink URL list, common app
 * settings, offline package versions, Weex, web acceleration and dark mode shielding. isSuccess
 * reports the response code, and sections are read through Data. Several getters turn missing
 * values into defaults (-1 for preload values, 500 for the DNS timeout, true for launch
 * optimization), so the raw fields and toString can differ from what the getters report. Data and
 * every nested section implement Serializable.
 */
package com.vivo.pay.bean.result;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.resources.payapk.bean.UrlConfigData;
import com.vivo.wallet.service.h5.turbo.TurboTemplateConfig;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 全局配置实体
 */
public class MceGlobalConfigResult extends NetworkResult {
    /**
     * Filled from the response's "data" object; it stays null when that key is missing, so getData
     * results need a check.
     */
    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    /**
     * Success means the code string is exactly "0"; a null code or any other value, such as "00",
     * yields false.
     */
    public boolean isSuccess() {
        return "0".equals(getCode());
    }

    public void setData(Data data) {
        mData = data;
    }

    /**
     * Serializes only the Data section, not the code or other NetworkResult fields; with no data,
     * Gson produces the text "null".
     */
    public String toJsonString() {
        return new Gson().toJson(mData);
    }

    public static class Data implements Serializable {

        @SerializedName("10586")
        private PayBusinessConfig mPayBusinessConfig;

        // 防脆弱配置
        @SerializedName("10574")
        private RobustConfig mRobustConfig;

        // 全端统一deeplink配置
        @SerializedName("10222")
        private List<UrlConfigData> mUrlConfigDataList;

        // 全端通用配置
        @SerializedName("10229")
        private AppCommonConfig mAppCommonConfig;

        // 本地离线包配置
        @SerializedName("10223")
        private List<LocalOfflinePkgConfig> mLocalOfflinePkgConfigs;

        //weex配置
        @SerializedName("10224")
        private WeexConfig mWeexConfig;

        /**
         * Its lav, usvs and usav keys reuse the names in WeexConfig, but the two sections are
         * parsed independently.
         */
        @SerializedName("10395")
        private RenreNiaConfig mRenreNiaConfig;

        //深色模式屏蔽配置
        @SerializedName("10252")
        private DarkModeShieldConfig mDarkModeShieldConfig;

        public AppCommonConfig getAppCommonConfig() {
            return mAppCommonConfig;
        }

        public DarkModeShieldConfig getDarkModeShieldConfig() {
            return mDarkModeShieldConfig;
        }


        // 将离线包配置转换成map格式
        public Map<String, String> getLocalPkgConfigMap() {
            // Returns null, not an empty map, when the list is absent or empty, so the result
            // cannot be iterated without a check.
            if (mLocalOfflinePkgConfigs == null || mLocalOfflinePkgConfigs.isEmpty()) {
                return null;
            }
            Map<String, String> map = new HashMap<>();
            // Keyed by off_id with versions as the value; a repeated off_id keeps the last entry,
            // e.g. [{a,1},{a,2}] gives {a=2}. A null off_id or versions is stored as a null key or
            // value.
            for (LocalOfflinePkgConfig pkgConfig : mLocalOfflinePkgConfigs) {
                map.put(pkgConfig.getOffId(), pkgConfig.getVersions());
            }
            return map;
        }

        public PayBusinessConfig getPayBusinessConfig() {
            return mPayBusinessConfig;
        }

        public RobustConfig getRobustConfig() {
            return mRobustConfig;
        }

        public List<UrlConfigData> getUrlConfigDataList() {
            return mUrlConfigDataList;
        }

        public RenreNiaConfig getRenreNiaConfig() {
            return mRenreNiaConfig;
        }

        public WeexConfig getWeexConfig() {
            return mWeexConfig;
        }

        public void setDarkModeShieldConfig(DarkModeShieldConfig darkModeShieldConfig) {
            mDarkModeShieldConfig = darkModeShieldConfig;
        }

        public void setPayBusinessConfig(PayBusinessConfig payBusinessConfig) {
            mPayBusinessConfig = payBusinessConfig;
        }

        public void setRobustConfig(RobustConfig robustConfig) {
            mRobustConfig = robustConfig;
        }



        /**
         * Mce 全端通用配置项
         */
        public class AppCommonConfig implements Serializable {


            /**
             * Primitive flags in this section read false, and primitive numbers 0, when their keys
             * are absent.
             */
            @SerializedName("discardLargeData")
            private boolean mDiscardLargeData;

            @SerializedName("httpdns_switch")
            private int mHttpDnsSwitch = 0;
            @SerializedName("local_dns_timeout")
            private long mLocalDnsTimeout = 500;
            /**
             * Parsed into a Set, so a domain repeated in the JSON array appears once; null when
             * black_domain is missing.
             */
            @SerializedName("black_domain")
            private Set<String> mBlackDomainList;

            // 预加载下载延迟时间
            @SerializedName("pddt")
            private Float mPreloadDownloadDelayTime;

            /**
             * The preload values are boxed Floats, so absence stays null and the getters can
             * report -1 instead of a real 0.
             */
            @SerializedName("pfdl")
            private Float mPreloadFlowDayLimit;

            @SerializedName("pfml")
            private Float mPreloadFlowMonthLimit;

            @SerializedName("preload_switch")
            private boolean mPreloadSwitch;

            // 是否关闭http请求检查
            @SerializedName("close_http_url_check")
            private boolean mHttpUrlCheckClose;
            @SerializedName("retryUrlSwitch")
            private boolean mRetryUrlSwitch;

            /**
             * 0 when maxRetainCountPreDay is absent; no range check is applied here.
             */
            @SerializedName("maxRetainCountPreDay")
            private int mMaxRetainCountPreDay;

            @SerializedName("jumpWalletOnTask")
            private boolean mJumpWalletOnTask;

            // 启动优化开关，未配置时默认开启
            @SerializedName("launch_optimization")
            private Boolean mLaunchOptimization;


            public Set<String> getBlackDomainOfHttpDns() {
                return mBlackDomainList;
            }

            public int getHttpDnsSwitch() {
                return mHttpDnsSwitch;
            }

            /**
             * An explicit 0 from the server also becomes 500, so for example 300 returns 300,
             * while 0 or a missing key returns 500.
             */
            public long getLocalDnsTimeout() {
                // Gson may skip the field initializer, leaving 0 when the key is missing.
                return mLocalDnsTimeout == 0 ? 500 : mLocalDnsTimeout;
            }


            /**
             * Only an explicit false disables it; null and true both return true.
             */
            public boolean isLaunchOptimization() {
                return null == mLaunchOptimization || mLaunchOptimization;
            }

            /**
             * -1 marks an unset value, e.g. a missing pddt gives -1 and pddt 2.5 gives 2.5; a
             * configured -1 cannot be told apart from absence.
             */
            public float getPreloadDownloadDelayTime() {
                return mPreloadDownloadDelayTime == null ? -1 : mPreloadDownloadDelayTime;
            }

            public float getPreloadFlowDayLimit() {
                return mPreloadFlowDayLimit == null ? -1 : mPreloadFlowDayLimit;
            }

            public float getPreloadFlowMonthLimit() {
                return mPreloadFlowMonthLimit == null ? -1 : mPreloadFlowMonthLimit;
            }

            public boolean isPreloadSwitch() {
                return mPreloadSwitch;
            }

            public boolean isHttpUrlCheckClose() {
                return mHttpUrlCheckClose;
            }

            public boolean isRetryUrlSwitch() {
                return mRetryUrlSwitch;
            }

            public boolean isDiscardLargeData() {
                return mDiscardLargeData;
            }

            public int getMaxRetainCountPreDay() {
                return mMaxRetainCountPreDay;
            }

            public boolean isJumpWalletOnTask() {
                return mJumpWalletOnTask;
            }

            public void setDiscardLargeData(boolean discardLargeData) {
                mDiscardLargeData = discardLargeData;
            }

            public void setJumpWalletOnTask(boolean jumpWalletOnTask) {
                mJumpWalletOnTask = jumpWalletOnTask;
            }

            public void setMaxRetainCountPreDay(int maxRetainCountPreDay) {
                mMaxRetainCountPreDay = maxRetainCountPreDay;
            }

            public void setRetryUrlSwitch(boolean retryUrlSwitch) {
                mRetryUrlSwitch = retryUrlSwitch;
            }

            /**
             * Prints the raw fields, not the getter defaults, so unset preload values and launch
             * optimization show null; close_http_url_check, retryUrlSwitch, maxRetainCountPreDay
             * and jumpWalletOnTask are left out.
             */
            @Override
            public String toString() {
                return "AppCommonConfig{" +
                        "mHttpDnsSwitch=" + mHttpDnsSwitch +
                        ", mLocalDnsTimeout=" + mLocalDnsTimeout +
                        ", mBlackDomainList=" + mBlackDomainList +
                        ", mPreloadSwitch=" + mPreloadSwitch +
                        ", mPreloadFlowDayLimit=" + mPreloadFlowDayLimit +
                        ", mPreloadFlowMonthLimit=" + mPreloadFlowMonthLimit +
                        ", mPreloadDownloadDelayTime=" + mPreloadDownloadDelayTime +
                        ", mLaunchOptimization=" + mLaunchOptimization +
                        ", mDiscardLargeData=" + mDiscardLargeData +
                        '}';
            }
        }

        /**
         * 钱包Weex业务配置
         */
        public class WeexConfig implements Serializable {
            //weex开关
            @SerializedName("weex_switch")
            private boolean mWeexSwitch;
            /**
             * Null when preload_urls is absent; getPreloadUrls hands out this same array, so a
             * caller's changes alter the stored config.
             */
            @SerializedName("preload_urls")
            private String[] mPreloadUrls;
            //usvs升级文件路径
            @SerializedName("usvs")
            private String mUsvs;
            //本地webview包版本
            @SerializedName("lav")
            private int mLav;
            // 升级文件MD5
            @SerializedName("usav")
            private String mUsav;
            //对应版本离线包是否需要立即替换
            @SerializedName("un_real_time")
            private boolean mUnRealTime;

            public int getLav() {
                return mLav;
            }

            public String[] getPreloadUrls() {
                return mPreloadUrls;
            }

            public String getUsav() {
                return mUsav;
            }

            public String getUsvs() {
                return mUsvs;
            }

            public boolean isUnRealTime() {
                return mUnRealTime;
            }

            public boolean isWeexSwitch() {
                return mWeexSwitch;
            }

            /**
             * Arrays.toString prints the URL contents, and prints null for a missing array instead
             * of throwing.
             */
            @Override
            public String toString() {
                return "WeexConfig{" +
                        "mWeexSwitch=" + mWeexSwitch +
                        ", mPreloadUrls=" + Arrays.toString(mPreloadUrls) +
                        ", mUsvs='" + mUsvs + '\'' +
                        ", mLav=" + mLav +
                        ", mUsav='" + mUsav + '\'' +
                        ", mUnRealTime=" + mUnRealTime +
                        '}';
            }
        }

        /**
         * web加速配置
         */
        public class RenreNiaConfig implements Serializable {
            /**
             * Left null when templates is absent; elements are parsed as TurboTemplateConfig.
             */
            @SerializedName("templates")
            private List<TurboTemplateConfig> mTemplates;
            //lav 本地webview包版本
            @SerializedName("lav")
            private int mLav;
            //usvs升级本地包版本（升级包下载链接对应的版本）
            @SerializedName("usvs")
            private String mUsvs;
            //usav升级的本地包md5
            @SerializedName("usav")
            private String mUsav;
            // 在白名单内的url请求会进行拦截加速
            @SerializedName("turbo_white_urls")
            private String[] mTurboWhiteUrls;
            //接口合并白名单配置
            @SerializedName("apwus")
            private String[] mApiParallelWhiteUrls;
            //H5加载Turbo框架开关
            @SerializedName("turbo_switch")
            private boolean mTurboSwitch;

            //生产服监控：打点url上报
            @SerializedName("monitor_switch")
            private boolean mMonitorSwitch;

            /**
             * Like the other array getters here, returns the parsed array itself rather than a
             * copy.
             */
            public String[] getApiParallelWhiteUrls() {
                return mApiParallelWhiteUrls;
            }

            public int getLav() {
                return mLav;
            }

            public List<TurboTemplateConfig> getTemplates() {
                return mTemplates;
            }

            public String[] getTurboWhiteUrls() {
                return mTurboWhiteUrls;
            }

            public String getUsav() {
                return mUsav;
            }

            public String getUsvs() {
                return mUsvs;
            }

            public boolean isMonitorSwitch() {
                return mMonitorSwitch;
            }

            /**
             * Both switches default to false when their keys are missing.
             */
            public boolean isTurboSwitch() {
                return mTurboSwitch;
            }
        }

        /**
         * 钱包离线包版本配置
         */
        public class LocalOfflinePkgConfig implements Serializable {
            /**
             * Supplies the map key in getLocalPkgConfigMap; versions supplies the map value.
             */
            @SerializedName("off_id")
            private String mOffId;
            @SerializedName("versions")
            private String mVersions;


            public String getOffId() {
                return mOffId;
            }

            public String getVersions() {
                return mVersions;
            }
        }

        /**
         * Static nested, unlike AppCommonConfig, WeexConfig, RenreNiaConfig and
         * LocalOfflinePkgConfig, so it can be built without an enclosing instance; its only
         * setting comes from wetChatTwoLauncher and is false when absent.
         */
        public static class PayBusinessConfig implements Serializable {

            @SerializedName("wetChatTwoLauncher")
            private boolean mWetChatTwoLauncher;

            public boolean isWetChatTwoLauncher() {
                return mWetChatTwoLauncher;
            }

            public void setWetChatTwoLauncher(boolean isWetChatTwoLauncher) {
                mWetChatTwoLauncher = isWetChatTwoLauncher;
            }
        }

    }

    /**
     * 深色模式屏蔽配置
     */
    public static class DarkModeShieldConfig implements Serializable {
        //域名列表
        @SerializedName("domainList")
        private List<String> mDomainList;
        //url链接列表
        @SerializedName("urlLinkList")
        private List<String> mUrlLinkList;

        /**
         * Declared on the outer class and bound through Data's "10252" key; both lists are null
         * when their keys are missing and keep JSON order otherwise.
         */
        public List<String> getDomainList(){
            return mDomainList;
        }

        public List<String> getUrlLinkList(){
            return mUrlLinkList;
        }

        /**
         * Setter names differ from the getters (setDomain vs getDomainList), but they write the
         * same fields.
         */
        public void setDomain(List<String> mDomain) {
            mDomainList = mDomain;
        }

        public void setUrlLink(List<String> mUrlLink) {
            mUrlLinkList = mUrlLink;
        }

        @Override
        public String toString() {
            return "DarkModeShield{" +
                    "mDomainList=" + mDomainList +
                    ", mUrlLinkList=" + mUrlLinkList +
                    '}';
        }
    }

    /**
     * Declared on the outer class rather than inside Data, and non-static, so creating one
     * directly needs a MceGlobalConfigResult instance; Data.getRobustConfig returns the one parsed
     * from key "10574".
     */
    public class RobustConfig implements Serializable {

        @SerializedName("apk_hash")
        private String mApkHash;
        @SerializedName("patch_md5")
        private String mPatchMd5;
        @SerializedName("patch_url")
        private String mPatchUrl;
        @SerializedName("id")
        private String mId;
        @SerializedName("android_sdk_version")
        private String mAndroidSdkVersion;
        @SerializedName("inner_model")
        private String mInnerModel;
        @SerializedName("os_version")
        private String mOSVersion;

        public String getAndroidSdkVersion() {
            return mAndroidSdkVersion;
        }

        public String getApkHash() {
            return mApkHash;
        }

        public String getId() {
            return mId;
        }

        public String getInnerModel() {
            return mInnerModel;
        }

        public String getOSVersion() {
            return mOSVersion;
        }

        public String getPatchMd5() {
            return mPatchMd5;
        }

        public String getPatchUrl() {
            return mPatchUrl;
        }

        /**
         * Valid only when apk_hash, patch_md5 and patch_url are all non-null and non-empty; id,
         * android_sdk_version, inner_model and os_version are not checked. E.g. patch_url "" makes
         * it invalid.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(mApkHash) && !TextUtils.isEmpty(mPatchMd5) && !TextUtils.isEmpty(mPatchUrl);
        }
    }

}
