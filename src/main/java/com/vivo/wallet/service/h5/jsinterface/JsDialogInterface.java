/*
 * Exposes native dialogs, toasts, loading indicators and date and city pickers to web or Weex
 * pages through a JS bridge, each reachable by a handler name. Every handler takes a JSON string
 * payload, resolves the host activity through a weak reference, builds and shows the native UI,
 * and reports the outcome through callbackWithResult as a success flag plus an optional JSON
 * string. No handler exists until initJSHander runs, and that method does nothing when both
 * webView and weexContext are null. The loading handlers and the hover strip read the inherited
 * baseActivityRef rather than activityRef, and the native loading handlers also post a TimedState
 * event tagged with this instance's hash code.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.ic.BaseLib;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.JsonParserUtil;
import com.vivo.wallet.base.component.view.citychoose.CityChooseDialog;
import com.vivo.wallet.base.component.view.citychoose.CityData;
import com.vivo.wallet.base.component.view.citychoose.CountryData;
import com.vivo.wallet.base.component.view.citychoose.ProvinceData;
import com.vivo.wallet.base.component.view.citychoose.RegionData;
import com.vivo.wallet.base.component.view.datechoose.DateChooseDialog;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.JsonUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.loanstay.LoanStayDialog;
import com.vivo.wallet.resources.loanstay.LoanStayHelper;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.service.h5.activity.BaseWebActivity;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.activity.UiBaseWebActivity;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import app.account.WalletAccountUtils;
import app.calbeno.weex.CallbackWrapper;
import city.picker.CityDataListener;
import city.picker.CityDataLoader;
import datepicker.OnDateSelectedListener;
import app.dialog.AlertDialogBuilder;
import app.dialog.CommonListDialog;
import app.event2.TimedState;
import app.res4.StringRes2;
import animation5.WidgetStyleUtils;
import app.common.NonRepeatToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three constructors differ only in how activityRef is filled: from the activity, from the
 * fragment's host activity, or with an empty reference for a bare web view.
 */
public class JsDialogInterface extends BaseInterface {

    /**
     * Weak so that a page holding this bridge does not keep a finished activity from being
     * collected; each handler calls get() at the moment it runs and stops on null.
     */
    private WeakReference<BaseActivity> activityRef;

    public JsDialogInterface(@NonNull BaseActivity activity, @NonNull CommonWebView view, WeexJsbRegistry weexJsbRegistry) {
        super(activity, view, weexJsbRegistry);
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Builds the bridge for a fragment-hosted web view; the activity is looked up once, here, not
     * each time a handler runs.
     */
    public JsDialogInterface(@NonNull BaseWebFragment fragment, @NonNull CommonWebView view, WeexJsbRegistry weexJsbRegistry) {
        super(fragment, view, weexJsbRegistry);
        // When the fragment is detached or its host is not a BaseActivity, activityRef stays null,
        // so every handler tests the field itself before calling get().
        if (fragment.getActivity() instanceof BaseActivity)
            activityRef = new WeakReference<>((BaseActivity) fragment.getActivity());
    }

    public JsDialogInterface(@NonNull CommonWebView view) {
        super(view);
        // A reference to null, not a null field, so handlers see get() == null and return.
        activityRef = new WeakReference<>(null);
    }

    /**
     * Registers all the handler names on whichever of webView and weexContext is present; handlers
     * run later, once per call from the page, and share only activityRef and the inherited fields.
     */
    @Override
    public void initJSHander() {
        // With neither bridge target there is nothing to register on, so no handler is installed
        // and calls from the page go unanswered.
        if (webView == null && weexContext == null) {
            return;
        }

        //普通样式弹窗
        JsBridgeUtil.registerHandler(webView, weexContext, "showCommonDialog", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callback) {
                // A missing activity or an empty payload returns without invoking the callback, so
                // the page gets no result in that case.
                if (activityRef == null || activityRef.get() == null || TextUtils.isEmpty(data)) {
                    LogUtils2.warn("DialogJsInterface", "showCommonDialogbaseActivity or data null");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(data);
                    String title = json.optString("title", "");
                    String content = json.optString("content", "");
                    // optBoolean yields false for a missing key, so a payload without isSingle
                    // gets the two-button layout.
                    boolean isSingle = json.optBoolean("isSingle");

                    AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
                    builder.setStyle(2).setMessage(content).setTitle(title);

                    if (isSingle) {
                        //单个按钮
                        String text = json.optString("singleText");
                        // An empty or missing singleText falls back to the localized confirm
                        // string from the activity's resources.
                        if (TextUtils.isEmpty(text))
                            text = activityRef.get().getResources().getString(StringRes2.confirmText);
                        builder.setPositiveButtonText(text, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The single button always reports success; the dialog is
                                // dismissed only after the result has been sent.
                                callbackWithResult(callback, true, null);
                                builder.dismiss();
                            }
                        });
                    } else {
                        //两个按钮
                        String left = json.optString("leftText");
                        String right = json.optString("rightText");
                        // Each side falls back independently, e.g.
                        // {"leftText":"","rightText":"Go"} shows the localized cancel text on the
                        // left and "Go" on the right.
                        String leftText = TextUtils.isEmpty(left) ? activityRef.get().getResources().getString(StringRes2.cancelText) : left;
                        String rightText = TextUtils.isEmpty(right) ? activityRef.get().getResources().getString(StringRes2.confirmText) : right;
                        // The right (positive) button reports true and the left (negative) button
                        // reports false, so the page can tell which one was pressed.
                        builder.setPositiveButtonText(rightText, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callbackWithResult(callback, true, null);
                                builder.dismiss();
                            }
                        }).setNegativeButtonText(leftText, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callbackWithResult(callback, false, null);
                                builder.dismiss();
                            }
                        });
                    }
                    // build() is called before show(), after all text and listeners have been set
                    // on the builder.
                    builder.build();
                    builder.show();

                } catch (JSONException e) {
                    // Malformed JSON is only logged; the callback is never invoked, so the page
                    // waits without a result.
                    LogUtils2.error("DialogJsInterface", e.getMessage());
                }
            }
        });

        //显示列表弹窗
        JsBridgeUtil.registerHandler(webView, weexContext, "showListDialog", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, final CallbackWrapper callback) {
                if (activityRef == null || activityRef.get() == null || TextUtils.isEmpty(data)) {
                    LogUtils2.warn("DialogJsInterface", "showListDialogcontext or data null");
                    return;
                }

                try {
                    JSONObject json = new JSONObject(data);
                    String title = json.optString("title", "");
                    // -1 is passed through to setTitleSize when the page gives no size.
                    int titleTextSize = json.optInt("titleTextSize", -1);
                    // List items are read as strings; their order is the order of the rows and the
                    // positions reported back.
                    List<String> list = JsonUtils.getStringArray("list", json);
                    boolean isCheckMode = json.optBoolean("isCheckMode");
                    boolean isOutsideCancel = json.optBoolean("isOutsideCancel");
                    boolean isSingleSelection = json.optBoolean("isSupportSelect");
                    // Defaults to -1 when absent and is handed to setSingleSelection together with
                    // the isSupportSelect flag.
                    int selectedIndex = json.optInt("defaultSelect", -1);
                    boolean titleBold = json.optBoolean("titleBold", false);
                    // The withArrow key is what drives setMultiChoiceMode.
                    boolean multiChoice = json.optBoolean("withArrow", false);

                    // A missing or empty list reports failure at once and no dialog is built.
                    if (list == null || list.size() == 0) {
                        callbackWithResult(callback, false, null);
                        return;
                    }

                    CommonListDialog listDialog = new CommonListDialog(activityRef.get());
                    listDialog.setTitleText(title);
                    listDialog.setTitleSize(titleTextSize);
                    listDialog.setItems(list);
                    listDialog.setNeutralMode(isCheckMode);
                    listDialog.setCanceledOnTouchOutside(isOutsideCancel);

                    // 设置单选模式和默认选中项
                    listDialog.setSingleSelection(isSingleSelection, selectedIndex);
                    listDialog.setTitleBold(titleBold);
                    listDialog.setMultiChoiceMode(multiChoice);
                    listDialog.setOnItemSelectListener(new CommonListDialog.OnItemSelectListener() {
                        @Override
                        public void onItemSelect(int pos) {
                            // A valid position returns index and name, e.g. list ["a","b","c"] and
                            // pos 2 give {"index":2,"name":"c"}; a negative position reports
                            // failure.
                            if (pos >= 0) {
                                // Only the success path tests the callback for null; the failure
                                // branch passes it to callbackWithResult as is.
                                if (callback != null) {
                                    //返回信息
                                    try {
                                        JSONObject info = new JSONObject();
                                        info.put("index", pos);
                                        info.put("name", list.get(pos));
                                        callbackWithResult(callback, true, info.toString());

                                    } catch (JSONException e) {
                                        callbackWithResult(callback, false, null);
                                    }
                                }

                            } else {
                                callbackWithResult(callback, false, null);
                            }
                            // The dialog is dismissed after any selection, so each dialog delivers
                            // at most one result.
                            listDialog.dismiss();
                        }
                    });
                    listDialog.build();
                    listDialog.show();

                } catch (Exception e) {
                    LogUtils2.error("DialogJsInterface", e.getMessage());
                }
            }
        });

        // 展示加载中弹窗
        JsBridgeUtil.registerHandler(webView, weexContext, "showLoadingDialog", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callback) {
                if (activityRef == null || activityRef.get() == null || TextUtils.isEmpty(data)) {
                    LogUtils2.warn("DialogJsInterface", "showLoadingDialogbaseActivity or data null");
                    return;
                }

                try {
                    JSONObject json = new JSONObject(data);
                    // A missing show key counts as false, so a payload without it hides the
                    // loading dialog; no result is sent either way.
                    boolean isShow = json.optBoolean("show", false);
                    if (isShow) {
                        boolean isCancelOutSide = json.optBoolean("isCancelOutSide", false);
                        activityRef.get().showLoadingDialog(isCancelOutSide);
                    } else {
                        activityRef.get().hideLoadingDialog();
                    }

                } catch (JSONException e) {
                    LogUtils2.error("DialogJsInterface", e.getMessage());
                }

            }
        });

        // 展示更新弹窗
        JsBridgeUtil.registerHandler(webView, weexContext, "showUpdateDialog", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callback) {
                // The payload is not read, and only the activity is checked before the login
                // dialog is shown; no callback is made.
                if (activityRef == null || activityRef.get() == null) {
                    LogUtils2.warn("DialogJsInterface", "showUpdateDialogbaseActivity null");
                    return;
                }
                WalletAccountUtils.showLoginDialog(activityRef.get());
            }
        });

        // toast弹窗
        JsBridgeUtil.registerHandler(webView, weexContext, "toast", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callback) {
                // The payload is checked before the activity, and the activity is only tested for
                // presence; the toast calls do not take it.
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.warn("DialogJsInterface", "toastdata null");
                    return;
                }

                if (activityRef == null || activityRef.get() == null) {
                    LogUtils2.warn("DialogJsInterface", "toastbaseActivity null");
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String tips = jsonObject.optString("tips");
                    String desc = jsonObject.optString("desc");
                    String image = jsonObject.optString("img");
                    // The style id is a string read from the sec key and parsed to an int below.
                    String styleId = JsonParserUtil.getString("sec", jsonObject);
                    boolean nonRepeat = jsonObject.optBoolean("nonRepeat", false);

                    // An empty tips field shows nothing and sends no callback.
                    if (TextUtils.isEmpty(tips)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(image)) {
                        // Image toasts default the style to 1 while text toasts default to 0; a
                        // non-numeric sec value throws NumberFormatException, caught below, so no
                        // toast appears.
                        ToastUtils.showImageToast(image, tips, desc, TextUtils.isEmpty(styleId) ? 1 : Integer.parseInt(styleId));
                    } else {
                        // nonRepeat picks the deduplicating toast helper; it only applies when no
                        // image is given.
                        if (nonRepeat) {
                            NonRepeatToastUtils.showToast(tips, TextUtils.isEmpty(styleId) ? 0 : Integer.parseInt(styleId));
                        } else {
                            ToastUtils.showToast(tips, TextUtils.isEmpty(styleId) ? 0 : Integer.parseInt(styleId));
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are logged as warnings only; the callback is not used by this
                    // handler.
                    LogUtils2.warn("DialogJsInterface", e.getMessage());
                }
            }
        });

        // 日期选择弹窗
        JsBridgeUtil.registerHandler(webView, weexContext, "showDateChooseDialog", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callback) {
                // The dialog and its listener are set up before the activity check; if the
                // activity is gone the method returns and the page never gets a result.
                DateChooseDialog dateChooseDialog = new DateChooseDialog();
                dateChooseDialog.setListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // The three fields are passed on exactly as the listener delivers
                            // them, with no offset applied.
                            jsonObject.put("year", year);
                            jsonObject.put("month", month);
                            jsonObject.put("day", day);
                            callbackWithResult(callback, true, jsonObject.toString());
                        } catch (Exception e) {
                            // Any failure while building the result object reports failure instead
                            // of leaving the page without an answer.
                            callbackWithResult(callback, false, null);
                        }
                    }
                });
                if (activityRef == null || activityRef.get() == null) {
                    return;
                }
                dateChooseDialog.show(activityRef.get().getSupportFragmentManager(), "DateDialog");

            }
        });

        // 城市选择弹窗
        JsBridgeUtil.registerHandler(webView, weexContext, "showCityChooseDialog", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callback) {
                // Control continues in the listener: the loader reports either a failure or a
                // loaded country, and only then is the dialog built.
                CityDataLoader cityDataLoader = new CityDataLoader();
                cityDataLoader.setListener(new CityDataListener() {
                    @Override
                    public void onCityDataFailed() {
                        // A load failure reports false; no dialog is shown.
                        callbackWithResult(callback, false, null);
                    }

                    @Override
                    public void onCountryLoaded(CountryData countryData) {
                        // A null country is treated the same as a failed load.
                        if (countryData == null) {
                            callbackWithResult(callback, false, null);
                            return;
                        }
                        CityChooseDialog cityChooseDialog = new CityChooseDialog();
                        cityChooseDialog.setCountryData(countryData);
                        cityChooseDialog.setSelectListener(new CityChooseDialog.OnRegionSelectedListener() {
                            @Override
                            public void onRegionSelected(ProvinceData province, CityData city, RegionData region) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    // Only the levels that are non-null are added, e.g. a province
                                    // and a city with no region give four keys and no regionCode
                                    // or regionName.
                                    if (province != null) {
                                        jsonObject.put("provinceName", province.getProvinceName());
                                        jsonObject.put("provinceCode", province.getProvinceCode());
                                    }
                                    if (city != null) {
                                        jsonObject.put("cityCode", city.getCityCode());
                                        jsonObject.put("cityName", city.getCityName());
                                    }
                                    if (region != null) {
                                        jsonObject.put("regionCode", region.getRegionCode());
                                        jsonObject.put("regionName", region.getRegionName());
                                    }
                                    callbackWithResult(callback, true, jsonObject.toString());
                                } catch (Exception e) {
                                    callbackWithResult(callback, false, null);
                                }
                            }
                        });
                        // The activity is checked when the data arrives rather than when the
                        // request was made; if it is gone, the page receives no callback.
                        if (activityRef == null || activityRef.get() == null) {
                            return;
                        }
                        cityChooseDialog.show(activityRef.get().getSupportFragmentManager(), "CityDialog");
                    }
                });
                // Starts the load; everything above runs from the listener the loader calls.
                cityDataLoader.loadCityData();
            }
        });

        // 展示借贷留存弹框
        JsBridgeUtil.registerHandler(webView, weexContext, "showDetainmentDialog", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callback) {
                if (activityRef == null || activityRef.get() == null || TextUtils.isEmpty(data)) {
                    LogUtils2.warn("DialogJsInterface", "showDetainmentDialogdata null");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(data);
                    String sceneName = json.optString("sceneName");
                    String vendorName = json.optString("vendorName");
                    boolean isGoHome = json.optBoolean("isGoHome", false);
                    // handleName decides who handles the outcome: true means the page gets a
                    // result, false means native code navigates.
                    final boolean handleName = json.optBoolean("handleName", false);
                    //点击监听
                    LoanStayDialog.PopupClickListener listener = new LoanStayDialog.PopupClickListener() {
                        @Override
                        public void onContinueClick(View v) {
                            // With handleName false, Continue does nothing here and the user stays
                            // on the page.
                            if (handleName) {
                                callbackWithResult(callback, false, null);
                            }
                        }

                        @Override
                        public void onQuitClick(View v) {
                            // Quit is reported as true to the page, or, without handleName, turned
                            // into navigation home or back.
                            if (handleName) {
                                callbackWithResult(callback, true, null);
                            } else {
                                applyActivityMode(activityRef.get(), isGoHome);
                            }
                        }
                    };
                    //显示弹窗
                    if (LoanStayHelper.getInstance().showDialogWithCallback(activityRef.get().getSupportFragmentManager(), sceneName, vendorName, listener)) {
                        return;
                    }

                    // When no dialog is shown, the code acts as if the user chose Quit right away.
                    if (handleName) {
                        callbackWithResult(callback, true, null);
                    } else {
                        applyActivityMode(activityRef.get(), isGoHome);
                    }

                } catch (Exception e) {
                    // Exceptions are logged with their string form; no result reaches the page.
                    LogUtils2.warn("DialogJsInterface", "showDetainmentDialog" + e);
                }

            }
        });

        // 展示全局加载中弹窗
        JsBridgeUtil.registerHandler(webView, weexContext, "showFullLoadingDialog", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callback) {
                // This guard checks only that activityRef is not null; the activity actually used
                // is taken from baseActivityRef on the next line.
                if (activityRef == null || TextUtils.isEmpty(data)) {
                    LogUtils2.warn("DialogJsInterface", "showFullLoadingDialogdata null");
                    return;
                }
                BaseActivity fullActivity = baseActivityRef.get();
                if (fullActivity == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(data);
                    boolean show = json.optBoolean("show", false);
                    // optString returns an empty string when message is missing, and that empty
                    // text is passed to the dialog.
                    String message = json.optString("message");
                    if (show) {
                        fullActivity.showFullLoadingDialog(message);
                    } else {
                        fullActivity.hideFullLoadingDialog();
                    }
                } catch (Exception e) {
                    LogUtils2.error("DialogJsInterface", "showFullLoadingDialog" + e.getMessage());
                }
            }
        });

        // 展示native的loading
        JsBridgeUtil.registerHandler(webView, weexContext, "showNativeFullLoading", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callback) {
                if (activityRef == null || TextUtils.isEmpty(data)) {
                    LogUtils2.warn("DialogJsInterface", "showNativeFullLoadingdata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean show = jsonObject.optBoolean("show", false);
                    boolean closeTimeout = jsonObject.optBoolean("closeTimeout", false);
                    boolean forceImmersive = jsonObject.optBoolean("forceImmersive", false);
                    //自动关闭的超时时长，默认5s
                    int timeout = jsonObject.optInt("autoCloseTimeout", 5 * 1000);
                    // The event is posted before the activity check, so subscribers see the new
                    // state even when the host is not a UiBaseWebActivity; the hash code tells
                    // apart events from different bridge instances.
                    EventBus.getDefault().post(new TimedState(JsDialogInterface.this.hashCode(), show, timeout, forceImmersive));
                    BaseActivity activity = JsDialogInterface.this.baseActivityRef.get();
                    // instanceof is also false for null, so this single check covers both a
                    // collected activity and a host of another type.
                    if (!(activity instanceof UiBaseWebActivity)) {
                        LogUtils2.info("DialogJsInterface", "activity is null or not BaseWebActivity");
                        return;
                    }
                    UiBaseWebActivity baseWebActivity = (UiBaseWebActivity) activity;
                    if (show) {
                        // closeTimeout and forceImmersive are forwarded as given; the payload's
                        // timeout value is not.
                        baseWebActivity.showNativeLoading(forceImmersive,closeTimeout);
                    } else {
                        baseWebActivity.hideNativeLoading("0");
                    }

                } catch (Exception e) {
                    LogUtils2.warn("DialogJsInterface", "showNativeFullLoadingexception");
                }

            }
        });

        // 隐藏native的loading
        JsBridgeUtil.registerHandler(webView, weexContext, "hideNativeFullLoading", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callback) {
                if (activityRef == null) {
                    LogUtils2.warn("DialogJsInterface", "hideNativeFullLoadingdata null");
                    return;
                }
                // Posts a hidden state with zero timeout and forceImmersive set, ignoring the
                // payload, before checking the activity.
                EventBus.getDefault().post(new TimedState(JsDialogInterface.this.hashCode(), false, 0L, true));
                BaseActivity activity = JsDialogInterface.this.baseActivityRef.get();
                if (!(activity instanceof UiBaseWebActivity)) {
                    LogUtils2.info("DialogJsInterface", "activity is null or not BaseWebActivity");
                    return;
                }
                UiBaseWebActivity baseWebActivity = (UiBaseWebActivity) activity;
                // Only the hide call is guarded, so a failure there is logged instead of reaching
                // the bridge.
                try {
                    baseWebActivity.hideNativeLoading("0");
                } catch (Exception e) {
                    LogUtils2.warn("DialogJsInterface", "hideNativeFullLoading" + e.getMessage());
                }

            }
        });

        // 展示删除弹窗
        JsBridgeUtil.registerHandler(webView, weexContext, "showDeleteDialog", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callback) {
                // ActivityUtils handles the liveness check here, after activityRef itself is
                // checked for null, which the fragment constructor does not guarantee.
                if (activityRef == null || !ActivityUtils.isActivityAlive(activityRef.get()) || TextUtils.isEmpty(data)) {
                    LogUtils2.warn("DialogJsInterface", "showCommonDialogbaseActivity or data null");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(data);
                    String content = json.optString("content", "");
                    String left = json.optString("leftText");
                    String right = json.optString("rightText");
                    // Fallback texts come from the application context, not the activity, with the
                    // delete string as the default positive label.
                    String leftText = TextUtils.isEmpty(left) ? BaseLib.getContext().getString(StringRes2.cancelText) : left;
                    String rightText = TextUtils.isEmpty(right) ? BaseLib.getContext().getString(StringRes2.deleteText) : right;
                    com.torviria.widget.dialog.VAlertDialogBuilder mUiDialogBuilder = new com.torviria.widget.dialog.VAlertDialogBuilder(activityRef.get(), -3);
                    com.torviria.widget.dialog.VAlertDialog deleteDialog = mUiDialogBuilder.setTitle(content).setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Positive reports true and negative reports false.
                            callbackWithResult(callback, true, null);
                        }
                    }).setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callbackWithResult(callback, false, null);
                        }
                    }).create();
                    // With both outside touch and back disabled, only the two buttons can close
                    // the dialog.
                    deleteDialog.setCanceledOnTouchOutside(false);
                    deleteDialog.setCancelable(false);
                    // Liveness is checked again just before show(), after the builder work, so the
                    // dialog is never shown on a finishing activity.
                    if (ActivityUtils.isActivityAlive(activityRef.get())) {
                        deleteDialog.show();
                        // Applied after show(), once the dialog is on screen.
                        WidgetStyleUtils.disableButtonFillet(deleteDialog);
                    }
                } catch (Exception e) {
                    LogUtils2.error("DialogJsInterface", "showDeleteDialog call back error ", e);
                }
            }
        });

        // 展示访客悬浮条
        JsBridgeUtil.registerHandler(webView, weexContext, "showVisitorHoverStrip", (data, callback) -> showHoverStrip(data, callback));
    }

    /**
     * Reports the boolean returned by showPopPush only when the host is a UiBaseWebActivity and
     * visitor mode is active; otherwise, or when the activity is gone, no callback is made.
     */
    private void showHoverStrip(String data, CallbackWrapper callback) {
        try {
            BaseActivity activity = baseActivityRef.get();
            if (activity == null) {
                return;
            }
            if (activity instanceof UiBaseWebActivity && VisitorModeManager.getInstance().isVisitorModeActive()) {
                callbackWithResult(callback, ((UiBaseWebActivity) activity).showPopPush(), null);
            }
        } catch (Exception exception) {
            LogUtils2.warn("DialogJsInterface", exception.getMessage());
            // Any exception is logged and reported as failure, unlike the silent return paths
            // above.
            callbackWithResult(callback, false, null);
        }
    }

    /* 根据isGoHome标记判断是否回到首页，否则按返回处理 */
    private static void applyActivityMode(BaseActivity activity, boolean isGoHome) {
        if (!(activity instanceof BaseWebActivity)) {
            return;
        }
        // Home navigation needs isGoHome and a false app-variant check; e.g. isGoHome true while
        // the check returns true falls through to the back-press handling.
        if (isGoHome && !AppVariant.isVivoPayApp()) {
            WalletUtils.toHomeActivity(activity);
        } else {
            ((BaseWebActivity) activity).handleBackPressed();
        }
    }
}
