/*
 * Reads ANR records at most a configured number of times per day and stores them for upload, while
 * subclasses do the actual loading in loadAnr. readAndStoreAnr checks the config switch and a
 * daily counter kept in a SharedPreferences file. It then loads the last processed timestamp from
 * a serialized file and the previous launch report from preferences into fields that loadAnr
 * reads. Once loadAnr returns, the records go to the info helper and UploadManager, the newest
 * crash time is written back, the current launch report is saved for the next run, and outside
 * debug mode the anr and debug directories are deleted.
 */
package com.vivo.ic.crashcollector.crash.anr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.factory.CrashFactory;
import com.vivo.ic.crashcollector.http.HttpReporter;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.task.TaskConstants;
import com.vivo.ic.crashcollector.task.TaskFactory;
import com.vivo.ic.crashcollector.upload.UploadManager;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.FileUtils;
import com.vivo.ic.crashcollector.utils.ProcessUtils;
import com.vivo.ic.crashcollector.utils.StreamCloser;
import com.vivo.security.SecurityCipher;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import vivo.util.VLog;

public abstract class BaseLoader {
    /**
     * Static, so its value is shared by every loader in the process; subclasses fill it lazily.
     */
    public static String anrSourceType;

    public String anrDirPath;

    public String debugDirPath;

    /**
     * Set from the timestamp file just before loadAnr runs; a subclass may clamp it, and it is
     * written back unchanged when no records are found.
     */
    public long lastReadAnrTime = 0;

    /**
     * Launch report saved by the previous run, or null when none was stored or it could not be
     * parsed.
     */
    public CollectorInfo lastLauncherInfo;

    /**
     * Assigned in readAndStoreAnr; readLauncherInfoFromFile reads it, so that method must not run
     * before this assignment.
     */
    public SharedPreferences prefs = null;

    /**
     * Set to true once a read passes the daily limit; readAndStoreAnr returns early while it is
     * true.
     */
    public boolean loading;

    public Context context = CrashCollector.getInstance().getContext();

    /**
     * Builds the current launch report and stores it with the encryption flag in effect, so the
     * next run knows whether the stored text must be decoded. commit writes synchronously, so the
     * value is on disk before the method returns.
     */
    public static void saveLauncherInfo() {
        Context mContext = CrashCollector.getInstance().getContext();
        if (mContext == null) {
            return;
        }
        SharedPreferences.Editor preferencesEdit =
                mContext.getApplicationContext()
                        .getSharedPreferences(ProcessUtils.instance.getPackageName()
                                        + ".timestampmillis",
                                Context.MODE_PRIVATE)
                        .edit();

        String launcherInfo = TaskFactory.buildReport("");
        preferencesEdit.putBoolean("launcher_info_is_encrypt",
                CrashCollector.getInstance().isEncrypt());
        preferencesEdit.putString("last_load_launcher_info", launcherInfo);
        preferencesEdit.commit();
    }
    public final void readAndStoreAnr(Context context) {
        ConfigInfo anrConfig = ConfigHolder.instance.settings;
        // A missing config or anrCatchEnable of 0 turns ANR collection off entirely.
        if (anrConfig == null || anrConfig.anrCatchEnable == 0) {
            return;
        }
        if (context == null || loading) {
            return;
        }

        prefs = context.getApplicationContext().getSharedPreferences(
                ProcessUtils.instance.getPackageName() + ".timestampmillis", Context.MODE_PRIVATE);
        // The default is the current time, so on a first run isToday is true and a counter of 0
        // becomes 1.
        long lastTime = prefs.getLong("last_read_anr_time", System.currentTimeMillis());
        int readAnrTime = prefs.getInt("has_read_anr_times", 0);
        SharedPreferences.Editor preferencesEdit = prefs.edit();

        // Limit how many times per day the ANR logs are read
        if (DateUtils.isToday(lastTime)) {
            // The limit is checked before counting: with a limit of 3, the fourth call on the same
            // day returns without changing anything.
            if (readAnrTime >= ConfigHolder.instance.getMaxReadAnrTimes()) {
                CrashLog.i("BaseLoader", "read time over limit");
                return;
            }
            preferencesEdit.putInt("has_read_anr_times", readAnrTime + 1);
            preferencesEdit.putLong("last_read_anr_time", System.currentTimeMillis());
        } else {
            // On a new day the counter restarts at 1, because this call is itself a read.
            preferencesEdit.putInt("has_read_anr_times", 1);
            preferencesEdit.putLong("last_read_anr_time", System.currentTimeMillis());
        }

        // Committed before loading, so a read that later fails still counts against today's limit.
        preferencesEdit.commit();

        this.context = context;
        anrDirPath = CrashCollectorUtils.getCrashDirectory() + "/anr/";
        debugDirPath = CrashCollectorUtils.getCrashDirectory() + "/debug/";
        loading = true;
        CrashLog.i("BaseLoader", "readAndStorageAnr");
        List<CollectorInfo> infoList = new ArrayList<>();
        if (loading) {
            String filePath = CrashCollectorUtils.getCrashDirectory() + "/timestamp";
            // A missing or unreadable file yields the current time.
            long timeStamp = readTimeStampFromFile(filePath);
            lastReadAnrTime = timeStamp;
            lastLauncherInfo = readLauncherInfoFromFile(this.context);
            CrashLog.i("BaseLoader", "last read anr timestamp:" + lastReadAnrTime);
            infoList = loadAnr();
        } else {
            CrashLog.i("BaseLoader", "mIsLoading is false");
            return;
        }

        // The helper write is skipped when utilsHelper is null or nothing was found, but
        // saveCrashInfos below still receives the list, even when it is empty.
        if (TaskConstants.collectorInfoHolder.utilsHelper == null || infoList.isEmpty()) {
            CrashLog.i("BaseLoader", "last not has anr!!!");
        } else {
            CollectorInfoHelper.writeAnrCrashInfo(infoList);
        }

        UploadManager.getInstance().saveCrashInfos("ANR", infoList);
        // Takes the crashTime of the list's last element as the new timestamp; with no records the
        // timestamp that was read is written back.
        long newestTimeStamp = lastReadAnrTime;
        if (!infoList.isEmpty()) {
            CrashLog.i("DropBoxLoader", "anr info list size:" + infoList.size());
            CollectorInfo c = infoList.get(infoList.size() - 1);
            newestTimeStamp = c.crashTime;
        }

        String filePath = CrashCollectorUtils.getCrashDirectory() + "/timestamp";
        writeTimeStampToFile(filePath, newestTimeStamp);
        // Saved only after loading, so lastLauncherInfo read earlier still describes the previous
        // launch.
        saveLauncherInfo();
        try {
            if (!CrashCollector.getInstance().isDebugMode()) {
                FileUtils.deleteDirectory(anrDirPath);
                FileUtils.deleteDirectory(debugDirPath);
            }
        } catch (Exception e) {
            VLog.w("CrashSDK ".concat("BaseLoader"), "deleteDirectory ");
        }
    }

    /**
     * Reads a single serialized Long. Any failure returns the current time. An EOFException also
     * deletes the file, so the next run behaves as if it had never existed.
     */
    private static long readTimeStampFromFile(String filePath) {
        long timeStamp = System.currentTimeMillis();
        File file = new File(filePath);
        if (!file.exists()) {
            return timeStamp;
        }
        FileInputStream fileIn = null;
        ObjectInputStream objectIn = null;
        try {
            fileIn = new FileInputStream(file);
            objectIn = new ObjectInputStream(fileIn);
            timeStamp = (Long) objectIn.readObject();
            objectIn.close();
            fileIn.close();
        } catch (EOFException e) {
            VLog.w("CrashSDK ".concat("ObjectReadAndWriteUtil"), String.valueOf("readTimeStampFromFile " + e));
            // An empty or truncated timestamp file is discarded
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            VLog.w("CrashSDK ".concat("ObjectReadAndWriteUtil"), String.valueOf("readTimeStampFromFile " + e));
        } finally {
            StreamCloser.closeQuietly(objectIn);
            StreamCloser.closeQuietly(fileIn);
        }
        return timeStamp;
    }

    /**
     * Overwrites the file with one serialized Long. A failure is logged and reported to the server
     * with code 301 and the exception message.
     */
    private static void writeTimeStampToFile(String filePath, long timeStamp) {
        CrashLog.i("ObjectReadAndWriteUtil", "writeTimeStampToFile start");
        File file = new File(filePath);
        FileOutputStream fileOut = null;
        ObjectOutputStream objectOut = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOut = new FileOutputStream(file);
            objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(timeStamp);
            objectOut.flush();
        } catch (Exception e) {
            VLog.w("CrashSDK ".concat("ObjectReadAndWriteUtil"), String.valueOf("writeTimeStampToFile " + e.getMessage()));
            HashMap<String, String> map = new HashMap<>();
            map.put("msg", e.getMessage());
            HttpReporter.report(301, map);
        } finally {
            if (objectOut != null) {
                try {
                    objectOut.close();
                } catch (Exception e) {
                    CrashLog.w("g0", "ObjectOutputStream close ");
                }
            }
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (Exception e) {
                    CrashLog.w("g0", "FileOutputStream close ");
                }
            }
        }
    }

    /**
     * Decodes the stored report only when both the current setting and the stored flag say it is
     * encrypted. If decoding throws, the still-encoded text goes on to JSON parsing, and any parse
     * failure makes the outer catch return null. Unset fields get defaults: launchType -1 and
     * crashType 0 both become 2.
     */
    private CollectorInfo readLauncherInfoFromFile(Context context) {
        CollectorInfo deserialize = null;
        if (context == null) {
            return null;
        }
        String jsonString = prefs.getString("last_load_launcher_info", "").trim();
        boolean isEncrypt = prefs.getBoolean("launcher_info_is_encrypt", false);
        if(!TextUtils.isEmpty(jsonString)) {
            try {
                if (CrashCollector.getInstance().isEncrypt() && isEncrypt) {
                    try {
                        jsonString = new SecurityCipher(CrashCollector.getInstance().getContext())
                                .decodeString(jsonString);
                    } catch (Exception e) {
                        CrashLog.i("SecurityCipherUtil", "got JVQException ", e);
                    }
                }
                if(!TextUtils.isEmpty(jsonString)) {
                    deserialize = new CollectorInfo();
                    deserialize.jsonToInfo(new JSONObject(jsonString), deserialize);
                    if (deserialize.launchType == -1) {
                        deserialize.launchType = 2;
                    }
                    if (deserialize.crashType == 0) {
                        deserialize.crashType = 2;
                    }
                }
            } catch (Exception e) {
                VLog.w("CrashSDK ".concat("BaseLoader"), "getLastLauncherInfoFromFile ");
                deserialize = null;
            }
        }
        return deserialize;
    }

    /**
     * Runs after context, the directory paths, lastReadAnrTime and lastLauncherInfo are set. The
     * result must not be null, since the caller calls isEmpty and takes the last element's
     * crashTime as the new stored timestamp.
     */
    protected abstract List<CollectorInfo> loadAnr();
}
