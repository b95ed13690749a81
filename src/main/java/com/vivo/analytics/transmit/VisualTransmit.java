/*
 * Forwards analytics results and H5 events to a separate visual app through a ContentProvider.
 * init enables this only when the visual app package is installed or a system property allows it.
 * It then starts a background handler thread and registers this singleton as the callback for
 * appId "20000". Code-1002 results and H5 events from onJsEvent are checked against a target appId
 * list, which the handler thread loads from the provider. Each match is encrypted, Base64 encoded
 * and inserted into a column chosen by its kind. Common data taken from the first code-1003 result
 * is queued ahead of events once per foreground session, and onAppPause re-arms it.
 */
package com.vivo.analytics.transmit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.vivo.analytics.VivoSDKTracker;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.utils.AppIdParser;
import com.vivo.analytics.core.utils.AppInfoUtils;
import com.vivo.analytics.core.utils.CipherUtils;
import com.vivo.analytics.core.utils.SystemProps;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.trace.TraceEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VisualTransmit implements GBC {
    private static final String APP_ID = "20000";
    private static final String NEBULA_PACKAGE = "com.vivo.nebula.visual";
    private static final String TAG = "VisualTransmit";
    /**
     * Null until init builds it; requestAppIdQuery and onJsEvent check for null, and every posted
     * message runs in order on the single "Transmit" thread.
     */
    private TransmitHandler handler;
    /**
     * Message kinds for TransmitHandler: one appId-list query and three inserts, each insert
     * writing its own provider column.
     */
    private static final int MSG_QUERY_APP_ID = 100;
    private static final int MSG_INSERT_ANDROID = 101;
    private static final int MSG_INSERT_H5 = 102;
    private static final int MSG_INSERT_COMMON = 103;
    /**
     * Replaced wholesale by queryAppId on the handler thread and read by isTargetApp on caller
     * threads; it starts empty, so nothing is forwarded until a query has returned.
     */
    private static List<String> targetAppIds = new ArrayList<>();
    /**
     * Last ids value seen per appId, so onIdsChange can report only real changes.
     */
    private final Map<String, Integer> idMap = new ConcurrentHashMap<>();
    /**
     * Holds the msg of the first code-1003 result; it is not overwritten while it is non-empty.
     */
    private String pendingMessage = "";
    /**
     * True once the common data has been queued in the current foreground session; onAppPause
     * clears it so the next session sends it again.
     */
    private volatile boolean isSent = false;
    private boolean enabled = false;  //初始化不成功时，不响应后续

    public static VisualTransmit getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private boolean isVisualAppAvailable(Context context) {
        return AppInfoUtils.isAppInstalled(context, NEBULA_PACKAGE) || SystemProps.isVisualEnabled();
    }

    private VisualTransmit() {
    }

    public void init(Context context) {
        enabled = isVisualAppAvailable(context);
        // The handler and callback registration also need Logger.BBK_ENABLED; without it no thread
        // is started.
        if (Logger.BBK_ENABLED && enabled) {
            //初始化handlerThread
            HandlerThread thread = new HandlerThread("Transmit");
            thread.start();
            handler = new TransmitHandler(thread.getLooper(), context);
            //注册事件回调，同时也注册了ids回调
            VivoSDKTracker.registerCallback(APP_ID, this);
            onAppResume();
            Logger.debug(TAG, "init success");
        } else if (Logger.DEBUG) {
            Logger.warn(TAG, "not init, check bbk enable or VisualApp is installed");
        }
    }

    /**
     * 回到前台时请求更新目标appId
     */
    public void onAppResume() {
        Logger.debug(TAG, "onAppResume: ");
        // 主动请求query，获取appId目标。
        requestAppIdQuery();
    }

    /**
     * 判断目标appId
     *
     * @param appId
     * @return boolean true表示是目标appId的数据，false是非目标数据
     */
    private boolean isTargetApp(final String appId) {
        // An empty list queues a query, but that query runs asynchronously, so this call still
        // returns false; only later calls can see the loaded list.
        if (targetAppIds == null || targetAppIds.isEmpty()) {
            // appId列表为空时，请求更新数据
            requestAppIdQuery();
        }
        boolean isTarget = targetAppIds != null && targetAppIds.contains(appId);
        if (Logger.VERBOSE && !isTarget) {
            Logger.debug(TAG, "isTargetAppId, targetAppIds:" + targetAppIds + ",appId:" + appId);
        }
        return isTarget;
    }

    /**
     * 请求查询
     */
    private void requestAppIdQuery() {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_QUERY_APP_ID;
            msg.sendToTarget();
        }
    }

    @Override
    public boolean onIdsChange(String appId, int ids) {
        Integer idsOld = null;
        if (idMap.containsKey(appId)) {
            // 取上一次的ids
            idsOld = idMap.get(appId);
        }
        // Example: the first call for "a" with 5 finds no stored value, so changed is true and 5
        // is stored; a repeat with 5 returns false; a later 6 returns true and replaces it.
        boolean changed = !(idsOld != null && idsOld == ids);
        if (changed) {
            idMap.put(appId, ids);
        }
        return changed;
    }

    /**
     * 上报的结果返回给客户端判断:
     * 1、是否为目标appId的数据，如果是的话接着处理
     * 2、code为1002时为android事件，code为1003时为h5事件
     * 3、1002时格式化并发给Provider，1003时记录msg并发送common
     */
    @Override
    public void onCallback(RP result) {
        if (!enabled) {
            return;
        }
        int code = result.getCode();
        String linkMsg;
        Message linkMsg1;
        // Only code 1002 (android event) and code 1003 (H5) are handled; all other codes are
        // ignored.
        if (code == 1002 || code == 1003) {
            // 如果不是目标appId就可以不传了
            if (isTargetApp(result.getAppId())) {
                if (code == 1002) {
                    // Common data is queued before the android event, so the serial handler thread
                    // inserts common first.
                    sendCommonMessage();
                    // android事件
                    linkMsg = buildEventJson(result);
                    linkMsg1 = handler.obtainMessage();
                    linkMsg1.what = MSG_INSERT_ANDROID;
                    linkMsg1.obj = linkMsg;
                    linkMsg1.sendToTarget();
                } else if (code == 1003) {
                    // h5事件
                    if (TextUtils.isEmpty(pendingMessage)) {
                        // pending为空的时候记录msg
                        pendingMessage = result.getMsg();
                    }
                    sendCommonMessage();
                }
            }
        }
    }

    /**
     * common数据未发送时先发送，期望先收到common
     */
    private void sendCommonMessage() {
        // Sends at most once per foreground session, and only after a non-empty common message has
        // been captured; isSent is set before posting, so repeat calls skip.
        if (!isSent && !TextUtils.isEmpty(pendingMessage)) {
            isSent = true;
            Message msg = handler.obtainMessage();
            msg.what = VisualTransmit.MSG_INSERT_COMMON;
            msg.obj = pendingMessage;
            msg.sendToTarget();
        }
    }


    @Override
    public void onRespond(int code, String result, List<Event> events, String msg) {
    }

    /**
     * 格式化数据
     */
    private String buildEventJson(RP result) {
        String msg = result.getMsg();
        // Only the first event of the result is used to enrich the JSON.
        Event event = result.getEvents().get(0);
        try {
            JSONObject obj = new JSONObject(msg);
            // Type 101 results are cast to TraceEvent and gain event_time, isJump and isIntercept.
            if (result.getEventType() == 101) {
                // TraceEvent 增加字段
                TraceEvent traceEvent = (TraceEvent) event;
                obj.put("event_time", String.valueOf(event.getCreateTime()));
                obj.put("isJump", traceEvent.isJump());
                obj.put("isIntercept", traceEvent.isInterceptPierce());
            }
            obj.put("eventType", event.getEventType());
            obj.put("originType", event.getOriginType());
            msg = obj.toString();
        } catch (JSONException e) {
            // If msg is not valid JSON, the original msg is returned unchanged.
            Logger.error(TAG, "parseToEventJson Exception:", e);
        }
        return msg;
    }

    /**
     * 保存H5事件，交与VisualApp消费
     *
     * @param msg
     */
    public void onJsEvent(final String msg) {
        //记录data到Provider
        if (handler != null) {
            // Common data is queued before the H5 event, so it reaches the provider first.
            sendCommonMessage();
            try {
                //解析appId
                JSONObject obj = new JSONObject(msg);
                // The message must be JSON with a "common" object holding "appId"; otherwise the
                // exception is logged and the event is dropped.
                JSONObject obj2 = obj.getJSONObject("common");
                String appId = obj2.getString("appId");
                if (isTargetApp(appId)) {
                    if (Logger.VERBOSE) {
                        Logger.debug(TAG, "onJSEvent: " + msg);
                    }
                    //msg 插入Provider
                    Message linkMsg1 = handler.obtainMessage();
                    linkMsg1.what = MSG_INSERT_H5;
                    linkMsg1.obj = msg;
                    linkMsg1.sendToTarget();
                }
            } catch (Exception e) {
                Logger.error(TAG, "onJSEvent parse failed1:", e);
            }
        } else {
            Logger.error(TAG, "error: js event before android SDK init!");
        }
    }

    /**
     * 切后台时重置common发送状态
     */
    public void onAppPause() {
        Logger.debug(TAG, "onAppPause: ");
        isSent = false;
    }

    /**
     * Runs on the "Transmit" looper, so all provider queries and inserts run off the caller's
     * thread, one at a time in posting order.
     */
    public static class TransmitHandler extends Handler {
        /**
         * Encrypted provider URIs, decrypted with CipherUtils in the constructor.
         */
        private static final String insertUriEncrypted = "ADQAAAAATOesfwABJGpuaXNnbWFpbkBjb20udml2by5hbmFseXRpY3MuZXhhbXBsZQACBY5sWsBQT1iTbbJSECKPkonYZS3xn2KbdtOSHmPdJy1yah9kGfLb6na0Dj5FIC1Gd1eLm7s8LpWoWnys0aMLQLQ";
        private static final String queryUriEncrypted = "ADQAAAAATOesfwABJGpuaXNnbWFpbkBjb20udml2by5hbmFseXRpY3MuZXhhbXBsZQACBY5sWsBQT1iTbbJSECKPkonYZS3xn2KbdtOSHmPdJy1yZfF0Fh3xymk0C44yRxZoAmf9zszUC8i_BF5lSChK0Hs";
        private static final String DATA_ANDROID_KEY = "data_android";
        private static final String DATA_H5_KEY = "data_h5";
        private static final String DATA_COMMON_KEY = "data_common";
        private final Context context;
        private Uri insertUri = null;
        private Uri queryUri = null;

        public TransmitHandler(@NonNull Looper looper, Context context) {
            super(looper);
            this.context = context;
            // If decryption fails, the Uri stays null; later queries or inserts then fail inside
            // their own try blocks and are only logged.
            try {
                //uri decode
                queryUri = Uri.parse(CipherUtils.decrypt(context, queryUriEncrypted));
                insertUri = Uri.parse(CipherUtils.decrypt(context, insertUriEncrypted));
            } catch (Exception e) {
                Logger.error(TAG, "init error:" + e.toString());
            }
        }

        private void queryAppId() {
            //查询目标appId列表
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(queryUri, null, null, null, null);
                String result = null;
                // Only the first column of the first row is read; with no rows, null is passed to
                // AppIdParser.
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(0);
                }
                // The whole list is replaced rather than merged, so appIds missing from the latest
                // answer stop matching.
                targetAppIds = AppIdParser.parse(result);
            } catch (Exception e) {
                Logger.error(TAG, "queryAppId failed: " + e.toString());
            } finally {
                if (cursor != null) {
                    // Closed in finally, so the cursor is released even when the query or parse
                    // throws.
                    cursor.close();
                }
            }
        }

        /**
         * 使用ContentProvider传递数据
         *
         * @param msg
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Each kind maps to one action; insert kinds pass msg.obj as the String payload for
            // their column.
            switch (msg.what) {
                case MSG_QUERY_APP_ID:
                    queryAppId();
                    break;
                case MSG_INSERT_ANDROID:
                    insertData(DATA_ANDROID_KEY, (String) msg.obj);
                    break;
                case MSG_INSERT_H5:
                    insertData(DATA_H5_KEY, (String) msg.obj);
                    break;
                case MSG_INSERT_COMMON:
                    insertData(DATA_COMMON_KEY, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }

        /**
         * 存储数据
         */
        private void insertData(String columnName, String result) {
            if (Logger.VERBOSE) {
                Logger.debug(TAG, "insertData: " + result);
            }
            try {
                // 加密,并存储
                byte[] src = result.getBytes("UTF-8");
                byte[] encrypt = CipherUtils.encrypt(context, src);
                String base64Str = Base64.encodeToString(encrypt, Base64.NO_WRAP);
                ContentValues contentValues = new ContentValues();
                contentValues.put(columnName, base64Str);
                context.getContentResolver().insert(insertUri, contentValues);
            } catch (Exception e) {
                Logger.error(TAG, "insert error:", e);
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this class, and class
     * initialization runs only once.
     */
    public static class SingletonHolder {
        private static final VisualTransmit INSTANCE = new VisualTransmit();

        private SingletonHolder() {
        }
    }
}
