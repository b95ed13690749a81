package effect;

/**
 * Smear 参数默认值
 */
public class SmearDefaults {

    // 尾部
    public static float LIFETIME_MIN = 4f;
    /**
     * SmearParamsFactory reads fields by exact names such as "FeatherTime", and none of the fields
     * in this class have those names.
     */
    public static float GLOW_BLUR_DP = 15f;

    // 笔刷
    public static float WIDTH_MAX = 15f;
    public static float OUTER_GLOW_BLUR_DP = 15f;

    // 发射器
    public static int EMISSION_RATE = 10;
    public static float particleSpeed = 60f;
    public static float PARTICLE_SIZE = 5f;
    public static float GLOW_HDR = 1.5f;
    public static float startAngle = 3f;

    // 背景/模糊
    public static float BLUR_DP = 8f;
    public static float WIDTH_MIN = 2f;

    // The outer glow is as bright as the glow; the sweep shader as bright as the second sweep's.
    public static float OUTER_GLOW_HDR = GLOW_HDR;
    public static float SWEEP_SHADER_HDR = 5f;

}
