/*
 * A single-line popup label for the scrollbar whose colors are recomputed each time its visibility
 * changes. The constructor fixes the text layout (middle ellipsis, no font padding, one line,
 * pixel text size) and stores the style. onVisibilityChanged calls updateColorsByStyle, which
 * repaints only the text for style 1 and only the rounded background for style 2. Both update
 * paths hand an anonymous callback to VThemeIconUtils.setSystemColorOS4, and the branch invoked
 * there decides the color.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

public class VPopupTextView extends TextView {
    private Context appContext;
    private Context themeContext;

    /**
     * backgroundColor is written by whichever branch of the background callback runs, and is read
     * once the call returns. style chooses the update path; any value other than 1 or 2 leaves
     * both text and background untouched.
     */
    private int backgroundColor, style;

    /**
     * Created on the first updateBackground call and reused afterwards. Each later call only
     * resets its radius before setting it again as the background.
     */
    private VRoundedCornerDrawable roundedBackground;

    public VPopupTextView(Context context, Context themeContext, int style) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
        setIncludeFontPadding(false);
        setSingleLine(true);
        // The unit is pixels because getDimensionPixelSize already returns pixels. Passing the
        // value with the default scaled unit would scale it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(StringRes2.popupTextSize));
        VTextWeightUtils.setTextWeight70(this);
        VReflectionUtils.setNightMode(this, 0);
        this.appContext = context;
        this.themeContext = themeContext;
        this.style = style;
    }

    /**
     * Resolves the background color through the theme callback, then builds or updates the rounded
     * drawable and installs it as this view's background.
     */
    private void updateBackground() {
        VThemeIconUtils.setSystemColorOS4(appContext, true, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                backgroundColor = VThemeIconUtils.getMyDynamicColorByType(appContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            }

            @Override
            public void setMyDynamicColorNightMode() {
                backgroundColor = VThemeIconUtils.getMyDynamicColorByType(appContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColorRom14) {
                backgroundColor = systemColorRom14[2];
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColorRom14) {
                backgroundColor = systemColorRom14[1];
            }

            @Override
            public void setSystemColorRom13AndLess(float systemVersion) {
                // Starts from the theme color stored under this key, falling back to the
                // popupBackgroundColor resource when the theme supplies none.
                backgroundColor = VThemeIconUtils.getThemeColor(appContext, "torviria.scrollbar.popupview.background_color", appContext.getResources().getColor(AccessibilityStateChecker.popupBackgroundColor));
                // From system version 13 upward, an enabled system color mode with a primary color
                // other than -1 replaces the theme color. Below 13, for example 12.5, the theme
                // color stays.
                if (systemVersion >= 13.0f) {
                    boolean mSystemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
                    int mSystemColor = VThemeIconUtils.getSystemPrimaryColor();
                    if (mSystemColorModeEnable && mSystemColor != -1) {
                        backgroundColor = mSystemColor;
                    }
                }
            }

            @Override
            public void setViewDefaultColor() {
                backgroundColor = VThemeIconUtils.getThemeColor(appContext, "torviria.scrollbar.popupview.background_color", appContext.getResources().getColor(AccessibilityStateChecker.popupBackgroundColor));
            }
        });
        // The radius is fetched again on every call, so a change in the fillet style takes effect
        // on the next visibility change.
        int radius = VThemeIconUtils.getFilletByStyle(appContext, 100, true);
        if (roundedBackground != null) {
            roundedBackground.setRadius(radius);
        } else {
            roundedBackground = new VRoundedCornerDrawable(radius, backgroundColor);
        }
        setBackground(roundedBackground);
    }

    /**
     * Sets the text color directly from inside the theme callback. The branch invoked by
     * VThemeIconUtils decides whether the color changes and to which value.
     */
    private void updateTextColor() {
        VThemeIconUtils.setSystemColorOS4(appContext, true, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                setTextColor(VThemeIconUtils.getMyDynamicColorByType(appContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_100));
            }

            @Override
            public void setMyDynamicColorNightMode() {
                setTextColor(VThemeIconUtils.getMyDynamicColorByType(appContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20));
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColorRom14) {
                setTextColor(appContext.getResources().getColor(AccessibilityStateChecker.popupTextColorRom14));
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColorRom14) {
                // The resource color is applied first and is replaced by black only when
                // isBlackSystemColor is true for the supplied array.
                setTextColor(appContext.getResources().getColor(AccessibilityStateChecker.popupTextColorRom14));

                if (VThemeIconUtils.isBlackSystemColor(systemColorRom14)) {
                    setTextColor(Color.BLACK);
                }
            }

            @Override
            public void setSystemColorRom13AndLess(float systemVersion) {
                // This branch only ever switches the text to white: with color mode on, a primary
                // color other than -1, isColorDark true and day mode. In every other case the
                // current text color is left as it was.
                if (systemVersion >= 13.0f) {
                    boolean mSystemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
                    int mSystemColor = VThemeIconUtils.getSystemPrimaryColor();
                    if (mSystemColorModeEnable && mSystemColor != -1) {
                        if (PopupStyles.isColorDark(mSystemColor, 70) && VThemeIconUtils.isNightMode(appContext) == false) {
                            setTextColor(Color.WHITE);
                        }
                    }
                }
            }

            @Override
            public void setViewDefaultColor() {
                // Both cases read the same theme key; only the fallback resource changes, and the
                // overseas check selects it.
                if (VReflectionUtils.isOverSeas()) {
                    setTextColor(VThemeIconUtils.getThemeColor(appContext, "torviria.scrollbar.popupview.text_color", appContext.getResources().getColor(AccessibilityStateChecker.popupTextColorOverseas)));
                } else {
                    setTextColor(VThemeIconUtils.getThemeColor(appContext, "torviria.scrollbar.popupview.text_color", appContext.getResources().getColor(AccessibilityStateChecker.popupTextColor)));
                }
            }
        });
    }

    protected void updateColorsByStyle() {
        switch (style) {
            // Case 2 falls through into default, which only breaks, so style 1 never touches the
            // background and style 2 never touches the text.
            case 1:
                updateTextColor();
                break;
            case 2:
                updateBackground();
            default:
                break;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Android also calls this when an ancestor's visibility changes, and when the view is
        // hidden. The recolor therefore runs on every such change, not only when the popup
        // appears.
        super.onVisibilityChanged(changedView, visibility);
        updateColorsByStyle();
    }
}
