/*
 * Stand-in for the OCR SDK's ID card result (the SDK is not served by any registry): the order it
 * belongs to and the cropped side images (Base64) that the mask view shows.
 */
package com.tencent.cloud.huiyansdkocr.net;

public class EXIDCardResult {
    public String orderNo;
    public String frontCrop;
    public String backCrop;
}
