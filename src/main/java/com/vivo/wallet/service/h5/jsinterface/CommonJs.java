/*
 * Bridges JavaScript calls from the hosted web page to native wallet features: location lookup,
 * masking of a name and card number, proxied HTTP requests, face verification, user-info refresh
 * and a confirm dialog. initJSHander registers one CallBack per action name on mWebView, and each
 * handler receives the page's JSON argument plus a callbackId and later answers through
 * mWebView.callJs with that id. Face-verify and user-info callback ids are kept in fields so the
 * host screen can answer later through returnFaceVerifyResult and returnUserInfoUpdateResult. The
 * location handler keeps its Rx subscription in mDisposable, which uninitResources disposes. The
 * loading-dialog helpers share one lazily created LoadingDialog.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.vivo.ic.webview.CallBack;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.JsonUtils;
import com.vivo.wallet.base.utils.NetworkUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.CashierDialogManager;
import com.vivo.wallet.resources.utils.GeoUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.service.h5.activity.PayWebActivity;

import app.dialog.AlertDialogBuilder;
import app.dialog.LoadingDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import network.callback.StringCallback;

import http.HttpManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import res.StringRes;

import schedulers.IoScheduler;

import schedulers.MainScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonJs extends BaseJs {

    private static final String TAG = "CommonJs";
    /**
     * Static field passed to every PatchProxy.proxy call in this class. Each method starts with
     * that call and returns at once, skipping its own body, when the result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One dialog instance shared by both showLoadingDialog overloads and hideLoadingDialog. It is
     * created on first show and then reused.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Callback id from the latest faceVerify or goFaceVerify call. returnFaceVerifyResult replies
     * to it and never clears it, so a later verify request replaces the earlier page's target.
     */
    private String mFaceVerifyCallBack;
    /**
     * Callback id stored by updateUserInfo. returnUserInfoUpdateResult replies to it, and nothing
     * is sent while it is empty.
     */
    private String mUpdateCallBack;
    /**
     * Request-type codes for httpRequest. The handler only compares against GET, so any other type
     * value, including an empty one, is sent as POST.
     */
    public static final String POST = "1";
    public static final String GET = "2";

    /**
     * Holds only the subscription from the most recent getLocationInfo call, because each call
     * overwrites it. uninitResources disposes whatever is held here.
     */
    private Disposable mDisposable;

    private static final String H5_SHOW_COMMON_DIALOG = "showCommonDialog";
    private static final String H5_GET_LOCATION_INFO = "getLocationInfo";
    private static final String H5_API_GETPRIVACYINFO = "getPrivacyInfo";
    private static final String H5_HTTP_REQUEST = "httpRequest";
    private static final String H5_FACE_VERIFY = "faceVerify";
    private static final String H5_GO_FACE_VERIFY = "goFaceVerify";
    private static final String H5_UPDATE_USER_INFO = "updateUserInfo";

    /**
     * 替换页面
     * @Deprecated 已弃用
     */
    @Deprecated
    private static final String H5_REPLACE_LOAD = "replaceLoad";

    public static final int ONLY_SHOW_FOUR = 4;

    /**
     * Passes the context, web view and bridge name to BaseJs. mContext and mWebView used below
     * come from there, and handlers exist only after initJSHander runs.
     */
    public CommonJs(Context context, CommonWebView webview, String name) {
        super(context, webview, name);
    }


    /**
     * Registers all bridge actions on mWebView. Every handler runs only when the page invokes that
     * action name, and it answers by calling callJs with the callbackId it was given.
     */
    @Override
    public void initJSHander() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13108,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Without a web view there is nowhere to register handlers, so nothing is registered and
        // every later page call to these actions goes unanswered.
        if (mWebView == null) {
            AppLog.error(TAG, "NumberJS init fail: webview is null");
            return;
        }


        // The page gets no callJs reply from this action. It only shows a toast, and which toast
        // depends on whether NetworkUtils2 reports a connection.
        mWebView.addJavaHandler(H5_REPLACE_LOAD, new CallBack() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCallBack(String data, String callbackId) {
                if (PatchProxy.proxy(new Object[]{data, callbackId}, this, changeQuickRedirect, false, 13116, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 判断网络状态
                if (NetworkUtils2.isNetworkConnected(mContext)) {
                    AppLog.info(TAG, "network is usable");
                    ToastUtils.showToast("请确认打开的网址是否正确");
                } else {
                    ToastUtils.showToast(StringRes.err_no_net);
                    AppLog.info(TAG, "network is unusable");
                }
            }
        });


        // Resolves the device location to an Address off the main thread and returns it to the
        // page as a Gson JSON string, or as an empty string when it cannot.
        mWebView.addJavaHandler(H5_GET_LOCATION_INFO, new CallBack() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCallBack(String data, String callbackId) {
                if (PatchProxy.proxy(new Object[]{data, callbackId}, this, changeQuickRedirect, false, 13117, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Defaults used when data is empty or not valid JSON: no cache distance, no disk
                // cache, and an unknown flag. If parsing fails partway, fields read before the
                // failure keep their parsed values.
                int cacheDistance = 0;
                boolean useDiskCache = false;
                String flag = "flag_h5_unknown";
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        flag = jsonObject.optString("flag");
                        cacheDistance = jsonObject.optInt("cacheDistance");
                        useDiskCache = jsonObject.optBoolean("useDiskCache");
                    } catch (JSONException e) {
                        AppLog.error(TAG, e.getMessage());
                    }
                }
                // The anonymous subscriber below can only capture final or effectively final
                // locals, hence these copies.
                final String finalFlag = flag;
                final int finalCacheDistance = cacheDistance;
                final boolean finalUseDiskCache = useDiskCache;
                mDisposable = Observable.create(new ObservableOnSubscribe<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void subscribe(ObservableEmitter<String> observableEmitter) {
                        if (PatchProxy.proxy(new Object[]{observableEmitter}, this, changeQuickRedirect, false, 13122, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        AppLog.info(TAG, "ObservableOnSubscribe subscribe thread info threadName:" + Thread.currentThread().getName() + " Thread id:" + Thread.currentThread().getId());
                        String address2 = "";
                        // Both fine and coarse location permissions must be granted (0 is the
                        // granted result). Otherwise the empty string is emitted without reading
                        // coordinates.
                        if (ContextCompat.checkSelfPermission(mContext.getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(mContext.getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                            String[] strArr = AppUtils.getInstance().getLngAndLat();
                            // Only a two-element array is used. The second element is passed first
                            // and the first element second to convertAddress, together with the
                            // page's cache distance, flag and disk-cache choice.
                            if (strArr != null && strArr.length == 2) {
                                Address address = GeoUtils.convertAddress(strArr[1], strArr[0], finalCacheDistance, finalFlag, finalUseDiskCache);
                                if (address != null) {
                                    address2 = new Gson().toJson(address);
                                }
                            }
                            // Empty is also emitted when coordinates are missing or convertAddress
                            // returns null, so the page must treat "" as no location rather than
                            // as an error.
                            observableEmitter.onNext(address2);
                            return;
                        }
                        observableEmitter.onNext("");
                    }
                }).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get()).subscribe(new Consumer<String>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(String str) {
                        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 13118, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        AppLog.info(TAG, "Consumer accept thread info threadName:" + Thread.currentThread().getName() + " Thread id:" + Thread.currentThread().getId());
                        mWebView.callJs(callbackId, null, str);
                    }
                }, new Consumer<Throwable>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(Throwable th) {
                        if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 13120, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Errors are only logged, so if the lookup throws the page's callback is
                        // never called.
                        AppLog.error(TAG, "Consumer accept throwable:" + th.getMessage());
                    }
                });
            }
        });


        // Returns a masked form of the page-supplied name and card number as {privacyName,
        // privacyCardNo}. Empty data gets no reply at all.
        mWebView.addJavaHandler(H5_API_GETPRIVACYINFO, new CallBack() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCallBack(String data, String callbackId) {
                if (PatchProxy.proxy(new Object[]{data, callbackId}, this, changeQuickRedirect, false, 13123, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject jsonobject = new JSONObject(data);
                    String name = jsonobject.optString("name");
                    String cardNo = jsonobject.optString("cardNo");
                    // Masking of the name is delegated entirely to CommonUtils.maskName.
                    String maskName = CommonUtils.maskName(name);
                    if (TextUtils.isEmpty(cardNo)) {
                        cardNo = "";
                    } else if (cardNo.length() >= 4) {
                        cardNo = CommonUtils.maskRange(cardNo, 0, cardNo.length() - 4);
                    } else {
                        // Numbers shorter than four characters are kept whole behind a fixed run
                        // of asterisks, so "12" becomes "***************12".
                        cardNo = "***************" + cardNo;
                    }
                    JSONObject json = new JSONObject();
                    json.put("privacyName", maskName);
                    json.put("privacyCardNo", cardNo);
                    mWebView.callJs(callbackId, null, json.toString());
                } catch (JSONException e) {
                    AppLog.error(TAG, e.getMessage());
                }
            }
        });


        // Performs an HTTP request on the page's behalf using url, params, type and two flags that
        // add native parameters. The response body, or an error, is returned to the callback.
        mWebView.addJavaHandler(H5_HTTP_REQUEST, new CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onCallBack(String data, String callbackId) {
                if (PatchProxy.proxy(new Object[]{data, callbackId}, this, changeQuickRedirect, false, 13124, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                String url = "";
                String type = "";
                String paramsContentString = "";
                boolean isNeedSecurityParams = false;
                boolean isNeedRiskManageParams = false;
                // A parse failure is only logged. The request still goes out with whatever fields
                // were read before the failure, possibly an empty url and no params.
                try {
                    JSONObject contentJsonObject = new JSONObject(data);
                    url = contentJsonObject.optString("url");
                    paramsContentString = contentJsonObject.optString("params");
                    type = contentJsonObject.optString("type");
                    isNeedSecurityParams = contentJsonObject.optBoolean("isNeedSecurityParams");
                    isNeedRiskManageParams = contentJsonObject.optBoolean("isNeedRiskManageParams");
                } catch (JSONException e) {
                    AppLog.error(TAG, "httpRequest data parse Exception ", e);
                }
                // params is itself expected to be a JSON string inside data, converted to a map
                // here. A null result is replaced with an empty map further down.
                final Map<String, String> contentMap = JsonUtils.jsonToMap(paramsContentString);
                final StringCallback stringCallback = new StringCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart(int id) {
                        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 13126, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onStart(id);
                    }

                    @Override
                    public void onRequest(Request request, int id) {
                        if (PatchProxy.proxy(new Object[]{request, new Integer(id)}, this, changeQuickRedirect, false, 13125, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onRequest(request, id);
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect, false, 13127, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Hides the shared loading dialog, although this handler never shows it.
                        // On failure the page receives the exception message under
                        // httpResponseCode instead of a numeric code.
                        hideLoadingDialog();
                        JSONObject errorObject = new JSONObject();
                        try {
                            errorObject.put("httpResponseCode", e.getMessage());
                        } catch (JSONException e2) {
                            AppLog.error(TAG, "httpRequest callback onError Exception ", e2);
                        }
                        mWebView.callJs(callbackId, null, errorObject.toString());
                    }

                    // The cast to String happens before the PatchProxy check, so a non-String
                    // result would throw here.
                    @Override
                    public void onSuccess(Object result, int id) {
                        String response = (String) result;
                        if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 13128, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A JSON-object body gets httpResponseCode 200 added, so {"a":1} becomes
                        // {"a":1,"httpResponseCode":200}. A body that is not a JSON object, such
                        // as an array or plain text, is forwarded unchanged.
                        try {
                            JSONObject json = new JSONObject(response);
                            json.put("httpResponseCode", 200);
                            mWebView.callJs(callbackId, null, json.toString());
                        } catch (JSONException e1) {
                            AppLog.error(TAG, "httpRequest callback onResponse request e1 ", e1);
                            mWebView.callJs(callbackId, null, response);
                        }
                    }
                };
                // Requests from a PayWebActivity carry that activity's request tag, so they are
                // grouped with its other requests. Elsewhere TAG is used.
                String networkTag = TAG;
                if (mContext instanceof PayWebActivity) {
                    networkTag = ((PayWebActivity) mContext).getRequestTag();
                }
                AppLog.debug(TAG, "networkTag:" + networkTag);
                Map<String, String> params = contentMap == null ? new HashMap<>() : contentMap;
                // putAll overwrites page parameters that share a key with the added device,
                // location or base parameters, so the native values win.
                if (isNeedSecurityParams) {
                    params.putAll(RequestParamsUtil.getDeviceDetailParams());
                }
                if (isNeedRiskManageParams) {
                    params.putAll(RequestParamsUtil.getLocationParams());
                    params.putAll(RequestParamsUtil.getBaseParams());
                }
                if (GET.equals(type)) {
                    HttpManager.get().setUrl(url).setTag(networkTag).setParams(params).prepare().execute(stringCallback);
                } else {
                    HttpManager.post().setUrl(url).setTag(networkTag).setParams(params).prepare().execute(stringCallback);
                }
            }

        });


        // Shows the face-verification prompt through CashierDialogManager. The result comes back
        // later through returnFaceVerifyResult, using the callback id saved here.
        mWebView.addJavaHandler(H5_FACE_VERIFY, new CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCallBack(String data, String callbackId) {
                if (PatchProxy.proxy(new Object[]{data, callbackId}, this, changeQuickRedirect, false, 13130, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // The id is saved before parsing, so even a malformed request replaces the
                // previous face-verify callback.
                mFaceVerifyCallBack = callbackId;
                try {
                    JSONObject jsonobject = new JSONObject(data);
                    String faceFlowNo = jsonobject.optString("faceFlowNo");
                    String merchant = jsonobject.optString("merchant");
                    String faceTimesDesc = jsonobject.optString("faceTimes");
                    String isH5ToNative = jsonobject.optString("source");
                    // A missing or non-numeric faceTimes throws NumberFormatException, which the
                    // generic catch below logs, and then no prompt is shown.
                    int faceTimes = Integer.parseInt(faceTimesDesc);
                    new CashierDialogManager(mContext)
                            .showFaceVerifyPrompt(faceFlowNo, merchant, faceTimes, isH5ToNative, String.valueOf(90));
                } catch (JSONException e) {
                    AppLog.error(TAG, e.getMessage());
                } catch (Exception e) {
                    AppLog.error(TAG, e.getMessage());
                }
            }
        });

        // Same input and callback handling as faceVerify, but it calls startFaceVerify instead of
        // showFaceVerifyPrompt. Both actions share mFaceVerifyCallBack, so the latest call of
        // either wins.
        mWebView.addJavaHandler(H5_GO_FACE_VERIFY, new CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCallBack(String data, String callbackId) {
                if (PatchProxy.proxy(new Object[]{data, callbackId}, this, changeQuickRedirect, false, 13131, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                mFaceVerifyCallBack = callbackId;
                try {
                    JSONObject jsonobject = new JSONObject(data);
                    String faceFlowNo = jsonobject.optString("faceFlowNo");
                    String merchant = jsonobject.optString("merchant");
                    String faceTimesDesc = jsonobject.optString("faceTimes");
                    String isH5ToNativeFace  = jsonobject.optString("source");
                    int faceTimes = Integer.parseInt(faceTimesDesc);
                    new CashierDialogManager(mContext).startFaceVerify(faceFlowNo, merchant, faceTimes, isH5ToNativeFace, String.valueOf(90));
                } catch (JSONException e) {
                    AppLog.error(TAG, e.getMessage());
                } catch (Exception e) {
                    AppLog.error(TAG, e.getMessage());
                }
            }
        });


        // Only records the callback id; nothing is sent until returnUserInfoUpdateResult is
        // called. This handler has no PatchProxy check, unlike the others.
        mWebView.addJavaHandler(H5_UPDATE_USER_INFO, new CallBack() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCallBack(String data, String callbackId) {
                mUpdateCallBack = callbackId;
            }
        });


        // Shows a native alert from the page's title, content and button texts. The page receives
        // {"result":true} for the confirm button and {"result":false} for the cancel button.
        mWebView.addJavaHandler(H5_SHOW_COMMON_DIALOG, new CallBack() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCallBack(String data, String callbackId) {
                if (PatchProxy.proxy(new Object[]{data, callbackId}, this, changeQuickRedirect, false, 13132, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // {leftText:"",rightText:"",title:"",content:"",isSingle:true,singleText:""}
                    JSONObject dataJsonObject = new JSONObject(data);
                    String title = dataJsonObject.optString("title", "");
                    String content = dataJsonObject.optString("content", "");
                    boolean isSingle = dataJsonObject.optBoolean("isSingle");
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(mContext);
                    // Missing title or content becomes an empty string through the optString
                    // defaults.
                    dialogBuilder.setStyle(2).setMessage(content).setTitle(title);
                    // isSingle true builds a single confirm button labelled singleText, or the
                    // stock confirm text when that is empty. Otherwise rightText labels the
                    // confirm button and leftText the cancel button, each falling back to stock
                    // texts.
                    if (isSingle) {
                        String singleText = dataJsonObject.optString("singleText");
                        dialogBuilder.setPositiveButtonText(TextUtils.isEmpty(singleText) ? mContext.getResources().getString(StringRes.dialog_button_confirm) : singleText, new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13133, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The result is sent before the dialog is dismissed. Closing the
                                // dialog without pressing a button sends nothing.
                                returnDialogResult(callbackId, true);
                                dialogBuilder.dismiss();
                            }
                        });
                    } else {
                        String leftText = dataJsonObject.optString("leftText");
                        String rightText = dataJsonObject.optString("rightText");
                        leftText = TextUtils.isEmpty(leftText) ? mContext.getResources().getString(StringRes.cancel) : leftText;
                        dialogBuilder.setPositiveButtonText(TextUtils.isEmpty(rightText) ? mContext.getResources().getString(StringRes.dialog_button_confirm) : rightText, new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13135, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                returnDialogResult(callbackId, true);
                                dialogBuilder.dismiss();
                            }
                        }).setNegativeButtonText(leftText, new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13134, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                returnDialogResult(callbackId, false);
                                dialogBuilder.dismiss();
                            }
                        });
                    }
                    // build must come after all setters, since the buttons and texts are set on
                    // the builder, and only then is the dialog shown.
                    dialogBuilder.build();
                    dialogBuilder.show();
                } catch (JSONException e) {
                    AppLog.error(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Sends {"result": isSure} to the given callback. Nothing is sent when there is no web view or
     * the callback id is empty.
     */
    public void returnDialogResult(String callback, boolean isSure) {
        if (PatchProxy.proxy(new Object[]{callback, new Byte(isSure ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13109, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mWebView == null || TextUtils.isEmpty(callback)) {
            return;
        }
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("result", isSure);
        } catch (JSONException e) {
            AppLog.error(TAG, e.getMessage());
        }
        mWebView.callJs(callback, null, jsonobject.toString());
    }

    /**
     * Sends {"faceFlowNo": ...} to the callback stored by faceVerify or goFaceVerify. Nothing is
     * sent until one of those actions has stored a callback. A null faceFlowNo removes the key, so
     * the page receives {}.
     */
    public void returnFaceVerifyResult(String faceFlowNo) {
        if (PatchProxy.proxy(new Object[]{faceFlowNo}, this, changeQuickRedirect, false, 13110, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("faceFlowNo", faceFlowNo);
        } catch (JSONException e) {
            AppLog.error(TAG, e.getMessage());
        }
        if (mWebView != null && !TextUtils.isEmpty(mFaceVerifyCallBack)) {
            mWebView.callJs(mFaceVerifyCallBack, null, jsonObject.toString());
        }
    }

    /**
     * Reports a user-info change to the callback stored by updateUserInfo, including the risk
     * appraisal of the current account.
     */
    public void returnUserInfoUpdateResult(String updateType) {
        if (PatchProxy.proxy(new Object[]{updateType}, this, changeQuickRedirect, false, 13111, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The user-info service is looked up through ARouter by path. If either the service or its
        // account info is null, riskGrade is null.
        UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
        AccountInfo accountInfo = userInfoService != null ? userInfoService.getUserInfo() : null;
        String riskGrade = accountInfo != null ? accountInfo.getRiskAppraisal() : null;
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so a null updateType or riskGrade
            // is left out of the payload instead of being sent as null.
            jsonObject.put("updateType", updateType);
            jsonObject.put("riskGrade", riskGrade);
        } catch (JSONException e) {
            AppLog.error(TAG, e.getMessage());
        }
        if (mWebView != null && !TextUtils.isEmpty(mUpdateCallBack)) {
            mWebView.callJs(mUpdateCallBack, null, jsonObject.toString());
        }
    }

    /**
     * Delegates with a null message, so the dialog keeps whatever description it already had.
     */
    public LoadingDialog showLoadingDialog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13112, new Class[0], LoadingDialog.class);
        if (proxyResult.isSupported) {
            return (LoadingDialog) proxyResult.result;
        }
        return showLoadingDialog(null);
    }

    /**
     * Does nothing when the dialog was never created or is not showing. Any exception from dismiss
     * is logged instead of thrown.
     */
    public void hideLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Dialog loadingDialog = mLoadingDialog;
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                return;
            }
            mLoadingDialog.dismiss();
        } catch (Exception e) {
            AppLog.error(TAG, e.getMessage());
        }
    }

    /**
     * Reuses the single dialog. One that is already showing is dismissed first and then shown
     * again, so repeated calls never stack dialogs.
     */
    public LoadingDialog showLoadingDialog(String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13113, new Class[]{String.class}, LoadingDialog.class);
        if (proxyResult.isSupported) {
            return (LoadingDialog) proxyResult.result;
        }
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(mContext);
            }
            // An empty message leaves the previous description in place rather than clearing it.
            if (!TextUtils.isEmpty(msg)) {
                mLoadingDialog.setDescription(msg);
            }
            mLoadingDialog.show();
        } catch (Exception e) {
            AppLog.error(TAG, e.getMessage());
        }
        // May return null if the LoadingDialog constructor threw before the field was set.
        return mLoadingDialog;
    }

    /**
     * Disposes the latest location subscription, so its result is not delivered to the web view
     * after teardown. Earlier location subscriptions are no longer referenced and are not disposed
     * here.
     */
    public void uninitResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Disposable disposable = mDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
