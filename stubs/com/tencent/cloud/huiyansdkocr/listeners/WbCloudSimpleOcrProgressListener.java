/*
 * Stand-in for the OCR SDK's progress listener (the SDK is not served by any registry).
 */
package com.tencent.cloud.huiyansdkocr.listeners;

public interface WbCloudSimpleOcrProgressListener {

    void onRecognizingProcess(boolean isShowMask, boolean isShowClose, boolean isResetCameraParam);
}
