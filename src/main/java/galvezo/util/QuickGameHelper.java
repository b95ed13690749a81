/*
 * Sends two hybrid requests through H5Client: one asks for a game to be preloaded, the other for
 * today's statistics. Each outcome is reported to a TrackListener as a JSON string under the
 * caller's key. Both answers arrive in onFailure, where responseCode 0 means the call returned and
 * other values are errors. Preload results go through notifyCallback, while statistics results are
 * built inline with code, msg and a data object. A null context or an empty pkgName or key returns
 * before anything is sent, so the listener is never called.
 */
package galvezo.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.event.TrackListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.hybrid.H5Client;
import sdk.hybrid.HybridRequest;

public class QuickGameHelper {

    public static void preloadGame(final Context context, final String pkgName, final String key, final TrackListener callback) {
        if (context == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(key)) {
            return;
        }
        HybridRequest request = new HybridRequest("gamePreLoad");
        request.putParam("appId", pkgName);
        request.putBooleanParam("needSubPkg", false);
        request.putBooleanParam("needCondition", false);
        H5Client.send(context, request, new H5Client.ResponseCallback() {
            @Override
            public void onFailure(int responseCode, String responseJson) {
                LogUtils2.info("QuickGameUtil", "responseCode = " + responseCode + ", responseJson = " + responseJson);
                int code = -1;
                String msg = "";
                // Code 0 counts as success only if the JSON has result 0 and an appId equal to
                // pkgName ignoring case. For example, result 0 with appId "COM.A" succeeds for
                // pkgName "com.a".
                if (responseCode == 0) {
                    boolean success = false;
                    try {
                        JSONObject jsonObject = new JSONObject(responseJson);
                        int result = jsonObject.optInt("result");
                        String appId = jsonObject.optString("appId");
                        if (result != 0 || !pkgName.equalsIgnoreCase(appId)) {
                            msg = "result code err :" + result;
                        } else {
                            success = true;
                            LogUtils2.info("QuickGameUtil", "preload success");
                        }
                    } catch (Exception e) {
                        LogUtils2.infoWithError("QuickGameUtil", "preload false", e);
                        msg = "json parse err";
                    } finally {
                        // The finally block reports exactly once whether parsing succeeded, found
                        // a mismatch or threw. The non-success code sent is the local value -1.
                        notifyCallback(pkgName, key, success ? 0 : code, msg, callback);
                    }
                } else {
                    // A -600 response is only logged, and the listener receives nothing.
                    if (responseCode == -600) {
                        LogUtils2.debug("QuickGameUtil", "preload update");
                    } else {
                        // Any other nonzero code is reported as -1, with the raw response code as
                        // the text in msg.
                        notifyCallback(pkgName, key, -1, String.valueOf(responseCode), callback);
                    }
                }
            }
        });
    }

    /**
     * retrieve game info and callback
     */
    public static void fetchGameStatistics(final Context context, final String pkgName, final String key, final TrackListener callback) {
        if (context == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(key)) {
            return;
        }

        HybridRequest request = new HybridRequest("getGameStatisticsData");
        // Formatting in GMT+08 means start and end dates are both that zone's current yyyyMMdd
        // day, whatever the device time zone is.
        DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String currentDate = df.format(new Date(System.currentTimeMillis()));
        request.putParam("packageName", pkgName);
        request.putParam("startDate", currentDate);
        request.putParam("endDate", currentDate);

        H5Client.send(context, request, new H5Client.ResponseCallback() {
            @Override
            public void onFailure(int responseCode, String responseJson) {
                JSONObject result = new JSONObject();
                int code;
                String msg;
                if (responseCode == 0) {
                    LogUtils2.info("QuickGameUtil", "responseCode = " + responseCode + ", responseJson = " + responseJson);
                    code = 0;
                    msg = "";
                    try {
                        JSONObject dataObject;
                        // A null body with code 0 still reports code 0, with data holding only
                        // packageName.
                        if (responseJson == null) {
                            dataObject = new JSONObject();
                            dataObject.put("packageName", pkgName);
                            result.put("data", dataObject);
                        } else {
                            JSONArray jsonArray = new JSONArray(responseJson);
                            // Only the first array element is used. An empty array throws
                            // JSONException here and leads to code -1.
                            dataObject = jsonArray.getJSONObject(0);
                            if (dataObject == null) {
                                code = -3;
                                msg = "jsonObject is null";
                            } else {
                                dataObject.put("packageName", pkgName);
                                result.put("data", dataObject);
                            }
                        }
                    } catch (JSONException e) {
                        code = -1;
                        msg = "response parse error";
                        LogUtils2.errorWithError("QuickGameUtil", "parse responseJson error", e);
                    }
                } else {
                    // Every nonzero responseCode, -600 included, maps to -2 here, with the code
                    // appended to msg and no data entry.
                    code = -2;
                    msg = "sdk response error : " + responseCode;
                }

                if (callback != null) {
                    try {
                        // code and msg are added after parsing, so the object carries data only on
                        // the paths that put it there.
                        result.put("code", code);
                        result.put("msg", msg);
                        callback.onEvent(key, result.toString());
                    } catch (Exception e) {
                        LogUtils2.errorWithError("QuickGameUtil", "build time result error", e);
                    }
                }
            }
        });
    }

    /**
     * Sends code, pkgName and msg to the listener under key. A null listener is skipped, and
     * exceptions from JSON building or the listener are logged, not thrown.
     */
    private static void notifyCallback(String pkgName, String key, int code, String data, TrackListener callback) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("code", code);
            result.put("pkgName", pkgName);
            result.put("msg", data);
            callback.onEvent(key, result.toString());
        } catch (Exception e) {
            LogUtils2.errorWithError("QuickGameUtil", "do preLoad callback error", e);
        }
    }
}
