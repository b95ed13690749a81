package com.vivo.wallet.service.h5.jsinterface;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.vivo.ic.BaseLib;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.JsonUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.NetworkUtils2;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.JumpUtils;
import com.vivo.wallet.resources.utils.GeoUtils;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.service.h5.activity.BaseWebActivity;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import java.lang.ref.Reference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import analytics.DataReporter;

import app.event2.CodeHolder;
import app.event2.CodeMessage;
import app.event2.FlaggedText;

import app.calbeno.weex.CallbackWrapper;

import app.data.NameValue;

import app.api.AppConfig;

import app.common.NonRepeatToastUtils;
import app.common.WebViewDataReport;

import app.res4.StringRes2;

import thread2.ThreadPool2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js方法注册处理类
 */
public class CommonJsInterface extends BaseInterface {
    private static final String EMPTY_STRING = "";
    private static final String TAG = "CommonJsInterface";
    private String pageId;
    private String originalUrl;

    /**
     * 构造函数，一般活页面的构造函数
     */
    public CommonJsInterface(@NonNull BaseWebActivity context, @NonNull CommonWebView webView, WeexJsbRegistry weexJsbRegistry) {
        super(context, webView, weexJsbRegistry);
        pageId = context.getLoadStartTime();
        originalUrl = context.getUrl();
    }

    /**
     * 构造函数，碎片页的构造函数
     */
    public CommonJsInterface(@NonNull BaseWebFragment context, @NonNull CommonWebView webView, WeexJsbRegistry weexJsbRegistry) {
        super(context, webView, weexJsbRegistry);
        pageId = context.getEnterTime();
        originalUrl = context.getUrl();
    }

    /**
     * 仅传入WebView的构造函数
     */
    public CommonJsInterface(@NonNull CommonWebView webView) {
        super(webView);
        pageId = TimeUtils.getCurrentTimeMillisText();
        originalUrl = EMPTY_STRING;
    }

    /**
     * 注册js方法
     */
    @Override
    public void initJSHander() {
        //共用前提判断
        if (!(webView == null && weexContext == null)) {
            //打开小程序
            JsBridgeUtil.registerHandler(webView, weexContext, "openWXMiniProgram", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    if (TextUtils.isEmpty(data)) {
                        LogUtils2.error(TAG, "openWXMiniProgramdata null");
                        return;
                    }
                    try {
                        JSONObject paramsJsonObject = new JSONObject(data);
                        String miniProgramId = paramsJsonObject.optString("miniProgramId");
                        String miniPath = paramsJsonObject.optString("miniPath");
                        JumpUtils.launchMiniProgram(miniProgramId, miniPath);
                    } catch (JSONException e) {
                        LogUtils2.error(TAG, "openWXMiniProgram error");
                    }
                }
            });


            //改变主界面函数
            JsBridgeUtil.registerHandler(webView, weexContext, "changeHomeTab", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    if (TextUtils.isEmpty(data)) {
                        LogUtils2.error(TAG, "changeHomeTabdata null");
                        return;
                    }
                    try {
                        JSONObject paramsJsonObject = new JSONObject(data);
                        int tabIndex = paramsJsonObject.optInt("tabIndex", 0);
                        boolean finishActivity = paramsJsonObject.optBoolean("forceFinish", false);
                        if (baseActivityRef == null || baseActivityRef.get() == null) {
                            return;
                        }
                        if (finishActivity) {
                            LogUtils2.warn(TAG, "force finish home activity");
                            baseActivityRef.get().finish();
                        } else {
                            EventBus.getDefault().post(new CodeHolder(tabIndex));
                        }
                    } catch (JSONException e) {
                        LogUtils2.error(TAG, "changeHomeTab error");
                    }
                }
            });

            //关闭页面
            JsBridgeUtil.registerHandler(webView, weexContext, "finishActivity", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    boolean isNeedAnimation = false;
                    String resultData = "";
                    try {
                        // 没有带参数传输时，传递的参数为空
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject paramsJsonObject = new JSONObject(data);
                            isNeedAnimation = paramsJsonObject.optBoolean("isNeedAnimation");
                            resultData = paramsJsonObject.optString("resultData");
                        }
                        if (baseActivityRef == null || baseActivityRef.get() == null) {
                            return;
                        }
                        if (!AppConfig.getHomeActivity().equals(baseActivityRef.get().getLocalClassName())) {
                            if (baseActivityRef.get() instanceof BaseWebActivity) {
                                BaseWebActivity webActivity = (BaseWebActivity) baseActivityRef.get();
                                webActivity.finishWithResult(resultData);
                            } else {
                                baseActivityRef.get().finish();
                            }
                        }
                        if (!isNeedAnimation) {
                            baseActivityRef.get().overridePendingTransition(0, 0);
                        }
                    } catch (JSONException e) {
                        LogUtils2.warn(TAG, e.getMessage());
                    }
                }
            });

            //加载离线页面
            JsBridgeUtil.registerHandler(webView, weexContext, "loadOfflinePage", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    if (baseActivityRef == null || baseActivityRef.get() == null) {
                        LogUtils2.error(TAG, "loadOfflinePageactivity null");
                        return;
                    }
                    if (baseActivityRef.get() instanceof BaseWebActivity) {
                        BaseWebActivity webActivity = (BaseWebActivity) baseActivityRef.get();
                        webActivity.showTimeoutErrorPage();
                    }
                }
            });

            //重加载页面
            JsBridgeUtil.registerHandler(webView, weexContext, "reloadOriginalUrl", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    if (baseActivityRef == null || baseActivityRef.get() == null) {
                        LogUtils2.error(TAG, "reloadOriginalUrlactivity null");
                        return;
                    }
                    if (baseActivityRef.get() instanceof BaseWebActivity) {
                        BaseWebActivity webActivity = (BaseWebActivity) baseActivityRef.get();
                        webActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webView != null) {
                                    webView.loadUrl("about:blank");
                                }
                            }
                        });
                        webActivity.reloadPage();
                    }
                }
            });

            //替换网址
            JsBridgeUtil.registerHandler(webView, weexContext, "replaceLoad", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    if (baseActivityRef == null || baseActivityRef.get() == null) {
                        LogUtils2.error(TAG, "replaceLoadmBaseWebActivity or mContext null");
                        return;
                    }
                    WebViewDataReport.reportOriginUrl(originalUrl);
                    if (NetworkUtils2.isNetworkConnected(baseActivityRef.get())) {
                        LogUtils2.info(TAG, "network is usable");
                        ToastUtils.showMessage("请确认打开的网址是否正确");
                        return;
                    }
                    ToastUtils.showToast(StringRes2.networkUnavailableTip);
                    LogUtils2.info(TAG, "network is unusable");
                }
            });

            //trace埋点上报函数
            JsBridgeUtil.registerHandler(webView, weexContext, "traceReport", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    if (TextUtils.isEmpty(data)) {
                        LogUtils2.error(TAG, "traceReportdata null");
                        return;
                    }
                    try {
                        JSONObject paramsJsonObject = new JSONObject(data);
                        String eventId = paramsJsonObject.optString("eventId");
                        if (TextUtils.isEmpty(eventId)) {
                            LogUtils2.error(TAG, "traceReportevent id null");
                            return;
                        }
                        String params = paramsJsonObject.optString("params");
                        int eventType = paramsJsonObject.optInt("eventType", -1);
                        TraceUtils.reportEvent(eventId, JsonUtils.jsonToMap(params), eventType);
                    } catch (JSONException e) {
                        LogUtils2.error(TAG, e.getMessage());
                    }
                }
            });

            //web页面加载完毕上报埋点函数
            JsBridgeUtil.registerHandler(webView, weexContext, "webLoadFinishReport", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    if (TextUtils.isEmpty(data)) {
                        LogUtils2.error(TAG, "webLoadFinishReportdata null");
                        return;
                    }
                    String loadTotalTime = "";
                    Map<String, String> traceParams = JsonUtils.jsonToMap(data);
                    if (traceParams != null) {
                        traceParams.put("status", "1");
                        traceParams.put("errorCode", "200");
                        loadTotalTime = traceParams.get("WebViewLoadTotalTime");
                    }

                    TraceUtils.reportTraceEvent("00002|033", pageId, loadTotalTime, traceParams);
                }
            });

            //离散的埋点上报
            JsBridgeUtil.registerHandler(webView, weexContext, "singleReport", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    if (TextUtils.isEmpty(data)) {
                        LogUtils2.error(TAG, "singleReportdata null");
                        return;
                    }
                    try {
                        JSONObject paramsJsonObject = new JSONObject(data);
                        String eventId = paramsJsonObject.optString("eventId");
                        String startTime = paramsJsonObject.optString("startTime");
                        String duration = paramsJsonObject.optString("duration");
                        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(duration)) {
                            LogUtils2.error(TAG, "singleReportdata empty");
                            return;
                        }

                        String params = paramsJsonObject.optString("params");
                        TraceUtils.reportTraceEvent(eventId, startTime, duration, JsonUtils.jsonToMap(params));
                    } catch (JSONException e) {
                        LogUtils2.error(TAG, e.getMessage());
                    }
                }
            });

            //抽离的剪切板
            JsBridgeUtil.registerHandler(webView, weexContext, "copy", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    if (TextUtils.isEmpty(data) || baseActivityRef == null || baseActivityRef.get() == null) {
                        LogUtils2.error(TAG, "copydata or baseActivity null");
                        return;
                    }
                    try {
                        JSONObject paramsJsonObject = new JSONObject(data);
                        String text = paramsJsonObject.optString("text");
                        if (TextUtils.isEmpty(text)) {
                            return;
                        }
                        ClipboardManager cm = (ClipboardManager) baseActivityRef.get().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData textCd = ClipData.newPlainText("LIB_CLIP_KEY_MAIN", text);
                        cm.setPrimaryClip(textCd);
                        NonRepeatToastUtils.showToast(BaseLib.getContext().getString(StringRes2.copySuccessTip), Toast.LENGTH_SHORT);
                    } catch (JSONException e) {
                        LogUtils2.error(TAG, e.getMessage());
                    }
                }
            });

            //反射调用AppUtils中的方法
            JsBridgeUtil.registerHandler(webView, weexContext, "callAppUtils", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(final String params, final CallbackWrapper callback) {
                    if (TextUtils.isEmpty(params)) {
                        LogUtils2.error(TAG, "callAppUtilsdata null");
                        return;
                    }
                    ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject json = new JSONObject(params);
                                String methodName = json.optString("nativeMethodName");
                                if (TextUtils.isEmpty(methodName)) {
                                    return;
                                }
                                Class clazz = AppUtils.class;
                                Method method = clazz.getMethod("getInstance", new Class[0]);
                                Object appUtils = method.invoke(null);
                                Method[] methods = AppUtils.class.getMethods();
                                Method executeMethod = null;
                                for (Method m : methods) {
                                    if (m.getName().equals(methodName)) {
                                        executeMethod = m;
                                    }
                                }
                                if (executeMethod == null) {
                                    callbackWithResult(callback, false, null);
                                    return;
                                }
                                Class<?>[] parameters = executeMethod.getParameterTypes();
                                Object response;
                                if (parameters.length > 1) {
                                    callbackWithResult(callback, false, null);
                                    return;
                                } else if (parameters.length > 0 && Context.class.isAssignableFrom(parameters[0])) {
                                    response = executeMethod.invoke(appUtils, BaseLib.getContext());
                                } else {
                                    response = executeMethod.invoke(appUtils);
                                }

                                Gson gson = new Gson();
                                JSONObject simpleReturn = new JSONObject();
                                if (response != null) {
                                    if (response instanceof List) {
                                        simpleReturn.put("response", gson.toJson(response));
                                    } else {
                                        simpleReturn.put("response", String.valueOf(response));
                                    }
                                } else {
                                    simpleReturn.put("response", "");
                                }
                                callbackWithResult(callback, true, simpleReturn.toString());
                            } catch (Exception e) {
                                LogUtils2.errorWithThrowable(TAG, "callAppUtils error:", e);
                                callbackWithResult(callback, false, null);
                            }
                        }
                    });
                }
            });

            //获取流水号
            JsBridgeUtil.registerHandler(webView, weexContext, "getFlowId", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    if (TextUtils.isEmpty(data)) {
                        LogUtils2.error(TAG, "getFlowIddata null");
                        return;
                    }
                    try {
                        JSONObject paramJsonObject = new JSONObject(data);
                        if (paramJsonObject.optBoolean("isNeedReset")) {
                            TraceUtils.generateTraceId();
                        }
                        JSONObject simpleReturn = new JSONObject();
                        try {
                            simpleReturn.put("flowId", TraceUtils.getTraceId());
                        } catch (JSONException e) {
                            LogUtils2.warn(TAG, e.getMessage());
                        }
                        callbackWithResult(callback, true, simpleReturn.toString());
                    } catch (Exception e) {
                        LogUtils2.error(TAG, e.getMessage());
                        callbackWithResult(callback, false, null);
                    }
                }
            });

            //发送事件
            JsBridgeUtil.registerHandler(webView, weexContext, "sendChangeEvent", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    if (TextUtils.isEmpty(data)) {
                        EventBus.getDefault().post(new CodeMessage());
                        return;
                    }
                    try {
                        JSONObject paramsJsonObject = new JSONObject(data);
                        final int changeId = paramsJsonObject.optInt("changeId");
                        final String params = paramsJsonObject.optString("params");
                        EventBus.getDefault().post(new CodeMessage(changeId, params));
                    } catch (Exception e) {
                        LogUtils2.error(TAG, e.getMessage());
                    }
                }
            });

            //calljs
            JsBridgeUtil.registerHandler(webView, weexContext, "executeJsMethod", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, final CallbackWrapper callback) {
                    if (TextUtils.isEmpty(data)) {
                        callbackWithResult(callback, false, null);
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(data);
                        String jsMethodName = json.optString("jsMethodName");
                        String jsMethodParams = json.optString("jsMethodParams");

                        if (TextUtils.isEmpty(jsMethodName)) {
                            callbackWithResult(callback, false, null);
                            return;
                        }

                        NameValue nameValue = new NameValue();
                        nameValue.setValue(jsMethodName);
                        nameValue.setName(jsMethodParams);
                        EventBus.getDefault().post(nameValue);

                        callbackWithResult(callback, true, null);
                    } catch (final Exception e) {
                        callbackWithResult(callback, false, null);
                    }
                }
            });

            //设置终于在登录失败后立即关闭页面 (设置为true表示登录失败则关闭)
            JsBridgeUtil.registerHandler(webView, weexContext, "setFinishByLoginErr", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    boolean isFinishByLoginErr = true;
                    try {
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject paramsJsonObject = new JSONObject(data);
                            isFinishByLoginErr = paramsJsonObject.optBoolean("isFinishByLoginErr", isFinishByLoginErr);
                            if (baseActivityRef != null && baseActivityRef.get() != null) {
                                if (baseActivityRef.get() instanceof BaseWebActivity) {
                                    BaseWebActivity webActivity = (BaseWebActivity) baseActivityRef.get();
                                    webActivity.setFinishOnLogonError(isFinishByLoginErr);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        LogUtils2.warn(TAG, e.getMessage());
                    }
                }
            });

            //获取设备参数
            JsBridgeUtil.registerHandler(webView, weexContext, "getDevicesParams", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(final String params, final CallbackWrapper callback) {
                    ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sendDeviceInfo(params, callback);
                            } catch (Exception e) {
                                LogUtils2.error(TAG, e.getMessage());
                                callbackWithResult(callback, false, null);
                            }
                        }
                    });
                }
            });

            //获取浏览器历史信息
            JsBridgeUtil.registerHandler(webView, weexContext, "getBrowserHistory", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(final String data, final CallbackWrapper callback) {
                    ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject info = new JSONObject();
                                info.put("browserHistory", AppUtils.getInstance().getBrowserHistoryByJson());
                                callbackWithResult(callback, true, info.toString());
                            } catch (Exception e) {
                                LogUtils2.error(TAG, e.getMessage());
                                callbackWithResult(callback, false, null);
                            }
                        }
                    });
                }
            });

            //获取三方app信息
            JsBridgeUtil.registerHandler(webView, weexContext, "getThirdAppInfo", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(final String data, final CallbackWrapper callback) {
                    ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject info = new JSONObject();
                                info.put("thirdPartyAppInfo", AppUtils.getThirdPartyAppInfo());
                                callbackWithResult(callback, true, info.toString());
                            } catch (Exception e) {
                                LogUtils2.error(TAG, e.getMessage());
                                callbackWithResult(callback, false, null);
                            }
                        }
                    });
                }
            });
            //获取client spm
            JsBridgeUtil.registerHandler(webView, weexContext, "getClientSpm", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    try {
                        JSONObject spmParams = new JSONObject();
                        String ispm = DataReporter.getISpm();
                        spmParams.put("clientIspm", ispm);
                        String fspm = DataReporter.getFSpm();
                        spmParams.put("clientFspm", fspm);
                        String h5spm = DataReporter.getH5Spm();
                        spmParams.put("clientHspm", h5spm);
                        callbackWithResult(callback, true, spmParams.toString());
                    } catch (Exception e) {
                        LogUtils2.error(TAG, e.getMessage());
                        callbackWithResult(callback, false, null);
                    }
                }
            });

            //设置H5页面加载完成状态
            JsBridgeUtil.registerHandler(webView, weexContext, "setH5LoadFinished", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    boolean isLoadFinished = true;
                    try {
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject paramsJsonObject = new JSONObject(data);
                            isLoadFinished = paramsJsonObject.optBoolean("isLoadFinished", isLoadFinished);
                            if (baseActivityRef != null && baseActivityRef.get() != null) {
                                if (baseActivityRef.get() instanceof BaseWebActivity) {
                                    BaseWebActivity webActivity = (BaseWebActivity) baseActivityRef.get();
                                    webActivity.setLoadReady(isLoadFinished);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        LogUtils2.warn(TAG, e.getMessage());
                    }
                }
            });

            //获取是否为访客模式
            JsBridgeUtil.registerHandler(webView, weexContext, "isVisitorMode", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    try {
                        JSONObject simpleReturn = new JSONObject();
                        boolean isVisitor = VisitorModeManager.getInstance().isVisitorModeActive();
                        simpleReturn.put("isVisitorMode", isVisitor ? "1" : "0");
                        callbackWithResult(callback, true, simpleReturn.toString());
                    } catch (Exception e) {
                        LogUtils2.error(TAG, e.getMessage());
                        callbackWithResult(callback, false, null);
                    }
                }
            });

            //发送授权结果事件
            JsBridgeUtil.registerHandler(webView, weexContext, "authResult", new JsBridgeUtil.HandlerRegistry() {
                @Override
                public void register(String data, CallbackWrapper callback) {
                    try {
                        JSONObject object = new JSONObject(data);
                        boolean result = object.optBoolean("result");
                        String bankCode = object.optString("bankCode");
                        EventBus.getDefault().post(new FlaggedText(result, bankCode));
                    } catch (Exception e) {
                        LogUtils2.error(TAG, e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 发送设备信息
     *
     * @param params            入参:白名单,可为空,为空时取全字段
     * @param callbackWrapper   回调
     */
    private void sendDeviceInfo(final String params, final CallbackWrapper callbackWrapper) {
        if (callbackWrapper == null) {
            return;
        }
        ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject info = new JSONObject();
                    AppUtils appUtils = AppUtils.getInstance();
                    info.put("sim1Num", DeviceInfo.getSimNumber1());
                    info.put("sim2Num", DeviceInfo.getSimNumber2());
                    info.put("imei", DeviceInfo.getMeid());
                    info.put("imei2", DeviceInfo.getImei());
                    info.put("innerModel", appUtils.getInnerModel());
                    info.put("outWardModel", appUtils.getOutwardModel());
                    info.put("ardVerCode", appUtils.getArdVerCode());
                    info.put("ardVerName", DeviceInfo.getOsVersion());
                    info.put("emmcId", appUtils.getEmmcId());
                    info.put("countryCode", appUtils.getCountryCode());
                    info.put("locale", appUtils.getLocale());
                    info.put("ipAddress", DeviceInfo.getSimSerial());
                    info.put("isNetworkAvailable", appUtils.isNetworkAvailable());
                    info.put("networkType", appUtils.getNetworkState());
                    info.put("lagAndLat", GeoUtils.getLocationJson());
                    info.put("macAddress", DeviceInfo.getMacAddress());
                    info.put("btMacAddress", appUtils.getBtMacAddress());
                    info.put("bssId", appUtils.getBssid());
                    info.put("appVerName", appUtils.getAppVersionName());
                    info.put("ufsId", appUtils.getEmmcId());
                    info.put("wifiSsId", appUtils.getWifiSSID());
                    info.put("elapsedRealTime", appUtils.elapsedRealTime());
                    info.put("screenSize", appUtils.getScreenSize());
                    info.put("density", appUtils.getDensity());
                    info.put("uuId", appUtils.getUUID());
                    info.put("baseStation", AppUtils.getBaseStationInfoByJson());
                    info.put("remainBattery", DeviceInfo.getBatteryLevel());
                    info.put("address", GeoUtils.getAddressJsonByFlag(
                            "flag_wallet_deal_devices_params"));
                    info.put("imsi", AppUtils.getIMSI(BaseLib.getContext()));
                    info.put("isEmulator", DeviceInfo.isEmulator());
                    info.put("isRoot", appUtils.isRoot());
                    info.put("sysTotalMem", appUtils.getSysTotalMem());
                    info.put("sysFreeMem", appUtils.getSysFreeMemory());
                    info.put("systemUsedMem", appUtils.getSysUsedMem());
                    info.put("phoneRomTotal", appUtils.getPhoneRomTotal());
                    info.put("phoneRomUsed", appUtils.getPhoneRomUsed());
                    info.put("sdRomTotal", appUtils.getSDRomTotal());
                    info.put("sdRomUsed", appUtils.getSDRomUsed());
                    info.put("cameraPhotoNum", appUtils.getCameraPhotoNum());
                    info.put("screenShotNum", appUtils.getScreenPhotoNum());
                    info.put("isSystemApp", appUtils.isSystemApp(BaseLib.getContext().getApplicationInfo()));
                    info.put("isSystemUpdateApp", appUtils.isSystemUpdateApp(BaseLib.getContext().getApplicationInfo()));
                    info.put("isUserApp", appUtils.isUserApp(BaseLib.getContext().getApplicationInfo()));
                    info.put("isLockScreenSet", appUtils.isScreenLockSet());
                    info.put("isLockScreen", AppUtils.isLockScreen());
                    info.put("systemVersion", appUtils.getSystemVersion());
                    info.put("providerName", appUtils.getProvidersName(BaseLib.getContext()));
                    info.put("deviceBrand",appUtils.getDeviceBrand());
                    info.put("systemModel",appUtils.getSystemModel());

                    if (TextUtils.isEmpty(params)) {
                        callbackWithResult(callbackWrapper, true, info.toString());
                    } else {
                        List<String> list = JsonUtils.getStringArray("paramList", new JSONObject(params));
                        if (list != null && !list.isEmpty()) {
                            JSONObject simpleReturn = new JSONObject();
                            for (String key : list) {
                                if (!TextUtils.isEmpty(key)) {
                                    simpleReturn.put(key, info.opt(key));
                                }
                            }
                            callbackWithResult(callbackWrapper, true, simpleReturn.toString());
                        } else {
                            callbackWithResult(callbackWrapper, true, info.toString());
                        }
                    }
                } catch (Exception e) {
                    LogUtils2.error(TAG, e.getMessage());
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });
    }

}
