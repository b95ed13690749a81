package com.vivo.ic.crashcollector.upload;

/**
 * Paths of a category's logs and of the records that name them.
 */
public class UploadUtils {
    public static String getCrashDirPath(String name) {
        return DeviceProperties.getLogDirPath(name);
    }

    /**
     * Resolves into the info folder, not the log folder, and creates that folder if needed.
     */
    public static String getCrashFilePath(String name, String fileName) {
        return DeviceProperties.getInfoPath(name, fileName);
    }
}
