/*
 * Turns an update-check server response into an AppUpdateInfo. parse optionally decrypts the text
 * through the security bridge. parseAppUpdateInfo maps the JSON envelope and its "data" object
 * onto the result, with addSic building the silent-install settings. setCanJumpToAppStore then
 * decides whether the update may be handed to an app store. The request flags from
 * BaseRequest.sFlagLocal are copied onto the result last. A failed decryption, or an exception
 * inside parseAppUpdateInfo's outer try, yields null rather than a partial result.
 */
package com.vivo.upgradelibrary.normal.upgraderequest;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.SecurityManager;
import com.vivo.upgradelibrary.common.network.BaseRequest;
import com.vivo.upgradelibrary.common.upgraderequest.app.AppRequester;
import com.vivo.upgradelibrary.common.utils.DeviceUtils2;
import com.vivo.upgradelibrary.common.utils.JsonUtils;
import com.vivo.upgradelibrary.common.upgrademode.install.utils.PackageUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo.SilentInstallConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalRequestApp extends AppRequester {

    private static final String TAG = "NormalRequestApp";

    /**
     * Fills appUpdateInfo.sic from the "sic" object. resultJsonObject is null when the response
     * had no data or no sic. A sic object is still attached in that case, with condition TRUE and
     * no insTime list.
     */
    private void addSic(AppUpdateInfo appUpdateInfo, JSONObject resultJsonObject) {
        SilentInstallConfig sic = new SilentInstallConfig();
        // condition defaults to TRUE when the key is missing, null or not a boolean. A null
        // resultJsonObject makes isNull throw, which is caught, so it also defaults to TRUE.
        Boolean applyCondition = Boolean.TRUE;
        try {
            if (!resultJsonObject.isNull("condition")) {
                applyCondition = Boolean.valueOf(resultJsonObject.getBoolean("condition"));
            }
        } catch (final Exception e) { /* eat exception */ }
        sic.condition = applyCondition;
        sic.regainCount = JsonUtils.getIntValue("regainCount", resultJsonObject);
        sic.regainTime = JsonUtils.getIntValue("regainTime", resultJsonObject);
        JSONArray insTimes = null;
        try {
            if (resultJsonObject != null && !resultJsonObject.isNull("insTime")) {
                insTimes = resultJsonObject.getJSONArray("insTime");
            }
        } catch (Exception e) { /* eat exception */ }
        // insTime is left unset when the array is absent. Elements that fail getJSONObject are
        // logged and skipped, so the list can be shorter than the array.
        if (insTimes != null) {
            ArrayList<SilentInstallConfig.InstallTime> installTimes = new ArrayList<>();
            for (int i = 0; i < insTimes.length(); i++){
                try {
                    final JSONObject itObject = insTimes.getJSONObject(i);
                    SilentInstallConfig.InstallTime it = new SilentInstallConfig.InstallTime();
                    it.insTiming = JsonUtils.getIntValue("insTiming", itObject);
                    it.insExtra = JsonUtils.getIntValue("insExtra", itObject);
                    installTimes.add(it);
                } catch (JSONException e) {
                    UpgradeLog.errorWithThrowable(TAG, "parse insTime error", e);
                }
            }
            sic.insTime = installTimes;
        }
        appUpdateInfo.sic = sic;
    }

    /**
     * Fills the caller's target in place when one is given, otherwise a fresh instance from the
     * module manager. Any exception inside, such as malformed responseStr, returns null.
     */
    private AppUpdateInfo parseAppUpdateInfo(String responseStr, AppUpdateInfo appUpdateInfo) {

        try {

            if (appUpdateInfo == null) {
                appUpdateInfo = ModuleManagerHolder.manager.createAppUpdateInfo();
            }

            JSONObject jsonObject = new JSONObject(responseStr);

            appUpdateInfo.stat = JsonUtils.getIntValue("retcode", jsonObject);
            appUpdateInfo.msg = JsonUtils.getStringValue("message", jsonObject);

            UpgradeLog.info(TAG, "praseAppUpdateInfo state>> " + appUpdateInfo.stat);

            // Parsing goes on without data on failure so the status stays on the result
            JSONObject dataJson = null;
            // Status mapping: a nonzero retcode gives 300; retcode 0 with a data object gives 210;
            // retcode 0 without data gives 200. For example, {"retcode":0} alone ends as 200.
            if (appUpdateInfo.stat != 0) {
                appUpdateInfo.stat = 300;
                UpgradeLog.info(TAG, "praseAppUpdateInfo server failed");
            } else {
                appUpdateInfo.stat = 210;

                try {
                    if (!jsonObject.isNull("data")) {
                        dataJson = jsonObject.getJSONObject("data");
                    }
                } catch (Exception e) {
                    // Eat exception
                }

                if (dataJson == null) {
                    appUpdateInfo.stat = 200;
                }
            }
            appUpdateInfo.filename = JsonUtils.getStringValue("pkgName", dataJson);
            appUpdateInfo.vercode = JsonUtils.getIntValue("versionCode", dataJson);
            appUpdateInfo.vername = JsonUtils.getStringValue("versionName", dataJson);
            appUpdateInfo.durl = JsonUtils.getStringValue("downloadUrl", dataJson);
            appUpdateInfo.patch = JsonUtils.getStringValue("patch", dataJson);
            // Runs only after patch is assigned, so it works from this response's value.
            addPatchProperty(appUpdateInfo);
            appUpdateInfo.padding = JsonUtils.getStringValue("padding", dataJson);
            appUpdateInfo.paddingSize = JsonUtils.getIntValue("paddingSize", dataJson);
            appUpdateInfo.paddingSha256 = JsonUtils.getStringValue("paddingSha256", dataJson);
            // Placed after all three padding fields are assigned.
            addPaddingProperty(appUpdateInfo);
            appUpdateInfo.size = JsonUtils.getIntValue("apkSize", dataJson);
            appUpdateInfo.setSha256(JsonUtils.getStringValue("apkSha256", dataJson));
            appUpdateInfo.patchSize = JsonUtils.getIntValue("patchSize", dataJson);
            appUpdateInfo.setPatchSha256(JsonUtils.getStringValue("patchSha256", dataJson));
            // level and originalLevel start equal, so originalLevel keeps the server value if
            // level is changed later.
            appUpdateInfo.originalLevel = appUpdateInfo.level = JsonUtils.getIntValue("level",
                    dataJson);
            appUpdateInfo.description = JsonUtils.getStringValue("notifyContent", dataJson);
            appUpdateInfo.showSilentGuide = JsonUtils.getIntValue("showSilentGuide", dataJson);
            // Read as a string and defaults to 1 when empty or not numeric: "0" gives 0, "abc"
            // gives 1.
            String showAppstoreGuide = JsonUtils.getStringValue("showAppstoreGuide", dataJson);
            int showAppstoreGuideValue = 1;
            if (!TextUtils.isEmpty(showAppstoreGuide)) {
                try {
                    showAppstoreGuideValue = Integer.valueOf(showAppstoreGuide);
                } catch (NumberFormatException e) {
                    // Ignore exception;
                }
            }
            appUpdateInfo.showAppstoreGuide = showAppstoreGuideValue;
            // True only when silentInstall is exactly 1.
            appUpdateInfo.isInstallOptimal = (JsonUtils.getIntValue("silentInstall", dataJson)
                    == 1);
            appUpdateInfo.appstoreUpdate = JsonUtils.getIntValue("appstoreUpdate", dataJson);
            appUpdateInfo.allowSiUpdate = JsonUtils.getIntValue("allowSiUpdate", dataJson);
            appUpdateInfo.directDownload = JsonUtils.getIntValue("directDownload", dataJson);
            String filterSilentUpgradeNet = JsonUtils.getStringValue("filterSilentUpgradeNet",
                    dataJson);
            // Defaults to 0 on an empty or non-numeric value, parsed the same way as
            // showAppstoreGuide.
            int netConfig = 0;
            if (!TextUtils.isEmpty(filterSilentUpgradeNet)) {
                try {
                    netConfig = Integer.valueOf(filterSilentUpgradeNet);
                } catch (NumberFormatException e) {
                    // Ignore NumberFormatException
                }
            }
            appUpdateInfo.silentUpgradeNetConfig = netConfig;
            JSONObject sicObject = null;
            try {
                // With dataJson null (failed status or no data), isNull throws a
                // NullPointerException. It is caught, so sicObject stays null and addSic still
                // runs.
                if (!dataJson.isNull("sic")) {
                    sicObject = dataJson.getJSONObject("sic");
                }
            } catch (final Exception e) {
                // Ignore exception
            }
            addSic(appUpdateInfo, sicObject);
        } catch (Exception e) {
            LogHelper.logWithException("Exception:", e, TAG, e);
            return null;
        }

        return appUpdateInfo;
    }

    /**
     * Store hand-off needs all four: appstoreUpdate == 1, no patch properties, the device check
     * passing, and an app store version code of at least 3100. It then takes apkId from the
     * download URL's query. For example, "...?apkId=42" sets thParam to
     * {"self_update_apk_id":"42"} and enables the jump.
     */
    private void setCanJumpToAppStore(AppUpdateInfo info) {
        boolean isAvailable = (info.appstoreUpdate == 1) &&
                (info.patchProperties == null) &&
                DeviceUtils2.isVivoDevice() &&
                3100 <= PackageUtils.getAppStoreVersionCode(ModuleManagerHolder.manager.getContext());

        if (isAvailable) {
            try {
                Uri uri = Uri.parse(info.durl);
                String apkId = uri.getQueryParameter("apkId");

                if (!TextUtils.isEmpty(apkId)) {
                    JSONObject data = new JSONObject();
                    data.put("self_update_apk_id", apkId);
                    info.setThParam(data.toString());
                }
            } catch (Exception e) {
                // eat exception...
            }

            // Without an apkId, the result follows whatever thParam the info already held, which
            // matters when a reused target is passed in.
            isAvailable = !TextUtils.isEmpty(info.getThParam());
        } else {
            // Clears thParam so an unavailable store jump carries no parameter.
            info.setThParam(null);
        }

        info.setJumpToStore(isAvailable);
    }

    /**
     * Bridges the generic parser API. A target that is not an AppUpdateInfo (or null) causes a
     * ClassCastException here only for the former.
     */
    @Override
    public Object parse(String param, Object target) {
        return parse(param, (AppUpdateInfo) target);
    }

    public AppUpdateInfo parse(String result, AppUpdateInfo target) {
        // On a decode failure no update info is returned
        String response = result;
        if (isEncrypt) {
            try {
                response = ((SecurityManager) ModuleManagerHolder.manager.securityBridge).decryptString(ModuleManagerHolder.manager.getContext(), result);
            } catch (Exception e) {
                UpgradeLog.errorWithThrowable(TAG, "parse decode error ", e);
                return null;
            }
        }

        // Passing target through lets a caller's existing object be updated rather than replaced.
        AppUpdateInfo appUpdateInfo = parseAppUpdateInfo(response, target);
        if (appUpdateInfo != null) {
            // bit 0x4000000 of the request flags marks user mode
            appUpdateInfo.userMode = (BaseRequest.sFlagLocal.get() & 0x4000000) ==
                    0x4000000;
            // Keeps the full flag value, not just the user-mode bit.
            appUpdateInfo.modeFlag = BaseRequest.sFlagLocal.get();
            // Must run after parsing, since it reads appstoreUpdate, patchProperties and durl from
            // the result.
            setCanJumpToAppStore(appUpdateInfo);
            return appUpdateInfo;
        }

        return null;
    }
}
