package com.vivo.pay.external.activity

import android.content.DialogInterface
import android.view.KeyEvent
import com.torviria.widget.privacycompliance.OooO0OO
import com.vivo.pay.R
import com.vivo.wallet.base.utils.DeviceInfo
import com.vivo.wallet.pay.component.PaySecurityBlock
import com.vivo.wallet.resources.utils.DarkModeDrawables
import agreement.CommonSecurityAgreeEvent
import app.searchindex.SearchIndexUpdater
import org.greenrobot.eventbus.EventBus

/**
 * Handles the agree, disagree and back key actions of the pay security dialog.
 */
class SecurityDialogListener(private val block: PaySecurityBlock, private val activity: WalletPaySettingActivity) : OooO0OO {

    override fun OooO00o() {
        super.OooO00o()
        // Agreement is recorded before the refresh, because refreshPaySettings and the reloads it
        // starts read the agreed state.
        block.agreeClick()
        activity.refreshPaySettings(true)
        EventBus.getDefault().post(CommonSecurityAgreeEvent())
        SearchIndexUpdater.notifyIndexKeyChanges()
    }

    override fun OooO0OO() {
        super.OooO0OO()
        block.reportDisAgreeClick(R.string.security_dialog_disagree)
    }

    override fun OooO0o0(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            block.reportDisAgreeClick(R.string.security_back_key)
            // Returning false after dismissing leaves the key to default handling; the back press
            // is only reported as a disagree.
            dialogInterface?.dismiss()
        }
        return false
    }

    override fun OooO0oO() {
        super.OooO0oO()
        // Night mode and the icon are reapplied on this callback so the dialog image follows the
        // current theme.
        activity.securityDialog.OooO00o()?.setNightMode(DeviceInfo.NIGHT_MODE)
        activity.securityDialog.OooO00o()?.setImageDrawable(DarkModeDrawables.getDrawable(activity, R.drawable.pay_security_icon))
    }
}
