/*
 * Stand-in for the OCR SDK's error value (the SDK is not served by any registry): a code and a
 * message.
 */
package com.tencent.cloud.huiyansdkocr.contants;

public class WbCloudOcrError {

    private final String code;
    private final String msg;

    public WbCloudOcrError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
