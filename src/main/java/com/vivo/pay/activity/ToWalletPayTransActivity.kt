/*
 * Opens the inherited pay-settings screen marked as reached from a settings page. After base setup
 * it records its own analytics page code and the calling package.
 */
package com.vivo.pay.activity

import android.os.Bundle
import analytics.DataReporter
import com.vivo.pay.external.activity.WalletPaySettingActivity

class ToWalletPayTransActivity: WalletPaySettingActivity() {

    override fun isFromSettingPage(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataReporter.setFSpm("145_40_4_1_648_20230707")
        DataReporter.setFromSource(DataReporter.getCallingPackage(this))
    }
}
