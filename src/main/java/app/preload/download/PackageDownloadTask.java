/*
 * Downloads one full package file for the preload flow, resuming from a partial temp file,
 * checking its MD5 against the item's tag and renaming it into place. process runs the whole
 * download on the calling thread and returns a numeric result code. cancel and onProgress may come
 * from another thread and act through the volatile call and flags, which decide the code returned
 * when the request ends in an exception.
 */
package app.preload.download;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.app.component.preload.entity.PackageData;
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

public class PackageDownloadTask implements Task<PackageData> {

    private volatile Call call;
    private volatile PackageData packageData;
    private volatile boolean cancelled = false;
    private volatile boolean interrupted = false;

    /**
     * The flag is set first, so a cancel that arrives before process has created its call still
     * takes effect through the check after newCall. Before process stores the item, or without an
     * app context, only the flag is set.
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
        // Any progress value cancels the download; a value of 1 also marks it interrupted, which
        // turns the cancelled result into 103 rather than 102.
        cancelDownload();
        if (progress == 1) {
            interrupted = true;
        }
    }

    @Override
    public int process(PackageData item) {
        CacheLog.logDebug("DownloadTask", "doTask");
        // While a delay remains, the package is first marked with state 46 and the thread sleeps;
        // an interrupt only ends the sleep early.
        long delay = PreloadManager.getInstance().getRemainingDelay();
        if (delay > 0) {
            CacheLog.logDebug("DownloadTask", "delay=" + delay);
            PreloadStateManager.getInstance().setPkgState(item.id, 46);
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                CacheLog.error(e.getMessage());
            }
        }

        packageData = item;
        Context appContext = PreloadManager.getInstance().getContext();
        if (appContext == null || !item.isLegal()) {
            return 104;
        } else {
            File tmpFile = null;
            try {
                tmpFile = PreloadFileUtils.ensureFile(item.id, item.version);
            } catch (Exception e) {
                CacheLog.error(e.toString());
            }
            if (tmpFile == null) {
                CacheLog.error(("generate tmp file fail"));
                return 105;
            }
            Request.Builder reqBuilder = new Request.Builder()
                    .url(item.downloadUrl)
                    .tag(item.tag)
                    .get();
            OkHttpClient client = OkHttpClientProvider.getClient(appContext);
            // resume a partial download from where the temp file ends
            long hasDownloaded = tmpFile.length();
            if (hasDownloaded > 0) {
                // For a temp file of 4096 bytes, the header is bytes=4096-, asking only for the
                // rest of the file.
                reqBuilder.addHeader("Range", "bytes=" + String.valueOf(hasDownloaded) + "-");
                CacheLog.debug("range" + hasDownloaded);
            }
            Request req = reqBuilder.build();
            try {
                long startTime = SystemClock.uptimeMillis();
                call = client.newCall(req);
                // Covers the window where cancel ran before call was assigned; the cancelled call
                // then makes execute throw.
                if (cancelled) {
                    call.cancel();
                }
                Response response = call.execute();
                // 304 and 206 are accepted alongside 200, and in each case the body is appended to
                // the temp file.
                if (response.code() == 200 || response.code() == 304 || response.code() == 206) {
                    CacheLog.debug("code:" + response.code());
                    // Measured from before the call was created until execute returned the
                    // response.
                    long dnsTime = SystemClock.uptimeMillis() - startTime;
                    /** 开始下载Apk **/
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        /** 当该Apk没接收完时 **/
                        startTime = SystemClock.uptimeMillis();
                        // Appending keeps the bytes already on disk from earlier attempts, so the
                        // hash covers the whole file.
                        BufferedSink sink = Okio.buffer(Okio.appendingSink(tmpFile));
                        sink.writeAll(Okio.source(responseBody.byteStream()));
                        sink.flush();
                        sink.close();
                        long downloadFileTime = SystemClock.uptimeMillis() - startTime;
                        /** .apk文件下载完成后，对其进行md5的校验 **/
                        String hash = FileUtils.getFileMd5(tmpFile);
                        // hashTime starts at the same point as downloadFileTime, so it includes
                        // the write as well as the hash.
                        long hashTime = SystemClock.uptimeMillis() - startTime;
                        if (hash != null && hash.equalsIgnoreCase(item.tag)) {
                            long totalSize = item.size;
                            // Bytes fetched in this attempt: with size 10240 and 4096 already on
                            // disk, 6144 is reported.
                            long realHasDown = (totalSize - hasDownloaded);
                            PreloadEventReporter.reportDownloadStats(item.id, null, // 全包下载是null
                                    realHasDown, dnsTime, downloadFileTime, hashTime);
                            if (AccessibilityStateChecker.isAccessibilityEnabled(appContext)) {
                                // The cast to int wraps for counts above Integer.MAX_VALUE.
                                PreloadPreferenceHelper.recordDownload(appContext, (int) realHasDown);
                            }
                            String packageFilePath =
                                    PreloadFileUtils.getPkgFilePath(item.id, item.version);
                            if (packageFilePath == null) {
                                CacheLog.error(("get download file path fail"));
                                return 107;
                            }
                            File targetFile = new File(packageFilePath);
                            // Any old file at the target path is deleted so the rename can take
                            // its place; if the rename fails, control falls to the final return.
                            if (targetFile.exists()) {
                                targetFile.delete();
                            }
                            if (tmpFile.renameTo(targetFile)) {
                                return 100;
                            }
                        } else {
                            // A hash mismatch deletes the temp file, so the next attempt starts
                            // without a Range header.
                            FileUtils.deleteFile(tmpFile);
                            CacheLog.error("md5:" + item.tag + "not match current" + hash);
                            PreloadEventReporter.reportEvent("12", packageData.id);
                            return 108;
                        }
                    } else {
                        return 106;
                    }
                } else {
                    response.close();
                    return 106;
                }
            } catch (Exception e) {
                // Cancellation surfaces here as an exception from execute or from the stream copy.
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
