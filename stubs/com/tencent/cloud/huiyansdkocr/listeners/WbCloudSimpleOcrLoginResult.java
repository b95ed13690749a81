/*
 * Stand-in for the OCR SDK's login callback (the SDK is not served by any registry).
 */
package com.tencent.cloud.huiyansdkocr.listeners;

public interface WbCloudSimpleOcrLoginResult {

    void onLoginSuccess();

    void onLoginFailed(String errorCode, String errorMsg);
}
