/*
 * Decides which backend environment the wallet runs against and turns it into host URLs. The env
 * comes from the value stored under vivo_wallet_env, or else from the manifest meta-data
 * service_channel, or else OFFICIAL. getWalletEnv then forces TEST whenever the service channel is
 * TEST or DEV. The URL getters and env flags all derive from getWalletEnv, and applyNetworkConfig
 * pushes their results into AppConfig, so callers change the env with setTestMode or
 * resetWalletEnv and then call applyNetworkConfig. Most methods first call PatchProxy, and when it
 * reports the call as supported, its result replaces the method body.
 */
package config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;

import app.api.AppConfig;

public class EnvConfigManager {
    /**
     * Cached lazily from the manifest meta-data channel_name by getChannelName; it stays null
     * until a read succeeds.
     */
    private String channelName;
    /**
     * Cached from the meta-data service_channel; it stays null or empty after a failed read, so
     * each call retries the lookup.
     */
    private String serviceChannel;
    /**
     * Current env string, set by initWalletEnv, setTestMode and resetWalletEnv, and read by every
     * URL getter through getWalletEnv.
     */
    private String walletEnv;
    /**
     * In-memory flag only: it is false until setDebugEnabled is called, is never persisted, and no
     * env logic reads it.
     */
    private boolean debugEnabled;
    /**
     * Volatile so that the unlocked read in getInstance sees a fully constructed instance.
     */
    private static volatile EnvConfigManager instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static EnvConfigManager getInstance() {
        // When the proxy reports the call as supported, its result is returned and no singleton is
        // built; the same guard opens most methods below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10004, new Class[0], EnvConfigManager.class);
        if (result.isSupported) {
            return (EnvConfigManager) result.result;
        }
        // Fast path that skips locking once the instance exists.
        if (instance != null) {
            return instance;
        }

        synchronized (EnvConfigManager.class) {
            // Re-checked under the lock so two threads that both passed the first check still
            // create only one instance.
            if (instance == null) {
                instance = new EnvConfigManager();
            }
        }
        return instance;
    }

    private EnvConfigManager() {
        // The env is read once, at construction, so the first getInstance call already touches
        // WalletStore and possibly the package manager.
        initWalletEnv();
    }

    private void initWalletEnv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A value persisted by setTestMode takes priority over the manifest channel.
        walletEnv = WalletStore.getString("vivo_wallet_env", "", true);
        if (TextUtils.isEmpty(walletEnv)) {
            walletEnv = resolveChannelOrDefault();
        }

        // resolveChannelOrDefault already falls back to OFFICIAL, so this only matters when its
        // proxy substitutes an empty result; afterwards walletEnv is never empty.
        if (TextUtils.isEmpty(walletEnv)) {
            walletEnv = "OFFICIAL";
        }
        LogUtils2.i("ConfigEnvManager", "ConfigEnvManager mWalletEnv=" + walletEnv);
    }

    public String getWalletEnv() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10006, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String serviceChannel = getServiceChannel();
        // TEST 和 DEV 渠道包始终使用测试环境
        if (TextUtils.equals("TEST", serviceChannel) || TextUtils.equals("DEV", serviceChannel)) {
            return "TEST";
        }
        // Other channels fall through to the stored env; for example, channel PRE with OFFICIAL
        // stored returns OFFICIAL, while channel DEV with OFFICIAL stored returned TEST above.
        if (TextUtils.isEmpty(walletEnv)) {
            walletEnv = resolveChannelOrDefault();
        }
        LogUtils2.i("ConfigEnvManager", "getVivoWalletEnv getVivoWalletEnv=" + walletEnv);

        return walletEnv;
    }

    public String getServiceChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10009, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only a non-empty value counts as cached.
        if (!TextUtils.isEmpty(serviceChannel)) {
            return serviceChannel;
        }
        try {
            Context context = BaseLib.getContext();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data; the resulting
            // NullPointerException is caught below and the method returns null.
            serviceChannel = applicationInfo.metaData.getString("service_channel");
        } catch (Exception e) {
            // Failures are only logged, so callers must handle a null result.
            LogUtils2.i("ConfigEnvManager", e.getMessage());
        }
        return serviceChannel;
    }

    public String getLoanBaseUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10026, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String walletEnv = getWalletEnv();
        // TEST and DEV get the http host; every other value, PRE and unknown ones included, falls
        // to https.
        if (TextUtils.equals("TEST", walletEnv) || TextUtils.equals("DEV", walletEnv)) {
            return "http://credit.example";
        } else if (TextUtils.equals("PRE", walletEnv) || TextUtils.isEmpty(walletEnv) || TextUtils.equals("OFFICIAL", walletEnv)) {
            return "https://credit.example";
        }
        return "https://credit.example";
    }

    public String getMceBaseUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10024, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String walletEnv = getWalletEnv();
        if (TextUtils.equals("TEST", walletEnv) || TextUtils.equals("DEV", walletEnv)) {
            // Same mapping as getLoanBaseUrl: http only for TEST and DEV.
            return "http://campaign-test.example/api/ptp/index";
        } else if (TextUtils.equals("PRE", walletEnv) || TextUtils.isEmpty(walletEnv) || TextUtils.equals("OFFICIAL", walletEnv)) {
            return "https://campaign.example/api/ptp/index";
        }
        return "https://campaign.example/api/ptp/index";
    }

    public String getEnvName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10025, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String current = getWalletEnv();
        // Unknown values, e.g. UAT, end at the final return and are labelled prod.
        if (TextUtils.equals("TEST", current) || TextUtils.equals("DEV", current)) {
            return "test";
        } else if (TextUtils.equals("PRE", current)) {
            return "pre";
        } else if (TextUtils.isEmpty(current) || TextUtils.equals("OFFICIAL", current)) {
            return "prod";
        }
        return "prod";
    }

    public String getOpenPayBaseUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10012, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String envStr = getWalletEnv();
        // Unlike the loan and campaign hosts, PRE is grouped with the test envs here and gets
        // http.
        if (TextUtils.equals("TEST", envStr) || TextUtils.equals("DEV", envStr) || TextUtils.equals("PRE", envStr)) {
            return "http://open-pay.example";
        }

        return "https://open-pay.example";
    }

    public String getVivopayBaseUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10011, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String current = getWalletEnv();
        // An env outside the five known values, e.g. UAT, returns the sentinel ERROR, which
        // applyNetworkConfig replaces with the production gateway.
        if (TextUtils.equals("TEST", current) || TextUtils.equals("DEV", current) || TextUtils.equals("PRE", current)) {
            return "http://pay-gateway.example";
        } else if (TextUtils.isEmpty(current) || TextUtils.equals("OFFICIAL", current)) {
            return "https://pay-gateway.example";
        }

        return "ERROR";
    }

    public String getChannelName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10008, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(channelName)) {
            return channelName;
        }
        try {
            Context context = BaseLib.getContext();
            ApplicationInfo appInfo = BaseLib.getContext().getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channelName = appInfo.metaData.getString("channel_name");
        } catch (Exception e) {
            LogUtils2.e("ConfigEnvManager", "getVivoWalletChannelName = ", e);
        }
        return channelName;
    }

    /**
     * Returns the manifest service channel verbatim, so a channel such as PRE becomes the env; an
     * empty or unreadable channel becomes OFFICIAL.
     */
    public String resolveChannelOrDefault() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10029, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = getServiceChannel();
        LogUtils2.i("ConfigEnvManager", "getServerChannelValue value=" + value);
        if (TextUtils.isEmpty(value)) {
            value = "OFFICIAL";
        }
        return value;
    }

    public boolean isProductionEnv() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10014, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean result = false;
        String envStr = getWalletEnv();
        // Only an empty env or OFFICIAL counts as production; PRE and unknown values are neither
        // production nor test.
        if (TextUtils.isEmpty(envStr) || TextUtils.equals("OFFICIAL", envStr)) {
            result = true;
        }
        return result;
    }

    public boolean isTestEnv() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10015, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        String envStr = getWalletEnv();
        // PRE returns false here as well as from isProductionEnv.
        if (TextUtils.equals("TEST", envStr) || TextUtils.equals("DEV", envStr)) {
            result = true;
        }
        return result;
    }


    public void resetWalletEnv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10028, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // With the stored override removed, initWalletEnv finds nothing and derives the env from
        // the service channel again.
        WalletStore.remove("vivo_wallet_env", true);
        walletEnv = "";
        initWalletEnv();
    }

    public boolean isDebugMode() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debug) {
        this.debugEnabled = debug;
    }

    public void setTestMode(boolean test) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(test ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10027, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        LogUtils2.d("ConfigEnvManager", "setWalletEnv isTest=" + test);

        // This only changes the env and persists it for the next process; AppConfig hosts change
        // only when applyNetworkConfig runs afterwards.
        walletEnv = test ? "TEST" : "OFFICIAL";
        WalletStore.putString("vivo_wallet_env", walletEnv, true);


    }

    public void applyNetworkConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10013, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String vivopayUrl = getVivopayBaseUrl();
        // The ERROR sentinel or an empty URL falls back to the https gateway; for example, env UAT
        // yields ERROR and therefore the production host.
        if (TextUtils.equals(vivopayUrl, "ERROR") || TextUtils.isEmpty(vivopayUrl) || TextUtils.equals(vivopayUrl, "OFFICIAL")) {
            applyBaseUrl("https://pay-gateway.example");
        } else {
            applyBaseUrl(vivopayUrl);
        }

        // The remaining three hosts come straight from their env-specific getters.
        AppConfig.setTestHost(getLoanBaseUrl());
        AppConfig.setFallbackHost(getMceBaseUrl());
        AppConfig.setOpenPayHost(getOpenPayBaseUrl());
    }

    public void applyBaseUrl(String baseUrl) {
        if (PatchProxy.proxy(new Object[]{baseUrl}, this, changeQuickRedirect, false, 10016, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        String env = getWalletEnv();

        // The UAT and backup hosts are always set to baseUrl, whatever the env.
        AppConfig.setUatHost(baseUrl);
        AppConfig.setBackupHost(baseUrl);
        // Only TEST, DEV and PRE set these four values; for other envs nothing here resets them,
        // so they keep whatever was set before.
        if (TextUtils.equals(env, "TEST") || TextUtils.equals(env, "DEV") || TextUtils.equals(env, "PRE")) {
            AppConfig.setRechargeEnabled(true);
            AppConfig.setTabIndex(1);
            AppConfig.setSensitiveApiHost("http://sensitive-api.example:8080");
            AppConfig.setDefaultHost(baseUrl);
        }
    }

}
