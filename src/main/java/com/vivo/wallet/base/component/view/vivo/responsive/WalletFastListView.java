/*
 * Fast-scroll list view that adds setViewIndent, which hands grid indent, card style and an
 * optional offset straight to superclass setters and keeps no state of its own.
 */
package com.vivo.wallet.base.component.view.vivo.responsive;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.scrollbar.VFastListView;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.DisplayUtils;

/**
 * 带滚动条的ListView
 */
public class WalletFastListView extends VFastListView {

    public WalletFastListView(Context context) {
        super(context);
    }

    /**
     * A false flag still turns on grid and card style; it only skips the offset, so any offset set
     * by an earlier call stays.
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

    public WalletFastListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletFastListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
