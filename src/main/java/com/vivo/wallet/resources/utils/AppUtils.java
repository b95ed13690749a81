/*
 * Collects device, network, storage, locale and app details for the rest of the wallet code
 * through one lazily created singleton plus a set of static helpers. Most instance getters keep a
 * three-step cache: an in-memory field, then a persisted WalletStore entry, then a fresh system
 * query whose result is written back. Getters that expose device identifiers, cell data or other
 * personal data first check VisitorModeManager's privacy lock and return an empty value while it
 * is set. Class initialization resolves the storage roots and media bucket ids straight away, so
 * the BaseLib context must already exist when the class is first touched. Much of the state is
 * plain mutable fields with no locking, so callers on different threads can see stale values.
 */
package com.vivo.wallet.resources.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.UserManager;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;

import com.evmerel.account.base.BBKAccountManager;
import com.google.gson.Gson;
import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.ic.BaseLib;
import com.vivo.ic.SystemUtils;
import com.vivo.wallet.base.fingerprint.FingerprintAuthHelper;
import com.vivo.wallet.base.network.utils.NetworkUtils2;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceUniqueIdUtil;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MacAddressUtils;
import com.vivo.wallet.base.utils.StorageUtils;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.bean.CellInfo2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.permission.NotificationUtils;

import app.safecheck.RootScanner;

import config.EnvConfigManager;

import thread2.ThreadPool2;

import thread2.ThreadUtils;

/**
 * A single shared instance holds the cached values; getInstance is the only way to get it, because
 * the constructor is private.
 */
public class AppUtils {
    /**
     * Meta-data key that isSupportShowPermReason reads from the permission controller package's
     * application info; a value of 1 turns the feature on.
     */
    private static final String META_DATA_OF_SHOW_REASON = "vivo.support.show.permission.reason";
    private static final String PACKAGE_NAME_OF_PERMISSIONCONTROLLER = "com.android.permissioncontroller";
    @Deprecated
    public static final String EXTERNAL_STORAGE_PATH = "";
    /**
     * Divisor of one billion used to turn byte counts into gigabytes in
     * getExSDCardTotalMemeorySize, where the code writes the literal.
     */
    public static final int MEMORYFORMAT = 1000000000;
    private static final String MODEL_1007 = "PD1007";
    private static final String MODEL_1007B = "PD1007B";
    private static final String MODEL_1007C = "PD1007C";
    private static final String MODEL_1110 = "PD1110";
    private static final String MODEL_1115 = "PD1115";
    private static final String MODEL_1121 = "PD1121";
    private static final String MODEL_1124 = "PD1124";
    private static final String MODEL_1124T = "PD1124T";
    private static final String MODEL_1203 = "PD1203";
    private static final String MODEL_1203T = "PD1203T";
    private static final String MODEL_1206 = "PD1206";
    private static final String MODEL_1207W = "PD1207W";
    private static final String MODEL_1208 = "PD1208";
    private static final String MODEL_1209 = "PD1209";
    public static final String MODEL_2236 = "PD2236";
    private static final String NETWORK_WIFI = "network_wifi";
    private static final int OPERATOR_LENGTH_LIMIT = 3;
    /**
     * Fallback system property for getInnerModel, read only when the property in PROP_MODEL_VIVO
     * is empty.
     */
    private static final String PROP_MODEL = "ro.product.model.bbk";
    private static final String PROP_MODEL_VIVO = "ro.vivo.product.model";
    /**
     * STORAGE_TOTAL and STORAGE_USED select the sizeType argument, and the STORAGE_TYPE pair
     * selects storageType, of getExSDCardTotalMemeorySize; a total and an internal request share
     * the value 0.
     */
    public static final int STORAGE_TOTAL = 0;
    public static final int STORAGE_TYPE_EXTERNAL = 1;
    public static final int STORAGE_TYPE_INTERNAL = 0;
    public static final int STORAGE_USED = 1;
    private static final String TAG = "AppUtils";
    private static final int TIME_OUT_SECONDS = 3;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile AppUtils mAppUtils;
    /**
     * Set when the last asynchronous fingerprint device id fetch hit its timeout; getFpDeviceID
     * then returns "" at once until an id has been stored, instead of blocking callers for another
     * three seconds.
     */
    private static volatile boolean sIsDeviceIdTimeout;
    /**
     * Zero-length array used only as a monitor, both for creating the singleton and for
     * serializing the file reads in getUfsid.
     */
    private static final byte[] sLock = new byte[0];
    public static final String BROWSER_HISTORY = "BROWSER_HISTORY";
    public static final String BROWSER_BOOKMARK = "BROWSER_BOOKMARK";
    public static final String COUNTRY_CODE_CN = "CN";
    public static final String COUNTRY_CODE_NONE = "N";
    public static final String COUNTRY_CODE_SG = "SG";
    public static final String BROWSER_BOOKMARK_FLAG = "1";
    public static final int MAX_HISTORY = 100;
    public static final int MAX_BOOKMARK = 20;
    private static final int MAX_HISTORY_TITLE_LENGTH = 50;
    /**
     * Zero means the status bar height has not been resolved yet, so getStatusBarHeight retries
     * its reflective lookup on each call until one succeeds.
     */
    private static int sStatusBarHeight = 0;
    private int mHomeBottomBarHeight;
    private List<String> mUrlLinkList;
    private List<String> mDomainList;
    /**
     * Empty strings in these cache fields mean "not loaded yet"; each getter refills its field
     * when it finds it empty, so a legitimately empty system value is looked up again every time.
     */
    private String mCountryCode = "";
    private String mLocale = "";
    private String mMceEnv = "";
    /**
     * -1 marks the version code as unknown; getAppVersionCode retries the package lookup while it
     * stays -1.
     */
    private int mAppVersionCode = -1;
    private String mAppVersionName = "";
    private String mScreeSize = "";
    private String mScreeSizeWithStar = "";
    private String mDestiny = "";
    private String mAndroidID = "";
    private String mUUID = "";
    private String mAppName = "";
    private boolean mAppIsForeground = false;
    private boolean mAppIsForegroundVisible = false;
    private String mInnerModel = "";
    private String mOutwardModel = "";
    private String mArdVerCode = "";
    private String mEmmcId = "";
    /**
     * Null means the elder-mode flag has not been read from WalletStore yet; setIsElderNull resets
     * it to force a reread.
     */
    private Boolean mIsElder = null;
    /**
     * Zero means the stored font size has not been loaded; setCurrentFontSize reads it lazily
     * before comparing.
     */
    private int mCurrentFontSize = 0;
    private String mImsi = null;
    private String mSSID = "";
    private String mBssid = "";
    private String mBtMacAddress = "";
    private PackageInfo mPackageInfo = null;
    /**
     * When true, getCountryCode and getLocale skip their cached fields and read the default Locale
     * on every call.
     */
    private boolean mIsRealTimeGetLange = false;
    private String mNfcDoubleClickSource = null;
    private boolean mIsClick = false;
    private boolean mIsHomeFreeForm = false;
    /**
     * Holds status strings by key for other code; replaced with a fresh map if it is ever null,
     * and emptied by clearPreloadMap.
     */
    private Map<String, String> mPreloadStatusMap = new HashMap<>();
    private String mUfsid = null;
    /**
     * -2 means not fetched yet and -1 means the fetch failed; getSerialNumberId caches both
     * outcomes, so a failure is never retried.
     */
    private long mSerialNumberId = -2;
    private String mFaceInput = null;
    /**
     * Runs during class initialization, which calls into the BaseLib context and StorageManager
     * before any instance exists.
     */
    public static final String INTERNAL_STORAGE_DIRECTORY = getStorageDirectory(0);
    public static final String EXTERNAL_STORAGE_DIRECTORY = getStorageDirectory(1);
    /**
     * Each bucket id is the hash of a lowercased folder path; getNumOfCameraAndScreenshot compares
     * them with the media store's bucket_id column, so a match needs the same path spelled the
     * same way under one of the resolved storage roots.
     */
    public static final int CAMERA_BUCKET_ID = getBucketId(INTERNAL_STORAGE_DIRECTORY + "/相机");
    public static final int UDISK_CAMERA_BUCKET_ID = getBucketId(EXTERNAL_STORAGE_DIRECTORY + "/相机");
    public static final int CAMERA_BUCKET_ID_EX = getBucketId(INTERNAL_STORAGE_DIRECTORY + "/DCIM/Camera");
    public static final int UDISK_CAMERA_BUCKET_ID_EX = getBucketId(EXTERNAL_STORAGE_DIRECTORY + "/DCIM/Camera");
    public static final int CAMERA_BUCKET_ID_INCHILDMODE = getBucketId(INTERNAL_STORAGE_DIRECTORY + "/相机/child photo");
    public static final int UDISK_CAMERA_BUCKET_ID_INCHILDMODE = getBucketId(EXTERNAL_STORAGE_DIRECTORY + "/相机/child photo");
    public static final int CAMERA_BUCKET_ID_INCHILDMODE_EX = getBucketId(INTERNAL_STORAGE_DIRECTORY + "/DCIM/Camera/child photo");
    public static final int UDISK_CAMERA_BUCKET_ID_INCHILDMODE_EX = getBucketId(EXTERNAL_STORAGE_DIRECTORY + "/DCIM/Camera/child photo");
    public static final int SCREENSHOT_BUCKET_ID = getBucketId(INTERNAL_STORAGE_DIRECTORY + "/截屏");
    public static final int UDISK_SCREENSHOT_BUCKET_ID = getBucketId(EXTERNAL_STORAGE_DIRECTORY + "/截屏");
    public static final int SCREENSHOT_BUCKET_ID_EX = getBucketId(INTERNAL_STORAGE_DIRECTORY + "/Screenshot");
    public static final int UDISK_SCREENSHOT_BUCKET_ID_EX = getBucketId(EXTERNAL_STORAGE_DIRECTORY + "/Screenshot");
    public static final int SCREENSHOT_BUCKET_ID_EX2 = getBucketId(INTERNAL_STORAGE_DIRECTORY + "/DCIM/Screenshots");
    public static final int UDISK_SCREENSHOT_BUCKET_ID_EX2 = getBucketId(EXTERNAL_STORAGE_DIRECTORY + "/DCIM/Screenshots");
    public static final Uri CONTENT_URI = null;

    /**
     * Only the constructor loads the environment name, so a fresh instance always starts from the
     * persisted or configured value.
     */
    private AppUtils() {
        initMceEnv();
    }

    /**
     * Lowercases before hashing, so "/storage/X/DCIM/Camera" and "/storage/x/dcim/camera" give the
     * same id; a null path maps to -1.
     */
    private static int getBucketId(final String path) {
        if (path != null) {
            return path.toLowerCase().hashCode();
        }
        return -1;
    }

    /**
     * The unsynchronized first check skips the lock once the instance exists; the second check
     * inside the lock stops two racing threads from building two instances.
     */
    public static AppUtils getInstance() {
        if (mAppUtils == null) {
            synchronized (sLock) {
                if (mAppUtils == null) {
                    mAppUtils = new AppUtils();
                }
            }
        }
        return mAppUtils;
    }

    /**
     * Order of precedence is the persisted value, then the configured environment name, then
     * "prod". For example, with nothing stored and a config name of "pre", mMceEnv becomes "pre";
     * with both empty it becomes "prod".
     */
    private void initMceEnv() {
        mMceEnv = WalletStore.getString("sp_key_mce_env", "", true);
        if (TextUtils.isEmpty(mMceEnv)) {
            mMceEnv = EnvConfigManager.getInstance().getEnvName();
        }
        if (TextUtils.isEmpty(mMceEnv)) {
            mMceEnv = "prod";
        }
    }

    /**
     * Removing the persisted entry first matters: without it, initMceEnv would read the old
     * override straight back and the reset would do nothing.
     */
    public void resetMceEnv() {
        WalletStore.remove("sp_key_mce_env", true);
        mMceEnv = "";
        initMceEnv();
    }

    /**
     * Starts the account version and MAC address work on background threads and then asks
     * DeviceInfo to load the IP address and SIM numbers; nothing here waits for the background
     * tasks.
     */
    public void init() {
        initAccountVersion();
        DeviceInfo.loadIpAddress();
        initMacAddress();
        DeviceInfo.loadSimNumbers();
    }

    /**
     * Runs the account manager query off the calling thread, and only while the stored version is
     * still the -1 default, so after one successful write later calls do nothing.
     */
    private void initAccountVersion() {
        if (WalletStore.getInt("com.vivo.wallet.spkey.ACCOUNT_VERSION_SP_KEY", -1, false) == -1) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    WalletStore.putInt("com.vivo.wallet.spkey.ACCOUNT_VERSION_SP_KEY", BBKAccountManager.getInstance(BaseLib.getContext()).getVersion(), false);
                }
            });
        }
    }

    public Context getApplicationContext() {
        return BaseLib.getContext().getApplicationContext();
    }

    /**
     * Starts a background MAC lookup only while no MAC address is persisted; the value it returns
     * is discarded here.
     */
    private void initMacAddress() {
        if (TextUtils.isEmpty(WalletStore.getString("com.vivo.wallet.spkey.MAC_ADDRESS_SP_KEY", "", false))) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    MacAddressUtils.getMacAddress();
                }
            });
        }
    }

    /**
     * Later calls with the same key overwrite the earlier status; any exception is logged and
     * swallowed, so the caller never sees a failure.
     */
    public void addPreloadStatus(String key, String status) {
        try {
            if (mPreloadStatusMap == null) {
                mPreloadStatusMap = new HashMap<>();
            }
            mPreloadStatusMap.put(key, status);
        } catch (Exception e) {
            LogUtils2.e(TAG, "addPreloadStatus error");
        }
    }

    /**
     * Reads the field into a local first, so the null check and the clear act on the same map.
     */
    public void clearPreloadMap() {
        Map<String, String> map = mPreloadStatusMap;
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Returns "0" only when the map itself is null; a key that was never added gives null, so
     * callers must handle both.
     */
    public String getPreloadStatus(String key) {
        Map<String, String> map = mPreloadStatusMap;
        if (map == null) {
            return "0";
        }
        return map.get(key);
    }

    /**
     * Lookup order is the memory field, then WalletStore, then the Bluetooth adapter, and each
     * fresh adapter value is persisted. On devices with no adapter the call throws, the exception
     * is logged, and the field stays empty so the next call tries again. While the privacy lock is
     * set this returns "" without reading or changing the cache.
     */
    public String getBtMacAddress() {
        if (!VisitorModeManager.getInstance().isPrivacyLocked()) {
            if (TextUtils.isEmpty(mBtMacAddress)) {
                mBtMacAddress = WalletStore.getString("com.vivo.wallet.spkey.BT_MAC_ADDRESS_SP_KEY", "", false);
            }
            if (TextUtils.isEmpty(mBtMacAddress)) {
                try {
                    mBtMacAddress = BluetoothAdapter.getDefaultAdapter().getAddress();
                    WalletStore.putString("com.vivo.wallet.spkey.BT_MAC_ADDRESS_SP_KEY", mBtMacAddress, false);
                } catch (Exception e) {
                    LogUtils2.e(TAG, "getBtMacAddress Exception: ", e);
                }
            }
            return mBtMacAddress;
        }
        return "";
    }

    public String elapsedRealTime() {
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    /**
     * Cached only after a non-empty result, so a failed or empty read is retried on the next call;
     * when the lookup throws, the previous empty field is returned.
     */
    public String getWifiSSID() {
        if (!VisitorModeManager.getInstance().isPrivacyLocked()) {
            if (!TextUtils.isEmpty(mSSID)) {
                return mSSID;
            }
            try {
                WifiManager wifiManager = (WifiManager) BaseLib.getContext().getApplicationContext().getSystemService("wifi");
                mSSID = wifiManager.getConnectionInfo().getSSID();
            } catch (Exception e) {
                LogUtils2.e(TAG, "getWifiSSID() Exception:" + e);
            }
            return mSSID;
        }
        return "";
    }

    /**
     * Unlike the SSID, the BSSID is read again on every call; if the read throws, the value from
     * the last successful call is returned.
     */
    public String getBssid() {
        if (!VisitorModeManager.getInstance().isPrivacyLocked()) {
            try {
                WifiManager wifiManager = (WifiManager) BaseLib.getContext().getApplicationContext().getSystemService("wifi");
                mBssid = wifiManager.getConnectionInfo().getBSSID();
            } catch (Exception e) {
                LogUtils2.e(TAG, "getBssid() Exception:" + e);
            }
            return mBssid;
        }
        return "";
    }

    /**
     * A null from Settings.Secure leaves the field empty, so the next call queries again rather
     * than caching the miss.
     */
    public String getAndroidId() {
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        if (!TextUtils.isEmpty(mAndroidID)) {
            return mAndroidID;
        }
        String androidId = Settings.Secure.getString(BaseLib.getContext().getContentResolver(), "android_id");
        mAndroidID = androidId;
        return androidId;
    }

    public String getUUID() {
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        if (TextUtils.isEmpty(mUUID)) {
            String imei = getImei();
            String emmcId = getEmmcId();
            String innerModel = getInnerModel();
            // Device id built from IMEI, eMMC id and inner model
            mUUID = new UUID(imei.hashCode(), (long) emmcId.hashCode() << 32 | innerModel.hashCode()).toString();
        }
        return mUUID;
    }

    /**
     * Resolves the label through its resource id, so the name follows the current resource
     * configuration at the first call and is then cached.
     */
    public String getAppName() {
        if (TextUtils.isEmpty(mAppName)) {
            int labelRes = BaseLib.getContext().getApplicationInfo().labelRes;
            mAppName = BaseLib.getContext().getResources().getString(labelRes);
        }
        return mAppName;
    }

    /**
     * Calls the hidden SystemProperties.get(String) through reflection; a null, an empty value or
     * any reflection failure all produce defaultValue.
     */
    @SuppressLint({"SecDev_Quality_DR_34"})
    public String getSystemProperties(String key, String defaultValue) {
        String value;
        try {
            value = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            LogUtils2.e(TAG, "getSystemProperties Exception: ", e);
            value = null;
        }
        return (value == null || value.length() == 0) ? defaultValue : value;
    }

    /**
     * Returns "" unless the installed-apps permission check passes, the privacy lock is off and
     * the build is not the variant AppVariant.isFengRongPackage reports. Otherwise it builds a
     * JSON array with one object per package, skipping any package whose flags have FLAG_SYSTEM
     * (bit 1) set, e.g.
     * [{"app_name":"Notes","pkg_name":"a.b.notes","install_time":"1700000000000"}].
     */
    public static String getThirdPartyAppInfo() {
        if (!DeviceInfo.checkInstalledAppsPermission(BaseLib.getContext())) {
            return "";
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            LogUtils2.i(TAG, "getThirdPartyAppInfo not agree security");
            return "";
        } else if (AppVariant.isFengRongPackage()) {
            return "";
        } else {
            List<Map<String, String>> appList = new ArrayList<>();
            try {
                PackageManager packageManager = BaseLib.getContext().getApplicationContext().getPackageManager();
                if (packageManager != null) {
                    List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
                    if (installedPackages != null) {
                        for (PackageInfo packageInfo : installedPackages) {
                            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                            // Packages that are updated system apps still carry FLAG_SYSTEM and
                            // are skipped too; any exception inside the loop stops it, and the
                            // entries gathered so far are still serialized.
                            if ((applicationInfo.flags & 1) == 0) {
                                String appName = applicationInfo.loadLabel(packageManager).toString();
                                String packageName = packageInfo.packageName;
                                String installTime = String.valueOf(packageInfo.firstInstallTime);
                                Map<String, String> appInfo = new HashMap<>();
                                appInfo.put("app_name", appName);
                                appInfo.put("pkg_name", packageName);
                                appInfo.put("install_time", installTime);
                                appList.add(appInfo);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils2.e(TAG, "getThirdPartyAppInfo error:" + e);
            }
            return new Gson().toJson(appList);
        }
    }

    /**
     * Reflectively calls a platform-specific getUninstallSysAppMap on the PackageManager; a
     * package listed as a key in that map counts as not uninstallable. An empty name checks this
     * app itself, and every failure path returns true.
     */
    @SuppressLint({"SecDev_Quality_DR_34"})
    public boolean isAppCanUninstall(String packageName) {
        boolean canUninstall = true;
        boolean defaultResult = true;
        if (TextUtils.isEmpty(packageName)) {
            packageName = getApplicationContext().getPackageName();
        }
        try {
            Object invoke = Class.forName("android.content.pm.PackageManager").getMethod("getUninstallSysAppMap", new Class[0]).invoke(getApplicationContext().getPackageManager(), new Object[0]);
            if (invoke != null) {
                Map map = (Map) invoke;
                if (map.size() > 0 && map.containsKey(packageName)) {
                    canUninstall = false;
                }
            }
            return canUninstall;
        } catch (ClassNotFoundException e) {
            LogUtils2.e(TAG, e.getMessage());
            return defaultResult;
        } catch (NoSuchMethodException e2) {
            LogUtils2.e(TAG, e2.getMessage());
            return defaultResult;
        } catch (IllegalAccessException e3) {
            LogUtils2.e(TAG, e3.getMessage());
            return defaultResult;
        } catch (InvocationTargetException e4) {
            LogUtils2.e(TAG, e4.getMessage());
            return defaultResult;
        } catch (Exception e5) {
            LogUtils2.e(TAG, e5.getMessage());
            return defaultResult;
        }
    }

    /**
     * For type 0 the first volume path containing "/sdcard0", "/sdcard" or the primary external
     * storage path wins, falling back to "/storage/sdcard0"; for type 1 the first containing
     * "/external_sd" or "/sdcard1" wins, falling back to "/storage/sdcard1". Any other type
     * returns null.
     */
    private static String getStorageDirectory(int storageType) {
        String externalStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        String[] volumePaths = getVolumePaths();
        String directory = null;
        if (storageType == 0) {
            for (String volumePath : volumePaths) {
                if (volumePath.contains("/sdcard0") || volumePath.contains("/sdcard") || volumePath.contains(externalStorageDirectory)) {
                    directory = volumePath;
                    break;
                }
            }
            if (directory == null) {
                directory = "/storage/sdcard0";
            }
        }
        if (storageType == 1) {
            for (String volumePath : volumePaths) {
                if (volumePath.contains("/external_sd") || volumePath.contains("/sdcard1")) {
                    directory = volumePath;
                    break;
                }
            }
            if (directory == null) {
                return "/storage/sdcard1";
            }
        }
        return directory;
    }

    @SuppressLint({"SecDev_Quality_DR_34"})
    private static String[] getVolumePaths() {
        String[] volumePaths;
        try {
            StorageManager storageManager = (StorageManager) BaseLib.getContext().getApplicationContext().getSystemService("storage");
            volumePaths = (String[]) storageManager.getClass().getDeclaredMethod("getVolumePaths", new Class[0]).invoke(storageManager, new Object[0]);
        } catch (Exception e) {
            LogUtils2.e(TAG, "getVolumePaths() error:" + e);
            volumePaths = new String[0];
        }
        return volumePaths;
    }

    // Total or used size in GB of internal (0) or external (1) storage, -1 for any other type
    public static double getExSDCardTotalMemeorySize(int storageType, int sizeType) {
        String innerPath;
        String externalPath;
        // Both paths are resolved only when external storage is mounted; otherwise they stay null,
        // every size stays 0 and the result is 0.0.
        if (StorageUtils.isExternalStorageMounted()) {
            innerPath = StorageUtils.getStoragePath(BaseLib.getContext().getApplicationContext(), false);
            LogUtils2.i(TAG, "innerSDCardPath:" + innerPath);
            externalPath = StorageUtils.getStoragePath(BaseLib.getContext().getApplicationContext(), true);
            LogUtils2.i(TAG, "externalSDCardPath:" + externalPath);
        } else {
            innerPath = null;
            externalPath = null;
        }
        long innerAvailable;
        long innerTotal;
        if (!TextUtils.isEmpty(innerPath)) {
            innerAvailable = StorageUtils.getAvailableSize(innerPath);
            innerTotal = StorageUtils.getTotalSize(innerPath);
        } else {
            innerAvailable = 0;
            innerTotal = 0;
        }
        long externalAvailable = 0;
        long externalTotal = 0;
        if (!TextUtils.isEmpty(externalPath)) {
            externalAvailable = StorageUtils.getAvailableSize(externalPath);
            externalTotal = StorageUtils.getTotalSize(externalPath);
        }
        if (1 == storageType) {
            // setScale(2, 4) uses ROUND_HALF_UP to two decimals on the quotient of the byte count
            // and one billion, so the value is in decimal gigabytes rather than GiB.
            return STORAGE_USED == sizeType ? new BigDecimal((externalTotal - externalAvailable) / 1000000000).setScale(2, 4).doubleValue() : new BigDecimal((externalTotal / 1000000000)).setScale(2, 4).doubleValue();
        }
        if (storageType == 0) {
            return STORAGE_USED == sizeType ? new BigDecimal((innerTotal - innerAvailable) / 1000000000).setScale(2, 4).doubleValue() : new BigDecimal((innerTotal / 1000000000)).setScale(2, 4).doubleValue();
        }
        return -1.0d;
    }

    public double getPhoneRomTotal() {
        return getExSDCardTotalMemeorySize(0, 0);
    }

    public double getPhoneRomUsed() {
        return getExSDCardTotalMemeorySize(0, 1);
    }

    public double getSDRomTotal() {
        return getExSDCardTotalMemeorySize(1, 0);
    }

    public double getSDRomUsed() {
        return getExSDCardTotalMemeorySize(1, 1);
    }

    /**
     * Each call runs getNumOfCameraAndScreenshot again, so asking for both the camera and
     * screenshot counts scans the media store twice.
     */
    public int getCameraPhotoNum() {
        return getNumOfCameraAndScreenshot()[0];
    }

    public int getScreenPhotoNum() {
        return getNumOfCameraAndScreenshot()[1];
    }

    /**
     * Makes one query over external images with only bucket_id projected, and counts each row at
     * most once, as camera if its bucket matches a camera id, otherwise as screenshot. A null
     * cursor or a failed query returns whatever counts were reached, at worst {0, 0}.
     */
    public static int[] getNumOfCameraAndScreenshot() {
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return new int[]{0, 0};
        }
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        int cameraCount = 0;
        int screenshotCount = 0;
        // try-with-resources closes the cursor even when a row read throws.
        try (Cursor cursor = BaseLib.getContext().getApplicationContext().getContentResolver().query(uri, new String[]{"bucket_id"}, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("bucket_id");
                    if (columnIndex >= 0) {
                        int bucketId = cursor.getInt(columnIndex);
                        if (isCameraBucketId(bucketId)) {
                            cameraCount++;
                        } else if (isScreenBucketId(bucketId)) {
                            screenshotCount++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "getCameraPhotoNum() error:" + e);
        }
        return new int[]{cameraCount, screenshotCount};
    }

    private static boolean isCameraBucketId(final int bucketId) {
        return bucketId == CAMERA_BUCKET_ID || bucketId == CAMERA_BUCKET_ID_EX || bucketId == CAMERA_BUCKET_ID_INCHILDMODE || bucketId == CAMERA_BUCKET_ID_INCHILDMODE_EX || bucketId == UDISK_CAMERA_BUCKET_ID || bucketId == UDISK_CAMERA_BUCKET_ID_EX || bucketId == UDISK_CAMERA_BUCKET_ID_INCHILDMODE || bucketId == UDISK_CAMERA_BUCKET_ID_INCHILDMODE_EX;
    }

    private static boolean isScreenBucketId(final int bucketId) {
        return bucketId == UDISK_SCREENSHOT_BUCKET_ID || bucketId == UDISK_SCREENSHOT_BUCKET_ID_EX || bucketId == UDISK_SCREENSHOT_BUCKET_ID_EX2 || bucketId == SCREENSHOT_BUCKET_ID || bucketId == SCREENSHOT_BUCKET_ID_EX || bucketId == SCREENSHOT_BUCKET_ID_EX2;
    }

    /**
     * Density is captured once and persisted, so it keeps the first value seen (e.g. "2.75") even
     * if the display configuration changes later.
     */
    public String getDensity() {
        if (TextUtils.isEmpty(mDestiny)) {
            mDestiny = WalletStore.getString("com.vivo.wallet.spkey.DESTINY_SP_KEY", "", false);
        }
        if (TextUtils.isEmpty(mDestiny)) {
            mDestiny = String.valueOf(getApplicationContext().getResources().getDisplayMetrics().density);
            WalletStore.putString("com.vivo.wallet.spkey.DESTINY_SP_KEY", mDestiny, false);
        }
        return mDestiny;
    }

    /**
     * Format is width_height in pixels, e.g. "1080_2400", persisted after the first read like the
     * density.
     */
    public String getScreenSize() {
        if (TextUtils.isEmpty(mScreeSize)) {
            mScreeSize = WalletStore.getString("com.vivo.wallet.spkey.SCREENSIZE_SP_KEY", "", false);
        }
        if (TextUtils.isEmpty(mScreeSize)) {
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            String screenSize = displayMetrics.widthPixels + "_" + displayMetrics.heightPixels;
            mScreeSize = screenSize;
            WalletStore.putString("com.vivo.wallet.spkey.SCREENSIZE_SP_KEY", screenSize, false);
        }
        return mScreeSize;
    }

    /**
     * Same capture and persistence as getScreenSize but joined with '*', e.g. "1080*2400", under
     * its own store key.
     */
    public String getScreenSizeWithStar() {
        if (TextUtils.isEmpty(mScreeSizeWithStar)) {
            mScreeSizeWithStar = WalletStore.getString("com.vivo.wallet.spkey.SCREENSIZE_WITH_STAR_SP_KEY", "", false);
        }
        if (TextUtils.isEmpty(mScreeSizeWithStar)) {
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            String screenSize = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
            mScreeSizeWithStar = screenSize;
            WalletStore.putString("com.vivo.wallet.spkey.SCREENSIZE_WITH_STAR_SP_KEY", screenSize, false);
        }
        return mScreeSizeWithStar;
    }

    /**
     * Reads the field into a local so a valid cached code returns without touching PackageManager;
     * a failed lookup leaves -1 and is retried next time.
     */
    public int getAppVersionCode() {
        int versionCode = this.mAppVersionCode;
        if (-1 != versionCode) {
            return versionCode;
        }
        try {
            this.mAppVersionCode = BaseLib.getContext().getPackageManager().getPackageInfo(BaseLib.getContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            LogUtils2.e(TAG, "getAppVersionCode Exception: ", e);
        }
        return this.mAppVersionCode;
    }

    @SuppressLint({"SecDev_Quality_DR_28"})
    public static int getAppVersionCode(Context context, String packageName) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    if (packageInfo != null) {
                        return packageInfo.versionCode;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    LogUtils2.e(TAG, "getAppVersionCode " + e.getMessage());
                }
            }
        }
        return -1;
    }

    /**
     * An empty or null versionName leaves the cache empty, so the package lookup repeats on the
     * next call.
     */
    public String getAppVersionName() {
        if (!TextUtils.isEmpty(mAppVersionName)) {
            return mAppVersionName;
        }
        try {
            this.mAppVersionName = BaseLib.getContext().getPackageManager().getPackageInfo(BaseLib.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils2.e(TAG, "getAppVersionName Exception: ", e);
        }
        return this.mAppVersionName;
    }

    @SuppressLint({"SecDev_Quality_DR_28"})
    public static String getAppVersionName(Context context, String packageName) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    if (packageInfo != null) {
                        return packageInfo.versionName;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    LogUtils2.e(TAG, "getAppVersionName() Exception: ", e);
                }
            }
        }
        return "";
    }

    /**
     * Reads PROP_MODEL_VIVO first and PROP_MODEL second; for the listed legacy model codes the
     * property value is replaced with Build.MODEL with its spaces removed, so a Build.MODEL of "X
     * 5" becomes "X5". An empty result is not cached.
     */
    public String getInnerModel() {
        if (TextUtils.isEmpty(mInnerModel)) {
            mInnerModel = getSystemProperties(PROP_MODEL_VIVO, "");
            if (TextUtils.isEmpty(mInnerModel)) {
                mInnerModel = getSystemProperties(PROP_MODEL, "");
            }
            if (MODEL_1124.equals(mInnerModel) || MODEL_1121.equals(mInnerModel) || MODEL_1007C.equals(mInnerModel) || MODEL_1007.equals(mInnerModel) || MODEL_1115.equals(mInnerModel) || MODEL_1110.equals(mInnerModel) || MODEL_1203.equals(mInnerModel) || MODEL_1206.equals(mInnerModel) || MODEL_1207W.equals(mInnerModel) || MODEL_1007B.equals(mInnerModel) || MODEL_1208.equals(mInnerModel) || MODEL_1209.equals(mInnerModel) || MODEL_1203T.equals(mInnerModel) || MODEL_1124T.equals(mInnerModel)) {
                mInnerModel = Build.MODEL.replace(" ", "");
            }
        }
        return mInnerModel;
    }

    /**
     * Cached after the first non-empty value from SystemUtils.getProductName.
     */
    public String getOutwardModel() {
        if (TextUtils.isEmpty(mOutwardModel)) {
            mOutwardModel = SystemUtils.getProductName();
        }
        return mOutwardModel;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * Stores the SDK level as a string, e.g. "30".
     */
    public String getArdVerCode() {
        if (TextUtils.isEmpty(mArdVerCode)) {
            mArdVerCode = String.valueOf(Build.VERSION.SDK_INT);
        }
        return mArdVerCode;
    }

    /**
     * The variant check comes before the privacy check, so that variant gets DeviceUniqueIdUtil's
     * id even while the privacy lock is set. Other builds go memory, then WalletStore, then
     * SystemUtils.getUfsid, persisting the fresh value.
     */
    public String getEmmcId() {
        if (AppVariant.isFengRongApp()) {
            return DeviceUniqueIdUtil.getDeviceUniqueId();
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        if (TextUtils.isEmpty(mEmmcId)) {
            mEmmcId = WalletStore.getString("com.vivo.wallet.spkey.EC_SP_KEY", "", false);
        }
        if (TextUtils.isEmpty(mEmmcId)) {
            String ufsid = SystemUtils.getUfsid();
            mEmmcId = ufsid;
            WalletStore.putString("com.vivo.wallet.spkey.EC_SP_KEY", ufsid, false);
        }
        return mEmmcId;
    }

    /**
     * With real-time mode on, the cache is bypassed entirely; otherwise the first non-empty
     * country from the default Locale, or from getStandardCountryCode, is kept for the rest of the
     * process.
     */
    public String getCountryCode() {
        if (mIsRealTimeGetLange) {
            return getRealTimeCountryCode();
        }
        if (TextUtils.isEmpty(mCountryCode)) {
            mCountryCode = Locale.getDefault().getCountry();
        }
        if (TextUtils.isEmpty(mCountryCode)) {
            mCountryCode = getStandardCountryCode();
        }
        return mCountryCode;
    }

    public String getRealTimeCountryCode() {
        String countryCode = "";
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Locale.getDefault().getCountry();
        }
        return TextUtils.isEmpty(countryCode) ? getStandardCountryCode() : countryCode;
    }

    /**
     * Tries the region property, then a second property, then "SG" when both give "N". A device
     * whose overseas property is not "yes" always gets "CN", whatever those properties say. For
     * example, region "IN" with overseas "yes" returns "IN", while the same region with overseas
     * unset returns "CN".
     */
    public String getStandardCountryCode() {
        String systemProperties = SystemUtils.getSystemProperties("ro.product.country.region", "N");
        if ("N".equals(systemProperties)) {
            systemProperties = SystemUtils.getSystemProperties("ro.product.customize.bbk", "N");
        }
        if ("N".equals(systemProperties)) {
            systemProperties = "SG";
        }
        if (!"yes".equals(SystemUtils.getSystemProperties("ro.vivo.product.overseas", "no"))) {
            return "CN";
        }
        return systemProperties;
    }

    /**
     * Returns only the language part of the Locale, e.g. "en" for en_US.
     */
    public String getLocale() {
        if (mIsRealTimeGetLange) {
            return Locale.getDefault().getLanguage();
        }
        if (TextUtils.isEmpty(mLocale)) {
            mLocale = Locale.getDefault().getLanguage();
        }
        return mLocale;
    }

    /**
     * A TEST or DEV service channel forces "test" and overrides both the persisted value and
     * anything set through setMceEnv.
     */
    public String getMceEnv() {
        String envName = EnvConfigManager.getInstance().getServiceChannel();
        if (TextUtils.equals("TEST", envName) || TextUtils.equals("DEV", envName)) {
            return "test";
        }
        return mMceEnv;
    }

    /**
     * Persists the value, so it survives restarts until resetMceEnv removes it.
     */
    public void setMceEnv(String mceEnv) {
        mMceEnv = mceEnv;
        WalletStore.putString("sp_key_mce_env", mceEnv, true);
    }

    @Deprecated
    public String getNetworkState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService("connectivity");
        if (connectivityManager == null) {
            return "network_none";
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            return "network_none";
        }
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
        if (networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return "network_wifi";
            }
        }
        TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService("phone");
        if (telephonyManager == null) {
            return "network_none";
        }
        int networkType;
        try {
            networkType = telephonyManager.getNetworkType();
        } catch (Exception e) {
            return "network_mobile";
        }
        switch (networkType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return "network_2g";
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return "network_3g";
            case 13:
            case 18:
            case 19:
                return "network_4g";
            case 20:
                return "network_5g";
            default:
                return "network_mobile";
        }
    }

    @Deprecated
    public static boolean isEmulator() {
        return DeviceInfo.isEmulator();
    }

    public boolean isAppIsForeground() {
        // Logs on each read, so calling this in a tight loop floods the debug log.
        LogUtils2.d(TAG, "isAppIsForeground() is " + this.mAppIsForeground);
        return this.mAppIsForeground;
    }

    public void setAppIsForeground(boolean isForeground) {
        this.mAppIsForeground = isForeground;
    }

    public boolean isAppForegroundVisible() {
        return this.mAppIsForegroundVisible;
    }

    public void setAppIsForegroundVisible(boolean isForegroundVisible) {
        this.mAppIsForegroundVisible = isForegroundVisible;
    }

    @SuppressLint("MissingPermission")
    public boolean isNetworkMobile() {
        NetworkInfo activeNetworkInfo;
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService("connectivity");
        return connectivityManager != null && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null && activeNetworkInfo.getType() == 0;
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils2.isNetworkConnected(BaseLib.getContext());
    }

    /**
     * Maps the NetworkUtils2 label to a number: 2 to 5 for the mobile generations, 0 for none, 100
     * for Wi-Fi and 1 for any other label, including a generic mobile one.
     */
    public static int getNetworkConnectTypeByNum() {
        String networkType = NetworkUtils2.getNetworkType(BaseLib.getContext());
        switch (networkType) {
            case "network_2g":
                return 2;
            case "network_3g":
                return 3;
            case "network_4g":
                return 4;
            case "network_5g":
                return 5;
            case "network_none":
                return 0;
            case "network_wifi":
                return 100;
            default:
                return 1;
        }
    }

    /**
     * Coarser than getNetworkConnectTypeByNum: every mobile label is 1, Wi-Fi is 2 and anything
     * else, including "network_none", is 0.
     */
    public static int getNetTypeByNum() {
        String networkType = NetworkUtils2.getNetworkType(BaseLib.getContext());
        switch (networkType) {
            case "network_mobile":
            case "network_2g":
            case "network_3g":
            case "network_4g":
            case "network_5g":
                return 1;
            case "network_wifi":
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Loads the stored size the first time, then rewrites the elder flag and the stored size only
     * when the size differs. For example, with 3 stored, a call with 6 sets elder mode on and
     * stores 6, and a later call with 6 writes nothing.
     */
    public void setCurrentFontSize(int fontSize) {
        if (this.mCurrentFontSize == 0) {
            this.mCurrentFontSize = WalletStore.getInt("system_font", 0, true);
        }
        if (this.mCurrentFontSize != fontSize) {
            setIsElder(fontSize > 5);
            WalletStore.putInt("system_font", fontSize, true);
        }
        this.mCurrentFontSize = fontSize;
    }

    /**
     * Reads the flag from WalletStore once and then serves the cached Boolean until setIsElderNull
     * clears it.
     */
    public boolean isElderMode() {
        if (this.mIsElder == null) {
            this.mIsElder = WalletStore.getBoolean("is_elder_mode", false, true);
        }
        return this.mIsElder;
    }

    /**
     * Writes the store before the field, so a reader that finds the field null rereads the new
     * value.
     */
    private void setIsElder(boolean isElder) {
        WalletStore.putBoolean("is_elder_mode", isElder, true);
        this.mIsElder = isElder;
    }

    public void setIsElderNull() {
        this.mIsElder = null;
    }

    public boolean isNotificationsEnabledForPackage() {
        return NotificationUtils.isNotificationEnabled();
    }

    @SuppressLint({"SecDev_Quality_DR_34"})
    @Deprecated
    public boolean isNotificationsEnabledForPackage(String packageName) {
        boolean enabled;
        try {
            NotificationManager notificationManager = (NotificationManager) BaseLib.getContext().getApplicationContext().getSystemService("notification");
            enabled = (Boolean) NotificationManager.class.getDeclaredMethod("areNotificationsEnabled", new Class[0]).invoke(notificationManager, new Object[0]);
            LogUtils2.d(TAG, "NotificationsEnabledForPackage in NorNLater SUCCESS! " + enabled);
        } catch (Exception e) {
            LogUtils2.e(TAG, "NotificationsEnabledForPackage FAILED! Exception", e);
            enabled = true;
        }
        return enabled;
    }

    @SuppressLint({"SecDev_Quality_DR_28"})
    public PackageInfo getPackageInfo() {
        if (this.mPackageInfo == null) {
            try {
                Context context = BaseLib.getContext();
                this.mPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
            } catch (Exception e) {
                LogUtils2.e(TAG, "getPackageInfo Exception: ", e);
            }
        }
        return this.mPackageInfo;
    }

    @SuppressLint({"SecDev_Quality_DR_28"})
    public static boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo;
        PackageManager packageManager = BaseLib.getContext().getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            LogUtils2.e(TAG, "isAppInstalled error" + e);
            packageInfo = null;
        }
        return packageInfo != null;
    }

    @Deprecated
    public static int getPickerDialogThemeID(Context context) {
        // getIdentifier returns 0 when the style does not exist on the device.
        return context.getResources().getIdentifier("vivo:style/Widget.Vigour.ProgressBar.Light", null, null);
    }

    public boolean isRoot() {
        // True exactly when RootScanner.checkRootState2 returns 0.
        return RootScanner.checkRootState2() == 0;
    }

    @Deprecated
    public boolean isVivoPhone() {
        String model = Build.MODEL;
        LogUtils2.d(TAG, "isVivoPhone() phoneModel=" + model);
        return model.contains("vivo");
    }

    /**
     * A missing KeyguardManager or any other failure is reported as not locked.
     */
    public static boolean isLockScreen() {
        try {
            boolean inKeyguardRestrictedInputMode = ((KeyguardManager) BaseLib.getContext().getSystemService("keyguard")).inKeyguardRestrictedInputMode();
            LogUtils2.i(TAG, "isLockScreen: " + inKeyguardRestrictedInputMode);
            return inKeyguardRestrictedInputMode;
        } catch (Exception e) {
            LogUtils2.e(TAG, "isLockScreen Exception:" + e);
            return false;
        }
    }

    /**
     * Reports whether a secure lock (PIN, pattern, password or SIM lock) is set; failures report
     * false.
     */
    public boolean isScreenLockSet() {
        try {
            boolean isKeyguardSecure = ((KeyguardManager) BaseLib.getContext().getSystemService("keyguard")).isKeyguardSecure();
            LogUtils2.d(TAG, "isScreenLockSet: " + isKeyguardSecure);
            return isKeyguardSecure;
        } catch (Exception e) {
            LogUtils2.e(TAG, "isScreenLockSet Exception:" + e);
            return false;
        }
    }

    /**
     * Needs both the support property equal to "true" and a ROM version of at least 14.0; e.g.
     * "true" with 13.5 returns false.
     */
    public static boolean isShowSpuChipTips() {
        String systemProperties = DeviceInfo.getSystemProperty("ro.vivo.secp.support", "false");
        float currentRomVersion = VRomVersionUtils.getCurrentRomVersion();
        LogUtils2.d(TAG, "isSupportSpu = " + systemProperties + "--- currentRomVersion = " + currentRomVersion);
        if ("true".equals(systemProperties) && currentRomVersion >= 14.0f) {
            return true;
        }
        return false;
    }

    public static Address convertAddress(String country, String province, String city) {
        return GeoUtils.convertAddressNoCache(country, province, city);
    }

    @Deprecated
    public String[] getLngAndLat() {
        return GeoUtils.getLngLat();
    }

    @Deprecated
    public String getLngAndLatByJson() {
        return GeoUtils.getLocationJson();
    }

    public String getAddressInJson() {
        return GeoUtils.getAddressJson(10, "flag_wallet_app_utils_getAddressInJson", true);
    }

    @Deprecated
    public static String getIpAddress() {
        return DeviceInfo.getSimSerial();
    }

    /**
     * Returns "" when the TelephonyManager is missing or the call throws; otherwise the SIM
     * operator name, which may itself be empty.
     */
    public String getProvidersName(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService("phone")).getSimOperatorName();
        } catch (Exception e) {
            LogUtils2.d(TAG, "getProvidersName error", e);
            return "";
        }
    }

    @Deprecated
    public static String getIMSI(Context context) {
        return "";
    }

    @Deprecated
    public String getImei2() {
        return DeviceInfo.getImei();
    }

    @Deprecated
    public String getImeiDefaultUnknown() {
        return DeviceInfo.getImeiDefaultUnknown();
    }

    @Deprecated
    public static String getSim1Num() {
        return DeviceInfo.getSimNumber1();
    }

    @Deprecated
    public static String getSim2Num() {
        return DeviceInfo.getSimNumber2();
    }

    @Deprecated
    public static String getRemainBattery() {
        return DeviceInfo.getBatteryLevel();
    }

    @Deprecated
    public String getImei() {
        return DeviceInfo.getMeid();
    }

    @Deprecated
    public String getMacAddress() {
        return DeviceInfo.getMacAddress();
    }

    @Deprecated
    public static String getDeviceID(Context context) {
        VisitorModeManager.getInstance().isPrivacyLocked();
        return "";
    }

    /**
     * Lookup order is the privacy lock, the persisted id, the timeout gate, then a fresh
     * FingerprintAuthHelper query seeded with a random long. Below API 30 the query runs on the
     * calling thread; from API 30 it runs on ThreadPool2 with a three-second wait. A successful
     * result is persisted, and every failure returns "".
     */
    public static String getFpDeviceID(Context context) {
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        String cachedId = WalletStore.getString("com.vivo.wallet.ikey.device_id", "", true);
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        // The gate applies only while no id key exists at all; a stored but empty id still allows
        // a new attempt.
        if (!WalletStore.contains("com.vivo.wallet.ikey.device_id", true) && sIsDeviceIdTimeout) {
            return "";
        }
        if (Build.VERSION.SDK_INT < 30) {
            try {
                String deviceId = new FingerprintAuthHelper(context).getDeviceId3(new Random().nextLong());
                WalletStore.putString("com.vivo.wallet.ikey.device_id", deviceId, true);
                return deviceId;
            } catch (Exception e) {
                LogUtils2.e(TAG, "getDeviceID Exception " + e.getMessage());
                return "";
            }
        }
        // Newer systems: fetch off the calling thread with a timeout
        FutureTask<String> futureTask = new FutureTask<>(() -> new FingerprintAuthHelper(context).getDeviceId3(new Random().nextLong()));
        ThreadPool2.THREAD_POOL_EXECUTOR.execute(futureTask);
        String deviceId;
        try {
            deviceId = futureTask.get(3L, TimeUnit.SECONDS);
            // Success and non-timeout failures both clear the timeout flag, so only a timeout
            // suppresses the next attempt.
            sIsDeviceIdTimeout = false;
            WalletStore.putString("com.vivo.wallet.ikey.device_id", deviceId, true);
        } catch (ExecutionException | InterruptedException e) {
            sIsDeviceIdTimeout = false;
            LogUtils2.e(TAG, "getDeviceID Exception " + e.getMessage());
            return "";
        } catch (TimeoutException e) {
            sIsDeviceIdTimeout = true;
            LogUtils2.e(TAG, "getDeviceID TimeoutException " + e.getMessage());
            return "";
        } finally {
            // cancel(false) does not interrupt a query that is still running; it only marks the
            // task cancelled, so a late result is dropped rather than stored.
            futureTask.cancel(false);
        }
        return deviceId;
    }

    public boolean isSystemApp(ApplicationInfo applicationInfo) {
        // Bit 1 is ApplicationInfo.FLAG_SYSTEM.
        return (applicationInfo.flags & 1) != 0;
    }

    public boolean isSystemUpdateApp(ApplicationInfo applicationInfo) {
        // Bit 128 is FLAG_UPDATED_SYSTEM_APP, set for a system app that has been updated.
        return (applicationInfo.flags & 128) != 0;
    }

    public boolean isUserApp(ApplicationInfo applicationInfo) {
        // A user app carries neither flag, so updated system apps count as system apps here.
        return (isSystemApp(applicationInfo) || isSystemUpdateApp(applicationInfo)) ? false : true;
    }

    public void setRealTimeGetLange(boolean isRealTime) {
        this.mIsRealTimeGetLange = isRealTime;
    }

    public String getNfcDoubleClickSource() {
        return this.mNfcDoubleClickSource;
    }

    public void setNfcDoubleClickSource(String source) {
        this.mNfcDoubleClickSource = source;
    }

    public boolean getIsClick() {
        return this.mIsClick;
    }

    public void setIsClick(boolean isClick) {
        this.mIsClick = isClick;
    }

    public boolean getIsHomeFreeForm() {
        return this.mIsHomeFreeForm;
    }

    public void setIsHomeFreeForm(boolean isHomeFreeForm) {
        this.mIsHomeFreeForm = isHomeFreeForm;
    }

    /**
     * Adding Integer.MIN_VALUE sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window needs
     * before setNavigationBarColor takes effect; a null activity or window is ignored and
     * exceptions are logged.
     */
    public void setNavigationBarColor(Activity activity, int color) {
        if (activity != null) {
            try {
                if (activity.getWindow() != null) {
                    activity.getWindow().addFlags(Integer.MIN_VALUE);
                    activity.getWindow().setNavigationBarColor(color);
                }
            } catch (Exception e) {
                LogUtils2.e(TAG, "setNavigationBarColor error", e);
            }
        }
    }

    @Deprecated
    public String getUfsid() {
        if (TextUtils.isEmpty(this.mUfsid)) {
            synchronized (sLock) {
                try {
                    this.mUfsid = readTextFile(new File("/sys/block/mmcblk0/device/cid"), 0, null).trim();
                } catch (IOException unused) {
                    try {
                        this.mUfsid = readTextFile(new File("/sys/ufs/ufsid"), 0, null).trim();
                    } catch (IOException e) {
                        LogUtils2.e(TAG, "getAppVersionName Exception: ", e);
                    }
                }
            }
        }
        return this.mUfsid;
    }

    /**
     * Flag 128 is GET_META_DATA; a missing package, missing meta-data bundle or any other error
     * leaves the result false.
     */
    public static boolean isSupportShowPermReason(Context context) {
        boolean isSupported = false;
        try {
            if (1 == context.getPackageManager().getApplicationInfo(PACKAGE_NAME_OF_PERMISSIONCONTROLLER, 128).metaData.getInt(META_DATA_OF_SHOW_REASON)) {
                isSupported = true;
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "isSupportShowPermReason get exception is : ", e);
        }
        return isSupported;
    }

    // A positive limit reads the head of the file, a negative one keeps its tail, zero reads it whole
    private static String readTextFile(File file, int maxLength, String ellipsis) throws IOException {
        InputStream fileInputStream = new FileInputStream(file);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
        try {
            long length = file.length();
            if (maxLength > 0 || (length > 0 && maxLength == 0)) {
                if (length > 0 && (maxLength == 0 || length < maxLength)) {
                    maxLength = (int) length;
                }
                byte[] data = new byte[maxLength + 1];
                int read = bufferedInputStream.read(data);
                if (read <= 0) {
                    return "";
                } else if (read <= maxLength) {
                    return new String(data, 0, read);
                } else if (ellipsis == null) {
                    return new String(data, 0, maxLength);
                } else {
                    return new String(data, 0, maxLength) + ellipsis;
                }
            } else if (maxLength < 0) {
                // With a negative limit, two buffers of size -maxLength take turns: last holds the
                // most recent full block, and a short read shifts last left and appends the new
                // bytes. For "abcdefghij" with -4, the blocks "abcd" and "efgh" fill, then "ij"
                // arrives and last becomes "ghij", returned with the ellipsis. A 4-byte file hits
                // end of file on its second read without rolling over, so it returns "abcd" with
                // no ellipsis.
                byte[] data = null;
                byte[] last = null;
                boolean rolled = false;
                while (true) {
                    boolean truncated = true;
                    if (data != null) {
                        rolled = true;
                    }
                    if (data == null) {
                        data = new byte[-maxLength];
                    }
                    int read = bufferedInputStream.read(data);
                    if (read != data.length) {
                        if (last == null && read <= 0) {
                            return "";
                        }
                        if (last == null) {
                            return new String(data, 0, read);
                        }
                        if (read > 0) {
                            System.arraycopy(last, read, last, 0, last.length - read);
                            System.arraycopy(data, 0, last, last.length - read, read);
                        } else {
                            truncated = rolled;
                        }
                        if (ellipsis != null && truncated) {
                            return ellipsis + new String(last);
                        }
                        return new String(last);
                    }
                    byte[] swap = last;
                    last = data;
                    data = swap;
                }
            } else {
                // This branch handles a zero limit with a reported length of 0, as sysfs files
                // often report; it reads 1024-byte chunks and stops at the first read that does
                // not fill the buffer.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read > 0) {
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    if (read != buffer.length) {
                        break;
                    }
                }
                return byteArrayOutputStream.toString();
            }
        } finally {
            // Closing the buffered stream already closes the file stream; the second close does
            // nothing further.
            bufferedInputStream.close();
            fileInputStream.close();
        }
    }

    public List<String> getUrlLinkList() {
        return this.mUrlLinkList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getUrlLinkList.
     */
    public void setUrlLinkList(List<String> list) {
        this.mUrlLinkList = list;
    }

    public List<String> getDomainList() {
        return this.mDomainList;
    }

    /**
     * Keeps the given list by reference, like setUrlLinkList.
     */
    public void setDomainList(List<String> list) {
        this.mDomainList = list;
    }

    /**
     * Returns -1 only if something throws; a null ActivityManager leaves the MemoryInfo unfilled
     * and the method returns its default 0.
     */
    public long getSysFreeMemory() {
        long availMem = -1;
        try {
            ActivityManager activityManager = (ActivityManager) BaseLib.getContext().getApplicationContext().getSystemService("activity");
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
            }
            availMem = memoryInfo.availMem;
            return availMem;
        } catch (Exception e) {
            LogUtils2.e(TAG, "getSysFreeMemory error:" + e);
            return availMem;
        }
    }

    /**
     * Same handling as getSysFreeMemory: -1 on an exception, 0 when there is no ActivityManager.
     */
    public long getSysTotalMem() {
        long totalMem = -1;
        try {
            ActivityManager activityManager = (ActivityManager) BaseLib.getContext().getApplicationContext().getSystemService("activity");
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
            }
            totalMem = memoryInfo.totalMem;
            return totalMem;
        } catch (Exception e) {
            LogUtils2.e(TAG, "getSysTotalMem error:" + e);
            return totalMem;
        }
    }

    public long getSysUsedMem() {
        // Mixes the sentinels of the two calls: if both fail the result is 0, and if only the free
        // read fails it is total + 1.
        return getSysTotalMem() - getSysFreeMemory();
    }

    /**
     * Outside a binder call Binder.getCallingUid returns this process's own uid, so this gives the
     * serial number of the current user; the result or the -1 failure marker is kept for the
     * process lifetime.
     */
    public long getSerialNumberId() {
        long serialNumberId = this.mSerialNumberId;
        if (serialNumberId > -2) {
            return serialNumberId;
        }
        try {
            this.mSerialNumberId = ((UserManager) BaseLib.getContext().getSystemService("user")).getSerialNumberForUser(UserHandle.getUserHandleForUid(Binder.getCallingUid()));
            return this.mSerialNumberId;
        } catch (Exception e) {
            LogUtils2.e(TAG, "getSerialNumberId error:" + e);
            this.mSerialNumberId = -1L;
            return -1L;
        }
    }

    public String getFaceInput() {
        return this.mFaceInput;
    }

    public void setFaceInput(String faceInput) {
        this.mFaceInput = faceInput;
    }

    public void setHomeBottomBarHeight(int height) {
        this.mHomeBottomBarHeight = height;
    }

    public int getHomeBottomBarHeight() {
        return this.mHomeBottomBarHeight;
    }

    /**
     * Reads the internal dimension id through reflection; a lookup that fails or yields 0 is not
     * cached, and the context is only used when a positive id is found.
     */
    public static int getStatusBarHeight(Context context) {
        if (sStatusBarHeight == 0) {
            try {
                Class<?> cls = Class.forName("com.android.internal.R$dimen");
                int intValue = (Integer) cls.getField("status_bar_height").get(cls);
                if (intValue > 0) {
                    sStatusBarHeight = context.getResources().getDimensionPixelSize(intValue);
                }
            } catch (Exception e) {
                LogUtils2.e(TAG, "getStatusBarHeight Exception: ", e);
            }
        }
        return sStatusBarHeight;
    }

    /**
     * While the privacy lock is set the list is null, which Gson serializes as "null" rather than
     * "[]".
     */
    public static String getBaseStationInfoByJson() {
        return new Gson().toJson(getBaseStationInfo(BaseLib.getContext().getApplicationContext()));
    }

    /**
     * Returns null while the privacy lock is set and an empty list when the context is null or
     * nothing is found. For each cell, CDMA uses system, network and base station ids, while GSM
     * and WCDMA use MNC, LAC and CID, and LTE uses MNC, TAC and CI. The first three characters of
     * the operator code are used as the country code.
     */
    public static List<CellInfo2> getBaseStationInfo(Context context) {
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return null;
        }
        List<CellInfo> cellInfoList = null;
        List<CellInfo2> stationList = new ArrayList<>();
        if (context != null) {
            try {
                String mcc = "";
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    String networkOperator = telephonyManager.getNetworkOperator();
                    cellInfoList = telephonyManager.getAllCellInfo();
                    // An operator string shorter than three characters leaves the country code
                    // empty instead of throwing.
                    if (networkOperator.length() >= 3) {
                        mcc = networkOperator.substring(0, 3);
                    }
                }
                if (cellInfoList != null && cellInfoList.size() > 0) {
                    // The set drops duplicates according to CellInfo2's equals and hashCode, and
                    // the list built from it has no fixed order; an exception inside the loop
                    // skips the addAll, so the method returns an empty list.
                    HashSet<CellInfo2> stationSet = new HashSet<>();
                    for (CellInfo cellInfo : cellInfoList) {
                        String networkCode;
                        String areaCode;
                        String cellId;
                        if (cellInfo instanceof CellInfoCdma) {
                            CellIdentityCdma cellIdentity = ((CellInfoCdma) cellInfo).getCellIdentity();
                            networkCode = Integer.toString(cellIdentity.getSystemId());
                            areaCode = Integer.toString(cellIdentity.getNetworkId());
                            cellId = Integer.toString(cellIdentity.getBasestationId());
                        } else if (cellInfo instanceof CellInfoGsm) {
                            CellIdentityGsm cellIdentity = ((CellInfoGsm) cellInfo).getCellIdentity();
                            networkCode = Integer.toString(cellIdentity.getMnc());
                            areaCode = Integer.toString(cellIdentity.getLac());
                            cellId = Integer.toString(cellIdentity.getCid());
                        } else if (cellInfo instanceof CellInfoLte) {
                            CellIdentityLte cellIdentity = ((CellInfoLte) cellInfo).getCellIdentity();
                            networkCode = Integer.toString(cellIdentity.getMnc());
                            areaCode = Integer.toString(cellIdentity.getTac());
                            cellId = Integer.toString(cellIdentity.getCi());
                        } else if (cellInfo instanceof CellInfoWcdma) {
                            CellIdentityWcdma cellIdentity = ((CellInfoWcdma) cellInfo).getCellIdentity();
                            networkCode = Integer.toString(cellIdentity.getMnc());
                            areaCode = Integer.toString(cellIdentity.getLac());
                            cellId = Integer.toString(cellIdentity.getCid());
                        } else {
                            // Cell types other than the four handled ones, such as NR, are left
                            // out.
                            continue;
                        }
                        stationSet.add(new CellInfo2(mcc, networkCode, areaCode, cellId));
                    }
                    stationList.addAll(stationSet);
                }
            } catch (Exception e) {
                LogUtils2.e(TAG, "getBaseStationInfo() get base station error:" + e);
            }
        }
        return stationList;
    }

    public static Map<String, List> getBrowserHistory() {
        // Returns a new, empty ArrayMap on every call.
        return new ArrayMap<>();
    }

    public String getBrowserHistoryByJson() {
        return "";
    }
}
