/*
 * Tracks one signing order and polls its result through two CashierSignQrPresenter pollers, one
 * from startQuery and one from startSubmitQuery, each created with this object as its view so
 * results land in onSignQueryResult and go on to the registered callback. queryType, set by
 * setQueryParams before starting and defaulting to 1, decides whether payParams needs a
 * tradeOrderNo key. Lifecycle pause and resume touch only the submit poller; destroy releases both
 * and resets state.
 */
package com.vivo.wallet.selvano.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.selvano.bean.CashierSignQueryResult;
import com.vivo.wallet.selvano.contract.SignQueryCallback;
import com.vivo.wallet.selvano.contract.SignQueryView;
import com.vivo.wallet.selvano.contract.SignResultQueryService;

import java.util.Map;

import app.selvano.CashierSignQrPresenter;

@Route(path = "/pay/SignResultQueryService")
public class SignResultQueryServiceImpl implements SignResultQueryService, SignQueryView {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Poller started by startQuery; its result-sent state drives canQuery, and refreshQuery extends
   * its pause deadline.
   */
  private CashierSignQrPresenter queryTask;

  /**
   * Poller started by startSubmitQuery; the only one paused and resumed with the lifecycle.
   */
  private CashierSignQrPresenter submitTask;

  /**
   * Defaults to 1, the type under which payParams must contain a tradeOrderNo key; destroy
   * restores it.
   */
  private int queryType = 1;

  /** 当前的订单号 */
  private String orderNo;

  private SignQueryCallback callback;
  /**
   * When false, the tracked order number is cleared as soon as any result arrives.
   */
  private boolean keepOrderNo;

  @Override
  public boolean isTradeOrder(@NonNull String tradeOrderNo) {
    PatchProxyResult proxy =
        PatchProxy.proxy(
            new Object[] {tradeOrderNo},
            this,
            changeQuickRedirect,
            false,
            14824,
            new Class[] {String.class},
            Boolean.TYPE);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }
    // An empty argument never matches, even when orderNo is itself empty after a reset.
    if (TextUtils.isEmpty(tradeOrderNo)) {
      return false;
    }
    return tradeOrderNo.equals(orderNo);
  }

  @Override
  public void startSubmitQuery(Map<String, String> payParams, String tradeOrderNo) {
    if (PatchProxy.proxy(
            new Object[] {payParams, tradeOrderNo},
            this,
            changeQuickRedirect,
            false,
            14822,
            new Class[] {Map.class, String.class},
            Void.TYPE)
        .isSupported) {
      return;
    }
    if (payParams == null || payParams.isEmpty()) {
      return;
    }
    if (queryType == 1) {
      if (!payParams.containsKey("tradeOrderNo")) {
        return;
      }
    }
    // Any earlier submit poller is released before a new one replaces it; orderNo and keepOrderNo
    // are left untouched here.
    if (submitTask != null) {
      submitTask.release();
    }

    submitTask = new CashierSignQrPresenter(this, queryType);
    // Unlike startQuery, the submit poller always gets true for both polling flags.
    submitTask.updatePollingConfig(true, true);
    submitTask.setRequestData(payParams, tradeOrderNo);
    submitTask.pollPayResult();
  }

  @Override
  public void destroy() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14828, new Class[0], Void.TYPE)
        .isSupported) {
      return;
    }
    // Both pollers are released and the callback dropped, so later results are not forwarded; the
    // fields return to their defaults.
    if (queryTask != null) {
      queryTask.release();
    }
    if (submitTask != null) {
      submitTask.release();
    }
    setCallback(null);
    queryType = 1;
    orderNo = "";
    keepOrderNo = false;
  }

  @Override
  public void init(Context context) {}

  @Override
  public void refreshQuery() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14825, new Class[0], Void.TYPE)
        .isSupported) {
      return;
    }
    // Only the plain query poller has its pause deadline refreshed; without one this does nothing.
    if (queryTask != null) {
      queryTask.refreshPauseDeadline();
    }
  }

  @Override
  public void setQueryParams(int queryType, String orderNo) {
    this.queryType = queryType;
    this.orderNo = orderNo;
  }

  @Override
  public void setCallback(SignQueryCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onSignQueryResult(boolean success, CashierSignQueryResult result) {
    if (PatchProxy.proxy(
            new Object[] {new Byte(success ? (byte) 1 : (byte) 0), result},
            this,
            changeQuickRedirect,
            false,
            14820,
            new Class[] {Boolean.TYPE, CashierSignQueryResult.class},
            Void.TYPE)
        .isSupported) {
      return;
    }
    // Example: after startQuery with tradeOrderNo T1 and keepOrderNo false, a result empties
    // orderNo, so canQuery("T1") and isTradeOrder("T1") then return false.
    if (!keepOrderNo) {
      orderNo = "";
    }
    if (callback != null) {
      callback.onSignQueryResult(success, result);
    }
  }

  @Override
  public boolean canQuery(@NonNull String tradeOrderNo) {
    PatchProxyResult proxy =
        PatchProxy.proxy(
            new Object[] {tradeOrderNo},
            this,
            changeQuickRedirect,
            false,
            14823,
            new Class[] {String.class},
            Boolean.TYPE);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }
    // True only when the number matches the tracked order and a plain query poller exists that has
    // not yet sent its result; the submit poller is not consulted.
    if (!isTradeOrder(tradeOrderNo)) {
      return false;
    }
    if (queryTask != null) {
      return !queryTask.isResultSent();
    }
    return false;
  }

  @Override
  public void startQuery(
      @NonNull Map<String, String> payParams, String tradeOrderNo, boolean keepOrderNo) {
    if (PatchProxy.proxy(
            new Object[] {payParams, tradeOrderNo, new Byte(keepOrderNo ? (byte) 1 : (byte) 0)},
            this,
            changeQuickRedirect,
            false,
            14821,
            new Class[] {Map.class, String.class, Boolean.TYPE},
            Void.TYPE)
        .isSupported) {
      return;
    }
    if (payParams == null || payParams.size() == 0) {
      return;
    }
    // Under type 1 a missing tradeOrderNo key aborts before any state changes.
    if (queryType == 1) {
      if (!payParams.containsKey("tradeOrderNo")) {
        return;
      }
    }
    this.keepOrderNo = keepOrderNo;
    // For other types orderNo keeps whatever setQueryParams stored, e.g. setQueryParams(2, "A")
    // leaves "A" tracked.
    if (queryType == 1) {
      orderNo = payParams.get("tradeOrderNo");
    }
    if (queryTask != null) {
      queryTask.release();
    }
    queryTask = new CashierSignQrPresenter(this, queryType);
    // keepOrderNo also becomes the first polling flag, with the second fixed at false.
    queryTask.updatePollingConfig(keepOrderNo, false);
    queryTask.setRequestData(payParams, tradeOrderNo);
    queryTask.pollPayResult();
  }

  @Override
  public void onPause() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14826, new Class[0], Void.TYPE)
        .isSupported) {
      return;
    }
    // 暂停提交结果的轮询
    if (submitTask != null) {
      submitTask.pausePolling();
    }
  }

  @Override
  public void onResume() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14827, new Class[0], Void.TYPE)
        .isSupported) {
      return;
    }
    // Mirrors onPause: only the submit poller resumes, and the plain query poller is not touched
    // here.
    if (submitTask != null) {
      submitTask.resumePolling();
    }
  }
}
