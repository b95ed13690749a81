/*
 * Generic RecyclerView adapter base that keeps its rows in its own list and forwards binding to a
 * typed BasicViewHolder. Both onBindViewHolder overloads cast the holder to VH and route through
 * bindViewHolder or bindViewHolderWithPayloads. An empty payload list leads to a full bind;
 * otherwise the holder receives the item, position, total count and payloads for a partial update.
 */
package com.vivo.wallet.bankcard.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicAdapter<T, VH extends BasicViewHolder<T>> extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final list that subclasses fill in place; getItemCount is its size, so a position outside it
     * throws when get is called.
     */
    protected final List<T> items = new ArrayList();

    public void bindViewHolderWithPayloads(@NonNull VH holder, int i, @NonNull List<Object> list) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(i), list}, this, changeQuickRedirect, false, 16, new Class[]{BasicViewHolder.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // RecyclerView passes an empty payload list when no partial update was requested, so that
        // case falls back to a full bind.
        if (list.isEmpty()) {
            bindViewHolder(holder, i);
        } else {
            holder.bindWithPayloads(this.items.get(i), i, getItemCount(), list);
        }
    }

    public void bindViewHolder(@NonNull VH holder, int i) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(i)}, this, changeQuickRedirect, false, 15, new Class[]{BasicViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.bind(this.items.get(i), i, getItemCount());
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer)proxy.result).intValue();
        }
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 20, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The unchecked cast requires the subclass to create VH holders for every view type.
        bindViewHolder((VH) viewHolder, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i, @NonNull List list) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i), list}, this, changeQuickRedirect, false, 19, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        bindViewHolderWithPayloads((VH) viewHolder, i, list);
    }
}
