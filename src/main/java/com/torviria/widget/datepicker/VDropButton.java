/*
 * A clickable TextView whose compound arrow drawable sits after the text in reading direction,
 * with text and arrow always tinted alike. updateColors asks the theme helper for a normal and an
 * active color, then applies whichever one the expanded flag selects. createColorAnimator and
 * createLevelAnimator return animators without starting them: one tweens the shared tint between
 * the two colors, the other sweeps the arrow's drawable level from 0 to 10000 or back. Colors are
 * recomputed on configuration and visibility changes, and detaching cancels a running level sweep
 * and returns the arrow to level 0.
 */
package com.torviria.widget.datepicker;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.tint.DrawableTintHelper;

public class VDropButton extends TextView {
    private Interpolator interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);

    private int activeColor;
    private int normalColor;
    /**
     * Set only by createColorAnimator and read by updateColors, so a theme or visibility refresh
     * reapplies the color for the current expand state.
     */
    private boolean expanded;
    private Drawable arrowDrawable;
    private ObjectAnimator colorAnimator;
    private ObjectAnimator levelAnimator;


    public VDropButton(Context context) {
        super(context);
        initView(context, null);
    }

    public VDropButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VDropButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The arrow starts as arrowRes. On supported ROMs the text size is read in pixels and reused
     * as the symbol size, so a symbol-engine arrow matches the text height. Non-overseas builds
     * also cap it with setMaxFontSize(6), and both builds fall back to arrowIconRes. When the
     * engine is off, arrowIconRes is loaded directly.
     */
    private void initView(Context context, AttributeSet attrs) {
        setClickable(true);
        arrowDrawable = context.getDrawable(DrawableIds.arrowRes);
        if (DatePickerViewUtils.isSupportedRom(context)) {
            int textSize = context.getResources().getDimensionPixelSize(DimenIds.textSizeRes);
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            DatePickerViewUtils.setTextWeight(this, 500);
            if (DrawableTintHelper.checkSymbolEngineEnabled()) {
                if (!VReflectionUtils.isOverSeas()) {
                    arrowDrawable = (Drawable) DrawableTintHelper.getInstance().createDrawable(getContext(), (new DrawableTintHelper.DrawableBuilder())
                            .setFixedDrawableSize(true)
                            .setSymbolId(1076252)
                            .setWeight(500)
                            .setSymbolSize(textSize)
                            .setMaxFontSize(6)
                            .setDefaultResId(DrawableIds.arrowIconRes));
                } else {
                    arrowDrawable = (Drawable) DrawableTintHelper.getInstance().createDrawable(getContext(), (new DrawableTintHelper.DrawableBuilder())
                            .setFixedDrawableSize(true)
                            .setSymbolId(1076252)
                            .setWeight(500)
                            .setSymbolSize(textSize)
                            .setDefaultResId(DrawableIds.arrowIconRes));
                }
            } else {
                arrowDrawable = context.getDrawable(DrawableIds.arrowIconRes);
            }
        }
        // The drawable is placed before any color is applied, because setTextAndArrowColor tints
        // whatever arrowDrawable currently holds.
        setArrowDrawablePadding(arrowDrawable);
        this.setIncludeFontPadding(false);
        updateColors();
        setTextAndArrowColor(normalColor);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Both color fields are assigned inside whichever callback the helper invokes; afterwards the
     * color for the current expanded state is applied at once.
     */
    private void updateColors() {
        // Only one of these callbacks runs, depending on the theme and ROM mode.
        VThemeIconUtils.setSystemColorOS4(mContext, true, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                int my_neutral_10 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                int my_primary_40 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);

                normalColor = my_neutral_10;
                activeColor = my_primary_40;
            }

            @Override
            public void setMyDynamicColorNightMode() {
                int my_neutral_90 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                int my_primary_80 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);

                normalColor = my_neutral_90;
                activeColor = my_primary_80;
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] colorList) {
                // Entry 2 of the system color list becomes the active color in day mode, while the
                // normal color stays the resource value.
                int seedColor = colorList[2];
                normalColor = mContext.getResources().getColor(ColorIds.normalColorRes);
                activeColor = seedColor;
            }

            @Override
            public void setSystemColorNightModeRom14(int[] colorList) {
                int seedColor = colorList[2];
                normalColor = mContext.getResources().getColor(ColorIds.normalColorRes);
                // In night mode the same seed color goes through blendWithWhite with a factor of
                // 0.1 before it is used as the active color.
                activeColor = DatePickerViewUtils.blendWithWhite(seedColor, 0.1f);
            }

            @Override
            public void setSystemColorRom13AndLess(float colorType) {
                normalColor = mContext.getResources().getColor(ColorIds.normalColorRes);
                activeColor = mContext.getResources().getColor(ColorIds.activeColorRes);
            }

            @Override
            public void setViewDefaultColor() {
                normalColor = mContext.getResources().getColor(ColorIds.normalColorRes);
                activeColor = mContext.getResources().getColor(ColorIds.activeColorRes);
            }
        });
        setTextAndArrowColor(expanded ? activeColor : normalColor);
    }

    /**
     * A null context is treated as left-to-right.
     */
    private boolean isRtl(Context context) {
        if (context == null){
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        return config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * setCompoundDrawablesWithIntrinsicBounds sizes the arrow to its intrinsic bounds. The left
     * slot in RTL and the right slot in LTR both put the arrow after the text in reading order.
     */
    private void setArrowDrawablePadding(Drawable arrowDrawable) {
        if (arrowDrawable != null) {
            if (isRtl(getContext())) {
                setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null, null, null);
            }
            else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
            }
            // The gap between text and arrow is set only when isDomesticStyle16 is false;
            // otherwise TextView keeps its existing padding.
            if (!VRomVersionUtils.isDomesticStyle16(mContext)) {
                setCompoundDrawablePadding(getContext().getResources().getDimensionPixelOffset(DimenIds.arrowPaddingRes));
            }
        }
    }

    /**
     * Public because createColorAnimator names the property "TextAndArrowColor" and ObjectAnimator
     * calls this setter on every frame. A symbol-engine drawable that the helper reports as valid
     * is recolored through the helper; any other drawable gets a SRC_IN color filter, which keeps
     * its alpha shape and replaces its color.
     */
    public void setTextAndArrowColor(int color) {
        setTextColor(color);
        if (DrawableTintHelper.checkSymbolEngineEnabled() && DrawableTintHelper.getInstance().isValid(arrowDrawable)) {
            DrawableTintHelper.getInstance().setColor(arrowDrawable, 0, color);
        } else {
            arrowDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

    }

    /**
     * Drawable levels run from 0 to 10000. Expanding sweeps 0 to 10000 and collapsing sweeps back
     * over 350ms, longer than the 200ms color tween.
     */
    protected ObjectAnimator createLevelAnimator(boolean expand) {
        int startLevel = expand ? 0 : 10000;
        int endLevel = expand ? 10000 : 0;
        levelAnimator = ObjectAnimator.ofInt(arrowDrawable, "level", startLevel, endLevel);
        levelAnimator.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.45f, 0.3f, 1.0f));
        levelAnimator.setDuration(350);
        return levelAnimator;
    }

    protected ObjectAnimator createColorAnimator(boolean expand) {
        // The flag flips when the animator is created, not when it ends, so a color refresh during
        // the tween already uses the target state.
        expanded = expand;
        // "TextAndArrowColor" resolves by reflection to the public setTextAndArrowColor(int).
        colorAnimator = ObjectAnimator.ofInt(this, "TextAndArrowColor", ((expand) ? normalColor : activeColor), ((expand) ? activeColor : normalColor));
        colorAnimator.setInterpolator(interpolator);
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.setDuration(200);
        return colorAnimator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColors();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The running sweep is cancelled and the level reset to 0, so the arrow does not keep a
        // mid-sweep level.
        if (levelAnimator != null && levelAnimator.isRunning()) {
            levelAnimator.cancel();
        }
        if (arrowDrawable != null) {
            arrowDrawable.setLevel(0);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Colors are refetched whenever visibility changes, in case the theme changed while the view
     * was hidden.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateColors();
    }
}
