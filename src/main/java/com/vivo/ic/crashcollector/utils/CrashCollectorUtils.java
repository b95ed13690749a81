/*
 * Static helpers the crash collector uses to describe the running app and device, choose crash
 * storage folders, parse JSON rule and SDK lists from config, and launch an APK install. Several
 * of them reach app state through CrashCollector.getInstance(), so the collector needs a context
 * for them to work. The directory, network and device-type helpers catch failures and return fixed
 * paths, empty strings, false or a default instead of throwing. crashDir is shared static state:
 * getCrashDirectory swaps its sdcard default for the inner files folder on first use and keeps
 * returning that afterwards.
 */
package com.vivo.ic.crashcollector.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.crash.stack.cal.RuleLogger;
import com.vivo.ic.crashcollector.factory.CrashFactory;
import com.vivo.ic.crashcollector.crash.stack.cal.StackRule;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.model.InitParam;
import com.vivo.ic.crashcollector.model.Param;
import com.vivo.ic.crashcollector.model.SdkInfo;
import com.vivo.ic.crashcollector.task.TaskConstants;
import com.vivo.ic.crashcollector.upload.urlhttp.Encryptor;
import com.vivo.ic.crashcollector.upload.urlhttp.ThreadManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

import vivo.util.VLog;

/**
 * Holds only static members and is declared abstract, so it is never instantiated.
 */
public abstract class CrashCollectorUtils {
    /**
     * Starts at the sdcard fallback path; getCrashDirectory treats this value, like an empty one,
     * as not yet resolved and overwrites it.
     */
    public static String crashDir = "/sdcard/.vivocrash";

    /**
     * Returns an empty string instead of throwing, which also covers a null context because the
     * resulting NullPointerException is caught.
     */
    public static String getAppPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }
        // checkPermission returns 0 only for PERMISSION_GRANTED, so a process without INTERNET is
        // reported as the package name plus ':isolated' and the /proc read is skipped.
        if (context.checkPermission("android.permission.INTERNET", Process.myPid(), Process.myUid()) != 0) {
            return getAppPackageName(context) + ":isolated";
        }
        int myPid = Process.myPid();
        BufferedReader bufferedReader = null;
        String processName = null;
        try {
            // /proc/<pid>/cmdline holds the process name followed by NUL bytes and no newline, so
            // readLine takes the whole content.
            bufferedReader = new BufferedReader(new FileReader("/proc/" + myPid + "/cmdline"));
            String line = bufferedReader.readLine();
            if (!TextUtils.isEmpty(line)) {
                // String.trim removes every char at or below U+0020, so the trailing NUL bytes are
                // stripped along with spaces.
                line = line.trim();
            }
            CrashLog.debug("CrashCollectorUtil ", "processName:" + line);
            processName = line;
        } catch (Throwable th) {
            CrashLog.error("CrashCollectorUtil ", "getProcessNameError");
        } finally {
            StreamCloser.closeQuietly(bufferedReader);
        }
        // Falls back to the package name when the read threw or the file was empty (readLine gives
        // null); a line that trimmed down to an empty string is returned as is.
        return processName == null ? getAppPackageName(context) : processName;
    }

    /**
     * Formats the first entries of the shared pending-task list as "[a, b, c]". The cap is the
     * config's backStartEnable value, or 10 when no settings are loaded: 15 entries with no
     * settings yield the first 10, and 3 entries under a cap of 10 yield all 3. A null or empty
     * list gives an empty string.
     */
    public static String getStackTraceSnippet() {
        List list = TaskConstants.collectorInfoHolder.pendingTasks;
        if (list != null && !list.isEmpty()) {
            String[] strArr = (String[]) list.toArray(new String[0]);
            int length = strArr.length;
            ConfigInfo configInfo = ConfigHolder.instance.settings;
            return Arrays.toString(Arrays.copyOfRange(strArr, 0, Math.min(length, configInfo == null ? 10 : configInfo.backStartEnable)));
        }
        return "";
    }

    public static String getExternalCrashDirectory() {
        try {
            Context context = CrashCollector.getInstance().getContext();
            // Builds the hidden crash folder on external storage followed by the package name; any
            // failure, such as an uninitialised collector, returns the fixed sdcard fallback.
            return Environment.getExternalStorageDirectory().getPath() + "/.vivocrash/" + getAppPackageName(context);
        } catch (Exception e) {
            CrashLog.warn("CrashCollectorUtil ", "getExternalCrashDirectory error");
            return "/sdcard/.vivocrash";
        }
    }

    public static String getInnerCrashDirectory() {
        try {
            // Uses a crash folder under the app's private files directory; on failure it returns
            // the same sdcard fallback, which getCrashDirectory then treats as unresolved.
            return CrashCollector.getInstance().getContext().getFilesDir() + "/vivocrash";
        } catch (Exception e) {
            CrashLog.warn("CrashCollectorUtil ", "getInnerCrashDirectory error");
            return "/sdcard/.vivocrash";
        }
    }

    public static String getRpkPackageName() {
        InitParam initParam = CrashCollector.getInstance().getInitParam();
        // Empty string when no init param or no rpk name provider was supplied.
        return (initParam == null || initParam.getRpkPkgNameInter() == null) ? "" : initParam.getRpkPkgNameInter().getRpkPkgName();
    }

    /**
     * Returns true as soon as any network reports CONNECTED; no connectivity service, no networks
     * or any exception gives false.
     */
    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) CrashCollector.getInstance().getContext().getSystemService("connectivity");
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null && allNetworkInfo.length > 0) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            CrashLog.error("CrashCollectorUtil ", e.getMessage());
        }
        return false;
    }

    /**
     * Writes identifiers into the caller's map only when an identifier object exists; otherwise
     * the map is left untouched. Empty guid, vaid and gaid become empty strings, while imei and sn
     * are passed through Encryptor when encrypt is true and stored raw otherwise.
     */
    public static void putDeviceIdentifiers(HashMap map, boolean encrypt) {
        Identifer identifier = CrashCollector.getInstance().getIdentifier();
        if (identifier != null) {
            String guid = identifier.getGuid();
            String vaid = identifier.getVaid();
            String imei = identifier.getImei();
            String gaid = identifier.getGaid();
            String idLimited = identifier.getIdLimited() ? "1" : "0";
            String sn = identifier.getSn();
            map.put("guid", !TextUtils.isEmpty(guid) ? guid : "");
            map.put("vaid", !TextUtils.isEmpty(vaid) ? vaid : "");
            map.put("imei", encrypt ? Encryptor.encrypt(imei) : imei);
            if (TextUtils.isEmpty(gaid)) {
                gaid = "";
            }
            map.put("gaid", gaid);
            // id_limited is blanked whenever gaid is empty; with gaid "x" and a limited flag of
            // true the map gets gaid "x" and id_limited "1".
            if (TextUtils.isEmpty(gaid)) {
                idLimited = "";
            }
            map.put("id_limited", idLimited);
            map.put("snCode", encrypt ? Encryptor.encrypt(sn) : sn);
        }
    }

    /**
     * Compares the app's uid with 1000, the Android system uid; a null context or an unknown
     * package name yields false.
     */
    public static boolean isSystemUid(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationInfo(context.getPackageName(), 128).uid == 1000;
        } catch (PackageManager.NameNotFoundException e) {
            CrashLog.error("CrashCollectorUtil ", "getuid : " + e.getMessage());
            return false;
        }
    }

    public static boolean isDebuggable(Context context) {
        // Bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE; a null context or null application
        // info counts as not debuggable.
        return (context == null || context.getApplicationInfo() == null || (context.getApplicationInfo().flags & 2) == 0) ? false : true;
    }

    /**
     * Returns crashDir directly when it is non-empty and not the sdcard fallback, otherwise
     * computes the inner folder and stores it. If that lookup fails it yields the fallback again,
     * so the next call retries.
     */
    public static String getCrashDirectory() {
        if (!TextUtils.isEmpty(crashDir) && !crashDir.equals("/sdcard/.vivocrash")) {
            return crashDir;
        }
        try {
            crashDir = getInnerCrashDirectory();
        } catch (Exception e) {
            CrashLog.warn("CrashCollectorUtil ", "getCrashDirectory error");
        }
        return crashDir;
    }

    public static ArrayList<StackRule> parseCrashRules(String json) {
        ArrayList<StackRule> arrayList = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray.length() <= 0) {
                    return null;
                }
                arrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    StackRule stackRule = new StackRule();
                    for (Field field : StackRule.class.getDeclaredFields()) {
                        if (field.isAnnotationPresent(Param.class)) {
                            Object value = jsonObject.opt(field.getAnnotation(Param.class).name());
                            // getGenericType().toString() is "int" or "long" only for primitive
                            // fields, so boxed Integer or Long fields go to the plain set below.
                            String typeName = field.getGenericType().toString();
                            if ("int".equals(typeName)) {
                                // A missing key yields null, which the setter turns into the
                                // string "null" and fails to parse; that NumberFormatException
                                // escapes the setter and ends parsing in the outer catch.
                                FieldValueSetter.setInt(stackRule, field, value);
                            } else if ("long".equals(typeName)) {
                                FieldValueSetter.setLong(stackRule, field, value);
                            } else {
                                try {
                                    field.setAccessible(true);
                                    // Other field types take the raw JSON value; a missing key
                                    // sets null, and a value whose type does not match throws
                                    // IllegalArgumentException, which reaches the outer catch.
                                    field.set(stackRule, value);
                                } catch (IllegalAccessException e) {
                                    String message = e.getMessage();
                                    boolean debugEnabled = CrashLog.debugEnabled;
                                    VLog.e("CrashSDK " + "StringHelper", String.valueOf(message));
                                }
                            }
                        }
                    }
                    arrayList.add(stackRule);
                }
            }
        } catch (Exception e) {
            RuleLogger.logRuleError((StackRule) null, "parse json rule error", e);
            String message = e.getMessage();
            boolean debugEnabled = CrashLog.debugEnabled;
            VLog.e("CrashSDK " + "CrashCollectorUtil ", String.valueOf(message));
        }
        // After a failure this holds the rules parsed before the bad entry; it is null only for
        // empty input, an empty array or text that did not parse as an array.
        return arrayList;
    }

    /**
     * Runs ExecCallable with both arguments on the shared ThreadManager executor and waits at most
     * one second for its string; interruption, an exception inside the task or a timeout all log
     * and return an empty string.
     */
    public static String execWithTimeout(String first, String second) {
        ThreadManager threadManager = ThreadManager.getInstance();
        ExecCallable execCallable = new ExecCallable(first, second);
        Future future = threadManager.executor.submit(execCallable);
        try {
            return (String) future.get(1L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            String message = e.getMessage();
            boolean debugEnabled = CrashLog.debugEnabled;
            VLog.e("CrashSDK " + "ThreadManager", String.valueOf(message));
        } catch (ExecutionException e) {
            String message = e.getMessage();
            boolean debugEnabled = CrashLog.debugEnabled;
            VLog.e("CrashSDK " + "ThreadManager", String.valueOf(message));
        } catch (TimeoutException e) {
            String message = e.getMessage();
            boolean debugEnabled = CrashLog.debugEnabled;
            VLog.e("CrashSDK " + "ThreadManager", String.valueOf(message));
        }
        return "";
    }

    /**
     * Removes repeats in place while keeping each element's first position, so [a, b, a, c]
     * becomes [a, b, c]. The same list instance is returned, so it must be mutable; null returns
     * null.
     */
    public static List removeDuplicates(List list) {
        if (list == null) {
            return null;
        }
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        linkedHashSet.addAll(list);
        list.clear();
        list.addAll(linkedHashSet);
        return list;
    }

    /**
     * Overseas builds and a missing context get no reinstall offer, since the app store cannot
     * hand the package in again there.
     */
    public static boolean shouldHideReinstall(Context context) {
        return context == null || CrashFactory.getAdapter().isOversea();
    }

    /**
     * Starts a package-install view only for an existing, non-empty regular file; an empty path, a
     * missing or empty file, or a null context launches nothing.
     */
    public static void installApk(Context context, String path) {
        CrashLog.debug("CrashCollectorUtil ", "install normal");
        boolean empty = TextUtils.isEmpty(path);
        Intent intent = null;
        if (!empty) {
            File file = new File(path);
            if (file.exists() && file.isFile() && file.length() > 0 && context != null) {
                intent = new Intent("android.intent.action.VIEW");
                Uri uri;
                // Non-system apps expose the file through the content authority
                // "<package>.recrash.install" and grant the receiver read access (flag 1 is
                // FLAG_GRANT_READ_URI_PERMISSION).
                if (!isSystemUid(context)) {
                    try {
                        uri = FileProvider.a(context, context.getPackageName() + ".recrash.install", file);
                    } catch (Exception e) {
                        CrashLog.debug("CrashCollectorUtil ", "FileProvider.getUriForFile error, manual construct uri");
                        uri = Uri.parse("content://" + context.getPackageName() + ".recrash.install" + path);
                    }
                    intent.addFlags(1);
                } else {
                    if (isSystemUid(context)) {
                        // System apps may hand out file:// uris, so relax the StrictMode check
                        try {
                            Class.forName("android.os.StrictMode").getMethod("disableDeathOnFileUriExposure", new Class[0])
                                    .invoke(null, new Object[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    uri = Uri.fromFile(file);
                }
                CrashLog.debug("CrashCollectorUtil ", "Uri: " + uri);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.putExtra("installDir", true);
            }
        }
        if (intent == null) {
            return;
        }
        try {
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which startActivity requires when the context
            // is not an Activity.
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            String errorMessage = "install normal failed:" + e.getMessage();
            VLog.e("CrashSDK " + "CrashCollectorUtil ", String.valueOf(errorMessage));
        }
    }

    /**
     * Reads the device type from android.util.FtDeviceInfo by reflection and lowercases it; an
     * empty result or any reflection failure gives "phone".
     */
    public static String getDeviceType() {
        if (!TextUtils.isEmpty(null)) {
            return null;
        }
        try {
            Method declaredMethod = Class.forName("android.util.FtDeviceInfo").getDeclaredMethod("getDeviceType", new Class[0]);
            declaredMethod.setAccessible(true);
            String deviceType = (String) declaredMethod.invoke(null, new Object[0]);
            if (!TextUtils.isEmpty(deviceType)) {
                return deviceType.toLowerCase();
            }
        } catch (Exception e) {
            CrashLog.error("CrashCollectorUtil ", "getDeviceType exception ");
        }
        return "phone";
    }

    /**
     * Expects an object with an "sdk_list" array whose entries carry "sdkname", "sdktype" and a
     * "pkgname_list" of objects each holding "pkgname". Returns null for an empty string and an
     * empty list when sdk_list is missing or empty; after a parse error it returns the entries
     * built so far. optString reads missing keys as empty strings.
     */
    public static ArrayList<SdkInfo> parseSdkList(String json) {
        ArrayList<SdkInfo> arrayList = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                arrayList = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(json);
                JSONArray sdkArray = jsonObject.optJSONArray("sdk_list");
                if (sdkArray != null && sdkArray.length() > 0) {
                    for (int i = 0; i < sdkArray.length(); i++) {
                        SdkInfo sdkInfo = new SdkInfo();
                        ArrayList<String> pkgNames = new ArrayList<>();
                        JSONObject sdkObject = sdkArray.getJSONObject(i);
                        String sdkName = sdkObject.optString("sdkname");
                        String sdkType = sdkObject.optString("sdktype");
                        JSONArray pkgArray = sdkObject.optJSONArray("pkgname_list");
                        if (pkgArray != null && pkgArray.length() > 0) {
                            for (int j = 0; j < pkgArray.length(); j++) {
                                pkgNames.add(pkgArray.getJSONObject(j).optString("pkgname"));
                            }
                        }
                        sdkInfo.sdkName = sdkName;
                        sdkInfo.sdkType = sdkType;
                        sdkInfo.pkgNameList = pkgNames;
                        arrayList.add(sdkInfo);
                    }
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();
            boolean debugEnabled = CrashLog.debugEnabled;
            VLog.e("CrashSDK " + "CrashCollectorUtil ", String.valueOf(message));
        }
        return arrayList;
    }

    public static String createCrashId(CollectorInfo collectorInfo) {
        // Non-crash records (isCrash 0) get an empty id; all others get a random UUID with its
        // dashes removed, 32 hex characters.
        return collectorInfo.isCrash == 0 ? "" : UUID.randomUUID().toString().replaceAll("-", "");
    }
}
