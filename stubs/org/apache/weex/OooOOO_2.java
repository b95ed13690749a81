package org.apache.weex;

import android.content.Context;

/** The Weex page instance under the name the app's page class extends (stand-in, see WXSDKInstance). */
public class OooOOO_2 extends WXSDKInstance {
    public OooOOO_2() {
    }

    public OooOOO_2(Context context) {
        super(context);
    }
}
