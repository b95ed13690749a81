/*
 * Gives a LinearLayout sheet container rounded, blurred corners and a fallback colour, all
 * following system settings unless they are overridden. updateCornerRadius resolves the radius and
 * pushes it to VBlurUtils. It runs at construction, on configuration change and when
 * followSystemRadius changes. getBlurParams reads that radius and the blur flags to build the
 * material for applyBlurEffect. Most blur and radius setters only store a field, so they take
 * effect at the next blur or radius update. If blur fails on a non-window blur, applyBackground
 * restores either the system colour, through this view's ISystemColorRom14 callbacks, or the last
 * drawable saved by setBackground or setBackgroundColor.
 */
package com.torviria.widget.sheet;

import app.blur.BlurEffectParams;
import app.blur.BlurResultListener;
import app.blur.EdgeValues;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.reflect.Method;

import app.grid.ResponsiveCalculate;
import app.grid.ResponsiveResult;

public class VCustomRoundRectLayout extends LinearLayout implements VThemeIconUtils.ISystemColorRom14 {

    /**
     * When true, onLayout reapplies elevation and the light source each time the laid-out size
     * changes.
     */
    private boolean shadowEffect = true;
    private boolean followSystemRadius = true;  //是否跟随系统圆角
    private boolean followSystemColor = true; //是否跟随系统颜色
    private int minimumHeight = VResUtils.dp2Px(150);
    private boolean blurEnable = true;  //是否使能模糊
    private boolean blurWindow = false;  //模糊使能的窗口背景
    private boolean blurAutoClipToOutline = false; //是否设置自动裁剪窗口背景的外轮廓
    private boolean blurNightMode = false;  //是否设置了模糊夜间模式
    private boolean blurNightModeValue = false;     //模糊夜间模式
    private boolean blurContentTypeSet = false;    //是否设置了模糊内容类型
    /**
     * Passed to the blur params only after setBlurContentType has also set blurContentTypeSet.
     */
    private int blurContentType = 0;

    /**
     * Resolved corner radius in pixels; starts at 0 and is written by updateCornerRadius, or by
     * getSystemRadius when cornerRadius is set.
     */
    private int radius;
    private int blurType = 0; //设置背景view的模糊类型
    private Drawable background;
    /**
     * -1 means unset; any other value replaces the blur corner radius in both updateCornerRadius
     * and getBlurParams.
     */
    private int blurRadius = -1;          //设置自定义的模糊圆角半径
    /**
     * -1 means resolve from system settings in updateCornerRadius; any other value is used as it
     * is.
     */
    private int cornerRadius = -1;          //设置自定义的圆角半径
    /**
     * When non-null, getBlurParams returns it unchanged and ignores every other blur field.
     */
    private BlurEffectParams customBlurParams;//设置自定义的模糊参数
    private ResponsiveResult themeHelper;

    private boolean applyGlobalTheme = false;
    private boolean needsBlurRefresh = false;
    private boolean backgroundCardStyle = false;//设置背景样式是否为卡片,用于设置背景颜色

    /**
     * Last laid-out size; both start at 0, so the first layout with a non-zero width or height
     * applies elevation.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;

    public VCustomRoundRectLayout(Context context) {
        this(context, null);
    }

    public VCustomRoundRectLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCustomRoundRectLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Field initialisers have already run here, so minimumHeight holds 150dp in pixels, and the
     * radius is resolved with the default followSystemRadius of true.
     */
    public VCustomRoundRectLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        themeHelper = ResponsiveCalculate.calculate(context);
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        updateCornerRadius();
        setMinimumHeight(minimumHeight);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.5");
    }


    /**
     * An explicit cornerRadius wins; otherwise the radius depends on hover support and ROM
     * version. Example: hover disabled, merged ROM version 14, followSystemRadius true and system
     * fillet level 2 give CORNER_RADIUS_LEVEL2; with followSystemRadius false, the LEVEL1 value
     * read before the switch stays.
     */
    private void updateCornerRadius() {
        int radius = cornerRadius;
        if (radius == -1) {
            if (!SheetCompatUtils.isHoverEnabled()) {
                if (VRomVersionUtils.getMergedRomVersion(mContext) >= 15) {
                    radius = VThemeIconUtils.getFilletByStyle(mContext, 103, followSystemRadius);
                } else {
                    radius = getResources().getDimensionPixelOffset(SheetDimenRes.CORNER_RADIUS_LEVEL1);
                    if (followSystemRadius && VRomVersionUtils.getMergedRomVersion(getContext()) >= 14) {
                        int level = VThemeIconUtils.getSystemFilletLevel();
                        // Levels 0, 2 and 3 map to their own dimension; level 1 and any other
                        // value fall back to LEVEL1.
                        switch (level) {
                            case 0:
                                radius = getResources().getDimensionPixelOffset(SheetDimenRes.CORNER_RADIUS_LEVEL0);
                                break;
                            case 2:
                                radius = getResources().getDimensionPixelOffset(SheetDimenRes.CORNER_RADIUS_LEVEL2);
                                break;
                            case 3:
                                radius = getResources().getDimensionPixelOffset(SheetDimenRes.CORNER_RADIUS_LEVEL3);
                                break;
                            default:
                                radius = getResources().getDimensionPixelOffset(SheetDimenRes.CORNER_RADIUS_LEVEL1);
                                break;
                        }
                    }
                }
            } else {
                // With hover enabled, the version checks come from SheetCompatUtils instead; an OS
                // that is neither newer nor legacy gets LEVEL0.
                if (SheetCompatUtils.isNewerOsVersion(mContext)) {
                    radius = VThemeIconUtils.getFilletByStyle(mContext, 103, followSystemRadius);
                } else if (SheetCompatUtils.isLegacyOsVersion(mContext)) {
                    radius = getResources().getDimensionPixelOffset(SheetDimenRes.CORNER_RADIUS_LEVEL1);
                } else {
                    radius = getResources().getDimensionPixelOffset(SheetDimenRes.CORNER_RADIUS_LEVEL0);
                }
            }
        }
        // Blur corners are pushed only when the radius changes, so an unchanged result makes no
        // VBlurUtils call. This includes a result of 0 on the first call. The calls run in the
        // same order in which getBlurParams picks its edges.
        if (this.radius != radius) {
            this.radius = radius;
            if (blurAutoClipToOutline) {
                VBlurUtils.setBlurCornerRadius(this, radius);
            } else {
                VBlurUtils.setBlurCornerRadius(this, radius, radius, 0f, 0f);
            }
            if (!blurWindow) {
                VBlurUtils.setBlurCornerRadius(this, 0f);
            }
            if (blurRadius != -1) {
                VBlurUtils.setBlurCornerRadius(this, blurRadius);
            }
        }
    }

    /**
     * A missing method makes getMethod throw, and that exception, like any other, drops to the
     * same 12dp elevation used on older ROMs.
     */
    private void applyElevation() {
        try {
            if (VRomVersionUtils.getCurrentRomVersion() >= 14) {
                Method setLightSourceGeometry = View.class.getMethod("setLightSourceGeometry", float.class, float.class, float.class, float.class);
                Method setLightSourceAlpha = View.class.getMethod("setLightSourceAlpha", float.class, float.class);
                setElevation(138);
                setLightSourceGeometry.setAccessible(true);
                setLightSourceGeometry.invoke(this, 0f, 1200f, 10000f, 5650f);
                setLightSourceAlpha.setAccessible(true);
                setLightSourceAlpha.invoke(this, 0f, 0.28f);
                invalidate();
            } else {
                setElevation(VPixelUtils.dp2Px(12f));
            }
        } catch (Exception e) {
            setElevation(VPixelUtils.dp2Px(12f));
        }
    }

    /**
     * Each later edge assignment replaces the earlier one, so blurRadius beats blurWindow, which
     * beats the clip shape. Example: clip off, radius 24, blurWindow true and blurRadius -1 give
     * EdgeValues(24, 24, 0, 0). With blurWindow false this becomes EdgeValues(0). With blurRadius
     * 16 it is EdgeValues(16) either way.
     */
    @NonNull
    private BlurEffectParams getBlurParams() {
        BlurEffectParams params = customBlurParams;
        if (params == null) {
            params = new BlurEffectParams();
            EdgeValues edgeValues = null;
            if (blurAutoClipToOutline) {
                params.setAutoClipToOutline(true);
                edgeValues = new EdgeValues(radius);
            } else {
                params.setAutoClipToOutline(false);
                edgeValues = new EdgeValues(radius, radius, 0f, 0f);
            }
            if (!blurWindow) {
                edgeValues = new EdgeValues(0f);
            }
            if (blurRadius != -1) {
                edgeValues = new EdgeValues(blurRadius);
            }
            params.setMaterial(edgeValues);
            if (blurType != 0) {
                params.setBlurType(blurType);
            }
            if (blurContentTypeSet) {
                params.setContentType(blurContentType);
            }
            params.setTintMode(0);
        }
        return params;
    }

    public void applyBlurEffect() {
        // super.setBackground bypasses this class's override, so the saved background survives for
        // the fallback in the listener.
        if (!blurWindow) {
            super.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        BlurEffectParams params = getBlurParams();
        // The night-mode argument is blurNightModeValue only after setBlurNightMode has run;
        // otherwise false is passed.
        if (blurNightMode) {
            VBlurUtils.setBlurEffect(this, 4, params, blurWindow, blurEnable, applyGlobalTheme, blurNightModeValue, 0, 1, new BlurResultListener() {
                @Override
                public void isBlurSuccess(boolean isSuccess) {
                    if (!isSuccess && !blurWindow) {
                        applyBackground();
                    }
                }
            });
        } else {
            VBlurUtils.setBlurEffect(this, 4, params, blurWindow, blurEnable, applyGlobalTheme, false, 0, 1, new BlurResultListener() {
                @Override
                public void isBlurSuccess(boolean isSuccess) {
                    if (!isSuccess && !blurWindow) {
                        applyBackground();
                    }
                }
            });
        }
    }


    /**
     * Without followSystemColor, re-applies the drawable last saved by setBackground or
     * setBackgroundColor, which is null if neither has run.
     */
    public void applyBackground() {
        if (followSystemColor) {
            VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, this);
            return;
        }
        setBackground(background);
    }

    public void requestBlurRefresh() {
        needsBlurRefresh = true;

    }

    /**
     * Unlike setBlurAutoClipToOutline, this also toggles material clipping and reissues the corner
     * radii at once; passing the current value does nothing.
     */
    public void setMaterialClipEnabled(boolean enable) {
        if (blurAutoClipToOutline != enable) {
            blurAutoClipToOutline = enable;
            if (enable) {
                VBlurUtils.setMaterialClip(this, true);
                VBlurUtils.setBlurCornerRadius(this, radius);
            } else {
                VBlurUtils.setMaterialClip(this, false);
                VBlurUtils.setBlurCornerRadius(this, radius, radius, 0f, 0f);
            }
            if (!blurWindow) {
                VBlurUtils.setBlurCornerRadius(this, 0f);
            }
            if (blurRadius != -1) {
                VBlurUtils.setBlurCornerRadius(this, blurRadius);
            }
        }
    }

    /**
     * Writing cornerRadius into radius also makes later getBlurParams calls build their edges from
     * it.
     */
    public int getSystemRadius() {
        if (cornerRadius != -1) {
            radius = cornerRadius;
        }
        return radius;
    }


    /**
     * Recomputes the radius for the new configuration; no blur is reapplied here.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        themeHelper = ResponsiveCalculate.calculate(getContext());
        updateCornerRadius();
    }

    /**
     * Example: a first layout of 1080 by 600 differs from the stored 0 by 0 and applies elevation;
     * a later layout of the same size skips it, and a rotation to 600 by 1080 applies it again.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (lastHeight != b - t || lastWidth != r - l) {
            lastHeight = b - t;
            lastWidth = r - l;
            if (shadowEffect) {
                applyElevation();
            }
        }
    }

    /**
     * Saves the drawable so applyBackground can restore it after a failed blur.
     */
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        this.background = background;
    }

    public void setBackgroundCardStyle(boolean cardStyle) {
        this.backgroundCardStyle = cardStyle;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        background = new ColorDrawable(color);
    }

    /**
     * Stores the flag only; setMaterialClip is not called.
     */
    public void setBlurAutoClipToOutline(boolean useBlurCustomClipToOutline) {
        blurAutoClipToOutline = useBlurCustomClipToOutline;
    }

    /**
     * Marks the type as set, so getBlurParams passes it even when it is 0.
     */
    public void setBlurContentType(int blurContentType) {
        blurContentTypeSet = true;
        this.blurContentType = blurContentType;
    }

    /**
     * Reapplies the blur immediately, unlike the other blur setters.
     */
    public void setBlurEnable(boolean blurEnable) {
        this.blurEnable = blurEnable;
        applyBlurEffect();
    }

    /**
     * Any call, even with false, makes applyBlurEffect pass the given value.
     */
    public void setBlurNightMode(boolean blurNightMode) {
        this.blurNightMode = true;
        this.blurNightModeValue = blurNightMode;
    }

    public void setBlurRadius(int blurRadiusPx) {
        this.blurRadius = blurRadiusPx;
    }

    public void setBlurType(int blurType) {
        this.blurType = blurType;
    }


    public void setBlurWindow(boolean blurWindow) {
        this.blurWindow = blurWindow;
    }


    public void setCornerRadius(int radiusPx) {
        this.cornerRadius = radiusPx;
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        this.followSystemColor = followSystemColor;
    }

    /**
     * Recomputes at once, so a changed result reaches the blur corners immediately.
     */
    public void setFollowSystemRadius(boolean followSystemRadius) {
        this.followSystemRadius = followSystemRadius;
        updateCornerRadius();
    }

    public void setShadowEffect(boolean setShadowEffect) {
        shadowEffect = setShadowEffect;
    }

    /**
     * Passing null returns to building the params from the individual fields.
     */
    public void setUseCustomBlurParams(BlurEffectParams params) {
        this.customBlurParams = params;
    }

    /**
     * Going through setBackgroundColor also makes the chosen colour the saved fallback.
     */
    @Override
    public void setViewDefaultColor() {
        if (backgroundCardStyle) {
            setBackgroundColor(getContext().getResources().getColor(SheetColorRes.CARD_BACKGROUND));
        } else {
            setBackgroundColor(getContext().getResources().getColor(SheetColorRes.BACKGROUND));
        }
    }

    /**
     * This is the only callback that uses the dynamic palette; the day, night, night-dynamic and
     * ROM 13 callbacks below all fall back to setViewDefaultColor and ignore their arguments.
     */
    @Override
    public void setMyDynamicColor() {
        setBackgroundColor(VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99));
    }

    @Override
    public void setSystemColorByDayModeRom14(@NonNull int[] resId) {
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorNightModeRom14(@NonNull int[] resId) {
        setViewDefaultColor();
    }

    @Override
    public void setMyDynamicColorNightMode() {
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorRom13AndLess(float value) {
        setViewDefaultColor();
    }
}
