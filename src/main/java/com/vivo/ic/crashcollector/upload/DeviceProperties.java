package com.vivo.ic.crashcollector.upload;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.model.CollectorInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * Where the records waiting for upload live: per category an info folder (one serialized
 * CollectorInfo a file) and a log folder (the gzipped logs that the records name).
 */
public class DeviceProperties {
    /**
     * Creates the folder on first use. Category "anr" with kind "info" gives
     * <filesDir>/crash_upload/anr/info/, and the trailing separator lets a name be appended.
     */
    private static String categoryDir(String category, String kind) {
        File dir = new File(CrashCollector.getInstance().getContext().getFilesDir(),
                "crash_upload" + File.separator + category + File.separator + kind);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getInfoPath(String category, String fileName) {
        return categoryDir(category, "info") + fileName;
    }

    public static String getLogDirPath(String category) {
        return categoryDir(category, "log");
    }

    /**
     * Any failure gives null instead of an exception: a missing file, a bad stream, or an object
     * of another class.
     */
    public static CollectorInfo readCollectorInfo(String category, String fileName) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getInfoPath(category, fileName)))) {
            return (CollectorInfo) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
