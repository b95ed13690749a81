/*
 * Stand-in for the OCR SDK's warning listener (the SDK is not served by any registry).
 */
package com.tencent.cloud.huiyansdkocr.listeners;

import com.tencent.cloud.huiyansdkocr.contants.WbCloudOcrError;

public interface WbCloudSimpleOcrWarningListener {

    void onWarning(WbCloudOcrError error);
}
