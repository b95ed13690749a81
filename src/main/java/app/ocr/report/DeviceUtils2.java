/*
 * Provides two static device checks: one tests a byte buffer's leading bytes for zeros, and the
 * other matches the device's inner model against a fixed set of codes.
 */
package app.ocr.report;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.utils.AppUtils;

public class DeviceUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    // True when the first 100 bytes are all zero.
    public static boolean isAllZero(byte[] result) {
        // Null input or fewer than 100 bytes returns false. Bytes past index 99 are ignored, so a
        // 200-byte array that is zero in its first 100 bytes returns true.
        if (result != null && result.length >= 100) {
            int count = 0;
            for (int i = 0; i < 100; i++) {
                if (result[i] == 0) {
                    count++;
                }
            }
            if (count == 100) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean isSpecialModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14069, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True for any of the five inner-model codes; a null model matches none of them.
        return "PD2170".equals(AppUtils.getInstance().getInnerModel()) || "PD2178".equals(AppUtils.getInstance().getInnerModel()) || "PD2185".equals(AppUtils.getInstance().getInnerModel()) || "PD2207".equals(AppUtils.getInstance().getInnerModel()) || "PD2203".equals(AppUtils.getInstance().getInnerModel());
    }

}
