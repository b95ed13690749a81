/*
 * Downloads a patch for a package already stored locally. It picks a patch item, checks any local
 * base package against its expected MD5, then fetches the patch into a temp file, resuming from
 * partial bytes, verifies it and renames it into place. The threading and cancellation scheme
 * matches the full-package task: process blocks on the calling thread, while cancel and onProgress
 * act through volatile fields.
 */
package app.preload.download;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.app.component.preload.entity.PackageData;
import com.vivo.app.component.preload.entity.PatchItem;
import com.vivo.app.component.utils.AccessibilityStateChecker;
import com.vivo.app.component.utils.FileUtils;

import java.io.File;

import app.callback.Task;
import app.net.client.OkHttpClientProvider;
import app.preload.PreloadManager;
import app.preload.PreloadStateManager;
import app.preload2.PreloadEventReporter;
import app.preload2.PreloadFileUtils;
import app.preload2.PreloadPreferenceHelper;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import util.log.CacheLog;

public class PatchDownloadTask implements Task<PackageData> {

    private volatile Call call;
    private volatile PackageData packageData;
    private volatile boolean cancelled = false;
    private volatile boolean interrupted = false;

    /**
     * Setting the flag first lets a cancel that arrives before the call exists take effect,
     * because process checks it right after newCall. Before process stores the item, or with no
     * app context, nothing else happens.
     */
    private void cancelDownload() {
        cancelled = true;
        if (packageData == null) {
            return;
        }
        Context appContext = PreloadManager.getInstance().getContext();
        if (appContext == null) {
            return;
        }
        if (call != null) {
            call.cancel();
            cancelled = true;
        }
    }

    @Override
    public void onProgress(int progress) {
        // Any progress value cancels; only a value of 1 also marks the task interrupted, so the
        // cancelled result becomes 103 instead of 102.
        cancelDownload();
        if (progress == 1) {
            interrupted = true;
        }
    }

    @Override
    public int process(PackageData packageData) {
        CacheLog.logDebug("PatchDownloadTask", "doTask");
        long delay = PreloadManager.getInstance().getRemainingDelay();
        if (delay > 0) {
            CacheLog.logDebug("PatchDownloadTask", "delay=" + delay);
            // State 46 is recorded before the thread sleeps out the remaining delay; an interrupt
            // just ends the sleep early.
            PreloadStateManager.getInstance().setPkgState(packageData.id,
                    46);
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                CacheLog.error(e.getMessage());
            }
        }

        // The parameter shadows the field; storing it lets cancelDownload see that processing has
        // begun.
        this.packageData = packageData;
        Context appContext = PreloadManager.getInstance().getContext();
        if (appContext == null || !packageData.isLegal()) {
            CacheLog.error("context or packageData not legal ");
            return 120;
        } else {
            // When no suitable patch item is found, the result is 120, the same code as for an
            // illegal item or a missing context.
            PatchItem patchItem = this.packageData.findSuitPatchItem();
            if (patchItem == null) {
                CacheLog.error("can not found patchItem");
                return 120;
            }
            String currentPkgPath =
                    PreloadFileUtils.getPkgFilePath(packageData.id, packageData.beforeVersion);
            File currentLocalPkgFile = new File(currentPkgPath);
            // The base package for beforeVersion is only checked when it exists, so a missing file
            // does not stop the patch download. A corrupt one is deleted, reported with event 18
            // and answered with 126.
            if (currentLocalPkgFile.exists()) {
                String hash = FileUtils.getFileMd5ByPath(currentPkgPath);
                if (hash == null || !hash.equalsIgnoreCase(packageData.beforeTag)) {
                    /** 本地文件校验失败文件 **/
                    FileUtils.deleteFileByPath(currentPkgPath);
                    PreloadEventReporter.reportEvent("18",
                            packageData.id);
                    return 126;
                }
            }
            File tmpFile = null;
            try {
                tmpFile = PreloadFileUtils.ensureTmpFile(packageData.id, patchItem.getTag());
            } catch (Exception e) {
                CacheLog.error(e.toString());
            }
            if (tmpFile == null) {
                CacheLog.error("generate patch tmp file fail");
                return 121;
            }

            Request.Builder reqBuilder = new Request.Builder()
                    .url(patchItem.getDownloadUrl())
                    .tag(patchItem.getTag())
                    .get();

            OkHttpClient client = OkHttpClientProvider.getClient(appContext);
            // resume a partial download from where the temp file ends
            long hasDownloaded = tmpFile.length();
            // With 2048 bytes already in the temp file, the request carries Range: bytes=2048- and
            // only the remainder is fetched.
            if (hasDownloaded > 0) {
                reqBuilder.addHeader("Range", "bytes=" + String.valueOf(hasDownloaded) + "-");
            }
            Request req = reqBuilder.build();
            try {
                long startTime = SystemClock.uptimeMillis();
                call = client.newCall(req);
                // A cancel that came in before call was set is applied here, so execute throws
                // instead of running.
                if (cancelled) {
                    call.cancel();
                }
                Response response = call.execute();
                // 200, 304 and 206 all lead to the body being appended to the temp file.
                if (response.code() == 200 || response.code() == 304 || response.code() == 206) {
                    long dnsTime = SystemClock.uptimeMillis() - startTime;
                    /** 开始下载Apk **/
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        /** 当该Apk没接收完时 **/
                        startTime = SystemClock.uptimeMillis();
                        // Appending keeps bytes from earlier attempts, so the MD5 below covers the
                        // whole patch file.
                        BufferedSink sink = Okio.buffer(Okio.appendingSink(tmpFile));
                        sink.writeAll(Okio.source(responseBody.byteStream()));
                        sink.flush();
                        sink.close();
                        long downloadFileTime = SystemClock.uptimeMillis() - startTime;
                        /** .apk文件下载完成后，对其进行md5的校验 **/
                        String hash = FileUtils.getFileMd5(tmpFile);
                        // hashTime shares the download's start time, so it spans both writing and
                        // hashing.
                        long hashTime = SystemClock.uptimeMillis() - startTime;
                        if (hash != null && hash.equalsIgnoreCase(patchItem.getTag())) {
                            long totalSize = patchItem.getSize();
                            // Bytes fetched in this attempt: a patch of size 8192 with 2048
                            // already on disk reports 6144.
                            long realHasDown = (totalSize - hasDownloaded);
                            PreloadEventReporter.reportDownloadStats(packageData.id, patchItem.getTag(), realHasDown,
                                    dnsTime, downloadFileTime, hashTime);
                            if (AccessibilityStateChecker.isAccessibilityEnabled(appContext)) {
                                PreloadPreferenceHelper.recordDownload(appContext, (int) realHasDown);
                            }
                            // The final name comes from the patch tag rather than a version,
                            // unlike the full-package task.
                            String packageFilePath = PreloadFileUtils.getPkgFilePathByName(packageData.id,
                                    patchItem.getTag());
                            if (packageFilePath == null) {
                                CacheLog.error("get download patch file path fail");
                                return 124;
                            }
                            File targetFile = new File(packageFilePath);
                            // An existing target is removed so the rename can replace it; a failed
                            // rename falls through to the final return.
                            if (targetFile.exists()) {
                                targetFile.delete();
                            }
                            if (tmpFile.renameTo(targetFile)) {
                                return 100;
                            }
                        } else {
                            CacheLog.error("md5:" + patchItem.getTag() + "not match current" + hash);
                            // Deleting the bad patch means a later attempt starts from zero; event
                            // 18 is also used for a bad base package.
                            tmpFile.delete();
                            PreloadEventReporter.reportEvent(
                                    "18",
                                    packageData.id);
                            return 125;
                        }
                    } else {
                        return 123;
                    }
                } else {
                    response.close();
                    return 123;
                }
            } catch (Exception e) {
                // Cancellation shows up here as an exception from execute or from the copy.
                CacheLog.error(e.toString());
            }
            // 103 or 102 when the call was cancelled, 109 for other failures
            return cancelled ? (interrupted ? 103 : 102) : 109;
        }
    }

    @Override
    public void cancel() {
        cancelDownload();
    }

}
