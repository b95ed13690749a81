/*
 * Sign submission callbacks: start and finish markers, success with order numbers, result and a
 * polling flag, or an error.
 */
package com.vivo.wallet.selvano.contract;

import com.vivo.wallet.selvano.bean.SelvaNoSubmitResult;

import mvp.BaseView;

public interface SignSubmitView extends BaseView {
  void onSubmitStart();

  void onSubmitFinish();

  void onSubmitSuccess(
      String tradeOrderNo, String orderNo, SelvaNoSubmitResult resultPayBean, boolean needPoll);

  void onError(String errorCode, String errorMsg);
}
