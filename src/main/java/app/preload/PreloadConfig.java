/*
 * Settings for preloading, made only through Builder.build, which copies each builder field into a
 * new object. After that the class offers getters and no setters. Fields that the builder has no
 * setter for keep the builder's defaults in every config. PreloadManager keeps the config it gets
 * at init and builds an all-defaults one when none was given.
 */
package app.preload;

import java.util.List;
import java.util.Map;

public class PreloadConfig {

    /**
     * 最大异步下载数
     */
    private int maxAsyncDownloadCount;

    /**
     * 前台配置更新的最小间隔时间间隔
     */
    private int foreConfigUpdateMinTime;

    /**
     * 后台配置更新的最小间隔时间间隔
     */
    private int backConfigUpdateMinTime;

    /**
     * 最大异步安装数
     */
    private int maxAsyncInstallCount;

    /**
     * 是否是严格模式, 默认false
     */
    private boolean strictMode;

    /**
     * 预下发最大缓存大小
     */
    private int maxCacheSize;

    /**
     * 预下发的资源每天允许下载的最大字节数
     */
    private int maxDayMobileDownloadCount;

    /**
     * 预下发的资源每月允许下载的最大字节数
     */
    private int maxMonthMobileDownloadCount;

    /**
     * 预下发最大内存缓存大小
     */
    private int maxMemoryCacheSize;

    /**
     * 需要上报首次打开的列表
     */
    private List<String> needReportFirstOpenList;

    /**
     * 远程预加载配置地址
     */
    private String configUrl;

    /**
     * 配置更新延时时间
     */
    private int initDelayTime;

    /**
     * APP是否在前台
     */
    private boolean appIsForeground;

    /**
     * Supplied through Builder.setOnReportListener; the config only stores it and hands it out
     * from getOnReportListener.
     */
    public interface OnReportListener {
        /**
         * 上报首次打开的事件
         */
        void onReport(String packageId, Map<String, String> params);
    }

    private OnReportListener onReportListener;

    private List<String> homeActivityNames;

    /**
     * Private, so configs come only from Builder.build; PreloadManager.getConfig falls back to a
     * default-built one.
     */
    private PreloadConfig() {
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public int getForeConfigUpdateMinTime() {
        return foreConfigUpdateMinTime;
    }

    public OnReportListener getOnReportListener() {
        return onReportListener;
    }

    public int getInitDelayTime() {
        return initDelayTime;
    }

    public int getMaxMemoryCacheSize() {
        return maxMemoryCacheSize;
    }

    public int getMaxAsyncInstallCount() {
        return maxAsyncInstallCount;
    }

    public int getMaxAsyncDownloadCount() {
        return maxAsyncDownloadCount;
    }

    public int getMaxCacheSize() {
        return maxCacheSize;
    }

    public int getMaxDayMobileDownloadCount() {
        return maxDayMobileDownloadCount;
    }

    public List<String> getNeedReportFirstOpenList() {
        return needReportFirstOpenList;
    }

    public int getMaxMonthMobileDownloadCount() {
        return maxMonthMobileDownloadCount;
    }

    public boolean isAppIsForeground() {
        return appIsForeground;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    /**
     * PreloadManager.init logs this string at start-up, so every field, including those without
     * getters, shows up there under the m-prefixed labels.
     */
    @Override
    public String toString() {
        return "PreloadConfig{" +
                "mMaxAsyncDownloadCount=" + maxAsyncDownloadCount +
                ", mForeConfigUpdateMinTime=" + foreConfigUpdateMinTime +
                ", mBackConfigUpdateMinTime=" + backConfigUpdateMinTime +
                ", mMaxAsyncInstallCount=" + maxAsyncInstallCount +
                ", isStrictMode=" + strictMode +
                ", mMaxCacheSize=" + maxCacheSize +
                ", mMaxDayMobileDownloadCount=" + maxDayMobileDownloadCount +
                ", mMaxMonthMobileDownloadCount=" + maxMonthMobileDownloadCount +
                ", mMaxMemoryCacheSize=" + maxMemoryCacheSize +
                ", mOnReportListener=" + onReportListener +
                ", mNeedReportFirstOpenList=" + needReportFirstOpenList +
                ", mConfigUrl='" + configUrl + '\'' +
                ", mHomeActivityNames=" + homeActivityNames +
                ", mInitDelayTime=" + initDelayTime +
                ", mAppIsForeground=" + appIsForeground +
                '}';
    }

    /**
     * Fluent builder: each setter returns this so calls chain, and build may be called more than
     * once, each time producing a fresh config from the current values.
     */
    public static class Builder {
        private int maxAsyncDownloadCount = 2;
        /**
         * 600,000 is 10 × 60 × 1000, so these intervals are in milliseconds; 7,200,000 is 2 × 3600
         * × 1000.
         */
        private int foreConfigUpdateMinTime = 600000;    // 10min
        private int backConfigUpdateMinTime = 7200000;  // 2h
        private int maxAsyncInstallCount = 1;
        private boolean strictMode = false;
        /**
         * 200 × 1024 × 1024 = 209,715,200 bytes; as ints, these byte limits cannot go above
         * 2,147,483,647.
         */
        private int maxCacheSize = 200 * 1024 * 1024;   // 200MB
        /**
         * 3 × 1024 × 1024 = 3,145,728, and the monthly 5 × 1024 × 1024 = 5,242,880; both can be
         * changed with their setters.
         */
        private int maxDayMobileDownloadCount = 3 * 1024 * 1024; // 3M
        private int maxMonthMobileDownloadCount = 5 * 1024 * 1024;  // 5M
        /**
         * 20 × 1024 × 1024 = 20,971,520; no setter changes it.
         */
        private int maxMemoryCacheSize = 20 * 1024 * 1024;  // 20M
        private OnReportListener onReportListener;
        private List<String> needReportFirstOpenList;
        private String configUrl = "https://cdn.example/preload/offlineConfig.json";
        private List<String> homeActivityNames;
        /**
         * PreloadManager.getRemainingDelay compares this with milliseconds elapsed since init;
         * zero or a negative value makes it return 0.
         */
        private int initDelayTime = 5000;   // 配置更新延时时间
        /**
         * When false, PreloadManager.init waits for the first created activity before it starts
         * preloading, instead of starting at once.
         */
        private boolean appIsForeground = false;

        public Builder() {
        }

        /**
         * Fields without a setter, such as download and install counts, cache sizes, strict mode
         * and the report list, always get the defaults above.
         */
        public PreloadConfig build() {
            PreloadConfig result = new PreloadConfig();
            result.maxAsyncDownloadCount = maxAsyncDownloadCount;
            result.foreConfigUpdateMinTime = foreConfigUpdateMinTime;
            result.backConfigUpdateMinTime = backConfigUpdateMinTime;
            result.maxAsyncInstallCount = maxAsyncInstallCount;
            result.strictMode = strictMode;
            result.maxCacheSize = maxCacheSize;
            result.maxDayMobileDownloadCount = maxDayMobileDownloadCount;
            result.maxMemoryCacheSize = maxMemoryCacheSize;
            result.onReportListener = onReportListener;
            result.needReportFirstOpenList = needReportFirstOpenList;
            result.maxMonthMobileDownloadCount = maxMonthMobileDownloadCount;
            result.configUrl = configUrl;
            result.homeActivityNames = homeActivityNames;
            result.initDelayTime = initDelayTime;
            result.appIsForeground = appIsForeground;
            return result;
        }

        public Builder setAppIsForeground(boolean appIsForeground) {
            this.appIsForeground = appIsForeground;
            return this;
        }

        public Builder setBackConfigUpdateMinTime(int backConfigUpdateMinTime) {
            this.backConfigUpdateMinTime = backConfigUpdateMinTime;
            return this;
        }

        public Builder setConfigUrl(String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        public Builder setInitDelayTime(int initDelayTime) {
            this.initDelayTime = initDelayTime;
            return this;
        }

        public Builder setOnReportListener(OnReportListener onReportListener) {
            this.onReportListener = onReportListener;
            return this;
        }

        public Builder setMaxDayMobileDownloadCount(int maxDayMobileDownloadCount) {
            this.maxDayMobileDownloadCount = maxDayMobileDownloadCount;
            return this;
        }

        public Builder setMaxMonthMobileDownloadCount(int maxMonthMobileDownloadCount) {
            this.maxMonthMobileDownloadCount = maxMonthMobileDownloadCount;
            return this;
        }

    }
}
