/*
 * Decides whether to report network quality for a page URL and, if so, fetches the measurement
 * asynchronously and reports it under code "501". upload first runs verify, which checks the
 * switch, app version, Android version, OS version and inner model and stops at the first failure.
 * It then checks the URL against a prefix whitelist, and only when both pass does NetQualityUtil
 * deliver a NetQuality to the reporting callback. Each check reads its setting from WalletStore
 * once and caches the outcome in a static Boolean, so later changes in the store have no effect
 * for the life of the process.
 */
package nqm;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.bean.NetQuality;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.NetQualityUtil;
import com.vivo.wallet.resources.utils.TechSpecReporter;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class NqMonitorHelper {

    /**
     * Cached check results stay null until first computed and are then reused by every later call;
     * nothing here resets them.
     */
    private static Boolean switchOn;
    private static Boolean appVersionOk;
    private static Boolean androidVersionOk;
    private static Boolean osVersionOk;
    private static Boolean innerModelOk;
    /**
     * Cached set of URL prefixes; it stays null while the store holds none, so it is reread on
     * each call until a set is found.
     */
    private static Set<String> whiteUrls;

    /**
     * 发送NQM
     */
    public static void upload(final String url) {
        LogUtils2.i("NQMonitorHelper", "uploadNqm");
        // The config checks run before the URL check, so no whitelist lookup or network-quality
        // work happens when reporting is disabled.
        if (!verify()) {
            LogUtils2.i("NQMonitorHelper", "uploadNqm verifyBaseCheck false");
            return;
        }

        if (!isWhiteUrl(url)) {
            LogUtils2.i("NQMonitorHelper", "uploadNqm checkNqmWhiteUrl false");
            return;
        }

        // Reporting happens inside the callback, so upload can return before anything is reported;
        // url is final so the callback can capture it.
        NetQualityUtil.getNetQuality(new NetQualityUtil.NetQualityCallback() {
            @Override
            public void onNetQualityResult(NetQuality netQuality) {
                TechSpecReporter.reportNetQuality("501",
                        url, netQuality);
            }
        });
    }

    /**
     * 时机检测-基础检测是否开启上传NQM
     * @return true 检测通过；false 不开启
     */
    public static boolean verify() {
        // The first failing check returns at once, so later checks are neither computed nor cached
        // on that call.
        if (!checkSwitch()) {
            LogUtils2.i("NQMonitorHelper", "switch verify fail");
            return false;
        }

        if (!checkAppVersion()) {
            LogUtils2.i("NQMonitorHelper", "app version verify fail");
            return false;
        }

        if(!checkAndroidVersion()){
            LogUtils2.i("NQMonitorHelper", "android version verify fail");
            return false;
        }

        if(!checkOsVersion()){
            LogUtils2.i("NQMonitorHelper", "os version verify fail");
            return false;
        }

        if(!checkInnerModel()){
            LogUtils2.i("NQMonitorHelper", "inner model verify fail");
            return false;
        }

        return true;
    }

    /**
     * 检测安卓版本是否开启上传
     */
    private static boolean checkAndroidVersion(){
        if (androidVersionOk != null) {
            return androidVersionOk;
        }

        // The blacklist is one raw string tested by substring: with "29,30" and SDK_INT 30,
        // contains("30") is true and the check fails; an empty string lets every SDK pass.
        String usav = WalletStore.getString("web_monitor_nqm_usav", "", true);
        // 检测安卓版本是否为黑名单上的
        androidVersionOk = !usav.contains(String.valueOf(Build.VERSION.SDK_INT));
        if (!androidVersionOk) {
            LogUtils2.i("NQMonitorHelper", "nqm androidVersion is black");
        }

        return androidVersionOk;
    }

    /**
     * 判断当前应用版本
     */
    private static boolean checkAppVersion() {
        if (appVersionOk != null) {
            return appVersionOk;
        }

        String usvs = WalletStore.getString("web_monitor_nqm_usvs", "", true);
        // An empty version name always passes; otherwise any substring match in the raw string
        // blacklists it, e.g. "1.2.0" inside "1.2.0,1.3.0".
        String versionName = AppUtils.getInstance().getAppVersionName();
        // 检测应用版本是否为黑名单上的
        appVersionOk = (TextUtils.isEmpty(versionName) || !usvs.contains(versionName));
        if (!appVersionOk) {
            LogUtils2.i("NQMonitorHelper", "nqm appVersion is black");
        }

        return appVersionOk;
    }

    /**
     * 判断当前设备内部型号
     */
    public static boolean checkInnerModel(){
        if (innerModelOk != null) {
            return innerModelOk;
        }

        String usim = WalletStore.getString("web_monitor_nqm_usim", "", true);
        if(TextUtils.isEmpty(usim)){
            innerModelOk = true;
        }else{
            // 检测内部型号是否为黑名单上的
            List<String> usimList = Arrays.asList(usim.split(","));
            // Entries must equal the model exactly after the comma split; spaces are not trimmed,
            // so " X1" does not match "X1".
            String innerModel = AppUtils.getInstance().getInnerModel();
            if(usimList.contains(innerModel)){
                innerModelOk = false;
            }else{
                innerModelOk = true;
            }
        }

        if (!innerModelOk) {
            LogUtils2.i("NQMonitorHelper", "nqm inner model is black");
        }

        return innerModelOk;
    }

    /**
     * 是否白名单地址
     */
    private static boolean isWhiteUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return false;
        }

        Set<String> whiteUrls = getWhiteUrls();
        // A null or empty whitelist rejects every URL.
        if (CollectionUtils2.isEmpty(whiteUrls)) {
            return false;
        }

        for (String whiteUrl : whiteUrls) {
            if (whiteUrl != null && url.startsWith(whiteUrl)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检测总开关
     */
    private static boolean checkSwitch() {
        if (switchOn != null) {
            return switchOn;
        }

        // Defaults to false when the key is absent, so reporting stays off unless it is enabled in
        // the store.
        switchOn = WalletStore.getBoolean("web_monitor_nqm_switch", false, true);
        LogUtils2.i("NQMonitorHelper", "nqm switch is " + switchOn);

        return switchOn;
    }

    /**
     * 判断当前UI版本
     */
    public static boolean checkOsVersion() {
        if (osVersionOk != null) {
            return osVersionOk;
        }

        String osovs = WalletStore.getString("web_monitor_nqm_usov", "", true);
        if(TextUtils.isEmpty(osovs)){
            osVersionOk = true;
        }else{
            // 检测系统版本是否为黑名单上的
            List<String> osovsList = Arrays.asList(osovs.split(","));
            // The version is compared as String.valueOf(float), so version 3.0 becomes "3.0" and a
            // list entry "3" does not match it.
            float uiVersion = RomUtils.getOsVersion();
            if(osovsList.contains(String.valueOf(uiVersion))){
                osVersionOk = false;
            }else{
                osVersionOk = true;
            }
        }

        if (!osVersionOk) {
            LogUtils2.i("NQMonitorHelper", "nqm osVersion is black");
        }

        return osVersionOk;
    }

    /**
     * 获取白名单站点
     * @return 白名单或空
     */
    private static Set<String> getWhiteUrls() {
        if (whiteUrls != null) {
            return whiteUrls;
        }

        // A null result is not cached, so a missing key is queried again on the next call.
        whiteUrls = WalletStore.getStringSet("web_monitor_nqm_white_urls", null, true);
        return whiteUrls;
    }
}
