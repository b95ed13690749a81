/*
 * Drives the wallet payment settings page: rows keyed by type code, a main on/off switch, an
 * upgrade dialog, a close-switch dialog and a security agreement dialog. onCreate reads intent
 * extras and blur support before the base class runs. initView maps rows into itemViews, observes
 * the view model, and then either loads data at once on a supported device or shows the security
 * dialog first, whose agreement calls refreshPaySettings. EventBus subscribers react to switch,
 * network, login and upgrade events, and most of them are gated by isPayAvailable. wasStopped and
 * the main-thread handler decide when a resume reloads data.
 */
package com.vivo.pay.external.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torviria.core.utils.VBlurUtils
import com.torviria.widget.dialog.VAlertDialog
import com.torviria.widget.dialog.VAlertDialogBuilder
import com.torviria.widget.privacycompliance.PrivacyComplianceDialog
import com.vivo.pay.R
import com.vivo.pay.databinding.AppWalletPaySettingHomeLayoutBinding
import com.vivo.pay.external.bean.Asset
import com.vivo.pay.external.model.WalletPaySettingViewModel
import com.vivo.pay.external.view.WalletPaySettingItemView
import com.vivo.pay.payresources.util.SettingUtil
import com.vivo.pay.receiver.NetworkConnectReceiver
import com.vivo.wallet.bankcard.utils.Md5Utils
import com.vivo.wallet.base.utils.AccessibilityUtils
import com.vivo.wallet.base.utils.ActivityUtils
import com.vivo.wallet.base.utils.AppLog
import com.vivo.wallet.base.utils.DeviceInfo
import com.vivo.wallet.base.utils.DoubleClickHelper
import com.vivo.wallet.base.utils.NavigationUtils
import com.vivo.wallet.resources.utils.NightModeUtils
import com.vivo.wallet.base.utils.PkgInstallUtils
import com.vivo.wallet.base.utils.StatusBarUtils
import com.vivo.wallet.base.utils.TalkbackUtils
import com.vivo.wallet.base.utils.WalletStore
import com.vivo.wallet.pay.component.PaySecurityBlock
import com.vivo.wallet.pay.util.SecurityUtil2
import com.vivo.wallet.resources.bean.CardStyle
import com.vivo.wallet.resources.utils.AppUtils
import com.vivo.wallet.resources.utils.ChildAccountManager
import com.vivo.wallet.resources.utils.DialogUtil
import com.vivo.wallet.resources.utils.PaySecurityReportUtil
import com.vivo.wallet.resources.utils.SettingsEmbedUtils
import com.vivo.wallet.resources.utils.UpgradeManager
import com.vivo.wallet.resources.utils.ViewStyleUtils
import com.vivo.wallet.resources.utils.WalletUtils
import app.account.WalletAccountUtils
import login.AccountSignOutEvent
import accountevent.VerifyPwdSucEvent
import app.blur.BlurRatioListener
import app.blur.BlurScrollHelper
import app.melmera.MelmeRaOtherManager
import melmera.MelmeRaSettings
import event.ChildAccountEvent
import event.LogonEvent
import app.event2.EnabledHolder
import app.event2.DualFlag
import app.effect.ScrollEffectCallback
import app.expose.facade.ExposeApi
import app.expose.core.IdRes2
import wallet.resources.ids.StringCallback
import pay.apk.PayApkUtils
import wallet.settings.event.SettingUpdateEvent
import wallet.settings.event.LoginSuccessEvent
import wallet.settings.event.SettingCloseEvent
import payevent.ToPayUnLoginEvent
import payevent.ToWalletDpEvent
import app.api.BriraLixReporter
import app.searchindex.SearchIndexUpdater
import wallet.settings.model.SettingItem
import wallet.settings.util.ActivitySplitUtils
import thread2.ThreadUtils
import urls.FinanceUrls
import app.pay.util.getDefaultTypes
import app.pay.util.isWalletSwitchOn
import app.pay.util.observeNonNull
import app.pay.util.setVisible
import walletstate.LoadFailed
import app.pay.model.FeatureSwitch
import java.util.concurrent.atomic.AtomicInteger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/app/WalletPaySettingActivity")
open class WalletPaySettingActivity : Hilt_WalletPaySettingActivity<AppWalletPaySettingHomeLayoutBinding>(), ChildAccountManager.ChildAccountActionListener {

    /**
     * Built on the first showSecurityDialog call and reused after that; SecurityDialogListener
     * reads its icon view, so it cannot be private.
     */
    internal lateinit var securityDialog: PrivacyComplianceDialog
    /**
     * Created once by showCloseSwitchDialog and reused for every later attempt to turn the switch
     * off.
     */
    private lateinit var closeSwitchDialog: VAlertDialog
    /**
     * Type code of the row to highlight, read by parseIntentData; null or empty means nothing is
     * highlighted.
     */
    private var searchWordKey: String? = null
    /**
     * True when isFromSettingPage() is true or the intent carries the isToSettingWalletPay extra;
     * only isPayPermissionGranted reads it.
     */
    private var isToSettingWalletPay = false
    /**
     * Set on the first highlight attempt, so later refreshPaySettings calls never highlight again,
     * even if the first lookup found nothing.
     */
    private var searchHighlighted = false
    /**
     * Set in onStop and never cleared; until it is set, onResume skips its reload.
     */
    private var wasStopped = false
    /**
     * Fixed once in parseIntentData. It chooses setupToolbar over setupStatusBar, makes the card
     * style non-clickable and shifts highlight scrolling by the toolbar height.
     */
    private var blurEnabled = false
    /**
     * Stays null until the first refreshPaySettings call, and after that it is registered at most
     * once; onDestroy unregisters it only when it exists.
     */
    private var networkReceiver: NetworkConnectReceiver? = null
    private val viewModel: WalletPaySettingViewModel by viewModels()
    /**
     * Receives the resume, pause, configuration and destroy calls, and is searched by type code
     * when itemViews has no row for a search key.
     */
    private val lifecycleDelegate = MelmeRaOtherManager()
    /**
     * Main-thread handler, so onPause can remove the delayed onResumeRunnable it holds.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Type code to row. Keys must equal SettingItem.typeCode, Asset.mTypeCode and search keys, or
     * those lookups silently skip the row.
     */
    private var itemViews = mutableMapOf<String, WalletPaySettingItemView>()
    /**
     * Card containers filled in initItemViews, styled in setupLayout and given night backgrounds
     * on each resume; empty until initItemViews runs.
     */
    private var containerViews = emptyList<View>()

    companion object {
        const val TAG = "WalletPaySettingActivity"
        const val TAG_REQUEST = "WalletPaySettingActivity"
    }

    override fun getRequestTag() = TAG_REQUEST

    override fun initViewBinding(): AppWalletPaySettingHomeLayoutBinding = AppWalletPaySettingHomeLayoutBinding.inflate(layoutInflater)

    override fun isSupportRtl() = true

    override fun isNeedDisabledDisplayDpiChange() = false

    override fun isNeedForceResize() = false

    /**
     * Reads blurEnabled, so parseIntentData must already have run. The background color follows
     * night mode at the time of the call.
     */
    override fun getBaseActivityConfig(): CardStyle =
        CardStyle.Builder().setClickable(!blurEnabled).setColorRes(if (NightModeUtils.isNightMode(this)) R.color.setting_bg_night else R.color.setting_bg).build()

    /**
     * Order matters: initItemViews fills itemViews and containerViews before the observers,
     * setupRefresh and setupLayout read them.
     */
    override fun initView() {
        mBinding.walletToolBar.setTitle(getString(R.string.wallet_pay_setting_title))

        setupToolbarScroll(mBinding.walletToolBar, mBinding.nestedScrollView)
        setupGridLayout(
            isFromSettingPage(), mBinding.scrollLinearlayoutContent,
            listOf(
                mBinding.payBusinessLayout, mBinding.bottomLine1,
                mBinding.llSwitchSettingContainer, mBinding.bottomLine2,
                mBinding.securityAndUpdateLayout, mBinding.bottomLine3,
                mBinding.llAllWalletContainer, mBinding.bottomEmpty
            )
        )
        setupNavigation()

        // Must come before any highlight, because highlightSearchItem falls back to
        // lifecycleDelegate.findViewByTypeCode.
        lifecycleDelegate.bindViews(mBinding.root)

        initItemViews()
        observeViewModel()
        setupRefresh()
        setupLayout()
    }

    /**
     * Unless the page is embedded in system settings, shows a back button that finishes the page;
     * when embedded, hides it and sets the embedded flag in MelmeRaSettings. It runs again on
     * configuration changes, so the button follows the current embedding.
     */
    private fun setupNavigation() {
        if (!isPayPermissionGranted()) {
            mBinding.walletToolBar.setNavigationViewVisiable(View.VISIBLE)
            mBinding.walletToolBar.setNavigationIcon(3859)
            mBinding.walletToolBar.setNavigationOnClickListener {
                // Skips finish() when the activity is already finishing, so repeated taps do
                // nothing more.
                if (!isFinishing) { finish() }
            }
            mBinding.walletToolBar.setNavigationContentDescription(getString(R.string.back_description))
        } else {
            mBinding.walletToolBar.setNavigationViewVisiable(View.GONE)
            MelmeRaSettings.setEmbedded(true)
        }
        if (blurEnabled) {
            SettingUtil.setLightStatusBar(this)
        }
    }

    /**
     * Registers the network receiver, stores the MD5 hex of the UTF-8 vaid, reports the page
     * event, tries the search highlight and loads data. With checkPermission true (the call after
     * agreeing in the security dialog), the upgrade handling waits 450 ms and is dropped if the
     * activity is gone by then; with false it runs at once.
     */
    internal fun refreshPaySettings(checkPermission: Boolean) {
        registerNetworkReceiver()
        AppUtils.getInstance().setRealTimeGetLange(true)
        DeviceInfo.setVaidMd5(Md5Utils.md5Hex(DeviceInfo.getVaid().toByteArray(Charsets.UTF_8)))
        BriraLixReporter.reportEvent("770|012|01|242", null, 2)
        highlightSearchItem()
        viewModel.loadInfo()
        if (checkPermission) {
            ThreadUtils.postDelayed(Runnable {
                if (ActivityUtils.isActivityAlive(this)) {
                    UpgradeManager.handleUpgradeAction(3)
                }
            }, 450L)
        } else {
            UpgradeManager.handleUpgradeAction(3)
        }
    }

    /**
     * Gate for most event handlers: the device must be supported and the wallet switch on.
     */
    private fun isPayAvailable() = SettingUtil.isDeviceSupported() && isWalletSwitchOn

    /**
     * Status 1 returns with no dialog, 3 shows the install guide, 2 builds an update dialog, and
     * any other value builds an install dialog. Both buttons and the back key cancel the dialog
     * and report a button label.
     */
    private fun showUpgradeDialog() {
        val result = SettingUtil.getPaySettingStatus()
        if (result == 1) return

        if (result == 3) {
            PayApkUtils.showInstallGuide(this, "3", R.string.upgrade_tip)
            return
        }

        val isUpdate = result == 2
        val positiveText = if (isUpdate) R.string.wallet_update_button else R.string.wallet_install_button
        val alertDialog = VAlertDialogBuilder(this, -2)
            .setTitle(if (isUpdate) R.string.wallet_update_title else R.string.wallet_install_title)
            .setMessage(if (isUpdate) R.string.wallet_update_message else R.string.wallet_install_message)
            .setPositiveButton(positiveText) { dialog, _ ->
                dialog.cancel()
                PkgInstallUtils.jumpToAppStoreDetail(this, "com.vivo.wallet")
                BriraLixReporter.reportEvent("770|013|01|242", mapOf("button_name" to getString(R.string.wallet_update_button)), 1)
            }
            .setNegativeButton(R.string.dialog_cancel) { dialog, _ ->
                dialog.cancel()
                BriraLixReporter.reportEvent("770|013|01|242", mapOf("button_name" to getString(R.string.upgrade_cancel)), 1)
            }
            .create()
        // Back behaves like Cancel and reports the cancel label once per press; the listener
        // returns false, so it does not consume the key.
        alertDialog.setOnKeyListener { dialog, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                dialog.cancel()
                BriraLixReporter.reportEvent("770|013|01|242", mapOf("button_name" to getString(R.string.upgrade_cancel)), 1)
            }
            false
        }
        // Outside touches cannot close the dialog, so every close passes through one of the
        // reporting handlers.
        alertDialog.setCanceledOnTouchOutside(false)
        if (!alertDialog.isShowing) { alertDialog.show() }
        SettingUtil.setDialogBlur(alertDialog)
        BriraLixReporter.reportEvent("770|013|02|242", null, 1)
    }

    @SuppressLint("InflateParams")
    private fun setupRefresh() {
        if (SettingUtil.isDeviceSupported()) {
            refreshPaySettings(false)
            return
        }
        mBinding.loadingLayout.visibility = View.VISIBLE
        ThreadUtils.postDelayed(Runnable {
            if (ActivityUtils.isActivityAlive(this)) {
                showSecurityDialog()
            }
        }, 400L)
    }

    /**
     * Blur-mode chrome: a transparent light status bar, a toolbar drawn over the content, top
     * padding added after layout, and scroll progress driving the toolbar blur and its divider.
     */
    private fun setupToolbar() {
        SettingUtil.setTransparentStatusBar(this)
        SettingUtil.setLightStatusBar(this)
        // A mutable holder, so the listener lambda can restore the navigation bar color captured
        // before gesture mode changed it.
        val navColor = AtomicInteger(0)
        if (NavigationUtils.isImmersiveV2Supported() && !NavigationUtils.isGestureNavigationEnabled(this)) {
            navColor.set(window.navigationBarColor)
            NavigationUtils.setNavigationBarRaisedListener(this, findViewById<View>(android.R.id.content)) { isGesture, _, _ ->
                if (isGesture) NavigationUtils.setActivityImmersion(this) else { NavigationUtils.restorePageImmersion(window); NavigationUtils.setNavBarColorWithFlag(this, navColor.get()) }
            }
        }
        mBinding.walletToolBar.bringToFront()
        mBinding.walletToolBar.setUseVToolbarOSBackground(true)
        mBinding.walletToolBar.setVToolbarFitSystemBarHeight(true)
        mBinding.walletToolBar.setFitSystemHeightByWindowInsets(false)
        // Posted so it runs after the pending layout, when the toolbar height has been measured.
        window.decorView.post { setupLayoutPadding() }

        val blurScrollHelper = BlurScrollHelper()
        val blurRatioListener: BlurRatioListener = object : BlurRatioListener {
            override fun setTopBlur(blurRatio: Float) { mBinding.walletToolBar.setVToolbarBlureAlpha(blurRatio) }
            override fun setBottomBlur(blurRatio: Float) {}
        }
        mBinding.nestedScrollLayout.setAllowedListenOutOfChild(true)
        mBinding.nestedScrollLayout.setNestedListener(object : ScrollEffectCallback {
            override fun onStart() {}
            override fun onProgress(progress: Float) {
                // Negative progress shows the divider. Exactly 0 hides it unless the switch row is
                // highlighting. Positive values leave it as it is.
                when {
                    progress < 0f -> mBinding.walletToolBar.setTitleDividerVisibility(true)
                    progress == 0f && !mBinding.settingSwitchItem.isHighlighting() -> mBinding.walletToolBar.setTitleDividerVisibility(false)
                }
                blurScrollHelper.calculateSlideBlur(progress, 1, blurRatioListener)
            }
            override fun onEnd() {}
            override fun onCancel() {}
            // Plain scroll offsets recompute the top blur from the scroll view's position under
            // the toolbar.
            override fun onScrolled2(v: View, l: Int, t: Int, oldl: Int, oldt: Int) {
                blurScrollHelper.calculateLegacy(mBinding.nestedScrollView, mBinding.walletToolBar, null, blurRatioListener)
            }
        })
    }

    /** Lets the content scroll under the blurred toolbar, padded by the toolbar height. */
    private fun setupLayoutPadding() {
        val rlp = mBinding.nestedScrollLayout.layoutParams
        // Only RelativeLayout params carry the BELOW rule; any other layout params are left
        // untouched.
        if (rlp is RelativeLayout.LayoutParams) {
            rlp.removeRule(RelativeLayout.BELOW)
            mBinding.nestedScrollLayout.setLayoutParams(rlp)
        }
        val headerHeight = mBinding.walletToolBar.getVToolbarMeasureHeight()
        // Start, end and bottom padding are kept; only the top padding becomes the toolbar height.
        mBinding.scrollLinearlayoutContent.setPadding(mBinding.scrollLinearlayoutContent.getPaddingStart(), headerHeight, mBinding.scrollLinearlayoutContent.getPaddingEnd(), mBinding.scrollLinearlayoutContent.getPaddingBottom())
    }

    /**
     * Non-blur chrome: the status bar takes the page background. On immersive-capable systems with
     * button navigation, gesture mode pads the watched view by the status bar inset on API 30 and
     * up, logging any failure, and leaving gesture mode removes the padding.
     */
    private fun setupStatusBar() {
        StatusBarUtils.setStatusBarColor2(this, ContextCompat.getColor(this, if (NightModeUtils.isNightMode(this)) R.color.setting_bg_night else R.color.setting_bg), true)
        if (NavigationUtils.isImmersiveV2Supported() && !NavigationUtils.isGestureNavigationEnabled(this)) {
            NavigationUtils.watchNavigationBarRaised(this) { isGesture, view, insets ->
                if (isGesture) {
                    NavigationUtils.setActivityImmersion(this)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            view.setPadding(0, insets.getInsets(WindowInsets.Type.statusBars()).top, 0, 0)
                            view.setBackgroundColor(ContextCompat.getColor(this, if (NightModeUtils.isNightMode(this)) R.color.setting_bg_night else R.color.setting_bg))
                        } catch (e: Exception) {
                            AppLog.w(TAG, e.toString())
                        }
                    }
                } else {
                    NavigationUtils.restorePageImmersion(window)
                    view.setPadding(0, 0, 0, 0)
                    view.setBackgroundColor(ContextCompat.getColor(this, if (NightModeUtils.isNightMode(this)) R.color.setting_bg_night else R.color.setting_bg))
                }
            }
        }
    }

    private fun setupLayout() {
        val toolbarLayout = mBinding.totalLayout
        applyListBackground(toolbarLayout, containerViews)
        // Runs on each setupLayout call, so the dividers follow night mode as it is when the page
        // is built.
        updateDividers()
        if (blurEnabled) { setupToolbar() } else { setupStatusBar() }
    }

    /**
     * Night mode hides the three dividers and the bottom spacer. Day mode shows them and passes
     * each one through DeviceInfo.setNightMode.
     */
    private fun updateDividers() {
        val dividers = arrayOf(mBinding.bottomLine1, mBinding.bottomLine2, mBinding.bottomLine3)
        val isDark = NightModeUtils.isNightMode(this)
        if (isDark) {
            dividers.forEach { it.visibility = View.GONE }
            mBinding.bottomEmpty.visibility = View.GONE
        } else {
            dividers.forEach {
                it.visibility = View.VISIBLE
                DeviceInfo.setNightMode(it, DeviceInfo.NIGHT_MODE)
            }
            mBinding.bottomEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * Only with TalkBack on: once layout settles, scroll to the bottom, then 300 ms later refocus
     * the switch row if the activity is still alive.
     */
    private fun scrollForTalkback() {
        if (!TalkbackUtils.isTalkbackEnabled()) return
        mBinding.nestedScrollView.post {
            scrollToBottom()
        }
    }

    private fun scrollToBottom() {
        mBinding.nestedScrollView.fullScroll(View.FOCUS_DOWN)
        ThreadUtils.postDelayed(Runnable { announceForAccessibility() }, 300L)
    }

    private fun announceForAccessibility() {
        if (!ActivityUtils.isActivityAlive(this@WalletPaySettingActivity)) return
        AccessibilityUtils.refocusView(mBinding.settingSwitchItem)
    }

    private fun initItemViews() {
        // Cleared first, so a repeated call leaves no stale rows.
        itemViews.clear()
        itemViews["red_packet"] = mBinding.redPacketItem
        itemViews["raldador"] = mBinding.raldadorItem
        itemViews["transction_record"] = mBinding.transctionRecordItem
        itemViews["book_keep"] = mBinding.bookKeepItem
        itemViews["wallet_pay_setting_switch"] = mBinding.settingSwitchItem
        itemViews["security_info"] = mBinding.securityInfoItem
        itemViews["check_update"] = mBinding.checkUpdateItem
        itemViews["wallet_all"] = mBinding.toAllWalletItem
        // Each row is told whether this is the settings-embedded page.
        itemViews.entries.forEach { (_, v) -> v.mIsFromSettingPage = isFromSettingPage() }
        updateSwitchViews()

        containerViews = buildList {
            add(mBinding.payBusinessLayout); add(mBinding.llSwitchSettingContainer)
            add(mBinding.securityAndUpdateLayout); add(mBinding.llAllWalletContainer)
            add(mBinding.llCloseSettingContainer)
        }
    }

    private fun observeViewModel() {
        observeNonNull(viewModel.items) { items: List<SettingItem> ->
            if (items.isNotEmpty() && isWalletSwitchOn) {
                itemViews.entries.forEach { (key, item) ->
                    items.firstOrNull { it.typeCode == key }?.let { item.updateJumpUrl(it.url) }
                }
            }
        }

        observeNonNull(viewModel.assets) { assets: List<Asset> ->
            getDefaultTypes().forEach { keys ->
                assets.firstOrNull { it.mTypeCode == keys }?.let { asset ->
                    itemViews[keys]?.updateSummary(asset.mAmount)
                }
            }
        }

        observeNonNull(viewModel.walletInstalled) { show: Boolean ->
            itemViews["book_keep"]?.let { it.setVisible(show) }
            // Card style 4 when the book-keep row is shown, 3 otherwise. The search index is
            // refreshed because the set of visible rows changed.
            itemViews["transction_record"]?.updateCardStyle(if (show) 4 else 3)
            SearchIndexUpdater.notifyIndexKeyChanges()
        }

        observeNonNull(viewModel.loadState) {
            if (it is LoadFailed) {
                // On a failed load, every default-type row shows "--" instead of a stale amount.
                getDefaultTypes().forEach { keys -> itemViews[keys]?.updateSummary("--") }
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun showSecurityDialog() {
        val block = PaySecurityBlock(this, "1")
        if (!::securityDialog.isInitialized) {
            block.setIdCallBack { R.string.security_block_id }
            securityDialog = PrivacyComplianceDialog.Builder(this)
                .setPositiveButtonText(getString(R.string.security_dialog_agree))
                .setColorAlwaysApply(false)
                .setButtonColor2(ContextCompat.getColor(this, R.color.link_color))
                .setNegativeButtonText(getString(R.string.security_dialog_disagree))
                .setMessage2(if (AppUtils.isSupportShowPermReason(this)) buildPermissionReason() else block.getContentShowTips())
                .setIcon(R.drawable.pay_security_icon)
                .create()
            securityDialog.setCallback(SecurityDialogListener(block, this))
            securityDialog.dialog?.setOnDismissListener { onSecurityDialogDismiss(it) }
        }
        if (!securityDialog.isShowing) {
            securityDialog.show()
            block.reportSecurityExposure()
        }
    }

    /**
     * Each label is located by its first occurrence in the formatted text. If a label is absent,
     * indexOf returns -1, setSpan throws, and the error is only logged, so the remaining spans are
     * skipped and the text stays partly plain.
     */
    private fun buildPermissionReason(): SpannableString {
        val text = getString(R.string.permission_reason_format, getString(R.string.user_agreement), getString(R.string.privacy_policy))
        return SpannableString(text).apply {
            try {
                setSpan(AgreementSpan(this@WalletPaySettingActivity, false), text.indexOf(getString(R.string.user_agreement)), text.indexOf(getString(R.string.user_agreement)) + getString(R.string.user_agreement).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AgreementSpan(this@WalletPaySettingActivity, true), text.indexOf(getString(R.string.privacy_policy)), text.indexOf(getString(R.string.privacy_policy)) + getString(R.string.privacy_policy).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) { AppLog.e(TAG, "setSpan error ", e) }
        }
    }

    /**
     * Always hides the loading layout. If the device now reports supported, the page stays.
     * Otherwise it finishes, unless it is embedded in system settings.
     */
    private fun onSecurityDialogDismiss(dialog: DialogInterface) {
        mBinding.loadingLayout.visibility = View.GONE
        if (SettingUtil.isDeviceSupported()) return
        if (!isPayPermissionGranted()) { finish() }
    }

    /** True when the page is opened from system settings and shown embedded there. */
    private fun isPayPermissionGranted() = isToSettingWalletPay && SettingsEmbedUtils.isSupportEmbed() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ActivitySplitUtils.isActivityEmbedded(this))

    /**
     * Confirm stores the switch as off, refreshes the search index and rows, and after 300 ms
     * refocuses the close-switch row. Cancel and back restore the switch through
     * binding_close_switch. Exposure is reported only on a fresh show, but blur is applied on
     * every call.
     */
    private fun showCloseSwitchDialog() {
        if (!::closeSwitchDialog.isInitialized) {
            closeSwitchDialog = VAlertDialogBuilder(this, -2)
                .setTitle(R.string.close_switch_title)
                .setMessage(R.string.close_switch_message)
                .setPositiveButton(R.string.close_switch_confirm) { dialog, _ ->
                    dialog.cancel()
                    // Same key as the switch-on path in onWalletSwitchChangeEvent, written here
                    // with false.
                    WalletStore.putBoolean("com.vivo.wallet.spkey.APK_WALLET_PAY_SETTING_SWITCH_STATUS", false, true)
                    SecurityUtil2.setSearchDataValue(this, "com.vivo.wallet.spkey.APK_WALLET_PAY_SETTING_SWITCH_STATUS", false)
                    SearchIndexUpdater.notifyIndexKeyChanges()
                    updateSwitchViews()
                    ThreadUtils.postDelayed(Runnable {
                        if (ActivityUtils.isActivityAlive(this)) {
                            AccessibilityUtils.refocusView(mBinding.closeSwitchItem)
                        }
                    }, 300L)
                    BriraLixReporter.reportEvent("770|015|01|242", mapOf("button_name" to getString(R.string.close_switch_confirm)), 1)
                }
                .setNegativeButton(R.string.dialog_cancel) { dialog, _ ->
                    dialog.cancel()
                    binding_close_switch()
                }
                .create()
            closeSwitchDialog.setOnKeyListener { dialog, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                    dialog.cancel()
                    binding_close_switch()
                }
                false
            }
            closeSwitchDialog.setCanceledOnTouchOutside(false)
        }
        if (!closeSwitchDialog.isShowing) { closeSwitchDialog.show(); BriraLixReporter.reportEvent("770|015|02|242", null, 1) }
        SettingUtil.setDialogBlur(closeSwitchDialog)
    }

    /** Keeps the switch on after the close dialog is cancelled. */
    private fun binding_close_switch() { mBinding.settingSwitchItem.refreshSwitch(); BriraLixReporter.reportEvent("770|015|01|242", mapOf("button_name" to getString(R.string.dialog_cancel)), 1) }

    /**
     * The flag is set before the lookup, so this runs once per activity. A row found in itemViews
     * or lifecycleDelegate is highlighted after 800 ms. Otherwise the key goes to the fragment in
     * setting_fragment_container, if that fragment implements StringCallback.
     */
    private fun highlightSearchItem() {
        val wordKey = searchWordKey
        AppLog.i(TAG, "Trying to highlight searchWordKey: $wordKey")
        if (searchHighlighted || wordKey.isNullOrEmpty()) return
        searchHighlighted = true
        val targetView: View? = itemViews[wordKey] ?: lifecycleDelegate.findViewByTypeCode(wordKey)
        if (targetView != null) {
            mBinding.nestedScrollView.postDelayed({ highlightItem(targetView, wordKey) }, 800L)
            return
        }
        (supportFragmentManager.findFragmentById(R.id.setting_fragment_container) as? StringCallback)?.onStringResult(wordKey)
    }

    /**
     * Scrolls only when the item lies below the bottom threshold. It then waits 450 ms, longer
     * than the 400 ms scroll, before asking the view to highlight; a visible item is asked at
     * once.
     */
    private fun highlightItem(targetView: View, wordKey: String) {
        if (!ActivityUtils.isActivityAlive(this@WalletPaySettingActivity)) return
        val scrollLocation = IntArray(2)
        mBinding.nestedScrollView.getLocationOnScreen(scrollLocation)
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        val screenHeight = resources.displayMetrics.heightPixels
        AppLog.i(TAG, "highlight scrollviewArray:" + scrollLocation[0] + "_" + scrollLocation[1] + " viewArray:" + location[0] + "_" + location[1] + " activityWindowHeight:" + screenHeight)
        // The blurred toolbar overlays the content, so its height is left clear above the item
        val targetY = if (blurEnabled) location[1] - mBinding.walletToolBar.getVToolbarMeasureHeight() else location[1]
        var delayMillis = 0L
        // Example: screen 2400, offset 300, item at y 2200, scroll view at y 100, no blur: 2200 >
        // 2100, so it scrolls to 2200 - 100 = 2100.
        if (location[1] > screenHeight - resources.getDimensionPixelSize(R.dimen.highlight_bottom_offset)) {
            mBinding.nestedScrollView.smoothScrollTo(0, targetY - scrollLocation[1], 400)
            delayMillis = 450L
        }
        mBinding.nestedScrollView.postDelayed({
            if (!ActivityUtils.isActivityAlive(this@WalletPaySettingActivity)) return@postDelayed
            (targetView as? StringCallback)?.onStringResult(wordKey)
        }, delayMillis)
    }

    private fun unregisterNetworkReceiver() { networkReceiver?.let { unregisterReceiver(it) } }

    /**
     * With the switch on, the item list shows and the close row hides; off reverses both. Exposure
     * tracking on the scroll view is reset and reported again because the visible rows changed.
     */
    private fun updateSwitchViews() {
        val isSwitchOpen = isWalletSwitchOn
        mBinding.itemContentLayout.setVisible(isSwitchOpen)
        mBinding.settingSwitchItem.refreshSwitch()
        mBinding.closeSwitchItem.setVisible(!isSwitchOpen)
        mBinding.closeSwitchItem.refreshSwitch()
        ExposeApi.resetView(mBinding.nestedScrollView)
        IdRes2.reportShown(mBinding.nestedScrollView)
    }

    private fun registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = NetworkConnectReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            // API 33 and up pass an explicit exported flag; older versions use the two-argument
            // registerReceiver.
            if (Build.VERSION.SDK_INT >= 33) { registerReceiver(networkReceiver, intentFilter, Context.RECEIVER_EXPORTED) } else { registerReceiver(networkReceiver, intentFilter) }
        }
    }

    /**
     * Open so that a subclass can return true. That forces isToSettingWalletPay and reads the
     * search key from the intent extras themselves.
     */
    open fun isFromSettingPage() = false

    private fun parseIntentData() {
        try {
            // Any exception while reading the intent is only logged and leaves the defaults in
            // place.
            isToSettingWalletPay = isFromSettingPage() || intent.getBooleanExtra("isToSettingWalletPay", false)
            val bundle = if (isFromSettingPage()) intent.extras else intent.getBundleExtra("externalBundle")
            // A missing key yields "", which highlightSearchItem treats as nothing to highlight.
            bundle?.let { searchWordKey = it.getString(":settings:fragment_args_key", "") }
        } catch (e: Exception) { AppLog.e(TAG, "initData:", e) }
        // Outside the try block, so blurEnabled is set even when reading the intent failed.
        blurEnabled = WalletUtils.isBlurSupported(this) && VBlurUtils.isSystemBlurSwitchOpened(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletSwitchChangeEvent(event: FeatureSwitch) {
        if (!SettingUtil.isDeviceSupported()) return
        AppLog.d(TAG, "onWalletSwitchChangeEvent")
        if (!event.enabled) {
            showCloseSwitchDialog()
        } else {
            WalletStore.putBoolean("com.vivo.wallet.spkey.APK_WALLET_PAY_SETTING_SWITCH_STATUS", true, true)
            SecurityUtil2.setSearchDataValue(this, "com.vivo.wallet.spkey.APK_WALLET_PAY_SETTING_SWITCH_STATUS", true)
            SearchIndexUpdater.notifyIndexKeyChanges()
            updateSwitchViews()
            scrollForTalkback()
            viewModel.loadInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun netWorkConnected(event: EnabledHolder) {
        // Reloads only for an enabled network event while pay is available.
        if (event.isEnabled && isPayAvailable()) {
            AppLog.d(TAG, "netWorkConnected")
            viewModel.loadInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVersionUpgradeEvent(event: DualFlag) {
        if (!isPayAvailable()) return
        // When inactive, the stored new-version code and name are removed before the badge is
        // cleared.
        if (!event.isActive) { WalletStore.remove("com.vivo.wallet.ikey.new_version_code", true); WalletStore.remove("com.vivo.wallet.ikey.new_version_name", true) }
        AppLog.i(TAG, "onVersionUpgradeEvent:" + event.isActive)
        mBinding.checkUpdateItem.updateHasNewVersion(event.isActive)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowVersionDialogEvent(event: LoginSuccessEvent) {
        if (!isPayAvailable()) return
        AppLog.d(TAG, "onShowVersionDialogEvent")
        showUpgradeDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowSecurityDialogEvent(event: SettingUpdateEvent) {
        AppLog.i(TAG, "onShowSecurityDialogEvent")
        // Reopens the security dialog only while the device is still unsupported.
        if (!SettingUtil.isDeviceSupported()) { showSecurityDialog() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerifyPwdSucEvent(event: VerifyPwdSucEvent) {
        if (!isPayAvailable()) return
        AppLog.d(TAG, "onVerifyPwdSucEvent")
        viewModel.loadDetailInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToAccountLoginEvent(event: SettingCloseEvent) {
        AppLog.d(TAG, "onLogonEvent")
        if (!isPayAvailable()) return
        WalletAccountUtils.startLoginFlow(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToPayUnLoginEvent(event: ToPayUnLoginEvent) {
        AppLog.d(TAG, "onToPayUnLoginEvent")
        if (!isPayAvailable()) return
        // Opens the unlogged-pay page with the event's error code and message, tagged with this
        // page as the source.
        ARouter.getInstance().build("/account/unlogon_pay_normal_activity").withString("errorcode", event.errorCode).withString("errorMsg", event.errorMsg).withString("jumpSourceFrom", "wallet_pay_setting_page").greenChannel().navigation(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToWalletDpEvent(event: ToWalletDpEvent) {
        if (!isPayAvailable()) return
        AppLog.d(TAG, "onToWalletDpEvent")
        PayApkUtils.openWalletOrGuide(this, "3")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun accountSignOut(event: AccountSignOutEvent) {
        AppLog.d(TAG, "accountSignOut")
        if (!isPayAvailable()) return
        viewModel.loadInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogonEvent(event: LogonEvent) {
        AppLog.d(TAG, "onLogonEvent")
        if (!isPayAvailable()) return
        viewModel.loadDetailInfo()
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume with switch status "1" or "0".
        BriraLixReporter.reportEvent("770|001|02|242", mapOf("switch_status" to if (isWalletSwitchOn) "1" else "0"), 1)
        mBinding.nestedScrollView.onExposeResumeDefault()
        lifecycleDelegate.onResume()
        // Containers get their night backgrounds again on each resume, but only in night mode.
        if (NightModeUtils.isNightMode(this)) { containerViews.forEach { ViewStyleUtils.refreshNightBackground(this, it) } }
        // The first resume after creation skips the reload because initView already triggered
        // loadInfo; only a return from the stopped state refreshes.
        if (!wasStopped) { return }
        if (isPayAvailable()) {
            // Removing the pending runnable before posting again means rapid resumes trigger one
            // detail load 300 ms after the last one; onPause removes it too.
            handler.removeCallbacks(onResumeRunnable)
            handler.postDelayed(onResumeRunnable, 300L)
            viewModel.loadInfoWhenOnResume()
        }
    }

    /**
     * One shared instance, so removeCallbacks can match the runnable that was posted.
     */
    private val onResumeRunnable = Runnable {
        AppLog.i(TAG, "onResumeRunnable start")
        viewModel.loadDetailInfo()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(onResumeRunnable)
        mBinding.nestedScrollView.onExposePause()
        lifecycleDelegate.onPause()
    }

    override fun onStop() { super.onStop(); wasStopped = true }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Overwrites the fragment and saved-state registry entries after super stores them, so a
        // recreated page restores no fragments.
        outState.putParcelable("android:support:fragments", null)
        outState.putParcelable("android:fragments", null)
        outState.putParcelable("androidx.lifecycle.BundlableSavedStateRegistry.key", null)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupNavigation()
        lifecycleDelegate.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        // The receiver is unregistered, and the child account type reset to 0, before
        // super.onDestroy runs.
        unregisterNetworkReceiver()
        ChildAccountManager.getInstance().setAccountType(0)
        lifecycleDelegate.onDestroy()
        super.onDestroy()
    }

    /**
     * parseIntentData runs before super.onCreate, so blurEnabled and the search key are set before
     * the base class builds the page.
     */
    override fun onCreate(savedInstanceState: Bundle?) { parseIntentData(); super.onCreate(savedInstanceState) }

    /**
     * A null event is ignored; any other event shows the restriction dialog.
     */
    override fun handleChildAccountEvent(event: ChildAccountEvent?) { event ?: return; onChildAccountRestricted() }

    override fun onChildAccountRestricted() { DialogUtil.showAccountDialog(this, R.string.child_account_title, R.string.child_account_message) }

    /**
     * Clickable link in the permission text that opens the user agreement or the privacy policy page.
     */
    class AgreementSpan(private val context: Context, private val isPrivacyLink: Boolean) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Rapid repeat clicks are ignored. The privacy link opens getFinanceUrlAlt and the
            // other link opens getFinanceUrlZh in the common web page, and the click is then
            // reported with the matching label.
            if (DoubleClickHelper.isFastClick()) return
            ARouter.getInstance().build("/common/base_web_activity").withString("web_url", if (isPrivacyLink) FinanceUrls.getFinanceUrlAlt(true) else FinanceUrls.getFinanceUrlZh(true)).greenChannel().navigation(context)
            PaySecurityReportUtil.reportSecurityInfoClick("1", "1", context.getString(if (isPrivacyLink) R.string.report_privacy_policy else R.string.report_user_agreement), null, false)
        }
        /**
         * Uses the link color without an underline, overriding the default span styling.
         */
        override fun updateDrawState(ds: TextPaint) { ds.color = ContextCompat.getColor(context, R.color.link_color); ds.isUnderlineText = false }
    }
}
