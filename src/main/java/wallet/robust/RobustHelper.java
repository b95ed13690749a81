/*
 * Manages hot-patch delivery: a remote config saved into WalletStore names the patch URL, its MD5,
 * the target APK hash and optional Android SDK, OS-version and inner-model lists. isConfigValid
 * gates downloads and loads against the running device and APK. checkLoadLocalPatchAsync loads the
 * cached patch.jar when its MD5 matches, otherwise downloadAndLoadPatch fetches it on a worker
 * thread into a temp file, renames it, re-verifies the MD5 and only then hands it to
 * PatchExecutor. Two process-wide flags keep concurrent downloads and the "104" check report from
 * repeating.
 */
package wallet.robust;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.utils.TextUtils;
import com.vivo.app.component.utils.FileUtils;
import com.vivo.ic.BaseLib;
import com.vivo.pay.bean.result.MceGlobalConfigResult;
import com.vivo.robust.PatchExecutor;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.RobustApkHashUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.TechSpecReporter;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import app.network.HttpRequestUtils;

import thread2.ThreadUtils;

/**
 * 核心补丁更新类
 */
public class RobustHelper {

    // 补丁文件路径
    public static final String ROBUST_PATH = "/robust";
    public static final String ROBUST_PATH_NAME = "/patch.jar";
    public static final String ROBUST_PATH_NAME_TEMP = "/patch.jar.temp";
    public static final String ROBUST_CLASS_NAME = "com.vivo.robust.patch.PatchesInfoImpl";

    public static final String KEY_ROBUST_CONFIG_PATCH_URL = "robust_config_patch_url_key";
    public static final String KEY_ROBUST_CONFIG_PATCH_MD5 = "robust_config_patch_md5_key";
    // 补丁ID
    public static final String KEY_ROBUST_CONFIG_ID = "robust_config_id_key";
    public static final String KEY_ROBUST_CONFIG_APK_HASH = "robust_config_apk_hash_key";
    public static final String KEY_ROBUST_CONFIG_ANDROID_TARGET = "robust_config_android_target_key";
    public static final String KEY_ROBUST_CONFIG_OS_VERSION = "robust_config_os_version_key";
    public static final String KEY_ROBUST_CONFIG_INNER_MODEL = "robust_config_inner_model_key";

    private static final String TAG = "RobustHelper";
    /**
     * Set while a download task is queued or running and cleared in its finally block, so a failed
     * download does not block later attempts.
     */
    private static final AtomicBoolean patchDownloading = new AtomicBoolean(false);
    /**
     * Shared by downloadPatch and checkLoadLocalPatchAsync so the "104" event is sent at most once
     * per process, and only after the config has passed isConfigValid.
     */
    private static final AtomicBoolean patchCheckReported = new AtomicBoolean(false);

    /**
     * 下载回调
     */
    public interface DownloadListener2 {
        void onSuccess();
        void onFailure(Exception e);
    }

    /**
     * 下载补丁
     */
    public static void downloadPatch(Context context, DownloadListener2 downloadListener2) {
        Context content = context;
        if (content == null) {
            LogUtils2.d(TAG, "content is null");
            return;
        }
        // Both values come from saveConfig; clearConfig blanks them, which stops the method here.
        String url = WalletStore.getString(KEY_ROBUST_CONFIG_PATCH_URL, "", true);
        String md5 = WalletStore.getString(KEY_ROBUST_CONFIG_PATCH_MD5, "", true);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) {
            LogUtils2.d(TAG, "url or patch md5 is empty");
            return;
        }
        if (!isConfigValid()) {
            return;
        }
        if (patchCheckReported.compareAndSet(false, true)) {
            TechSpecReporter.reportAppEvent("104", "1");
        }
        // A patch.jar already matching the configured MD5 means nothing to download; a file with
        // another MD5 falls through and is replaced.
        if (verifyLocalPatchMd5(content, md5)) {
            LogUtils2.d(TAG, "patch file exists");
            return;
        }
        if (patchDownloading.get()) {
            LogUtils2.d(TAG, "patch file is downloading");
            return;
        }
        patchDownloading.set(true);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        LogUtils2.d(RobustHelper.TAG, "download patch start");
                        RobustHelper.prepareRobustDir(content);
                        // Example: with cache dir /data/x/cache the download goes to
                        // /data/x/cache/robust/patch.jar.temp; patch.jar itself is produced here
                        // only by the rename below, so the MD5 check reads a finished file.
                        File file = new File(content.getCacheDir() + RobustHelper.ROBUST_PATH + RobustHelper.ROBUST_PATH_NAME_TEMP);
                        HttpRequestUtils.downloadFile(url, file);
                        if (file.renameTo(new File(content.getCacheDir() + RobustHelper.ROBUST_PATH + RobustHelper.ROBUST_PATH_NAME))) {
                            // The MD5 is checked on the renamed file, so onSuccess is called only
                            // for a patch.jar whose digest equals the configured value.
                            if (RobustHelper.verifyLocalPatchMd5(content, md5)) {
                                LogUtils2.d(RobustHelper.TAG, "download patch success");
                                DownloadListener2 listener = downloadListener2;
                                if (listener != null) {
                                    listener.onSuccess();
                                    return;
                                }
                                return;
                            }
                            // A mismatching file is deleted before failing, so the next check
                            // downloads again instead of loading it.
                            RobustHelper.deleteLocalPatch(content);
                            throw new Exception("patch md5 not equal");
                        }
                    } catch (Exception e) {
                        LogUtils2.e(RobustHelper.TAG, "download patch fail", e);
                        DownloadListener2 listener = downloadListener2;
                        if (listener != null) {
                            listener.onFailure(e);
                        }
                    }
                } finally {
                    // Runs on every exit path, including the returns after onSuccess.
                    RobustHelper.downloadingFlag().set(false);
                }
            }
        });
    }

    /**
     * Package-level access to the download flag for the anonymous task above.
     */
    static AtomicBoolean downloadingFlag() {
        return patchDownloading;
    }

    /**
     * Package-level entry to the private createRobustDir, called by the download task before
     * writing.
     */
    static void prepareRobustDir(Context context) {
        createRobustDir(context);
    }

    /**
     * 补丁检查
     */
    public static void startCheckLoadLocalPatch(final Context context) {
        // Moves the MD5 check and any load or download off the caller's thread via ThreadUtils.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                RobustHelper.checkLoadLocalPatchAsync(context);
            }
        });
    }

    /**
     * 热更新 校验本地补丁文件并加载
     */
    public static void checkLoadLocalPatchAsync(Context context) {
        LogUtils2.d(TAG, "checkLoadLocalPatch");
        // A null context or a config failing any device or APK check stops before reporting,
        // loading or downloading.
        if (context == null || !isConfigValid()) {
            return;
        }
        if (patchCheckReported.compareAndSet(false, true)) {
            TechSpecReporter.reportAppEvent("104", "1");
        }
        // Trace: with no stored MD5 the check fails, downloadAndLoadPatch runs, and downloadPatch
        // then returns at its empty-MD5 check, so nothing happens.
        if (verifyLocalPatchMd5(context, WalletStore.getString(KEY_ROBUST_CONFIG_PATCH_MD5, "", true))) {
            loadPatch(context);
        } else {
            downloadAndLoadPatch();
        }
    }

    public static void forbidRobust() {
        LogUtils2.d(TAG, "closeRobust");
        PatchProxy.forbidUse();
    }


    /**
     * 清除配置信息
     */
    public static void clearConfig() {
        // Values are blanked rather than removed; the empty SDK, OS and model lists would each
        // pass, but the empty APK hash makes isConfigValid false, so no patch is downloaded or
        // loaded afterwards.
        WalletStore.putString(KEY_ROBUST_CONFIG_ID, "", true);
        WalletStore.putString(KEY_ROBUST_CONFIG_APK_HASH, "", true);
        WalletStore.putString(KEY_ROBUST_CONFIG_PATCH_MD5, "", true);
        WalletStore.putString(KEY_ROBUST_CONFIG_PATCH_URL, "", true);
        WalletStore.putString(KEY_ROBUST_CONFIG_ANDROID_TARGET, "", true);
        WalletStore.putString(KEY_ROBUST_CONFIG_OS_VERSION, "", true);
        WalletStore.putString(KEY_ROBUST_CONFIG_INNER_MODEL, "", true);
    }

    /**
     * 文件操作 清除
     */
    public static void deleteLocalPatch(Context context) {
        if (context == null) {
            return;
        }
        // Removes both the verified file and any leftover temp file from an interrupted download.
        FileUtils.deleteFile(new File(context.getCacheDir() + ROBUST_PATH + ROBUST_PATH_NAME));
        FileUtils.deleteFile(new File(context.getCacheDir() + ROBUST_PATH + ROBUST_PATH_NAME_TEMP));
    }

    /**
     * 补丁下载及加载
     */
    public static void downloadAndLoadPatch() {
        // Continues only when VisitorModeManager reports isVisitorRestricted() as true; otherwise
        // nothing is downloaded.
        if (!VisitorModeManager.getInstance().isVisitorRestricted()) {
            return;
        }
        downloadPatch(BaseLib.getContext(), new DownloadListener2() {
            @Override
            public void onFailure(Exception exc) {
                // Failure reports "102" with "0" and the exception message.
                TechSpecReporter.reportAppVersionResult("102", "0", "", exc.getMessage());
            }

            @Override
            public void onSuccess() {
                // Runs on the download worker thread, loading the patch before the "102" success
                // report.
                RobustHelper.loadPatch(BaseLib.getContext());
                TechSpecReporter.reportAppEvent("102", "1");
            }
        });
    }

    private static void createRobustDir(Context context) {
        if (context == null) {
            return;
        }
        File file = new File(context.getCacheDir() + ROBUST_PATH);
        if (!file.exists()) {
            file.mkdirs();
        } else if (!file.isDirectory()) {
            // A plain file occupying the /robust path is deleted so the directory can be created
            // in its place.
            file.delete();
            file.mkdirs();
        }
    }

    public static void loadPatch(Context context) {
        if (context == null) {
            return;
        }
        LogUtils2.d(TAG, "start loadPatch");
        // Each call builds a fresh executor with the manipulator that points at patch.jar and a
        // new callback.
        new PatchExecutor(context, new RobustPatchManipulator(), new RobustCallbackImpl()).start();
    }

    /**
     * 保存从远程拉取的热更新 配置信息
     */
    public static void saveConfig(MceGlobalConfigResult.RobustConfig config) {
        // A null config leaves the previously stored values in place.
        if (config == null) {
            return;
        }
        WalletStore.putString(KEY_ROBUST_CONFIG_ID, config.getId(), true);
        WalletStore.putString(KEY_ROBUST_CONFIG_APK_HASH, config.getApkHash(), true);
        WalletStore.putString(KEY_ROBUST_CONFIG_PATCH_MD5, config.getPatchMd5(), true);
        WalletStore.putString(KEY_ROBUST_CONFIG_PATCH_URL, config.getPatchUrl(), true);
        WalletStore.putString(KEY_ROBUST_CONFIG_ANDROID_TARGET, config.getAndroidSdkVersion(), true);
        WalletStore.putString(KEY_ROBUST_CONFIG_OS_VERSION, config.getOSVersion(), true);
        WalletStore.putString(KEY_ROBUST_CONFIG_INNER_MODEL, config.getInnerModel(), true);
    }

    /**
     * apk hash 校验
     */
    public static boolean isApkHashValid(Context context, String apkHash) {
        // Case-insensitive match against the hash read from the running APK, so "AB12" matches
        // "ab12"; a null context or empty configured hash gives false, so a config without an APK
        // hash never validates.
        return (context == null || TextUtils.isEmpty(apkHash) || !apkHash.equalsIgnoreCase(RobustApkHashUtils.readRobustApkHash(context))) ? false : true;
    }

    public static boolean isApkHashMatch() {
        return isApkHashValid(BaseLib.getContext(), WalletStore.getString(KEY_ROBUST_CONFIG_APK_HASH, "", true));
    }

    public static boolean isAndroidTargetMatch() {
        String string = WalletStore.getString(KEY_ROBUST_CONFIG_ANDROID_TARGET, "", true);
        if (TextUtils.isEmpty(string)) {
            return true;
        }
        // Empty list means no restriction. Otherwise the comma list must contain the exact SDK_INT
        // string: "28,29,30" on SDK 29 passes, but "28, 29" would not, because split keeps the
        // space.
        return Arrays.asList(string.split(",")).contains(String.valueOf(Build.VERSION.SDK_INT));
    }

    /**
     * Checks run in the order SDK, OS version, inner model, APK hash; the first failure is logged
     * and ends the check, and only the APK hash has to be configured.
     */
    public static boolean isConfigValid() {
        if (!isAndroidTargetMatch()) {
            LogUtils2.d(TAG, "android version verify fail");
            return false;
        } else if (!isOsVersionMatch()) {
            LogUtils2.d(TAG, "os version verify fail");
            return false;
        } else if (!isInnerModelMatch()) {
            LogUtils2.d(TAG, "inner model verify fail");
            return false;
        } else if (isApkHashMatch()) {
            return true;
        } else {
            LogUtils2.d(TAG, "apk hash verify fail");
            return false;
        }
    }

    public static boolean isOsVersionMatch() {
        String string = WalletStore.getString(KEY_ROBUST_CONFIG_OS_VERSION, "", true);
        if (TextUtils.isEmpty(string)) {
            return true;
        }
        // Same exact-string list rule as the SDK check, compared with String.valueOf of
        // RomUtils.getOsVersion().
        return Arrays.asList(string.split(",")).contains(String.valueOf(RomUtils.getOsVersion()));
    }

    public static boolean isInnerModelMatch() {
        String string = WalletStore.getString(KEY_ROBUST_CONFIG_INNER_MODEL, "", true);
        if (TextUtils.isEmpty(string)) {
            return true;
        }
        // Same list rule again, compared with the inner model string from AppUtils.
        return Arrays.asList(string.split(",")).contains(AppUtils.getInstance().getInnerModel());
    }

    /**
     * 更新补丁的Md5校验
     */
    public static boolean verifyLocalPatchMd5(Context context, String pathMd5) {
        boolean matches = false;
        // A null context or empty expected MD5 fails without touching the file system.
        if (context == null || TextUtils.isEmpty(pathMd5)) {
            LogUtils2.d(TAG, "verifyRobustFile result:false, patchMd5 is empty");
            return false;
        } else {
            // Only the final patch.jar is checked, never the temp file.
            File file = new File(context.getCacheDir() + ROBUST_PATH + ROBUST_PATH_NAME);
            if (!file.exists()) {
                LogUtils2.d(TAG, "verifyRobustFile result:false, local patch not exists");
                return false;
            }
            // Compared ignoring case against FileUtils.getMd5 of the file.
            if (pathMd5.equalsIgnoreCase(FileUtils.getMd5(file))) {
                matches = true;
            }
            LogUtils2.d(TAG, "verifyRobustFile result:" + matches);
            return matches;
        }
    }

}
