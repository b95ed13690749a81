/*
 * Feeds a RecyclerView timeline in which each WaveFloat2Setter item becomes one row with a date
 * text, a content text and a TimeLineMarkerView. onCreateViewHolder goes through createHolder,
 * which inflates the same row layout for every type. onBindViewHolder goes through bindHolder,
 * which copies the item's texts, marker drawable and line colors into the row and tints both texts
 * with highlightColor or normalColor. getItemViewType splits rows by which connecting lines they
 * lack. The color setters rebind all rows through notifyDataSetChanged. Each patched method
 * returns early when PatchProxy reports isSupported.
 */
package com.vivo.wallet.base.component.view.timeline;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

import model.WaveFloat2Setter;

/**
 * @description:时间轴 adapter
 **/
public class TimeLineAdapter extends RecyclerView.Adapter {
    // Robust 热修复补丁重定向入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never null after construction; a null list is replaced by a new ArrayList.
     */
    private List<WaveFloat2Setter> items;
    /**
     * Both colors are opaque ARGB ints. Each bound row uses one of them for both its date and its
     * content text, chosen per item by isHighlight().
     */
    private int normalColor = 0xff999999;
    private int highlightColor = 0xff252525;

    public TimeLineAdapter(List<WaveFloat2Setter> dataList) {
        // Lists are kept by reference, so later changes by the caller show up here once
        // the adapter is notified.
        items = dataList == null ? new ArrayList<>() : dataList;
    }

    /**
     * Called only from onCreateViewHolder. viewType is passed to the holder just for logging,
     * because the layout is the same for all types.
     */
    public TimeLineViewHolder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 4056, new Class[]{ViewGroup.class, int.class}, TimeLineViewHolder.class);
        if (result.isSupported) {
            return (TimeLineViewHolder) result.result;
        }
        //第一个参数是 item 布局，第二个参数是当前的 RecyclerView，第三个参数 false 表示不立即附加到父 RecyclerView
        return new TimeLineViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.timeLineItem, parent, false), viewType);
    }

    @SuppressLint("ResourceAsColor")
    public void bindHolder(TimeLineViewHolder holder, final int i) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(i)}, this, changeQuickRedirect, false, 4057,
                new Class[]{TimeLineViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        if(items != null && items.size() > 0) {
            WaveFloat2Setter item = items.get(i);
            holder.getDateView(holder).setText(item.getDate());
            holder.getContentView(holder).setText(item.getContent());
            // Both texts share one color. With the defaults, a highlighted item shows 0xff252525
            // and any other item shows 0xff999999.
            holder.getContentView(holder).setTextColor(item.isHighlight() ? highlightColor : normalColor);
            holder.getDateView(holder).setTextColor(item.isHighlight() ? highlightColor : normalColor);
            // setMarkerDrawable ignores null. A reused row therefore keeps its previous marker
            // when the item's getMarkerDrawable() returns null.
            holder.getMarkerView(holder).setMarkerDrawable(item.getMarkerDrawable());
            // A line color only takes effect while the row still has that line drawable, because
            // TimeLineMarkerView skips the color when the line is null.
            holder.getMarkerView(holder).setBeginLineColor(item.getBeginLineColor());
            holder.getMarkerView(holder).setEndLineColor(item.getEndLineColor());
            // Lines are only removed, never restored: getItemViewType gives items without a line
            // their own type, so a holder whose line was nulled is reused only for such items.
            if(!item.hasEndLine()) {
                holder.getMarkerView(holder).setEndLine(null);
            }

            if(!item.hasBeginLine()) {
                holder.getMarkerView(holder).setBeginLine(null);
            }
        }
    }

    public void setHighlightColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 4060,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        highlightColor = color;
        // Rebinds every row so that visible highlighted texts pick up the new color.
        notifyDataSetChanged();
    }

    public void setNormalColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 4059,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        normalColor = color;
        // Same rebind as setHighlightColor, here for the non-highlighted texts.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4058, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // createHolder inflates the same item layout for every type; the type only keeps holders
        // apart by the lines bindHolder removes: 1 without a begin line, 2 without an end line.
        WaveFloat2Setter item = items.get(position);
        // Worked values: both lines present gives 0, missing begin line only gives 1, missing end
        // line only gives 2, and missing both gives 1|2 = 3.
        return (item.hasBeginLine() ? 0 : 1) | (item.hasEndLine() ? 0 : 2);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4061,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast relies on createHolder being the only source of holders for this adapter.
        bindHolder((TimeLineViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 4062, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(parent, viewType);
    }

    public class TimeLineViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        private TextView contentView;
        private TimeLineMarkerView markerView;

        public TimeLineViewHolder(View itemView, int viewType) {
            super(itemView);
            // Logs the type of each newly created row.
            LogUtils2.d("TimeLineAdapter", "type="+viewType);
            // The three child views are looked up once per holder, so binding does not search the
            // view tree again.
            dateView = itemView.findViewById(IdRes2.dateText);
            contentView = itemView.findViewById(IdRes2.contentText);
            markerView = itemView.findViewById(IdRes2.markerView);
        }

        static TextView getDateView(TimeLineViewHolder holder) {
            return holder.dateView;
        }

        static TimeLineMarkerView getMarkerView(TimeLineViewHolder holder) {
            return holder.markerView;
        }

        static TextView getContentView(TimeLineViewHolder holder) {
            return holder.contentView;
        }
    }
}
