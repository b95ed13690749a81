/*
 * Decides whether an APK file on disk may replace the running app. It reads the archive's package
 * info with signatures, then the installed app's info. It accepts the file only when three checks
 * all pass: the package names match, the archive version code is strictly higher, and both
 * signature sets are equal. Every failure path, including a null context and any exception,
 * returns false.
 */
package com.vivo.upgradelibrary.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.util.Arrays;
import java.util.HashSet;

/**
 * apk文件签名相关操作
 */
public abstract class ApkSignatureUtils {
    /**
     * 比较包名、版本号和签名证书
     *
     * @param context  应用上下文
     * @param filePath 路径
     * @return boolean
     */
    public static boolean isApkSafe(Context context, String filePath) {
        // A null context skips the whole check and falls through to the final false.
        if (context != null) {
            try {
                PackageManager localPackageManager = context.getPackageManager();
                PackageInfo localPackageInfo =
                        localPackageManager.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
                // The package manager returns null for a path it cannot parse as an APK.
                if (localPackageInfo == null) {
                    UpgradeLog.debug("ApkSignatureUtils", "isApkSafe error : localPackageInfo is null !!");
                    return false;
                }

                // The archive version is read as a long, while the installed one below comes from
                // the int versionCode field.
                long localTargetVersionCode = localPackageInfo.getLongVersionCode();
                String localTargetPackageName = localPackageInfo.packageName;

                // 当前安装应用的版本号，获取失败时为-1
                int currentVersionCode;
                Signature[] currentSignatures = null;
                if (localPackageManager != null) {
                    try {
                        PackageInfo currentPackageInfo =
                                localPackageManager.getPackageInfo(context.getPackageName(),
                                        PackageManager.GET_SIGNATURES);
                        if (currentPackageInfo != null) {
                            currentVersionCode = currentPackageInfo.versionCode;
                            currentSignatures = currentPackageInfo.signatures;
                        } else {
                            // A fallback of -1 would let any non-negative archive version pass the
                            // version test. However, currentSignatures is still null on this path,
                            // so signaturesMatch returns false and the result is false.
                            currentVersionCode = -1;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        UpgradeLog.errorWithThrowable("Upgrade.PackageUtils", "Exception:" + e, e);
                        currentVersionCode = -1;
                    }
                } else {
                    currentVersionCode = -1;
                }
                // Widening to long lets the int installed version be compared with the long
                // archive version.
                long localVersionCode = currentVersionCode;
                String localPackageName = context.getPackageName();
                // Example: installed version 100 with archive version 101 passes the version test,
                // but archive version 100 fails it because the test is strictly greater than.
                if (!TextUtils.isEmpty(localPackageName) && localPackageName.equals(localTargetPackageName) && localTargetVersionCode > localVersionCode
                        && signaturesMatch(localPackageInfo.signatures, currentSignatures)) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                // Any exception thrown during either lookup ends at the final return false.
                UpgradeLog.errorWithThrowable("ApkSignatureUtils", "isApkSafe", e);
            }
        }
        return false;
    }

    /**
     * Compares the two signature arrays as sets, so order and duplicates are ignored. For example,
     * {A,B} matches {B,A}, but {A} does not match {A,B}.
     */
    private static boolean signaturesMatch(Signature[] archiveSignatures, Signature[] installedSignatures) {
        // A null or empty array on either side counts as a mismatch.
        if (archiveSignatures == null || installedSignatures == null
                || archiveSignatures.length == 0 || installedSignatures.length == 0) {
            return false;
        }
        return new HashSet<>(Arrays.asList(archiveSignatures))
                .equals(new HashSet<>(Arrays.asList(installedSignatures)));
    }
}
