/*
 * Gives empty bodies to the four OooO0O0_2 callbacks it overrides and to four more event methods,
 * so a subclass overrides only the events it needs. Every method ignores its arguments and returns
 * at once, and being abstract, the class must be extended before use.
 */
package app.weex;

import android.view.View;

import org.apache.weex.OooO0O0_2;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.common.WXErrorCode;

public abstract class WeexListenerAdapter implements OooO0O0_2{


    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {

    }

    @Override
    public void onRenderProcessGone(WXSDKInstance instance, int errCode) {

    }


    public void onStatusChanged(int type, String msg) {

    }

    public void onReset() {
    }

    public void onEventReceived(WXSDKInstance instance, String event) {

    }

    public void onErrorResult(WXSDKInstance instance, WXErrorCode errCode) {

    }
}
