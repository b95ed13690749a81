/*
 * Declares the callback through which a component injects a BaseCashierPayFragment.
 */
package com.vivo.wallet.pay.fragment;

public interface BaseCashierPayInjector {
    void injectBaseCashierPayFragment(BaseCashierPayFragment baseCashierPayFragment);
}
