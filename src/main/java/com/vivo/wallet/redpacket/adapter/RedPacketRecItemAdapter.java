/*
 * Shows recommendation items in a RecyclerView, inflating one layout per row into a
 * RedPacketRecItemHolder that binds its RedPacketRecItemData. The RecyclerView callbacks only cast
 * the holder and forward to createHolder, bindHolder and releaseHolder, so each row must use that
 * holder type. When a row is detached from the window, its view is unmarked in ExposeApi. setItems
 * copies the given entries into the adapter's own list and refreshes all rows.
 */
package com.vivo.wallet.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.wallet.pay.PayLayout;
import com.vivo.wallet.redpacket.bean.RedPacketRecItemData;
import com.vivo.wallet.redpacket.hodler.RedPacketRecItemHolder;

import java.util.ArrayList;
import java.util.List;

import app.expose.facade.ExposeApi;

public class RedPacketRecItemAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Null until the first non-null setItems call; getItemCount reports 0 until then.
     */
    private List<RedPacketRecItemData> items;

    public RedPacketRecItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public RedPacketRecItemHolder createHolder(@NonNull ViewGroup parent, int type) {
        // Inflates without attaching to the parent, because RecyclerView attaches the row view
        // itself.
        return new RedPacketRecItemHolder(LayoutInflater.from(context).inflate(PayLayout.wallet_layout_red_packet_rec_item, parent, false));
    }

    /**
     * A missing list, an out-of-range position or a null entry skips binding, so the row keeps its
     * old content.
     */
    public void bindHolder(@NonNull RedPacketRecItemHolder holder, int pos) {
        if (items == null) {
            return;
        }

        if (pos < 0 || pos >= items.size()) {
            return;
        }

        RedPacketRecItemData itemData = items.get(pos);
        if (itemData == null) {
            return;
        }
        holder.bind(itemData);

    }

    public void releaseHolder(@NonNull RedPacketRecItemHolder holder) {
        // Calls the base detach hook directly, because the overriding onViewDetachedFromWindow
        // calls this method and would otherwise loop back.
        super.onViewDetachedFromWindow(holder);
        ExposeApi.unmarkView(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * A null argument is ignored and keeps the current items. An empty list clears the items.
     */
    public void setItems(List<RedPacketRecItemData> values) {
        if (values == null) {
            return;
        }

        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        items.addAll(values);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((RedPacketRecItemHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        releaseHolder((RedPacketRecItemHolder) holder);
    }
}
