/*
 * Shows the toolbar's subtitle as a single-line text view that ends in an ellipsis, and lets the
 * toolbar's collapse animation drive it through a CollapseItem bound to this view at construction.
 * On each collapse step, collapsingOthers either shifts the subtitle vertically or sets its
 * visibility and alpha, depending on whether the item has alpha enabled. Text is laid out through
 * a MarqueeLayout that shares the same CollapseItem, and the measured height is pinned to the
 * font's height.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;

import app.marquee.CollapseProvider;
import app.marquee.CollapseItem;
import app.marquee.CollapseUtils;
import app.marquee.MarqueeLayout;

public class VToolbarSubTitleView extends VFontLimitedTextView implements CollapseProvider {
    private CollapseItem mCollapsingItem = new CollapseItem();
    private VToolbar mVToolbar;
    private static final String TAG = "VToolbarSubTitleView";
    /**
     * When true, the subtitle stays visible at every collapse offset and its alpha is not driven
     * by the offset.
     */
    private boolean mCanUseLandStyle;

    public VToolbarSubTitleView(Context context, VToolbar vToolbar) {
        super(context);
        setId(R.id.torviria_vtoolbar_normal_sub_title_rom14_0);
        mVToolbar = vToolbar;
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setIncludeFontPadding(false);
        initCollapsedItem();
    }

    /**
     * Binds the item to this view and marks it collapsed with expand disabled. It runs after
     * mVToolbar is set because the text-size merge reads the toolbar.
     */
    private void initCollapsedItem() {
        mCollapsingItem.setView(this);
        VToolbarUtils.romMergeExpandedCollapsed_subTitleView_textSize(mVToolbar, mCollapsingItem);
        mCollapsingItem.setCollapsed(true);
        mCollapsingItem.setExpandEnabled(false);
        mCollapsingItem.setItemType(0);
    }


    @Override
    public void collapsingOthers(float collapseOffset, int appBarLayoutOffset) {
        // Without alpha, the subtitle only moves. It is shifted by orientation times offset only
        // when the offset is negative but not -1 and the title's auto-size text size is below 1.
        // Every other case resets it to 0, e.g. orientation 12 and offset -0.5 give translationY
        // -6.
        if (!mCollapsingItem.isAlphaEnabled()) {
            // The toolbar's title view must be a VToolbarTitleView here, or the cast throws.
            VToolbarTitleView titleTextView = (VToolbarTitleView) mVToolbar.getTitleTextView();
            if (titleTextView == null) {
                setTranslationY(0);
                return;
            }
            CollapseItem titleCollapseItem = titleTextView.getCollapsingItem();
            if (collapseOffset == -1f) {
                setTranslationY(0);
            } else if (collapseOffset == 0f) {
                setTranslationY(0);
            } else if (titleCollapseItem.getAutoSizeTextSize() >= 1f) {
                setTranslationY(0);
            } else if (collapseOffset > 0) {
                setTranslationY(0);
            } else if (collapseOffset < 0) {
                float translationY = mCollapsingItem.getOrientation() * collapseOffset;
                setTranslationY(translationY);
                if (CollapseUtils.debugEnabled) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("percentF  = " + collapseOffset + ";");
                    sb.append("getSubTitleTextOffsetY  = " + mCollapsingItem.getOrientation() + ";");
                    sb.append("translationY  = " + translationY + ";");
                    sb.append("getTranslationY  = " + getTranslationY() + ";");
                    VLogUtils.e(TAG, "collapsingOthers: sb = " + sb);
                }
            }
            return;
        }
        // With alpha enabled, an offset of -1 or below hides the subtitle unless land style is on.
        // Otherwise it is shown fully opaque before the offset-driven alpha below is applied.
        if (collapseOffset > -1f || mCanUseLandStyle) {
            setVisibility(View.VISIBLE);
            setAlpha(1f);
        }else {
            setVisibility(View.GONE);
        }
        if (!mCanUseLandStyle) {
            // The alpha passed is the offset plus 1, e.g. -0.25 passes 0.75.
            mCollapsingItem.applyAlpha(collapseOffset + 1f);
        }
    }


    @Override
    protected MarqueeLayout createWrapperLayout(Layout layout) {
        return new MarqueeLayout(layout, this, mCollapsingItem);
    }

    @Override
    public CollapseItem getCollapsingItem(float collapseOffset, int appBarLayoutOffset) {
        mCollapsingItem.setCollapseMode(appBarLayoutOffset);
        return mCollapsingItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Height becomes the font's top-to-bottom extent plus vertical padding, while the width is
        // kept: bottom 5.3 and top -20.4 round to 26, and padding 2 and 2 give 30.
        float textheight = (fontMetrics.bottom - fontMetrics.top);
        int wrapHeight = Math.round(textheight) + getPaddingTop() + getPaddingBottom();
        if (getMeasuredHeight() != wrapHeight) {
            setMeasuredDimension(getMeasuredWidth(), wrapHeight);
        }
    }

    /**
     * 资源id为0时不设置TextAppearance
     */
    @Override
    public void setTextAppearance(Context context, int resId) {
        if (resId == 0) {
            return;
        }
        super.setTextAppearance(context, resId);
    }

    public void setUseLandStyle(boolean UseLandStyle) {
        this.mCanUseLandStyle = UseLandStyle;
    }


    public CollapseItem getCollapsingItem() {
        return mCollapsingItem;
    }
}
