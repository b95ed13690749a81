/*
 * Stand-in for the OCR SDK's settings (the SDK is not served by any registry): whether a result
 * carries the cropped card image.
 */
package com.tencent.cloud.huiyansdkocr.tools;

public class WbCloudOcrConfig {
    private static final WbCloudOcrConfig INSTANCE = new WbCloudOcrConfig();
    private boolean retCrop;

    public static WbCloudOcrConfig getInstance() {
        return INSTANCE;
    }

    public void setRetCrop(boolean retCrop) {
        this.retCrop = retCrop;
    }

    public boolean isRetCrop() {
        return retCrop;
    }
}
