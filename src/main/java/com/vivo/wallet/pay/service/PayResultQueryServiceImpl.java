/*
 * Tracks one payment order at a time and polls its result through CashierOrderPresenter objects,
 * then announces the result. notifyResult records the order id and retain flag and starts a fresh
 * poll on secondPayProcess. queryOrder starts a separate poll on payProcess, which onPause and
 * onResume can suspend and restart. Both presenters receive this object as their PayCallbackView,
 * so every result lands in onPayResultReceived. That method posts a TextVisibility event, then
 * hands the result to the registered callback or, when none is set, posts a PayResult on EventBus.
 * destroy stops both polls and clears the callback and order state.
 */
package com.vivo.wallet.pay.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.bean.PayResponse;

import app.cashier.presenter.CashierOrderPresenter;

import pay.callback.PayResultCallback;

import dcep.event.PayResult;

import app.cashier.ui.PayCallbackView;

import app.event2.TextVisibility;

import org.greenrobot.eventbus.EventBus;

/**
 * 自动查单实现类
 */
@Route(path = "/pay/PayResultQueryService")
public class PayResultQueryServiceImpl implements PayResultQueryService, PayCallbackView {

    /**
     * Each method below first asks PatchProxy with this field. When the returned result reports
     * isSupported, that result is used (for void methods, nothing is returned) and the rest of the
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by notifyResult and reset to an empty string by destroy. onPayResultReceived also resets
     * it unless retainOrder is true. queryOrder never touches it.
     */
    private String currentOrderId;

    /**
     * Copy of the retain argument of the latest notifyResult. When true, the order id survives
     * onPayResultReceived, so isOrderPaid keeps answering true for that order.
     */
    private boolean retainOrder;

    /**
     * While non-null, this callback receives results in place of the PayResult EventBus post.
     */
    private PayResultCallback resultCallback;
    /**
     * 查单，随页面暂停和恢复轮询
     */
    private CashierOrderPresenter payProcess;

    /**
     * 查询订单的支付结果
     */
    private CashierOrderPresenter secondPayProcess;

    /**
     * 是否为当前查询的订单
     * @param orderId 订单id
     * @return 是否
     */
    @Override
    public boolean isOrderPaid(@NonNull String orderId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 8799, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Null or empty ids return false before any comparison, so an id matching the cleared
        // empty value never counts as current.
        if (TextUtils.isEmpty(orderId)) {
            return false;
        }
        // Example: after notifyResult(app, "A1", sig, false) and before a result arrives,
        // isOrderPaid("A1") is true. Once onPayResultReceived clears the id, it is false.
        return orderId.equals(currentOrderId);
    }

    /**
     * 是否正在查询支付结果
     * @param orderId 订单id
     * @return 是否
     */
    @Override
    public boolean isOrderQueried(@NonNull String orderId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 8798, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // True only while a query started by notifyResult for this same order has not
        // finished. The queryOrder presenter is never consulted.
        if (isOrderPaid(orderId) && secondPayProcess != null) {
            return !secondPayProcess.isFinished();
        }
        return false;
    }

    /**
     * 设置订单通知
     * @param callback 回调
     */
    @Override
    public void setQueryCallback(PayResultCallback callback) {
        // Passing null, as destroy does, sends later results out as PayResult events on EventBus.
        this.resultCallback = callback;
    }

    /**
     * 开始查询订单支付结果
     */
    @Override
    public void notifyResult(String appId, String orderId, String signature, boolean retain) {
        if (PatchProxy.proxy(new Object[]{appId, orderId, signature, new Byte(retain ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8796, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The state is recorded before the presenter is built, so isOrderPaid and isOrderQueried
        // already see the new order when polling begins.
        currentOrderId = orderId;
        retainOrder = retain;
        // Any earlier presenter is destroyed before a new one replaces it, so an earlier query
        // stops here.
        if (secondPayProcess != null) {
            secondPayProcess.onDestroy();
        }
        secondPayProcess = new CashierOrderPresenter(this);
        // retain is passed as the first polling flag and false as the second, whereas queryOrder
        // passes true for both.
        secondPayProcess.configurePolling(retain, false);
        secondPayProcess.setOrderInfo(appId, orderId, signature);
        secondPayProcess.queryPayResult();
    }

    /**
     * 初始化Context
     *
     * @param context
     */
    @Override
    public void init(Context context) {

    }

    /**
     * 查询订单
     *
     * @param orderId 订单id
     */
    @Override
    public void queryOrder(String customId, String orderId, String signature) {
        if (PatchProxy.proxy(new Object[]{customId, orderId, signature}, this, changeQuickRedirect, false, 8797, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An earlier queryOrder poll is destroyed first, so at most one payProcess is alive. The
        // notifyResult poll is left running.
        if (payProcess != null) {
            payProcess.onDestroy();
        }
        payProcess = new CashierOrderPresenter(this);
        // This poll follows onPause/onResume, unlike the one started by notifyResult.
        payProcess.configurePolling(true, true);
        payProcess.setOrderInfo(customId, orderId, signature);
        payProcess.queryPayResult();
    }

    /**
     * 支付成功或失败刷新订单
     *
     * @param result response
     */
    @Override
    public void onPayResultReceived(boolean isSuccess, PayResponse result) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 8800, new Class[]{Boolean.TYPE, PayResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        // Because both presenters call this method, a non-retained order stops counting as current
        // as soon as any result arrives, whichever poll delivered it.
        if (!retainOrder) {
            currentOrderId = "";
        }
        // The event is posted for every result, with visible set to the success flag.
        TextVisibility text = new TextVisibility();
        text.setVisible(isSuccess);
        // The payment way text is set only when result carries data.
        if (result != null && result.getData() != null) {
            text.setText(result.getData().getPaymentWayCode());
        }
        EventBus.getDefault().post(text);

        // Per result, exactly one receiver is told: the callback, or else an EventBus PayResult.
        if (resultCallback != null) {
            resultCallback.notifyResult(isSuccess, result);
        } else {
            EventBus.getDefault().post(new PayResult(isSuccess, result));
        }
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both polls are stopped before the state is reset, and retainOrder returns to false, so a
        // later notifyResult starts from a clean state.
        if (secondPayProcess != null) {
            secondPayProcess.onDestroy();
        }
        if (payProcess != null) {
            payProcess.onDestroy();
        }
        setQueryCallback(null);
        currentOrderId = "";
        retainOrder = false;
    }

    /**
     * 暂停
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8802, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (payProcess != null) {
            // Only the queryOrder poll pauses and resumes. A notifyResult poll keeps running.
            payProcess.pauseQrPolling();
        }
    }

    /**
     * 重启
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8803, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (payProcess != null) {
            payProcess.resumeQrPolling();
        }
    }
}
