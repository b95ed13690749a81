package com.vivo.wallet.pay.netpay.alipay;

import com.google.gson.annotations.SerializedName;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;

import java.net.URLEncoder;

public class AliPayMiniProgramParams {
    /**
     * Prefix of the deep link; the mini-program appid and the other parameters are appended after
     * it.
     */
    private static final String ALI_PAY_MINI_PROGRAM_START_DP = "alipays://platformapi/startapp?appId=";
    private static final String ALI_PAY_PAY_APK_RETURN_DP = "vivopay://com.vivo.pay.openpay/";
    /**
     * Passed as thirdPartSchema; AppVariant chooses between this scheme and the one above.
     */
    private static final String ALI_PAY_WALLET_RETURN_DP = "vivowalletpay://com.vivo.wallet.openpay/";
    private static final String TAG = "AliPayMiniProgramParams";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by Gson from the annotated keys. Each value is appended as is, so a missing key shows
     * up in the link as the text null.
     */
    @SerializedName("appid")
    private String mAppid;
    @SerializedName("paymentChannelOrderNo")
    private String mPaymentChannelOrderNo;
    @SerializedName("productName")
    private String mProductName;
    @SerializedName("url")
    private String mUrl;

    public String generatorDpUrl(String appId, String rechargeAmount, String flowId, String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appId, rechargeAmount, flowId, orderId}, this, changeQuickRedirect, false, 8364, new Class[]{String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Order details joined as key=value pairs separated by &. The appId here is the caller's
        // argument, distinct from mAppid, which is used in the outer link.
        StringBuilder orderInfo = new StringBuilder();
        orderInfo.append("paymentChannelOrderNo").append("=").append(this.mPaymentChannelOrderNo).append("&").append("productName").append("=").append(this.mProductName).append("&").append("rechargeAmount").append("=").append(rechargeAmount).append("&").append("flowId").append("=").append(flowId).append("&").append("appId").append("=").append(appId).append("&").append("packageName").append("=").append(BaseLib.getContext().getPackageName()).append("&").append("orderId").append("=").append(orderId);
        String endPlatformApiDP = "";
        try {
            endPlatformApiDP = ALI_PAY_MINI_PROGRAM_START_DP + this.mAppid + "&" + "page" + "=" + this.mUrl + "&" + "query" + "=" + URLEncoder.encode(orderInfo.toString(), "UTF-8") + "&" + "thirdPartSchema" + "=" + (AppVariant.isVivoPayApp() ? ALI_PAY_PAY_APK_RETURN_DP : ALI_PAY_WALLET_RETURN_DP);
        } catch (Exception e) {
            // On failure the error is logged and the method returns the empty string set above.
            LogUtils2.error(TAG, "generatorDpUrl error", e);
        }
        return endPlatformApiDP;
    }
}
