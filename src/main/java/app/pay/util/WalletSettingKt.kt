/*
 * Gathers unrelated top-level helpers used around the pay settings screen: reading a stored switch
 * flag, observing LiveData while skipping nulls, toggling view visibility and picking an activity
 * open animation. They share no state, and the JvmName lets Java callers reach them as static
 * methods of WalletSettingKt.
 */
@file:JvmName("WalletSettingKt")

package app.pay.util

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.base.utils.WalletStore

val isWalletSwitchOn: Boolean
    get() = WalletStore.getBoolean(
        "com.vivo.wallet.spkey.APK_WALLET_PAY_SETTING_SWITCH_STATUS", true, true,
    )

fun getDefaultTypes(): List<String> = listOf("red_packet","raldador")

fun <T> LifecycleOwner.observeNonNull(liveData: LiveData<T>, action: (T) -> Unit) {
    // Null emissions are dropped, so action runs only for non-null values, and the observation is
    // bound to this owner's lifecycle.
    liveData.observe(this) { it?.let(action) }
}

fun View.setVisible(visible: Boolean) {
    // A hidden view uses GONE, so it gives up its layout space instead of leaving an empty gap.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 *优先使用系统的打开动画，取不到时使用应用内的动画
 */
fun overrideActivityTransition(activity: Activity) {
    try {
        val enter = activity.resources.getIdentifier("activity_open_enter", "anim", "android")
        val exit = activity.resources.getIdentifier("activity_open_exit", "anim", "android")
        // getIdentifier returns 0 for a missing resource, so the system animations are used only
        // when both ids are found.
        if (enter > 0 && exit > 0) {
            activity.overridePendingTransition(enter, exit)
        } else {
            activity.overridePendingTransition(
                com.vivo.pay.AttrIds.colorAttr,
                com.vivo.pay.AttrIds.dimenAttr
            )
        }
    } catch (e: Exception) {
        // Any exception from the lookup or the override is logged here and not rethrown.
        LogUtils2.error("CommonUtils", "startToActivityWithTransition error, ${e.message}")
    }
}
