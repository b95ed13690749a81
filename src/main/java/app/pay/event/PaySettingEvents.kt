/*
 * Maps a settings-page type code to one of four exposure items. All four share the same page and
 * item names and differ only in their event identifier. Each item is built once, when the object
 * is first used, and the same instance is handed out on every call.
 */
package app.pay.event

import com.vivo.expose.model.ExposeItem

object PaySettingEvents {
    private val defaultEvent = ExposeItem("wallet_pay_setting_page")
        .withEvent("770|007|02|242", "wallet_pay_setting_page_item")

    private val checkUpdateEvent = ExposeItem("wallet_pay_setting_page")
        .withEvent("770|010|02|242", "wallet_pay_setting_page_item")

    private val walletAllEvent = ExposeItem("wallet_pay_setting_page")
        .withEvent("770|011|02|242", "wallet_pay_setting_page_item")

    private val switchEvent = ExposeItem("wallet_pay_setting_page")
        .withEvent("770|014|02|242", "wallet_pay_setting_page_item")

    @JvmStatic
    fun forType(typeCode: String): ExposeItem {
        // Any code other than the three listed falls through to the default item.
        return when (typeCode) {
            "wallet_all" -> walletAllEvent
            "check_update" -> checkUpdateEvent
            "wallet_pay_setting_switch" -> switchEvent
            else -> defaultEvent
        }
    }
}
