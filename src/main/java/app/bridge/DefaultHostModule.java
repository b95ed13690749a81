/*
 * Gives the default host-side bridge calls: launching other apps by package, class or deep link,
 * opening a download link, finishing the activity, keyboard, full screen, clipboard, toast,
 * network type and install checks. Each call reads its arguments from the JSON params and does the
 * work through Android system services or intents. Most report the outcome through JsCallbackUtil
 * with a success flag and a message or JSON text. Activity starts go through
 * ActivityUtil.startActivitySafely, whose boolean result picks the success or failure answer.
 */
package app.bridge;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import app.calbeno.page.JsCallbackUtil;

import app.util3.ActivityUtil;
import app.util3.DeviceUtils2;
import app.util3.ToastUtils;
import app.util3.JsonUtils;
import app.util3.WindowUtils;

import bridge.ModuleBridge;
import bridge.ResultCallback;

import org.json.JSONObject;

public class DefaultHostModule implements ModuleBridge {

    /**
     * This is the label attached to every clip written by copy.
     */
    private final String clipLabel = "WEEX_SDK_CLIP_KEY_MAIN";

    @Override
    public void openAppByPackage(Context context, JSONObject params, ResultCallback callback) {
        String packageName = params.optString("packageName");
        String mainActivity = params.optString("mainClass");
        // 拉起app时,传了mainClass则启动它,不传则用默认启动页
        if (!TextUtils.isEmpty(mainActivity)) {
            Intent intent = new Intent();
            // mainClass is taken as relative to the package. For example, package "com.a" with
            // mainClass "ui.Main" targets "com.a.ui.Main".
            ComponentName componentName = new ComponentName(packageName, packageName + "." + mainActivity);
            intent.setComponent(componentName);
            // Resolving first means a class that does not exist in that package is reported as a
            // failure without attempting a start.
            ComponentName resolveInfo = intent.resolveActivity(context.getPackageManager());
            if (resolveInfo != null) {
                boolean result = ActivityUtil.startActivitySafely(context, intent);
                if (result) {
                    JsCallbackUtil.respond(callback, true, "open app success");
                } else {
                    JsCallbackUtil.respond(callback, false, "open app failed");
                }
            } else {
                JsCallbackUtil.respond(callback, false, "open app failed");
            }
        } else {
            // This gives null when the package is not installed or has no launcher activity, and
            // both cases answer "open app failed".
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                boolean result = ActivityUtil.startActivitySafely(context, launchIntent);
                if (result) {
                    JsCallbackUtil.respond(callback, true, "open app success");
                } else {
                    JsCallbackUtil.respond(callback, false, "open app failed");
                }
            } else {
                JsCallbackUtil.respond(callback, false, "open app failed");
            }
        }
    }

    @Override
    public void exit(Context context, ResultCallback callback) {
        // Only an Activity context can be finished. Any other context is answered with failure and
        // no data.
        if (context instanceof Activity) {
            ((Activity) context).finish();
            JsCallbackUtil.respond(callback, true, null);
        } else {
            JsCallbackUtil.respond(callback, false, null);
        }
    }

    @Override
    public void download(Context context, JSONObject params, ResultCallback callback) {
        String url = params.optString("url");
        if (TextUtils.isEmpty(url)) {
            JsCallbackUtil.respond(callback, false, "download url cannot be empty");
            return;
        }
        // The download link is wrapped and encoded in the same way as
        // DefaultAppModule.downloadApp, so the url's own query characters stay inside intentdata.
        String appLinks = "appbrowser://browser.example/browserapp?intentaction=android.intent.action.VIEW&browserpackage=com.example.browser&intentdata="
                +  Uri.encode(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLinks));
        // NEW_TASK is needed because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean result = ActivityUtil.startActivitySafely(context, intent);
        if (result) {
            JsCallbackUtil.respond(callback, true, "the browser has been opened by default to download");
        } else {
            JsCallbackUtil.respond(callback, false, "download failed");
        }
    }

    @Override
    public void hideSoftKeyBoard(Context context, ResultCallback callback) {
        // Hiding the keyboard needs an Activity window, so any other context fails here with a
        // message.
        if (!(context instanceof Activity)) {
            JsCallbackUtil.respond(callback, false, "Context is not a activity");
            return;
        }
        Activity activity = (Activity) context;
        if (activity.getWindow() == null) {
            JsCallbackUtil.respond(callback, false, "Window is null");
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The decor view's window token identifies which window's input is hidden. A flag of 0
        // applies no extra conditions.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        JsCallbackUtil.respond(callback, true, "Hide soft keyboard success");
    }

    @Override
    public void webViewFull(Context context, JSONObject params, ResultCallback callback) {
        // optBoolean gives false when "full" is missing, so such a call leaves full screen off.
        Boolean full = params.optBoolean("full");
        // A null result means no Activity could be found for this context.
        Activity activity = ActivityUtil.findActivity(context);
        if (activity == null) {
            JsCallbackUtil.respond(callback, false, "context is not an activity");
        } else {
            WindowUtils.setFullScreen(activity.getWindow(), DeviceUtils2.booleanOrFalse(full));
            JsCallbackUtil.respond(callback, false, "webViewFull default implemented");
        }
    }

    @Override
    public void copy(Context context, JSONObject params) {
        String text = params.optString("text");
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // copy has no callback. A missing "text" copies an empty string, and a missing clipboard
        // service leaves the clipboard unchanged.
        ClipData clip = ClipData.newPlainText(clipLabel, text);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clip);
        }
    }

    @Override
    public void getNetType(Context context, ResultCallback method) {
        // The network type string is passed unchanged as the success data.
        String networkType = DeviceUtils2.getNetworkType(context);
        JsCallbackUtil.respond(method, true, networkType);
    }

    @Override
    public void toast(Context context, JSONObject params, ResultCallback callback) {
        String tips = params.optString("tips");
        String sec = params.optString("sec");
        // "sec" is a number of seconds. A value of 3.5 or more shows a long toast, while smaller
        // or missing values show a short one. For example, "4" gives long, while "2" or an empty
        // string gives short.
        if (!TextUtils.isEmpty(sec) && Float.parseFloat(sec) >= 3.5F) {
            ToastUtils.showLong(tips, context);
        } else {
            ToastUtils.showShort(tips, context);
        }
        JsCallbackUtil.respond(callback, true, "toast default implemented");
    }

    @Override
    public void isPackageInstall(Context context, JSONObject params, ResultCallback callback) {
        String appPackageName = params.optString("packageName");
        PackageInfo packageInfo = null;
        try {
            // Any exception from the lookup, including an unknown or empty package name, leaves
            // packageInfo null and is treated as not installed.
            packageInfo = context.getPackageManager().getPackageInfo(appPackageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject sendParam = new JSONObject();
        if (packageInfo != null) {
            // Success is always true, since the answer lies in the data. An installed app gives
            // {"result":true,"version":42}, and a missing one gives {"result":false,"version":""}.
            JsonUtils.putSafely(sendParam, "result", Boolean.TRUE);
            JsonUtils.putSafely(sendParam, "version", packageInfo.versionCode);
        } else {
            JsonUtils.putSafely(sendParam, "result", Boolean.FALSE);
            JsonUtils.putSafely(sendParam, "version", "");
        }
        JsCallbackUtil.respond(callback, true, sendParam.toString());
    }

    @Override
    public void openAppByDeepLink(Context context, JSONObject params, ResultCallback callback) {
        String deepLink = params.optString("deepLink");
        String packageName = params.optString("packageName");
        // deepLink is required. packageName is optional and, when given, restricts which app may
        // handle the link.
        if (TextUtils.isEmpty(deepLink)) {
            JsCallbackUtil.respond(callback, false, "deepLink is null");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(deepLink));
        if (!TextUtils.isEmpty(packageName)){
            intent.setPackage(packageName);
        }
        // Starting an activity from a non-Activity context requires NEW_TASK. An Activity context
        // keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        boolean result = ActivityUtil.startActivitySafely(context, intent);
        if (result) {
            JsCallbackUtil.respond(callback, true, "open app by deeplink");
        } else {
            JsCallbackUtil.respond(callback, false, "open failed");
        }
    }

}
