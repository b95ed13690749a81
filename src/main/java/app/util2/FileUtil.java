/*
 * Static helpers for copying and deleting file trees. copyDirectory walks a source directory
 * depth-first, passing regular files to copyFile and other entries back into itself. copyFile
 * streams bytes through a buffer and closes in finally whichever streams were opened.
 * deleteRecursively removes children before their parent, because a directory must be empty to
 * delete, and it logs failures instead of throwing.
 */
package app.util2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件io操作
 */
public class FileUtil {

    /**
     * 递归复制文件夹
     *
     * @param sourceDir source dir
     * @param targetDir target dir
     * @throws IOException when a file cannot be read or written; the copy stops there
     */
    public static void copyDirectory(File sourceDir, File targetDir) throws IOException {

        H5Log.logInfo("FileIoUtil",
                "copyDir " + sourceDir.getPath() + "->" + targetDir.getAbsolutePath());

        if (!targetDir.exists()) {
            // mkdir creates only the final path element, so the parent of targetDir must already
            // exist.
            targetDir.mkdir();
        }

        File[] files = sourceDir.listFiles();
        // listFiles returns null when sourceDir is not a readable directory, and by then an empty
        // target directory has already been made.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Any entry that is not a regular file takes the directory branch; if it cannot be
            // listed, only an empty target directory results.
            if (file.isFile()) {
                copyFile(new File(sourceDir + "/" + file.getName()), new File(targetDir + "/" + file.getName()));
            }
            else {
                copyDirectory(new File(sourceDir + "/" + file.getName()), new File(targetDir + "/" + file.getName()));
            }
        }
    }

    /**
     * copy file to target path
     *
     * @param s source file object
     * @param t target file object
     * @throws IOException when the source cannot be read or the target cannot be written in full
     */
    public static void copyFile(File s, File t) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        int temp;

        try {
            in = new BufferedInputStream(new FileInputStream(s));
            out = new BufferedOutputStream(new FileOutputStream(t));
            byte[] buffer = new byte[1024];

            // Only temp bytes are written per pass, so a 2500-byte file goes out as 1024, 1024 and
            // 452 bytes.
            while ((temp = in.read(buffer)) != -1) {
                out.write(buffer, 0, temp);
            }
            out.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // A close failure is only printed, so it never replaces an exception already leaving
            // the try block.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 递归删除文件夹
     *
     * @param file File
     */
    public static void deleteRecursively(File file) {
        // Null or missing paths do nothing, which also skips children that vanished after listing.
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isFile()) {
            boolean result = file.delete();
            if (!result) {
                H5Log.logDebug("FileIoUtil", "delete file " + file.getPath() + " failed");
            }
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                boolean result = file.delete();
                if (!result) {
                    H5Log.logDebug("FileIoUtil", "delete file " + file.getPath() + " failed");
                }
                return;
            }
            for (File child : files) {
                deleteRecursively(child);
            }

            // If any child could not be deleted, this directory is still non-empty and the failure
            // is only logged.
            boolean result = file.delete();
            if (!result) {
                H5Log.logDebug("FileIoUtil", "delete file " + file.getPath() + "failed");
            }
        }
    }

}
