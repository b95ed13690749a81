/*
 * Resumes a decode-support query after InstallServiceConnection reports a bind result. On 1 it
 * queries the service, posted to the stored Handler when present and otherwise inline on the
 * thread that delivered the result. On any other result it answers with type 2 and
 * [{"result_code":false}], so the caller still gets one response.
 */
package com.evmerel.appstore.sdk.install;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class SupportDecodeConnectCallback implements IServerConnectCallback {

    final InstallServerImpl installer;
    final Handler handler;
    final IQueryDataCallback queryCallback;

    SupportDecodeConnectCallback(InstallServerImpl installer, Handler handler, IQueryDataCallback queryCallback) {
        this.installer = installer;
        this.handler = handler;
        this.queryCallback = queryCallback;
    }

    @Override
    public void onCallback(int result, String msg) {
        Logger.b("InstallServerImpl", "supportDecode onCallback code:" + result);
        if (result == 1) {
            if (handler != null) {
                handler.post(new ConnectedSupportDecodeRunnable(this));
            } else {
                installer.querySupportDecode(queryCallback);
            }
        } else {
            if (queryCallback != null) {
                queryCallback.onDataResponse(2, installer.toSupportDecodeJson(false));
            }
        }
    }
}
