package com.vivo.app.component.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicBoolean;

import app.preload2.PreloadFileUtils;

/**
 * File helpers of the components: deleting, sizes and MD5 of files, and the package files of the
 * preload cache, which {@link PreloadFileUtils} lays out.
 */
public class FileUtils {

    public static boolean deleteFile(File file) {
        // False for a missing file as well as for a failed delete. File.delete removes a directory
        // only when it is empty.
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteFileByPath(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** The file's content as UTF-8 text, or null when it can't be read. */
    public static String readFile(String path) {
        if (path == null) {
            return null;
        }
        try {
            // Files.readAllBytes needs API 26 on Android and loads the whole file into memory.
            // Only IOException turns into null.
            return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static long getFileSize(String path) {
        // File.length gives 0 for a missing file, so 0 means missing or empty. lastModified
        // likewise gives 0.
        return path == null ? 0 : new File(path).length();
    }

    public static long getLastModified(String path) {
        return path == null ? 0 : new File(path).lastModified();
    }

    /** Lowercase hex MD5 of the file's content, or null when it can't be read. */
    public static String getFileMd5(File file) {
        // Directories and missing files give null rather than an exception.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 8 KiB chunks, so a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            // A 16-byte digest gives 32 hex characters.
            return Md5Util.toHex(digest.digest(), false);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFileMd5(String path) {
        return path == null ? null : getFileMd5(new File(path));
    }

    /**
     * Aliases of getFileMd5 with the same result.
     */
    public static String getFileMd5ByPath(String path) {
        return getFileMd5(path);
    }

    public static String getMd5(File file) {
        return getFileMd5(file);
    }

    /**
     * Delegates to PreloadFileUtils, which owns the layout of the package files.
     */
    public static void deleteOtherVersions(String packageId, int version) {
        PreloadFileUtils.deleteOtherVersions(packageId, version);
    }

    public static File ensureFile(String packageId, int version) throws IOException {
        return PreloadFileUtils.ensureFile(packageId, version);
    }

    public static File ensureTmpFile(String packageId, String fileName) throws IOException {
        return PreloadFileUtils.ensureTmpFile(packageId, fileName);
    }

    public static String getPkgFilePath(String packageId, int version) {
        return PreloadFileUtils.getPkgFilePath(packageId, version);
    }

    public static String getPkgFilePathByName(String packageId, String fileName) {
        return PreloadFileUtils.getPkgFilePathByName(packageId, fileName);
    }

    public static int unzipPackage(String tarFilePath, String unzipPath, AtomicBoolean isCanceled) {
        return PreloadFileUtils.unzipPackage(tarFilePath, unzipPath, isCanceled);
    }
}
