/*
 * Rebuilds a package archive from an older archive plus a binary diff, then unpacks it, as a Task
 * over PackageData. The PatchItem given to the constructor supplies the base version, the base
 * archive's expected MD5 (objTag) and the patch's tag. process checks the MD5s of both inputs and
 * runs BsdiffUtils.patch into the new version's archive path. It then checks the result against
 * data.tag and unzips it with the shared cancelled flag. Failures at each stage return their own
 * code, and codes 151 to 153 also report an event; onProgress and cancel only set the flag.
 */
package app.patch;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.app.component.patch.BsdiffUtils;
import com.vivo.app.component.preload.entity.PackageData;
import com.vivo.app.component.preload.entity.PatchItem;
import com.vivo.app.component.utils.FileUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import app.callback.Task;
import app.preload.PreloadManager;
import app.preload2.PreloadEventReporter;
import app.preload2.PreloadFileUtils;
import util.log.CacheLog;

public class PatchTask implements Task<PackageData> {

    /**
     * Must be non-null, since process calls isLegal on it without a null check.
     */
    private PatchItem patchItem;

    // 是否被取消
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    public PatchTask(PatchItem patchItem) {
        this.patchItem = patchItem;
    }

    @Override
    public void onProgress(int curr) {
        // 通知取消
        cancelled.set(true);
    }

    @Override
    public int process(PackageData data) {
        PreloadManager preloadManager = PreloadManager.getInstance();
        Context context = preloadManager.getContext();

        if (context != null && data != null && data.isLegal() && patchItem.isLegal()) {

            // 检测patch项，进行patch,解压
            long startTime = SystemClock.uptimeMillis();

            String oldFilePath = PreloadFileUtils.getPkgFilePath(data.id, patchItem.getObjVersion());
            String newFilePath = PreloadFileUtils.getPkgFilePath(data.id, data.version);
            // The patch file is located by the same tag that its MD5 must match below.
            String patchFilePath = PreloadFileUtils.getPkgFilePathByName(data.id, patchItem.getTag());

            // 校验文件
            String oldFileMd5 = FileUtils.getFileMd5(oldFilePath);
            String patchFileMd5 = FileUtils.getFileMd5(patchFilePath);

            // Both checksums are compared ignoring case; a null MD5 from either file leads to the
            // 151 branch.
            if(oldFileMd5 != null && oldFileMd5.equalsIgnoreCase(patchItem.getObjTag())
                && patchFileMd5 != null && patchFileMd5.equalsIgnoreCase(patchItem.getTag())) {
                // 执行patch
                int patch = 0;
                // patch starts at 0, so only a 0 from BsdiffUtils.patch is treated as a built
                // file; any exception is logged and forced to -1 so that it takes the 152 path.
                try {
                    patch = BsdiffUtils.patch(oldFilePath, newFilePath, patchFilePath);
                } catch (Exception e) {
                    CacheLog.error(e.toString());
                    patch = -1;
                }
                // patch成功最终会产生一个新的离线包文件
                if (patch == 0) {
                    // 比较新离线包的md5
                    String newFileMd5 = FileUtils.getFileMd5(newFilePath);
                    // The rebuilt archive is checked against the package tag before unpacking, so
                    // a diff result that does not match is never unzipped.
                    if(newFileMd5 != null && newFileMd5.equalsIgnoreCase(data.tag)) {
                        // 成功，进行解压
                        int unzipResult = PreloadFileUtils.unzipPackage(newFilePath, PreloadFileUtils.getPkgDir(data.id, data.version), cancelled);
                        long finishTime = SystemClock.uptimeMillis();

                        // 计算耗时
                        if (unzipResult == 100) {
                            // Cleanup of other versions and the timing report run only when the
                            // unzip returned 100; the reported time covers checksums, patching and
                            // unzipping.
                            PreloadFileUtils.deleteOtherVersions(data.id, data.version);
                            // 上报解压缩时间
                            PreloadEventReporter.reportUpdateTime(data.id, String.valueOf((finishTime - startTime)));
                        }

                        // Any other unzip result is passed back unchanged, with no event reported.
                        return unzipResult;
                    } else {
                        CacheLog.error("patch final md5 match fail new Md5:" + newFileMd5 + ";new md5:" + data.tag);
                        PreloadEventReporter.reportEventWithMap("25", data.id,
                            patchItem.getTag(), null);
                        // 最终离线包的md5不匹配
                        return 153;
                    }
                } else {
                    PreloadEventReporter.reportEventWithMap("24", data.id,
                        patchItem.getTag(), null);
                    // patch步骤失败
                    return 152;
                }
            } else {
                CacheLog.error("patch old md5:" + oldFileMd5 + ";mPathItem tag:" + patchItem.getObjTag() + ";patchMd5:" + patchFileMd5 + ";patchMd5:" + patchItem.getTag());
                PreloadEventReporter.reportEventWithMap("25", data.id,
                    patchItem.getTag(), null);
                // 验证出现问题
                return 151;
            }

        }
        // 150 is returned when the context or data is missing or either legality check fails,
        // before any file is read.
        return 150;
    }

    @Override
    public void cancel() {
        // 通知停止
        cancelled.set(true);
    }
}
