/*
 * Runs one NFC-triggered network payment. It reads a prepay JSON string and nfcPayType from the
 * launching intent, parses the order from it, and starts an AliPay payment (type 2) or a WeChat
 * payment (type 1) through NfcNetPayPresenter. AliPay results arrive as a message on
 * alipayHandler, and WeChat results arrive through a callback registered on NetPayManager. Bad
 * input and errors become a failure JSON. Each outcome ends in sendPayResult, which records the
 * result on the order's plugin task, posts events and finishes the activity with a result intent.
 * onResume adds a delayed fallback for a WeChat payment that returns without a result.
 */
package com.vivo.wallet.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.pay.PayErrorCodes;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.bean.response.NetPayResponse;
import com.vivo.wallet.pay.netpay.NetPayManager;
import com.vivo.wallet.pay.netpay.NfcWechatPayResultCallBack;
import com.vivo.wallet.pay.netpay.alipay.AliPayResponse;
import com.vivo.wallet.pay.netpay.alipay.AliPayResult;
import com.vivo.wallet.pay.netpay.wechatpay.NfcWechatResponse;
import com.vivo.wallet.pay.netpay.wechatpay.WXPayParams;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.bean.TransResult;

import java.util.Map;
import java.util.Set;

import app.pay.nfc.NfcVivoUnionPayResponse;
import app.pay.nfc.OrderQueryResponse;

import app.cashier.presenter.NfcNetPayPresenter;

import dcep.event.TransIntent;

import pay.plugin.PluginTaskManager;

import pay.core.NetPayView;

import app.login.FlagHolder;

import org.greenrobot.eventbus.EventBus;

@Deprecated
@Route(path = "/pay/NfcNetPayActivity")
public class NfcNetPayActivity extends AbstractNfcPayActivity implements NetPayView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initData before any result can be sent. The send paths skip sending while this is
     * null.
     */
    private Gson gson;
    /**
     * Stays false through the first onResume, so only a later resume (returning to this activity)
     * can trigger the WeChat fallback check.
     */
    private boolean hasResumed = false;
    private NfcNetPayPresenter payHandler;
    private String prePayParams;
    /**
     * Key for PluginTaskManager.updateTask. It is still null if parsing fails before the order
     * number is read.
     */
    private String orderId;
    /**
     * 2 selects AliPay and 1 selects WeChat. A missing extra gives -1, and any other value
     * finishes the activity without sending a result.
     */
    private int nfcPayType;
    /**
     * Set by the WeChat callback and read by the delayed check in onResume, so that a received
     * result is not followed by a -3 failure.
     */
    private boolean wechatResultReceived = false;

    @SuppressLint({"HandlerLeak"})
    private Handler alipayHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6601, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(message);
            if (1 == message.what) {
                // The map is untyped and each value is cast to String for logging. A null map is
                // not logged but is still wrapped in an AliPayResult.
                Map map = (Map) message.obj;
                if (map != null) {
                    for (String str : (Set<String>) map.keySet()) {
                        LogUtils2.d("NfcNetPayActivity", "alipay-----:Key = " + str + "value = " + ((String) map.get(str)));
                    }
                }
                AliPayResult aliPayResult = new AliPayResult(map);
                if (NfcNetPayActivity.this.gson != null) {
                    try {
                        NfcNetPayActivity nfcNetPayActivity = NfcNetPayActivity.this;
                        // Localizes the result message, serializes it and reports it as type 2.
                        // Any exception here is only logged and no result is sent.
                        nfcNetPayActivity.sendPayResult(nfcNetPayActivity.gson.toJson(NfcNetPayActivity.this.localizeAliPayMsg(aliPayResult)), 2);
                    } catch (Exception e) {
                        LogUtils2.d("NfcNetPayActivity", e.getMessage());
                    }
                }
            }
        }
    };

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the presenter and gson exist before the intent checks, so every failure path below
        // can serialize and send a result.
        this.payHandler = new NfcNetPayPresenter(this, this.alipayHandler);
        this.gson = new Gson();
        Intent intent = getIntent();
        // A missing intent finishes the activity without sending any result.
        if (intent == null) {
            finish();
            return;
        }
        try {
            this.prePayParams = intent.getStringExtra("prepayparam");
            this.nfcPayType = intent.getIntExtra("nfcPayType", -1);
        } catch (Exception e) {
            LogUtils2.e("NfcNetPayActivity", e.getMessage());
        }
        // With no parameters, AliPay and WeChat report a -1 failure, and any other type simply
        // finishes.
        if (TextUtils.isEmpty(this.prePayParams)) {
            int i = this.nfcPayType;
            if (2 == i) {
                // A code of -1 makes sendAliPayFailure fall back to code 40002 and the declared
                // message for 40002.
                sendAliPayFailure(-1, null, null);
                return;
            } else if (1 == i) {
                sendWechatFailure(-1, null);
                return;
            } else {
                finish();
                return;
            }
        }
        LogUtils2.d("NfcNetPayActivity", "nfc ----params-----" + this.prePayParams);
        int i2 = this.nfcPayType;
        if (2 == i2) {
            try {
                // The AliPay order is read as an NfcVivoUnionPayResponse, and the order number is
                // stored before the pay starts so that the later result updates the right task.
                NfcVivoUnionPayResponse aliPayParamResponse = this.gson.fromJson(this.prePayParams, NfcVivoUnionPayResponse.class);
                if (aliPayParamResponse != null && aliPayParamResponse.getData() != null) {
                    NfcVivoUnionPayResponse.OrderInfo data = aliPayParamResponse.getData();
                    this.orderId = data.getOutTradeOrderNo();
                    this.payHandler.startAlipayPay(data);
                } else {
                    sendAliPayFailure(-1, null, null);
                }
            } catch (Exception e2) {
                // JSON parse errors and presenter exceptions are both reported as an AliPay
                // failure with code -1.
                sendAliPayFailure(-1, null, e2);
            }
        } else if (1 == i2) {
            try {
                OrderQueryResponse orderQueryResponse = this.gson.fromJson(this.prePayParams, OrderQueryResponse.class);
                if (orderQueryResponse != null && orderQueryResponse.getData() != null) {
                    this.orderId = orderQueryResponse.getData().getOutTradeOrderNo();
                    // WeChat parameters are a JSON string nested in the extInfo field, so they are
                    // parsed a second time into WXPayParams.
                    WXPayParams wXPayParams = this.gson.fromJson(orderQueryResponse.getData().getExtInfo(), WXPayParams.class);
                    if (wXPayParams == null) {
                        sendWechatFailure(-1, null);
                        return;
                    }
                    LogUtils2.d("NfcNetPayActivity", "nfc ----params-----" + this.prePayParams);
                    this.payHandler.startWechatPay(wXPayParams);
                    // The result callback is registered after startWechatPay returns. A null
                    // response is ignored and leaves wechatResultReceived false.
                    NetPayManager.getInstance(this).setNfcWechatPayResultCallBack(new NfcWechatPayResultCallBack() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onNfcWechatPayResult(BaseResp baseResp) {
                            if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 6600, new Class[]{BaseResp.class}, Void.TYPE).isSupported || baseResp == null) {
                                return;
                            }
                            // The flag is set before sending, so the delayed onResume check will
                            // not also send a -3 failure for this payment.
                            NfcNetPayActivity.this.wechatResultReceived = true;
                            String json = NfcNetPayActivity.this.gson.toJson(baseResp);
                            LogUtils2.d("NfcNetPayActivity", "nfc ----wechat response-----" + json);
                            NfcNetPayActivity.this.sendPayResult(json, 1);
                        }
                    });
                } else {
                    sendWechatFailure(-1, null);
                }
            } catch (Exception e3) {
                sendWechatFailure(-1, e3);
            }
        } else {
            finish();
        }
    }

    /**
     * The second argument is the pay type (1 WeChat, 2 AliPay), echoed in the result intent. The
     * task is updated first, then the TransIntent and FlagHolder events are posted, and the
     * activity finishes last.
     */
    private void sendPayResult(String str, int i) {
        if (PatchProxy.proxy(new Object[]{str, Integer.valueOf(i)}, this, changeQuickRedirect, false, 6597, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("payIsNfc", true);
        intent.putExtra("nfcPayType", i);
        TransResult transResult = new TransResult();
        transResult.setResultMsg(str);
        PluginTaskManager.getInstance().updateTask(this.orderId, transResult);
        EventBus.getDefault().post(new TransIntent(intent, transResult));
        EventBus.getDefault().post(new FlagHolder(true));
        PayUtil.finishWithResult(this, intent);
    }

    // Replaces the AliPay result code in the message with readable text
    private AliPayResult localizeAliPayMsg(AliPayResult aliPayResult) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aliPayResult}, this, changeQuickRedirect, false, 6598, new Class[]{AliPayResult.class}, AliPayResult.class);
        if (proxy.isSupported) {
            return (AliPayResult) proxy.result;
        }
        // Each null check on the chain returns the input unchanged. Codes are compared as decimal
        // strings: for example, msg "6001" becomes the user-cancelled text. Any unmatched value,
        // including null, gets the same failed-payment text as "4000".
        if (aliPayResult != null && aliPayResult.getResult() != null && aliPayResult.getResult().getAlipayTradeAppPayResponse() != null) {
            String msg = aliPayResult.getResult().getAlipayTradeAppPayResponse().getMsg();
            if (TextUtils.equals(msg, String.valueOf(9000))) {
                aliPayResult.getResult().getAlipayTradeAppPayResponse().setMsg("订单支付成功");
            } else if (TextUtils.equals(msg, String.valueOf(8000))) {
                aliPayResult.getResult().getAlipayTradeAppPayResponse().setMsg("订单正在处理中");
            } else if (TextUtils.equals(msg, String.valueOf(6004))) {
                aliPayResult.getResult().getAlipayTradeAppPayResponse().setMsg("支付结果未知");
            } else if (TextUtils.equals(msg, String.valueOf(6002))) {
                aliPayResult.getResult().getAlipayTradeAppPayResponse().setMsg("网络连接错误");
            } else if (TextUtils.equals(msg, String.valueOf(6001))) {
                aliPayResult.getResult().getAlipayTradeAppPayResponse().setMsg("用户取消");
            } else if (TextUtils.equals(msg, String.valueOf(5000))) {
                aliPayResult.getResult().getAlipayTradeAppPayResponse().setMsg("重复请求");
            } else if (TextUtils.equals(msg, String.valueOf(4000))) {
                aliPayResult.getResult().getAlipayTradeAppPayResponse().setMsg("订单支付失败");
            } else {
                aliPayResult.getResult().getAlipayTradeAppPayResponse().setMsg("订单支付失败");
            }
        }
        return aliPayResult;
    }

    /**
     * Builds an AliPay failure response. For example, (-1, null, e) gives code "40002" with the
     * declared 40002 text, and (40002, payParam, null) from onNetPayResponse gives code "40002"
     * with payParam as the message.
     */
    private void sendAliPayFailure(int i, String str, Exception exc) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), str, exc}, this, changeQuickRedirect, false, 6594, new Class[]{Integer.TYPE, String.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        AliPayResponse aliPayResponse = new AliPayResponse();
        aliPayResponse.setMsg(TextUtils.isEmpty(str) ? PayErrorCodes.getInstance().getDeclare(40002) : str);
        // Only -1 is treated as "no code"; any other value, even 0, is written as given.
        if (-1 != i) {
            aliPayResponse.setCode(String.valueOf(i));
        } else {
            aliPayResponse.setCode(String.valueOf(40002));
        }
        LogUtils2.d("NfcNetPayActivity", "handle wechat exception:" + i + "----" + str);
        if (exc != null) {
            LogUtils2.e("NfcNetPayActivity", exc.getMessage());
        }
        Gson gson = this.gson;
        if (gson != null) {
            sendPayResult(gson.toJson(aliPayResponse), 2);
        }
    }

    /**
     * errCode carries the given code unchanged: -1 for missing or unparsable input, -3 from the
     * onResume fallback, or the number parsed in startNetPay.
     */
    private void sendWechatFailure(int i, Exception exc) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), exc}, this, changeQuickRedirect, false, 6593, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseResp nfcWechatResponse = new NfcWechatResponse();
        nfcWechatResponse.errCode = i;
        LogUtils2.d("NfcNetPayActivity", "handle wechat exception:" + i);
        if (exc != null) {
            LogUtils2.e("NfcNetPayActivity", exc.getMessage());
        }
        Gson gson = this.gson;
        if (gson != null) {
            sendPayResult(gson.toJson(nfcWechatResponse), 1);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Parses the second argument as an integer error code, leaving -1 if it is not numeric. The
     * result is reported as a WeChat failure whatever nfcPayType is.
     */
    @Override
    public void startNetPay(String str, String str2, String str3, boolean z, int i) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, new Byte(z ? (byte) 1 : (byte) 0), Integer.valueOf(i)}, this, changeQuickRedirect, false, 6595, new Class[]{String.class, String.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int i2 = -1;
        try {
            i2 = Integer.parseInt(str2);
        } catch (Exception e) {
            LogUtils2.e("NfcNetPayActivity", e.getMessage());
        }
        sendWechatFailure(i2, null);
    }

    @Override
    public void onNetPayResponse(NetPayResponse netPayResponse) {
        if (PatchProxy.proxy(new Object[]{netPayResponse}, this, changeQuickRedirect, false, 6596, new Class[]{NetPayResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the AliPay flow reacts. The response's pay parameter becomes the failure message
        // with code 40002.
        if (2 == this.nfcPayType && netPayResponse != null && netPayResponse.getData() != null && this.gson != null) {
            sendAliPayFailure(40002, netPayResponse.getData().getPayParam(), null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 6590, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        LogUtils2.d("NfcNetPayActivity", "nfc----nfcNetPayActivity onCreate");
        // The status bar colour is set before initData, because initData may finish the activity
        // right away.
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ValueIds.colorChipSelected), true);
        initData();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The first resume only sets hasResumed. A later resume during a WeChat payment schedules
        // the missing-result check.
        if (this.hasResumed && 1 == this.nfcPayType) {
            // The check runs 50 ms later on the main thread, so a WeChat callback delivered within
            // that window sets wechatResultReceived and suppresses the -3 failure.
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6599, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (!NfcNetPayActivity.this.wechatResultReceived) {
                        LogUtils2.d("NfcNetPayActivity", "handleWechatPayException ExceptionManager NFC_PAY_UNKNOWN");
                        NfcNetPayActivity.this.sendWechatFailure(-3, null);
                    }
                }
            }, 50L);
        }
        // Set after the check, so the initial resume never triggers the fallback.
        this.hasResumed = true;
    }
}
