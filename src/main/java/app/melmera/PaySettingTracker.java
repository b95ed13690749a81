/*
 * Sends analytics events through DataReporter.trackTraceEventWithParams for the pay settings page,
 * its sheet and dialog, module cards, the page switch and results. Every report method is static
 * and keeps no state. Each first offers the call to PatchProxy with a null target; if the call is
 * not handled, the method builds a fresh parameter map, or passes null when there are no
 * parameters, and reports a fixed event id. Show, open, on, click and switch-changed events pass 2
 * as the last argument, while close, off, delete, confirmed and result events pass 1.
 */
package app.melmera;

import com.vivo.expose.model.ExposeItem;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import analytics.DataReporter;

public class PaySettingTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Exposure model for page items. Its parameter key matches the key reportItemClick puts, so
     * exposure and click events carry the item under the same key.
     */
    public static final ExposeItem pageModel = new ExposeItem("wallet_pay_setting_page").withEvent("770|009|02|242",
            "wallet_pay_setting_page_item");

    /**
     * Returns the shared pageModel instance, not a copy.
     */
    public static ExposeItem getPageModel() {
        return pageModel;
    }

    /**
     * Takes no parameters, so null is passed in place of the map.
     */
    public static void reportDialogClose() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6128, new Class[0], Void.TYPE).isSupported)
            return;
        DataReporter.trackTraceEventWithParams("770|005|02|242", null, 1);
    }

    public static void reportDialogShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6129, new Class[0], Void.TYPE).isSupported)
            return;
        DataReporter.trackTraceEventWithParams("770|005|01|242", null, 2);
    }

    /**
     * itemId goes into the map as given; a null id is stored as a null value, which HashMap
     * allows.
     */
    public static void reportItemClick(String itemId) {
        if (PatchProxy.proxy(new Object[] { itemId }, null, changeQuickRedirect, true, 6135, new Class[] { String.class }, Void.TYPE).isSupported)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("wallet_pay_setting_page_item", itemId);
        DataReporter.trackTraceEventWithParams("770|009|01|242", map, 2);
    }

    /**
     * The card click, close, delete and open reports take the same three values under the same
     * keys. They differ only in event id and last argument.
     */
    public static void reportModuleCardClick(String moduleType, String cardId, String cardName) {
        if (PatchProxy.proxy(new Object[] { moduleType, cardId, cardName }, null, changeQuickRedirect, true, 6123, new Class[] { String.class, String.class, String.class }, Void.TYPE).isSupported)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("module_type", moduleType);
        map.put("nfc_card_id", cardId);
        map.put("nfc_card_name", cardName);
        DataReporter.trackTraceEventWithParams("770|002|01|242", map, 2);
    }

    public static void reportModuleCardClose(String moduleType, String cardId, String cardName) {
        if (PatchProxy.proxy(new Object[] { moduleType, cardId, cardName }, null, changeQuickRedirect, true, 6122, new Class[] { String.class, String.class, String.class }, Void.TYPE).isSupported)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("module_type", moduleType);
        map.put("nfc_card_id", cardId);
        map.put("nfc_card_name", cardName);
        DataReporter.trackTraceEventWithParams("770|002|02|242", map, 1);
    }

    public static void reportModuleCardDelete(String moduleType, String cardId, String cardName) {
        if (PatchProxy.proxy(new Object[] { moduleType, cardId, cardName }, null, changeQuickRedirect, true, 6124, new Class[] { String.class, String.class, String.class }, Void.TYPE).isSupported)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("module_type", moduleType);
        map.put("nfc_card_id", cardId);
        map.put("nfc_card_name", cardName);
        DataReporter.trackTraceEventWithParams("770|003|02|242", map, 1);
    }

    public static void reportModuleCardOpen(String moduleType, String cardId, String cardName) {
        if (PatchProxy.proxy(new Object[] { moduleType, cardId, cardName }, null, changeQuickRedirect, true, 6125, new Class[] { String.class, String.class, String.class }, Void.TYPE).isSupported)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("module_type", moduleType);
        map.put("nfc_card_id", cardId);
        map.put("nfc_card_name", cardName);
        DataReporter.trackTraceEventWithParams("770|003|01|242", map, 2);
    }

    public static void reportPageSwitchOff() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6130, new Class[0], Void.TYPE).isSupported)
            return;
        DataReporter.trackTraceEventWithParams("770|006|02|242", null, 1);
    }

    public static void reportPageSwitchOn() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6131, new Class[0], Void.TYPE).isSupported)
            return;
        DataReporter.trackTraceEventWithParams("770|006|01|242", null, 2);
    }

    /**
     * Uses an event id in a different form from the other reports. result and errorMsg are passed
     * as given, nulls included.
     */
    public static void reportResult(String result, String errorMsg) {
        if (PatchProxy.proxy(new Object[] { result, errorMsg }, null, changeQuickRedirect, true, 6121, new Class[] { String.class, String.class }, Void.TYPE).isSupported)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("result", result);
        map.put("error_msg", errorMsg);
        DataReporter.trackTraceEventWithParams("00333|242", map, 1);
    }

    public static void reportSheetClose() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6126, new Class[0], Void.TYPE).isSupported)
            return;
        DataReporter.trackTraceEventWithParams("770|004|02|242", null, 1);
    }

    public static void reportSheetShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6127, new Class[0], Void.TYPE).isSupported)
            return;
        DataReporter.trackTraceEventWithParams("770|004|01|242", null, 2);
    }

    /**
     * The flag is sent as the string 1 or 0 under switch_status. reportSwitchConfirmed uses the
     * same encoding with its own event id and last argument.
     */
    public static void reportSwitchChanged(boolean isEnable) {
        // The boolean reaches PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[] { new Byte(isEnable ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, 6133, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("switch_status", isEnable ? "1" : "0");
        DataReporter.trackTraceEventWithParams("770|008|01|242", map, 2);
    }

    public static void reportSwitchConfirmed(boolean isEnable) {
        if (PatchProxy.proxy(new Object[] { new Byte(isEnable ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, 6132, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("switch_status", isEnable ? "1" : "0");
        DataReporter.trackTraceEventWithParams("770|008|02|242", map, 1);
    }
}
