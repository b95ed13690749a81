/*
 * Holds the SDK settings. ConfigBuilder writes straight into one WarnSdkConfig it creates up
 * front, and build() returns that same object. Builder calls made after build therefore still
 * change the config in use. Getters expose the values, and two helpers test a URL against the host
 * and suffix blacklists.
 */
package com.vivo.warnsdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.warnsdk.config.IBusinessInfoCallback;
import com.vivo.warnsdk.config.IUserConfigCallback;
import com.vivo.warnsdk.config.IWarnIdentifierCallback;
import com.vivo.warnsdk.utils.LogX;

import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vivo.util.VLog;

public class WarnSdkConfig {

    private static final String TAG = "WarnSdkConfig";

    private Context mAppContext;
    private IBusinessInfoCallback mBusinessInfoCallback;
    private IWarnIdentifierCallback mIdentifierCallback;
    /**
     * Starts true and becomes false only once both instrumentation monitor ids are disabled;
     * nothing turns it back on.
     */
    private boolean mIsDoHook = true;
    private boolean mIsDebug = false;
    /**
     * Zero means not set; the builder writes it only while it is zero.
     */
    private long mManualColdStartCost;
    private String mManualFirstActivityInstanceName;
    private long mManualFirstActivityStartCost;
    /**
     * Restricted by the builder to 0 or 1.
     */
    private int mInitPosition = 0;
    private IUserConfigCallback mIUserConfigCallback;
    private Set<String> disabledMonitors = new HashSet<>();
    /**
     * Restricted by the builder to 0 or 1.
     */
    private int mReportType = 0;
    private List<String> mNetHostBlackList;
    /**
     * Fixed-size default list, compared case-sensitively with the text after a URL's last dot.
     */
    private List<String> mNetSuffixBlackList = Arrays.asList(new String[]{"webp", "png", "gif", "jpeg", "jpg", "svg", "bmp", "iff", "ilbm", "tiff", "tif", "mng", "xpm", "psd", "sai", "psp", "ufo", "xcf", "pcx", "ppm", "ps", "eps", "pdf", "ai", "fh", "swf", "fla", "wmf", "dxf", "cgm"});
    private int mMethodTraceBufferSize;


    public static class ConfigBuilder {

        /**
         * The one config object every setter writes to and build returns.
         */
        private WarnSdkConfig warnSdkConfig = new WarnSdkConfig();


        /**
         * Returns the same object on every call, without copying it.
         */
        public WarnSdkConfig build() {
            LogX.d(TAG, "warnSdkConfig build");
            return this.warnSdkConfig;
        }

        public ConfigBuilder disableInstrumentationHook() {
            return disableMonitor("00000002").disableMonitor("00000003");
        }

        /**
         * An empty id is not added, but the hook check below still runs. Disabling "00000002"
         * alone keeps hooking on; adding "00000003" afterwards turns it off.
         */
        public ConfigBuilder disableMonitor(String monitorId) {
            if (!TextUtils.isEmpty(monitorId)) {
                this.warnSdkConfig.disabledMonitors.add(monitorId);
            }
            // Hooking is only needed while at least one of the two instrumentation monitors is active
            if (this.warnSdkConfig.disabledMonitors.contains("00000003") && this.warnSdkConfig.disabledMonitors.contains("00000002")) {
                this.warnSdkConfig.mIsDoHook = false;
            }
            return this;
        }

        /**
         * Only forces LogX to record logs; it does not change isDebug, which only setDebugMode
         * sets.
         */
        public ConfigBuilder enableDebugMode() {
            LogX.forceRecordLog();
            return this;
        }

        /**
         * The first non-zero value sticks: set(0) then set(120) gives 120, and set(120) then
         * set(300) keeps 120.
         */
        public ConfigBuilder setAppColdStartCost(long duration) {
            if (this.warnSdkConfig.mManualColdStartCost == 0) {
                this.warnSdkConfig.mManualColdStartCost = duration;
            }
            return this;
        }

        public ConfigBuilder setAppContext(Context appContext) {
            this.warnSdkConfig.mAppContext = appContext;
            return this;
        }

        public ConfigBuilder setDebugMode(boolean debug) {
            this.warnSdkConfig.mIsDebug = debug;
            return this;
        }

        /**
         * Name and cost are written together and only while both are still unset; later calls are
         * ignored.
         */
        public ConfigBuilder setFirstActivityStartCost(String activityInstanceName, long duration) {
            if (TextUtils.isEmpty(this.warnSdkConfig.mManualFirstActivityInstanceName) && this.warnSdkConfig.mManualFirstActivityStartCost == 0) {
                this.warnSdkConfig.mManualFirstActivityInstanceName = activityInstanceName;
                this.warnSdkConfig.mManualFirstActivityStartCost = duration;
            }
            return this;
        }

        public ConfigBuilder setIBusinessInfoCallback(IBusinessInfoCallback businessInfoCallback) {
            this.warnSdkConfig.mBusinessInfoCallback = businessInfoCallback;
            return this;
        }

        public ConfigBuilder setIUserConfigCallback(IUserConfigCallback userConfigCallback) {
            this.warnSdkConfig.mIUserConfigCallback = userConfigCallback;
            return this;
        }

        public ConfigBuilder setIWarnIdentifierCallback(IWarnIdentifierCallback identifierCallback) {
            this.warnSdkConfig.mIdentifierCallback = identifierCallback;
            return this;
        }

        public ConfigBuilder setInitPosition(int position) {
            // Values other than 0 and 1 are logged and ignored, keeping the previous position.
            switch (position) {
                case 0:
                    this.warnSdkConfig.mInitPosition = 0;
                    break;
                case 1:
                    this.warnSdkConfig.mInitPosition = 1;
                    break;
                default:
                    VLog.d(WarnSdkConfig.TAG, "set init position error, value: " + position);
                    break;
            }
            return this;
        }

        public ConfigBuilder setMethodTraceBufferSize(int bufferSize) {
            this.warnSdkConfig.mMethodTraceBufferSize = bufferSize;
            return this;
        }

        /**
         * Keeps the caller's list reference; null or empty turns the host check off.
         */
        public ConfigBuilder setNetHostBlackList(List<String> netHostBlackList) {
            this.warnSdkConfig.mNetHostBlackList = netHostBlackList;
            return this;
        }

        /**
         * Replaces the built-in image suffix list; null or empty turns the suffix check off.
         */
        public ConfigBuilder setNetSuffixBlackList(List<String> netSuffixBlackList) {
            this.warnSdkConfig.mNetSuffixBlackList = netSuffixBlackList;
            return this;
        }

        public ConfigBuilder setReportType(int reportType) {
            // Values other than 0 and 1 are ignored silently.
            if (reportType == 0 || 1 == reportType) {
                this.warnSdkConfig.mReportType = reportType;
            }
            return this;
        }
    }

    public Context getAppContext() {
        return this.mAppContext;
    }

    public IBusinessInfoCallback getBusinessInfoCallback() {
        return this.mBusinessInfoCallback;
    }

    public IWarnIdentifierCallback getIdentifierCallback() {
        return this.mIdentifierCallback;
    }

    public int getInitPosition() {
        return this.mInitPosition;
    }

    public long getManualColdStartCost() {
        return this.mManualColdStartCost;
    }

    public String getManualFirstActivityInstanceName() {
        return this.mManualFirstActivityInstanceName;
    }

    public long getManualFirstActivityStartCost() {
        return this.mManualFirstActivityStartCost;
    }

    public int getMethodTraceBufferSize() {
        return this.mMethodTraceBufferSize;
    }

    public int getReportType() {
        return this.mReportType;
    }

    public IUserConfigCallback getUserConfigCallback() {
        return this.mIUserConfigCallback;
    }

    public boolean isDebug() {
        return this.mIsDebug;
    }

    public boolean isDoHook() {
        return this.mIsDoHook;
    }

    /**
     * Compares the parsed host exactly with the list entries. An unparsable URL returns false, and
     * so does a URL without a host, such as a relative path.
     */
    public boolean isHostInBlackList(String url) {
        if (!TextUtils.isEmpty(url) && this.mNetHostBlackList != null && !this.mNetHostBlackList.isEmpty()) {
            try {
                String host = new URI(url).getHost();
                if (!TextUtils.isEmpty(host)) {
                    return this.mNetHostBlackList.contains(host);
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public boolean isMonitorDisabled(String monitorId) {
        return this.disabledMonitors.contains(monitorId);
    }

    /**
     * Takes the text after the last dot, so "/img/logo.png" gives "png" and matches, while
     * "/img/logo.png?x=1" gives "png?x=1" and does not. A URL without a dot is compared whole,
     * because lastIndexOf returns -1.
     */
    public boolean isSuffixInBlackList(String url) {
        if (!TextUtils.isEmpty(url) && this.mNetSuffixBlackList != null && !this.mNetSuffixBlackList.isEmpty()) {
            try {
                return this.mNetSuffixBlackList.contains(url.substring(url.lastIndexOf(".") + 1));
            } catch (Exception e) {
                LogX.e("isSuffixInBlackList error", e);
                return false;
            }
        }
        // This debug line is also logged when the URL is empty, not only when the list is.
        LogX.d("mNetSuffixBlackList isEmpty");
        return false;
    }
}
