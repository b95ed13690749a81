/*
 * Stand-in for the QQ wallet open pay SDK (a billing service): the answer the QQ app hands back.
 */
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseResponse {
    public int retCode;
    public String retMsg;
    public String serialNumber;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
