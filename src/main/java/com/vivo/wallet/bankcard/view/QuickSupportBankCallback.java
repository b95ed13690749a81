/*
 * Callback interface that receives the QuickSupportBankListActivity instance when a bank list is
 * selected.
 */
package com.vivo.wallet.bankcard.view;

public interface QuickSupportBankCallback {
    void onBankListSelected(QuickSupportBankListActivity activity);
}
