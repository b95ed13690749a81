/*
 * View contract through which a presenter reports a sign-query outcome and its result.
 */
package com.vivo.wallet.selvano.contract;

import com.vivo.wallet.selvano.bean.CashierSignQueryResult;

import mvp.BaseView;

public interface SignQueryView extends BaseView {
  void onSignQueryResult(boolean success, CashierSignQueryResult result);
}
