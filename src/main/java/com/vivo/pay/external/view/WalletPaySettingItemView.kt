/*
 * Renders one row of a wallet-and-payment settings list, and a styled type attribute read once at
 * construction decides what the row does. Construction first reads the type and any configured
 * jump URL, then builds the row: an inflated upgrade widget for the update row, a switch, summary,
 * red dot, accessibility description and exposure data. A click passes through a double-click
 * guard, a security gate, click reporting and a per-type fixed destination. Rows without a fixed
 * destination need a login, then launch a wallet deep link with a default link as fallback. The
 * host drives later changes through the public update methods and the search callback, and
 * outcomes are broadcast over EventBus.
 */
package com.vivo.pay.external.view

import app.account.WalletAccountUtils
import analytics.DataReporter
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import pay.apk.PayApkUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.widget.components.switches.VLoadingMoveBoolButton
import com.torviria.widget.components.switches.VMoveBoolButton
import com.vivo.expose.model.ExposeAppData
import com.vivo.expose.model.ExposeDataProvider
import com.vivo.expose.model.ExposeItem
import com.vivo.expose.model.ExposeSettings
import com.vivo.pay.ColorRes2
import com.vivo.pay.DimenRes2
import com.vivo.pay.DrawableRes2
import com.vivo.pay.IdRes2
import com.vivo.pay.LayoutRes2
import com.vivo.pay.StringRes2
import com.vivo.pay.StyleableRes2
import com.vivo.pay.external.activity.WalletPaySecurityInfoActivity
import com.vivo.pay.payresources.util.SettingUtil
import com.vivo.pay.util.UriUtils
import com.vivo.wallet.base.component.view.vivo.WalletListContent
import com.vivo.wallet.base.utils.DoubleClickHelper
import com.vivo.wallet.base.utils.FontSizeUtils
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.base.utils.TalkbackUtils
import com.vivo.wallet.pay.util.SecurityUtil2
import com.vivo.wallet.resources.utils.AppUtils
import com.vivo.wallet.resources.utils.LegacyAppUtils
import com.vivo.wallet.resources.utils.UpgradeManager
import com.vivo.wallet.resources.utils.ViewStyleUtils
import app.expose.config.ExposeReportConfig
import wallet.settings.util.HighlightAnimator
import org.greenrobot.eventbus.EventBus
import app.pay.event.PaySettingEvents
import wallet.resources.ids.StringCallback
import wallet.resources.ids.HighlightTagIds
import wallet.settings.event.LoginSuccessEvent
import wallet.settings.event.SettingCloseEvent
import wallet.settings.event.SettingUpdateEvent
import wallet.settings.event.SettingRefreshEvent
import app.pay.model.FeatureSwitch
import thread2.ThreadUtils
import urls.FinanceUrls
import app.pay.util.WalletPaySingleInstance
import app.pay.util.isWalletSwitchOn

/**
 * Row type is fixed after construction. Every branch below compares itemType against literal
 * strings, so an unknown type falls through to the generic deep-link row.
 */
class WalletPaySettingItemView(context: Context, set: AttributeSet?) : WalletListContent(context, set),
    View.OnClickListener, StringCallback, ExposeReportConfig {

    private var switchButton: VLoadingMoveBoolButton? = null
    private var versionText: TextView? = null
    private var subSummary: TextView? = null
    private var summaryText: String? = null
    /**
     * Matters only for the update row: it controls red dot visibility and the spoken new-version
     * tip.
     */
    private var hasNewVersion = false
    private var exposeReportType: ExposeItem? = null
    private var promptlyEnabled = false
    private var upgradeLayout: LinearLayout? = null
    private var redDot: TextView? = null
    /**
     * Stays empty when the attribute is absent. An empty type makes jumpByItemType return false
     * and selects the wallet home link in defaultDpUrl.
     */
    private var itemType = ""
    /**
     * Empty means defaultDpUrl is used. Only non-empty values ever overwrite it, both here in
     * initAttrs and in updateJumpUrl.
     */
    private var jumpUrl = ""
    private val highlightAnimator = HighlightAnimator()
    /**
     * One instance is reused for every exposure, so its analytics map is cleared before each
     * refill.
     */
    private val itemExposeData = ExposeAppData()
    /**
     * Forwarded as the isToSettingWalletPay extra when the security info row opens its activity.
     */
    var mIsFromSettingPage = true

    /**
     * initAttrs must run first because initView branches on itemType and needs it already set.
     */
    init {
        initAttrs(set)
        initView()
    }

    // Declared after init without an initializer, so the items set during initView are kept.
    private lateinit var exposeItems: Array<out ExposeDataProvider>

    /**
     * Fallback deep link per type. It is used when jumpUrl is empty, or as the single retry after
     * launching jumpUrl threw. Unknown types get the same home link that wallet_all opens.
     */
    private val defaultDpUrl: String
        get() = when (itemType) {
            "raldador" -> "vivowallet://com.vivo.wallet/pay/RaldaDorCenterActivity?source=setup&page=setup.walletandpayment&ig=1&eff=4&bf=1&prbd=1&f_spm=86_110_558_1_454_20230725"
            "transction_record" -> "vivowallet://com.vivo.wallet/common/base_web_activity?source=setup&page=setup.walletandpayment&ig=2&eff=4&bf=1&prbd=1&web_url=https%3A%2F%2Fm.finance.example%2Fbill%2Fcenter%2Flist.html%3Fh5_spm%3D82_110_558_1_36_20230725"
            "red_packet" -> "vivowallet://com.vivo.wallet/personcenter/red_packet?source=setup&page=setup.walletandpayment&ig=2&eff=4&bf=1&prbd=1&f_spm=16_110_558_1_10_20230725"
            "book_keep" -> "vivowallet://com.vivo.wallet/bookkeep/bill_list_activity?source=com.vivo.browser&page=com.vivo.browser.activity&ig=1&eff=4&bf=1&wpjnt=1&f_spm=29_110_558_1_226_20240903"
            else -> "vivowallet://com.vivo.wallet/wallet/home?source=com.vivo.browser&page=com.vivo.browser.activity&f_spm=42_16_558_1_12_20230808"
        }

    /**
     * These rows bypass the security gate in onClick and send no click event in reportClick.
     */
    private val mIsSecurityItem: Boolean
        get() = "security_info" == itemType || "privacy_policy" == itemType || "user_agreement" == itemType

    /**
     * Only the switch row reflects the stored flag; every other row yields false.
     */
    private val mIsSwitchCurrentStatus: Boolean
        get() = if ("wallet_pay_setting_switch" == itemType) isWalletSwitchOn else false

    private val mIsSwitchShowItem: Boolean
        get() = "wallet_pay_setting_switch" == itemType

    /**
     * Launches are restricted to the wallet package. Posting SettingRefreshEvent only after
     * startActivity means listeners are not told about a launch that threw.
     */
    private fun startWalletActivity(url: String) {
        val intent = Intent()
        intent.data = buildJumpUri(url)
        intent.setPackage("com.vivo.wallet")
        // On low-memory devices the wallet screen starts in a new task and clears anything above
        // it there.
        if (LegacyAppUtils.isLowMemoryDevice()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        context.startActivity(intent)
        EventBus.getDefault().post(SettingRefreshEvent())
    }

    private fun updateRedDot() {
        // The dot shows only on the update row with a new version. The layout is then re-evaluated
        // because vertical stacking depends on the dot being visible.
        redDot?.visibility = if ("check_update" == itemType && hasNewVersion) View.VISIBLE else View.GONE
        updateVersionLayout()
    }

    private fun updateSummaryView() {
        // The update row always shows a fixed version string. summaryText is ignored on that row,
        // though it still feeds the description of other rows.
        if ("check_update" == itemType) {
            versionText?.text = "V1.5.1.0"
            versionText?.visibility = View.VISIBLE
        } else {
            setSummary(summaryText)
        }
    }

    private fun applyStyle16Colors() {
        // Only on the style-16 ROM variant. Because updateVersionLayout calls this again, the
        // delayed icon reset can be posted more than once.
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            versionText?.setTextColor(ContextCompat.getColor(context, ColorRes2.wallet_pay_summary_gene9))
            subSummary?.setTextColor(ContextCompat.getColor(context, ColorRes2.wallet_pay_summary_gene9))
            if (itemType == "check_update") {
                val customWidget = getCustomWidget()
                if (customWidget != null) {
                    // The default right icon is applied 200 ms later rather than immediately.
                    ThreadUtils.postDelayed(Runnable {
                        ViewStyleUtils.setDefaultIcon(customWidget.findViewById<View>(IdRes2.view_context_right_icon_default))
                    }, 200L)
                }
            }
        }
    }

    private fun initView() {
        setFollowFillet(true)
        setItemBackgroundColor(ContextCompat.getColor(context, ColorRes2.card_colorItem))
        // Only the update row gets the custom upgrade widget. Other rows swap in the arrow
        // drawable, but only outside style 16.
        if (itemType == "check_update") {
            val view = LayoutInflater.from(context)
                .inflate(LayoutRes2.new_settings_layout_fill_upgrade_item_view, this, false) as LinearLayout?
            upgradeLayout = view?.findViewById<LinearLayout>(IdRes2.item_fill_upgrade)
            versionText = view?.findViewById<TextView>(IdRes2.item_upgrade_summary)
            redDot = view?.findViewById<TextView>(IdRes2.item_upgrade_reddot)
            subSummary = view?.findViewById<TextView>(IdRes2.item_sub_summary)
            setCustomWidgetView(view)
            applyStyle16Colors()
        } else if (!VRomVersionUtils.isDomesticStyle16(context)) {
            getArrowView()?.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes2.ic_arrow))
        }
        val loadingSwitch = getSwitchButton()
        switchButton = loadingSwitch
        // The switch itself is hidden from accessibility, so the row's content description speaks
        // for it.
        loadingSwitch?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        switchButton?.setCheckedCallBack(true)
        switchButton?.setOnClickListener(this)
        // Each toggle both posts the feature change and refreshes the spoken description, so the
        // description tracks the new state.
        switchButton?.setOnBBKCheckedChangeListener(object : VMoveBoolButton.OnBBKCheckedChangeListener {
            override fun onCheckedChanged(button: VMoveBoolButton?, z: Boolean) {
                onSwitchChanged(z)
                updateContentDescription()
            }
        })
        // Summary, switch state and red dot are set before the final description, which reads
        // them.
        updateSummaryView()
        refreshSwitch()
        updateRedDot()
        updateContentDescription()
        if (mIsSwitchShowItem) {
            // The switch row is toggled via its switch, so row-level accessibility clicks are
            // disabled.
            TalkbackUtils.disableAccessibilityClick(this)
        }
        setOnClickListener(this)
        // This is the only place the lateinit exposeItems is assigned in this class.
        // getItemsToDoExpose relies on initView having run.
        setExposeItems(PaySettingEvents.forType(itemType), object : ExposeDataProvider {
            override fun getExposeAppData(): ExposeAppData {
                itemExposeData.analyticsEventHashMap?.clear()
                // The switch row reports its current status as "1" or "0", fixed-destination rows
                // add nothing, and any other row reports its title text.
                when (itemType) {
                    "wallet_all", "user_agreement", "security_info", "check_update", "privacy_policy" -> {}
                    "wallet_pay_setting_switch" ->
                        itemExposeData.putAnalytics("switch_status", if (isWalletSwitchOn) "1" else "0")
                    else -> itemExposeData.putAnalytics("button_name", getTitleView().text.toString())
                }
                return itemExposeData
            }
        })
    }

    private fun reportClick() {
        // The switch row and the security rows send nothing. The update row, wallet_all and the
        // remaining rows each send their own event, and only the last one carries the title.
        if (!mIsSwitchShowItem && !mIsSecurityItem) {
            if (itemType == "check_update") {
                DataReporter.trackTraceEventWithParams("770|010|01|242", null, 1)
            } else if (itemType == "wallet_all") {
                DataReporter.trackTraceEventWithParams("770|011|01|242", null, 2)
            } else {
                DataReporter.trackTraceEventWithParams(
                    "770|007|01|242",
                    mapOf("button_name" to getTitleView().text.toString()),
                    2
                )
            }
        }
    }

    private fun updateContentDescription() {
        // Parts are joined with a full-width comma. Example: title "Bills", empty subtitle,
        // summary "3 new" gives "Bills，3 new"; with no summary it is just "Bills".
        val description = if ("check_update" == itemType) {
            val newVersionTip = if (hasNewVersion) "\uff0c" + mContext.getString(StringRes2.download_has_new_version_text) else ""
            "${getTitleView().text}\uff0cv1.5.1.0$newVersionTip"
        } else {
            val subtitle = if (!TextUtils.isEmpty(getSubtitleView().text.toString())) "\uff0c" + getSubtitleView().text else ""
            val summary = if (!TextUtils.isEmpty(summaryText)) "\uff0c" + summaryText else ""
            "${getTitleView().text}$subtitle$summary"
        }
        setContentDescription(description)
    }

    // Stacks the version texts vertically when a large font is used and the red dot is shown.
    private fun updateVersionLayout() {
        if (itemType != "check_update") {
            return
        }
        // Example: with a large font and the dot visible, the version text hides, the sub summary
        // shows, the dot is centred horizontally with zero left margin, and the layout turns
        // vertical. Any other case gives the horizontal arrangement.
        val vertical = FontSizeUtils.isLargeFont() && redDot?.visibility == View.VISIBLE
        versionText?.visibility = if (vertical) View.GONE else View.VISIBLE
        subSummary?.visibility = if (vertical) View.VISIBLE else View.GONE
        subSummary?.text = "v1.5.1.0"
        val params = redDot?.layoutParams as? LinearLayout.LayoutParams
        if (params != null) {
            params.gravity = if (vertical) Gravity.CENTER_HORIZONTAL else Gravity.CENTER_VERTICAL
            params.leftMargin = if (vertical) 0 else mContext.resources.getDimensionPixelSize(DimenRes2.upgrade_red_dot_margin_start)
        }
        upgradeLayout?.orientation = if (vertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        applyStyle16Colors()
    }

    /**
     * A pay setting status other than 1 stops the jump and posts LoginSuccessEvent.
     */
    private fun tryToJump() {
        if (SettingUtil.getPaySettingStatus() != 1) {
            EventBus.getDefault().post(LoginSuccessEvent())
            return
        }
        // Without the wallet app installed, an install guide is shown instead of launching
        // anything.
        if (AppUtils.isAppInstalled("com.vivo.wallet")) {
            // Example: when a configured jumpUrl throws, the error is logged and defaultDpUrl is
            // tried once. When jumpUrl was empty, the default link already failed, so it is only
            // logged and not retried.
            val hasJumpUrl = jumpUrl.length > 0
            val defaultUrl = defaultDpUrl
            try {
                startWalletActivity(if (hasJumpUrl) jumpUrl else defaultUrl)
            } catch (e: Exception) {
                LogUtils2.e("WalletPaySettingItemView", "clickTryToJump1:", e)
                if (hasJumpUrl) {
                    try {
                        startWalletActivity(defaultUrl)
                    } catch (e1: Exception) {
                        LogUtils2.e("WalletPaySettingItemView", "clickTryToJump2:", e1)
                    }
                }
            }
        } else {
            PayApkUtils.showInstallGuide(context, "3", StringRes2.install_wallet_tip)
        }
    }

    private fun bindSwitchAccessibility() {
        val button = switchButton
        // Accessibility is bound only while the switch is visible.
        if (button != null && button.visibility == View.VISIBLE) {
            SettingUtil.bindSwitchAccessibility(this, switchButton)
        }
    }

    /**
     * URLs carrying wpjnt=1 are used as they are. All others are passed through
     * SettingUtil.convertJumpUrl. Among the defaults, only book_keep carries wpjnt=1.
     */
    private fun buildJumpUri(url: String): Uri {
        val uri = Uri.parse(url)
        return if ("1" == UriUtils.getQueryParameter(uri, "wpjnt")) {
            uri
        } else {
            Uri.parse(SettingUtil.convertJumpUrl(url))
        }
    }

    private fun onSwitchChanged(checked: Boolean) {
        // Only the switch row reacts; FeatureSwitch carries the new checked state to subscribers.
        if ("wallet_pay_setting_switch" != itemType) {
            return
        }
        EventBus.getDefault().post(FeatureSwitch(checked))
        DataReporter.trackTraceEventWithParams("770|014|01|242", mapOf("switch_status" to if (!checked) "1" else "0"), 1)
    }

    /**
     * Returns true when the type has a fixed destination handled here: update, wallet_all,
     * security_info, privacy_policy or user_agreement. It returns false for an empty or any other
     * type, so onClick goes on to the login check and deep-link jump.
     */
    private fun jumpByItemType(): Boolean {
        if (TextUtils.isEmpty(itemType)) {
            return false
        }
        if ("check_update" == itemType) {
            UpgradeManager.handleUpgradeAction(2)
        } else if ("wallet_all" == itemType) {
            if (AppUtils.isAppInstalled("com.vivo.wallet")) {
                try {
                    val intent = Intent()
                    // wallet_all always opens the fixed home link and ignores jumpUrl. A launch
                    // failure is only logged.
                    intent.data = Uri.parse("vivowallet://com.vivo.wallet/wallet/home?source=com.vivo.browser&page=com.vivo.browser.activity&f_spm=42_16_558_1_12_20230808")
                    intent.setPackage("com.vivo.wallet")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    LogUtils2.e("WalletPaySettingItemView", "toJumpToAddMoreCard:", e)
                }
            } else {
                PayApkUtils.showInstallGuide(context, "3", StringRes2.install_wallet_tip)
            }
        } else if ("security_info" == itemType) {
            val intent = Intent(context, WalletPaySecurityInfoActivity::class.java)
            intent.putExtra("isToSettingWalletPay", mIsFromSettingPage)
            context?.startActivity(intent)
        } else if ("privacy_policy" == itemType) {
            // The privacy and agreement rows open the same web route and differ only in the URL
            // passed in.
            ARouter.getInstance().build("/common/base_web_activity")
                .withString("web_url", FinanceUrls.getFinanceUrlAlt(true)).greenChannel().navigation(context)
        } else {
            if ("user_agreement" != itemType) {
                return false
            }
            ARouter.getInstance().build("/common/base_web_activity")
                .withString("web_url", FinanceUrls.getFinanceUrlZh(true)).greenChannel().navigation(context)
        }
        return true
    }

    private fun initAttrs(set: AttributeSet?) {
        // A missing attribute becomes an empty type. The styled array is recycled right after the
        // single read.
        val array = mContext.obtainStyledAttributes(set, StyleableRes2.PaySettingItemView)
        itemType = array.getString(StyleableRes2.PaySettingItemView_setting_item_view_type) ?: ""
        array.recycle()
        // A URL configured for this type code replaces the empty default, and a null or empty
        // lookup leaves it unchanged.
        val urlByTypeCode = WalletPaySingleInstance.getInstance().getUrlByTypeCode(itemType)
        if (urlByTypeCode != null && urlByTypeCode.length != 0) {
            jumpUrl = urlByTypeCode
        }
    }

    override fun isPromptlyEnabled(): Boolean {
        return promptlyEnabled
    }

    override fun setPromptlyEnabled(enabled: Boolean) {}

    override fun onStringResult(searchTypeCode: String) {
        // Highlighting happens only when the search code equals this row's type; an empty code
        // never matches.
        if (!TextUtils.isEmpty(searchTypeCode) && searchTypeCode == itemType) {
            highlightAnimator.addHighlight(this)
        }
    }

    /** True from the start of a search highlight until its fade out begins. */
    fun isHighlighting() = getTag(HighlightTagIds.highlightTagKey) == true

    override fun getItemsToDoExpose(): Array<out ExposeDataProvider> {
        // Returns the array assigned during initView by setExposeItems.
        return exposeItems
    }

    override fun getPromptlyOption(): ExposeSettings? {
        return null
    }

    override fun getReportType(): ExposeItem? {
        return exposeReportType
    }

    /**
     * Does nothing for rows other than the switch row. For the switch row, it syncs the switch
     * with the stored flag and then refreshes accessibility and the description.
     */
    fun refreshSwitch() {
        if (mIsSwitchShowItem) {
            val switchStatus = mIsSwitchCurrentStatus
            switchButton?.isChecked = switchStatus
            bindSwitchAccessibility()
            updateContentDescription()
        }
    }

    fun updateCardStyle(style: Int) {
        setCardStyle(style)
    }

    fun setExposeItems(reportType: ExposeItem, vararg items: ExposeDataProvider) {
        // Replaces both the report type and the providers. A later call discards the ones set in
        // initView.
        exposeReportType = reportType
        exposeItems = items
    }

    /**
     * Refreshes the dot, the stacking layout and the spoken tip together so they stay consistent.
     */
    fun updateHasNewVersion(hasNewVersion: Boolean) {
        this.hasNewVersion = hasNewVersion
        updateRedDot()
        updateContentDescription()
    }

    fun updateJumpUrl(url: String?) {
        // Null or empty URLs are ignored, so the previous jumpUrl stays in effect.
        if (url != null && url.length != 0) {
            jumpUrl = url
        }
    }

    fun isSwitchChecked(): Boolean {
        return switchButton?.isChecked ?: false
    }

    override fun onClick(v: View) {
        // Repeated fast clicks on the same view id are dropped before any other work.
        if (DoubleClickHelper.isFastDoubleClickWithId(v.id)) {
            return
        }
        // Non-security rows need security enabled. Otherwise SettingUpdateEvent is posted and the
        // click ends before anything is reported.
        if (!mIsSecurityItem && !SecurityUtil2.isSecurityEnabled()) {
            EventBus.getDefault().post(SettingUpdateEvent())
            return
        }
        // The click is reported before navigation, so it is counted even if the launch fails.
        reportClick()
        if (jumpByItemType()) {
            return
        }
        // Rows without a fixed destination need a login, and SettingCloseEvent is posted when
        // there is none. A switch row click ends here without a jump, since toggling is handled by
        // the switch listener.
        if (!mIsSwitchShowItem && !WalletAccountUtils.isLoggedIn(mContext)) {
            EventBus.getDefault().post(SettingCloseEvent())
            return
        }
        if (!mIsSwitchShowItem) {
            tryToJump()
        }
    }

    /**
     * A font or configuration change can flip the large-font test, so the version layout is
     * recomputed.
     */
    override fun onConfigurationChanged(configuration: Configuration?) {
        super.onConfigurationChanged(configuration)
        updateVersionLayout()
    }

    fun updateSummary(summary: String?) {
        // The stored summary feeds both the visible summary and the content description.
        summaryText = summary
        updateSummaryView()
        updateContentDescription()
    }

    companion object
}
