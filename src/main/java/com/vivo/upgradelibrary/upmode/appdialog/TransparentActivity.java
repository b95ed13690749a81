/*
 * Activity that sets no content view and serves as a launch point for installing an APK file.
 * startInstallActivity puts the file path into an intent extra and starts this activity. onCreate
 * reads the path back, passes it to PackageUtils.installIgnoreUnknownSource and then finishes
 * right away.
 */
package com.vivo.upgradelibrary.upmode.appdialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.upgrademode.install.utils.PackageUtils;

public class TransparentActivity extends Activity {

    private static final String TAG = "TransparentActivity";
    private static final String KEY_APK_PATH = "upgrade_apk_path";

    /**
     * Returns true only when startActivity returns without throwing; a null context, an empty path
     * or any exception gives false. True means the launch was requested, not that anything was
     * installed.
     */
    public static boolean startInstallActivity(Context context, String path) {
        boolean result = false;
        if (context == null || TextUtils.isEmpty(path)) {
            UpgradeLog.debug(TAG, "startInstallActivity param null,return!");
        } else {
            final Intent intent = new Intent(context, TransparentActivity.class);
            // NEW_TASK lets the launch work when the caller passes a context that is not an
            // Activity, such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_APK_PATH, path);
            try {
                context.startActivity(intent);
                result = true;
                UpgradeLog.debug(TAG, "startInstallActivity success ,return true");
            } catch (Exception e) {
                UpgradeLog.errorWithThrowable(TAG, "error", e);
                UpgradeLog.debug(TAG, "startInstallActivity failed ,return false");
                result = false;
            }
        }
        return result;
    }

    @Override
    final protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpgradeLog.debug(TAG, "onCreate");
        final Intent intent = getIntent();
        if (intent != null) {
            String apkPath = "";
            try {
                // If reading the extra throws, apkPath stays empty; a missing extra yields null,
                // and in both cases the install is skipped.
                apkPath = intent.getStringExtra(KEY_APK_PATH);
            } catch (Exception e){
                UpgradeLog.errorWithThrowable(TAG, "intent error ", e);
            }
            if (!TextUtils.isEmpty(apkPath)) {
                PackageUtils.installIgnoreUnknownSource(this, apkPath);
            }
            // The activity finishes whether or not the install call ran; when getIntent returns
            // null, finish is not called here.
            finish();
        }
    }
}
