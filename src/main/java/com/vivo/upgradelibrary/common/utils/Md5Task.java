/*
 * Hashes downloaded package files off the main thread, either verifying them or just computing a
 * value, and hands the string result to one callback. A caller builds the task with a
 * Sha256Task$Mode, may set listener, then calls startTask. doInBackground dispatches on the mode,
 * and onPostExecute passes the result, or null, to the listener on the main thread. In check mode,
 * checkMd5 either trusts an already built .apk whose hash matches, or validates the sibling .patch
 * file and deletes it. The patch-mode work runs under the shared static LOCK, and every hash
 * string comes from the string bridge's resolve.
 */
package com.vivo.upgradelibrary.common.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManager;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.Md5VerifyCallback;

import java.util.Arrays;

public final class Md5Task extends AsyncTask<String, Void, String> {
    /**
     * Static, so one lock is shared by every instance; tasks running in parallel on the pool
     * cannot interleave their hash checks and deletions of the same patch file.
     */
    public static final Object LOCK = new Object();
    /**
     * Read in onPostExecute, so it must be set before startTask to receive the result; when it is
     * null the result is only logged.
     */
    public Md5VerifyCallback listener = null;
    public final Sha256Task$Mode mode;

    public Md5Task(Sha256Task$Mode mode) {
        this.mode = mode;
    }

    /**
     * Uses the thread pool executor rather than the serial default, so several tasks may run at
     * once.
     */
    public final void startTask(String... params) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * params[0] is the .apk or .patch path, params[1] the expected hash of the full apk and
     * params[2] the expected hash of the patch, where an empty value selects full mode. At least
     * four entries are required in either mode. Returns the .apk path on success and null
     * otherwise; for example, a valid ["/d/a.patch", h1, h2, x] yields "/d/a.apk".
     */
    public static String checkMd5(String... params) {
        String result = null;
        UpgradeLog.debug("Md5Task", "strongCheckMd5:" + Arrays.toString(params));
        if (params == null || params.length < 4) {
            return null;
        }
        if (!TextUtils.isEmpty(params[2])) {
            // patch模式
            UpgradeLog.debug("Md5Task", "handlePatchMode:" + Arrays.toString(params));
            if (params.length < 4) {
                return null;
            }

            // In patch mode every entry, including params[3], must be non-empty.
            for (String param : params) {
                if (TextUtils.isEmpty(param)) {
                    return null;
                }
            }

            String patchFilePath = null;
            String apkPath = null;
            // Derives the sibling path by swapping the extension: "/d/a.apk" pairs with
            // "/d/a.patch" and the reverse.
            if (params[0].endsWith(".apk")) {
                apkPath = params[0];
                patchFilePath = apkPath.replace(".apk", ".patch");
            } else if (params[0].endsWith(".patch")) {
                patchFilePath = params[0];
                apkPath = patchFilePath.replace(".patch", ".apk");
            }

            UpgradeLog.debug("Md5Task", "handlePatchMode apkFileName:" + apkPath + " patchFileName:" + patchFilePath);
            synchronized (LOCK) {
                // 先看一下是否有合好的apk包，如果合好了则直接比较md5
                PathManager pathManager = PathManagerHolder.pathManager;
                // The loop body runs once; break jumps to the shared success return. A built apk
                // whose hash matches wins. Otherwise the patch must exist and match params[2], and
                // it is deleted after its check whether or not it matched.
                do {
                    boolean compareResult = false;
                    if (pathManager.isValidFile(apkPath)) {
                        compareResult = compareFileMd5(apkPath, params[1]);
                    }
                    if (compareResult) {
                        // 合好的新包校验没有问题
                        UpgradeLog.debug("Md5Task", "handlePatchMode all mode file is right, return");
                        break;
                    }

                    if (!pathManager.isValidFile(patchFilePath)) {
                        UpgradeLog.debug("Md5Task", "handlePatchMode patch file" + patchFilePath + " not exists");
                        return null;
                    }

                    UpgradeLog.debug("Md5Task", "handlePatchMode patch file" + patchFilePath + " exists");
                    String patchMd5 = ModuleManagerHolder.manager.getStringBridge().resolve(patchFilePath);
                    UpgradeLog.debug("Md5Task", "compareFileMd5 md5Right:" + patchMd5 + " path:" + patchFilePath + " md5:" + params[2]);
                    // A null or empty hash from the bridge counts as a mismatch; the comparison
                    // ignores case.
                    boolean patchMd5True = !TextUtils.isEmpty(patchMd5) && patchMd5.equalsIgnoreCase(params[2]);
                    if (!patchMd5True) {
                        // patch文件有问题，删除
                        UpgradeLog.debug("Md5Task", "handlePatchMode patch file wrong");
                        pathManager.deleteFile(patchFilePath);
                        return null;
                    } else {
                        // patch文件校验通过，删除
                        pathManager.deleteFile(patchFilePath);
                        break;
                    }
                } while (true);
            }
        } else {
            // 非patch模式
            UpgradeLog.debug("Md5Task", "handleAllMode:" + Arrays.toString(params));
            if (params.length < 2 || TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1])) {
                return null;
            }

            boolean result1 = compareFileMd5(params[0], params[1]);
            if (!result1) {
                return null;
            }
        }

        // Normalises the success result to the apk path: "/d/a.patch" becomes "/d/a.apk", and an
        // .apk path is returned unchanged.
        result = params[0];
        if (result.contains(".patch")) {
            result = result.replace(".patch", ".apk");
        }
        return result;
    }

    /**
     * Returns false for an empty path or hash, a path not ending in .apk, or an empty resolved
     * hash; otherwise it matches the hashes ignoring case.
     */
    private static boolean compareFileMd5(String path, String md5) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(md5) || !path.endsWith(".apk")) {
            return false;
        }
        String md5Right = ModuleManagerHolder.manager.getStringBridge().resolve(path);
        UpgradeLog.debug("Md5Task", "compareFileMd5 md5Right:" + md5Right + " path:" + path + " md5:" + md5);
        return !TextUtils.isEmpty(md5Right) && md5Right.equalsIgnoreCase(md5);
    }

    @Override
    public final String doInBackground(String... params) {
        String result = null;
        // GET_MD5 resolves params[0] alone, GET_MD5_HASH passes all params to concat, and any
        // other mode returns null.
        switch (mode) {
            case CHECK_MD5:
                result = checkMd5(params);
                break;
            case GET_MD5:
                result = ModuleManagerHolder.manager.getStringBridge().resolve(params[0]);
                break;
            case GET_MD5_HASH:
                result = ModuleManagerHolder.manager.getStringBridge().concat(params);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Runs on the main thread after doInBackground, with null meaning the check failed or nothing
     * was computed.
     */
    @Override
    public final void onPostExecute(String result) {
        UpgradeLog.debug("Md5Task", "Md5Task result is:" + result + "mOnMd5TaskListener:" + listener);
        if (listener != null) {
            listener.onMd5Checked(result);
        }
    }
}
