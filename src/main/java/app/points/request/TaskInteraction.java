package app.points.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.SdkTaskNotify;
import com.vivo.galvezo.bean.UploadResultBean;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

import app.alert.NotifyManager;
import app.net.NetDataLoader;
import app.net2.BaseRequest;
import app.net2.JsonParser;
import app.net2.Response2;

import galvezo.core.PointManager;
import galvezo.util.CommUtils;
import galvezo.util.DataReporter;
import galvezo.util.LogUtils2;

/**
 * Asks the server for the notification of a task that a push names, and shows it as the reports
 * of actions do.
 */
public class TaskInteraction {
    private static final String TAG = "TaskInteraction";
    private static final String URL = "https://galvezo.vivo.com.cn/sdk/task/interaction";

    public void checkInteraction(final String taskId) {
        Context context = GalveZo.getInstance().getContext();
        // A missing context or an empty task id means no request.
        if (context == null || TextUtils.isEmpty(taskId)) {
            return;
        }
        // ConcurrentHashMap allows no null values, so the user id and token must be set or these
        // puts throw.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("taskId", taskId);
        params.put("openid", PointManager.getInstance().getUserId());
        params.put("token", PointManager.getInstance().getSession().getToken());
        params.put("pkgName", context.getPackageName());
        params.put("notifyPattern", CommUtils.getNightModeFlag());
        new NetDataLoader<UploadResultBean>(context).request(URL, params, new JsonParser<UploadResultBean>() {
            @Override
            protected UploadResultBean parseData(JSONObject data) {
                // The whole response object, not only its "data" field, is mapped onto
                // UploadResultBean.
                return new Gson().fromJson(data.toString(), UploadResultBean.class);
            }
        }, new BaseRequest.Callback2<UploadResultBean>() {
            @Override
            public void onSuccess(Response2<UploadResultBean> response) {
                UploadResultBean result = response.getData();
                // Any level may be missing; a gap anywhere means there is nothing to show.
                SdkTaskNotify notify = result == null || result.getData() == null ? null : result.getData().getSdkTaskNotifyVo();
                if (notify == null) {
                    LogUtils2.debug(TAG, "no notification for task " + taskId);
                    return;
                }
                // The notification's own action id and delay decide what is posted and when.
                NotifyManager.getInstance().postNotify(notify, notify.getActionId(), null, notify.getDelay());
            }

            @Override
            public void onFailure(Response2<UploadResultBean> response) {
                // The failure is reported with the response's code before it is logged.
                DataReporter.reportRequestFailed(-1, response.getCode(), 5, null, null);
                LogUtils2.error(TAG, "task interaction request error, code: " + response.getCode());
            }
        }, 3);
    }
}
