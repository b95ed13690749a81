/*
 * Runs HTTP requests for BaseRequest. doRequest checks the URL and the security cipher, then hands
 * a LoadTask to TaskExecutor. The LoadTask adds common device and app parameters to the map and
 * calls requestWithRetry. Each attempt executes the NetRequest with a ResponseCallback, which
 * builds a Response2, parses the body with the given JsonParser on status 200 and passes the
 * result to notifyResult. notifyResult posts the success or failure call to the main looper, so
 * Callback2 methods run on the main thread.
 */
package app.net;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.net2.BaseRequest;
import app.net2.JsonParser;
import app.net2.NetRequest;
import app.net2.Response2;
import app.net2.ResponseHandler;

import galvezo.util.DeviceUtils2;
import galvezo.util.LogUtils2;
import galvezo.util.SafeRunnable;
import galvezo.util.SystemPropertiesUtils;
import galvezo.util.TaskExecutor;

import com.google.gson.JsonSyntaxException;
import com.vivo.pointsdk.net.base.ServerException;

import org.json.JSONException;

public class NetDataLoader<T> extends BaseRequest<T> {
    /**
     * Bound to the context's main looper so that results are delivered on the UI thread.
     */
    private final Handler mainHandler;

    public NetDataLoader(final Context context) {
        super(context);
        final Looper mainLooper = context.getMainLooper();
        mainHandler = new Handler(mainLooper);
    }

    /**
     * Writes device and app fields into the given map in place, overwriting keys with the same
     * name; a null map is ignored.
     */
    public static void addCommonParams(final Context context, final Map<String, String> params) {
        if (params == null) {
            return;
        }
        String imei = DeviceUtils2.getImei();
        String model = SystemPropertiesUtils.getDeviceName();
        params.put("imei", imei);
        int apiLevel = Build.VERSION.SDK_INT;
        params.put("oaid", DeviceUtils2.getOaid());
        params.put("vaid", DeviceUtils2.getVaid());
        params.put("appVersion", SystemPropertiesUtils.getVersionCode(context));
        params.put("appVersionName", SystemPropertiesUtils.getVersionName(context));
        params.put("sdkVerName", "1.4.5.2");
        params.put("sdkVerCode", String.valueOf(1452));
        params.put("adrVerName", String.valueOf(apiLevel));
        params.put("av", Build.VERSION.RELEASE);
        params.put("e", DeviceUtils2.getEmmcId());
        params.put("model", model);
    }

    private void loadWithSecurity(final String url,
                                  ConcurrentHashMap<String, String> parameter,
                                  JsonParser<T> parser,
                                  Callback2<T> listener,
                                  int method, final int retryCount, final int timeout) {
        // An empty URL returns without calling the listener at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A null map is replaced because LoadTask adds the common parameters to it later.
        if (parameter == null) {
            parameter = new ConcurrentHashMap<>();
        }
        // Without an initialised cipher the request is not sent; the listener gets a failure with
        // code 211 and the URL as extra.
        if (!SecurityKeyManager.isReady()) {
            Response2<T> response = new Response2<>();
            response.setExtra(url);
            response.setException(new Exception("security no init"));
            response.setCode(211);
            notifyResult(url, listener, response);
            return;
        }
        NetRequest req = new NetRequest(context, null, null, parameter, url, method);
        final LoadTask loadTask = new LoadTask(this, parameter, req, url, listener, parser, timeout, retryCount);
        TaskExecutor.execute(loadTask);
    }

    /**
     * Posts to the main handler and returns the same response at once. Any code other than 200
     * goes to onFailure, and a null callback makes the posted task do nothing.
     */
    final Response2<T> notifyResult(final String url, final Callback2<T> callback, final Response2<T> response) {
        final int code = response.getCode();
        SafeRunnable r = new SafeRunnable() {
            @Override
            public void doRun() {
                if (callback == null) {
                    return;
                }
                if (code != 200) {
                    callback.onFailure(response);
                } else {
                    callback.onSuccess(response);
                }
            }
        };
        mainHandler.post(r);
        return response;
    }

    /**
     * Runs attempts until one returns true, with at most times calls and at least one. For
     * example, times 3 with results false, false, true makes three calls, while false then true
     * stops after two. An attempt that throws is logged and counts as a failure, and only the
     * final call sees isLastTime as true.
     */
    final void requestWithRetry(RetryAction action, final int times) {
        if (action == null) {
            return;
        }
        int t = times;
        if (t < 1) {
            t = 1;
        }
        boolean ret = false;
        for (int i = 0; i < t; i++) {
            if (ret)
                break;

            final boolean isLastTime = (i == t - 1);
            try {
                ret = action.attempt(isLastTime);
                if (!ret && i < t - 1) {
                    LogUtils2.warn("NetDataLoader", "network request failed. retry immediately");
                }
            } catch (Throwable e) {
                LogUtils2.errorWithError("NetDataLoader", "requestWithRetry: throwable caught", e);
            }
        }
    }

    @Override
    protected void doRequest(final String url, ConcurrentHashMap<String, String> parameterMap,
                             JsonParser<T> parser, Callback2<T> callback, int method, final int retryCount, final int timeout) {
        loadWithSecurity(url, parameterMap, parser, callback, method, retryCount, timeout);
    }

    public interface RetryAction {
        boolean attempt(boolean isLastTime);
    }

    /**
     * Runs on the executor thread, with all request state captured in final fields at
     * construction.
     */
    class LoadTask extends SafeRunnable {
        final NetDataLoader<T> loader;
        final ConcurrentHashMap<String, String> params;
        final NetRequest netRequest;
        final String url;
        final Callback2<T> listener;
        final JsonParser<T> parser;
        final int timeout;
        final int retryCount;

        LoadTask(final NetDataLoader<T> base,
                 final ConcurrentHashMap<String, String> params,
                 final NetRequest request,
                 final String url,
                 final Callback2<T> listener,
                 final JsonParser<T> parser,
                 final int timeout,
                 final int retryCount) {
            loader = base;
            this.params = params;
            this.netRequest = request;
            this.url = url;
            this.listener = listener;
            this.parser = parser;
            this.timeout = timeout;
            this.retryCount = retryCount;
        }

        @Override
        public void doRun() {
            // Common parameters are added here, off the calling thread and before the first
            // attempt, so every retry sends the same map.
            addCommonParams(loader.context, params);
            loader.requestWithRetry(new RetryAttempt(this), retryCount);
        }

        class RetryAttempt implements RetryAction {
            final LoadTask loadTask;

            RetryAttempt(final LoadTask task) {
                this.loadTask = task;
            }

            @Override
            public boolean attempt(final boolean isLast) {
                // the handler clears this flag when the request fails
                final boolean[] ret = {true};
                // ret[0] is read right after execute returns, so the retry loop sees a failure
                // only if the handler has already run by then.
                loadTask.netRequest.execute(new ResponseCallback(this, ret, isLast), loadTask.timeout);
                return ret[0];
            }

            class ResponseCallback implements ResponseHandler {
                final RetryAttempt retryAttempt;
                final boolean[] ret;
                final boolean isLast;

                ResponseCallback(final RetryAttempt retryAttempt,
                                 final boolean[] ret,
                                 final boolean isLast) {
                    this.retryAttempt = retryAttempt;
                    this.ret = ret;
                    this.isLast = isLast;
                }

                @Override
                public void handle(NetRequest request, Object resp, int resCode, String result) {
                    Response2<T> response = new Response2<>();
                    response.setExtra(retryAttempt.loadTask.url);
                    response.setCode(resCode);
                    if (resCode != 200) { // 请求异常，重试
                        ret[0] = false;
                        // Earlier failures stay silent, so the listener hears just once, after the
                        // last attempt.
                        if (isLast) {
                            loader.notifyResult(loadTask.url, loadTask.listener, response);
                        }
                        return;
                    }
                    // On status 200 the attempt counts as a success even if parsing fails, so a
                    // bad body is reported and not retried.
                    try {
                        response.setMessage(result);
                        // Without a parser, only the raw body is set as the message and the data
                        // stays unset.
                        if (parser != null) {
                            T retOpt = parser.parse(result);
                            response.setData(retOpt);
                        }
                        response.setCode(200);
                    } catch (ServerException se) {
                        response.setException(se);
                        response.setCode(se.getCode());
                    } catch (JSONException | JsonSyntaxException je) {
                        response.setException(je);
                        response.setCode(209);
                    }

                    loader.notifyResult(loadTask.url, loadTask.listener, response);
                }
            }
        }
    }
}
