/*
 * Host-side operations a page can request, such as app version, downloads, opening H5 pages,
 * package status, sharing and login. Each gets a Context and usually JSON arguments, and reports
 * outcomes through a ResultCallback. login takes no arguments, and registerGlobalFun is paired
 * with unregisterGlobalFun.
 */
package bridge;

import android.content.Context;

import org.json.JSONObject;

public interface ExtendedBridge {

    void getAppVersion(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void downloadApp(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void openH5(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void queryPackageStatus(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void share(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void updateDownloadProgress(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void login(Context activity, ResultCallback resultCallback);

    void registerGlobalFun(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    /**
     * Like copy in ModuleBridge, this takes no callback and returns nothing to the caller.
     */
    void unregisterGlobalFun(Context activity, JSONObject jsonObject);
}
