/*
 * Builds a SmearParams for a smear scene by choosing a parameter class and copying its public
 * static fields in by reflection. createParams picks the class from the scene and two flags, then
 * loadParams reads each field by exact name with getInt or getFloat on a null instance, since the
 * fields are static. A missing, non-public or non-static field, or one whose type cannot convert
 * to the requested primitive, aborts the load with a RuntimeException naming the class. getFloat
 * also accepts an int field by widening.
 */
package effect;

import com.vivo.systemlighteffect.smear.SmearView;

/**
 * Smear 参数工厂
 * 根据场景与开关集中创建配置
 */
public class SmearParamsFactory {

    /** 通过反射加载参数类的字段到 SmearParams */
    private static void loadParams(SmearParams params, Class<?> clazz) {
        // Fields are assigned one by one, so a failed lookup leaves earlier values set. The
        // exception still propagates, so createParams never returns a partly filled object.
        try {
            // 按字段名读取参数类的静态字段
            params.featherTime = clazz.getField("FeatherTime").getInt(null);
            params.featherBlurValue = clazz.getField("FeatherBlurValue").getFloat(null);
            params.featherReduceWidthRadio = clazz.getField("FeatherReduceWidthRadio").getFloat(null);
            params.tailReduceTime = clazz.getField("TailReduceTime").getInt(null);
            params.emittedCountPerSec = clazz.getField("EmittedCountPerSec").getInt(null);
            params.particleSpeed = clazz.getField("ParticleSpeed").getFloat(null);
            params.emitterRadius = clazz.getField("EmitterRadius").getFloat(null);
            params.emitterStartAngle = clazz.getField("EmitterStartAngle").getFloat(null);
            params.emitterSweepAngle = clazz.getField("EmitterSweepAngle").getFloat(null);
            params.bgParticleStartColor = clazz.getField("BgParticleStartColor").getInt(null);
            params.bgParticleEndColor = clazz.getField("BgParticleEndColor").getInt(null);
            params.particleStartSize = clazz.getField("ParticleStartSize").getFloat(null);
            params.particleRandomSize = clazz.getField("ParticleRandomSize").getFloat(null);
            params.particleLifeTime = clazz.getField("ParticleLifeTime").getFloat(null);

            params.colorFulHdrValue = clazz.getField("ColorFulHDRValue").getFloat(null);
            params.glowHdrValue = clazz.getField("GlowHDRValue").getFloat(null);
            params.circleHdrValue = clazz.getField("CircleHDRValue").getFloat(null);
            params.particleHdrValue = clazz.getField("ParticleHDRValue").getFloat(null);

            params.brushWidth = clazz.getField("BrushWidth").getFloat(null);
            params.colorBrushWidthDp = clazz.getField("ColorBrushWidthDp").getFloat(null);
            params.glowWhiteBrushWidthDp = clazz.getField("GlowWhiteBrushWidthDp").getFloat(null);
            params.backGroundBlurWidth = clazz.getField("BackGroundBlurWidth").getFloat(null);
            params.colorBlurWidth = clazz.getField("ColorBlurWidth").getFloat(null);
            params.glowBlurWidth = clazz.getField("GlowBlurWidth").getFloat(null);
            params.circleBlurWidth = clazz.getField("CircleBlurWidth").getFloat(null);
            params.recycleColorWidth = clazz.getField("RecycleColorWidth").getFloat(null);
            params.glowWhiteWidthDp = clazz.getField("GlowWhiteWidthDp").getFloat(null);

            params.tailAlphaRadio = clazz.getField("TailAlphaRadio").getFloat(null);
            params.tailWidthRadio = clazz.getField("TailWidthRadio").getFloat(null);

            params.bgPathColor = clazz.getField("BgPathColor").getInt(null);
            params.colorPathColor1 = clazz.getField("ColorPathColor1").getInt(null);
            params.colorPathColor2 = clazz.getField("ColorPathColor2").getInt(null);
            params.colorPathColor3 = clazz.getField("ColorPathColor3").getInt(null);
            params.colorPathColor4 = clazz.getField("ColorPathColor4").getInt(null);
            params.colorPathColor5 = clazz.getField("ColorPathColor5").getInt(null);
            params.maxColorLength = clazz.getField("MaxColorLength").getFloat(null);
        } catch (Exception e) {
            // The original reflection exception is kept as the cause.
            throw new RuntimeException("Failed to create SmearParams from " + clazz.getSimpleName(), e);
        }
    }


    /**
     * 获取用于绘制的 SmearParams
     * 根据场景和两个开关选择参数类
     *
     * @param smearType    场景类型
     * @param useBrightApp  enableEffect 为 true 时决定使用哪个参数类
     * @param enableEffect 为 false 时直接使用该场景的参数类
     * @return 最终用于绘制的参数对象
     */
    public static SmearParams createParams(SmearView.SmearType smearType, boolean useBrightApp, boolean enableEffect) {
        // 创建参数对象，随后按场景填充
        SmearParams smearParams = new SmearParams();

        // Switching on a null smearType throws NullPointerException, so a scene must be given.
        // Only CIRCLE_SEARCH has its own classes; every other scene takes the default branch.
        switch (smearType) {
            case CIRCLE_SEARCH:
                if (enableEffect) {
                    // 根据 useBrightApp 决定使用哪个配置
                    Class<?> paramsClass = useBrightApp ? CircleSearchParams.class : EmptyEffect.class;
                    loadParams(smearParams, paramsClass);
                } else {
                    // With enableEffect false, useBrightApp is ignored and the scene's own class
                    // is used.
                    loadParams(smearParams, CircleSearchParams.class);
                }
                break;
            default:
                if (enableEffect) {
                    // 根据 useBrightApp 决定使用哪个配置
                    Class<?> paramsClass = useBrightApp ? DefaultSmearParams.class : SmearDuration.class;
                    loadParams(smearParams, paramsClass);
                } else {
                    loadParams(smearParams, DefaultSmearParams.class);
                }
                break;
        }

        return smearParams;
    }
}
