/*
 * A Runnable that registers the fragment's close button as a hover target on the hosting
 * CommonCashierActivity's hoverEffect, then refreshes the positions of all targets.
 */
package com.vivo.wallet.pay.fragment

import com.vivo.robust.ChangeQuickRedirect
import com.vivo.robust.PatchProxy
import com.vivo.wallet.pay.activity.CommonCashierActivity
import com.vivo.widget.hover.scene.SingleScene

class HoverTargetSetup(private val fragment: CashierPaySheetFragment) : Runnable {
    override fun run() {
        // The casts below throw if the fragment has no activity or is hosted by another activity
        // type, so run this only while it is attached to a CommonCashierActivity.
        if(PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7985, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        (fragment.activity as CommonCashierActivity).hoverEffect.addHoverTarget(
                fragment.mBtnClose,
                SingleScene(),
                38,
                38,
                8
        )
        (fragment.activity as CommonCashierActivity).hoverEffect.updateAllTargetsPosition()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
