/*
 * Collects blur settings in one mutable object that callers fill by chaining setters, each of
 * which stores its argument unchanged and returns this same instance. Getters hand the stored
 * values back without validation, clamping or copying, so any range rule lives with the caller or
 * with whoever reads these values. Many numeric fields start at -1 and keep it until their setter
 * runs, while the rest start at Java's zero or false defaults. A few setters also write a debug
 * log line when VLogUtils.sIsDebugOn is set.
 */
package app.blur;

import android.graphics.RectF;

import com.torviria.core.utils.VLogUtils;

/**
 * 模糊参数
 */
public class BlurEffectParams {

    /**
     * 背景色
     */
    private int backgroundColor;
    /**
     * 透明度
     */
    private float alpha = -1;
    /**
     * 模糊半径
     */
    private int blurRadius = -1;
    /**
     * 高度
     */
    private int height = -1;

    /**
     * 偏移
     */
    private float offset = -1;
    /**
     * 材质类型
     */
    private int materialType = -1;
    /**
     * 模糊类型
     */
    private int blurType = -1;
    /**
     * 缩放
     */
    private float scale;
    /**
     * 内容类型
     */
    private int contentType = -1;
    /**
     * 阈值
     */
    private float threshold = -1;

    /**
     * 模糊透明度
     */
    private float blurAlpha = -1;

    /**
     * Written by setStrength and read back through getLift, not through a getter of its own name.
     */
    private float strength;

    private float lift;

    private float shift;

    private float tintAlpha;

    private int downsample;

    private int sampleRate;
    /**
     * 边距
     */
    private int padding = -1;

    /**
     * Stored as a raw int from setFlags; no bit of it is interpreted in this class.
     */
    private int flags;

    /**
     * Kept as the same reference passed to setMaterial, so if that object is mutable, later
     * changes to it show through getMaterial.
     */
    private EdgeValues material;

    /**
     * Starts null and is handed out by getBounds as the live RectF, so a caller that edits the
     * returned rectangle edits this object's state.
     */
    private RectF bounds;

    private int topInset;

    private int gravity;

    /**
     * Starts at -1 until setLayer runs; isReverse returns this int rather than the reverse flag.
     */
    private int layer = -1;

    /**
     * Read through isReverse2 and set only by setReverse, which also marks tintSet.
     */
    private boolean reverse;

    private int mode = -1;

    /**
     * Becomes true on the first setReverse call whatever value is passed, and nothing in this
     * class sets it back to false.
     */
    private boolean tintSet = false;

    private boolean enabled = false;

    private int level = -1;

    private boolean dimmed = false;

    private boolean useGradientBlur = false;

    /**
     * Returns the stored reference itself, or null before setMaterial is called.
     */
    public EdgeValues getMaterial() {
        return material;
    }

    public float getBlurAlpha() {
        return blurAlpha;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public float getAlpha() {
        return alpha;
    }

    public RectF getBounds() {
        return bounds;
    }

    public int getBlurType() {
        return blurType;
    }

    public float getScale() {
        return scale;
    }

    public int getPadding() {
        return padding;
    }

    public int getContentType() {
        return contentType;
    }

    public float getOffset() {
        return offset;
    }

    public int getDownsample() {
        return downsample;
    }

    public float getLift() {
        return strength;
    }

    public int getHeight() {
        return height;
    }

    public int getMode() {
        return mode;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getFlags() {
        return flags;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getGravity() {
        return gravity;
    }

    public int getTopInset() {
        return topInset;
    }

    public int isReverse() {
        return layer;
    }

    public float getTintAlpha() {
        return tintAlpha;
    }

    public int getDensity() {
        return density;
    }

    public float getShift() {
        return shift;
    }

    public float getLift2() {
        return lift;
    }

    public int getMaterialType() {
        return materialType;
    }

    public BlurPlaceholder getPalette() {
        return null;
    }

    public float getThreshold() {
        return threshold;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReverse2() {
        return reverse;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getLevel() {
        return level;
    }

    private int density;

    private boolean visible = false;

    /**
     * Like every setter here, returns this so calls can be chained, e.g. new
     * BlurEffectParams().setBlurRadius(r).setAlpha(a).
     */
    public BlurEffectParams setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public BlurEffectParams setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
        return this;
    }

    public BlurEffectParams setUseGradientBlur(boolean useGradientBlur) {
        this.useGradientBlur = useGradientBlur;
        return this;
    }

    public boolean isTintSet() {
        return tintSet;
    }

    public boolean isDimmed() {
        return dimmed;
    }

    public BlurEffectParams setBlurAlpha(float blurAlpha) {
        this.blurAlpha = blurAlpha;
        // The log message is built only when debug logging is on, so the string concatenation is
        // skipped otherwise.
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBlurUtils", "setBlurAlpha:" + blurAlpha);
        }
        return this;
    }

    public BlurEffectParams setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public BlurEffectParams setBlurType(int blurType) {
        this.blurType = blurType;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBlurUtils", "setBlurType");
        }
        return this;
    }

    public BlurEffectParams setMaterial(EdgeValues material) {
        this.material = material;
        return this;
    }

    public BlurEffectParams setContentType(int contentType) {
        this.contentType = contentType;
        if (VLogUtils.sIsDebugOn) {
            // Logs at error level rather than debug level, still only when the debug flag is on.
            VLogUtils.e("VBlurUtils", "setContentType" + "：" + contentType);
        }

        return this;
    }

    public BlurEffectParams setDownsample(int downsample) {
        this.downsample = downsample;
        return this;
    }

    /**
     * Writes the field that getLift returns.
     */
    public BlurEffectParams setStrength(float strength) {
        this.strength = strength;
        return this;
    }

    public BlurEffectParams setTintAlpha(float tintAlpha) {
        this.tintAlpha = tintAlpha;
        return this;
    }

    public BlurEffectParams setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public BlurEffectParams setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public BlurEffectParams setTopInset(int topInset) {
        this.topInset = topInset;
        return this;
    }

    public BlurEffectParams setShift(float shift) {
        this.shift = shift;
        return this;
    }

    public BlurEffectParams setMaterialType(int materialType) {
        this.materialType = materialType;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBlurUtils", "setMaterialType");
        }
        return this;
    }

    public BlurEffectParams setLevel(int level) {
        this.level = level;
        return this;
    }

    public BlurEffectParams setThreshold(float threshold) {
        this.threshold = threshold;
        return this;
    }

    public BlurEffectParams setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        return this;
    }

    public BlurEffectParams setReverse(boolean reverse) {
        // Marked before the flag is stored, so isTintSet reports true after any setReverse call,
        // including setReverse(false).
        tintSet = true;
        this.reverse = reverse;
        return this;
    }

    /** The tint mode, read back through getMode. */
    public BlurEffectParams setTintMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Starts false; setAutoClipToOutline is its only writer in this class.
     */
    private boolean autoClipToOutline;

    /** Whether the blur clips itself to the view's outline instead of to the clip radii. */
    public BlurEffectParams setAutoClipToOutline(boolean autoClipToOutline) {
        this.autoClipToOutline = autoClipToOutline;
        return this;
    }

    public BlurEffectParams setLayer(int layer) {
        this.layer = layer;
        return this;
    }

    private int mixColor;
    /**
     * overlayAlpha, strokeWidth and cornerAlgorithm start at -1 like the other -1 fields, while
     * mixColor starts at 0.
     */
    private float overlayAlpha = -1;
    private int strokeWidth = -1;
    private int cornerAlgorithm = -1;

    public BlurEffectParams setMixColor(int mixColor) {
        this.mixColor = mixColor;
        return this;
    }

    public BlurEffectParams setOverlayAlpha(float overlayAlpha) {
        this.overlayAlpha = overlayAlpha;
        return this;
    }

    public BlurEffectParams setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    /** 0 for the G2 corner curve, -1 for plain round corners. */
    public BlurEffectParams setCornerAlgorithm(int cornerAlgorithm) {
        this.cornerAlgorithm = cornerAlgorithm;
        return this;
    }

    /**
     * Leaves every field at its declared default; all state comes in through the setters
     * afterwards.
     */
    public BlurEffectParams() {

    }

}
