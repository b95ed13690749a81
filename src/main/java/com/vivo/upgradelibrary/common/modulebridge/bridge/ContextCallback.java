/*
 * Single-method callback that is handed an Android Context through init.
 */
package com.vivo.upgradelibrary.common.modulebridge.bridge;

import android.content.Context;

public interface ContextCallback {

    public void init(Context context);
}
