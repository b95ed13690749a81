/*
 * Wraps another RecyclerView adapter and places an optional header view at position 0, ahead of
 * the wrapped items. Item count, view type and binding all shift positions by getHeaderCount,
 * which is 1 when a header view was given and 0 otherwise. Lifecycle callbacks are passed to the
 * wrapped adapter when it is not null. RecycleViewWithHeader reads getWrappedAdapter and
 * getHeaderCount to forward the wrapped adapter's change events with the same offset.
 */
package com.vivo.wallet.resources.component;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class RecycleViewWithHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView.Adapter wrappedAdapter;

    /**
     * Plain holder used only to hold the header view for view type 1.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private View headerView;

    public RecycleViewWithHeaderAdapter(RecyclerView.Adapter wrappedAdapter, View headerView) {
        this.wrappedAdapter = wrappedAdapter;
        this.headerView = headerView;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return this.wrappedAdapter;
    }

    public int getHeaderCount() {
        // Example: with a header view this gives 1, so wrapped position 0 appears at outer
        // position 1.
        return this.headerView == null ? 0 : 1;
    }

    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10497, new Class[0], Integer.TYPE);
        // With a null wrapped adapter the count is 0 even when a header exists, so the header is
        // never shown on its own. Example: 5 wrapped items plus a header gives 6.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.wrappedAdapter != null ? this.wrappedAdapter.getItemCount() + getHeaderCount() : 0;
    }

    public int getItemViewType(int position) {
        // Type 1 is the header at position 0; every other position gets type 2, and that value is
        // what onCreateViewHolder passes on to the wrapped adapter.
        return (position != 0 || this.headerView == null) ? 2 : 1;
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (!PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 10498, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            super.onAttachedToRecyclerView(recyclerView);
            if (this.wrappedAdapter != null) {
                this.wrappedAdapter.onAttachedToRecyclerView(recyclerView);
            }
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header holders are not bound; wrapped items are bound at the outer position minus the
        // header count, and positions beyond the wrapped count are skipped. Example: outer
        // position 3 with a header binds wrapped position 2.
        if (!PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 10496, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported && getItemViewType(position) == 2) {
            int headerCount = position - getHeaderCount();
            if (this.wrappedAdapter != null && headerCount < this.wrappedAdapter.getItemCount()) {
                this.wrappedAdapter.onBindViewHolder(viewHolder, headerCount);
            }
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 10495, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        // Type 1 puts the single header view into a new holder; every other type is created by the
        // wrapped adapter, which has to be non-null at this point.
        return proxy.isSupported ? (RecyclerView.ViewHolder) proxy.result : i == 1 ? new ViewHolder(this.headerView) : this.wrappedAdapter.onCreateViewHolder(viewGroup, i);
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (!PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 10499, new Class[]{RecyclerView.class}, Void.TYPE).isSupported && this.wrappedAdapter != null) {
            this.wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // No view type check is made here or on detach, so the wrapped adapter also receives
        // attach and detach calls for the header holder.
        if (!PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 10500, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            super.onViewAttachedToWindow(viewHolder);
            if (this.wrappedAdapter != null) {
                this.wrappedAdapter.onViewAttachedToWindow(viewHolder);
            }
        }
    }

    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        if (!PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 10501, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported && this.wrappedAdapter != null) {
            this.wrappedAdapter.onViewDetachedFromWindow(viewHolder);
        }
    }
}
