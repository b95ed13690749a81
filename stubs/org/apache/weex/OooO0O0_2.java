package org.apache.weex;

import android.view.View;

/** Stand-in for the Weex engine's render listener: what a page tells of its view and its render. */
public interface OooO0O0_2 {
    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onRenderProcessGone(WXSDKInstance instance, int errCode);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
