/*
 * A toolbar edit-layout button built on a font-limited TextView that shows either its text or a
 * single icon, which it measures, positions and paints itself, with an optional rounded background
 * behind either one. The current UI mode (mCurMenuViewUIMode) drives most decisions: padding, the
 * width chosen in onMeasure, the icon and background rectangles that onMeasure computes and draw
 * later paints, and which colors the recolor callbacks pick. Switches between icon and text go
 * through a shared VSwitchNormalEditAnimationMananger, whose listeners fade the outgoing content
 * and then clear it. The system and dynamic color callbacks from VThemeIconUtils recolor the text,
 * the icon and the background, and also the two named paths of an animated loading icon. That
 * loading animation starts and stops as the button becomes really visible or hidden.
 */
package com.torviria.widget.toolbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.RemotableViewMethod;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.Button;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.view.VFontLimitedTextView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;

import java.util.HashMap;

import app.tint.DrawableTintHelper;

/**
 * Icon mode and text mode are mutually exclusive in practice: setting a non-empty text moves the
 * button to mode 4, and attaching an icon outside an icon mode moves it to mode 0.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VEditLayoutButton extends VFontLimitedTextView implements VThemeIconUtils.ISystemColorRom14 {
    private static final String TAG = "VEditLayoutButton";
    /**
     * Every switch phase, in both directions, uses zero delay and 250 ms, with the same ease
     * curve.
     */
    private static final long ANIM_START_DELAY = 0L;
    private static final long ANIM_SWITCH_DURATION = 250L;
    /**
     * Cubic Bezier ease with control points (0.25, 0.1) and (0.25, 1).
     */
    private static final Interpolator INTERPOLATOR = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    private final Context mContext;
    private final VToolbar mVToolbar;
    private final float mRomversion;
    /**
     * Text color resource for the solid-background mode, read from the style in initAttr and used
     * by setDefaultTextColor and as a fallback in setTextColorByFollowSystemColor.
     */
    @ColorRes
    private int defaultTextColorResId_bgSolid;
    private int defaultIconTintResId_bgNo_Black;
    private int defaultIconColorResId_bgSolid;
    private int mIconWidth;
    private int mIconHeight;
    private int mMinWidth;
    private int mMinHeight;
    /**
     * Last color list set through the public setTextColor overrides; the fade code derives partial
     * alphas from it and restores it.
     */
    private ColorStateList textColorOrigin;
    /**
     * Icon edge used instead of mIconSize when the mode draws a background behind the icon.
     */
    private int mIconSizeNeedBg;
    private Drawable mIcon = null;
    /**
     * The background currently painted behind the icon or text; it is one of the two cached mode
     * drawables, or null.
     */
    private GradientDrawable mUIModeBackground;
    /**
     * Stays false until the first setFrame; before that, configureIconBounds always gives the
     * plain square mIconSize bounds.
     */
    private boolean mHaveFrame = false;
    private Matrix mDrawMatrix = null;
    /**
     * Alpha the incoming drawable had before the fade-in forced it to 0; fade steps scale it, and
     * the removal step restores it.
     */
    private int drawableAlphaOrigin = 255;
    /**
     * When false, every system-color and default-color setter below returns early or clears the
     * background, so colors set explicitly by the caller survive recolors.
     */
    private boolean isButtonColorFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
    private boolean isButtonBackgroundDefault = true;
    private boolean isApplyGlobalTheme = false;
    private final Rect originPaddingRect = new Rect();
    /**
     * Extra space between the content and the edge of the mode background, recomputed per mode; it
     * is added to the padding while a background is shown.
     */
    private final Rect mViewModeBG_layerInset = new Rect();
    /**
     * Created lazily, once each, and reused on later mode changes.
     */
    private GradientDrawable menuItemViewModeBg_stroke;
    private GradientDrawable menuItemViewModeBg_solid;
    private ColorStateList defaultViewModeBgColor_value;
    @MenuViewUIMode
    private int mCurMenuViewUIMode = 4;
    /**
     * Both rectangles are filled by onMeasure and read by draw: the icon and background offsets
     * within the view.
     */
    private Rect mIcon_canvasRect = new Rect();
    private Rect mUIModeBg_canvasRect = new Rect();
    /**
     * Path names in the animated loading icon that receive the circle and point colors.
     */
    private String mCirclePathName = "_R_G_L_1_G_D_0_P_0";
    private String mPointPathName = "_R_G_L_0_G_L_0_G_D_0_P_0";
    /**
     * Current colors are overwritten by the system-color callbacks; the defaults come from
     * initLoading and are restored by setViewDefaultColor and setSystemColorRom13AndLess.
     */
    private int mLoadingCircleColor, mDefaultLoadingCircleColor;
    private int mLoadingPointColor, mDefaultLoadingPointColor;
    private boolean mIsStartLoading = false;
    /**
     * Integer.MAX_VALUE means no custom size; any other value is used as the icon's width and
     * height.
     */
    int mCustomIconSize = Integer.MAX_VALUE;
    /**
     * Filled from VToolbarUtils in initAttr; it stays at Integer.MAX_VALUE only until then.
     */
    int mIconSize = Integer.MAX_VALUE;
    /**
     * Attach state and the most recent visibility value reported by any of the visibility
     * callbacks; checkRealVisiable combines them.
     */
    private boolean isAttach = false;
    private int curVisiability = GONE;
    private boolean isViewRealVisiable = false;
    /**
     * True while the icon animation is meant to run; it lets a hide-then-show cycle restart the
     * animation.
     */
    private boolean isImageDrawableStart = false;
    /**
     * Resource id of the icon set through setImageDrawable(int); 0 when the icon came from a
     * Drawable or was cleared.
     */
    private int mIconResId = 0;
    /**
     * Night bits of uiMode, kept to tell a day/night change apart from other configuration
     * changes.
     */
    private int mCurrentUiMode_dayNight;

    /**
     * The toolbar has to be passed in: the theme flag, the ROM version and every size and color
     * lookup below come from it.
     */
    public VEditLayoutButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, VToolbar mVtoolbar) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        this.isApplyGlobalTheme = mVtoolbar.isApplyGlobalTheme();
        this.mVToolbar = mVtoolbar;
        this.mRomversion = mVtoolbar.getRomVersion();
        // Only the night bits are kept, for example UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO.
        mCurrentUiMode_dayNight = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // Loading colors go first so they exist before any icon gets recolored. initAttr must run
        // before initTextView, because it sets the padding and minimum sizes that the text setup
        // works within.
        initLoading();
        initAttr(attrs);
        initTextView();
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.9");
    }

    /**
     * Resolves the default circle and point colors of the loading icon and copies them into the
     * current colors.
     */
    private void initLoading() {
        int[] toolbarCircle = VToolbarUtils.romMergeLoadingCirclePoint(this.mContext, mVToolbar.getRomVersion(), mVToolbar.getMaterialUIMode());
        // Index 0 of the merged array gives the circle color and index 1 the point color. Both go
        // through the global-theme lookup with the same fallback name.
        int curLoadingCircleColorResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, toolbarCircle[0], isApplyGlobalTheme, "torviria_progressbar_circle_color_rom14_0", "color", mContext.getPackageName());
        int curLoadingPointColorResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, toolbarCircle[1], isApplyGlobalTheme, "torviria_progressbar_circle_color_rom14_0", "color", mContext.getPackageName());
        // With a global theme the resource colors are used directly; otherwise a theme color is
        // looked up by key, with the resource color as the fallback.
        if (isApplyGlobalTheme) {
            mDefaultLoadingCircleColor = VResUtils.getColor(mContext, curLoadingCircleColorResId);
            mDefaultLoadingPointColor = VResUtils.getColor(mContext, curLoadingPointColorResId);
            mLoadingCircleColor = mDefaultLoadingCircleColor;
            mLoadingPointColor = mDefaultLoadingPointColor;
        } else {
            mDefaultLoadingCircleColor = VThemeIconUtils.getThemeColor(mContext, "torviria.progressbar.loading_circle_color", VResUtils.getColor(mContext, curLoadingCircleColorResId));
            mDefaultLoadingPointColor = VThemeIconUtils.getThemeColor(mContext, "torviria.progressbar.loading_point_color", VResUtils.getColor(mContext, curLoadingPointColorResId));
            mLoadingCircleColor = mDefaultLoadingCircleColor;
            mLoadingPointColor = mDefaultLoadingPointColor;
        }
    }

    /**
     * Reads the style resources. It then fixes the padding, the minimum size and the icon sizes,
     * which later measuring depends on.
     */
    private void initAttr(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.VActionMenuItemView, R.attr.vToolBarEditButtonStyle, 0);
        // The tint resource comes from the style (with a fallback), is merged per ROM through the
        // toolbar, and may then be replaced by a global-theme identifier.
        defaultIconTintResId_bgNo_Black = VToolbarUtils.romMergeNavigationIcon_Menuicon_colorResId(mVToolbar, typedArray.getResourceId(R.styleable.VActionMenuItemView_android_tint, R.color.torviria_vtoolbar_menu_icon_color_rom13_5));
        defaultIconTintResId_bgNo_Black = VGlobalThemeUtils.getGlobalIdentifier(mContext, defaultIconTintResId_bgNo_Black, isApplyGlobalTheme, "window_Title_Color_light", "color", "vivo");
        defaultTextColorResId_bgSolid = typedArray.getResourceId(R.styleable.VActionMenuItemView_vtextColorViewModeBgSolid, R.color.torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5);
        defaultIconColorResId_bgSolid = typedArray.getResourceId(R.styleable.VActionMenuItemView_viconColorViewModeBgSolid, R.color.torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5);
        // Computed for the starting mode 4; setCurMenuViewUIMode recomputes it.
        mViewModeBG_layerInset.set(VToolbarUtils.romMergeMenuView_UIModeBg_PaddingPx(mVToolbar, mCurMenuViewUIMode));
        originPaddingRect.set(VToolbarUtils.romMergeMenuView_PaddingPx_edit(mVToolbar));
        typedArray.recycle();

        // Index 0 is the normal icon size and index 2 the size used when the icon has a
        // background; index 1 is not read here.
        int[] toolbarIconSize = VToolbarUtils.romMergeMenuItemView_iconSize_porland_bg(mVToolbar);
        mIconSize = toolbarIconSize[0];
        mIconSizeNeedBg = toolbarIconSize[2];
        int[] mEditText_toolbarMinWidthHeightPx = VToolbarUtils.romMergeMenuItemView_MinWidthHeightPx(mRomversion, mContext);
        // The minimum width is only the start plus end padding, so an empty button still keeps its
        // horizontal padding. The minimum height comes from the ROM table.
        mMinWidth = originPaddingRect.left + originPaddingRect.right;
        mMinHeight = mEditText_toolbarMinWidthHeightPx[1];
        setMinWidth(mMinWidth);
        setMinHeight(mMinHeight);

        // Only start and end padding are applied here; vertical padding is applied only when
        // setCurMenuViewUIMode changes the mode.
        VViewUtils.setPaddingRelativeStartEnd(this, originPaddingRect.left, originPaddingRect.right);
    }

    /**
     * Centres the text and applies the ROM-specific text size, marquee, font-scale limit and
     * weight. It also adds a touch click animation.
     */
    private void initTextView() {
        setGravity(Gravity.CENTER);
        VToolbarUtils.romMergeTextSize_menuItemTitle(this, mVToolbar);
        VToolbarUtils.romMergeMenuView_canMarqueen(mVToolbar, this, VToolbarUtils.MARQUEEN_LOOPERCOUNT);
        setFontLimitedLevel(VToolbarUtils.romMergeFontScalLevel_MenuView(mVToolbar));
        VToolbarUtils.romMergeTextWeight_MenuText(this);
        setVerticalScrollBarEnabled(false);
        // The press animation is driven by a touch listener set through VViewUtils.
        VViewUtils.setClickAnimByTouchListener(this);
    }

    /**
     * Switching mode updates the padding, the mode background, the icon size and the colors, in
     * that order. Repeat calls with the same mode, and unknown modes, change nothing.
     */
    public void setCurMenuViewUIMode(@MenuViewUIMode int mCurMenuViewUIMode) {
        if (this.mCurMenuViewUIMode == mCurMenuViewUIMode) {
            return;
        }
        if (VToolbarUtils.isUIModeUnKnown(mCurMenuViewUIMode)) {
            return;
        }
        this.mCurMenuViewUIMode = mCurMenuViewUIMode;
        // Insets depend on the mode, so they are fetched again before they are used in the padding
        // below.
        mViewModeBG_layerInset.set(VToolbarUtils.romMergeMenuView_UIModeBg_PaddingPx(getVToolBar(), this.mCurMenuViewUIMode));

        if (VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            // The color list for the mode background is built once and reused for both the stroke
            // and the solid drawable.
            if (null == defaultViewModeBgColor_value) {
                defaultViewModeBgColor_value = VViewUtils.generateStateListColorsByColor(VToolbarUtils.getMenuTintForBlueMode(mContext, isApplyGlobalTheme));
            }
            // Each edge's padding is its original padding plus the background inset. For example,
            // start padding 12 and inset 6 give 18.
            VViewUtils.setPaddingRelative(this, originPaddingRect.left + mViewModeBG_layerInset.left,
                    originPaddingRect.top + mViewModeBG_layerInset.top,
                    originPaddingRect.right + mViewModeBG_layerInset.right,
                    originPaddingRect.bottom + mViewModeBG_layerInset.bottom);
        } else {
            VViewUtils.setPaddingRelative(this, originPaddingRect.left, originPaddingRect.top,
                    originPaddingRect.right, originPaddingRect.bottom);
        }
        // Stroke is checked before solid. A cached drawable keeps the mode it was first created
        // with; later mode changes only swap which cached drawable is shown.
        if (VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode)) {
            if (null == menuItemViewModeBg_stroke) {
                menuItemViewModeBg_stroke = VToolbarUtils.getMenuItemViewModeBg_GradientDrawable(mContext, mCurMenuViewUIMode, defaultViewModeBgColor_value);
            }
            setUIModeBackground(menuItemViewModeBg_stroke);
        } else if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
            if (null == menuItemViewModeBg_solid) {
                menuItemViewModeBg_solid = VToolbarUtils.getMenuItemViewModeBg_GradientDrawable(mContext, mCurMenuViewUIMode, defaultViewModeBgColor_value);
            }
            setUIModeBackground(menuItemViewModeBg_solid);
        } else {
            setUIModeBackground(null);
        }

        // The icon may need new bounds, because getRealIconSizeLimited differs between icon modes
        // with and without a background.
        updateIconBounds();
        // The color setters below all branch on mCurMenuViewUIMode, so colors are refreshed after
        // every mode change.
        VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);

    }

    @MenuViewUIMode
    public int getCurMenuViewUIMode() {
        return mCurMenuViewUIMode;
    }

    /**
     * 编辑与非编辑切换动画实现
     *
     * @param drawable
     */
    public void setImageDrawableByAnim(final Drawable drawable) {
        // Any icon set here is not backed by a resource id, so resource-based restores and dedupe
        // no longer apply.
        mIconResId = 0;
        if (drawable == null) {
            setImageDrawableInternal(null, false);
            return;
        }
        // Loading-path colors are applied before the drawable is shown.
        refreshDrawableColor(drawable);
        // The drawable is attached fully transparent while the text is still visible. The show
        // listener then fades it in by scaling drawableAlphaOrigin.
        drawableAlphaOrigin = drawable.getAlpha();
        drawable.setAlpha(0);
        setImageDrawableInternal(drawable, false);

        // The hide listener fades the text by the animated alpha. At the end it passes -1, which
        // steTextPaintAlpha treats as "clear the text and restore its color".
        if (null == editMode_hideNormalListener) {
            editMode_hideNormalListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    steTextPaintAlpha(1f);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = (float) animation.getAnimatedValue("alpha");
                    steTextPaintAlpha(f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    steTextPaintAlpha(-1f);
                }
            };
        }
        // The show listener starts the icon at alpha 0, which also starts the loading animation,
        // and ends at full alpha.
        if (null == editMode_showEditListener) {
            editMode_showEditListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setDrawableAlpha(0f);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = (float) animation.getAnimatedValue("alpha");
                    setDrawableAlpha(f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setDrawableAlpha(1f);
                }
            };
        }
        // Both listeners are created once and are registered again on every call. The manager is
        // shared with setTextByAnim, so the two directions use the same timing.
        ensureShowHideAnimationMananger();
        mSwitchAnimationMananger.setEditMode_listener(editMode_hideNormalListener, editMode_showEditListener);
        mSwitchAnimationMananger.switchEditModeAnim();
    }

    /**
     * One manager holds both edit-mode and normal-mode listener pairs.
     */
    private VSwitchNormalEditAnimationMananger mSwitchAnimationMananger;
    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter editMode_hideNormalListener;
    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter editMode_showEditListener;

    /**
     * Lazily builds the shared manager with zero delays, 250 ms durations and one curve, the same
     * for both directions.
     */
    private void ensureShowHideAnimationMananger() {
        if (null != mSwitchAnimationMananger) {
            return;
        }
        VSwitchNormalEditAnimationMananger.VSwitchAnimatiorInfo animationInfo = new VSwitchNormalEditAnimationMananger.VSwitchAnimatiorInfo();
        //金刚位动画无delay哈
        animationInfo.appendEditMode_Time(ANIM_START_DELAY, ANIM_START_DELAY, ANIM_SWITCH_DURATION, ANIM_SWITCH_DURATION);
        animationInfo.appendEditMode_interpolator(INTERPOLATOR, INTERPOLATOR);
        animationInfo.appendNormalMode_Time(ANIM_START_DELAY, ANIM_START_DELAY, ANIM_SWITCH_DURATION, ANIM_SWITCH_DURATION);
        animationInfo.appendNormalMode_interpolator(INTERPOLATOR, INTERPOLATOR);
        mSwitchAnimationMananger = new VSwitchNormalEditAnimationMananger(animationInfo);
    }

    public void setTextByAnim(final CharSequence text) {
        // This listener is created once and reads the text stored by the latest call when the
        // animation starts.
        mAnimText = text;
        // The show listener sets the stored text at start, without clearing the icon, and fades it
        // in from alpha 0. The icon stays attached until the hide listener below removes it.
        if (null == normalMode_showNormalListener) {
            normalMode_showNormalListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    steTextPaintAlpha(0f);
                    // false keeps the icon attached during the crossfade; removing it is the job
                    // of the hide listener's end step.
                    setButtonText(mAnimText, false);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = (float) animation.getAnimatedValue("alpha");
                    steTextPaintAlpha(f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    steTextPaintAlpha(1f);
                }
            };
        }
        if (null == normalMode_hideEditListener) {
            normalMode_hideEditListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    setDrawableAlpha(1f);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = (float) animation.getAnimatedValue("alpha");
                    setDrawableAlpha(f);
                }

                // -1 makes setDrawableAlpha stop the loading animation, detach the icon and
                // restore its original alpha.
                @Override
                public void onAnimationEnd(Animator animation) {
                    setDrawableAlpha(-1f);
                }
            };
        }
        ensureShowHideAnimationMananger();
        mSwitchAnimationMananger.setNormalMode_listener(normalMode_showNormalListener, normalMode_hideEditListener);
        mSwitchAnimationMananger.switchNormalMode();
    }


    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter normalMode_showNormalListener;
    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter normalMode_hideEditListener;
    /**
     * Read when the show animation starts, so only the text from the latest setTextByAnim call is
     * displayed.
     */
    private CharSequence mAnimText;

    public Drawable getImageDrawable() {
        return mIcon;
    }

    public String getCirclePathName() {
        return mCirclePathName;
    }

    public String getPointPathName() {
        return mPointPathName;
    }

    /**
     * Renaming the paths recolors the current icon at once with the current loading colors.
     */
    public void setCirclePointPathName(String circlePathName, String pointPathName) {
        mCirclePathName = circlePathName;
        mPointPathName = pointPathName;
        refreshDrawableColor(getImageDrawable());
    }

    /**
     * If both names are equal, the map holds only the point color, because the second put
     * overwrites the first.
     */
    private void refreshDrawableColor(Drawable drawable) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put(mCirclePathName, mLoadingCircleColor);
        map.put(mPointPathName, mLoadingPointColor);
        VSvgColorUtils.updateAnimVectorDrawableColorByPathName(drawable, map, 1);
    }

    /**
     * Starts the icon animation unless it is already running or the icon is not Animatable. It
     * records the start in isImageDrawableStart so that visibility changes can resume it.
     */
    public void restartDrawableAnimationRunning() {
        if (isDrawableAnimationRunning()) {
            return;
        }
        if (!(mIcon instanceof Animatable)) {
            return;
        }
        isImageDrawableStart = true;
        // Animated vector drawables go through VViewUtils, and other Animatable icons use start()
        // directly.
        if (VViewUtils.isAnimatedvectorDrawable(mIcon)) {
            VViewUtils.startAnimatedVectorDrawable(this, mIcon, true);
        } else {
            ((Animatable) mIcon).start();
        }
    }

    /**
     * Stops the icon animation only if it is running, and clears isImageDrawableStart.
     */
    public void stopDrawableLoading() {
        if (!isDrawableAnimationRunning()) {
            return;
        }
        if (!(mIcon instanceof Animatable)) {
            return;
        }
        isImageDrawableStart = false;
        if (VViewUtils.isAnimatedvectorDrawable(mIcon)) {
            VViewUtils.stopAnimatedVectorDrawable(this, mIcon);
        } else {
            ((Animatable) mIcon).stop();
        }
    }

    /**
     * Negative f means "finished hiding". 0 means fully transparent, which is also when the
     * loading animation is started. Any other value scales the original alpha.
     */
    private void setDrawableAlpha(float f) {
        if (null == mIcon) {
            return;
        }
        if (f < 0f) {
            stopDrawableLoading();
            final Drawable icon = mIcon;
            // The icon is detached before its alpha is restored, so the restore never shows on
            // screen. The drawable stays reusable with its original alpha.
            setImageDrawableInternal(null, true);
            icon.setAlpha(drawableAlphaOrigin);
        } else {
            if (f == 0f) {
                //完全透明时开始播放动画
                restartDrawableAnimationRunning();
            }
            // Example: an original alpha of 255 and f 0.5 give (int) 127.5, which is 127.
            mIcon.setAlpha((int) (drawableAlphaOrigin * f));
        }
    }

    /**
     * Fades the text color and the regular background together. super.setTextColor is used so that
     * textColorOrigin keeps the unfaded colors.
     */
    private void steTextPaintAlpha(float f) {
        int textOriginColor = textColorOrigin.getDefaultColor();
        // -1 ends a hide: the text is cleared and its color restored, and the background alpha is
        // set to 0.
        if (f < 0f) {
            setButtonText(null, true);
            super.setTextColor(textColorOrigin);
        } else if (f >= 1) {
            super.setTextColor(textColorOrigin);
        } else {
            // Only the default color is faded, so pressed or disabled variants are not kept for
            // the length of the fade.
            int colorN = VViewUtils.colorPlusAlpha(textOriginColor, f);
            super.setTextColor(colorN);
        }
        Drawable drawable = getBackground();
        // Negative values are clamped to 0 for the background.
        VViewUtils.setDrawableAlpha(drawable, f < 0 ? 0 : f);
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);
        // Records whatever color list the TextView now holds, because the fade code needs the full
        // list to restore it.
        textColorOrigin = getTextColors();
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        textColorOrigin = getTextColors();
    }

    /**
     * The height and width setters write the same field, so the custom icon is square; either
     * setter triggers a new layout and redraw only when the value changes.
     */
    public void setImageDrawableHeight(int h) {
        if (mCustomIconSize != h) {
            mCustomIconSize = h;
            requestLayout();
            invalidate();
        }
    }

    public void setImageDrawableWidth(int w) {
        if (mCustomIconSize != w) {
            mCustomIconSize = w;
            requestLayout();
            invalidate();
        }
    }


    /**
     * Passed to the TextView's marquee repeat limit.
     */
    public void setEditButtonMarqueeCount(int count) {
        setMarqueeRepeatLimit(count);
    }

    /**
     * The appearance's colors would otherwise be overwritten by the next system recolor, so
     * following the system color is turned off first.
     */
    public void setButtonAppearance(int resId) {
        isButtonColorFollowSystemColor = false;
        setTextAppearance(mContext, resId);
    }

    /**
     * The caller decides whether later system recolors may override this color; the refresh runs
     * right away with that choice.
     */
    public void setButtonTextColor(ColorStateList color, boolean isFollowSystemColor) {
        setTextColor(color);
        isButtonColorFollowSystemColor = isFollowSystemColor;
        VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
    }

    /**
     * An explicit icon color opts the button out of system-color following.
     */
    public void setButtonIconColor(ColorStateList color) {
        setImageDrawableTint(color, PorterDuff.Mode.SRC_IN);
        isButtonColorFollowSystemColor = false;
    }

    /**
     * The resource becomes the regular View background, which is separate from the mode background
     * drawn in draw.
     */
    public void setButtonBackground(int resId) {
        isButtonBackgroundDefault = false;
        setBackgroundResource(resId);
    }

    /**
     * With isClearImageDrawable and non-empty text, the icon and its resource id are dropped
     * before the text is set.
     */
    public void setButtonText(CharSequence text, boolean isClearImageDrawable) {
        if (isClearImageDrawable) {
            if (!VStringUtils.isEmpty(text + "")) {
                setImageDrawableInternal(null, false);
                mIconResId = 0;
            }
        }
        super.setText(text);
        // Text shown outside a text mode moves the button to mode 4.
        if (!VStringUtils.isEmpty(text + "")) {
            if (!VToolbarUtils.isUIModeTxt(mCurMenuViewUIMode)) {
                setCurMenuViewUIMode(4);
            }
        }
    }

    /**
     * Calls with the same resource id do nothing. A built-in replacement icon is used when
     * VToolBarDefaultIcon maps the id to one, and that icon is recolored at once.
     */
    public void setImageDrawable(int resId) {
        if (mIconResId == resId) return;
        mIconResId = resId;

        int internalResId = VToolBarDefaultIcon.getInternalResource(mIconResId, mContext, mRomversion);
        int iconResId = internalResId != 0 ? internalResId : resId;
        // Passing true lets setImageDrawableInternal clear any text before the icon takes its
        // place.
        setImageDrawableInternal(VToolbarSymbolIconUtils.get().getDrawableForId(mContext, iconResId, true), true);
        if (internalResId != 0) {
            //内置图标需要刷新系统色
            VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
        }
    }

    /**
     * True when the current resource id maps to a built-in icon; only built-in icons get the
     * system-color tints.
     */
    private boolean isUseDefaultIcon() {
        return VToolBarDefaultIcon.getInternalResource(mIconResId, mContext, mRomversion) != 0;
    }

    /**
     * Symbol drawables are tinted by color-list index 0 through DrawableTintHelper and then
     * invalidated. Other drawables go through VViewUtils with the given blend mode.
     */
    public void setImageDrawableTint(ColorStateList color, PorterDuff.Mode mode) {
        if (VToolbarSymbolBaseUtils.isSymbolDrawable(mIcon)) {
            DrawableTintHelper.getInstance().setColorStateLists(mIcon, 0, color);
            mIcon.invalidateSelf();
        } else {
            VViewUtils.tintDrawableColor(mIcon, color, mode);
        }
        // The drawable state is refreshed so that a stateful tint resolves for the current pressed
        // or enabled state.
        VViewUtils.refresDrawableState(this, mIcon);
    }

    /**
     * An overlapping-render layer is reported only when a background with a current drawable
     * exists. Otherwise alpha can be applied without the off-screen layer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return ((getBackground() != null) && (getBackground().getCurrent() != null));
    }

    /**
     * restore默认图标资源
     */
    public void setDefaultIconTint() {
        // Skipped when the caller set explicit colors.
        if (!isButtonColorFollowSystemColor) {
            return;
        }
        if (!isUseDefaultIcon()) {
            // A non-built-in icon is reloaded from its resource, which drops any tint applied
            // earlier. Icons set as a Drawable (id 0) are left as they are.
            if (VResUtils.isAvailableResId(mIconResId)) {
                //不是内置图标恢复一下
                setIcon(VResUtils.getDrawable(mContext, mIconResId, true));
            }
            return;
        }

        // Blue-icon modes get the edit-button blue tint, solid-background modes get the solid icon
        // color, and every other mode gets the resource tint read in initAttr.
        setImageDrawableTint(VToolbarUtils.isUIModeBlueIcon(mCurMenuViewUIMode) ? VViewUtils.generateStateListColorsByColor(VToolbarUtils.getEditBtnTintForBlueMode(mContext, isApplyGlobalTheme))
                        : VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode) ? VViewUtils.generateStateListColorsByColorResId(mContext, defaultIconColorResId_bgSolid)
                        : VViewUtils.generateStateListColorsByColorResId(mContext, defaultIconTintResId_bgNo_Black),
                PorterDuff.Mode.SRC_IN);

    }

    /**
     * restore默认文本颜色
     */
    private void setDefaultTextColor() {
        // Picks the default text color by mode. Stroke modes and modes without a background use
        // the edit-button blue tint, and solid modes use the resource color from initAttr.
        if (!isButtonColorFollowSystemColor) {
            return;
        }
        ColorStateList ta_colors = VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode) ? VViewUtils.generateStateListColorsByColor(VToolbarUtils.getEditBtnTintForBlueMode(mContext, isApplyGlobalTheme))
                : VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode) ? VViewUtils.generateStateListColorsByColorResId(mContext, defaultTextColorResId_bgSolid)
                : (!VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) ? VViewUtils.generateStateListColorsByColor(VToolbarUtils.getEditBtnTintForBlueMode(mContext, isApplyGlobalTheme))
                : null;
        VViewUtils.setTextColor(this, ta_colors);
    }

    /**
     * restore默认背景色
     */
    public void setDefaultBgColor() {
        // Only modes with a background are tinted; in every other case, including when
        // system-color following is off, the regular View background is removed.
        if (isButtonColorFollowSystemColor && VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            // This list is shared with setCurMenuViewUIMode, so whichever method builds it first
            // decides whether it comes from the menu tint or the edit-button tint.
            if (null == defaultViewModeBgColor_value) {
                defaultViewModeBgColor_value = VViewUtils.generateStateListColorsByColor(VToolbarUtils.getEditBtnTintForBlueMode(mContext, isApplyGlobalTheme));
            }
            ColorStateList targetBgColor = defaultViewModeBgColor_value;
            if (VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode)) {
                VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_stroke, mCurMenuViewUIMode, targetBgColor);
            } else if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
                VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_solid, mCurMenuViewUIMode, targetBgColor);
            }
        } else {
            VViewUtils.setBackground(this, null);
        }
    }

    /**
     * Tints both cached mode drawables with a two-color state list built from the two values. In
     * modes without a background, or when following is off, the regular background is removed.
     */
    public void setBgColorByFollowSystemColor(int bgTintAlpha0, int bgTintAlpha50) {
        if (isButtonColorFollowSystemColor && VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            ColorStateList targetBgColor = VToolbarUtils.generateStateListColorsByColor(bgTintAlpha0, bgTintAlpha50);
            VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_solid, mCurMenuViewUIMode, targetBgColor);
            VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_stroke, mCurMenuViewUIMode, targetBgColor);
        } else {
            VViewUtils.setBackground(this, null);
        }
    }

    /**
     * Sets the text colors for the mode; the middle argument is used only by solid-background
     * modes.
     */
    public void setTextColorByFollowSystemColor(int bgTintAlpha_0, int bgTintAlpha_50, int bgTintAlpha_100) {
        if (!isButtonColorFollowSystemColor) {
            return;
        }

        if (VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode)) {
            ColorStateList textTintTmp = VToolbarUtils.generateStateListColorsByColor(bgTintAlpha_0, bgTintAlpha_100);
            VViewUtils.setTextColor(this, textTintTmp);
        } else if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
            // A middle color of 0 falls back to the solid-mode text resource color.
            ColorStateList ta_colors = bgTintAlpha_50 == 0 ? VToolbarUtils.generateStateListColorsByColor(VResUtils.getColor(mContext, defaultTextColorResId_bgSolid), bgTintAlpha_100) : VToolbarUtils.generateStateListColorsByColor(bgTintAlpha_50, bgTintAlpha_100);
            VViewUtils.setTextColor(this, ta_colors);
        } else if (!VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            ColorStateList textColor = VToolbarUtils.generateStateListColorsByColor(bgTintAlpha_0, bgTintAlpha_100);
            VViewUtils.setTextColor(this, textColor);
        }
    }

    /**
     * Sets the icon and its bounds. Nothing happens when the same drawable already has the same
     * intrinsic size and the bounds that configureIconBounds now computes.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private void setIcon(@Nullable Drawable icon) {
        int[] targetDrawable_iconSize = VToolbarUtils.getDrawableWidthHeight(icon);
        // The new bounds are computed before the current icon is compared or released, because
        // configureIconBounds reads the current mIcon.
        Rect targetDrawableBounds = configureIconBounds(icon);
        int[] tagDrawable_iconSize = VToolbarUtils.getDrawableWidthHeight(mIcon);
        Rect tagDrawableBounds = VToolbarUtils.getDrawableBounds(mIcon);
        if ((icon == mIcon) && (targetDrawable_iconSize[0] == tagDrawable_iconSize[0]) && (targetDrawable_iconSize[1] == tagDrawable_iconSize[1])
                && (tagDrawableBounds.equals(targetDrawableBounds))) {
            //不需要重新设置尺寸
            return;
        }
        if (icon == null) {
            //如果之前有drawable，要释放
            releaseIcon();
            invalidate();
            return;
        }
        // The bounds are set on the drawable before it is stored; updateIconDrawable takes the
        // icon width and height from them.
        icon.setBounds(targetDrawableBounds);
        updateIconDrawable(icon, targetDrawableBounds);
        requestLayout();
        invalidate();
    }

    /**
     * Clears the text first when asked, and ignores the icon already in place. It stops any
     * running animation before the swap, and moves to icon mode 0 when an icon arrives outside an
     * icon mode.
     */
    private void setImageDrawableInternal(@Nullable Drawable icon, boolean isClearImageDrawable) {
        if (isClearImageDrawable) {
            if (null != icon) {
                setButtonText(null, true);
            }
        }
        // Placed after the text clearing so that the text is still cleared even when the same icon
        // is passed in again.
        if (mIcon == icon) {
            return;
        }
        // Stopping before the swap means the outgoing drawable is not left animating once it is
        // detached.
        stopDrawableLoading();
        setIcon(icon);
        if (null != icon && !VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
            setCurMenuViewUIMode(0);
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private void getIcon_canvasRect() {
        if (VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode) || null != mIcon) {
            final int drawableWidth = getMeasuredWidth();
            final int drawableHeight = getMeasuredHeight();
            int mDrawableWidth = mIconWidth;
            int mDrawableHeight = mIconHeight;
            final int dleft, dtop;
            if (VToolbarUtils.isUIModeIconNeedBg(mCurMenuViewUIMode)) {
                // Start and end padding are stored in left and right respectively, so in RTL the
                // end edge is on the left and the right value is its distance from that edge.
                if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                    //和背景对齐
                    dleft = originPaddingRect.right + mViewModeBG_layerInset.right;
                } else {
                    //和背景对齐
                    int start = originPaddingRect.right + mDrawableWidth + mViewModeBG_layerInset.right;
                    dleft = drawableWidth - start;
                }
            } else {
                if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                    dleft = originPaddingRect.right;
                } else {
                    int start = originPaddingRect.right + mDrawableWidth;
                    dleft = drawableWidth - start;
                }
            }
            // Example: a height of 56 and a 24 px icon give a top of 16.
            dtop = (drawableHeight - mDrawableHeight) / 2;
            mIcon_canvasRect.set(dleft, dtop, dleft + mDrawableWidth, dtop + mDrawableHeight);
        } else {
            mIcon_canvasRect.set(0, 0, 0, 0);
        }
    }

    /**
     * The mode background's bounds always start at the origin, and its offset is kept in
     * mUIModeBg_canvasRect for draw to translate by. Modes without a background get an empty
     * rectangle.
     */
    private void getUIModeBg_canvasRect() {
        if (VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            final int drawableWidth = getMeasuredWidth();
            final int drawableHeight = getMeasuredHeight();
            int mDrawableWidth, mDrawableHeight;
            int dleft, dtop;
            if (VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
                Rect mUIModeBg_canvasRect_tmp = new Rect();
                //和图标底板对齐
                mDrawableWidth = mIconWidth + mViewModeBG_layerInset.left + mViewModeBG_layerInset.right;
                mDrawableHeight = mIconHeight + mViewModeBG_layerInset.top + mViewModeBG_layerInset.bottom;
                mUIModeBg_canvasRect_tmp.set(0, 0, mDrawableWidth, mDrawableHeight);
                mUIModeBackground.setBounds(mUIModeBg_canvasRect_tmp);

                dleft = mIcon_canvasRect.left - mViewModeBG_layerInset.left;
                dtop = mIcon_canvasRect.top - mViewModeBG_layerInset.top;
                mUIModeBg_canvasRect.set(dleft, dtop, dleft + mDrawableWidth, dtop + mDrawableHeight);
            } else {
                Rect mUIModeBg_canvasRect_tmp = new Rect();
                //间距为originPaddingRect对齐
                mDrawableWidth = drawableWidth - originPaddingRect.left - originPaddingRect.right;
                // In text modes the background spans the width inside the padding. Its height is
                // the text layout height plus the top and bottom insets, centered on the text.
                mDrawableHeight = getLayout().getHeight() + mViewModeBG_layerInset.top + mViewModeBG_layerInset.bottom;
                mUIModeBg_canvasRect_tmp.set(0, 0, mDrawableWidth, mDrawableHeight);
                mUIModeBackground.setBounds(mUIModeBg_canvasRect_tmp);

                dleft = originPaddingRect.left;
                dtop = (drawableHeight - getLayout().getHeight()) / 2 - mViewModeBG_layerInset.top;
                mUIModeBg_canvasRect.set(dleft, dtop, dleft + mDrawableWidth, dtop + mDrawableHeight);
            }
        } else {
            mUIModeBg_canvasRect.set(0, 0, 0, 0);
        }
    }

    /**
     * 按文本首行宽度计算布局宽度，有省略时加上省略宽度
     */
    private int getLayoutWidthByEllpsized(Layout layout) {
        float lineWidth = layout.getLineWidth(0) + 0.4999f;
        return Math.round(getLayout().getEllipsisCount(0) > 0 ? lineWidth + getLayout().getEllipsizedWidth() : lineWidth);
    }

    /**
     * 按钮最大宽度为编辑栏可用宽度的30%
     */
    private int getButtonWidth_setMaxWidth(int measureWidth) {
        int toolbarWidth = mVToolbar.getWidth();
        int toolbarMeasuredWidth = mVToolbar.getMeasuredWidth();
        if (toolbarWidth <= 0) {
            toolbarWidth = toolbarMeasuredWidth;
        }
        if (toolbarWidth <= 0) {
            return measureWidth;
        }
        int[] paddingStartEnd = VViewUtils.getPaddingStartEnd(mVToolbar.getVEditLayout());
        int[] marginStartEnd = VViewUtils.getMarginStartEnd(mVToolbar.getVEditLayout());
        // Example: a 1080 px toolbar, an edit layout with 48 px of padding plus margin, and 24+24
        // px button padding give round((1080 - 96) * 0.3) + 48 = 295 + 48 = 343.
        int editLayoutInset = paddingStartEnd[0] + paddingStartEnd[1] + (marginStartEnd[0] + marginStartEnd[1]);
        int maxWidth = Math.round((toolbarWidth - (editLayoutInset + (originPaddingRect.left + originPaddingRect.right))) * 0.3f)
                + (originPaddingRect.left + originPaddingRect.right);
        // The cap is also set as the TextView max width, so the text layout wraps or ellipsizes
        // within it.
        VViewUtils.setMaxWidth(this, maxWidth);
        return Math.min(measureWidth, maxWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int targetWidth;
        if (VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            if (VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
                // Icon modes with a background: icon size, plus padding, plus background insets on
                // both sides.
                targetWidth = getRealIconSizeLimited() + (originPaddingRect.left + originPaddingRect.right)
                        + (mViewModeBG_layerInset.left + mViewModeBG_layerInset.right);
            } else {
                targetWidth = getLayoutWidthByEllpsized(getLayout()) + (originPaddingRect.left + originPaddingRect.right)
                        + (mViewModeBG_layerInset.left + mViewModeBG_layerInset.right);
            }
        } else if (VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
            // Icon modes without a background still widen to fit any text present, taking the
            // wider of the icon and the text.
            targetWidth = getRealIconSizeLimited() + (originPaddingRect.left + originPaddingRect.right);
            if (!VStringUtils.isEmpty("" + getText())) {
                targetWidth = Math.max(targetWidth, getLayoutWidthByEllpsized(getLayout()) + (originPaddingRect.left + originPaddingRect.right));
            }
        } else {
            targetWidth = getLayoutWidthByEllpsized(getLayout()) + (originPaddingRect.left + originPaddingRect.right);
        }
        // With an AT_MOST spec of the target width, the resolved width never exceeds the target,
        // which is itself capped at 30% by getButtonWidth_setMaxWidth.
        int targetWidthSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.AT_MOST);
        setMeasuredDimension(resolveSizeAndState(getButtonWidth_setMaxWidth(targetWidth), targetWidthSpec, 0),
                resolveSizeAndState(heightSize, heightMeasureSpec, 0));
        // Icon placement must be computed first, because the icon-mode background is positioned
        // from mIcon_canvasRect.
        getIcon_canvasRect();
        getUIModeBg_canvasRect();
    }

    /**
     * Reapplies the bounds of the current icon, but only in icon modes; text modes keep the old
     * bounds.
     */
    private void updateIconBounds() {
        if (null != mIcon) {
            //只有图标模式需要刷新图标尺寸
            if (!VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
                return;
            }
            setIcon(mIcon);
        }
    }

    /**
     * Detaches the callback so a released drawable can no longer invalidate this view.
     */
    private void releaseIcon() {
        if (null == mIcon) {
            return;
        }
        mIcon.setCallback(null);
        mIcon = null;
    }

    /**
     * The old icon is released and the new one wired for callbacks, layout direction and
     * visibility. Its drawn size is taken from the bounds computed by configureIconBounds, not its
     * intrinsic size.
     */
    private void updateIconDrawable(@NonNull Drawable icon, Rect iconBounds) {
        releaseIcon();
        mIcon = icon;
        mIcon.setCallback(this);
        mIcon.setLayoutDirection(getLayoutDirection());
        // Visible only when attached, with a visible window and shown up the hierarchy. Passing
        // restart true lets an animated drawable start again from its beginning.
        final boolean visible = isAttachedToWindow() && getWindowVisibility() == VISIBLE && isShown();
        mIcon.setVisible(visible, true);
        mIconWidth = iconBounds.width();
        mIconHeight = iconBounds.height();
        applyIconTint();
        applyIconAlpha();
    }

    /**
     * The icon is mutated so that state changes on it do not reach other users of the same
     * drawable state, and it is then synced to this view's drawable state.
     */
    private void applyIconTint() {
        if (mIcon == null) return;

        mIcon = mIcon.mutate();
        if (mIcon.isStateful()) {
            mIcon.setState(getDrawableState());
        }
    }

    private void applyIconAlpha() {
    }

    /**
     * Forwards the view's drawable state to the icon and the mode background, and redraws only
     * those whose state changed.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (null != mIcon && mIcon.isStateful()) {
            if (mIcon.setState(getDrawableState())) {
                invalidateDrawable(mIcon);
            }
        }

        if (null != mUIModeBackground && mUIModeBackground.isStateful()) {
            if (mUIModeBackground.setState(getDrawableState())) {
                invalidateDrawable(mUIModeBackground);
            }
        }
    }

    @NonNull
    private Rect configureIconBounds(Drawable icon) {
        Rect mBounds = new Rect();
        mBounds.set(0, 0, mIconSize, mIconSize);
        boolean isSymbolDrawable = VToolbarSymbolBaseUtils.isSymbolDrawable(icon);
        if (mIcon != null && mHaveFrame && !isSymbolDrawable) {
            int[] target_intrinsic_wh = VToolbarUtils.getDrawableWidthHeight(icon);
            int[] tag_intrinsic_wh = VToolbarUtils.getDrawableWidthHeight(mIcon);
            Rect tagBounds = VToolbarUtils.getDrawableBounds(mIcon);
            // When the same drawable is already drawn at exactly its intrinsic size, the current
            // bounds are kept unchanged.
            if ((icon == mIcon) //intrinsic wh是否一致
                    && (target_intrinsic_wh[0] == tag_intrinsic_wh[0]) && (target_intrinsic_wh[1] == tag_intrinsic_wh[1])
                    && (tagBounds.width() == target_intrinsic_wh[0]) && (tagBounds.height() == target_intrinsic_wh[1])) {//绘制后位图尺寸没有问题,没走缩放
                mBounds.set(tagBounds);//使用原来的值
            } else {
                //需要适配尺寸
                int targetSizeLimited = getRealIconSizeLimited();
                // Scales down to the size limit while keeping the aspect ratio. Example: a 48x36
                // intrinsic icon with a limit of 24 scales by 0.5 to 24x18, and the height check
                // then leaves it alone.
                if ((target_intrinsic_wh[0] > targetSizeLimited) || isUseCustomIconSize()) {
                    float beishu = (float) targetSizeLimited / target_intrinsic_wh[0];
                    target_intrinsic_wh[0] = targetSizeLimited;
                    target_intrinsic_wh[1] = (int) (target_intrinsic_wh[1] * beishu);
                }
                if ((target_intrinsic_wh[1] > targetSizeLimited) || isUseCustomIconSize()) {
                    float beishu = (float) targetSizeLimited / target_intrinsic_wh[1];
                    target_intrinsic_wh[1] = targetSizeLimited;
                    target_intrinsic_wh[0] = (int) (target_intrinsic_wh[0] * beishu);
                }
                mBounds.set(0, 0, target_intrinsic_wh[0], target_intrinsic_wh[1]);
            }
        }
        return mBounds;
    }

    /**
     * A custom size wins; after that, icon modes with a background use mIconSizeNeedBg, and all
     * other modes use mIconSize adjusted for font level.
     */
    public int getRealIconSizeLimited() {
        return isUseCustomIconSize() ? mCustomIconSize : VToolbarUtils.isUIModeIconNeedBg(mCurMenuViewUIMode) ? mIconSizeNeedBg : getAminDrawableSizeForFontLevel(mIconSize);
    }

    private boolean isUseCustomIconSize() {
        return mCustomIconSize != Integer.MAX_VALUE;
    }

    /**
     * 按字体大小等级限制动画图标尺寸，仅用于未应用全局主题时的动画图标
     */
    private int getAminDrawableSizeForFontLevel(int defaultSizePx) {
        // Only under the style-16 check, without a global theme, and for an Animatable icon, is
        // the size passed through the font-size limit at level 5; every other case keeps the
        // default.
        if (VRomVersionUtils.isDomesticStyle16(getContext()) && !VGlobalThemeUtils.isApplyGlobalTheme(getContext())) {
            if (!(mIcon instanceof Animatable)) {
                return defaultSizePx;
            }
            float sc1 = (int) VFontSizeLimitUtils.getFontSizeIfNeeded(getContext(), defaultSizePx, 5);
            return (int) sc1;
        } else {
            return defaultSizePx;
        }
    }

    /**
     * 布局刷新状态可见性发生了改变时
     */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        // Each visibility path stores its value and rechecks, so the icon animation follows the
        // combined state.
        super.onVisibilityAggregated(isVisible);
        checkRealVisiable();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // curVisiability keeps only the most recent value reported, whether it came from this
        // view, an ancestor or the window. The toolbar colors are reapplied on every such change.
        curVisiability = visibility;
        checkRealVisiable();

        if (null != mVToolbar) {
            VToolbarUtils.refreshSystemColor(mContext, mVToolbar, this);
        }
    }

    /**
     * 窗体可见性改变时
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        curVisiability = visibility;
        checkRealVisiable();
    }

    /**
     * 处理自身可见性改变时
     */
    @Override
    @RemotableViewMethod
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        curVisiability = visibility;
        checkRealVisiable();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttach = true;
        checkRealVisiable();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttach = false;
        checkRealVisiable();
    }

    /**
     * Really visible means attached and the last visibility value reported equal to VISIBLE.
     */
    protected void checkRealVisiable() {
        boolean isRealVisiable = isAttach && (curVisiability == VISIBLE);
        invokeRealVisiableChange(isRealVisiable);
    }

    /**
     * Acts only on transitions. It shows or hides the icon, and pauses or resumes an animation
     * that was started.
     */
    protected synchronized void invokeRealVisiableChange(boolean isRealVisiable) {
        if (isViewRealVisiable == isRealVisiable) {
            return;
        }
        isViewRealVisiable = isRealVisiable;
        if (null != mIcon) {
            mIcon.setVisible(isViewRealVisiable, false);
        }
        if (isImageDrawableStart) {
            if (mIcon instanceof Animatable) {
                if (isRealVisiable) {
                    restartDrawableAnimationRunning();
                } else {
                    stopDrawableLoading();
                }
                // stopDrawableLoading clears the flag, so it is set again to let the next visible
                // transition restart the animation.
                isImageDrawableStart = true;
            }
        }
    }

    /**
     * 图标动画是否正在运行，支持AnimatedVectorDrawable及其它Animatable
     */
    public boolean isDrawableAnimationRunning() {
        if (!(mIcon instanceof Animatable)) {
            return false;
        }
        if (VViewUtils.isAnimatedvectorDrawable(mIcon)) {
            return VViewUtils.isAnimatedVectorDrawableRunning(this, mIcon, true);
        } else {
            return ((Animatable) mIcon).isRunning();
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        boolean verifyDrawable = super.verifyDrawable(who);
        if (!verifyDrawable && mIcon != null && who == mIcon) {
            return true;
        }
        if (!verifyDrawable && mUIModeBackground != null && who == mUIModeBackground) {
            return true;
        }
        return verifyDrawable;
    }

    @Override
    public boolean isDefaultFocusHighlightNeeded(Drawable background, Drawable foreground) {
        // When mIcon is null the first operand is already true, so hasFocusStateSpecified is not
        // reached.
        boolean isIconLackFocusState = mIcon == null || !mIcon.isStateful();
        if (Build.VERSION.SDK_INT >= 31) {
            isIconLackFocusState = isIconLackFocusState || !mIcon.hasFocusStateSpecified();
        }
        boolean isBgLackFocusState = mUIModeBackground == null || !mUIModeBackground.isStateful();
        if (Build.VERSION.SDK_INT >= 31) {
            isBgLackFocusState = isBgLackFocusState || !mUIModeBackground.hasFocusStateSpecified();
        }
        // The default focus highlight is shown only if the framework wants it and neither the icon
        // nor the mode background declares its own focused state.
        return super.isDefaultFocusHighlightNeeded(background, foreground) && isIconLackFocusState && isBgLackFocusState;
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        // The touch hotspot is passed on so that ripple-like drawables in the icon or background
        // follow the finger.
        super.drawableHotspotChanged(x, y);

        if (null != mIcon) {
            mIcon.setHotspot(x, y);
        }
        if (null != mUIModeBackground) {
            mUIModeBackground.setHotspot(x, y);
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mIcon != null) {
            mIcon.jumpToCurrentState();
        }
        if (mUIModeBackground != null) {
            mUIModeBackground.jumpToCurrentState();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        return super.onCreateDrawableState(extraSpace);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        // The parent translates the canvas by the scroll offset, so scrollX is added back. The
        // background and icon then stay in place while marquee text scrolls.
        int scrollX = getScrollX();
        if (mUIModeBackground != null) {
            final int saveCount = canvas.getSaveCount();
            canvas.save();
            // The background's bounds start at the origin, so the canvas is moved to its offset
            // from onMeasure, drawn, moved back, and restored to the saved count.
            final int dx = mUIModeBg_canvasRect.left + scrollX;
            final int dy = mUIModeBg_canvasRect.top;
            canvas.translate(dx, dy);
            if (mDrawMatrix != null) {
                canvas.concat(mDrawMatrix);
            }
            mUIModeBackground.draw(canvas);
            canvas.translate(-dx, -dy);
            canvas.restoreToCount(saveCount);
        }

        // An icon with zero width or height is skipped. Both custom layers are painted before
        // super.draw, so the regular background and the text are drawn over them.
        if (mIcon != null && mIconWidth != 0 && mIconHeight != 0) {
            final int saveCount = canvas.getSaveCount();
            final int dx = mIcon_canvasRect.left + scrollX;
            final int dy = mIcon_canvasRect.top;
            canvas.translate(dx, dy);
            if (mDrawMatrix != null) {
                canvas.concat(mDrawMatrix);
            }
            mIcon.draw(canvas);
            canvas.translate(-dx, -dy);
            canvas.restoreToCount(saveCount);
        }

        super.draw(canvas);
    }

    /**
     * Repeat calls with the same drawable do nothing. Passing null removes the current background
     * without a new layout; a new drawable is wired up and triggers a layout so the rectangles are
     * recomputed.
     */
    public void setUIModeBackground(GradientDrawable background) {
        if (mUIModeBackground == background) {
            return;
        }
        if (null == background) {
            releaseUIModeBg();
            invalidate();
            return;
        }
        updateUIModeBgDrawable(background);
        requestLayout();
        invalidate();
    }

    private void releaseUIModeBg() {
        if (null == mUIModeBackground) {
            return;
        }
        mUIModeBackground.setCallback(null);
        mUIModeBackground = null;
    }

    /**
     * Same wiring as updateIconDrawable: release the old background, then set callback, direction
     * and visibility, and sync its state.
     */
    private void updateUIModeBgDrawable(@NonNull GradientDrawable background) {
        releaseUIModeBg();
        mUIModeBackground = background;
        mUIModeBackground.setCallback(this);
        mUIModeBackground.setLayoutDirection(getLayoutDirection());
        final boolean visible = isAttachedToWindow() && getWindowVisibility() == VISIBLE && isShown();
        mUIModeBackground.setVisible(visible, true);
        applyUIModeBgTint();
        applyUIModeBgAlpha();
    }


    private void applyUIModeBgTint() {
        if (mUIModeBackground == null) return;

        // mutate returns a Drawable, so it is cast back; the field stays a GradientDrawable.
        mUIModeBackground = (GradientDrawable) mUIModeBackground.mutate();
        if (mUIModeBackground.isStateful()) {
            mUIModeBackground.setState(getDrawableState());
        }
    }

    private void applyUIModeBgAlpha() {
    }

    private VToolbar getVToolBar() {
        return mVToolbar;
    }

    /**
     * Keeps both custom drawables mirrored with the view's resolved direction.
     */
    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        if (mIcon != null) {
            mIcon.setLayoutDirection(layoutDirection);
        }
        if (mUIModeBackground != null) {
            mUIModeBackground.setLayoutDirection(layoutDirection);
        }
    }

    /**
     * A self-invalidation by the icon or the background syncs its state again and redraws the
     * view.
     */
    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        super.invalidateDrawable(drawable);
        if (drawable == mIcon) {
            applyIconTint();
            invalidate();
        }
        if (drawable == mUIModeBackground) {
            applyUIModeBgTint();
            invalidate();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A day/night switch recolors only when the toolbar allows it. Any other configuration
        // change always recolors.
        int uiMode_dayNight = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mCurrentUiMode_dayNight != uiMode_dayNight) {
            mCurrentUiMode_dayNight = uiMode_dayNight;
            if (mVToolbar.isNightModeFollowwConfigurationChange()) {
                VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
            }
        } else {
            VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
        }
    }


    /**
     * Reported to accessibility services as a Button, although the class extends a TextView.
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        return Button.class.getName();
    }

    /**
     * Night dynamic colors: primary tone 80 for icon, text and background, and tone 20 for the
     * white-icon and solid-text slots. The -1 arguments are opaque white (0xFFFFFFFF) as the
     * second state color.
     */
    @Override
    public void setMyDynamicColorNightMode() {
        //深色模式
        int primaryColor_80 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        int neutralColor_20 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);
        setMenuIconSystemColor(primaryColor_80, 0, neutralColor_20, -1);
        setTextColorByFollowSystemColor(primaryColor_80, neutralColor_20, -1);
        setBgColorByFollowSystemColor(primaryColor_80, -1);

        //加载圈
        if (mRomversion >= 7f) {
            mLoadingCircleColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_90);
            mLoadingPointColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        } else {
            mLoadingCircleColor = VViewUtils.colorPlusAlpha(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90), 0.2f);
            mLoadingPointColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        }
        refreshDrawableColor(getImageDrawable());
    }

    /**
     * Day dynamic colors. Passing 0 for the white-icon and solid-text slots makes those modes fall
     * back to their resource colors, and a black icon gets neutral tone 10.
     */
    @Override
    public void setMyDynamicColor() {
        //浅色模式
        int primaryColor_40 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        int neutralColor_10 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        setMenuIconSystemColor(primaryColor_40, neutralColor_10, 0, 0);
        setTextColorByFollowSystemColor(primaryColor_40, 0, 0);
        setBgColorByFollowSystemColor(primaryColor_40, 0);

        //加载圈
        if (mRomversion >= 7f) {
            mLoadingCircleColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_30);
            mLoadingPointColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        } else {
            mLoadingCircleColor = VViewUtils.colorPlusAlpha(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10), 0.1f);
            mLoadingPointColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        }
        refreshDrawableColor(getImageDrawable());
    }

    /**
     * Restores the defaults for icon, text, background and loading colors. The first three return
     * early, or clear the background, when following the system color is off.
     */
    @Override
    public void setViewDefaultColor() {
        setDefaultIconTint();
        setDefaultTextColor();
        setDefaultBgColor();
        //加载圈
        mLoadingCircleColor = mDefaultLoadingCircleColor;
        mLoadingPointColor = mDefaultLoadingPointColor;
        refreshDrawableColor(getImageDrawable());
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColor) {
        // Index 2 of the system color array is the primary; -1 is returned if the array lacks that
        // index.
        int systemColorPrimary = VCollectionUtils.getItem(systemColor, 2, -1);
        setMenuIconSystemColor(systemColorPrimary, 0, 0, 0);
        setTextColorByFollowSystemColor(systemColorPrimary, 0, 0);
        setBgColorByFollowSystemColor(systemColorPrimary, 0);

        //加载圈
        int[] loadingColor = {
                VCollectionUtils.getItem(systemColor, 0, -1),
                VCollectionUtils.getItem(systemColor, 2, -1)
        };
        mLoadingCircleColor = loadingColor[0];
        mLoadingPointColor = loadingColor[1];
        refreshDrawableColor(getImageDrawable());
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColor) {
        int systemColorPrimary;
        int systemColor4Tint = 0;
        // Dark system colors take the primary from index 1 and the white-mode tint from index 5.
        // Otherwise index 2 is overlaid with white and the tint stays 0, so the resource colors
        // apply.
        if (VThemeIconUtils.isBlackSystemColor(systemColor)) {
            systemColorPrimary = VCollectionUtils.getItem(systemColor, 1, 0);
            systemColor4Tint = VCollectionUtils.getItem(systemColor, 5, 0);
        } else {
            //白色系统色
            systemColorPrimary = VThemeIconUtils.overlayColorWhite(VCollectionUtils.getItem(systemColor, 2, 0));
        }
        setMenuIconSystemColor(systemColorPrimary, 0, systemColor4Tint == 0 ? 0 : systemColor4Tint, 0);
        setTextColorByFollowSystemColor(systemColorPrimary, systemColor4Tint == 0 ? 0 : systemColor4Tint, 0);
        setBgColorByFollowSystemColor(systemColorPrimary, 0);

        //加载圈
        int[] loadingColor = {
                VCollectionUtils.getItem(systemColor, 1, -1),
                VCollectionUtils.getItem(systemColor, 3, -1)
        };
        // Night mode: index 3 colors the circle and index 1 colors the point.
        mLoadingCircleColor = loadingColor[1];
        mLoadingPointColor = loadingColor[0];
        refreshDrawableColor(getImageDrawable());
    }

    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        int systemColor = VThemeIconUtils.getSystemPrimaryColor();
        // A primary of 0 leaves all the current colors untouched, loading colors included.
        if (systemColor == 0) {
            return;
        }
        setMenuIconSystemColor(systemColor, 0, 0, 0);
        setTextColorByFollowSystemColor(systemColor, 0, 0);
        setBgColorByFollowSystemColor(systemColor, 0);

        //加载圈
        mLoadingCircleColor = mDefaultLoadingCircleColor;
        mLoadingPointColor = mDefaultLoadingPointColor;
        refreshDrawableColor(getImageDrawable());
    }

    /**
     * 按系统色设置图标颜色，非内置图标则恢复原图标。
     */
    private void setMenuIconSystemColor(int primaryColor_0, int neutralColor_98,
                                        int neutralColor_60, int whiteFixedColor_100) {
        // Skipped when the caller set explicit colors.
        if (!isButtonColorFollowSystemColor) {
            return;
        }
        // A non-built-in icon is reloaded from its resource, dropping any earlier tint.
        if (!isUseDefaultIcon()) {
            if (VResUtils.isAvailableResId(mIconResId)) {
                //不是内置图标恢复一下
                setIcon(VResUtils.getDrawable(mContext, mIconResId, true));
            }
            return;
        }

        if (VToolbarUtils.isUIModeBlueIcon(mCurMenuViewUIMode)) {
            // A blue icon is tinted only with a non-zero primary; otherwise its current tint
            // stays.
            if (primaryColor_0 != 0) {
                setImageDrawableTint(VToolbarUtils.generateStateListColorsByColor(primaryColor_0, whiteFixedColor_100), PorterDuff.Mode.SRC_IN);
            }
        } else if (VToolbarUtils.isUIModeWhiteIcon(mCurMenuViewUIMode)) {
            // White-icon modes fall back to the solid-mode icon resource color when no color is
            // given.
            ColorStateList imageTintTmp = neutralColor_60 == 0 ? VToolbarUtils.generateStateListColorsByColor(VResUtils.getColor(mContext, defaultIconColorResId_bgSolid), whiteFixedColor_100) : VToolbarUtils.generateStateListColorsByColor(neutralColor_60, whiteFixedColor_100);
            setImageDrawableTint(imageTintTmp, PorterDuff.Mode.SRC_IN);
        } else if (VToolbarUtils.isUIModeBlackIcon(mCurMenuViewUIMode)) {
            // A black icon with no neutral color gets the default tint from setDefaultIconTint.
            if (neutralColor_98 == 0) {
                setDefaultIconTint();
            } else {
                setImageDrawableTint(VViewUtils.generateStateListColorsByColor(neutralColor_98), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Only stores the flag; no other shown code reads it.
     */
    public void setIsStartLoading(boolean isStartLoading) {
        mIsStartLoading = isStartLoading;
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);

        // From the first frame onward, configureIconBounds may rescale the icon to its intrinsic
        // size. The result is applied here through setIcon.
        mHaveFrame = true;
        updateIconBounds();
        return changed;
    }
}
