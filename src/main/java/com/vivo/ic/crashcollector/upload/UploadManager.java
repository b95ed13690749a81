/*
 * Serializes crash records into per-name files, decides whether uploading is allowed right now,
 * and posts single crash files to a fixed endpoint as multipart form requests. saveCrashInfos
 * writes each CollectorInfo with Java serialization. upload checks mInit and checkUploadable on
 * the caller's thread, then hands a FileUploadTask, which receives this instance, to the shared
 * ThreadManager executor. The volatile counters are compared against ConfigHolder limits in
 * checkUploadable, and each breached limit is reported through HttpReporter with an origin code.
 * gzipFile, checkFileSize and deleteExpiredFiles bound what is stored on disk and what is sent.
 */
package com.vivo.ic.crashcollector.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.factory.CrashFactory;
import com.vivo.ic.crashcollector.http.HttpReporter;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.task.LifeCycleManager;
import com.vivo.ic.crashcollector.upload.urlhttp.Encryptor;
import com.vivo.ic.crashcollector.upload.urlhttp.HttpResponse;
import com.vivo.ic.crashcollector.upload.urlhttp.MultipartRequest;
import com.vivo.ic.crashcollector.upload.urlhttp.ThreadManager;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.IUserConfig;
import com.vivo.ic.crashcollector.utils.StreamCloser;
import com.vivo.ic.crashcollector.utils.SystemAppChecker;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import vivo.util.VLog;

public final class UploadManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile UploadManager sInstance;
    /**
     * Raised by increaseFailedCount, including the call from checkFileSize. Once it reaches
     * maxUploadFailedCount, checkUploadable refuses every upload, and nothing in this class lowers
     * it again.
     */
    public volatile int mCurrentFailedCount;
    /**
     * Only read here, and only as the num_current value in the limit reports sent from
     * checkUploadable.
     */
    public volatile int mCurrentNumber;
    /**
     * Compared with maxUploadCount in checkUploadable. Reaching that count stops further uploads.
     */
    public volatile int mCurrentSuccessCount;
    /**
     * upload does nothing but log while this is false.
     */
    public boolean mInit;

    /**
     * Lazily builds the single instance. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static UploadManager getInstance() {
        if (sInstance == null) {
            synchronized (UploadManager.class) {
                if (sInstance == null) {
                    sInstance = new UploadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Writes each non-null record that has a logFileName to its own file in the directory for
     * name, and skips any record whose file already exists. Nothing is written when the list is
     * null or empty, or when checkEnv refuses.
     */
    public static void saveCrashInfos(final String name, final List<CollectorInfo> list) {
        if (list == null || list.isEmpty() || !checkEnv()) {
            return;
        }
        final String dirPath = UploadUtils.getCrashDirPath(name);
        File file = new File(dirPath);
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            // The limit is checked once per call and only with a strict greater-than. With a
            // maximum of 10, a directory of 10 files still takes a whole new batch, and only 11 or
            // more files stop the call.
            if (listFiles != null && listFiles.length > ConfigHolder.instance.getMaxCrashFiles()) {
                VLog.w("CrashSDK ".concat("UploadManager"), String.valueOf(name.concat(" save crash file over limit")));
                return;
            }
        }
        for (CollectorInfo collectorInfo : list) {
            if (collectorInfo != null && !TextUtils.isEmpty(collectorInfo.logFileName)) {
                CrashLog.log("UploadManager", name + " save crash logFileName " + collectorInfo.logFileName);
                // A file that already exists is kept as it is, so a repeated logFileName never
                // overwrites an earlier record.
                if (new File(UploadUtils.getCrashFilePath(name, collectorInfo.logFileName)).exists()) {
                    continue;
                }
                String logFileName = collectorInfo.logFileName;
                // A missing context skips only this record, and the loop goes on to the next one.
                if (CrashCollector.getInstance().getContext() == null) {
                    VLog.e("CrashSDK ".concat("UploadUtils"), "context is null!!!");
                    continue;
                }
                File crashFile = new File(UploadUtils.getCrashFilePath(name, logFileName));
                if (!crashFile.exists()) {
                    try {
                        // A failed createNewFile is only logged. The FileOutputStream below still
                        // tries to create or open the file itself.
                        crashFile.createNewFile();
                    } catch (Exception e) {
                        VLog.e("CrashSDK ".concat("UploadUtils"), String.valueOf(e.getMessage()));
                    }
                }
                FileOutputStream fileOutputStream = null;
                ObjectOutputStream objectOutputStream = null;
                try {
                    // Replaces any earlier contents. If writeObject throws, for example because
                    // the record is not Serializable, the error is only logged and the file
                    // created above remains.
                    fileOutputStream = new FileOutputStream(crashFile);
                    objectOutputStream = new ObjectOutputStream(fileOutputStream);
                    objectOutputStream.writeObject(collectorInfo);
                    objectOutputStream.flush();
                } catch (Exception e) {
                    VLog.w("CrashSDK ".concat("UploadUtils"), "writeObjectToFile Exception ", e);
                } finally {
                    try {
                        // Closing the ObjectOutputStream also closes the underlying file stream,
                        // so the second close does no further work.
                        if (objectOutputStream != null) {
                            objectOutputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (Exception e) {
                        VLog.w("CrashSDK ".concat("UploadUtils"), "writeObjectToFile finally ", e);
                    }
                }
            }
        }
    }

    /**
     * The name is used for logging and passed to the task. The actual upload runs later on the
     * executor thread, so the checks here can be stale by the time it runs.
     */
    public final void upload(String name) {
        if (!this.mInit) {
            VLog.w("CrashSDK ".concat("UploadManager"), String.valueOf(name.concat(" try upload not init ")));
            return;
        }
        if (!checkUploadable()) {
            VLog.w("CrashSDK ".concat("UploadManager"), String.valueOf(name.concat(" try upload !checkEnv ")));
            return;
        }
        ThreadManager.getInstance().executor.execute(new FileUploadTask(this, name));
    }

    /**
     * Allows saving and uploading only when the adapter does not report an oversea build, settings
     * are loaded, and needUpload is exactly 1. Any other needUpload value refuses.
     */
    public static boolean checkEnv() {
        if (CrashFactory.getAdapter().isOversea()) {
            CrashLog.log("UploadManager", "checkEnv！ OverSea");
            return false;
        }
        ConfigInfo configInfo = ConfigHolder.instance.settings;
        if (configInfo == null) {
            VLog.w("CrashSDK ".concat("UploadManager"), "！mConfigInfo");
            return false;
        } else if (configInfo.needUpload != 1) {
            VLog.w("CrashSDK ".concat("UploadManager"), "config not need upload");
            return false;
        } else {
            return true;
        }
    }

    public final void increaseFailedCount() {
        this.mCurrentFailedCount++;
        CrashLog.log("UploadManager", "uploadFailed " + this.mCurrentFailedCount);
    }

    /**
     * The checks run in a fixed order: environment, user network permission (a null IUserConfig
     * counts as allowed), SDK limit, the configured counts, network state, foreground state, and
     * finally the session counters. Only the two counter checks send a report.
     */
    public final boolean checkUploadable() {
        if (!checkEnv()) {
            return false;
        }
        ConfigInfo configInfo = ConfigHolder.instance.settings;
        if (configInfo == null) {
            return false;
        }
        IUserConfig iUserConfig = CrashCollector.getInstance().getIUserConfig();
        if (iUserConfig != null && !iUserConfig.isUserAllowAccessNet()) {
            VLog.w("CrashSDK ".concat("UploadManager"), "user not allow acccess net,stop work!!!!");
            return false;
        }
        int limitSdk = configInfo.crashLogUploadLimitAn;
        // A limit of -1 disables this check. Otherwise a limit of 29 rejects devices on SDK 29 and
        // above and allows SDK 28.
        if (limitSdk != -1 && Build.VERSION.SDK_INT >= limitSdk) {
            VLog.w("CrashSDK ".concat("UploadManager"), String.valueOf("limit an Build.VERSION.SDK_INT " + Build.VERSION.SDK_INT));
            return false;
        } else if (configInfo.maxUploadCount <= 0) {
            VLog.w("CrashSDK ".concat("UploadManager"), "max upload count <=0");
            return false;
        } else if (configInfo.maxUploadFailedCount <= 0) {
            VLog.w("CrashSDK ".concat("UploadManager"), "max upload failed count <=0");
            return false;
        } else {
            Context context = CrashCollector.getInstance().getContext();
            NetworkInfo networkInfo = null;
            try {
                // A null context makes getSystemService throw. That is caught here, leaves
                // networkInfo null, and so refuses the upload.
                networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            } catch (Exception e) {
                VLog.e("CrashSDK ".concat("UploadUtils"), String.valueOf(e.getMessage()));
            }
            // only mobile networks (type 0) are refused
            if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED || (networkInfo.getType() != 1 && networkInfo.getType() == 0)) {
                VLog.w("CrashSDK ".concat("UploadManager"), "！isWiFiConnected");
                return false;
            } else if (LifeCycleManager.getInstance().inBackground) {
                VLog.w("CrashSDK ".concat("UploadManager"), "isBackground");
                return false;
            } else {
                // With maxUploadCount 5 and five successes, origin 35 is reported with num_current
                // taken from mCurrentNumber and num_config set to 5. The same report is sent again
                // on every later call.
                if (configInfo.maxUploadCount > 0 && this.mCurrentSuccessCount >= configInfo.maxUploadCount) {
                    VLog.w("CrashSDK ".concat("UploadManager"), String.valueOf("mCurrentSuccessCount " + this.mCurrentSuccessCount));
                    HashMap hashMap = new HashMap();
                    hashMap.put("num_current", String.valueOf(this.mCurrentNumber));
                    reportTask(35, configInfo, hashMap);
                    return false;
                } else if (configInfo.maxUploadFailedCount > 0 && this.mCurrentFailedCount >= configInfo.maxUploadFailedCount) {
                    VLog.w("CrashSDK ".concat("UploadManager"), String.valueOf("mCurrentFailedCount " + this.mCurrentFailedCount));
                    HashMap failedMap = new HashMap();
                    failedMap.put("num_current", String.valueOf(this.mCurrentNumber));
                    reportTask(38, configInfo, failedMap);
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Does nothing when origin is zero or below. For origins 35 to 38 it adds num_config, taken
     * from maxUploadCount, maxUploadTime, maxUploadSize and maxUploadFailedCount in that order.
     * configInfo is only read in those four cases, and any other positive origin is sent without
     * num_config. A null map is replaced with a new one.
     */
    public static void reportTask(int origin, ConfigInfo configInfo, HashMap<String, String> hashMap) {
        CrashLog.log("UploadManager", "report task and origin is :" + origin);
        if (origin > 0) {
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            switch (origin) {
                case 35:
                    hashMap.put("num_config", String.valueOf(configInfo.maxUploadCount));
                    break;
                case 36:
                    hashMap.put("num_config", String.valueOf(configInfo.maxUploadTime));
                    break;
                case 37:
                    hashMap.put("num_config", String.valueOf(configInfo.maxUploadSize));
                    break;
                case 38:
                    hashMap.put("num_config", String.valueOf(configInfo.maxUploadFailedCount));
                    break;
                default:
                    break;
            }
            HttpReporter.report(origin, hashMap);
        }
    }

    /**
     * Only looks at the files directly inside dirPath, without going into subdirectories. Age is
     * measured from lastModified, which for files from saveCrashInfos is when they were written,
     * and a failed delete is ignored.
     */
    public static void deleteExpiredFiles(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            return;
        }
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return;
        }
        for (int i = 0; i < listFiles.length; i++) {
            File child = listFiles[i];
            if (child != null && child.exists() && !child.isDirectory()) {
                // older than seven days
                if (System.currentTimeMillis() - child.lastModified() > 604800000L) {
                    child.delete();
                }
            }
        }
    }

    /**
     * maxUploadSize is in kilobytes. With 512 the limit is 524288 bytes, so a file of 524289 bytes
     * is rejected. It then counts as a failed upload and is reported as origin 37 with its real
     * length.
     */
    public final boolean checkFileSize(File file) {
        ConfigInfo configInfo = ConfigHolder.instance.settings;
        if (configInfo == null) {
            return false;
        }
        if (file.length() > configInfo.maxUploadSize * 1024) {
            VLog.w("CrashSDK ".concat("UploadManager"), String.valueOf("MaxUploadSize , CurrentSize : " + file.length() + " config size:" + configInfo.maxUploadSize));
            increaseFailedCount();
            HashMap hashMap = new HashMap();
            hashMap.put("num_current", String.valueOf(file.length()));
            reportTask(37, configInfo, hashMap);
            return false;
        }
        return true;
    }

    /**
     * Returns the absolute path of the first entry whose name contains keyword as a substring, or
     * an empty string (never null) when the keyword is empty, the directory is missing, or nothing
     * matches. The order of listFiles is not defined, so with several matches the winner is not
     * predictable.
     */
    public static String findFileContaining(String name, String keyword) {
        String dirPath = UploadUtils.getCrashDirPath(name);
        if (TextUtils.isEmpty(keyword)) {
            return "";
        }
        File file = new File(dirPath);
        if (!file.exists()) {
            return "";
        }
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return "";
        }
        for (int i = 0; i < listFiles.length; i++) {
            File child = listFiles[i];
            if (child != null && child.exists()) {
                String fileName = child.getName();
                if (!TextUtils.isEmpty(fileName) && fileName.contains(keyword)) {
                    return child.getAbsolutePath();
                }
            }
        }
        return "";
    }

    /**
     * Builds the form fields from the record and the device, hashes the file, streams fields and
     * file as one multipart POST, and returns true only for status 200.
     */
    public static boolean uploadFile(CollectorInfo collectorInfo, File file) {
        ConfigInfo configInfo = ConfigHolder.instance.settings;
        if (configInfo == null || !file.exists() || !file.isFile()) {
            return false;
        }
        CrashLog.log("UploadManager", "uploadFile " + file.getAbsolutePath());
        HashMap hashMap = new HashMap();
        String checksum = null;
        if (file.isFile()) {
            FileInputStream checksumStream = null;
            try {
                checksumStream = new FileInputStream(file);
                // The SHA-256 digest is built in 8 KB reads and sent as hex.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                byte[] buffer = new byte[8192];
                int read;
                while ((read = checksumStream.read(buffer)) > 0) {
                    messageDigest.update(buffer, 0, read);
                }
                checksum = Encryptor.bytesToHex(messageDigest.digest());
            } catch (FileNotFoundException | NoSuchAlgorithmException e) {
                // no checksum is sent
            } catch (IOException e) {
                VLog.e("CrashSDK ".concat("calculateSha256"), String.valueOf("get sha256 exception:" + e.getMessage()));
            } finally {
                if (checksumStream != null) {
                    try {
                        checksumStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        hashMap.put("checksum", checksum);
        CrashCollectorUtils.putDeviceIdentifiers(hashMap, true);
        hashMap.put("pkgName", collectorInfo.pkgName);
        hashMap.put("processName", collectorInfo.processName);
        hashMap.put("model", collectorInfo.model);
        String systemProperty = SystemAppChecker.getSystemProperty("ro.product.model.bbk", "");
        // For the listed values of the inner model property, innerModel is replaced by Build.MODEL
        // with its spaces removed, so a model "A B 1" is sent as "AB1".
        if ("PD1124".equals(systemProperty) || "PD1121".equals(systemProperty) || "PD1007C".equals(systemProperty) || "PD1007".equals(systemProperty) || "PD1115".equals(systemProperty) || "PD1110".equals(systemProperty) || "PD1203".equals(systemProperty) || "PD1206".equals(systemProperty) || "PD1207W".equals(systemProperty) || "PD1007B".equals(systemProperty) || "PD1208".equals(systemProperty) || "PD1209".equals(systemProperty) || "PD1203T".equals(systemProperty) || "PD1124T".equals(systemProperty)) {
            systemProperty = Build.MODEL.replace(" ", "");
        }
        hashMap.put("innerModel", systemProperty);
        hashMap.put("romVer", collectorInfo.rv);
        hashMap.put("andVer", String.valueOf(collectorInfo.av));
        hashMap.put("sdkVer", collectorInfo.sdkVersion);
        hashMap.put("pkgVer", String.valueOf(collectorInfo.versionCode));
        hashMap.put("pkgVerName", collectorInfo.versionName);
        hashMap.put("crashType", String.valueOf(collectorInfo.crashType));
        hashMap.put("type", collectorInfo.crashInfo);
        hashMap.put("deviceType", collectorInfo.deviceType);
        // anrThreadStatus is sent only when crashInfo is exactly "ANR". The optional fields
        // further down are left out when they are empty.
        if ("ANR".equals(collectorInfo.crashInfo)) {
            hashMap.put("anrThreadStatus", collectorInfo.anrThreadStatus);
        }
        hashMap.put("apkMd5", collectorInfo.apkMd5);
        if (!TextUtils.isEmpty(collectorInfo.currentScene)) {
            hashMap.put("currentScene", collectorInfo.currentScene);
        }
        if (!TextUtils.isEmpty(collectorInfo.rpkPkgName)) {
            hashMap.put("rpkPkgName", collectorInfo.rpkPkgName);
        }
        hashMap.put("crashTime", String.valueOf(collectorInfo.crashTime));
        if (!TextUtils.isEmpty(collectorInfo.componentName)) {
            hashMap.put("componentName", String.valueOf(collectorInfo.componentName));
        }
        hashMap.put("fid", collectorInfo.exceptionId);
        hashMap.put("stackId", collectorInfo.stackId);
        String uploadUrl = UploadConstants.decodedValue;
        // maxUploadTime is in seconds and can only raise the default 10 s connect timeout. A value
        // of 30 gives 30000 ms, while 5 keeps 10000. The read timeout stays at 15 s.
        int connectTimeout = configInfo.maxUploadTime * 1000;
        MultipartRequest multipartRequest = new MultipartRequest();
        DataOutputStream dataOutputStream = null;
        HttpURLConnection httpURLConnection = null;
        HttpResponse httpResponse;
        try {
            httpURLConnection = (HttpURLConnection) new URL(uploadUrl).openConnection();
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setRequestMethod("POST");
            if (connectTimeout > 10000) {
                httpURLConnection.setConnectTimeout(connectTimeout);
            }
            // The headers have to be set before connect. HttpURLConnection rejects changes to
            // request properties once it is connected.
            multipartRequest.setHeaders(httpURLConnection);
            httpURLConnection.connect();
            dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            // The body is written in this order: form fields, then the file part header starting
            // with a new boundary line, then the raw file bytes in 2 KB chunks, then the closing
            // boundary.
            dataOutputStream.write(MultipartRequest.buildFormFields(hashMap).getBytes());
            dataOutputStream.flush();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("\r\n--").append(MultipartRequest.BOUNDARY).append("\r\n");
            stringBuffer.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"");
            stringBuffer.append("\r\nContent-Type: file\r\n");
            stringBuffer.append("Content-Lenght: " + file.length()).append("\r\n\r\n");
            dataOutputStream.write(stringBuffer.toString().getBytes());
            dataOutputStream.flush();
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[2048];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                dataOutputStream.write(buffer, 0, read);
            }
            dataOutputStream.flush();
            StreamCloser.closeQuietly(fileInputStream);
            dataOutputStream.write(("\r\n--" + MultipartRequest.BOUNDARY + "--\r\n").getBytes());
            dataOutputStream.flush();
            // advance the request range by one megabyte
            long rangeEnd = multipartRequest.rangeEnd;
            multipartRequest.rangeStart = 1L + rangeEnd;
            multipartRequest.rangeEnd = rangeEnd + 1048576L;
            httpResponse = new HttpResponse();
            // getResponseCode waits for the server's reply. Only the status code decides the
            // result, and the bodies are fetched but not read.
            httpResponse.code = httpURLConnection.getResponseCode();
            httpURLConnection.getContentLength();
            if (httpResponse.code < 400) {
                httpURLConnection.getInputStream();
            }
            httpURLConnection.getErrorStream();
        } catch (Exception e) {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            VLog.w("CrashSDK ".concat("getExceptionResponse"), "getExceptionResponse ", e);
            // After any failure a new HttpResponse is used, so the code checked below comes from
            // its default value.
            httpResponse = new HttpResponse();
        } finally {
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (Exception closeException) {
                    CrashLog.logWarning("g0", "FileOutputStream close ");
                }
            }
        }
        int responseCode = httpResponse.code;
        CrashLog.log("UploadManager", "response.code " + responseCode);
        // HTTP 408 (Request Timeout) and 504 (Gateway Timeout) are reported as origin 36 along
        // with maxUploadTime. Only exactly 200 counts as success, so 201 or 204 return false.
        if (responseCode == 408 || responseCode == 504) {
            reportTask(36, configInfo, null);
        }
        return 200 == responseCode;
    }

    /**
     * fileName is appended to dirPath directly, so dirPath must end with a separator. For example
     * "/d/crash/", "main" and 1700 give "/d/crash/main_1700.txt.gz". Returns that path on success
     * and null otherwise.
     */
    public static String gzipFile(BufferedInputStream bufferedInputStream, long time, String prefix, String dirPath) {
        long blockSize;
        String fileName = prefix + "_" + time + ".txt.gz";
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(dirPath);
        // The target directory must already exist or be created here. Otherwise nothing is written
        // and null is returned.
        if (file.isDirectory() || file.mkdirs()) {
            try {
                // The buffer size is the filesystem block size clamped to the range 512 to 4096. A
                // StatFs failure gives 0, which becomes 512.
                blockSize = new StatFs(dirPath).getBlockSize();
            } catch (IllegalArgumentException unused) {
                blockSize = 0;
            }
            if (blockSize > 4096) {
                blockSize = 4096;
            }
            if (blockSize < 512) {
                blockSize = 512;
            }
            byte[] buffer = new byte[(int) blockSize];
            GZIPOutputStream gZIPOutputStream = null;
            try {
                gZIPOutputStream = new GZIPOutputStream(new FileOutputStream(dirPath + fileName));
                long written = 0;
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read > 0) {
                        // The total grows by a full blockSize on each read, not by the bytes
                        // actually read. With maxUploadSize 64 and a 4096-byte block, 16 reads are
                        // written. The 17th read is dropped and the rest of the input is left
                        // uncompressed.
                        written += blockSize;
                        // Null settings make this line throw. The catch below logs it and the
                        // method returns null.
                        if (written <= ConfigHolder.instance.settings.maxUploadSize * 1024) {
                            gZIPOutputStream.write(buffer, 0, read);
                            continue;
                        }
                    }
                    break;
                }
                bufferedInputStream.close();
                // finish writes the gzip trailer before close. If an exception happens first, the
                // finally block still closes both streams, and the partly written file stays on
                // disk.
                gZIPOutputStream.finish();
                gZIPOutputStream.close();
                VLog.w("CrashSDK ".concat("UploadUtils"), "gzipFile save success");
                return dirPath + fileName;
            } catch (Exception e) {
                VLog.w("CrashSDK ".concat("UploadUtils"), "gzipFile", e);
            } finally {
                StreamCloser.closeQuietly(bufferedInputStream);
                if (gZIPOutputStream != null) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Exception closeException) {
                        CrashLog.logWarning("g0", "GZIPOutputStream close ");
                    }
                }
            }
        }
        return null;
    }
}
