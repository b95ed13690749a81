/*
 * Nested scroll view with a fast scroll bar, extended by setViewIndent, which forwards grid
 * indent, card style and an optional offset to superclass setters without keeping any state.
 */
package com.vivo.wallet.base.component.view.vivo.responsive;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.DisplayUtils;

/**
 * 带滚动条的嵌套ScrollView
 */
public class WalletNestedScrollView extends VFastNestedScrollView {

    public WalletNestedScrollView(Context context) {
        super(context);
    }

    public void setViewIndent(boolean viewIndent) {
        // The indent helper is created first, so the grid and card settings reach it.
        setIndentEnabled(true);
        setGridIndent(true);
        setCardStyle(true);
        // Only the offset depends on the flag; it is 20 dp run through DisplayUtils with the
        // application context from BaseLib rather than this view's own context.
        if (viewIndent) {
            setOffset(DisplayUtils.dpToPx(
                    BaseLib.getContext(), 20.0F)); // 设置边距
        }
    }

    public WalletNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
