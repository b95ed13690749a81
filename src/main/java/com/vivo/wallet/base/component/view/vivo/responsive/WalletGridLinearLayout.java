/*
 * Linear layout that applies pad grid indentation through WidgetStyleUtils in every constructor,
 * so views made in code and views inflated from XML start out the same way.
 */
package com.vivo.wallet.base.component.view.vivo.responsive;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.responsive.VGridLinearLayout;

import animation5.WidgetStyleUtils;

/**
 * 响应式控件
 */
public class WalletGridLinearLayout extends VGridLinearLayout {
    public WalletGridLinearLayout(Context context) {
        super(context);
        initGridLayout();
    }

    /**
     * Public, so it can be called again after construction; each call passes true.
     */
    public void initGridLayout() {
        WidgetStyleUtils.setGridIndentForPad(this, true);
    }

    public WalletGridLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGridLayout();
    }

    public WalletGridLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGridLayout();
    }
}
