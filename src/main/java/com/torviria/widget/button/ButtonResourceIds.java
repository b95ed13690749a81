/*
 * Exposes button resource identifiers through static getters, each returning a constant from
 * ButtonColorRes, ButtonDimenRes, ButtonStrokeRes or ButtonMotionRes without computing anything.
 * The class keeps no state, so callers may use any getter in any order; only getColorByState
 * chooses between constants based on its arguments.
 */
package com.torviria.widget.button;

public class ButtonResourceIds {
    /**
     * Base text size; getTextSizeSmall and getTextSizeLarge return separate constants rather than
     * values derived from this one.
     */
    public static int getTextSize() {
        return ButtonDimenRes.TEXT_SIZE;
    }

    public static int getBorderColorDark() {
        return ButtonColorRes.BORDER_COLOR_DARK;
    }

    public static int getDisabledColor() {
        return ButtonColorRes.DISABLED_COLOR;
    }

    public static int getStrokeWidth() {
        return ButtonDimenRes.STROKE_WIDTH;
    }

    public static int getBorderColor() {
        return ButtonColorRes.BORDER_COLOR;
    }

    public static int getBackgroundColorDark() {
        return ButtonColorRes.BACKGROUND_COLOR_DARK;
    }

    public static int getBackgroundColor() {
        return ButtonColorRes.BACKGROUND_COLOR;
    }

    public static int getFillColor() {
        return ButtonColorRes.FILL_COLOR;
    }

    public static int getIconColorDark() {
        return ButtonColorRes.ICON_COLOR_DARK;
    }

    public static int getIconColor() {
        return ButtonColorRes.ICON_COLOR;
    }

    public static int getPressedColor() {
        return ButtonColorRes.PRESSED_COLOR;
    }

    public static int getRippleColor() {
        return ButtonColorRes.RIPPLE_COLOR;
    }

    public static int getFillColorDark() {
        return ButtonColorRes.FILL_COLOR_DARK;
    }

    public static int getShadowColor() {
        return ButtonColorRes.SHADOW_COLOR;
    }

    public static int getStrokeColor() {
        return ButtonColorRes.STROKE_COLOR;
    }

    public static int getMinHeight() {
        return ButtonDimenRes.MIN_HEIGHT;
    }

    public static int getCornerRadius() {
        return ButtonDimenRes.CORNER_RADIUS;
    }

    public static int getMinWidth() {
        return ButtonDimenRes.MIN_WIDTH;
    }

    public static int getIconMargin() {
        return ButtonDimenRes.ICON_MARGIN;
    }

    /**
     * The highlighted flag wins over style: true returns TEXT_COLOR_HIGHLIGHT whatever the style.
     * Otherwise only style 1 selects TEXT_COLOR_LIGHT, and any other value, including 0 or
     * negatives, falls back to TEXT_COLOR_DARK; for example (false, 2) returns TEXT_COLOR_DARK.
     */
    public static int getColorByState(boolean highlighted, int style) {
        return highlighted ? ButtonColorRes.TEXT_COLOR_HIGHLIGHT : style == 1 ? ButtonColorRes.TEXT_COLOR_LIGHT : ButtonColorRes.TEXT_COLOR_DARK;
    }

    public static int getStrokeStyleDark() {
        return ButtonStrokeRes.STROKE_STYLE_DARK;
    }

    public static int getIconSize() {
        return ButtonDimenRes.ICON_SIZE;
    }

    public static int getPaddingVertical() {
        return ButtonDimenRes.PADDING_VERTICAL;
    }

    public static int getPaddingHorizontal() {
        return ButtonDimenRes.PADDING_HORIZONTAL;
    }

    public static int getTextSizeLarge() {
        return ButtonDimenRes.TEXT_SIZE_LARGE;
    }

    public static int getStrokeWidthPressed() {
        return ButtonDimenRes.STROKE_WIDTH_PRESSED;
    }

    /**
     * Press and release motion resources are separate constants, so a caller that wants both must
     * fetch each one.
     */
    public static int getPressAnim() {
        return ButtonMotionRes.PRESS_ANIM;
    }

    public static int getStrokeStyle() {
        return ButtonStrokeRes.STROKE_STYLE;
    }

    public static int getTextSizeSmall() {
        return ButtonDimenRes.TEXT_SIZE_SMALL;
    }

    /**
     * Returns the same TEXT_SIZE constant as getTextSize, so changing that constant changes both
     * getters.
     */
    public static int getDefaultTextSize() {
        return ButtonDimenRes.TEXT_SIZE;
    }

    public static int getReleaseAnim() {
        return ButtonMotionRes.RELEASE_ANIM;
    }
}
