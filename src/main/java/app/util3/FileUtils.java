/*
 * Static helpers for local files: building cache paths, reading files or streams as UTF-8 text,
 * writing bytes, deleting files or trees, and extracting zip archives. Failures are caught and
 * turned into a return value (false, null or an empty string) or a log line, not thrown.
 * readFileToString hands its stream to readStreamToString, and deleteFile wraps deleteRecursively.
 */
package app.util3;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.util2.IoUtils;

public class FileUtils {

    /**
     * Overwrites rather than appends; parent directories are created and an empty path is ignored.
     */
    public static void writeBytes(byte[] bytes,String savePath) {
        writeBytesToFile(bytes, savePath, false);
    }

    /**
     * Returns false for null or missing input, and when any Throwable escapes the recursive
     * delete.
     */
    public static boolean deleteFile(File fileOrDirectory) {
        if(null != fileOrDirectory && fileOrDirectory.exists()){
            try {
                return deleteRecursively(fileOrDirectory);
            } catch (Throwable e) {
                FlutterLog.error("FileUtils",e.getMessage());
            }
        }
        return false;
    }

    /**
     * A null argument throws inside the try and is swallowed; children go first because
     * File.delete fails on a non-empty directory, and delete results are ignored.
     */
    public static void deleteQuietly(File fileOrDirectory) {
        try {
            if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                if (null != files && files.length > 0) {
                    for (File child : files) {
                        deleteQuietly(child);
                    }
                }
                fileOrDirectory.delete();
            } else if (fileOrDirectory.exists()){
                fileOrDirectory.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first: children are removed before the directory itself, and the returned value
     * reflects only the final delete. If any child fails, the directory stays non-empty and this
     * returns false; listFiles returning null skips the loop.
     */
    public static boolean deleteRecursively(File delFile) {
        if (delFile.isDirectory()) {
            File[] files = delFile.listFiles();
            if (null != files) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }
       return delFile.delete();
    }

    /**
     * Returns an empty string for a null context or on exception; fileName is appended as given,
     * e.g. "a.json" gives "<cache dir>/a.json".
     */
    public static String getCacheFilePath(Context context, String fileName) {
        if (context == null) {
            return "";
        }
        try {
            return context.getCacheDir().getPath() + "/" + fileName;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Null for a null or missing file, a failed open, or a read error reported by
     * readStreamToString.
     */
    public static String readFileToString(File file) {
        if (null == file || !file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            return readStreamToString(fileInputStream);
        } catch (FileNotFoundException e) {
            FlutterLog.warn("FileUtils", "readFileData(File file): " + e.getMessage());
        }finally {
            IoUtils.closeQuietly(fileInputStream);
        }
        return null;
    }

    /**
     * getExternalCacheDir can return null when external storage is unavailable, which yields an
     * empty string here.
     */
    public static String getExternalCacheFilePath(Context context, String fileName) {
        if (context == null) {
            return "";
        }
        try {
            File dir = context.getExternalCacheDir();
            if (null != dir) {
                return dir.getPath() + "/" + fileName;
            }
        } catch (Exception e) {

        }
        return "";
    }


    /**
     * Reads the whole stream into memory in 1024-byte chunks and closes it, so the caller must not
     * reuse it. Returns null on IOException.
     */
    public static String readStreamToString(InputStream inputStream) {
        String result = null;
        ByteArrayOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[1024];
            int len;
            outputStream = new ByteArrayOutputStream();
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            // Decoding once after all bytes are read keeps a multi-byte UTF-8 character split
            // across two chunks intact.
            result = new String(outputStream.toByteArray(), "UTF-8");
        } catch (IOException e) {
            FlutterLog.warn("FileUtils", "readFileData(InputStream inputStream): " + e.getMessage());
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
        }
        return result;
    }

    /**
     * Returns true after every entry is processed and false on IOException, in which case files
     * already written stay on disk.
     */
    public static boolean unzip(File zipFile,File unzipDirectory){
        try {
            FileInputStream inputStream = new FileInputStream(zipFile);
            ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
            ZipEntry zipEntry = null;
            final int buffer = 1024;
            int count;
            byte[] data = new byte[buffer];
            // The trailing separator stops a sibling such as "/data/outx" from passing a prefix
            // test against "/data/out". Example: with root "/data/out/", entry "../x" resolves to
            // "/data/x" and is skipped.
            String targetRoot = unzipDirectory.getCanonicalPath() + File.separator;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();
                // 跳过会解压到目标目录之外的条目
                if (!new File(unzipDirectory, fileName).getCanonicalPath().startsWith(targetRoot)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    File fileUnzip = new File(unzipDirectory, fileName);
                    fileUnzip.mkdirs();
                }else {
                    File fileUnzip = new File(unzipDirectory, fileName);
                    // 创建父目录
                    File parentDir = fileUnzip.getParentFile();
                    // Archives may list a file without a separate entry for its directory, so
                    // parents are created on demand.
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    // An existing file at this path is truncated and overwritten.
                    FileOutputStream fileOutputStream = new FileOutputStream(fileUnzip);
                    while ((count = zipInputStream.read(data)) != -1) {
                        fileOutputStream.write(data, 0, count);
                    }
                    fileOutputStream.close();
                    zipInputStream.closeEntry();
                }
            }
            zipInputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns silently on an empty path; append false truncates the file first. Exceptions are
     * printed and not rethrown, so the caller cannot tell that a write failed.
     */
    public static void writeBytesToFile(byte[] content, String filePath, boolean append) {
        if(TextUtils.isEmpty(filePath)){
            return;
        }
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            // 创建目录，如果目录不存在
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                // 创建目录
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(filePath, append);
            fos.write(content);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

}
