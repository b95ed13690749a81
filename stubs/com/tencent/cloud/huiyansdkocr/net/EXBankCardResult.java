/*
 * Stand-in for the OCR SDK's bank card result (the SDK is not served by any registry): the fields
 * that the SDK's capture presenter fills and the app's screens and reports read.
 */
package com.tencent.cloud.huiyansdkocr.net;

import android.graphics.Bitmap;

public class EXBankCardResult {
    public String ocrId;
    public String orderNo;
    public String sign;
    public String bankcardNo;
    public String bankcardValidDate;
    public String warningCode;
    public String warningMsg;
    public String multiWarningCode;
    public String multiWarningMsg;
    public String clarity;
    public Bitmap bankcardNoPhoto;
    public String bankcardFullPhoto;
}
