/*
 * Lays out and styles a list section heading row. On the supported path, the constructor caches
 * dimensions and reads XML attributes. createWidgetView builds at most one end widget (icon,
 * arrow, dropdown or button), which is placed in custom-widget slot 4, and the ensure* methods
 * create the title, summary, arrow and progress children on first use. onMeasure measures the
 * visible children, splits the width left after margins and widgets between title and summary
 * text, and builds a minimum height from the tallest text or widget. onLayout then places the
 * end-anchored children before the ones that read their edges. Color refreshes run through
 * updateDynamicColors, onConfigurationChanged and onVisibilityChanged, which share mArrowTintList
 * and the stored drawable and color resource ids.
 */
package com.torviria.widget.listitem;

import app.resources.AccessibilityHighTextManager;
import app.tint.DrawableTintHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

import java.util.HashMap;

/**
 * Section heading row for lists: a title at the start, and an optional summary, arrow, progress
 * bar and one end widget. When !isSupportedSystem(mContext) is true, most methods hand their work
 * to mVListImplOs and return early, so the code after those checks runs only on the supported
 * path.
 */
public class VListHeading extends VListBase {

    /**
     * Button created for widget type 19. Text and color calls reach it through mCustomWidget once
     * it has been placed in slot 4.
     */
    private View mButtonView;

    /**
     * Base row height, taken from a pad or phone dimension in the constructor. It is also the
     * layout height given to the icon and arrow widgets, and the base of the padded minimum height
     * in onMeasure.
     */
    private int mItemMinHeight;

    /**
     * Top offset passed to layoutChild for the title, the summary and the type-19 button. Loaded
     * in initDividerSize and zero before that.
     */
    private int mEndSpacing;

    /**
     * When true, isContentHeadingWidgetType returns true for every widget type.
     * updateDynamicColors then defers to the base class, and setWidgetType recolors the title.
     */
    private boolean mContentHeading = false;

    /**
     * Top offset that layoutChild applies to the progress bar. The next two fields do the same for
     * the arrow and the leading icon. All three are read from resources in initDividerSize.
     */
    private int mProgressTopOffset;

    private int mArrowTopOffset;

    private int mLeadingIconTopOffset;

    /**
     * Layout width given to the image widgets (types 16, 17 and 18) in createWidgetView.
     */
    private int mIconSize;

    /**
     * Side of the square layout params the progress bar gets when ensureProgressBar adds it.
     */
    private int mProgressBarSize;

    /**
     * A single createWidgetView call builds at most one of these three views, so the others stay
     * null. Every reader checks for null first.
     */
    private ImageView mLeadingIconView;
    private ImageView mTrailingArrowView;
    private ImageView mDropdownArrowView;

    /**
     * Drawable ids that onConfigurationChanged reloads into the matching view when that view is
     * visible.
     */
    private int mLeadingIconRes;
    private int mTrailingArrowRes;
    private int mDropdownArrowRes;

    /**
     * Set at the top of createWidgetView, even for a type that builds no view. layoutWidgetView
     * picks its end margin and top offset from it.
     */
    private int mCurrentWidgetType;

    /**
     * Starting max width for the summary in ensureSummaryView. It is zero until the constructor
     * body assigns it.
     */
    private int mSummaryMaxWidth;

    /**
     * Added to every child-based height in onMeasure, together with mExtraPaddingBottom. Neither
     * value changes where layoutChild places a child.
     */
    private int mExtraPaddingTop;

    private int mExtraPaddingBottom;

    /**
     * Cached once in the constructor. Only the dropdown-arrow branch of createWidgetView reads it;
     * other checks call isGreaterThanVos6_0 directly.
     */
    private boolean mIsVos6OrLater = false;
    /**
     * Holds the single fill color that VSvgColorUtils applies to the dropdown vector. It is
     * cleared and refilled each time a dropdown arrow is built.
     */
    private final HashMap<String, Integer> mArrowColorMap = new HashMap<>();

    /**
     * Tint used by the setViewDefaultColor callback for the leading icon. It defaults to the theme
     * main color at the end of the constructor and is replaced by setArrowBlueWidgetColor.
     */
    private ColorStateList mArrowTintList;

    /**
     * The constructor passes its attribute-built widget through this override. setWidgetType calls
     * super.setCustomWidgetAt directly instead.
     */
    @Override
    public void setCustomWidgetAt(int position, View customWidget) {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.setCustomWidgetAt(position, customWidget);
            return;
        }
        super.setCustomWidgetAt(position, customWidget);
    }

    /**
     * Creates the summary once and adds it as a GONE child. Later calls return early while
     * mSummaryView is non-null, so style changes made here only reach a newly created view.
     */
    @Override
    protected void ensureSummaryView() {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.onFooterUpdated();
            return;
        }
        if (mSummaryView == null) {
            mSummaryView = new ClickableSpanTextView(mContext);
            mSummaryView.setId(ListItemViewIds.viewIdRes6);
            mSummaryView.setVisibility(View.GONE);
            // A view created while the row is disabled starts dimmed, to match children that
            // already exist.
            if (!isEnabled()) {
                setViewEnabledWithAlpha(mSummaryView, false);
            }
            // Text is 13 dp when isGreaterThanVos6_0 is true and 12 dp otherwise. The same check
            // picks the color resource on the next line.
            mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, VRomVersionUtils.isGreaterThanVos6_0(mContext) ? 13 : 12);
            // getGlobalIdentifier gets the default color id, a named resource and
            // mGlobalThemeApplied. The id it returns is kept in mSummaryColorRes and drives the
            // text color.
            mSummaryColorRes = VGlobalThemeUtils.getGlobalIdentifier(mContext, VRomVersionUtils.isGreaterThanVos6_0(mContext) ? ListItemColorIds.colorRes13 : ListItemColorIds.colorRes12, mGlobalThemeApplied, "preference_summary_text_color", "color", "vivo");
            mSummaryView.setTextColor(VResUtils.getColor(mContext, mSummaryColorRes));
            VTextWeightUtils.setTextWeight55(mSummaryView);
            mSummaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            mSummaryView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            // onMeasure replaces this starting limit with its own setMaxWidth value on each pass
            // that runs while the summary exists.
            mSummaryView.setMaxWidth(mSummaryMaxWidth);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(mSummaryView, lp);
            // Under the domestic style 16, the summary wraps to at most two lines and the rest is
            // cut with an ellipsis at the end.
            if (isDomesticStyle16(mContext)) {
                mSummaryView.setMaxLines(2);
                mSummaryView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * Creates the title once, GONE, with the same structure as ensureSummaryView. initDividerSize
     * calls it, and onMeasure relies on it existing because some of its reads of mTitleView have
     * no null check.
     */
    private void ensureTitleView() {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.resetLayout();
            return;
        }
        if (mTitleView == null) {
            mTitleView = new ClickableSpanTextView(mContext);
            // With native ids enabled, the title takes the platform title id, so code that looks
            // up android.R.id.title finds it.
            if (isNativeIdEnabled(mContext)) {
                mTitleView.setId(android.R.id.title);
            } else {
                mTitleView.setId(ListItemViewIds.viewIdRes9);
            }
            mTitleView.setVisibility(View.GONE);
            // Overseas builds use 14 dp. Otherwise the size is 12 dp on a pad and 13 dp on a
            // phone.
            if (VReflectionUtils.isOverSeas()) {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mIsPad ? 12 : 13);
            }
            if (!isEnabled()) {
                setViewEnabledWithAlpha(mTitleView, false);
            }
            // The default color is colorRes1 under the domestic style 16 and colorRes9 otherwise.
            // The resolved id is kept in mTitleColorRes, which setViewDefaultColor reads again.
            mTitleColorRes = VGlobalThemeUtils.getGlobalIdentifier(mContext, isDomesticStyle16(mContext) ? ListItemColorIds.colorRes1 : ListItemColorIds.colorRes9, mGlobalThemeApplied, "vigour_text_color_primary_light", "color", "vivo");
            mTitleView.setTextColor(VResUtils.getColor(mContext, mTitleColorRes));
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mTitleView, 500);
            } else {
                VTextWeightUtils.setTextWeight65(mTitleView);
            }
            mTitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            mTitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            // A width of 0 makes measureChildWithMargins give the title an EXACTLY 0 spec. Its
            // real width comes from the measureTextView calls later in onMeasure.
            lp.width = 0;
            addView(mTitleView, lp);
            if (isDomesticStyle16(mContext)) {
                mTitleView.setMaxLines(2);
                mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * Builds a two-entry list. The pressed-and-enabled state maps to the color
     * VResUtils.setAlphaComponent returns for 77, and the empty state set, listed last, matches
     * everything else. A pressed, enabled icon therefore gets the faded color, while disabled or
     * unpressed states get stateColor unchanged.
     */
    private ColorStateList createColorState(int stateColor) {
        if (!isSupportedSystem(mContext)) {
            return mVListImplOs.getTextColorState(stateColor);
        }
        int[][] states = {new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, new int[]{}};
        int[] colors = new int[]{VResUtils.setAlphaComponent(stateColor, 77), stateColor};
        ColorStateList rippleCsl = new ColorStateList(states, colors);
        return rippleCsl;
    }

    /**
     * Loads the four spacing offsets before the title and arrow views exist. This way layoutChild
     * never reads unset values for them once they become visible. The arrow is created GONE here.
     */
    @Override
    protected void initDividerSize() {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.onHeaderUpdated();
            return;
        }
        mEndSpacing = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes26);
        mArrowTopOffset = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes16);
        mProgressTopOffset = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes17);
        mLeadingIconTopOffset = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes15);
        ensureTitleView();
        ensureArrowView();
    }

    /**
     * On the supported path this override does nothing and does not call the base implementation.
     */
    @Override
    protected void updateTitleAppearance() {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.onRecycled();
        }
    }

    /**
     * Content-heading rows (type 2, 16 or the mContentHeading flag) use the base color update.
     * Other rows register callbacks with setSystemColorOS4, and that method picks which one runs.
     */
    @Override
    protected void updateDynamicColors() {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.updateDynamicColors();
        } else if (isContentHeadingWidgetType(getWidgetType())) {
            super.updateDynamicColors();
        } else {
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, new VThemeIconUtils.ISystemColorRom14() {
                @Override
                public void setSystemColorByDayModeRom14(int[] colors) {
                    // The day-mode callback tints with entry 2 of the supplied array. The
                    // night-mode callback below uses entry 1. Both go through createColorState, so
                    // the pressed state is faded.
                    applyLeadingIconTint(createColorState(colors[2]));
                }

                @Override
                public void setSystemColorNightModeRom14(int[] colors) {
                    applyLeadingIconTint(createColorState(colors[1]));
                }

                @Override
                public void setMyDynamicColor() {
                    // Dynamic color recolors only the title, not the icon: neutral index 70 by day
                    // and 50 at night.
                    mTitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
                }

                @Override
                public void setMyDynamicColorNightMode() {
                    mTitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
                }

                @Override
                public void setViewDefaultColor() {
                    // Restores mArrowTintList on the icon. Overseas builds also reset the title to
                    // mTitleColorRes, undoing any dynamic color set earlier.
                    applyLeadingIconTint(mArrowTintList);
                    if (VReflectionUtils.isOverSeas()) {
                        mTitleView.setTextColor(mContext.getResources().getColor(mTitleColorRes));
                    }
                }

                @Override
                public void setSystemColorRom13AndLess(float hueValue) {
                    applyLeadingIconTint(createColorState(VThemeIconUtils.getSystemPrimaryColor()));
                }
            });
        }
    }

    /**
     * Runs the icon's current drawable through VViewUtils.tintDrawableColor with SRC_IN and sets
     * the result back. When no leading icon was built, the call does nothing.
     */
    private void applyLeadingIconTint(ColorStateList tintList) {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.setTintList(tintList);
            return;
        }
        if (mLeadingIconView != null) {
            Drawable leftDrawable = VViewUtils.tintDrawableColor(mLeadingIconView.getDrawable(), tintList, PorterDuff.Mode.SRC_IN);
            mLeadingIconView.setImageDrawable(leftDrawable);
        }
    }

    /**
     * The getters below return the view held by mVListImplOs on unsupported systems and the base
     * class's view otherwise.
     */
    @Override
    public ImageView getArrowView() {
        if (!isSupportedSystem(mContext)) {
            return mVListImplOs.getArrowView();
        }
        return super.getArrowView();
    }

    @Override
    public View getCustomWidget() {
        if (!isSupportedSystem(mContext)) {
            return mVListImplOs.getCustomWidget();
        }
        return super.getCustomWidget();
    }

    @Override
    public TextView getSubtitleView() {
        if (!isSupportedSystem(mContext)) {
            return mVListImplOs.getSubtitleView();
        }
        return super.getSubtitleView();
    }

    @Override
    public TextView getSummaryView() {
        if (!isSupportedSystem(mContext)) {
            return mVListImplOs.getSummaryView();
        }
        return super.getSummaryView();
    }

    @Override
    public TextView getTitleView() {
        if (!isSupportedSystem(mContext)) {
            return mVListImplOs.getTitleView();
        }
        return super.getTitleView();
    }

    /**
     * Called only from setLoadingVisible(true), so a row that never shows loading never creates
     * the bar. It is added GONE, as a square of mProgressBarSize.
     */
    private void ensureProgressBar() {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.ensureProgressBar();
            return;
        }
        if (mProgressBar == null) {
            mProgressBar = ListItemViewFactory.createProgressBar(mContext);
            mProgressBar.setId(ListItemViewIds.viewIdRes5);
            mProgressBar.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabledWithAlpha(mProgressBar, false);
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mProgressBarSize, mProgressBarSize);
            addView(mProgressBar, lp);
        }
    }

    /**
     * Creates the row's arrow once and adds it GONE. onLayout places it only after some other code
     * makes it visible.
     */
    private void ensureArrowView() {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.updateTextStyle();
            return;
        }
        if (mArrowView == null) {
            mArrowView = new ImageView(mContext);
            mArrowView.setId(ListItemViewIds.viewIdRes2);
            mArrowView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabledWithAlpha(mArrowView, false);
            }
            // Drawable choice: drawableRes7 when isGreaterThanVos6_0, else drawableRes5 when
            // mUseFLayoutMeasure, else drawableRes1.
            int arrowDrawableId = ListItemDrawableIds.drawableRes1;
            if (VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
                arrowDrawableId = ListItemDrawableIds.drawableRes7;
            } else if(mUseFLayoutMeasure){
                arrowDrawableId = ListItemDrawableIds.drawableRes5;
            }
            // With a global theme, or on merged ROM versions below 13.0 that are not past 6.0, the
            // arrow is the plain resource resolved by getGlobalIdentifier, with no tint or symbol
            // wrapping.
            if (mGlobalThemeApplied || (VRomVersionUtils.getMergedRomVersion(mContext) < 13.0f && !VRomVersionUtils.isGreaterThanVos6_0(mContext))) {
                mArrowDrawableRes = VGlobalThemeUtils.getGlobalIdentifier(mContext, arrowDrawableId, true, "vigour_ic_btn_arrow_light", "drawable", "vivo");
                mArrowView.setImageResource(mArrowDrawableRes);
            } else {
                mArrowDrawableRes = arrowDrawableId;
                Drawable arrowDrawable = VResUtils.getDrawable(mContext, mArrowDrawableRes);
                mArrowColorRes = ListItemColorIds.colorRes3;
                if (VRomVersionUtils.isDomesticStyle16(mContext)) {
                    // Only the domestic style 16 pre-tints the fallback drawable with colorRes3
                    // before it is wrapped.
                    arrowDrawable = VViewUtils.tintDrawableColor(arrowDrawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mArrowColorRes)), PorterDuff.Mode.SRC_IN);
                }
                // DrawableTintHelper builds the final arrow from the builder options, with
                // arrowDrawable set as the default drawable.
                Drawable arrowSymbolDrawable = (Drawable) DrawableTintHelper.getInstance().createDrawableWithOptions(mContext, new DrawableTintHelper.DrawableBuilder().setSymbolId(1049896).setSymbolType(SymbolType.VLISTHEADING_ARROW).setColorType(ColorType.ICON_G6).setFixedDrawableSize(true).setAutoMirror(true).setDefaultDrawable(arrowDrawable), false,false);
                mArrowView.setImageDrawable(arrowSymbolDrawable);

            }
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(mArrowView, lp);
        }
    }

    /**
     * The base handler runs first, even on unsupported systems. The reload below runs once per
     * mConfigChanged being set, because the flag is cleared before the work, and it is skipped
     * entirely while mSuppressColorUpdate is true.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.onConfigurationChanged(newConfig);
            return;
        }
        if (mConfigChanged) {
            mConfigChanged = false;
            if (!mSuppressColorUpdate) {
                if (mLeadingIconView != null && mLeadingIconView.getVisibility() == View.VISIBLE) {
                    // The leading icon is reset to the plain mLeadingIconRes image, not the
                    // DrawableTintHelper drawable that createWidgetView built.
                    mLeadingIconView.setImageResource(mLeadingIconRes);
                }
                if (mTrailingArrowView != null && mTrailingArrowView.getVisibility() == View.VISIBLE) {
                    // Both arrows are reloaded from their stored ids. Without a global theme they
                    // are tinted SRC_IN with mArrowColorRes, which was last set by whichever arrow
                    // createWidgetView built.
                    Drawable arrowDrawable = VResUtils.getDrawable(mContext, mTrailingArrowRes);
                    if (!mGlobalThemeApplied) {
                        arrowDrawable = VViewUtils.tintDrawableColor(arrowDrawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mArrowColorRes)), PorterDuff.Mode.SRC_IN);
                        mTrailingArrowView.setImageDrawable(arrowDrawable);
                    } else {
                        mTrailingArrowView.setImageDrawable(arrowDrawable);
                    }
                }
                if (mDropdownArrowView != null && mDropdownArrowView.getVisibility() == View.VISIBLE) {
                    Drawable arrowDrawable = VResUtils.getDrawable(mContext, mDropdownArrowRes);
                    if (!mGlobalThemeApplied) {
                        arrowDrawable = VViewUtils.tintDrawableColor(arrowDrawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mArrowColorRes)), PorterDuff.Mode.SRC_IN);
                        mDropdownArrowView.setImageDrawable(arrowDrawable);
                    } else {
                        mDropdownArrowView.setImageDrawable(arrowDrawable);
                    }
                }
            }
        }
    }

    /**
     * Order matters. The arrow and custom widget are pinned to the end edge first. The summary
     * reads their edges, the title reads the summary's or widget's edge, and the progress bar
     * reads the title's edge.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.layoutContent(changed, l, t, r, b);
            return;
        }
        if (mArrowView != null && mArrowView.getVisibility() != View.GONE) {
            layoutArrowView();
        }
        if (mCustomWidget != null && mCustomWidget.getVisibility() != View.GONE) {
            layoutWidgetView();
        }
        if (mSummaryView != null && mSummaryView.getVisibility() != View.GONE) {
            layoutSummaryView();
        }
        if (mTitleView != null && mTitleView.getVisibility() != View.GONE) {
            layoutTitleView();
        }
        if (mProgressBar != null && mProgressBar.getVisibility() != View.GONE) {
            layoutProgressBar();
        }
    }

    /**
     * Left-to-right example: paddingStart 0, mIconMarginStart 48, measured title 600, width 1000,
     * paddingEnd 0, mMarginEndValue 24 gives left 48 and right min(648, 976) = 648. If the summary
     * starts at 640 and mSubtitleMaxWidth is 32, right is pulled back to 608.
     */
    private void layoutTitleView() {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.layoutTitleView();
            return;
        }
        // In right-to-left layout the title starts from the right edge, and its left edge is
        // pushed right to clear the summary's right edge plus mSubtitleMaxWidth. A custom widget
        // is used only when no summary is showing, with mBadgeWidthDefault as the gap.
        if (isLayoutRtl()) {
            final int right = getWidth() - getPaddingStart() - mIconMarginStart;
            int left = right - mTitleView.getMeasuredWidth();
            if (null != mSummaryView && mSummaryView.getVisibility() != View.GONE) {
                if (left < mSummaryView.getRight() + mSubtitleMaxWidth) {
                    left = mSummaryView.getRight() + mSubtitleMaxWidth;
                }
            } else if (null != mCustomWidget && mCustomWidget.getVisibility() != View.GONE) {
                if (left < mCustomWidget.getRight() + mBadgeWidthDefault) {
                    left = mCustomWidget.getRight() + mBadgeWidthDefault;
                }
            }
            layoutChild(mTitleView, left, right, getMeasuredHeight(), mEndSpacing);
        } else {
            final int left = getPaddingStart() + mIconMarginStart;
            int right = Math.min(left + mTitleView.getMeasuredWidth(), getWidth() - getPaddingEnd() - mMarginEndValue);
            if (null != mSummaryView && mSummaryView.getVisibility() != View.GONE) {
                if (right > mSummaryView.getLeft() - mSubtitleMaxWidth) {
                    right = mSummaryView.getLeft() - mSubtitleMaxWidth;
                }
            } else if (null != mCustomWidget && mCustomWidget.getVisibility() != View.GONE) {
                if (right > mCustomWidget.getLeft() - mBadgeWidthDefault) {
                    right = mCustomWidget.getLeft() - mBadgeWidthDefault;
                }
            }
            layoutChild(mTitleView, left, right, getMeasuredHeight(), mEndSpacing);
        }
    }

    /**
     * Anchors the summary's end to the arrow if it is shown, else to the custom widget, else to
     * the padding edge. The gap is mArrowMarginEnd after a neighbor and mMarginEndValue at the
     * edge.
     */
    private void layoutSummaryView() {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.refreshState();
            return;
        }
        if (this.isLayoutRtl()) {
            int left = getPaddingEnd();
            int leftMargin;
            if (mArrowView != null && mArrowView.getVisibility() != View.GONE) {
                left = mArrowView.getRight();
                leftMargin = mArrowMarginEnd;
            } else if (mCustomWidget != null && mCustomWidget.getVisibility() != View.GONE) {
                left = mCustomWidget.getRight();
                leftMargin = mArrowMarginEnd;
            } else {
                leftMargin = mMarginEndValue;
            }
            final int leftX = leftMargin + left;
            layoutChild(mSummaryView, leftX, leftX + mSummaryView.getMeasuredWidth(), getMeasuredHeight(), mEndSpacing);
        } else {
            // Example: arrow left at 940, mArrowMarginEnd 8 and measured summary 200 give rightX
            // 932, so the summary spans 732 to 932.
            int right = getWidth() - getPaddingEnd();
            int rightMargin;
            if (mArrowView != null && mArrowView.getVisibility() != View.GONE) {
                right = mArrowView.getLeft();
                rightMargin = mArrowMarginEnd;
            } else if (mCustomWidget != null && mCustomWidget.getVisibility() != View.GONE) {
                right = mCustomWidget.getLeft();
                rightMargin = mArrowMarginEnd;
            } else {
                rightMargin = mMarginEndValue;
            }
            final int rightX = right - rightMargin;
            layoutChild(mSummaryView, rightX - mSummaryView.getMeasuredWidth(), rightX, getMeasuredHeight(), mEndSpacing);
        }
    }

    /**
     * Without mUseFLayoutMeasure the bar follows the title's end with an mArrowMarginEnd gap, so
     * mTitleView must already be laid out. With it, the bar is pinned to the row's end edge inset
     * by mMarginEndValue.
     */
    private void layoutProgressBar() {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.clearChildren();
            return;
        }
        if (isLayoutRtl()) {
            if (!mUseFLayoutMeasure) {
                final int right = mTitleView.getLeft() - mArrowMarginEnd;
                layoutChild(mProgressBar, right - mProgressBar.getMeasuredWidth(), right, getMeasuredHeight(), mProgressTopOffset);
            } else {
                final int left = getPaddingEnd() + mMarginEndValue;
                layoutChild(mProgressBar, left, left + mProgressBar.getMeasuredWidth(), getMeasuredHeight(), mProgressTopOffset);
            }
        } else {
            if (!mUseFLayoutMeasure) {
                final int left = mTitleView.getRight() + mArrowMarginEnd;
                layoutChild(mProgressBar, left, left + mProgressBar.getMeasuredWidth(), getMeasuredHeight(), mProgressTopOffset);
            } else {
                final int right = getWidth() - getPaddingEnd() - mMarginEndValue;
                layoutChild(mProgressBar, right - mProgressBar.getMeasuredWidth(), right, getMeasuredHeight(), mProgressTopOffset);
            }
        }
    }

    /**
     * Pins the arrow to the end edge, inset by mMarginEndValue and lowered by mArrowTopOffset.
     */
    private void layoutArrowView() {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.resetPadding();
            return;
        }
        if (this.isLayoutRtl()) {
            final int left = getPaddingEnd() + mMarginEndValue;
            layoutChild(mArrowView, left, left + mArrowView.getMeasuredWidth(), getMeasuredHeight(), mArrowTopOffset);
        } else {
            final int right = getWidth() - getPaddingEnd() - mMarginEndValue;
            layoutChild(mArrowView, right - mArrowView.getMeasuredWidth(), right, getMeasuredHeight(), mArrowTopOffset);
        }
    }

    private void layoutWidgetView() {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.updateMargins();
            return;
        }
        // 16: leading icon, 17: trailing arrow, 18: dropdown arrow, 19: button
        if (this.isLayoutRtl()) {
            final int left = getPaddingEnd();
            int leftMargin = mMarginEndValue;
            int topOffset = 0;
            if (mCurrentWidgetType == 16) {
                leftMargin -= VPixelUtils.dp2Px(14);
                topOffset = mLeadingIconTopOffset;
                leftMargin = Math.max(0, leftMargin);
            } else if (mCurrentWidgetType == 18) {
                leftMargin -= VPixelUtils.dp2Px(18);
                leftMargin = Math.max(0, leftMargin);
            } else if (mCurrentWidgetType == 17) {
                leftMargin -= VPixelUtils.dp2Px(18);
                leftMargin = Math.max(0, leftMargin);
            } else if (mCurrentWidgetType == 19) {
                topOffset = mEndSpacing;
            }
            final int layoutX = leftMargin + left;
            layoutChild(mCustomWidget, layoutX, layoutX + mCustomWidget.getMeasuredWidth(), getMeasuredHeight(), topOffset);
        } else {
            final int right = getWidth() - getPaddingEnd();
            int rightMargin = mMarginEndValue;
            int topOffset = 0;
            if (mCurrentWidgetType == 16) {
                rightMargin -= VPixelUtils.dp2Px(14);
                rightMargin = Math.max(0, rightMargin);
                topOffset = mLeadingIconTopOffset;
            } else if (mCurrentWidgetType == 18) {
                rightMargin -= VPixelUtils.dp2Px(18);
                rightMargin = Math.max(0, rightMargin);
            } else if (mCurrentWidgetType == 17) {
                rightMargin -= VPixelUtils.dp2Px(18);
                rightMargin = Math.max(0, rightMargin);
            } else if (mCurrentWidgetType == 19) {
                topOffset = mEndSpacing;
            }
            final int layoutX = right - rightMargin;
            layoutChild(mCustomWidget, layoutX - mCustomWidget.getMeasuredWidth(), layoutX, getMeasuredHeight(), topOffset);
        }
    }

    /**
     * Centers the child vertically in the space below topOffset, after removing
     * mIncreasePaddingTop above and mWidgetEndSpace below. Example: parent 100, child 40, no
     * padding and topOffset 10 give childTop = 0 + (100 - 40 - 10) / 2 + 10 = 35.
     */
    private int layoutChild(View child, int left, int right, int parentHeight, int topOffset) {
        if (!isSupportedSystem(mContext)) {
            return mVListImplOs.measureChildWidth(child, left, right, parentHeight);
        }
        final int childHeight = child.getMeasuredHeight();
        final int childWidth = child.getMeasuredWidth();
        final int childTop = mIncreasePaddingTop + (parentHeight - childHeight - mIncreasePaddingTop - mWidgetEndSpace - topOffset) / 2 + topOffset;
        child.layout(left, childTop, right, childTop + childHeight);
        return childWidth;
    }

    /**
     * getMeasuredWidth below is the width the base onMeasure set, so it must run first. On
     * unsupported systems the measured dimension is still reset after mVListImplOs measures.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.measureContent(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        // The summary and arrow are measured only when VISIBLE, while the widget, progress bar and
        // title are measured whenever they are not GONE, so INVISIBLE ones still take space.
        if (mSummaryView != null && mSummaryView.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(mSummaryView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mArrowView != null && mArrowView.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(mArrowView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mCustomWidget != null && mCustomWidget.getVisibility() != View.GONE) {
            // The custom widget may use at most half of the width left after mSubtitleMaxWidth and
            // both side margins. For example, 1080 - 48 - 60 - 60 = 912 gives an AT_MOST limit of
            // 456.
            int childWidthSpec = MeasureSpec.makeMeasureSpec((int) ((getMeasuredWidth() - mSubtitleMaxWidth - mIconMarginStart - mMarginEndValue) * 0.5f), MeasureSpec.AT_MOST);
            measureChildWithMargins(mCustomWidget, childWidthSpec, heightMeasureSpec);
        }
        if (mProgressBar != null && mProgressBar.getVisibility() != View.GONE) {
            measureChildWithMargins(mProgressBar, widthMeasureSpec, heightMeasureSpec);
        }
        if (mTitleView != null && mTitleView.getVisibility() != View.GONE) {
            measureChildWithMargins(mTitleView, widthMeasureSpec, heightMeasureSpec);
        }
        // Text widths come from measureTextWithDrawables, not from the measured sizes above. They
        // are the natural widths the split below compares.
        int leftTextWidth = 0;
        if (mTitleView != null && mTitleView.getVisibility() != View.GONE) {
            leftTextWidth = (int) measureTextWithDrawables(mTitleView);
        }
        int summaryWidth = 0;
        if (mSummaryView != null && mSummaryView.getVisibility() != View.GONE) {
            summaryWidth = (int) measureTextWithDrawables(mSummaryView);
        }
        if (mDebugOn) {
            VLogUtils.d("vlistitem_6.0.1.5", " leftTextWidth:" + leftTextWidth + " summaryWidth:" + summaryWidth + " text:" + mTitleView.getText());
        }
        //获取进度条、控件及边距占用的宽度
        int marginWidth = (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE ? !mUseFLayoutMeasure ? mProgressBar.getMeasuredWidth() + mArrowMarginEnd : mProgressBar.getMeasuredWidth() : 0) + mIconMarginStart + mMarginEndValue + getWidgetWidth();
        // marginWidth counts a visible progress bar, plus mArrowMarginEnd after it unless
        // mUseFLayoutMeasure is set, the start and end margins, and getWidgetWidth(). A visible
        // summary adds mArrowMarginEnd unless mWidgetType is 1. The else-if chain after this adds
        // mSubtitleMaxWidth once, when any of bar, widget or summary is present.
        if (mSummaryView != null && mSummaryView.getVisibility() == View.VISIBLE) {
            marginWidth += mWidgetType == 1 ? 0 : mArrowMarginEnd;
        }
        if (mProgressBar != null && mProgressBar.getVisibility() != View.GONE) {
            marginWidth += mSubtitleMaxWidth;
        } else if (mCustomWidget != null && mCustomWidget.getVisibility() != View.GONE) {
            marginWidth += mSubtitleMaxWidth;
        } else if (mSummaryView != null && mSummaryView.getVisibility() != View.GONE) {
            marginWidth += mSubtitleMaxWidth;
        }
        //获取可用宽度
        int availableWidth = getMeasuredWidth() - marginWidth;
        if (mDebugOn) {
            VLogUtils.d("vlistitem_6.0.1.5", "usedWidth:" + marginWidth + " listContentWidth:" + getMeasuredWidth() + " availableWidth:" + availableWidth + " text:" + mTitleView.getText());
        }
        // Cap used when one text would wrap past two lines: the other text may keep at most 35
        // percent. For example, an available width of 400 gives 140.
        int maxLength = Math.round(availableWidth * 0.35f); // 35%
        //左右文本宽度之和大于可用宽度，且其中之一不小于可用宽度时，重新分配宽度
        if (leftTextWidth + summaryWidth > availableWidth && (leftTextWidth >= availableWidth || summaryWidth >= availableWidth)) {
            // Both texts are at least as wide as the space, so each gets half. For example, an
            // available width of 400 gives each a max width of 200.
            if (leftTextWidth >= availableWidth && summaryWidth >= availableWidth) {
                //如果2个都大于等于可用宽度,均分
                int maxWidth = Math.round(availableWidth * 0.5f); // 50%
                mTitleView.setMaxWidth(maxWidth);
                measureTextView(mTitleView, maxWidth);
                if (null != mSummaryView) {
                    mSummaryView.setMaxWidth(maxWidth);
                    measureTextView(mSummaryView, maxWidth);
                }
                if (mDebugOn) {
                    VLogUtils.d("vlistitem_6.0.1.5", "divide equally:" + maxWidth + " summaryHeight:" + (null != mSummaryView ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                }
            } else if (leftTextWidth >= availableWidth) {
                // Only the title overflows, so it gets what the summary leaves. Example: available
                // 400, title 500, summary 100 give maxWidth 300; 500 / 300 is 1 line with
                // remainder 200, so the summary keeps 100 and the title 300.
                int maxWidth = availableWidth - summaryWidth;
                //判断标题是否超过两行
                int line = leftTextWidth / maxWidth;
                int mod = leftTextWidth % maxWidth;
                // Past two lines means a quotient above 2, or exactly 2 with a remainder. Example:
                // title 700, summary 150 give maxWidth 250, quotient 2 and remainder 200. The
                // summary is over the 140 cap, so it is cut to 140 and the title gets 260.
                if (line > 2 || (line == 2 && mod > 0)) {
                    if (summaryWidth > maxLength) {
                        if (null != mSummaryView) {
                            mSummaryView.setMaxWidth(maxLength);
                            measureTextView(mSummaryView, maxLength);
                        }
                        maxWidth = availableWidth - maxLength;
                    } else {
                        if (null != mSummaryView) {
                            mSummaryView.setMaxWidth(summaryWidth);
                            measureTextView(mSummaryView, summaryWidth);
                        }
                    }
                } else {
                    if (null != mSummaryView) {
                        mSummaryView.setMaxWidth(summaryWidth);
                        measureTextView(mSummaryView, summaryWidth);
                    }
                }
                mTitleView.setMaxWidth(maxWidth);
                measureTextView(mTitleView, maxWidth);
                if (mDebugOn) {
                    VLogUtils.d("vlistitem_6.0.1.5", "leftTextWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:" + (null != mSummaryView ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                }
            } else {
                // Mirror of the branch above with the roles swapped: only the summary overflows.
                // The title keeps its natural width unless the summary would pass two lines and
                // the title exceeds maxLength.
                int maxWidth = availableWidth - leftTextWidth;
                //判断摘要是否超过两行
                int line = summaryWidth / maxWidth;
                int mod = summaryWidth % maxWidth;
                if (line > 2 || (line == 2 && mod > 0)) {
                    if (leftTextWidth > maxLength) {
                        mTitleView.setMaxWidth(maxLength);
                        measureTextView(mTitleView, maxLength);
                        maxWidth = availableWidth - maxLength;
                    } else {
                        mTitleView.setMaxWidth(leftTextWidth);
                        measureTextView(mTitleView, leftTextWidth);
                    }
                } else {
                    mTitleView.setMaxWidth(leftTextWidth);
                    measureTextView(mTitleView, leftTextWidth);
                }
                if (null != mSummaryView) {
                    mSummaryView.setMaxWidth(maxWidth);
                    measureTextView(mSummaryView, maxWidth);
                }
                if (mDebugOn) {
                    VLogUtils.d("vlistitem_6.0.1.5", "summaryWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:" + (null != mSummaryView ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                }
            }
        } else {
            // Neither text alone fills the space. The shorter one is capped at half the space, and
            // the longer one gets the rest. Example: available 400, title 300, summary 250 give a
            // cap of 200, so the summary gets 200 and the title 200.
            boolean isTitleLayoutLonger = leftTextWidth >= summaryWidth;
            int maxLength1 = Math.round(availableWidth * 0.5f); // 50%
            if (isTitleLayoutLonger) {
                int maxWidth = availableWidth;
                if (summaryWidth > maxLength1) {
                    if (null != mSummaryView) {
                        mSummaryView.setMaxWidth(maxLength1);
                        measureTextView(mSummaryView, maxLength1);
                    }
                    maxWidth = availableWidth - maxLength1;
                } else {
                    if (null != mSummaryView) {
                        mSummaryView.setMaxWidth(summaryWidth);
                        measureTextView(mSummaryView, summaryWidth);
                    }
                    maxWidth = availableWidth - summaryWidth;
                }
                mTitleView.setMaxWidth(maxWidth);
                measureTextView(mTitleView, maxWidth);
                if (mDebugOn) {
                    VLogUtils.d("vlistitem_6.0.1.5", "isTitleLayoutLonger summaryWidth:" + summaryWidth + " maxLength:" + maxLength1 + " maxWidth:" + maxWidth + " summaryHeight:" + (null != mSummaryView ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                }
            } else {
                int maxWidth = availableWidth;
                if (leftTextWidth > maxLength1) {
                    mTitleView.setMaxWidth(maxLength1);
                    measureTextView(mTitleView, maxLength1);
                    maxWidth = availableWidth - maxLength1;
                } else {
                    mTitleView.setMaxWidth(leftTextWidth);
                    measureTextView(mTitleView, leftTextWidth);
                    maxWidth = availableWidth - leftTextWidth;
                }
                if (null != mSummaryView) {
                    mSummaryView.setMaxWidth(maxWidth);
                    measureTextView(mSummaryView, maxWidth);
                }
                if (mDebugOn) {
                    VLogUtils.d("vlistitem_6.0.1.5", "TitleLayoutLess leftTextWidth:" + leftTextWidth + " maxLength:" + maxLength1 + " maxWidth:" + maxWidth + " summaryHeight:" + (null != mSummaryView ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText() + " titleWidth:" + mTitleView.getMeasuredWidth());
                }
            }
        }

        // When extra top or end space is set, the minimum becomes mItemMinHeight plus both. The
        // title step below replaces this value whenever the title is not GONE.
        if (mIncreasePaddingTop != 0 || mWidgetEndSpace != 0) {
            int minimumHeight = mItemMinHeight + mIncreasePaddingTop + mWidgetEndSpace;
            setMinimumHeight(minimumHeight);
            if (mDebugOn) {
                VLogUtils.i("vlistitem_6.0.1.5", "increasePaddingTop: " + VPixelUtils.px2dp(mIncreasePaddingTop) + "mItemIncreasePaddingBottom: " + VPixelUtils.px2dp(mWidgetEndSpace) + " getMinimumHeight:" + VPixelUtils.px2dp(getMinimumHeight()));
            }
        }
        //根据最长的child高度设置item高度
        if (mTitleView.getVisibility() != View.GONE) {
            // The title height plus every padding becomes the new minimum through a plain set, not
            // a max, so it can end up below mItemMinHeight. Example: title 60, paddings 0, extras
            // 10 and 6 give 76.
            int titleHeight = mTitleView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom() + mIncreasePaddingTop + mWidgetEndSpace + mExtraPaddingTop + mExtraPaddingBottom;
            VLogUtils.d("vlistitem_6.0.1.5","titleHeight="+titleHeight+",mTitleView.getMeasuredHeight()="+mTitleView.getMeasuredHeight());
            setMinimumHeight(titleHeight);
        }
        // The summary and custom widget can only raise the minimum. In the example, a summary of
        // 80 makes it max(96, 76) = 96.
        if (null != mSummaryView && mSummaryView.getVisibility() != View.GONE) {
            int summaryHeight = mSummaryView.getMeasuredHeight() + mIncreasePaddingTop + mWidgetEndSpace + mExtraPaddingTop + mExtraPaddingBottom;
            int minimumHeight = Math.max(summaryHeight, getMinimumHeight());
            setMinimumHeight(minimumHeight);
        }
        if (null != mCustomWidget && mCustomWidget.getVisibility() != View.GONE) {
            int customWidgetHeight = mCustomWidget.getMeasuredHeight() + mIncreasePaddingTop + mWidgetEndSpace + mExtraPaddingTop + mExtraPaddingBottom;
            int minimumHeight = Math.max(customWidgetHeight, getMinimumHeight());
            setMinimumHeight(minimumHeight);
        }
        // WRAP_CONTENT (-2) used as a measure spec carries a mode that none of getDefaultSize's
        // cases match. The measured height is therefore getSuggestedMinimumHeight(), which is the
        // minimum built above or the background's minimum if that is larger.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Types 2 and 16 count as content headings. The mContentHeading flag makes every type count.
     */
    private boolean isContentHeadingWidgetType(int widgetType) {
        return widgetType == 2 || widgetType == 16 || mContentHeading;
    }

    // 16: leading icon, 17: trailing arrow, 18: dropdown arrow, 19: button; other types get no view here
    private View createWidgetView(int widgetTypeId, TypedArray a) {
        // mCurrentWidgetType is set before the type is checked, so a type that returns null still
        // changes how layoutWidgetView places a later widget. One layout params object is filled
        // in per call and belongs to the returned view.
        if (!isSupportedSystem(mContext)) {
            return mVListImplOs.createAttrView(widgetTypeId, a);
        }
        ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
        mCurrentWidgetType = widgetTypeId;
        View widgetView;
        if (widgetTypeId == 16) {
            mLeadingIconView = new ImageView(mContext);
            mLeadingIconRes = ListItemDrawableIds.drawableRes10;
            Drawable leftDrawable = VResUtils.getDrawable(mContext, mLeadingIconRes);
            if (mGlobalThemeApplied) {
                mLeadingIconView.setImageDrawable(leftDrawable);
            } else {
                // Without a global theme the icon is the DrawableTintHelper result, with
                // leftDrawable as its default, and the token string sets its symbol parameters.
                Drawable mLeadingIconSymbolDrawable = (Drawable) DrawableTintHelper.getInstance().createDrawableWithOptions(mContext, new DrawableTintHelper.DrawableBuilder().setSymbolId(1048887).setSymbolType(SymbolType.VLISTHEADING_ICON).setColorType(ColorType.ICON_G2).setAutoMirror(true).setDefaultDrawable(leftDrawable),false,false);
                DrawableTintHelper.getInstance().setSymbolParamsByToken(mLeadingIconSymbolDrawable, "palette/systemBlue#100%_default#100%_systemBlue#10%");
                mLeadingIconView.setImageDrawable(mLeadingIconSymbolDrawable);

            }
            // The leading icon is the only image widget that gets the touch click animation. None
            // of the image widgets take focus or are exposed to accessibility on their own.
            mLeadingIconView.setClickable(true);
            VViewUtils.setClickAnimByTouchListener(mLeadingIconView);
            mLeadingIconView.setScaleType(ImageView.ScaleType.CENTER);
            // Image widgets fill the row's base height at mIconSize width, and ScaleType.CENTER
            // keeps the drawable unscaled in the middle.
            lp.height = mItemMinHeight;
            lp.width = mIconSize;
            mLeadingIconView.setLayoutParams(lp);
            widgetView = mLeadingIconView;
            mLeadingIconView.setFocusableInTouchMode(false);
            mLeadingIconView.setFocusable(false);
            mLeadingIconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else if (widgetTypeId == 18) {
            mDropdownArrowView = new ImageView(mContext);
            mDropdownArrowView.setClickable(true);
            mDropdownArrowView.setScaleType(ImageView.ScaleType.CENTER);
            // The dropdown uses drawableRes9 when isGreaterThanVos6_0 and drawableRes6 otherwise.
            // Its color is colorRes2 only when the cached version flag and high-contrast text are
            // both on, and colorRes3 otherwise.
            mDropdownArrowRes = VRomVersionUtils.isGreaterThanVos6_0(mContext) ? ListItemDrawableIds.drawableRes9 : ListItemDrawableIds.drawableRes6;
            boolean screenHighTextEnabled = AccessibilityHighTextManager.getInstance().isAccessHighTextEnabled(mContext);
            mArrowColorRes = (mIsVos6OrLater && screenHighTextEnabled) ? ListItemColorIds.colorRes2 : ListItemColorIds.colorRes3;
            Drawable dropdownDrawable = VResUtils.getDrawable(mContext, mDropdownArrowRes);
            // Under the domestic style 16 the dropdown is filled through the color map, and only
            // past version 6. It is left as is otherwise. Other styles get a SRC_IN tint instead.
            if (VRomVersionUtils.isDomesticStyle16(mContext)) {
                if (mIsVos6OrLater) {
                    if (mArrowColorMap != null) {
                        mArrowColorMap.clear();
                        mArrowColorMap.put("ARROW_DOWN_NORMAL", mContext.getResources().getColor(mArrowColorRes));
                    }

                    dropdownDrawable = VSvgColorUtils.getVectorDrawableAfterFillColor(dropdownDrawable, mArrowColorMap);
                }
            } else {
                dropdownDrawable = VViewUtils.tintDrawableColor(dropdownDrawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mArrowColorRes)), PorterDuff.Mode.SRC_IN);
            }
            if (mGlobalThemeApplied) {
                mDropdownArrowView.setImageDrawable(dropdownDrawable);
            } else {
                Drawable dropdownSymbolDrawable = (Drawable) DrawableTintHelper.getInstance().createDrawableWithOptions(mContext, new DrawableTintHelper.DrawableBuilder().setSymbolId(1049898).setSymbolType(SymbolType.VLISTHEADING_ARROW).setColorType(ColorType.ICON_G6).setDefaultDrawable(dropdownDrawable),false,false);
                mDropdownArrowView.setImageDrawable(dropdownSymbolDrawable);
            }
            lp.height = mItemMinHeight;
            lp.width = mIconSize;
            mDropdownArrowView.setLayoutParams(lp);
            widgetView = mDropdownArrowView;
            mDropdownArrowView.setFocusableInTouchMode(false);
            mDropdownArrowView.setFocusable(false);
            mDropdownArrowView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else if (widgetTypeId == 17) {
            mTrailingArrowView = new ImageView(mContext);
            mTrailingArrowRes = ListItemDrawableIds.drawableRes12;
            mArrowColorRes = ListItemColorIds.colorRes3;
            Drawable trailingDrawable = VResUtils.getDrawable(mContext, mTrailingArrowRes);
            // The trailing arrow is tinted with colorRes3 except under the domestic style 16,
            // where the drawable is used as loaded.
            if (!VRomVersionUtils.isDomesticStyle16(mContext)) {
                trailingDrawable = VViewUtils.tintDrawableColor(trailingDrawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mArrowColorRes)), PorterDuff.Mode.SRC_IN);
            }
            if (mGlobalThemeApplied) {
                mTrailingArrowView.setImageDrawable(trailingDrawable);
            } else {
                Drawable trailingSymbolDrawable = (Drawable) DrawableTintHelper.getInstance().createDrawableWithOptions(mContext, new DrawableTintHelper.DrawableBuilder().setSymbolId(1049897).setSymbolType(SymbolType.VLISTHEADING_ARROW).setColorType(ColorType.ICON_G6).setDefaultDrawable(trailingDrawable),false,false);
                mTrailingArrowView.setImageDrawable(trailingSymbolDrawable);

            }
            mTrailingArrowView.setClickable(true);
            mTrailingArrowView.setScaleType(ImageView.ScaleType.CENTER);
            lp.height = mItemMinHeight;
            lp.width = mIconSize;
            mTrailingArrowView.setLayoutParams(lp);
            widgetView = mTrailingArrowView;
            mTrailingArrowView.setFocusableInTouchMode(false);
            mTrailingArrowView.setFocusable(false);
            mTrailingArrowView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else if (widgetTypeId == 19) {
            mButtonView = ListItemViewFactory.createButton(mContext);
            mButtonView.setClickable(true);
            // Button text is read only from XML attributes. setWidgetType passes a null array, so
            // a button it creates has no text until setTextWidgetStr is called.
            if (a != null && a.hasValue(ListItemStyleableIds.attrIndex16)) {
                String text = a.getString(ListItemStyleableIds.attrIndex16);
                ListItemViewFactory.setButtonText(mButtonView, text);
            }
            mButtonView.setLayoutParams(lp);
            widgetView = mButtonView;
        } else {
            return null;
        }
        return widgetView;
    }


    /**
     * Showing the bar creates it if needed. Hiding a bar that was never created does nothing.
     */
    @Override
    public void setLoadingVisible(boolean visible) {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.setLoadingVisible(visible);
            return;
        }
        if (visible) {
            ensureProgressBar();
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setArrowBlueWidgetColor(ColorStateList tint) {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.setArrowBlueWidgetColor(tint);
            return;
        }
        // Has effect only after a leading icon exists. A null tint falls back to the theme main
        // color, and updateDynamicColors then applies it through the setViewDefaultColor callback.
        if (mLeadingIconView != null) {
            mArrowTintList = tint;
            if (mArrowTintList == null) {
                mArrowTintList = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(mContext));
            }
            updateDynamicColors();
        }
    }

    @Override
    public void setTextWidgetStr(String text) {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.setTextWidgetStr(text);
            return;
        }
        // Both text-widget setters act only when a custom widget is present, and
        // ListItemViewFactory applies the change to that view.
        if (null != mCustomWidget) {
            ListItemViewFactory.setButtonText(mCustomWidget, text);
        }
    }

    @Override
    public void setTextWidgetColor(ColorStateList tint) {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.setTextWidgetColor(tint);
            return;
        }
        if (null != mCustomWidget) {
            ListItemViewFactory.setButtonTextColor(mCustomWidget, tint);
        }
    }

    /**
     * Types that build a view here go into slot 4 through super.setCustomWidgetAt. The base class
     * handles every other type.
     */
    @Override
    public void setWidgetType(int widgetTypeId) {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.setWidgetType(widgetTypeId);
            return;
        }
        View widgetView = createWidgetView(widgetTypeId, null);
        if (null != widgetView) {
            super.setCustomWidgetAt(4, widgetView);
        } else {
            super.setWidgetType(widgetTypeId);
        }

        // Content-heading types get colorRes8 title text, unless a global theme is active. A
        // disabled row also re-dims the custom widget so it matches the title.
        if (widgetTypeId == 16 || isContentHeadingWidgetType(widgetTypeId)) {
            if (mTitleView != null) {
                if (!mGlobalThemeApplied) {
                    mTitleView.setTextColor(VResUtils.getColor(mContext, ListItemColorIds.colorRes8));
                    if (!isEnabled()) {
                        setViewAlphaByState(mCustomWidget, false);
                    }
                }
            }
        }
    }

    @Override
    public void setCardStyle(int cardStyle) {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.setCardStyle(cardStyle);
            return;
        }
        // Only card style 500 changes margins. Domestic ROM 15 drops them to 0, and others use
        // the card margin.
        if (cardStyle == 500) {
            if (isDomesticRom15(mContext)) {
                setMarginStartAndEnd(0);
            } else {
                setMarginStartAndEnd(VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes3));
            }
        }
    }

    @Override
    public void setSubTitleColorResId(int colorId) {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.setSubTitleColorResId(colorId);
            return;
        }
        super.setSubTitleColorResId(colorId);
    }

    /**
     * The base enable state is set first on both paths. Only widget types 2, 16, 17 and 18 have
     * their alpha adjusted; a type-19 button is left to the base handling.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.setEnabled(enabled);
            return;
        }
        int widgetType = getWidgetType();
        if (null != mCustomWidget) {
            if (widgetType == 2 || widgetType == 16
                    || widgetType == 17 || widgetType == 18) {
                setViewAlphaByState(mCustomWidget, enabled);
            }
        }
    }

    /**
     * There is no isSupportedSystem check here. The method only updates the flag and the title
     * color; it does not re-run updateDynamicColors.
     */
    public void setIsContentHeading(boolean isContentHeading) {
        mContentHeading = isContentHeading;
        if (mTitleView != null) {
            if (!mGlobalThemeApplied) {
                mTitleView.setTextColor(VResUtils.getColor(mContext, ListItemColorIds.colorRes8));
                if (!isEnabled()) {
                    setViewAlphaByState(mCustomWidget, false);
                }
            }
        }
    }

    @Override
    public void setSummaryColorResId(int colorId) {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.setSummaryColorResId(colorId);
            return;
        }
        super.setSummaryColorResId(colorId);
    }

    @Override
    public void setSummary(CharSequence summary) {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.setSummary(summary);
            return;
        }
        super.setSummary(summary);
    }

    @Override
    public void setTitleColorResId(int colorId) {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.setTitleColorResId(colorId);
            return;
        }
        super.setTitleColorResId(colorId);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.setTitle(title);
            return;
        }
        super.setTitle(title);
    }

    /**
     * The platform also calls this when an ancestor's visibility changes. Colors are re-applied
     * each time the row can be seen, so theme changes made while it was hidden show up.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isSupportedSystem(mContext)) {
            mVListImplOs.addChildView(changedView, visibility);
            return;
        }
        if (visibility == VISIBLE) {
            updateDynamicColors();
        }
    }

    /**
     * The shorter constructors fill in null attributes and zero styles, then chain down to the
     * four-argument one.
     */
    public VListHeading(Context context) {
        this(context, null);
    }

    public VListHeading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListHeading(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public VListHeading(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isSupportedSystem(context)) {
            // Unsupported systems create DefaultListItemView as both mVListBaseImpl and
            // mVListImplOs and return before reading attributes. Every later override then goes to
            // it.
            mVListBaseImpl = mVListImplOs = new DefaultListItemView(context, attrs, defStyleAttr, defStyleRes, this);
            return;
        }
        mIsVos6OrLater = VRomVersionUtils.isGreaterThanVos6_0(mContext);
        // These dimensions are read before any attribute handling below, because createWidgetView
        // and ensureSummaryView use mItemMinHeight, mIconSize and mSummaryMaxWidth.
        mItemMinHeight = VResUtils.getDimensionPixelSize(mContext, mIsPad ? ListItemDimenIds.dimenRes22 : ListItemDimenIds.dimenRes24);
        mIconSize = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes18);
        mProgressBarSize = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes19);
        mSummaryMaxWidth = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes20);
        mExtraPaddingTop = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes23);
        mExtraPaddingBottom = VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.dimenRes21);
        // Starts the row at its base height. onMeasure may later replace this minimum.
        setMinimumHeight(mItemMinHeight);
        // defStyleRes is not passed here, so only defStyleAttr supplies style defaults for these
        // attributes.
        final TypedArray a = context.obtainStyledAttributes(attrs, ListItemStyleableIds.attrSetB, defStyleAttr, 0);
        if (a.hasValue(ListItemStyleableIds.attrIndex18)) {
            final CharSequence title = a.getString(ListItemStyleableIds.attrIndex18);
            setTitle(title);
        }
        if (a.hasValue(ListItemStyleableIds.attrIndex15)) {
            final boolean loadingVisible = a.getBoolean(ListItemStyleableIds.attrIndex15, false);
            setLoadingVisible(loadingVisible);
        }
        if (a.hasValue(ListItemStyleableIds.attrIndex14)) {
            final CharSequence summary = a.getString(ListItemStyleableIds.attrIndex14);
            setSummary(summary);
        }
        // The fallback of 1 is never used, because the value is read only when present. Types with
        // a view go to slot 4. Type 4 with a layout resource goes to setPaddingSize, and type 4
        // without one does nothing. Every other type goes to setWidgetType.
        if (a.hasValue(ListItemStyleableIds.attrIndex12)) {
            final int widgetTypeId = a.getInt(ListItemStyleableIds.attrIndex12, 1);
            View widgetView = createWidgetView(widgetTypeId, a);
            if (null != widgetView) {
                setCustomWidgetAt(4, widgetView);
            } else if (widgetTypeId == 4) {
                if (a.hasValue(ListItemStyleableIds.attrIndex17)) {
                    final int widgetLayoutRes = a.getResourceId(ListItemStyleableIds.attrIndex17, 0);
                    setPaddingSize(widgetTypeId, widgetLayoutRes);
                }
            } else {
                setWidgetType(widgetTypeId);
            }
        }
        if (a.hasValue(ListItemStyleableIds.attrIndex13)) {
            final boolean isContentHeading = a.getBoolean(ListItemStyleableIds.attrIndex13, false);
            // The flag is set directly and comes after the widget is built, so, unlike
            // setIsContentHeading or setWidgetType, it does not recolor the title here.
            mContentHeading = isContentHeading;
        }
        // Set after the widget is built, so setViewDefaultColor never sees a null tint on the
        // supported path.
        mArrowTintList = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(mContext));

        // Marks the whole row as a heading for accessibility services. The image widgets
        // themselves are hidden from them.
        setAccessibilityHeading(true);
        // The typed array must not be used after this; createWidgetView used it earlier, while it
        // was still valid.
        a.recycle();
    }
}
