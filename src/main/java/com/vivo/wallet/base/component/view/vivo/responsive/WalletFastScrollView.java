/*
 * Fast-scroll scroll view that adds setViewIndent, which hands grid indent, card style and an
 * optional offset straight to superclass setters and keeps no state of its own.
 */
package com.vivo.wallet.base.component.view.vivo.responsive;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.scrollbar.VFastScrollView;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.DisplayUtils;

/**
 * 带滚动条的ScrollView
 */
public class WalletFastScrollView extends VFastScrollView {

    public WalletFastScrollView(Context context) {
        super(context);
    }

    /**
     * Passing false still enables grid and card style and leaves the offset untouched, so a value
     * set by an earlier call remains.
     */
    public void setViewIndent(boolean viewIndent) {
        // The indent helper is created first, so the grid and card settings reach it.
        setIndentEnabled(true);
        setGridIndent(true);
        setCardStyle(true);
        if (viewIndent) {
            setOffset(DisplayUtils.dpToPx(
                    BaseLib.getContext(), 20.0F)); // 设置边距
        }
    }

    public WalletFastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletFastScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
