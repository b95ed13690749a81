/*
 * Applies wallet configuration overrides published by the com.vivo.doraemon content provider. init
 * first checks that the provider can be used: the package must be installed, it must share a
 * SHA-256 signing-certificate hash with this app, and its authority must resolve. Only then does
 * init register a ContentObserver on the wallet_config URI and load every row. Each change notice
 * is turned from a URI into a key by the UriMatcher and mapConfigKey, and its value is read with
 * queryConfigValue. Both that value and the values from the full load go to applyConfigItem, which
 * updates WalletStore, SecurityKeyConfig, AppUtils, EnvConfigManager, WebviewSecurityConfig and
 * ExposeApi. When the full query returns no rows, resetDefaultConfig restores the defaults
 * instead.
 */
package com.vivo.pay.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.JumpUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import app.pay.result.SecurityKeyConfig;

import config.EnvConfigManager;

import webview2.WebviewSecurityConfig;

import app.expose.facade.ExposeApi;

public class WalletConfigManager {
    /**
     * WALLET_CONFIG_SWITCH is observed and queried for all rows. WALLET_CONFIG_WALLET_ENV is
     * queried only by getWalletEnvSwitch.
     */
    private static final String WALLET_CONFIG_CONTENT_URI = "content://com.vivo.doraemon.provider.walletconfig/";
    private static final String WALLET_CONFIG_SWITCH = WALLET_CONFIG_CONTENT_URI + "wallet_config";
    private static final String WALLET_CONFIG_WALLET_ENV = WALLET_CONFIG_CONTENT_URI + "wallet_config/switch_wallet_env";
    private static final String TAG = "WalletConfigManager";
    /**
     * The matcher returns NO_MATCH (-1) for any URI not registered below. mapConfigKey turns that
     * into "", which makes onChange return early.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    // 所有配置项查询URI（全量配置）
    private static final String AUTHORITY = "com.vivo.doraemon.provider.walletconfig";
    private static final String WALLET_CONFIG_CONTENT_PATH = "wallet_config";

    // 配置项查询URI（单配置项）
    private static final String KEY_IS_OPEN_ENCRYPT = WALLET_CONFIG_CONTENT_PATH + "/is_open_encrypt";
    private static final String KEY_MCE_ENV = WALLET_CONFIG_CONTENT_PATH + "/mce_env";
    private static final String KEY_IS_OPEN_MONITOR = WALLET_CONFIG_CONTENT_PATH + "/is_open_monitor";
    private static final String KEY_IS_OPEN_PRELOAD = WALLET_CONFIG_CONTENT_PATH + "/is_open_preload";
    private static final String KEY_IS_OPEN_INSPECT = WALLET_CONFIG_CONTENT_PATH + "/is_open_inspect";
    private static final String KEY_IS_OPEN_VCONSOLE = WALLET_CONFIG_CONTENT_PATH + "/is_open_vconsole";
    private static final String KEY_IS_OPEN_EXPOSURE = WALLET_CONFIG_CONTENT_PATH + "/open_exposure_visualize";
    private static final String KEY_PRELOAD_ENV = WALLET_CONFIG_CONTENT_PATH + "/preload_env";
    private static final String KEY_WALLET_SHARE_SWITCH = WALLET_CONFIG_CONTENT_PATH + "/wallet_info_share_switch";
    private static final String KEY_WALLET_ENV_SWITCH = WALLET_CONFIG_CONTENT_PATH + "/switch_wallet_env";
    private static final String KEY_ADD_WALLET_REQ_HEADER_TAG = WALLET_CONFIG_CONTENT_PATH + "/add_wallet_req_header_tag";

    // 配置项名称
    private static final String KEY_IS_OPEN_ENCRYPT_STR = "is_encrypt";
    private static final String KEY_MCE_ENV_STR = "mce_env";
    private static final String KEY_IS_OPEN_MONITOR_STR = "is_open_monitor";
    private static final String KEY_IS_OPEN_PRELOAD_STR = "is_open_preload";
    private static final String KEY_IS_OPEN_INSPECT_STR = "is_open_inspect";
    private static final String KEY_IS_OPEN_VCONSOLE_STR = "is_open_vconsole";
    private static final String KEY_IS_OPEN_EXPOSURE_STR = "is_open_exposure_visualize";
    private static final String KEY_PRELOAD_ENV_STR = "preload_env";
    private static final String KEY_WALLET_SHARE_SWITCH_STR = "wallet_info_share_switch";
    private static final String KEY_IS_SWITCH_WALLET_ENV_TO_TEST_STR = "is_switch_wallet_env_to_test";

    // URI匹配码（区分不同URI，用于switch/if else判断类型）
    private static final int PATH_ALL = 1;
    private static final int PATH_ENCRYPT = 2;
    private static final int PATH_MCE_ENV = 3;
    private static final int PATH_MONITOR = 4;
    private static final int PATH_PRELOAD = 5;
    private static final int PATH_INSPECT = 6;
    private static final int PATH_VCONSOLE = 7;
    private static final int PATH_EXPOSURE = 8;
    private static final int PATH_PRELOAD_ENV = 9;
    private static final int PATH_SHARE_SWITCH = 10;
    private static final int PATH_WALLET_ENV = 11;
    private static final int PATH_ADD_WALLET_REQ_HEADER_TAG = 12;

    /**
     * Holds the stored mce env value that applyConfigItem falls back to when the provider sends an
     * unknown value.
     */
    private static final String SP_KEY_MCE_ENV = "sp_key_mce_env";

    static {
        // 添加URI与对应配置项的映射规则
        uriMatcher.addURI(AUTHORITY, WALLET_CONFIG_CONTENT_PATH, PATH_ALL);
        uriMatcher.addURI(AUTHORITY, KEY_IS_OPEN_ENCRYPT, PATH_ENCRYPT);
        uriMatcher.addURI(AUTHORITY, KEY_MCE_ENV, PATH_MCE_ENV);
        uriMatcher.addURI(AUTHORITY, KEY_IS_OPEN_MONITOR, PATH_MONITOR);
        uriMatcher.addURI(AUTHORITY, KEY_IS_OPEN_PRELOAD, PATH_PRELOAD);
        uriMatcher.addURI(AUTHORITY, KEY_IS_OPEN_INSPECT, PATH_INSPECT);
        uriMatcher.addURI(AUTHORITY, KEY_IS_OPEN_VCONSOLE, PATH_VCONSOLE);
        uriMatcher.addURI(AUTHORITY, KEY_IS_OPEN_EXPOSURE, PATH_EXPOSURE);
        uriMatcher.addURI(AUTHORITY, KEY_PRELOAD_ENV, PATH_PRELOAD_ENV);
        uriMatcher.addURI(AUTHORITY, KEY_WALLET_SHARE_SWITCH, PATH_SHARE_SWITCH);
        uriMatcher.addURI(AUTHORITY, KEY_WALLET_ENV_SWITCH, PATH_WALLET_ENV);
        uriMatcher.addURI(AUTHORITY, KEY_ADD_WALLET_REQ_HEADER_TAG, PATH_ADD_WALLET_REQ_HEADER_TAG);
    }

    /**
     * Formats each byte as two lowercase hex digits, and %02x prints a negative byte as its
     * unsigned value. For example, bytes {0x0f, (byte) 0xa0} give "0fa0", and a 32-byte SHA-256
     * digest gives 64 characters. A null or empty array gives "".
     */
    private String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            String hex = String.format("%02x", b);
            hexString.append(hex);
        }
        return hexString.toString();
    }

    private static final String LOG_TAG = "WalletConfigManager";

    @SuppressLint("TypeCastCheck")
    private String certificateSha256(byte[] certBytes) {
        if (certBytes == null) {
            return "";
        }

        InputStream certInput = new ByteArrayInputStream(certBytes);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            LogUtils2.w(LOG_TAG, "getSignatureSha256 error:" + e);
        }
        if (cf == null) {
            return "";
        }

        X509Certificate cert = null;
        try {
            cert = (X509Certificate) cf.generateCertificate(certInput);
        } catch (Exception e) {
            LogUtils2.w(LOG_TAG, "getSignatureSha256 error:" + e);
        }

        if (cert == null) {
            return "";
        }
        String certificateSha256 = null;
        try {
        // 获取SHA-256哈希算法实例
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] publicKey = md.digest(cert.getEncoded());
            certificateSha256 = bytesToHex(publicKey);
        } catch (Exception e) {
            LogUtils2.w("WalletConfigManager", "getCertificateSHA1Fingerprint error:" + e);
        }
        return certificateSha256;
    }

    /**
     * The nested holder class creates the single instance the first time getInstance is called.
     * The JVM's class initialization runs that step only once, even when several threads call at
     * the same time.
     */
    public static class InstanceHolder {
        private static final WalletConfigManager sInstance = new WalletConfigManager();

        static WalletConfigManager getInstance() {
            return sInstance;
        }
    }

    public static WalletConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns null when the context is null, the package name is empty, the package lookup fails
     * or there are no signatures. Otherwise it returns one hash per non-null signature, and an
     * entry may be "" or null when hashing fails.
     */
    private List<String> getPackageSignatureHashes(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            LogUtils2.w("WalletConfigManager", "getCertificateSHA1Fingerprint error:" + e);
        }

        if (packageInfo == null) {
            return null;
        }

        Signature[] sign  = packageInfo.signatures;
        if (sign == null || sign.length == 0) {
            return null;
        }

        List<String> hashes = new ArrayList<>();
        for (Signature signature : sign) {
            if (signature == null) {
                continue;
            }

            byte[]  cert = signature.toByteArray();
            String hash = certificateSha256(cert);
            hashes.add(hash);
        }
        return hashes;
    }

    /**
     * Returns true as soon as any non-empty hash of this app equals any hash of com.vivo.doraemon.
     * For example, self [A] and doraemon [B, A] give true. A null or empty list on either side
     * gives false.
     */
    private boolean hasMatchingSignature(Context context) {
        if (context == null) {
            return false;
        }

        String selfPackageName = context.getPackageName();
        List<String> selfHashes = getPackageSignatureHashes(context, selfPackageName);
        List<String> doraemonHashes = getPackageSignatureHashes(context, "com.vivo.doraemon");
        if (selfHashes == null || selfHashes.isEmpty() || doraemonHashes == null || doraemonHashes.isEmpty()) {
            LogUtils2.i(TAG, "empty sign");
            return false;
        }

        for (String selfHash : selfHashes) {
            // Skipping empty or null self hashes stops two failed hashes from matching each other.
            // A null doraemon hash never matches, because equals(null) is false.
            if (TextUtils.isEmpty(selfHash)) {
                continue;
            }

            for (String toolsHash :doraemonHashes) {
                if (selfHash.equals(toolsHash)) {
                    LogUtils2.i(TAG, "sign hit");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Codes without a case give "", and callers treat "" as "ignore". Those codes are PATH_ALL,
     * PATH_ADD_WALLET_REQ_HEADER_TAG and UriMatcher.NO_MATCH.
     */
    private static String mapConfigKey(int code) {
        switch (code) {
            case PATH_ENCRYPT:
                return KEY_IS_OPEN_ENCRYPT_STR;
            case PATH_MCE_ENV:
                return KEY_MCE_ENV_STR;
            case PATH_MONITOR:
                return KEY_IS_OPEN_MONITOR_STR;
            case PATH_PRELOAD:
                return KEY_IS_OPEN_PRELOAD_STR;
            case PATH_INSPECT:
                return KEY_IS_OPEN_INSPECT_STR;
            case PATH_VCONSOLE:
                return KEY_IS_OPEN_VCONSOLE_STR;
            case PATH_EXPOSURE:
                return KEY_IS_OPEN_EXPOSURE_STR;
            case PATH_PRELOAD_ENV:
                return KEY_PRELOAD_ENV_STR;
            case PATH_SHARE_SWITCH:
                return KEY_WALLET_SHARE_SWITCH_STR;
            case PATH_WALLET_ENV:
                return KEY_IS_SWITCH_WALLET_ENV_TO_TEST_STR;
            default:
                return "";
        }
    }

    /**
     * A null configKey makes the String switch throw NullPointerException, which the callers' try
     * blocks catch. Keys with no case, such as the preload, preload env and share switch keys, are
     * accepted and have no effect.
     */
    private static void applyConfigItem(String configKey, String configValue) {
        switch (configKey) {
            case KEY_IS_OPEN_ENCRYPT_STR:
                // Only the exact string "true" enables encryption. Any other value, including
                // null, disables it, and the result is persisted.
                final boolean isEncrypt = "true".equals(configValue);
                SecurityKeyConfig.setEnabled(isEncrypt);
                WalletStore.putBoolean("vivo_wallet_is_encrypt", isEncrypt, true);
                LogUtils2.d(LOG_TAG, "setWalletConfig encrypt: " + isEncrypt);
                break;
            case KEY_MCE_ENV_STR:
                // The mce env is applied only on the OFFICIAL channel, and other channels only log
                // it. For example, "dev" on OFFICIAL is replaced by the stored sp_key_mce_env
                // value, or "prod" if nothing is stored, before it is set.
                if ("OFFICIAL".equals(EnvConfigManager.getInstance().resolveChannelOrDefault())) {
                    if (!"prod".equals(configValue)
                            && !"pre".equals(configValue)
                            && !"test".equals(configValue)) {
                        configValue = WalletStore.getString(SP_KEY_MCE_ENV,
                                "prod", true);
                    }
                    AppUtils.getInstance().setMceEnv(configValue);
                }
                LogUtils2.d(LOG_TAG, "setWalletConfig mce env: " + configValue);
                break;
            case KEY_IS_OPEN_MONITOR_STR:
                // Monitoring defaults to on for invalid values, while vconsole and inspect below
                // default to off. init is called again so WebView settings pick up the
                // stored switch.
                if (!"true".equals(configValue) && !"false".equals(configValue)) {
                    configValue = "true";
                }
                // The monitor switch is stored as the string "1" or "0", unlike the boolean
                // switches below.
                WalletStore.putString("wallet_monitor_switch", "true".equals(configValue) ? "1" : "0", true);
                WebviewSecurityConfig.init();
                LogUtils2.d(LOG_TAG, "setWalletConfig: monitor " + configValue);
                break;
            case KEY_IS_OPEN_VCONSOLE_STR:
                LogUtils2.d(LOG_TAG, "setWalletConfig: is open vconsole " + configValue);
                // Any value other than "true" or "false", including null, is treated as "false".
                if (!"true".equals(configValue) && !"false".equals(configValue)) {
                    configValue = "false";
                }
                WalletStore.putBoolean("wallet_vconsole_switch", "true".equals(configValue), true);
                WebviewSecurityConfig.init();
                break;
            case KEY_IS_OPEN_INSPECT_STR:
                LogUtils2.d(LOG_TAG, "setWalletConfig: inspect " + configValue);
                if (!"true".equals(configValue) && !"false".equals(configValue)) {
                    configValue = "false";
                }
                WalletStore.putBoolean("wallet_chrome_inspect_switch", "true".equals(configValue), true);
                WebviewSecurityConfig.init();
                break;
            case KEY_IS_OPEN_EXPOSURE_STR:
                // The exposure flag is applied only to ExposeApi and is not written to
                // WalletStore.
                final boolean isOpenExposure = "true".equals(configValue);
                ExposeApi.setDebugEnabled(isOpenExposure);
                LogUtils2.d(LOG_TAG, "setWalletConfig isOpenExposure: " + isOpenExposure);
                break;
            case KEY_IS_SWITCH_WALLET_ENV_TO_TEST_STR:
                // The environment switch applies only on the OFFICIAL channel. "true" sets test
                // mode, soft cipher mode and mce env "test". Any other value resets the mce env to
                // "prod" only when it is currently "test", so "pre" is left alone.
                if (!"OFFICIAL".equals(EnvConfigManager.getInstance().resolveChannelOrDefault())) {
                    break;
                }
                final boolean isSwitchEnvToTest = "true".equals(configValue);
                EnvConfigManager.getInstance().setTestMode(isSwitchEnvToTest);
                if (isSwitchEnvToTest) {
                    SdkInitUtils.setSecurityKeyCipherSoftMode();
                    final String currMceEnv = AppUtils.getInstance().getMceEnv();
                    //保证是test环境
                    if (!"test".equals(currMceEnv)) {
                        AppUtils.getInstance().setMceEnv("test");
                    }
                } else {
                    //兜底数据重制为生产环境
                    if ("test".equals(AppUtils.getInstance().getMceEnv())) {
                        AppUtils.getInstance().setMceEnv("prod");
                    }
                }
                LogUtils2.d(LOG_TAG, "setWalletConfig wallet isSwitchEnvToTest: " + isSwitchEnvToTest);
                break;
        }
    }

    /**
     * These static package-level wrappers are what the anonymous observer calls for matching, key
     * mapping and applying values.
     */
    static UriMatcher getUriMatcher() {
        return uriMatcher;
    }

    static String getConfigKey(int index) {
        return mapConfigKey(index);
    }

    static void setConfigValue(String configKey, String configValue) {
        applyConfigItem(configKey, configValue);
    }

    /**
     * 注册Uri和ContentObserver
     */
    private void registerConfigObserver(final Context context) {
        // A null context skips registration, and no change notices are then received.
        if (context == null) {
            return;
        }
        Uri uri = Uri.parse(WALLET_CONFIG_SWITCH);
        // onChange is delivered on the main looper, so the provider query in queryConfigValue runs
        // on the main thread.
        Handler gestureHandler = new Handler(Looper.getMainLooper());
        ContentObserver observer = new ContentObserver(gestureHandler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange);
                try {
                    LogUtils2.d(LOG_TAG, "setDefaultWalletConfig: " + selfChange + " uri " + uri);
                    // A notice on the base wallet_config URI matches PATH_ALL and maps to "", so
                    // only notices on single-item child URIs are applied.
                    final int index = getUriMatcher().match(uri);
                    final String configKey = getConfigKey(index);
                    LogUtils2.i(LOG_TAG, "initWalletConfig configKey=" + configKey);
                    if (TextUtils.isEmpty(configKey)) {
                        return;
                    }
                    final String configValue = getInstance().queryConfigValue(context, uri, configKey);
                    setConfigValue(configKey, configValue);
                } catch (Exception e) {
                    LogUtils2.e(LOG_TAG, "Wallet Provider onChange： ", e);
                }
            }
        };

        try {
            // notifyForDescendants is true, so changes on child URIs such as wallet_config/mce_env
            // reach onChange with that child URI. A registration failure is only logged.
            context.getContentResolver().registerContentObserver(uri, true, observer);
        } catch (Exception exception) {
            LogUtils2.d(LOG_TAG, "initWalletConfigProvider error:" + exception);
        }
    }

    /**
     * A null cursor, or one with no first row, triggers resetDefaultConfig. Otherwise rows are
     * applied in order, so a later row with the same key wins. An exception stops the loop, which
     * skips the remaining rows and cursor.close.
     */
    public void loadAllConfigFromProvider(Context context) {
        if (context == null) {
            return;
        }

        try {
            Uri uri = Uri.parse(WALLET_CONFIG_SWITCH);
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                LogUtils2.d(LOG_TAG, "getAllConfigFromProvider data empty");
                resetDefaultConfig();
                return;
            }

            do {
                //获取列索引从而获取item
                int configKeyIndex = cursor.getColumnIndex("config_key");
                int configValueIndex = cursor.getColumnIndex("config_value");
                // Rows without the config_key or config_value column are logged and skipped.
                if (configKeyIndex >= 0 && configValueIndex >= 0) {
                    String configKey = cursor.getString(configKeyIndex);
                    String configValue = cursor.getString(configValueIndex);
                    LogUtils2.d(LOG_TAG, "getAllConfigFromProvider configKey=" + configKey + ",configValue=" + configValue);
                    setConfigValue(configKey, configValue);
                } else {
                    LogUtils2.d(LOG_TAG, "getAllConfigFromProvider configKeyIndex or configValueIndex invalid");
                }
            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
            LogUtils2.d(LOG_TAG, "getAllConfigFromProvider error:" + e.getMessage());
        }
    }

    private WalletConfigManager() {
    }

    /**
     * Sends a selection of the form config_key= 'key' and then still checks every returned row. It
     * keeps the value of the last row whose config_key equals queryKey. It returns "" when the
     * context is null, the cursor is null, no row matches or an exception occurs, and null if the
     * matched value column is null.
     */
    public String queryConfigValue(Context context, Uri uri, String queryKey) {
        String ret = "";
        if (context == null) {
            return ret;
        }

        try {
            String selection = "config_key" + "= " + "'" +queryKey + "'";// 列名 + = + 配置值

            //此方法会从URI中查询对应的ContentProvider，并返回该ContentProvider对外提供的Cursor
            Cursor cursor = context.getContentResolver().query(uri, null, selection, null,null);
            if (cursor == null) {
                LogUtils2.i(TAG, "getWalletConfigFromProvider cursor null");
                return ret;
            }
            //根据返回的cursor对象判断
            String configKey = "";
            while (cursor.moveToNext()) {
                //获取列索引从而获取item
                int configKeyIndex = cursor.getColumnIndex("config_key");
                LogUtils2.i(TAG, "getWalletConfigFromProvider configKeyIndex=" + configKeyIndex);
                if (configKeyIndex >= 0) {
                    // If a row lacks the config_key column, configKey keeps the previous row's
                    // value. That row can then match on the older key.
                    configKey = cursor.getString(configKeyIndex);
                }

                if (queryKey.equals(configKey)) {
                    int configValueIndex = cursor.getColumnIndex("config_value");
                    if (configValueIndex >= 0) {
                        ret = cursor.getString(configValueIndex);
                    }
                }
            }

            cursor.close();
        } catch (Exception e) {
            LogUtils2.i(TAG, "getWalletConfigFromProvider error:" + e.getMessage());
        }

        return ret;
    }

    /**
     * Returns the raw stored string for is_switch_wallet_env_to_test, or "" when the context is
     * null or no row matches.
     */
    public String getWalletEnvSwitch(Context context) {
        if (context == null) {
            return "";
        }

        Uri uri = Uri.parse(WALLET_CONFIG_WALLET_ENV);
        return queryConfigValue(context, uri, KEY_IS_SWITCH_WALLET_ENV_TO_TEST_STR);
    }

    public void init(Application context) {
        // isProviderAvailable must pass before anything is registered or applied, so an
        // unavailable provider leaves the current config untouched.
        boolean isProviderAvailable = isProviderAvailable(context);
        LogUtils2.i(LOG_TAG, "isProviderAvailable=" + isProviderAvailable);
        if (!isProviderAvailable) {
            return;
        }

        // The observer is registered before the full load, so a change published while the load
        // runs still triggers onChange.
        registerConfigObserver(context);
        loadAllConfigFromProvider(context);
    }

    public boolean isProviderAvailable(Context context) {
        if (context == null) {
            return false;
        }

        // The checks run in order: the package must be installed, then share a signature hash with
        // this app, then resolve its authority. The first failure returns false.
        if (!JumpUtils.isAppInstalled("com.vivo.doraemon")) {
            LogUtils2.i(TAG, "doraemon not install");
            return false;
        }

        final PackageManager pm = context.getPackageManager();
        final boolean isValidSign = hasMatchingSignature(context);
        LogUtils2.i(TAG, "isValidSign=" + isValidSign);
        if (!isValidSign) {
            return false;
        }

        // resolveContentProvider returns null when no installed provider claims AUTHORITY.
        final ProviderInfo providerInfo = pm.resolveContentProvider(AUTHORITY, PackageManager.GET_META_DATA);
        return providerInfo != null;
    }

    /**
     * Clears stored overrides, turns encryption back on and exposure off, and restores the
     * environment defaults. init runs after the WebView switches are removed, so it reads
     * the defaults.
     */
    public void resetDefaultConfig() {
        LogUtils2.i(TAG, "reset default config");
        // loadAllConfigFromProvider also calls this when the provider returns no rows.
        EnvConfigManager.getInstance().resetWalletEnv();
        WalletStore.remove("vivo_wallet_is_encrypt", true);
        SecurityKeyConfig.setEnabled(true);
        AppUtils.getInstance().resetMceEnv();
        WalletStore.remove("wallet_monitor_switch", true);
        WalletStore.remove("wallet_preload_switch", true);
        WalletStore.remove("wallet_chrome_inspect_switch", true);
        WalletStore.remove("wallet_vconsole_switch", true);
        WebviewSecurityConfig.init();
        WalletStore.remove("wallet_preload_env", true);
        ExposeApi.setDebugEnabled(false);
    }
}
