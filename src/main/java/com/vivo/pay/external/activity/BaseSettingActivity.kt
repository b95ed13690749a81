/*
 * Base for setting screens that pins the component ROM version and icon system-colour following
 * while a screen is in the foreground, and offers view helpers for subclasses. onCreate saves the
 * merged version before overriding it. onPause restores the saved value and onResume overrides it
 * again, so the override holds only between resume and pause. The helpers style a grid container,
 * page and card backgrounds, and toolbar scrolling, branching on RomUtils checks.
 */
package com.vivo.pay.external.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.core.utils.VThemeIconUtils
import com.vivo.ic.BaseLib
import com.vivo.pay.ColorRes2
import com.vivo.pay.DimenRes2
import com.vivo.pay.payresources.util.SettingUtil
import com.vivo.wallet.base.component.view.vivo.WalletToolBar
import com.vivo.wallet.base.component.view.vivo.responsive.WalletGridLinearLayout
import com.vivo.wallet.base.utils.NavigationUtils
import com.vivo.wallet.base.utils.RomUtils
import com.vivo.wallet.resources.base.BaseVmVbActivity
import com.vivo.wallet.resources.utils.AppUtils
import com.vivo.wallet.resources.utils.WalletUtils

/**
 * 设置类Activity的基类，提供设置页面所需的公共方法
 */
abstract class BaseSettingActivity<VB : ViewBinding> : BaseVmVbActivity<VB>() {
    /**
     * Merged version captured in onCreate; -1f until then. onPause and resetMergeVersion's second
     * branch restore it.
     */
    private var mOldMergeVersion = -1f

    /**
     * 设置图标跟随系统色
     * @param set true 跟随系统色 false 不跟随系统色
     */
    private fun setFollowColor(set: Boolean) {
        VThemeIconUtils.setFollowSystemColor(set)
    }


    private fun resetMergeVersion() {
        // For example, a current ROM of 13 forces 14.0f, while 15 or higher puts back the value
        // saved in onCreate.
        if (VRomVersionUtils.getCurrentRomVersion() < 15) {
            VRomVersionUtils.setMergedRomVersion(14.0f) // 低于 OS15 时组件降级为 OS14
        } else {
            VRomVersionUtils.setMergedRomVersion(mOldMergeVersion)
        }
    }

    /**
     * 设置 GridLayout，开启卡片样式
     * @param isSupportEight 是否铺满整列
     * @param gridLayout gridLayout
     * @param childViews childViews
     */
    protected fun setupGridLayout(
        isSupportEight: Boolean,
        gridLayout: WalletGridLinearLayout,
        childViews: List<View>
    ) {
        // Full-column mode is only ever switched on, so a false flag leaves the layout's existing
        // setting; card style and margins apply in both cases.
        if (isSupportEight) {
            gridLayout.setFullColumn(true)
        }
        gridLayout.setCardStyle(true)
        SettingUtil.applyMarginsToList(childViews)
    }

    /**
     * 设置列表背景色，根据 OS 版本设置不同的背景色和圆角
     * @param contentLayout contentLayout
     * @param cornerItemViews 需要设置圆角的 item views
     */
    protected fun applyListBackground(contentLayout: View, cornerItemViews: List<View>) {
        // Every step below branches on isFuntouchOs15. When it is true, the page and navigation
        // bar take titleBarPlaceColor and each card gets a background plus G2 corners; otherwise
        // the page takes pageBackgroundColor and each card loses all four margins.
        contentLayout.setBackgroundColor(
            ContextCompat.getColor(
                BaseLib.getContext(),
                if (RomUtils.isFuntouchOs15()) ColorRes2.titleBarPlaceColor else ColorRes2.pageBackgroundColor
            )
        )
        if (RomUtils.isFuntouchOs15()) {
            NavigationUtils.setNavBarColorWithFlag(
                this,
                ResourcesCompat.getColor(resources, ColorRes2.titleBarPlaceColor, null)
            )
        }
        for (cardView in cornerItemViews) {
            if (RomUtils.isFuntouchOs15()) {
                cardView.background =
                    ContextCompat.getDrawable(this, ColorRes2.budgetAlertsDividerColor)
                WalletUtils.applyG2Corner(this, cardView)
            } else {
                val layoutParams = cardView.layoutParams
                // Cards whose params carry no margins are skipped. The params are reassigned so
                // the view picks up the zeroed margins.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = 0
                    params.bottomMargin = 0
                    params.leftMargin = 0
                    params.rightMargin = 0
                    cardView.layoutParams = params
                }
            }
        }
    }

    /**
     * 设置Toolbar滚动效果，标题栏显隐滚动分割线
     * @param toolbar toolbar
     * @param scrollView scrollView
     */
    protected fun setupToolbarScroll(toolbar: WalletToolBar, scrollView: NestedScrollView) {
        toolbar.setVToolbarBlureAlpha(0f)
        if (RomUtils.isFuntouchOs16()) {
            toolbar.setVToolBarHeightType(56)
        } else {
            toolbar.setVToolBarHeightType(84)
        }
        toolbar.setOnTitleClickListener { scrollView.smoothScrollTo(0, 0) }
        // NestedScrollView keeps one scroll-change listener, so a later setOnScrollChangeListener,
        // as in the blur setup of WalletPaySecurityInfoActivity, replaces this divider logic. The
        // threshold is read on each event; if dp_5 resolves to 15 px, scrollY 16 shows the divider
        // and 15 hides it.
        scrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > BaseLib.getContext().resources
                    .getDimensionPixelSize(DimenRes2.dp_5)
            ) {
                toolbar.setTitleDividerVisibility(true) //滚动超过阈值时显示分割线
            } else {
                toolbar.setTitleDividerVisibility(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Captured before resetMergeVersion overwrites it. Both steps run before super.onCreate so
        // they are in effect for anything the base class builds.
        mOldMergeVersion = VRomVersionUtils.getMergedRomVersion(this)
        resetMergeVersion()
        setFollowColor(true)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        setFollowColor(false)
        AppUtils.getInstance().setRealTimeGetLange(false)
        super.onDestroy()
    }

    override fun onPause() {
        // Puts back the pre-screen version while this screen is paused; onResume reapplies the
        // override.
        VRomVersionUtils.setMergedRomVersion(mOldMergeVersion)
        super.onPause()
    }

    override fun onResume() {
        resetMergeVersion()
        super.onResume()
        AppUtils.getInstance().setRealTimeGetLange(true)
        setFollowColor(true)
    }

    override fun onStop() {
        super.onStop()
        // Icon colour following stays off while hidden until onResume turns it back on.
        setFollowColor(false)
    }
}
