/*
 * Fetches a random number from a server for a page and returns it through a TrackListener. Each
 * public entry point parses a JSON string of parameters and starts an asynchronous request. The
 * version 1 request sends appId, opType and eventBizId; version 2 sends bizInfo. Both also send
 * the user id, the account and the package name taken from PointManager. Callbacks report "-2"
 * when the request fails, "-1" when the response has no random value, and otherwise the value
 * itself. That result is wrapped with the request's fields and passed to onEvent under the
 * caller's callback name.
 */
package app.randomnum;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.RandomNumBean;

import java.util.concurrent.ConcurrentHashMap;

import app.event.TrackListener;
import app.net.NetDataLoader;
import app.net2.BaseRequest;
import app.net2.JsonParser;
import app.net2.Response2;

import galvezo.core.PointManager;

import galvezo.util.LogUtils2;

import org.json.JSONObject;

public class RandomNumHelper {
    public static void getRandomNum(String params, TrackListener trackListener) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // optString yields "" for missing keys, so the request still goes out with empty
            // fields.
            String callbackFunction = jsonObject.optString("callbackFunction");
            requestRandomNum(jsonObject.optString("appId"), jsonObject.optString("opType"), jsonObject.optString("eventBizId"), callbackFunction, trackListener);
        } catch (Exception e) {
            // Parse errors and any exception thrown while building the request are only logged; no
            // callback is sent in those cases.
            LogUtils2.errorWithError("RandomNumHelper", "getRandomNum error: ", e);
        }
    }

    public static void getRandomNumV2(String params, TrackListener trackListener) {
        // Null or empty params return silently without notifying the listener.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            requestRandomNumV2(jsonObject.optString("bizInfo"), jsonObject.optString("callbackFunction"), trackListener);
        } catch (Exception e) {
            LogUtils2.errorWithError("RandomNumHelper", "getRandomNumV2 error: ", e);
        }
    }

    private static void returnRandomNumV2(String bizInfo, String callbackFunction, String randomNum, TrackListener trackListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // bizInfo must itself be a JSON object string; if it is missing ("") the parse throws,
            // the error is logged and the listener is never called.
            jsonObject.put("bizInfo", new JSONObject(bizInfo));
            jsonObject.put("randomNum", randomNum);
            // A null listener means the result is built and then dropped.
            if (trackListener != null) {
                trackListener.onEvent(callbackFunction, jsonObject.toString());
            }
        } catch (Exception e) {
            LogUtils2.errorWithError("RandomNumHelper", "returnRandomNumV2 error", e);
        }
    }

    private static void returnRandomNum(String callBackAppId, String callBackOpType, String callbackFunction, String randomNum, TrackListener trackListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", callBackAppId);
            jsonObject.put("opType", callBackOpType);
            // For appId "a1", opType "x" and random "42" the event payload is
            // {"appId":"a1","opType":"x","randomNum":"42"}.
            jsonObject.put("randomNum", randomNum);
            if (trackListener != null) {
                trackListener.onEvent(callbackFunction, jsonObject.toString());
            }
        } catch (Exception e) {
            LogUtils2.errorWithError("RandomNumHelper", "returnRandomNum error", e);
        }
    }

    private static void requestRandomNum(final String appId, final String opType, String eventBizId, final String callbackFunction, final TrackListener trackListener) {
        String userId = PointManager.getInstance().getUserId();
        String userAccount = PointManager.getInstance().getUserAccount();
        BaseRequest netDataLoader = new NetDataLoader<RandomNumBean>(GalveZo.getInstance().getContext());
        // ConcurrentHashMap rejects null values, so a null user id, account or package name throws
        // here and is caught by the caller's try block.
        ConcurrentHashMap<String, String> concurrentHashMap = new ConcurrentHashMap<>();
        concurrentHashMap.put("openid", userId);
        concurrentHashMap.put("token", userAccount);
        concurrentHashMap.put("appId", appId);
        concurrentHashMap.put("opType", opType);
        concurrentHashMap.put("eventBizId", eventBizId);
        concurrentHashMap.put("pkgName", PointManager.getInstance().getPackageName());
        // Gson maps the whole response object onto RandomNumBean, and the nested data's random
        // field supplies the result.
        netDataLoader.request("https://api.example/sdk/cpd/getRandom", concurrentHashMap, new JsonParser<RandomNumBean>() {
            @Override // app.net2.JsonParser
            public RandomNumBean parseData(JSONObject jsonObject) {
                return new Gson().fromJson(jsonObject.toString(), RandomNumBean.class);
            }
        }, new BaseRequest.Callback2<RandomNumBean>() {
            @Override // app.net2.BaseRequest.Callback2
            public void onFailure(Response2<RandomNumBean> response) {
                // The response may be null on failure, in which case only the message prefix is
                // logged.
                LogUtils2.error("RandomNumHelper", "get randomNum request error, " + (response != null ? Integer.valueOf(response.getCode()) : ""));
                // "-2" tells the page the request itself failed.
                RandomNumHelper.returnRandomNum(appId, opType, callbackFunction, "-2", trackListener);
            }

            @Override // app.net2.BaseRequest.Callback2
            public void onSuccess(Response2<RandomNumBean> response) {
                RandomNumBean data = response.getData();
                // Any missing level (bean, nested data or an empty random) is reported to the page
                // as "-1".
                if (data == null || data.getData() == null || TextUtils.isEmpty(data.getData().getRandom())) {
                    RandomNumHelper.returnRandomNum(appId, opType, callbackFunction, "-1", trackListener);
                } else {
                    RandomNumHelper.returnRandomNum(appId, opType, callbackFunction, data.getData().getRandom(), trackListener);
                }
            }
        }, 5);
    }

    private static void requestRandomNumV2(final String bizInfo, final String callbackFunction, final TrackListener trackListener) {
        String userId = PointManager.getInstance().getUserId();
        String userAccount = PointManager.getInstance().getUserAccount();
        BaseRequest netDataLoader = new NetDataLoader<RandomNumBean>(GalveZo.getInstance().getContext());
        ConcurrentHashMap<String, String> concurrentHashMap = new ConcurrentHashMap<>();
        concurrentHashMap.put("openid", userId);
        concurrentHashMap.put("token", userAccount);
        // bizInfo is sent as the raw string the page supplied; only the reply parses it.
        concurrentHashMap.put("bizInfo", bizInfo);
        concurrentHashMap.put("pkgName", PointManager.getInstance().getPackageName());
        netDataLoader.request("https://api.example/sdk/cpd/getRandomV2", concurrentHashMap, new JsonParser<RandomNumBean>() {
            @Override // app.net2.JsonParser
            public RandomNumBean parseData(JSONObject jsonObject) {
                return new Gson().fromJson(jsonObject.toString(), RandomNumBean.class);
            }
        }, new BaseRequest.Callback2<RandomNumBean>() {
            @Override // app.net2.BaseRequest.Callback2
            public void onFailure(Response2<RandomNumBean> response) {
                LogUtils2.error("RandomNumHelper", "get randomNumV2 request error, " + (response != null ? Integer.valueOf(response.getCode()) : ""));
                // Failure is still answered, but returnRandomNumV2 re-parses bizInfo, so an
                // invalid bizInfo suppresses even this reply.
                RandomNumHelper.returnRandomNumV2(bizInfo, callbackFunction, "-2", trackListener);
            }

            @Override // app.net2.BaseRequest.Callback2
            public void onSuccess(Response2<RandomNumBean> response) {
                RandomNumBean data = response.getData();
                if (data == null || data.getData() == null || TextUtils.isEmpty(data.getData().getRandom())) {
                    RandomNumHelper.returnRandomNumV2(bizInfo, callbackFunction, "-1", trackListener);
                } else {
                    RandomNumHelper.returnRandomNumV2(bizInfo, callbackFunction, data.getData().getRandom(), trackListener);
                }
            }
        }, 5);
    }
}
