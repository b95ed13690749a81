package effect;

/**
 * Smear 颜色等默认值
 */
public class SmearColors {

    // 基础背景/高亮
    public static int bgColor = 0xFFFF7474;
    /**
     * All colors here are packed ARGB ints with full alpha (0xFF).
     */
    public static int highlightColor = 0xFFBC99FF;
    public static int ringColor = 0xFFFFBD87;

    // 梯度
    public static int gradientStartColor = 0xFF7FD4FC;
    public static int gradientEndColor = 0xFF5B82FF;

    // 轨迹
    public static int trailLength = 20;
    /**
     * SmearParamsFactory looks up fields by exact name, and none of these names match.
     */
    public static int maxLayers = 10;
    public static int fadeDuration = 20;
    public static float fadeRatio = 0.8f;

    // 笔刷尺寸
    public static int strokeWidthDp = 8;
    public static float blurRadiusDp = 6f;

    // 透明度
    public static float alphaFactor = 0.6f;

    // 其他
    public static float glowScale = 2.0f;
    public static float intensity = 1.0f;
    public static int lifetimeMs = 4000;
    public static float scaleFactor = 1.0f;

}
