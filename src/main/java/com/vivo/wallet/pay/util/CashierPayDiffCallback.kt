/*
 * Compares two PayWay lists for RecyclerView's DiffUtil. Items count as equal when code, status,
 * name and logo URL all match.
 */
package com.vivo.wallet.pay.util

import androidx.recyclerview.widget.DiffUtil
import com.vivo.wallet.pay.bean.response.PayWay

class CashierPayDiffCallback(mOldList: List<PayWay>, mNewList: List<PayWay>) : DiffUtil.Callback() {

    /**
     * The lists are kept by reference, so they must not change while DiffUtil computes the diff.
     */
    private val oldList = mOldList
    private val newList = mNewList
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     *  用于判断两个item是不是同一个
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Positions outside either list return false rather than throwing. Identity includes
        // status, name and logo, so a pay way whose status changes is reported as a removal plus
        // an insertion. areContentsTheSame therefore returns true for every pair it is asked
        // about.
        return if (oldItemPosition < oldList.size && newItemPosition < newList.size) {
            oldList[oldItemPosition].payWayCode == newList[newItemPosition].payWayCode &&
            oldList[oldItemPosition].status == newList[newItemPosition].status &&
            oldList[oldItemPosition].payWayName == newList[newItemPosition].payWayName &&
            oldList[oldItemPosition].logoURL == newList[newItemPosition].logoURL
        } else {
            false
        }
    }

    /**
     * 此方法将会在areItemsTheSame的值为true时被调用，用于验证指定位置的两个item的可视内容是否一致
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (oldItemPosition < oldList.size && newItemPosition < newList.size) {
            oldList[oldItemPosition].payWayCode == newList[newItemPosition].payWayCode &&
            oldList[oldItemPosition].status == newList[newItemPosition].status &&
            oldList[oldItemPosition].payWayName == newList[newItemPosition].payWayName &&
            oldList[oldItemPosition].logoURL == newList[newItemPosition].logoURL
        } else {
            false
        }
    }
}
