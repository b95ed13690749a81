/*
 * Lets a view-to-binding function be called on a RecyclerView holder, applied to its itemView; the
 * function runs on each call, with no caching.
 */
package com.vivo.wallet.base.component.viewbinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ViewHolderBindingFactory(private val vbFactory: (View) -> ViewBinding) {
    operator fun invoke(viewHolder: RecyclerView.ViewHolder): ViewBinding {
        val itemView = viewHolder.itemView
        return vbFactory(itemView)
    }
}
