/*
 * Turns height offsets reported through AnimUtils.HeightCallback into a height animation of the
 * fragment's mAllContentView, growing from startHeight toward endHeight but never past it.
 */
package com.vivo.wallet.pay.fragment

import animation5.AnimUtils
import com.vivo.robust.ChangeQuickRedirect
import com.vivo.robust.PatchProxy

class ContentSlideListener(private val startHeight: Int, private val endHeight: Int, private val fragment: CashierPaySheetFragment) : AnimUtils.HeightCallback {
    override fun onHeight(offset: Int) {
        if(PatchProxy.proxy(arrayOf<Any?>(offset), this, changeQuickRedirect, false, 7976, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) return
        // Only a growing range is handled, so when startHeight is equal to or above endHeight
        // every offset is ignored; for a range of 400 to 600, offset 150 targets 550 and offset
        // 300 is capped at 600.
        if (startHeight < endHeight) {
            val height = startHeight + offset
            val targetHeight = if (height < endHeight) {
                /* 属性累加时未达到最大状态 高度继续累加不改变最大高度*/
                height
            } else {
                /* 属性累加时到达最大状态 高度从计算高度改为最大高度*/
                endHeight
            }
            // Each call passes the fixed startHeight rather than the previous target as the range
            // start, with a 350 ms duration.
            AnimUtils.animateHeightRange(fragment.mAllContentView, startHeight, targetHeight, 350L)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
