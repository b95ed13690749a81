/*
 * Lets a vertical scroll container share drags with scrollable views nested inside it. On each
 * move it walks the child tree under the finger and picks the deepest view that can scroll
 * vertically. It leaves the gesture to that view while it can still scroll the drag's way.
 * Otherwise it intercepts and lets its own ancestors intercept again.
 */
package com.vivo.wallet.resources.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

/**
 * 嵌套滚动处理：
 * 触点下的内层滚动控件能沿手势方向滚动时交给内层处理，
 * 否则拦截事件，由本控件进行滚动
 */
class ParentScrollView: ScrollView {

    private var lastTouchY = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Content that fits without scrolling never intercepts, so children and ancestors keep the
        // whole gesture.
        if (!canScrollVertically(1) && !canScrollVertically(-1)) return false

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Ancestors are blocked from intercepting until a move decides who scrolls.
                lastTouchY = ev.rawY.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Measured from the down position, since moves never update lastTouchY; positive
                // when the finger moves down.
                val deltaY = ev.rawY.toInt() - lastTouchY
                val scrollable = findScrollableTarget(this, ev)
                // A finger moving down (deltaY 30) checks canScrollVertically(-30), meaning room
                // to scroll toward the top; only the sign matters.
                val isScrollable = scrollable != null && canViewScroll(scrollable, -deltaY)
                if (!isScrollable) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    return true
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                    return false
                }
            }
        }
        // Up, cancel and other actions keep the default ScrollView behaviour.
        return super.onInterceptTouchEvent(ev)
    }

    private fun canViewScroll(view: View, direction: Int) : Boolean{
        return view.canScrollVertically(direction)
    }

    /**
     * 根据事件坐标获取目标滚动控件
     */
    private fun findScrollableTarget(parent: ViewGroup, event: MotionEvent) : View? {
        // Screen coordinates, matching the on-screen positions that isPointInView compares them with.
        val touchX = event.rawX.toInt()
        val touchY = event.rawY.toInt()
        // Children are walked from last to first, so views drawn on top are checked first.
        for (i in parent.childCount - 1 downTo 0) {
            val child = parent.getChildAt(i)
            if (isPointInView(touchX, touchY, child)) {
                // Nested matches win, so the deepest scrollable view under the touch is returned.
                if (child is ViewGroup) {
                    val scrollable = findScrollableTarget(child, event)
                    if (scrollable != null) {
                        return scrollable
                    }
                }
                if (child.canScrollVertically(1) ||
                    child.canScrollVertically(-1)) {
                    return child
                }
            }
        }
        return null
    }

    /**
     * 根据坐标检查目标View是否能响应事件
     */
    private fun isPointInView(x: Int, y: Int, view: View) : Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.width
        val bottom = top + view.height
        // Bounds are inclusive, so a touch on a shared edge pixel matches both neighbouring views.
        return x in left..right && y in top..bottom
    }


}
