/*
 * Shows a pay-security information page whose chrome follows one of two styles chosen once in
 * onCreate. Blur mode is chosen only when blur is supported and the system blur switch is open. In
 * that mode the content scrolls under a transparent status bar and the toolbar, and scroll events
 * feed a BlurScrollHelper that drives the toolbar blur through a BlurRatioListener. Otherwise the
 * page keeps solid bar colours and pads its root view around a raised navigation bar. Both the
 * mode and the intent flag must be set before super.onCreate, because getBaseActivityConfig and
 * initView read them.
 */
package com.vivo.pay.external.activity

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.blur.BlurRatioListener
import app.blur.BlurScrollHelper
import app.effect.ScrollEffectCallback
import com.torviria.core.utils.VBlurUtils
import com.vivo.pay.ColorRes2
import com.vivo.pay.StringRes2
import com.vivo.pay.databinding.AppWalletPaySecurityInfoLayoutBinding
import com.vivo.pay.payresources.util.SettingUtil
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.base.utils.NavigationUtils
import com.vivo.wallet.base.utils.RomUtils
import com.vivo.wallet.base.utils.StatusBarUtils
import com.vivo.wallet.resources.bean.CardStyle
import com.vivo.wallet.resources.utils.WalletBlurUtil
import com.vivo.wallet.resources.utils.WalletUtils
import java.util.concurrent.atomic.AtomicInteger

class WalletPaySecurityInfoActivity : BaseSettingActivity<AppWalletPaySecurityInfoLayoutBinding>() {

    /**
     * Becomes the extra's value, with a missing extra giving false; it stays true only if reading
     * the intent throws. It is passed to setupGridLayout as its full-column flag.
     */
    private var toSettingWalletPay = true
    private var mIsBlurVersion: Boolean = false

    companion object{
        private const val TAG = "WalletPaySecurityInfoActivity"
        const val IS_TO_SETTING_WALLET_PAY = "isToSettingWalletPay"
    }

    override fun initViewBinding(): AppWalletPaySecurityInfoLayoutBinding {
        return AppWalletPaySecurityInfoLayoutBinding.inflate(layoutInflater)
    }

    override fun getBaseActivityConfig(): CardStyle {
        // The card is clickable only outside blur mode.
        return CardStyle.Builder()
            .setClickable(!mIsBlurVersion)
            .setColorRes(if (RomUtils.isFuntouchOs15()) ColorRes2.titleBarPlaceColor else ColorRes2.pageBackgroundColor)
            .build()
    }


    override fun initView() {
        setupToolbar()
        // In blur mode, setupBlurScrollListener later replaces the scroll listener installed here,
        // so the divider logic applies only to the non-blur style.
        setupToolbarScroll(mBinding.walletToolBar, mBinding.nestedScrollView)
        setupGridLayout(toSettingWalletPay, mBinding.scrollLinearlayoutContent, mutableListOf(mBinding.container))
        applyListBackground(mBinding.totalLayout, listOf(mBinding.container))
        StatusBarUtils.setStatusBarColor2(
            this,
            ContextCompat.getColor(
                this,
                if (RomUtils.isFuntouchOs15()) ColorRes2.titleBarPlaceColor else ColorRes2.pageBackgroundColor
            ),
            true
        )
        if (mIsBlurVersion) {
            //模糊样式沉浸式适配
            setupBlurNavigation()
        } else {
            //非模糊样式底部信息适配
            setupStatusBarInsets()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //模糊样式下重新设置深浅色状态栏
        if (mIsBlurVersion) {
            SettingUtil.setLightStatusBar(this)
        }
    }

    override fun isNeedForceResize(): Boolean {
        return false
    }

    override fun isNeedDisabledDisplayDpiChange(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so getBaseActivityConfig and initView see the final mode.
        mIsBlurVersion = WalletUtils.isBlurSupported(this) && VBlurUtils.isSystemBlurSwitchOpened(this)
        parseIntentData()
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (RomUtils.isFuntouchOs15()){
            // G2 corners are applied again on each resume, after the base class has reapplied its
            // version override.
            WalletUtils.applyG2Corner(this, mBinding.container)
        }
    }

    /**
     * 设置Toolbar标题、返回按钮及其描述
     */
    private fun setupToolbar() {
        mBinding.walletToolBar.setTitle(getString(StringRes2.titleRes))
        mBinding.walletToolBar.setNavigationViewVisiable(0)
        mBinding.walletToolBar.setNavigationIcon(3859)
        mBinding.walletToolBar.setNavigationOnClickListener {
            // The check skips a second finish on repeated taps while the activity is already
            // closing.
            if (!isFinishing) {
                finish()
            }
        }
        mBinding.walletToolBar.setNavigationContentDescription(getString(StringRes2.navigationDescRes))
    }

    /**
     * 模糊样式下的滚动效果适配逻辑
     */
    private fun setupBlurScrollListener() {
        val scrollHelper = BlurScrollHelper()
        val blurListener = object : BlurRatioListener {
            override fun setTopBlur(ratio: Float) {
                WalletBlurUtil.updateToolbarBlur(this@WalletPaySecurityInfoActivity, mBinding.walletToolBar, ratio)
                mBinding.walletToolBar.setVToolbarBlureAlpha(ratio)
            }

            override fun setBottomBlur(ratio: Float) {
                // 只需要顶部模糊，底部不做处理
            }
        }
        // Every scroll of the NestedScrollView recomputes the blur ratio from the scroll view and
        // toolbar positions; only setTopBlur acts on the result.
        mBinding.nestedScrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            scrollHelper.calculateLegacy(
                mBinding.nestedScrollView,
                mBinding.walletToolBar,
                null,
                blurListener
            )
        }
        mBinding.scrollLayout.setAllowedListenOutOfChild(true)
        // Nested scrolling of the outer scroll layout, including scrolling outside its child,
        // feeds the same helper and listener, so both scroll sources drive one toolbar blur.
        mBinding.scrollLayout.setNestedListener(ScrollBlurListener(scrollHelper, blurListener))
    }

    private fun parseIntentData() {
        try {
            // Any exception is logged and the field keeps its prior value.
            toSettingWalletPay = intent.getBooleanExtra(IS_TO_SETTING_WALLET_PAY, false)
        } catch (e: Exception) {
            LogUtils2.error(TAG, "initData:", e)
        }
    }

    /**
     * 模糊折叠布局滚动监听
     */
    inner class ScrollBlurListener(
        private val scrollHelper: BlurScrollHelper,
        private val blurListener: BlurRatioListener
    ) :
        ScrollEffectCallback {
        override fun onStart() {

        }

        override fun onScrolled2(
            v: View,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // Same calculation as the NestedScrollView listener, so both paths give the toolbar
            // identical blur ratios.
            scrollHelper.calculateLegacy(mBinding.nestedScrollView, mBinding.walletToolBar, null, blurListener)
        }

        override fun onProgress(newY: Float) {
            // Slide progress updates the blur via calculateSlideBlur instead of the position-based
            // calculation.
            scrollHelper.calculateSlideBlur(newY, 1, blurListener)
        }

        override fun onEnd() {

        }

        override fun onCancel() {

        }
    }

    /**
     * 模糊样式沉浸式适配逻辑（导航栏底部颜色适配、状态栏图标颜色适配）
     */
    private fun setupBlurNavigation() {
        // 沉浸式效果
        SettingUtil.setTransparentStatusBar(this)
        SettingUtil.setLightStatusBar(this)
        // A mutable holder that the lambda captures, so the navigation bar colour from before
        // immersion can be restored later.
        val bottomColor = AtomicInteger(0)
        // Raised-bar handling is installed only when immersive V2 is supported and gesture
        // navigation is off.
        if (NavigationUtils.isImmersiveV2Supported()
            && !NavigationUtils.isGestureNavigationEnabled(this)
        ) {
            // Read before the listener is registered, so the colour restored is the one the window
            // had at setup.
            bottomColor.set(window.navigationBarColor)
            NavigationUtils.setNavigationBarRaisedListener(
                this,
                findViewById(android.R.id.content)
            ) { isRaised: Boolean, rootView: View?, insets: WindowInsets? ->
                if (isRaised) {
                    NavigationUtils.setActivityImmersion(this)
                } else {
                    NavigationUtils.restorePageImmersion(window)
                    NavigationUtils.setNavBarColorWithFlag(
                        this,
                        bottomColor.get()
                    )
                }
            }
        }

        // Keeps the toolbar above the scroll layout once both overlap.
        mBinding.walletToolBar.bringToFront()
        mBinding.walletToolBar.setUseVToolbarOSBackground(true)
        mBinding.walletToolBar.setVToolbarFitSystemBarHeight(true)
        mBinding.walletToolBar.setFitSystemHeightByWindowInsets(false)
        // Deferred with post so it runs after initView returns, when the toolbar can report a
        // measured height. Removing BELOW lets the scroll layout start under the toolbar. Padding
        // the content by the toolbar height keeps the first item visible; for example, a height of
        // 200 gives a top padding of 200.
        window.decorView.post {
            val layoutParams =
                mBinding.scrollLayout.layoutParams as? RelativeLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.removeRule(RelativeLayout.BELOW)
                mBinding.scrollLayout.layoutParams = layoutParams
            }
            val height: Int = mBinding.walletToolBar.getVToolbarMeasureHeight()
            mBinding.scrollLinearlayoutContent.setPadding(
                mBinding.scrollLinearlayoutContent.paddingStart,
                height,
                mBinding.scrollLinearlayoutContent.paddingEnd,
                mBinding.scrollLinearlayoutContent.paddingBottom
            )
        }
        // Must come after the views are configured, and after setupToolbarScroll, which this
        // overrides.
        setupBlurScrollListener()
    }

    /**
     * 非模糊样式底部信息适配逻辑
     */
    private fun setupStatusBarInsets() {
        // Repeats the status bar colour already set in initView, so this path can run on its own.
        StatusBarUtils.setStatusBarColor2(
            this,
            ContextCompat.getColor(
                this,
                if (RomUtils.isFuntouchOs15()) ColorRes2.titleBarPlaceColor else ColorRes2.pageBackgroundColor
            ), true
        )
        if (NavigationUtils.isImmersiveV2Supported()
            && !NavigationUtils.isGestureNavigationEnabled(this)
        ) {
            // When the bar is raised, the view switches to immersion and, on Android 11 or later,
            // is padded by the status-bar top inset; for example, an inset of 80 gives a top
            // padding of 80. Errors while reading insets are swallowed, leaving the view unpadded.
            // When the bar is not raised, immersion is undone and the padding is reset to zero;
            // both branches use the same background colour.
            NavigationUtils.watchNavigationBarRaised(this) { isRaised: Boolean, view: View, insets: WindowInsets ->
                if (isRaised) {
                    NavigationUtils.setActivityImmersion(this)
                    // Android 11 及以上按状态栏高度留出顶部间距并设置背景色
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            val statusBarInsets =
                                insets.getInsets(WindowInsets.Type.statusBars())
                            view.setPadding(0, statusBarInsets.top, 0, 0)
                            view.setBackgroundColor(
                                ContextCompat.getColor(
                                    this,
                                    if (RomUtils.isFuntouchOs15()) ColorRes2.titleBarPlaceColor else ColorRes2.pageBackgroundColor
                                )
                            )
                        } catch (ignored: Exception) {
                        }
                    }
                } else {
                    NavigationUtils.restorePageImmersion(window)
                    view.setPadding(0, 0, 0, 0)
                    view.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            if (RomUtils.isFuntouchOs15()) ColorRes2.titleBarPlaceColor else ColorRes2.pageBackgroundColor
                        )
                    )
                }
            }
        }
    }
}
