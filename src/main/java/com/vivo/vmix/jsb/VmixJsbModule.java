/*
 * Weex module that exposes native actions to script, such as app info, network type, clipboard,
 * toasts, downloads, app launching, sharing and login. Most methods parse their string argument
 * into a JSON object. They then forward it, together with mWXSDKInstance.Oooo0oO() and a
 * JsCallbackWrapper, to one of two adapters built by reflection from classes named in
 * VmixEngineConfig. When parsing fails or the needed adapter is null, the call does nothing and
 * the callback is never answered. Script can also register back-press callbacks; while any are
 * registered, they take over the hardware back key, webBackPress and exit.
 */
package com.vivo.vmix.jsb;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.calbeno.page.VmixWeexPage;
import app.calbeno.page.VmixEngineConfig;

import app.calbeno.page.JsCallbackUtil;

import bridge.ModuleBridge;
import bridge.ExtendedBridge;
import bridge.JsCallbackWrapper;

import app.util3.DeviceUtils2;

import app.annotations.JsMethod;

import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class VmixJsbModule extends WXModule {

    public static final String MODULE_NAME = "WeiwoJSBridge";
    /**
     * Back-press callbacks keyed by the name sent under backPressCallback. While the map is
     * non-empty, back presses are consumed and reported to every entry instead of closing the
     * page.
     */
    private final Map<String, JSCallback> jsBackEvents = new HashMap<>();
    private static final String JS_BACK_EVENT = "backPressCallback";
    private static final String TAG = "WeiwoJSBridge";
    /**
     * These are the values reported as nightMode by getUIModeType.
     */
    public static final int UI_MODE_NOT_DART = 0;
    public static final int UI_MODE_DART = 1;

    /**
     * Built lazily from VmixEngineConfig's handler class; it serves the common actions such as
     * toast, copy, download and exit.
     */
    private ModuleBridge baseAdapter;
    /**
     * Built lazily from the interceptor class; it serves actions such as login, share, openH5 and
     * downloadApp.
     */
    private ExtendedBridge adapter;

    public VmixJsbModule() {
        // Both adapters are created up front. If creation yields null, the field stays null and
        // the getter tries again on every later call.
        getJsbAdapter();
        getBaseJsbAdapter();
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onActivityBack() {
        // Returning true tells Weex the back press was handled, so the default back handling is
        // skipped.
        if (checkBackEvent()) {
            return true;
        }
        return super.onActivityBack();
    }

    private boolean checkBackEvent() {
        if (jsBackEvents.size() > 0) {
            for (Map.Entry<String, JSCallback> entry : jsBackEvents.entrySet()) {
                JSCallback value = entry.getValue();
                // Each callback is answered in keep-alive mode, so the same script function can
                // fire again on the next back press. The map is not cleared here; entries stay
                // until unregisterBack removes them.
                JsCallbackUtil.respondKeepAlive(new JsCallbackWrapper(value), true, "", true);
            }
            return true;
        }
        return false;
    }

    @JsMethod(uiThread = true)
    public void webViewFull(final String params, JSCallback callback) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Methods that use getJsbAdapter are guarded by a check on the extended adapter itself.
        if (jsonParam != null && getBaseJsbAdapter() != null) {
            getBaseJsbAdapter().webViewFull(mWXSDKInstance.Oooo0oO(), jsonParam, new JsCallbackWrapper(callback));
        }
    }

    @Deprecated
    @JsMethod(uiThread = true)
    public void webBackPress() {
        if (checkBackEvent()) {
            return;
        }
        // With no registered back callback, the host is finished directly, but only when Oooo0oO()
        // returns an Activity; otherwise nothing happens.
        if (mWXSDKInstance.Oooo0oO() instanceof Activity) {
            ((Activity) mWXSDKInstance.Oooo0oO()).finish();
        }
    }

    @JsMethod(uiThread = true)
    public void getAppVersion(final String params, final JSCallback callback) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonParam != null && getJsbAdapter() != null) {
            getJsbAdapter().getAppVersion(mWXSDKInstance.Oooo0oO(),
                    jsonParam, new JsCallbackWrapper(callback));
        }
    }

    @JsMethod(uiThread = true)
    public void getNetType(final JSCallback callback) {
        // This method takes no parameters, so the adapter check is its only guard.
        if (getBaseJsbAdapter() != null) {
            getBaseJsbAdapter().getNetType(mWXSDKInstance.Oooo0oO(),
                    new JsCallbackWrapper(callback));
        }
    }

    @JsMethod(uiThread = true)
    public void copy(final String params) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // No callback is passed, so script never learns whether the copy succeeded.
        if (jsonParam != null && getBaseJsbAdapter() != null) {
            getBaseJsbAdapter().copy(mWXSDKInstance.Oooo0oO(), jsonParam);
        }
    }

    @JsMethod(uiThread = true)
    public void toast(final String params, final JSCallback callback) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonParam != null && getBaseJsbAdapter() != null) {
            getBaseJsbAdapter().toast(mWXSDKInstance.Oooo0oO(),
                    jsonParam, new JsCallbackWrapper(callback));
        }
    }

    @JsMethod(uiThread = true)
    public void exit(final JSCallback callback) {
        // Registered back callbacks take priority over exiting, just as they do for the hardware
        // back key.
        if (checkBackEvent()) {
            return;
        }
        if (getBaseJsbAdapter() != null) {
            getBaseJsbAdapter().exit(mWXSDKInstance.Oooo0oO(),
                    new JsCallbackWrapper(callback));
        }
    }

    @JsMethod(uiThread = true)
    public void downloadApp(final String params, final JSCallback callback) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // downloadApp goes to the extended adapter, while download below goes to the base adapter.
        if (jsonParam != null && getJsbAdapter() != null) {
            getJsbAdapter().downloadApp(mWXSDKInstance.Oooo0oO(),
                    jsonParam, new JsCallbackWrapper(callback));
        }
    }

    @JsMethod(uiThread = true)
    public void openAppByDeepLink(final String params, final JSCallback callback) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonParam != null && getBaseJsbAdapter() != null) {
            getBaseJsbAdapter().openAppByDeepLink(mWXSDKInstance.Oooo0oO(),
                    jsonParam, new JsCallbackWrapper(callback));
        }
    }

    @JsMethod(uiThread = true)
    public void openAppByPackage(final String params, final JSCallback callback) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonParam != null && getBaseJsbAdapter() != null) {
            getBaseJsbAdapter().openAppByPackage(mWXSDKInstance.Oooo0oO(),
                    jsonParam, new JsCallbackWrapper(callback));
        }
    }

    @JsMethod(uiThread = true)
    public void openH5(final String params, final JSCallback callback) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonParam != null && getJsbAdapter() != null) {
            getJsbAdapter().openH5(mWXSDKInstance.Oooo0oO(),
                    jsonParam, new JsCallbackWrapper(callback));
        }
    }

    @JsMethod(uiThread = true)
    public void queryPackageStatus(final String params, final JSCallback callback) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonParam != null && getJsbAdapter() != null) {
            getJsbAdapter().queryPackageStatus(mWXSDKInstance.Oooo0oO(), jsonParam,
                    new JsCallbackWrapper(callback));
        }
    }

    @JsMethod(uiThread = true)
    public void download(final String params, final JSCallback callback) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonParam != null && getBaseJsbAdapter() != null) {
            getBaseJsbAdapter().download(mWXSDKInstance.Oooo0oO(), jsonParam,
                    new JsCallbackWrapper(callback));
        }
    }

    @JsMethod(uiThread = true)
    public void hideSoftKeyBoard(final JSCallback callback) {
        if (getBaseJsbAdapter() != null) {
            getBaseJsbAdapter().hideSoftKeyBoard(mWXSDKInstance.Oooo0oO(),
                    new JsCallbackWrapper(callback));
        }
    }

    @JsMethod(uiThread = true)
    public void isPackageInstall(final String params, final JSCallback callback) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonParam != null && getBaseJsbAdapter() != null) {
            getBaseJsbAdapter().isPackageInstall(mWXSDKInstance.Oooo0oO(),
                    jsonParam, new JsCallbackWrapper(callback));
        }
    }

    @JsMethod(uiThread = true)
    public void share(final String params, final JSCallback callback) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonParam != null && getJsbAdapter() != null) {
            getJsbAdapter().share(mWXSDKInstance.Oooo0oO(),
                    jsonParam, new JsCallbackWrapper(callback));
        }
    }

    @JsMethod(uiThread = true)
    public void updateDownloadProgress(final String params, final JSCallback callback) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonParam != null && getJsbAdapter() != null) {
            getJsbAdapter().updateDownloadProgress(mWXSDKInstance.Oooo0oO(),
                    jsonParam, new JsCallbackWrapper(callback));
        }
    }

    /**
     * This method checks the extended adapter itself before using it.
     */
    @JsMethod(uiThread = true)
    public void login(final JSCallback callback) {
        // With no extended adapter, the callback is never invoked.
        if (getJsbAdapter() == null) {
            return;
        }
        getJsbAdapter().login(mWXSDKInstance.Oooo0oO(),
                new JsCallbackWrapper(callback));
    }

    @JsMethod(uiThread = false)
    public void registerGlobalFun(final String params, final JSCallback callback) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonParam != null && getJsbAdapter() != null) {
            getJsbAdapter().registerGlobalFun(mWXSDKInstance.Oooo0oO(), jsonParam, new JsCallbackWrapper(callback));
        }
    }

    @JsMethod(uiThread = true)
    public void unregisterGlobalFun(final String params) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonParam != null && getJsbAdapter() != null) {
            getJsbAdapter().unregisterGlobalFun(mWXSDKInstance.Oooo0oO(), jsonParam);
        }
    }

    @JsMethod(uiThread = false)
    public void setMaxFontScale(final String params, final JSCallback callback) {
        try {
            final JSONObject jsonParam = new JSONObject(params);
            // Reads maxFontScale as text and parses it as a float; for example, "1.3" gives 1.3f,
            // which is passed to setMaxHeight only when the instance is a VmixWeexPage.
            String maxFontScale = jsonParam.optString("maxFontScale");
            float maxScale = Float.parseFloat(maxFontScale);

            if (mWXSDKInstance instanceof VmixWeexPage) {
                ((VmixWeexPage) mWXSDKInstance).setMaxHeight(maxScale);
            }
            // The callback is answered with true even when the instance is not a VmixWeexPage; a
            // JSON error skips the answer.
            JsCallbackUtil.respondNoData(new JsCallbackWrapper(callback), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JsMethod(uiThread = false)
    public void registerBack(final String params, final JSCallback callback) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonParam == null) {
            return;
        }

        String backEvent = jsonParam.optString(JS_BACK_EVENT);

        // Empty names are ignored. A name already in the map keeps its first callback, so a second
        // registration under the same name is dropped.
        if (!TextUtils.isEmpty(backEvent) && !jsBackEvents.containsKey(backEvent)) {
            jsBackEvents.put(backEvent, callback);
        }
    }

    @JsMethod(uiThread = false)
    public void unregisterBack(final String params) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonParam == null) {
            return;
        }

        String backEvent = jsonParam.optString(JS_BACK_EVENT);

        if (!TextUtils.isEmpty(backEvent)) {
            // Removing an unknown name does nothing. Once the map is empty, back presses go
            // through the normal path again.
            jsBackEvents.remove(backEvent);
        }
    }

    @JsMethod(uiThread = false)
    public void getFontScale(final JSCallback callback) {
        final JSONObject returnValue = new JSONObject();
        try {
            // The callback is answered only for a positive OoooO00() value, sent as a string; for
            // example, 1.15 gives {"fontScale":"1.15"}. Otherwise the callback is never invoked.
            if (mWXSDKInstance.OoooO00() > 0.0f) {
                returnValue.put("fontScale", String.valueOf(mWXSDKInstance.OoooO00()));
                JsCallbackUtil.respond(new JsCallbackWrapper(callback), true, returnValue.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JsMethod(uiThread = false)
    public void getUIModeType(final JSCallback callback) {
        try {
            final JSONObject nightModeType = new JSONObject();
            Configuration configuration = mWXSDKInstance.Oooo0oO().getResources().getConfiguration();
            // nightMode is sent as the string "0" or "1", not as a number.
            nightModeType.put("nightMode", String.valueOf(getNightNode(configuration)));
            JsCallbackUtil.respond(new JsCallbackWrapper(callback), true, nightModeType.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int getNightNode(Configuration config) {
        // Masking keeps only the night bits of uiMode, so UI_MODE_NIGHT_UNDEFINED falls through to
        // the default and reports light mode.
        int currentNightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                return UI_MODE_NOT_DART;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                return UI_MODE_DART;
            default:
                return UI_MODE_NOT_DART;
        }
    }

    private ModuleBridge getBaseJsbAdapter() {
        if (baseAdapter == null) {
            VmixEngineConfig vmixEngineConfig = VmixEngineConfig.getInstance();
            // newInstance receives the class configured on the singleton; a null result leaves
            // baseAdapter null, so the next call tries again.
            baseAdapter = DeviceUtils2.newInstance(vmixEngineConfig.getHandlerClass());
        }
        return baseAdapter;
    }

    private ExtendedBridge getJsbAdapter() {
        if (adapter == null) {
            VmixEngineConfig vmixEngineConfig = VmixEngineConfig.getInstance();
            // Built the same way as the base adapter but from getInterceptorClass, and it is
            // retried in the same way while null.
            adapter = DeviceUtils2.newInstance(vmixEngineConfig.getInterceptorClass());
        }
        return adapter;
    }
}
