/*
 * Lays out one list row made of an optional icon, a title with an optional badge, a subtitle
 * stacked under the title, summary text, and an arrow, switch or custom widget at the end, and
 * paints a press highlight as the row background. In onMeasure the children are measured first,
 * then calculateAvailableWidth subtracts icon, widget and margin space, layoutTextWidths divides
 * what is left among the title, subtitle and summary by setting max widths, and updateItemHeight
 * turns the re-measured text heights into vertical padding and a minimum height. onLayout places
 * the end-side widgets before the summary, title, subtitle and badge, because later views are
 * clipped or positioned against edges the earlier ones set. Child views are created lazily and
 * stored in fields inherited from VListBase. When isSupportedSystem is false, most methods forward
 * to mVListImpl, an IconListItemView built in the constructor, and skip their own logic.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

import java.util.Locale;

import app.tint.DrawableTintHelper;

/**
 * Every method that starts with the isSupportedSystem check depends on the constructor having set
 * mVListImpl on unsupported systems; on supported systems mVListImpl is not assigned here, so the
 * check must come before any use of it.
 */
public class VListContent extends VListBase {
    /**
     * Highlight drawable used as the row background; created lazily by setSummaryStyle or
     * showListItemSelector and then reused, so later calls only recolour it. It stays null until
     * one of those runs, which is why setItemBackgroundColor and the configuration and visibility
     * handlers test it first.
     */
    private com.torviria.widget.vclickdrawable.ClickHighlightDrawable beldeDex;
    /**
     * Radius read from resources in initDividerSize; updateCornerRadius only applies a new card
     * corner radius while cornerRadius still equals this value.
     */
    private float defaultRadius;
    /**
     * When true, onMeasure may force the height to fixItemHeight and updateItemHeight stops
     * choosing the large minimum height for rows without an icon.
     */
    private boolean disableHeightAdjust = false;
    private int fixItemHeight = 0;
    /**
     * When true, updateItemHeight still computes the vertical padding for its height sums but
     * leaves the view's own padding untouched.
     */
    private boolean keepPadding = false;
    private boolean disableMinHeight = false;
    /**
     * Colour resource ids kept from setSummaryStyle so onConfigurationChanged can resolve them
     * again after a theme or night-mode change.
     */
    private int normalColorResId = 0;
    private int pressedColorResId = 0;
    /**
     * Bottom padding given to the title while a subtitle is shown under it; see
     * updateTitleAppearance.
     */
    private int subtitleBottomPadding = 0;
    /**
     * Whether the row shows the press highlight; refreshLayout and showListItemSelector drop the
     * background when false.
     */
    private boolean selectable = true;
    /**
     * Chosen once in the constructor from isDomesticStyle16; switches layoutTextWidths to its
     * half-width rules, drops the badge from the available-width sum and stops the subtitle from
     * being clipped against the custom widget.
     */
    private boolean titleInline = false;
    /**
     * Vertical paddings and minimum heights in pixels, read from dimension resources in the
     * constructor; the Pad variants are used when mIsPad is true.
     */
    private int multiLinePaddingVertical;
    private int singleLinePaddingVertical;
    private int minItemHeightLarge;
    private int minItemHeightSmall;
    private int minContentHeight;
    /**
     * Locale language seen last; onConfigurationChanged compares against it so line spacing is
     * recomputed only on a real language change.
     */
    private String language;
    /**
     * When true the title and summary take the platform ids android.R.id.title and
     * android.R.id.summary instead of the library ids.
     */
    private boolean nativeId;
    /**
     * currentRadius caches the last computed corner radius so updateCornerRadius can skip
     * redundant setCornerStyle calls.
     */
    private float cornerRadius;
    private float currentRadius;

    public VListContent(Context context) {
        this(context, (AttributeSet) null);
    }

    public VListContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListContent(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The three shorter constructors chain here with default style values, so all setup runs in
     * this one place.
     */
    public VListContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // The early return skips all attribute parsing, so none of the fields below are filled on
        // unsupported systems and the delegate reads the attributes itself.
        if (!isSupportedSystem(context)) {
            // unsupported systems hand all work to the legacy implementation
            mVListBaseImpl = mVListImpl = new IconListItemView(context, attrs, defStyleAttr, defStyleRes, this);
            return;
        }


        // titleInline must be set before any setter below triggers measurement logic, since
        // several layout paths branch on it.
        titleInline = isDomesticStyle16(mContext);
        this.multiLinePaddingVertical = VResUtils.getDimensionPixelSize(context, ListItemDimenIds.multiLinePaddingVertical);
        this.singleLinePaddingVertical = VResUtils.getDimensionPixelSize(context, mIsPad ? ListItemDimenIds.singleLinePaddingVerticalPad : ListItemDimenIds.singleLinePaddingVertical);
        this.minItemHeightLarge = VResUtils.getDimensionPixelSize(context, mIsPad ? ListItemDimenIds.minItemHeightLargePad : ListItemDimenIds.minItemHeightLarge);
        this.minItemHeightSmall = VResUtils.getDimensionPixelSize(context, ListItemDimenIds.minItemHeightSmall);
        this.minContentHeight = VResUtils.getDimensionPixelSize(context, mIsPad ? ListItemDimenIds.minContentHeightPad : ListItemDimenIds.minContentHeight);
        this.subtitleBottomPadding = VResUtils.getDimensionPixelSize(context, ListItemDimenIds.subtitleBottomPadding);
        // Stored so onConfigurationChanged can detect a later language switch.
        this.language = Locale.getDefault().getLanguage();

        // defStyleRes is passed as 0 here even though the constructor receives one, so only the
        // theme attribute and inline attributes feed these values.
        TypedArray a = context.obtainStyledAttributes(attrs, ListItemStyleableIds.listContentAttrs, defStyleAttr, 0);
        if (a.hasValue(ListItemStyleableIds.icon)) {
            int resId = a.getResourceId(ListItemStyleableIds.icon, 0);
            setIcon(VResUtils.getDrawable(mContext, resId));
        }
        // The icon size is read as a plain integer and treated by setIconSize as dp; zero or
        // negative values, and the -1 default, leave the icon at its current size.
        if (a.hasValue(ListItemStyleableIds.iconSize)) {
            int size = a.getInt(ListItemStyleableIds.iconSize, -1);
            if (size > 0) {
                setIconSize(size);
            }
        }
        if (a.hasValue(ListItemStyleableIds.title)) {
            setTitle(a.getText(ListItemStyleableIds.title));
        }
        if (a.hasValue(ListItemStyleableIds.subtitle)) {
            setSubtitle(a.getText(ListItemStyleableIds.subtitle));
        }

        // Called even when the attribute is absent; with the false default no badge view is
        // created because setBadgeVisible only builds it for true.
        setBadgeVisible(a.getBoolean(ListItemStyleableIds.showBadge, false));
        if (a.hasValue(ListItemStyleableIds.summary)) {
            setSummary(a.getText(ListItemStyleableIds.summary));
        }
        // Type 4 is applied through setPaddingSize together with a layout resource and is ignored
        // when no widgetLayout is given; any other type goes straight to setWidgetType, with 1 as
        // the default when the value is unreadable.
        if (a.hasValue(ListItemStyleableIds.widgetType)) {
            int type = a.getInt(ListItemStyleableIds.widgetType, 1);
            if (type == 4) {
                if (a.hasValue(ListItemStyleableIds.widgetLayout)) {
                    int layoutRes = a.getResourceId(ListItemStyleableIds.widgetLayout, 0);
                    setPaddingSize(type, layoutRes);
                }
            } else {
                setWidgetType(type);
            }
        }
        // Only a true value triggers refreshLayout here; a false value just stores the flag, so
        // the background set by the base class is left in place until refreshLayout or
        // setSelectable runs.
        if (a.hasValue(ListItemStyleableIds.selectable)) {
            this.selectable = a.getBoolean(ListItemStyleableIds.selectable, false);
            if (this.selectable) {
                refreshLayout();
            }
        }
        if (a.hasValue(ListItemStyleableIds.selectorColor)) {
            // Installs the highlight with the given press colour; -1 as the fallback means the
            // drawable's default colour.
            showListItemSelector(a.getColor(ListItemStyleableIds.selectorColor, -1));
        }
        // A non-zero card style turns off the divider first, because card rows are drawn with
        // rounded corners instead of separating lines.
        if (a.hasValue(ListItemStyleableIds.cardStyle)) {
            int styleType = a.getInt(ListItemStyleableIds.cardStyle, 0);
            if (styleType != 0) {
                mShowDivider = false;
                setCardStyle(styleType);
            }
        }
        if (a.hasValue(ListItemStyleableIds.nativeId)) {
            nativeId = a.getBoolean(ListItemStyleableIds.nativeId, false);
            if (nativeId) {
                setNativeId(true);
            }
        }
        // TypedArray must be recycled once all attributes are read; no attribute access may be
        // added after this.
        a.recycle();
    }

    /**
     * Sets vertical padding and a minimum height from the text layout computed just before in
     * layoutTextWidths, whose max widths it reads back through getMaxWidth. The height starts from
     * a base minimum, then rises to the tallest visible child plus top and bottom padding, and
     * finally adds mIncreasePaddingTop and mWidgetEndSpace. Example: base 90, padding 20 on each
     * side, title measured at 60 with no subtitle gives 60 + 40 = 100, so 100 replaces 90; with
     * mIncreasePaddingTop 0 and mWidgetEndSpace 4 the minimum height becomes 104.
     */
    private void updateItemHeight(int measureWidth, int leftTextWidth, int summaryWidth, int titleTextWidth) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.updateItemHeight(measureWidth, leftTextWidth, summaryWidth, titleTextWidth);
            return;
        }
        int itemHeight;
        int multiLinePaddingVertical;
        int singleLinePaddingVertical;
        // hasSummary is true only when no icon is shown and the widget type is 1 or 2; in the
        // non-subtitle branch it selects the large minimum height.
        boolean hasSummary = mIconView == null || mIconView.getVisibility() == View.GONE;
        hasSummary = hasSummary && (mWidgetType == 1 || mWidgetType == 2);
        // Title plus subtitle: the base is minContentHeight and padding is never zero, only large
        // or small.
        if (mSubtitleView != null && mSubtitleView.getVisibility() == View.VISIBLE && mTitleView.getVisibility() == View.VISIBLE) {
            itemHeight = this.minContentHeight;
            multiLinePaddingVertical = 0;
            singleLinePaddingVertical = 0;
            // Multi-line padding is used when the left text and summary together overflow the
            // available width, because layoutTextWidths then made at least one of them wrap.
            if (leftTextWidth + summaryWidth >= measureWidth) {
                multiLinePaddingVertical = this.multiLinePaddingVertical;
                singleLinePaddingVertical = this.multiLinePaddingVertical;
            } else {
                String text = mSubtitleView.getVisibility() == View.VISIBLE ? mSubtitleView.getText().toString() : "";
                // An explicit newline in the subtitle also means more than one line, even when the
                // widths fit.
                if (mSubtitleView.getVisibility() == View.VISIBLE && text.contains("\n")) {
                    multiLinePaddingVertical = this.multiLinePaddingVertical;
                    singleLinePaddingVertical = this.multiLinePaddingVertical;
                } else {
                    multiLinePaddingVertical = this.singleLinePaddingVertical;
                    singleLinePaddingVertical = this.singleLinePaddingVertical;
                }
            }
        } else {
            // On tablets the large minimum always applies; elsewhere it applies only to icon-less
            // rows with widget type 1 or 2 and height adjustment enabled.
            itemHeight = mIsPad ? this.minItemHeightLarge : (hasSummary && !this.disableHeightAdjust) ? this.minItemHeightLarge : this.minItemHeightSmall;
            multiLinePaddingVertical = 0;
            singleLinePaddingVertical = 0;
            // A text is multi-line when its measured single-line width exceeds the max width
            // layoutTextWidths just gave it, so this must run after layoutTextWidths in the same
            // pass.
            boolean isMultiLine = titleTextWidth > mTitleView.getMaxWidth() || (mSummaryView != null && summaryWidth > mSummaryView.getMaxWidth());
            if (mDebugOn) {
                VLogUtils.i("vlistitem_6.0.1.5", "titleWidth:" + titleTextWidth + " title max:" + mTitleView.getMaxWidth() + " summaryWidth:" + summaryWidth + " summary max:" + (mSummaryView != null ? mSummaryView.getMaxWidth() : 0) + " hasMultiLine:" + isMultiLine);
            }
            boolean hasSwitchWidget = mSwitchWidget != null && mSwitchWidget.getVisibility() == View.VISIBLE;
            // Outside these two cases both paddings stay 0 and the base minimum height alone
            // centres the text.
            if (isMultiLine) {
                multiLinePaddingVertical = this.multiLinePaddingVertical;
                singleLinePaddingVertical = this.multiLinePaddingVertical;
            } else if (VReflectionUtils.isOverSeas() && !hasSwitchWidget) {
                multiLinePaddingVertical = this.singleLinePaddingVertical;
                singleLinePaddingVertical = this.singleLinePaddingVertical;
            }
        }
        // The same value is used for top and bottom in every branch, so the padding is always
        // symmetric.
        if (!this.keepPadding) {
            setPaddingRelative(getPaddingStart(), multiLinePaddingVertical, getPaddingEnd(), singleLinePaddingVertical);
        }
        // The checks below only ever raise itemHeight, so the result is the largest of the base
        // minimum and each visible child's measured height plus both paddings.
        if (mTitleView.getVisibility() != View.GONE && (mSubtitleView == null || mSubtitleView.getVisibility() == View.GONE)) {
            int realItemHeight = mTitleView.getMeasuredHeight() + multiLinePaddingVertical + singleLinePaddingVertical;
            if (itemHeight < realItemHeight) {
                itemHeight = realItemHeight;
            }
        }
        if (mSubtitleView != null && mSubtitleView.getVisibility() != View.GONE) {
            if (mTitleView.getVisibility() != View.GONE) {
                int realItemHeight2 = mTitleView.getMeasuredHeight() + mSubtitleView.getMeasuredHeight() + multiLinePaddingVertical + singleLinePaddingVertical;
                if (itemHeight < realItemHeight2) {
                    itemHeight = realItemHeight2;
                }
            } else {
                int realItemHeight3 = mSubtitleView.getMeasuredHeight() + multiLinePaddingVertical + singleLinePaddingVertical;
                if (itemHeight < realItemHeight3) {
                    itemHeight = realItemHeight3;
                }
            }
        }
        if (mSummaryView != null && mSummaryView.getVisibility() != View.GONE) {
            int realItemHeight4 = mSummaryView.getMeasuredHeight() + multiLinePaddingVertical + singleLinePaddingVertical;
            if (itemHeight < realItemHeight4) {
                itemHeight = realItemHeight4;
            }
        }
        if (mIconView != null && mIconView.getVisibility() != View.GONE) {
            int realItemHeight5 = mIconView.getMeasuredHeight() + multiLinePaddingVertical + singleLinePaddingVertical;
            if (itemHeight < realItemHeight5) {
                itemHeight = realItemHeight5;
            }
        }
        if (mCustomWidget != null && mCustomWidget.getVisibility() != View.GONE) {
            int realItemHeight6 = mCustomWidget.getMeasuredHeight() + multiLinePaddingVertical + singleLinePaddingVertical;
            if (itemHeight < realItemHeight6) {
                itemHeight = realItemHeight6;
            }
        }
        // Added last so the extra top space and end space are not counted against the content
        // checks above.
        int itemHeight2 = itemHeight + mIncreasePaddingTop + mWidgetEndSpace;
        // The minimum height is what onMeasure reports as the row height, through
        // getSuggestedMinimumHeight.
        if (!this.disableMinHeight) {
            setMinimumHeight(itemHeight2);
        }
    }

    /**
     * Creates the title view once; later calls do nothing while mTitleView exists. It starts
     * hidden and is shown by whoever sets the text.
     */
    private void addTitleView() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.addTitleView();
            return;
        }
        if (mTitleView == null) {
            mTitleView = new ClickableSpanTextView(mContext);
            // Either the per-instance flag or the context-wide setting selects the platform id, so
            // code looking up android.R.id.title finds this view.
            if (nativeId || isNativeIdEnabled(mContext)) {
                mTitleView.setId(android.R.id.title);
            } else {
                mTitleView.setId(ListItemViewIds.titleId);
            }
            mTitleView.setVisibility(View.GONE);
            // A row created while disabled gives the new child the same dimmed state as the
            // others.
            if (!isEnabled()) {
                setViewEnabledWithAlpha(mTitleView, false);
            }
            if (VReflectionUtils.isOverSeas()) {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 17);
            } else {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (mIsPad ? 15 : 16));
            }
            // mTitleColorRes is stored so colour updates elsewhere can resolve the same resource
            // again; the global identifier lookup takes mFollowSystemColor into account.
            int colorResId = (mIsPad || mUseFLayoutMeasure) ? ListItemColorIds.titleTextColorPad : ListItemColorIds.titleTextColor;

            mTitleColorRes = VGlobalThemeUtils.getGlobalIdentifier(mContext, colorResId, mFollowSystemColor, "vigour_text_color_primary_light", "color", "vivo");

            mTitleView.setTextColor(VResUtils.getColor(mContext, mTitleColorRes));
            VTextUtils.adjustLineSpace(mContext, mTitleView, 4.5f);
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mTitleView, 400);
            } else {
                VTextWeightUtils.setTextWeight60(mTitleView);
            }
            // Vertical centring inside its own bounds matters when the title is laid out taller
            // than its text.
            mTitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            mTitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(mTitleView, lp);
        }
    }

    /**
     * Creates the end arrow once and keeps it hidden until the widget type calls for it.
     */
    private void addArrowView() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.addArrowView();
            return;
        }
        if (mArrowView == null) {
            mArrowView = new ImageView(mContext);
            mArrowView.setId(ListItemViewIds.arrowId);
            mArrowView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabledWithAlpha(mArrowView, false);
            }
            // Resource priority: the newer-system icon first, then the FLayout icon when
            // mUseFLayoutMeasure is set, else the default arrow.
            int resId = VRomVersionUtils.isGreaterThanVos6_0(mContext) ? ListItemDrawableIds.arrowIconVos6 : mUseFLayoutMeasure ? ListItemDrawableIds.arrowIconFLayout : ListItemDrawableIds.arrowIcon;

            // Only this branch builds a drawable in code: the chosen resource is tinted unless
            // isDomesticStyle16 holds, then handed to DrawableTintHelper as the default drawable
            // for a mirrored, fixed-size symbol. The other branch resolves a resource id through
            // the global theme lookup and sets it directly.
            if (!mFollowSystemColor && mUseFLayoutMeasure) {
                mArrowDrawableRes = resId;
                Drawable drawable = VResUtils.getDrawable(mContext, resId);
                if (!VRomVersionUtils.isDomesticStyle16(mContext)) {
                    mArrowColorRes = ListItemColorIds.arrowTintColor;
                    drawable = com.torviria.core.utils.VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mArrowColorRes)), PorterDuff.Mode.SRC_IN);
                }
                drawable = (Drawable) DrawableTintHelper.getInstance().createDrawableWithOptions(mContext, new DrawableTintHelper.DrawableBuilder()
                        .setSymbolId(1074472)
                        .setSymbolType(SymbolType.VLISTITEM_ARROW)
                        .setColorType(ColorType.ICON_G6)
                        .setFixedDrawableSize(true)
                        .setAutoMirror(true)
                        .setDefaultDrawable(drawable), false, false);
                mArrowView.setImageDrawable(drawable);
            } else {
                mArrowDrawableRes = VGlobalThemeUtils.getGlobalIdentifier(mContext, resId, true, "vigour_ic_btn_arrow_light", "drawable", "vivo");
                mArrowView.setImageResource(mArrowDrawableRes);
            }
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(mArrowView, lp);
        }
    }

    /**
     * Divides measureWidth, the text space from calculateAvailableWidth, between the left text
     * (title or subtitle plus badge) and the summary by setting each view's max width and
     * re-measuring it, so updateItemHeight can read the wrapped heights. i is the left text width,
     * i2 the summary width, and MAP is 35 percent of measureWidth, the cap for the losing side
     * when one text needs more than two lines.
     */
    private void layoutTextWidths(int measureWidth, int leftTextWidth, int summaryWidth) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.layoutTextWidths(measureWidth, leftTextWidth, summaryWidth);
            return;
        }
        int i = leftTextWidth;
        int i2 = summaryWidth;
        int MAP = Math.round(((float) measureWidth) * 0.35f);
        // Inline layout: when both fit, each gets its own width; otherwise the side that fits in
        // half the row together with its margin and widget or icon keeps its width and the other
        // gets the rest, and when neither does, each gets half of the row width minus
        // mSubtitleMaxWidth, less its own widget or icon and spacing.
        if (this.titleInline) {
            int margin2 = mSummaryView != null && mSummaryView.getVisibility() == View.VISIBLE ? (mWidgetType == 1 ? mMarginEndValue : mArrowMarginEnd) : 0;
            int spacing = (mIconView == null || mIconView.getVisibility() == View.GONE) ? mIconMarginStart : mBadgeWidthDefault;
            if (i + i2 <= measureWidth) {
                if (mTitleView != null) {
                    // The badge sits on the title line, so its width comes off the title but not
                    // off the subtitle.
                    mTitleView.setMaxWidth(i - getBageWidth());
                    measureTextView(mTitleView, i - getBageWidth());
                }
                if (mSubtitleView != null) {
                    mSubtitleView.setMaxWidth(i);
                    measureTextView(mSubtitleView, i);
                }
                if (mSummaryView != null) {
                    mSummaryView.setMaxWidth(i2);
                    measureTextView(mSummaryView, i2);
                }
            } else if (i + i2 > measureWidth) {
                // Example: row width 1000, summary 200, margin 48, widget 100 gives 348 < 500, so
                // the summary keeps 200 and title and subtitle share measureWidth - 200.
                if (((float) (i2 + margin2 + getWidgetWidth())) < ((float) getMeasuredWidth()) * 0.5f) {
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(i2);
                        measureTextView(mSummaryView, i2);
                    }
                    int TM = measureWidth - i2;
                    if (mTitleView != null) {
                        mTitleView.setMaxWidth(TM - getBageWidth());
                        measureTextView(mTitleView, TM - getBageWidth());
                    }
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(TM);
                        measureTextView(mSubtitleView, TM);
                    }
                } else if (((float) (i + spacing + getIconWidth())) < ((float) getMeasuredWidth()) * 0.5f) {
                    if (mTitleView != null) {
                        mTitleView.setMaxWidth(i - getBageWidth());
                        measureTextView(mTitleView, i - getBageWidth());
                    }
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(i);
                        measureTextView(mSubtitleView, i);
                    }
                    int TM2 = measureWidth - i;
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(TM2);
                        measureTextView(mSummaryView, TM2);
                    }
                } else {
                    int summaryMaxWidth = (Math.round(((float) (getMeasuredWidth() - mSubtitleMaxWidth)) * 0.5f) - getWidgetWidth()) - margin2;
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(summaryMaxWidth);
                        measureTextView(mSummaryView, summaryMaxWidth);
                    }
                    int titleMaxWidth = (Math.round(((float) (getMeasuredWidth() - mSubtitleMaxWidth)) * 0.5f) - getIconWidth()) - spacing;
                    if (mTitleView != null) {
                        mTitleView.setMaxWidth(titleMaxWidth - getBageWidth());
                        measureTextView(mTitleView, titleMaxWidth - getBageWidth());
                    }
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(titleMaxWidth);
                        measureTextView(mSubtitleView, titleMaxWidth);
                    }
                }
            }
        } else if (i + i2 > measureWidth && (i >= measureWidth || i2 >= measureWidth)) {
            // Both texts too long on their own: each gets half. Example: measureWidth 600 gives
            // 300 for title, subtitle and summary.
            if (i >= measureWidth && i2 >= measureWidth) {
                int halfWidth = Math.round(((float) measureWidth) * 0.5f);
                mTitleView.setMaxWidth(halfWidth);
                measureTextView(mTitleView, halfWidth);
                if (mSubtitleView != null) {
                    mSubtitleView.setMaxWidth(halfWidth);
                    measureTextView(mSubtitleView, halfWidth);
                }
                if (mSummaryView != null) {
                    mSummaryView.setMaxWidth(halfWidth);
                    measureTextView(mSummaryView, halfWidth);
                }
                if (mDebugOn) {
                    VLogUtils.d("vlistitem_6.0.1.5", "divide equally:" + halfWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                }
            } else if (i >= measureWidth) {
                int maxWidth = measureWidth - i2;
                int line = i / maxWidth;
                int mod = i % maxWidth;
                // True when the text fits in at most two rows: line below 2, or exactly 2 with no
                // remainder.
                if (line <= 2 && (line != 2 || mod == 0)) {
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(i2);
                        measureTextView(mSummaryView, i2);
                    }
                } else if (i2 > MAP) {
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(MAP);
                        measureTextView(mSummaryView, MAP);
                    }
                    maxWidth = measureWidth - MAP;
                } else {
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(i2);
                        measureTextView(mSummaryView, i2);
                    }
                }
                // Title and subtitle share the same max width so the stacked left text is aligned
                // and wrapped together.
                mTitleView.setMaxWidth(maxWidth);
                measureTextView(mTitleView, maxWidth);
                if (mSubtitleView != null) {
                    mSubtitleView.setMaxWidth(maxWidth);
                    measureTextView(mSubtitleView, maxWidth);
                }
                if (mDebugOn) {
                    VLogUtils.d("vlistitem_6.0.1.5", "leftTextWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + i2 + " maxLength:" + MAP + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                }
            } else {
                // Mirror case: the summary alone fills the width, and the left text is capped at
                // MAP when the summary would need more than two rows beside it.
                int maxWidth = measureWidth - i;
                int line = i2 / maxWidth;
                int mod = i2 % maxWidth;
                if (line <= 2 && (line != 2 || mod == 0)) {
                    mTitleView.setMaxWidth(i);
                    measureTextView(mTitleView, i);
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(i);
                        measureTextView(mSubtitleView, i);
                    }
                } else if (i > MAP) {
                    mTitleView.setMaxWidth(MAP);
                    measureTextView(mTitleView, MAP);
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(MAP);
                        measureTextView(mSubtitleView, MAP);
                    }
                    maxWidth = measureWidth - MAP;
                } else {
                    mTitleView.setMaxWidth(i);
                    measureTextView(mTitleView, i);
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(i);
                        measureTextView(mSubtitleView, i);
                    }
                }
                if (mSummaryView != null) {
                    mSummaryView.setMaxWidth(maxWidth);
                    measureTextView(mSummaryView, maxWidth);
                }
                if (mDebugOn) {
                    VLogUtils.d("vlistitem_6.0.1.5", "summaryWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + i2 + " maxLength:" + MAP + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                }
            }
        } else {
            // Everything else, including rows where both fit: the longer text gets what remains
            // after the shorter one, but the shorter one keeps at most half. Example: measureWidth
            // 600, i 400, i2 350 gives textWidthLess 300; the title is longer and the summary is
            // capped at 300, leaving 300 for the title. With i 200 and i2 100 the summary keeps
            // 100 and the title may grow to 500.
            int textWidthLess = Math.round(((float) measureWidth) * 0.5f);
            // Ties count as title-longer, so equal widths cap the summary rather than the title.
            boolean isTitleLayoutLonger = i >= i2;
            int maxWidth;
            if (isTitleLayoutLonger) {
                if (i2 >= textWidthLess) {
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(textWidthLess);
                        measureTextView(mSummaryView, textWidthLess);
                    }
                    maxWidth = measureWidth - textWidthLess;
                } else {
                    maxWidth = measureWidth - i2;
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(i2);
                        measureTextView(mSummaryView, i2);
                    }
                }
                mTitleView.setMaxWidth(maxWidth);
                measureTextView(mTitleView, maxWidth);
                if (mSubtitleView != null) {
                    mSubtitleView.setMaxWidth(maxWidth);
                    measureTextView(mSubtitleView, maxWidth);
                }
                if (mDebugOn) {
                    VLogUtils.d("vlistitem_6.0.1.5", "isTitleLayoutLonger summaryWidth:" + i2 + " maxLength:" + textWidthLess + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                }
            } else {
                if (i > textWidthLess) {
                    mTitleView.setMaxWidth(textWidthLess);
                    measureTextView(mTitleView, textWidthLess);
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(textWidthLess);
                        measureTextView(mSubtitleView, textWidthLess);
                    }
                    maxWidth = measureWidth - textWidthLess;
                } else {
                    mTitleView.setMaxWidth(i);
                    measureTextView(mTitleView, i);
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(i);
                        measureTextView(mSubtitleView, i);
                    }
                    maxWidth = measureWidth - i;
                }
                if (mSummaryView != null) {
                    mSummaryView.setMaxWidth(maxWidth);
                    measureTextView(mSummaryView, maxWidth);
                }
                if (mDebugOn) {
                    VLogUtils.d("vlistitem_6.0.1.5", "TitleLayoutLess leftTextWidth:" + i + " maxLength:" + textWidthLess + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                }
            }
        }
    }

    /**
     * Puts the arrow at the end edge inside padding and mMarginEndValue; in RTL the end edge is
     * the left side, using getPaddingEnd as the left inset.
     */
    private void layoutArrowView() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.layoutArrowView();
            return;
        }
        int left;
        int right;
        if (isLayoutRtl()) {
            left = getPaddingEnd() + mMarginEndValue;
            right = left + mArrowView.getMeasuredWidth();
        } else {
            right = (getWidth() - getPaddingEnd()) - mMarginEndValue;
            left = right - mArrowView.getMeasuredWidth();
        }
        layoutCenteredView(mArrowView, left, right, getMeasuredHeight());
    }

    /**
     * Must run after layoutTitleView, since it reads the title's final left, right and top. The
     * badge sits mBadgeSpace beyond the title's end and is centred on the title's measured height,
     * using the fixed width and height from its layout params.
     */
    private void layoutBadgeView() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.layoutBadgeView();
            return;
        }
        if (isLayoutRtl()) {
            ViewGroup.LayoutParams lp = mBadgeView.getLayoutParams();
            if (mTitleView != null && mTitleView.getVisibility() != View.GONE) {
                int right = mTitleView.getLeft() - mBadgeSpace;
                int top2 = mTitleView.getTop() + ((mTitleView.getMeasuredHeight() - lp.height) / 2);
                mBadgeView.layout(right - lp.width, top2, right, top2 + lp.height);
            }
        } else {
            ViewGroup.LayoutParams lp2 = mBadgeView.getLayoutParams();
            if (mTitleView != null && mTitleView.getVisibility() != View.GONE) {
                int left = mTitleView.getRight() + mBadgeSpace;
                int top3 = mTitleView.getTop() + ((mTitleView.getMeasuredHeight() - lp2.height) / 2);
                mBadgeView.layout(left, top3, left + lp2.width, top3 + lp2.height);
            }
        }
    }

    /**
     * Centres a child vertically in the space between mIncreasePaddingTop and mWidgetEndSpace and
     * returns its measured width. Example: height 200, child 48, mIncreasePaddingTop 10,
     * mWidgetEndSpace 6 gives top 10 + (200 - 48 - 10 - 6) / 2 = 78 and bottom 126.
     */
    private int layoutCenteredView(View view, int left, int right, int height) {
        if (!isSupportedSystem(mContext)) {
            return mVListImpl.layoutCenteredView(view, left, right, height);
        }
        int childHeight = view.getMeasuredHeight();
        int childWidth = view.getMeasuredWidth();
        int top = mIncreasePaddingTop + (((((height - childHeight) - mIncreasePaddingTop) - mWidgetEndSpace) / 2));
        int bottom = childHeight + top;
        // A custom widget whose layout params ask for MATCH_PARENT height (-1) is stretched over
        // the padded height instead of centred at its measured height.
        if (view == mCustomWidget && view.getLayoutParams().height == -1) {
            top = getPaddingTop();
            bottom = top + ((height - getPaddingTop()) - getPaddingBottom());
        }
        view.layout(left, top, right, bottom);
        return childWidth;
    }

    /**
     * Places the custom widget at the end edge the same way as the arrow, so the two share one
     * slot.
     */
    private void layoutCustomWidget() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.layoutCustomWidget();
            return;
        }
        int left;
        int right;
        if (isLayoutRtl()) {
            left = getPaddingEnd() + mMarginEndValue;
            right = left + mCustomWidget.getMeasuredWidth();
        } else {
            right = (getWidth() - getPaddingEnd()) - mMarginEndValue;
            left = right - mCustomWidget.getMeasuredWidth();
        }
        layoutCenteredView(mCustomWidget, left, right, getMeasuredHeight());
    }

    /**
     * Places the icon at the start edge, inset by padding and mIconMarginStart, and centres it
     * vertically.
     */
    private void layoutIconView() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.layoutIconView();
            return;
        }
        int left;
        int right;
        if (isLayoutRtl()) {
            right = (getWidth() - getPaddingStart()) - mIconMarginStart;
            left = right - mIconView.getMeasuredWidth();
        } else {
            left = getPaddingStart() + mIconMarginStart;
            right = left + mIconView.getMeasuredWidth();
        }
        layoutCenteredView(mIconView, left, right, getMeasuredHeight());
    }

    /**
     * Stacks the subtitle under the title and centres the pair vertically, moving the already laid
     * out title up. It must run after layoutTitleView and after the end-side views, whose edges
     * limit how far the subtitle may extend.
     */
    private void layoutSubtitleView() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.layoutSubtitleView();
            return;
        }
        if (isLayoutRtl()) {
            int markLimitInAvailable = getPaddingEnd() + mMarginEndValue;
            int titleAndMarginRight = 0;
            int titleAndMarginLayoutTop = 0;
            // Without a visible title the subtitle takes the title's start position (after the
            // icon, or at the start padding) and is centred alone.
            if (mTitleView == null || mTitleView.getVisibility() == View.GONE) {
                int titleStart = getWidth() - getPaddingStart();
                int startMargin;
                if (mIconView != null && mIconView.getVisibility() != View.GONE) {
                    titleStart = mIconView.getLeft();
                    startMargin = this.mBadgeWidthDefault;
                } else {
                    startMargin = this.mIconMarginStart;
                }
                titleAndMarginRight = titleStart - startMargin;
                int subtitleOffSet = (getMeasuredHeight() - mSubtitleView.getMeasuredHeight()) - mIncreasePaddingTop;
                titleAndMarginLayoutTop = mIncreasePaddingTop + ((subtitleOffSet - mWidgetEndSpace) / 2);
            } else {
                titleAndMarginRight = mTitleView.getRight();
                // Example: row 200, title 50, subtitle 30, no extra top or end space gives top
                // (200 - 80) / 2 = 60; the title spans 60 to 110 and the subtitle starts at 110.
                titleAndMarginLayoutTop = (((((getMeasuredHeight() - mTitleView.getMeasuredHeight()) - mSubtitleView.getMeasuredHeight()) - mIncreasePaddingTop) - mWidgetEndSpace) / 2) + mIncreasePaddingTop;
                mTitleView.layout(mTitleView.getLeft(), titleAndMarginLayoutTop, titleAndMarginRight, mTitleView.getMeasuredHeight() + titleAndMarginLayoutTop);
                titleAndMarginLayoutTop = mTitleView.getBottom();
            }
            int left = titleAndMarginRight - mSubtitleView.getMeasuredWidth();
            // Each visible end-side view pushes the subtitle's far edge back so at least
            // mSubtitleMaxWidth stays between them; the strictest limit wins.
            if (!(mArrowView == null || mArrowView.getVisibility() == View.GONE)) {
                int arrowEnd = mArrowView.getRight() + mSubtitleMaxWidth;
                if (left < arrowEnd) {
                    left = arrowEnd;
                }
            }
            if (!this.titleInline && mCustomWidget != null && mCustomWidget.getVisibility() != View.GONE) {
                int customEnd = mCustomWidget.getRight() + mSubtitleMaxWidth;
                if (left < customEnd) {
                    left = customEnd;
                }
            }
            if (!(mSummaryView == null || mSummaryView.getVisibility() == View.GONE)) {
                int summaryEnd = mSummaryView.getRight() + mSubtitleMaxWidth;
                if (left < summaryEnd) {
                    left = summaryEnd;
                }
            }
            if (!(mSwitchWidget == null || mSwitchWidget.getVisibility() == View.GONE)) {
                int widgetEnd = mSwitchWidget.getRight() + mSubtitleMaxWidth;
                if (left < widgetEnd) {
                    left = widgetEnd;
                }
            }
            // Never closer to the row edge than end padding plus mMarginEndValue.
            if (left < markLimitInAvailable) {
                left = markLimitInAvailable;
            }
            mSubtitleView.layout(left, titleAndMarginLayoutTop, titleAndMarginRight, mSubtitleView.getMeasuredHeight() + titleAndMarginLayoutTop);
            return;
        }

        // LTR: the same start and clipping rules as RTL, mirrored, with right capped at getWidth()
        // minus padding end and mMarginEndValue.
        int leftLimitInAvailable = getPaddingEnd() + mMarginEndValue;
        int titleAndMarginLeft = 0;
        int titleAndMarginLayoutTop2 = 0;
        if (mTitleView == null || mTitleView.getVisibility() == View.GONE) {
            int titleAndMarginLeft2 = getPaddingStart();
            int startMargin;
            if (mIconView != null && mIconView.getVisibility() != View.GONE) {
                titleAndMarginLeft2 = mIconView.getRight();
                startMargin = this.mBadgeWidthDefault;
            } else {
                startMargin = this.mIconMarginStart;
            }
            int subtitleOffSet2 = (getMeasuredHeight() - mSubtitleView.getMeasuredHeight()) - mIncreasePaddingTop;
            titleAndMarginLeft = titleAndMarginLeft2 + startMargin;
            titleAndMarginLayoutTop2 = mIncreasePaddingTop + ((subtitleOffSet2 - mWidgetEndSpace) / 2);
        } else {
            titleAndMarginLeft = mTitleView.getLeft();
            titleAndMarginLayoutTop2 = (((((getMeasuredHeight() - mTitleView.getMeasuredHeight()) - mSubtitleView.getMeasuredHeight()) - mIncreasePaddingTop) - mWidgetEndSpace) / 2) + mIncreasePaddingTop;
            mTitleView.layout(titleAndMarginLeft, titleAndMarginLayoutTop2, mTitleView.getRight(), mTitleView.getMeasuredHeight() + titleAndMarginLayoutTop2);
            titleAndMarginLayoutTop2 = mTitleView.getBottom();
        }
        int right = mSubtitleView.getMeasuredWidth() + titleAndMarginLeft;
        if (!(mArrowView == null || mArrowView.getVisibility() == View.GONE)) {
            int arrowStart = mArrowView.getLeft() - mSubtitleMaxWidth;
            if (right > arrowStart) {
                right = arrowStart;
            }
        }
        // With titleInline on, the custom widget is not treated as a limit for the subtitle.
        if (!this.titleInline && mCustomWidget != null && mCustomWidget.getVisibility() != View.GONE) {
            int customStart = mCustomWidget.getLeft() - mSubtitleMaxWidth;
            if (right > customStart) {
                right = customStart;
            }
        }
        if (!(mSummaryView == null || mSummaryView.getVisibility() == View.GONE)) {
            int summaryStart = mSummaryView.getLeft() - mSubtitleMaxWidth;
            if (right > summaryStart) {
                right = summaryStart;
            }
        }
        if (!(mSwitchWidget == null || mSwitchWidget.getVisibility() == View.GONE)) {
            int switchStart = mSwitchWidget.getLeft() - mSubtitleMaxWidth;
            if (right > switchStart) {
                right = switchStart;
            }
        }
        if (right > getWidth() - leftLimitInAvailable) {
            right = getWidth() - leftLimitInAvailable;
        }
        mSubtitleView.layout(titleAndMarginLeft, titleAndMarginLayoutTop2, right, mSubtitleView.getMeasuredHeight() + titleAndMarginLayoutTop2);

    }

    /**
     * Right-aligns the summary against the first visible end-side view, checked in the order
     * arrow, custom widget, switch, leaving mArrowMarginEnd between them; with none visible it
     * sits mMarginEndValue in from the end padding. Those views must already be laid out, which
     * onLayout's order ensures.
     */
    private void layoutSummaryView() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.layoutSummaryView();
            return;
        }
        int startLimit;
        if (isLayoutRtl()) {
            startLimit = getPaddingEnd();
            if (mArrowView == null || mArrowView.getVisibility() == View.GONE) {
                if (mCustomWidget == null || mCustomWidget.getVisibility() == View.GONE) {
                    if (mSwitchWidget == null || mSwitchWidget.getVisibility() == View.GONE) {
                        startLimit += mMarginEndValue;
                    } else {
                        startLimit = mSwitchWidget.getRight();
                        startLimit += mArrowMarginEnd;
                    }
                } else {
                    startLimit = mCustomWidget.getRight();
                    startLimit += mArrowMarginEnd;
                }
            } else {
                startLimit = mArrowView.getRight();
                startLimit += mArrowMarginEnd;
            }
            layoutCenteredView(mSummaryView, startLimit, startLimit + mSummaryView.getMeasuredWidth(), getMeasuredHeight());
        } else {
            startLimit = getWidth() - getPaddingEnd();
            if (mArrowView == null || mArrowView.getVisibility() == View.GONE) {
                if (mCustomWidget == null || mCustomWidget.getVisibility() == View.GONE) {
                    if (mSwitchWidget == null || mSwitchWidget.getVisibility() == View.GONE) {
                        startLimit -= mMarginEndValue;
                    } else {
                        startLimit = mSwitchWidget.getLeft();
                        startLimit -= mArrowMarginEnd;
                    }
                } else {
                    startLimit = mCustomWidget.getLeft();
                    startLimit -= mArrowMarginEnd;
                }
            } else {
                startLimit = mArrowView.getLeft();
                startLimit -= mArrowMarginEnd;
            }
            layoutCenteredView(mSummaryView, startLimit - mSummaryView.getMeasuredWidth(), startLimit, getMeasuredHeight());
        }
    }

    /**
     * The switch uses mMarginEndInner rather than mMarginEndValue, so its end inset can differ
     * from the arrow's and the custom widget's.
     */
    private void layoutSwitchView() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.layoutSwitchView();
            return;
        }
        int left;
        int right;
        if (isLayoutRtl()) {
            left = getPaddingEnd() + mMarginEndInner;
            right = left + mSwitchWidget.getMeasuredWidth();
        } else {
            right = (getWidth() - getPaddingEnd()) - mMarginEndInner;
            left = right - mSwitchWidget.getMeasuredWidth();
        }
        layoutCenteredView(mSwitchWidget, left, right, getMeasuredHeight());
    }

    /**
     * The title starts after a visible icon plus mBadgeWidthDefault, or at the start padding plus
     * mIconMarginStart when there is no icon; it keeps its measured width, which layoutTextWidths
     * has already limited.
     */
    private void layoutTitleView() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.layoutTitleView();
            return;
        }
        int left;
        int right;
        if (isLayoutRtl()) {
            int start = getWidth() - getPaddingStart();
            int startMargin;
            if (mIconView != null && mIconView.getVisibility() != View.GONE) {
                start = mIconView.getLeft();
                startMargin = this.mBadgeWidthDefault;
            } else {
                startMargin = this.mIconMarginStart;
            }
            right = start - startMargin;
            left = right - mTitleView.getMeasuredWidth();
        } else {
            int start = getPaddingStart();
            int startMargin;
            if (mIconView != null && mIconView.getVisibility() != View.GONE) {
                start = mIconView.getRight();
                startMargin = this.mBadgeWidthDefault;
            } else {
                startMargin = this.mIconMarginStart;
            }
            left = start + startMargin;
            right = left + mTitleView.getMeasuredWidth();
        }
        layoutCenteredView(mTitleView, left, right, getMeasuredHeight());
    }

    /**
     * Measures only VISIBLE children, so INVISIBLE ones keep their last size even though onLayout
     * still places them. This pass gives the initial sizes that calculateAvailableWidth and the
     * text width checks read.
     */
    private void measureChildViews(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.measureChildViews(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (mSummaryView != null && mSummaryView.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(mSummaryView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mArrowView != null && mArrowView.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(mArrowView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mSwitchWidget != null && mSwitchWidget.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(mSwitchWidget, widthMeasureSpec, heightMeasureSpec);
        }
        if (mCustomWidget != null && mCustomWidget.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(mCustomWidget, widthMeasureSpec, heightMeasureSpec);
        }
        if (mIconView != null && mIconView.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(mIconView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mBadgeView != null && mBadgeView.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(mBadgeView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mTitleView != null && mTitleView.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(mTitleView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mSubtitleView != null && mSubtitleView.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(mSubtitleView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Recomputes the corner radius only while mFollowFilletStyle is set. Newer systems ask
     * VThemeIconUtils; older ones map the system fillet level 0 to 4dp, 2 to 17dp, 3 to 24dp and
     * any other level to 12dp.
     */
    private void updateCornerRadius() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.updateCornerRadius();
            return;
        }
        int newRadius;
        if (this.mFollowFilletStyle) {
            if ((!VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(mContext) >= 15.0f) || VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
                newRadius = VThemeIconUtils.getFilletByStyle(mContext, 100, this.mFollowFilletStyle);
            } else {
                switch (VThemeIconUtils.getSystemFilletLevel()) {
                    case 0:
                        newRadius = VPixelUtils.dp2Px(4.0f);
                        break;
                    case 2:
                        newRadius = VPixelUtils.dp2Px(17.0f);
                        break;
                    case 3:
                        newRadius = VPixelUtils.dp2Px(24.0f);
                        break;
                    default:
                        newRadius = VPixelUtils.dp2Px(12.0f);
                        break;
                }
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.0.1.5", "newRadius:" + newRadius + " mCurrentRadius:" + this.currentRadius + " mCardStyle:" + mCardStyle);
            }
            // Corners are rebuilt only when the radius changed, the row is a card, and no custom
            // radius replaced the default. Style 1 rounds all four corners, style 2 sets only the
            // first pair of flags and style 3 only the second.
            if (((float) newRadius) != this.currentRadius) {
                this.currentRadius = (float) newRadius;
                if (mCardStyle != 0 && this.cornerRadius == this.defaultRadius) {
                    setCornerStyle(this.currentRadius, mCardStyle == 2 || mCardStyle == 1, mCardStyle == 2 || mCardStyle == 1, mCardStyle == 3 || mCardStyle == 1, mCardStyle == 3 || mCardStyle == 1);
                }
            }
        }
    }

    /**
     * Width left for text after removing padding, the icon and its margin, the end widget and its
     * margin, a trailing gap, and the badge when it is not inline. Example: width 1080, no
     * padding, icon 72 with margin 48 gives 120; title margin 24, no widget, summary shown with
     * type 1 and mMarginEndValue 48 gives 192; an end gap of 24 gives 216; a badge of 20 plus 8
     * spacing gives 244, leaving 836.
     */
    private int calculateAvailableWidth() {
        if (!isSupportedSystem(mContext)) {
            return mVListImpl.calculateAvailableWidth();
        }
        int titleEndMargin;
        int iconWidth;
        int widgetMargin;
        int endGap = mSubtitleMaxWidth;
        int widgetWidth = getWidgetWidth();
        // With a visible summary the gap after the title depends on the widget type; without one,
        // type 1 swaps the trailing gap to mMarginEndValue.
        if (mSummaryView != null && mSummaryView.getVisibility() == View.VISIBLE) {
            titleEndMargin = mWidgetType == 1 ? mMarginEndValue : mArrowMarginEnd;
        } else {
            titleEndMargin = 0;
            if (mWidgetType == 1) {
                endGap = mMarginEndValue;
            }
        }
        // Title start spacing: mBadgeWidthDefault after an icon, mIconMarginStart when there is
        // none, matching layoutTitleView.
        int iconEndMargin = (mIconView == null || mIconView.getVisibility() == View.GONE) ? this.mIconMarginStart : this.mBadgeWidthDefault;
        if (mIconView == null || mIconView.getVisibility() != View.VISIBLE) {
            iconWidth = 0;
        } else {
            iconWidth = mIconView.getMeasuredWidth() + this.mIconMarginStart;
        }
        if (mBadgeView == null || mBadgeView.getVisibility() != View.VISIBLE) {
            widgetMargin = 0;
        } else {
            widgetMargin = mBadgeView.getMeasuredWidth() + mBadgeSpace;
        }
        int marginRight = iconWidth + iconEndMargin + widgetWidth + titleEndMargin;
        int widgetWidth2 = this.titleInline ? marginRight + endGap : marginRight + endGap + widgetMargin;
        int measureWidth2 = ((getMeasuredWidth() - widgetWidth2) - getPaddingStart()) - getPaddingEnd();
        if (mDebugOn) {
            VLogUtils.d("vlistitem_6.0.1.5", "iconWidth:" + iconWidth + " titleMarginStart:" + iconEndMargin + " widgetWidth:" + widgetWidth + " badgeWidth: " + widgetMargin + " summaryMarginEnd:" + titleEndMargin + " listContentWidth:" + getMeasuredWidth() + " availableWidth:" + measureWidth2 + " text:" + mTitleView.getText());
        }
        return measureWidth2;
    }

    /**
     * Passes -1 for both ids through setCardMargins into setSummaryStyle, which rebuilds or
     * restyles the highlight drawable.
     */
    @Override
    public void resetStyle() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.resetStyle();
            return;
        }
        setCardMargins(-1, -1);
    }

    /**
     * Reapplies the background to match the selectable flag: the default highlight when
     * selectable, none otherwise.
     */
    @Override
    public void refreshLayout() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.refreshLayout();
            return;
        }
        if (selectable) {
            showListItemSelector(-1);
        } else {
            setBackground(null);
        }
    }

    /**
     * Creates the highlight drawable for the current card style, or restyles the existing one, and
     * makes the row clickable. The two colour ids are stored for onConfigurationChanged. Their
     * resolved colours are applied only when the row does not follow system colours and at least
     * one of them is non-zero; otherwise the drawable keeps its own colours.
     */
    @Override
    public void setSummaryStyle(int normalColorId, int pressedColorId, boolean isSelectable) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setSummaryStyle(normalColorId, pressedColorId, isSelectable);
            return;
        }
        this.normalColorResId = normalColorId;
        this.pressedColorResId = pressedColorId;
        int normalColor = VResUtils.getColor(mContext, normalColorResId);
        int pressedColor = VResUtils.getColor(mContext, pressedColorResId);
        if (beldeDex == null) {
            setClickable(true);
            beldeDex = new com.torviria.widget.vclickdrawable.ClickHighlightDrawable(mContext, mCardStyle, isSelectable);
        } else {
            beldeDex.setStyle(mCardStyle);
        }
        if (!mFollowSystemColor && (normalColor != 0 || pressedColor != 0)) {
            beldeDex.setPressColor(ColorStateList.valueOf(normalColor));
            beldeDex.setFillColorList(ColorStateList.valueOf(pressedColor));
        }
        beldeDex.setStateEnabled(isSelectable);
        setBackground(beldeDex);
    }

    /**
     * Forwards its two int arguments as the normal and pressed colour ids of setSummaryStyle,
     * keeping the current selectable flag.
     */
    @Override
    public void setCardMargins(int leftMargin, int topMargin) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setCardMargins(leftMargin, topMargin);
            return;
        }
        setSummaryStyle(leftMargin, topMargin, selectable);
    }

    /**
     * Creates the badge once with a square size of mBadgeWidthDefault and leaves it hidden until
     * setBadgeVisible shows it.
     */
    @Override
    protected void ensureBadgeView() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.ensureBadgeView();
            return;
        }
        if (mBadgeView == null) {
            mBadgeView = new ImageView(mContext);
            mBadgeView.setId(ListItemViewIds.badgeId);
            mBadgeView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabledWithAlpha(mBadgeView, false);
            }
            // The colour can only be applied to a GradientDrawable; if the cast or colouring
            // throws, the error is logged and the uncoloured drawable is used, so the badge always
            // gets an image.
            try {
                GradientDrawable codeDrawable = (GradientDrawable) VResUtils.getDrawable(mContext, ListItemDrawableIds.badgeBackground);
                codeDrawable.setColor(VResUtils.getColor(mContext, ListItemColorIds.badgeColor));
                mBadgeView.setImageDrawable(codeDrawable);
            } catch (Exception e) {
                VLogUtils.e("vlistitem_6.0.1.5", "addBadgeView error:", e);
                mBadgeView.setImageDrawable(VResUtils.getDrawable(mContext, ListItemDrawableIds.badgeBackground));
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mBadgeWidthDefault, mBadgeWidthDefault);
            addView(mBadgeView, lp);
        }
    }

    /**
     * Creates the icon view once, hidden, with the platform icon id; setIcon and the size setters
     * call this first so mIconView exists before they use it.
     */
    @Override
    protected void ensureIconView() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.ensureIconView();
            return;
        }
        if (mIconView == null) {
            mIconView = new ImageView(mContext);
            mIconView.setId(android.R.id.icon);
            mIconView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabledWithAlpha(mIconView, false);
            }
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(mIconView, lp);
        }
    }

    /**
     * Creates the summary view once; its id follows the nativeId flag at creation time, and
     * setNativeId updates it later.
     */
    @Override
    protected void ensureSummaryView() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.ensureSummaryView();
            return;
        }
        if (mSummaryView == null) {
            mSummaryView = new ClickableSpanTextView(mContext);
            mSummaryView.setId(nativeId ? android.R.id.summary : ListItemViewIds.summaryId);
            mSummaryView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabledWithAlpha(mSummaryView, false);
            }
            if (VReflectionUtils.isOverSeas()) {
                mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 14);
            } else {
                mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (mIsPad ? 12 : 13));
            }
            int colorResId2 = mIsPad ? ListItemColorIds.summaryTextColorPad : VRomVersionUtils.isGreaterThanVos6_0(mContext) ? ListItemColorIds.summaryTextColorVos6 : ListItemColorIds.summaryTextColor;

            mSummaryColorRes = VGlobalThemeUtils.getGlobalIdentifier(mContext, colorResId2, mFollowSystemColor, "preference_summary_text_color", "color", "vivo");

            mSummaryView.setTextColor(VResUtils.getColor(mContext, mSummaryColorRes));
            VTextUtils.adjustLineSpace(mContext, mSummaryView, 4.5f);
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mSummaryView, 400);
            } else {
                VTextWeightUtils.setTextWeight55(mSummaryView);
            }
            // End gravity keeps the summary text against the widget side when its box is wider
            // than the text.
            mSummaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            mSummaryView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(mSummaryView, lp);
        }
    }

    /**
     * Creates the subtitle view once, hidden; setSubtitle calls this only for non-empty text.
     */
    @Override
    protected void ensureSubtitleView() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.ensureSubtitleView();
            return;
        }
        if (mSubtitleView == null) {
            mSubtitleView = new ClickableSpanTextView(mContext);
            mSubtitleView.setId(ListItemViewIds.subtitleId);
            mSubtitleView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabledWithAlpha(mSubtitleView, false);
            }
            if (VReflectionUtils.isOverSeas()) {
                mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 14);
            } else {
                mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 11);
            }
            int colorResId2 = ListItemColorIds.subtitleTextColor;

            mSubtitleColorRes = VGlobalThemeUtils.getGlobalIdentifier(mContext, colorResId2, mFollowSystemColor, "vigour_preference_summary_ex_text_color", "color", "vivo");

            mSubtitleView.setTextColor(VResUtils.getColor(mContext, mSubtitleColorRes));
            VTextUtils.adjustLineSpace(mContext, mSubtitleView, 4.5f);
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mSubtitleView, 400);
            } else {
                VTextWeightUtils.setTextWeight55(mSubtitleView);
            }
            mSubtitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            mSubtitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(mSubtitleView, lp);
        }
    }

    /**
     * Besides setting up the radii this creates the title and arrow, so those two views exist
     * early, unlike the lazily created badge, icon, summary and subtitle. All three radii start
     * equal, which lets updateCornerRadius treat the row as still using the default radius.
     */
    @Override
    protected void initDividerSize() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.initDividerSize();
            return;
        }
        float f = (float) VResUtils.getDimensionPixelSize(mContext, ListItemDimenIds.cornerRadius);
        this.defaultRadius = f;
        this.currentRadius = f;
        this.cornerRadius = f;
        addTitleView();
        addArrowView();
    }

    /**
     * Tightens the gap between title and subtitle when both are visible by dropping the title's
     * font padding and adding subtitleBottomPadding below it; in every other case font padding
     * returns and extra padding is cleared. setSubtitle calls this after each visibility change.
     */
    @Override
    protected void updateTitleAppearance() {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.updateTitleAppearance();
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_6.0.1.5", "updateTitlePosition " + mTitleView.getText() + ",mSubtitleView=" + mSubtitleView);
        }
        if (mTitleView == null || mSubtitleView == null) {
            if (mTitleView != null) {
                mTitleView.setIncludeFontPadding(true);
                mTitleView.setPadding(0, 0, 0, 0);
                return;
            }
            return;
        }
        boolean allShow3 = mTitleView.getVisibility() == View.VISIBLE && mSubtitleView.getVisibility() == View.VISIBLE;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_6.0.1.5", "updateTitlePosition " + mTitleView.getText() + " allShow");
        }
        if (allShow3) {
            mTitleView.setIncludeFontPadding(false);
            mTitleView.setPadding(0, 0, 0, this.subtitleBottomPadding);
            return;
        }
        mTitleView.setIncludeFontPadding(true);
        mTitleView.setPadding(0, 0, 0, 0);
    }

    /**
     * The item's background colour: the base colour under the press highlight, or a plain fill
     * while the item has no highlight drawable.
     */
    public void setItemBackgroundColor(int color) {
        if (beldeDex != null) {
            beldeDex.setBaseColor(color);
        } else {
            setBackgroundColor(color);
        }
    }

    /**
     * With selectable set, reuses or creates the highlight, with -1 meaning the drawable's default
     * press colour. An existing drawable is recoloured only when the row does not follow system
     * colours. The fill colour is reset and hover turned off on each call before the drawable
     * becomes the background.
     */
    public void showListItemSelector(int pressColor) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.showListItemSelector(pressColor);
            return;
        }
        if (selectable) {
            setClickable(true);
            if (this.beldeDex == null) {
                this.beldeDex = pressColor == -1 ? new com.torviria.widget.vclickdrawable.ClickHighlightDrawable(mContext) : new com.torviria.widget.vclickdrawable.ClickHighlightDrawable(mContext, pressColor);
            } else if (!mFollowSystemColor && pressColor != -1) {
                this.beldeDex.setPressColor(ColorStateList.valueOf(pressColor));
            }
            this.beldeDex.setFillColorList(ColorStateList.valueOf(VResUtils.getColor(mContext, -1)));
            this.beldeDex.setHoverEnabled(false);
            setBackground(this.beldeDex);
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.0.1.5", "showListItemSelector, but mIsSelectable is false");
            }
            setBackground(null);
        }
    }

    /**
     * Sizes the icon as a dp square through VViewUtils.viewAutoSize with the given level; the
     * delegate path uses setIconSize and ignores level.
     */
    public void setSymbolIconSizeAuto(int iconSize, int level) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setIconSize(iconSize);
            return;
        }
        ensureIconView();
        if (mIconView != null) {
            int iconSizePx = VResUtils.dp2Px(iconSize);
            VViewUtils.viewAutoSize(mIconView, iconSizePx, iconSizePx, level);
            mIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public ImageView getArrowView() {
        if (!isSupportedSystem(mContext)) {
            return mVListImpl.getArrowView();
        }
        return super.getArrowView();
    }

    @Override
    public View getCustomWidget() {
        if (!isSupportedSystem(mContext)) {
            return mVListImpl.getCustomWidget();
        }
        return super.getCustomWidget();
    }

    @Override
    public TextView getSubtitleView() {
        if (!isSupportedSystem(mContext)) {
            return mVListImpl.getSubtitleView();
        }
        return super.getSubtitleView();
    }

    @Override
    public TextView getSummaryView() {
        if (!isSupportedSystem(mContext)) {
            return mVListImpl.getSummaryView();
        }
        return super.getSummaryView();
    }

    /**
     * Returns the field directly, without the base class getter the other accessors use.
     */
    @Override
    public View getSwitchView() {
        if (!isSupportedSystem(mContext)) {
            return mVListImpl.getSwitchView();
        }
        return this.mSwitchWidget;
    }

    @Override
    public TextView getTitleView() {
        if (!isSupportedSystem(mContext)) {
            return mVListImpl.getTitleView();
        }
        return mTitleView;
    }

    /**
     * Half of the width left after mSubtitleMaxWidth, minus the end margin. Example: measured
     * width 1000, mSubtitleMaxWidth 24, mMarginEndValue 48 gives 976 * 0.5 - 48 = 440. It returns
     * 0-based values before the first measure pass.
     */
    public float getWidgetMaxWidth() {
        return (((float) (getMeasuredWidth() - mSubtitleMaxWidth)) * 0.5f) - ((float) this.mMarginEndValue);
    }

    /**
     * super runs before the delegation check so the base class sees every configuration change,
     * including on the delegate path.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isSupportedSystem(mContext)) {
            mVListImpl.onConfigurationChanged(newConfig);
            return;
        }

        // mConfigChanged is cleared right away so colours are reloaded at most once for each
        // change the flag marks.
        if (mConfigChanged) {
            mConfigChanged = false;
            if (!mSuppressColorUpdate) {
                if (beldeDex != null) {
                    int normalColor = VResUtils.getColor(mContext, normalColorResId);
                    int pressedColor = VResUtils.getColor(mContext, pressedColorResId);
                    // Stored colour ids take priority; without them a card row on a domestic 15
                    // system that does not follow system colours falls back to the factory's press
                    // and ripple colours.
                    if (!mFollowSystemColor && (normalColor != 0 || pressedColor != 0)) {
                        beldeDex.setPressColor(ColorStateList.valueOf(normalColor));
                        beldeDex.setFillColorList(ColorStateList.valueOf(pressedColor));
                    } else if (!mFollowSystemColor && isDomesticRom15(mContext) && mCardStyle != 0) {
                        beldeDex.setPressColor(ColorStateList.valueOf(VResUtils.getColor(mContext, ListItemViewFactory.getBeldeDexNormalRes())));
                        beldeDex.setFillColorList(ColorStateList.valueOf(VResUtils.getColor(mContext, ListItemViewFactory.getBeldeDexRippleRes())));
                    }
                    beldeDex.applySystemColors(mContext);
                    setBackground(beldeDex);
                }
                if (mShowDivider) {
                    mDividerPaint.setColor(VResUtils.getColor(mContext, mDividerColor));
                }
            }
        }
        // Only a non-empty language that differs from the stored one triggers the line spacing
        // refresh below.
        String currentLanguage = newConfig.locale.getLanguage();
        if (!VStringUtils.isNotEmpty(currentLanguage) || currentLanguage.equals(language)) {
            return;
        }
        language = currentLanguage;
        TextView textView = mTitleView;
        if (textView != null) {
            VTextUtils.adjustLineSpace(mContext, textView, 4.5f);
        }
        TextView subtitleView = mSubtitleView;
        if (subtitleView != null) {
            VTextUtils.adjustLineSpace(mContext, subtitleView, 4.5f);
        }
        TextView summaryView = mSummaryView;
        if (summaryView != null) {
            VTextUtils.adjustLineSpace(mContext, summaryView, 4.5f);
        }
    }

    /**
     * Order matters: icon, arrow, custom widget and switch come first because the summary aligns
     * against them, title before subtitle because the subtitle moves and reuses the title's
     * position, and the badge last because it follows the title's final bounds.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.onLayout(changed, left, top, right, bottom);
            return;
        }
        if (mIconView != null && mIconView.getVisibility() != View.GONE) {
            layoutIconView();
        }
        if (mArrowView != null && mArrowView.getVisibility() != View.GONE) {
            layoutArrowView();
        }
        if (mCustomWidget != null && mCustomWidget.getVisibility() != View.GONE) {
            layoutCustomWidget();
        }
        if (mSwitchWidget != null && mSwitchWidget.getVisibility() != View.GONE) {
            layoutSwitchView();
        }
        if (mSummaryView != null && mSummaryView.getVisibility() != View.GONE) {
            layoutSummaryView();
        }
        if (mTitleView != null && mTitleView.getVisibility() != View.GONE) {
            layoutTitleView();
        }
        if (mSubtitleView != null && mSubtitleView.getVisibility() != View.GONE) {
            layoutSubtitleView();
        }
        if (mBadgeView != null && mBadgeView.getVisibility() != View.GONE) {
            layoutBadgeView();
        }
        layoutDividerLine();
    }

    /**
     * super.onMeasure runs first for the base class's own work, then the text widths are collected
     * and passed through calculateAvailableWidth, layoutTextWidths and updateItemHeight in that
     * order, since each step reads what the previous one set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int leftTextWidth;
        int titleTextWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isSupportedSystem(mContext)) {
            // On the delegate path a returned height of 0 means the delegate gave no height, and
            // the suggested minimum height is used instead.
            int height = mVListImpl.measureHeight(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height == 0 ? getDefaultSize(getSuggestedMinimumHeight(), -2) : height);
            return;
        }
        int subtitleWidth = 0;
        measureChildViews(widthMeasureSpec, heightMeasureSpec);
        int badgeWidth = 0;
        if (mBadgeView != null && mBadgeView.getVisibility() == View.VISIBLE) {
            badgeWidth = mBadgeView.getMeasuredWidth() + mBadgeSpace;
        }
        // The title width includes its compound drawables, and the badge and its spacing are added
        // to form the left text width.
        if (mTitleView != null && mTitleView.getVisibility() == View.VISIBLE) {
            titleTextWidth = (int) measureTextWithDrawables(mTitleView);
            leftTextWidth = titleTextWidth + badgeWidth;
        } else {
            leftTextWidth = 0;
            titleTextWidth = 0;
        }
        if (mSubtitleView != null && mSubtitleView.getVisibility() == View.VISIBLE) {
            subtitleWidth = (int) measureTextWithDrawables(mSubtitleView);
        }
        int summaryWidth = 0;
        if (mSummaryView != null && mSummaryView.getVisibility() == View.VISIBLE) {
            // One extra dp on the summary and the left text keeps a width equal to the text from
            // wrapping because of rounding.
            summaryWidth = ((int) measureTextWithDrawables(mSummaryView)) + VPixelUtils.dp2Px(1.0f);
        }
        // The left column is as wide as the wider of the title with badge and the subtitle, since
        // they share one column. Example: title 300 with badge 20 plus 8 spacing gives 328,
        // subtitle 250, so 328 plus 1dp.
        int leftTextWidth2 = Math.max(leftTextWidth, subtitleWidth) + VPixelUtils.dp2Px(1.0f);
        if (mDebugOn) {
            VLogUtils.d("vlistitem_6.0.1.5", "badgeWidth:" + badgeWidth + " titleAndBadgeWidth:" + leftTextWidth + " subtitleWidth:" + subtitleWidth + " summaryWidth:" + summaryWidth + " leftTextWidth:" + leftTextWidth2 + " text:" + mTitleView.getText());
        }
        int availableWidth = calculateAvailableWidth();
        layoutTextWidths(availableWidth, leftTextWidth2, summaryWidth);
        updateItemHeight(availableWidth, leftTextWidth2, summaryWidth, titleTextWidth);
        int heightSpec = 0;
        // Only when height adjustment is disabled and the measured height differs from
        // fixItemHeight is an exact spec built from fixItemHeight.
        if (this.disableHeightAdjust) {
            int mfixItemHeight = getMeasuredHeight();
            if (mfixItemHeight != this.fixItemHeight) {
                heightSpec = MeasureSpec.makeMeasureSpec(this.fixItemHeight, 1073741824);
            }
            if (mDebugOn) {
                VLogUtils.i("vlistitem_6.0.1.5", "getminHeight:" + getMinimumHeight() + " mDisableHeightAdjust:" + this.disableHeightAdjust + " fixItemHeight:" + this.fixItemHeight + " currentHeight:" + mfixItemHeight + " title:" + mTitleView.getText());
            }
        }
        // With -2 as the spec, getDefaultSize falls through to the suggested minimum height, so
        // the height set in updateItemHeight (or the background's minimum, if larger) becomes the
        // measured height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), heightSpec == 0 ? getDefaultSize(getSuggestedMinimumHeight(), -2) : heightSpec);
        // The divider is measured after the row's own size is set and is not part of the height
        // calculation.
        if (mDividerView != null) {
            measureChildWithMargins(mDividerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * On becoming visible the row refreshes its corner radius and colours, and restores the
     * highlight's active state when the row is selected, selectable and still shows a background.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isSupportedSystem(mContext)) {
            mVListImpl.onVisibilityChanged(changedView, visibility);
            return;
        }
        if (visibility == View.VISIBLE) {
            updateCornerRadius();
            updateDynamicColors();
            if (isSelected() && getBackground() != null && this.beldeDex != null && this.selectable) {
                this.beldeDex.setSelectorActive(isSelected());
            }
        }
    }

    /**
     * The badge is created only when shown; hiding a row that never had a badge creates nothing.
     */
    @Override
    public void setBadgeVisible(boolean visible) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setBadgeVisible(visible);
            return;
        }
        if (visible) {
            ensureBadgeView();
        }
        if (mBadgeView != null) {
            mBadgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The default icon is created if needed and then removed, so the custom view takes its slot. A
     * custom view without an id (-1) gets android.R.id.icon; it is forced visible and gets default
     * layout params, replacing any it had.
     */
    @Override
    public void setCustomIconView(ImageView customIconView) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setCustomIconView(customIconView);
            return;
        }
        ensureIconView();
        if (mIconView != null) {
            removeView(mIconView);
            mIconView = customIconView;
            customIconView.setId(customIconView.getId() == -1 ? android.R.id.icon : customIconView.getId());
            mIconView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(mIconView, lp);
        }
    }

    /**
     * The radius is recomputed only when the flag actually changes.
     */
    @Override
    public void setFollowFillet(boolean followAppFilletStyle) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setFollowFillet(followAppFilletStyle);
            return;
        }
        if (this.mFollowFilletStyle != followAppFilletStyle) {
            this.mFollowFilletStyle = followAppFilletStyle;
            updateCornerRadius();
        }
    }

    /**
     * A null drawable hides the icon, so the title moves to the start padding on the next layout.
     */
    @Override
    public void setIcon(Drawable drawable) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setIcon(drawable);
            return;
        }
        ensureIconView();
        mIconView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        mIconView.setImageDrawable(drawable);
    }

    /**
     * The value is in dp and becomes a square; this needs mIconView to already have layout params,
     * which addView gave it in ensureIconView.
     */
    @Override
    public void setIconSize(int iconPx) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setIconSize(iconPx);
            return;
        }
        ensureIconView();
        if (mIconView != null) {
            ViewGroup.LayoutParams lp = mIconView.getLayoutParams();
            lp.width = VResUtils.dp2Px(iconPx);
            lp.height = lp.width;
            mIconView.setLayoutParams(lp);
            mIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Renumbers existing title and summary views at once; views created later read the nativeId
     * field when they are made.
     */
    public void setNativeId(boolean isAndroidResId) {
        this.nativeId = isAndroidResId;
        if (mTitleView != null) {
            mTitleView.setId(isAndroidResId ? android.R.id.title : ListItemViewIds.titleId);
        }
        if (mSummaryView != null) {
            mSummaryView.setId(nativeId ? android.R.id.summary : ListItemViewIds.summaryId);
        }
    }

    /**
     * refreshLayout runs only on a change, so repeated calls with the same value keep the current
     * background.
     */
    public void setSelectable(boolean isSelectable) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setSelectable(isSelectable);
            return;
        }
        if (this.selectable != isSelectable) {
            this.selectable = isSelectable;
            refreshLayout();
        }
    }

    @Override
    public void setSubTitleColorResId(int subTitleColorResId) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setSubTitleColorResId(subTitleColorResId);
            return;
        }
        super.setSubTitleColorResId(subTitleColorResId);
    }

    /**
     * Empty text never creates the subtitle view; if one exists it is hidden, and
     * updateTitleAppearance restores the title's normal padding.
     */
    @Override
    public void setSubtitle(CharSequence subTitle) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setSubtitle(subTitle);
            return;
        }
        if (!TextUtils.isEmpty(subTitle)) {
            ensureSubtitleView();
        }
        if (mSubtitleView != null) {
            mSubtitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
            mSubtitleView.setText(subTitle);
            updateTitleAppearance();
        }
    }

    @Override
    public void setSummary(CharSequence summary) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setSummary(summary);
            return;
        }
        super.setSummary(summary);
    }

    @Override
    public void setSummaryColorResId(int summaryColorResId) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setSummaryColorResId(summaryColorResId);
            return;
        }
        super.setSummaryColorResId(summaryColorResId);
    }

    /**
     * Passes -1 as the level, which setSymbolIconSizeAuto hands to VViewUtils.viewAutoSize.
     */
    public void setSymbolIconSize(int iconSizePx) {
        setSymbolIconSizeAuto(iconSizePx, -1);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setTitle(title);
            return;
        }
        super.setTitle(title);
    }

    @Override
    public void setTitleColorResId(int titleColorResId) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setTitleColorResId(titleColorResId);
            return;
        }
        super.setTitleColorResId(titleColorResId);
    }

    /**
     * Forces the title onto one line, so text that would wrap is cut at the given position
     * instead; updateItemHeight then sees it as a single line.
     */
    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt where) {
        if (!isSupportedSystem(mContext)) {
            mVListImpl.setTitleViewEllipsize(where);
            return;
        }
        if (mTitleView != null) {
            mTitleView.setMaxLines(1);
            mTitleView.setEllipsize(where);
        }
    }
}
