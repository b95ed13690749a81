/*
 * Gathers the activity-level injector and callback interfaces of the pay, bank card, red packet
 * and settings screens, together with Hilt's activity entry points, into one abstract type with no
 * body. A concrete subclass must implement every method those interfaces declare.
 */
package com.vivo.pay;

import com.vivo.pay.external.activity.WalletPaySettingInjector;
import com.vivo.wallet.bankcard.view.QuickSupportBankCallback;
import com.vivo.wallet.pay.activity.CashierPayActivityInjector;
import com.vivo.wallet.redpacket.view.RedPacketHomeInjector;
import components.ActivityComponentBase;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import generated.ComponentMarker;

public abstract class PayActivityHost implements WalletPaySettingInjector, QuickSupportBankCallback, CashierPayActivityInjector, RedPacketHomeInjector, ActivityComponentBase, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ComponentMarker {
}
