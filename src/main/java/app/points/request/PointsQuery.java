package app.points.request;

import android.content.Context;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

import app.event.FlagMarker;
import app.net.NetDataLoader;
import app.net2.BaseRequest;
import app.net2.JsonParser;
import app.net2.Response2;

import com.vivo.galvezo.GalveZo;

import galvezo.core.PointManager;
import galvezo.util.LogUtils2;

/**
 * Asks the server for the user's points. FlagMarker, the caller's marker, declares no member to
 * hand the answer to, so the answer is only logged.
 */
public class PointsQuery {
    private static final String TAG = "PointsQuery";
    private static final String URL = "https://galvezo.vivo.com.cn/sdk/user/points";

    public void queryPoints(final FlagMarker marker) {
        Context context = GalveZo.getInstance().getContext();
        // Without a context no request is made and nothing is logged.
        if (context == null) {
            return;
        }
        // ConcurrentHashMap refuses null values: a null user id or token throws
        // NullPointerException before any request is sent.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("openid", PointManager.getInstance().getUserId());
        params.put("token", PointManager.getInstance().getSession().getToken());
        params.put("pkgName", context.getPackageName());
        new NetDataLoader<String>(context).request(URL, params, new JsonParser<String>() {
            @Override
            protected String parseData(JSONObject data) {
                JSONObject body = data.optJSONObject("data");
                // A response without a "data" object yields an empty string rather than null.
                return body == null ? "" : body.toString();
            }
        }, new BaseRequest.Callback2<String>() {
            @Override
            public void onSuccess(Response2<String> response) {
                LogUtils2.debug(TAG, "user points: " + response.getData() + " for " + marker);
            }

            @Override
            public void onFailure(Response2<String> response) {
                LogUtils2.error(TAG, "query user points error, code: " + response.getCode());
            }
        }, 3);
    }
}
