/*
 * Implements IInstallServer on top of the InstallServiceConnection singleton. Installs call the
 * assist service's assistThird and fall back to assist when that returns 0; decode support comes
 * from isSupportDecode. Each request takes the same path: an optional Handler post, a connection
 * check, then either the direct service call or a connect whose callback resumes the work. Results
 * reach the caller as one-element JSON arrays holding result_code, with type 1 for installs and
 * type 2 for decode queries. installAppWithResult turns the asynchronous install into a blocking
 * call through a latch.
 */
package com.evmerel.appstore.sdk.install;

import android.content.Context;
import android.os.Handler;

import com.evmerel.appstore.sdk.core.IInstallServer;
import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用安装服务：通过应用商店的辅助服务安装应用，并查询是否支持decode。
 */
public class InstallServerImpl implements IInstallServer {

    /**
     * Application context used for binding. It stays null when the constructor got null, and then
     * any request that needs a connect answers with a failure instead.
     */
    private Context context;

    public InstallServerImpl(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        } else {
            Logger.b("InstallServerImpl", "InstallServerImpl context is null");
        }
    }

    /**
     * 关闭服务连接，使用完毕建议关闭。
     *
     * @param context 上下文
     */
    @Override
    public void closeService(Context context) {
        // Unbinds only while a proxy is held. The passed context is preferred and turned into its
        // application context, the same kind of context this instance stores and binds with.
        if (isConnectedService()) {
            if (context != null) {
                Context applicationContext = context.getApplicationContext();
                applicationContext.unbindService(InstallServiceConnection.getInstance());
            } else if (this.context != null) {
                this.context.unbindService(InstallServiceConnection.getInstance());
            }
        }
    }

    /**
     * 连接服务。
     *
     * @param context         上下文
     * @param connectCallback 连接服务状态回调
     */
    @Override
    public void connectService(Context context, IServerConnectCallback connectCallback) {
        InstallServiceConnection.getInstance().connectService(context, connectCallback);
    }

    /**
     * 根据包名安装应用。
     *
     * @param packageName     应用包名
     * @param replace         安装参数
     * @param statisticsParam 统计参数
     * @param handler         事件处理Handler
     * @param queryCallback   查询数据回调
     */
    @Override
    public void installApp(String packageName, boolean replace, String statisticsParam, Handler handler, IQueryDataCallback queryCallback) {
        // With a Handler, the whole request, including the connection check, runs on that
        // Handler's thread. Without one it runs on the caller's thread, and a post-connect install
        // runs inline in the connect callback.
        if (handler != null) {
            handler.post(new InstallAppRunnable(this, packageName, replace, statisticsParam, handler, queryCallback));
        } else {
            installAppInternal(packageName, replace, statisticsParam, null, queryCallback);
        }
    }

    /**
     * 根据包名同步安装应用，以接口返回值作为判断安装结果。
     *
     * @param packageName     应用包名
     * @param replace         安装参数
     * @param statisticsParam 统计参数
     * @param handler         事件处理Handler
     * @return 返回安装状态码之一
     */
    @Override
    public int installAppWithResult(String packageName, boolean replace, String statisticsParam, Handler handler) {
        // Blocks until the install responds or 20 minutes pass. When the service must first
        // connect and a handler is given, the install is posted to that handler, so the caller
        // must not be blocking that handler's thread.
        if (handler != null) {
            return installAppSync(packageName, replace, statisticsParam, handler);
        }
        return installAppSync(packageName, replace, statisticsParam, (Handler) null);
    }

    /**
     * 查询与服务端的连接状态。
     *
     * @return true为已连接，false为未连接
     */
    @Override
    public boolean isConnectedService() {
        return InstallServiceConnection.getInstance().isConnected();
    }

    /**
     * 查询服务端是否支持decode。
     *
     * @param handler       事件处理Handler
     * @param queryCallback 查询数据回调，结果以JSON形式返回
     */
    @Override
    public void isSupportDecode(Handler handler, IQueryDataCallback queryCallback) {
        if (handler != null) {
            handler.post(new SupportDecodeRunnable(this, handler, queryCallback));
        } else {
            checkSupportDecode(null, queryCallback);
        }
    }

    /**
     * Reads result_code from the first object of a JSON array, e.g. [{"result_code":5}] gives 5. A
     * parse error, empty array, missing key or non-numeric value returns the default -1100001.
     */
    int parseResultCode(String resultStr) {
        int resultCode = -1100001;
        try {
            JSONArray jsonArray = new JSONArray(resultStr);
            JSONObject resultObj = jsonArray.getJSONObject(0);
            resultCode = resultObj.getInt("result_code");
        } catch (Exception e) {
            Logger.a("InstallServerImpl", " getInstallResult Exception e", e);
        }
        return resultCode;
    }

    /**
     * The one-slot array lets InstallSyncCallback store the code from another thread. It starts at
     * -1100001, which is returned if the 20-minute wait expires or is interrupted. If
     * installAppInternal responds synchronously, the latch is already at zero and await returns at
     * once.
     */
    private int installAppSync(String packageName, boolean replace, String statisticsParam, Handler handler) {
        final CountDownLatch downLatch = new CountDownLatch(1);
        final int[] returnCode = new int[]{-1100001};
        installAppInternal(packageName, replace, statisticsParam, handler, new InstallSyncCallback(this, returnCode, downLatch));
        try {
            downLatch.await(20, TimeUnit.MINUTES);
        } catch (Exception e) {
            Logger.a("InstallServerImpl", "installAppSync Exception e", e);
        }
        return returnCode[0];
    }

    /**
     * Example: toResultJson(-1100000) returns [{"result_code":-1100000}]. The catch retries with
     * -1100000 so the caller still gets an array.
     */
    String toResultJson(int resultCode) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result_code", resultCode);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            try {
                jsonObject.put("result_code", -1100000);
                jsonArray.put(jsonObject);
            } catch (Exception e1) {
                Logger.a("InstallServerImpl", " getInstallResultInfo Exception e1", e1);
            }
        }
        String resultStr = jsonArray.toString();
        Logger.b("InstallServerImpl", "getInstallResultInfo resultStr:" + resultStr);
        return resultStr;
    }

    /**
     * Same shape as toResultJson but with a boolean, e.g. [{"result_code":true}]; parseResultCode
     * cannot read this as an int and would return its default.
     */
    String toSupportDecodeJson(boolean supportDecode) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result_code", supportDecode);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            try {
                jsonObject.put("result_code", false);
                jsonArray.put(jsonObject);
            } catch (Exception e1) {
                Logger.a("InstallServerImpl", "getSupportDecodeStr Exception e1", e1);
            }
        }
        String resultStr = jsonArray.toString();
        Logger.b("InstallServerImpl", "getSupportDecodeStr resultStr:" + resultStr);
        return resultStr;
    }

    /**
     * Connected: queries at once. Not connected but holding a context: connects, and
     * SupportDecodeConnectCallback resumes the query, posted to handler if given. No context:
     * answers false with type 2.
     */
    final void checkSupportDecode(Handler handler, IQueryDataCallback queryCallback) {
        if (isConnectedService()) {
            querySupportDecode(queryCallback);
        } else if (this.context != null) {
            connectService(this.context, new SupportDecodeConnectCallback(this, handler, queryCallback));
        } else {
            if (queryCallback != null) {
                queryCallback.onDataResponse(2, toSupportDecodeJson(false));
            }
            Logger.b("InstallServerImpl", "supportDecode context is null:");
        }
    }

    void querySupportDecode(IQueryDataCallback queryCallback) {
        boolean supportDecode = false;
        try {
            // Any exception, including a null service, leaves supportDecode false.
            supportDecode = InstallServiceConnection.getInstance().getService().isSupportDecode();
        } catch (Exception e) {
            Logger.b("InstallServerImpl", "realSupportDecode exception:", e);
        }
        if (queryCallback != null) {
            queryCallback.onDataResponse(2, toSupportDecodeJson(supportDecode));
        }
    }

    /**
     * The handler is used only by the connect callback. When already connected, the install runs
     * on the current thread.
     */
    final void installAppInternal(String packageName, boolean replace, String statisticsParam, Handler handler, IQueryDataCallback queryCallback) {
        if (isConnectedService()) {
            realInstallApp(packageName, replace, statisticsParam, queryCallback);
        } else if (context != null) {
            connectService(context, new InstallConnectCallback(this, handler, packageName, replace, statisticsParam, queryCallback));
        } else {
            if (queryCallback != null) {
                queryCallback.onDataResponse(1, toResultJson(-1100000));
            }
            Logger.b("InstallServerImpl", "installApp context is null:");
        }
    }

    /**
     * assistThird's return value is reported as-is unless it is 0, and any exception from it
     * becomes -1100000. Example: assistThird returns 0 and assist returns 3, so the response is
     * [{"result_code":3}]. If assist throws instead, the result stays 0.
     */
    void realInstallApp(String packageName, boolean replace, String statisticsParam, IQueryDataCallback queryCallback) {
        int result;
        try {
            result = InstallServiceConnection.getInstance().getService().assistThird(packageName, replace, statisticsParam);
        } catch (Exception e) {
            Logger.a("InstallServerImpl", "realInstallApp assistThird exception e1", e);
            result = -1100000;
        }
        // assistThird 返回 0 时再通过 assist 安装
        if (result == 0) {
            try {
                result = InstallServiceConnection.getInstance().getService().assist(packageName, replace);
                Logger.b("InstallServerImpl", "realInstallApp assist");
            } catch (Exception e) {
                Logger.a("InstallServerImpl", "realInstallApp assist exception", e);
            }
        }
        Logger.b("InstallServerImpl", "realInstallApp result:" + result);
        // Each call gives at most one response, always of type 1.
        if (queryCallback != null) {
            queryCallback.onDataResponse(1, toResultJson(result));
        } else {
            Logger.b("InstallServerImpl", "realInstallApp queryDataCallback is null:");
        }
    }
}
