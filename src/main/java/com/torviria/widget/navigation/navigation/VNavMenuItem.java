/*
 * Implements one bottom-navigation item as a FrameLayout that inflates an icon, an optional
 * active-indicator view and a group holding two title labels, then keeps them in step with the
 * checked state. setChecked is the hub: it stores the state, animates the indicator through
 * checkedProgress and an AnimationHelper, and rearranges icon margins, label visibility and label
 * scale according to labelVisibilityMode and shifting. Setters that change those inputs call it
 * again through refreshChecked. Badges are attached to the icon through BadgeUtils and styled by
 * reflection into BadgeDescriptor's private fields. Orientation, indicator size and accessibility
 * text come from the device type, the window mode and the enclosing VMenuViewLayout, which is
 * found by walking up the parents.
 */
package com.torviria.widget.navigation.navigation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.PointerIconCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.TextViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.navigation.VNavigationBarItemViewInternal;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.navigation.NavAttrIds;
import com.torviria.widget.navigation.NavColorIds;
import com.torviria.widget.navigation.NavDimenIds;
import com.torviria.widget.navigation.NavDrawableIds;
import com.torviria.widget.navigation.NavBarResolver;
import com.torviria.widget.navigation.NavLayoutIds;
import com.torviria.widget.navigation.NavViewIds;
import com.torviria.widget.navigation.VMenuTextView;
import com.torviria.widget.navigation.VMenuViewLayout;
import com.torviria.widget.vbadgedrawable.BadgeDescriptor;
import com.torviria.widget.vbadgedrawable.StringRes2;
import com.torviria.widget.vbadgedrawable.resources.VTextAppearance;
import app.badge.BadgeUtils;
import app.grid.ResponsiveCalculate;
import ui.text.TextStyleHelper;
import motion.MotionResolver;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 导航栏Badge抽象item
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class VNavMenuItem extends FrameLayout implements VNavigationBarItemViewInternal {

    private static final String TAG = "VNavigationBarItemViewInternal";

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /**
     * Neither helper holds state, so one static instance of each is shared by every item.
     * updateAnimationHelper picks between them.
     */
    private static final AnimationHelper defaultAnimHelper = new AnimationHelper();
    private static final AnimationHelper activeAnimHelper = new ActiveAnimationHelper();
    /**
     * The three label fields are derived together by updateLabelScales from the two labels' text
     * sizes. setChecked reads them to swap and scale the small and large titles.
     */
    private float smallLabelScale;
    private float labelWidthDelta;
    private float largeLabelScale;
    /**
     * Set through setLabelVisibilityMode. setChecked handles -1, 0, 1 and 2 and leaves the layout
     * untouched for any other value. Value 2 also turns on the square indicator in
     * shouldResizeIndicator.
     */
    private int labelVisibilityMode;
    private boolean shifting;
    /**
     * Holds the running checked-state animation so that a new setChecked can cancel it before
     * starting another.
     */
    private ValueAnimator checkAnimator;
    @Nullable private ColorStateList iconTintList;
    @Nullable private Drawable iconDrawable;
    @Nullable private Drawable wrappedIconDrawable;
    private boolean menuFix;
    @Nullable private BadgeDescriptor badgeDrawable;
    private VTextAppearance badgeTextAppearance;
    private CharSequence badgeContentDescription;
    private CharSequence title;
    private boolean checked;
    private boolean checkable;
    private boolean enabledState;
    private CharSequence contentDescription;
    private CharSequence contentDesLabel;
    private CharSequence contentCheckedLabel;
    /**
     * Cached by findMenuViewLayout after the first successful lookup up the parent chain. Only a
     * non-null layout is ever stored here, and nothing clears it.
     */
    private VMenuViewLayout menuViewLayout;
    private boolean animationEnabled = false;
    /**
     * Stays -1 until setItemPosition is called; it is only stored and returned.
     */
    private int itemPosition = -1;
    private AnimationHelper animationHelper = defaultAnimHelper;
    /**
     * Current indicator progress, 0 for unchecked and 1 for checked. animateCheckedState starts
     * each new animation from this value, so reversing mid-way continues from what is on screen.
     */
    private float checkedProgress = 0.0f;
    private boolean activeIndicatorEnabled = false;
    private int activeIndicatorWidth = 0;
    private int activeIndicatorHeight = 0;
    private boolean activeIndicatorResizeable = false;
    private int activeIndicatorMarginHorizontal = 0;
    /**
     * Level kept by applyFontSizeLimit and reused when a text appearance is applied later.
     */
    private int fontSizeLevel = 4;
    private int itemId = 0;
    private CharSequence doubleClickLabel = "";
    private Context context;

    /**
     * The badge styling values are read once in the constructor, with the text colour resource
     * chosen by ROM version. updateBadge applies them each time a badge is set.
     */
    private final int badgeTextColor;
    private final int badgeBorderColor;
    private final int badgeInset;
    private final int badgeCornerRadius;
    private float badgeTextSize;
    @Nullable private final FrameLayout iconFrame;
    private LinearLayout rootLayout;
    // 模拟active indicator
    @Nullable private final View activeIndicator;
    private final ImageView iconView;
    private final ViewGroup labelGroup;
    private final VMenuTextView smallLabel;
    private final VMenuTextView largeLabel;
    /**
     * setChecked uses itemPaddingTop as the icon's top margin and itemPaddingBottom as the label
     * group's bottom padding. Both start from a resource or from the inflated layout.
     */
    private int itemPaddingTop;
    private int itemPaddingBottom;

    public VNavMenuItem(@NonNull Context context) {
        super(context);
        this.context = context;
        // The merged ROM version selects both the badge text colour and the layout inflated below,
        // so it is read before either.
        float version = VRomVersionUtils.getMergedRomVersion(context);
        this.badgeTextColor = ContextCompat.getColor(context, NavBarResolver.resolveNavColorRes(version));
        this.badgeBorderColor = ContextCompat.getColor(context, NavColorIds.navHoverColor);
        this.badgeInset = context.getResources().getDimensionPixelOffset(NavDimenIds.navIconSizeSmall);

        this.badgeCornerRadius = context.getResources().getDimensionPixelOffset(NavDimenIds.navIconSize);

        // The dimension is read without display metrics, then treated as a dp count and converted,
        // so the stored size is in px.
        badgeTextSize = VResUtils.getDimensionNoMetrics(this.context, NavDimenIds.navTextSize);
        badgeTextSize = VResUtils.dp2Px(this.context, badgeTextSize);

        // Inflating with attachToRoot true makes the layout's root a child of this item, which the
        // findViewById calls after it depend on.
        LayoutInflater.from(context).inflate(NavBarResolver.resolveNavAnimRes(version), this, true);
        iconFrame = findViewById(NavViewIds.navIconView);
        rootLayout = findViewById(NavViewIds.navContainerView);
        activeIndicator = findViewById(NavViewIds.navMenuView);
        iconView = findViewById(NavViewIds.navLabelView);
        labelGroup = findViewById(NavViewIds.navTitleView);
        smallLabel = findViewById(NavViewIds.navHoverView);
        largeLabel = findViewById(NavViewIds.navBadgeView);
        VTextWeightUtils.setTextWeightRom14(smallLabel, 60);
        VTextWeightUtils.setTextWeightRom14(largeLabel, 60);

        // Posted so it runs after the first measure pass, when getMeasuredWidth is known. Each
        // label's width limit is the item width minus twice the item-height dimension in px: a 120
        // px item and a 10 px dimension give 100 px.
        post(new Runnable() {
            @Override
            public void run() {
                float textViewHeight = VResUtils.getDimensionNoMetrics(context, NavDimenIds.navItemHeight);
                int dp2Px = VResUtils.dp2Px(context, textViewHeight) * 2;
                smallLabel.setNavMenuItemWidth(getMeasuredWidth() - dp2Px);
                largeLabel.setNavMenuItemWidth(getMeasuredWidth() - dp2Px);
            }
        });

        // The cast relies on rootLayout sitting directly in this FrameLayout. Its top margin is
        // chosen by ROM version.
        LayoutParams lp = (LayoutParams) rootLayout.getLayoutParams();
        lp.topMargin = NavBarResolver.resolveNavPadPx(context, version);
        rootLayout.setLayoutParams(lp);
        VReflectionUtils.setNightMode(activeIndicator, 0);
        VReflectionUtils.setNightMode(iconView, 0);

        // getItemBackgroundResId and getItemDefaultMarginResId can be overridden, and they run
        // during this constructor.
        setBackgroundResource(getItemBackgroundResId());

        this.itemPaddingTop =
                getResources().getDimensionPixelSize(getItemDefaultMarginResId());
        this.itemPaddingBottom = labelGroup.getPaddingBottom();

        // Both labels are hidden from accessibility because onInitializeAccessibilityNodeInfo puts
        // the title into the item's own description, so the title is not read twice.
        ViewCompat.setImportantForAccessibility(
                smallLabel, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ViewCompat.setImportantForAccessibility(
                largeLabel, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        setFocusable(true);
        // The scales must exist before the first setChecked. These text sizes come from the
        // inflated layout and are recomputed whenever a text appearance is set.
        updateLabelScales(smallLabel.getTextSize(), largeLabel.getTextSize());
        if (iconView != null) {
            // Whenever the icon is laid out again while visible, the badge bounds are recomputed
            // so the badge follows the icon's new size or position.
            iconView.addOnLayoutChangeListener(
                    new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(
                                View view,
                                int left,
                                int top,
                                int right,
                                int bottom,
                                int oldLeft,
                                int oldTop,
                                int oldRight,
                                int oldBottom) {
                            if (iconView.getVisibility() == View.VISIBLE) {
                                updateBadgeAnchor(iconView);
                            }
                        }
                    });
        }

        // After a click action the delegate makes an announcement: doubleClickLabel when
        // shouldAnnounceDoubleClick is true, otherwise an empty string. That method returns false
        // in every case, so the empty announcement is the one made.
        setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                boolean performed = super.performAccessibilityAction(host, action, args);
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    if (shouldAnnounceDoubleClick()) {
                        announceForAccessibility(doubleClickLabel);
                    } else {
                        announceForAccessibility("");
                    }
                }
                return performed;
            }
        });
    }

    /**
     * 初始化smallLabelScale，largeLabelScale,labelWidthDelta
     */
    private void updateLabelScales(float smallLabelTextSize, float largeLabelTextSize) {
        // Example: small 12 px and large 14 px give labelWidthDelta -2, smallLabelScale 14/12 ≈
        // 1.167 and largeLabelScale 12/14 ≈ 0.857. Equal sizes give 0, 1 and 1, which setChecked
        // treats as no scaling. A zero text size makes the float ratios infinite or NaN.
        this.labelWidthDelta = smallLabelTextSize - largeLabelTextSize;
        this.smallLabelScale = largeLabelTextSize * 1.0f / smallLabelTextSize;
        this.largeLabelScale = smallLabelTextSize * 1.0f / largeLabelTextSize;
    }

    /**
     * The checks run in order. A non-dynamic layout is never vertical, and a pad is vertical
     * unless it is in multi-window. A fold, or a flip that isFlipFold reports, is not vertical,
     * nor is any other device in multi-window. Otherwise the result is true exactly when the
     * screen is not portrait, so a full-screen phone in landscape gets true.
     */
    public static boolean isVerticalLayoutEnabled(
            Context context, VMenuViewLayout menuViewLayout, boolean dynamicLayout) {
        if (!dynamicLayout) {
            return false;
        }

        if (VDeviceUtils.isPad()) {
            return !isMultiWindowLayout(context, menuViewLayout);
        }

        if (VDeviceUtils.isFold()) {
            return false;
        }

        if (VDeviceUtils.isFlip() && VDeviceUtils.isFlipFold(context)) {
            return false;
        }

        if (isMultiWindowLayout(context, menuViewLayout)) {
            return false;
        }

        return !VDisplayUtils.isScreenOrientationPortrait(context);
    }

    /**
     * Absolute tolerance of 1e-6, used to compare the label scales against 1 without relying on
     * exact float equality.
     */
    private boolean isNearlyEqual(float f1, float f2) {
        final double EPSILON = 1e-6;
        return Math.abs(f1 - f2) < EPSILON;
    }

    // 向上查找所在的VMenuViewLayout
    private VMenuViewLayout findMenuViewLayout(View itemView) {
        // 有缓存时优先从缓存中取
        if (menuViewLayout != null || itemView == null) {
            // A cached layout is returned for any argument. A null view returns the cache, which
            // may itself be null.
            return menuViewLayout;
        }
        // Each recursive call climbs one parent, and the first VMenuViewLayout found is cached.
        // When the chain ends at a non-View parent, null is returned and not cached, so a later
        // call searches again.
        if (itemView instanceof VMenuViewLayout) {
            this.menuViewLayout = (VMenuViewLayout) itemView;
            return menuViewLayout;
        }
        ViewParent parent = itemView.getParent();
        if (parent instanceof View) {
            return findMenuViewLayout((View) parent);
        }
        return null;
    }

    @Nullable
    private FrameLayout getBadgeAnchorParent(View anchor) {
        // A custom parent is supplied only for the icon view and only when BadgeUtils asks for
        // one. The cast requires the icon's direct parent to be a FrameLayout.
        if (anchor != iconView) {
            return null;
        }
        if (!BadgeUtils.REQUIRE_CUSTOM_PARENT) {
            return null;
        }
        return (FrameLayout) iconView.getParent();
    }

    private boolean hasBadge() {
        return this.badgeDrawable != null;
    }

    /**
     * True only when resizing is allowed and the mode is 2. In that case updateIndicatorSize makes
     * the indicator square and ActiveAnimationHelper scales both axes.
     */
    private boolean shouldResizeIndicator() {
        return activeIndicatorResizeable
                && this.labelVisibilityMode == 2;
    }

    private static boolean isMultiWindowLayout(Context context, VMenuViewLayout menuViewLayout) {
        // 先使用新多窗方法获取分屏状态，如果获取失败，再使用原来的方法获取
        if (menuViewLayout != null && menuViewLayout.getResponsiveState() != null) {
            // The responsive state's window flag decides when it is present. Otherwise
            // VDeviceUtils is asked about the Activity found from the context.
            return ResponsiveCalculate.isResponsiveFlag(
                    menuViewLayout.getResponsiveState().window);
        } else {
            return VDeviceUtils.isInMultiWindowMode(VViewUtils.getActivityFromContext(context));
        }
    }

    /**
     * Returns false in every case. As a result, the click delegate announces an empty string, and
     * a selected item's node loses its click action.
     */
    private boolean shouldAnnounceDoubleClick() {
        VMenuViewLayout vMenuViewLayout = findMenuViewLayout(this);
        if (vMenuViewLayout != null) {
            vMenuViewLayout.getOperationListener();
        }
        return false;
    }

    /**
     * Builds the interpolator through its public no-arg constructor. On any exception it logs and
     * returns null, which is then passed to MotionResolver as the fallback interpolator.
     */
    private TimeInterpolator createFastOutSlowInInterpolator() {
        Object result = null;
        try {
            int preloaded = FastOutSlowInInterpolator.OooO00o;
            Constructor constructor = FastOutSlowInInterpolator.class.getConstructor();
            result = constructor.newInstance();
        } catch (Exception e) {
            VLogUtils.d(TAG, "reflectFastOutSlowInInterpolator error:" + e.toString());
        }
        return (TimeInterpolator) result;
    }

    /**
     * Animates only when the indicator is enabled, animationEnabled is set and the view is
     * attached; otherwise the indicator jumps straight to endValue. endValue is also passed as the
     * threshold for every frame, which is how computeAlpha knows the direction.
     */
    private void animateCheckedState(@FloatRange(from = 0.0, to = 1.0) final float endValue) {
        if (activeIndicatorEnabled && animationEnabled && ViewCompat.isAttachedToWindow(this)) {
            // Cancelling first keeps a single animator. The new one starts from checkedProgress,
            // the value the cancelled animator wrote last.
            if (checkAnimator != null) {
                checkAnimator.cancel();
                checkAnimator = null;
            }
            checkAnimator = ValueAnimator.ofFloat(checkedProgress, endValue);
            checkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Object animatedValue = valueAnimator.getAnimatedValue();
                    float progress = (float) animatedValue;
                    applyCheckedProgress(progress, endValue);
                }
            });
            // Interpolator and duration come from theme attributes, with the reflective
            // interpolator and an integer resource as fallbacks.
            checkAnimator.setInterpolator(MotionResolver.resolveThemeInterpolator(
                    getContext(),
                    NavAttrIds.navItemSize,
                    createFastOutSlowInInterpolator()));
            checkAnimator.setDuration(MotionResolver.resolveThemeDuration(
                    getContext(),
                    NavAttrIds.navItemTint,
                    getResources().getInteger(NavLayoutIds.navBarLayout)));
            checkAnimator.start();
        } else {
            applyCheckedProgress(endValue, endValue);
        }
    }

    private void refreshChecked() {
        setChecked(checked);
    }

    /**
     * When isVerticalLayoutEnabled is true, the root is switched to HORIZONTAL and the label group
     * gets an 8 dp start margin; otherwise it is VERTICAL with no start margin. setOrientation may
     * return early when nothing changed, but the start margin is written either way.
     */
    private void updateOrientation() {
        boolean verticalLayout =
                isVerticalLayoutEnabled(getContext(),
                        findMenuViewLayout(this), true);
        setOrientation(verticalLayout ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        VViewUtils.setMarginStart(labelGroup, verticalLayout ? VPixelUtils.dp2Px(8.0f) : 0);
    }

    /**
     * checkedProgress is stored even when there is no indicator view, so the next animation still
     * starts from the right value.
     */
    private void applyCheckedProgress(
            @FloatRange(from = 0.0, to = 1.0) float progress, float activeThreshold) {
        if (activeIndicator != null) {
            this.animationHelper.applyToView(progress, activeThreshold, activeIndicator);
        }

        this.checkedProgress = progress;
    }

    /**
     * Reaches BadgeDescriptor's private textDrawableHelper and its private textPaint by reflection
     * to set the typeface. A missing field or a wrong type is logged, and the badge keeps its
     * typeface.
     */
    private void applyBadgeTypeface(BadgeDescriptor badge, Typeface tf) {
        try {
            int defaultValue = BadgeDescriptor.DEFAULT_ZERO;
            Field declaredField = BadgeDescriptor.class.getDeclaredField("textDrawableHelper");
            declaredField.setAccessible(true);
            TextStyleHelper textDrawableHelper = (TextStyleHelper) declaredField.get(badge);

            declaredField = TextStyleHelper.class.getDeclaredField("textPaint");
            declaredField.setAccessible(true);
            TextPaint textPaint = (TextPaint) declaredField.get(textDrawableHelper);
            if (textPaint != null) {
                textPaint.setTypeface(tf);
            }
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }

    /**
     * Runs from the icon's layout listener; with no badge there is nothing to move.
     */
    private void updateBadgeAnchor(View anchor) {
        if (!hasBadge()) {
            return;
        }

        FrameLayout badgeAnchorParent = getBadgeAnchorParent(anchor);
        BadgeUtils.updateBadgeBounds(badgeDrawable, anchor, badgeAnchorParent);
    }

    private static void setScaleAndVisibility(@NonNull View label, float scaleX, float scaleY,
                                              int visibility) {
        label.setScaleX(scaleX);
        label.setScaleY(scaleY);
        label.setVisibility(visibility);
    }

    /**
     * Returning early when margins and gravity already match avoids setLayoutParams, which would
     * request a new layout on every setChecked. The cast needs the view to sit in a LinearLayout.
     */
    private static void setLabelMarginAndGravity(@NonNull View view, int margin, int gravity) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params.topMargin == margin && params.bottomMargin == margin && params.gravity == gravity) {
            return;
        }
        params.topMargin = margin;
        params.bottomMargin = margin;
        params.gravity = gravity;
        view.setLayoutParams(params);
    }

    /**
     * Clipping is turned off on this item so the badge, drawn around the icon, can extend past the
     * item bounds. The steps first set cornerRadius to badgeCornerRadius with an invalidate, then
     * apply the text appearance, colours and text size. They then write cornerRadius again with
     * badgeInset, so badgeInset is the radius left in place. attachBadge runs after all the
     * styling.
     */
    private void updateBadge(@Nullable View anchor) {
        if (!hasBadge()) {
            return;
        }
        if (anchor != null) {
            setClipChildren(false);
            setClipToPadding(false);
            setBadgeCornerRadiusAndInvalidate(badgeDrawable, badgeCornerRadius);

            // The text appearance is created for the first badge and reused for later badges.
            if (badgeTextAppearance == null) {
                badgeTextAppearance = new VTextAppearance(getContext(), StringRes2.badgeHint);
            }
            setBadgeTextAppearance(badgeDrawable, badgeTextAppearance);

            badgeDrawable.setBadgeColor(badgeTextColor);
            badgeDrawable.setBackgroundColor(badgeBorderColor);
            // 适配字体大小
            setBadgeTextSize(badgeDrawable, badgeTextSize);
            setBadgeCornerRadius(badgeDrawable, badgeInset);
            applyBadgeTypeface(badgeDrawable, VTextWeightUtils.getTextWeight55());
            BadgeUtils.attachBadge(
                    badgeDrawable,
                    anchor,
                    getBadgeAnchorParent(anchor));
        }
    }

    /**
     * Width is the smaller of the configured width and the item width less both margins: width 64,
     * item 100 and margin 24 give min(64, 52) = 52. Height equals that width when
     * shouldResizeIndicator is true, else activeIndicatorHeight. Before the first layout
     * getWidth() is 0, so the result can be negative until onSizeChanged calls this again with the
     * real width.
     */
    private void updateIndicatorSize(int menuItemWidth) {
        if (activeIndicator == null) {
            return;
        }
        int indicatorWidth = Math.min(activeIndicatorWidth, menuItemWidth - 2 * activeIndicatorMarginHorizontal);
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) activeIndicator.getLayoutParams();

        layoutParams.height = shouldResizeIndicator() ? indicatorWidth : activeIndicatorHeight;
        layoutParams.width = indicatorWidth;
        activeIndicator.setLayoutParams(layoutParams);
    }

    /**
     * Only setLabelVisibilityMode calls this, so changing activeIndicatorResizeable alone does not
     * switch helpers.
     */
    private void updateAnimationHelper() {
        animationHelper = shouldResizeIndicator() ? activeAnimHelper : defaultAnimHelper;
    }

    /**
     * Used for the square indicator: scaleY copies scaleX, so both axes grow together from 0.4 to
     * 1.
     */
    public static final class ActiveAnimationHelper extends AnimationHelper {
        private ActiveAnimationHelper() {
        }

        @Override
        protected float computeScaleY(float progress, float endValue) {
            return computeScaleX(progress, endValue);
        }
    }

    /**
     * Maps indicator progress to scale and alpha. The default keeps full height and widens the
     * indicator from 40% to full width.
     */
    public static class AnimationHelper {
        private AnimationHelper() {
        }

        /**
         * Resting alpha depends on the direction. With activeThreshold 0 (unchecking), progress
         * 0.8..1 maps to alpha 0..1: progress 0.9 gives 0.5, and the end value 0 gives 0. With any
         * other threshold progress 0..0.2 maps to alpha 0..1: progress 0.1 gives 0.5, and the end
         * value 1 gives 1. Progress outside the range gives 0 or 1. The exact == 0.0f test holds
         * because setChecked passes exactly 0f or 1f.
         */
        protected float computeAlpha(
                @FloatRange(from = 0.0, to = 1.0) float progress,
                @FloatRange(from = 0.0, to = 1.0) float activeThreshold) {
            float minAlpha = 0.0f;
            if (activeThreshold == 0.0f) {
                minAlpha = 0.8f;
            }
            float maxAlpha;
            if (activeThreshold == 0.0f) {
                maxAlpha = 1.0f;
            } else {
                maxAlpha = 0.2f;
            }
            if (progress < minAlpha) {
                return 0.0f;
            }
            if (progress > maxAlpha) {
                return 1.0f;
            }
            return (progress - minAlpha) / (maxAlpha - minAlpha);
        }

        /**
         * Linear in progress and independent of the threshold: 0 gives 0.4, 0.5 gives 0.7 and 1
         * gives 1.0.
         */
        protected float computeScaleX(
                @FloatRange(from = 0.0, to = 1.0) float progress,
                @FloatRange(from = 0.0, to = 1.0) float activeThreshold) {
            // 最小缩放0.4
            return progress * 0.6f + 0.4f;
        }

        protected float computeScaleY(
                @FloatRange(from = 0.0, to = 1.0) float progress,
                @FloatRange(from = 0.0, to = 1.0) float activeThreshold) {
            return 1f;
        }

        /**
         * Applies all three values to the view at once. The animator calls this on every frame,
         * and the non-animated path calls it once with progress equal to the threshold.
         */
        public void applyToView(
                @FloatRange(from = 0.0, to = 1.0) float progress,
                @FloatRange(from = 0.0, to = 1.0) float activeThreshold,
                @NonNull View view) {
            view.setScaleX(computeScaleX(progress, activeThreshold));
            view.setScaleY(computeScaleY(progress, activeThreshold));
            view.setAlpha(computeAlpha(progress, activeThreshold));
        }
    }

    /**
     * Changes only the bottom padding and keeps the other three sides as they are.
     */
    private static void setBottomPadding(@NonNull View view, int paddingBottom) {
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop(),
                view.getPaddingRight(),
                paddingBottom);
    }

    /**
     * The icon frame, when the layout has one, is the view whose margins setChecked moves;
     * otherwise the icon itself.
     */
    private View getIconOrContainer() {
        return iconFrame != null ? iconFrame : iconView;
    }

    /**
     * Counts visible VNavMenuItem siblings before this one and ignores other child types: with
     * siblings [visible item, gone item, visible item, this] the result is 2. The cast needs a
     * ViewGroup parent.
     */
    private int getItemVisiblePosition() {
        ViewGroup parent = ((ViewGroup) getParent());
        int index = parent.indexOfChild(this);
        int visiblePosition = 0;
        for (int i = 0; i < index; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof VNavMenuItem && child.getVisibility() == View.VISIBLE) {
                visiblePosition++;
            }
        }
        return visiblePosition;
    }

    /**
     * Half the badge's minimum height is reserved above the icon, or the icon's top margin if that
     * is larger, and again below. The icon's measured width serves as its height. Example: width
     * 24, badge height 16 and top margin 6 give 24 + max(8, 6) + 8 = 40.
     */
    private int getSuggestedIconHeight() {
        int badgeHeight = 0;
        if (badgeDrawable != null) {
            badgeHeight = badgeDrawable.getMinimumHeight() / 2;
        }
        View icon = getIconOrContainer();
        LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) icon.getLayoutParams();
        return iconView.getMeasuredWidth() + Math.max(badgeHeight, iconLp.topMargin) + badgeHeight;
    }

    /**
     * The badge's overhang is its minimum width less its horizontal offset, reserved on each side
     * unless the margin there is larger. Example: icon 24, badge 16, offset 4 and zero margins
     * give 24 + 12 + 12 = 48.
     */
    private int getSuggestedIconWidth() {
        int badgeWidth = 0;
        if (badgeDrawable != null) {
            badgeWidth = badgeDrawable.getMinimumWidth() - badgeDrawable.getHorizontalOffset();
        }
        View icon = getIconOrContainer();
        LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) icon.getLayoutParams();
        return iconView.getMeasuredWidth()
                + Math.max(badgeWidth, iconLp.leftMargin)
                + Math.max(badgeWidth, iconLp.rightMargin);
    }

    /**
     * The stored menuFix flag counts only on isAarOverSeasMergeRom ROMs; elsewhere this reports
     * false whatever was set.
     */
    public boolean isMenuFixed() {
        if (!VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
            return false;
        }
        return menuFix;
    }

    public void setSingleLineEllipsis(TextView label) {
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setMaxLines(1);
    }

    /** 设置角标圆角 */
    public void setBadgeCornerRadius(BadgeDescriptor headsUpBadgeDrawable, int badgeCornerRadiu) {
        try {
            int defaultValue = BadgeDescriptor.DEFAULT_ZERO;
            // Writes the private cornerRadius field directly, without invalidating. A missing
            // field is only logged.
            Field declaredField = BadgeDescriptor.class.getDeclaredField("cornerRadius");
            declaredField.setAccessible(true);

            declaredField.set(headsUpBadgeDrawable, badgeCornerRadiu);

        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }

    /**
     * Does the same write as setBadgeCornerRadius, then calls invalidateSelf. The invalidate runs
     * even if the reflective write failed, so the drawable must not be null.
     */
    public void setBadgeCornerRadiusAndInvalidate(
            BadgeDescriptor headsUpBadgeDrawable, int badgeCornerRadiu) {
        try {
            int defaultValue = BadgeDescriptor.DEFAULT_ZERO;
            Field declaredField = BadgeDescriptor.class.getDeclaredField("cornerRadius");
            declaredField.setAccessible(true);

            declaredField.set(headsUpBadgeDrawable, badgeCornerRadiu);

        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
        headsUpBadgeDrawable.invalidateSelf();
    }

    /**
     * 主要是用于动态设置角标大小
     *
     * @param badgeTextSize
     */
    public void setBadgeTextSize(BadgeDescriptor headsUpBadgeDrawable, float badgeTextSize) {
        // Walks textDrawableHelper, then textPaint, by reflection. The requested size passes
        // through VFontSizeLimitUtils.getFontSizeIfNeeded with a fixed level before it reaches the
        // paint.
        try {
            int defaultValue = BadgeDescriptor.DEFAULT_ZERO;
            Field declaredField = BadgeDescriptor.class.getDeclaredField("textDrawableHelper");
            declaredField.setAccessible(true);
            TextStyleHelper textDrawableHelper = (TextStyleHelper) declaredField.get(headsUpBadgeDrawable);
            declaredField = TextStyleHelper.class.getDeclaredField("textPaint");
            declaredField.setAccessible(true);
            TextPaint textPaint = (TextPaint) declaredField.get(textDrawableHelper);
            if (textPaint != null) {
                textPaint.setTextSize(VFontSizeLimitUtils.getFontSizeIfNeeded(
                        context, badgeTextSize, 4));
            }

        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }

    public void setBadgeTextAppearance(
            BadgeDescriptor headsUpBadgeDrawable, VTextAppearance textAppearance) {
        // Invokes the private setTextAppearance(VTextAppearance) by reflection. A failure is
        // logged and leaves the previous appearance.
        try {
            // 采用反射方法进行调用
            int defaultValue = BadgeDescriptor.DEFAULT_ZERO;
            Class<?>[] paramTypes = new Class<?>[]{VTextAppearance.class};
            Method method =
                    BadgeDescriptor.class.getDeclaredMethod("setTextAppearance", paramTypes);
            method.setAccessible(true);
            method.invoke(headsUpBadgeDrawable, textAppearance);

        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }

    /**
     * The level is stored even when the label or context is null, so later calls to
     * setTextAppearanceActive or setTextAppearanceInactive reuse it.
     */
    public void applyFontSizeLimit(int level, TextView labelText) {
        fontSizeLevel = level;
        if (labelText != null && context != null) {
            VFontSizeLimitUtils.resetFontsizeIfneeded(context, labelText, level);
        }
    }

    @Nullable
    public Drawable getActiveIndicatorDrawable() {
        return this.activeIndicator == null ? null : this.activeIndicator.getBackground();
    }

    @Nullable
    public BadgeDescriptor getBadge() {
        return this.badgeDrawable;
    }

    public ImageView getIcon() {
        return this.iconView;
    }

    @DrawableRes
    protected int getItemBackgroundResId() {
        return NavDrawableIds.navBarBackgroundDrawable;
    }

    @DimenRes
    protected int getItemDefaultMarginResId() {
        return NavDimenIds.navPaddingSmall;
    }

    public int getItemId() {
        return this.itemId;
    }

    public int getItemPosition() {
        return this.itemPosition;
    }

    public TextView getLargeLabel() {
        return this.largeLabel;
    }

    public TextView getSmallLabel() {
        return this.smallLabel;
    }

    /**
     * Adds the icon height with its badge room to the label group's measured height plus its
     * vertical margins.
     */
    @Override
    protected int getSuggestedMinimumHeight() {
        LinearLayout.LayoutParams labelGroupLp = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
        return getSuggestedIconHeight()
                + labelGroupLp.topMargin
                + labelGroup.getMeasuredHeight()
                + labelGroupLp.bottomMargin;
    }

    /**
     * The wider of the icon with its badge overhang and the label group with its horizontal
     * margins.
     */
    @Override
    protected int getSuggestedMinimumWidth() {
        LinearLayout.LayoutParams labelGroupLp = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
        int labelWidth = labelGroupLp.leftMargin + labelGroup.getMeasuredWidth() + labelGroupLp.rightMargin;
        return Math.max(getSuggestedIconWidth(), labelWidth);
    }

    @Nullable
    public CharSequence getTitle() {
        return this.title;
    }

    /**
     * On attach the parent chain and window are in place, so findMenuViewLayout and the
     * multi-window test can resolve.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 非海外合并ROM时自行根据横竖屏调整布局方向
        if (!VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
            updateOrientation();
        }
    }

    /**
     * A rotation or window change can flip the result of isVerticalLayoutEnabled, so orientation
     * is recomputed here as well.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 非海外合并ROM时自行根据横竖屏调整布局方向
        if (!VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
            updateOrientation();
        }
    }

    /**
     * One extra slot is requested so state_checked can be merged. It is added only when the item
     * is clickable and checked, regardless of checkable.
     */
    @NonNull
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (this.isClickable() && this.checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    /**
     * The description is the title. With a visible badge it becomes the contentDescription field
     * (or the title when that is empty) joined to the badge text: title Home, no description and
     * badge text 3 new give "Home, 3 new". The item reports row 0 at the column from
     * getItemVisiblePosition. A selected item loses its click action and clickability; an
     * unselected one gets a click action labelled contentCheckedLabel.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setContentDescription(getTitle());
        if (badgeDrawable != null && badgeDrawable.isVisible()) {
            CharSequence title = getTitle();
            CharSequence badgeDescription;
            if (!TextUtils.isEmpty(contentDescription)) {
                badgeDescription = contentDescription;
            } else {
                badgeDescription = title;
            }
            info.setContentDescription(badgeDescription + ", " + badgeContentDescription);
        }
        AccessibilityNodeInfoCompat infoCompat = AccessibilityNodeInfoCompat.wrap(info);
        infoCompat.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat
                .obtain(0, 1, getItemVisiblePosition(), 1, false, isSelected()));
        if (isSelected()) {
            if (shouldAnnounceDoubleClick()) {
                infoCompat.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.getId(), contentDesLabel));
            } else {
                infoCompat.setClickable(false);
                infoCompat.removeAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            }
        } else {
            infoCompat.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.getId(),
                    contentCheckedLabel));
        }
    }

    /**
     * Resizing is posted so setLayoutParams on the indicator runs after the current layout pass
     * rather than inside it. w is captured as the new width.
     */
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                updateIndicatorSize(w);
            }
        });
    }

    public void setActiveIndicatorDrawable(@Nullable Drawable activeIndicatorDrawable) {
        if (activeIndicator == null) {
            return;
        }
        activeIndicator.setBackgroundDrawable(activeIndicatorDrawable);
    }

    /**
     * GONE takes the indicator out of layout, hence the requestLayout. animateCheckedState also
     * skips the animation while the indicator is disabled.
     */
    public void setActiveIndicatorEnabled(boolean enabled) {
        this.activeIndicatorEnabled = enabled;
        if (this.activeIndicator != null) {
            this.activeIndicator.setVisibility(enabled ? View.VISIBLE : View.GONE);
            requestLayout();
        }
    }

    /**
     * Each size setter recomputes with the current width, which is 0 before the first layout.
     */
    public void setActiveIndicatorHeight(int height) {
        this.activeIndicatorHeight = height;
        updateIndicatorSize(getWidth());
    }

    public void setActiveIndicatorMarginHorizontal(@Px int marginHorizontal) {
        this.activeIndicatorMarginHorizontal = marginHorizontal;
        updateIndicatorSize(getWidth());
    }

    /**
     * Only stored. It takes effect at the next updateIndicatorSize and, for the helper, at the
     * next setLabelVisibilityMode.
     */
    public void setActiveIndicatorResizeable(boolean resizeable) {
        this.activeIndicatorResizeable = resizeable;
    }

    public void setActiveIndicatorWidth(int width) {
        this.activeIndicatorWidth = width;
        updateIndicatorSize(getWidth());
    }

    /**
     * The badge is styled and attached straight away. updateBadgeAnchor later keeps its bounds in
     * step with the icon.
     */
    public void setBadge(@NonNull BadgeDescriptor badgeDrawable) {
        this.badgeDrawable = badgeDrawable;
        if (this.iconView != null) {
            updateBadge(this.iconView);
        }
    }

    public void setBadgeContentDescription(CharSequence charSequence) {
        this.badgeContentDescription = charSequence;
    }

    /**
     * Drawable state is refreshed, although onCreateDrawableState keys on checked and clickable
     * rather than on this flag.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        refreshDrawableState();
    }

    /**
     * Pivots sit at each label's horizontal centre and baseline so scaling keeps both titles on
     * the same baseline; before layout the widths are 0. The indicator animation starts before the
     * labels are rearranged. The method ends with refreshDrawableState and setSelected, which the
     * accessibility node reads.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        largeLabel.setPivotX(largeLabel.getWidth() / 2);
        largeLabel.setPivotY(largeLabel.getBaseline());
        smallLabel.setPivotX(smallLabel.getWidth() / 2);
        smallLabel.setPivotY(smallLabel.getBaseline());

        final float endValue = checked ? 1f : 0f;
        animateCheckedState(endValue);

        // In mode -1 without shifting, a checked item shows the large label at scale 1 and hides
        // the small one scaled by smallLabelScale. The icon margin also shifts by labelWidthDelta:
        // padding 8 and delta -2 give 6. Unchecked reverses the pair using largeLabelScale. Each
        // swap is skipped when the relevant scale is 1.
        switch (labelVisibilityMode) {
            case -1:
                // 根据shifting决定只显示大标签，或在大小标签间缩放切换
                if (shifting) {
                    if (checked) {
                        setLabelMarginAndGravity(getIconOrContainer(), itemPaddingTop,
                                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        setBottomPadding(labelGroup, itemPaddingBottom);
                        largeLabel.setVisibility(View.VISIBLE);
                    } else {
                        setLabelMarginAndGravity(getIconOrContainer(), itemPaddingTop,
                                Gravity.CENTER);
                        setBottomPadding(labelGroup, 0);
                        largeLabel.setVisibility(View.INVISIBLE);
                    }
                    smallLabel.setVisibility(View.INVISIBLE);
                } else {
                    setBottomPadding(labelGroup, itemPaddingBottom);
                    if (checked) {
                        setLabelMarginAndGravity(getIconOrContainer(),
                                (int) (itemPaddingTop + labelWidthDelta),
                                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        if (!isNearlyEqual(smallLabelScale, 1.0f)) {
                            setScaleAndVisibility(largeLabel, 1.0f, 1.0f, View.VISIBLE);
                            setScaleAndVisibility(smallLabel, smallLabelScale, smallLabelScale,
                                    View.INVISIBLE);
                        }
                    } else {
                        setLabelMarginAndGravity(
                                getIconOrContainer(), itemPaddingTop,
                                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        if (largeLabelScale != 1.0f) {
                            setScaleAndVisibility(largeLabel, largeLabelScale, largeLabelScale,
                                    View.INVISIBLE);
                            setScaleAndVisibility(smallLabel, 1.0f, 1.0f, View.VISIBLE);
                        }
                    }
                }
                break;
            // Mode 0 and shifting mode -1 share this layout. An unchecked item centres the icon
            // and drops the bottom padding, so the hidden label leaves no gap.
            case 0:
                // 只在选中时显示大标签
                if (checked) {
                    setLabelMarginAndGravity(getIconOrContainer(), itemPaddingTop,
                            Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    setBottomPadding(labelGroup, itemPaddingBottom);
                    largeLabel.setVisibility(View.VISIBLE);
                } else {
                    setLabelMarginAndGravity(getIconOrContainer(), itemPaddingTop,
                            Gravity.CENTER);
                    setBottomPadding(labelGroup, 0);
                    largeLabel.setVisibility(View.INVISIBLE);
                }
                smallLabel.setVisibility(View.INVISIBLE);
                break;
            // Uses the small label when both sizes match and the large one otherwise, with a zero,
            // centred icon margin. The whole label group is hidden when the small label's text is
            // null or empty, which is why setTitle refreshes when emptiness changes.
            case 1:
                // 始终显示标签，选中时跑马灯，未选中时省略
                if (isNearlyEqual(smallLabelScale, 1.0f)) {
                    smallLabel.setVisibility(View.VISIBLE);
                } else {
                    largeLabel.setVisibility(View.VISIBLE);
                }
                setLabelMarginAndGravity(getIconOrContainer(), 0,
                        Gravity.CENTER);
                if (checked) {
                    if (!isNearlyEqual(smallLabelScale, 1.0f)) {
                        setScaleAndVisibility(largeLabel, 1.0f, 1.0f, View.VISIBLE);
                        setScaleAndVisibility(smallLabel, smallLabelScale, smallLabelScale,
                                View.INVISIBLE);
                    }
                    if (isNearlyEqual(smallLabelScale, 1.0f)) {
                        if (!smallLabel.isFocused()) {
                            setMarquee(smallLabel);
                        }
                    } else if (!largeLabel.isFocused()) {
                        setMarquee(largeLabel);
                    }
                } else {
                    if (!isNearlyEqual(largeLabelScale, 1.0f)) {
                        setScaleAndVisibility(largeLabel, largeLabelScale, largeLabelScale,
                                View.INVISIBLE);
                        setScaleAndVisibility(smallLabel, 1.0f, 1.0f, View.VISIBLE);
                    }
                    if (isNearlyEqual(smallLabelScale, 1.0f)) {
                        setSingleLineEllipsis(smallLabel);
                    } else {
                        setSingleLineEllipsis(largeLabel);
                    }
                }
                // Only smallLabel is checked; setTitle gives both labels the same text.
                if (smallLabel.getText() == null || smallLabel.getText().equals("")) {
                    labelGroup.setVisibility(View.GONE);
                }else{
                    labelGroup.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // 只显示图标
                setLabelMarginAndGravity(getIconOrContainer(), itemPaddingTop,
                        Gravity.CENTER);
                // Both labels become GONE rather than INVISIBLE, so they take no space, while the
                // label group itself keeps its visibility.
                largeLabel.setVisibility(View.GONE);
                smallLabel.setVisibility(View.GONE);
                break;
            // Any other mode leaves margins and label visibility as they were.
            default:
                break;
        }
        refreshDrawableState();
        setSelected(checked);
    }

    public void setContentCheckedLabel(@NonNull CharSequence contentCheckedLabel) {
        this.contentCheckedLabel = contentCheckedLabel;
    }

    public void setContentDesLabel(@NonNull CharSequence contentDesLabel) {
        this.contentDesLabel = contentDesLabel;
    }

    public void setDoubleClickLabel(@NonNull CharSequence labelHint) {
        this.doubleClickLabel = labelHint;
    }

    /**
     * The enabled state is pushed to both labels and the icon so their own state lists follow. An
     * enabled item shows the hand pointer and a disabled one clears its pointer icon.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabledState = enabled;
        smallLabel.setEnabled(enabled);
        largeLabel.setEnabled(enabled);
        iconView.setEnabled(enabled);
        if (enabled) {
            ViewCompat.setPointerIcon(this, PointerIconCompat.getSystemIcon(getContext(), PointerIconCompat.TYPE_HAND));
            return;
        }
        ViewCompat.setPointerIcon(this, null);
    }

    public void setIcon(final int iconResId) {
        setIcon(getContext().getDrawable(iconResId));
    }

    /**
     * The gap goes to whichever margin separates icon and label in the current root orientation:
     * leftMargin when side by side, topMargin when stacked. The other margin is zeroed.
     */
    public void setIconLabelGap(int left) {
        if (labelGroup == null) {
            VLogUtils.d(TAG, "setIconLabelGap() labelGroup null");
            return;
        }
        LinearLayout.LayoutParams labelGroupLp = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
        int menuOrientation = rootLayout.getOrientation();
        if (menuOrientation == LinearLayout.HORIZONTAL) {
            labelGroupLp.topMargin = 0;
            labelGroupLp.leftMargin = left;
        } else {
            labelGroupLp.topMargin = left;
            labelGroupLp.leftMargin = 0;
        }
        labelGroup.setLayoutParams(labelGroupLp);
    }

    /**
     * LayoutParams here is FrameLayout.LayoutParams, matching the icon's FrameLayout parent. The
     * icon becomes a square of iconSize px.
     */
    public void setIconSize(int iconSize) {
        LayoutParams iconLp = (LayoutParams) iconView.getLayoutParams();
        iconLp.width = iconSize;
        iconLp.height = iconSize;
        iconView.setLayoutParams(iconLp);
    }

    /**
     * The list is kept so setIcon tints later icons, and the current wrapped copy is tinted at
     * once.
     */
    public void setIconTintList(@Nullable ColorStateList tintList) {
        iconTintList = tintList;
        if (wrappedIconDrawable != null) {
            DrawableCompat.setTintList(wrappedIconDrawable, tintList);
            wrappedIconDrawable.invalidateSelf();
        }
    }

    /**
     * Overrides the ROM-specific top margin the constructor set on the root.
     */
    public void setIconTopMargin(int margin) {
        if (rootLayout != null) {
            LayoutParams marginParams = (LayoutParams) (rootLayout.getLayoutParams());
            marginParams.topMargin = margin;
            rootLayout.setLayoutParams(marginParams);
        } else {
            VLogUtils.d(TAG, "setIconTopMargin mRoot null");
        }
    }

    /**
     * Resource id 0 means no background.
     */
    public void setItemBackground(int background) {
        setItemBackground(
                background == 0 ? null : ContextCompat.getDrawable(getContext(), background));
    }

    /**
     * Also used as the view id, so the item can be found by its menu id.
     */
    public void setItemId(int itemId) {
        this.itemId = itemId;
        setId(itemId);
    }

    /**
     * Refreshes only on a real change, since setChecked re-applies padding and restarts the
     * indicator animation.
     */
    public void setItemPaddingBottom(int itemPaddingBottom) {
        if (this.itemPaddingBottom != itemPaddingBottom) {
            this.itemPaddingBottom = itemPaddingBottom;
            refreshChecked();
        }
    }

    public void setItemPaddingTop(int itemPaddingTop) {
        if (this.itemPaddingTop != itemPaddingTop) {
            this.itemPaddingTop = itemPaddingTop;
            refreshChecked();
        }
    }

    public void setItemPosition(int position) {
        this.itemPosition = position;
    }

    @Deprecated
    public void setLabelTopMargin(int topMargin) {
        setIconLabelGap(topMargin);
    }

    /**
     * Order matters: the helper and the indicator size depend on shouldResizeIndicator, which
     * reads the new mode, and they are updated before setChecked rebuilds the labels.
     */
    public void setLabelVisibilityMode(int labelVisibilityMode) {
        if (this.labelVisibilityMode != labelVisibilityMode) {
            this.labelVisibilityMode = labelVisibilityMode;
            updateAnimationHelper();
            updateIndicatorSize(getWidth());
            refreshChecked();
        }
    }

    /**
     * Makes the label single-line and focusable. setChecked calls this only while the label is not
     * focused.
     */
    public void setMarquee(TextView textView) {
        VLogUtils.d("vbottomnavigationview_6.0.1.8", "setMarquee view=" + textView);
        try {
            textView.setSingleLine(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
        } catch (Exception e) {
            VLogUtils.d("vbottomnavigationview_6.0.1.8", "setMarquee error:" + e);
        }
    }

    /**
     * Gives both labels the same maximum width, so swapping between them keeps the same
     * truncation.
     */
    public void setMaxWidth(int maxWidth) {
        if (smallLabel != null) {
            smallLabel.setMaxWidth(maxWidth);
        }
        if (largeLabel != null) {
            largeLabel.setMaxWidth(maxWidth);
        }
    }

    public void setMenuFix(boolean menuFix) {
        this.menuFix = menuFix;
    }

    /**
     * On isAarOverSeasMergeRom ROMs the margins are re-applied on every call; elsewhere the call
     * returns early when the orientation already matches. The gap is a dimension looked up through
     * ResMapManager for the ROM version. VERTICAL stacks the label under the icon with the gap as
     * top margin, and HORIZONTAL places it beside the icon, vertically centred, with the gap as
     * left margin. The icon frame stays horizontally centred either way.
     */
    public void setOrientation(int orientation) {
        if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
            if (rootLayout == null || labelGroup == null) {
                return;
            }
        } else {
            if (rootLayout == null || labelGroup == null) {
                return;
            }
            if (rootLayout.getOrientation() == orientation) {
                return;
            }
        }
        int childXmlId = ResMapManager.byRomVer(context)
                .getResMapId(NavBarResolver.resolveNavBarDimenAlt(VRomVersionUtils.getMergedRomVersion(context)));

        int left = getResources().getDimensionPixelSize(childXmlId);
        rootLayout.setOrientation(orientation);
        if (orientation == LinearLayout.VERTICAL) {
            LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
            labelParams.gravity = Gravity.CENTER_HORIZONTAL;
            labelParams.topMargin = left;
            labelParams.leftMargin = 0;
            labelGroup.setLayoutParams(labelParams);
            if (iconFrame != null) {
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconFrame.getLayoutParams();
                iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                iconFrame.setLayoutParams(iconParams);
            }
        } else {
            LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
            labelParams.gravity = Gravity.CENTER_VERTICAL;
            labelParams.topMargin = 0;
            labelParams.leftMargin = left;
            labelGroup.setLayoutParams(labelParams);
            if (iconFrame != null) {
                LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) iconFrame.getLayoutParams();
                iconLp.gravity = Gravity.CENTER_HORIZONTAL;
                iconFrame.setLayoutParams(iconLp);
            }
        }
    }

    /**
     * shifting matters only in mode -1, but any change refreshes through setChecked.
     */
    public void setShifting(boolean shifting) {
        if (this.shifting != shifting) {
            this.shifting = shifting;
            refreshChecked();
        }
    }

    /**
     * The font limit is applied before updateLabelScales so the scales reflect the limited size.
     * Text weight is set afterwards, with different weights for pad and phone. Neither step runs
     * when isAarOverSeas is true.
     */
    public void setTextAppearanceActive(@StyleRes int activeTextAppearance) {
        TextViewCompat.setTextAppearance(largeLabel, activeTextAppearance);
        if (!VDeviceUtils.isAarOverSeas()) {
            applyFontSizeLimit(fontSizeLevel, largeLabel);
        }
        updateLabelScales(smallLabel.getTextSize(),
                largeLabel.getTextSize());
        if (!VDeviceUtils.isAarOverSeas()) {
            if (VDeviceUtils.isPad()) {
                VTextWeightUtils.setTextWeight65(largeLabel);
            } else {
                VTextWeightUtils.setTextWeight70(largeLabel);
            }
        }
    }

    /**
     * Recomputes the scales from both labels, so setting either appearance keeps the ratios
     * current.
     */
    public void setTextAppearanceInactive(@StyleRes int inactiveTextAppearance) {
        TextViewCompat.setTextAppearance(smallLabel,
                inactiveTextAppearance);
        if (!VDeviceUtils.isAarOverSeas()) {
            applyFontSizeLimit(fontSizeLevel, smallLabel);
        }
        updateLabelScales(smallLabel.getTextSize(),
                largeLabel.getTextSize());
        if (!VDeviceUtils.isAarOverSeas()) {
            if (VDeviceUtils.isPad()) {
                VTextWeightUtils.setTextWeight65(smallLabel);
            } else {
                VTextWeightUtils.setTextWeight70(smallLabel);
            }
        }
    }

    public void setTextColor(int color) {
    }

    /**
     * Both labels get the same text, and the description follows the title only while the
     * contentDescription field is empty. A refresh runs only when the title switches between empty
     * and non-empty: null to Home refreshes, Home to Mail does not, because mode 1 hides the label
     * group on empty text.
     */
    public void setTitle(@Nullable CharSequence title) {
        //TextUtils.isEmpty检查保存了检查null和数据长度
        boolean emptinessChanged = TextUtils.isEmpty(title) != TextUtils.isEmpty(this.title);
        this.title = title;

        smallLabel.setText(title);
        largeLabel.setText(title);

        if (TextUtils.isEmpty(contentDescription)) {
            setContentDescription(title);
        }
        if (emptinessChanged) {
            refreshChecked();
        }
    }

    /**
     * Sets both labels directly; the next setChecked may override these visibilities.
     */
    public void setTitleVisiable(int visibility) {
        largeLabel.setVisibility(visibility);
        smallLabel.setVisibility(visibility);
    }

    /**
     * The identity check skips work when the same drawable is passed again. When a constant state
     * exists, the icon is copied from it, then wrapped and mutated, so the tint goes onto the copy
     * rather than the original. A drawable without a constant state is wrapped as it is.
     */
    public void setIcon(@Nullable Drawable iconDrawable) {
        if (iconDrawable == this.iconDrawable) {
            return;
        }
        this.iconDrawable = iconDrawable;
        if (iconDrawable != null) {
            Drawable.ConstantState constantState = iconDrawable.getConstantState();
            if (constantState != null) {
                iconDrawable = constantState.newDrawable();
            }
            iconDrawable = DrawableCompat.wrap(iconDrawable).mutate();
            wrappedIconDrawable = iconDrawable;
            if (iconTintList != null) {
                DrawableCompat.setTintList(iconDrawable, iconTintList);
            }
        }
        iconView.setImageDrawable(iconDrawable);
    }

    /**
     * A null list is ignored and leaves the current colours.
     */
    public void setTextColor(@Nullable ColorStateList color) {
        if (color != null) {
            smallLabel.setTextColor(color);
            largeLabel.setTextColor(color);
        }
    }

    /**
     * A drawable with a constant state is copied and mutated so each item owns its background and
     * state changes do not spread to other users. Without one, the drawable is used as given.
     */
    public void setItemBackground(@Nullable Drawable background) {
        Drawable newBackground =
                (background == null || background.getConstantState() == null)
                        ? background
                        : background.getConstantState().newDrawable().mutate();
        ViewCompat.setBackground(this, newBackground);
    }
}
