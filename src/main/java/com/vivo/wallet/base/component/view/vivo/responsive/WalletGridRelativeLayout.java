/*
 * Relative layout that applies pad grid indentation through WidgetStyleUtils in each of its three
 * constructors; attrs may be null, as the annotations allow, for views built in code.
 */
package com.vivo.wallet.base.component.view.vivo.responsive;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.torviria.widget.responsive.VGridRelativeLayout;

import animation5.WidgetStyleUtils;

/**
 * 响应式控件
 */
public class WalletGridRelativeLayout extends VGridRelativeLayout {

    public WalletGridRelativeLayout(Context context) {
        super(context);
        initGridLayout();
    }

    /**
     * All constructors share this so the grid setting lives in one place; the flag passed is
     * always true.
     */
    public void initGridLayout() {
        WidgetStyleUtils.setGridIndentForPad(this, true);
    }

    public WalletGridRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGridLayout();
    }

    public WalletGridRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGridLayout();
    }
}
