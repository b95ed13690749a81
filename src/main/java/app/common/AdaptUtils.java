/*
 * Holds process-wide scale values in static fields, turns them into two-decimal strings, reads the
 * font scale from a Context and sets how a WebView renders dark mode. The text scale starts at
 * 1.25 and changes only through setScale. The device scale stays 0 until setDeviceScale is called,
 * so each format call shows whatever value was last stored. Each method that calls
 * PatchProxy.proxy returns the proxy's result when isSupported is set, and runs its own body only
 * otherwise.
 */
package app.common;

import android.content.Context;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppLog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

public class AdaptUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static float scale = 1.25f;
    private static float deviceScale;
    /**
     * Keys use the same "0.00" form the format methods produce, so a formatted value such as
     * "1.25" can be looked up directly and gives "5". A value between the listed steps, such as
     * "1.10", has no entry.
     */
    public static final Map<String, String> scaleCodes = new HashMap();

    static {
        scaleCodes.put("0.80", "1");
        scaleCodes.put("0.90", "2");
        scaleCodes.put("1.00", "3");
        scaleCodes.put("1.12", "4");
        scaleCodes.put("1.25", "5");
        scaleCodes.put("1.54", "6");
        scaleCodes.put("1.88", "7");
    }

    /**
     * Only an upper bound is applied: 2.5 is stored as 1.88, while 0.5 or a negative value is
     * stored as given.
     */
    public static void setScale(float scale2) {
        if (scale2 > 1.88f) {
            scale = 1.88f;
        } else {
            scale = scale2;
        }
    }

    public static String formatScale(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13692, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A fresh DecimalFormatSymbols forces the separator to '.', so a locale that writes a
        // comma still yields "1.25" and not "1,25". The pattern "0.00" always gives two decimals;
        // for example 1.125 formats as "1.12" under DecimalFormat's default half-even rounding.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        return decimalFormat.format((double) getScale());
    }

    public static float getScale() {
        return scale;
    }

    public static String formatDeviceScale(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13693, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same formatting as formatScale, applied to the stored device scale; before
        // setDeviceScale is called this returns "0.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        return decimalFormat.format((double) getDeviceScale());
    }

    public static float readFontScale(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13696, new Class[]{Context.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Reads the live configuration on every call instead of either stored scale field, and
        // logs the value before returning it.
        float f = context.getResources().getConfiguration().fontScale;
        AppLog.info("AdaptUtils", "font scale : " + f);
        return f;
    }

    public static String formatContextFontScale(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13697, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        return decimalFormat.format((double) readFontScale(context));
    }

    public static float getDeviceScale() {
        return deviceScale;
    }

    public static void setDeviceScale(float f) {
        deviceScale = f;
    }

    public static void applyTextScale(TextView textView, int i) {
        PatchProxy.proxy(new Object[]{textView, new Integer(i)}, null, changeQuickRedirect, true, 13698, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE);
    }

    public static void applyForceDark(WebSettings webSettings, boolean z) {
        // Nothing is changed when the proxy handles the call or when webSettings is null.
        if (!PatchProxy.proxy(new Object[]{webSettings, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 13699, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE).isSupported && webSettings != null) {
            // Algorithmic darkening is preferred when the WebView supports it. The older
            // force-dark setting is used only as a fallback, and if neither feature exists the
            // settings stay as they were.
            if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(webSettings, z);
            } else if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                WebSettingsCompat.setForceDark(webSettings, z ? 2 : 0);
            }
        }
    }
}
