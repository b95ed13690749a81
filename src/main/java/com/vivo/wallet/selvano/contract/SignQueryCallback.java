/*
 * Single-method listener that receives a sign query's success flag and its non-null result.
 */
package com.vivo.wallet.selvano.contract;

import androidx.annotation.NonNull;

import com.vivo.wallet.selvano.bean.CashierSignQueryResult;

public interface SignQueryCallback {
  void onSignQueryResult(boolean success, @NonNull CashierSignQueryResult result);
}
