/*
 * Reads and records state for an auto-bill floating bar kept in WalletStore. getFloatingBarConfig
 * parses a cached JSON string into a FloatingBarConfig tagged with source autoBill. saveShowTime
 * stores the current wall-clock time under a separate key.
 */
package app.floatingbar;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;

public class AutoBillFloatingBarUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String CACHE_KEY_AUTO_BILL_FLOAT_BAR = "cache_key_auto_bill_float_bar";
    private static final String SP_SHOW_AUTO_BILL_FLOAT_BAR_TIME = "sp_show_auto_bill_float_bar_time_1";

    public static FloatingBarConfig getFloatingBarConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10810, new Class[0], FloatingBarConfig.class);
        if (proxy.isSupported) {
            return (FloatingBarConfig) proxy.result;
        }
        try {
            // A missing entry comes back as the empty default, so with no cache the method returns
            // null without parsing.
            String string = WalletStore.getString(CACHE_KEY_AUTO_BILL_FLOAT_BAR, "", false);
            if (TextUtils.isEmpty(string)) {
                return null;
            }
            // Malformed JSON throws, and a JSON null literal makes fromJson return null so that
            // setSource throws; both land in the catch and yield null.
            FloatingBarConfig floatingBarConfig = new Gson().fromJson(string, FloatingBarConfig.class);
            floatingBarConfig.setSource("autoBill");
            return floatingBarConfig;
        } catch (Exception e) {
            LogUtils2.error("CommonAutoBillFloatingBarUtils", "getFloatingBarMceConfig happen exception = " + e);
            return null;
        }
    }

    public static void saveShowTime() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WalletStore.putLong(SP_SHOW_AUTO_BILL_FLOAT_BAR_TIME, System.currentTimeMillis(), false);
    }
}
