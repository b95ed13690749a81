/*
 * Collects the cashier pay fragment injector and callback interfaces with Hilt's fragment entry
 * point in one abstract type with no members; a concrete subclass must implement all of their
 * methods.
 */
package com.vivo.pay;

import com.vivo.wallet.pay.fragment.BaseCashierPayInjector;
import com.vivo.wallet.pay.fragment.CashierPayFragmentCallback;
import com.vivo.wallet.pay.fragment.CashierPaySheetFragmentCallback;
import com.vivo.wallet.pay.fragment.RmbGuideFragmentCallback;
import components.FragmentComponentBase;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import generated.ComponentMarker;

public abstract class PayFragmentHost implements BaseCashierPayInjector, CashierPayFragmentCallback, CashierPaySheetFragmentCallback, RmbGuideFragmentCallback, FragmentComponentBase, DefaultViewModelFactories.FragmentEntryPoint, ComponentMarker {
}
