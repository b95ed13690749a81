/*
 * Unpacks a downloaded package archive into its versioned directory, as a Task over PackageData.
 * process gets the context from PreloadManager, builds the archive path and target directory from
 * the package id and version, and passes the shared cancelled flag into
 * PreloadFileUtils.unzipPackage. This lets onProgress or cancel, called from another thread, stop
 * an unzip that is running. When the unzip returns 100, other versions of the package are deleted
 * and the elapsed uptime is reported.
 */
package app.patch;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.app.component.preload.entity.PackageData;

import java.util.concurrent.atomic.AtomicBoolean;

import app.callback.Task;
import app.preload.PreloadManager;
import app.preload2.PreloadEventReporter;
import app.preload2.PreloadFileUtils;

public class PackageLoadTask implements Task<PackageData> {

    // 是否已经取消
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Any progress notification sets the same flag as cancel, so calling this stops an unzip that
     * is running.
     */
    @Override
    public void onProgress(int curr) {
        // 通知任务取消
        cancelled.set(true);
    }

    @Override
    public int process(PackageData data) {

        PreloadManager preloadManager = PreloadManager.getInstance();
        Context context = preloadManager.getContext();

        if (context != null && data != null && data.isLegal()) {

            // 线程开始时间
            long startTime = SystemClock.uptimeMillis();

            // 进行解压路径
            String packageZipPath = PreloadFileUtils.getPkgFilePath(data.id, data.version);
            String pkgDir = PreloadFileUtils.getPkgDir(data.id, data.version);

            // 本地压缩包解压
            int unpack = PreloadFileUtils.unzipPackage(packageZipPath, pkgDir, cancelled);

            // 计时结束
            long localFinishTime = SystemClock.uptimeMillis();

            // Only a result of 100 triggers cleanup and the timing report; any other unzip result
            // is returned unchanged.
            if (unpack == 100) {
                // 删除旧版本数据
                PreloadFileUtils.deleteOtherVersions(data.id, data.version);
                // 上报解压缩时间
                PreloadEventReporter.reportUpdateTime(data.id, String.valueOf((localFinishTime - startTime)));
            }
            return unpack;
        }
        // 142 is returned when the context or data is null or the data fails isLegal, before any
        // file is touched.
        return 142;
    }

    @Override
    public void cancel() {
        // 设置取消为true
        cancelled.set(true);

    }
}
