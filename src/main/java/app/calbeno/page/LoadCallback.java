/*
 * Receives a page load's success flag, Weex error code and payload.
 */
package app.calbeno.page;

import org.apache.weex.common.WXErrorCode;

public interface LoadCallback {
    void onComplete(boolean status,WXErrorCode errorCode, String data);
}
