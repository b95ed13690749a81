/*
 * Decides whether to show a guide that points the user to an app store, and opens that store's
 * update screen, both by calling one content provider at appStatusUri. shouldShowGuide runs a
 * chain of checks before asking the provider: update info, region, server flag, the user's
 * no-remind choice, context and installed store version. openAppStore asks the provider to open
 * its update page. Both parse a JSON result holding a code and a message, report the outcome as a
 * dialog event, and record the store's version code in appStoreVersion, which starts at -1.
 */
package com.vivo.upgradelibrary.appstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceHolder;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceManager;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeDialog;
import com.vivo.upgradelibrary.common.upgrademode.install.utils.PackageUtils;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.JsonUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppStoreGuide {
    public static final Uri appStatusUri;
    /**
     * Last read version code of the app store package; it stays -1 until one of the static methods
     * fetches it.
     */
    public int appStoreVersion;

    public final Context context;
    public final UpgradeController upgradeInfo;
    public final UpgradeDialog dialog;

    static {
        Uri parse = Uri.parse("content://com.evmerel.appstore.provider.appstatus");
        appStatusUri = parse;
    }

    public AppStoreGuide(Context context, UpgradeController controller, UpgradeDialog dialog) {
        this.appStoreVersion = -1;
        this.context = context;
        this.upgradeInfo = controller;
        this.dialog = dialog;
    }

    /**
     * Returns true only when every check passes and the provider answers with code 0 and needShow
     * true; every other path ends at the false return at the bottom. An answer with code 0 is
     * reported as a success even if needShow is false or missing. A null bundle, empty JSON,
     * nonzero code or exception is reported as a failure with a short message.
     */
    public static boolean shouldShowGuide(AppStoreGuide guide) {
        boolean isDisableLaunchAppStore;
        // Never set to true; the only true result comes from the early return inside the provider
        // branch.
        boolean shouldShow = false;
        UpgradeController upgradeController = guide.upgradeInfo;
        if (upgradeController != null) {
            AppUpdateInfo appupdateInfo = upgradeController.getAppupdateInfo();
            if (appupdateInfo == null) {
                UpgradeLog.debug("NormalAppStoreGuideImpl", "appStore appUpdateInfo null");
            } else if (!ExtendUtils.IS_OVERSEA) {
                // A server value of 0 turns the guide off; any other value lets the checks
                // continue.
                if (appupdateInfo.showAppstoreGuide == 0) {
                    UpgradeLog.debug("NormalAppStoreGuideImpl", "appStore server no dialog");
                } else {
                    SharedPreferenceManager sharedPreferenceManager = SharedPreferenceHolder.manager;
                    boolean noRemind = false;
                    SharedPreferences sharedPreferences = sharedPreferenceManager.prefs;
                    if (sharedPreferences != null) {
                        // No-remind defaults to false when prefs are missing, so the guide is
                        // still allowed.
                        noRemind = sharedPreferences.getBoolean("vivo_upgrade_pref_normal_mode_no_remind", false);
                    }
                    if (noRemind) {
                        UpgradeLog.debug("NormalAppStoreGuideImpl", "appStore no select noRemind dialog ");
                    } else {
                        // Read before the provider call and sent to it as disableLaunch in the
                        // request bundle.
                        isDisableLaunchAppStore = UpgradeModleBuilder.getIsDisableLaunchAppStore();
                        if (guide.context == null) {
                            UpgradeLog.debug("NormalAppStoreGuideImpl", "appStore isNeedShowNormalAppStoreDialog mContext: null");
                        } else {
                            Context context = guide.context;
                            // Stored on the guide as a side effect and sent with every report
                            // below.
                            guide.appStoreVersion = PackageUtils.getAppStoreVersionCode(context);
                            // Older app store versions do not support the guide query
                            if (guide.appStoreVersion <= 13420) {
                                UpgradeLog.debug("NormalAppStoreGuideImpl", "appStore appStoreVersion low:" + guide.appStoreVersion);
                            } else {
                                Boolean bool = Boolean.FALSE;
                                // These defaults hold when the call fails early: code -1 and
                                // failed true, so any exit without a parsed code 0 goes to the
                                // failure report.
                                int code = -1;
                                String message;
                                boolean failed = true;
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("disableLaunch", isDisableLaunchAppStore);
                                    // Any exception from the provider call, such as an unknown
                                    // provider, lands in the generic catch with the message "call
                                    // Exception".
                                    Bundle call = guide.context.getContentResolver().call(appStatusUri, "queryWlanTip", null, bundle);
                                    if (call == null) {
                                        message = "Null outputBundle";
                                    } else {
                                        String resultJson = call.getString("resultJson");
                                        UpgradeLog.debug("NormalAppStoreGuideImpl", "appStore resultJson:" + resultJson);
                                        if (TextUtils.isEmpty(resultJson)) {
                                            message = "Empty Result";
                                        } else {
                                            JSONObject jsonObject = new JSONObject(resultJson);
                                            code = JsonUtils.getIntValue("code", jsonObject);
                                            message = JsonUtils.getStringValue("message", jsonObject);
                                            // A nonzero code keeps failed true, so the message
                                            // read from the JSON is sent in the failure report.
                                            if (code == 0) {
                                                ExtendUtils.reportDialogEventWithParams("00025|165", upgradeController, true, message, guide.appStoreVersion);
                                                failed = false;
                                                try {
                                                    // A missing or null needShow gives FALSE, and a
                                                    // value getBoolean cannot read goes to the inner
                                                    // catch, which also gives FALSE.
                                                    if (jsonObject.isNull("needShow")) {
                                                        bool = Boolean.FALSE;
                                                    } else {
                                                        bool = Boolean.valueOf(jsonObject.getBoolean("needShow"));
                                                    }
                                                } catch (Exception e) {
                                                    bool = Boolean.FALSE;
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    // Reached when resultJson is not valid JSON text.
                                    message = "json Exception";
                                } catch (Exception e) {
                                    message = "call Exception";
                                }
                                if (!failed) {
                                    if (bool.booleanValue()) {
                                        return true;
                                    }
                                } else {
                                    ExtendUtils.reportDialogEventWithParams("00025|165", upgradeController, false, message, guide.appStoreVersion);
                                    UpgradeLog.debug("NormalAppStoreGuideImpl", "appStore message=" + message + ",code=" + code);
                                }
                            }
                        }
                        // Reached after a low store version, a null context, a failed call or
                        // needShow false, each giving false.
                        UpgradeLog.debug("NormalAppStoreGuideImpl", "appStore no agree dialog");
                    }
                }
            }
        }
        return shouldShow;
    }

    /**
     * Asks the provider to open its update screen with no arguments and reports the outcome.
     * Exceptions from the call and from parsing are caught, and nothing is returned.
     */
    public static void openAppStore(AppStoreGuide guide) {
        if (guide.context == null) {
            UpgradeLog.debug("NormalAppStoreGuideImpl", "appStore doAppStoreGuide mContext: null");
            return;
        }
        int intValue = -1;
        // Starts as "call Exception" so the empty generic catch below still reports a message;
        // intValue stays -1 in that case.
        String message = "call Exception";
        try {
            Bundle call = guide.context.getContentResolver().call(appStatusUri, "openWlanUpdate", null, null);
            // A null bundle leaves intValue at -1, so it is reported as a failure.
            if (call == null) {
                message = "Null outputBundle";
            } else {
                String resultJson = call.getString("resultJson");
                UpgradeLog.debug("NormalAppStoreGuideImpl", "appStore resultJson:" + resultJson);
                if (TextUtils.isEmpty(resultJson)) {
                    message = "Empty Result";
                } else {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    intValue = JsonUtils.getIntValue("code", jsonObject);
                    message = JsonUtils.getStringValue("message", jsonObject);
                }
            }
        } catch (JSONException e) {
            message = "json Exception";
        } catch (Exception e) {
        }
        // The store version is read after the call, and the report counts as a success only for
        // code 0.
        int appStoreVersionCode = PackageUtils.getAppStoreVersionCode(guide.context);
        guide.appStoreVersion = appStoreVersionCode;
        ExtendUtils.reportDialogEventWithParams("00025|165", guide.upgradeInfo, intValue == 0, message, appStoreVersionCode);
        UpgradeLog.debug("NormalAppStoreGuideImpl", "appStore message=" + message + ",code=" + intValue);
    }
}
