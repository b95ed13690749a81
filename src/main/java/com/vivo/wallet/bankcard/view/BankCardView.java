/*
 * Wraps an inflated bank-card layout inside this RelativeLayout and keeps references to its child
 * views. Callers use these to show or hide the add-card and more-info areas and to test whether a
 * touch falls on the loan item or the content area. The layout is inflated and attached once from
 * the constructors, and the visibility and hit-test methods then work on the stored child
 * references.
 */
package com.vivo.wallet.bankcard.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ic.VLog;
import com.vivo.wallet.base.utils.DoubleClickHelper;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

/**
 * 功能实现：银行卡视图组件
 */
public class BankCardView extends RelativeLayout {

    private FrameLayout loanItemLayout;
    private ImageView arrowView;
    private ImageView iconView;
    private TextView subtitleView;
    private TextView amountView;
    private LinearLayout contentLayout;
    private TextView titleView;
    private FrameLayout moreInfoLayout;
    /**
     * 添加卡片
     */
    private RelativeLayout addCardLayout;

    /**
     * 15 density-independent pixels converted with the system display density and truncated, e.g.
     * 45 at density 3.0.
     */
    private int itemMarginPx = (int) (15 * Resources.getSystem().getDisplayMetrics().density);

    public BankCardView(Context context) {
        this(context, null);
    }

    public BankCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BankCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the root's own layout attributes are not applied and
        // addView below gives it this layout's default parameters.
        RelativeLayout view = (RelativeLayout) inflater.inflate(ResourceIds.layout_bank_card_view, null);
        loanItemLayout = (FrameLayout) view.findViewById(ViewResourceIds.loan_item_layout);
        arrowView = (ImageView) view.findViewById(ViewResourceIds.arrow_view);
        iconView = (ImageView) view.findViewById(ViewResourceIds.icon_view);
        subtitleView = (TextView) view.findViewById(ViewResourceIds.subtitle_view);
        amountView = (TextView) view.findViewById(ViewResourceIds.amount_view);
        contentLayout = (LinearLayout) view.findViewById(ViewResourceIds.content_layout);
        titleView = (TextView) view.findViewById(ViewResourceIds.title_view);

        moreInfoLayout = (FrameLayout) view.findViewById(ViewResourceIds.more_info_layout);
        ((RelativeLayout) view.findViewById(ViewResourceIds.item_click_layout)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        addCardLayout = (RelativeLayout) view.findViewById(ViewResourceIds.add_card_layout);
        addCardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come too soon after the previous one are dropped before any handling.
                if (DoubleClickHelper.isFastClick()) {
                    return;
                }

            }
        });
        addView(view);
    }

    public void refreshLayout() {
    }

    public void setOnClickAddCardListen(BankCardClickListener listener) {

    }

    public void setAbnormalLayoutClickListener(BankCardClickListener listener) {

    }

    public void setOnClickClickMoreInfoListen(BankCardClickListener listener) {

    }

    public void hideAddCard() {
        if (addCardLayout != null) {
            // INVISIBLE keeps the area's space in the layout, so surrounding views do not shift
            // when it is hidden or shown again.
            addCardLayout.setVisibility(INVISIBLE);
        }
    }

    public void showAddCard() {
        if (addCardLayout != null) {
            addCardLayout.setVisibility(VISIBLE);
        }
    }

    public void hideMoreInfo() {
        // Null when the inflated layout has no more-info view, in which case this does nothing.
        if (moreInfoLayout != null) {
            moreInfoLayout.setVisibility(INVISIBLE);
        }
    }

    public void showMoreInfo() {
        if (moreInfoLayout != null) {
            moreInfoLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 点击位置是否在贷款项的区域
     */
    public boolean isTouchOnLoanItem(float x, float y) {
        // x and y must be window coordinates, because isPointInView compares them with
        // getLocationInWindow.
        return isPointInView(x, y, loanItemLayout);
    }

    public boolean isTouchOnAddCard(float x, float y) {
        // Tests the bounds of contentLayout, not addCardLayout.
        return isPointInView(x, y, contentLayout);
    }

    /**
     * 判断点击的点是否在控件内
     *
     * @return true 点击在控件内 false 点击在控件外面
     */
    private boolean isPointInView(float x, float y, View view) {
        // A missing view never counts as hit.
        if (view == null) {
            return false;
        }
        VLog.d("BankCardView", "点击Item");
        int location[] = new int[2];
        // Window position of the view's top-left corner; width and height give the other edges.
        view.getLocationInWindow(location);

        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        // Edges are inclusive: a view at (100, 200) that is 50 by 40 accepts x from 100 to 150 and
        // y from 200 to 240.
        if (x >= left && x <= right && y >= top && y <= bottom) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        return super.getOverlay();
    }

    public interface BankCardClickListener {
    }

}
