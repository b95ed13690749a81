package com.vivo.wallet.base.component.view.pullrefresh.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView that the wallet's pull-to-refresh and header lists extend.
 */
public class WalletBaseRecyclerView extends RecyclerView {

    /**
     * Each constructor only hands its arguments to RecyclerView's matching one. The two-argument
     * one is the one layout inflation calls.
     */
    public WalletBaseRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WalletBaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletBaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
