/*
 * Connects the Java side of the key SDK to a library class. init, notice and execute pass straight
 * through to that class. cData, cCert and getSSE are helpers: they report data, read an APK's
 * signatures and fetch substrate metadata, and each turns any error into a log line and a neutral
 * return value. Loading the class runs the static block once. That block starts a background
 * thread that logs the hash and size of the native library file, sets isLoadSoOK, and decides in
 * its catch branch whether a failure stops class initialization.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.File;

import app.seckey.util.CipherReport;
import app.seckey.util.SecLog;
import app.seckey.util.SecurityUtils;

public class SDKCipherNative {
    public static boolean initClass;
    /**
     * Starts true and stays true on the normal path; the static block sets it false whenever it
     * catches a Throwable, even when that Throwable is then swallowed.
     */
    public static boolean isLoadSoOK = true;

    static {
        try {
            // This only creates and starts the thread. The thread's run catches everything, so its
            // own work cannot fail this block; only a failure to create or start the thread
            // reaches the catch.
            startGetSoLoadInfoThread();
            // libvivoseckey.so stands in stubs/ as VivoSecKeyLibrary, which needs no loading.
            isLoadSoOK = true;
        } catch (Throwable th) {
            isLoadSoOK = false;
            SecLog.error("SecurityKey", "Error: " + th.getMessage(), th);
            SecurityUtils.reportSoCData(th.getMessage());
            // Rethrowing fails class initialization with this error, and later uses of the class
            // then get NoClassDefFoundError.
            if (th instanceof UnsatisfiedLinkError) {
                throw th;
            } else {
                // Other failures stop class loading only when the first directory holding the
                // library file has it under 102,400 bytes. A larger file, or no file in any
                // directory, leaves the error logged and loading continues.
                String[] soDirs = SecurityUtils.getNativeLibraryDirs();
                if (soDirs != null) {
                    for (String soDir : soDirs) {
                        File soFile = new File(soDir, "libvivoseckey.so");
                        if (soFile.exists()) {
                            if (soFile.length() < 100 * 1024) {
                                //说明so文件可能存在问题
                                String sha256 = SecurityUtils.sha256File(soFile);
                                SecLog.warn("SecurityKey", "found libvivoseckey.so < 100KB, please check! so_sha256=" + sha256 + ",fileLen=" + soFile.length() + ",soFile=" + soFile.getAbsolutePath());
                                throw th;
                            }
                            // Only the first directory that contains the file is checked; later
                            // directories are ignored.
                            break;
                        }
                    }
                }
            }

        }

    }

    //enum EncryptType
    static public enum EncryptType {
        NONE,
        AES,
        RSA,
        AES_FIXED,
        AES_RANDOM,
        END,
    }

    static public enum OperateType {
        NONE,
        ENCRYPT,
        DECRYPT,
        SIGN,
        VERIFY,
        UPDATE,
        UPDATE_WITH_NAME,
        GET_UNIQUE_ID,
        WRITE_SFS,
        READ_SFS,
        END,
    }


    public static boolean init(Context context) {
        return VivoSecKeyLibrary.init(context);
    }

    public static boolean notice() {
        return VivoSecKeyLibrary.notice();
    }

    public static NativeResponse execute(NativeRequest request) {
        return VivoSecKeyLibrary.execute(request);
    }

    /**
     * The context, code and data are passed to the report together with fixed identifiers. Any
     * Throwable is logged and dropped, so the caller never sees a failure.
     */
    public static void cData(Context context, int code, String data) {
        try {
            CipherReport.report(context, 7, 99, 21320, code, data);
            SecLog.info("SecurityKey", "java cData end");
        } catch (Throwable th) {
            SecLog.error("SecurityKey", "Error: " + th.getMessage(), th);
        }
    }

    /**
     * Returns null for an empty path, a path not ending in ".apk" (case-sensitive), a missing
     * file, or any Throwable raised while reading signatures.
     */
    public static Signature[] cCert(String apkFullPath) {
        try {
            if (TextUtils.isEmpty(apkFullPath)
                    || !apkFullPath.endsWith(".apk")
                    || !new File(apkFullPath).exists()) {
                return null;
            } else {
                return SecurityUtils.readApkSignatures(apkFullPath);
            }
        } catch (Throwable th) {
            SecLog.error("SecurityKey", "Error: " + th.getMessage(), th);
            return null;
        }
    }

    /**
     * Returns "" in the same cases as cCert, plus a null context, but without the ".apk" suffix
     * check.
     */
    public static String getSSE(Context context, String apkFullPath) {
        try {
            String sse = "";
            if (TextUtils.isEmpty(apkFullPath)
                    || context == null
                    || !new File(apkFullPath).exists()) {
                return sse;
            } else {
                sse = SecurityUtils.getSubstrateMetaData(context, apkFullPath);
                return sse;
            }
        } catch (Throwable th) {
            SecLog.error("SecurityKey", "Error: " + th.getMessage(), th);
            return "";
        }

    }

    /**
     * Each directory name is trimmed here, which the static block's fallback does not do. Every
     * directory before the first hit gets a "not exist" line. The first directory that has the
     * file gets its SHA-256 and length logged, and the loop stops.
     */
    private static void startGetSoLoadInfoThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] soDirs = SecurityUtils.getNativeLibraryDirs();
                    if (soDirs != null) {
                        for (String soDir : soDirs) {
                            File soFile = new File(soDir.trim(), "libvivoseckey.so");
                            if (soFile.exists()) {
                                String sha256 = SecurityUtils.sha256File(soFile);
                                SecLog.info("SecurityKey", "so_sha256=" + sha256 + ",len=" + soFile.length() + ",soFile=" + soFile.getAbsolutePath());
                                break;
                            } else {
                                SecLog.info("SecurityKey", "soFile=" + soFile.getAbsolutePath() + " not exist");
                            }
                        }
                    }

                } catch (Throwable th) {
                    SecLog.error("SecurityKey", "Error: " + th.getMessage(), th);
                }

            }
        }).start();
    }


}
