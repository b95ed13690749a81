/*
 * Gives the default answers for the extended bridge calls. Each call reads its arguments from the
 * JSON params with optString-style getters, does its work through Android intents or the package
 * manager, and answers the script side through JsCallbackUtil. Several calls only report that they
 * are not implemented. The ones that do real work start an activity from the given context.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.resource3.StringIds;

import app.calbeno.page.JsCallbackUtil;

import bridge.ExtendedBridge;
import bridge.ResultCallback;

import app.util3.JsonUtils;

import org.json.JSONObject;

public class DefaultAppModule implements ExtendedBridge {

    @Override
    public void login(Context context, ResultCallback callback) {
        JsCallbackUtil.respond(callback, true, "login not implemented");
    }

    @Override
    public void queryPackageStatus(Context context, JSONObject params, ResultCallback callback) {
        JsCallbackUtil.respond(callback, false, "queryPackageStatus not implemented");
    }

    @Override
    public void downloadApp(Context context, JSONObject params, ResultCallback callback) {
        // A missing appInfo object and a missing download_url key both end up as an empty string.
        // Both are then rejected by the same check below.
        JSONObject appInfo = params.optJSONObject("appInfo");
        String gpLink = appInfo == null ? "" : appInfo.optString("download_url");
        if (TextUtils.isEmpty(gpLink)) {
            JsCallbackUtil.respond(callback, false, "download_url cannot be null");
            return;
        }
        // The target link is percent-encoded so that its own '?', '=' and '&' stay inside the
        // intentdata value. For example, "a?b=1&c=2" is sent as "a%3Fb%3D1%26c%3D2".
        String appLinks = "appbrowser://browser.example/browserapp?intentaction=android.intent.action.VIEW&browserpackage=com.example.browser&intentdata="
                +  Uri.encode(gpLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLinks));
        // NEW_TASK lets the activity start even when the context is not an Activity, and CLEAR_TOP
        // reuses an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        JsCallbackUtil.respond(callback, true, "downloadApp default implemented");
    }

    @Override
    public void registerGlobalFun(Context context, JSONObject params, ResultCallback callback) {
        JsCallbackUtil.respond(callback, false, "queryPackageStatus not implemented");
    }

    @Override
    public void updateDownloadProgress(Context context, JSONObject params, ResultCallback callback) {
        JsCallbackUtil.respond(callback, false, "updateDownloadProgress not implemented");
    }

    @Override
    public void getAppVersion(Context context, JSONObject params, ResultCallback callback) {
        // optString returns an empty string for a missing key. The package manager then throws
        // NameNotFoundException, which leaves packageInfo null, so the call reports failure.
        String appPackageName = params.optString("packageName");
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(appPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            JsCallbackUtil.respond(callback, false, "getAppVersion packageInfo is null");
            return;
        }
        String versionName = packageInfo.versionName;
        // The integer versionCode is sent as text. For example, version "1.2" with code 42 gives
        // {"versionName":"1.2","versionCode":"42"} as the success data.
        int versionCode = packageInfo.versionCode;
        JSONObject sendParam = new JSONObject();
        JsonUtils.putSafely(sendParam, "versionName", versionName);
        JsonUtils.putSafely(sendParam, "versionCode", String.valueOf(versionCode));
        JsCallbackUtil.respond(callback, true, sendParam.toString());
    }

    @Override
    public void openH5(Context context, JSONObject params, ResultCallback callback) {
        String url = params.optString("url");
        JsCallbackUtil.respond(callback, false, "open not implemented : " + url);
    }

    @Override
    public void share(Context context, JSONObject params, ResultCallback callback) {
        String title = params.optString("title");
        String summary = params.optString("summary");
        String imageUrl = params.optString("imageUrl");
        String sharedUrl = params.optString("sharedUrl");
        String content = params.optString("content");
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The title always starts the text, since optString gives an empty string rather than
        // null. Then summary, content and sharedUrl follow in that order, each on a new line, and
        // only when non-empty. For example, title "Hi", no summary, content "x" and url "u" give
        // "Hi\nx\nu".
        StringBuilder shareTxt = new StringBuilder(title);
        if (!TextUtils.isEmpty(summary)) {
            shareTxt.append('\n').append(summary);
        }
        if (!TextUtils.isEmpty(content)) {
            shareTxt.append('\n').append(content);
        }
        if (!TextUtils.isEmpty(sharedUrl)) {
            shareTxt.append('\n').append(sharedUrl);
        }
        share.putExtra(Intent.EXTRA_TEXT, shareTxt.toString());
        // The system chooser is started instead of the share intent, so the user picks the target
        // app. Its title comes from a string resource.
        Intent chooser = Intent.createChooser(share,
                context.getString(StringIds.shareTitle));
        // The flags go on the chooser because that is the intent actually started, and the context
        // may not be an Activity.
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(chooser);
        // Success is reported as soon as the chooser opens. It does not mean the user finished
        // sharing.
        JsCallbackUtil.respondNoData(callback, true);
    }

    @Override
    public void unregisterGlobalFun(Context context, JSONObject params) {
    }

}
