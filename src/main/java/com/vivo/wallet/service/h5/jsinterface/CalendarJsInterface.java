/*
 * Exposes the system calendar to web and Weex pages through four bridge handlers that add, query,
 * delete and update calendar reminders. Each handler follows the same path. Empty request data
 * gets a false result. Otherwise the calendar permission state is read from the PermissionManager
 * chosen by the constructor, and a new CalendarReminderManager built on the held activity does the
 * calendar work. When permission is missing, the page gets errCode 10001 with a message that
 * calendar permission was not granted. Add, delete and update answer later from listener
 * callbacks, while query answers at once through respondWithCalendarList.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.Manifest;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.BaseLib;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.resources.bean.SystemCalendarInfo;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.CalendarReminderManager;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.permission.PermissionManager;

import app.common.PermissionUtils;

import app.calbeno.weex.CallbackWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日历相关的JS
 */
public class CalendarJsInterface extends BaseInterface {


    /**
     * Only used to log each permission's state when the check fails. The check itself uses
     * CalendarReminderManager.CALENDAR_PERMISSIONS, so changing this list changes logging, not
     * access.
     */
    public static final List<String> CALENDAR_PERMISSIONS = Arrays.asList(
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
    );
    /**
     * 权限管理类
     */
    private PermissionManager permissionHelper;

    /**
     * This constructor builds the PermissionManager with no host. The activity and fragment
     * constructors below pass their host to it, so only those variants tie permission checks to a
     * specific screen.
     */
    public CalendarJsInterface(@NonNull CommonWebView commonWebview) {
        super(commonWebview);
        permissionHelper = new PermissionManager();
    }

    public CalendarJsInterface(@NonNull BaseActivity activity, @NonNull CommonWebView webView, WeexJsbRegistry weexJsbRegistry) {
        super(activity, webView, weexJsbRegistry);
        permissionHelper = new PermissionManager(activity);
    }

    public CalendarJsInterface(@NonNull BaseWebFragment fragment, @NonNull CommonWebView webView, WeexJsbRegistry weexJsbRegistry) {
        super(fragment, webView, weexJsbRegistry);
        permissionHelper = new PermissionManager(fragment);
    }

    /**
     * Registers four handlers, each under a fixed name, by passing the web view, the Weex context
     * and the name to JsBridgeUtil.registerHandler. Renaming a handler changes the name that page
     * code must use to reach it.
     */
    @Override
    public void initJSHander() {
        // 添加日历提醒
        JsBridgeUtil.registerHandler(webView, weexContext, "addCalendarReminder",
                new JsBridgeUtil.HandlerRegistry() {
                    @Override
                    public void register(String data, CallbackWrapper callbackFunction) {
                        // TextUtils.isEmpty treats null and "" alike. Either one fails at once
                        // with no payload, before any permission check is made or any manager is
                        // created.
                        if (TextUtils.isEmpty(data)) {
                            LogUtils.logDebug("SystemCalendarJsInterface", "addCalendarReminder request data is null");
                            callbackWithResult(callbackFunction, false, null);
                            return;
                        }
                        // The start time is taken before the asynchronous add begins. Both
                        // listener paths use it to log the total time from request to answer.
                        final long startAddTimes = System.currentTimeMillis();
                        // A null permissionHelper counts as missing permission, so the request
                        // gets the permission error instead of a NullPointerException.
                        boolean hasPermissions = permissionHelper != null && permissionHelper.hasPermissions(CalendarReminderManager.CALENDAR_PERMISSIONS);
                        try {
                            // The manager is created before the permission branch. Any exception
                            // from its constructor skips the permission error and lands in the
                            // outer catch with a plain false result.
                            CalendarReminderManager calendarReminderManager = new CalendarReminderManager(baseActivityRef.get());
                            if (!hasPermissions) {
                                LogUtils.logDebug("SystemCalendarJsInterface", "addCalendarReminder, failed no permission, don't request permissions");
                                JSONObject jsonObject = new JSONObject();
                                // errCode is sent only in the permission case, so the page can
                                // tell it apart from other failures, which carry only errMsg or no
                                // payload at all.
                                jsonObject.put("errCode", 10001);
                                jsonObject.put("errMsg", "没有授予日历权限");
                                callbackWithResult(callbackFunction, false, jsonObject.toString());
                                return;
                            }
                            // Parsing happens only after permission is confirmed. A failure that
                            // lands in the outer catch is answered with a false result.
                            SystemCalendarInfo info = calendarReminderManager.parseCalendarJsonStr(data);
                            // The add uses the application context from BaseLib rather than the
                            // activity. This handler returns without answering, and the page gets
                            // its answer later from onAdded or onError.
                            calendarReminderManager.addCalendarEventRemind(BaseLib.getContext(),
                                    info, new CalendarReminderManager.AddRemindListener() {
                                @Override
                                public void onAdded(long eventId) {
                                    // The success payload has the form {"eventId": id}. The page
                                    // can send this id back in the eventId field of the query,
                                    // delete and update requests.
                                    LogUtils.logDebug("SystemCalendarJsInterface", "addCalendarReminder, success eventId " + eventId);
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("eventId", eventId);
                                        callbackWithResult(callbackFunction, true, jsonObject.toString());
                                        LogUtils.logDebug("SystemCalendarJsInterface", "addCalendarReminder success, spend time " + (System.currentTimeMillis() - startAddTimes));
                                    } catch (Exception e) {
                                        LogUtils.logError("SystemCalendarJsInterface", "addCalendarReminder OnAddCalendarReminderListener onSuccess error", e);
                                    }
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    // The failure payload holds only the manager's errMsg, with no
                                    // errCode, unlike the permission case.
                                    LogUtils.logDebug("SystemCalendarJsInterface", "addCalendarReminder, onFailed errMsg " + errorMessage);
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("errMsg", errorMessage);
                                        callbackWithResult(callbackFunction, false, jsonObject.toString());
                                        LogUtils.logDebug("SystemCalendarJsInterface", "addCalendarReminder failed, spend time " + (System.currentTimeMillis() - startAddTimes));
                                    } catch (Exception e) {
                                        LogUtils.logError("SystemCalendarJsInterface", "addCalendarReminder OnAddCalendarReminderListener onFailed error", e);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Any exception from building the manager, parsing the data or
                            // starting the add ends here with false and no payload.
                            LogUtils.logError("SystemCalendarJsInterface", "addCalendarReminder onCallBack error ", e);
                            callbackWithResult(callbackFunction, false, null);
                        }
                    }
                });

        // Looks up reminders by one key from the JSON body. The keys are tried in order:
        // syncData1, then title, then eventId.
        JsBridgeUtil.registerHandler(webView, weexContext, "queryCalendarReminder",
                new JsBridgeUtil.HandlerRegistry() {
                    @Override
                    public void register(String data, CallbackWrapper callbackFunction) {
                        if (TextUtils.isEmpty(data)) {
                            LogUtils.logDebug("SystemCalendarJsInterface", "queryCalendarReminder request data is null");
                            callbackWithResult(callbackFunction, false, null);
                            return;
                        }

                        // The permission state is read before parsing. It is applied only after
                        // new JSONObject(data) succeeds, so invalid JSON gets a false result
                        // without the permission error.
                        boolean hasPermissions = permissionHelper != null && permissionHelper.hasPermissions(CalendarReminderManager.CALENDAR_PERMISSIONS);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            CalendarReminderManager calendarReminderManager = new CalendarReminderManager(baseActivityRef.get());
                            if (!hasPermissions) {
                                // Builds a diagnostic for the log only, listing each entry of
                                // CALENDAR_PERMISSIONS with its current state on its own line. The
                                // page still receives just errCode and errMsg.
                                StringBuilder sb = new StringBuilder();
                                for (String perm : CALENDAR_PERMISSIONS) {
                                    sb.append(perm)
                                            .append(", ")
                                            .append(PermissionUtils.getPermissionState(baseActivityRef.get(), perm))
                                            .append("\n");
                                }
                                LogUtils.logDebug("SystemCalendarJsInterface", "queryCalendarReminder， onCallBack : calendar permissions not granted \n " + sb);

                                JSONObject obj = new JSONObject();
                                obj.put("errCode", 10001);
                                obj.put("errMsg", "没有授予日历权限");
                                callbackWithResult(callbackFunction, false, obj.toString());
                                return;
                            }

                            // optString returns "" for a missing key, so an absent syncData1 or
                            // title fails the isEmpty checks below and the next key is tried.
                            String syncData1 = jsonObject.optString("syncData1");
                            String title = jsonObject.optString("title");
                            // A missing or non-numeric eventId becomes -1, which the eventId
                            // branch rejects. An eventId of 0 is accepted.
                            int eventId = jsonObject.optInt("eventId", -1);
                            // 根据syncData1查询
                            if (!TextUtils.isEmpty(syncData1)) {
                                List<SystemCalendarInfo> list = calendarReminderManager.queryCalendarRemindersBySyncData(BaseLib.getContext(), syncData1);
                                // A null list from the manager becomes an empty list. The page
                                // then gets a success result with an empty caInfoList instead of
                                // an error.
                                if (list == null) {
                                    list = new ArrayList<>();
                                    LogUtils.logDebug("SystemCalendarJsInterface", "queryCalendarReminder by syncData1, data is null, syncData1: " + syncData1);
                                }
                                respondWithCalendarList(list, callbackFunction);
                                // 根据title查询
                            } else if (!TextUtils.isEmpty(title)) {
                                List<SystemCalendarInfo> list = calendarReminderManager.queryCalendarRemindersByTitle(BaseLib.getContext(), title);
                                if (list == null) {
                                    list = new ArrayList<>();
                                    LogUtils.logDebug("SystemCalendarJsInterface", "queryCalendarReminder by title, data is null, title: " + title);
                                }
                                respondWithCalendarList(list, callbackFunction);
                                // 根据eventId查询
                            } else if (eventId >= 0) {
                                List<SystemCalendarInfo> list = calendarReminderManager.queryCalendarRemindersByEventId(eventId);
                                if (list == null) {
                                    list = new ArrayList<>();
                                    LogUtils.logDebug("SystemCalendarJsInterface", "queryCalendarReminder by eventId, data is null, eventId: " + eventId);
                                }
                                respondWithCalendarList(list, callbackFunction);
                            }

                        } catch (Exception e) {
                            LogUtils.logError("SystemCalendarJsInterface", "addCalendarReminder onCallBack error ", e);
                            callbackWithResult(callbackFunction, false, null);
                        }
                    }
                });

        // Deletes one reminder by eventId. The JSON body is parsed before the permission branch,
        // as in query.
        JsBridgeUtil.registerHandler(webView, weexContext, "deleteCalendarReminder",
                new JsBridgeUtil.HandlerRegistry() {
                    @Override
                    public void register(String data, CallbackWrapper callbackFunction) {
                        if (TextUtils.isEmpty(data)) {
                            LogUtils.logDebug("SystemCalendarJsInterface", "deleteCalendarReminder request data is null");
                            callbackWithResult(callbackFunction, false, null);
                            return;
                        }
                        boolean hasPermissions = permissionHelper != null && permissionHelper.hasPermissions(CalendarReminderManager.CALENDAR_PERMISSIONS);

                        try {
                            // Like query, data is parsed before the permission result is acted on.
                            // Invalid JSON ends in the catch with a false result.
                            JSONObject jsonObject = new JSONObject(data);
                            CalendarReminderManager calendarReminderManager = new CalendarReminderManager(baseActivityRef.get());
                            if (!hasPermissions) {
                                // This is the same permission diagnostic as in query, logged under
                                // the delete handler's message.
                                StringBuilder sb = new StringBuilder();
                                for (String perm : CALENDAR_PERMISSIONS) {
                                    sb.append(perm)
                                            .append(", ")
                                            .append(PermissionUtils.getPermissionState(baseActivityRef.get(), perm))
                                            .append("\n");
                                }
                                LogUtils.logDebug("SystemCalendarJsInterface", "deleteCalendarReminder onCallBack : calendar permissions not granted \n " + sb);

                                JSONObject obj = new JSONObject();
                                obj.put("errCode", 10001);
                                obj.put("errMsg", "没有授予日历权限");
                                callbackWithResult(callbackFunction, false, obj.toString());
                                return;
                            }

                            // optInt with no default returns 0 when eventId is absent or not
                            // numeric. Such a request therefore asks the manager to delete event
                            // 0.
                            calendarReminderManager.deleteCalendarEventRemind(jsonObject.optInt("eventId"), new CalendarReminderManager.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    LogUtils.logDebug("SystemCalendarJsInterface", "deleteCalendarReminder, deleteReminder onSuccess ");
                                    // Success carries no payload, so only the boolean tells the
                                    // page that the delete worked.
                                    callbackWithResult(callbackFunction, true, null);
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    LogUtils.logDebug("SystemCalendarJsInterface", "deleteCalendarReminder, deleteReminder onFailed errorMessage " + errorMessage);
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("errMsg", errorMessage);
                                        // As with add, a failure returns only the manager's errMsg
                                        // and no errCode.
                                        callbackWithResult(callbackFunction, false, jsonObject.toString());
                                    } catch (Exception e) {
                                        LogUtils.logError("SystemCalendarJsInterface", "deleteCalendarReminder onFailed error ", e);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Invalid JSON, a failure while building the manager, or an exception
                            // thrown while the delete starts all give false with no payload.
                            LogUtils.logError("SystemCalendarJsInterface", "deleteCalendarReminder onCallBack error ", e);
                            callbackWithResult(callbackFunction, false, null);
                        }
                    }
                });

        // 更新事件提醒
        JsBridgeUtil.registerHandler(webView, weexContext, "updateCalendarReminder",
                new JsBridgeUtil.HandlerRegistry() {
                    // Replaces the fields of an existing reminder. The same body gives both the
                    // target eventId and the new event details.
                    @Override
                    public void register(String data, CallbackWrapper callbackFunction) {
                        if (TextUtils.isEmpty(data)) {
                            LogUtils.logDebug("SystemCalendarJsInterface", "updateCalendarReminder request data is null");
                            callbackWithResult(callbackFunction, false, null);
                            return;
                        }
                        boolean hasPermissions = permissionHelper != null && permissionHelper.hasPermissions(CalendarReminderManager.CALENDAR_PERMISSIONS);

                        try {
                            // The body is parsed here only to read eventId. The full string is
                            // parsed again by parseCalendarJsonStr to get the replacement fields.
                            JSONObject jsonObject = new JSONObject(data);
                            CalendarReminderManager calendarReminderManager = new CalendarReminderManager(baseActivityRef.get());
                            if (!hasPermissions) {
                                StringBuilder sb = new StringBuilder();
                                for (String perm : CALENDAR_PERMISSIONS) {
                                    sb.append(perm)
                                            .append(", ")
                                            .append(PermissionUtils.getPermissionState(baseActivityRef.get(), perm))
                                            .append("\n");
                                }
                                LogUtils.logDebug("SystemCalendarJsInterface", "updateCalendarReminder onCallBack : calendar permissions not granted \n " + sb);

                                JSONObject obj = new JSONObject();
                                obj.put("errCode", 10001);
                                obj.put("errMsg", "没有授予日历权限");
                                callbackWithResult(callbackFunction, false, obj.toString());
                                return;
                            }

                            // parseCalendarJsonStr runs before the update call begins. A parse
                            // failure there skips the update and ends in the outer catch. A
                            // missing eventId becomes 0, as in delete.
                            calendarReminderManager.updateCalendarEventByEventId(jsonObject.optInt("eventId"), calendarReminderManager.parseCalendarJsonStr(data), new CalendarReminderManager.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    LogUtils.logDebug("SystemCalendarJsInterface", "updateCalendarReminder, updateReminder onSuccess ");
                                    // As with delete, success is signalled by the boolean alone,
                                    // with no payload.
                                    callbackWithResult(callbackFunction, true, null);
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    LogUtils.logDebug("SystemCalendarJsInterface", "updateCalendarReminder, updateReminder onFailed errMsg " + errorMessage);
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("errMsg", errorMessage);
                                        callbackWithResult(callbackFunction, false, jsonObject.toString());
                                    } catch (JSONException e) {
                                        LogUtils.logError("SystemCalendarJsInterface", "updateCalendarReminder onFailed error ", e);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Any exception raised before or while starting the update gives false
                            // with no payload. Later results arrive only through the callback
                            // above.
                            LogUtils.logError("SystemCalendarJsInterface", "updateCalendarReminder onCallBack error ", e);
                            callbackWithResult(callbackFunction, false, null);
                        }
                    }
                });
    }

    /**
     * 返回给前端统一格式的提醒实体类
     *
     * @param list             返回数据列表
     * @param callbackFunction js回调
     */
    private void respondWithCalendarList(List<SystemCalendarInfo> list, CallbackWrapper callbackFunction) {
        // Wraps the list as {"caInfoList": [...]}, with one toQueryString() string per item. For
        // example, two reminders give an array of two strings, and an empty list gives []. The
        // callers always pass a non-null list.
        try {
            JSONObject jsonObject1 = new JSONObject();
            JSONArray array = new JSONArray();
            // 遍历添加进JSONArray中再放入result中，
            for (SystemCalendarInfo systemCalendarInfo : list) {
                // 空项以空字符串返回
                array.put(systemCalendarInfo == null ? "" : systemCalendarInfo.toQueryString());
            }
            jsonObject1.put("caInfoList", array);
            // When this line is reached, the result is always a success. If building the JSON
            // throws, the error is only logged and no answer is sent to the page.
            callbackWithResult(callbackFunction, true, jsonObject1.toString());
        } catch (Exception e) {
            LogUtils.logError("SystemCalendarJsInterface", "responseArrayData error ", e);
        }
    }
}
