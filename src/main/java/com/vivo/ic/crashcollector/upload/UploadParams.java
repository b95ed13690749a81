package com.vivo.ic.crashcollector.upload;

/**
 * The folder that a crash type's gzipped logs are written to.
 */
public class UploadParams {
    public static String get(String crashType) {
        // Gives the same folder as UploadUtils.getCrashDirPath for the same name.
        return DeviceProperties.getLogDirPath(crashType);
    }
}
