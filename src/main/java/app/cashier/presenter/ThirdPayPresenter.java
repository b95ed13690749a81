/*
 * Submits a third-party payment order to a server URL and routes the outcome to the view: a usable
 * response starts the app payment, and every other outcome falls back to startWechatH5Pay.
 * startThirdPay builds the query from the pay type, the caller's params and an app-variant flag,
 * then posts it. The callback's onStart, onError and handlePayResponse drive the view, and when a
 * view is attached each end branch calls reportPayment once with a result code and the start time
 * taken before the post. orderNo and payToken, fixed at construction, are read only by that
 * report, while compatResponse separately Base64-encodes one field of a response string.
 */
package app.cashier.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;

import com.google.gson.Gson;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.model.ThirdPaySubmitResult;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.utils.JumpUtils;

import java.util.Map;
import java.util.Set;

import app.net3.PostRequest;
import callback.NoOpResultCallback;
import pay.core.WechatPayPresenter;
import pay.core.WechatPayView;

import org.json.JSONObject;

public class ThirdPayPresenter extends WechatPayPresenter {
    /**
     * Every method here first passes this to PatchProxy.proxy; when that call reports isSupported,
     * the method skips its own body, and compatResponse returns the proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed unchanged to PayUtil.reportConfirmResult; nothing else in this class reads it.
     */
    private final String orderNo;
    private final String payToken;

    public ThirdPayPresenter(WechatPayView wechatPayView, String orderNo, String payToken) {
        super(wechatPayView);
        this.orderNo = orderNo;
        this.payToken = payToken;
    }

    public void startThirdPay(final String tag, BaseRequestParams baseRequestParams, final String payType) {
        // Returns without sending anything, and without notifying the view, when the patch proxy
        // handles the call, the params object is null or it has no URL.
        if (PatchProxy.proxy(new Object[]{tag, baseRequestParams, payType}, this, changeQuickRedirect, false, 8653, new Class[]{String.class, BaseRequestParams.class, String.class}, void.class).isSupported || baseRequestParams == null || TextUtils.isEmpty(baseRequestParams.getUrl())) {
            return;
        }
        // Entries go in this order: payType, then an optional installed-app flag, then the
        // caller's params, which replace earlier entries on a shared key (e.g. a caller "payType"
        // of "X" wins over the argument).
        Map requestParams = new ArrayMap();
        requestParams.put("payType", payType);
        if ("AliPay".equals(payType)) {
            // "1" when JumpUtils reports a version code above zero for the package checked here,
            // otherwise "0"; sent only for the "AliPay" type.
            requestParams.put("zfbSupport", JumpUtils.getVersionCode(BaseLib.getContext(), "com.eg.android.AlipayGphone") > 0 ? "1" : "0");
        }
        Map orderSubmitParams = baseRequestParams.getParams();
        if (orderSubmitParams != null && orderSubmitParams.size() > 0) {
            for (String key : (Set<String>) orderSubmitParams.keySet()) {
                // Null or empty keys are dropped together with their values.
                if (!TextUtils.isEmpty(key)) {
                    requestParams.put(key, orderSubmitParams.get(key));
                }
            }
        }
        // Written after the merge, so in the wallet variant this value overrides any
        // caller-supplied channelCode.
        if (AppVariant.isWalletApp()) {
            requestParams.put("channelCode", "app");
        }
        // Taken before the post, so the reported duration includes the network round trip; final
        // so the callback can read it.
        final long startTime = System.currentTimeMillis();
        // The response is requested as a raw String so handlePayResponse can parse it itself and
        // still hand the untouched text to the view.
        PostRequest.newRequest(String.class).setFullUrl(baseRequestParams.getUrl()).setTag(tag).setQueryParams(requestParams).setResponseCallback(new NoOpResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Throwable th) {
                if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 8657, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(th);
                // With no view nothing is shown or reported; otherwise loading ends, the H5
                // fallback runs with empty result fields, and "-100" is reported with the
                // throwable's message.
                if (ThirdPayPresenter.this.view != null) {
                    LogUtils2.info("LoanCashierPresenter", "startThirdPay Throwable");
                    ThirdPayPresenter.this.view.onFinish();
                    ThirdPayPresenter.this.view.startWechatH5Pay(payType, "", "", "");
                    ThirdPayPresenter.this.reportPayment(false, "-100", th != null ? th.getMessage() : "", startTime);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8659, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The cast matches the String.class response type set on the request.
                handlePayResponse((String) result);
            }

            @Override
            public void onStart() {
                // onPayWaiting runs before the response arrives; onFinish in onError or
                // handlePayResponse ends that state.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8658, new Class[0], Void.TYPE).isSupported) {
                    super.onStart();
                    if (ThirdPayPresenter.this.view != null) {
                        ThirdPayPresenter.this.view.onPayWaiting();
                    }
                }
            }

            public void handlePayResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8656, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The base callback is notified before the view check, so it runs even when no
                // view is attached.
                super.onSuccess(response);
                if (ThirdPayPresenter.this.view != null) {
                    ThirdPayPresenter.this.view.onFinish();
                    // Branch order matters: empty text gives -101, JSON that parses but lacks data
                    // gives -102, then a server-side failure, then success; an exception while
                    // parsing or reading lands in the catch as -103.
                    if (TextUtils.isEmpty(response)) {
                        ThirdPayPresenter.this.view.startWechatH5Pay(payType, "", "", "");
                        ThirdPayPresenter.this.reportPayment(false, "-101", "response is null", startTime);
                        return;
                    }
                    try {
                        ThirdPaySubmitResult thirdPaySubmitResult = new Gson().fromJson(response, ThirdPaySubmitResult.class);
                        if (thirdPaySubmitResult == null || thirdPaySubmitResult.getData() == null) {
                            String message;
                            // The server message is forwarded only when the parsed result exists
                            // and carries a non-empty one.
                            if (thirdPaySubmitResult == null || TextUtils.isEmpty(thirdPaySubmitResult.getMessage())) {
                                message = "";
                            } else {
                                message = thirdPaySubmitResult.getMessage();
                            }
                            ThirdPayPresenter.this.view.startWechatH5Pay(payType, "", message, response);
                            ThirdPayPresenter.this.reportPayment(false, "-102", "data is null", startTime);
                            return;
                        }
                        ThirdPaySubmitResult.PaySubmitData data = thirdPaySubmitResult.getData();
                        // Success needs code "0" and at least one of the two param objects; e.g.
                        // code "0" with only payUnifyParam set still reaches startWechatPay, while
                        // code "0" with both null is a failure reported with data's payResult and
                        // payErrorMsg.
                        if (!"0".equals(thirdPaySubmitResult.getCode()) || (data.getWeChatParams() == null && data.getPayUnifyParam() == null)) {
                            LogUtils2.info("LoanCashierPresenter", "startThirdPay submitFail");
                            ThirdPayPresenter.this.view.startWechatH5Pay(payType, data.getPayResult(), data.getPayErrorMsg(), response);
                            ThirdPayPresenter.this.reportPayment(false, data.getPayResult(), data.getPayErrorMsg(), startTime);
                            return;
                        }
                        LogUtils2.info("LoanCashierPresenter", "startThirdPay submitSuccess");
                        // Either param argument may be null here, since only one of them is
                        // required.
                        ThirdPayPresenter.this.view.startWechatPay(response, payType, data.getWeChatParams(), data.getPayUnifyParam());
                        ThirdPayPresenter.this.reportPayment(true, "", "", startTime);
                    } catch (Exception e) {
                        LogUtils2.info("LoanCashierPresenter", "startThirdPay parse error");
                        ThirdPayPresenter.this.view.startWechatH5Pay(payType, "", "", response);
                        ThirdPayPresenter.this.reportPayment(false, "-103", "parse data error", startTime);
                    }
                }
            }
        }).executePost();
    }

    // Replaces data.payUnifyParam in the response with its Base64 encoding
    public String compatResponse(String response) {
        // A proxy that handles the call supplies the return value directly.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8655, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null or empty input yields an empty string, not null.
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(response);
            // A response without a data object gives null here; the next call then throws, and the
            // catch returns the response as given.
            JSONObject data = json.optJSONObject("data");
            String payUnifyParam = data.optString("payUnifyParam");
            // An absent or empty payUnifyParam leaves the values as parsed, though toString still
            // re-serializes the JSON, so formatting may differ from the input.
            if (!TextUtils.isEmpty(payUnifyParam)) {
                // Flag 0 is Base64.DEFAULT, which inserts line breaks into the encoded text.
                data.put("payUnifyParam", Base64.encodeToString(payUnifyParam.getBytes(), 0));
            }
            return json.toString();
        } catch (Exception e) {
            LogUtils2.info("LoanCashierPresenter", "compatResponse error " + e.getMessage());
            return response;
        }
    }

    /**
     * The first argument and the "WECHAT_APP" pay-way code are fixed, so the payType given to
     * startThirdPay does not reach this report; codes are "" on success, "-100" to "-103" for
     * local failures, or the server's payResult.
     */
    private void reportPayment(boolean success, String code, String message, long startTime) {
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), code, message, new Long(startTime)}, this, changeQuickRedirect, false, 8654, new Class[]{Boolean.TYPE, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            PayUtil.reportConfirmResult("1", this.orderNo, this.payToken, "WECHAT_APP", success, code, message, startTime);
        }
    }
}
