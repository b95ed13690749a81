/*
 * Manages the on-disk layout of preload packages under the cache directory's preload folder. It
 * builds .pkg and .tmp paths per package id and version, creates and deletes them, checks free
 * space, and unzips a downloaded archive into an output folder. Path helpers get the Context from
 * the PreloadManager singleton and return null when it or the root folder is unavailable.
 * Unzipping opens the archive after clearing any old output folder, walks the entries one by one,
 * and returns a numeric result code instead of throwing.
 */
package app.preload2;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.preload.DownloadPaths;
import app.preload.PreloadManager;

import util.log.CacheLog;

public class PreloadFileUtils {

    // Marks an entry header that could not be read, as distinct from the end of the archive.
    private static final ZipEntry READ_FAILED_ENTRY = new ZipEntry("");

    private static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    /**
     * 根据id 删除指定版本号之外的其他版本
     */
    public static void deleteOtherVersions(String packageId, int version) {
        Context context = PreloadManager.getInstance().getContext();
        if(context == null)
            return ;

        String rootDir = getPreloadDir(context);
        if (TextUtils.isEmpty(rootDir)) {
            return;
        }
        // All versions of a package sit side by side in one folder, built by plain string
        // concatenation of root, downloadDir and the package id.
        File directory = new File(rootDir + DownloadPaths.downloadDir + packageId);
        String[] subFileNames = directory.list();

        if (subFileNames != null && subFileNames.length != 0) {
            for (String name : subFileNames) {
                // A name is kept when it starts with the version's digits, so for version 3 both
                // "3.pkg" and "3.tmp" survive and other entries are deleted.
                if (name != null && name.startsWith(String.valueOf(version))) {
                } else {
                    String path = directory.toString() + File.separator + name;
                    deletePath(path);
                }
            }
        }
    }

    /**
     * 删除预加载包
     */
    public static void deletePackageDir(String packageId) {
        Context context = PreloadManager.getInstance().getContext();
        if(context == null)
            return ;

        String rootDir = getPreloadDir(context);
        if (TextUtils.isEmpty(rootDir)) {
            return;
        }

        File directory = new File(rootDir + DownloadPaths.downloadDir + packageId);
        deleteRecursively(directory);
    }


    /**
     * Returns true when nothing exists at the path. Otherwise it deletes a file or a whole
     * directory tree, and treats anything that is neither as already handled.
     */
    public static boolean deletePath(String absolutePath) {

        File file = new File(absolutePath);
        if (!file.exists()) {
            return true;
        }

        boolean success = false;
        if (file.isFile()) {
            success = deleteFile(absolutePath);
        } else if (file.isDirectory()) {
            success = deleteRecursively(file);
        } else {
            success = true;
        }

        return success;
    }


    /**
     * Deletes children depth-first before the directory itself, because File.delete fails on a
     * non-empty directory. The first child that cannot be removed stops the walk with false and
     * leaves the rest in place. On a plain file it just deletes that file.
     */
    public static boolean deleteRecursively(File directory) {
        if (directory.isDirectory()) {
            String[] files = directory.list();
            if (files != null) {
                for (String child : files) {
                    boolean deleted = deleteRecursively(new File(directory, child));
                    if (!deleted) {
                        return false;
                    }
                }
            }
        }
        return directory.delete();
    }


    /**
     * 解压文件, open 解压流
     */
    private static ZipInputStream openZipStream(String zipFilePath, String unzipPath) {

        // A stream is returned only when the archive opens and any previous output folder was
        // fully removed, so extraction never mixes with old files. Null covers both failures, and
        // unzipPackage reports it as 140.
        boolean success = true;

        //创建 zip 文件输入流
        ZipInputStream iz = null;
        try {
            iz = new ZipInputStream(new FileInputStream(zipFilePath));
        } catch (FileNotFoundException e) {
            success = false;
        }

        if (!success)
            return null;

        //zip 文件输出目录
        File zipFileRoot = new File(unzipPath);
        //如果输出目录已经存在，删除输出目录
        if (zipFileRoot.exists()) {
            if (!deleteRecursively(zipFileRoot))
                success = false;
        }

        if (!success)
            return null;

        return iz;
    }

    /**
     * True when the file was deleted or there was no regular file to delete, such as a missing
     * path or a directory. False when delete fails or throws.
     */
    public static boolean deleteFile(String filename) {
        try {
            File f = new File(filename);
            if (f.exists()) {
                if (f.isFile()) {
                    if (f.delete()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the version's .tmp file, creating the package folder and an empty file if needed. An
     * existing file is returned with its content kept. Returns null if the folder or the file
     * could not be created.
     */
    public static File ensureFile(String packageId, int version) throws IOException {
        File result = null;
        Context context = PreloadManager.getInstance().getContext();
        File directory = new File(getPreloadDir(context) + DownloadPaths.downloadDir + packageId);
        if (directory.exists() || (!directory.exists() && directory.mkdirs())) {
            File pkgFile = new File(PreloadFileUtils.getTmpFilePath(packageId, version));
            if (pkgFile.exists()) {
                result = pkgFile;
            } else {
                if (pkgFile.createNewFile()) {
                    result = pkgFile;
                }
            }
        }
        return result;
    }

    /**
     * The four path builders share the form root + downloadDir + packageId + separator + name +
     * extension. For id "a" and version 7 this gives …a/7.pkg, and getTmpFilePath gives …a/7.tmp.
     */
    public static String getPkgFilePath(String packageId, int version) {
        Context context = PreloadManager.getInstance().getContext();
        if(context == null)
            return null;

        String rootDir = getPreloadDir(context);
        if (TextUtils.isEmpty(rootDir)) {
            return null;
        }

        return rootDir + DownloadPaths.downloadDir + packageId + File.separator + version + ".pkg";
    }

    public static String getPkgFilePathByName(String packageId, String fileName) {
        Context context = PreloadManager.getInstance().getContext();
        if(context == null)
            return null;

        String rootDir = getPreloadDir(context);
        if (TextUtils.isEmpty(rootDir)) {
            return null;
        }

        return rootDir + DownloadPaths.downloadDir + packageId + File.separator + fileName + ".pkg";
    }

    public static String getTmpFilePath(String packageId, int version) {
        Context context = PreloadManager.getInstance().getContext();
        if(context == null)
            return null;

        String rootDir = getPreloadDir(context);
        if (TextUtils.isEmpty(rootDir)) {
            return null;
        }

        return rootDir + DownloadPaths.downloadDir + packageId + File.separator + version + ".tmp";
    }

    public static String getTmpFilePathByName(String packageId, String fileName) {
        Context context = PreloadManager.getInstance().getContext();
        if(context == null)
            return null;

        String rootDir = getPreloadDir(context);
        if (TextUtils.isEmpty(rootDir)) {
            return null;
        }

        return rootDir + DownloadPaths.downloadDir + packageId + File.separator + fileName + ".tmp";
    }

    /**
     * 获取offfest.json文件
     */
    public static File getOffFestJsonFile(Context context, final String pkgId, int patchVersion) {
        // The folder used here is root/pkgs/id/version, and offfest.json is looked up inside the
        // first name File.list returns. File.list has no guaranteed order, so this expects a
        // single child folder.
        String timeStampDirPath = PreloadFileUtils.getPkgDir(pkgId, patchVersion);
        File pkgDir = new File(timeStampDirPath);
        //获取下一层文件夹
        if (pkgDir.exists() && pkgDir.list() != null && pkgDir.list().length > 0) {
            String offFestJsonPath = PreloadFileUtils.getPkgDir(pkgId, patchVersion)
                    + File.separator + pkgDir.list()[0] + File.separator + "offfest.json";
            return new File(offFestJsonPath);
        }
        return null;
    }

    public static String getPkgDir(String packageId, int version) {
        Context context = PreloadManager.getInstance().getContext();

        if(context == null)
            return null;

        String rootDir = getPreloadDir(context);
        if (TextUtils.isEmpty(rootDir)) {
            return null;
        }
        return rootDir + File.separator + "pkgs" + File.separator + packageId + File.separator + version;
    }

    /**
     * Creates the preload folder under the cache directory if it is absent. Returns null only when
     * the cache directory itself is null.
     */
    public static String getPreloadDir(Context context) {
        //缓存目录
        File cacheDir = getCacheDir(context);
        if (cacheDir == null) {
            return null;
        }

        String storeRoot = cacheDir + File.separator + "preload";

        File file = new File(storeRoot);
        if(!file.exists()){
            file.mkdirs();
        }

        return storeRoot;
    }

    /**
     * Only the finished .pkg file counts; a .tmp file for the same version does not.
     */
    public static boolean isPkgDownloaded(String packageId, int version) {
        boolean preDownload;
        String tempPkgPath = getPkgFilePath(packageId, version);
        if (tempPkgPath == null)
            return false;
        File tempPkgFile = new File(tempPkgPath);
        preDownload = tempPkgFile.exists();

        return preDownload;
    }

    /**
     * 解压zip文件
     * 返回值: 100 成功, 102 已取消, 140 打开压缩流失败, 141 无条目或写入失败
     */
    public static int unzipPackage(String tarFilePath, String unzipPath, AtomicBoolean isCanceled) {
        int unzipResultCode;

        ZipInputStream inputStream = openZipStream(tarFilePath, unzipPath);
        if (inputStream == null)
            return 140;

        boolean success = true;

        ZipEntry zipEntry = getNextZipEntry(inputStream);

        // An archive with no first entry yields 141 before anything is written. A header read
        // error instead arrives as READ_FAILED_ENTRY and is handled inside the loop.
        if (zipEntry == null){
            return 141;
        }

        do {

            // The sentinel is matched by identity and checked first, so a header read error ends
            // the walk as a failure rather than as a normal end of the archive.
            if (zipEntry == READ_FAILED_ENTRY) {
                success = false;
                break;
            }
            // Cancellation is checked once per entry, so an entry that is already being written
            // finishes first.
            if (zipEntry == null || isCanceled.get())
                break;

            String fileName = zipEntry.getName();

            if(zipEntry.isDirectory()) {
                // Directory entry names end with a slash; for example "css/" becomes "css" before
                // mkdirs.
                fileName = fileName.substring(0, fileName.length() - 1);
                File folder = new File(unzipPath + File.separator + fileName);
                // Any entry whose resolved path leaves unzipPath, such as "../x", stops the unzip
                // as a failure before anything is written for it.
                if (!isWithinDir(unzipPath, folder)) {
                    success = false;
                    break;
                }
                if (!folder.mkdirs()) {
                    success = false;
                    break;
                }
            } else {
                File file = new File(unzipPath + File.separator + fileName);
                if (!isWithinDir(unzipPath, file)) {
                    success = false;
                    break;
                }
                // Parent folders and an empty file are created first; writeZipEntry then fills the
                // file from the current entry's bytes.
                if (!file.exists()) {
                    success = createZipEntryFile(unzipPath, fileName);
                }

                if (!success)
                    break;

                success = writeZipEntry(inputStream, file);
            }
            if (!success)
                break;

        } while ((zipEntry = getNextZipEntry(inputStream)) != null);

        closeQuietly(inputStream);

        // Cancellation takes priority: a canceled run reports 102 even if every processed entry
        // succeeded. Otherwise the result is 100 for success and 141 for any failure.
        if(isCanceled.get()){
            unzipResultCode = 102;
        } else if (success) {
            unzipResultCode = 100;
        } else {
            unzipResultCode = 141;
        }


        return unzipResultCode;
    }

    /**
     * @return true-目标路径位于解压目录之内
     */
    private static boolean isWithinDir(String baseDir, File file) {
        // Compares canonical paths, so ".." segments and symbolic links are resolved first. The
        // added separator keeps a sibling such as /data/pkg2 from counting as inside /data/pkg. An
        // IOException counts as outside.
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @return -2 读取失败
     */
    private static int readZipChunk(ZipInputStream inputStream, byte[] buffer){
        // -2 is reserved for an IOException, so callers can tell it apart from -1, the normal end
        // of the current entry.
        int len = -2;
        try {
            len = inputStream.read(buffer);
        } catch (IOException e) {
            return len;
        }

        return len;
    }

    /**
     * @return false-目标文件夹或文件创建失败
     */
    private static boolean createZipEntryFile(String unzipPath, String fileName) {
        File file = new File(unzipPath + File.separator + fileName);
        // mkdirs creates every missing ancestor for nested names such as a/b/c.js. createNewFile
        // returning false, for example when the file already exists, also counts as failure.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            // Make sure all folders exists
            if (!file.getParentFile().mkdirs())
                return false;
        }
        try {
            if (!file.createNewFile())
                return false;

        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * @return null-暂无下一个实体
     */
    private static ZipEntry getNextZipEntry(ZipInputStream inputStream) {
        // Returns null at the normal end of the archive and the shared READ_FAILED_ENTRY on an
        // IOException.
        ZipEntry zipEntry = null;
        boolean success = true;
        try {
            zipEntry = inputStream.getNextEntry();
        } catch (IOException e) {
            success = false;
        }
        if (!success)
            return READ_FAILED_ENTRY;

        return zipEntry;
    }

    public static boolean closeQuietly(Closeable closeable) {
        boolean result = false;
        try {
            closeable.close();
            result = true;
        } catch (IOException ignore) {

        }

        return result;
    }


    /**
     * @return false-目标文件写入失败
     */
    private static boolean writeZipEntry(ZipInputStream inputStream, File file){
        // Copies the current entry in 1024-byte chunks and flushes after each write. A first read
        // of -1 or -2 returns false, so an entry with no data counts as a failed write.
        FileOutputStream outputStream = null;
        boolean success = true;
        boolean result = true;
        try {
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            success = false;
        }
        int len;
        byte[] buffer = new byte[1024];
        if (!success)
            return false;

        len = readZipChunk(inputStream, buffer);
        if(len == -1 || len == -2)
            result = false;

        if(!result)
            return false;

        // The loop ends on a read error (-2), or by break on -1 (the entry's end) or on a write or
        // flush error. For a 2500-byte entry the reads return 1024, 1024, 452 and then -1.
        do {
            if (len == -1)
                break;
            try {
                outputStream.write(buffer, 0, len);
            } catch (IOException e) {
                result = false;
            }

            if(!result)
                break;

            try {
                outputStream.flush();
            } catch (IOException e) {
                result = false;
            }

            if(!result)
                break;

        }while ((len = readZipChunk(inputStream, buffer)) != -2);

        //读取失败
        if (len == -2)
            result = false;

        // Close errors are only logged and do not change the result.
        try {
            outputStream.close();
        } catch (IOException e) {
            CacheLog.error(e.toString());
        }

        return result;

    }


    /**
     * Returns a buffered stream over a regular file, or null for an empty path, a missing file, a
     * directory or an open failure. The caller must close the stream.
     */
    public static InputStream openInputStream(String tmpPath) {
        InputStream is = null;
        if(TextUtils.isEmpty(tmpPath))
            return is;

        File file = new File(tmpPath);
        if(!file.exists())
            return null;

        if(file.isDirectory())
            return null;

        FileInputStream fileInputStream = null;
        try{
            fileInputStream = new FileInputStream(file);
            is = fileInputStream;
        } catch (Exception e){
            CacheLog.error(e.toString());
        }

        if(is == null)
            return null;

        return new BufferedInputStream(is);

    }


    public static boolean hasEnoughSpace() {
        Context context = PreloadManager.getInstance().getContext();
        if(context == null)
            return false;

        File directory = getCacheDir(context);

        StatFs fs = new StatFs(directory.getPath());

        long blockSize = fs.getBlockSizeLong();
        long availableBlocks = fs.getAvailableBlocksLong();

        // Free bytes are reduced to whole MiB by integer division and must exceed 200. With
        // 4096-byte blocks, 60000 free blocks give 245760000 bytes, which is 234 MiB, so the check
        // passes.
        if ((availableBlocks * blockSize / 1024 / 1024) > 200) {
            return true;
        }
        return false;
    }

    /**
     * Works like ensureFile, but names the .tmp file by any file name instead of a version number.
     */
    public static File ensureTmpFile(String packageId, String fileName) throws IOException {
        File result = null;
        Context context = PreloadManager.getInstance().getContext();
        File directory = new File(getPreloadDir(context) + DownloadPaths.downloadDir + packageId);
        if (directory.exists() || (!directory.exists() && directory.mkdirs())) {
            File pkgFile = new File(PreloadFileUtils.getTmpFilePathByName(packageId, fileName));
            if (pkgFile.exists()) {
                result = pkgFile;
            } else {
                if (pkgFile.createNewFile()) {
                    result = pkgFile;
                }
            }
        }
        return result;
    }

}
