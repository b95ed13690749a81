/*
 * Keeps a local resource package up to date and unpacked, on a worker thread. A run hashes the
 * current full zip, unpacks it into the cache directory and builds the FastIndexManager index,
 * then asks the server what to do with that hash. It then deletes the package, keeps it, patches
 * it into a new full zip, or downloads a fresh full zip. Every new zip is staged under a temporary
 * name and must match the server's SHA-256 before it replaces the old one, is unpacked, and is
 * indexed. Any failure goes through onUpdateError: a push request turns acceleration off and stops
 * polling, while other sources clear caches only when the local zip itself is bad. The static
 * updating flag stops an update and a cache cleanup from running together.
 */
package app.quarovio;

import android.text.TextUtils;

import com.vivo.patch.PatchUtils;
import com.vivo.patch.ReLinker;
import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.model2.ResourceValidator;

import app.renrenia.RenreNiaConfiguration;

import app.network.RequestParamsBuilder;
import app.network.HttpRequestUtils;
import app.network.ApiUrls;

import app.util2.SecureUnzip;
import app.util2.H5Log;
import app.util2.Sha256Utils;
import app.util2.EventTracker;
import app.util2.NetworkUtils2;
import app.util2.FileUtil;

import app.concurrent.WorkerThreadPool;

import app.remote.parser.UpdateParser;

import app.fusing.FusingBreaker;

/**
 * 本地资源包准备
 * 具体做了以下几件事情
 * 1: 检查资源包更新
 * 2: 下载或合成资源包
 * 3: 解压文件
 * 4: 构造资源包索引
 * 5: 删除老的资源包文件
 *
 * @see FusingBreaker
 */
public class QuaroVioPreparer {

    /**
     * Shared by updateQuaroVioAsync and cleanCachesAsync, so at most one update or cleanup runs at
     * a time. The get-then-set pair is not atomic, so two callers racing on the same instant can
     * both pass the check.
     */
    private static final AtomicBoolean updating = new AtomicBoolean(false);

    /**
     * Downloads the patch from patchData.header into "<pattern>.patch" in the QuaroVio directory
     * and returns that file. It returns null when the data is null, fails isValid(), or any step
     * throws. updateQuaroVio only calls this after its own isValid() check, so the check here
     * matters only to other callers.
     */
    private static File downloadPatch(ResourceValidator patchData) {
        if (patchData == null || !patchData.isValid()) {
            return null;
        }
        try {
            File dir = RenreNiaConfiguration.getInstance().getQuaroVioDir();
            File tempFile = new File(dir, patchData.pattern + ".patch");
            // Creates the target's parent directory before writing; if it already exists this does
            // nothing. Any leftover file with the same name is deleted first, so the returned file
            // holds only this download.
            dir.mkdirs();
            if (tempFile.exists()) {
                tempFile.delete();
            }
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "增量文件下载开始");
            } else {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "download patch start");
            }

            // Any exception from the download is caught below and becomes a null return, which
            // updateQuaroVio treats as a failed patch download (event "6").
            HttpRequestUtils.downloadFile(patchData.header, tempFile);

            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "增量文件下载完成 -- success size = " + (tempFile.length() / 1024) + "KB");
            } else {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "download patch finish");
            }

            return tempFile;
        } catch (Exception e) {
            H5Log.logError("RenreNiaQuaroVioPrapreTool", e);
        }
        return null;
    }

    /**
     * Posts the local package hash plus the common request parameters to the patch URL and parses
     * the reply into a ResourceValidator. It returns null when there is no network, the URL is
     * empty, or the reply body is empty. When no local zip exists, resSha256 is "" and is still
     * sent as the sha256 parameter.
     */
    private static ResourceValidator checkUpdate(String resSha256) {
        if (!NetworkUtils2.isNetworkAvailable(RenreNiaConfiguration.getInstance().application)) {
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "检查资源包更新 无网络连接");
            } else {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "checkUpdate no network");
            }
            return null;
        }
        HashMap<String, String> params = new HashMap<>();

        params.put("sha256", resSha256);
        HashMap<String, String> buildCommonParams = RequestParamsBuilder.buildCommonParams(params);

        // The idfi query parameter is appended only when both the URL and the version are
        // non-empty. A Throwable from the version supplier is swallowed, so the request still goes
        // out with the bare URL.
        String url = ApiUrls.getPatchUrl();
        try {
            if (!TextUtils.isEmpty(url)) {
                String idfi = RenreNiaConfiguration.getInstance().versionSupplier.getVersion();
                if (!TextUtils.isEmpty(idfi)) {
                    url = url + "?idfi=" + idfi;
                }

            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "--------------------请求远程配置 start------------------");
            H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "url = " + url);
            for (Map.Entry<String, String> entry : buildCommonParams.entrySet()) {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "请求参数：" + entry.getKey() + " = " + entry.getValue());
            }
            H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "--------------------end------------------");
        }
        // The empty-URL check comes after the logging block, so the request log is printed even
        // when no request is then sent.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // The reply is used only through its content string. An empty body is reported below as a
        // failed check, not as "no update".
        String result = HttpRequestUtils.sendPostForString(url, buildCommonParams, null, null, null).content;

        if (!TextUtils.isEmpty(result)) {

            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "检查资源包更新 : result = " + result);
            }
            return UpdateParser.parseUpdateInfo(result);
        } else {
            EventTracker.track("1");
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "检查资源包更新 error");
            } else {
                H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "check update error");
            }
        }

        return null;
    }

    /**
     * 删除资源包目录下的所有文件
     */
    protected static void clearFullResZipCache() {
        // Deletes each direct child of the QuaroVio directory: the full zip, the "*temp" staging
        // zip and any .patch files. It does not recurse, so File.delete on a non-empty
        // subdirectory has no effect. Exceptions are logged and not rethrown, so callers go on to
        // their next step.
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "删除本地全量资源包(包含未正式命名的临时全量资源包) ");
        } else {
            H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "clearFullResZipCache");
        }
        try {
            File renreNiaDir = RenreNiaConfiguration.getInstance().getQuaroVioDir();
            if (renreNiaDir.exists()) {
                File[] files = renreNiaDir.listFiles();
                if (files != null) {
                    for (File child : files) {
                        if (null != child) {
                            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", child.getAbsolutePath() + "   全量资源包文件删除");
                            }
                            child.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            H5Log.logError("RenreNiaQuaroVioPrapreTool", e);
        }


    }

    /**
     * 在工作线程中清理缓存
     */
    public static void cleanCachesAsync() {
        // Returns at once if an update or cleanup is already running, so a cleanup requested
        // during an update is dropped, not queued. The worker clears the in-memory index first,
        // then the extracted cache, then the zip files, and releases the flag at the end.
        if (updating.get()) {
            return;
        }
        updating.set(true);
        WorkerThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                FastIndexManager.getInstance().clear();
                clearResDiscCache();
                clearFullResZipCache();
                updating.set(false);
            }
        });
    }

    /**
     * Clears the extracted-resource cache held by the configured cacheStrategy. This is the same
     * directory unzipQuaroVio extracts into and keeps its "_exitcheck" marker files in.
     */
    public static void clearResDiscCache() {
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "清除缓存目录下的所有缓存");
        } else {
            H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "clearResDiscCache");
        }
        RenreNiaConfiguration.getInstance().cacheStrategy.clear();
    }

    /**
     * 删除本地全量资源包文件
     */
    public static void deleteOldFullResZipFile() {
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "删除本地全量资源包 ");
        } else {
            H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "deleteOldFullResZipFile ");
        }
        // Removes only the final "webturbores.zip". The "*temp" staging zip and .patch files stay
        // in place; clearFullResZipCache removes those.
        File oldFile = getFullZipFile();
        if (oldFile.exists()) {
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", oldFile.getAbsolutePath() + "  全量资源包文件删除");
            }
            oldFile.delete();
        }

    }

    /**
     * Downloads the full package from fullData.name into "webturbores.zip*temp". composeFullZip
     * writes to this same staging name, so the full and patch paths share one staging file.
     * updateQuaroVio gives it the final name with renameTo only after its hash matches
     * expectedValue.
     */
    private static File downloadFullZip(ResourceValidator fullData) {
        if (fullData == null || !fullData.isValid()) {
            return null;
        }
        try {
            File dir = RenreNiaConfiguration.getInstance().getQuaroVioDir();
            // The staging name is rebuilt from getQuaroVioDir() rather than using dir, which
            // points at the same directory.
            File tempFile = new File(RenreNiaConfiguration.getInstance().getQuaroVioDir(), "webturbores" + ".zip*temp");

            dir.mkdirs();
            if (tempFile.exists()) {
                tempFile.delete();
            }

            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "全量资源包下载开始");
            } else {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "download full start");
            }

            HttpRequestUtils.downloadFile(fullData.name, tempFile);

            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "全量资源包下载完成 -- success size = " + (tempFile.length() / 1024) + "KB");
            } else {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "download full finish");
            }

            return tempFile;
        } catch (Exception e) {
            H5Log.logError("RenreNiaQuaroVioPrapreTool", e);
        }
        return null;
    }

    /**
     * 资源包文件
     *
     * @return 全量资源包文件
     */
    private static File getFullZipFile() {
        // Builds a new File on each call and does not check that it exists. Callers use exists()
        // on the result to tell whether a package is present.
        return new File(RenreNiaConfiguration.getInstance().getQuaroVioDir(), "webturbores" + ".zip");
    }

    /**
     * 处理更新异常：推送来源时关掉加速功能，清理缓存，关闭轮询
     *
     * @param requestFrom
     *         来源
     * @param isLocalZipError
     *         是否是本地资源包Sha256校验失败
     *
     * @return true 推送来源的异常已经处理 false 其他来源
     */
    public static boolean onUpdateError(RemoteConfigManager.RequestFrom requestFrom, boolean isLocalZipError) {
        // Worked cases: FROM_PUSH with either flag disables static acceleration, clears index,
        // extracted cache and zips, cancels polling, and returns true. Another source with
        // isLocalZipError true clears the same three stores but leaves acceleration and polling
        // alone. Another source with false only logs, so the previously extracted files and index
        // stay in use. isLocalZipError is ignored for push.
        if (requestFrom == RemoteConfigManager.RequestFrom.FROM_PUSH) {
            /**推送过来的异常，需要关闭加速功能 清理本地缓存*/
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "push过来的异常，在出现异常的时候就要关闭加速功能");
                H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "清理所有缓存和配置");
                H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "关闭轮询");
            } else {
                H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "error form push close turbo");
                H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "clean cache");
                H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "close timing");
            }
            // The acceleration switch is persisted through RenreNiaConfigStore, and only the push
            // branch changes it.
            RenreNiaConfigStore.getInstance().setStaticAccelerationEnabled(false);
            FastIndexManager.getInstance().clear();
            clearResDiscCache();
            clearFullResZipCache();

            // Only the push branch stops the timed remote-config requests; every other source
            // leaves polling running.
            RemoteConfigManager.getInstance().cancelRequestTimingTask();
            return true;
        } else {
            /**非推送过来的异常*/

            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "非push过来的异常");
            } else {
                H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "error form other");
            }
            /**本地的资源包异常时清理缓存*/
            if (isLocalZipError) {
                //清理本地缓存
                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                    H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "本地的资源包异常，清理所有缓存");
                } else {
                    H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "local quarovio error clean cache");
                }
                FastIndexManager.getInstance().clear();
                clearResDiscCache();
                clearFullResZipCache();

            } else {
                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                    H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "非本地的资源包异常，继续使用以前的缓存");
                } else {
                    H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "error form other use old config");
                }
            }

            return false;
        }
    }

    /**
     * Rebuilds the new full zip from the old zip and a patch into "webturbores.zip*temp" and
     * returns that file. The native "patchutils" library is loaded through ReLinker on each call
     * before bspatch runs. Arguments are passed as old path, output path, patch path. The file is
     * returned without an exists() check, so updateQuaroVio checks existence itself. Any exception
     * gives null.
     */
    protected static File composeFullZip(File oldResZipFile, File patchFile) {
        try {
            /**合成后的临时文件路径*/
            File tempFile = new File(RenreNiaConfiguration.getInstance().getQuaroVioDir(), "webturbores" + ".zip*temp");
            long start = System.currentTimeMillis();

            ReLinker.loadLibrary(RenreNiaConfiguration.getInstance().application, "patchutils");
            PatchUtils.bspatch(oldResZipFile.getAbsolutePath(), tempFile.getAbsolutePath(), patchFile.getAbsolutePath());

            long end = System.currentTimeMillis();

            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", " 资源包合成 time= " + (end - start) + " size = " + (tempFile.length() / 1024) + "KB");

            } else {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", " patch finish time= " + (end - start) + " size = " + (tempFile.length() / 1024) + "KB");
            }

            // Event "18" carries the end timestamp and both input paths; the elapsed time appears
            // only in the log lines above.
            EventTracker.track("18", "compound time = " + end + " and oldFullResZipFile.getPath = "
                    + oldResZipFile.getPath() + " and patchFile.getPath = " + patchFile.getPath());
            return tempFile;
        } catch (Exception e) {
            H5Log.logError("RenreNiaQuaroVioPrapreTool", e);
        }

        return null;
    }

    /**
     * 在工作线程中更新资源包
     *
     * @param from
     *         请求来源
     */
    public static void updateQuaroVioAsync(final RemoteConfigManager.RequestFrom from) {
        if (updating.get()) {
            return;
        }
        updating.set(true);
        WorkerThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Only init-sourced runs reset the errors recorded through
                // FusingBreaker.recordError; push and other runs leave them in place.
                if (from == RemoteConfigManager.RequestFrom.FROM_INIT) {
                    /** 每次初始化的都会触发一下**/
                    FusingBreaker.clearErrors();
                }
                updateQuaroVio(from);
                // Reset only when updateQuaroVio returns. updateQuaroVio catches Exception itself,
                // but an Error escaping it would leave the flag set and block later calls.
                updating.set(false);
            }
        });
    }

    /**
     * Runs one full update cycle on the calling thread. First the local zip is found (or
     * migrated), hashed, unpacked and indexed, so it can be served even if the server check fails.
     * Then the server reply selects one of the branches below. Every branch that fails to produce
     * a verified zip calls onUpdateError(from, false) and stops. Exceptions thrown in any step are
     * caught at the end and handled the same way.
     */
    private static void updateQuaroVio(RemoteConfigManager.RequestFrom from) {
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "更新资源包 start");
        } else {
            H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "webPakPrapre start");
        }

        try {
            ResourceValidator checkUpdate;

            /**检查当前有没有资源包文件*/
            File oldResZipFile = getFullZipFile();
            // Stays "" when there is no local zip and is sent as-is to checkUpdate. In the patch
            // branch an empty local hash then fails the headerValue comparison unless the server
            // also sent "".
            String resSha256 = "";

            /**旧的资源目录在外部缓存目录时迁移过来**/
            if (!oldResZipFile.exists()) {
                // Used only when the current zip is missing: a "webturbores" folder under the
                // external cache dir is copied into getRenreniaDir() and then deleted.
                File oldDir = new File(RenreNiaConfiguration.getInstance().application.getExternalCacheDir(), "webturbores");
                if (oldDir.exists()) {
                    H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "need move turbo dir");
                    //迁移老的缓存目录并删除
                    FileUtil.copyDirectory(oldDir, RenreNiaConfiguration.getInstance().getRenreniaDir());
                    FileUtil.deleteRecursively(oldDir);
                }
            }

            // exists() is checked again instead of reusing the earlier result, since the copy
            // above may have created the file. With no zip, the cache and index are cleared so
            // nothing from an earlier extraction is served.
            if (!oldResZipFile.exists()) {
                clearResDiscCache();
                FastIndexManager.getInstance().clear();
            } else {
                //计算老的资源包文件的Sha256
                resSha256 = Sha256Utils.hashFile(oldResZipFile.getAbsolutePath());
                // An empty hash is treated as a broken local zip. onUpdateError(from, true) clears
                // all stores and the run returns without contacting the server.
                if (TextUtils.isEmpty(resSha256)) {
                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "更新资源包 --本地资源包Sha256 生成失败");
                    } else {
                        H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "webPakPrapre local quarovio sha265 ");
                    }
                    //本地资源包异常，清理所有缓存
                    onUpdateError(from, true);
                    // Event "3" receives resSha256, which is always empty on this path.
                    EventTracker.track("3", resSha256);

                    return;
                }
                // Unzip must finish before build() so the index is made from the extracted files.
                // unzipQuaroVio skips the work when the marker for this hash already exists.
                unzipQuaroVio(oldResZipFile, resSha256);
                //构造资源包索引
                FastIndexManager.getInstance().build();
            }
            /**检查是否需要更新资源包*/
            checkUpdate = checkUpdate(resSha256);
            // Null covers no network, an empty URL and an empty reply. With from other than push,
            // the zip just unpacked and indexed stays in use.
            if (null == checkUpdate) {
                /**获取服务端更新数据失败 可以直接返回*/
                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                    H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "更新资源包 --获取服务端更新数据失败");
                } else {
                    H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "webPakPrapre get service update fail");
                }
                onUpdateError(from, false);
                return;
            }

            // type picks the branch. Values other than 5, 1, 2 and 4 reach default and change
            // nothing, leaving the current zip and index as they are.
            switch (checkUpdate.type) {
                // Removes the package, its extracted files and the index without downloading
                // anything, so no package is served afterward.
                case 5:
                    /**不需要下载直接删除*/
                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "更新资源包 --EMPTY_UPDATE");
                    } else {
                        H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "webPakPrapre EMPTY_UPDATE");
                    }
                    deleteOldFullResZipFile();
                    clearResDiscCache();
                    FastIndexManager.getInstance().clear();
                    break;
                // Keeps the zip that was unpacked and indexed above.
                case 1:
                    /**不需要更新*/
                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "更新资源包 --NO_UPDATE");
                    } else {
                        H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "webPakPrapre NO_UPDATE");
                    }
                    break;
                // Patch path, in this order: validate the reply, match the local hash to
                // headerValue, download the patch, match its hash to pattern, compose, match the
                // new zip's hash to expectedValue, then swap files. Each failed check records
                // events and stops at its own break.
                case 2:

                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "更新资源包 --NEED_UPDATE");
                    } else {
                        H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "webPakPrapre NEED_UPDATE");
                    }

                    if (!checkUpdate.isValid()) {
                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "更新资源包 --NEED_UPDATE 服务端数据 校验失败");
                        } else {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "webPakPrapre NEED_UPDATE service data check fail");
                        }
                        onUpdateError(from, false);
                        break;
                    }

                    // headerValue is the server's hash of the package the patch applies to.
                    // Example: a device with no local zip has resSha256 "", so any non-empty
                    // headerValue lands here.
                    if (!resSha256.equals(checkUpdate.headerValue)) {
                        //服务器返回的老的资源包Sha256 和本地的资源包Sha256不一致 无法合成文件
                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "更新资源包 --NEED_UPDATE 本地旧的资源包Sha256 校验失败");
                        } else {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "webPakPrapre NEED_UPDATE local sha256 check fail");
                        }

                        EventTracker.track("4", "mServerReturnSha256 = " + checkUpdate.headerValue + " localSha256 = " + resSha256);
                        onUpdateError(from, false);
                        break;
                    }

                    // downloadPatch repeats the isValid() check, which already passed here.
                    File patchFile = downloadPatch(checkUpdate);

                    if (null == patchFile || !patchFile.exists()) {
                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "更新资源包 --NEED_UPDATE 增量文件 下载失败");
                        } else {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "webPakPrapre NEED_UPDATE patch download fail");
                        }
                        EventTracker.track("6");
                        onUpdateError(from, false);
                        break;
                    }

                    // pattern serves both as the patch file's name and as its expected SHA-256.
                    String mPatchDataSha256 = Sha256Utils.hashFile(patchFile.getAbsolutePath());

                    // On a mismatch the patch file stays in the QuaroVio directory until
                    // clearFullResZipCache runs or a later download of the same name deletes it
                    // first.
                    if (TextUtils.isEmpty(mPatchDataSha256) || !checkUpdate.pattern.equals(mPatchDataSha256)) {
                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "更新资源包 --NEED_UPDATE 增量文件 Sha256 校验失败");
                        } else {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "webPakPrapre --NEED_UPDATE patchdata Sha256 check fail");
                        }
                        FusingBreaker.recordError("2");
                        EventTracker.track("7", "mServerReturnSha256 = " + checkUpdate.pattern + " localSha256 = " + mPatchDataSha256);
                        onUpdateError(from, false);
                        break;
                    }

                    // The old zip is only read here; the result goes to the staging name.
                    File newResZipFile = composeFullZip(oldResZipFile, patchFile);
                    /**检查合成结果*/
                    if (null == newResZipFile || !newResZipFile.exists()) {
                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "更新资源包 --NEED_UPDATE 新全量资源包 合成失败");
                        } else {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "webPakPrapre --NEED_UPDATE new quarovio make fail");
                        }

                        FusingBreaker.recordError("3");
                        EventTracker.track("8");
                        onUpdateError(from, false);
                        break;
                    }

                    /**
                     * 合成成功打点，然后重新校验新的资源包
                     */
                    EventTracker.track("20");
                    // The composed zip must hash to expectedValue, the same value the
                    // full-download branch checks against.
                    String newResSha256 = Sha256Utils.hashFile(newResZipFile.getAbsolutePath());
                    if (TextUtils.isEmpty(newResSha256) || !checkUpdate.expectedValue.equals(newResSha256)) {
                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "更新资源包 --NEED_UPDATE 新全量资源包 Sha256 校验失败");
                        } else {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "webPakPrapre --NEED_UPDATE new quarovio sha256 check fail");
                        }
                        FusingBreaker.recordError("4");
                        EventTracker.track("9", "mServerReturnSha256 = " + checkUpdate.expectedValue + " localSha256 = " + newResSha256);
                        onUpdateError(from, false);
                        break;
                    }
                    /**增量文件可以被删除了*/
                    patchFile.delete();
                    /**删除老的正式文件*/
                    deleteOldFullResZipFile();
                    /**给新的资源包正式命名*/
                    boolean rename = newResZipFile.renameTo(oldResZipFile);
                    // Files are swapped in this order: delete the patch, delete the old zip,
                    // rename the staging zip. If the rename fails, the old zip is already gone, so
                    // the next run starts with no package and an empty hash. On success the cache
                    // is cleared before unzipping so files from the older package do not remain.
                    // Unzip is keyed by the new hash, so its marker is written fresh.
                    if (rename) {
                        /**先清除缓存目录*/
                        clearResDiscCache();
                        /**解压新的资源包*/
                        unzipQuaroVio(oldResZipFile, newResSha256);
                        /**清除并重建索引*/
                        FastIndexManager.getInstance().clear();
                        // The index is cleared and rebuilt only after the unzip, so it reflects
                        // the new extracted files.
                        FastIndexManager.getInstance().build();
                    } else {
                        // The rename failure is recorded as "5"; the staging zip is left under its
                        // temporary name.
                        FusingBreaker.recordError("5");
                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {

                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "更新资源包 --NEED_UPDATE 新全量资源包 重命名 失败");
                        } else {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "webPakPrapre --NEED_UPDATE new quarovio rename fail");
                        }

                        onUpdateError(from, false);
                    }
                    break;
                // Full download path: validate the reply, download to the staging name, match its
                // hash to expectedValue, then delete the old zip and rename, as in the patch path.
                case 4:

                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "更新资源包 --FULL_UPDATE");
                    } else {
                        H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "webPakPrapre --FULL_UPDATE");
                    }

                    if (!checkUpdate.isValid()) {
                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "更新资源包 --FULL_UPDATE 服务端更新数据 校验失败");
                        } else {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "webPakPrapre --FULL_UPDATE service data check fail");
                        }
                        onUpdateError(from, false);
                        break;
                    }

                    /**这个时候得先下载*/
                    File downloadFullZip = downloadFullZip(checkUpdate);

                    // Event "21" marks a missing download result, before the log line.
                    if (null == downloadFullZip || !downloadFullZip.exists()) {
                        EventTracker.track("21");

                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "更新资源包 --FULL_UPDATE 新全量资源包 下载失败");
                        } else {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "webPakPrapre --FULL_UPDATE new quarovio download fail");
                        }

                        onUpdateError(from, false);
                        break;
                    }

                    // The same hash value is then passed to unzipQuaroVio, so the extraction
                    // marker matches the installed package.
                    String localSha256 = Sha256Utils.hashFile(downloadFullZip.getAbsolutePath());
                    /**重新校验*/
                    if (TextUtils.isEmpty(localSha256) || !checkUpdate.expectedValue.equals(localSha256)) {
                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "更新资源包 --FULL_UPDATE 新全量资源包 Sha256 校验失败 localSha256：" + localSha256);
                        } else {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "webPakPrapre --FULL_UPDATE new quarovio sha256 check fail, localSha256：" + localSha256);
                        }

                        FusingBreaker.recordError("7");
                        // Event "9" is also used by the patch branch's final hash mismatch; this
                        // one passes only the local hash.
                        EventTracker.track("9", localSha256);

                        onUpdateError(from, false);
                        break;
                    }
                    /**删除老的，再替换新的*/
                    deleteOldFullResZipFile();
                    // As in the patch path, the old zip is deleted before renameTo, so a failed
                    // rename leaves no package under the final name.
                    if (downloadFullZip.renameTo(oldResZipFile)) {
                        /**先清除缓存目录*/
                        clearResDiscCache();
                        /**解压新的资源包*/
                        unzipQuaroVio(oldResZipFile, localSha256);
                        /**清除并重建索引*/
                        FastIndexManager.getInstance().clear();
                        FastIndexManager.getInstance().build();
                    } else {
                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "更新资源包 --FULL_UPDATE 新全量资源包 重命名 失败");
                        } else {
                            H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "webPakPrapre --FULL_UPDATE new quarovio rename fail");
                        }
                        FusingBreaker.recordError("8");
                        onUpdateError(from, false);
                    }
                    break;
                // Unknown types fall through with no action.
                default:
                    break;
            }
        } catch (Exception e) {
            /**未知的异常都先关闭吧*/
            onUpdateError(from, false);
            // Any Exception from the steps above is handled like a server-side failure: with from
            // other than push, existing caches stay, and error "9" is recorded after onUpdateError
            // runs.
            FusingBreaker.recordError("9");

            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "更新资源包 --未知异常");
            } else {
                H5Log.logWarn("RenreNiaQuaroVioPrapreTool", "webPakPrapre unknown fail");
            }

            H5Log.logError("RenreNiaQuaroVioPrapreTool", e);
        }

    }

    //解压资源包文件
    private static void unzipQuaroVio(File oldResZipFile, String sha256) {
        // Returns without work for a null, missing or directory argument. Nothing is returned, so
        // callers cannot see a failed extraction and go on to build the index anyway.
        if (null == oldResZipFile || !oldResZipFile.exists() || oldResZipFile.isDirectory()) {
            return;
        }
        try {
            long start = System.currentTimeMillis();

            File dirFile = RenreNiaConfiguration.getInstance().cacheStrategy.getCacheDir();
            //sha256 + _exitcheck 文件存在代表已解压成功
            File unzipCheckFile = new File(dirFile, sha256 + "_exitcheck");
            // The marker "<sha256>_exitcheck" in the cache dir shows that this exact package was
            // already extracted. This lets every run skip re-unzipping an unchanged zip.
            if (unzipCheckFile.exists()) {
                //代表已经解压好了
                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                    H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "当前资源包已经解压了 不需要重复解压");
                }
                return;
            }
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "资源包解压 开始");
            }

            // Creates the cache directory before extraction; if it already exists this does
            // nothing.
            dirFile.mkdirs();
            if (SecureUnzip.unzipWithDefaults(oldResZipFile.getAbsolutePath(), dirFile.getAbsolutePath(), true)) {
                // The marker is written only after unzipWithDefaults returns true, so a failed
                // extraction is tried again on the next call. createNewFile just returns false if
                // the file exists.
                unzipCheckFile.createNewFile();

                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                    H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "保存资源包解压记录文件 " + unzipCheckFile.getName());
                }
                long end = System.currentTimeMillis();

                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                    H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "资源包解压 结束 " + (end - start));
                } else {
                    H5Log.logInfo("RenreNiaQuaroVioPrapreTool", "reszip unzip finish " + (end - start));
                }

            }
        } catch (Exception e) {
            // Errors during extraction or marker creation are logged and not rethrown, so
            // updateQuaroVio continues to the index build.
            H5Log.logError("RenreNiaQuaroVioPrapreTool", e);

        }

    }


}
