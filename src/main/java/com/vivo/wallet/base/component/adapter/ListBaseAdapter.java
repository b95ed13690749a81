/*
 * Base RecyclerView adapter that keeps its rows in one list and leaves each row's view and binding
 * to subclasses. Creation runs onCreateViewHolder, then createItemViewHolder, which uses
 * getCustomItemView or inflates getItemLayoutId. Binding runs the payload onBindViewHolder, then
 * dispatchBindItem, which picks bindItem (and so onBindItem) or bindItemWithPayloads. clearItems
 * and replaceItems rewrite the list and then refresh every row. Each method first asks PatchProxy,
 * and a supported result replaces the rest of the body.
 */
package com.vivo.wallet.base.component.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter {
    // Consulted by PatchProxy before each method body runs.
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context context;
    /**
     * Backing list for every position the adapter reports. getItems returns this same list, so
     * edits made through it change what binds without any notify call, unlike clearItems and
     * replaceItems.
     */
    protected List<T> items = new ArrayList<>();
    /**
     * Obtained once from the constructor's context and reused for every row inflated in
     * createItemViewHolder.
     */
    private LayoutInflater inflater;

    public ListBaseAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<T> getItems() {
        return items;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2461, new Class[0], void.class).isSupported) {
            return;
        }
        items.clear();
        // A full refresh rebinds every visible row; the lint suppression above is for this call.
        notifyDataSetChanged();
    }

    public abstract int getItemLayoutId();

    /**
     * A non-null return skips inflating getItemLayoutId. It is asked once for each new holder, so
     * each call needs to return a view that has no parent yet.
     */
    public View getCustomItemView() {
        return null;
    }

    public abstract void onBindItem(SuperViewHolder holder, int position);

    public void bindItem(SuperViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2455,
                new Class[]{SuperViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        onBindItem(holder, position);
    }

    /**
     * Does nothing by default, so an update that carries a payload leaves the row as it was unless
     * a subclass overrides this.
     */
    public void bindItemWithPayloads(SuperViewHolder holder, int position, List<Object> payloads) {

    }

    public void dispatchBindItem(SuperViewHolder holder, int position, List<Object> payloads) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), payloads}, this, changeQuickRedirect, false, 2456,
                new Class[]{SuperViewHolder.class, int.class, List.class}, void.class).isSupported) {
            return;
        }
        // An empty payload list means a full bind. For example, notifyItemChanged(3) binds through
        // bindItem, while notifyItemChanged(3, "x") arrives here with ["x"] and goes to
        // bindItemWithPayloads.
        if (payloads.isEmpty()) {
            bindItem(holder, position);
        } else {
            bindItemWithPayloads(holder, position, payloads);
        }
    }


    public SuperViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 2454, new Class[]{ViewGroup.class, int.class}, SuperViewHolder.class);
        if (result.isSupported) {
            return (SuperViewHolder) result.result;
        }
        View itemView = getCustomItemView();
        if (itemView == null) {
            int itemViewLayoutId = getItemLayoutId();
            itemView = inflater.inflate(itemViewLayoutId, parent, false);
        }
        return new SuperViewHolder(itemView);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void replaceItems(Collection<T> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 2458,
                new Class[]{Collection.class}, void.class).isSupported) {
            return;
        }
        // Because the list is cleared first, replaceItems(getItems()) empties the adapter, since
        // addAll then copies the already-cleared list. A null collection makes addAll throw after
        // the clear has already happened.
        items.clear();
        items.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2457, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2463,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast relies on holders coming from createItemViewHolder. RecyclerView calls the
        // payload overload below, so this two-argument version runs only when it is called
        // directly.
        bindItem((SuperViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 2464, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), payloads}, this, changeQuickRedirect, false, 2462,
                new Class[]{RecyclerView.ViewHolder.class, int.class, List.class}, void.class).isSupported) {
            return;
        }
        dispatchBindItem((SuperViewHolder) holder, position, payloads);
    }
}
