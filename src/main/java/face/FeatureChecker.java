/*
 * Answers whether the device declares a given system feature by asking the package manager through
 * the app-wide context.
 */
package face;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class FeatureChecker {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasFeature(String feature) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{feature}, null, changeQuickRedirect, true, 5899, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Feature names the device does not declare return false.
        return BaseLib.getContext().getPackageManager().hasSystemFeature(feature);
    }
}
