/*
 * ARouter provider contract for starting a native or web payment and dismissing a loading
 * indicator. A native payment reports through PayCallback with either onCancel or onResult.
 * onResult carries a NetPayResult with the trade order number, payment way, numeric result code
 * and error fields.
 */
package com.vivo.wallet.resources.route;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public interface DirectNativePayService extends IProvider {

    /**
     * Plain result holder whose JSON keys match its field names; all five public fields are filled
     * by the constructor, and resultCode is a primitive that cannot be null.
     */
    public static class NetPayResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("errorCode")
        public String errorCode;
        @SerializedName("errorMsg")
        public String errorMsg;
        @SerializedName("paymentWayCode")
        public String paymentWayCode;
        @SerializedName("resultCode")
        public int resultCode;
        @SerializedName("tradeOrderNo")
        public String tradeOrderNo;

        public NetPayResult(String tradeOrderNo, String paymentWayCode, int resultCode, String errorCode, String errorMsg) {
            this.tradeOrderNo = tradeOrderNo;
            this.paymentWayCode = paymentWayCode;
            this.resultCode = resultCode;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11659, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // The text leaves out tradeOrderNo and labels fields with m-prefixed names that differ
            // from the JSON keys, so log lines will not match the serialized form.
            return "NetPaySerivceResult{mPaymentWayCode='" + this.paymentWayCode + "', mResultCode=" + this.resultCode + ", mErrorCode='" + this.errorCode + "', mErrorMsg='" + this.errorMsg + "'}";
        }
    }

    public interface PayCallback {
        void onCancel();

        void onResult(NetPayResult netPayResult);

        /** The caller came back while the payment's result is still awaited. */
        default void onResumeWhileWaiting() {
        }
    }

    void dismissLoading(FragmentActivity context);

    int startNativePay(FragmentActivity context, String tradeCode, PayCallback callback, int fingerPrint);

    void startWebPay(FragmentActivity context, String statCode, String extras, boolean h5Url);
}
