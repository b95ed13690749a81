/*
 * Builds and starts package-installer intents for a downloaded APK file. createInstallIntent
 * checks that the file exists and is not empty and can verify its signature. It then picks a
 * FileProvider content URI or a plain file URI and tags the intent with the package-archive MIME
 * type. installNormal may first try TransparentActivity when ExtendUtils.IS_OVERSEA and
 * UpgradeSettings.isInstallIgnoreUnknown are both set, and otherwise starts the intent as a new
 * task. installIgnoreUnknownSource starts the intent for a result from an activity, and
 * getAppStoreVersionCode reads another installed package's version code.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.vivo.upgradelibrary.UpgradeSettings;
import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.utils.ApkSignatureUtils;
import com.vivo.upgradelibrary.common.utils.CompatUtils;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.upmode.appdialog.TransparentActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 安装方式处理类
 */
public abstract class PackageUtils {

    private static final String TAG = "Upgrade.PackageUtils";

    /**
     * Returns null when the path is not an existing non-empty regular file, the context is null,
     * or verify is set and the signature check fails; otherwise returns an unstarted ACTION_VIEW
     * intent.
     */
    public static Intent createInstallIntent(Context context, String filePath,
                                             boolean verify, boolean useLegacyUri) {
        File file = new File(filePath);

        if (!file.exists() || !file.isFile() || file.length() <= 0 || context == null) {
            return null;
        }

        if (verify && !ApkSignatureUtils.isApkSafe(context, filePath)) {
            UpgradeLog.debug(TAG, "apk is not safe !");
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // A content URI is used only when CompatUtils.needsFileProvider() is true and the legacy
        // URI was not requested; its authority is the host package name plus ".upgrade", for
        // example com.example.app.upgrade.
        if (CompatUtils.needsFileProvider() && !useLegacyUri) {
            try {
                uri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".upgrade", file);
            } catch (Exception e) {
                UpgradeLog.debug(TAG,
                        "FileProvider.getUriForFile error, manual construct uri");
                uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://"
                        + context.getPackageName() + ".upgrade"
                        + java.io.File.separator
                        + context.getPackageName() + ".apk");
            }
            // The installer app opens the APK through this URI, so read permission on it has to
            // travel with the intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            if (useLegacyUri) {
                boolean isOversea = ExtendUtils.IS_OVERSEA;
                // 通过反射关闭 file:// Uri 暴露检查
                try {
                    Class.forName("android.os.StrictMode").getMethod("disableDeathOnFileUriExposure", (Class<?>[]) null)
                            .invoke(null, (Object[]) null);
                } catch (Exception e) {
                    LogHelper.logWithException("Exception:", e, "ExtendUtils", e);
                }
            }
            uri = Uri.fromFile(file);
        }

        UpgradeLog.debug(TAG, "Uri: " + uri);

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.putExtra("installDir", true);

        return intent;
    }

    /**
     * verify 为 true 时先校验安装包签名
     */
    public static boolean installNormal(Context context, String filePath, boolean verify, boolean useLegacyUri) {
        // When verify is set, the signature is checked here and again inside createInstallIntent.
        if (verify && !ApkSignatureUtils.isApkSafe(context, filePath)) {
            UpgradeLog.debug(TAG, "installNormal : apk is not safe !!");
            return false;
        }

        // The TransparentActivity route is tried only when both flags are set; if it fails to
        // start, control falls through to the normal intent below.
        if (ExtendUtils.IS_OVERSEA) {
            if (UpgradeSettings.isInstallIgnoreUnknown) {
                UpgradeLog.debug(TAG, "installNormal : InstallIgnoreUnknown");
                if (TransparentActivity.startInstallActivity(context, filePath)) {
                    UpgradeLog.debug(TAG, "installNormal : InstallIgnoreUnknown success");
                    return true;
                } else {
                    UpgradeLog.debug(TAG, "installNormal : InstallIgnoreUnknown failed");
                }
            }
        }
        UpgradeLog.debug(TAG, "install normal");
        Intent intent = createInstallIntent(context, filePath, verify, useLegacyUri);
        if (intent == null) {
            return false;
        }
        try {
            // NEW_TASK is required because the context passed in may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            ExtendUtils.startActivitySafely(context, intent);
        } catch (Exception e) {
            UpgradeLog.error(TAG, "install normal failed:" + e);
            return true;
        }

        return true;
    }

    public static void installIgnoreUnknownSource(Activity activity, String filePath) {
        UpgradeLog.info(TAG, "install ignore unknown source");
        // The legacy file URI is chosen when the upgrade module's context runs under a system UID;
        // the signature is always verified on this path.
        Intent intent = createInstallIntent(activity, filePath, true, SystemUtils2.isSystemUid(ModuleManagerHolder.manager.getContext()));
        if (intent == null) {
            return ;
        }
        // These extras ask the installer to skip the unknown-source prompt, return its outcome to
        // the activity (request code 1), and record this app as the installer.
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        if (activity != null && activity.getApplicationInfo() != null) {
            intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, activity.getApplicationInfo().packageName);
        }
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 获取vivo应用商店的版本号 -1 没有安装应用商店或者获取失败
     */
    public static int getAppStoreVersionCode(Context context) {
        int versionCode = -1;
        try {
            // A missing package throws NameNotFoundException, which the catch turns into -1; only
            // versionCode and versionName are read from the result.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo("com.evmerel.appstore", PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
            UpgradeLog.debug(TAG, "version" + versionCode
                    + ",versionName " + packageInfo.versionName);
        } catch (Exception e) {
            LogHelper.logWithException("Exception:", e, TAG, e);
            return -1;
        }
        return versionCode;
    }
}
