package app.weex;

import android.view.View;

import org.apache.weex.OooO0O0_2;
import org.apache.weex.OooOOO_2;
import org.apache.weex.common.WXErrorCode;

/**
 * Gives empty default bodies for listener callbacks, so subclasses override only the ones they
 * need.
 */
public abstract class WeexListenerAdapter implements OooO0O0_2{


    @Override
    public void onRefreshSuccess(OooOOO_2 instance, int width, int height) {

    }

    @Override
    public void onException(OooOOO_2 instance, String errCode, String msg) {

    }

    @Override
    public void onViewCreated(OooOOO_2 instance, View view) {

    }

    @Override
    public void onRenderProcessGone(OooOOO_2 instance, int errCode) {

    }


    public void onStatusChanged(int type, String msg) {

    }

    public void onReset() {
    }

    public void onEventReceived(OooOOO_2 instance, String event) {

    }

    public void onErrorResult(OooOOO_2 instance, WXErrorCode errCode) {

    }
}
