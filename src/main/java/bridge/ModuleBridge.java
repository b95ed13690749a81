/*
 * Basic page-facing operations the host implements: fullscreen web view, network type, clipboard
 * copy, toast, exit, opening apps by deep link or package, downloads, hiding the keyboard and
 * install checks. Arguments arrive as JSON, except for getNetType, exit and hideSoftKeyBoard.
 * Results go back through a ResultCallback, except for copy.
 */
package bridge;

import android.content.Context;

import org.json.JSONObject;

public interface ModuleBridge {

    void webViewFull(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void getNetType(Context activity, ResultCallback resultCallback);

    void copy(Context activity, JSONObject jsonObject);

    void toast(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void exit(Context activity, ResultCallback resultCallback);

    void openAppByDeepLink(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void openAppByPackage(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void download(Context activity, JSONObject jsonObject, ResultCallback resultCallback);

    void hideSoftKeyBoard(Context activity, ResultCallback resultCallback);

    void isPackageInstall(Context activity, JSONObject jsonObject, ResultCallback resultCallback);
}
