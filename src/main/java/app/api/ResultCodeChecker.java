/*
 * Decides whether an integer result code is accepted: a patched implementation answers first
 * through PatchProxy when it reports support, otherwise the code passes when
 * BankCardUtils.isValidSlot accepts it or it equals 100 or 32.
 */
package app.api;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.utils.BankCardUtils;

public class ResultCodeChecker extends AppConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isAcceptedCode(int code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(code) }, null, changeQuickRedirect, true, 10916,
            new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        return BankCardUtils.isValidSlot(code) || code == 100 || code == 32;    }
}
