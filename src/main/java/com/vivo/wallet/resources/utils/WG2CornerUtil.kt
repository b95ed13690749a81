/*
 * Holds shared helpers for rounded backgrounds and outlines drawn with the G2 corner path. Default
 * radii are read lazily from the theme's fillet style table through getFilletRadius. Corner
 * drawables are built with a base radius and color, switched to G2 paths, and then have corners
 * turned on or off by a small integer type (1 all, 2 top, 3 bottom, 4 none). Outline helpers shape
 * and clip views that need no background, and faking top-only or bottom-only rounding by pushing
 * the unwanted corners outside the view bounds.
 */
package com.vivo.wallet.resources.utils

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.ids2.ColorIds
import com.torviria.core.utils.G2CornerUtil
import com.torviria.core.utils.VRoundedCornerDrawable
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable
import com.vivo.ic.BaseLib
import com.vivo.wallet.base.utils.LogUtils2

object WG2CornerUtil {

    // 按圆角样式(100~103)获取的默认圆角半径
    private val RADIUS_S_DEFAULT by lazy { getFilletRadius(BaseLib.getContext(), 100, false).toFloat() }
    /**
     * Each lazy radius is resolved on first read through BaseLib.getContext(), so that context
     * must be ready before the first read.
     */
    private val RADIUS_M_DEFAULT by lazy { getFilletRadius(BaseLib.getContext(), 101, false).toFloat() }
    private val RADIUS_L_DEFAULT by lazy { getFilletRadius(BaseLib.getContext(), 102, false).toFloat() }
    private val RADIUS_XL_DEFAULT by lazy { getFilletRadius(BaseLib.getContext(), 103, false).toFloat() }

    @JvmStatic
    fun getFilletRadius(context: Context, radiusType: Int, originWithTheme: Boolean): Int {
        // originWithTheme is passed through unchanged, so whether the theme's fillet setting is
        // applied is decided inside VThemeIconUtils.
        return VThemeIconUtils.getFilletByStyle(context, radiusType, originWithTheme)
    }

    /**
     * 获取默认圆角半径
     */
    @JvmStatic
    fun getDefaultRadius(): Float = RADIUS_S_DEFAULT

    /**
     * 获取点击状态圆角背景，材质1。
     */
    @JvmStatic
    fun createBeldeDexStyle1(context: Context): ClickHighlightDrawable {
        // Each call builds a new drawable, so callers never share pressed-state or bounds between
        // views.
        return ClickHighlightDrawable(context, 1, true)
    }

    /**
     * 获取点击状态圆角背景，材质2。
     */
    @JvmStatic
    fun createBeldeDexStyle2(context: Context): ClickHighlightDrawable {
        return ClickHighlightDrawable(context, 2, true)
    }

    /**
     * 获取点击状态圆角背景，材质3。
     */
    @JvmStatic
    fun createBeldeDexStyle3(context: Context): ClickHighlightDrawable{
        return ClickHighlightDrawable(context, 3, true)
    }

    /**
     * 获取点击状态圆角背景，材质4。
     */
    @JvmStatic
    fun createBeldeDexStyle4(context: Context): ClickHighlightDrawable{
        return ClickHighlightDrawable(context, 4, true)
    }

    /**
     * 创建默认带圆角背景和支持四个圆角控制的drawable
     * @param radius 弧度
     * @param color 色值
     */
    @JvmStatic
    fun createDefaultCornerDrawable(radius: Int, color: Int): VRoundedCornerDrawable {
        // Always uses type 1 with no stroke, so this is the same as createCornerDrawable(radius,
        // color).
        return createCornerDrawable(radius, 1, color)
    }

    /**
     * 创建带圆角背景和支持四个圆角控制的drawable
     * @param radiusType 圆角方式, see [1,2,3,4]
     * @param color 色值
     */
    @JvmStatic
    @JvmOverloads
    fun createCornerDrawable(radius: Int, radiusType: Int = 1, color: Int, strokeColor: Int = 0,strokeWidth:Int = 0): VRoundedCornerDrawable{
        // 创建背景和描边
        val drawable = VRoundedCornerDrawable(radius, color, strokeColor, strokeWidth)

        // 使用G2圆角路径
        drawable.setDrawG2RoundRectRadii(true)

        // 设置各个圆角
        when (radiusType) {
            // Type 1 calls no setCorner, so the drawable keeps whatever corner set its constructor
            // starts with.
            1 -> {
                // 四边圆角
            }

            2 -> {
                // 上面圆角
                drawable.setCorner(true, true, false, false)
            }

            3 -> {
                // 下面圆角
                drawable.setCorner(false, false, true, true)
            }

            4 -> {
                // 无圆角
                drawable.setCorner(false, false, false, false)
            }

            else -> {
                // Any type outside 1..4 is logged and given square corners, for example radiusType
                // 5 gives a plain rectangle.
                LogUtils2.e("WG2CornerUtil", "Unsupported radius type $radiusType, default set no corner")
                drawable.setCorner(false, false, false, false)
            }
        }
        // G2 drawing is switched on before the corners are chosen, for every radiusType.
        return drawable
    }

    /**
     * 给指定view设置圆角背景
     */
    @JvmStatic
    fun setCornerBackground(
        context: Context,
        radius: Float,
        cornerType: Int,
        @ColorRes colorRes: Int,
        targetView: View
    ) {
        // A missing or bad color resource does not throw to the caller; it is logged and replaced
        // by 0, a fully transparent ARGB color.
        val color = try {
            ContextCompat.getColor(context, colorRes)
        } catch (e: Exception) {
            LogUtils2.e("WG2CornerUtil",e.message.toString())
            0
        }

        val drawable = VRoundedCornerDrawable(radius, color).apply {
            setDrawG2RoundRectRadii(true)
        }

        // Unlike createCornerDrawable, a cornerType outside 1..4 matches no branch and leaves the
        // constructor's corner set as it is.
        when (cornerType) {
            1 -> drawable.setCorner(true, true, true, true)
            2 -> drawable.setCorner(true, true, false, false)
            3 -> drawable.setCorner(false, false, true, true)
            4 -> drawable.setCorner(false, false, false, false)
        }

        // The view's previous background is replaced, not layered.
        targetView.background = drawable
    }

    /**
     * 给多个view设置默认圆角背景，四边圆角
     */
    @JvmStatic
    fun setViewsCornerBackground(context: Context, vararg targetView: View) {
        targetView.forEach {
            // Every view gets its own new drawable with the lazily loaded default radius and the
            // shared default background color.
            setCornerBackground(context, getDefaultRadius(), 1, ColorIds.defaultCornerBackground, it)
        }
    }

    /**
     * 按指定类型设置view的outline，不需要view有背景
     */
    @JvmStatic
    fun setOutlineByType(radius: Float, type: Int, view: View) {
        // Type 1 is handed entirely to G2CornerUtil, so clipToOutline is not set by this method in
        // that case.
        if (1 == type) {
            //四角圆角
            G2CornerUtil.setViewOutLineG2RoundRect(view, radius)
        } else {
            if (2 == type) {
                //上部圆角
                view.setOutlineProvider(object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        val w = view!!.width
                        val h = view.height.toFloat()
                        // The rectangle is extended below the view by radius, so the bottom curves
                        // fall outside the view and only the top looks rounded; with h 100 and
                        // radius 16 the outline spans 0 to 116. The Float-to-Int conversion
                        // truncates, so 116.5 becomes 116.
                        G2CornerUtil.setOutLineG2RoundRect(
                            outline, 0, 0, w, (h + radius).toInt(), radius, view
                        )
                    }
                })
            } else if(3 == type){
                //下部圆角
                view.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        // Starting the rectangle radius above the view hides the top curves, so
                        // only the bottom corners look rounded; with radius 16, top becomes -16.
                        val top = (0 - radius).toInt()
                        val w = view!!.width
                        val h = view.height
                        G2CornerUtil.setOutLineG2RoundRect(outline, 0, top, w, h, radius, view)
                    }
                }
            }
            // This runs for every type other than 1, including unknown types, which keep the
            // view's existing outline provider but still get clipped to it.
            view.clipToOutline = true
        }
    }

    /**
     * 给多个view设置指定半径的outline，不需要view有背景
     */
    @JvmStatic
    fun setViewsOutlineRadius(radius: Float, vararg targetView: View) {
        targetView.forEach {
            // No corner type is taken here, so every view is rounded on all four corners with the
            // same radius.
            G2CornerUtil.setViewOutLineG2RoundRect(it, radius)
        }
    }

    /**
     * 给多个view设置默认outline，不需要view有背景
     */
    @JvmStatic
    fun setViewsOutlineDefaultRadius(vararg targetView: View) {
        targetView.forEach {
            // Same as setViewsOutlineRadius with the lazily loaded small default radius.
            G2CornerUtil.setViewOutLineG2RoundRect(it, getDefaultRadius())
        }
    }

}
