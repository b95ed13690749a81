package com.vivo.wallet.pay.service;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.facade.template.IProvider;

import pay.callback.PayResultCallback;

/**
 * The lifecycle annotations only take effect when an implementation is added as an observer to a
 * Lifecycle.
 */
public interface PayResultQueryService extends IProvider, LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume();

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();

    /**
     * The order number is the key later passed to isOrderQueried and isOrderPaid.
     */
    void queryOrder(String merchantPrefix ,String tradeOrderNo, String tradeType);

    boolean isOrderQueried(@NonNull String tradeOrderNo);

    boolean isOrderPaid(@NonNull String tradeOrderNo);

    void setQueryCallback(PayResultCallback callback);

    /**
     * Starts polling the pay result of the order; with retain the order stays the current one
     * after a result arrives.
     */
    void notifyResult(String appId, String tradeOrderNo, String tag, boolean retain);
}
