/*
 * Asks the server for the result of one trade order and reports it to the web page through the JS
 * bridge. queryOrder posts the order number, and the callbacks then map each outcome to a
 * notifyPayResult call. A network failure shows a toast and reports false with result "0" and the
 * operator callback id. An empty reply reports false with "0" and an empty string. Any pay result
 * other than "1" reports false with the server's result and error message. A result of "1" reports
 * true using the order number that the server returned.
 */
package h5.presenter;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.service.h5.activity.PayWebActivity;
import com.vivo.wallet.service.h5.jsinterface.PayJsInterface;

import java.util.HashMap;
import java.util.Map;

import app.api.FinanceUrls;

import http.HttpManager;

import app.res4.StringRes2;

import network.callback.JsonCallback;

import okhttp3.Call;

public class PayResultPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; every callback checks it and then does nothing, so no result reaches the page.
     */
    private PayJsInterface jsBridge;

    public PayResultPresenter(PayJsInterface payJsInterface) {
        this.jsBridge = payJsInterface;
    }


    /**
     * Returns at once, and the outcome arrives later through one of the callbacks below.
     */
    public void queryOrder(final String tradeOrderNo, final String operatorCallbackId, final String pageUrl) {
        if (PatchProxy.proxy(new Object[]{tradeOrderNo, operatorCallbackId, pageUrl}, this, changeQuickRedirect, false, 13563, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.info("H5PayResultPresenter", "start query order--------------------------------");
        Map<String, String> hashMap = new HashMap();
        hashMap.put("tradeOrderNo", tradeOrderNo);
        LogUtils2.debug("H5PayResultPresenter", "queryOrder request params：" + hashMap.toString());
        // The request is tagged with the web activity's class name, so it can be found by that
        // tag.
        HttpManager.post().setUrl(FinanceUrls.tradeResultUrl).setTag(PayWebActivity.class.getName()).setParams(hashMap).prepare().enqueue(new JsonCallback<PayResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, Exception e, int i) {
                if (!PatchProxy.proxy(new Object[]{call, e, Integer.valueOf(i)}, this, changeQuickRedirect, false, 13564, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported && PayResultPresenter.this.jsBridge != null) {
                    LogUtils2.info("H5PayResultPresenter", "query recharge result onError:" + e);
                    ToastUtils.showToast(StringRes2.queryOrderFailed);
                    // On failure the fourth argument is the operator callback id, while the
                    // response paths pass a message or an empty string there.
                    PayResultPresenter.this.jsBridge.notifyPayResult(tradeOrderNo, false, "0", operatorCallbackId, pageUrl);
                }
            }

            @Override
            public void onSuccess(PayResponse o, int i) {
                if (!PatchProxy.proxy(new Object[]{o, Integer.valueOf(i)}, this, changeQuickRedirect, false, 13566, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    handleResponse(o, i);
                }
            }

            public void handleResponse(PayResponse response, int i) {
                if (!PatchProxy.proxy(new Object[]{response, Integer.valueOf(i)}, this, changeQuickRedirect, false, 13565, new Class[]{PayResponse.class, Integer.TYPE}, Void.TYPE).isSupported && PayResultPresenter.this.jsBridge != null) {
                    if (response == null || response.getData() == null) {
                        PayResultPresenter.this.jsBridge.notifyPayResult(tradeOrderNo, false, "0", "", pageUrl);
                        return;
                    }
                    LogUtils2.info("H5PayResultPresenter", "queryorder onResponse:" + response.toString());
                    String payResult = response.getData().getPayResult();
                    String payErrorMsg = response.getData().getPayErrorMsg();
                    // A null, empty or any value other than "1", for example "2", counts as not
                    // paid.
                    if (TextUtils.isEmpty(payResult) || !"1".equals(payResult)) {
                        PayResultPresenter.this.jsBridge.notifyPayResult(tradeOrderNo, false, payResult, payErrorMsg, pageUrl);
                        return;
                    }
                    // Only the success path uses the order number from the reply, not the one that
                    // was passed in.
                    PayResultPresenter.this.jsBridge.notifyPayResult(response.getData().getTradeOrderNo(), true, payResult, payErrorMsg, pageUrl);
                }
            }
        });
    }
}
