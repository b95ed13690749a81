/*
 * Listener receiving an integer event code with a Context, optionally alongside an error message.
 */
package com.vivo.upgradelibrary.common.modulebridge.bridge;

import android.content.Context;

public interface UpdateEventListener {

  public void onEvent(Context context, int eventCode);

  public void onEventWithMessage(Context context, String errMsg, int eventCode);
}
