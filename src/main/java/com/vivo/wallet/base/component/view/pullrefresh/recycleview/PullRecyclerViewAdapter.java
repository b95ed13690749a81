package com.vivo.wallet.base.component.view.pullrefresh.recycleview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.refresh2.RefreshHeader;

/**
 * Wraps a list's adapter for the pull-to-refresh lists: position 0 holds the refresh header, the
 * header views follow, then the inner adapter's items, then the footer views. The lists shift the
 * inner adapter's changes by getHeaderCount() + 1.
 */
public class PullRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types count up from Integer.MIN_VALUE. Headers take MIN+1 onward and footers MIN+10001
     * onward, so above 10000 header views the two overlap.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    /**
     * The inner adapter's view types must stay out of these ranges, or its items are taken for
     * headers or footers.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 10001;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private RefreshHeader refreshHeader;

    public PullRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void setRefreshHeader(RefreshHeader refreshHeader) {
        this.refreshHeader = refreshHeader;
        // Every position may change, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public void addFooterView(View footerView) {
        footerViews.add(footerView);
        notifyDataSetChanged();
    }

    /**
     * Removes every footer view, not only the last one added.
     */
    public void removeFooterView() {
        footerViews.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The refresh header's row always counts, even with no refreshHeader set.
        return 1 + headerViews.size() + innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        }
        // For example, 2 headers, 3 items and 1 footer give 7 rows. Position 0 is the refresh
        // header, 1–2 the headers, 3–5 items 0–2, and 6 the footer.
        int index = position - 1;
        if (index < headerViews.size()) {
            return TYPE_HEADER + index;
        }
        index -= headerViews.size();
        if (index < innerAdapter.getItemCount()) {
            return innerAdapter.getItemViewType(index);
        }
        return TYPE_FOOTER + index - innerAdapter.getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            // With no refresh header an empty Space fills position 0.
            View view = refreshHeader != null ? refreshHeader.getHeaderView() : new Space(parent.getContext());
            return new WrapperHolder(view);
        }
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
            return new WrapperHolder(headerViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
            return new WrapperHolder(footerViews.get(viewType - TYPE_FOOTER));
        }
        // Any other type belongs to the inner adapter, which then also gets those holders to bind.
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only the inner adapter's items are bound; header and footer views are shown as they were
        // added.
        int index = position - 1 - headerViews.size();
        if (index >= 0 && index < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, index);
        }
    }

    private static class WrapperHolder extends RecyclerView.ViewHolder {
        WrapperHolder(View itemView) {
            super(itemView);
        }
    }
}
