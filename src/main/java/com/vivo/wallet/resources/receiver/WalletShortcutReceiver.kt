/*
 * Logs when the shortcut-added broadcast arrives; null intents, unreadable actions and other
 * actions are logged and ignored.
 */
package com.vivo.wallet.resources.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.vivo.wallet.base.utils.LogUtils2

/**
 * 接收快捷方式添加完成的广播并记录日志
 */
class WalletShortcutReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            LogUtils2.info(TAG, "intent  is null")
            return
        }
        // A failing getAction becomes null, which then fails the action check below.
        val action: String? = try {
            intent.action
        } catch (e: java.lang.Exception) {
            LogUtils2.error(TAG, "onReceive intent getAction exception ", e)
            null
        }
        // A null action never equals the constant, so it takes this early return.
        if (ACTION_SHORT_CUT_ADDED != action) {
            LogUtils2.info(TAG, "onReceive intent action is not shortcut added")
            return
        }

        // The whole intent is logged, with no further handling.
        LogUtils2.info(TAG, "onReceive success requestCode intent $intent")
    }

    companion object {
        private const val TAG = "WalletShortcutReceiver"
        private const val ACTION_SHORT_CUT_ADDED = "general.intent.action.SHORTCUT_ADDED"
    }
}
