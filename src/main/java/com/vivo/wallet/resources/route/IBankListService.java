/*
 * ARouter provider with a single call that asks for the bank list to be refreshed.
 */
package com.vivo.wallet.resources.route;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IBankListService extends IProvider {
    void refreshBankList();
}
