/*
 * Answers whether the fingerprint helper reports under-display support, using the given helper or
 * building one from the context. The answer is false when anything along the way throws.
 */
package app.fingerprint;

import android.content.Context;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.fingerprint.FingerprintAuthHelper;
import com.vivo.wallet.base.utils.LogUtils2;

@Deprecated
public class FingerPrintSupportChecker {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "o0ooOOo";

    public static boolean isUdFingerprint(FingerprintAuthHelper fingerprintAuthHelper, Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fingerprintAuthHelper, context}, null, changeQuickRedirect, true, 4534, new Class[]{FingerprintAuthHelper.class, Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        try {
            // A null helper is replaced by a new one built from the context, so callers may pass
            // null when they hold none.
            if (fingerprintAuthHelper == null) {
                fingerprintAuthHelper = new FingerprintAuthHelper(context);
            }
            return fingerprintAuthHelper.isUnderDisplaySupported();
        } catch (Exception e) {
            LogUtils2.error(TAG, "isUDFingerPrint Exception: " + e);
            return false;
        }
    }
}
