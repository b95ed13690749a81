package effect;

/**
 * Smear 参数默认值
 */
public class SmearDefaults {

    // 尾部
    public static float tailLength = 4f;
    /**
     * SmearParamsFactory reads fields by exact names such as "FeatherTime", and none of the fields
     * in this class have those names.
     */
    public static float featherBlur = 15f;

    // 笔刷
    public static float brushWidth = 15f;
    public static float glowWidth = 15f;

    // 发射器
    public static int particleCount = 10;
    public static float particleSpeed = 60f;
    public static float emitRadius = 5f;
    public static float hdrValue = 1.5f;
    public static float startAngle = 3f;

    // 背景/模糊
    public static float blurWidth = 8f;
    public static float strokeWidth = 2f;

}
