/*
 * Drives the balance card at the top of the red-packet home page, along with its notice board and
 * subscription reminder bar. The constructor binds views, subscribes to four LiveData streams of
 * the view model and registers with EventBus. Each stream is rendered by its own handler, which
 * toggles visibility and shifts the top margins of the surrounding layouts. Clicks go through one
 * onClick that dispatches by view id, and a balance change animates the amount and posts an event
 * so other pages reload. onDestroy must run so the EventBus registration is released.
 */
package com.vivo.wallet.redpacket.block

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.LinearInterpolator
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.vivo.ic.BaseLib
import com.vivo.wallet.base.network.model.NetworkResult
import com.vivo.wallet.base.utils.ActivityUtils
import com.vivo.wallet.base.utils.AppVariant
import com.vivo.wallet.base.utils.DeviceInfo
import com.vivo.wallet.base.utils.DeviceTypeHelper
import com.vivo.wallet.base.utils.DoubleClickHelper
import com.vivo.wallet.base.utils.FontSizeUtils
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.base.utils.TalkbackUtils
import com.vivo.wallet.base.utils.ToastUtils
import com.vivo.wallet.base.utils.WalletPreferences
import com.vivo.wallet.pay.DimenIds
import com.vivo.wallet.pay.PayDrawableIds
import com.vivo.wallet.pay.StringIds
import com.vivo.wallet.pay.ValueIds
import com.vivo.wallet.pay.ViewIds
import com.vivo.wallet.pay.databinding.PayActivityRedPacketBalanceItemLayoutBinding
import com.vivo.wallet.pay.databinding.PayActivityRedPacketHomeBinding
import com.vivo.wallet.redpacket.bean.RedPacketBalanceBean
import com.vivo.wallet.redpacket.bean.RedPacketNoticeMsgResult
import com.vivo.wallet.redpacket.model.RedPacketHomeViewModel
import com.vivo.wallet.redpacket.view.RedPacketHomeActivity
import com.vivo.wallet.redpacket.view.RedPacketWithdrawActivity
import com.vivo.wallet.resources.component.CommonNoticeBoardView
import com.vivo.wallet.resources.event.UserInfoTriggerEvent
import com.vivo.wallet.resources.utils.ViewStyleUtils
import com.vivo.wallet.resources.utils.WG2CornerUtil
import com.vivo.wallet.resources.utils.WalletUtils
import analytics.DataReporter
import animation5.AnimUtils
import animation5.AnimUtils.FractionCallback
import animation5.ViewPressUtils
import app.redpacket.api.RedPacketUrls
import app.redpacket.placeholder.RedPacketPlaceholder
import app.redpacket.presenter2.RedPacketUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * lastAmount holds the balance currently on screen; it is the animation's start value and the
 * amount passed to the withdraw page.
 */
class TopBalanceBlock(private val mBinding: PayActivityRedPacketHomeBinding,
                      private val mActivity: RedPacketHomeActivity,
                      private val mHomeViewModel: RedPacketHomeViewModel,
                      private var lastAmount:Long): HomeBlock,View.OnClickListener {
    /**
     * Assigned in init before initViews runs, because initViews and every later handler read views
     * through it.
     */
    private  var topBalanceLayout:PayActivityRedPacketBalanceItemLayoutBinding
    /**
     * Set by recordNeedRefresh when a withdraw is started; onResume consumes it once and forces a
     * balance reload.
     */
    private var needRefresh = false
    /**
     * lateinit, so updateBalanceBackground throws if it runs before initViews assigns this
     * drawable.
     */
    private lateinit var mBalanceBgDrawable:LayerDrawable
    /**
     * Remembers the last definite subscription-bar answer, so a result with any other code keeps
     * the previous choice.
     */
    private var reminderEnabled:Boolean=false

    /**
     * Order matters: views are bound before observers attach, since LiveData may deliver a value
     * right away and the handlers touch the views.
     */
    init {
        topBalanceLayout = mBinding.topBalanceLayout
        initViews()
        observeViewModel()
        // Registration needs the @Subscribe methods below; it is undone in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun getHomeBinding(): PayActivityRedPacketHomeBinding {
        return mBinding!!
    }

    override fun getPageTag(): String {
        return super.getPageTag()
    }

    override fun getHomeViewModel(): RedPacketHomeViewModel {
        return mHomeViewModel!!
    }

    override fun getActivity(): RedPacketHomeActivity {
        return mActivity!!
    }

    override fun initViews() {
        ViewPressUtils.enablePressEffect(topBalanceLayout.descriptionText,1)
        DeviceInfo.setNightMode(topBalanceLayout.descriptionText, DeviceInfo.uIModeSupportS)

        ViewStyleUtils.setCompoundIconText(
            topBalanceLayout.descriptionText,
            1049896,
            20,
            400,
            false,
            ValueIds.colorProgress,
            DimenIds.bgBlue,
            DimenIds.bgBlue
        )

        topBalanceLayout.amountText.typeface = Typeface.DEFAULT_BOLD
        // The cast assumes the resource is a layer list; updateBalanceBackground later swaps its
        // top layer.
        mBalanceBgDrawable = ContextCompat.getDrawable(
            BaseLib.getContext(),
            PayDrawableIds.balanceBgLayers
        ) as LayerDrawable

        updateBalanceBackground()

        topBalanceLayout.actionButton.setOnClickListener(this)
        topBalanceLayout.descriptionText.setOnClickListener(this)

        topBalanceLayout.noticeBoard.setClickListener(object:CommonNoticeBoardView.ClickListener{

            override fun onAction() {

            }

            // Stores the close time in preferences, then collapses the board with animation.
            override fun onClose() {
                WalletPreferences.getInstance()
                    .putLong("com.vivo.wallet.spkey.RED_PACKET_CLOSE_ANNOUNCEMENT_TIME", System.currentTimeMillis())
                hideNotice(true)
            }

        })
        WG2CornerUtil.setViewsCornerBackground(mActivity, mBinding.reminderBinding.redPacketReminderLayout)
        WG2CornerUtil.setViewsOutlineDefaultRadius(topBalanceLayout.amountPanel)
        mBinding.reminderBinding.reminderCloseButton.setOnClickListener(this)
        mBinding.reminderBinding.reminderSubscribeButton.setOnClickListener(this)
        mBinding.reminderBinding.redPacketReminderLayout.setOnClickListener(this)
        TalkbackUtils.setCustomClassName(mBinding.reminderBinding.redPacketReminderLayout,Button::class.java.name)
        // Spoken text is the reminder string plus a fixed suffix, so accessibility treats the
        // whole bar as one button.
        mBinding.reminderBinding.redPacketReminderLayout.setContentDescription(
            mActivity.getString(StringIds.reminder_open_text)+"，开启"
        )

        // The reminder is used only in the wallet app variant; other variants hide it at once.
        if (!AppVariant.isWalletApp()) {
            hideReminder()
        }
    }

    /**
     * All four observers are tied to the activity lifecycle, so updates stop once it is destroyed.
     */
    override fun observeViewModel() {
        mHomeViewModel.getBalanceLiveDataField().observe(mActivity, Observer<RedPacketBalanceBean.BalanceData>{
            updateBalance(it)
        })
        mHomeViewModel.getNoticeLiveDataField().observe(mActivity, Observer<RedPacketNoticeMsgResult.Data>{
            handleNoticeMsg(it)
        })
        mHomeViewModel.getSubscriptionBarLiveDataField().observe(mActivity, Observer<NetworkResult?>{
            updateReminderFlag(it)
        })
        mHomeViewModel.getSubscribeLiveDataField().observe(mActivity, Observer<NetworkResult?>{
            handleRedPacketResult(it)
        })
    }

    /**
     * Code "0" means success: a toast appears and the bar hides. Any other result, null included,
     * shows an error and puts the bar back.
     */
    private fun handleRedPacketResult(err: NetworkResult?) {
        if (err != null && "0" == err.code) {
            ToastUtils.showToastRes(StringIds.success_text)
            hideReminder()
            return
        }
        var desc: String? = mActivity.getString(StringIds.default_error_text)
        // Only code "13001" with a non-empty message shows the server text; otherwise the default
        // error string is used.
        if (err != null && "13001" == err.code && !TextUtils.isEmpty(err.message)) {
            desc = err.message
        }
        ToastUtils.showToast(desc)
        showReminder()
    }

    override fun onClick(v: View) {
        val id = v.id
        // Repeated taps on the same id within the helper's window are dropped before dispatch.
        if (DoubleClickHelper.isFastDoubleClickWithId(id)) {
            return
        }

        if (id == ViewIds.WITHDRAW_BUTTON_ID) {
            // The balance goes to the withdraw page as a string, taken from lastAmount.
            val intent1 = Intent(mActivity, RedPacketWithdrawActivity::class.java)
            intent1.putExtra(
                "com.vivo.wallet.ikey.red_package_balance",
                lastAmount.toString()
            )
            mActivity.startActivity(intent1)
            // This block receives its own event in recordNeedRefresh, so the balance is reloaded
            // when the page resumes after the withdraw flow.
            EventBus.getDefault().post(RedPacketPlaceholder())
            DataReporter.trackTraceEvent("207|003|01|033", 2)
        } else if (id == ViewIds.RECORDS_BUTTON_ID) {
            DataReporter.trackTraceEvent("207|001|01|033", 2)
            val hasSpm = !TextUtils.isEmpty(DataReporter.getH5Spm())
            // The source query value depends on isRecommendCached, h5_spm is appended only when
            // one exists, and the records route is added as a hash fragment at the end.
            val h5Url =
                (RedPacketUrls.withdrawPageWithQueryUrl + if (mHomeViewModel.isRecommendCached()) "source=com.vivo.wallet" else "source=com.vivo.broswer") + (if (hasSpm) "&h5_spm=" + DataReporter.getH5Spm() else "") + "#/redpacket/records"

            ARouter.getInstance().build("/common/base_web_activity")
                .withString("web_url", h5Url).navigation(mActivity)
        } else if (id == ViewIds.SUBSCRIBE_BUTTON_ID) {
            // The minute is zeroed and the format drops seconds, so 14:37 becomes "14:00", the
            // current whole hour.
            val calendar = Calendar.getInstance(Locale.CHINA)
            calendar.set(Calendar.MINUTE, 0)
            val list = calendar.time
            val format = SimpleDateFormat("HH:mm", Locale.CHINA)
            val executeTime = format.format(list)
            mHomeViewModel.subscribe(getPageTag(), executeTime)
            DataReporter.trackTraceEvent("207|006|01|033", 1)
        } else if (id == ViewIds.COLLAPSE_BUTTON_ID) {
            //关闭提醒条
            val bottomLayoutParams: ViewGroup.LayoutParams = mBinding.bottomLayout.getLayoutParams()
            // The collapse runs only when bottomLayout has margin params; otherwise the tap does
            // nothing.
            val marginParams: MarginLayoutParams? =
                if (bottomLayoutParams is MarginLayoutParams) bottomLayoutParams else null
            if (marginParams != null) {
                AnimUtils.animatePressScale(mBinding.reminderBinding.redPacketReminderLayout, object : FractionCallback {
                    override fun onFraction(fraction: Float) {
                        // The margin moves from reminder height plus two spacings down to one
                        // spacing. With height 100 and spacing 16 it starts at 132 and ends at 16;
                        // at fraction 0.5 it is 132 - 116*0.5 = 74.
                        val reminderInitMargin = mBinding.reminderBinding.redPacketReminderLayout.getHeight() + mActivity.getResources()
                            .getDimensionPixelSize(DimenIds.intervalSpace1) * 2
                        val reminderEndMargin = mActivity.getResources()
                            .getDimensionPixelSize(DimenIds.intervalSpace1)
                        marginParams.topMargin =
                            (reminderInitMargin - (reminderInitMargin - reminderEndMargin) * fraction).toInt()
                        mBinding.bottomLayout.setLayoutParams(marginParams)
                        // Past 90 percent the bar is set to GONE while the margin finishes closing
                        // the gap.
                        if (fraction > 0.9f && mBinding.reminderBinding.redPacketReminderLayout.getVisibility() == View.VISIBLE) {
                            mBinding.reminderBinding.redPacketReminderLayout.setVisibility(View.GONE)
                        }
                    }

                    override fun onEnd() {
                        val properties = HashMap<String, String?>()
                        properties.put(
                            "sceneCode",
                            "red_packet_center"
                        )

                        mHomeViewModel.recordCloseSubscriptionBar(getPageTag(), properties)
                    }
                })
            }
        } else if (id == ViewIds.TALKBACK_CLOSE_ID) {
            // Acts only while TalkBack is on, and forwards to the close button's click, which
            // comes back into onClick under that button's id.
            if (!(TalkbackUtils.isTalkbackEnabled())) {
                return
            }
            mBinding.reminderBinding.reminderCloseButton.performClick()
        }
    }

    /**
     * Each page change reloads balance (without forcing) and notice. The subscription bar is
     * queried only without a source tag and only in the wallet app.
     */
    override fun onPageChanged(position: Int) {
        super.onPageChanged(position)
        mHomeViewModel.queryRedPacketBalance(getPageTag(), false)
        mHomeViewModel.queryNoticeMsg(getPageTag())
        if (mHomeViewModel.hasSourceTag()) return
        if (AppVariant.isWalletApp()) {
            mHomeViewModel.querySubscriptionBar(getPageTag())
        }
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the forced query, so a later resume does not reload again
        // unless another withdraw is started.
        if (needRefresh) {
            needRefresh = false
            mHomeViewModel.queryRedPacketBalance(getPageTag(), true)
        }

        // Visibility is logged on every resume while the bar is shown.
        if (mBinding.reminderBinding.redPacketReminderLayout.getVisibility() == View.VISIBLE) {
            DataReporter.trackTraceEvent("207|006|02|033", 1)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recordNeedRefresh(holder: RedPacketPlaceholder?) {
        LogUtils2.d(TAG, "recordNeedRefresh")
        needRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun redPacketBalanceChange(triggerEvent: UserInfoTriggerEvent?) {
        if (!ActivityUtils.isActivityAlive(this.mActivity)) return

        if (triggerEvent != null && UserInfoTriggerEvent.Source.RED_PACKET_BALANCE_CHANGE == triggerEvent.source
            && this.mActivity.hashCode() != triggerEvent.getEventFromPageHashCode()
        ) {
            this.mHomeViewModel.queryRedPacketBalance(getPageTag(), true)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Rebuilds the background so a fold-or-pad layout change picks the matching drawable.
        updateBalanceBackground()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result carrying red_packet_center=true hides the reminder; any exception
        // while reading the extra is logged and ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                val redPacketCenter = data.getBooleanExtra("red_packet_center", false)
                if (redPacketCenter) {
                    hideReminder()
                }
            } catch (e: Exception) {
                LogUtils2.e(TAG, e.message)
            }
        }
    }

    private fun updateBalance(data: RedPacketBalanceBean.BalanceData) {
        if (!ActivityUtils.isActivityAlive(mActivity)) return
        // Only a changed, positive amount is animated
        val needAnimate = (lastAmount != data.amount).also {
            if (it) {
                EventBus.getDefault().post(
                    UserInfoTriggerEvent(
                        UserInfoTriggerEvent.Source.RED_PACKET_BALANCE_CHANGE
                    ).also { e -> e.setEventFromPageHashCode(mActivity.hashCode()) }
                )
            }
        } && data.amount > 0

        // From 0 to 500 the amount counts up over 400 ms; from 500 to 0 the event fires but 0 is
        // shown directly with no animation.
        if (needAnimate) {
            ValueAnimator.ofObject(
                LongEvaluator(), lastAmount,
                data.amount
            ).also {
                it.interpolator = LinearInterpolator()
                it.duration = 400
                it.addUpdateListener{
                    ValueAnimator->onBalanceAnimationUpdate(ValueAnimator)
                }
                it.start()
            }
        } else {
            showBalanceAmount(data.amount)
        }
        // Updated after the animator starts, which has already captured the old value as its start
        // point.
        lastAmount = data.amount
        topBalanceLayout.amountPanel.contentDescription = "可提现金额:" +
                WalletUtils.formatFenWithGrouping(data.amount)
        topBalanceLayout.descriptionText.text = mActivity.getString(StringIds.granted_amount_format, WalletUtils.formatFenWithGrouping(data.grantedAmount))
        topBalanceLayout.descriptionText.contentDescription = mActivity.getString(StringIds.granted_amount_format, WalletUtils.formatFenWithGrouping(data.grantedAmount)) + "，点击查看红包记录"

        // Withdraw is enabled only for a positive balance.
        topBalanceLayout.actionButton.isEnabled = data.amount > 0
    }

    /**
     * Replaces only the top layer of the layer list with the pad or phone background; lower layers
     * are kept.
     */
    private fun updateBalanceBackground() {
        val bgRes = if (DeviceTypeHelper.isFoldAndScreenAsPad())
            PayDrawableIds.balanceBgPad
        else
            PayDrawableIds.balanceBg

        mBalanceBgDrawable.setDrawable(
            mBalanceBgDrawable.numberOfLayers - 1,
            ContextCompat.getDrawable(BaseLib.getContext(), bgRes)
        )
        topBalanceLayout.amountPanel.background = mBalanceBgDrawable
        ViewStyleUtils.setHeavyIcon(
            mBinding.reminderBinding.reminderIcon,
            PayDrawableIds.reminderIcon
        )
    }

    // Hides the notice board; animated when the user closes it
    private fun hideNotice(animated: Boolean) {
        if (animated) {
            // The params are captured once and changed on every frame, taking the top margin from
            // intervalSpace2 to 0. With spacing 24, fraction 0.5 gives 12.
            var secondaryLayoutParams: MarginLayoutParams =
            (topBalanceLayout.secondaryLayout.layoutParams as MarginLayoutParams)
            AnimUtils.animatePressScale(topBalanceLayout.noticeBoard, object : FractionCallback {
                override fun onFraction(fraction: Float) {
                    val dimensionPixelSize: Int =
                        mActivity.getResources().getDimensionPixelSize(DimenIds.intervalSpace2)
                    secondaryLayoutParams.topMargin = (dimensionPixelSize * (1 - fraction)).toInt()
                    topBalanceLayout.secondaryLayout.setLayoutParams(secondaryLayoutParams)
                    // As with the reminder collapse, the board becomes GONE past 90 percent.
                    if (fraction > 0.9f && topBalanceLayout.noticeBoard.getVisibility() == View.VISIBLE) {
                        topBalanceLayout.noticeBoard.setVisibility(View.GONE)
                    }
                }

                override fun onEnd() {
                }
            })
        } else {
            // The non-animated path sets the margin to 0 and hides the board at once, with no
            // animation.
            val secondaryLayoutParams: ViewGroup.LayoutParams =
                topBalanceLayout.secondaryLayout.layoutParams
            if (secondaryLayoutParams is MarginLayoutParams) {
                secondaryLayoutParams.topMargin = 0
            }
            topBalanceLayout.secondaryLayout.setLayoutParams(secondaryLayoutParams)
            topBalanceLayout.noticeBoard.visibility = View.GONE
        }
    }

    private fun updateReminderFlag(data: NetworkResult?) {
        // "0" enables the reminder and "1" disables it; null or any other code keeps
        // reminderEnabled as it was.
        if (data != null && ("0" == data.code || "1" == data.code)) {
            reminderEnabled = "0" == data.code
        }
        if (reminderEnabled && AppVariant.isWalletApp()) {
            showReminder()
        } else {
            hideReminder()
        }
    }

    private fun hideReminder() {
        // Already-GONE bars are skipped, so a repeated call does not rewrite the layout.
        if (mBinding.reminderBinding.redPacketReminderLayout.getVisibility() != View.GONE) {
            mBinding.reminderBinding.redPacketReminderLayout.setVisibility(View.GONE)
            val bottomLayoutParams: ViewGroup.LayoutParams = mBinding.bottomLayout.getLayoutParams()
            var marginParams: MarginLayoutParams? = null
            if (bottomLayoutParams is MarginLayoutParams) {
                marginParams = bottomLayoutParams
            }
            if (marginParams != null) {
                // One spacing is the same margin the collapse animation ends on, so both hide
                // paths leave the same layout.
                marginParams.topMargin = mActivity.getResources()
                    .getDimensionPixelSize(DimenIds.intervalSpace1)
                mBinding.bottomLayout.setLayoutParams(marginParams)
            }
        }
    }

    private fun handleNoticeMsg(noticeMsgResult: RedPacketNoticeMsgResult.Data) {
        // The board is shown only when the content is non-empty and
        // RedPacketUtil.isAnnouncementClosed() returns true; every other case hides it without
        // animation.
        if (!TextUtils.isEmpty(noticeMsgResult.noticeContent) && RedPacketUtil.isAnnouncementClosed()) {
            showNoticeContent(noticeMsgResult.noticeContent)
        } else {
            hideNotice(false)
        }
    }

    private fun showNoticeContent(content: String) {
        // Alpha is reset to 1 so the board comes back fully opaque.
        topBalanceLayout.noticeBoard.setVisibility(View.VISIBLE)
        topBalanceLayout.noticeBoard.setAlpha(1f)
        topBalanceLayout.noticeBoard.setNoticeContent(content)
        val params: ViewGroup.LayoutParams = topBalanceLayout.secondaryLayout.getLayoutParams()
        var marginParams: MarginLayoutParams? = null
        if (params is MarginLayoutParams) {
            marginParams = params
        }
        if (marginParams != null) {
            marginParams.topMargin = mActivity.getResources()
                .getDimensionPixelSize(DimenIds.intervalSpace2)
        }
        // The same params object is passed back even when it is not a MarginLayoutParams, which
        // triggers a relayout.
        topBalanceLayout.secondaryLayout.setLayoutParams(params)
    }

    private fun showBalanceAmount(amount: Long) {
        topBalanceLayout.balanceText.text = WalletUtils.formatFenWithGrouping(amount)
        // The base size is 39sp, or 38sp from 10,000,000 up. With font level 4 or more, 2,000,000
        // drops to 33sp and 500,000 to 38sp, while 50,000 stays at 39sp.
        topBalanceLayout.balanceText.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (amount >= 10_000_000L) 38f else 39f
        )
        if(FontSizeUtils.getFontLevel()>=4){
            if(amount>=1_000_000L){
                topBalanceLayout.balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP,33f)
            }else if(amount>=100_000L){
                topBalanceLayout.balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP,38f)
            }
        }
    }

    private fun onBalanceAnimationUpdate(animation: ValueAnimator) {
        (animation.animatedValue as? Long)?.let { showBalanceAmount(it) }
    }

    private fun showReminder() {
        // Alpha and scale are reset to 1 so the bar reappears at full size and opacity.
        mBinding.reminderBinding.redPacketReminderLayout.alpha = 1.0f
        mBinding.reminderBinding.redPacketReminderLayout.scaleX = 1.0f
        mBinding.reminderBinding.redPacketReminderLayout.scaleY = 1.0f
        mBinding.reminderBinding.redPacketReminderLayout.visibility = View.VISIBLE
        DataReporter.trackTraceEvent(
            "207|006|02|033",
            1
        )

        val params: ViewGroup.LayoutParams = mBinding.bottomLayout.layoutParams
        // The cast is unchecked, so bottomLayout must have margin params when this runs.
        val bottomMarginParams = params as MarginLayoutParams
        // Posted to run after layout, so the bar's height is measured before the margin is
        // computed from it.
        mBinding!!.reminderBinding.redPacketReminderLayout.post{
            adjustReminderMargin(bottomMarginParams)
        }
    }
    class LongEvaluator: TypeEvaluator<Long>{
        override fun evaluate(
            fraction: Float,
            startValue: Long,
            endValue: Long
        ): Long {
            // For start 100, end 500 and fraction 0.25 this gives 100 + 400*0.25 = 200, truncated
            // toward zero.
            return (startValue + (endValue - startValue) * fraction).toLong()
        }

    }
    private fun adjustReminderMargin(bottomMarginParams: MarginLayoutParams) {
        // The gap equals the reminder's height plus two spacings, which is the value the collapse
        // animation starts from.
        bottomMarginParams.topMargin = (
                mBinding.reminderBinding.redPacketReminderLayout.height +
                        mActivity.resources.getDimensionPixelSize(DimenIds.intervalSpace1) * 2)
        mBinding.bottomLayout.layoutParams = bottomMarginParams
    }

    companion object {
        private const val TAG = "TopBalanceBlock"
    }

}
