/*
 * Abstract list-row container that holds a title, subtitle, summary, icon and badge, plus one
 * trailing widget (arrow, loading switch or custom view). It measures its text and children, draws
 * a bottom divider, and applies enabled-state alpha, card corners and theme colors. Most methods
 * first call isSupportedSystem; when that is false they hand the call to mVListBaseImpl and
 * return, so the fields here are only live on a supported system. The constructor reads dimensions
 * and theme flags, fills the shared static margin defaults, then runs margin, divider-paint,
 * text-width and divider-size setup in that order. Subclasses supply the child views and the
 * abstract hooks; layoutDividerLine computes the rectangle that onDraw paints, and
 * setCustomWidgetAt decides which trailing widget shows and which margin getWidgetWidth adds.
 */
package com.torviria.widget.listitem;

import app.resources.AccessibilityHighTextManager;
import grid.GridManager;
import app.grid2.GridRule;
import app.grid2.GridRuleProvider;
import app.tint.DrawableTintHelper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VColorUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.vclickdrawable.CardStyleUtils;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;

import java.lang.reflect.Method;
import java.util.HashMap;

public abstract class VListBase extends ViewGroup implements ListItemStyler, GridRuleProvider {
    /**
     * Copied once from VLogUtils when the class loads; it gates the reflection-failure log in
     * measureTextWithDrawables.
     */
    protected static final boolean mDebugOn = VLogUtils.sIsDebugOn;
    /**
     * Written only by a constructor that finds the system unsupported, together with
     * defaultMarginEndPad; being static, the last such constructor's values are seen by every
     * instance.
     */
    public static int defaultMarginStartPad = 0;
    public static int defaultMarginEndPad = 0;
    /**
     * Reflected handles are cached statically, so after the first successful lookup every row in
     * the process reuses them.
     */
    private static Method mMeasureTextMethod = null;
    private static Method mSolvedMeasureMethod = null;
    /**
     * Refreshed from resources by every constructor on a supported system; initMarginsFromConfig
     * picks this or padMarginDefault by mIsPad.
     */
    public static int phoneMarginDefault = 0;
    public static int padMarginDefault = 0;
    // for fLayout measureText interface compatibility.
    protected static boolean mUseFLayoutMeasure = false;
    /**
     * Static and set by each supported-system constructor; it selects the pad divider height,
     * subtitle width and margins.
     */
    protected static boolean mIsPad = false;
    protected ImageView mArrowView;
    /**
     * Trailing space after the arrow. mArrowMarginStart below is subtracted from end margins to
     * get mMarginEndInner.
     */
    protected int mArrowMarginEnd;
    private int mArrowMarginStart;
    protected int mArrowDrawableRes;
    protected int mArrowColorRes;
    protected ImageView mBadgeView;
    /**
     * Gap added after a visible badge by getTitleWidgetWidth and getBageWidth.
     */
    protected int mBadgeSpace;
    protected int mBadgeWidthDefault;
    /**
     * Radius handed to a ClickHighlightDrawable background. Only setCornerStyle assigns it, so it
     * is 0 until then, and it is truncated to int when applied.
     */
    protected float mCornerRadius;
    private boolean mCornerTopLeft;
    private boolean mCornerTopRight;
    private boolean mCornerBottomLeft;
    private boolean mCornerBottomRight;
    protected int mCardMargin;
    protected View mCustomWidget;
    protected Drawable mDividerDrawable;
    private boolean mFollowFillet;
    protected boolean mShowDivider;
    private boolean mDividerFollowText;
    protected View mDividerView;
    protected float mDividerBottom;
    protected float mDividerEndX;
    protected float mDividerHeight;
    protected Paint mDividerPaint;
    protected float mDividerStartX;
    protected float mDividerTop;
    protected Context mContext;
    /**
     * Set by the first setCardStyle that applies margins, so those margins are applied only once
     * however often the style changes.
     */
    private boolean mMarginsInitialized;
    protected ImageView mIconView;
    /**
     * Always equals mMarginEndValue minus mArrowMarginStart in every setter; getWidgetWidth adds
     * it after the switch, while the arrow and custom widget use mMarginEndValue.
     */
    protected int mMarginEndInner;
    protected int mMarginEndValue;
    /**
     * Added to the icon width in the width helpers; mDefaultMarginStart keeps its initial value
     * for setCardStyle.
     */
    protected int mIconMarginStart;
    protected int mSubtitleMaxWidth;
    protected int mTitleMaxLines;
    protected ProgressBar mProgressBar;
    protected int mDividerColor;
    protected int mCardStyle;
    protected boolean mSuppressColorUpdate;
    protected int mSubtitleColorRes;
    protected TextView mSubtitleView;
    protected TextView mSummaryView;
    protected int mSummaryColorRes;
    protected TextView mTitleView;
    protected int mTitleColorRes;
    protected boolean mFollowSystemColor;
    protected boolean mConfigChanged;
    protected boolean mIsAttachedToWindow;
    /**
     * Gray level of the title text color used for global-theme alpha; -1 means it has not been
     * computed yet.
     */
    private int mTextColorGray;
    protected View mSwitchWidget;
    protected IconListItemView mVListImpl;
    /**
     * Receives the delegated call whenever isSupportedSystem is false.
     */
    protected AbstractListItemView mVListBaseImpl;
    protected DefaultListItemView mVListImplOs;
    protected boolean mFollowFilletStyle;
    /**
     * Trailing widget type: 2 arrow, 3 switch, 4 custom view. It starts at 1, which shows none of
     * them.
     */
    protected int mWidgetType;
    protected boolean mGlobalThemeApplied;
    protected float mCornerRadiusDefault;
    protected int mDefaultMarginStart;
    /**
     * Night bits of the last configuration seen, compared in onConfigurationChanged.
     */
    protected int mUiMode;
    protected int mBasePadding;
    protected int mIncreasePaddingTop;
    protected int mWidgetEndSpace;
    /**
     * Cached result of isNativeIdEnabled; only a true value short-circuits later calls.
     */
    private boolean mNativeIdEnabled;
    private final int mTitleStyleRes;
    private final int mSubtitleStyleRes;
    private final int mSummaryStyleRes;
    /**
     * Reused for each arrow recolor: it is cleared and given one entry before every vector fill.
     */
    private HashMap<String, Integer> mVectorColorMap;

    public VListBase(Context context) {
        this(context, null);
    }

    public VListBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListBase(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors chain here. Fields get defaults first; if the system is unsupported
     * only the static pad margins are set and construction stops, leaving mDividerPaint and the
     * dimension fields unset so later calls delegate. Otherwise dimensions load before
     * initMarginsFromConfig, which needs mArrowMarginStart and the static margin defaults, and
     * initPaintAndDivider needs mIsPad and mGlobalThemeApplied already set.
     */
    public VListBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
        mFollowFilletStyle = VThemeIconUtils.getFollowSystemFillet();
        // Assigned values
        mWidgetType = 1;
        mGlobalThemeApplied = false;
        mFollowFillet = true;
        mShowDivider = false;
        mDividerFollowText = true;

        // mCornerRadius has not been assigned at this point, so this stores its field default of
        // 0.0f.
        mCornerRadiusDefault = mCornerRadius;

        mDividerColor = ListItemColorIds.colorRes6;
        mConfigChanged = true;
        mSuppressColorUpdate = false;
        mTextColorGray = -1;
        mTitleStyleRes = ListItemStyleIds.titleStyle;
        mSubtitleStyleRes = ListItemStyleIds.subtitleStyle;
        mSummaryStyleRes = ListItemStyleIds.summaryStyle;
        mCardStyle = 0;
        mCardInnerMargin = 0;
        mDefaultMarginStart = 0;
        mBadgeSpace = 0;
        mBasePadding = 0;
        mVectorColorMap = new HashMap<>();
        mIsAttachedToWindow = false;
        mIsVos6Plus = false;
        // Every resource lookup below goes through this wrapped context rather than the raw one
        // passed in.
        mContext = ResMapManager.byRomVer(context);
        if (!isSupportedSystem(context)) {
            defaultMarginStartPad = AbstractListItemView.defaultStyleB;
            defaultMarginEndPad = AbstractListItemView.defaultStyleA;
            return;
        }
        mGlobalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(mContext);
        mIsVos6Plus = VRomVersionUtils.isGreaterThanVos6_0(mContext);

        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.5");

        mBadgeWidthDefault = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes25);
        phoneMarginDefault = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes29);
        padMarginDefault = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes27);
        // Static flag. Past the support check above, the second operand is evaluated with the
        // wrapped context, and reflection-based measuring is tried whenever either test holds.
        mUseFLayoutMeasure = (VRomVersionUtils.getMergedRomVersion(context) >= 14.0F)
                || isSupportedSystem(mContext);
        mIsPad = VDeviceUtils.isPad();
        // A pad uses one width; a phone uses one of two others depending on domestic style 16.
        mSubtitleMaxWidth = VResUtils.getDimensionPixelSize(mContext,
                mIsPad ? ListItemDimenIds.dimenRes28 : (isDomesticStyle16(mContext) ? ListItemDimenIds.dimenRes31 : ListItemDimenIds.dimenRes30));

        mArrowMarginEnd = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes33);
        mArrowMarginStart = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes34);
        mBadgeSpace = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes35);
        mBasePadding = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes2);
        initMarginsFromConfig();
        initPaintAndDivider();
        initMaxTextWidth();
        initDividerSize();

        // A ViewGroup skips onDraw by default; clearing this flag lets onDraw paint the divider
        // rectangle.
        setWillNotDraw(false);
        // Only the night bits are kept, so onConfigurationChanged reacts to day/night switches and
        // ignores other uiMode changes.
        mUiMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        VReflectionUtils.setNightMode(this, 0);
        applyGridRule(attrs, defStyleAttr, defStyleRes);
        VLogUtils.d("VListBase", "vlistitem_6.0.1.5");
    }

    /**
     * Read once in the constructor; in setViewDefaultColor it chooses filling the arrow's vector
     * paths over tinting and feeds the arrow color choice.
     */
    private boolean mIsVos6Plus;

    /**
     * Reparents mCustomWidget into this row under childId. A view can have only one parent and
     * addView throws while it still has one, so any old parent drops it first. Missing
     * LayoutParams are replaced by generateDefaultLayoutParams.
     */
    private void attachCustomWidget(int childId) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.onStateChanged(childId);
            return;
        }

        if (mCustomWidget == null) {
            // no custom widget set, nothing to attach
            return;
        }
        final ViewParent parent = mCustomWidget.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) mCustomWidget.getParent()).removeView(mCustomWidget);
        }
        mCustomWidget.setId(childId);
        ViewGroup.LayoutParams customWidgetParams = mCustomWidget.getLayoutParams();
        if (customWidgetParams == null) {
            customWidgetParams = generateDefaultLayoutParams();
        }
        addView(mCustomWidget, customWidgetParams);
    }

    public static boolean isDomesticRom15(Context context) {
        return VRomVersionUtils.isDomesticStyle15(context);
    }

    /**
     * Creates the loading switch lazily and only once; it starts GONE with id viewIdRes8, is
     * disabled if the row already is, and setCustomWidgetAt makes it visible for type 3.
     */
    private void initSwitchWidget() {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.initSwitchWidget();
            return;
        }
        if (mSwitchWidget == null) {
            mSwitchWidget = ListItemViewFactory.createLoadingSwitch(mContext);
            if (!isEnabled()) {
                mSwitchWidget.setEnabled(false);
            }
            // A new switch is not loading: it takes taps until its owner sets it loading.
            ListItemViewFactory.setLoadingState(mSwitchWidget, false);
            mSwitchWidget.setId(ListItemViewIds.viewIdRes8);
            mSwitchWidget.setVisibility(View.GONE);
            ViewGroup.LayoutParams switchParams = generateDefaultLayoutParams();
            addView(mSwitchWidget, switchParams);
        }
    }

    /**
     * Loads mCardInnerMargin, the value setCardStyle passes on for styles 1, 2 and 3.
     */
    private void initMaxTextWidth() {
        if (!isSupportedSystem(mContext)) {
            return;
        }
        mCardInnerMargin = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes4);
    }

    /**
     * Decides whether the divider shows, its height and the paint that onDraw uses. Under a global
     * theme that provides a divider drawable, a divider child view is inflated and added as well;
     * onDraw never paints the rectangle while a global theme is applied, and layoutDividerLine
     * positions the view.
     */
    private void initPaintAndDivider() {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.onEnabledChanged();
            return;
        }
        // The divider defaults to on for merged ROM version 15 or newer, or when
        // isGreaterThanVos6_0 holds; setSwitchState and setCardStyle can change it later.
        mShowDivider = VRomVersionUtils.getMergedRomVersion(mContext) >= 15.0F || VRomVersionUtils.isGreaterThanVos6_0(mContext);
        mDividerHeight = mIsPad ? mContext.getResources().getDimension(ListItemDimenIds.dimenRes14)
                : mContext.getResources().getDimension(ListItemDimenIds.dimenRes13);
        mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mGlobalThemeApplied) {
            final int id = VGlobalThemeUtils.getGlobalIdentifier(
                    mContext, "vigour_linear_view_divider_light", "drawable", "vivo");
            // A zero identifier means no such drawable was found, so no divider view is created
            // and mDividerView stays null.
            if (id != 0) {
                mDividerView = LayoutInflater.from(mContext).inflate(ListItemLayoutIds.layoutRes1, null);
                addView(mDividerView);
                // Drawable errors are only logged; the inflated view stays attached without the
                // themed background.
                try {
                    mDividerDrawable = VResUtils.getDrawable(getContext(), id);
                    if (mDividerDrawable != null) {
                        mDividerView.findViewById(ListItemViewIds.viewIdRes4).setBackground(mDividerDrawable);
                    }
                } catch (Exception e) {
                    VLogUtils.e("vlistitem_6.0.1.5", "GlobalTheme getDrawable error:", e);
                }
            }
        }

        // mDividerColor holds a color resource id, resolved here. The ANTI_ALIAS_FLAG from the
        // Paint constructor is cleared again a few lines down, so the paint ends up
        // non-antialiased.
        mDividerPaint.setColor(VResUtils.getColor(mContext, mDividerColor));
        mDividerPaint.setStrokeWidth(mDividerHeight);
        mDividerPaint.setStyle(Paint.Style.FILL);
        mDividerPaint.setAntiAlias(false);
    }

    /**
     * Chooses the pad or phone default for the start and end margins. Example: phone default 48 px
     * and mArrowMarginStart 12 px give mMarginEndValue 48, mIconMarginStart 48 and mMarginEndInner
     * 36.
     */
    private void initMarginsFromConfig() {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.onDetached();
            return;
        }
        if (mIsPad) {
            mMarginEndValue = padMarginDefault;
            mIconMarginStart = padMarginDefault;
            mMarginEndInner = padMarginDefault - mArrowMarginStart;
        } else {
            mMarginEndValue = phoneMarginDefault;
            mIconMarginStart = phoneMarginDefault;
            mMarginEndInner = phoneMarginDefault - mArrowMarginStart;
        }
        mDefaultMarginStart = mIconMarginStart;
    }

    /**
     * Re-resolves text colors from the stored resource ids, skipping views that are null or not
     * VISIBLE, and rebuilds the arrow image. onConfigurationChanged calls it after the night bits
     * change, so the colors are read again under the new configuration.
     */
    private void updateTextColors() {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.updateTextColors();
            return;
        }
        if (null != mTitleView && mTitleView.getVisibility() == VISIBLE) {
            mTitleView.setTextColor(VResUtils.getColor(mContext, mTitleColorRes));
        }

        if (null != mSubtitleView && mSubtitleView.getVisibility() == VISIBLE) {
            mSubtitleView.setTextColor(VResUtils.getColor(mContext, mSubtitleColorRes));
        }

        if (null != mSummaryView && mSummaryView.getVisibility() == VISIBLE) {
            mSummaryView.setTextColor(VResUtils.getColor(mContext, mSummaryColorRes));
        }

        // The arrow drawable is fetched afresh on each call. Without a global theme, domestic
        // style 16 keeps it untinted and other systems tint it SRC_IN with mArrowColorRes. Either
        // result becomes the default drawable of a DrawableTintHelper build, which is what is
        // shown.
        if (null != mArrowView && mArrowView.getVisibility() == VISIBLE) {
            Drawable arrowDrawable = VResUtils.getDrawable(mContext, mArrowDrawableRes);
            // 应用全局主题，不需要设置arrow的颜色,由全局主题资源库中控制
            // Apply the global theme, there is no need to set the color of arrow, which is controlled in the global theme resource library.
            if (!mGlobalThemeApplied) {
                Drawable drawable2 = VRomVersionUtils.isDomesticStyle16(mContext) ? arrowDrawable : VViewUtils.tintDrawableColor(arrowDrawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mArrowColorRes)), PorterDuff.Mode.SRC_IN);
                Drawable arrowDrawable2 = (Drawable) DrawableTintHelper.getInstance()
                        .createDrawableWithOptions(mContext,
                                new DrawableTintHelper.DrawableBuilder()
                                        .setSymbolId(1074472)
                                        .setSymbolType(SymbolType.VLISTITEM_ARROW)
                                        .setColorType(ColorType.ICON_G6)
                                        .setFixedDrawableSize(true)
                                        .setAutoMirror(true)
                                        .setDefaultDrawable(drawable2),
                                false, false);
                mArrowView.setImageDrawable(arrowDrawable2);
            } else {
                mArrowView.setImageDrawable(arrowDrawable);
            }
        }
    }

    /*
     * func: Apply a highlighted background effect when the item is clicked.
     */
    private boolean applyBackgroundClickEffect(Drawable drawable) {
        // On the delegated path the result is whatever mVListBaseImpl.hasDrawable reports. Both
        // setBackground overrides call this before super and ignore the result. The radius is cast
        // to int, so 12.7 becomes 12.
        if (!isSupportedSystem(mContext)) {
            return mVListBaseImpl.hasDrawable(drawable);
        }
        // Only a ClickHighlightDrawable receives the corner radius and corner flags. For other
        // drawables this returns false and changes nothing.
        if (drawable instanceof ClickHighlightDrawable) {
            ClickHighlightDrawable beldeDex = (ClickHighlightDrawable) drawable;
            beldeDex.setCorners((int) mCornerRadius, mCornerTopLeft, mCornerTopRight, mCornerBottomLeft, mCornerBottomRight);
            return true;
        }
        return false;
    }

    /**
     * Only stores the value; no requestLayout is issued here.
     */
    @Override
    public void setTitleMaxLines(int titleMaxLines) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setTitleMaxLines(titleMaxLines);
            return;
        }
        this.mTitleMaxLines = titleMaxLines;
    }

    /**
     * The first argument becomes mShowDivider, read by layoutDividerLine and onDraw; the second
     * becomes mDividerFollowText, read by layoutDividerLine. No relayout or redraw is requested.
     */
    @Override
    public void setSwitchState(boolean showDivider, boolean dividerFollowText) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setSwitchState(showDivider, dividerFollowText);
            return;
        }
        this.mShowDivider = showDivider;
        this.mDividerFollowText = dividerFollowText;
    }

    /**
     * Inflates layoutResId without a parent and installs the result as the widget of the given
     * type through setCustomWidgetAt.
     */
    @Override
    public void setPaddingSize(int type, int layoutResId) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setPaddingSize(type, layoutResId);
            return;
        }
        View customWidget = LayoutInflater.from(mContext)
                .inflate(layoutResId, null);
        if (customWidget == null) {
            return;
        }
        setCustomWidgetAt(type, customWidget);
    }

    /**
     * Type 4 is the custom-widget type, so the inflated view replaces any earlier custom widget.
     */
    public void setCustomWidgetView(int layoutResId) {
        setPaddingSize(4, layoutResId);
    }

    /**
     * Selects the trailing widget: 2 arrow, 3 switch, 4 custom view, and any other type hides all
     * three. Type 4 needs a view. A repeated non-custom type returns early, while type 4 always
     * runs so a new custom view can replace the old one. Example: calling with 3 twice creates and
     * shows the switch on the first call and does nothing on the second.
     */
    @Override
    public void setCustomWidgetAt(int type, View view) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setCustomWidgetAt(type, view);
            return;
        }
        if (4 == type && null == view) {
            throw new IllegalArgumentException("custom view can't be null");
        }
        if (mWidgetType == type && type != 4) {
            return;
        }
        mWidgetType = type;
        int arrowVisible = View.GONE;
        int switchVisible = View.GONE;
        int customVisible = View.GONE;
        switch (type) {
            case 3:
                initSwitchWidget();
                switchVisible = View.VISIBLE;
                break;
            case 2:
                arrowVisible = View.VISIBLE;
                break;
            case 4:
                // remove the custom view from parent first
                View customView = mCustomWidget;
                // The previous custom view, if any, is detached from its parent before
                // mCustomWidget is replaced; it is not added back anywhere.
                final ViewParent parent = null == customView ? null : customView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                mCustomWidget = view;
                // A view added to a disabled row is disabled to match, and dimmed when
                // mFollowFillet is set, as setEnabled would do.
                if (!isEnabled()) {
                    if (mFollowFillet) {
                        setViewAlphaByState(mCustomWidget, false);
                    }
                    mCustomWidget.setEnabled(false);
                }
                //According to the set ID, if there is an ID, it will be used first
                int realId = mCustomWidget.getId() != View.NO_ID ? mCustomWidget.getId() : ListItemViewIds.viewIdRes1;
                attachCustomWidget(realId);
                customVisible = View.VISIBLE;
                break;
            default:
                break;
        }

        // Only an existing switch is updated. For type 3, initSwitchWidget has already created it;
        // for other types, a switch that was never created needs no hiding.
        if (switchVisible == View.GONE || (switchVisible != View.GONE && mSwitchWidget != null)) {

            if (mSwitchWidget != null) {
                mSwitchWidget.setVisibility(switchVisible);
            }
        }

        // The arrow view comes from a subclass; if it is null, type 2 shows nothing here.
        if (arrowVisible == View.GONE || (arrowVisible != View.GONE && mArrowView != null)) {
            if (mArrowView != null) {
                mArrowView.setVisibility(arrowVisible);
            }
        }

        // For types other than 4 this hides any earlier custom view but keeps it attached; it is
        // detached only when type 4 later installs another view.
        if (mCustomWidget != null) {
            mCustomWidget.setVisibility(customVisible);
        }
    }

    /**
     * On a supported system these ensure hooks do nothing in this class, so the getters return
     * whatever view a subclass has set, possibly null, unless the subclass overrides them.
     */
    protected void ensureBadgeView() {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.onBindData();
        }
    }

    protected void ensureIconView() {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.ensureIconView();
        }
    }


    /**
     * Empty on every path, so getSubtitleView returns mSubtitleView exactly as the subclass left
     * it.
     */
    protected void ensureSubtitleView() {

    }

    /**
     * Only this row's padding is subtracted; child margins play no part. MATCH_PARENT uses the
     * row's last measured size, so it depends on setMeasuredDimension having run earlier, while
     * other sizes go through the standard getChildMeasureSpec.
     */
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.onChildMeasured(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
            return;
        }
        ViewGroup.LayoutParams lp = child.getLayoutParams();

        // Without LayoutParams the child is capped at the row's measured size minus padding,
        // clamped to 0, in AT_MOST mode.
        if (lp == null) {
            VLogUtils.d("vlistitem_6.0.1.5", "getLayoutParams is null , childMeasure error");
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.AT_MOST);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.AT_MOST);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            return;
        }

        int childWidthMeasureSpec;
        // Example: measured width 1080 with left and right padding of 48 each gives an EXACTLY
        // spec of 984; Math.max keeps a too-small row at 0.
        if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        } else {
            childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        }
        int childHeightMeasureSpec;
        if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        } else {
            childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        }

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * Registers this view with the GridManager singleton using its XML attributes; getGridRule
     * later asks the same singleton for this view's rule.
     */
    public void applyGridRule(AttributeSet attrs,
                              int defStyleAttr,
                              int defStyleRes) {
        GridManager.getInstance().initFromAttributes(getView(), attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getAnimationConfig(getView());
    }

    /**
     * Returns this row, which serves as the key for both GridManager calls.
     */
    public View getView() {
        return this;
    }

    /**
     * On an unsupported system each getter returns the delegate's view. Here the arrow and title
     * are returned as the subclass set them, while badge, icon, subtitle and summary first run
     * their ensure hook, so any of them can still be null.
     */
    @Override
    public ImageView getArrowView() {
        if (!isSupportedSystem(mContext)) {
            return mVListBaseImpl.getArrowView();
        }
        return mArrowView;
    }

    @Override
    public ImageView getBadgeView() {
        if (!isSupportedSystem(mContext)) {
            return mVListBaseImpl.getBadgeView();
        }
        ensureBadgeView();
        return mBadgeView;
    }

    @Override
    public View getCustomWidget() {
        if (!isSupportedSystem(mContext)) {
            return mVListBaseImpl.getCustomWidget();
        }
        return mCustomWidget;
    }

    @Override
    public ImageView getIconView() {
        if (!isSupportedSystem(mContext)) {
            return mVListBaseImpl.getIconView();
        }
        ensureIconView();
        return mIconView;
    }

    @Override
    public TextView getSubtitleView() {
        if (!isSupportedSystem(mContext)) {
            return mVListBaseImpl.getSubtitleView();
        }
        ensureSubtitleView();
        return mSubtitleView;
    }

    @Override
    public TextView getSummaryView() {
        if (!isSupportedSystem(mContext)) {
            return mVListBaseImpl.getSummaryView();
        }
        // ensureSummaryView is abstract, so the subclass decides whether a summary view exists
        // after this call.
        ensureSummaryView();
        return mSummaryView;
    }

    @Override
    public TextView getTitleView() {
        if (!isSupportedSystem(mContext)) {
            return mVListBaseImpl.getTitleView();
        }
        return mTitleView;
    }


    /**
     * Caps the width at maxWidth and leaves the height unconstrained, so the measured height
     * follows the wrapped text.
     */
    protected void measureTextView(TextView textView, int maxWidth) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.onTextSizeChanged(textView, maxWidth);
            return;
        }
        textView.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

    }

    /**
     * Returns the text width plus the widths of the left and right compound drawables with their
     * padding. When mUseFLayoutMeasure is set the text width comes from a hidden Paint method
     * found by reflection, otherwise from Paint.measureText; any reflection failure falls back to
     * measureText. Example: text 200 px, a 24 px left drawable and padding 8 give 232.
     */
    protected float measureTextWithDrawables(TextView textView) {
        if (!isSupportedSystem(mContext)) {
            return mVListBaseImpl.measureTextWidth(textView);
        }
        Paint textPaint = textView.getPaint();
        String text = textView.getText().toString();
        float finalWidth;
        if (mUseFLayoutMeasure) {
            try {
                // On API 33 a hidden TextView check decides whether the Paint method is looked up
                // at all. If the check is false and no handle was cached earlier, the invoke below
                // throws and the catch uses measureText.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                    if (mSolvedMeasureMethod == null) {
                        mSolvedMeasureMethod = TextView.class.getDeclaredMethod("isSolvedMeasureTextUseFLayoutNE");
                        mSolvedMeasureMethod.setAccessible(true);
                    }
                    if ((boolean) mSolvedMeasureMethod.invoke(textView)) {
                        if (mMeasureTextMethod == null) {
                            mMeasureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", new Class[]{String.class});
                            mMeasureTextMethod.setAccessible(true);
                        }
                    }
                } else {
                    if (mMeasureTextMethod == null) {
                        mMeasureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", new Class[]{String.class});
                        mMeasureTextMethod.setAccessible(true);
                    }
                }
                // The invoke result is turned into a String and parsed back, which reads the value
                // of the returned boxed number.
                finalWidth = Float.parseFloat(mMeasureTextMethod.invoke(textPaint, text) + "");
            } catch (Exception e) {
                if (mDebugOn) {
                    VLogUtils.e("VListBase", "measureTextUseFLayout error:" + e.getMessage());
                }
                finalWidth = textPaint.measureText(text);
            }
        } else {
            finalWidth = textPaint.measureText(text);
        }
        // getCompoundDrawables returns left, top, right and bottom, so indices 0 and 2 are the
        // horizontal ones; the padding is counted once for each drawable present.
        Drawable[] drawables = textView.getCompoundDrawables();
        int drawablePadding = textView.getCompoundDrawablePadding();
        if (drawables[0] != null) {
            finalWidth = finalWidth + (drawables[0]).getIntrinsicWidth() + drawablePadding;
        }
        if (drawables[2] != null) {
            finalWidth = finalWidth + (drawables[2]).getIntrinsicWidth() + drawablePadding;
        }
        return finalWidth;
    }


    /**
     * Computes the divider's x range and vertical band for onDraw and positions the themed divider
     * view. In LTR the line runs from the text's left edge to the full width; in RTL it runs from
     * 0 to the text's right edge, so in both cases it sits under the text. With mDividerFollowText
     * false it spans the whole width.
     */
    protected void layoutDividerLine() {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.layoutDividerLine();
            return;
        }
        if (isLayoutRtl()) {
            mDividerStartX = 0;
            // The title wins over the subtitle. If neither is shown, the text-side edge keeps
            // whatever an earlier layout stored (0 at first), here and in the LTR branch below.
            if (mDividerFollowText) {
                if (mTitleView != null && mTitleView.getVisibility() != GONE) {
                    mDividerEndX = mTitleView.getRight();
                } else if (mSubtitleView != null && mSubtitleView.getVisibility() != GONE) {
                    mDividerEndX = mSubtitleView.getRight();
                }
            } else {
                mDividerEndX = getMeasuredWidth();
            }
        } else {
            mDividerEndX = getMeasuredWidth();
            if (mDividerFollowText) {
                if (mTitleView != null && mTitleView.getVisibility() != GONE) {
                    mDividerStartX = mTitleView.getLeft();
                } else if (mSubtitleView != null && mSubtitleView.getVisibility() != GONE) {
                    mDividerStartX = mSubtitleView.getLeft();
                }
            } else {
                mDividerStartX = 0;
            }
        }

        // The band is the bottom mDividerHeight pixels. Example: height 168 and divider 2.0 give
        // top 166 and bottom 168.
        mDividerTop = getMeasuredHeight() - mDividerHeight;
        mDividerBottom = getMeasuredHeight();
        // The themed divider view is laid out at its own measured height, not mDividerHeight.
        // Clip-to-padding is turned off while it shows and back on when it is hidden.
        if (mShowDivider && mDividerView != null) {
            setClipToPadding(false);

            mDividerView.setVisibility(View.VISIBLE);
            mDividerView.layout((int) mDividerStartX, getMeasuredHeight() - mDividerView.getMeasuredHeight(),
                    (int) mDividerEndX, getMeasuredHeight());
        } else if (mDividerView != null) {
            setClipToPadding(true);
            mDividerView.setVisibility(View.GONE);
        }
    }

    /**
     * @return the width of the icon and badge together.
     */
    protected int getTitleWidgetWidth() {
        // Margins are included. Example: a visible 72 px icon with start margin 48 and a visible
        // 30 px badge with space 8 give 158; a null or non-VISIBLE view adds nothing.
        int width = 0;
        if (mIconView != null && mIconView.getVisibility() == View.VISIBLE) {
            width += mIconView.getMeasuredWidth() + mIconMarginStart;
        }

        if (mBadgeView != null && mBadgeView.getVisibility() == View.VISIBLE) {
            width += mBadgeView.getMeasuredWidth() + mBadgeSpace;
        }

        return width;
    }

    /**
     * Reads a meta-data entry from the app's manifest, parsed with Boolean.parseBoolean, so only a
     * case-insensitive "true" enables it. Only a true result short-circuits later calls; a false
     * or missing value is looked up again every time. Lookup errors are logged when debug is on,
     * and the cached value is returned.
     */
    protected boolean isNativeIdEnabled(Context context) {
        if (mNativeIdEnabled) {
            return mNativeIdEnabled;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                Object nativeIdObj = bundle.get("torviria.listitem.nativeId");
                if (nativeIdObj != null) {
                    String nativeIdStr = nativeIdObj.toString();
                    if (!TextUtils.isEmpty(nativeIdStr)) {
                        mNativeIdEnabled = Boolean.parseBoolean(nativeIdStr);
                        VLogUtils.i("getIsNativeID mIsNativeID : " + mNativeIdEnabled);
                        return mNativeIdEnabled;
                    }
                }
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e("vlistitem_6.0.1.5", "getIsNativeID error = ", e);
            }
        }
        return mNativeIdEnabled;
    }

    /**
     * @return the width size of icon.
     */
    protected int getIconWidth() {
        // Returns the icon width plus mIconMarginStart, or 0 when the icon is null or not VISIBLE;
        // this is the same rule as the icon part of getTitleWidgetWidth.
        int width = 0;
        if (mIconView != null && mIconView.getVisibility() == View.VISIBLE) {
            width = mIconView.getMeasuredWidth() + mIconMarginStart;
        }
        return width;
    }

    /**
     * @return the width size of badge.
     */
    protected int getBageWidth() {
        // Same rule for the badge with mBadgeSpace.
        int width = 0;
        if (mBadgeView != null && mBadgeView.getVisibility() == View.VISIBLE) {
            width = mBadgeView.getMeasuredWidth() + mBadgeSpace;
        }
        return width;
    }

    /**
     * The gate used by most methods. It is true unless VReflectionUtils.isOverSeas is true and
     * isGreaterThanVos6_0 is false for this context.
     */
    public boolean isSupportedSystem(Context context) {
        return !VReflectionUtils.isOverSeas() || VRomVersionUtils.isGreaterThanVos6_0(context);
    }

    public boolean isDomesticStyle16(Context context) {
        return VRomVersionUtils.isDomesticStyle16(context);
    }

    /**
     * Returns the trailing widget width plus its margin, chosen by mWidgetType. The switch uses
     * mMarginEndInner; the arrow and custom widget use mMarginEndValue. Example: a 100 px switch
     * with end margin 48 and arrow start margin 12 gives 136. INVISIBLE widgets still count; only
     * GONE ones and type 1 give 0.
     */
    protected int getWidgetWidth() {
        if (!isSupportedSystem(mContext)) {
            return mVListBaseImpl.getPaddingStart();
        }
        int widgetWidth = 0;
        switch (mWidgetType) {
            case 2:
                if (mArrowView != null && mArrowView.getVisibility() != View.GONE) {
                    widgetWidth = mArrowView.getMeasuredWidth() + mMarginEndValue;
                }
                break;
            case 3:
                if (mSwitchWidget != null && mSwitchWidget.getVisibility() != View.GONE) {
                    widgetWidth = mSwitchWidget.getMeasuredWidth() + mMarginEndInner;
                }
                break;
            case 4:
                if (mCustomWidget != null && mCustomWidget.getVisibility() != View.GONE) {
                    widgetWidth = mCustomWidget.getMeasuredWidth() + mMarginEndValue;
                }
                break;
            default:
                break;

        }
        return widgetWidth;
    }


    @Override
    public boolean isLayoutRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * super runs first. Only a change in the night bits matters: mConfigChanged is set but never
     * cleared here, and text colors are refreshed unless mSuppressColorUpdate is set.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.applyConfiguration(newConfig);
            return;
        }
        int curMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (curMode != mUiMode) {
            mUiMode = curMode;

            mConfigChanged = true;
            if (!mSuppressColorUpdate) {
                updateTextColors();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.onDrawContent(canvas);
            return;
        }

        // Under a global theme no rectangle is painted; the inflated divider view, if one was
        // created, shows instead. The coordinates are those last stored by layoutDividerLine.
        if (mShowDivider && !mGlobalThemeApplied) {
            VReflectionUtils.setCanvasNightMode(canvas, 0);
            canvas.drawRect(mDividerStartX, mDividerTop, mDividerEndX, mDividerBottom, mDividerPaint);
        }
    }

    /**
     * The corners reach a ClickHighlightDrawable before super stores it, so the drawable already
     * holds the current corners when the row adopts it.
     */
    @Override
    public void setBackground(Drawable background) {
        if (!isSupportedSystem(mContext)) {
            super.setBackground(background);
            return;
        }
        applyBackgroundClickEffect(background);
        super.setBackground(background);
    }

    /**
     * Same as setBackground, for the older API.
     */
    @Override
    public void setBackgroundDrawable(Drawable d) {
        if (!isSupportedSystem(mContext)) {
            super.setBackgroundDrawable(d);
            return;
        }
        applyBackgroundClickEffect(d);
        super.setBackgroundDrawable(d);
    }

    /**
     * Loaded by initMaxTextWidth; it stays 0 on an unsupported system.
     */
    private int mCardInnerMargin;

    /**
     * 通过配置卡片样式，来设置该Item对应的圆角和间距
     * @param cardStyle 卡片样式：0无圆角，1四角圆角，2顶部圆角，3底部圆角
     */
    @Override
    public void setCardStyle(int cardStyle) {
        // Outside domestic style 15 the style is ignored, and the first call only applies
        // mDefaultMarginStart to both sides and refreshes layout. Otherwise each style sets title
        // max lines, card margin, divider flags and the four corner flags; styles 0 and 2 keep the
        // divider, 1 and 3 hide it. The corners reach a ClickHighlightDrawable only at the next
        // setBackground or setCornerStyle, because mCornerRadius is not changed here.
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setCardStyle(cardStyle);
            return;
        }
        if (!isDomesticRom15(mContext)) {
            if (!mMarginsInitialized) {
                setMarginStartAndEnd(mDefaultMarginStart);
                refreshLayout();
                mMarginsInitialized = true;
            }
            return;
        }
        mCardStyle = cardStyle;
        switch (cardStyle) {
            case 1:
                setTitleMaxLines(mCardInnerMargin);
                setCardMode(mCardInnerMargin);
                setSwitchState(false, true);
                mCornerTopLeft = true;
                mCornerTopRight = true;
                mCornerBottomRight = true;
                mCornerBottomLeft = true;
                break;
            case 2:
                setTitleMaxLines(mCardInnerMargin);
                setCardMode(0);
                setSwitchState(true, true);
                mCornerTopLeft = true;
                mCornerTopRight = true;
                mCornerBottomRight = false;
                mCornerBottomLeft = false;
                break;
            case 3:
                setTitleMaxLines(0);
                setCardMode(mCardInnerMargin);
                setSwitchState(false, true);
                mCornerTopLeft = false;
                mCornerTopRight = false;
                mCornerBottomRight = true;
                mCornerBottomLeft = true;
                break;
            case 0:
            default:
                setTitleMaxLines(0);
                setCardMode(0);
                setSwitchState(true, true);
                mCornerTopLeft = false;
                mCornerTopRight = false;
                mCornerBottomRight = false;
                mCornerBottomLeft = false;
                break;
        }
        // Card margins come from a dimension resource and are applied only on the first call;
        // later style changes keep them.
        if (!mMarginsInitialized) {
            setMarginStartAndEnd(VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes3));
            mMarginsInitialized = true;
        }
        resetStyle();
    }

    /**
     * Equivalent to setCustomWidgetAt(4, view), so a null view throws IllegalArgumentException.
     */
    public void setCustomWidgetView(View view) {
        setCustomWidgetAt(4, view);
    }


    /**
     * Takes a color resource id, not a color value. The paint changes, but no redraw is requested.
     */
    @Override
    public void setDividerLineColor(int color) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setDividerLineColor(color);
            return;
        }
        mDividerColor = color;
        mDividerPaint.setColor(VResUtils.getColor(mContext, color));
    }

    /**
     * Set the enable status.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // super runs first, so isEnabled already reports the new state. Each known child is dimmed
        // through setViewAlphaByState and enabled or disabled. For a custom ViewGroup only its
        // children change, and the switch is toggled without an alpha change.
        super.setEnabled(enabled);
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setChecked(enabled);
            return;
        }
        setViewEnabledWithAlpha(mTitleView, enabled);
        setViewEnabledWithAlpha(mSubtitleView, enabled);
        setViewEnabledWithAlpha(mSummaryView, enabled);
        setViewEnabledWithAlpha(mIconView, enabled);
        setViewEnabledWithAlpha(mBadgeView, enabled);
        setViewEnabledWithAlpha(mProgressBar, enabled);
        setViewEnabledWithAlpha(mArrowView, enabled);

        setCustomWidgetEnable(enabled);
        if (mSwitchWidget != null) {
            mSwitchWidget.setEnabled(enabled);
        }
     }

    @Override
    public void setFollowFillet(boolean followFillet) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setFollowFillet(followFillet);
        }
    }

    /**
     * Acts only on a real change: colors are reapplied through updateDynamicColors, and the new
     * flag is passed to the switch through setLoadingState.
     */
    @Override
    public void setFollowSystemColor(boolean followSystemColor) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setFollowSystemColor(followSystemColor);
            return;
        }
        if (mFollowSystemColor != followSystemColor) {
            mFollowSystemColor = followSystemColor;
            updateDynamicColors();
            if (mSwitchWidget != null) {
                ListItemViewFactory.setLoadingState(mSwitchWidget, mFollowSystemColor);
            }
        }
    }


    /**
     * @return the current widget type
     */
    public int getWidgetType() {
        // Returns 1 until setCustomWidgetAt or setWidgetType changes it.
        if (!isSupportedSystem(mContext)) {
            return mVListBaseImpl.getLayoutHeight();
        }
        return mWidgetType;
    }

    /**
     * Only the icon start margin changes; both end margins stay as they were.
     */
    @Override
    public void setMarginStart(int margin) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setMarginStart(margin);
            return;
        }
        mIconMarginStart = margin;
        requestLayout();
    }

    /**
     * Keeps mMarginEndInner equal to the end margin minus mArrowMarginStart; for example, 40 with
     * an arrow start of 12 gives 28.
     */
    @Override
    public void setMarginEnd(int margin) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setMarginEnd(margin);
            return;
        }
        this.mMarginEndValue = margin;
        this.mMarginEndInner = margin - mArrowMarginStart;
        requestLayout();
    }

    /**
     * Applies one margin to the icon start and to both end values, keeping the same relation as
     * setMarginEnd.
     */
    @Override
    public void setMarginStartAndEnd(int margin) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setMarginStartAndEnd(margin);
            return;
        }
        this.mIconMarginStart = margin;
        mMarginEndValue = margin;
        mMarginEndInner = mMarginEndValue - mArrowMarginStart;
        requestLayout();
    }

    /**
     * Stores mCardMargin only; no relayout is requested.
     */
    @Override
    public void setCardMode(int cardMode) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setCardMode(cardMode);
            return;
        }
        mCardMargin = cardMode;
    }

    /**
     * false does nothing; true reapplies dynamic colors.
     */
    public void setPreferenceUpdateColor(boolean isUpdate) {
        if (!isUpdate) {
            return;
        }
        updateDynamicColors();
    }


    /**
     * mTitleView is used without a null check, so a subclass must have created it before this
     * call. Empty or null text hides the title, and updateTitleAppearance runs in either case.
     */
    @Override
    public void setTitle(CharSequence titleText) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setTitle(titleText);
            return;
        }
        mTitleView.setVisibility(TextUtils.isEmpty(titleText) ? GONE : VISIBLE);
        mTitleView.setText(titleText);
        updateTitleAppearance();
    }

    /**
     * Called by setTitle after the text and visibility have changed.
     */
    protected abstract void updateTitleAppearance();

    /**
     * The color is applied as a ColorStateList so per-state colors take effect. The id is recorded
     * only when the view exists; updateTextColors and setViewDefaultColor read it later.
     */
    public void setTitleColorResId(int resId) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setIconTint(resId);
            return;
        }
        if (null != mTitleView) {
            mTitleColorRes = resId;
            mTitleView.setTextColor(VResUtils.getColorStateList(mContext, resId));
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.0.1.5", "setTitleColorResId mTitleView is null");
            }
        }

    }

    /**
     * Same pattern as setTitleColorResId, applied to the subtitle.
     */
    public void setSubTitleColorResId(int resId) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setTitleColor(resId);
            return;
        }
        if (null != mSubtitleView) {
            mSubtitleColorRes = resId;
            mSubtitleView.setTextColor(VResUtils.getColorStateList(mContext, mSubtitleColorRes));
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.0.1.5", "setSubTitleColorResId mSubtitleView is null");
            }
        }
    }

    /**
     * A summary view is created only for non-empty text, so clearing the summary never creates
     * one; an existing view is hidden for empty text and its text is replaced.
     */
    @Override
    public void setSummary(CharSequence summaryText) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setSummary(summaryText);
            return;
        }
        if (!TextUtils.isEmpty(summaryText)) {
            ensureSummaryView();
        }

        if (null != mSummaryView) {
            mSummaryView.setVisibility(TextUtils.isEmpty(summaryText) ? GONE : VISIBLE);
            mSummaryView.setText(summaryText);
        }

    }

    /**
     * Called from setSummary and getSummaryView to create the summary view on demand.
     */
    protected abstract void ensureSummaryView();

    /**
     * Called from the base constructor on a supported system, before any subclass field
     * initializers have run, so an override must not rely on the subclass's own initialized
     * fields.
     */
    protected abstract void initDividerSize();


    /**
     * Same pattern as setTitleColorResId, applied to the summary.
     */
    public void setSummaryColorResId(int resId) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setSubtitleColor(resId);
            return;
        }
        if (null != mSummaryView) {
            mSummaryColorRes = resId;
            mSummaryView.setTextColor(VResUtils.getColorStateList(mContext, mSummaryColorRes));
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.0.1.5", "setSummaryColorResId mSummaryView is null");
            }
        }
    }

    /**
     * Type 4 is refused because it needs a view; other types go through setCustomWidgetAt with
     * null.
     */
    @Override
    public void setWidgetType(int widgetType) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setWidgetType(widgetType);
            return;
        }
        if (widgetType == 4) {
            throw new IllegalArgumentException("this interface can only pass default types");
        }
        setCustomWidgetAt(widgetType, null);
    }

    /**
     * Enable or disable the children of the custom widget.
     * @param enabled Whether the children are enabled
     **/
    protected void setCustomWidgetEnable(boolean enabled) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setLoading(enabled);
            return;
        }
        // A custom widget that is not a ViewGroup is left unchanged, and so is the group itself.
        // Only its direct children are toggled, and they are dimmed only when mFollowFillet is
        // set.
        if (!(mCustomWidget instanceof ViewGroup)) {
            return;
        }
        ViewGroup customView = (ViewGroup) mCustomWidget;
        int childCount = customView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childView = customView.getChildAt(i);
                childView.setEnabled(enabled);
                if (mFollowFillet) {
                    setViewAlphaByState(childView, enabled);
                }
            }
        }
    }

    /**
     * Set the alpha of view by state.
     * @param state Current view status.
     */
    protected void setViewAlphaByState(View view, boolean state) {
        // The null check comes before the support check, so a null view is logged and ignored on
        // both paths. Enabled views always get alpha 1.0. Disabled ones get 0.45 or 0.4 under a
        // global theme, depending on the title's gray level, and otherwise 0.4 at night and 0.3 by
        // day.
        if (view == null) {
            VLogUtils.d("vlistitem_6.0.1.5", "view is null");
            return;
        }
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setViewVisible(view, state);
            return;
        }
        final float alpha;
        if (mGlobalThemeApplied) {
            // Computed once from the title's current text color and then cached, so mTitleView
            // must exist at that first call; later color changes do not update it.
            if (mTextColorGray == -1) {
                mTextColorGray = (int) VColorUtils.getColorGray(mTitleView.getCurrentTextColor());
            }

            if (mTextColorGray > CardStyleUtils.grayHigh) {
                alpha = state ? 1.0f : 0.45f;
            } else {
                alpha = state ? 1.0f : 0.4f;
            }

        } else {
            if (VThemeIconUtils.isNightMode(mContext)) {
                if (state) {
                    alpha = 1.0f;
                } else {
                    alpha = 0.4f;
                }
            } else {
                if (state) {
                    alpha = 1.0f;
                } else {
                    alpha = 0.3f;
                }
            }
        }

        view.setAlpha(alpha);
    }

    /**
     * Set the corner radius and rounded corners of the item, and re-apply the background.
     */
    protected void setCornerStyle(float radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setCornerStyle(radius, topLeft, topRight, bottomLeft, bottomRight);
            return;
        }
        // The current background is set again below so setBackground pushes the new values into a
        // ClickHighlightDrawable. With no background yet, the values wait for the next
        // setBackground.
        mCornerRadius = radius;
        mCornerTopLeft = topLeft;
        mCornerTopRight = topRight;
        mCornerBottomLeft = bottomLeft;
        mCornerBottomRight = bottomRight;
        // The same background is set again, so setBackground passes the new corners to a
        // ClickHighlightDrawable.
        Drawable background = getBackground();
        if (background != null) {
            setBackground(background);
        }
    }

    /**
     * The three callbacks are registered with setSystemColorOS4, together with mFollowSystemColor,
     * only when VReflectionUtils.isOverSeas is true. The unsupported path calls
     * mVListBaseImpl.onClickRelease and still continues to that check.
     */
    protected void updateDynamicColors() {
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.onClickRelease();
        }
        if (VReflectionUtils.isOverSeas()) {
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, new VThemeIconUtils.ISystemColorRom14() {
                @Override
                public void setMyDynamicColor() {
                    // Day colors: the title uses neutral index 10; subtitle, summary and arrow use
                    // 70; the divider uses 10 with reduced alpha.
                    if (mTitleView != null) {
                        mTitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
                    }
                    if (mSubtitleView != null) {
                        mSubtitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
                    }
                    if (mSummaryView != null) {
                        mSummaryView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
                    }
                    // 应用全局主题，不需要设置arrow的颜色,由全局主题资源库中控制
                    // Apply global themes, without the need to set the color of arrow, controlled in the global theme reference library.
                    if (mArrowView != null && !mGlobalThemeApplied) {
                        int color = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
                        Drawable vectorDrawable = VResUtils.getDrawable(mContext, mArrowDrawableRes);
                        // The shared map holds one entry for the arrow path key; clearing it first
                        // drops any color from an earlier call.
                        if (mVectorColorMap != null) {
                            mVectorColorMap.clear();
                            mVectorColorMap.put("ARROW_RIGHT_NORMAL", color);
                        }
                        vectorDrawable = VSvgColorUtils.getVectorDrawableAfterFillColor(vectorDrawable, mVectorColorMap);

                        Drawable arrowDrawable = (Drawable) DrawableTintHelper.getInstance()
                                .createDrawableWithOptions(mContext,
                                        new DrawableTintHelper.DrawableBuilder()
                                                .setSymbolId(1074472)
                                                .setSymbolType(SymbolType.VLISTITEM_ARROW)
                                                .setColorType(ColorType.ICON_G6)
                                                .setFixedDrawableSize(true)
                                                .setAutoMirror(true)
                                                .setDefaultDrawable(vectorDrawable),
                                        false, false);
                        // The fill color is also set on the tint-helper drawable, which is the one
                        // shown.
                        DrawableTintHelper.getInstance().setColor(arrowDrawable, 0, color);
                        mArrowView.setImageDrawable(arrowDrawable);
                    }
                    if (mDividerPaint != null) {
                        int color = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                        // (int) (0.15 * 255) is 38 out of 255.
                        mDividerPaint.setColor(VResUtils.setAlphaComponent(color, (int) (0.15 * 255)));//15%的透明度
                    }
                }

                @Override
                public void setMyDynamicColorNightMode() {
                    // Night colors use indices 90 and 50 instead; the divider alpha is (int) (0.2
                    // * 255), which is 51.
                    if (mTitleView != null) {
                        mTitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
                    }
                    if (mSubtitleView != null) {
                        mSubtitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
                    }
                    if (mSummaryView != null) {
                        mSummaryView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
                    }

                    if (mArrowView != null && !mGlobalThemeApplied) {
                        int color = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
                        Drawable vectorDrawable = VResUtils.getDrawable(mContext, mArrowDrawableRes);
                        if (mVectorColorMap != null) {
                            mVectorColorMap.clear();
                            mVectorColorMap.put("ARROW_RIGHT_NORMAL", color);
                        }
                        vectorDrawable = VSvgColorUtils.getVectorDrawableAfterFillColor(vectorDrawable, mVectorColorMap);
                        Drawable arrowDrawable = (Drawable) DrawableTintHelper.getInstance()
                                .createDrawableWithOptions(mContext,
                                        new DrawableTintHelper.DrawableBuilder()
                                                .setSymbolId(1074472)
                                                .setSymbolType(SymbolType.VLISTITEM_ARROW)
                                                .setColorType(ColorType.ICON_G6)
                                                .setFixedDrawableSize(true)
                                                .setAutoMirror(true)
                                                .setDefaultDrawable(vectorDrawable),
                                        false, false);
                        DrawableTintHelper.getInstance().setColor(arrowDrawable, 0, color);

                        mArrowView.setImageDrawable(vectorDrawable);
                    }
                    if (mDividerPaint != null) {
                        int color = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                        mDividerPaint.setColor(VResUtils.setAlphaComponent(color, (int) (0.2 * 255)));//20%的透明度
                    }
                }

                @Override
                public void setViewDefaultColor() {
                    // Restores resource-based colors. Title and subtitle ids of -1 are skipped,
                    // and a summary id of 0. Any exception, such as a missing resource, is logged
                    // and ends the rest of the restore.
                    try {
                        if (mTitleView != null && mTitleColorRes != -1) {
                            mTitleView.setTextColor(mContext.getResources().getColor(mTitleColorRes));
                        }
                        if (mSubtitleView != null && mSubtitleColorRes != -1) {
                            mSubtitleView.setTextColor(mContext.getResources().getColor(mSubtitleColorRes));
                        }
                        if (mSummaryView != null && mSummaryColorRes != 0) {
                            mSummaryView.setTextColor(mContext.getResources().getColor(mSummaryColorRes));
                        }
                        if (mArrowView != null) {
                            if (mArrowView.getVisibility() == View.VISIBLE) {
                                Drawable arrowDrawable = VResUtils.getDrawable(mContext, mArrowDrawableRes);
                                boolean isAccessMode = AccessibilityHighTextManager.getInstance().isAccessHighTextEnabled(mContext);
                                // Only mIsVos6Plus together with high-text accessibility picks
                                // colorRes2; otherwise colorRes3 is used. The choice is stored in
                                // mArrowColorRes, which updateTextColors also reads.
                                mArrowColorRes = mIsVos6Plus && isAccessMode ? ListItemColorIds.colorRes2 : ListItemColorIds.colorRes3;
                                // 应用全局主题，不需要设置arrow的颜色,由全局主题资源库中控制
                                // Apply the global theme, there is no need to set the color of arrow, which is controlled in the global theme resource library.
                                if (!mGlobalThemeApplied) {
                                    if (mIsVos6Plus) {
                                        // fill the vector paths instead of tinting the whole drawable
                                        if (mVectorColorMap != null) {
                                            mVectorColorMap.clear();
                                            mVectorColorMap.put("ARROW_RIGHT_NORMAL", mContext.getResources().getColor(mArrowColorRes));
                                        }
                                        arrowDrawable = VSvgColorUtils.getVectorDrawableAfterFillColor(arrowDrawable, mVectorColorMap);
                                        Drawable arrowDrawable2 = (Drawable) DrawableTintHelper.getInstance()
                                                .createDrawableWithOptions(mContext,
                                                        new DrawableTintHelper.DrawableBuilder()
                                                                .setSymbolId(1074472)
                                                                .setSymbolType(SymbolType.VLISTITEM_ARROW)
                                                                .setColorType(ColorType.ICON_G6)
                                                                .setFixedDrawableSize(true)
                                                                .setAutoMirror(true)
                                                                .setDefaultDrawable(arrowDrawable),
                                                        false, false);
                                        // In high-text mode the built drawable is also given the
                                        // colorRes2 color directly.
                                        if (isAccessMode) {
                                            DrawableTintHelper.getInstance().setColor(arrowDrawable2, 0,
                                                    mContext.getResources().getColor(ListItemColorIds.colorRes2));
                                        }
                                        mArrowView.setImageDrawable(arrowDrawable2);
                                    } else {
                                        // Other systems tint the whole drawable SRC_IN, as
                                        // updateTextColors does.
                                        Drawable drawable2 = VViewUtils.tintDrawableColor(arrowDrawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mArrowColorRes)), PorterDuff.Mode.SRC_IN);
                                        Drawable arrowDrawable1 = (Drawable) DrawableTintHelper.getInstance()
                                                .createDrawableWithOptions(mContext,
                                                        new DrawableTintHelper.DrawableBuilder()
                                                                .setSymbolId(1074472)
                                                                .setSymbolType(SymbolType.VLISTITEM_ARROW)
                                                                .setColorType(ColorType.ICON_G6)
                                                                .setFixedDrawableSize(true)
                                                                .setAutoMirror(true)
                                                                .setDefaultDrawable(drawable2),
                                                        false, false);
                                        mArrowView.setImageDrawable(arrowDrawable1);
                                    }
                                } else {
                                    mArrowView.setImageDrawable(arrowDrawable);
                                }
                            }
                        }
                    } catch (Exception e) {
                        VLogUtils.d("vlistitem_6.0.1.5", "setViewDefaultColor failed");
                    }
                }
            });
        }
    }

    /**
     * Set the enable status of view.
     * @param view Attached view.
     * @param isEnabled Is enabled or not.
     */
    protected void setViewEnabledWithAlpha(View view, boolean isEnabled) {
        // On a supported system a null view is ignored; otherwise alpha is set before the enabled
        // state.
        if (!isSupportedSystem(mContext)) {
            mVListBaseImpl.setChildEnabled(view, isEnabled);
            return;
        }
        if (view == null) {
            return;
        }
        setViewAlphaByState(view, isEnabled);
        view.setEnabled(isEnabled);
    }
}
