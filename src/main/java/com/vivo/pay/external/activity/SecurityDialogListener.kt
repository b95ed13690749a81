/*
 * Routes the pay security dialog's callbacks into the block and activity it was built with.
 * Agreeing records the click, refreshes the settings page with a delayed upgrade check, posts a
 * CommonSecurityAgreeEvent and refreshes the search index. Disagreeing or releasing the back key
 * only reports which control was used.
 */
package com.vivo.pay.external.activity

import android.content.DialogInterface
import android.view.KeyEvent
import com.torviria.widget.privacycompliance.PrivacyComplianceCallback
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
class SecurityDialogListener(private val block: PaySecurityBlock, private val activity: WalletPaySettingActivity) : PrivacyComplianceCallback {

    override fun onPositivePrepare() {
        super.onPositivePrepare()
        block.agreeClick()
        activity.refreshPaySettings(true)
        EventBus.getDefault().post(CommonSecurityAgreeEvent())
        SearchIndexUpdater.notifyIndexKeyChanges()
    }

    override fun onNegativePrepare() {
        super.onNegativePrepare()
        block.reportDisAgreeClick(R.string.security_dialog_disagree)
    }

    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the first, non-repeated release of the back key counts, so a held key reports once;
        // returning false leaves the event unconsumed.
        if (event != null && event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            block.reportDisAgreeClick(R.string.security_back_key)
            dialogInterface?.dismiss()
        }
        return false
    }

    override fun onDialogShow() {
        super.onDialogShow()
        // Re-tints the icon for the current night mode each time the dialog appears.
        DeviceInfo.setNightMode(activity.securityDialog.iconView, DeviceInfo.NIGHT_MODE)
        activity.securityDialog.iconView?.setImageDrawable(DarkModeDrawables.getTintedDrawable(activity, R.drawable.pay_security_icon))
    }
}
