/*
 * Helpers for finding views. findRootView takes an Activity's single content child as its root,
 * and requireView returns a view by id, typed by the caller.
 */
package com.vivo.wallet.base.component.viewbinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding

fun findRootView(activity: Activity): View {
    val contentView: ViewGroup = activity.findViewById(android.R.id.content)
        ?: throw IllegalStateException("Activity has no content view")
    // Only exactly one child is accepted; with zero or several, the caller must supply the root
    // itself.
    return when (contentView.childCount) {
        0 -> throw IllegalStateException("Content view has no children. Provide root view explicitly")
        1 -> contentView.getChildAt(0)
        else -> throw IllegalStateException("More than one child view found in Activity content view")
    }
}

fun <V : View> View.requireView(@IdRes id: Int): V {
    // Throws instead of returning null when no view has this id.
    return ViewCompat.requireViewById<V>(this, id)
}

/** An empty callback for view binding. */
private val EMPTY_VB_CALLBACK: (ViewBinding) -> Unit = { _ -> }
