/*
 * Base holder that the adapter fills through bind with each item, its position and the list size.
 */
package com.vivo.wallet.base.component.viewbinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ViewBindingViewHolder<T> protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView){
    abstract fun bind(item: T, position: Int, count: Int)
}
