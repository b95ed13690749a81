/*
 * Wraps a bridge call's outcome in a JSON envelope with code, msg and optional data, then delivers
 * it to a ResultCallback. The three public respond methods all route through sendResult.
 * sendResult reports the raw outcome through onResult, then invokes the callback either once or in
 * keep-alive mode.
 */
package app.calbeno.page;

import android.text.TextUtils;

import app.util3.JsonUtils;

import bridge.ResultCallback;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsCallbackUtil {

    /**
     * Success maps to code 0 and "success", failure to -1 and "failed". For example, false with
     * null data yields {"code":-1,"msg":"failed"}. The string is built and returned even when
     * callback is null.
     */
    private static String sendResult(ResultCallback callback,boolean result,String data,boolean permanent){
        JSONObject object = new JSONObject();
        try {
            object.put("code",result ? 0 : -1);
            object.put("msg",result ? "success" : "failed");
            // Null or empty data leaves the data key out entirely rather than storing an empty
            // string.
            if (!TextUtils.isEmpty(data)){
                object.put("data",parseData(data));
            }
        }catch (Exception e){
            // NOOP
        }
        String jsonStr = object.toString();
        if (null != callback){
            callback.onResult(result,jsonStr);
            if (!permanent){
                callback.invoke(jsonStr);

            }else {
                callback.invokeAndKeepAlive(jsonStr);
            }
        }
        return jsonStr;
    }

    /**
     * Tries an object, then an array, and otherwise keeps the raw string. "[1,2]" becomes a nested
     * array, while "abc" is embedded as a quoted string.
     */
    private static Object parseData(String data){
        Object result = data;
        try {
            result = new JSONObject(data);
        }catch (Exception e){
            try {
                result = new JSONArray(data);
            }catch (Exception e2){
                // NOOP
            }
        }
        return result;
    }

    public static Map<String,String> toStringMap(JSONObject object){
        return JsonUtils.toStringMap(object);
    }

    /**
     * Returns the envelope so callers can also use it directly; the callback is invoked in
     * one-shot mode.
     */
    public static String respond(ResultCallback callback,boolean result,String data){
        return sendResult(callback,result,data,false);
    }

    /**
     * keepAlive true routes through invokeAndKeepAlive instead of invoke.
     */
    public static void respondKeepAlive(ResultCallback callback,boolean result,String data,boolean keepAlive){
        sendResult(callback,result,data,keepAlive);
    }

    public static void respondNoData(ResultCallback callback,boolean result){
        sendResult(callback,result,null,false);
    }


}
