/*
 * Downloads an upgrade package over HTTP into a temporary file, then checks it and turns it into
 * an installable APK, either as is, by trimming padding, or by applying a patch. The worker thread
 * runs run(), which checks preconditions, builds the URL and then calls innerDownload(). Plain GET
 * is used for direct downloads and POST with form parameters otherwise; redirects are followed by
 * hand and Range requests resume partial files. On 200 or 206, innerDownload() hands the
 * connection to transferData(), which streams bytes, posts progress to the main thread and sends
 * every final state to the subclass's handleDownloadResult. The instance must be a
 * DownloadUpgradeTask, because most methods cast this to that type, and the volatile cancelled
 * flag lets another thread stop the copy loop.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.bean.TaskConfig;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoUtils;
import com.vivo.upgradelibrary.common.modulebridge.PathManager;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.UrlPathBridge;
import com.vivo.upgradelibrary.common.network.IpRequestHelper;
import com.vivo.upgradelibrary.common.network.RequestParamsBuilder;
import com.vivo.upgradelibrary.common.network.UrlConnectionHelper;
import com.vivo.upgradelibrary.common.patch.PatchManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.install.InstallChecker;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.LanguageUtils;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;
import com.vivo.upgradelibrary.normal.NormalUrlPathImpl;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 下载的类
 */

public abstract class BaseDownload extends RequestParamsBuilder implements Runnable {
    private static final String TAG = "BaseDownload";
    /**
     * Size of the read buffer in transferData, so each read() hands back at most 8 KB.
     */
    private static final int MAX_BUFFER_SIZE = 8192;
    /**
     * Lower bound, in bytes, on how much must be written between two progress posts.
     */
    private static final long MIN_DOWNLOAD_PERCENT = 2048;
    /**
     * Used as both the connect timeout and the read timeout, 45 seconds each.
     */
    private static final int CONNECTION_TIMEOUT_MS = 45000;

    /**
     * Caps the request loop in innerDownload: once redirectCount reaches 4, no further request is
     * made.
     */
    private static final int DEFAULT_MAX_REDIRECTS = 4;

    /**
     * Temporary Redirect has no named constant in HttpURLConnection, so it is defined here.
     */
    private static final int SC_TEMPORARY_REDIRECT = 307;
    private static final String LOCALE_KEY = "locale";
    private static final String MANUAL_KEY = "manual";

    public DownloadCallback statusCallback;
    /**
     * When non-empty, run() adds this under the "manual" key to the POST parameters.
     */
    public String manualParam;
    public DownloadListener2 downloadListener;
    public boolean isForced;
    public boolean isSilent;
    /**
     * Handle whose reflected methods are called at the end of run(); a null Method shows up there
     * as an exception that is caught and logged.
     */
    public Object longTask;
    public Method acquireTaskMethod;
    public Method releaseTaskMethod;

    public Method canReleaseTaskMethod = null;

    /**
     * Bound to the main looper, so progress and failure tasks run on the UI thread rather than on
     * the download thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile so the transfer loop on the worker thread sees a cancel made from another thread
     * before its next read.
     */
    public volatile boolean cancelled;

    /**
     * Kept between attempts: its length gives the resume offset sent in the Range header.
     */
    public File tempFile;
    public File outputFile;
    /**
     * Expected byte count: outputFile must match it exactly, and it is the divisor for every
     * progress fraction.
     */
    public long totalSize;
    public DownloadState state;
    public AppUpdateInfo appUpdateInfo;
    public InstallChecker installer;

    /**
     * Current request target; redirect responses replace it with the resolved Location.
     */
    public URL url;
    public String originalUrl;
    /**
     * Reset to 0 by run() before each download, and incremented once per redirect response.
     */
    public int redirectCount;
    /**
     * Set only for socket errors and for I/O errors other than ENOSPC, the two cases reported with
     * state 2.
     */
    public IOException lastException;
    public String postParams;
    public String pkgName;

    public static String stripQueryString(String url) {
        String strippedUrl = "";
        try {
            int questionIndex = url.indexOf("?", url.indexOf(":"));

            if (questionIndex > 0) {
                strippedUrl = url.substring(0, questionIndex);
            }

        } catch (Exception e) {
            UpgradeLog.errorWithThrowable(TAG, "get no params url parse error", e);
        }
        return strippedUrl;
    }

    /**
     * Codes 21 and 26 come from the patch and padding steps in transferData. For levels 8, 7 or 2
     * they become 22 when a Wi-Fi connection exists; a failed patch at level 7 on Wi-Fi is
     * therefore posted as 22. The code needs appUpdateInfo to be non-null whenever the code is 21
     * or 26, and a null status is still posted.
     */
    public final void postResult(final DownloadState status) {
        if (null != status) {
            int code = status.code;
            if (code == 21
                    || code == 26) {
                if (appUpdateInfo.level == 8
                        || appUpdateInfo.level == 7
                        || appUpdateInfo.level == 2) {
                    if (NetworkUtils2.hasWifiConnection(ModuleManagerHolder.manager.getContext())) {
                        status.code = 22;
                    }
                }
            }
        }

        mainHandler.post(new DownloadFailedTask(this, status));
    }


    /**
     * cancel download the apk or patch
     *
     * @param isPostResult post downloadState or not
     */
    public final void cancelDownload(boolean isPostResult) {
        UpgradeLog.info(TAG, "cancel download");
        // Set before anything else so that a transfer loop already running stops at its next
        // check.
        cancelled = true;

        DownloadManager manager = DownloadManagerHolder.INSTANCE;
        String taskPkgName = pkgName;
        // The package's entry is removed while holding the manager's monitor, so a later download
        // for the same package can register again.
        synchronized (manager) {
            Map tasks = manager.tasks;
            if (tasks != null && tasks.size() > 0) {
                manager.tasks.remove(taskPkgName);
            }
        }
        if (appUpdateInfo != null) {
            ModuleManagerHolder.manager.getReportCallback();
            String.valueOf(appUpdateInfo.vercode);
            String.valueOf(appUpdateInfo.level);
            ExtendUtils.getUpgradeType(appUpdateInfo);
            String.valueOf(appUpdateInfo.originalLevel);
        }
        // The transfer loop breaks without reporting when cancelled, so the cancel state 5 reaches
        // handleDownloadResult only through this branch.
        if (isPostResult) {
            DownloadState status5 = new DownloadState("cancel download", 5);
            ((DownloadUpgradeTask) this).handleDownloadResult(status5);
        }
    }

    /**
     * A true isCount, or any pass after a redirect, sends a GET with an optional Range header.
     * Otherwise the first request is a POST of postParams. Each pass makes one request; redirects
     * continue the loop, 200 and 206 transfer and stop, and other codes report and return.
     * Exceptions are mapped to states: 3 for a missing file or no space left, 2 for socket and
     * other I/O errors, and 4 for anything else.
     */
    public final void innerDownload(boolean isCount) {
        UpgradeLog.debug(TAG, "innerDownload durl : " + url);

        HttpURLConnection httpConnection = null;

        boolean downloaded = false;
        try {
            // A directory at the temp path would block both creating the file and reading its
            // length for resume.
            if (tempFile.isDirectory()) {
                PathManagerHolder.pathManager.deleteDirectory(tempFile.getAbsolutePath());
            }

            long currentBytes;
            if (tempFile.exists()) {
                currentBytes = tempFile.length();
            } else {
                if (tempFile.getParentFile() != null) {
                    tempFile.getParentFile().mkdirs();
                }
                tempFile.createNewFile();
                currentBytes = 0;
            }
            // This sends the starting progress, the resumed fraction. With totalSize 0 the float
            // division gives Infinity or NaN instead of throwing.
            float downloadPercent = currentBytes / (float) totalSize;

            mainHandler.post(new ProgressUpdateTask((DownloadUpgradeTask) this, downloadPercent));

            while (redirectCount < DEFAULT_MAX_REDIRECTS) {
                long startTime = SystemClock.elapsedRealtime();
                if (isCount || redirectCount != 0) {
                    httpConnection = (HttpURLConnection) url.openConnection();

                    httpConnection.setConnectTimeout(CONNECTION_TIMEOUT_MS);
                    httpConnection.setReadTimeout(CONNECTION_TIMEOUT_MS);

                    // Resume: with 500 bytes already in the temp file the header is "bytes=500-",
                    // and a 206 reply is appended to the file.
                    if (currentBytes > 0) {
                        httpConnection.addRequestProperty("Range", "bytes=" + currentBytes + "-");
                        UpgradeLog.debug(TAG, "continue download " + tempFile + " current bytes is " + currentBytes);
                    }
                } else {
                    try {
                        httpConnection = UrlConnectionHelper.openPostConnection(url, postParams,
                                CONNECTION_TIMEOUT_MS, CONNECTION_TIMEOUT_MS, null, "application/x-www-form-urlencoded");
                    } catch (UnknownHostException e) {
                        UrlPathBridge appBridge = ModuleManagerHolder.manager.appBridge;
                        if (null != appBridge) {
                            ArrayList<String> ips = ((NormalUrlPathImpl) appBridge).getHttpDnsIps();
                            if (null != ips && !ips.isEmpty()) {
                                if (httpConnection != null) {
                                    httpConnection.disconnect();
                                }
                                httpConnection = IpRequestHelper.requestByIp(ips,
                                        stripQueryString(originalUrl), postParams);
                                if (httpConnection == null) {
                                    throw e;
                                }
                            } else {
                                throw e;
                            }
                        } else {
                            throw e;
                        }
                    }
                }
                // Automatic redirects are turned off so that 3xx answers reach the switch below
                // and count toward the redirect limit.
                httpConnection.setInstanceFollowRedirects(false);

                // The request is actually sent here, so connection and DNS errors surface from
                // this call.
                int responseCode = httpConnection.getResponseCode();
                UpgradeLog.debug(TAG, "get ResponseCode " + responseCode + " content Length" + httpConnection.getContentLength() + " mRedirectionCount " + redirectCount);

                if (appUpdateInfo != null) {
                    long requestTime = SystemClock.elapsedRealtime() - startTime;
                    // Only the first response stores its Location header in
                    // appUpdateInfo.redirectUrl; later passes use the current url in the map
                    // instead.
                    if (redirectCount == 0) {
                        String redirectUrl = httpConnection.getHeaderField("Location");
                        appUpdateInfo.redirectUrl = redirectUrl;
                        Map<String, String> reportMap = new HashMap<>();
                        reportMap.put("httpErrorCode", String.valueOf(responseCode));
                        reportMap.put("download_url", appUpdateInfo.durl);
                        reportMap.put("redirectUrl", redirectUrl);
                        reportMap.put("requestTime", String.valueOf(requestTime));
                        reportMap.put("downloadFileSize", String.valueOf(appUpdateInfo.size));
                        ModuleManagerHolder.manager.getReportCallback();
                        String.valueOf(appUpdateInfo.vercode);
                        String.valueOf(appUpdateInfo.level);
                        ExtendUtils.getUpgradeType(appUpdateInfo);
                        String.valueOf(appUpdateInfo.originalLevel);
                    } else {
                        Map<String, String> reportMap = new HashMap<>();
                        reportMap.put("httpErrorCode", String.valueOf(responseCode));
                        reportMap.put("download_url", appUpdateInfo.durl);
                        reportMap.put("redirectUrl", url.toString());
                        reportMap.put("requestTime", String.valueOf(requestTime));
                        reportMap.put("downloadFileSize", String.valueOf(appUpdateInfo.size));
                        ModuleManagerHolder.manager.getReportCallback();
                        String.valueOf(appUpdateInfo.vercode);
                        String.valueOf(appUpdateInfo.level);
                        ExtendUtils.getUpgradeType(appUpdateInfo);
                        String.valueOf(appUpdateInfo.originalLevel);
                    }
                }
                switch (responseCode) {
                    case HttpURLConnection.HTTP_OK:
                        // A full body overwrites the temp file from the start, even if a Range
                        // header was sent.
                        transferData(httpConnection, false);
                        downloaded = true;
                        break;
                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_SEE_OTHER:
                    case SC_TEMPORARY_REDIRECT:
                        String location;
                        location = httpConnection.getHeaderField("Location");
                        url = new URL(url, location);
                        redirectCount++;
                        continue;
                    case HttpURLConnection.HTTP_PARTIAL:
                        // A partial body is appended to the bytes already in the temp file.
                        transferData(httpConnection, true);
                        downloaded = true;
                        break;
                    // Range Not Satisfiable: the temp file is deleted so the next attempt starts
                    // at zero instead of sending the same bad offset again.
                    case 416:
                        UpgradeLog.debug(TAG, (httpConnection.getResponseMessage()) + ", delete temp file.");
                        tempFile.delete();
                        DownloadState status = new DownloadState("http range error", 1);
                        ((DownloadUpgradeTask) this).handleDownloadResult(status);
                        return;
                    default:
                        DownloadState status1 = new DownloadState("default http response code " +
                                responseCode, 1);
                        ((DownloadUpgradeTask) this).handleDownloadResult(status1);
                        return;
                }

                if (downloaded) {
                    break;
                }
            }

        } catch (FileNotFoundException e) {
            UpgradeLog.error(TAG, "Exception:" + e);
            DownloadState status = new DownloadState("Exception:" + e, 3);
            ((DownloadUpgradeTask) this).handleDownloadResult(status);
        } catch (SocketException e) {
            UpgradeLog.error(TAG, "Exception:" + e);
            lastException = e;
            DownloadState status2 = new DownloadState("Exception:" + e, 2);
            ((DownloadUpgradeTask) this).handleDownloadResult(status2);
        } catch (IOException e) {
            UpgradeLog.error(TAG, "Exception:" + e);
            // "ENOSPC" in the message marks a full disk, which is reported as state 3 like a
            // missing file; other I/O errors become state 2.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("ENOSPC")) {
                DownloadState status3 = new DownloadState("Exception:" + e, 3);
                ((DownloadUpgradeTask) this).handleDownloadResult(status3);
            } else {
                lastException = e;
                DownloadState status4 = new DownloadState("Exception:" + e, 2);
                ((DownloadUpgradeTask) this).handleDownloadResult(status4);
            }
        } catch (Exception e) {
            UpgradeLog.error(TAG, "Exception:" + e);
            DownloadState status5 = new DownloadState("Exception:" + e, 4);
            ((DownloadUpgradeTask) this).handleDownloadResult(status5);
        } finally {
            // Only the connection from the last pass is disconnected here.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

    /**
     * isCount is the append flag for the temp file. When the stream ends, the temp file is copied
     * to outputFile and then checked for size, padding and patch, and a single state is reported.
     * Cancelling breaks out without reporting and leaves the temp file for a later resume.
     * Exceptions from reads and writes propagate to innerDownload's handlers.
     */
    public final void transferData(HttpURLConnection httpConnection, boolean isCount) throws IOException {

        UpgradeLog.debug(TAG, "start transferData " + isCount);

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            inputStream = httpConnection.getInputStream();
            fileOutputStream = new FileOutputStream(tempFile, isCount);

            // Opening without append truncates the file, so this is 0 for a 200 reply and the
            // resumed length for a 206 reply.
            long downloadedBytes = tempFile.length();

            float downloadPercent = downloadedBytes / (float) totalSize;
            mainHandler.post(new ProgressUpdateTask((DownloadUpgradeTask) this, downloadPercent));

            byte[] buffer = new byte[MAX_BUFFER_SIZE];
            int bufferLen;
            int written = 0;

            // progress is posted about every 1/800 of the file, but not more often than every 2 KB
            long notifyDelta = (int) (totalSize / 800);
            // For example, 8,000,000 bytes gives a step of 10,000, while 1,000,000 bytes gives
            // 1,250, which is raised to 2,048.
            if (notifyDelta < MIN_DOWNLOAD_PERCENT) {
                notifyDelta = MIN_DOWNLOAD_PERCENT;
            }
            UpgradeLog.debug(TAG, "pid: " + android.os.Process.myTid() + " writefile start");

            while (true) {

                // Checked before each read, so a cancel takes effect within one buffer.
                if (cancelled) {
                    UpgradeLog.debug(TAG, "pid: " + android.os.Process.myTid() + " download cancel");
                    break;
                }

                if ((bufferLen = inputStream.read(buffer)) == -1) {
                    UpgradeLog.debug(TAG, "pid: " + android.os.Process.myTid() + " writefile end");
                    // The copy comes before the delete, so the downloaded bytes survive only in
                    // outputFile once the temp file is gone.
                    PathManager.copyFile(tempFile, outputFile);

                    tempFile.delete();

                    if (outputFile.exists()) {
                        // The check needs an exact match; a file one byte short or long is
                        // reported as state 23.
                        if (outputFile.length() == totalSize) {
                            // In padding mode, outputFile is trimmed in place. A non-empty error
                            // message or an exception reports state 26 and stops; on success the
                            // time taken is recorded on appUpdateInfo.
                            if (appUpdateInfo != null && !TextUtils.isEmpty(appUpdateInfo.padding)) {
                                UpgradeLog.debug(TAG, "patch padding mode");
                                try {
                                    long startTime = SystemClock.elapsedRealtime();
                                    String errMsg = ExtendUtils.truncatePaddingFile(outputFile, appUpdateInfo);
                                    if (!TextUtils.isEmpty(errMsg)) {
                                        DownloadState status = new DownloadState(errMsg,
                                                26);
                                        ((DownloadUpgradeTask) this).handleDownloadResult(status);
                                        break;
                                    } else {
                                        long truncateTime = SystemClock.elapsedRealtime() - startTime;
                                        appUpdateInfo.truncateTime = truncateTime;
                                    }
                                } catch (Exception e) {
                                    UpgradeLog.error(TAG, e.getMessage());
                                    DownloadState status = new DownloadState("padding file truncate error",
                                            26);
                                    ((DownloadUpgradeTask) this).handleDownloadResult(status);
                                    break;
                                }
                            }
                            // In patch mode, outputFile is the patch. A result of 0 reports
                            // success, and any other result reports 21. The patch time is reported
                            // to the report callback in both cases, and the break skips the plain
                            // APK branch.
                            if (appUpdateInfo != null && !TextUtils.isEmpty(appUpdateInfo.patch)) {
                                UpgradeLog.debug(TAG, "patch mode");
                                long startPatchTime = SystemClock.elapsedRealtime();
                                int patchResult = patchWithChannel(outputFile.getAbsolutePath(), appUpdateInfo);

                                long patchTime = SystemClock.elapsedRealtime() - startPatchTime;
                                if (patchResult == 0) {
                                    DownloadState status = new DownloadState("1", 0);
                                    ((DownloadUpgradeTask) this).handleDownloadResult(status);
                                } else {
                                    DownloadState status = new DownloadState("patch error" + patchResult,
                                            21);
                                    ((DownloadUpgradeTask) this).handleDownloadResult(status);
                                }
                                // 单独设置，上报patch所用时间
                                ModuleManagerHolder.manager.getReportCallback()
                                        .reportDownload(pkgName, appUpdateInfo, String.valueOf(patchResult), patchTime);
                                break;
                            }
                            // Reached when no patch string is set, including after a padding trim
                            // that succeeded.
                            UpgradeLog.debug(TAG, "apk mode");
                            DownloadState status = new DownloadState("1", 0);
                            ((DownloadUpgradeTask) this).handleDownloadResult(status);

                        } else {
                            DownloadState status = new DownloadState("file size is error", 23);
                            ((DownloadUpgradeTask) this).handleDownloadResult(status);
                        }
                    } else {
                        DownloadState status = new DownloadState("target file not exist",
                                4);
                        ((DownloadUpgradeTask) this).handleDownloadResult(status);
                    }
                    break;
                }

                fileOutputStream.write(buffer, 0, bufferLen);
                written += bufferLen;
                downloadedBytes += bufferLen;

                // Parsed as (A && B) || C. With a 10,000-byte step and 8,192-byte reads, the first
                // read is skipped; after the second, 16,384 bytes are written, so progress is
                // posted and the counter reset. The final chunk always posts, and a pending cancel
                // suppresses posting.
                if (written < notifyDelta && !(downloadedBytes >= totalSize) || cancelled) {
                    continue;
                }

                // With totalSize 0 progress is never posted and the counter is never reset.
                if (totalSize != 0) {
                    float percent = downloadedBytes / (float) totalSize;
                    mainHandler.post(new ProgressUpdateTask((DownloadUpgradeTask) this, percent));
                } else {
                    continue;
                }

                written = 0;
            }
        } finally {
            // Runs on every exit, including exceptions passed up to innerDownload.
            ExtendUtils.closeQuietly(inputStream);
            ExtendUtils.closeQuietly(fileOutputStream);
        }
    }

    /**
     * The source APK path is the host's own sourceDir when pkgName is the host package; otherwise
     * it is looked up through PackageInfoUtils, or stays empty without package info. The
     * TaskConfig fields carry paths here: versionName is the source APK, packageName the target
     * APK and downloadPath the patch file. The patcher is chosen by patch version. After a 0
     * result, an empty computeFileHash result deletes the target APK and returns -2. An exception
     * leaves -1 unless the patcher already returned, and the patch file is deleted in every case.
     */
    public final int patchWithChannel(String targetFilePath, AppUpdateInfo appUpdateInfo) {
        UpgradeLog.debug(TAG, "start patchWithChannel ");
        int resultCode = -1;

        try {
            String sourceApkFilePath = "";
            PackageInfo tempPackageInfo;
            if (PackageInfoHolder.info.getPackageName().equals(pkgName)) {
                tempPackageInfo = PackageInfoHolder.info.packageInfo;
                if (null != tempPackageInfo) {
                    sourceApkFilePath = tempPackageInfo.applicationInfo.sourceDir;
                }
            } else {
                PackageInfoUtils packageInfoUtils = new PackageInfoUtils(pkgName);
                tempPackageInfo = packageInfoUtils.packageInfo;
                if (null != tempPackageInfo) {
                    sourceApkFilePath = tempPackageInfo.applicationInfo.sourceDir;
                }
            }
            PathManager pathManager = PathManagerHolder.pathManager;
            String targetApkFilePath = pathManager.getApkFilePath(pkgName);

            TaskConfig taskConfig = new TaskConfig();
            taskConfig.versionName = sourceApkFilePath;
            taskConfig.packageName = targetApkFilePath;
            taskConfig.downloadPath = targetFilePath;
            resultCode = PatchManagerHolder.manager.getPatcher(appUpdateInfo.getPatchVersion()).applyPatch(taskConfig);
            UpgradeLog.debug(TAG, "patchWithChannel result：" + resultCode);
            if (resultCode == 0) {
                UpgradeLog.debug(TAG, "patchWithChannel error");
                String errorFile = PathManager.computeFileHash(appUpdateInfo, targetApkFilePath);
                if (TextUtils.isEmpty(errorFile)) {
                    pathManager.deleteFile(targetApkFilePath);
                    resultCode = -2;
                }
            }
        } catch (Exception e) {
            UpgradeLog.errorWithThrowable(TAG, "patchWithChannel error", e);
        }
        UpgradeLog.debug(TAG, "patchWithChannel : resultcode " + resultCode);
        // 删除patches缓存文件
        PathManagerHolder.pathManager.deleteFile(targetFilePath);

        return resultCode;

    }


    /**
     * When this returns false, run() skips the download but still does its cleanup.
     */
    public abstract boolean checkPreconditions();

    /**
     * Factory implementation of do download
     */
    @Override
    public final void run() {
        // Stays true unless the POST path is chosen below; it becomes innerDownload's isCount
        // flag.
        boolean directDownload = true;

        UpgradeLog.info(TAG, " run " + "Thread.currentThread().getId()=" + Thread.currentThread().getId());
        if (checkPreconditions()) {
            DownloadUpgradeTask task = (DownloadUpgradeTask) this;
            UpgradeLog.info("DownloadTask", "download");
            UpgradeLog.info(TAG, "download() =============== ");
            // A missing update info is reported as state 4 and no request is made.
            if (appUpdateInfo == null) {
                task.handleDownloadResult(new DownloadState("mAppUpdateInfo is null", 4));
            } else {
                HashMap reportParams = new HashMap();
                reportParams.put("patch_type", appUpdateInfo.getPatchVersion());
                AppUpdateInfo info = appUpdateInfo;
                if (ModuleManagerHolder.manager.getReportCallback() != null && info != null) {
                    ModuleManagerHolder.manager.getReportCallback().reportEvent(info.getPkgName(), "00011|165",
                            String.valueOf(info.vercode), String.valueOf(info.level),
                            ExtendUtils.getUpgradeType(info), String.valueOf(info.originalLevel), reportParams);
                }

                // remove leftover "uppre-" files except the current temp file
                PathManager pathManager = PathManagerHolder.pathManager;
                // The current temp file is spared so that a partial download can still resume.
                File currentFile = tempFile;
                if (pathManager.context != null && currentFile != null) {
                    File dir = new File(pathManager.context.getFilesDir(), "downloadopt");
                    if (dir.exists() && dir.isDirectory() && dir.listFiles() != null) {
                        for (File file : dir.listFiles()) {
                            if (file != null) {
                                String name = file.getName();
                                if (name.startsWith("uppre-") && !name.equals(currentFile.getName())) {
                                    file.delete();
                                    UpgradeLog.debug("PathManager", "cleanPurgeableFiles ".concat(name));
                                }
                            }
                        }
                    }
                }

                TaskStateHolder.registry.setProgress(50, pkgName);
                boolean urlReady = true;
                try {
                    if (appUpdateInfo.directDownload == 1) {
                        url = new URL(originalUrl);
                    } else {
                        HashMap params = parseQueryParams(originalUrl);
                        if (!TextUtils.isEmpty(manualParam)) {
                            params.put(MANUAL_KEY, manualParam);
                        }
                        postParams = task.combinePostParams(appUpdateInfo, params);
                        url = new URL(stripQueryString(originalUrl));
                        directDownload = false;
                    }
                } catch (MalformedURLException e) {
                    UpgradeLog.error(TAG, "Exception:" + e);
                    task.handleDownloadResult(new DownloadState("Exception:" + e, 4));
                    urlReady = false;
                }
                if (urlReady) {
                    // Each run starts with the full redirect allowance, even if this object ran
                    // before.
                    redirectCount = 0;
                    innerDownload(directDownload);
                }
            }
        }

        // Cleanup runs whether or not preconditions passed or the download succeeded.
        DownloadUpgradeTask downloadTask = (DownloadUpgradeTask) this;
        try {
            PowerManager.WakeLock wakeLock = downloadTask.wakeLock;
            // Releasing a lock that is not held would throw, hence the isHeld check; other errors
            // are logged.
            if (wakeLock != null && wakeLock.isHeld()) {
                downloadTask.wakeLock.release();
            }
        } catch (Exception e) {
            UpgradeLog.error("PowerManager", "Exception occurred when releasing wake lock: " + e.getMessage());
        }

        if (installer != null) {
            installer.unbindAppStore();
        }

        // Able to release task
        UpgradeLog.debug(TAG, "LongTask releaseLongTask()");
        try {
            // A null args array means no arguments. A null return would fail when unboxed, and
            // that is caught below with the other reflection errors.
            Boolean canRelease = (Boolean) canReleaseTaskMethod.invoke(longTask, null);
            if (canRelease) {
                releaseTaskMethod.invoke(longTask, null);

                UpgradeLog.debug(TAG, "LongTask releaseLongTask() releaseTask.invoke(longTask);");
            }
        } catch (Exception e) {
            UpgradeLog.errorWithThrowable(TAG, "dd: releaseLongTask", e);
        }
    }

    /**
     * Set up sending parameters to backstage
     *
     * @param appUpdateInfo AppUpdateInfo
     * @return sendParams to backstage
     */

    @Override
    public final Map getBaseAppUpdateParams(AppUpdateInfo appUpdateInfo) {
        // The superclass map is extended with origin 2, locale, language, country, elapsed time
        // since boot and the active network name. The full patch and padding strings are added
        // only when they are non-empty.
        Map<String, String> sendParams = super.getBaseAppUpdateParams(appUpdateInfo);

        sendParams.put("origin", Integer.toString(2));
        sendParams.put(LOCALE_KEY, Locale.getDefault().getLanguage());
        sendParams.put("language", LanguageUtils.getLanguageCode());
        sendParams.put("country", Locale.getDefault().getCountry());
        sendParams.put("elapsedtime", Long.toString(android.os.SystemClock.elapsedRealtime()));

        sendParams.put("nt", NetworkUtils2.getActiveNetworkName(ModuleManagerHolder.manager.getContext()));

        if (this.appUpdateInfo != null && !TextUtils.isEmpty(this.appUpdateInfo.patch)) {
            sendParams.put("patchFullInfo", this.appUpdateInfo.patch);

        }

        if (this.appUpdateInfo != null && !TextUtils.isEmpty(this.appUpdateInfo.padding)) {
            sendParams.put("paddingFullInfo", this.appUpdateInfo.padding);
        }

        return sendParams;
    }

    /**
     * Null or empty input gives an empty map, and nameless parameters are skipped. For a repeated
     * name, getQueryParameter returns the first decoded value. A parse failure, such as on a
     * non-hierarchical URI, is logged and returns whatever was collected so far.
     */
    public static HashMap parseQueryParams(String fullUrl) {
        HashMap params = new HashMap();
        if (TextUtils.isEmpty(fullUrl)) {
            return params;
        }
        try {
            Uri uri = Uri.parse(fullUrl);
            Set<String> names = uri.getQueryParameterNames();

            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    String value = uri.getQueryParameter(name);
                    params.put(name, value);
                }
            }

        } catch (Exception e) {
            UpgradeLog.errorWithThrowable(TAG, "uri parse error", e);
        }
        return params;
    }


}
