/*
 * Opens the inherited pay-settings screen marked as reached from a settings page. After base setup
 * it records its analytics page code and the calling package as source.
 */
package com.vivo.pay.activity

import android.os.Bundle
import analytics.DataReporter
import com.vivo.pay.external.activity.WalletPaySettingActivity

class ToSearchWalletPayTransActivity: WalletPaySettingActivity() {

    override fun isFromSettingPage(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataReporter.setFSpm("145_112_4_1_648_20230802")
        DataReporter.setFromSource(DataReporter.getCallingPackage(this))
    }
}
