/*
 * Adjusts the density and font scale that contexts render with. applyDensity, on API 30 and later,
 * fetches the display's initial density through getDefaultDisplayDensity, keeps it in
 * cachedDensity, and builds an override Configuration carrying that density and, when the system
 * font scale is too large, a reduced scale. The override is applied to the given
 * ContextThemeWrapper only if something was marked as changed. resetFontScale separately forces a
 * Resources object back to a font scale of 1.0, and getDensityLevel picks one of two resource ids
 * by a device model check.
 */
package animation5;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.LogUtils2;

import java.lang.reflect.Method;

import app.res3.ResIdsAux;

public class DensityUtils {

    /**
     * Initial display density shared by all calls; -1 means not fetched or failed, and any value
     * of 0 or less is fetched again on the next applyDensity.
     */
    private static int cachedDensity = -1;
    /**
     * Levels passed to FontSizeUtils.getFontScale: maxFontLevel is the cap in strict mode,
     * bigFontLevel the threshold and largeFontLevel the replacement otherwise.
     */
    private static int maxFontLevel = 5;
    private static int bigFontLevel = 6;
    private static int largeFontLevel = 7;
    public static ChangeQuickRedirect changeQuickRedirect;

    public DensityUtils() {
    }

    /**
     * Changes the configuration object returned by resources and pushes it back with
     * updateConfiguration only when the font scale differs from 1.0; null resources or
     * configuration are ignored.
     */
    public static void resetFontScale(Resources resources) {
        if (PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 2784, new Class[]{Resources.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resources == null) {
            return;
        } else {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                float fontScale = configuration.fontScale;
                if (fontScale != 1.0F) {
                    configuration.fontScale = 1.0F;
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                    return;
                }
            }
            return;
        }
    }

    public static void applyDensity(ContextThemeWrapper context, int displayId, boolean strictFontLimit) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(displayId), Byte.valueOf(strictFontLimit ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2777, new Class[]{ContextThemeWrapper.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && Build.VERSION.SDK_INT >= 30) {
            if (cachedDensity <= 0) {
                cachedDensity = getDefaultDisplayDensity(displayId);
            }

            int val = -1;
            // A fresh Configuration leaves densityDpi undefined, so any positive cached density
            // differs from it and is written in.
            Configuration configuration = new Configuration();
            try {
                boolean applyFlag = false;
                if (cachedDensity != val
                        && configuration.densityDpi != cachedDensity) {
                    LogUtils2.info("DensityUtils", "overwrite density dpi");
                    configuration.densityDpi = cachedDensity;
                    applyFlag = true;
                }

                // The font scale is read from the application context's resources, not from the
                // context being overridden.
                float fontScale = context.getApplicationContext().getResources().getConfiguration().fontScale;
                // Strict mode caps the scale at maxFontLevel's scale and marks the override for
                // applying even without a density change.
                if (strictFontLimit) {
                    float scaleValue = FontSizeUtils.getFontScale(maxFontLevel);
                    if (fontScale > scaleValue) {
                        configuration.fontScale = scaleValue;
                        applyFlag = true;
                    }
                } else {
                    float scaleValue2 = FontSizeUtils.getFontScale(bigFontLevel);
                    // only takes effect together with a density override
                    if (fontScale > scaleValue2 + 0.001F) {
                        configuration.fontScale = FontSizeUtils.getFontScale(largeFontLevel);
                    }
                }

                // applyOverrideConfiguration throws IllegalStateException once the context has
                // created its resources; that and any other exception are caught below and logged.
                if (applyFlag) {
                    context.applyOverrideConfiguration(configuration);
                }
            } catch (Exception ex) {
                LogUtils2.error("DensityUtils", "applyOverrideConfiguration for context " + context + "with exception " + ex.getMessage());
            }

        }
    }

    /**
     * Reads the initial density of the display with the given id by reflection: the static
     * WindowManagerGlobal.getWindowManagerService yields the window manager service, whose
     * getInitialDisplayDensity(int) is invoked. Any failure, such as a missing class or method, is
     * logged and returns -1.
     */
    @SuppressLint({"SecDev_Quality_DR_34"})
    public static int getDefaultDisplayDensity(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, null, changeQuickRedirect, true, 2778, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            try {
                Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
                Method getServiceMethod = globalClass.getMethod("getWindowManagerService");
                getServiceMethod.setAccessible(true);
                Object windowManager = getServiceMethod.invoke(globalClass);
                Method getDensityMethod = windowManager.getClass().getMethod("getInitialDisplayDensity",  Integer.TYPE);
                getDensityMethod.setAccessible(true);
                return (Integer) getDensityMethod.invoke(windowManager, index);
            } catch (Exception ex) {
                LogUtils2.error("DensityUtils", "getDefaultDisplayDensity," + ex.getMessage());
                return -1;
            }
        }
    }

    public static int getDensityLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2785, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            return RomUtils.isPd2236Model() ? ResIdsAux.resB20 : ResIdsAux.resB24;
        }
    }
}
