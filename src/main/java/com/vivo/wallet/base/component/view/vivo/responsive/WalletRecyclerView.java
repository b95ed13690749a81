/*
 * Recycler view wrapper whose setViewIndent forwards grid indent, card style and an optional
 * offset to superclass setters; the constructors pass their arguments straight through.
 */
package com.vivo.wallet.base.component.view.vivo.responsive;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.DisplayUtils;

/**
 * 封装VRecyclerView 响应式控件
 */
public class WalletRecyclerView extends VRecyclerView {

    public WalletRecyclerView(@NonNull Context context) {
        super(context);
    }

    /**
     * Unlike the scroll views beside it, this one calls setGridIndent directly with no
     * setIndentEnabled call first; false still enables grid and card style and only skips the
     * offset.
     */
    public void setViewIndent(boolean viewIndent) {
        setGridIndent(true);
        setCardStyle(true);
        if (viewIndent) {
            setOffset(DisplayUtils.dpToPx(
                    BaseLib.getContext(), 20.0F)); // 设置边距
        }
    }

    public WalletRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
