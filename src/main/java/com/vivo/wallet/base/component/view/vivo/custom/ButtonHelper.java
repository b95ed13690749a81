/*
 * Holds the drawing, color, animation and loading state of a custom button whose root view is
 * either a LinearLayout, which gets icon, progress-bar and text children added to it, or a Button,
 * which serves as the text view itself. The expected order is setRootView, then
 * initFromAttributes, which reads the styled attributes into the color, size and radius fields.
 * After that, drawBackground paints the body from those fields on each draw, and updateColorRom13
 * and applyDefaults recompute the colors from the system or app theme. animateShow and animateHide
 * drive paired ValueAnimators, and each one starts from the other's live values. startLoading
 * swaps in a loading label and fill, and a posted resetLoadingState restores them. Many methods
 * first call PatchProxy.proxy and return early when it reports the call as supported.
 */
package com.vivo.wallet.base.component.view.vivo.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VBaseButton;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletProgressBar;
import com.vivo.wallet.base.utils.LogUtils2;

import app.res3.ColorRes2;
import res.Dimens;
import app.res3.IdRes2;
import app.res3.ResIdsAux;
import app.res3.StyleableIds;

import thread2.ThreadUtils;

public class ButtonHelper {
    /**
     * Passed to every PatchProxy.proxy call in this class and in the anonymous listeners; nothing
     * in the shown code assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MAIN_BG_RES = ResIdsAux.mainBg;
    public static final int ICON_RES = ResIdsAux.icon;
    public static final int STROKE_RES = ResIdsAux.stroke;
    public static final int TEXT_RES = ResIdsAux.text;
    public static final int FONT_RES = ResIdsAux.font;
    public static final int DEFAULT_STROKE_RES = ResIdsAux.defaultStroke;
    public static final int ALPHA_RES = ResIdsAux.alpha;
    public static final int ICON_TINT_RES = ResIdsAux.iconTint;
    public static final int ANIM_RES = ResIdsAux.anim;
    public static final int SIZE_RES = ResIdsAux.size;
    public static final int MARGIN_RES = ResIdsAux.margin;
    public static final int WEIGHT_RES = ResIdsAux.weight;
    private View rootView;
    private TextView textView;
    private ImageView iconView;
    /**
     * Created only by setRootView for a LinearLayout root; startLoading, endLoading and
     * resetLoadingState call methods on it without a null check.
     */
    private WalletProgressBar loadingView;
    /**
     * Built on the first animateShow and reused afterwards; animateHide reads its live values and
     * cancels it when it is still running.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    /**
     * Receives every frame of both animators through onShow or onHide, after scale and alpha have
     * been written to rootView.
     */
    private ButtonAnimationCallback listener;
    /**
     * Selects the drawBackground branch: 3 fills a rounded rect, 2 strokes an outline, 1 draws
     * nothing and only sets the text color. It is read from the sizeLevel attribute and written by
     * setStyleVariant.
     */
    private int sizeLevel = 2;
    /**
     * Resting outline width: animateShow animates toward it and drawBackground uses half of it as
     * the inset.
     */
    private float strokeWidth;
    /**
     * Width actually stroked at sizeLevel 2; the animators overwrite it on each frame when variant
     * bit 0 is set.
     */
    private float currentStrokeWidth;
    /**
     * Outline width that animateHide animates toward and that animateShow starts from when hide
     * isn't running.
     */
    private float pressedStrokeWidth;
    /**
     * Radius drawn by drawBackground; updateColorRom13 may replace it with a smaller radius
     * derived from defaultCornerRadius.
     */
    private int cornerRadius;
    private int maxLines;
    private int iconResId;
    private boolean shadowEnabled;
    /**
     * Fill that is actually drawn; loading, theming and the selected state all overwrite it, while
     * defaultBackgroundColor keeps the configured value.
     */
    private int backgroundColor;
    /**
     * Configured fill. Every theme callback tests its alpha and compares it with the systemFill
     * and defaultFill resources to choose how to recolor backgroundColor.
     */
    private int defaultBackgroundColor;
    private int resolvedDefaultBackgroundColor;
    private int resolvedBackgroundColor;
    private int textColor;
    /**
     * Read as bit flags by the animators: bit 0 (value 1) animates scale and stroke width, and bit
     * 1 (value 2) animates alpha. Value 5 skips both animations and turns on the resolved-color
     * handling of the selected state.
     */
    private int variant;
    private int backgroundColorResId;
    /**
     * When true, the end of the show animation calls endLoading.
     */
    private boolean enabledAnimation = false;
    private float fontScaleBase;
    private int layoutMode;
    private int iconMargin;
    private ColorStateList textColorStateList;
    private Resources resources;
    private float fontScaleCurrent = 1.0f;
    /**
     * Flags 3 are Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG. One paint serves both the fill
     * and the outline branch, so drawBackground resets its style, width and color on every draw.
     */
    private final Paint strokePaint = new Paint(3);
    private int strokeColor;
    private int strokeColorResId;
    private int defaultStrokeColor;
    private final Path roundRectPath = new Path();
    private final RectF bounds = new RectF();
    private final float fillAlpha = 0.3f;
    /**
     * Alpha given to a disabled button by setEnabledAlpha. updateDisabledAlpha replaces it on each
     * draw unless setAlphaFactor has set alphaCustomized.
     */
    private float disabledAlpha = fillAlpha;
    private float enabledAlpha = 1.0f;
    private boolean alphaCustomized;
    private final int defaultShadowColor = 0xB2B2B2;
    private long defaultDuration = 250L;
    private long lastAnimTime = 0;
    /**
     * Set true on every animation frame so that setEnabledAlpha does not overwrite the animated
     * alpha. Only the show animator's end listener sets it back to false.
     */
    private boolean colorLocked = false;
    /**
     * Both animators share this easing curve; the show curve below uses the same four control
     * points.
     */
    static final Interpolator hideInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    static final Interpolator showInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    private int defaultIconColor;
    /**
     * Fill saved by startLoading and put back by resetLoadingState.
     */
    private int savedBackgroundColor;
    /**
     * Every custom* field keeps the raw attribute value, which no theme pass changes. The matching
     * resolved* field, or defaultIconColor, holds the theme-adjusted copy, and setViewDefaultColor
     * copies the raw values back.
     */
    private int customIconColor;
    private int customDefaultTextColor;
    private int customBackgroundColor;
    private int customDefaultBackgroundColor;
    private ColorStateList defaultTextColorStateList;
    private int resolvedDefaultTextColor;
    private int defaultTextColor;
    /**
     * Theme main color as last looked up. applyDefaults compares the current colors with it to
     * find the ones that still follow the theme.
     */
    private int mainColor;
    /**
     * Font-size level read from the fontSizeLevel attribute and passed to VFontSizeLimitUtils; -1
     * makes applyFontScale do nothing.
     */
    private int iconSize;
    private boolean iconTintFollowing;
    private boolean defaultSelected;
    private boolean followSystemColor;
    private boolean followSystemFillet;
    /**
     * When false, a translucent configured fill takes the full system color instead of an
     * alpha-reduced copy of it.
     */
    private boolean alphaAdjustable;
    private int defaultCornerRadius;
    private boolean autoSize;
    private boolean strokeTintFollowing;
    private int textColorResId;
    private Context context;
    private AttributeSet attrs;
    private int defStyleAttr;
    private int defStyleRes;
    /**
     * Stamped with System.currentTimeMillis() by startLoading and cleared to 0 by
     * resetLoadingState; startLoadingIfNeeded and endLoadingDelayed branch on whether it is 0.
     */
    private long loadingStartTime;
    private float textSize;
    /**
     * Pressed scale factor (0.9 by default): it is where animateHide ends and where animateShow
     * starts when hide isn't running.
     */
    private float defaultScaleX;
    private float defaultScaleY;
    private boolean loadingFlag = false;
    /**
     * Label saved by startLoading and restored by resetLoadingState when it is non-empty.
     */
    private String pendingText;
    private boolean loading = false;
    private boolean flagOverride;
    private boolean globalThemeApplied;

    public ButtonHelper() {
    }

    public void animateShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Variant 5 gets no press animation at all: nothing is built, cancelled or started.
        if (variant != 5) {
            // Built lazily only once. The listeners read variant, rootView and listener on each
            // frame, so changes to those fields take effect on a reused animator.
            if (this.showAnimator == null) {
                this.showAnimator = new ValueAnimator();
                this.showAnimator.setDuration(250L);
                this.showAnimator.setInterpolator(showInterpolator);
                this.showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 4171, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Scale is applied about the view's centre; getWidth() >> 1 is half
                            // the width in pixels, for example 100 for a 200 px wide button.
                            if ((variant & 1) != 0) {
                                rootView.setPivotX(rootView.getWidth() >> 1);
                                rootView.setPivotY(rootView.getHeight() >> 1);
                                rootView.setScaleX(((Float) valueAnimator.getAnimatedValue("scaleX")).floatValue());
                                rootView.setScaleY(((Float) valueAnimator.getAnimatedValue("scaleY")).floatValue());
                                currentStrokeWidth = ((Float) valueAnimator.getAnimatedValue("strokeWidth")).floatValue();
                            }
                            if ((variant & 2) != 0) {
                                rootView.setAlpha(((Float) valueAnimator.getAnimatedValue("alpha")).floatValue());
                            }
                            if (listener != null) {
                                listener.onShow(valueAnimator);
                            }
                            // Blocks setEnabledAlpha for the rest of the animation so that
                            // enabling or disabling the button mid-animation doesn't cancel the
                            // fade.
                            colorLocked = true;
                            rootView.invalidate();
                        }
                    });
                this.showAnimator.addListener(new AnimatorListenerAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 4172, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A cancel also reaches this listener, because Animator.cancel() calls
                            // onAnimationEnd after onAnimationCancel; animateHide cancelling a
                            // running show therefore also clears the lock and may call endLoading.
                            colorLocked = false;
                            if (enabledAnimation) {
                                endLoading();
                            }
                        }
                    });
            }
            // Default start values are the fully pressed state: pressed scale, pressed stroke
            // width and alpha 0.3.
            float currentScaleX = defaultScaleX;
            float currentScaleY = defaultScaleY;
            float currentStroke = pressedStrokeWidth;
            float currentAlpha = 0.3f;
            int currentShadow = 0xB2B2B2;
            // Continues from wherever the hide animation is. For example, if it has reached scale
            // 0.95, the show animation runs 0.95→1.0 instead of jumping back to 0.9, and the hide
            // animation is cancelled so that the two don't both write rootView.
            if (this.hideAnimator != null && this.hideAnimator.isRunning()) {
                currentScaleX = ((Float) this.hideAnimator.getAnimatedValue("scaleX")).floatValue();
                currentScaleY = ((Float) this.hideAnimator.getAnimatedValue("scaleY")).floatValue();
                currentStroke = ((Float) this.hideAnimator.getAnimatedValue("strokeWidth")).floatValue();
                currentAlpha = ((Float) this.hideAnimator.getAnimatedValue("alpha")).floatValue();
                currentShadow = ((Integer) this.hideAnimator.getAnimatedValue("shadow")).intValue();
                this.hideAnimator.cancel();
            }
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", currentScaleX, 1.0f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", currentScaleY, 1.0f);
            PropertyValuesHolder strokeHolder = PropertyValuesHolder.ofFloat("strokeWidth", currentStroke, this.strokeWidth);
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", currentAlpha, 1.0f);
            // The shadow value is interpolated as a color, but no update listener reads it; it is
            // read back only when the opposite animator interrupts this one.
            PropertyValuesHolder shadowHolder = PropertyValuesHolder.ofInt("shadow", currentShadow, 0xFFFFFF);
            shadowHolder.setEvaluator(new ArgbEvaluator());
            this.showAnimator.setValues(scaleXHolder, scaleYHolder, strokeHolder, alphaHolder, shadowHolder);
            this.showAnimator.start();
        }
    }

    public void setMinHeightCompat(int height) {
        // Does nothing until setRootView has supplied a view.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(height)}, this, changeQuickRedirect, false, 4121, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.rootView == null) {
            return;
        }
        this.rootView.setMinimumHeight(height);
    }

    /**
     * Marks the alpha as customized so that updateDisabledAlpha stops replacing it with the day or
     * night default.
     */
    public void setAlphaFactor(float factor) {
        this.disabledAlpha = factor;
        this.alphaCustomized = true;
    }

    /**
     * Picks enabledAlpha or disabledAlpha. disabledAlpha is refreshed only inside drawBackground,
     * so a call before the first draw uses the field's initial 0.3 unless setAlphaFactor set it.
     */
    public void setEnabledAlpha(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4141, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.colorLocked || this.rootView == null) {
            return;
        }
        this.rootView.setAlpha(enabled ? this.enabledAlpha : this.disabledAlpha);
    }

    public boolean isShadowEnabled() {
        return this.shadowEnabled;
    }

    public boolean isStateDefaultSelected() {
        return this.defaultSelected;
    }

    /** The width the button measures at most; -1, as here, sets no cap. */
    public float getLimitWidth() {
        return -1.0f;
    }

    public void animateHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirrors animateShow in the other direction: 200 ms instead of 250 ms, ending at the
        // pressed scale, the pressed stroke width and alpha 0.3.
        if (variant != 5) {
            if (this.hideAnimator == null) {
                this.hideAnimator = new ValueAnimator();
                this.hideAnimator.setDuration(200L);
                this.hideAnimator.setInterpolator(hideInterpolator);
                this.hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 4170, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Same per-frame writes as the show animator, but reported through
                            // listener.onHide.
                            if ((variant & 1) != 0) {
                                rootView.setPivotX(rootView.getWidth() >> 1);
                                rootView.setPivotY(rootView.getHeight() >> 1);
                                rootView.setScaleX(((Float) valueAnimator.getAnimatedValue("scaleX")).floatValue());
                                rootView.setScaleY(((Float) valueAnimator.getAnimatedValue("scaleY")).floatValue());
                                currentStrokeWidth = ((Float) valueAnimator.getAnimatedValue("strokeWidth")).floatValue();
                            }
                            if ((variant & 2) != 0) {
                                rootView.setAlpha(((Float) valueAnimator.getAnimatedValue("alpha")).floatValue());
                            }
                            if (listener != null) {
                                listener.onHide(valueAnimator);
                            }
                            colorLocked = true;
                            rootView.invalidate();
                        }
                    });
            }
            // Default start values are the resting state: full scale, the resting stroke width and
            // full alpha.
            float currentScaleX = 1.0f;
            float currentScaleY = 1.0f;
            float currentStroke = this.strokeWidth;
            float currentAlpha = 1.0f;
            int currentShadow = 0xFFFFFF;
            // A show animation still running is stopped at its current values, so a quick
            // release-and-press reverses smoothly.
            if (this.showAnimator != null && this.showAnimator.isRunning()) {
                currentScaleX = ((Float) this.showAnimator.getAnimatedValue("scaleX")).floatValue();
                currentScaleY = ((Float) this.showAnimator.getAnimatedValue("scaleY")).floatValue();
                currentStroke = ((Float) this.showAnimator.getAnimatedValue("strokeWidth")).floatValue();
                currentAlpha = ((Float) this.showAnimator.getAnimatedValue("alpha")).floatValue();
                currentShadow = ((Integer) this.showAnimator.getAnimatedValue("shadow")).intValue();
                this.showAnimator.cancel();
            }
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", currentScaleX, defaultScaleX);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", currentScaleY, defaultScaleY);
            PropertyValuesHolder strokeHolder = PropertyValuesHolder.ofFloat("strokeWidth", currentStroke, pressedStrokeWidth);
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", currentAlpha, 0.3f);
            PropertyValuesHolder shadowHolder = PropertyValuesHolder.ofInt("shadow", currentShadow, 0xB2B2B2);
            shadowHolder.setEvaluator(new ArgbEvaluator());
            this.hideAnimator.setValues(scaleXHolder, scaleYHolder, strokeHolder, alphaHolder, shadowHolder);
            this.hideAnimator.start();
        }
    }

    /**
     * Sets both the drawn fill and the configured fill, so later theme passes base their decisions
     * on this color. Equal values skip the redraw; rootView must already be set.
     */
    public void styleMain(int mainColor) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(mainColor)}, this, changeQuickRedirect, false, 4132, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.backgroundColor != mainColor) {
            this.backgroundColor = mainColor;
            this.defaultBackgroundColor = mainColor;
            this.rootView.invalidate();
        }
    }

    /**
     * Needs iconView and textView, which setRootView creates only for a LinearLayout root.
     */
    private void updateIconMargin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4137, new Class[0], Void.TYPE).isSupported || this.rootView == null) {
            return;
        }
        if (this.rootView instanceof LinearLayout) {
            // The end margin separates the icon only when text sits beside it. An icon on its own
            // gets 0, and a hidden icon keeps its previous margin.
            boolean iconVisible = this.iconView.getVisibility() == View.VISIBLE;
            boolean textVisible = this.textView.getVisibility() == View.VISIBLE;
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) this.iconView.getLayoutParams();
            if (iconVisible && textVisible) {
                iconParams.setMarginEnd(this.iconMargin);
            } else if (iconVisible) {
                iconParams.setMarginEnd(0);
            }
            // Setting the params back is what makes the changed margin take effect in the next
            // layout.
            this.iconView.setLayoutParams(iconParams);
        }
    }

    /**
     * Called with the view's size on each draw. Text color is reapplied here every time, so
     * whatever the current fields hold wins over colors set on the text view in between.
     */
    public void drawBackground(Canvas canvas, int width, int height, boolean gradientProcessed) {
        Object[] args = {canvas, Integer.valueOf(width), Integer.valueOf(height), Byte.valueOf(gradientProcessed ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?> cls = Void.TYPE;
        Class<?>[] clsArr = new Class[4];
        clsArr[0] = Canvas.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Boolean.TYPE;
        if (PatchProxy.proxy(args, this, changeQuickRedirect2, false, 4143, clsArr, cls).isSupported) {
            return;
        }
        // Runs before drawing so that a switch between day and night mode updates the disabled
        // alpha on the next frame.
        updateDisabledAlpha();
        // A stroke is centred on its path, so the outline is inset by half the resting width. With
        // strokeWidth 6 and a 200×60 view, the rect spans 3..197 by 3..57 and the whole stroke
        // stays inside the view.
        float half = this.strokeWidth / 2.0f;
        // Filled style: stroke width 0 so that the paint covers exactly the rounded rect, and a
        // color state list, when one is set, takes precedence over textColor.
        if (this.sizeLevel == 3) {
            this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.strokePaint.setStrokeWidth(0.0f);
            int fillColor = this.backgroundColor;
            if (this.textColorStateList != null) {
                setViewTextColorList(this.textView, this.textColorStateList);
            } else {
                setViewTextColor(this.textView, this.textColor);
            }
            this.strokePaint.setColor(fillColor);
            int radius = this.cornerRadius;
            canvas.drawRoundRect(0.0f, 0.0f, width, height, radius, radius, this.strokePaint);
        }
        // Outline style: the text takes the stroke color, and the stroke width is the animated
        // currentStrokeWidth, not the resting width.
        if (this.sizeLevel == 2) {
            int strokeColor = this.strokeColor;
            setViewTextColor(this.textView, strokeColor);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setStrokeWidth(this.currentStrokeWidth);
            this.strokePaint.setColor(strokeColor);
            int radius2 = this.cornerRadius;
            canvas.drawRoundRect(half, half, width - half, height - half, radius2, radius2, this.strokePaint);
        }
        // No shape is drawn; only the text color is refreshed. A sizeLevel outside 1..3 matches no
        // branch and draws nothing.
        if (this.sizeLevel == 1) {
            if (this.textColorStateList != null) {
                setViewTextColorList(this.textView, this.textColorStateList);
            } else {
                setViewTextColor(this.textView, this.textColor);
            }
        }
    }

    /**
     * Sets both the resting and the drawn stroke width to the given pixel value; an equal value
     * skips the redraw.
     */
    public void setCornerRadiusFloat(int radius) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(radius)}, this, changeQuickRedirect, false, 4164, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.strokeWidth != radius) {
            this.strokeWidth = radius;
            this.currentStrokeWidth = radius;
            this.rootView.invalidate();
        }
    }

    /**
     * Updates defaultCornerRadius as well, so a later updateColorRom13 derives any smaller radius
     * from this value.
     */
    public void setCornerRadius(int radius) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(radius)}, this, changeQuickRedirect, false, 4133, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.cornerRadius != radius) {
            this.cornerRadius = radius;
            this.defaultCornerRadius = radius;
            this.rootView.invalidate();
        }
    }

    /**
     * Stored before updateIconMargin runs, which applies it only when both icon and text are
     * visible.
     */
    public void setIconMargin(int margin) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(margin)}, this, changeQuickRedirect, false, 4126, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.iconMargin = margin;
        updateIconMargin();
    }

    public void setShadowEnabled(boolean enabled) {
        this.shadowEnabled = enabled;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * Writes sizeLevel and so switches the drawBackground branch on the next draw.
     */
    public void setStyleVariant(int styleVariant) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(styleVariant)}, this, changeQuickRedirect, false, 4134, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.sizeLevel != styleVariant) {
            this.sizeLevel = styleVariant;
            this.rootView.invalidate();
        }
    }

    /**
     * Recomputes colors and radius only when the flag actually changes; setFollowSystemColor below
     * works the same way.
     */
    public void setFollowSystemFillet(boolean followSystemFillet) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(followSystemFillet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4136, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.followSystemFillet != followSystemFillet) {
            this.followSystemFillet = followSystemFillet;
            updateColorRom13();
        }
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(followSystemColor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4135, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.followSystemColor != followSystemColor) {
            this.followSystemColor = followSystemColor;
            updateColorRom13();
        }
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setTextWeight(int weight) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(weight)}, this, changeQuickRedirect, false, 4130, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VTextWeightUtils.setTextWeightCustom(this.textView, weight);
    }

    public void setFlagOverride(boolean wallet) {
        this.loadingFlag = wallet;
    }

    /**
     * Only -1 hides the icon, and it leaves iconResId unchanged. Any other id is stored so that
     * applyDefaults can reload it after a theme change.
     */
    public void setIconResId(int resId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 4125, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.iconView == null) {
            return;
        }
        if (resId == -1) {
            this.iconView.setVisibility(View.GONE);
        } else {
            this.iconResId = resId;
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageResource(resId);
        }
        updateIconMargin();
    }

    /**
     * A null drawable hides the icon, and the margin is then recomputed for the new visibility.
     */
    public void setIconDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 4124, new Class[]{Drawable.class}, Void.TYPE).isSupported || this.iconView == null) {
            return;
        }
        if (drawable == null) {
            this.iconView.setVisibility(View.GONE);
        } else {
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageDrawable(drawable);
        }
        updateIconMargin();
    }

    /**
     * initStateButton changes colors only when the new value is true and variant is 5; setting
     * false doesn't restore the earlier colors.
     */
    public void setDefaultSelected(boolean defaultSelected) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(defaultSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4118, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.defaultSelected = defaultSelected;
        initStateButton();
    }

    /**
     * Stores the level even when it is -1, but only a real level triggers scaling straight away.
     */
    public void setFontScaleRes(int fontScaleRes) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(fontScaleRes)}, this, changeQuickRedirect, false, 4111, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.iconSize = fontScaleRes;
        if (fontScaleRes != -1) {
            applyFontScale();
        }
    }

    @Deprecated
    public void setMaxWidthCompat(int maxWidth) {
        if (this.textView != null) {
            this.textView.setMaxWidth(maxWidth);
        }
    }

    public void applyFontScale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Text size = fontScaleBase / system fontScale × limited scale. For example, a 48 px base
        // with system scale 1.3 and limit scale 1.1 gives 48 / 1.3 × 1.1 ≈ 40.6 px.
        if (this.iconSize != -1) {
            Configuration overrideConfiguration = this.context.getResources().getConfiguration();
            this.resources = this.context.getResources();
            // The system scale must be saved here because the same Configuration object is changed
            // in place just below.
            this.fontScaleCurrent = overrideConfiguration.fontScale;
            float scale = VFontSizeLimitUtils.getCurrentLimitScale(this.context, this.iconSize);
            float scaledPx = (this.fontScaleBase / overrideConfiguration.fontScale) * scale;
            // Temporarily apply the level's font scale, set the text size, then restore the previous scale
            overrideConfiguration.fontScale = scale;
            this.resources.updateConfiguration(overrideConfiguration, this.resources.getDisplayMetrics());
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the computed value is used as raw pixels.
            this.textView.setTextSize(0, scaledPx);
            Configuration newConfiguration = this.context.getResources().getConfiguration();
            // Puts the saved system scale back, so the override lasts only around the setTextSize
            // call.
            newConfiguration.fontScale = this.fontScaleCurrent;
            this.resources.updateConfiguration(newConfiguration, this.resources.getDisplayMetrics());
        }
    }

    @Deprecated
    public void setMaxHeightCompat(int maxHeight) {
        if (this.textView != null) {
            this.textView.setMaxHeight(maxHeight);
        }
    }

    /**
     * Needs the LinearLayout children created by setRootView, because it uses textView,
     * loadingView and context directly.
     */
    public void startLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4140, new Class[0], Void.TYPE).isSupported || this.rootView == null) {
            return;
        }
        // The label and fill are saved before they are overwritten, so resetLoadingState can
        // restore them. Calling this twice would save the loading label itself, which is why
        // endLoading checks the progress bar first.
        this.loadingStartTime = System.currentTimeMillis();
        this.pendingText = this.textView.getText().toString();
        this.savedBackgroundColor = this.backgroundColor;
        // Replaces the label with the Chinese word for "Loading".
        this.textView.setText("正在加载");
        this.loadingView.setVisibility(View.VISIBLE);
        this.loading = true;
        this.loadingView.applyProgressStyle(this.context, ResIdsAux.progress);
        setViewTextColor(this.textView, ContextCompat.getColor(this.context, ColorRes2.loadingText));
        this.backgroundColor = ContextCompat.getColor(this.context, ColorRes2.loadingFill);
        this.rootView.invalidate();
    }

    /**
     * A VBaseButton gets its two-argument setTextColor with false; any other TextView gets the
     * platform setter.
     */
    public void setViewTextColor(TextView textView, int i) {
        if (PatchProxy.proxy(new Object[]{textView, Integer.valueOf(i)}, this, changeQuickRedirect, false, 4138, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (textView instanceof VBaseButton) {
            ((VBaseButton) textView).setTextColor(i, false);
        } else {
            textView.setTextColor(i);
        }
    }

    /**
     * Only a LinearLayout root hides its text child for null text; an empty string keeps it
     * visible. The margin is refreshed afterwards because it depends on text visibility.
     */
    public void setText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4127, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.rootView instanceof LinearLayout) {
            this.textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        this.textView.setText(text);
        this.updateIconMargin();
    }

    public void setViewTextColorList(TextView textView, ColorStateList colorStateList) {
        if (PatchProxy.proxy(new Object[]{textView, colorStateList}, this, changeQuickRedirect, false, 4139, new Class[]{TextView.class, ColorStateList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (textView instanceof VBaseButton) {
            ((VBaseButton) textView).setTextColor(colorStateList, false);
        } else {
            textView.setTextColor(colorStateList);
        }
    }

    /**
     * Hands resetLoadingState to ThreadUtils.postDelayed with a delay of j milliseconds.
     */
    private void postResetLoading(long j) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(j)}, this, changeQuickRedirect, false, 4163, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.postDelayed(() -> {
            this.resetLoadingState();
        }, j);
    }

    /**
     * Alpha that setEnabledAlpha applies when the button is enabled; the enabledAlpha attribute
     * also sets it, with a default of 1.0.
     */
    public void setEnabledAlphaValue(float alpha) {
        this.enabledAlpha = alpha;
    }

    /**
     * Calls startLoading unless layoutMode is 1, which is the attribute default, or the progress
     * bar is already visible. The second check stops a repeated call from saving the loading label
     * as pendingText.
     */
    public void endLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.layoutMode == 1) {
            return;
        }
        if (this.loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        startLoading();
    }

    public void setOriginalColorFlag(boolean deviceLevelMiuiVersion) {
        this.flagOverride = deviceLevelMiuiVersion;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getDefaultTextColor() {
        return this.defaultTextColor;
    }

    /**
     * Also moves the configured stroke color, so setViewDefaultColor later restores this value. An
     * equal value changes nothing and skips the redraw.
     */
    public void setStrokeColor(int strokeColor) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(strokeColor)}, this, changeQuickRedirect, false, 4131, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;
            this.defaultStrokeColor = strokeColor;
            this.rootView.invalidate();
        }
    }

    /**
     * Stored in both fields: drawBackground reapplies textColorStateList at sizeLevel 3 and 1, and
     * getTextColorStateList returns the default copy.
     */
    public void setTextColorList(ColorStateList colorStateList) {
        if (PatchProxy.proxy(new Object[]{colorStateList}, this, changeQuickRedirect, false, 4129, new Class[]{ColorStateList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.defaultTextColorStateList = colorStateList;
        this.textColorStateList = colorStateList;
        setViewTextColorList(this.textView, colorStateList);
    }

    /**
     * Doesn't clear textColorStateList, so at sizeLevel 3 or 1 a list set earlier still takes
     * precedence on the next draw.
     */
    public void setTextColorInt(int textColor) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(textColor)}, this, changeQuickRedirect, false, 4128, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.defaultTextColor = textColor;
        this.textColor = textColor;
        setViewTextColor(this.textView, textColor);
    }

    public int dpToPx(Context context, float dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Float.valueOf(dp)}, this, changeQuickRedirect, false, 4165, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Rounds to the nearest pixel: 30 dp at density 3.0 gives 90 px, and at density 2.75 it
        // gives 82.5, which rounds to 83 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pixels = Math.round(dp * density);
        return pixels;
    }

    /**
     * True when the drawn fill equals the resolved selected fill; the theme passes use it to
     * choose between the selected and the default resolved colors.
     */
    public boolean isBackgroundResolved() {
        return this.backgroundColor == this.resolvedBackgroundColor;
    }

    public void setAnimationCallback(ButtonAnimationCallback animationListener) {
        this.listener = animationListener;
    }

    public int adjustAlpha(int color, int factor) {
        Object[] args = {Integer.valueOf(color), Integer.valueOf(factor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?> cls = Integer.TYPE;
        Class<?>[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect2, false, 4152, clsArr, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // factor is a percentage of the color's own alpha
        int alpha = (int) Math.round(factor * 2.55d);
        // The percentage is first turned into a 0..255 value and then scaled by the color's
        // existing alpha. Factor 20 on an opaque color gives alpha 51, and factor 12 gives
        // round(30.6) = 31; factor 12 on a color with alpha 128 gives round(31 / 255 × 128) = 16.
        int a = (int) Math.round((alpha / 255.0d) * Color.alpha(color));
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }

    /**
     * Chooses a variant-5 text color in the pre-ROM-14 pass. It keeps currentColor when the fill
     * is transparent or sizeLevel is 1 and currentColor is already the resolved default text
     * color. It also keeps it when customColor's RGB is white, #333333 or black, with alpha
     * ignored. Otherwise it applies systemColor to the text view and returns it.
     */
    private int resolveTextColor(int systemColor, int customColor, int currentColor) {
        Object[] args = {Integer.valueOf(systemColor), Integer.valueOf(customColor), Integer.valueOf(currentColor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?> cls = Integer.TYPE;
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect2, false, 4158, clsArr, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The second operand compares against resolvedDefaultTextColor, which the caller may be
        // computing; so for the default-text call this branch holds whenever the fill condition
        // does.
        if ((Color.alpha(this.defaultBackgroundColor) == 0 || getSizeLevel() == 1) && currentColor == this.resolvedDefaultTextColor) {
            return currentColor;
        } else if (Color.rgb(Color.red(customColor), Color.green(customColor), Color.blue(customColor)) == Color.parseColor("#ffffff") || Color.rgb(Color.red(customColor), Color.green(customColor), Color.blue(customColor)) == Color.parseColor("#333333") || Color.rgb(Color.red(customColor), Color.green(customColor), Color.blue(customColor)) == Color.parseColor("#000000")) {
            return currentColor;
        } else {
            setViewTextColor(this.textView, systemColor);
            return systemColor;
        }
    }

    /**
     * Recolors a variant-5 fill for night mode; the first matching test wins. A transparent color
     * stays as it is, and the systemFill color becomes theme entry 12 at 12% alpha. defaultFill,
     * its night-mode forms, an opaque color, or alphaAdjustable false give entry 1. Any other
     * translucent color gives entry 1 at 20% on a black system palette, or entry 2 at 10%
     * otherwise.
     */
    private int resolveIconColor(int[] systemColorThemeList, int currentIconColor, int defaultIconColor) {
        Object[] args = {systemColorThemeList, Integer.valueOf(currentIconColor), Integer.valueOf(defaultIconColor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?> cls = Integer.TYPE;
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = int[].class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect2, false, 4155, clsArr, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int result = currentIconColor;
        if (Color.alpha(currentIconColor) != 0) {
            if (currentIconColor == this.context.getResources().getColor(ColorRes2.systemFill)) {
                result = adjustAlpha(systemColorThemeList[12], 12);
            } else if (currentIconColor == this.context.getResources().getColor(ColorRes2.defaultFill) || currentIconColor == VThemeIconUtils.changeToNightModeColor(this.context.getResources().getColor(ColorRes2.defaultFill)) || currentIconColor == VThemeIconUtils.changeToNightModeColor(Color.parseColor("#579CF8")) || Color.alpha(currentIconColor) == 255 || !this.alphaAdjustable) {
                result = systemColorThemeList[1];
            } else if (VThemeIconUtils.isBlackSystemColor(systemColorThemeList)) {
                result = adjustAlpha(systemColorThemeList[1], 20);
            } else {
                result = adjustAlpha(systemColorThemeList[2], 10);
            }
        }
        return result;
    }

    /**
     * Day-mode counterpart of resolveIconColor: a transparent color stays, systemFill becomes
     * entry 12, and defaultFill, an opaque color or alphaAdjustable false give entry 2. Any other
     * translucent color gives entry 2 at 10% alpha.
     */
    private int pickBackgroundColor(int[] systemColorThemeList, int currentBackgroundColor, int defaultBackgroundColor) {
        Object[] args = {systemColorThemeList, Integer.valueOf(currentBackgroundColor), Integer.valueOf(defaultBackgroundColor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?> cls = Integer.TYPE;
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = int[].class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect2, false, 4153, clsArr, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int result = currentBackgroundColor;
        if (Color.alpha(currentBackgroundColor) != 0) {
            if (currentBackgroundColor == this.context.getResources().getColor(ColorRes2.systemFill)) {
                result = systemColorThemeList[12];
            } else if (currentBackgroundColor == this.context.getResources().getColor(ColorRes2.defaultFill) || Color.alpha(currentBackgroundColor) == 255 || !this.alphaAdjustable) {
                result = systemColorThemeList[2];
            } else {
                result = adjustAlpha(systemColorThemeList[2], 10);
            }
        }
        return result;
    }

    // Applies the system primary color used on ROM 13 and earlier
    private void applySystemPrimaryColor(int systemColorMode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(systemColorMode)}, this, changeQuickRedirect, false, 4160, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int primaryColor = VThemeIconUtils.getSystemPrimaryColor();
        LogUtils2.log("ButtonHelper", "updateColorRom13 color=" + primaryColor + " mode=" + systemColorMode);
        // -1 means no system primary color is available, and then nothing is changed.
        if (primaryColor == -1) {
            return;
        }
        // The outline always takes the primary color. The fill changes only when the configured
        // fill is visible and isn't the systemFill color, so a transparent or systemFill button
        // keeps its current fill.
        this.strokeColor = primaryColor;
        if (Color.alpha(this.defaultBackgroundColor) != 0 && this.defaultBackgroundColor != this.context.getResources().getColor(ColorRes2.systemFill)) {
            if (this.defaultBackgroundColor == this.context.getResources().getColor(ColorRes2.defaultFill) || Color.alpha(this.defaultBackgroundColor) == 255 || !this.alphaAdjustable) {
                this.backgroundColor = primaryColor;
            } else {
                this.backgroundColor = adjustAlpha(primaryColor, 10);
            }
        }
        // Text follows the stroke color unless the configured text RGB is white, #333333 or black,
        // or variant is 5; those keep their color.
        if ((Color.rgb(Color.red(this.defaultTextColor), Color.green(this.defaultTextColor), Color.blue(this.defaultTextColor)) == Color.parseColor("#ffffff") || Color.rgb(Color.red(this.defaultTextColor), Color.green(this.defaultTextColor), Color.blue(this.defaultTextColor)) == Color.parseColor("#333333") || Color.rgb(Color.red(this.defaultTextColor), Color.green(this.defaultTextColor), Color.blue(this.defaultTextColor)) == Color.parseColor("#000000") || this.variant == 5) ? false : true) {
            setViewTextColor(this.textView, this.strokeColor);
            this.textColor = this.strokeColor;
        }
        // resolveColor also writes strokeColor, here with the same primary color. The resolved
        // fills are computed before isBackgroundResolved compares them with the fill chosen above.
        if (this.variant == 5) {
            this.resolvedBackgroundColor = resolveColor(primaryColor, this.customBackgroundColor, this.resolvedBackgroundColor);
            this.resolvedDefaultBackgroundColor = resolveColor(primaryColor, this.customDefaultBackgroundColor, this.resolvedDefaultBackgroundColor);
            this.defaultIconColor = resolveTextColor(primaryColor, this.customIconColor, this.defaultIconColor);
            this.resolvedDefaultTextColor = resolveTextColor(primaryColor, this.customDefaultTextColor, this.resolvedDefaultTextColor);
            if (isBackgroundResolved()) {
                this.backgroundColor = this.resolvedBackgroundColor;
                this.textColor = this.defaultIconColor;
            } else {
                this.backgroundColor = this.resolvedDefaultBackgroundColor;
                this.textColor = this.resolvedDefaultTextColor;
            }
            initStateButton();
        }
    }

    /**
     * Undoes startLoading in this order: it clears the loading flags and start time, puts back the
     * saved fill, hides the progress bar, then restores the saved label and consumes it.
     */
    private void resetLoadingState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.loadingFlag = false;
        this.loadingStartTime = 0L;
        this.backgroundColor = this.savedBackgroundColor;
        this.loadingView.setVisibility(View.GONE);
        this.loading = false;
        // An empty or null saved label isn't written back, so the text view keeps whatever text it
        // has at that moment.
        if (!TextUtils.isEmpty(this.pendingText)) {
            this.textView.setText(this.pendingText);
            this.pendingText = null;
        }
        this.rootView.invalidate();
    }

    /**
     * Writes layoutMode; a value of 1 makes endLoading return without starting the loading state.
     */
    public void setRootBackgroundColor(int mode) {
        this.layoutMode = mode;
    }

    public int getLayoutMode() {
        return this.layoutMode;
    }

    public void updateColorRom13() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both values are read once before the callbacks, which see them as captured locals.
        LogUtils2.log("ButtonHelper", "mFollowColor=" + this.followSystemColor + ",getFollowSystemColor=" + VThemeIconUtils.getFollowSystemColor());
        int systemColorMode = VThemeIconUtils.getSystemColorMode();
        int filletLevel = VThemeIconUtils.getSystemFilletLevel();
        // System colors apply only when this button and the global setting both follow them. The
        // callback that VThemeIconUtils invokes decides whether the configured, ROM-14 day, ROM-14
        // night or older primary-color scheme is used.
        VThemeIconUtils.setSystemColorOS4(this.context, this.followSystemColor && VThemeIconUtils.getFollowSystemColor(), new VThemeIconUtils.ISystemColorRom14() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setViewDefaultColor() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4174, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.log("ButtonHelper", "setViewDefaultColor");
                strokeColor = defaultStrokeColor;
                backgroundColor = defaultBackgroundColor;
                setTextColorInt(defaultTextColor);
                if (variant == 5) {
                    resolvedDefaultTextColor = customDefaultTextColor;
                    defaultIconColor = customIconColor;
                    resolvedDefaultBackgroundColor = customDefaultBackgroundColor;
                    resolvedBackgroundColor = customBackgroundColor;
                    initStateButton();
                }
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColorThemeList) {
                if (PatchProxy.proxy(new Object[]{systemColorThemeList}, this, changeQuickRedirect, false, 4176, new Class[]{int[].class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.log("ButtonHelper", "setSystemColorByDayModeRom14");
                strokeColor = systemColorThemeList[2];
                backgroundColor = systemColorThemeList[2];
                if (Color.alpha(defaultBackgroundColor) == 0) {
                    backgroundColor = defaultBackgroundColor;
                } else if (defaultBackgroundColor == context.getResources().getColor(ColorRes2.systemFill)) {
                    backgroundColor = systemColorThemeList[12];
                } else if (defaultBackgroundColor != context.getResources().getColor(ColorRes2.defaultFill) && Color.alpha(defaultBackgroundColor) != 255 && alphaAdjustable) {
                    backgroundColor = systemColorThemeList[2];
                    backgroundColor = adjustAlpha(backgroundColor, 20);
                }
                // As in applySystemPrimaryColor, a configured text color whose RGB is white,
                // #333333 or black keeps its value; any other text color follows the stroke.
                if ((Color.rgb(Color.red(defaultTextColor), Color.green(defaultTextColor), Color.blue(defaultTextColor)) == Color.parseColor("#ffffff") || Color.rgb(Color.red(defaultTextColor), Color.green(defaultTextColor), Color.blue(defaultTextColor)) == Color.parseColor("#333333") || Color.rgb(Color.red(defaultTextColor), Color.green(defaultTextColor), Color.blue(defaultTextColor)) == Color.parseColor("#000000")) ? false : true) {
                    setViewTextColor(textView, strokeColor);
                    textColor = strokeColor;
                }
                // Variant 5 recomputes both resolved fills and text colors from the raw custom
                // values, then picks the selected or default pair according to
                // isBackgroundResolved.
                if (variant == 5) {
                    resolvedBackgroundColor = pickBackgroundColor(systemColorThemeList, customBackgroundColor, resolvedBackgroundColor);
                    resolvedDefaultBackgroundColor = pickBackgroundColor(systemColorThemeList, customDefaultBackgroundColor, resolvedDefaultBackgroundColor);
                    defaultIconColor = pickTextColor(systemColorThemeList, customIconColor, defaultIconColor);
                    resolvedDefaultTextColor = pickTextColor(systemColorThemeList, customDefaultTextColor, resolvedDefaultTextColor);
                    if (isBackgroundResolved()) {
                        backgroundColor = resolvedBackgroundColor;
                        textColor = defaultIconColor;
                    } else {
                        backgroundColor = resolvedDefaultBackgroundColor;
                        textColor = resolvedDefaultTextColor;
                    }
                    initStateButton();
                }
            }

            @Override
            public void setSystemColorRom13AndLess(float cornerLevel) {
                if (PatchProxy.proxy(new Object[]{Float.valueOf(cornerLevel)}, this, changeQuickRedirect, false, 4175, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.log("ButtonHelper", "setSystemColorRom13AndLess");
                applySystemPrimaryColor(systemColorMode);
                initStateButton();
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColorThemeList) {
                if (PatchProxy.proxy(new Object[]{systemColorThemeList}, this, changeQuickRedirect, false, 4177, new Class[]{int[].class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.log("ButtonHelper", "setSystemColorNightModeRom14");
                strokeColor = systemColorThemeList[1];
                backgroundColor = systemColorThemeList[1];
                if (Color.alpha(defaultBackgroundColor) == 0) {
                    backgroundColor = defaultBackgroundColor;
                } else if (defaultBackgroundColor == context.getResources().getColor(ColorRes2.systemFill)) {
                    backgroundColor = systemColorThemeList[12];
                    backgroundColor = adjustAlpha(backgroundColor, 12);
                } else if (defaultBackgroundColor != context.getResources().getColor(ColorRes2.defaultFill) && defaultBackgroundColor != VThemeIconUtils.changeToNightModeColor(context.getResources().getColor(ColorRes2.defaultFill)) && defaultBackgroundColor != VThemeIconUtils.changeToNightModeColor(Color.parseColor("#579CF8")) && Color.alpha(defaultBackgroundColor) != 255 && alphaAdjustable) {
                    if (VThemeIconUtils.isBlackSystemColor(systemColorThemeList)) {
                        backgroundColor = systemColorThemeList[1];
                        backgroundColor = adjustAlpha(backgroundColor, 20);
                    } else {
                        backgroundColor = systemColorThemeList[2];
                        backgroundColor = adjustAlpha(backgroundColor, 10);
                    }
                }
                // A neutral configured text color normally stays, with one exception: white text
                // over a fill whose RGB is white on a black system palette turns black so that it
                // remains readable.
                if ((Color.rgb(Color.red(defaultTextColor), Color.green(defaultTextColor), Color.blue(defaultTextColor)) == Color.parseColor("#ffffff") || Color.rgb(Color.red(defaultTextColor), Color.green(defaultTextColor), Color.blue(defaultTextColor)) == Color.parseColor("#333333") || Color.rgb(Color.red(defaultTextColor), Color.green(defaultTextColor), Color.blue(defaultTextColor)) == Color.parseColor("#000000")) ? false : true) {
                    setViewTextColor(textView, strokeColor);
                    textColor = strokeColor;
                } else if (Color.rgb(Color.red(defaultTextColor), Color.green(defaultTextColor), Color.blue(defaultTextColor)) == Color.parseColor("#ffffff") && Color.rgb(Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor)) == Color.parseColor("#ffffff") && Color.rgb(Color.red(defaultTextColor), Color.green(defaultTextColor), Color.blue(defaultTextColor)) != Color.parseColor("#000000") && VThemeIconUtils.isBlackSystemColor(systemColorThemeList)) {
                    textColor = Color.parseColor("#000000");
                    setViewTextColor(textView, textColor);
                }
                if (variant == 5) {
                    resolvedBackgroundColor = resolveIconColor(systemColorThemeList, customBackgroundColor, resolvedBackgroundColor);
                    resolvedDefaultBackgroundColor = resolveIconColor(systemColorThemeList, customDefaultBackgroundColor, resolvedDefaultBackgroundColor);
                    defaultIconColor = pickTextColorAlt(systemColorThemeList, customIconColor, defaultIconColor);
                    resolvedDefaultTextColor = pickTextColorAlt(systemColorThemeList, customDefaultTextColor, resolvedDefaultTextColor);
                    if (isBackgroundResolved()) {
                        backgroundColor = resolvedBackgroundColor;
                        textColor = defaultIconColor;
                    } else {
                        backgroundColor = resolvedDefaultBackgroundColor;
                        textColor = resolvedDefaultTextColor;
                    }
                    initStateButton();
                }
            }
        });
        // With filletLevel 0, the three standard radii map to smaller ones: 30→10 dp, 23→7 dp and
        // 12→4 dp; at density 3 that turns 90 px into 30 px. Any other radius keeps its current
        // value, and a non-zero level restores the configured radius.
        if (this.followSystemFillet) {
            if (filletLevel == 0) {
                if (this.defaultCornerRadius == dpToPx(this.context, 30.0f)) {
                    this.cornerRadius = dpToPx(this.context, 10.0f);
                } else if (this.defaultCornerRadius == dpToPx(this.context, 23.0f)) {
                    this.cornerRadius = dpToPx(this.context, 7.0f);
                } else if (this.defaultCornerRadius == dpToPx(this.context, 12.0f)) {
                    this.cornerRadius = dpToPx(this.context, 4.0f);
                }
            } else {
                this.cornerRadius = this.defaultCornerRadius;
            }
            // mutate() gives the view its own drawable state, so changing the radius doesn't alter
            // other views that share the same background resource. A text-view background is given
            // the radius and then set on the root view.
            if (this.rootView != null && (this.rootView.getBackground() instanceof GradientDrawable)) {
                GradientDrawable drawable = (GradientDrawable) this.rootView.getBackground().mutate();
                if (drawable != null) {
                    drawable.setCornerRadius(this.cornerRadius);
                    this.rootView.setBackground(drawable);
                }
            } else if (this.textView != null && (this.textView.getBackground() instanceof GradientDrawable)) {
                GradientDrawable drawable2 = (GradientDrawable) this.textView.getBackground().mutate();
                if (drawable2 != null) {
                    drawable2.setCornerRadius(this.cornerRadius);
                    this.rootView.setBackground(drawable2);
                }
            }
            this.rootView.invalidate();
            return;
        }
        this.rootView.invalidate();
    }

    /**
     * Acts only when the button is default-selected and variant is 5: the fill becomes the
     * resolved selected fill and the text takes defaultIconColor. It doesn't invalidate, so the
     * fill shows on the next draw.
     */
    private void initStateButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the text for logging, so textView must exist whenever this runs.
        LogUtils2.log("ButtonHelper", "initStateButton mIsDefaultSelected=" + this.defaultSelected + ",text=" + getTextView().getText());
        if (this.defaultSelected) {
            if (this.variant == 5) {
                this.backgroundColor = this.resolvedBackgroundColor;
                this.textColor = this.defaultIconColor;
                setViewTextColor(this.textView, this.textColor);
            }
        }
    }

    private void updateDisabledAlpha() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.alphaCustomized) {
            // Night mode uses 0.4 and day mode 0.3; a value set through setAlphaFactor is never
            // replaced.
            this.disabledAlpha = VThemeIconUtils.isNightMode(this.context) ? 0.4f : 0.3f;
        }
    }

    /**
     * Day-mode text choice for variant 5. It keeps defaultTextColor when the fill is transparent
     * or sizeLevel is 1 and the color is already the resolved default, and also when
     * currentTextColor's RGB is white, #333333 or black. Otherwise it returns palette entry 2
     * without touching the text view.
     */
    private int pickTextColor(int[] systemColorThemeList, int currentTextColor, int defaultTextColor) {
        Object[] args = {systemColorThemeList, Integer.valueOf(currentTextColor), Integer.valueOf(defaultTextColor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?> cls = Integer.TYPE;
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = int[].class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect2, false, 4154, clsArr, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if ((Color.alpha(this.defaultBackgroundColor) == 0 || getSizeLevel() == 1) && defaultTextColor == this.resolvedDefaultTextColor) {
            return defaultTextColor;
        } else if (Color.rgb(Color.red(currentTextColor), Color.green(currentTextColor), Color.blue(currentTextColor)) == Color.parseColor("#ffffff") || Color.rgb(Color.red(currentTextColor), Color.green(currentTextColor), Color.blue(currentTextColor)) == Color.parseColor("#333333") || Color.rgb(Color.red(currentTextColor), Color.green(currentTextColor), Color.blue(currentTextColor)) == Color.parseColor("#000000")) {
            return defaultTextColor;
        } else {
            return systemColorThemeList[2];
        }
    }

    public void startLoadingIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4162, new Class[0], Void.TYPE).isSupported || this.rootView == null) {
            return;
        }
        // Acts only while startLoading's state is active.
        if (!this.loading) {
            return;
        }
        // A zero start time goes through a background task that sleeps 100 ms before posting the
        // reset with a further delay; a recorded start time posts the reset with no delay.
        if (this.loadingStartTime == 0) {
            ThreadUtils.runOnBackground(() -> {
                endLoadingDelayed();
            });
        } else {
            postResetLoading(0);
        }
    }

    private void endLoadingDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // This sleeps on whatever thread ThreadUtils.runOnBackground runs the task on. An interrupt is
            // only logged and the reset still happens.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            LogUtils2.error("ButtonHelper", "endButtonLoading sleep");
        }
        // loadingStartTime is read again after the sleep: if it is still 0, the reset waits
        // another 250 ms (about 350 ms in total); if a start time was recorded meanwhile, the
        // reset is posted at once.
        postResetLoading(this.loadingStartTime == 0 ? 250 : 0);
    }

    /**
     * Night-mode text choice for variant 5, with the same first two tests as pickTextColor. A
     * neutral color can still turn black when it is white over a white fill on a black palette. A
     * non-neutral color becomes palette entry 1, which is also applied to the text view.
     */
    private int pickTextColorAlt(int[] systemColorThemeList, int currentTextColor, int defaultTextColor) {
        Object[] args = {systemColorThemeList, Integer.valueOf(currentTextColor), Integer.valueOf(defaultTextColor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?> cls = Integer.TYPE;
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = int[].class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect2, false, 4156, clsArr, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if ((Color.alpha(this.defaultBackgroundColor) == 0 || getSizeLevel() == 1) && defaultTextColor == this.resolvedDefaultTextColor) {
            return defaultTextColor;
        } else if (Color.rgb(Color.red(currentTextColor), Color.green(currentTextColor), Color.blue(currentTextColor)) == Color.parseColor("#ffffff") || Color.rgb(Color.red(currentTextColor), Color.green(currentTextColor), Color.blue(currentTextColor)) == Color.parseColor("#333333") || Color.rgb(Color.red(currentTextColor), Color.green(currentTextColor), Color.blue(currentTextColor)) == Color.parseColor("#000000")) {
            if (Color.rgb(Color.red(currentTextColor), Color.green(currentTextColor), Color.blue(currentTextColor)) == Color.parseColor("#ffffff") && Color.rgb(Color.red(this.backgroundColor), Color.green(this.backgroundColor), Color.blue(this.backgroundColor)) == Color.parseColor("#ffffff") && Color.rgb(Color.red(currentTextColor), Color.green(currentTextColor), Color.blue(currentTextColor)) != Color.parseColor("#000000") && VThemeIconUtils.isBlackSystemColor(systemColorThemeList)) {
                defaultTextColor = Color.parseColor("#000000");
                setViewTextColor(this.textView, defaultTextColor);
            }
            return defaultTextColor;
        } else {
            setViewTextColor(this.textView, systemColorThemeList[1]);
            return systemColorThemeList[1];
        }
    }

    /**
     * Writes strokeColor as a side effect. A transparent or systemFill custom color keeps
     * currentColor. A translucent, alpha-adjustable color other than defaultFill gets systemColor
     * at 10% alpha, and every other color gets systemColor unchanged.
     */
    private int resolveColor(int systemColor, int customColor, int currentColor) {
        Object[] args = {Integer.valueOf(systemColor), Integer.valueOf(customColor), Integer.valueOf(currentColor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?> cls = Integer.TYPE;
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect2, false, 4157, clsArr, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        this.strokeColor = systemColor;
        int result = systemColor;
        if (Color.alpha(customColor) != 0 && customColor != this.context.getResources().getColor(ColorRes2.systemFill)) {
            if (customColor != this.context.getResources().getColor(ColorRes2.defaultFill) && Color.alpha(customColor) != 255 && this.alphaAdjustable) {
                result = adjustAlpha(systemColor, 10);
            }
        } else {
            result = currentColor;
        }
        return result;
    }

    public void applyMaxLinesEllipsis(boolean isWallet) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isWallet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4117, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only variant 5 with a text view gets the single-line treatment, which overrides the
        // maxLines attribute.
        if (this.variant != 5) {
            return;
        }
        if (this.textView == null) {
            return;
        }
        this.textView.setMaxLines(1);
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
        // Parsed as (country isn't "CN" and the root is a LinearLayout) or isWallet, so isWallet
        // adds the listener for a root of any type and any locale.
        if (!TextUtils.equals(this.context.getResources().getConfiguration().locale.getCountry(), "CN") && (this.rootView instanceof LinearLayout) || isWallet) {
            this.rootView.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4169, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    // Action 0 is MotionEvent.ACTION_DOWN: the first touch switches the text to a
                    // single-line marquee that repeats 3 times, and focus is requested on the
                    // root.
                    if (event.getAction() == 0) {
                        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        textView.setMarqueeRepeatLimit(3);
                        textView.setFocusable(true);
                        textView.setSingleLine(true);
                        textView.setFocusableInTouchMode(true);
                        rootView.requestFocus();
                    }
                    // Returning false leaves the touch unconsumed, so the view's own click
                    // handling still sees it.
                    return false;
                }
            });
        }
    }

    public ImageView getIconView() {
        return this.iconView;
    }

    /**
     * Call before initFromAttributes, which dereferences rootView and textView. A Button root
     * serves as the text view, and no icon or progress bar is created for it.
     */
    public void setRootView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4110, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.rootView = view;
        // Children are added in order: icon, then progress bar, then text. Each is created only
        // when its field is still null, so a second call with another root doesn't add the
        // existing children to it.
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout) this.rootView).setGravity(Gravity.CENTER);
            if (this.iconView == null) {
                this.iconView = new ImageView(((LinearLayout) this.rootView).getContext());
                this.iconView.setId(IdRes2.buttonIcon);
                // The icon and the text start hidden and become visible through setIconDrawable,
                // setIconResId or setText.
                this.iconView.setVisibility(View.GONE);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
                // A failure to add the child is only logged; the field keeps the created view
                // either way.
                try {
                    ImageView icon = this.iconView;
                    if (icon != null) {
                        ((LinearLayout) this.rootView).addView(icon, iconParams);
                    }
                } catch (Exception e) {
                    LogUtils2.log("ButtonHelper", "mIconView init error:" + e);
                }
            }
            if (this.loadingView == null) {
                Context context = this.rootView.getContext();
                this.loadingView = new WalletProgressBar(context);
                this.loadingView.setId(IdRes2.buttonLoading);
                this.loadingView.setVisibility(View.GONE);
                // The progress bar is a fixed 20 dp square with a dimension-resource gap on its
                // right, separating it from the text that follows.
                LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(dpToPx(context, 20.0f), dpToPx(context, 20.0f));
                loadingParams.rightMargin = context.getResources().getDimensionPixelSize(Dimens.loadingMargin);
                try {
                    WalletProgressBar bar = this.loadingView;
                    if (bar != null) {
                        ((LinearLayout) this.rootView).addView(bar, loadingParams);
                    }
                } catch (Exception e) {
                    LogUtils2.log("ButtonHelper", "mLoadingView init error:" + e);
                }
            }
            if (this.textView == null) {
                this.textView = new TextView(this.rootView.getContext());
                this.textView.setMaxLines(2);
                this.textView.setEllipsize(TextUtils.TruncateAt.END);
                this.textView.setId(IdRes2.buttonText);
                this.textView.setVisibility(View.GONE);
                this.textView.setGravity(Gravity.CENTER);
                // Announce the text as a button to accessibility services
                this.textView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 4168, new Class[]{View.class, AccessibilityNodeInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        // Reported to accessibility services with the Button class name, so the
                        // text child is announced as a button.
                        info.setClassName(Button.class.getName());
                    }
                });
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
                ((LinearLayout) this.rootView).addView(this.textView, textParams);
            }
        } else if (view instanceof Button) {
            this.textView = (Button) view;
        }
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    public TextView getTextView() {
        return this.textView;
    }

    public float getFontScale() {
        return this.textSize;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * Reads every styled attribute into the fields and applies them. rootView and textView must
     * already exist, because minimum height, text size and enabled state are set on them directly.
     */
    public void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (PatchProxy.proxy(new Object[]{context, attrs, Integer.valueOf(defStyleAttr), Integer.valueOf(defStyleRes)}, this, changeQuickRedirect, false, 4113, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        this.attrs = attrs;
        this.defStyleAttr = defStyleAttr;
        this.defStyleRes = defStyleRes;
        this.globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.button, defStyleAttr, defStyleRes);
        // -1 when the attribute is absent, which disables applyFontScale.
        this.iconSize = a.getInt(StyleableIds.fontSizeLevel, -1);
        this.defaultScaleX = a.getFloat(StyleableIds.pressScaleX, 0.9f);
        this.defaultScaleY = a.getFloat(StyleableIds.pressScaleY, 0.9f);
        this.textSize = a.getDimension(StyleableIds.textSizeDimension, -1.0f);
        this.enabledAlpha = a.getFloat(StyleableIds.enabledAlpha, 1.0f);
        // Resting and drawn stroke width start equal; the defaults are 3 dp for the resting
        // stroke, 2 dp for the pressed stroke and 30 dp for the corner radius.
        this.currentStrokeWidth = this.strokeWidth = (float) a.getDimensionPixelSize(StyleableIds.strokeWidth, dpToPx(this.context, 3.0f));
        this.pressedStrokeWidth = (float) a.getDimensionPixelSize(StyleableIds.pressedStrokeWidth, dpToPx(this.context, 2.0f));
        this.cornerRadius = a.getDimensionPixelSize(StyleableIds.cornerRadius, dpToPx(this.context, 30.0f));
        this.defaultCornerRadius = this.cornerRadius;
        this.maxLines = a.getInt(StyleableIds.maxLines, 2);
        if (this.textView != null) {
            this.textView.setMaxLines(this.maxLines);
        }
        // On a ROM below 13, a button still at the default 30 dp radius drops to 12 dp and has its
        // minimum height capped at 40 dp. At density 3, 90 px becomes 36 px and a 150 px minimum
        // height becomes 120 px; a smaller minimum is never raised.
        if (VRomVersionUtils.getMergedRomVersion(this.context) < 13.0f && this.defaultCornerRadius == dpToPx(this.context, 30.0f)) {
            this.defaultCornerRadius = dpToPx(this.context, 12.0f);
            this.cornerRadius = dpToPx(this.context, 12.0f);
            if (this.rootView.getMinimumHeight() > dpToPx(this.context, 40.0f)) {
                setMinHeightCompat(dpToPx(this.context, 40.0f));
            }
        }
        this.strokeColorResId = a.getResourceId(StyleableIds.strokeColor, 0);
        // Looks up the app theme's button main color, falling back to the theme main color; stroke
        // and fill default to it.
        this.mainColor = VThemeIconUtils.getThemeColor(this.context, "torviria.button.main_color", VThemeIconUtils.getThemeMainColor(this.context));
        this.strokeColor = a.getColor(StyleableIds.strokeColor, this.mainColor);
        this.defaultStrokeColor = this.strokeColor;
        this.defaultBackgroundColor = a.getColor(StyleableIds.fillColor, this.mainColor);
        this.backgroundColor = this.defaultBackgroundColor;
        // The resource ids are kept so that applyDefaults can re-resolve these colors after a
        // theme change.
        this.backgroundColorResId = a.getResourceId(StyleableIds.fillColor, 0);
        this.shadowEnabled = a.getBoolean(StyleableIds.shadowEnabled, true);
        // Weight 75 is used when the attribute is absent.
        setTextWeight(a.getInteger(StyleableIds.textWeight, 75));
        this.iconMargin = a.getDimensionPixelSize(StyleableIds.iconMargin, dpToPx(this.context, 8.0f));
        // The default 16 is in pixels. fontScaleBase has to be stored before applyFontScale, which
        // computes the scaled size from it.
        this.fontScaleBase = (float) a.getDimensionPixelSize(StyleableIds.textSize, 16);
        this.textView.setTextSize(0, (float) a.getDimensionPixelSize(StyleableIds.textSize, 16));
        applyFontScale();
        this.textView.setIncludeFontPadding(a.getBoolean(StyleableIds.includeFontPadding, true));
        this.sizeLevel = a.getInt(StyleableIds.sizeLevel, this.sizeLevel);
        // The default variant is 2 (fade) on ROM 14 and above or at sizeLevel 1, and 1 (scale) on
        // ROM 13.5 and below otherwise. Between 13.5 and 14 with sizeLevel other than 1, neither
        // branch runs and the attribute is ignored.
        if (VRomVersionUtils.getMergedRomVersion(this.context) >= 14.0f || this.sizeLevel == 1) {
            this.variant = a.getInt(StyleableIds.variant, 2);
        } else if (VRomVersionUtils.getMergedRomVersion(this.context) <= 13.5f && this.sizeLevel != 1) {
            this.variant = a.getInt(StyleableIds.variant, 1);
        }
        // The default 1 disables endLoading.
        this.layoutMode = a.getInt(StyleableIds.layoutMode, 1);
        this.enabledAnimation = a.getBoolean(StyleableIds.enableAnimation, false);
        this.iconResId = a.getResourceId(StyleableIds.icon, 0);
        setIconDrawable(a.getDrawable(StyleableIds.icon));
        setText(a.getString(StyleableIds.text));
        this.iconTintFollowing = a.getBoolean(StyleableIds.iconTintFollowing, false);
        this.textColorResId = a.getResourceId(StyleableIds.textColor, 0);
        // The text color falls back to the app theme's button text color, which itself falls back
        // to the main color when iconTintFollowing is set or to the defaultText resource
        // otherwise.
        int themeColor = this.iconTintFollowing ? this.mainColor : this.context.getResources().getColor(ColorRes2.defaultText);
        this.defaultTextColor = a.getColor(StyleableIds.textColor, VThemeIconUtils.getThemeColor(this.context, "torviria.button.text_color", themeColor));
        this.textColor = this.defaultTextColor;
        setTextColorInt(this.textColor);
        this.followSystemColor = a.getBoolean(StyleableIds.followSystemColor, VThemeIconUtils.getFollowSystemColor());
        this.followSystemFillet = a.getBoolean(StyleableIds.followSystemFillet, VThemeIconUtils.getFollowSystemFillet());
        this.alphaAdjustable = a.getBoolean(StyleableIds.alphaAdjustable, true);
        this.rootView.setEnabled(a.getBoolean(StyleableIds.enabled, true));
        // Each raw/resolved pair starts equal. The custom selected fill defaults to 0, and since a
        // transparent color is returned unchanged by the theme functions, it stays 0.
        this.resolvedDefaultBackgroundColor = a.getColor(StyleableIds.customDefaultBackgroundColor, this.defaultBackgroundColor);
        this.customDefaultBackgroundColor = this.resolvedDefaultBackgroundColor;
        this.resolvedBackgroundColor = a.getColor(StyleableIds.customBackgroundColor, 0);
        this.customBackgroundColor = this.resolvedBackgroundColor;
        this.resolvedDefaultTextColor = a.getColor(StyleableIds.customDefaultTextColor, this.defaultTextColor);
        this.customDefaultTextColor = this.resolvedDefaultTextColor;
        this.defaultIconColor = a.getColor(StyleableIds.customIconColor, this.mainColor);
        this.customIconColor = this.defaultIconColor;
        this.defaultSelected = a.getBoolean(StyleableIds.defaultSelected, false);
        this.autoSize = a.getBoolean(StyleableIds.autoSize, true);
        this.strokeTintFollowing = a.getBoolean(StyleableIds.strokeTintFollowing, false);
        this.flagOverride = a.getBoolean(StyleableIds.flagOverride, false);
        a.recycle();
        // A LinearLayout normally skips its own drawing, so this flag has to be cleared for
        // drawBackground to be reached from the view's draw.
        this.rootView.setWillNotDraw(false);
        initStateButton();
        // Called with false, so only the locale and LinearLayout test can add the marquee touch
        // listener.
        applyMaxLinesEllipsis(false);
    }

    public void applyDefaults() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colors still equal to the old main color are taken to follow the theme and are
        // refreshed. A color set explicitly, through a resource id or one of the setters, is kept
        // or re-resolved from its id.
        int oldTheme = this.mainColor;
        if (this.textColorResId != 0) {
            this.textColor = this.context.getResources().getColor(this.textColorResId);
            this.defaultTextColor = this.textColor;
            setTextColorInt(this.textColor);
        } else {
            // For example, a text color never set by hand still equals the old main color and
            // takes the new theme text color; one set to red through setTextColorInt keeps red.
            if (oldTheme == this.textColor) {
                this.mainColor = VThemeIconUtils.getThemeColor(this.context, "torviria.button.main_color", VThemeIconUtils.getThemeMainColor(this.context));
                this.defaultTextColor = VThemeIconUtils.getThemeColor(this.context, "torviria.button.text_color", this.iconTintFollowing ? this.mainColor : this.context.getResources().getColor(ColorRes2.defaultText));
                this.textColor = this.defaultTextColor;
                setTextColorInt(this.textColor);
            }
        }
        if (this.strokeColorResId != 0) {
            this.strokeColor = this.context.getResources().getColor(this.strokeColorResId);
            this.defaultStrokeColor = this.strokeColor;
            setStrokeColor(this.strokeColor);
        } else {
            if (oldTheme == this.defaultStrokeColor) {
                this.mainColor = VThemeIconUtils.getThemeColor(this.context, "torviria.button.main_color", VThemeIconUtils.getThemeMainColor(this.context));
                this.strokeColor = this.mainColor;
                this.defaultStrokeColor = this.strokeColor;
                setStrokeColor(this.strokeColor);
            }
        }
        // Reloading by id lets a themed drawable resource resolve again under the new
        // configuration.
        if (this.iconResId != 0) {
            setIconResId(this.iconResId);
        }
        if (this.backgroundColorResId != 0) {
            // styleMain sets both the drawn and the configured fill and redraws only when the
            // color changed.
            styleMain(this.context.getResources().getColor(this.backgroundColorResId));
        } else if (oldTheme == this.defaultBackgroundColor) {
            this.mainColor = VThemeIconUtils.getThemeColor(this.context, "torviria.button.main_color", VThemeIconUtils.getThemeMainColor(this.context));
            styleMain(this.mainColor);
        }
        initStateButton();
    }

    public boolean isFollowSystemColor() {
        return this.followSystemColor;
    }

    public ColorStateList getTextColorStateList() {
        return this.defaultTextColorStateList;
    }

    public int getSizeLevel() {
        return this.sizeLevel;
    }

    public int getVariant() {
        return this.variant;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    /**
     * Called on every frame of the show or hide animator; the animator passed in exposes the
     * "scaleX", "scaleY", "strokeWidth", "alpha" and "shadow" values.
     */
    public interface ButtonAnimationCallback {
        void onHide(ValueAnimator valueAnimator);

        void onShow(ValueAnimator valueAnimator);
    }
}
