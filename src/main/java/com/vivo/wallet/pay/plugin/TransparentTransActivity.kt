/*
 * Runs as an invisible step that never shows content. It sets the system bars to the status-bar
 * colour, works out whether security is enabled, and may start CashierPreProcessService with
 * extras copied from the launching intent. It then finishes itself within onCreate.
 */
package com.vivo.wallet.pay.plugin

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.vivo.wallet.base.utils.AppVariant
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.base.utils.StatusBarUtils
import com.vivo.wallet.pay.ValueIds
import com.vivo.wallet.pay.service.CashierPreProcessService
import com.vivo.wallet.pay.util.SecurityUtil2
import com.vivo.wallet.resources.component.BaseActivity
import app.api.SecurityToggle
import config.EnvConfigManager

@Route(path = "/pay/TransparentTransActivity")
class TransparentTransActivity : BaseActivity() {
    override fun getRequestTag(): String {
        return "TransparentTransActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both of these settings are applied before super.onCreate runs.
        setIsSetBgColor(false)
        EnvConfigManager.getInstance().setDebugEnabled(false)
        super.onCreate(savedInstanceState)
        setTransparentBars()
        // Security counts as enabled on API 30 (R) or lower whatever the toggles say. Above that,
        // it needs the wallet app variant with SecurityToggle on, or SecurityUtil2 reporting it
        // enabled.
        var isSecurityEnabled = Build.VERSION.SDK_INT <= Build.VERSION_CODES.R ||
                (AppVariant.isWalletApp() && SecurityToggle.isSecurityEnabled()) || SecurityUtil2.isSecurityEnabled()
        val intent = intent
        checkPrePull(intent,isSecurityEnabled)
        // Finishes at once; the service start is not awaited.
        finish()
    }
    private fun setTransparentBars() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // FLAG_LAYOUT_IN_SCREEN is added only on API 29 (Q) and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        }
        StatusBarUtils.setStatusBarColor2(this,getColor(ValueIds.colorStatusBar), true)
        window.setNavigationBarContrastEnforced(false)
        window.navigationBarColor = getColor(ValueIds.colorStatusBar); //设置虚拟导航栏颜色
    }
    private fun checkPrePull(intent: Intent, isSecurityEnabled: Boolean) {
        // Any exception, such as one from startService, is logged and swallowed, so onCreate still
        // reaches finish().
        try {
            val preProcessType = intent.getIntExtra("preProcessType", 0)
            // Only types 1 and 2 trigger the service. A missing extra reads as 0, so nothing
            // starts.
            if (1 == preProcessType || 2 == preProcessType) {
                if (isSecurityEnabled) {
                    val it = Intent(
                        this,
                        CashierPreProcessService::class.java)
                    it.putExtra("isopenpay", intent.getBooleanExtra("isopenpay", false))
                    // payType falls back to 1 when absent, while preProcessParam is passed through
                    // even if null.
                    it.putExtra("payType", intent.getIntExtra("payType", 1))
                    it.putExtra("preProcessType", preProcessType)
                    it.putExtra("preProcessParam", intent.getStringExtra("preProcessParam"))
                    startService(it)
                }
            }
        } catch (e: Exception) {
            LogUtils2.e("TransparentTransActivity", "checkPrePull error:", e)
        }
    }

    companion object

}
