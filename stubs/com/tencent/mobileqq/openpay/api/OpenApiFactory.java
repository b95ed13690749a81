/*
 * Stand-in for the QQ wallet open pay SDK (a billing service, not served by any registry). No QQ
 * app is here: it is not installed, a request starts nothing, and the answer that comes back to
 * the callback activity is unpaid (retCode -1, cancelled) unless a test sets the next answer
 * with setNextResultForTest.
 */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.base.BaseApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public final class OpenApiFactory {
    private static boolean installed;
    private static int nextRetCode = -1;
    private static String lastSerialNumber;

    private OpenApiFactory() {
    }

    public static void setNextResultForTest(boolean qqInstalled, int retCode) {
        installed = qqInstalled;
        nextRetCode = retCode;
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                return installed;
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return installed;
            }

            @Override
            public boolean execApi(BaseApi request) {
                lastSerialNumber = request.serialNumber;
                return installed && request.checkParams();
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                PayResponse response = new PayResponse();
                response.retCode = nextRetCode;
                response.retMsg = nextRetCode == 0 ? "" : "unpaid";
                response.serialNumber = lastSerialNumber;
                nextRetCode = -1;
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
