/*
 * Chooses and caches the upgrade download directory, either internal files or external storage,
 * based on the process's system UID status, install permission and a build flag. Every other
 * instance method builds on getRootPath: the external-or-internal decision in isRootOnExternal
 * controls whether file checks and deletes also require external storage to be mounted. The static
 * helpers check the mount state, resolve the storage path, compute a file check against the
 * update's sha256 and copy files. The context field must be assigned before the first getRootPath
 * call, or the path stays empty.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.Md5Task;
import com.vivo.upgradelibrary.common.utils.Sha256Task$Mode;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 路径管理器，负责管理应用的文件路径和相关操作
 * 功能包括：
 * 1. 获取应用根路径，根据不同条件选择内部存储或外部存储路径
 * 2. 删除文件和目录
 * 3. 判断文件是否存在和为有效文件
 * 4. 生成APK文件路径
 * 5. 检查外部存储是否已挂载
 * 6. 获取外部存储路径
 * 7. 结合升级信息中的 sha256 处理文件
 * 8. 复制文件
 */
public final class PathManager {
    // 应用的根路径
    public String rootPath = "";
    // 应用上下文对象
    public Context context;

    /**
     * 获取应用的根路径
     * 根据不同条件选择内部存储或外部存储路径
     * @return String 应用根路径
     */
    public final String getRootPath() {
        // Computes the path only while it is still empty. Once set, it is cached for the life of
        // the object, even if storage or permissions change later.
        if (TextUtils.isEmpty(rootPath)) {
            Context context = this.context;
            if (context != null) {
                // 检查是否为系统UID
                boolean isSystemUid = SystemUtils2.isSystemUid(context);
                // 检查是否有静默安装权限
                boolean hasInstallPermission = ExtendUtils.hasInstallPermission(context);
                boolean condition = ExtendUtils.IS_OVERSEA;

                boolean useExternal;
                // Under the build flag, external storage is chosen only for a system UID without
                // install permission. For example, isSystemUid true and hasInstallPermission false
                // gives useExternal true, while true and true gives false.
                if (condition) {
                    useExternal = !hasInstallPermission && isSystemUid;
                } else if (isSystemUid) {
                    // Returns without caching when storage is unmounted, so a later call tries
                    // again and the result stays empty until then.
                    if (!isExternalStorageMounted()) {
                        UpgradeLog.info("PathManager", "initpath , isExternalStorageOK is false");
                        return rootPath;
                    }
                    // 外部存储需可读写才使用
                    File externalDir = new File(getExternalStoragePath());
                    // External storage is used only if the storage root is both readable and
                    // writable; otherwise the code falls through to internal files.
                    useExternal = externalDir.canRead() && externalDir.canWrite();
                } else {
                    useExternal = false;
                }

                if (useExternal) {
                    // The mount state is checked again because the build-flag branch above never
                    // checked it.
                    if (isExternalStorageMounted()) {
                        rootPath = getExternalStoragePath() + "/Download/upgrade/";
                    } else {
                        UpgradeLog.info("PathManager", "initpath , isExternalStorageOK is false");
                        return rootPath;
                    }
                } else {
                    // The internal path is always available, so this branch always sets rootPath.
                    rootPath = context.getFilesDir() + "/Download/upgrade/";
                }
                UpgradeLog.info("PathManager", "initpath : " + rootPath + " , systemUID is " + isSystemUid + " , hasSilentPermission is " + hasInstallPermission);
            }
        }
        return rootPath;
    }

    /**
     * 判断根路径是否在外部存储上
     * @return boolean 根路径是否在外部存储上
     */
    public final boolean isRootOnExternal() {
        // Classifies the root by prefix. For example, "/storage/emulated/0/Download/upgrade/"
        // starts with the external path "/storage/emulated/0", so it counts as external. An empty
        // root counts as internal.
        return !TextUtils.isEmpty(getRootPath()) && getRootPath().startsWith(getExternalStoragePath());
    }

    /**
     * 判断文件是否为有效文件
     * @param path 文件路径
     * @return boolean 文件是否为有效文件
     */
    public final boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A path under external storage is valid only while storage is still mounted. Internal
        // paths skip that check.
        if (isRootOnExternal()) {
            if (isExternalStorageMounted() && file.isFile() && file.exists()) {
                return true;
            }
        } else if (file.isFile() && file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 生成APK文件路径
     * @param filename APK文件名
     * @return String APK文件路径
     */
    public final String getApkFilePath(String filename) {
        // Example: with package "com.a.b", filename "com.a.b" gives root + "com.a.b.apk", while
        // filename "2" gives root + "com.a.b_2.apk". If the root is still empty, the result is a
        // relative name.
        StringBuilder appPath = new StringBuilder(60);

        appPath.append(getRootPath());
        if (PackageInfoHolder.info.getPackageName().equals(filename)) {
            appPath.append(PackageInfoHolder.info.getPackageName());
        } else {
            appPath.append(PackageInfoHolder.info.getPackageName()).append("_").append(filename);
        }
        appPath.append(".apk");
        return appPath.toString();
    }

    /**
     * 删除文件
     * @param path 文件路径
     */
    public final void deleteFile(String path) {
        // Deletion is silent. A missing file or unmounted external storage makes it a no-op, and
        // the boolean from delete is ignored.
        if (isRootOnExternal()) {
            if (isExternalStorageMounted() && isValidFile(path)) {
                new File(path).delete();
                UpgradeLog.debug("PathManager", "deleteFile: " + path);
            }
        } else if (isValidFile(path)) {
            new File(path).delete();
            UpgradeLog.debug("PathManager", "deleteFile: " + path);
        }
    }

    /**
     * 检查外部存储是否已挂载
     * @return boolean 外部存储是否已挂载
     */
    public static boolean isExternalStorageMounted() {
        try {
            String storageState = Environment.getExternalStorageState();
            UpgradeLog.debug("PathManager", "ExternalStorageState: " + storageState);
            // Only the exact state string "mounted" counts. Read-only or any other state returns
            // false, as does any exception.
            return "mounted".equals(storageState);
        } catch (Exception e) {
            LogHelper.logWithException("Exception:", e, "PathManager", e);
        }
        return false;
    }

    /**
     * 获取外部存储路径
     * @return String 外部存储路径
     */
    public static String getExternalStoragePath() {
        try {
            return Environment.getExternalStorageDirectory().getPath();
        } catch (Exception unused) {
            UpgradeLog.error("PathManager", "getExternalStorageDirectoryPath error!!!");
            // Falls back to a fixed primary-storage path so isRootOnExternal and getRootPath still
            // have a prefix to compare and append to.
            return "/storage/emulated/0";
        }
    }

    /**
     * 结合升级信息中的 sha256 处理文件
     * @param appUpgrade 应用升级信息
     * @param path 文件路径
     * @return String 处理结果
     */
    public static String computeFileHash(AppUpdateInfo appUpgrade, String path) {
        // Returns null when there is no update info or no path, before any checking work.
        if (appUpgrade != null && !TextUtils.isEmpty(path)) {
            Md5Task downloadCheckMd5Task = new Md5Task(Sha256Task$Mode.CHECK_MD5);
            String sha256 = appUpgrade.getSha256();
            // 通过PackageInfoHolder获取当前应用的PackageInfo对象
            PackageInfo info2 = PackageInfoHolder.info.packageInfo;
            // Passes the expected sha256 from the update and the installed app's source APK path,
            // or an empty string when no package info is loaded, and returns whatever checkMd5
            // yields.
            return Md5Task.checkMd5(path, sha256, null, info2 == null ? "" : info2.applicationInfo.sourceDir);
        }
        return null;
    }

    /**
     * 复制文件
     * @param file 原文件
     * @param file2 目标文件
     */
    public static void copyFile(File file, File file2) {
        FileChannel fileChannel = null;
        FileChannel fileChannel2 = null;
        try {
            // Creates missing parent directories and the target file before opening streams. An
            // existing target is overwritten from offset 0 by the output stream.
            if (file2 != null && !file2.exists()) {
                if (file2.getParentFile() != null) {
                    file2.getParentFile().mkdirs();
                }
                file2.createNewFile();
            }
            // 获取文件输入流通道
            fileChannel = new FileInputStream(file).getChannel();
            // 获取文件输出流通道
            fileChannel2 = new FileOutputStream(file2).getChannel();
            // 将输入流通道的内容传输到输出流通道
            fileChannel.transferTo(0L, fileChannel.size(), fileChannel2);
        } catch (Exception e) {
            // Errors are logged and swallowed, so the caller gets no signal that the copy failed.
            UpgradeLog.error("PathManager", "Exception:" + e);
        } finally {
            // 关闭输入流通道
            closeChannel(fileChannel);
            // 关闭输出流通道
            closeChannel(fileChannel2);
        }
    }

    /**
     * 关闭文件通道
     * @param fileChannel 文件通道
     */
    public static void closeChannel(FileChannel fileChannel) {
        if (fileChannel != null) {
            try {
                fileChannel.close();
            } catch (IOException e) {
                UpgradeLog.errorWithThrowable("PathManager", "Exception:" + e, e);
            }
        }
    }

    /**
     * 删除目录及其所有内容
     * @param path 目录路径
     */
    public final void deleteDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String separator = File.separator;
        // Appends the separator so the same directory is handled the same way whether or not the
        // caller added a trailing slash.
        if (!path.endsWith(separator)) {
            path += separator;
        }
        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (int i = 0; i < listFiles.length; i++) {
                        if (listFiles[i].isFile()) {
                            // Files go through deleteFile, so on external storage they are removed
                            // only while storage is mounted. Subdirectories recurse depth-first.
                            deleteFile(listFiles[i].getAbsolutePath());
                        } else {
                            deleteDirectory(listFiles[i].getAbsolutePath());
                        }
                    }
                }
                // Removes the directory last, after its children. File.delete fails quietly if
                // anything inside could not be deleted.
                file.delete();
            }
        }
    }
}
