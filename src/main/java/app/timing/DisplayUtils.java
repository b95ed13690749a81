/*
 * Static helpers that scale sp and dp sizes to pixels from the context's display metrics, and
 * format small integers with a leading zero. Both scaling methods return zero for non-positive
 * sizes before they read any metrics.
 */
package app.timing;

import android.content.Context;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public final class DisplayUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static float sp2px(Context context, float f) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class cls = Float.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(f)}, null, patchRedirect, true, 10765, new Class[]{Context.class, cls}, cls);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Zero and negative sizes return 0 without touching the context, so a null context is not
        // dereferenced on that path.
        if (f <= 0.0f) {
            return 0.0f;
        }
        // The result is not rounded: 14 sp at a scaledDensity of 3.0 gives 42.0.
        return f * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int dp2px(Context context, float f) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class cls = Float.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(f)}, null, patchRedirect, true, 10764, new Class[]{Context.class, cls}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (f <= 0.0f) {
            return 0;
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static String padToTwoDigits(int i) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, patchRedirect, true, 10766, new Class[]{cls}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Single digits gain a leading zero, so 5 becomes 05, while 10 and above pass through
        // unchanged.
        if (i < 10) {
            return "0" + i;
        }
        return String.valueOf(i);
    }

    public static String clampToTwoDigits(int i) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, patchRedirect, true, 10767, new Class[]{cls}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Values above 99 drop their last digit (123 becomes 12), values up to 9 gain a leading
        // zero (7 becomes 07), and 10 to 99 pass through.
        if (i > 99) {
            return String.valueOf(i / 10);
        }
        if (i <= 9) {
            return "0" + i;
        }
        return String.valueOf(i);
    }
}
