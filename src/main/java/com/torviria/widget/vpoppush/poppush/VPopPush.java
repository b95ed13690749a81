/*
 * Wraps a VInternal pop-up in a configurable notice that attaches to a CoordinatorLayout or
 * FrameLayout found above the anchor view, with a message, an optional action button and an icon.
 * The constructors build popInternal and register this object with a ResponsiveManager.
 * updateFillet is the step that finishes setup: it picks the corner sizes, applies text, blur,
 * line limits and button sizing, then sizes the width and calls attachManager once the parent has
 * a width. Later responsive callbacks re-apply the icon, colours, blur and text when the
 * night-mode bits change, and recompute the width after the next parent layout while the pop is
 * showing. cornerRadius and uiModeNight are fields shared across these steps.
 */
package com.torviria.widget.vpoppush.poppush;

import app.blur.BlurEffectParams;
import app.blur.BlurResultListener;
import app.blur.EdgeValues;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveResult;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.vpoppush.popbaselayout.baselayout.PopPushManager;
import com.torviria.widget.vpoppush.popbaselayout.baselayout.VBasePopPushInternal;
import com.torviria.widget.vpoppush.popbaselayout.baselayout.VInternal;

import app.tint.DrawableTintHelper;

import ids.ColorIds;
import ids.DimenIds;
import ids.IconIds;

/**
 * As a ResponsiveHost, it lets responsiveListener call back into getResponsiveSubject,
 * onBindResponsive and onResponsiveLayout.
 */
public class VPopPush implements VThemeIconUtils.ISystemColorRom14, ResponsiveHost {

    /**
     * A single instance is kept in updateWidthTask, so removeCallbacks can cancel a pending post
     * before a new one is queued. This leaves at most one width update waiting on the parent's
     * queue.
     */
    public class UpdateWidthTask implements Runnable{
        private UpdateWidthTask() {}

        @Override
        public void run() {
            updateWidth();
        }
    }

    /**
     * Both touch hooks return false, so this behavior neither intercepts nor consumes touches on
     * the pop view. The pop is then dismissed through dismiss() or the internal logic, not by a
     * drag.
     */
    public static class NonSwipeBehavior extends VBasePopPushInternal.Behavior{

        public NonSwipeBehavior(PopPushManager config) {
            super(config);
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child,
                                             @NonNull MotionEvent event) {
            return false;
        }

        @Override
        public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
            return false;
        }
    }

    /**
     * Default colour resources, used whenever the matching override field still holds -1.
     */
    @ColorRes
    private final int backgroundColorRes = ColorIds.backgroundColor;
    @ColorRes
    private final int buttonColorRes = ColorIds.buttonColor;
    @ColorRes
    private final int textColorRes = ColorIds.textColor;
    @DrawableRes
    private final int defaultIconRes = IconIds.iconPrimary;
    @NonNull
    private final ViewGroup parentView;
    private String actionText;
    private String subtitleText;
    private Drawable icon = null;
    private boolean followFillet = true;

    /**
     * The value -1 means "no override". applyBlur, applyTextColor, applyButtonColor and applyIcon
     * test for it to choose between the override and the default resource.
     */
    @ColorRes
    private int backgroundColorOverride = -1;
    @ColorRes
    private int buttonColorOverride = -1;
    @ColorRes
    private int textColorOverride = -1;
    @DrawableRes
    private int iconResOverride = -1;
    private boolean blurEnabled = true;
    private int styleMode = 0;

    /**
     * Holds the night bits of uiMode captured at construction. onResponsiveLayout compares new
     * configurations against it to detect a theme switch.
     */
    private int uiModeNight;

    private final ResponsiveManager responsiveListener;
    /**
     * Starts as the cornerRadius dimension and may be replaced in updateFillet. The blur material
     * and the outline provider read it later, so it must be final before applyBlur runs.
     */
    private float cornerRadius;
    /**
     * maxWidth and horizontalMargin are read only by updateWidth, which clamps the width to the
     * parent width minus both margins.
     */
    private int maxWidth;
    private int horizontalMargin;
    private final UpdateWidthTask updateWidthTask = new UpdateWidthTask();

    private Float customFillet = null;  // 是否使用自定义圆角
    @ColorRes
    private int subtitleColorRes = -1; // 自定义副标题文字颜色
    @ColorRes
    private int actionColorRes = -1; // 自定义按钮文字颜色
    private Drawable actionIcon = null; // 自定义按钮图标

    /**
     * The underlying pop view and controller. Every text, colour, icon, button and attach call is
     * forwarded to it.
     */
    @NonNull
    final VInternal popInternal;

    private boolean compactButton = false;

    private boolean hasAction = false;

    /**
     * Set through setAction. When true, updateMaxLines lifts the main text limit and skips its
     * other rules.
     */
    private boolean allowMultiLine = false;

    private CharSequence message;

    /**
     * Same as the full text constructor, but with no action icon.
     */
    public VPopPush(@NonNull Context anchorContext, @NonNull View anchorView, @NonNull CharSequence message, CharSequence actionText, View.OnClickListener listener, PopPushManager config) {
        this(anchorContext, anchorView, message, actionText, null, listener, config);
    }

    public VPopPush(@NonNull Context anchorContext, @NonNull View anchorView, @NonNull CharSequence message, CharSequence actionText, Drawable actionIcon, View.OnClickListener listener, PopPushManager config) {
        // The parent is resolved first, so a missing host fails with IllegalArgumentException
        // before any pop view is created.
        parentView = findSuitableParent(anchorView);
        if (parentView == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        this.message = message;
        // hasAction controls whether applyButtonSize runs and whether updateFillet gives the
        // button a fixed corner or lets it follow the fillet.
        this.hasAction = !TextUtils.isEmpty(actionText);
        uiModeNight = anchorContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        popInternal = VInternal.makeWithText(anchorView, message, 0, config);
        popInternal.setAction(actionText, actionIcon, listener);
        // A null config falls back to PopPushManager.getDefault() for the behavior only;
        // makeWithText still receives the config exactly as passed.
        popInternal.setBehavior(new NonSwipeBehavior(config == null ? PopPushManager.getDefault() : config));
        cornerRadius = anchorContext.getResources().getDimension(DimenIds.cornerRadius);
        maxWidth = anchorContext.getResources().getDimensionPixelSize(DimenIds.maxWidth);
        horizontalMargin = anchorContext.getResources().getDimensionPixelSize(DimenIds.horizontalMargin);
        responsiveListener = new ResponsiveManager();
        responsiveListener.attachHost(this);
    }

    /**
     * Constructor for custom content. The message field stays null, so applyText returns at once;
     * hasAction stays false, so no button sizing is done and the button follows followFillet.
     */
    public VPopPush(@NonNull Context anchorContext, @NonNull View anchorView, @NonNull View message, PopPushManager config) {
        parentView = findSuitableParent(anchorView);
        if (parentView == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        uiModeNight = anchorContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        popInternal = VInternal.makeWithView(anchorView,message,-2, config);
        popInternal.setBehavior(new NonSwipeBehavior(config == null ? PopPushManager.getDefault() : config));
        cornerRadius = anchorContext.getResources().getDimension(DimenIds.cornerRadius);
        maxWidth = anchorContext.getResources().getDimensionPixelSize(DimenIds.maxWidth);
        horizontalMargin = anchorContext.getResources().getDimensionPixelSize(DimenIds.horizontalMargin);
        responsiveListener = new ResponsiveManager();
        responsiveListener.attachHost(this);
    }

    /**
     * Returns one of two parameter sets. styleMode 1 always gets the dark set; styleMode 2 always
     * gets the light set; any other value follows the parent's current night mode. Both dark
     * branches use identical values.
     */
    private BlurEffectParams createBlurBuilder(int styleMode) {
        BlurEffectParams originColor = new BlurEffectParams();
        if (styleMode == 1) {
            return originColor
                    .setBackgroundColor(Color.parseColor("#333333"))
                    .setAlpha(0.8f)
                    .setMixColor(Color.parseColor("#333333"))
                    .setTintAlpha(0.2f)
                    .setOverlayAlpha(0.7f)
                    .setBlurRadius(60)
                    .setBlurAlpha(0.8F)
                    .setTintMode(0)
                    .setLevel(1)
                    .setBlurType(1)
                    .setStrokeWidth(0);
        }
        // styleMode 2 always uses the light style
        boolean isLightMode = styleMode == 2;
        // This reads the live configuration from parentView, not the cached uiModeNight, so the
        // choice reflects the theme at the moment of the call.
        if (!isLightMode && ((parentView.getResources().getConfiguration().uiMode & Configuration
                .UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)) {
            return originColor
                    .setBackgroundColor(Color.parseColor("#333333"))
                    .setAlpha(0.8f)
                    .setMixColor(Color.parseColor("#333333"))
                    .setTintAlpha(0.2f)
                    .setOverlayAlpha(0.7f)
                    .setBlurRadius(60)
                    .setBlurAlpha(0.8F)
                    .setTintMode(0)
                    .setLevel(1)
                    .setBlurType(1)
                    .setStrokeWidth(0);
        }
        return originColor
                .setBackgroundColor(Color.parseColor("#FCFCFC"))
                .setAlpha(0.9f)
                .setMixColor(Color.parseColor("#EAEAEA"))
                .setTintAlpha(0.2f)
                .setOverlayAlpha(0.9f)
                .setBlurRadius(60)
                .setBlurAlpha(0.9F)
                .setTintMode(0)
                .setLevel(1)
                .setBlurType(1)
                .setStrokeWidth(0);
    }

    /**
     * Does nothing when message is empty, which is always the case for the custom-view
     * constructor. Otherwise it sets the main title, adds the subtitle with subtitleColorRes, and
     * adds the action text with its icon and customFillet. Because updateFillet and
     * onResponsiveLayout both call it, it can run more than once on the same pop.
     */
    private void applyText() {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        popInternal.getMainTitleView2().setText(message);
        if (!TextUtils.isEmpty(subtitleText)) {
            popInternal.addStartText(subtitleText, subtitleColorRes);
        }
        if (!TextUtils.isEmpty(actionText)) {
            // The icon is tinted and size-limited only when the tint helper accepts it; other
            // drawables are passed to addEndText unchanged.
            if (DrawableTintHelper.getInstance().isValid(actionIcon)) {
                DrawableTintHelper.getInstance().applyWeight(actionIcon, 500, false);
                // The symbol size is 12sp converted to pixels, with a cap at font level 5.
                DrawableTintHelper.getInstance().setSymbolSizeLimited(actionIcon, VPixelUtils.sp2px(popInternal.getContext2(), 12f), 5, popInternal.getContext2());
                DrawableTintHelper.getInstance().setColor(actionIcon, 0, popInternal.getContext2().getResources().getColor(actionColorRes));
            }
            popInternal.addEndText(actionText, actionColorRes, actionIcon, customFillet);
        }
    }

    /**
     * Runs only when there is an action and the button is visible. Min height is always 28dp. At
     * font levels 4 and 5 or above, a compact button gets min width 0 and compactPadding on both
     * sides. A non-compact button at those levels gets no horizontal padding and a level-specific
     * min width. Below level 4, horizontal padding is always 0 and the min width is
     * getDefaultMinWidth for compact buttons or minWidthDefault otherwise. For example, level 5
     * and non-compact gives padding 0 and min width minWidthFontLevel5.
     */
    private void applyButtonSize() {
        if (!hasAction) {
            return;
        }
        int curFontLevel = VFontSizeLimitUtils.getCurFontLevel(popInternal.getContext2());
        VButton button = popInternal.getActionButton();
        if (button.getVisibility() == View.VISIBLE) {
            button.setMinHeight(VResUtils.dp2Px(28));
            if (curFontLevel == 4) {
                if (compactButton) {
                    button.setMinWidth(0);
                    int customPadding = popInternal.getContext2().getResources().getDimensionPixelOffset(DimenIds.compactPadding);
                    button.setPadding(customPadding, button.getPaddingTop(), customPadding, button.getPaddingBottom());
                } else {
                    button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
                    button.setMinWidth(popInternal.getContext2().getResources().getDimensionPixelOffset(DimenIds.minWidthFontLevel4));
                }
            } else if (curFontLevel >= 5) {
                if (compactButton) {
                    button.setMinWidth(0);
                    int customPadding = popInternal.getContext2().getResources().getDimensionPixelOffset(DimenIds.compactPadding);
                    button.setPadding(customPadding, button.getPaddingTop(), customPadding, button.getPaddingBottom());
                } else {
                    button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
                    button.setMinWidth(popInternal.getContext2().getResources().getDimensionPixelOffset(DimenIds.minWidthFontLevel5));
                }
            } else {
                button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
                button.setMinWidth(compactButton ? getDefaultMinWidth(popInternal.getContext2()) : popInternal.getContext2().getResources().getDimensionPixelOffset(DimenIds.minWidthDefault));
            }
        }
    }
    private Drawable createBackground(@ColorInt int bgColor, float radius) {
        return new VRoundedCornerDrawable(radius, bgColor);
    }

    /**
     * Returns early until the responsive manager has a state. The target width is popWidthTablet
     * for the device and window values tested here, and maxWidth for any other case. It is then
     * clamped to fit the parent. For example, with parent width 1000, margin 24 and target 1000,
     * 48 + 1000 > 1000, so the width becomes 952. A parent width of 0 skips the clamp.
     */
    private void updateWidth() {
        ResponsiveResult responsiveResult = responsiveListener.getCurrentState();
        if (responsiveResult == null){
            return;
        }
        int parentWidth = parentView.getWidth();
        ViewGroup.LayoutParams ilp = popInternal.getView().getLayoutParams();
        int newWidth  = responsiveResult.getDevice() == 8 && (responsiveResult.getWindow() == 1 || responsiveResult.getWindow() == 16) ? popInternal.getContext2().getResources().getDimensionPixelSize(DimenIds.popWidthTablet) : maxWidth;
        if (horizontalMargin * 2 + newWidth > parentWidth && parentWidth > 0) {
            ilp.width = (parentWidth - horizontalMargin * 2);
        }else if (ilp.width != newWidth) {
            ilp.width = newWidth;
        }
        // requestLayout is called on every path, even when the width is unchanged.
        popInternal.getView().requestLayout();
    }
    /**
     * Walks up from the given view. It returns the first CoordinatorLayout, after forcing its
     * height to MATCH_PARENT, or the android.R.id.content FrameLayout if that comes first. Any
     * other FrameLayout only replaces the fallback, so the outermost one seen wins. It returns
     * null when neither kind is found, and the constructors turn that into an exception.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    return (ViewGroup) view;
                } else {
                    // It's not the content view but we'll use it as our fallback
                    fallback = (ViewGroup) view;
                }
            }

            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
        return fallback;
    }

    /**
     * Used as the min width for compact buttons below font level 4.
     */
    public static int getDefaultMinWidth(@NonNull Context context) {
        return context.getResources().getDimensionPixelSize(DimenIds.minWidth);
    }

    public static PopPushManager getDefaultConfig() {
        return PopPushManager.getDefault();
    }

    /**
     * The corner algorithm is chosen from the view's measured size, so the result depends on
     * whether the view has been measured when this runs. The outline and clipping are applied
     * whether or not the blur succeeds, so the corners are clipped either way.
     */
    private void applyBlur() {
        EdgeValues cv = new EdgeValues(cornerRadius);
        BlurEffectParams builder = createBlurBuilder(styleMode);
        builder.setMaterial(cv);
        builder.setCornerAlgorithm(G2CornerUtil.isAlgorithmG2Support(popInternal.getView().getMeasuredWidth(), popInternal.getView().getMeasuredHeight(), cornerRadius) ? 0 : -1);
        VBlurUtils.setBlurEffectCustomized(popInternal.getView(), builder, blurEnabled, false, false, new BlurResultListener() {
            @Override
            public void isBlurSuccess(boolean isSuccess) {
                if (!isSuccess) {
                    // If the blur fails, a solid rounded background is drawn from the override
                    // colour, or from the default colour when the override is -1, using the
                    // current cornerRadius.
                    @ColorInt int bgColor = backgroundColorOverride != -1 ? ResourcesCompat.getColor(parentView.getResources(), backgroundColorOverride, null) : ResourcesCompat.getColor(parentView.getResources(), backgroundColorRes, null);
                    Drawable backgroundDrawable = createBackground(bgColor, cornerRadius);
                    popInternal.getView().setBackground(backgroundDrawable);
              }

                popInternal.getView().setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The outline reads cornerRadius each time it is computed, so a later
                        // change to the field takes effect on the next outline update.
                        G2CornerUtil.setOutLineG2RoundRect(outline, 0, 0, view.getWidth(), view.getHeight(), cornerRadius, view);
                    }
                });
                popInternal.getView().setClipToOutline(true);
                // 背景模糊应用成功时置背景为透明
                if (isSuccess) {
                    popInternal.getView().setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    /**
     * 不传递 icon drawable，默认使用 resId 设置主题色
     */
    private void applyIcon() {
        // Order of precedence: an explicit icon drawable, then iconResOverride, then the drawable
        // built by the tint helper, and finally the plain defaultIconRes resource when the helper
        // does not return a Drawable.
        Drawable iconDrawable = icon;
        if (iconDrawable == null) {
            if (iconResOverride != -1) {
                iconDrawable = ResourcesCompat.getDrawable(parentView.getResources(), iconResOverride, null);
            }else {
                Object drawable = DrawableTintHelper.getInstance().createDrawable(parentView.getContext(), new DrawableTintHelper.DrawableBuilder().putColor(0, parentView.getContext().getResources().getColor( ColorIds.iconColor) ) .setSymbolId(1060978) .setWeight(500) .setSymbolSize(VPixelUtils.sp2px(parentView.getContext(), 13f)) .setMaxFontSize(5) .setDefaultResId(defaultIconRes));
                if (drawable instanceof Drawable) {
                    iconDrawable = (Drawable) drawable;
                }else {
                    iconDrawable = ResourcesCompat.getDrawable(parentView.getResources(), defaultIconRes, null);
                }
            }
        }
        popInternal.getIcon2().setImageDrawable(iconDrawable);
    }

    private void applyTextColor() {
        @ColorInt
         int textColor = textColorOverride != -1 ? ResourcesCompat.getColor(parentView.getResources(), textColorOverride, null) :
                        ResourcesCompat.getColor(parentView.getResources(), textColorRes, null);
        popInternal.setTitleColor(textColor);
    }

    private void applyButtonColor() {
        @ColorInt
        int buttonColor = buttonColorOverride != -1 ? ResourcesCompat.getColor(parentView.getResources(), buttonColorOverride, null) :
                ResourcesCompat.getColor(parentView.getResources(), buttonColorRes, null);
        popInternal.getActionButton().setTextColor(buttonColor);
    }

    /**
     * The system-colour callback re-applies only the title and button colours; the icon and blur
     * are left as they are.
     */
    @Override
    public void setViewDefaultColor() {
        applyTextColor();
        applyButtonColor();
    }

    /**
     * Adds the callback rather than replacing earlier ones, and returns this for chaining.
     */
    public VPopPush setCallback(VBasePopPushInternal.PopCallback<VInternal> callback) {
        popInternal.addCallback(callback);
        return this;
    }

    /**
     * allowMultiLine removes the main text limit and returns early, so ellipsize is not set on
     * that path. On the tablet values the limit is 1 line each. Otherwise, above font level 3 it
     * is 2 and 2 with a subtitle, or 3 without one; at level 3 or lower it is 1 and 1, or 2. For
     * example, level 2 with no subtitle gives a 2-line main text. A non-empty actionText field
     * then lifts the main text limit after these rules.
     */
    public void updateMaxLines() {
        TextView subtitle = popInternal.getSubTitleView2();
        TextView text = popInternal.getMainTitleView2();
        if (allowMultiLine) {
            text.setMaxLines(Integer.MAX_VALUE);
            return;
        }else {
            ResponsiveResult responsiveResult = responsiveListener.getCurrentState();
            if (responsiveResult != null && responsiveResult.getDevice() == 8 && (responsiveResult.getWindow() == 1 || responsiveResult.getWindow() == 16)) {
                text.setMaxLines(1);
                subtitle.setMaxLines(1);
            }else {
                int level = VFontSizeLimitUtils.getCurFontLevel(popInternal.getContext2());
                CharSequence v = subtitle.getText();
                if (level > 3) {
                    if (v != null && !v.toString().isEmpty()) {
                        text.setMaxLines(2);
                        subtitle.setMaxLines(2);
                    }else {
                        text.setMaxLines(3);
                    }
                } else {
                    if (v != null && !v.toString().isEmpty()) {
                        text.setMaxLines(1);
                        subtitle.setMaxLines(1);
                    } else {
                        text.setMaxLines(2);
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(actionText)) {
            text.setMaxLines(Integer.MAX_VALUE);
        }
        text.setEllipsize(TextUtils.TruncateAt.END);
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Dismiss the popup.
     */
    public void dismiss() {
        // Delegates to dismissFromUser on the internal pop.
        popInternal.dismissFromUser();
    }

    /**
     * 获取VPopPush 内部的ImageView 对象
     * @return imageView icon
     */
    public ImageView getIconView() {
        return popInternal.getIcon2();
    }

    /**
     * 更新背景的圆角化效果，圆角化大小将由内部进行管理
     */
    public void updateFillet() {
        int corner = VResUtils.dp2Px(17);
         if (VRomVersionUtils.getMergedRomVersion(getPopView().getContext()) >= 15) {
            //rom15
            if (followFillet) {
                if (VThemeIconUtils.getSystemFilletLevel() != 1) {
                    corner = VThemeIconUtils.getFilletByStyle(getPopView().getContext(), 100, this.followFillet);
                }
                cornerRadius = VThemeIconUtils.getFilletByStyle(getPopView().getContext(), 101, this.followFillet);
            }
         } else {
             if (followFillet) {
                 switch (VThemeIconUtils.getSystemFilletLevel()) {
                     default:
                         cornerRadius = VResUtils.dp2Px(17);
                         break;
                     case 2:
                         cornerRadius = VResUtils.dp2Px(24);
                         corner = VResUtils.dp2Px(17);
                         break;
                     case 3:
                         cornerRadius = VResUtils.dp2Px(34);
                         corner = VResUtils.dp2Px(24);
                         break;
                     case 0:
                         cornerRadius = VResUtils.dp2Px(6);
                         corner = VResUtils.dp2Px(4);
                         break;
                 }
             }
        }
        if (hasAction) {
            popInternal.getActionButton().setFollowFillet(false);
            popInternal.getActionButton().setFillet(corner);
        }else {
            popInternal.getActionButton().setFollowFillet(followFillet);
        }
        // The radius is settled before applyBlur because both the blur material and the outline
        // use it.
        applyText();
        applyBlur();
        // 设置 正文区域 最大行数
        updateMaxLines();
        applyButtonSize();
        // Width sizing and attachManager wait until the parent has a non-zero width. A one-shot
        // layout listener handles the case where it does not yet, so the clamp in updateWidth sees
        // the real parent width.
        if (parentView.getWidth() > 0) {
            updateWidth();
            popInternal.attachManager();
        }else {
            parentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    updateWidth();
                    parentView.removeOnLayoutChangeListener(this);
                    popInternal.attachManager();
                }
            });
        }
    }

    public boolean isShowing() {
        return popInternal.isShowing();
    }

    public View getPopView() {
        return popInternal.getView();
    }

    /**
     * Forwards the configuration to responsiveListener, the object this class registered with as
     * host.
     */
    public void dispatchConfiguration(@NonNull Configuration configuration) {
        responsiveListener.onConfigurationChanged(configuration);
    }

    /**
     * 设置 Pop 距离顶部边缘或底部边缘的距离，在放下情况下即是顶部边缘
     * @param offset pop 距离顶部边缘的距离
     */
    public VPopPush setVerticalOffset(int offset) {
        VInternal.PopPushLayout layout = (VInternal.PopPushLayout) popInternal.getView();
        if (parentView instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
            if (popInternal.getAnimationMode2() == 1) {
                params.topMargin = offset;
            }else {
                params.bottomMargin = offset;
            }
            layout.setLayoutParams(params);
        }else if (parentView instanceof FrameLayout) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
            if (popInternal.getAnimationMode2() == 1) {
                params.topMargin = offset;
            }else {
                params.bottomMargin = offset;
            }
            layout.setLayoutParams(params);
        }
        return this;
    }

    /**
     * Stores the multi-line flag that updateMaxLines reads, and sets the button label. It does not
     * change hasAction.
     */
    public VPopPush setAction(boolean allowMultiLine, CharSequence buttonText) {
        this.allowMultiLine = allowMultiLine;
        popInternal.getActionButton().setText(buttonText);
        return this;
    }

    @Override
    public Activity getResponsiveSubject() {
        // The activity is resolved from the parent view's context.
        return VViewUtils.getActivityFromContext(parentView.getContext());
    }

    @Override
    public void onBindResponsive(ResponsiveResult responsiveResult) {
        applyIcon();
    }

    /**
     * A null configuration is ignored. A change in the night bits re-applies the icon, colours,
     * blur and text, and the blur then picks its parameter set from the new mode. Line limits are
     * recomputed on every call. While the pop is showing, one parent layout pass is awaited, then
     * the width task is posted, replacing any pending one, and the shadow is posted; the listener
     * removes itself, so it fires once per call.
     */
    @Override
    public void onResponsiveLayout(Configuration configuration, ResponsiveResult responsiveResult, boolean modeChange) {
        if (configuration == null) {
            return;
        }
        int level = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        if (uiModeNight != level) {
            uiModeNight = level;
            applyIcon();
            applyTextColor();
            applyButtonColor();
            applyBlur();
            applyText();
        }

        updateMaxLines();
        if (!isShowing()) {
            return;
        }
        parentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                parentView.removeCallbacks(updateWidthTask);
                parentView.post(updateWidthTask);

                parentView.post(this::applyInternalShadow);

                parentView.removeOnLayoutChangeListener(this);

            }

            private void applyInternalShadow() {
                popInternal.applyShadow(popInternal.getView());
            }
        });
    }
}
