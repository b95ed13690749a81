/*
 * Frame layout that turns on pad grid indentation through WidgetStyleUtils as soon as it is built,
 * whichever constructor is used.
 */
package com.vivo.wallet.base.component.view.vivo.responsive;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.responsive.VGridFrameLayout;

import animation5.WidgetStyleUtils;

/**
 * 响应式控件
 */
public class WalletGridFrameLayout extends VGridFrameLayout {

    public WalletGridFrameLayout(Context context) {
        super(context);
        initGridLayout();
    }

    /**
     * Each constructor calls this after super returns; it is public, so callers may apply it again
     * later.
     */
    public void initGridLayout() {
        WidgetStyleUtils.setGridIndentForPad(this, true);
    }

    public WalletGridFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGridLayout();
    }

    public WalletGridFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGridLayout();
    }
}
