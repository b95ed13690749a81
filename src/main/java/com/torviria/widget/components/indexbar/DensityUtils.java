/*
 * Converts dp to whole pixels and switches a context's resources between their current densityDpi
 * and the system lcd density. switchToSystemDensity rewrites their Configuration, reports the new
 * density scale to an optional listener and returns the prior densityDpi, which setDensityDpi can
 * later reapply to restore it.
 */
package com.torviria.widget.components.indexbar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemProperties;
import android.util.DisplayMetrics;

import com.torviria.core.utils.VLogUtils;

public class DensityUtils {

    public interface DensityChangeListener {
        void onDensityChanged(float newDensity);
    }

    /**
     * A non-positive density falls back to the system display density. Results within 0.2 px of
     * zero give 0; otherwise half a pixel is added before rounding, so 10 dp at density 2 gives
     * round(20.5) = 21.
     */
    public static int dpToPx(float dp, float density) {
        float scale = density > 0 ? density : Resources.getSystem().getDisplayMetrics().density;
        float pxPlus = dp * scale;
        if (Math.abs(pxPlus) <= 0.2f) {
            return 0;
        }
        return Math.round(pxPlus + 0.5f);
    }

    public static int getSystemDensityDpi() {
        // Reads qemu.sf.lcd_density first, then ro.sf.lcd_density, and uses 160 when neither
        // property is set.
        return SystemProperties.getInt("qemu.sf.lcd_density", SystemProperties.getInt("ro.sf.lcd_density", 160));
    }

    public static void setDensityDpi(Context context, int densityTemp) {
        if (densityTemp <= 0 || context == null) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("recoverDefaultDensityDpi", "error：densityDpiTemp=" + densityTemp + " mContext=" + (context != null));
            }
            return;
        }
        Resources resources = context.getResources();
        Configuration cfg = resources.getConfiguration();

        DisplayMetrics metrics = resources.getDisplayMetrics();

        if (metrics.densityDpi != densityTemp) {
            cfg.densityDpi = densityTemp;
            resources.updateConfiguration(cfg, resources.getDisplayMetrics());
        }
    }

    public static int switchToSystemDensity(Context context, DensityChangeListener listener) {
        if (context == null) {
            // -1 marks a null context; it is not a valid densityDpi, and setDensityDpi ignores it.
            return -1;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        int densityDpiTemp = configuration.densityDpi;
        int sysDensity = getSystemDensityDpi();
        if (resources.getDisplayMetrics().densityDpi != sysDensity) {
            configuration.densityDpi = sysDensity;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());

            // The listener hears nothing when the density already matched.
            if (listener != null) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("updateNewDensityDpi", "newDensity=" + " " + resources.getDisplayMetrics().density);
                }
                listener.onDensityChanged(resources.getDisplayMetrics().density);
            }
        }
        return densityDpiTemp;
    }
}
