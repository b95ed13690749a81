/*
 * Builds crash records from the base info in TaskConstants plus lifecycle state, and keeps lists
 * of them as serialized object files: foreground and background launch files, foreground and
 * background crash files, and one ANR file. Each save method reads the current list through
 * readListFromFile, merges the new entries, trims to the newest maxSize and writes the list back.
 * That read deletes a file holding 50 entries or fewer, so the final write is what restores it.
 * Native error files are read as text, optionally decoded with SecurityCipher, and parsed from
 * JSON into a record.
 */
package com.vivo.ic.crashcollector.utils;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.crash.stack.cal.RuleLogger;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.task.LifeCycleManager;
import com.vivo.ic.crashcollector.task.TaskConstants;
import com.vivo.ic.crashcollector.upload.urlhttp.Encryptor;
import com.vivo.security.SecurityCipher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vivo.util.VLog;

/**
 * {@link CollectorInfo} 的持久化/读取/构建工具。
 */
public final class CollectorInfoHelper {

    /**
     * 生成 {@link CollectorInfo}。
     */
    public static CollectorInfo buildCollectorInfo(String className, String rpkName,
                                                   String compType, String compName, String stackTrace) {
        CollectorInfo baseInfo = TaskConstants.collectorInfoHolder.collectorInfo;
        // Returns null when no base info has been set up or the class name is empty, so callers
        // must handle a null record.
        if (baseInfo == null || TextUtils.isEmpty(className)) {
            return null;
        }

        CollectorInfo collectorInfo = new CollectorInfo();
        collectorInfo.processName = TextUtils.isEmpty("") ? baseInfo.processName : baseInfo.pkgName + ":";
        collectorInfo.crashInfo = className;
        if (!TextUtils.isEmpty(stackTrace)) {
            // The trace is cut to its first 3000 characters before it is simplified and hashed
            // into stackId, and this cut trace is also what error_log receives. A 5000-character
            // trace keeps characters 0 to 2999.
            stackTrace = stackTrace.substring(0, Math.min(3000, stackTrace.length()));
            collectorInfo.stackId = Encryptor.encrypt(RuleLogger.simplify(stackTrace));
        }
        // Used when there is no trace or the hash came back empty: a fixed id whose first two word
        // characters are replaced by "je".
        if (TextUtils.isEmpty(collectorInfo.stackId)) {
            collectorInfo.stackId = "f2ea3bc8d38f672e57be5affe1d984ed35702379bc9fb12925c519f243607ee9"
                    .replaceFirst("\\w{2}", "je");
        }
        // The trace is copied into the record only when log sending is enabled, and it may be
        // null.
        if (CrashCollector.getInstance().isSendLog()) {
            collectorInfo.error_log = stackTrace;
        }
        if (!TextUtils.isEmpty(rpkName)) {
            collectorInfo.commitId = rpkName;
        }
        if (!TextUtils.isEmpty(compType)) {
            collectorInfo.componentName = compType;
        }
        if (!TextUtils.isEmpty(compName)) {
            collectorInfo.componentType = compName;
        }
        // The result is stored only when it is non-empty, so an empty result leaves extraParams at
        // its default.
        String tag = CrashCollectorUtils.execWithTimeout(className, stackTrace);
        if (!TextUtils.isEmpty(tag)) {
            collectorInfo.extraParams = tag;
        }
        String activityName = LifeCycleManager.getInstance().activityTrace;
        if (!TextUtils.isEmpty(activityName)) {
            collectorInfo.currentScene = activityName;
        }
        // crashType is 1 when LifeCycleManager reports a created activity, otherwise 2. The same
        // flag resolves launchType below when the base info holds -1.
        if (LifeCycleManager.getInstance().activityCreated) {
            collectorInfo.crashType = 1;
        } else {
            collectorInfo.crashType = 2;
        }
        collectorInfo.pkgName = baseInfo.pkgName;
        collectorInfo.model = baseInfo.model;
        collectorInfo.rv = baseInfo.rv;
        collectorInfo.av = baseInfo.av;
        collectorInfo.an = baseInfo.an;
        collectorInfo.sdkVersion = baseInfo.sdkVersion;
        collectorInfo.versionCode = baseInfo.versionCode;
        collectorInfo.versionName = baseInfo.versionName;
        collectorInfo.launchType = baseInfo.launchType;
        collectorInfo.launchTime = baseInfo.launchTime;
        collectorInfo.isCrash = 1;
        collectorInfo.crashTime = System.currentTimeMillis();
        collectorInfo.rpkPkgName = CrashCollectorUtils.getRpkPackageName();
        collectorInfo.tagId = CrashCollectorUtils.getStackTraceSnippet();
        collectorInfo.deviceType = baseInfo.deviceType;
        collectorInfo.apkMd5 = baseInfo.apkMd5;
        // A launchType of -1 from the base info is replaced with 1 or 2 from the activity flag, so
        // the stored record never keeps -1.
        if (collectorInfo.launchType == -1) {
            if (LifeCycleManager.getInstance().activityCreated) {
                collectorInfo.launchType = 1;
            } else {
                collectorInfo.launchType = 2;
            }
        }
        // Computed after every other field is filled, because createCrashId receives the finished
        // record.
        collectorInfo.exceptionId = CrashCollectorUtils.createCrashId(collectorInfo);
        return collectorInfo;
    }

    /**
     * 保存列表到文件，读取前台或后台的文件取决于 {@code isForegroundLock}
     *
     * @param crashInfos 要追加的信息
     * @param isForegroundLock 是否为前台
     */
    public static void saveCrashList(List<CollectorInfo> crashInfos, boolean isForegroundLock) {
        // The list is written back to the file it was read from, and the trim below uses the
        // limit that matches isForegroundLock.
        int maxSize = isForegroundLock
                ? ConfigHolder.instance.getMaxAge()
                : ConfigHolder.instance.getMaxCount();
        // Each flag value selects one file name, and that name is used for both the read and the
        // write-back.
        String saveBackFileName = isForegroundLock
                ? "vivo.foreground"
                : "vivo.backstart";
        // Passing true deletes a file of 50 entries or fewer while reading it, so the write at the
        // end is what puts the file back.
        List<CollectorInfo> infos = readListFromFile(
                new File(CrashFilePaths.getFilePath(saveBackFileName)), true);
        if (infos == null) {
            infos = new ArrayList<>();
        }
        if (crashInfos != null && !crashInfos.isEmpty()) {
            infos.addAll(crashInfos);
        }
        if (infos.size() >= maxSize) {
            CrashLog.log("CollectorInfoHelper", "saveCrashList MAX_CRASH_INFO_SIZE");
            // Keeps the newest maxSize entries; for example 12 entries with a limit
            // of 10 keep indexes 2 to 11.
            infos = new ArrayList<>(infos.subList(infos.size() - maxSize,
                    infos.size()));
        }
        // Writes the merged and trimmed list, which replaces whatever the read left on disk.
        ObjectReadAndWriteUtil.writeObjectListToFile(saveBackFileName, infos);
    }

    /**
     * 保存Crash到文件
     *
     * @param info 要保存的crash信息
     */
    public static void saveCrashInfo(CollectorInfo info) {
        int maxSize;
        String saveBackFileName;
        // The file and its limit depend on whether an activity exists at the moment of saving, not
        // at the time of the crash.
        if (LifeCycleManager.getInstance().activityCreated) {
            maxSize = ConfigHolder.instance.getMaxAge();
            saveBackFileName = "vivo.foreground.crash";
        } else {
            maxSize = ConfigHolder.instance.getMaxCount();
            saveBackFileName = "vivo.backcrash";
        }

        List<CollectorInfo> infos = readListFromFile(
                new File(CrashFilePaths.getFilePath(saveBackFileName)), true);
        if (infos == null) {
            infos = new ArrayList<>();
        }
        // contains uses equals, so saving a record that is already stored adds no second copy.
        if (!infos.contains(info)) {
            infos.add(info);
        }
        if (infos.size() >= maxSize) {
            CrashLog.log("CollectorInfoHelper", "saveStartInfoToFile MAX_CRASH_INFO_SIZE");
            // Keeps the newest maxSize entries. With a limit of 10 and 10 entries, the copy keeps
            // all of them.
            infos = new ArrayList<>(infos.subList(infos.size() - maxSize, infos.size()));
        }
        ObjectReadAndWriteUtil.writeObjectListToFile(saveBackFileName, infos);
    }

    /**
     * 把异常信息写到文件
     *
     * @param infos 要保存的异常信息
     */
    public static void writeAnrCrashInfo(List<CollectorInfo> infos) {
        // An empty or null list returns before the ANR file is read, so the file on disk is left
        // as it is.
        if (infos == null || infos.isEmpty()) {
            CrashLog.log("CollectorInfoHelper", "writeLastCrashInfoToFile but infos is null");
            return;
        }

        // The ANR file always uses the getMaxAge limit, whatever the foreground state.
        int maxSize = ConfigHolder.instance.getMaxAge();
        // The path is built straight from the crash directory, while the write below takes the
        // same directory and name as separate arguments.
        List<CollectorInfo> oldInfos = readListFromFile(
                new File(CrashCollectorUtils.getCrashDirectory() + File.separator
                        + "vivo.anrcrash"), true);
        if (oldInfos != null && !oldInfos.isEmpty()) {
            // This adds to the caller's list itself, so the caller sees the merged entries. The
            // older entries read from disk come first, so the trim below keeps the tail, which
            // favours the new entries.
            infos.addAll(0, oldInfos);
        }
        if (infos.size() >= maxSize) {
            CrashLog.log("CollectorInfoHelper", "saveStartInfoToFile MAX_CRASH_INFO_SIZE");
            infos = new ArrayList<>(infos.subList(infos.size() - maxSize, infos.size()));
        }
        // Writes the trimmed copy. The caller's list still holds the untrimmed merge.
        ObjectReadAndWriteUtil.writeObjectToFile(infos,
                                                 CrashCollectorUtils.getCrashDirectory(),
                                                 "vivo.anrcrash");
    }

    /**
     * 保存 前/后台的Crash
     */
    public static void appendCrashList(List<CollectorInfo> infos, boolean isFrontCrash) {
        // Nothing is read or written for an empty list, so the existing file is left untouched.
        if (infos == null || infos.isEmpty()) {
            return;
        }

        int maxSize;
        String saveFileName;
        // Picks the same files and limits as saveCrashInfo, but from the caller's flag instead of
        // the lifecycle state.
        if (isFrontCrash) {
            maxSize = ConfigHolder.instance.getMaxAge();
            saveFileName = "vivo.foreground.crash";
        } else {
            maxSize = ConfigHolder.instance.getMaxCount();
            saveFileName = "vivo.backcrash";
        }
        List<CollectorInfo> oldInfos = readListFromFile(
                new File(CrashFilePaths.getFilePath(saveFileName)), true);
        if (oldInfos == null) {
            oldInfos = new ArrayList<>();
        }
        // New entries go after the old ones with no duplicate check, unlike saveCrashInfo. The
        // trim then drops the oldest entries first.
        oldInfos.addAll(infos);
        if (oldInfos.size() >= maxSize) {
            CrashLog.log("CollectorInfoHelper", "saveCrashList MAX_CRASH_INFO_SIZE");
            oldInfos = new ArrayList<>(oldInfos.subList(oldInfos.size() - maxSize, oldInfos.size()));
        }
        ObjectReadAndWriteUtil.writeObjectListToFile(saveFileName, oldInfos);
    }

    /**
     * 加载 前/后台的Crash
     */
    public static List<CollectorInfo> loadCrashList(String saveFileName) {
        List<CollectorInfo> infos = new ArrayList<>();
        // Reading with deletion means loading takes the file off disk when it has 50 entries or
        // fewer. Callers must write the list back to keep it.
        List<CollectorInfo> frontInfos = readListFromFile(
                new File(CrashFilePaths.getFilePath(saveFileName)), true);
        if (frontInfos != null) {
            infos.addAll(frontInfos);
        }
        // Duplicates are removed only from the returned list, never from disk.
        infos = CrashCollectorUtils.removeDuplicates(infos);
        return infos;
    }

    /**
     * 读取NE CAT 的crash文件
     */
    public static CollectorInfo readNativeErrorFromFile(File file) {
        // A null or missing file yields null before any reader is opened.
        if (file == null || !file.exists()) {
            return null;
        }
        BufferedReader reader = null;
        FileReader fileReader = null;
        CollectorInfo info;
        try {
            StringBuffer buffer = new StringBuffer();
            String line;
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            // Lines are joined with no separator, which suits a single JSON document but drops
            // line breaks inside it.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            // Closed here so the decoding and parsing below run without the file open. The finally
            // block closes both again quietly.
            StreamCloser.closeQuietly(reader);
            StreamCloser.closeQuietly(fileReader);

            String text = buffer.toString().trim();
            // If decoding throws, the error is logged and the raw text is parsed instead.
            if (CrashCollector.getInstance().isEncrypt()) {
                try {
                    text = new SecurityCipher(CrashCollector.getInstance().getContext())
                            .decodeString(text);
                } catch (Exception e) {
                    CrashLog.log("SecurityCipherUtil", "got JVQException ", e);
                }
            }
            // Guards against a null result from decodeString.
            if (text == null) {
                return null;
            }
            info = new CollectorInfo();
            // Text that is not valid JSON throws here, and the catch below turns that into a null
            // result.
            JSONObject object = new JSONObject(text);
            info.jsonToInfo(object, info);
            //启动类型未知时按后台启动处理
            if (info.launchType == -1) {
                info.launchType = 2;
            }
            info.isCrash = 1;
            // A crashType of 0 is treated as 2, matching the value used for background in
            // buildCollectorInfo.
            if (info.crashType == 0) {
                info.crashType = 2;
            }
            info.crashInfo = "NE";
            // The id is derived after launchType, crashType and crashInfo are set, so those values
            // feed into it.
            info.exceptionId = CrashCollectorUtils.createCrashId(info);
        } catch (Exception e) {
            VLog.w("CrashSDK CollectorInfoHelper", "readNativeErrorFromFile ", e);
            info = null;
        } finally {
            StreamCloser.closeQuietly(reader);
            StreamCloser.closeQuietly(fileReader);
        }
        return info;
    }

    /**
     * 从文件读取序列化的列表；超过 50 条时只返回前 49 条且不删除文件
     */
    public static List<CollectorInfo> readListFromFile(File file, boolean deleteFile) {
        // file must be non-null; a missing file returns null and deletes nothing.
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileIn = null;
        ObjectInputStream objIn = null;
        List<CollectorInfo> infoList = null;
        try {
            fileIn = new FileInputStream(file);
            objIn = new ObjectInputStream(fileIn);
            // The cast is unchecked, so a file holding another kind of list fails only when its
            // elements are used.
            infoList = (List<CollectorInfo>) objIn.readObject();
            objIn.close();
            fileIn.close();
        } catch (Exception e) {
            VLog.w("CrashSDK CollectorInfoHelper", "readObjectFromFile Exception");
        } finally {
            StreamCloser.closeQuietly(objIn);
            StreamCloser.closeQuietly(fileIn);
        }
        if (infoList != null && infoList.size() > 50) {
            // The result is a view backed by the deserialized list. Callers that add to it and
            // write it back replace the kept file. For example, 60 entries keep indexes 0 to 48.
            infoList = infoList.subList(0, 49);
        } else {
            // This branch also runs when reading failed, so an unreadable file is deleted when
            // deleteFile is true.
            if (deleteFile) {
                file.delete();
            }
        }
        return infoList;
    }
}
