/*
 * Wraps calls on a View that turn a vibrancy effect on or off, set its material parameters and set
 * its offset. Each of these methods passes a method name and arguments to
 * ReflectUtils.invokeMethodAuto inside a try block. Any exception is logged through Logger, and
 * the rest of that method's calls are skipped rather than thrown to the caller.
 * applyVibrancyEffect enables the effect, chooses one material parameter set from global debug
 * settings, the light type, the host package and the sub type, then calls
 * setVibrancyEffectOptLevel. mapContentType only translates codes and touches no view.
 */
package app.vibrancy;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.debug.Logger;
import app.debug.ReflectUtils;

public class VibrancyUtils {
    private static final String TAG = "VibrancyUtils";

    /**
     * Calls clearVibrancyEffect and then clearMaterial with the same position type; if the first
     * call throws, the second is skipped. lightType is only logged.
     */
    public static void clearVibrancyEffect(View v, int materialPositionType, int lightType) {
        try {
            ReflectUtils.invokeMethodAuto(v, "clearVibrancyEffect", materialPositionType);
            ReflectUtils.invokeMethodAuto(v, "clearMaterial", materialPositionType);
            Logger.info(TAG, "clearVibrancyEffect success viewId = " + v.getId() + "; materialPositionType = " + materialPositionType + "; lightType = " + lightType);
        } catch (Exception e) {
            Logger.error(TAG, "clearVibrancyEffect error = " + e);
        }
    }

    /**
     * Translates content type codes: 0 gives 2, 1 gives 3, 2 gives 1 and 3 gives 4. Any other
     * value, such as -1 or 7, gives 0.
     */
    public static int mapContentType(int type) {
        switch (type) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 1;
            case 3:
                return 4;
            default:
                return 0;
        }
    }

    public static void setVibrancyEffect(View v, int contentType, int materialPositionType, int lightType) {
        // Passes subType -1. On the lightType 1 path for the listed packages this falls to the
        // final else, which sends the same values as subType 11.
        applyVibrancyEffect(v, contentType, materialPositionType, lightType, -1);
    }

    /**
     * Enables the vibrancy effect on the view and applies the material chosen by
     * the debug settings, the light type and the sub type.
     */
    public static void applyVibrancyEffect(View v, int contentType, int materialPositionType, int lightType, int subType) {
        try {
            // The effect is enabled before any material is set, and the first two numeric
            // arguments are fixed for every caller.
            ReflectUtils.invokeMethodAuto(v, "setVibrancyEffect", 301, 1, contentType, materialPositionType);
            Context ctx = v.getContext();
            // A debug setting equal to 1 takes precedence over lightType and subType entirely. The
            // third argument of each setting read is its default.
            if (SettingsReader.getGlobalInt(ctx, "ambient_debug_key", 0) == 1) {
                Logger.info(TAG, "setVibrancyEffect debug mode");
                // Fourteen arguments, named by their setting keys: blur radius, saturation, then
                // three groups of mask colour, opacity and fusion, then final opacity, final
                // fusion and the position type. Each mask colour is built from three separate
                // channel settings.
                ReflectUtils.invokeMethodAuto(v,
                        "setMaterialCustomized",
                        SettingsReader.getGlobalFloat(ctx, "ambient_debug_vibrance_blur_radius_key", 0.5f),
                        SettingsReader.getGlobalFloat(ctx, "ambient_debug_vibrance_saturation_key", 100f),
                        Color.rgb(
                                SettingsReader.getGlobalInt(ctx, "ambient_debug_vibrance_mask1_r_key", 255),
                                SettingsReader.getGlobalInt(ctx, "ambient_debug_vibrance_mask1_g_key", 255),
                                SettingsReader.getGlobalInt(ctx, "ambient_debug_vibrance_mask1_b_key", 255)),
                        SettingsReader.getGlobalFloat(ctx, "ambient_debug_vibrance_opacity1_key", 0f),
                        SettingsReader.getGlobalInt(ctx, "ambient_debug_vibrance_fusion1_key", 10),
                        Color.rgb(
                                SettingsReader.getGlobalInt(ctx, "ambient_debug_vibrance_mask2_r_key", 200),
                                SettingsReader.getGlobalInt(ctx, "ambient_debug_vibrance_mask2_g_key", 200),
                                SettingsReader.getGlobalInt(ctx, "ambient_debug_vibrance_mask2_b_key", 200)),
                        SettingsReader.getGlobalFloat(ctx, "ambient_debug_vibrance_opacity2_key", 1f),
                        SettingsReader.getGlobalInt(ctx, "ambient_debug_vibrance_fusion2_key", 6),
                        Color.rgb(
                                SettingsReader.getGlobalInt(ctx, "ambient_debug_vibrance_mask3_r_key", 0),
                                SettingsReader.getGlobalInt(ctx, "ambient_debug_vibrance_mask3_g_key", 0),
                                SettingsReader.getGlobalInt(ctx, "ambient_debug_vibrance_mask3_b_key", 0)),
                        SettingsReader.getGlobalFloat(ctx, "ambient_debug_vibrance_opacity3_key", 0f),
                        SettingsReader.getGlobalInt(ctx, "ambient_debug_vibrance_fusion3_key", 0),
                        SettingsReader.getGlobalFloat(ctx, "ambient_debug_vibrance_opacity_final_key", 1f),
                        SettingsReader.getGlobalInt(ctx, "ambient_debug_vibrance_fusion_final_key", 0),
                        materialPositionType);
            } else if (lightType == 1) {
                // Compares the application's package name with the two names listed. A null
                // context skips this test and takes the general branch below.
                if (ctx != null && ("com.android.systemui".equals(ctx.getApplicationInfo().packageName) || "com.vivo.systemuiplugin".equals(ctx.getApplicationInfo().packageName))) {
                    // Sub type 11 and the final else pass identical values. Only 21 differs,
                    // lowering the blur radius to 0.2, the saturation to 20 and the second mask to
                    // gray 50.
                    if (subType == 11) {
                        ReflectUtils.invokeMethodAuto(v,
                                "setMaterialCustomized",
                                0.5f,
                                50f,
                                Color.rgb(255, 255, 255),
                                0.0f,
                                10,
                                Color.rgb(120, 120, 120),
                                1.0f,
                                6,
                                Color.rgb(0, 0, 0),
                                0.0f,
                                0,
                                1.0f,
                                0,
                                materialPositionType);
                    } else if (subType == 21) {
                        ReflectUtils.invokeMethodAuto(v,
                                "setMaterialCustomized",
                                0.2f,
                                20f,
                                Color.rgb(255, 255, 255),
                                0.0f,
                                10,
                                Color.rgb(50, 50, 50),
                                1.0f,
                                6,
                                Color.rgb(0, 0, 0),
                                0.0f,
                                0,
                                1.0f,
                                0,
                                materialPositionType);
                    } else {
                        ReflectUtils.invokeMethodAuto(v,
                                "setMaterialCustomized",
                                0.5f,
                                50f,
                                Color.rgb(255, 255, 255),
                                0.0f,
                                10,
                                Color.rgb(120, 120, 120),
                                1.0f,
                                6,
                                Color.rgb(0, 0, 0),
                                0.0f,
                                0,
                                1.0f,
                                0,
                                materialPositionType);
                    }
                } else {
                    // Used for any other package: full saturation of 100 and a lighter second mask
                    // of gray 200.
                    ReflectUtils.invokeMethodAuto(v,
                            "setMaterialCustomized",
                            0.5f,
                            100f,
                            Color.rgb(255, 255, 255),
                            0.0f,
                            10,
                            Color.rgb(200, 200, 200),
                            1.0f,
                            6,
                            Color.rgb(0, 0, 0),
                            0.0f,
                            0,
                            1.0f,
                            0,
                            materialPositionType);
                }
            } else if (lightType == 2) {
                // The only preset with a nonzero first-mask opacity (0.10); its second mask is
                // white.
                ReflectUtils.invokeMethodAuto(v,
                        "setMaterialCustomized",
                        0.2f,
                        80f,
                        Color.rgb(255, 255, 255),
                        0.10f,
                        10,
                        Color.rgb(255, 255, 255),
                        1.0f,
                        6,
                        Color.rgb(0, 0, 0),
                        0.0f,
                        0,
                        1.0f,
                        0,
                        materialPositionType);
            } else if (lightType == 3) {
                // Same shape as lightType 2 but with saturation 90, no first-mask opacity and a
                // gray 150 second mask.
                ReflectUtils.invokeMethodAuto(v,
                        "setMaterialCustomized",
                        0.2f,
                        90f,
                        Color.rgb(255, 255, 255),
                        0.0f,
                        10,
                        Color.rgb(150, 150, 150),
                        1.0f,
                        6,
                        Color.rgb(0, 0, 0),
                        0.0f,
                        0,
                        1.0f,
                        0,
                        materialPositionType);
            }

            // Runs even when no material was set, which happens when debug mode is off and
            // lightType is outside 1 to 3.
            ReflectUtils.invokeMethodAuto(v, "setVibrancyEffectOptLevel", 4, materialPositionType);

            Logger.info(TAG, "setVibrancyEffect and setVibrancyEffectOptLevel success" + " viewId = " + v.getId() +
                    "; contentType = " + contentType +
                    "; materialPositionType = " + materialPositionType +
                    "; lightType = " + lightType);
        } catch (Exception e) {
            // This one message covers a failure in any step of the method, including the initial
            // setVibrancyEffect call.
            Logger.error(TAG, "setVibrancyEffectOptLevel error = " + e);
        }

    }

    /**
     * Passes the four edge values and r through unchanged, in that order.
     */
    public static void setVibrancyOffset(View v, int left, int top, int right, int bottom, int r) {
        try {
            ReflectUtils.invokeMethodAuto(v, "setVibrancyEffectOffset", left, top, right, bottom, r);
        } catch (Exception e) {
            Logger.error(TAG, "setVibrancyOffset error = " + e);
        }
    }

    /**
     * Applies the same offset on all four sides.
     */
    public static void setVibrancyOffsetSymmetric(View v, int offset, int r) {
        // Negates the offset for left and top only. Example: offset 8 gives (-8, -8, 8, 8), and a
        // negative offset flips every sign.
        int t = -offset;
        setVibrancyOffset(v, t, t, offset, offset, r);
    }
}
