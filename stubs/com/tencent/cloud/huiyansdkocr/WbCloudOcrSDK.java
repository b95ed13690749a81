/*
 * Stand-in for the OCR SDK's result holder (the SDK is not served by any registry): the card sides
 * it reads and the last ID card and bank card results the app hands it.
 */
package com.tencent.cloud.huiyansdkocr;

import com.tencent.cloud.huiyansdkocr.net.EXBankCardResult;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;

public class WbCloudOcrSDK {
    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();
    private EXIDCardResult idCardResult;
    private EXBankCardResult bankCardResult;

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeFrontSide, WBOCRSDKTypeBackSide, WBOCRSDKTypeBankSide
    }

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    public EXIDCardResult getResultReturn() {
        return idCardResult;
    }

    public void setIdCardResult(EXIDCardResult result) {
        this.idCardResult = result;
    }

    public EXBankCardResult getBankCardResult() {
        return bankCardResult;
    }

    public void setBankCardResult(EXBankCardResult result) {
        this.bankCardResult = result;
    }
}
