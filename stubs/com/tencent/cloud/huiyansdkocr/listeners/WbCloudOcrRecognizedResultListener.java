/*
 * Stand-in for the OCR SDK's result listener (the SDK is not served by any registry).
 */
package com.tencent.cloud.huiyansdkocr.listeners;

import com.tencent.cloud.huiyansdkocr.contants.WbCloudOcrError;

public interface WbCloudOcrRecognizedResultListener {

    void onFinish(boolean result, WbCloudOcrError error, Object recognizedResult);
}
