/*
 * Declares the single method that fills in a CashierPayActivity's injected dependencies.
 */
package com.vivo.wallet.pay.activity;

public interface CashierPayActivityInjector {
    void inject(CashierPayActivity cashierPayActivity);
}
