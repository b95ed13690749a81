/*
 * Base RecyclerView adapter that holds a list of items and leaves view types and holder
 * construction to subclasses. onCreateViewHolder treats the view type as a layout resource id: it
 * inflates that layout and passes the id and view to instantiateViewHolder. onBindViewHolder hands
 * each holder its item, position and the list size. Unless createBindingViewHolder is overridden,
 * resolveItemViewType must return layout ids.
 */
package com.vivo.wallet.base.component.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * 一个适用于一般场景业务的RecycleView适配器
 */
abstract class ViewBindingRecycleViewAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty, so getItemCount is 0 until items are set; setting them redraws the list.
     */
    var items: List<T> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    abstract fun resolveItemViewType(position: Int): Int
    abstract fun instantiateViewHolder(@LayoutRes layoutResId: Int, itemView: View): ViewBindingViewHolder<T>


    private fun createItemView(group: ViewGroup, @LayoutRes layoutResId: Int): View {
        // The parent is passed only for layout params; false leaves attaching the view to
        // RecyclerView.
        return LayoutInflater.from(group.context)
            .inflate(layoutResId, group, false)
    }


    /**
     * For example, with 3 items, position 3 returns without binding, so the holder keeps its old
     * content.
     */
    open fun bindItemView(holder: ViewBindingViewHolder<T>, position: Int) {
        // Skip positions outside the current items
        if (items.size <= position) {
            return
        }
        holder.bind(getItem(position), position, items.size)
    }




    open fun createBindingViewHolder(group: ViewGroup, viewType: Int): ViewBindingViewHolder<T> {
        val itemView = createItemView(group, viewType)
        return instantiateViewHolder(viewType, itemView)
    }




    fun getItem(position: Int): T {
        return items[position]
    }


    override fun getItemCount(): Int = items.size


    override fun getItemViewType(position: Int): Int {
        return resolveItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createBindingViewHolder is declared to return
        // ViewBindingViewHolder.
        bindItemView(holder as ViewBindingViewHolder<T>, position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createBindingViewHolder(viewGroup, viewType)
    }
}
