/*
 * Wraps another RecyclerView adapter and places header views before its rows and footer views
 * after them. Each header or footer view gets its own view type, equal to the view's hashCode.
 * That type is kept both in a SparseArray from type to view and in an ordered list from position
 * to type. With H headers, N inner rows and F footers, positions 0 to H-1 are headers, H to H+N-1
 * are inner rows and H+N onward are footers. Inner positions are shifted down by H before
 * delegating.
 */
package com.vivo.wallet.nfc.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 二次包装RecyclerViewAdapter帮助内部类添加Header与Footer
 */
public class MelmeRaWrapRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives every call for non-header, non-footer positions, with positions shifted by the
     * header count.
     */
    private RecyclerView.Adapter innerAdapter; //内部adapter
    /**
     * Keyed by the view's hashCode, which is also its view type; onCreateViewHolder uses it to
     * find the view for a type.
     */
    private SparseArray<View> headerViews;
    private SparseArray<View> footerViews;
    /**
     * Holds header view types in the order they were added; the list index is the header's adapter
     * position.
     */
    private List<Integer> headerTypes;
    private List<Integer> footerTypes;

    /**
     * 通过构造方法把RecyclerView内部的Adapter传入
     */
    public MelmeRaWrapRecyclerAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        headerViews = new SparseArray<>();
        footerViews = new SparseArray<>();
        headerTypes = new ArrayList<>();
        footerTypes = new ArrayList<>();
    }

    public void addFooterView(View footerView) {

        if (PatchProxy.proxy(new Object[]{footerView}, this, changeQuickRedirect, false, 5995, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The footer is appended after any existing footers and announced at the new last
        // position. Example: 1 header, 5 inner rows and 2 footers after this add give position 7.
        footerTypes.add(footerView.hashCode());
        footerViews.put(footerView.hashCode(), footerView);
        notifyItemInserted(getHeaderCount() + getWrappedItemCount() + getFooterCount() - 1);
    }

    /**
     * Same bookkeeping as addFooterView but without a change notification, for callers that
     * refresh the adapter themselves.
     */
    public void addFooterViewNoNotify(View footerView) {

        if (PatchProxy.proxy(new Object[]{footerView}, this, changeQuickRedirect, false, 5994, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        footerTypes.add(footerView.hashCode());
        footerViews.put(footerView.hashCode(), footerView);
    }

    public void addHeaderView(View headerView) {

        if (PatchProxy.proxy(new Object[]{headerView}, this, changeQuickRedirect, false, 5992, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Appended after existing headers; no change notification is sent here.
        headerTypes.add(headerView.hashCode());
        headerViews.put(headerView.hashCode(), headerView);
    }

    /**
     * 内部adapter的item数量，不含Header与Footer
     */
    public int getWrappedItemCount() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 5998, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        // Reads the inner adapter's count on each call, so changes to the inner data are seen
        // without any copy being kept.
        return innerAdapter.getItemCount();
    }

    public int getFooterCount() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 5996, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        // Counted from the SparseArray, not from the footer type list.
        return footerViews.size();
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return innerAdapter;
    }

    public int getHeaderCount() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 5997, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        return headerViews.size();
    }

    /**
     * 判断当前是否是Footer区域的位置
     */
    public boolean isFooterPosition(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 6000, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // Any position at or past H+N counts as a footer, including positions beyond the last
        // footer.
        return position >= getHeaderCount() + getWrappedItemCount();
    }

    /**
     * 判断当前是否是Header区域的位置
     */
    public boolean isHeaderPosition(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 5999, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // Negative positions are never header positions.
        return (position >= 0 && position < getHeaderCount());
    }

    @Override
    public int getItemCount() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 5991, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        // The total is recomputed on every call from both SparseArrays and the inner adapter.
        return headerViews.size() + innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 5990, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        // Example with H=2 and N=3: position 1 gives headerTypes[1], position 4 gives the inner
        // type at position 2, and position 5 gives footerTypes[0].
        if (isHeaderPosition(position)) {
            return headerTypes.get(position);
        }

        if (isFooterPosition(position)) {
            return footerTypes.get(position - getHeaderCount() - getWrappedItemCount());
        }

        return this.innerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5989, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Header and footer views are shown as they were added, so they need no binding.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }

        // The inner adapter receives its own 0-based position.
        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5988, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }

        // A view type is looked up among headers first, then footers; only a type found in neither
        // map is created by the inner adapter.
        View headerView = headerViews.get(viewType);
        if (headerView != null) {
            return new ViewHolder(headerViews.get(viewType));
        } else {
            View footerView = footerViews.get(viewType);
            if (footerView != null) {
                return new ViewHolder(footerViews.get(viewType));
            }
        }
        // createViewHolder is called on the inner adapter rather than onCreateViewHolder, so the
        // inner adapter's holder is created through RecyclerView's public creation path.
        return innerAdapter.createViewHolder(parent, viewType);
    }

    /**
     * Holder that wraps a header or footer view as it was added; it keeps no other state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
