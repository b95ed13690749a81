/*
 * Measures and lays out a one-row banner tip with a start icon, a scroll view holding the title,
 * end-aligned arrow, close and custom widget views, and a click mask across the whole row.
 * onMeasure first measures every visible child. It then caps the title at the width
 * getAvailableWidth leaves over, caps the scroll view height, and passes the result to
 * updateMinHeight, whose minimum becomes the measured height. onLayout centres each child
 * vertically and mirrors positions for right-to-left layouts. The icon is placed before the title
 * because layoutTitle reads the icon's left edge, and grid rules come from GridManager, keyed by
 * this view.
 */
package com.torviria.widget.bannertip;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;

import grid.GridManager;
import app.grid2.GridRule;
import app.grid2.GridRuleProvider;

public class VBannerTipView extends VBannerTipBase implements GridRuleProvider {
    private boolean scrollTitleShow = true;
    /**
     * Field initialisers run after the superclass constructor returns, so themeContext must
     * already be set by then; the same holds for the other two resource lookups below.
     */
    private int titleVerticalPadding = themeContext.getResources().getDimensionPixelOffset(ColorResolver.getBannerTipDefaultColorRes());
    private int iconVerticalMargin = VPixelUtils.dp2Px(14.0f);
    private int titleVerticalMargin = VPixelUtils.dp2Px(16.0f);
    private int defaultMinHeight = themeContext.getResources().getDimensionPixelOffset(ColorResolver.getBannerTipColorRes2());
    private int horizontalSpacing = themeContext.getResources().getDimensionPixelOffset(ColorResolver.getBannerTipColorRes7());
    /**
     * Stays 0 until the constructor reads it from resources; setMaxHeight replaces it later.
     */
    private int maxHeight;

    @Override
    protected void initViews() {
        // useGlobalColor is inherited state recording whether the global theme applies to
        // themeContext.
        useGlobalColor = VGlobalThemeUtils.isApplyGlobalTheme(themeContext);
    }

    public void applyGridAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Registers this view with the GridManager singleton from the XML attributes; getGridRule
        // later looks the rule up by the same view.
        GridManager.getInstance().initFromAttributes(getView(), attrs, defStyleAttr, defStyleRes);
    }

    /** 返回标题 TextView 的可用宽度（单位 px）。
     *  可用宽度 = 当前测量宽度 - (图标宽度 + 图标起始边距) - 图标与文本之间的间距 - widgetWidth - 末端间距。
     * */
    private int getAvailableWidth() {
        // Reads getMeasuredWidth(), so it must run after super.onMeasure has set it. Example:
        // width 1000, a visible icon 48 wide, itemMarginStart 16, defaultItemMargin 8, widget 40
        // and horizontalSpacing 12 give 1000 - (16 + 48 + 8 + 40 + 12) = 876; a narrow row can
        // make the result negative.
        int horizontalShift = 0;
        if (iconView!=null && iconView.getVisibility() == VISIBLE) {
            horizontalShift += itemMarginStart + iconView.getMeasuredWidth();
        }
        if (iconView==null||iconView.getVisibility() == GONE){
            // With no icon only the start margin is reserved and the icon-to-text gap is dropped.
            horizontalShift += itemMarginStart;
        }else {
            horizontalShift += defaultItemMargin;
        }
        horizontalShift += getWidgetWidth() + horizontalSpacing ;
        int available = getMeasuredWidth() - horizontalShift;
        return available;
    }
    // 更新控件的最小高度以适配内容（如多行标题或图标）。
    private void updateMinHeight(int titleWidth) {
        // Takes the largest requirement among the visible children, never less than
        // defaultMinHeight.
        int requiredHeight = defaultMinHeight;
        int titlePadding = 0;
        int itemVerticalMargin = iconVerticalMargin;
        // 标题超出最大宽度或包含换行时，上下增加内边距
        if(titleView!=null&&titleWidth>titleView.getMaxWidth()
                || (titleView != null&&titleView.getText().toString().matches(".*\\n.*"))){
            // titleWidth is the title's natural text width, while getMaxWidth() was just set to
            // the available width, so a title that must wrap gets this padding above and below;
            // e.g. a 40 px title with 12 px padding needs 64 px.
            titlePadding = titleVerticalPadding;
        }
        // 标题高度
        if (titleView != null && titleView.getVisibility() != View.GONE) {
            requiredHeight = Math.max(requiredHeight , (titleView.getMeasuredHeight() + titlePadding + titlePadding));
        }

        // 图标高度
        if (iconView != null && iconView.getVisibility() != View.GONE) {
            requiredHeight = Math.max(requiredHeight, iconView.getMeasuredHeight() + itemVerticalMargin + itemVerticalMargin);
        }


        // 关闭视图高度
        if (closeView != null && closeView.getVisibility() != View.GONE) {
            // The close view is padded with titleVerticalMargin (16 dp) on each side instead of
            // the 14 dp iconVerticalMargin used for the icon and custom widget.
            requiredHeight = Math.max(requiredHeight, closeView.getMeasuredHeight() + titleVerticalMargin + titleVerticalMargin);
        }

        // 自定义 widget 高度
        if (customWidgetView != null && customWidgetView.getVisibility() != View.GONE) {
            requiredHeight = Math.max(requiredHeight, customWidgetView.getMeasuredHeight() + itemVerticalMargin + itemVerticalMargin);
        }

        if (scrollTitleShow) {
            // With scrolling on, the minimum is capped at maxHeight even when a child is taller;
            // e.g. an 80 px icon plus margins against a 60 px maxHeight yields 60.
            requiredHeight = Math.min(requiredHeight, maxHeight);
        }

        // onMeasure reads this back through getSuggestedMinimumHeight() to set the measured
        // height.
        setMinimumHeight(requiredHeight);
    }

    /**
     * 对单个子视图在容器内进行垂直居中布局。
     *
     * @param child  要布局的子视图。
     * @param left   子视图左侧（px）。
     * @param right  子视图右侧（px）。
     * @param measuredHei 容器高度（px）。
     * @return int   返回子视图的宽度
     */
    private int layoutViewVertically(final View child,final int left,final int right,final int measuredHei) {
        // Example: a 100 px container and a 40 px child give top 30 and bottom 70; an odd
        // difference rounds the top down. The horizontal span is used as given, not taken from the
        // child's width.
        int childHeight = child.getMeasuredHeight();
        int childWidth = child.getMeasuredWidth();
        int top = (measuredHei - childHeight) / 2;
        child.layout(left, top, right, top + childHeight);
        return childWidth;
    }

    // 在末端布局箭头视图，垂直居中
    private void layoutFirstIcon() {
        if (isLayoutRtl()) {
            int childLeft = getPaddingStart() + itemMarginEnd;
            layoutViewVertically(arrowView, childLeft, childLeft + arrowView.getMeasuredWidth(),getMeasuredHeight());
        } else {
            // Example: width 1000, end padding 0, itemMarginEnd 16 and a 24 px arrow give left 960
            // and right 984.
            int childRight = getWidth() - getPaddingEnd() - itemMarginEnd;
            layoutViewVertically(arrowView, childRight - arrowView.getMeasuredWidth(), childRight, getMeasuredHeight());
        }
    }

    // 在末端布局关闭视图，垂直居中
    private void layoutSecondIcon() {
        if (isLayoutRtl()) {
            // Uses closeItemMarginEnd, a margin separate from the one used by the arrow and custom
            // widget.
            int childLeft = getPaddingStart() + closeItemMarginEnd;
            layoutViewVertically(closeView, childLeft, childLeft + closeView.getMeasuredWidth(), getMeasuredHeight());
        } else {
            int childRight = getWidth() - getPaddingEnd() - closeItemMarginEnd;
            layoutViewVertically(closeView, childRight - closeView.getMeasuredWidth(), childRight, getMeasuredHeight());
        }
    }

    // 在末端布局自定义 widget，垂直居中
    private void layoutThirdIcon() {
        if (isLayoutRtl()) {
            int childLeft = getPaddingStart() + itemMarginEnd;
            layoutViewVertically(customWidgetView, childLeft, childLeft + customWidgetView.getMeasuredWidth(), getMeasuredHeight());
        } else {
            int childRight = getWidth() - getPaddingEnd() - itemMarginEnd;
            layoutViewVertically(customWidgetView, childRight - customWidgetView.getMeasuredWidth(), childRight, getMeasuredHeight());
        }
    }

    //调整icon
    private void layoutStartAction() {
        if (isLayoutRtl()) {
            // In right-to-left layouts the icon sits at the right edge, inset by end padding and
            // itemMarginStart.
            int childRight = getWidth() - getPaddingEnd() - itemMarginStart;
            layoutViewVertically(iconView, childRight - iconView.getMeasuredWidth(), childRight, getMeasuredHeight());
        } else {
            int childLeft = getPaddingStart() + itemMarginStart;
            layoutViewVertically(iconView, childLeft, childLeft + iconView.getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /* 调整文本位置：标题所在的滚动视图紧随图标之后，垂直居中 */
    private void layoutTitle() {
        if(isLayoutRtl()) {
            int scrollViewRight = getWidth() - getPaddingEnd();
            if(iconView!=null&&iconView.getVisibility() != View.GONE){
                // Reads the icon's laid-out left edge, so onLayout must place the icon first.
                scrollViewRight = iconView.getLeft()-defaultItemMargin;
            }else {
                scrollViewRight-= itemMarginStart;
            }
            layoutViewVertically(scrollView, scrollViewRight - titleView.getMeasuredWidth(), scrollViewRight, getMeasuredHeight());
        } else {
            int scrollViewLeft = getPaddingStart();
            if(iconView!=null&&iconView.getVisibility() != View.GONE){
                // Example: icon left 16, width 48 and defaultItemMargin 8 put the scroll view's
                // left edge at 72.
                scrollViewLeft = iconView.getLeft() + iconView.getMeasuredWidth()+defaultItemMargin;
            }else {
                scrollViewLeft+= itemMarginStart;
            }
            // The scroll view's width follows the title's measured width, which onMeasure capped
            // at the available width.
            layoutViewVertically(scrollView, scrollViewLeft, scrollViewLeft + titleView.getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /** 统一测量容器内的所有可见子视图（MeasureSpec 传递）。
     * @param widthMeasureSpec  父容器的宽度 MeasureSpec
     * @param heightMeasureSpec 父容器的高度 MeasureSpec
     */
    private void measureAllChildren(int widthMeasureSpec, int heightMeasureSpec) {
        // Only VISIBLE children are measured here, while onLayout lays out every child that is not
        // GONE.
        if (clickMaskView != null && clickMaskView.getVisibility() == VISIBLE) {
            measureChildWithPadding(clickMaskView, widthMeasureSpec, heightMeasureSpec);
        }
        if (iconView != null && iconView.getVisibility() == VISIBLE) {
            measureChildWithPadding(iconView, widthMeasureSpec, heightMeasureSpec);
        }
        if (scrollView != null && scrollView.getVisibility() == VISIBLE) {
            measureChildWithPadding(scrollView, widthMeasureSpec, heightMeasureSpec);
        }
        if (arrowView != null && arrowView.getVisibility() == VISIBLE) {
            measureChildWithPadding(arrowView, widthMeasureSpec, heightMeasureSpec);
        }
        if (closeView != null && closeView.getVisibility() == VISIBLE) {
            measureChildWithPadding(closeView, widthMeasureSpec, heightMeasureSpec);
        }
        if (customWidgetView != null && customWidgetView.getVisibility() == VISIBLE) {
            measureChildWithPadding(customWidgetView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    public VBannerTipView(Context context) {
        // Each shorter constructor forwards null attributes and zero style values down to the
        // four-argument one.
        this(context, null);
    }

    public VBannerTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBannerTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    public VBannerTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Read from context rather than themeContext; this is the default cap used by
        // updateMinHeight and by the scroll view height.
        maxHeight = context.getResources().getDimensionPixelSize(ColorResolver.getBannerTipColorRes1());
        TypedArray a = themeContext.obtainStyledAttributes(attrs, BannerTipStyleable.styleableAttrs, defStyleAttr, 0);
        if (a.hasValue(BannerTipStyleable.styleableIndexTwo)) {
            int icon = a.getResourceId(BannerTipStyleable.styleableIndexTwo, 0);
            setIcon(VResUtils.getDrawable(themeContext, icon));
        }
        if (a.hasValue(BannerTipStyleable.styleableIndexThree)) {
            // Only a positive size is applied; the -1 default and zero leave the icon size
            // unchanged.
            int iconSize = a.getInt(BannerTipStyleable.styleableIndexThree, -1);
            if (iconSize > 0) {
                setIconSize(iconSize);
            }

        }
        if (a.hasValue(BannerTipStyleable.styleableIndexFour)) {
            setTitle(a.getText(BannerTipStyleable.styleableIndexFour));
        }
        if (a.hasValue(BannerTipStyleable.styleableIndexOne)) {
            // The type defaults to 1 when no integer is stored. Type 4 without a layout attribute
            // sets no widget at all.
            int widgetType = a.getInt(BannerTipStyleable.styleableIndexOne, 1);
            // 类型 4 为自定义布局 widget
            if (widgetType == 4) {
                if (a.hasValue(BannerTipStyleable.styleableIndexFive)) {
                    setWidgetFromLayout(widgetType, a.getResourceId(BannerTipStyleable.styleableIndexFive, 0));
                }
            } else {
                setWidgetType(widgetType);
            }

        }
        // Recycled before grid setup, which reads the raw AttributeSet again instead of this
        // array.
        a.recycle();
        applyGridAttributes(attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A fully transparent banner reports touches as unhandled, so the parent can offer them to
        // other children.
        if(getAlpha() == 0f){
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public GridRule getGridRule() {
        // Looks up the rule registered for this view by applyGridAttributes.
        return GridManager.getInstance().getAnimationConfig(getView());
    }

    public View getView() {
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The mask spans the whole row: full width and measured height.
        if (clickMaskView != null && clickMaskView.getVisibility() != GONE) {
            clickMaskView.layout(0, 0, right - left, getMeasuredHeight());
        }
        if (iconView != null && iconView.getVisibility() != GONE) {
            layoutStartAction();
        }
        if (arrowView != null && arrowView.getVisibility() != GONE) {
            layoutFirstIcon();
        }
        if (closeView != null && closeView.getVisibility() != GONE) {
            layoutSecondIcon();
        }
        if (customWidgetView != null && customWidgetView.getVisibility() !=  GONE) {
            layoutThirdIcon();
        }
        if(titleView != null && titleView.getVisibility() != GONE) {
            layoutTitle();
        }
    }

    /**
     * 测量各子视图，按可用宽度限制标题宽度，限制滚动视图高度，并据内容更新最小高度。
     * **/
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the measured width that getAvailableWidth reads; the children are
        // measured next so the icon width is known before that call.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureAllChildren(widthMeasureSpec, heightMeasureSpec);
        int titleWidth =0;
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            // Natural text width, taken before the max width is applied; updateMinHeight compares
            // it with that limit.
            titleWidth = (int) measureTextWidth(titleView);
        }
        int availableWidth = getAvailableWidth();
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleView.setMaxWidth(availableWidth);
            measureTextView(titleView, availableWidth);
        }
        if (scrollView != null && scrollView.getVisibility() == View.VISIBLE) {
            if (scrollTitleShow) {
                // Example: screen 2400, maxHeight 300 and titleVerticalPadding 12 give 300 - 24 =
                // 276 px for the scroll view.
                int maxScrollHeight = Math.min(VDeviceUtils.getScreenHeight(getContext()), maxHeight) - titleVerticalPadding * 2;
                measureScrollView(scrollView, maxScrollHeight);
            } else {
                measureScrollView(scrollView, -1);
            }
        }
        updateMinHeight(titleWidth);
        // The width honours widthMeasureSpec. WRAP_CONTENT is a layout constant, not a measure
        // spec, and getDefaultSize falls back to its first argument for it, so the height equals
        // the suggested minimum: the larger of updateMinHeight's minimum and the background's.
        setMeasuredDimension(
                getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), ViewGroup.LayoutParams.WRAP_CONTENT)
        );
    }

    /**
     * 设置该控件允许的最大高度，标题可滚动显示时最小高度不超过该值。
     *
     * @param maxHeight 最大允许高度（单位 px）
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout makes the next measure pass use the new cap, which only limits height
        // while scrollTitleShow is true.
        requestLayout();
    }

    /**
     * 控制标题是否以可滚动方式显示；启用时高度受最大高度限制。
     *
     * @param showTitleScroll 是否启用标题滚动显示
     */
    public void setScrollTitleShow(boolean showTitleScroll) {
        this.scrollTitleShow = showTitleScroll;
        // Turning this off removes both the minimum-height cap and the scroll view height limit.
        requestLayout();
    }
}
