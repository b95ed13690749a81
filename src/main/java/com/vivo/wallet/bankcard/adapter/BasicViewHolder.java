/*
 * Base holder with empty bind hooks that BasicAdapter calls with the item, its position and the
 * item count, for full and partial (payload) binds respectively.
 */
package com.vivo.wallet.bankcard.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.robust.ChangeQuickRedirect;

import java.util.List;

public class BasicViewHolder<T> extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BasicViewHolder(@NonNull View view) {
        super(view);
    }

    public void bind(T t, int i, int i2) {
    }

    public void bindWithPayloads(T t, int i, int i2, List<Object> list) {
    }
}
