package com.torviria.core.utils;

import android.graphics.Color;
import android.view.View;

import java.lang.reflect.Method;

/**
 * A view's shadow: its elevation, and the light source of ROMs whose View has the hidden
 * setLightSourceGeometry/setLightSourceAlpha methods (reached by reflection, as the sheet and
 * pop-push layouts do). Those two answer false where the method is absent, so callers fall back.
 */
public class VViewShadowUtils {

    public static boolean setViewLightSourceGeometry(View view, float x, float y, float z, float radius) {
        return invoke(view, "setLightSourceGeometry", new Class[]{float.class, float.class, float.class, float.class},
                x, y, z, radius);
    }

    public static boolean setViewLightSourceAlpha(View view, float ambientAlpha, float spotAlpha) {
        return invoke(view, "setLightSourceAlpha", new Class[]{float.class, float.class}, ambientAlpha, spotAlpha);
    }

    public static void resetShadowDefaultColor(View view) {
        if (view != null) {
            // Outline shadow colors need API 28. Black is the platform's own default.
            view.setOutlineAmbientShadowColor(Color.BLACK);
            view.setOutlineSpotShadowColor(Color.BLACK);
        }
    }

    public static void setViewElevation(View view, float elevation) {
        if (view != null) {
            view.setElevation(elevation);
        }
    }

    private static boolean invoke(View view, String name, Class<?>[] types, Object... args) {
        if (view == null) {
            return false;
        }
        try {
            // getMethod finds only public methods. Where the platform hides or blocks them, the
            // lookup throws and the caller gets false.
            Method method = View.class.getMethod(name, types);
            method.setAccessible(true);
            method.invoke(view, args);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
