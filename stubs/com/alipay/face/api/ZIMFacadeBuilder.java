/*
 * Stand-in for the cloud face verification SDK's com.alipay.face.api.ZIMFacadeBuilder (the SDK is
 * not served by any registry).
 */
package com.alipay.face.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade(context);
    }
}
