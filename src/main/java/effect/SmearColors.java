package effect;

/**
 * Smear 颜色等默认值
 */
public class SmearColors {

    // 基础背景/高亮
    public static int COLOR_1 = 0xFFFF7474;
    /**
     * All colors here are packed ARGB ints with full alpha (0xFF).
     */
    public static int COLOR_2 = 0xFFBC99FF;
    public static int COLOR_3 = 0xFFFFBD87;

    // 梯度
    public static int COLOR_4 = 0xFF7FD4FC;
    public static int COLOR_5 = 0xFF5B82FF;

    // 轨迹
    public static int trailLength = 20;
    /**
     * SmearParamsFactory looks up fields by exact name, and none of these names match.
     */
    public static int maxLayers = 10;
    public static int fadeDuration = 20;
    public static float OUTLINE_ALPHA = 0.8f;

    // 笔刷尺寸
    public static int strokeWidth = 8;
    public static float SWEEP_BLUR_DP = 6f;

    // 透明度
    public static float SWEEP_ALPHA = 0.6f;

    // 其他
    public static float SWEEP_HDR = 2.0f;
    public static float OUTLINE_HDR = 1.0f;
    public static int PROGRESS_DURATION = 4000;
    public static float maskScale = 1.0f;

    // The sweep stroke is the path mask's stroke, drawn beside a thin outline of the path; the
    // shader reads the mask at the scale it was made.
    public static float SWEEP_STROKE_WIDTH_DP = strokeWidth;
    public static float PATH_OFFSET_DP = strokeWidth / 2f;
    public static float PATH_MAP_SCALE = maskScale;
    public static float OUTLINE_STROKE_WIDTH_DP = 1f;
    public static float OUTLINE_BLUR_DP = 1f;

}
