/*
 * Callbacks a sign-pay cashier screen implements so a presenter can drive it: expose its Activity,
 * toggle loading, and render the init response, the final result with both order numbers, errors
 * and coupon data.
 */
package com.vivo.wallet.selvano.contract;

import android.app.Activity;

import com.vivo.wallet.pay.bean.response.CashierCouponListResponse;
import com.vivo.wallet.selvano.bean.SelvaNoInitResponse;

import error.SelvaNoResult;

import mvp.BaseView;

public interface SelvaNoView extends BaseView {
  Activity getActivity();

  void showInitResult(SelvaNoInitResponse response);

  void showSelvaNoResult(boolean success, String orderNo, String tradeOrderNo);

  void showSelvaNoError(String errorMsg, SelvaNoResult result);

  void hideLoading();

  void showCouponDialog(CashierCouponListResponse response);

  void showCouponList(CashierCouponListResponse cashierCouponListResponse);

  void showLoading();
}
