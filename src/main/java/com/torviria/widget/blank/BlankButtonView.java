/*
 * Wraps a single VButton as the content of a BlankView. inflateView builds the button with a style
 * chosen from styleLevel and keeps it in vButton. The other overrides reach that button only once
 * it exists. onPageScrolled first runs the parent's handling, then recolors the button from one of
 * four sources: an explicit color value, the global theme color, the theme main color or a dynamic
 * color. The choice depends on the enabled flag, the follow-color setting and whether the build is
 * overseas.
 */
package com.torviria.widget.blank;

import android.content.Context;
import android.view.View;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.button.ButtonStyleResIds;
import com.torviria.widget.button.VButton;

public class BlankButtonView extends BlankView {
    /**
     * Set only by inflateView; every other method checks it for null before using it.
     */
    private VButton vButton;

    public BlankButtonView(Context context, int styleLevel) {
        super(context, styleLevel);
    }

    /**
     * <pre>
     * ROM 7及以上 走styleBlank3
     * ROM 6及以上 走styleBlank1
     * 其他 走styleBlank2
     * </pre>
     */
    private int resolveStyleForRom() {
        // Example: 7.0 returns styleBlank3, 6.5 returns styleBlank1, and 5.0 falls through to
        // styleBlank2. inflateView calls this only for styleLevel 0.
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        if (romVersion >= 7) {
            return BlankStyleRes.styleBlank3;
        } else if (romVersion >= 6) {
            return BlankStyleRes.styleBlank1;
        }
        return BlankStyleRes.styleBlank2;
    }

    private void applyThemeTextColor() {
        // Read up front but used only in the else branch, where a value of 0 leaves the button's
        // colors untouched.
        int themeColor = VThemeIconUtils.getThemeMainColor(context);
        //应用了全局主题且非海外版本时，使用全局主题的按钮文字颜色
        if (VGlobalThemeUtils.isApplyGlobalTheme(context) && !VReflectionUtils.isOverSeas()) {
            Context themeContext = context;
            // When the current context is a ContextBridge, the global theme lookup and the color
            // read use the bridge's base context instead of the bridge itself.
            if (themeContext instanceof ContextBridge) {
                themeContext = ((ContextBridge) themeContext).getBaseContext();
            }
            int colorResId = VGlobalThemeUtils.getGlobalIdentifier(themeContext, "dialog_btn_text_normal_light", "color", "vivo");
            // A result of 0 means the identifier was not found, so the button keeps its current
            // colors.
            if (colorResId != 0) {
                int textColorInt = themeContext.getResources().getColor(colorResId);
                // Draw type 2 also gets the color as its stroke color; other draw types change
                // only the text.
                if(vButton.getDrawType() == 2){
                    vButton.setTextColor(textColorInt);
                    vButton.setStrokeColor(textColorInt);
                }else {
                    vButton.setTextColor(textColorInt);
                }
            }
        } else {
            if (themeColor != 0) {
                vButton.setTextColor(themeColor);
                // On overseas builds only the text color changes here, and the stroke keeps its
                // color.
                if (!VReflectionUtils.isOverSeas()) {
                    vButton.setStrokeColor(themeColor);
                }
            }
        }
    }

    @Override
    public View inflateView(Context context, int styleLevel) {
        // Levels 1 to 5 pick the S, M, L, XL and Alt styles, and 0 asks resolveStyleForRom. Any
        // other value, such as 6 or -1, falls back to the L style.
        switch (styleLevel){
            case 1:
                vButton = new VButton(context, null, 0, ButtonStyleResIds.styleVbuttonS);
                break;
            case 2:
                vButton = new VButton(context, null, 0, ButtonStyleResIds.styleVbuttonM);
                break;
            case 3:
                vButton = new VButton(context, null, 0, ButtonStyleResIds.styleVbuttonL);
                break;
            case 4:
                vButton = new VButton(context, null, 0, ButtonStyleResIds.styleVbuttonXl);
                break;
            case 5:
                vButton = new VButton(context, null, 0, ButtonStyleResIds.styleVbuttonAlt);
                break;
            case 0:
                vButton = new VButton(context, null, 0, resolveStyleForRom());
                break;
            default:
                vButton = new VButton(context, null, 0, ButtonStyleResIds.styleVbuttonL);
                // Only the fallback branch switches to draw type 2, and only on overseas builds.
                if (VReflectionUtils.isOverSeas()) {
                    vButton.setDrawType(2);
                }
                break;
        }
        // The returned view is the same instance kept in vButton, which the later setters and
        // onPageScrolled act on.
        return vButton;
    }

    @Override
    public void onPageScrolled(int textColorResId, float transformOffset, boolean isFollowColor) {
        // The parent runs first, so the colors set below override whatever it applies.
        super.onPageScrolled(textColorResId, transformOffset, isFollowColor);
        if (vButton != null) {
            vButton.setFollowFillet(true);
            vButton.setFollowColor(isFollowColor);
            // When enabled, a nonzero textColorResId wins; otherwise the color source depends on
            // isFollowColor. When disabled, only a nonzero value changes the colors, and 0 leaves
            // them as they were.
            if (enabledFlag) {
                //优先判断textColorResId
                if (textColorResId != 0) {
                    // The value is passed unchanged to setTextColor and, off overseas builds, to
                    // setStrokeColor as well.
                    vButton.setTextColor(textColorResId);
                    if (!VReflectionUtils.isOverSeas()) {
                        vButton.setStrokeColor(textColorResId);
                    }
                } else {
                    if (!isFollowColor) {
                        applyThemeTextColor();
                    } else {
                        // Dynamic color is used only when it is enabled and the build is overseas.
                        // In that case only the text color is set and the stroke is left alone.
                        if (VThemeIconUtils.isMyDynamicColorEnable(context) && VReflectionUtils.isOverSeas()) {
                            int colorId = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                            vButton.setTextColor(colorId);
                        } else {
                            applyThemeTextColor();
                        }
                    }
                }
            } else {
                if (textColorResId != 0) {
                    vButton.setTextColor(textColorResId);
                    if (!VReflectionUtils.isOverSeas()) {
                        vButton.setStrokeColor(textColorResId);
                    }
                }
            }
        }
    }

    @Override
    public void setIconRes(int resId) {
        if (vButton != null) {
            // The incoming value becomes the button's minimum height; setMessageRes and
            // setActionRes likewise feed its maximum and minimum width.
            vButton.setMinHeight(resId);
        }
    }

    @Override
    public void setMessageRes(int resId) {
        if (vButton != null) {
            vButton.setMaxWidth(resId);
        }
    }

    @Override
    public void setActionRes(int resId) {
        if (vButton != null) {
            vButton.setMinWidth(resId);
        }
    }

    @Override
    public void setText(CharSequence text) {
        if (vButton != null) {
            vButton.setText(text);
        }
    }
}
