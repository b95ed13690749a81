/*
 * Draws a press, hover and selection highlight on top of a two-layer LayerDrawable. Layer 0 is a
 * background (the caller's drawable, a RippleDrawable, a ColorDrawable or a rounded fill), and
 * layer 1 is a rounded drawable used for a one-shot highlight fade. onStateChange turns the view's
 * states into setSelectorActive, which shows an OpacitySelectorAnimation while active. On release
 * that animation moves into the ripples array, and draw keeps painting it over the layers until it
 * reports finished. applySystemColors picks theme callbacks that set pressColorList, fillColorList
 * and highlightColor, and highlightBackground then fades layer 1 in and out with highlightColor.
 * Corner radius and corner flags are read by the layer builders and by the rounded ripple drawing,
 * so they must be set before refreshLayers or draw run.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ClickHighlightDrawable extends LayerDrawable {
    /**
     * Read once when the class loads, so later changes to the debug switch do not affect the
     * logging in setPressColor and onStateChange.
     */
    private static final boolean debugEnabled = VLogUtils.sIsDebugOn;
    /**
     * Shared by every instance: it holds the RippleDrawable most recently made by
     * createRippleDrawable, and setPressColor recolors whichever one is stored here.
     */
    private static RippleDrawable rippleDrawable;

    /**
     * Cached result of the most recent isVosRom call from any instance; onStateChange reads it
     * without recomputing.
     */
    private static Boolean vosRom = false;
    /**
     * Length in milliseconds of each of the two highlight phases; the animation-scale-off path
     * waits their sum, 700 ms, before clearing.
     */
    private final long enterDuration = 350;
    private final long exitDuration = 350;
    /**
     * Main-looper handler that posts the delayed clearing of the highlight when system animations
     * are turned off.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The three global animation-scale settings; isAnimatorScaleDisabled treats animation as off
     * only when every one of them is zero or below.
     */
    static final List<String> animatorScaleKeys = Arrays.asList(
            Settings.Global.WINDOW_ANIMATION_SCALE, Settings.Global.TRANSITION_ANIMATION_SCALE,
            Settings.Global.ANIMATOR_DURATION_SCALE);

    /**
     * Animation shown while the selector is active; it is null when inactive, and startRipple
     * reuses it if it is still present.
     */
    private OpacitySelectorAnimation currentRipple;
    /**
     * Hiding animations that are still fading out. The array is allocated with 10 slots on the
     * first stopRipple, and only the first rippleCount entries are valid.
     */
    private SelectorDrawableAnimation[] ripples;
    private int rippleCount = 0;
    /**
     * Passed to the animation as its show duration by startRipple.
     */
    private int rippleCenterX = 0;
    /**
     * Passed as the hide duration by stopRipple; set through setRippleColorAlpha.
     */
    private int rippleColorAlpha = 0;
    /**
     * Passed as the animation type to both show and hide.
     */
    private int rippleOpacity = 0;
    /**
     * Used as the hide interpolator in stopRipple, while interpolatorExit is used as the show
     * interpolator in startRipple.
     */
    private PathInterpolator interpolatorEnter;
    private PathInterpolator interpolatorExit;

    /**
     * Created lazily by getHighlightPaint and reused, so a color filter set on it persists across
     * draws.
     */
    private Paint highlightPaint;
    /**
     * Radius in pixels shared by both rounded layers and by drawRoundedPath in draw.
     */
    private int cornerRadius;

    /**
     * Which corners are rounded. When all four are false, draw uses the plain rectangular draw
     * instead of the rounded path.
     */
    private boolean topLeftCorner;
    private boolean topRightCorner;
    private boolean bottomRightCorner;
    private boolean bottomLeftCorner;

    /**
     * Alpha of the pressed-state press color, recorded by setPressColor and applied to the shared
     * RippleDrawable.
     */
    private int pressAlpha = 0;
    /**
     * When false, the selected and activated states no longer turn the selector on in
     * onStateChange.
     */
    private boolean activateOnSelect = true;

    /**
     * Tracks whether the selector is shown; setSelectorActive acts only when the requested value
     * differs from it.
     */
    private boolean selectorActive = false;
    /**
     * When false, onStateChange still forwards state to the layers but never starts or stops the
     * selector.
     */
    private boolean stateEnabled = true;
    /**
     * Handed to each new OpacitySelectorAnimation created in startRipple.
     */
    private boolean forceHighlight = false;

    /**
     * Color source for the ripple paint; getHighlightPaint resolves it against the current state
     * with 0xFFF2F2F2 as the fallback.
     */
    ColorStateList pressColorList = ColorStateList.valueOf(0xFFF2F2F2);
    /**
     * Fill for layer 0. A default color of 0 makes buildBackgroundDrawable return null, which
     * removes the fill layer entirely.
     */
    private ColorStateList fillColorList = ColorStateList.valueOf(0);
    /**
     * Fallback press colors that the theme callbacks apply when no dynamic color is used.
     */
    private ColorStateList defaultColorList;
    private int defaultColorRes;
    /**
     * Stays -1 until updateCornerFlags runs. Values 1 to 3 select rounded corners, and the vos day
     * callback also checks them.
     */
    private int style = -1;
    /**
     * Both fields read the same helper, but only followSystemColor is passed to applySystemColors.
     */
    private boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    private boolean followSystemColorNight = VThemeIconUtils.getFollowSystemColor();
    /**
     * Set to true by the int-based constructors and false by the ColorStateList one. On vos ROMs
     * it lets the day callback recolor the fill.
     */
    protected boolean customColorMode;
    protected boolean applyGlobalTheme;
    /**
     * When true, draw paints ripples as plain rectangles whatever the corner flags say.
     */
    private boolean oldRom = true;
    /**
     * When false, onStateChange ignores the hovered state.
     */
    private boolean hoverEnabled = true;
    /**
     * Decoded once from the global theme and sampled at its center for the press color; it is kept
     * for later callback runs.
     */
    private Bitmap backgroundBitmap;
    /**
     * Captured only in the (int, int) constructor, so setBaseColor has an effect only for
     * instances built that way.
     */
    private Drawable baseDrawable;
    /**
     * Holds the most recently started highlight AnimatorSet.
     */
    private AnimatorSet highlightAnimator;
    /**
     * Default highlight ARGB computed by the theme callbacks; highlightBackground uses it when
     * called with 0.
     */
    private int highlightColor;
    /**
     * Transparent and 15%-alpha versions of the highlight RGB; the enter animation runs from the
     * start value to the end value and the exit animation runs back.
     */
    private int highlightColorStart = 0;
    private int highlightColorEnd = 0;
    private Context context;
    /**
     * Replaced by layer 1 in highlightBackgroundInternal; the animator listeners and the delayed
     * runnable all write to this field.
     */
    private VRoundedCornerDrawable highlightDrawable = new VRoundedCornerDrawable(0, 0);

    /**
     * Resolves the ROM-dependent default color resource to a color value, then delegates to the
     * single-color constructor.
     */
    public ClickHighlightDrawable(Context context) {
        this(context, VResUtils.getColor(context, getDefaultColorResId(context)));
    }

    /**
     * Wraps the color in a ColorStateList and supplies an empty ColorDrawable as the caller
     * drawable.
     */
    public ClickHighlightDrawable(Context context, int color) {
        this(context, ColorStateList.valueOf(color), new ColorDrawable());
    }

    /**
     * Layer 0 is a plain ColorDrawable in rippleColor, which setBaseColor can recolor later; layer
     * 1 is an empty rounded drawable with radius 0 and color 0.
     */
    public ClickHighlightDrawable(Context context, int colorRes, int rippleColor) {
        super(new Drawable[]{new ColorDrawable(rippleColor), new VRoundedCornerDrawable(0, 0)});
        baseDrawable = getDrawable(0);
        this.context = context;
        defaultColorRes = colorRes;
        ColorStateList color = ColorStateList.valueOf(colorRes);
        if (color == null) {
            throw new IllegalArgumentException(
                    "VivoListViewSelectorDrawable requires a non-null color");
        }
        // Under a global theme, the base layer color and the default press color are replaced with
        // theme card colors before applySystemColors runs.
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        if (applyGlobalTheme) {
            int baseResId = VResUtils.getColor(context, CardColorResIds.cardColorVariant6);
            setBaseColor(baseResId);
            int colorId = VResUtils.getColor(context, CardColorResIds.cardColorVariant5);
            color = ColorStateList.valueOf(colorId);
        }
        defaultColorList = color;
        customColorMode = true;
        applySystemColors(context);
        // Assigned after applySystemColors, so this value replaces any fill that a theme callback
        // stored in fillColorList.
        fillColorList = ColorStateList.valueOf(rippleColor);
        VLogUtils.d("vclickdrawable_6.0.0.5", "vclickdrawable_6.0.0.5");
    }

    /**
     * When ripple is supported, the caller's drawable is used directly as layer 0. Otherwise
     * createRippleDrawable supplies either that drawable or a new RippleDrawable.
     */
    public ClickHighlightDrawable(Context context, ColorStateList paramColorStateList, Drawable paramDrawable) {
        super(new Drawable[]{!isSupportRipple(context) ? createRippleDrawable(context, paramColorStateList, paramDrawable) : paramDrawable, new VRoundedCornerDrawable(0, 0)});
        this.context = context;
        if (paramColorStateList == null)
            throw new IllegalArgumentException("VivoListViewSelectorDrawable requires a non-null color");
        defaultColorList = paramColorStateList;
        customColorMode = false;
        applySystemColors(context);
        VLogUtils.d("vclickdrawable_6.0.0.5", "vclickdrawable_6.0.0.5");
    }

    public ClickHighlightDrawable(Context context, int style, boolean stateEnabled) {
        // Both layers come from createRoundedDrawable, giving two separate rounded drawables with
        // the same style and card color.
        super(new Drawable[]{createRoundedDrawable(context, style),
                createRoundedDrawable(context, style)
        });
        // cornerRadius and the corner flags are set before applySystemColors because its callbacks
        // may call setFillColorList, and refreshLayers then reads them.
        this.context = context;
        // 判断是否启用状态变化
        this.stateEnabled = stateEnabled;
        // 获取默认圆角半径
        this.cornerRadius = VResUtils.getDimensionPixelSize(context, MiscResIds.miscResId);
        // 更新圆角标志
        updateCornerFlags(style);
        // 判断是否为老ROM版本
        this.oldRom = isLegacyRomVersion(VRomVersionUtils.getMergedRomVersion(context));
        // 判断是否应用了全局主题
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // 获取默认颜色资源
        defaultColorRes = CardColorResIds.cardColorVariant5;
        int colorValue = VResUtils.getColor(context, defaultColorRes);
        // 获取填充颜色资源
        int fPressColorValue = VResUtils.getColor(context, CardColorResIds.cardColorVariant8);
        // Under a global theme the fill comes from cardColorVariant6. If that resolves to 0, it is
        // derived from the theme's primary text color through CardStyleUtils.getCardColor.
        if (applyGlobalTheme) {
            fPressColorValue = VResUtils.getColor(context, CardColorResIds.cardColorVariant6);
            if (fPressColorValue == 0) {
                fPressColorValue = CardStyleUtils.getCardColor(context, VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_text_color_primary_light", "color", "vivo")));
            }
        }
        this.fillColorList = ColorStateList.valueOf(fPressColorValue);
        this.defaultColorList = ColorStateList.valueOf(colorValue);
        customColorMode = true;
        applySystemColors(context);
        VLogUtils.d("vclickdrawable_6.0.0.5", "vclickdrawable_6.0.0.5");
    }

    /**
     * Ends every stored hiding animation, clears their slots and resets the count. If ripples was
     * never allocated, rippleCount is 0 and the loop does not run.
     */
    private void clearRipples() {
        int count = rippleCount;
        SelectorDrawableAnimation[] rips = ripples;
        for (int i = 0; i < count; i++) {
            rips[i].endAnimations();
        }
        if (rips != null) {
            Arrays.fill(rips, 0, count, null);
        }
        rippleCount = 0;
        invalidateInternal(false);
    }

    /**
     * Reuses layer 1 when it is a rounded drawable, resetting it to color 0 with the current
     * radius and corners; otherwise it builds a new one. Because of the reset, calling this during
     * a highlight fade blanks the highlight.
     */
    private Drawable buildHighlightDrawable() {
        VRoundedCornerDrawable layer = getHighlightLayer();
        if (layer == null) {
            layer = new VRoundedCornerDrawable(cornerRadius, 0);
            layer.setCorner(topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner);
        } else {
            layer.setRadius(cornerRadius);
            layer.setColor(0);
            layer.setCorner(topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner);
        }
        return layer;
    }

    /**
     * Clearing selectorActive here means a later setVisible(true) will not restart the selector.
     */
    private void cancelCurrentRipple() {
        if (currentRipple != null) {
            currentRipple.endAnimations();
            currentRipple = null;
            selectorActive = false;
        }
        clearRipples();
    }

    /**
     * Returns null when the fill's default color is 0; refreshLayers then sets layer 0 to null.
     * Otherwise layer 0 is recolored in place if it is already rounded, or replaced with a new
     * rounded drawable.
     */
    private Drawable buildBackgroundDrawable() {
        if (this.fillColorList.getDefaultColor() == 0) {
            return null;
        } else {
            VRoundedCornerDrawable layer = getBackgroundLayer();
            if (layer == null) {
                layer = new VRoundedCornerDrawable(cornerRadius, fillColorList.getDefaultColor());
                layer.setCorner(topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner);
            } else {
                layer.setRadius(cornerRadius);
                layer.setColor(fillColorList.getDefaultColor());
                layer.setCorner(topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner);
            }
            return layer;
        }
    }

    /**
     * Returns null when layer 0 is a ColorDrawable, a RippleDrawable or a caller drawable, so
     * buildBackgroundDrawable then creates a new layer.
     */
    private VRoundedCornerDrawable getBackgroundLayer() {
        Drawable drawable = getDrawable(0);
        return drawable instanceof VRoundedCornerDrawable ? (VRoundedCornerDrawable) drawable : null;
    }

    /**
     * Ripple-capable ROMs get cardColorVariant1 on OS4 domestic builds and cardColorVariant2
     * otherwise. Other ROMs get cardColorVariant4 on vos and cardColorVariant3 otherwise. As a
     * side effect, isVosRom refreshes the static vosRom.
     */
    private static int getDefaultColorResId(Context context) {
        if (isSupportRipple(context)) {
            float mergedVersion = VRomVersionUtils.getMergedRomVersion(context);
            boolean isOS4Rom = VRomVersionUtils.isOS4_0(mergedVersion);

            if (isOS4Rom && !VReflectionUtils.isOverSeas()) {
                return CardColorResIds.cardColorVariant1;
            } else {
                return CardColorResIds.cardColorVariant2;
            }
        } else {
            if (isVosRom(context)) {
                return CardColorResIds.cardColorVariant4;
            } else {
                return CardColorResIds.cardColorVariant3;
            }
        }
    }

    private int getDefaultHighlightColor() {
        int highlightColorResId = 0;
        // The assignment inside the condition also refreshes the applyGlobalTheme field on every
        // call.
        if (applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            highlightColorResId = VResUtils.getIdentifier(context, "color_list_item_background_highlight", "color", "vivo");
        }
        // Falls back when no theme identifier was found: merged version 15.0 or above uses
        // cardColorVariant9, anything lower uses cardColorVariant7.
        if (!VResUtils.isAvailableResId(highlightColorResId)) {
            highlightColorResId = VRomVersionUtils.getMergedRomVersion(context) >= 15.0f ? CardColorResIds.cardColorVariant9 : CardColorResIds.cardColorVariant7;
        }

        return VResUtils.getColor(context, highlightColorResId);
    }

    /**
     * Samples the middle pixel. For example, width 101 gives 101 / 2f = 50.5, which rounds to 51,
     * while width 100 gives 50. A null bitmap throws here, and setViewDefaultColor catches that.
     */
    private int getCentralPixelColor(Bitmap bitmap) {
        int x = Math.round(bitmap.getWidth() / 2f);
        int y = Math.round(bitmap.getHeight() / 2f);

        int pixel = getPixelColor(bitmap, x, y);
        VLogUtils.i("vclickdrawable_6.0.0.5", "getCentralPixelColorFromBitmap title pixelValue:" + Integer.toHexString(pixel));
        return pixel;
    }

    /**
     * Clamps fraction × 255 to 0..255, places it in the top byte and keeps the RGB. For example,
     * 0.15 gives 38.25, truncated to 38 (0x26), so 0xFF3366CC becomes 0x263366CC; 0 gives alpha 0.
     */
    private int applyAlpha(float paramFloat, int paramInt) {
        return (Math.min(255, Math.max(0, (int) (paramFloat * 255.0F))) << 24) + (0xFFFFFF & paramInt);
    }

    /**
     * Static because it runs inside the super(...) call, before any field exists. Style 1 keeps
     * the drawable's own corner setting, 2 rounds the top, 3 rounds the bottom, and any other
     * value uses radius 0.
     */
    private static Drawable createRoundedDrawable(Context context, int style) {
        int cornerRadius = VResUtils.getDimensionPixelSize(context, MiscResIds.miscResId);
        int colorValue = VResUtils.getColor(context, CardColorResIds.cardColorVariant8);
        VRoundedCornerDrawable drawable;
        switch (style) {
            case 1:
                drawable = new VRoundedCornerDrawable(cornerRadius, colorValue);
                break;
            case 2:
                drawable = new VRoundedCornerDrawable(cornerRadius, colorValue);
                drawable.setCorner(true, true, false, false); // 顶部圆角
                break;
            case 3:
                drawable = new VRoundedCornerDrawable(cornerRadius, colorValue);
                drawable.setCorner(false, false, true, true); // 底部圆角
                break;
            default:
                drawable = new VRoundedCornerDrawable(0, colorValue);
                drawable.setCorner(false, false, true, true); // 默认底部圆角
                break;
        }
        return drawable;
    }

    private int getHighlightColor() {
        return highlightColor;
    }

    /**
     * Returns null when layer 1 has been replaced by something other than a rounded drawable,
     * which makes highlightBackgroundInternal return false.
     */
    private VRoundedCornerDrawable getHighlightLayer() {
        Drawable drawable = getDrawable(1);
        return drawable instanceof VRoundedCornerDrawable ? (VRoundedCornerDrawable) drawable : null;
    }

    /**
     * Any failure, such as coordinates outside the bitmap, is rethrown as a RuntimeException
     * without the cause.
     */
    private int getPixelColor(Bitmap bitmap, int x, int y) {
        try {
            return bitmap.getPixel(x, y);
        } catch (Exception e) {
            throw new RuntimeException("Failed to read pixel color from bitmap");
        }
    }

    /**
     * On vos ROMs the given drawable is returned as is and the static rippleDrawable keeps its old
     * value. Otherwise a new RippleDrawable is built with no content and a white ColorDrawable as
     * its mask, so the ripple covers the full bounds.
     */
    private static Drawable createRippleDrawable(Context context, ColorStateList color, Drawable mask) {
        if (isVosRom(context)) {
            VLogUtils.d("vclickdrawable_6.0.0.5", "isVos6");
            return mask;
        } else {
            VLogUtils.d("vclickdrawable_6.0.0.5", " not isVos6");
            rippleDrawable = new RippleDrawable(color, null, new ColorDrawable(Color.WHITE));
            return rippleDrawable;
        }
    }

    /**
     * A missing setting reads as 1.0, which counts as enabled. The method returns true only when
     * all three scales are 0 or less.
     */
    private boolean isAnimatorScaleDisabled() {
        for (String str : animatorScaleKeys) {
            if (Settings.Global.getFloat(this.context.getContentResolver(), str, 1.0F) > 0)
                return false;
        }
        return true;
    }

    /**
     * True on domestic builds, and on overseas builds only when the merged version is above 6.0;
     * an overseas build at exactly 6.0 returns false.
     */
    public static boolean isSupportRipple(Context context) {
        return (!VReflectionUtils.isOverSeas()) || ((VReflectionUtils.isOverSeas()) && (VRomVersionUtils.getMergedRomVersion(context) > 6.0F));
    }

    private boolean isAllCornersSquare() {
        return !bottomLeftCorner && !topLeftCorner && !bottomRightCorner && !topRightCorner;
    }

    /**
     * Requires a merged version above 5.0 and an OS name equal to "vos", ignoring case. The result
     * is also written to the shared static vosRom.
     */
    private static boolean isVosRom(Context context) {
        float curMergedVersion = VRomVersionUtils.getMergedRomVersion(context);
        String name = VRomVersionUtils.getCurrentOsName();
        vosRom = curMergedVersion > 5.0F && "vos".equalsIgnoreCase(name);
        return vosRom;
    }

    /**
     * Legacy means overseas at 6.0 or below, or domestic below 15.0. For example, domestic 14.0 is
     * legacy, while overseas 6.5 is not.
     */
    private boolean isLegacyRomVersion(float romVersion) {
        boolean overSeas = VReflectionUtils.isOverSeas();
        boolean bLegacyOS = overSeas && (romVersion <= 6.0F);
        boolean bLegacyVivo = !overSeas && (romVersion < 15.0F);
        return bLegacyOS || bLegacyVivo;
    }

    /**
     * Compacts the array in place and keeps the order of unfinished animations. For example, [A
     * finished, B, C finished] becomes [B, null, null] with a count of 1.
     */
    private void removeFinishedRipples() {
        SelectorDrawableAnimation[] rips = ripples;
        int count = rippleCount;
        int j = 0;

        for (int i = 0; i < count; i++) {
            if (!rips[i].isFinished()) {
                rips[j] = rips[i];
                j++;
            }
        }

        for (int i = j; i < count; i++) {
            rips[i] = null;
        }
        rippleCount = j;
    }

    /**
     * Called on every animator frame, so each color step reassigns layer 1 and requests a redraw.
     */
    private void updateHighlightLayer(Drawable drawable) {
        setDrawable(1, drawable);
        invalidateSelf();
    }

    private void startRipple() {
        // The cap matches the 10 slots of ripples: with no current ripple created, the later
        // stopRipple adds nothing, so the array cannot overflow.
        if (rippleCount >= 10)
            return;
        if (this.currentRipple == null)
            this.currentRipple = new OpacitySelectorAnimation(this, this.forceHighlight);
        this.currentRipple.setShowDuration(rippleCenterX);
        this.currentRipple.setShowInterpolator(interpolatorExit);
        this.currentRipple.setAnimationType(rippleOpacity);
        // Configuration must come before prepare and show so the new show uses the current
        // duration, interpolator and type.
        this.currentRipple.prepare();
        this.currentRipple.show();
    }

    private void stopRipple() {
        if (this.currentRipple != null) {
            if (this.ripples == null) {
                this.ripples = new SelectorDrawableAnimation[10];
            }
            // Stored before hide so that draw keeps painting the fading animation until
            // removeFinishedRipples drops it.
            ripples[rippleCount++] = currentRipple;
            if (currentRipple != null) {
                this.currentRipple.setHideDuration(rippleColorAlpha);
                this.currentRipple.setHideInterpolator(interpolatorEnter);
                this.currentRipple.setAnimationType(rippleOpacity);
            }
            this.currentRipple.hide();
            this.currentRipple = null;
        }
    }

    /**
     * Layer 0 may become null here when the fill color is 0, and layer 1 is reset to transparent.
     */
    private void refreshLayers() {
        setDrawable(0, buildBackgroundDrawable());
        setDrawable(1, buildHighlightDrawable());
        invalidateSelf();
    }

    /**
     * Only sets the flags; the caller must run refreshLayers for the layers to pick them up.
     */
    private void updateCornerFlags(int style) {
        this.style = style;
        switch (style) {
            case 1:
                topLeftCorner = true;
                topRightCorner = true;
                bottomRightCorner = true;
                bottomLeftCorner = true;
                break;
            case 2:
                topLeftCorner = true;
                topRightCorner = true;
                bottomRightCorner = false;
                bottomLeftCorner = false;
                break;
            case 3:
                topLeftCorner = false;
                topRightCorner = false;
                bottomRightCorner = true;
                bottomLeftCorner = true;
                break;
            default:
                topLeftCorner = false;
                topRightCorner = false;
                bottomRightCorner = false;
                bottomLeftCorner = false;
                break;
        }
    }

    /**
     * Keeps the existing press colors when the attribute is absent.
     */
    private void readColorFromAttributes(TypedArray style) {
        ColorStateList pressColor = style.getColorStateList(AttrIds.attrIndex);
        if (pressColor != null) {
            pressColorList = pressColor;
        }
    }

    /**
     * Without a theme, the attributes are resolved from resources only, so theme references are
     * not applied.
     */
    protected static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        return theme == null ? res.obtainAttributes(set, attrs) : theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    public int getPressAlpha() {
        return this.pressAlpha;
    }

    /**
     * The color is recomputed from the current state on each call, with 0xFFF2F2F2 when no state
     * matches. The paint object itself is reused.
     */
    public Paint getHighlightPaint() {
        if (this.highlightPaint == null) {
            this.highlightPaint = new Paint();
            this.highlightPaint.setAntiAlias(true);
            this.highlightPaint.setStyle(Paint.Style.FILL);
        }
        int newColor = this.pressColorList.getColorForState(getState(), 0xFFF2F2F2);
        this.highlightPaint.setColor(newColor);
        return this.highlightPaint;
    }

    /**
     * Has no effect unless baseDrawable is a ColorDrawable, which only the (int, int) constructor
     * sets up.
     */
    public void setBaseColor(int newColor) {
        if ((baseDrawable != null) && (baseDrawable instanceof ColorDrawable)) {
            ColorDrawable drawable = (ColorDrawable) baseDrawable;
            drawable.setColor(newColor);
        }
    }

    public boolean highlightBackground() {
        return highlightBackgroundInternal(0);
    }

    /**
     * Passing 0 selects the stored highlightColor. Only the RGB of the chosen color is kept, faded
     * from alpha 0 up to alpha 38 (15%) and back.
     */
    public boolean highlightBackgroundInternal(int paramInt) {
        if (paramInt == 0)
            paramInt = getHighlightColor();
        this.highlightColorStart = applyAlpha(0F, paramInt);
        this.highlightColorEnd = applyAlpha(0.15F, paramInt);

        this.highlightDrawable = getHighlightLayer();
        boolean animatorDurationScaleDisable = isAnimatorScaleDisabled();

        VLogUtils.d("vclickdrawable_6.0.0.5", "highlightBackgroundInternal: animatorDurationScaleDisable = " + animatorDurationScaleDisable + ";mHighlightColorStart = " + this.highlightColorStart + ";mHighlightColorEnd = " + this.highlightColorEnd + ";mColorDrawale = " + this.highlightDrawable);

        if (this.highlightDrawable == null)
            return false;
        // With animations off, the highlight jumps straight to the end color and is cleared 700 ms
        // later, matching the combined length of the two phases.
        if (animatorDurationScaleDisable) {
            this.highlightDrawable.setColor(this.highlightColorEnd);
            updateHighlightLayer(this.highlightDrawable);
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    highlightDrawable.setColor(Color.TRANSPARENT);
                    updateHighlightLayer(highlightDrawable);
                }
            }, 700L);
            return true;
        }

        // Enter phase: 350 ms from transparent to the 15% color. The exit phase then returns to
        // transparent over 350 ms, and the AnimatorSet plays the two in order.
        PathInterpolator localPathInterpolator1 = new PathInterpolator(0.25F, 0.1F, 0.25F, 0.1F);
        ValueAnimator animatorEnter = ValueAnimator.ofArgb(new int[]{this.highlightColorStart, this.highlightColorEnd});
        animatorEnter.setInterpolator(localPathInterpolator1);
        animatorEnter.setDuration(this.enterDuration);
        animatorEnter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
                // ofArgb yields boxed Integer ARGB values.
                int i = ((Integer) paramValueAnimator.getAnimatedValue()).intValue();
                highlightDrawable.setColor(i);
                updateHighlightLayer(highlightDrawable);
            }
        });
        animatorEnter.addListener(new Animator.AnimatorListener() {
            // A cancel in either phase resets layer 1 to transparent rather than leaving it
            // mid-fade.
            public void onAnimationCancel(Animator paramAnimator) {
                if (highlightDrawable != null) {
                    highlightDrawable.setColor(Color.TRANSPARENT);
                    updateHighlightLayer(highlightDrawable);
                }
            }

            public void onAnimationEnd(Animator paramAnimator) {
            }

            public void onAnimationRepeat(Animator paramAnimator) {
            }

            public void onAnimationStart(Animator paramAnimator) {
            }
        });
        PathInterpolator localPathInterpolator2 = new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F);
        ValueAnimator animatorExit = ValueAnimator.ofArgb(new int[]{this.highlightColorEnd, this.highlightColorStart});
        animatorExit.setInterpolator(localPathInterpolator2);
        animatorExit.setDuration(this.exitDuration);
        animatorExit.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
                int i = ((Integer) paramValueAnimator.getAnimatedValue()).intValue();
                highlightDrawable.setColor(i);
                updateHighlightLayer(highlightDrawable);
            }
        });
        animatorExit.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator paramAnimator) {
                if (highlightDrawable != null) {
                    highlightDrawable.setColor(Color.TRANSPARENT);
                    updateHighlightLayer(highlightDrawable);
                }
            }

            // Forces full transparency at the end of the exit phase, so no residual tint is left
            // on layer 1.
            public void onAnimationEnd(Animator paramAnimator) {
                if (highlightDrawable != null) {
                    highlightDrawable.setColor(Color.TRANSPARENT);
                    updateHighlightLayer(highlightDrawable);
                }
            }

            public void onAnimationRepeat(Animator paramAnimator) {
            }

            public void onAnimationStart(Animator paramAnimator) {
            }
        });
        this.highlightAnimator = new AnimatorSet();
        this.highlightAnimator.playSequentially(new Animator[]{animatorEnter, animatorExit});
        this.highlightAnimator.start();
        return true;
    }

    /**
     * The flag is ignored; every invalidation goes straight to the superclass.
     */
    void invalidateInternal(boolean paramBoolean) {
        super.invalidateSelf();
    }

    /**
     * A list whose default color is 0 removes layer 0; any other value rebuilds both layers with
     * the current corners.
     */
    public void setFillColorList(ColorStateList fillColorList) {
        this.fillColorList = fillColorList;
        refreshLayers();
    }

    public void setRippleColorAlpha(int paramInt) {
        this.rippleColorAlpha = paramInt;
    }

    /**
     * pressAlpha comes from the pressed-state color. For example,
     * ColorStateList.valueOf(0x33000000) gives 0x33000000 for every state, so pressAlpha is 0x33,
     * which is 51.
     */
    public void setPressColor(ColorStateList color) {
        if (color == null) {
            throw new IllegalArgumentException("color cannot be null");
        }
        pressColorList = color;

        int defaultColor = color.getDefaultColor();
        defaultColor = color.getColorForState(new int[]{android.R.attr.state_pressed}, defaultColor);
        this.pressAlpha = Color.alpha(defaultColor);
        if (debugEnabled) {
            VLogUtils.d("vclickdrawable_6.0.0.5", "pressColor:" + Integer.toHexString(defaultColor) + "  mPressAlpha:" + this.pressAlpha + " this:" + this);
        }
        // Updates the RippleDrawable shared by all instances, whichever instance created it.
        if (rippleDrawable != null) {
            rippleDrawable.setAlpha(this.pressAlpha);
            rippleDrawable.setColor(color);
        }

        invalidateSelf();
    }

    /**
     * Stores the radius and flags, then rebuilds both layers so they take effect immediately.
     */
    public void setCorners(int radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        this.cornerRadius = radius;
        this.topLeftCorner = topLeft;
        this.topRightCorner = topRight;
        this.bottomRightCorner = bottomRight;
        this.bottomLeftCorner = bottomLeft;
        refreshLayers();
    }

    public void setHoverEnabled(boolean paramBoolean) {
        this.hoverEnabled = paramBoolean;
    }

    public void setStyle(int style) {
        updateCornerFlags(style);
        refreshLayers();
    }

    public void setStateEnabled(boolean paramBoolean) {
        this.stateEnabled = paramBoolean;
    }

    /**
     * Only a change in value acts: true starts or reuses the current animation, and false moves it
     * into the fading list.
     */
    public void setSelectorActive(boolean active) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vclickdrawable_6.0.0.5", this + " setSelectorActive active=" + active + ",mSelectorActive=" + selectorActive);
        }
        if (selectorActive != active) {
            selectorActive = active;
            if (active) {
                startRipple();
            } else {
                stopRipple();
            }
        }
    }

    /**
     * VThemeIconUtils.setSystemColorOS4 decides which callback runs. Each callback sets the press
     * color and the highlightColor field, and some also set the fill.
     */
    public void applySystemColors(final Context context) {
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                if (isVosRom(ClickHighlightDrawable.this.context)) {
                    // On vos ROMs the fill is recolored for custom-color mode or styles 1 to 3,
                    // and setFillColorList rebuilds both layers.
                    if (customColorMode || (style == 1) || (style == 2) || (style == 3)) {
                        int colorId = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
                        fillColorList = ColorStateList.valueOf(colorId);
                        setFillColorList(fillColorList);
                    }
                    int i = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);

                    setPressColor(ColorStateList.valueOf(i));
                } else {
                    int i = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_80);
                    setPressColor(ColorStateList.valueOf(i));
                }
                int curMonetColor = VThemeIconUtils.getMyDynamicColorByType(ClickHighlightDrawable.this.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                int alpha = Color.alpha(curMonetColor);
                // Integer math: an alpha of 255 gives 255 × 15 / 100 = 38, so the result's top
                // byte is 0x26 while the RGB is unchanged.
                int highlightColor = alpha * 15 / 100; // 15% 的 alpha
                curMonetColor = (highlightColor << 24) | (curMonetColor & 0xFFFFFF); // 替换 alpha 高8位
                highlightColor = curMonetColor;
                ClickHighlightDrawable.this.highlightColor = highlightColor;
            }

            @Override
            public void setMyDynamicColorNightMode() {
                if (isVosRom(ClickHighlightDrawable.this.context)) {
                    int i = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_30);
                    setPressColor(ColorStateList.valueOf(i));
                } else {
                    setPressColor(defaultColorList);
                }
                int curMonetColor = VThemeIconUtils.getMyDynamicColorByType(ClickHighlightDrawable.this.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                int alpha = Color.alpha(curMonetColor);
                // Night mode uses 20%: an alpha of 255 gives 51, which is 0x33.
                int highlightColor = alpha * 20 / 100; // 20% 的 alpha
                curMonetColor = (highlightColor << 24) | (curMonetColor & 0xFFFFFF); // 替换 alpha 高8位
                highlightColor = curMonetColor;
                ClickHighlightDrawable.this.highlightColor = highlightColor;
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] colors) {
                setViewDefaultColor();

                int curMonetColor;
                curMonetColor = colors[2];
                int alpha = Color.alpha(curMonetColor);
                int highlightColor = alpha * 15 / 100; // 15% 的 alpha
                curMonetColor = (highlightColor << 24) | (curMonetColor & 0xFFFFFF); // 替换 alpha 高8位
                highlightColor = curMonetColor;
                ClickHighlightDrawable.this.highlightColor = highlightColor;
            }

            @Override
            public void setSystemColorNightModeRom14(int[] colors) {
                setViewDefaultColor();

                int curMonetColor;
                // The night variant lightens colors[2] with overlayColorWhite before scaling its
                // alpha by 15%.
                curMonetColor = VThemeIconUtils.overlayColorWhite(colors[2]);
                int alpha = Color.alpha(curMonetColor);
                int highlightColor = alpha * 15 / 100; // 15% 的 alpha
                curMonetColor = (highlightColor << 24) | (curMonetColor & 0xFFFFFF); // 替换 alpha 高8位
                highlightColor = curMonetColor;
                ClickHighlightDrawable.this.highlightColor = highlightColor;
            }

            @Override
            public void setSystemColorRom13AndLess(float currentRomVersion) {
                setPressColor(defaultColorList);
                // This unqualified name refers to the outer field, because no local variable
                // shadows it in this method.
                highlightColor = getDefaultHighlightColor();
            }

            @Override
            public void setViewDefaultColor() {
                // Under a global theme, the press color is sampled from the center of a theme
                // bitmap. If decoding yields null or sampling fails, the exception is caught and a
                // theme color state list is used, chosen by oldRom.
                if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
                    int colorResId = oldRom ? CardColorResIds.cardColorVariant1 : CardColorResIds.cardColorVariant2;
                    try {
                        if (backgroundBitmap == null) {
                            backgroundBitmap = BitmapFactory.decodeResource(ClickHighlightDrawable.this.context.getResources(), VGlobalThemeUtils.getGlobalIdentifier(ClickHighlightDrawable.this.context, CardColorResIds.cardColorVariant1, true, "vigour_preference_unround_bg_selected_light", "drawable", "vivo"));
                        }
                        setPressColor(ColorStateList.valueOf(getCentralPixelColor(backgroundBitmap)));
                    } catch (Exception e) {
                        VLogUtils.e("vclickdrawable_6.0.0.5", "vigour_preference_unround_light not found:", e);
                        setPressColor(VResUtils.getColorStateList(context, VGlobalThemeUtils.getGlobalIdentifier(context, colorResId, true, "vigour_color_list_selector_background")));
                    }
                } else if (defaultColorRes != 0) {
                    int colorValue = VResUtils.getColor(context, defaultColorRes);
                    setPressColor(ColorStateList.valueOf(colorValue == 0 ? defaultColorRes : colorValue));
                } else {
                    setPressColor(defaultColorList);
                }
                highlightColor = getDefaultHighlightColor();
            }
        });
    }

    /**
     * Layers are drawn first, then finished animations are pruned. Fading animations are drawn
     * before the current one so the active highlight sits on top. The rounded path is used only on
     * newer ROMs with at least one rounded corner.
     */
    public void draw(Canvas paramCanvas) {
        super.draw(paramCanvas);
        removeFinishedRipples();
        int rippleCount = this.rippleCount;
        if ((this.currentRipple == null) && (rippleCount <= 0))
            return;
        Paint paint = getHighlightPaint();
        if (rippleCount > 0) {
            SelectorDrawableAnimation[] rips = ripples;
            for (int j = 0; j < rippleCount; j++) {
                if (isAllCornersSquare() || oldRom) {
                    rips[j].draw(paramCanvas, paint);
                } else {
                    rips[j].drawRoundedPath(paramCanvas, paint, cornerRadius, topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner);
                }
            }
        }
        if (currentRipple != null) {
            if (isAllCornersSquare() || oldRom) {
                currentRipple.draw(paramCanvas, paint);
            } else {
                currentRipple.drawRoundedPath(paramCanvas, paint, cornerRadius, topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner);
            }
        }
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The outline is the full bounds rectangle, whatever the corner radius.
     */
    public void getOutline(Outline paramOutline) {
        paramOutline.setRect(getBounds());
        paramOutline.setAlpha(getAlpha() / 255.0F);
    }

    /**
     * Attributes are obtained before the superclass inflates the layers and read afterwards, and
     * the padding mode is set first so it applies to the inflated layers.
     */
    public void inflate(Resources res, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        TypedArray a = obtainAttributes(res, theme, attrs, AttrIds.attrIds);
        setPaddingMode(1);
        super.inflate(res, parser, attrs, theme);
        readColorFromAttributes(a);
        a.recycle();
    }

    public void invalidateSelf() {
        invalidateInternal(true);
    }

    /**
     * Returning true ensures the view passes every state change to onStateChange.
     */
    public boolean isStateful() {
        return true;
    }

    /**
     * Ends the current animation but keeps it, so it is drawn in its final state, and drops every
     * fading one.
     */
    public void jumpToCurrentState() {
        super.jumpToCurrentState();
        if (currentRipple != null) {
            currentRipple.endAnimations();
        }
        clearRipples();
    }

    public void setActivateOnSelect(boolean paramBoolean) {
        this.activateOnSelect = paramBoolean;
    }

    /**
     * Each animation recomputes its geometry for the new bounds before the redraw.
     */
    protected void onBoundsChange(Rect paramRect) {
        super.onBoundsChange(paramRect);
        if (currentRipple != null) {
            currentRipple.refresh();
        }
        int rippleCount = this.rippleCount;
        if (rippleCount > 0) {
            SelectorDrawableAnimation[] rips = ripples;
            for (int j = 0; j < rippleCount; j++) {
                rips[j].refresh();
            }
        }
        invalidateSelf();
    }

    /**
     * For example, {enabled, pressed} on a ripple-capable ROM activates the selector. Hovered
     * counts only when hoverEnabled is true, and state_active is treated like selected.
     */
    protected boolean onStateChange(int[] state) {
        boolean isEnabled = false;
        boolean isFocused = false;
        boolean isPressed = false;
        boolean isHovered = false;
        boolean isSelected = false;
        boolean isActivated = false;

        for (int i : state) {
            if (i == android.R.attr.state_enabled) {
                isEnabled = true;
            } else if (i == android.R.attr.state_focused) {
                isFocused = true;
            } else if (i == android.R.attr.state_pressed) {
                isPressed = true;
            } else if (i == android.R.attr.state_hovered) {
                isHovered = hoverEnabled;
            } else if (i == android.R.attr.state_selected || i == android.R.attr.state_active) {
                isSelected = true;
            } else if (i == android.R.attr.state_activated) {
                isActivated = true;
            }
        }

        if (debugEnabled) {
            VLogUtils.d("vclickdrawable_6.0.0.5", "enabled:" + isEnabled + " focused:" + isFocused + " pressed:" + isPressed + " hovered:" + isHovered + " selected:" + isSelected + " activated:" + isActivated + " color:" + Integer.toHexString(pressColorList.getColorForState(getState(), 0xFFF2F2F2)));
        }

        if (stateEnabled) {
            // Without ripple support and off vos, pressing alone does not activate the selector;
            // the press is then shown by layer 0's RippleDrawable. vosRom here is the shared
            // cached value.
            if (isSupportRipple(context) || vosRom) {
                setSelectorActive((isEnabled && isPressed) ||
                        (isEnabled && isHovered) ||
                        (isEnabled && isSelected && activateOnSelect) ||
                        (isEnabled && isActivated && activateOnSelect));
            } else {
                setSelectorActive((isEnabled && isHovered) ||
                        (isEnabled && isSelected && activateOnSelect) ||
                        (isEnabled && isActivated && activateOnSelect));
            }
        }

        // Calling the superclass passes the state on to both layers.
        return super.onStateChange(state);
    }

    /**
     * Ignored: the drawable's alpha cannot be changed through this method.
     */
    public void setAlpha(int paramInt) {
    }

    /**
     * The filter reaches only the ripple paint, not the two layers.
     */
    public void setColorFilter(ColorFilter paramColorFilter) {
        getHighlightPaint().setColorFilter(paramColorFilter);
        invalidateSelf();
    }

    public boolean setDrawableByLayerId(int paramInt, Drawable paramDrawable) {
        return super.setDrawableByLayerId(paramInt, paramDrawable);
    }

    public void setPaddingMode(int paramInt) {
        super.setPaddingMode(paramInt);
    }

    /**
     * Hiding cancels all animations and clears selectorActive. A visibility change to shown
     * restarts the selector if it is still active, and jumpToCurrentState then ends that animation
     * so it appears in its final state without animating.
     */
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            cancelCurrentRipple();
        } else if (changed) {
            if (selectorActive) {
                startRipple();
            }
            jumpToCurrentState();
        }

        return changed;
    }
}
