/*
 * Stand-in for the OCR SDK's ID card result (the SDK is not served by any registry): the order it
 * belongs to, the cropped side images (Base64) that the mask view shows, and the recognition id and
 * signature that the OCR report logs.
 */
package com.tencent.cloud.huiyansdkocr.net;

public class EXIDCardResult {
    public String orderNo;
    public String frontCrop;
    public String backCrop;
    public String ocrId;
    public String sign;
}
