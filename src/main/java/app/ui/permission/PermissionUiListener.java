/*
 * Passes alert texts through unchanged and, for permission requests, shows a timed banner
 * explaining which permissions are requested. onPermissionRequest joins localized names of the
 * requested permissions, takes title and message from localized overrides or else fills format
 * strings, adds the banner over the activity's content, hides it after
 * PermissionConfig.toastDelayMs, and records the texts shown. It returns true only when the banner
 * was added, and false when the activity is null or permissionEnabled is off.
 */
package app.ui.permission;

import app.garranor.VerifyState;

import app.locale.DeviceUtils2;
import app.locale.MultiLangManager;

import app.res6.LangConstants;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dtf.face.api.IDTUIListener;
import com.dtf.face.log.RecordService;
import com.dtf.face.ui.PermissionToastView;

import java.util.List;

public class PermissionUiListener implements IDTUIListener {
    @Override
    public String onAlertTitle(String alertTitle) {
        return alertTitle;
    }

    @Override
    public String onAlertMessage(String alertMessage) {
        return alertMessage;
    }

    @Override
    public String onAlertOKButton(String okButtonText) {
        return okButtonText;
    }

    @Override
    public String onAlertCancelButton(String cancelButtonText) {
        return cancelButtonText;
    }

    @Override
    public boolean onIsPageScanCloseImageLeft() {
        return false;
    }

    @Override
    public int onPageScanCloseImage() {
        return 0;
    }

    @Override
    public boolean onPermissionRequest(final Activity activity, List<String> permissionList, String permissionType) {
        if (activity != null && PermissionConfig.permissionEnabled) {
            String appName = DeviceUtils2.getAppName(VerifyState.getInstance().getAppContext());
            // The localized app-name override wins only when it is non-empty and at most 10
            // characters; a 12-character label is ignored and the device-reported name is kept.
            String appLabel = MultiLangManager.getGuideString(activity, -1, "authPermissionAPPName");
            if (!TextUtils.isEmpty(appLabel) && appLabel.length() <= 10) {
                appName = appLabel;
            }

            // Each name is followed by "、", and the substrings below cut the final one:
            // "Camera、Screen、" becomes "Camera、Screen"; an empty list yields "".
            StringBuilder sb = new StringBuilder();
            if (permissionList.contains(Manifest.permission.RECORD_AUDIO)) {
                sb.append(MultiLangManager.getGuideString(activity, LangConstants.PERMISSION_AUDIO, "authPermissionAudio"));
                sb.append("、");
            }
            if (permissionList.contains(Manifest.permission.CAMERA)) {
                sb.append(MultiLangManager.getGuideString(activity, LangConstants.PERMISSION_CAMERA, "authPermissionCamera"));
                sb.append("、");
            }
            // "media_projection" is a plain string the caller puts in the list, not a Manifest
            // permission constant.
            if (permissionList.contains("media_projection")) {
                sb.append(MultiLangManager.getGuideString(activity, LangConstants.PERMISSION_SCREEN_EVIDENCE, "authPermissionScreenEvidence"));
                sb.append("、");
            }
            String permissionTitle = MultiLangManager.getGuideString(activity, -1, "authPermissionToastTitle");
            if (TextUtils.isEmpty(permissionTitle)) {
                // The title format takes one argument, the joined permission names.
                permissionTitle = String.format(activity.getString(LangConstants.PERMISSION_TITLE_FORMAT), sb.substring(0, Math.max(0, sb.length() - 1)));
            }
            String permissionMsg = MultiLangManager.getGuideString(activity, -1, "authPermissionToastMsg");
            if (TextUtils.isEmpty(permissionMsg)) {
                // Arguments are, in order: the SDK name, the app name and the joined permission
                // names.
                permissionMsg = String.format(activity.getString(LangConstants.PERMISSION_MSG_FORMAT),
                    MultiLangManager.getGuideString(activity, LangConstants.PERMISSION_SDK_NAME, "authPermissionSDKName"),
                    appName, sb.substring(0, Math.max(0, sb.length() - 1)));
            }
            final PermissionToastView toastView = new PermissionToastView(activity, permissionTitle, permissionMsg);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // addContentView layers the banner above the existing content instead of replacing it.
            activity.getWindow().addContentView(toastView, layoutParams);
            toastView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // GONE hides the banner but leaves it attached, so each request adds another
                    // view.
                    toastView.setVisibility(View.GONE);
                }
            }, PermissionConfig.toastDelayMs);

            // Records the exact title and message shown as key-value pairs.
            RecordService.getInstance().recordEvent(2, "showPermission",
                "title", permissionTitle, "msg", permissionMsg);
            return true;
        }
        return false;
    }
}
