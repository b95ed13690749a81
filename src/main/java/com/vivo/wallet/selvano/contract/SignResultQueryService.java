/*
 * Routable service contract for polling a signing result: callers register a callback and query
 * parameters, start a plain or submit-side query, and check whether a trade order number is still
 * being queried, while the lifecycle-annotated methods let an owner pause, resume and tear it
 * down.
 */
package com.vivo.wallet.selvano.contract;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/** 签约结果查询服务 */
public interface SignResultQueryService extends IProvider, LifecycleObserver {
  // 查询服务回调
  void setCallback(SignQueryCallback callback);

  // 设置查询参数
  void setQueryParams(int queryType, String orderNo);

  // 是否可以进行查询
  boolean canQuery(@NonNull String tradeOrderNo);

  /** @param keepOrderNo 收到查询结果后是否保留当前订单号 */
  void startQuery(Map<String, String> payParams, String passWord, boolean keepOrderNo);

  void startSubmitQuery(Map<String, String> payParams, String passWord);

  void refreshQuery();

  boolean isTradeOrder(@NonNull String tradeOrderNo);

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  void onPause();

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  void onResume();

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  void destroy();
}
