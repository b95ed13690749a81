/*
 * Draws a VOS5-style VMoveBoolButton as a rounded track with one filled circular thumb that
 * slides, grows and changes colour as progress goes from 0 to 1. It overrides the parent's setup
 * hooks to load its own sizes, animation timing and colours. Whenever colours are set explicitly,
 * the ring colours are made equal to the thumb colours. Colours go from the ColorStateList fields,
 * resolved in setupColors2 (and replaced by theme colours while mDefaultColor is true), to the
 * start and end colours that refreshGeometry blends by progress before drawSwitch paints them.
 */
package com.torviria.widget.components.switches;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewConfiguration;

import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VThemeIconUtils;

import com.vivo.wallet.base.utils.LogUtils;

import resids.Dimens;
import resids.Colors;

import vivo.util.VLog;

/**
 * <p>
 * VOS5 样式的开关按钮
 * </p >
 *
 */
public class VOS5MoveBoolButton extends VMoveBoolButton {

    /**
     * Size of the switch body in pixels, read in initDimensions; onMeasure adds padding to it
     * unless styleMode is 0.
     */
    private int switchWidth;
    private int switchHeight;
    /**
     * Track fill for the current frame, blended in refreshGeometry from bgStartColor to bgEndColor
     * and read by drawSwitch.
     */
    private int trackColor;

    public VOS5MoveBoolButton(Context context) {
        super(context);
    }

    /**
     * Sets the animation to 350 ms on a custom curve. Style mode 0 then takes the parent's
     * defaults; any other mode sets up the drawn style with zero padding, thumb radii and ring
     * width from resources, thumb insets and a checked image state.
     */
    @Override
    protected void initDimensions(Context context) {
        switchWidth = getResources().getDimensionPixelOffset(Dimens.switchTrackWidth);
        switchHeight = getResources().getDimensionPixelOffset(Dimens.switchHeight);
        animationDuration = 350; //动画时长
        interpolator = VPathInterpolatorCompat.create(0.28f, 0.4f, 0.2f, 1f);//动画曲线
        // The touch slop is 1.5 times the system value: a scaled slop of 16 px becomes 24 px, and
        // the cast drops any fraction.
        touchSlop = (int) (ViewConfiguration.get(context).getScaledTouchSlop() * 1.5f);
        density = this.getContext().getResources().getDisplayMetrics().density;
        if (styleMode == 0) {
            super.initDefaults(context);
        } else {
            // 0f * density is always 0, so every padding is zero at any screen density.
            paddingLeft = paddingRight = (int) (0f * density);
            paddingTop = paddingBottom = (int) (0f * density);
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            thumbRadiusStart = getResources().getDimension(Dimens.thumbRadiusStart);
            thumbRadiusEnd = getResources().getDimension(Dimens.thumbRadiusEnd);
            ringStrokeWidth = getResources().getDimension(Dimens.ringStrokeWidth);
            // Both insets are half the switch height, so with a 24 px height the thumb centre
            // stays 12 px from each end of the track.
            thumbInsetStart = thumbInsetEnd = (int) (switchHeight / 2F);
            setImageState(new int[]{android.R.attr.state_checked}, true);
            updateLayout();
        }
    }

    // 圆环颜色与滑块颜色相同
    @Override
    protected void initColorStates() {
        // Each list holds a single resource colour, so it gives the same colour in every drawable
        // state. Setting mDefaultColor to true lets setupColors2 swap these for theme colours.
        bgStartColors = ColorStateList.valueOf(mContext.getResources().getColor(Colors.switchBgBeginColor));
        bgEndColors = ColorStateList.valueOf(mContext.getResources().getColor(Colors.switchBgEndColor));
        thumbStartColors = ColorStateList.valueOf(mContext.getResources().getColor(Colors.switchThumbBeginColor));
        thumbEndColors = ColorStateList.valueOf(mContext.getResources().getColor(Colors.switchThumbEndColor));
        ringStartColors = ColorStateList.valueOf(mContext.getResources().getColor(Colors.switchRingBeginColor));
        ringEndColors = ColorStateList.valueOf(mContext.getResources().getColor(Colors.switchRingEndColor));
        mDefaultColor = true;
    }

    @Override
    public void applySwitchColors(ColorStateList bgStartColors, ColorStateList bgEndColors, ColorStateList thumbStartColors, ColorStateList thumbEndColors, ColorStateList ringStartColors, ColorStateList ringEndColors) {
        if (!switchColorsEnabled) {
            return;
        }
        // A null argument keeps the current list, so a caller can change only some of the colours.
        if (bgStartColors != null) {
            this.bgStartColors = bgStartColors;
        }
        if (bgEndColors != null) {
            this.bgEndColors = bgEndColors;
        }
        if (thumbStartColors != null) {
            this.thumbStartColors = thumbStartColors;
        }
        if (thumbEndColors != null) {
            this.thumbEndColors = thumbEndColors;
        }
        // The ring lists take the thumb arguments rather than the ring parameters, which are never
        // read, so after this call the ring always matches the thumb.
        if (thumbStartColors != null) {
            this.ringStartColors = thumbStartColors;
        }
        if (thumbEndColors != null) {
            this.ringEndColors = thumbEndColors;
        }
        // Clearing mDefaultColor stops setupColors2 from overwriting these lists with theme
        // colours, before refreshColors runs.
        mDefaultColor = false;
        VLog.d("VOS5MoveBoolButton","-->setSwitchColors(), mDefaultColor="+mDefaultColor);
        refreshColors();
    }

    /**
     * Turns the current progress into this frame's ring, thumb and track colours and the thumb
     * radius, then invalidates so the view repaints. The colours pass progress to interpolateColor
     * as it is, while the radius uses a clamped copy.
     */
    @Override
    protected void refreshGeometry() {
        ringColor = interpolateColor(progress, ringStartColor, ringEndColor);
        // The radius uses progress clamped to 0..1. It runs from thumbRadiusStart at 0 to
        // thumbRadiusEnd at 1.
        float tempOffset = progress;
        if (tempOffset < 0.0) {
            tempOffset = 0.0f;
        }
        if (tempOffset > 1.0) {
            tempOffset = 1.0f;
        }
        // Example: with a start radius of 8 and an end radius of 10, progress 0.5 gives 9, and
        // progress 1.3 is clamped to 1 and gives 10.
        thumbRadius = thumbRadiusStart + (thumbRadiusEnd - thumbRadiusStart) * tempOffset;
        thumbColor = interpolateColor(progress, thumbStartColor, thumbEndColor);
        trackColor = interpolateColor(progress, bgStartColor, bgEndColor);
        invalidate();
    }

    @Override
    protected void drawSwitch(Canvas canvas) {
        // The track size is read from resources again on every draw, and the track width comes
        // from the same dimension as switchWidth.
        trackHeight = getResources().getDimensionPixelSize(Dimens.switchTrackHeight);
        trackWidth = getResources().getDimensionPixelOffset(Dimens.switchTrackWidth);

        float clampedState = progress < 0.0f ? 0.0f
                : (progress > 1.0f ? 1.0f : progress);
        // displayProgress gets the clamped value, while the thumb position below reads progress
        // directly.
        displayProgress = clampedState;

        // Both halves use integer division, so a view height of 40 or 41 gives a centerY of 20. A
        // track height of 20 then spans y 10 to 30 with corner radius 10, which makes fully round
        // ends.
        float centerY = (float) (getHeight() / 2);
        float halfTrackHeight = (float) (trackHeight / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(trackColor);
        canvas.drawRoundRect(new RectF((float) paddingLeft, centerY - halfTrackHeight,
                        (float) (paddingLeft + trackWidth), centerY + halfTrackHeight), halfTrackHeight,
                halfTrackHeight, paint);

        // Example: with paddingLeft 0, a track width of 40 and insets of 12, the thumb centre is
        // at 12 + 16 × progress, so it goes from x = 12 when off to x = 28 when on.
        float thumbPos=paddingLeft + this.thumbInsetStart +  progress * (trackWidth - this.thumbInsetStart - this.thumbInsetEnd);

        paint.setColor(thumbColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(thumbPos,
                centerY, thumbRadius, paint);
    }

    @Override
    protected void setupColors2() {
        // Each list is resolved against the current drawable state, and 0 is used when a list has
        // no entry that matches.
        bgStartColor = bgStartColors.getColorForState(getDrawableState(), 0);
        bgEndColor = bgEndColors.getColorForState(getDrawableState(), 0);
        thumbStartColor = thumbStartColors.getColorForState(getDrawableState(), 0);
        thumbEndColor = thumbEndColors.getColorForState(getDrawableState(), 0);
        ringStartColor = ringStartColors.getColorForState(getDrawableState(), 0);
        ringEndColor = ringEndColors.getColorForState(getDrawableState(), 0);

        LogUtils.logDebug("VOS5MoveBoolButton", "-->setupColors(), (1): mDefaultColor=" + mDefaultColor +
                " bg_beginColor=" + Integer.toHexString(bgStartColor) +
                " bg_endColor=" + Integer.toHexString(bgEndColor) +
                " thumb_beginColor=" + Integer.toHexString(thumbStartColor) +
                " thumb_endColor=" + Integer.toHexString(thumbEndColor) +
                " ring_beginColor=" + Integer.toHexString(ringStartColor) +
                " ring_endColor=" + Integer.toHexString(ringEndColor));

        // When the colours were set by a caller, the resolved list colours stay; otherwise the
        // theme colours below overwrite them.
        if (!mDefaultColor) {
            return;
        }

        // Each field is first set to its resource colour inside the argument list, and that value
        // is passed with the theme key to getThemeColor, whose result then replaces it. The thumb
        // lines use the ring keys, so the thumb and ring look up the same theme entries.
        bg_startThemeColor = VThemeIconUtils.getThemeColor("torviria.moveboolbutton.bg_beginColor", bg_startThemeColor = mContext.getResources().getColor(Colors.switchBgBeginColor));
        bg_endThemeColor = VThemeIconUtils.getThemeColor("torviria.moveboolbutton.bg_endColor", bg_endThemeColor = mContext.getResources().getColor(Colors.switchBgEndColor));
        thumb_startThemeColor = VThemeIconUtils.getThemeColor("torviria.moveboolbutton.ring_beginColor", thumb_startThemeColor = mContext.getResources().getColor(Colors.switchThumbBeginColor));
        thumb_endThemeColor = VThemeIconUtils.getThemeColor(mContext, "torviria.moveboolbutton.ring_endColor", thumb_endThemeColor = mContext.getResources().getColor(Colors.switchThumbEndColor));
        ring_startThemeColor = VThemeIconUtils.getThemeColor("torviria.moveboolbutton.ring_beginColor", ring_startThemeColor = mContext.getResources().getColor(Colors.switchRingBeginColor));
        ring_endThemeColor = VThemeIconUtils.getThemeColor(mContext, "torviria.moveboolbutton.ring_endColor", ring_endThemeColor = mContext.getResources().getColor(Colors.switchRingEndColor));

        bgStartColor = bg_startThemeColor;
        bgEndColor = bg_endThemeColor;
        thumbStartColor = thumb_startThemeColor;
        thumbEndColor = thumb_endThemeColor;
        ringStartColor = ring_startThemeColor;
        ringEndColor = ring_endThemeColor;
        LogUtils.logDebug("VOS5MoveBoolButton", "-->setupColors(), (2): bg_beginColor=" + Integer.toHexString(bgStartColor) +
                " bg_endColor=" + Integer.toHexString(bgEndColor) +
                " thumb_beginColor=" + Integer.toHexString(thumbStartColor) +
                " thumb_endColor=" + Integer.toHexString(thumbEndColor) +
                " ring_beginColor=" + Integer.toHexString(ringStartColor) +
                " ring_endColor=" + Integer.toHexString(ringEndColor));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Style mode 0 takes its size from the thumb drawable's intrinsic size, and other modes
        // use switchWidth by switchHeight. Padding is added in both cases.
        int w = switchWidth;
        int h = switchHeight;

        if (styleMode == 0) {
            w = thumbDrawable.getIntrinsicWidth();
            h = thumbDrawable.getIntrinsicHeight();
        }

        setMeasuredDimension(w + paddingLeft + paddingRight, h + paddingTop + paddingBottom);

        // Progress is set to exactly 0 or 1 from the checked state on every measure, and
        // refreshGeometry runs only when animation is true.
        progress = checkedState ? 1.0f : 0.0f;
        if (animation) {
            refreshGeometry();
        }
        isRtl = (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    @Override
    public void setSwitchColors(ColorStateList... colors) {
        if (!switchColorsEnabled) {
            return;
        }
        // Only an array of exactly six lists changes anything: indexes 0 to 3 set bg start, bg
        // end, thumb start and thumb end, the ring copies indexes 2 and 3, and indexes 4 and 5 are
        // unused. Any other length still clears mDefaultColor and refreshes, which turns off theme
        // colours without changing the lists.
        final int colorsLength = colors.length;
        if (colorsLength == 6) {
            if (colors[0] != null) {
                bgStartColors = colors[0];
            }
            if (colors[1] != null) {
                bgEndColors = colors[1];
            }
            if (colors[2] != null) {
                thumbStartColors = colors[2];
            }
            if (colors[3] != null) {
                thumbEndColors = colors[3];
            }
            if (colors[2] != null) {
                ringStartColors = colors[2];
            }
            if (colors[3] != null) {
                ringEndColors = colors[3];
            }
        }
        mDefaultColor = false;
        VLog.d("VOS5MoveBoolButton","-->setSwitchColors(), mDefaultColor="+mDefaultColor+" colorsLength="+colorsLength);
        refreshColors();
    }

    @Override
    public void setMyDynamicColor() {
        //滑块生效色块Primary40，滑轨生效色块为其20%透明度
        int bg = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        thumbEndColor = bg;
        // Keeps the RGB of bg and scales its alpha to 20%: an opaque alpha of 255 becomes (int)
        // 51.0 = 0x33, so 0xFF3366CC becomes 0x333366CC.
        bgEndColor = (0x00ffffff & bg) | ((int) (0.2f * Color.alpha(bg)) << 24);
        //滑块未生效色块Neutral variant90
        thumbStartColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_90);
        //滑轨未生效色块Neutral variant70
        bgStartColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_70);
        // These endpoints are written directly rather than through the colour lists, so a later
        // setupColors2 call works them out again from the lists or the theme.
        refreshGeometry();
    }

    @Override
    public void setMyDynamicColorNightMode() {
        //滑块生效色块Primary80，滑轨生效色块为其40%透明度
        int bg = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        thumbEndColor = bg;
        // Works like the day version but at 40%: an alpha of 255 becomes 102, or 0x66.
        bgEndColor = (0x00ffffff & bg) | ((int) (0.4f * Color.alpha(bg)) << 24);
        //滑块未生效色块Neutral variant90
        thumbStartColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_90);
        //滑轨未生效色块Neutral variant70
        bgStartColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_70);
        refreshGeometry();
    }

    @Override
    public void setViewDefaultColor() {
        // Only logs and refreshes from the current colour lists, and leaves mDefaultColor
        // unchanged.
        LogUtils.logDebug("VOS5MoveBoolButton", "-->setViewDefaultColor()");
        refreshColors();
    }
}
