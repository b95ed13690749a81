/*
 * Locates a directory containing libjsc.so and its sibling native libraries, and reports it to a
 * LoadListener after trying several sources in turn. init first honours config switches that can
 * disable the feature. It then checks the app's own APK location, optionally a copy previously
 * downloaded under filesDir/vmixlib, and then the install paths of a fixed package list. When all
 * of these fail, a zip download into vmixlib is started if the local copy is missing or stale, and
 * the failure is reported. A later successful download does not call the listener; it only marks
 * the engine as preloaded and asks it to check readiness. The jscDir and loadError fields are
 * shared scratch state that each search overwrites.
 */
package vmix.so;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.vmix.manager.VmixConfig;
import com.vivo.vmix.manager.VmixEngineFacade;
import com.vivo.vmix.serve.VmixException;

import java.io.File;

import thread.ThreadHelper;

import reflect.ClassLoaderInjector;

import app.util3.DeviceUtils2;
import app.util3.FileUtils;
import app.util3.ProcessBitness;
import app.util3.WeexLog;

import org.apache.weex.common.WXErrorCode;

public class SoHandler {

    /**
     * Cached on the first getSoDir call as filesDir/vmixlib, the parent of every downloaded copy.
     */
    private File baseDir;

    private LoadListener loadListener;

    /**
     * Holds the libjsc.so file found by findJscDir, not its folder. resolveJscDir clears it before
     * each search so an earlier result is never reused.
     */
    private File jscDir;
    /**
     * Text of the last System.load failure. reportError appends it to the next reported exception.
     */
    private String loadError;

    private static final String[] trustedPackages = {"com.evmerel.appstore", "com.vivo.browser"};

    /**
     * loadSystemLibs loads these in array order, each as lib<name>.so from the same directory, so
     * libc++_shared.so is loaded first.
     */
    public  static String[] jscLibNames = {"c++_shared", "jsc", "weexcore", "weexjss", "weexjsb", "weexjst"};

    private File getSoDir(Context context) {
        if (baseDir == null) {
            String path = context.getFilesDir() + File.separator + "vmixlib";
            baseDir = new File(path);
        }
        return baseDir;
    }

    /**
     * Returns true only when the downloaded copy matches the current download URL and a libjsc.so
     * can be found under vmixlib. It returns false (and deletes vmixlib) when the URL is empty or
     * the copy belongs to another URL.
     */
    private boolean checkLocalSo(Context context) {
        String soDownloadUrl = VmixConfig.getInstance().getSoDownloadUrl();
        File localSoDir = getSoDir(context);
        if (TextUtils.isEmpty(soDownloadUrl)) {
            WeexLog.info("SoHandler_init_stage", "soDownloadUrl isEmpty");
            FileUtils.deleteQuietly(localSoDir);
            return false;
        } else {
            // Each download lives in a subfolder named after the md5 of its URL. If the configured
            // URL changes from A to B, vmixlib holds md5(A) but not md5(B), so the old content is
            // discarded.
            String md5 = DeviceUtils2.md5(soDownloadUrl);
            File soFile = new File(localSoDir, md5);
            if (localSoDir.exists() && !soFile.exists()) {
                WeexLog.info("SoHandler_init_stage", "local so need change");
                FileUtils.deleteQuietly(localSoDir);
                return false;
            }
        }
        //检测本地so是否放到正确的位置
        boolean exists = getLocalSoDir(context) != null;
        WeexLog.info("SoHandler_init_stage", "local so is" + (exists ? "" : " not") + " validity");
        return exists;
    }


    /**
     * Depth-first walk that stores a found libjsc.so file in jscDir. It logs errors rather than
     * throwing them.
     */
    private void findJscDir(File file) {
        if (!file.exists())
            return;
        try {
            if (!file.isDirectory()) {
                // A plain file, such as an APK path, is replaced by its parent, so the folder the
                // APK sits in gets searched.
                file = file.getParentFile();
            } else if ("libjsc.so".equals(file.getName())) {
                jscDir = file;
                return;
            }
            if (!file.isDirectory() || file.length() <= 0) {
                return;
            }
            File[] fileChildren = file.listFiles();
            if (fileChildren == null) {
                return;
            }
            // Subdirectories are searched recursively. A matching file among the children sets
            // jscDir and ends this level of the loop.
            for (File child : fileChildren) {
                if (child != null) {
                    if (child.isDirectory()) {
                        findJscDir(child);
                    } else if ("libjsc.so".equals(child.getName())) {
                        jscDir = child;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            WeexLog.error("SoHandler_init_stage", "findJscDir", e);
        }
    }

    /**
     * Passes the folder to ClassLoaderInjector.inject together with the app's ClassLoader. Returns
     * true when the folder exists and injection does not throw. Any Throwable is logged and yields
     * false.
     */
    private boolean loadSoFromDir(@NonNull Context context, File dir) {
        try {
            if (dir != null && dir.exists()) {
                //将so目录注入到应用的ClassLoader
                ClassLoaderInjector.inject(context.getClassLoader(), dir);
                return true;
            }
        } catch (Throwable e) {
            WeexLog.error("SoHandler_init_stage", e.getMessage());
        }
        return false;
    }

    /**
     * Matches the folder suffix to the process bitness. For example, ".../lib/arm64" passes in a
     * 64-bit process and ".../lib/arm" in a 32-bit one, while ".../lib/arm64" fails in a 32-bit
     * process because it does not end in "arm".
     */
    private boolean isAbiMatch(String dir) {
        try {
            if (ProcessBitness.getBitness() == 64) {
                if (dir.endsWith("arm64")) {
                    return true;
                }
            } else {
                if (ProcessBitness.getBitness() == 32) {
                    if (dir.endsWith("arm")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Searches only the download area; null means no libjsc.so is there or the search threw.
     */
    private File getLocalSoDir(@NonNull Context context) {
        try {
            File localSoDir = getSoDir(context);
            return resolveJscDir(localSoDir);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Looks for libjsc.so in and below the folder that holds this app's own APK.
     */
    private File getOwnContainerSo(@NonNull Context context) {
        try {
            String apkPath = DeviceUtils2.getApkPath(context, context.getPackageName());
            if (TextUtils.isEmpty(apkPath))
                return null;
            File jscDir = resolveJscDir(new File(apkPath));
            return jscDir;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Empty paths count as non-system. Paths under /system are rejected by loadFromPackages.
     */
    private boolean isSystemPath(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        try {
            return path.startsWith("/system");
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * The download target is vmixlib/md5(url). FileDownloader treats it as a directory, so the zip
     * lands at vmixlib/md5(url)/vmixso.zip, which is the folder checkLocalSo later looks for.
     */
    private void downloadSoUpdate(Context context) {
        String soDownloadUrl = VmixConfig.getInstance().getSoDownloadUrl();
        File localSoDir = getSoDir(context);
        String md5 = DeviceUtils2.md5(soDownloadUrl);
        File destFile = new File(localSoDir, md5);
        downloadUpdateSo(soDownloadUrl, destFile);
    }

    /**
     * When the mapping feature is on and config maps the URL's host, String.replace swaps every
     * occurrence of that host text in the URL. For example, host h1 mapped to h2 turns each "h1"
     * into "h2". Failures keep the original URL.
     */
    private String switchHost(String soUrl) {
        if (VmixConfig.getInstance().isShulanSupport()) {
            try {
                String host = DeviceUtils2.extractHost(soUrl);
                String mapHost = VmixConfig.getInstance().getShulanHost(host);
                WeexLog.debug("SoHandler_init_stage", "update local so switch host:" + host + " mapHost:" + mapHost);
                if (!TextUtils.isEmpty(mapHost)) {
                    soUrl = soUrl.replace(host, mapHost);
                }
            } catch (Exception e) {
            }
        }
        return soUrl;
    }

    private void downloadUpdateSo(String downloadUrl, File destFile) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        String finalDownloadUrl = switchHost(downloadUrl);
        WeexLog.info("SoHandler_init_stage", "update local so download start " + finalDownloadUrl + ", to destFile:" + destFile);
        FileDownloader.download(finalDownloadUrl, destFile, new FileDownloader.DownloadListener2() {
            @Override
            public void onProgress(int progress) {
                WeexLog.debug("SoHandler_init_stage", "update local so:" + progress);
            }

            @Override
            public void onError(Exception exception) {
                WeexLog.error("SoHandler_init_stage", "update local so failed", exception);
            }

            @Override
            public void onDownloadSuccess(File downloadFile) {
                WeexLog.info("SoHandler_init_stage", "update local so download success " + finalDownloadUrl);
                // The zip is unpacked beside itself, into the md5-named folder, where findJscDir
                // can later locate libjsc.so.
                File soDir = downloadFile.getParentFile();
                boolean unzip = FileUtils.unzip(downloadFile, soDir);
                if (!unzip) {
                    WeexLog.debug("SoHandler_init_stage", "update local so unzip so failed");
                    return;
                }
                // The zip is deleted only after a successful unzip. A failed unzip leaves it in
                // place and the engine is not notified.
                downloadFile.delete();
                // Does not call the LoadListener, which init has already answered. It flags the
                // engine as preloaded and rechecks readiness on a worker thread.
                ThreadHelper.getInstance().postToWorker(new Runnable() {
                    @Override
                    public void run() {
                        if (VmixEngineFacade.getEngine() != null) {
                            VmixEngineFacade.getEngine().soPreloaded = true;
                            VmixEngineFacade.getEngine().checkReady();
                        }
                    }
                });
            }
        });
    }

    /**
     * Calls the listener without a null check, so init must have been given a non-null listener.
     */
    private void notifyLoaded(File dir) {
        loadListener.onLoadSucceed(dir);
    }

    /**
     * Adds any recorded System.load failure text to the error code's message. A failure while
     * doing so is ignored so the listener is still told.
     */
    private void reportError(VmixException vmixException) {
        try {
            if (!TextUtils.isEmpty(loadError)) {
                vmixException.getCode().appendErrMsg(loadError);
            }
        } catch (Exception e) {
        }
        loadListener.onLoadFailed(vmixException);
    }

    /**
     * Runs the package search with a listener that chains further fallbacks on failure.
     */
    private void loadFromOtherPlatform(@NonNull final Context context) {
        WeexLog.debug("SoHandler_init_stage", "loadOtherPlatform start");
        loadFromPackages(context, trustedPackages, new LoadListener() {
            @Override
            public void onLoadSucceed(File dir) {
                if (loadSoFromDir(context, dir)) {
                    WeexLog.debug("SoHandler_init_stage", "loadOtherPlatform onLoadSucceed " + dir);
                    notifyLoaded(dir);
                    // A usable copy from another package makes the downloaded copy unnecessary, so
                    // vmixlib is removed.
                    File soDir = getSoDir(context);
                    FileUtils.deleteFile(soDir);
                } else {
                    onLoadFailed(new VmixException(WXErrorCode.WX_ERR_LOAD_SO, "loadJscSo from other platform install failed"));
                }
            }

            @Override
            public void onLoadFailed(VmixException vmixException) {
                // Fallback order after the package search fails: the local downloaded copy first.
                // If that does not load and the local copy is missing or stale, a download starts.
                // The error is reported either way.
                if (loadLocalNetSo(context)) {
                    return;
                }
                if (!checkLocalSo(context)) {
                    WeexLog.debug("SoHandler_init_stage", "loadOtherPlatform onLoadFailed download or update local so");
                    downloadSoUpdate(context);
                }
                reportError(vmixException);
            }
        });
    }


    /**
     * Needs both steps to succeed: System.load of every library, then class loader injection of
     * the same folder.
     */
    private boolean loadLocalNetSo(Context context) {
        File soDir = getLocalSoDir(context);
        if (!loadSystemLibs(soDir)) {
            return false;
        }
        if (loadSoFromDir(context, soDir)) {
            WeexLog.debug("SoHandler_init_stage", "use net so from local");
            notifyLoaded(soDir);
            return true;
        }
        return false;
    }


    /**
     * Returns false without loading anything when the folder is null or missing. A missing lib
     * file throws, which sets loadError and returns false.
     */
    private boolean loadSystemLibs(File soDir) {
        try {
            if (soDir != null && soDir.exists()) {
                WeexLog.debug("SoHandler_init_stage", "System.load " + soDir + " start");
                for (String libName : jscLibNames) {
                    File file = new File(soDir, "lib" + libName + ".so");
                    System.load(file.getAbsolutePath());
                }
                WeexLog.debug("SoHandler_init_stage", "System.load " + soDir + " success");
                return true;
            }
        } catch (Throwable e) {
            loadError = " System.load:" + e.getMessage();
        }
        return false;
    }


    /**
     * Returns the folder that holds the found libjsc.so, or null when nothing is found.
     */
    private File resolveJscDir(File file) {
        jscDir = null;
        findJscDir(file);
        if (jscDir == null || !jscDir.exists()) {
            return jscDir;
        }
        return jscDir.getParentFile();
    }

    /**
     * Tries each package in order and stops at the first whose libjsc.so folder exists, fits the
     * process ABI and is outside /system. Each rejected package adds a "(package, reason)" entry
     * to the error text. If none qualifies, that combined text becomes the VmixException message.
     */
    private void loadFromPackages(@NonNull Context context, String[] trustedPackages, LoadListener loadListener) {
        if (loadListener == null) {
            return;
        }
        boolean installed = false;
        File so = null;
        StringBuilder errorBuilder = new StringBuilder();
        try {
            for (String packageName : trustedPackages) {
                String apkPath = DeviceUtils2.getApkPath(context, packageName);
                if (apkPath == null || TextUtils.isEmpty(apkPath)) {
                    errorBuilder.append("(").append(packageName).append(", ").append("get apkInstallDir failed").append(") ");
                } else {
                    File apkDir = new File(apkPath);
                    File jscSoDir = resolveJscDir(apkDir);
                    if (null == jscSoDir || !jscSoDir.exists()) {
                        errorBuilder.append("(").append(packageName).append(", ").append("cannot find Jsc Dir!").append(") ");
                    } else {
                        if (!isAbiMatch(jscSoDir.getAbsolutePath())) {
                            errorBuilder.append("(").append(packageName).append(", ").append("jscSoDir ").append(jscSoDir).append(" illegal!").append(") ");
                        } else if (isSystemPath(jscSoDir.getAbsolutePath())) { //是系统目录
                            errorBuilder.append("(").append(packageName).append(", ").append("jscSoDir ").append(jscSoDir.getAbsolutePath()).append(" is system dir Permission denied").append(") ");
                        } else {
                            installed = true;
                            so = jscSoDir;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            errorBuilder.append(e.getMessage());
        }

        if (installed) {
            loadListener.onLoadSucceed(so);
        } else {
            loadListener.onLoadFailed(new VmixException(WXErrorCode.WX_ERR_LOAD_SO, errorBuilder.toString()));
        }
    }

    /**
     * Fetches fresh config asynchronously. The result is only logged, so the checks that follow in
     * init read the config already held.
     */
    private void updateVmixConfig(Context context) {
        WeexLog.debug("SoHandler_init_stage", "update vmix config start");
        VmixConfig.fetchConfig(context, new VmixConfig.ConfigCallback() {
            @Override
            public void onResult(boolean z) {
                WeexLog.debug("SoHandler_init_stage", "update vmix config finished success:" + z);
            }
        });
    }

    public interface LoadListener {

        void onLoadSucceed(File jscSoDir);

        void onLoadFailed(VmixException error);
    }

    /**
     * Order of sources: disable switches, own APK, local download (only when isFirstUseNetSo),
     * then other packages with download fallback. Each source that succeeds returns early, so the
     * listener gets exactly one callback from this call chain.
     */
    public void init(@NonNull Context context, LoadListener loadListener) {
        this.loadListener = loadListener;
        if (VmixConfig.getInstance().isEnabled()) {
            //更新配置
            updateVmixConfig(context);
        }
        //检测是否关闭服务
        if (VmixConfig.getInstance().isEnvClosed()) {
            // Each disable switch reports WX_ERR_BAD_SO with a reason suffix and stops before any
            // search.
            reportError(new VmixException(WXErrorCode.WX_ERR_BAD_SO, "CloseEnv"));
            return;
        }
        if (VmixConfig.getInstance().isCloseApp(context.getPackageName())) {
            reportError(new VmixException(WXErrorCode.WX_ERR_BAD_SO, context.getPackageName() + " CloseEnvByPkg"));
            return;
        }
        if (VmixConfig.getInstance().isCloseMode(DeviceUtils2.getModel())) {
            reportError(new VmixException(WXErrorCode.WX_ERR_BAD_SO, DeviceUtils2.getModel() + " CloseEnvByMode"));
            return;
        }
        //检测自身容器是否包含so
        File ownContainerSo = getOwnContainerSo(context);
        if (ownContainerSo != null && ownContainerSo.exists()) {
            WeexLog.debug("SoHandler_init_stage", "use ownContainer so");
            notifyLoaded(ownContainerSo);
            // The app's own libraries take precedence, so any downloaded copy is deleted.
            File soDir = getSoDir(context);
            FileUtils.deleteFile(soDir);
            return;
        }
        //优先使用本地已下载的so
        if (VmixConfig.getInstance().isFirstUseNetSo()) {
            WeexLog.debug("SoHandler_init_stage", "checkout net so from local");
            if (loadLocalNetSo(context)) {
                return;
            }
        }
        //默认去其他平台匹配
        loadFromOtherPlatform(context);
    }

    public SoHandler() {
    }

    public void refreshConfig(Context context) {
        // On a worker thread the application context is used directly. Otherwise the fetch is
        // posted to a worker with the context as given.
        if (ThreadHelper.getInstance().isOnWorkerThread()) {
            updateVmixConfig(context.getApplicationContext());
        } else {
            ThreadHelper.getInstance().postToWorker(new Runnable() {
                @Override
                public void run() {
                    updateVmixConfig(context);
                }
            });
        }
    }
}
