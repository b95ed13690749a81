package com.vivo.ic.crashcollector.utils;

import java.io.File;

/**
 * The files of the crash collector's own records, in its inner crash folder.
 */
public class CrashFilePaths {
    /**
     * Creates the inner crash folder on first use, so the returned path can be written to
     * directly.
     */
    public static String getFilePath(String fileName) {
        File dir = new File(CrashCollectorUtils.getInnerCrashDirectory());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * Children go first because a folder must be empty before it can be deleted. Delete failures
     * are ignored, and a null listing still tries the folder itself.
     */
    public static void deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }
}
