/*
 * Stand-in for the QQ wallet open pay SDK (a billing service, not served by any registry): the
 * base of a request to the QQ app.
 */
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;

    public boolean checkParams() {
        return appId != null && appId.length() > 0 && callbackScheme != null && callbackScheme.length() > 0;
    }
}
