/*
 * Decides whether a locally cached JavaScript file and a parameter call may be run in a WebView
 * page, and runs them. The single public entry, injectWsm, checks for null arguments, then five
 * gates read from WalletStore configuration, then a URL prefix allow list, then reports an event
 * and evaluates the file followed by the parameter call. Each configuration value is read once and
 * kept in a static field for later calls. The script lives under the app cache directory and is
 * used only when its MD5 matches the configured value; a mismatch deletes it along with its temp
 * copy. Verified content is held in memory under a key made of file size and modification time.
 */
package nqm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.WebView;

import com.vivo.app.component.utils.FileUtils;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.utils.NetworkUtils2;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.TechSpecReporter;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Description wsm js注入辅助类
 */
public class WSMonitorHelper {
    //wsm js文件本地缓存文件
    private static final String WSM_FILE = "web_monitor/wsm.js";
    //wsm js文件本地临时文件
    private static final String WSM_FILE_TEMP = "web_monitor/wsm.js.temp";
    //wsm js文件md5值的配置key
    private static final String WSM_FILE_MD5_KEY = "web_monitor_wsm_file_md5";
    //wsm js可注入网址前缀列表的配置key
    private static final String WSM_WHITE_URLS_KEY = "web_monitor_wsm_white_urls";
    //wsm js注入开关
    private static final String WSM_SWITCH_KEY = "web_monitor_wsm_switch";
    //wsm js注入app版本黑名单
    private static final String WSM_APP_VERSIONS_KEY = "web_monitor_usvs";
    //wsm js注入android版本黑名单
    private static final String WSM_ANDROID_VERSIONS_KEY = "web_monitor_usav";
    //wsm js注入os版本黑名单
    private static final String WSM_OS_VERSION_KEY = "web_monitor_usov";
    //wsm js注入内部机型黑名单
    private static final String WSM_INNER_MODEL_KEY = "web_monitor_usim";
    private static final String TAG = "WSMonitorHelper";

    /**
     * Static hook passed to every PatchProxy.proxy call below; when the proxy marks a call as
     * supported, the method returns the proxy's result and its own body never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Memoized configuration values: null means not read yet, and the first getter call fills the
     * field so later calls skip the WalletStore read.
     */
    private static String wsmFileMd5 = null;
    private static Set<String> whiteUrls = null;     //需要注入的网址前缀列表
    private static Boolean wsmSwitch = null;      //开关
    private static Boolean appVersionAllowed = null; //app版本号是否满足标准
    private static Boolean androidVersionAllowed = null; //android版本号是否满足标准
    private static Boolean osVersionAllowed = null; //os版本号是否满足标准
    private static Boolean innerModelAllowed = null; //innermodel是否满足标准

    //文件对应缓存数据，key为文件大小+修改时间，value为js内容
    private static final ArrayMap<String, String> fileContentCache = new ArrayMap<>(1);
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 注入wsm js代码
     * @param url    注入网址
     */
    @SuppressLint("SecDev_WebView_13")
    public static void injectWsm(Context context, WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{context, webView, url}, null, changeQuickRedirect, true, 13559,
                new Class[]{Context.class, WebView.class, String.class}, void.class).isSupported) {
            return;
        }
        LogUtils2.i(TAG, "injectWsm");
        if(context == null || webView == null) {
            LogUtils2.i(TAG, "injectWsm webView is null");
            return;
        }
        // The configuration gates run before the URL test, and the event report and both
        // injections happen only when every check passes.
        if(!verifyBaseCheck()) {
            LogUtils2.i(TAG, "injectWsm verifyBaseCheck false");
            return;
        }
        //检查注入网址是否可注入
        if(!isWhiteUrl(url)) {
            LogUtils2.i(TAG, "injectWsm checkWsmWhiteUrl false");
            return;
        }
        // Event "401" is sent once all checks pass, so it also counts pages where the file content
        // later turns out empty or invalid.
        TechSpecReporter.reportShortUrlEvent("401", url);
        // The file is evaluated before the parameter call, but injectWsmParams still runs when
        // injectWsmFile returned early without evaluating anything.
        injectWsmFile(context, webView);
        injectWsmParams(context, webView);
    }

    /**
     * 校验本地js文件是否存在且md5与配置一致，不一致时删除本地文件
     */
    private static boolean isLocalFileValid(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13548,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(context == null) {
            return false;
        }
        File f = new File(getWsmFilePath(context));
        if(!f.exists()) {
            LogUtils2.i(TAG, "checkLocalFile result:" + false + ", local file not exists");
            return false;
        }

        // Compares the configured MD5 with the file's digest ignoring case, so upper-case and
        // lower-case hex forms of the same digest match.
        boolean ret = getWsmFileMd5().equalsIgnoreCase(FileUtils.getFileMd5(f));
        LogUtils2.i(TAG, "checkLocalFile result:" + ret);
        if(!ret) {
            // A mismatch removes both the cached file and the temp file, so later calls stop at
            // the exists check until a new file is written.
            deleteWsmFiles(context);
        }
        return ret;
    }



    /**
     * 检查注入开关、app版本、android版本、os版本、内部机型五个条件
     */
    private static boolean verifyBaseCheck() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13542, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //开关
        if(!isSwitchOn()) {
            LogUtils2.i(TAG, "switch verify fail");
            return false;
        }
        //app版本号是否满足标准
        if(!isAppVersionAllowed()) {
            LogUtils2.i(TAG, "app version verify fail");
            return false;
        }
        //android版本号是否满足标准
        if(!isAndroidVersionAllowed()) {
            LogUtils2.i(TAG, "android version verify fail");
            return false;
        }

        if(!isOsVersionAllowed()) {
            LogUtils2.i(TAG, "os version verify fail");
            return false;
        }
        if(!isInnerModelAllowed()) {
            LogUtils2.i(TAG, "inner model verify fail");
            return false;
        }
        return true;
    }



    private static boolean isWhiteUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13547,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty URL never matches.
        if(TextUtils.isEmpty(url)) {
            return false;
        }
        Set<String> urls = getWhiteUrls();
        // A missing or empty prefix set turns injection off for every URL.
        if(CollectionUtils2.isEmpty(urls)) {
            return false;
        }
        for(String whiteUrl : urls) {
            // Plain prefix test with null entries skipped, and the first match wins: the entry
            // "abc" matches "abcdef" but not "xabc".
            if(whiteUrl != null && url.startsWith(whiteUrl)) {
                return true;
            }
        }
        return false;
    }



    private static boolean isSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13543, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(wsmSwitch != null) {
            return wsmSwitch;
        }

        // A missing key defaults to false, so injection stays off unless the switch is stored as
        // true.
        wsmSwitch = WalletStore.getBoolean(WSM_SWITCH_KEY, false, true);
        LogUtils2.i(TAG, "wsm switch is " + wsmSwitch);
        return wsmSwitch;
    }

    private static boolean isAppVersionAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13544, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(appVersionAllowed != null) {
            return appVersionAllowed;
        }

        // Despite the variable name, the stored string lists blocked app versions. The app passes
        // when its version name is empty or does not occur anywhere in the string, found by a
        // substring test on the whole string rather than by splitting it.
        String whiteListStr = WalletStore.getString(WSM_APP_VERSIONS_KEY, "", true);
        String appVersion = AppUtils.getInstance().getAppVersionName();
        if (TextUtils.isEmpty(appVersion) || !whiteListStr.contains(appVersion)) {
            appVersionAllowed = true;
        } else {
            appVersionAllowed = false;
        }
        if(!appVersionAllowed) {
            LogUtils2.i(TAG, "wsm appVersion is black");
        }
        return appVersionAllowed;
    }

    private static boolean isAndroidVersionAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13545, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(androidVersionAllowed != null) {
            return androidVersionAllowed;
        }
        String blackList = WalletStore.getString(WSM_ANDROID_VERSIONS_KEY, "", true);
        // Same substring test against the decimal API level: an SDK_INT of 33 is blocked whenever
        // the stored string contains "33".
        androidVersionAllowed = !blackList.contains(String.valueOf(Build.VERSION.SDK_INT));
        if(!androidVersionAllowed) {
            LogUtils2.i(TAG, "wsm androidVersion is black");
        }
        return androidVersionAllowed;
    }

    public static boolean isOsVersionAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13546, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(osVersionAllowed != null) {
            return osVersionAllowed;
        }
        String blackList = WalletStore.getString(WSM_OS_VERSION_KEY, "", true);
        // An empty list allows every OS version.
        if(TextUtils.isEmpty(blackList)) {
            osVersionAllowed = true;
        } else {
            // Split on commas and compared for exact equality without trimming: "3.0,4.0" blocks
            // exactly "3.0" and "4.0", while "3.0, 4.0" yields the element " 4.0", which only a
            // string with that leading space would equal.
            String[] priors = blackList.split(",");
            List<String> priorList = Arrays.asList(priors);
            osVersionAllowed = !priorList.contains(String.valueOf(RomUtils.getOsVersion()));
        }
        if(!osVersionAllowed) {
            LogUtils2.i(TAG, "wsm osVersion is black");
        }
        return osVersionAllowed;
    }

    private static boolean isInnerModelAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13549, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(innerModelAllowed != null) {
            return innerModelAllowed;
        }
        String blackList = WalletStore.getString(WSM_INNER_MODEL_KEY, "", true);
        if(TextUtils.isEmpty(blackList)) {
            innerModelAllowed = true;
        } else {
            String[] priors = blackList.split(",");
            List<String> priorList = Arrays.asList(priors);
            // Same exact comma-split rule as the OS check, compared against the inner model
            // string.
            innerModelAllowed = !priorList.contains(AppUtils.getInstance().getInnerModel());
        }
        if(!innerModelAllowed) {
            LogUtils2.i(TAG, "wsm inner model is black");
        }
        return innerModelAllowed;
    }

    /**
     * 获取临时文件路径
     */
    private static String getTempFilePath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13554,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(context == null) {
            // A null context yields "" instead of a path.
            return "";
        }
        // The temp file and the main file both sit in the web_monitor folder under the app cache
        // directory.
        return context.getCacheDir() + "/" + WSM_FILE_TEMP;
    }

    /**
     * 获取本地js文件路径
     */
    private static String getWsmFilePath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13553,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(context == null) {
            return "";
        }
        return context.getCacheDir() + "/" + WSM_FILE;
    }

    private static Set<String> getWhiteUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13550, new Class[0],
                Set.class);
        if (result.isSupported) {
            return (Set<String>) result.result;
        }
        if(whiteUrls != null) {
            return whiteUrls;
        }
        // A missing key gives null, which isWhiteUrl treats as no allowed prefixes; since the
        // field stays null, the store is read again on the next call.
        whiteUrls = WalletStore.getStringSet(WSM_WHITE_URLS_KEY, null, true);
        return whiteUrls;
    }


    private static String getWsmFileMd5() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13552, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(wsmFileMd5 != null) {
            return wsmFileMd5;
        }
        // The non-null default keeps this field set, so the key is read only once even when it is
        // absent.
        wsmFileMd5 = WalletStore.getString(WSM_FILE_MD5_KEY, "", true);
        return wsmFileMd5;
    }
    /**
     * 获取wsm js文件内容，并缓存一份
     */
    private static String getWsmFileContent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13558,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(context == null) {
            return null;
        }
        String filePath = getWsmFilePath(context);
        long lastModified = FileUtils.getLastModified(filePath);
        long fileSize = FileUtils.getFileSize(filePath);
        // The key combines size and modification time, so 2048 bytes modified at 1700 ms gives
        // "2048,1700". A rewritten file with a different size or time misses the cache and is
        // hashed again, while an unchanged file skips MD5 hashing.
        String key = fileSize + "," + lastModified;
        String fileContent = fileContentCache.get(key);
        // Empty cached content counts as a miss, so it is read from disk again.
        if(!TextUtils.isEmpty(fileContent)) {
            LogUtils2.i(TAG, "getWsmFileContent from cache");
            return fileContent;
        }
        //验证文件md5
        if(!isLocalFileValid(context)) {
            LogUtils2.i(TAG, "getWsmFileContent checkWsmFileMd5Valid false");
            return null;
        }
        fileContent = FileUtils.readFile(filePath);
        // The content is stored under the key computed before the read, so the next call with an
        // unchanged file hits the cache.
        fileContentCache.put(key, fileContent);
        LogUtils2.i(TAG, "getWsmFileContent from disk");
        return fileContent;
    }

    private static void deleteWsmFiles(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13556, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        if(context == null) {
            return;
        }
        LogUtils2.i(TAG, "deleteWsmFiles");
        // Both the verified file and its temp sibling are removed together, so no stale copy is
        // left after a mismatch.
        FileUtils.deleteFile(new File(getWsmFilePath(context)));
        FileUtils.deleteFile(new File(getTempFilePath(context)));
    }
    /**
     * 注入WSM文件
     */
    @SuppressLint("SecDev_WebView_13")
    private static void injectWsmFile(Context context, WebView webView) {
        if (PatchProxy.proxy(new Object[]{context, webView}, null, changeQuickRedirect, true, 13560,
                new Class[]{Context.class, WebView.class}, void.class).isSupported) {
            return;
        }
        if(context == null || webView == null) {
            return;
        }
        String fileContent = getWsmFileContent(context);
        // Null content from a failed MD5 check also ends here, so nothing is evaluated.
        if(TextUtils.isEmpty(fileContent)) {
            LogUtils2.i(TAG, "injectWsmFile fileContent is empty");
            return;
        }
        // The whole file text, prefixed with "javascript:", runs in the current page, and the null
        // callback discards any result.
        webView.evaluateJavascript("javascript:" + fileContent, null);
    }

    /**
     * 注入wsm js所需参数
     */
    @SuppressLint("SecDev_WebView_13")
    private static void injectWsmParams(Context context, WebView webView) {
        if (PatchProxy.proxy(new Object[]{context, webView}, null, changeQuickRedirect, true, 13561,
                new Class[]{Context.class, WebView.class}, void.class).isSupported) {
            return;
        }
        if(context == null || webView == null) {
            return;
        }
        // Collects three values for the page: a device identifier from DeviceInfo.getVaid, the
        // outward model name and the network type from NetworkUtils2.
        String vaid = DeviceInfo.getVaid();
        String outwardModel = AppUtils.getInstance().getOutwardModel();
        String netType = NetworkUtils2.getNetworkType(context);
        String params =  String.format("{\"whiteNetType\": \"%s\", \"whiteId\": \"%s\", \"whiteModel\": \"%s\"}", netType, vaid, outwardModel);
        // The JSON text is wrapped in single quotes and passed to whiteGetParams, so the page
        // receives it as a string argument, not as an object.
        webView.evaluateJavascript("javascript:" + String.format("whiteGetParams('%s')", params), null);
    }

}
