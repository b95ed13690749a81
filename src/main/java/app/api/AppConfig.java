/*
 * Holds process-wide settings in static fields: hosts, feature flags, the home screen, and storage
 * paths built from the package name. The wallet, base, pay and loan API hosts live in ApiUrls and
 * are read or written through the accessors here, while the open-pay, pay and sensitive-API hosts
 * are stored locally. Each accessor that calls PatchProxy first lets a registered redirect handle
 * the call and return its result, which skips the body. A setter changes only later reads, and URL
 * constants built in other classes keep the host they saw when their own class was initialized.
 */
package app.api;

import android.content.Context;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.vivo.ic.BaseLib;
import com.vivo.ic.SystemUtils;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;

import app.net3.ApiUrls;

public class AppConfig {
    public static String homeActivity = "HomeActivity";
    public static boolean sandboxMode;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Fragment homeFragment;
    /**
     * Read once at class initialization. It is true only when the system property is exactly
     * "yes"; the "no" default keeps it false when the property is unset.
     */
    public static boolean logControlEnabled = "yes".equals(SystemUtils.getSystemProperties("persist.sys.log.ctrl", "no"));
    private static boolean debugLogEnabled = true;
    private static boolean crashReportEnabled = true;
    @Deprecated
    private static boolean legacyPayEnabled = false;
    private static boolean rechargeEnabled = false;
    private static int tabIndex = 4;
    private static String sensitiveApiHost = "https://sensitive-api.wallet.example";
    private static String openPayHost = "https://openpay.wallet.example";
    private static String payHost = "https://pay.wallet.example";
    @Deprecated
    public static String telfeeUrl = "https://recharge.wallet.example/telfee/index.html";
    /**
     * Resolved during static initialization, so if BaseLib has no context yet, the package name
     * falls back to "DemoWallet" and that path stays for the life of the process.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory() + "/" + getAppPackageName();
    public static final String dataPath = Environment.getDataDirectory() + "/" + getAppPackageName();
    /**
     * Must stay below externalStoragePath, which it reads; declared earlier, it would start with
     * "null".
     */
    public static final String cachePath = externalStoragePath + "/cache";

    public static String getBackupHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10907, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ApiUrls.getBaseUrl();
    }

    public static String getWechatAppId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10912, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The result is one of two fixed IDs, chosen by the AppVariant check on every call.
        if (AppVariant.isVivoPayApp()) {
            return "WECHAT_APP_ID_PRIMARY";
        }
        return "WECHAT_APP_ID_SECONDARY";
    }

    public static Fragment getHomeFragment() {
        return homeFragment;
    }

    public static String getHomeActivity() {
        return homeActivity;
    }

    public static String getOpenPayHost() {
        return openPayHost;
    }

    /**
     * Reads ApiUrls' wallet base URL. setUatHost writes that value; setFallbackHost does not.
     */
    public static String getFallbackHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10903, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ApiUrls.getWalletBaseUrl();
    }

    public static boolean isSandboxMode() {
        return sandboxMode;
    }

    /**
     * Writes the same ApiUrls base URL that getBackupHost returns.
     */
    public static void setBackupHost(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10911, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiUrls.setBaseUrl(str);
    }

    public static void setRechargeEnabled(boolean z) {
        rechargeEnabled = z;
    }

    public static void setTabIndex(int i) {
        tabIndex = i;
    }

    public static void setHomeActivity(String str) {
        homeActivity = str;
    }

    public static void setOpenPayHost(String str) {
        openPayHost = str;
    }

    public static void setSensitiveApiHost(String str) {
        sensitiveApiHost = str;
    }

    /**
     * Writes ApiUrls' loan base URL, which no getter in this class reads back.
     */
    public static void setTestHost(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10905, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiUrls.setLoanBaseUrl(str);
    }

    /**
     * Writes ApiUrls' ptp URL, so getFallbackHost's result does not change after this call.
     */
    public static void setFallbackHost(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10908, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiUrls.setPtpUrl(str);
    }

    public static void setUatHost(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10909, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiUrls.setWalletBaseUrl(str);
    }

    /**
     * Returns ApiUrls' pay base URL, the same value setDefaultHost writes; HostUrls uses it as its
     * loanHost.
     */
    public static String getDefaultHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10906, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ApiUrls.getPayBaseUrl();
    }

    public static void setDefaultHost(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10910, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiUrls.setPayBaseUrl(str);
    }

    public static String getPayHost() {
        return payHost;
    }

    private static String getAppPackageName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10913, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the fixed name whenever BaseLib has no context.
        Context context = BaseLib.getContext();
        if (context != null) {
            return context.getPackageName();
        }
        return "DemoWallet";
    }
}
