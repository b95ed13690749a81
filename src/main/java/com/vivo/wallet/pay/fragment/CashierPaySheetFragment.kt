/*
 * Builds a payment cashier as a bottom sheet and keeps it in step with the chosen pay way, the
 * discounts and the order countdown. bindViews inflates a content view and a footer, fills them
 * from openPlatformResponse and cashierData, hands them to a VBottomSheet and shows it; the other
 * overrides are called back later by the inherited cashier flow. Taps go through onClick to
 * confirm, close, fold or unfold, or open the pay-way list. With cashierStyle 3 the list can
 * collapse into a single selected-way row; with other styles the RecyclerView list folds to a set
 * number of rows. The countdown state lives in pageTracker, so restoreCountdown can resume it in
 * onResume, and most methods first ask PatchProxy.proxy and skip their body when it reports
 * isSupported.
 */
package com.vivo.wallet.pay.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation5.AnimUtils
import animation5.ViewPressUtils
import app.blur.BlurRatioListener
import com.bumptech.glide.Glide
import com.torviria.widget.sheet.VBottomSheet
import com.torviria.widget.sheet.VBottomSheetBehavior
import com.vivo.ic.BaseLib
import com.vivo.robust.ChangeQuickRedirect
import com.vivo.robust.PatchProxy
import com.vivo.robust.PatchProxyResult
import com.vivo.sybenix.nestedScroll.NestedScrollLayout
import com.vivo.wallet.base.component.view.vivo.WalletDivider
import com.vivo.wallet.base.component.view.vivo.custom.CustomWalletButton
import com.vivo.wallet.base.utils.AccessibilityUtils
import com.vivo.wallet.base.utils.ActivityUtils
import com.vivo.wallet.base.utils.DeviceInfo
import com.vivo.wallet.base.utils.DeviceTypeHelper
import com.vivo.wallet.base.utils.DoubleClickHelper
import com.vivo.wallet.base.utils.FontSizeUtils
import com.vivo.wallet.base.utils.FontUtils
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.base.utils.NavigationUtils
import com.vivo.wallet.pay.DimenIds
import com.vivo.wallet.pay.LayoutIds
import com.vivo.wallet.pay.PayDrawableIds
import com.vivo.wallet.pay.PayResourceIds
import com.vivo.wallet.pay.ResourceIds
import com.vivo.wallet.pay.ValueIds
import com.vivo.wallet.pay.activity.CommonCashierActivity
import com.vivo.wallet.pay.bean.response.CouponInfo
import com.vivo.wallet.pay.bean.response.PayWay
import com.vivo.wallet.pay.component.CashierDiscountLayout
import com.vivo.wallet.pay.util.PayUtil
import com.vivo.wallet.resources.component.countdownview.CountdownView
import com.vivo.wallet.resources.utils.ViewStyleUtils
import com.vivo.wallet.resources.utils.WG2CornerUtil
import com.vivo.wallet.resources.utils.WalletBlurUtil
import com.vivo.wallet.resources.utils.WalletUtils
import app.expiry.NotifyData
import java.text.MessageFormat
import app.pay.item.PayDataReporter
import thread2.ThreadUtils

/**
 * Most of the shared state used here, such as openPlatformResponse, cashierData, cashierStyle,
 * payAdapter, pageTracker, dismissed, itemCount and payMethodFolded, is not declared in this class
 * and is read from the inherited fragment. This class holds the sheet's views and the logic that
 * shows, hides and resizes them.
 */
class CashierPaySheetFragment : Hilt_CashierPaySheetFragment() {
    /**
     * Each view field is lateinit and is assigned only in bindViews. Methods that can run before
     * bindViews or without it (isNoFoldPayMode, isAutoPayEnabled, isPayWayValid, dismissSheet)
     * check isInitialized first. The others expect bindViews to have finished and would throw on
     * an unassigned field.
     */
    lateinit var mAllContentView: RelativeLayout
    private lateinit var mBottomDivider: WalletDivider
    private lateinit var mBottomSheet: VBottomSheet
    private lateinit var mBottomWalletLogo: ImageView
    lateinit var mBtnClose: ImageView
    private lateinit var mBtnConfirmBtn: CustomWalletButton
    private lateinit var mCashierDiscountLayout: CashierDiscountLayout
    private lateinit var mCashierNestScrollView: NestedScrollView
    private lateinit var mCashierOuterDiscountLayout: LinearLayout
    private lateinit var mCashierSelectDetailLayout: RelativeLayout
    private lateinit var mCashierSelectInnerLayout: RelativeLayout
    private lateinit var mCashierSelectTypeIcon: ImageView
    private lateinit var mCashierSelectTypeLayout: LinearLayout
    private lateinit var mCashierSelectTypeName: TextView
    private lateinit var mCashierSelectTypeSubName: TextView
    private lateinit var mCashierSelectTypeTitle: TextView
    private lateinit var mCountDownTipOne: TextView
    private lateinit var mCountDownTipTwo: TextView
    /**
     * Remaining countdown time in milliseconds. startCountdown sets it to its start value and each
     * onTick overwrites it, and updateCountdownDescription reads it only while it is above zero.
     */
    private var countdownMillis: Long = 0
    private lateinit var mFooterView: View
    private lateinit var mMoreImageView: ImageView
    private lateinit var mMoreTextView: TextView
    private lateinit var mNavigationHolderView: View
    /**
     * Becomes true the first time showPayMethods opens the full list and is never reset here.
     * After that, isVivoPayEnabled returns false, and later openings animate to a -1 height
     * instead of a freshly measured one.
     */
    private var payMethodShown = false
    private lateinit var mPayMethodLayout: LinearLayout
    private lateinit var mPayMethodOuterLayout: LinearLayout
    private lateinit var mProductDesc: TextView
    private lateinit var mProductInfoLayout: LinearLayout
    private lateinit var mProductPriceTv: TextView
    private lateinit var mRandomDiscountIconTv: TextView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mRootView: RelativeLayout
    private lateinit var mScrollBaseLayout: LinearLayout
    private lateinit var mScrollLayout: NestedScrollLayout
    private lateinit var mShowHideMoreLayout: LinearLayout
    private lateinit var mTimeCountDownLayout: LinearLayout
    private lateinit var mTimeCountDownTv: CountdownView
    private lateinit var mTopDivider: WalletDivider
    private lateinit var mTransView: View

    @SuppressLint("InflateParams")
    override fun bindViews(view: View) {
        // When PatchProxy.proxy reports isSupported for this method's number, the call is handled
        // there and the body is skipped. Most methods in this class begin with the same check
        // under their own number.
        if (PatchProxy
                .proxy(
                    arrayOf(view),
                    this,
                    changeQuickRedirect,
                    false,
                    7924,
                    arrayOf(View::class.java),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        // The parent's binding runs before the null check, so it still runs on the path where the
        // page then closes.
        super.bindViews(view)
        // Without a pre-pay response the page closes before any view lookup. Later code reads
        // openPlatformResponse fields directly.
        if (this.openPlatformResponse == null) {
            LogUtils2.info("BaseCashierPayFragment", "openPlatformResponse is null")
            finish()
            return
        }
        // The root, the sheet and the navigation holder come from this fragment's layout. Every
        // other view is looked up in the two views inflated below, and each lookup uses !!, so an
        // id missing from its layout throws at once.
        mRootView = view.findViewById<RelativeLayout>(PayResourceIds.rootView)!!
        mBottomSheet = view.findViewById<VBottomSheet>(PayResourceIds.bottomSheet)!!
        mNavigationHolderView = view.findViewById<View>(PayResourceIds.navigationHolderView)!!
        // The navigation holder is shown only from API 35 up. onStart then sets its height from
        // the window insets. Below 35 it stays gone and no insets listener is set.
        mNavigationHolderView.visibility = if (Build.VERSION.SDK_INT < 35) View.GONE else View.VISIBLE
        // Both views are inflated without a parent. The footer is attached to the sheet straight
        // away. The content is attached only in setupBottomSheet, after all of its children have
        // been looked up and filled.
        val contentView: View = LayoutInflater.from(context).inflate(LayoutIds.cashierPaySheetContent, null)
        val footerView: View = LayoutInflater.from(context).inflate(LayoutIds.cashierPaySheetFooter, null)
        mFooterView = footerView

        mBottomSheet.setFooterView(mFooterView)
        // The confirm button, the wallet logo and the bottom divider live in the footer, outside
        // the scrolling content, so they stay in place while the content scrolls.
        mBtnConfirmBtn = mFooterView.findViewById<CustomWalletButton>(PayResourceIds.btnConfirm)!!

        mBottomWalletLogo = mFooterView.findViewById<ImageView>(PayResourceIds.bottomWalletLogo)!!
        mBottomDivider = mFooterView.findViewById<WalletDivider>(PayResourceIds.bottomDivider)!!

        mAllContentView = contentView.findViewById<RelativeLayout>(PayResourceIds.allContentView)!!

        mProductInfoLayout = contentView.findViewById<LinearLayout>(PayResourceIds.productInfoLayout)!!
        mCashierOuterDiscountLayout = contentView.findViewById<LinearLayout>(PayResourceIds.cashierOuterDiscountLayout)!!
        mBtnClose = contentView.findViewById<ImageView>(PayResourceIds.btnClose)!!
        // The close icon is styled here; applyNightTheme reloads the same drawable later with
        // setImageDrawable.
        ViewStyleUtils.setLeadingIcon(mBtnClose, PayDrawableIds.icClose)

        mProductDesc = contentView.findViewById<TextView>(PayResourceIds.productDesc)!!
        mProductPriceTv = contentView.findViewById<TextView>(PayResourceIds.productPriceTv)!!
        mRandomDiscountIconTv = contentView.findViewById<TextView>(PayResourceIds.randomDiscountIconTv)!!
        mTimeCountDownLayout = contentView.findViewById<LinearLayout>(PayResourceIds.timeCountDownLayout)!!
        mTimeCountDownTv = contentView.findViewById<CountdownView>(PayResourceIds.timeCountDownTv)!!

        mCashierDiscountLayout = contentView.findViewById<CashierDiscountLayout>(PayResourceIds.cashierDiscountLayout)!!
        mPayMethodOuterLayout = contentView.findViewById<LinearLayout>(PayResourceIds.payMethodOuterLayout)!!

        mTopDivider = contentView.findViewById<WalletDivider>(PayResourceIds.topDivider)!!
        mScrollLayout = contentView.findViewById<NestedScrollLayout>(PayResourceIds.scrollLayout)!!
        mCashierNestScrollView = contentView.findViewById<NestedScrollView>(PayResourceIds.cashierNestScrollView)!!
        mScrollBaseLayout = contentView.findViewById<LinearLayout>(PayResourceIds.scrollBaseLayout)!!
        mPayMethodLayout = contentView.findViewById<LinearLayout>(PayResourceIds.payMethodLayout)!!
        mTransView = contentView.findViewById<View>(PayResourceIds.transView)!!
        // The rounded outline on the pay-method container is set once here. applyNightTheme later
        // replaces only its background drawable.
        WG2CornerUtil.setViewsOutlineDefaultRadius(mPayMethodLayout)

        mRecyclerView = contentView.findViewById<RecyclerView>(PayResourceIds.recyclerView)!!
        mShowHideMoreLayout = contentView.findViewById<LinearLayout>(PayResourceIds.showHideMoreLayout)!!
        mMoreTextView = contentView.findViewById<TextView>(PayResourceIds.moreTextView)!!
        mMoreImageView = contentView.findViewById<ImageView>(PayResourceIds.moreImageView)!!
        ViewStyleUtils.setCircleIcon(
            mMoreImageView,
            PayDrawableIds.icMoreFolded
        )

        mCountDownTipOne = contentView.findViewById<TextView>(PayResourceIds.countDownTipOne)!!
        mCountDownTipTwo = contentView.findViewById<TextView>(PayResourceIds.countDownTipTwo)!!
        // The discount layout is filled from the response and from the shared cashierData before
        // reportDiscountLayout receives it. setNotifyListener sends its events to the inherited
        // notifyListener, and setFromOrderSuccess(false) marks this as the pre-payment cashier.
        mProductDesc.setText(this.openPlatformResponse.commodityDes)
        mCashierDiscountLayout.changeDiscountType()
        mCashierDiscountLayout.setData(this.cashierData, this.openPlatformResponse.tradeAmount)
        mCashierDiscountLayout.setFixUserCoupon(this.openPlatformResponse.shouldFixUserCouponNo())
        mCashierDiscountLayout.setNotifyListener(notifyListener)
        mCashierDiscountLayout.setAttachActivity(this.activity)
        mCashierDiscountLayout.setFromOrderSuccess(false)
        mCashierDiscountLayout.hideBottomLineView()
        this.reportDiscountLayout(mCashierDiscountLayout)

        mCashierSelectTypeLayout = contentView.findViewById<LinearLayout>(PayResourceIds.cashierSelectTypeLayout)!!

        mCashierSelectInnerLayout = contentView.findViewById<RelativeLayout>(PayResourceIds.cashierSelectInnerLayout)!!
        mCashierSelectTypeTitle = contentView.findViewById<TextView>(PayResourceIds.cashierSelectTypeTitle)!!
        mCashierSelectDetailLayout = contentView.findViewById<RelativeLayout>(PayResourceIds.cashierSelectDetailLayout)!!
        mCashierSelectTypeIcon = contentView.findViewById<ImageView>(PayResourceIds.cashierSelectTypeIcon)!!

        mCashierSelectTypeName = contentView.findViewById<TextView>(PayResourceIds.cashierSelectTypeName)!!
        mCashierSelectTypeSubName = contentView.findViewById<TextView>(PayResourceIds.cashierSelectTypeSubName)!!

        // The night-mode flag is applied to the three text views of the selected-way row.
        // applyNightTheme later recolours the same three views when the configuration changes.
        DeviceInfo.setNightMode(
            mCashierSelectTypeTitle,
            DeviceInfo.nightModeFlag
        )
        DeviceInfo.setNightMode(
            mCashierSelectTypeName,
            DeviceInfo.nightModeFlag
        )
        DeviceInfo.setNightMode(
            mCashierSelectTypeSubName,
            DeviceInfo.nightModeFlag
        )

        // In style 3 the sheet opens on the single selected-way row, and the full list stays
        // hidden until the row is tapped. The more row is shown with the fold text and the
        // unfolded icon, because tapping it in this style collapses back to the row (see
        // toggleDetails).
        if (this.cashierStyle == 3) {
            mPayMethodOuterLayout.visibility = View.GONE
            mCashierSelectTypeLayout.setVisibility(View.VISIBLE)
            ViewStyleUtils.setCircleIcon(
                contentView.findViewById<View>(PayResourceIds.cashierSelectTypeArrow),
                PayDrawableIds.icMoreFolded
            )
            mShowHideMoreLayout.setVisibility(View.VISIBLE)
            mMoreTextView.setText(getString(ResourceIds.foldPayWays))
            updateMoreIcon(false)
        }

        // All four tappable views share one onClick, which tells them apart by id. The close
        // button also gets the inherited touchListener.
        mBtnClose.setOnClickListener(this)
        mBtnClose.setOnTouchListener(this.touchListener)
        mCashierSelectTypeLayout.setOnClickListener(this)
        mShowHideMoreLayout.setOnClickListener(this)
        // Adds a press effect to the more row; the 1 is passed to ViewPressUtils unchanged.
        ViewPressUtils.enablePressEffect(
            mShowHideMoreLayout,
            1
        )
        mBtnConfirmBtn.getButtonTextView().setTypeface(
            FontUtils.getVivoTypefaceByWeight(
                FontUtils.buttonFontWeight,
                FontUtils.buttonFontStyle
            )
        )
        mBtnConfirmBtn.setOnClickListener(this)
        // After every layout pass of the list, the confirm text is refreshed and loadFinished is
        // set. This keeps the button in step with whatever rows the adapter has just laid out.
        mRecyclerView.setLayoutManager(object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            public override fun onLayoutCompleted(state: RecyclerView.State) {
                if (PatchProxy
                        .proxy(
                            arrayOf(state),
                            this,
                            changeQuickRedirect,
                            false,
                            7980,
                            arrayOf(RecyclerView.State::class.java),
                            Void.TYPE
                        )
                        .isSupported
                ) {
                    return
                }
                super.onLayoutCompleted(state)
                updateConfirmButtonText()
                loadFinished = true
            }
        })
        // The adapter must exist before it is attached to the RecyclerView, because setAdapter
        // reads payAdapter at once.
        this.initPayAdapter()
        mRecyclerView.setAdapter(this.payAdapter)
        // For styles other than 3, a folded list also needs the more row so the user can expand
        // it.
        if (this.payMethodFolded) {
            mShowHideMoreLayout.visibility = View.VISIBLE
        }
        // The countdown length is expireSecs times clickIntervalMs. startCountdown rejects lengths
        // at or below zero or above 1800 times clickIntervalMs. For a positive clickIntervalMs,
        // that means an expireSecs of 900 starts a countdown, while 0 or 2400 shows none.
        val expireSecs = PayUtil.parseIntOrZeroWithTag(
            "CashierPaySheetFragment",
            this.openPlatformResponse.expireSecs
        )
        // pageTracker gets the same duration, so restoreCountdown can later ask it for the time
        // left after the page returns.
        pageTracker.setDurationSeconds(expireSecs)
        this.startCountdown((expireSecs * this.clickIntervalMs).toLong())
        // The order matters: the background and the large-font rearrangement change the content's
        // layout before setupBottomSheet attaches and shows it. setupBlur and the delayed divider
        // check come after, because both read the sheet's behaviour and its measured height.
        this.applySelectTypeBackground()
        this.rearrangeDiscountLayout()
        this.refreshDiscountPayType()
        setupBottomSheet(contentView)
        setupBlur()
        postDividerCheck(200)
        refreshDetailAccessibility()
        initPayAdapter()
        observeViewModel()
        showFreePayConfirm()
    }

    override fun getLayoutId(): Int = LayoutIds.fragmentCashierPaySheet

    override fun initViews() {}

    /**
     * Undoes isPayWayValid. It runs only after confirm was pressed (dismissed) and while the
     * button is still animating. It then clears dismissed, restarts the button animation and
     * re-enables the root's children, returning true. In every other case it returns false and
     * changes nothing.
     */
    override fun isNoFoldPayMode(): Boolean {
        val result: PatchProxyResult = PatchProxy
            .proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                7947,
                arrayOfNulls<Class<*>>(0),
                java.lang.Boolean.TYPE
            )
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this::mBtnConfirmBtn.isInitialized && this.dismissed) {
            if (mBtnConfirmBtn.isAnimating()) {
                this.dismissed = false
                mBtnConfirmBtn.restartAnimation()
                setChildrenEnabled(mRootView, mBtnClose, true)
                return true
            }
        }
        return false
    }

    /**
     * Uses the confirm button's current text as the page tag, so the tag changes whenever
     * updateConfirmButtonText runs. There is no isInitialized guard, so this must not run before
     * bindViews.
     */
    override fun getPageTag(): String {
            val result = PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7936,
                    arrayOfNulls<Class<*>>(0),
                    String::class.java
                )
            if (result.isSupported) {
                return result.result as String
            }
            return mBtnConfirmBtn.getButtonTextView().getText().toString()
        }

    /**
     * The integral accessibility handling runs after the parent reports the page ready.
     */
    override fun onPayPageReady() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7934,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        super.onPayPageReady()
        mCashierDiscountLayout.handleIntegralAccessibility()
    }

    /**
     * Returns true in two cases. The first is style 2 with the more row visible and showing the
     * morePayWays text, meaning the list is folded. The second is style 3 with the selected-way
     * row visible. Each view is checked with isInitialized first, so a call before bindViews
     * returns false instead of throwing.
     */
    override fun isAutoPayEnabled(): Boolean {
            var z = false
            val result: PatchProxyResult = PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7938,
                    arrayOfNulls<Class<*>>(0),
                    java.lang.Boolean.TYPE
                )
            if (result.isSupported) {
                return result.result as Boolean
            }
            if (this.cashierStyle == 2) {
                if (this::mShowHideMoreLayout.isInitialized) {
                    if (mShowHideMoreLayout.getVisibility() == View.VISIBLE && this::mMoreTextView.isInitialized) {
                        val string = getString(ResourceIds.morePayWays)
                        val str: String = mMoreTextView.getText().toString()
                        if (string == str) {
                            return true
                        }
                    }
                }
            }
            if (this.cashierStyle != 3) {
                return z
            }
            if (!this::mCashierSelectTypeLayout.isInitialized) {
                return z
            }
            if (mCashierSelectTypeLayout.getVisibility() != View.VISIBLE) {
                return z
            }
            return true
        }

    /**
     * Passes the pay status value straight to the discount layout's hideProgressBar.
     */
    override fun onPayStatusChanged(i: Int) {
        if (PatchProxy
                .proxy(
                    arrayOf<Any>(Integer.valueOf(i)),
                    this,
                    changeQuickRedirect,
                    false,
                    7935,
                    arrayOf<Class<*>>(Integer.TYPE),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        mCashierDiscountLayout.hideProgressBar(i)
    }

    /**
     * True only in style 3 before showPayMethods has ever opened the full list.
     */
    override fun isVivoPayEnabled(): Boolean = !this.payMethodShown && this.cashierStyle == 3

    /**
     * In style 3, swaps the selected-way row for the full list, but only if the row is visible.
     * Other styles, or an already expanded list, are left unchanged.
     */
    override fun refreshPayButton() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7937,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        if (this.cashierStyle == 3) {
            if (mCashierSelectTypeLayout.getVisibility() == View.VISIBLE) {
                mCashierSelectTypeLayout.setVisibility(View.GONE)
                mPayMethodOuterLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * There is no guard here, so this must be called only after bindViews has assigned the button.
     */
    override fun setPayButtonEnabled(enabled: Boolean) {
        mBtnConfirmBtn.isEnabled = enabled
    }

    override fun showPayLoading() {}

    /**
     * Marks pageTracker active again. restoreCountdown sets it back to inactive when the page
     * resumes.
     */
    override fun hidePayLoading() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7958,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        pageTracker.setActive(true)
    }

    /**
     * After the parent resets the pay way, the button text is recomputed. The selected-way row is
     * redrawn only when it is visible and the adapter's selected way has the WALLET_PAY code. Any
     * other code leaves the row as it was.
     */
    override fun resetPayWayState() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7963,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        super.resetPayWayState()
        updateConfirmButtonText()
        if (mCashierSelectTypeLayout.getVisibility() == View.VISIBLE) {
            val way = this.payAdapter.selectedWay
            if ((way?.payWayCode) == "WALLET_PAY") {
                val way1: PayWay = this.payAdapter.selectedWay
                updateSelectedPayWay(way1)
            }
        }
    }

    /**
     * Applies a newly chosen pay way to every view that depends on it. The random-discount badge
     * uses INVISIBLE rather than GONE, so it keeps its space when there is no reduced amount. The
     * price and button text are read back from cashierData after the discount layout has been
     * refreshed for the new way. The controller is updated before the style-3 row is redrawn.
     */
    override fun bindPayWayView(way: PayWay?) {
        if (PatchProxy
                .proxy(
                    arrayOf(way),
                    this,
                    changeQuickRedirect,
                    false,
                    7931,
                    arrayOf(PayWay::class.java),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        // A null way is ignored, and all the views keep their current state.
        if (way == null) {
            return
        }
        mRandomDiscountIconTv.visibility = if (this.cashierData.hasReduceAmount()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        mCashierDiscountLayout.refreshPayType(way)
        mProductPriceTv.text = this.cashierData.getRemainingPayableText()
        updateConfirmButtonText()
        cashierController.setPayWay(way)
        updateSelectedPayWay(way)
    }

    /**
     * Returns true only when confirm has already been pressed (dismissed). In that case it starts
     * the button's animation and disables every direct child of the root except the close button.
     * isNoFoldPayMode reverses both steps.
     */
    override fun isPayWayValid(): Boolean {
        var z = false
        val result: PatchProxyResult = PatchProxy
            .proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                7946,
                arrayOfNulls<Class<*>>(0),
                java.lang.Boolean.TYPE
            )
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this::mBtnConfirmBtn.isInitialized && this.dismissed) {
            mBtnConfirmBtn.startAnimation()
            setChildrenEnabled(mRootView, mBtnClose, false)
            z = true
        }
        return z
    }

    /**
     * In style 3, the full list is shown in place of the row before the parent handles the default
     * pay way.
     */
    override fun onDefaultPayWayReady(z: Boolean) {
        if (PatchProxy
                .proxy(
                    arrayOf<Any>((if (z) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    7951,
                    arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        if (this.cashierStyle == 3) {
            mCashierSelectTypeLayout.visibility = View.GONE
            mPayMethodOuterLayout.visibility = View.VISIBLE
        }
        super.onDefaultPayWayReady(z)
    }

    /**
     * i chooses what to refresh. With 1 and a non-null coupon, the coupon view is refreshed and
     * every list row is rebound. With 2, the integral view is refreshed, and with 3 the wallet
     * coin view. A 1 with a null coupon, or any other value, refreshes neither. In every case the
     * button text and the price are then recomputed from cashierData.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun updateCouponInfo(i: Int, couponInfo: CouponInfo?) {
        if (PatchProxy
                .proxy(
                    arrayOf<Any?>(Integer.valueOf(i), couponInfo),
                    this,
                    changeQuickRedirect,
                    false,
                    7932,
                    arrayOf<Class<*>>(Integer.TYPE, CouponInfo::class.java),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        if (i == 1 && couponInfo != null) {
            mCashierDiscountLayout.refreshCouponShow(couponInfo)
            this.payAdapter.notifyDataSetChanged()
        } else if (i == 2) {
            mCashierDiscountLayout.refreshIntegral()
        } else if (i == 3) {
            mCashierDiscountLayout.refreshWalletCoin()
        }
        updateConfirmButtonText()
        mProductPriceTv.text = this.cashierData.getRemainingPayableText()
    }

    /**
     * setupBottomSheet made the sheet non-cancelable, so cancelable is turned back on before
     * dismiss. Before bindViews this does nothing.
     */
    fun dismissSheet() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7965,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        if (this::mBottomSheet.isInitialized) {
            mBottomSheet.setCancelable(true)
            mBottomSheet.dismiss()
        }
    }

    override fun getPageName(): String {
        return "CashierPaySheetFragment"
    }

    /**
     * Fast repeated taps are dropped before any dispatch. A confirm tap sets dismissed before
     * handlePayAction; isPayWayValid and isNoFoldPayMode both rely on that flag. A null view, or
     * an id matched by no branch, does nothing.
     */
    override fun onClick(view: View?) {
        if (PatchProxy
                .proxy(
                    arrayOf(view),
                    this,
                    changeQuickRedirect,
                    false,
                    7939,
                    arrayOf(View::class.java),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        if (DoubleClickHelper.isFastDoubleClick()) {
            LogUtils2.info("CashierPaySheetFragment", "cashierPaySheetFragment fastDoubleClick")
            return
        }
        val id: Int? = view?.id
        if (id == null || id != PayResourceIds.btnConfirm) {
            if (id == null || id != PayResourceIds.showHideMoreLayout) {
                if (id == null || id != PayResourceIds.btnClose) {
                    if (id != null && id == PayResourceIds.cashierSelectTypeLayout) {
                        // The selected-way row and the more row both change the sheet's height, so
                        // the divider check is scheduled after them with its default 350 ms delay.
                        showPayMethods()
                        postDividerCheck()
                    }
                } else {
                    giveUpPay()
                }
            } else {
                toggleDetails()
                postDividerCheck()
            }
        } else {
            this.dismissed = true
            handlePayAction()
        }
    }

    /**
     * Colours and drawables are read again from resources, so a change to or from night mode picks
     * up the new values.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        if (PatchProxy
                .proxy(
                    arrayOf<Any>(configuration),
                    this,
                    changeQuickRedirect,
                    false,
                    7962,
                    arrayOf<Class<*>>(Configuration::class.java),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        super.onConfigurationChanged(configuration)
        this.refreshDiscountPayType()
        applyNightTheme()
    }

    /**
     * The pay-flow report here runs only while backEnabled is false. The sheet callback's onSlide
     * reports when it is true. The countdown is restored on every resume.
     */
    override fun onResume() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7933,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        super.onResume()
        if (!this.backEnabled) {
            reportPayFlowInfo()
        }
        refreshRmbSubWallet()
        this.restoreCountdown()
    }

    /**
     * The navigation bar colour is set only under gesture navigation. From API 35 up, the insets
     * listener on the root sizes the navigation holder; it reads mRootView, so bindViews must
     * already have run.
     */
    override fun onStart() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7930,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        super.onStart()
        val context = getContext()
        if (context != null && NavigationUtils.isGestureNavigationEnabled(context)) {
            NavigationUtils.setNavBarColorWithFlag(
                getActivity(),
                ResourcesCompat.getColor(
                    getResources(),
                    ValueIds.navigationBarColor,
                    null
                )
            )
        }
        if (Build.VERSION.SDK_INT >= 35) {
            val context1: Context? = getContext()
            if (context1 != null) {
                val rootView: RelativeLayout = mRootView
                val fragment: CashierPaySheetFragment = this
                ViewCompat
                    .setOnApplyWindowInsetsListener(
                        rootView
                    ) { view, windowInsetsCompat ->
                        applyNavigationInsets(
                            context1,
                            fragment,
                            view,
                            windowInsetsCompat
                        )
                    }
            }
        }
    }

    /**
     * Does anything only when night mode is supported. It reloads each themed drawable and colour
     * from resources, rebinds every list row with notifyDataSetChanged, and rebuilds the
     * select-row background.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun applyNightTheme() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7964,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        if (DeviceInfo.isNightModeSupported()) {
            mBtnClose.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    PayDrawableIds.icClose
                )
            )
            mPayMethodLayout.setBackground(
                ContextCompat.getDrawable(
                    context,
                    PayDrawableIds.bgPayMethod
                )
            )
            mCashierSelectTypeTitle
                .setTextColor(
                    ContextCompat.getColor(
                        context,
                        ValueIds.selectTypeTitleColor
                    )
                )
            mCashierSelectTypeName
                .setTextColor(
                    ContextCompat.getColor(
                        context,
                        ValueIds.selectTypeNameColor
                    )
                )
            mCashierSelectTypeSubName
                .setTextColor(
                    ContextCompat
                        .getColor(context, ValueIds.selectTypeSubNameColor)
                )
            this.payAdapter.notifyDataSetChanged()
            mBtnConfirmBtn
                .setFillColor(
                    ContextCompat
                        .getColor(context, ValueIds.confirmButtonColor)
                )
            mProductDesc
                .setTextColor(
                    ContextCompat
                        .getColor(context, ValueIds.productDescColor)
                )
            mProductPriceTv
                .setTextColor(ContextCompat.getColor(context, ValueIds.productPriceColor))
            mMoreTextView
                .setTextColor(
                    ContextCompat
                        .getColor(context, ValueIds.secondaryTextColor)
                )
            mCountDownTipOne
                .setTextColor(
                    ContextCompat
                        .getColor(context, ValueIds.secondaryTextColor)
                )
            mCountDownTipTwo
                .setTextColor(
                    ContextCompat
                        .getColor(context, ValueIds.secondaryTextColor)
                )
            // The icon has to match the more row's current text. Showing morePayWays means the
            // list is folded, which gets the folded icon; any other text gets the unfolded icon.
            if (this.payMethodFolded || this.cashierStyle == 3) {
                val string = getString(ResourceIds.morePayWays)
                val str: String = mMoreTextView.getText().toString()
                if (string == str) {
                    updateMoreIcon(true)
                } else {
                    updateMoreIcon(false)
                }
            }
            // The large wallet logo is used under large fonts, the same one
            // rearrangeDiscountLayout sets in bindViews.
            if (FontSizeUtils.isLargeFont()) {
                mBottomWalletLogo.setImageDrawable(
                    ContextCompat
                        .getDrawable(
                            context,
                            PayDrawableIds.logoWalletLarge
                        )
                )
            } else {
                mBottomWalletLogo.setImageDrawable(
                    ContextCompat
                        .getDrawable(
                            context,
                            PayDrawableIds.logoWallet
                        )
                )
            }
            this.applySelectTypeBackground()
        }
    }

    /**
     * Expands the list back to its full rows when unfolding. The content height and the space left
     * above the footer (the sheet's max height minus the footer height) are captured before the
     * animation and handed to ContentSlideListener. The expand runs only when the adapter's item
     * count equals the itemCount field; with any other count, only the bottom padding is cleared.
     */
    private fun updateMaxHeightLayout() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7945,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        val height: Int = mAllContentView.getHeight()
        val maxHeight: Int = mBottomSheet.getBehavior().maxHeight - mFooterView.getHeight()
        val itemCount: Int = this.payAdapter.getItemCount()
        this.payAdapter.setBottomPadding(false)
        if (itemCount == this.itemCount) {
            AnimUtils.expandItemsWithCallback(
                mRecyclerView,
                this.itemCount,
                false,
                ContentSlideListener(height, maxHeight, this)
            )
        }
    }

    /**
     * Resumes the countdown from pageTracker's remaining time when that value is above -1. A value
     * of 0 still reaches startCountdown but is rejected there. startCountdown also does nothing
     * while the countdown row is already visible, so a running countdown is not restarted.
     * Finally, the tracker is unpaused, marked inactive, and orderExpired is copied from it.
     */
    private fun restoreCountdown() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7957,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        val l: Long = pageTracker.getRemainingMillis()
        if (l > -1L) {
            startCountdown(l)
        }
        pageTracker.setPaused(false)
        pageTracker.setActive(false)
        this.orderExpired = pageTracker.isExpired()
    }

    /**
     * Called from the collapse animation with i, the content height captured before collapsing,
     * and i2, the height from the animation callback. Large fonts skip this, since the content
     * then scrolls instead. If the content fits above the footer, it animates from i to i - i2
     * over 350 ms. Otherwise it works out how much space the list can take.
     */
    private fun computeLayoutHeights(i: Int, i2: Int) {
        if (PatchProxy
                .proxy(
                    arrayOf<Any>(i, i2),
                    this,
                    changeQuickRedirect,
                    false,
                    7950,
                    arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        if (FontSizeUtils.isLargeFont()) {
            return
        }
        val maxHeight: Int = mBottomSheet.getBehavior().maxHeight
        if (maxHeight - mFooterView.getHeight() > i) {
            AnimUtils.animateVisibleHeight(
                mAllContentView,
                i,
                i - i2,
                350L,
                null
            )
            return
        }
        // The list's space is the sheet's max height minus the footer, product info, more row,
        // transparent view and both content margins, then minus the countdown (height plus top
        // margin) and the discount layout when each is visible. For example, 2000 - 200 - 300 -
        // 100 - 50 - 30 - 20 leaves 1300 for the list.
        val maxHeight2: Int = mBottomSheet.getBehavior().maxHeight - mFooterView.getHeight()
        val height: Int = maxHeight2 - mProductInfoLayout.getHeight()
        val height2: Int = height - mShowHideMoreLayout.getHeight()
        var height3: Int = height2 - mTransView.getHeight() - resources
            .getDimensionPixelSize(DimenIds.contentMarginTop) - resources
            .getDimensionPixelSize(DimenIds.contentMarginBottom)
        if (mTimeCountDownLayout.getVisibility() == View.VISIBLE) {
            val height4: Int = height3 - mTimeCountDownLayout.getHeight()
            val layoutParams: ViewGroup.LayoutParams = mTimeCountDownLayout.getLayoutParams()
            var marginLayoutParams: ViewGroup.MarginLayoutParams? = null
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                marginLayoutParams = layoutParams
            }
            val i3: Int = if (marginLayoutParams != null) {
                marginLayoutParams.topMargin
            } else {
                0
            }
            height3 = height4 - i3
        }
        if (mCashierOuterDiscountLayout.getVisibility() == View.VISIBLE) {
            height3 -= mCashierOuterDiscountLayout.getHeight()
        }
        // The content shrinks only when the collapsed list would be shorter than that space. With
        // i 1900, space 1300, list height 900 and i2 400, 500 is below 1300, so it animates from
        // 1900 to 1900 - 1300 + 900 - 400 = 1100.
        if (mRecyclerView.getHeight() - i2 < height3) {
            val i4: Int = i - height3
            AnimUtils.animateVisibleHeight(
                mAllContentView,
                i,
                i4 + mRecyclerView.getHeight() - i2,
                350L,
                null
            )
        }
    }

    /**
     * A way with the WALLET_PAY code, and a way whose payWayName is DCEP, get their names from
     * string resources. Any other way keeps its own payWayName, and !! throws if that name is
     * null.
     */
    private fun getPayWayDisplayName(way: PayWay): String {
        val result: PatchProxyResult = PatchProxy
            .proxy(
                arrayOf<Any>(way),
                this,
                changeQuickRedirect,
                false,
                7953,
                arrayOf<Class<*>>(PayWay::class.java),
                String::class.java
            )
        if (result.isSupported) {
            return result.result as String
        }
        var payWayName: String? = way.payWayName
        if ("WALLET_PAY" == way.payWayCode) {
            payWayName = getString(ResourceIds.walletPayName)
        } else if ("DCEP" == way.payWayName) {
            payWayName = getString(ResourceIds.dcepPayName)
        }
        return payWayName!!
    }

    /**
     * Reads the more row's text to tell the current state. morePayWays means the list is folded,
     * so this unfolds it; otherwise it folds it. Each branch changes the text first, so the next
     * tap takes the other branch, and each reports the fold button with false for unfolding and
     * true for folding.
     */
    private fun refreshMoreLayout() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7943,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        val string = getString(ResourceIds.morePayWays)
        val str: String = mMoreTextView.getText().toString()
        if (string == str) {
            mMoreTextView.setText(getString(ResourceIds.foldPayWays))
            toggleMoreLayout(true)
            updateMaxHeightLayout()
            selectPayWay(this.payAdapter.selectedWay)
            PayDataReporter.reportFoldButton(
                this.tradeType,
                this.paySdkData,
                false,
                this.cashierStyle
            )
        } else {
            mMoreTextView.setText(getString(ResourceIds.morePayWays))
            toggleMoreLayout(false)
            // For example, with itemCount 3 and the selected row at position 5, 4 rows stay
            // visible. With the selection at position 1, 3 rows stay.
            val itemCount: Int = this.itemCount
            // The selected item outside the folded range stays visible, so one more row is kept
            val i = if (this.payAdapter.getSelectedPosition() >= this.itemCount) {
                itemCount + 1
            } else {
                itemCount
            }
            // The content height is taken before collapsing. Each height from the animation's
            // callback is then paired with it in computeLayoutHeights, and the end callback
            // re-selects the current pay way once the rows are hidden.
            val height: Int = mAllContentView.getHeight()
            this.payAdapter.setBottomPadding(true)
            val fragment: CashierPaySheetFragment = this
            AnimUtils.animateCollapseItems(
                mRecyclerView,
                i,
                false,
                { selectCurrentPayWay(fragment) },
                object : AnimUtils.HeightCallback {
                    override fun onHeight(i: Int) {
                        if (PatchProxy
                                .proxy(
                                    arrayOf<Any>(i),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    7977,
                                    arrayOf<Class<*>>(Integer.TYPE),
                                    Void.TYPE
                                )
                                .isSupported
                        ) {
                            return
                        }
                        computeLayoutHeights(height, i)
                    }
                }
            )
            PayDataReporter.reportFoldButton(
                this.tradeType,
                this.paySdkData,
                true,
                this.cashierStyle
            )
        }
        // The description and scroll position are refreshed after the text changes, so
        // accessibility services announce the new label and the row stays on screen.
        mShowHideMoreLayout.setContentDescription(mMoreTextView.getText().toString())
        scrollToAccessibilityView(mCashierNestScrollView, mShowHideMoreLayout)
    }

    /**
     * Collapses the style-3 list back into the selected-way row. The row is filled from the
     * adapter's selection first, then expanded to -1 over 250 ms while the list is hidden, and the
     * hide callback sets the list to GONE. Accessibility focus moves to the row after 200 ms, or
     * 500 ms with large fonts, once the animations have had time to run.
     */
    private fun showSelectType() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7942,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        val way: PayWay = this.payAdapter.selectedWay
        updateSelectedPayWay(way)
        AnimUtils.expandToHeight(mCashierSelectTypeLayout, -1, 250L)
        val fragment: CashierPaySheetFragment = this
        AnimUtils.hideAnimated(
            mPayMethodOuterLayout,
            0,
            false
        ) { hidePayMethodOuterLayout(fragment) }
        PayDataReporter.reportFoldButton(
            this.tradeType,
            this.paySdkData,
            true,
            this.cashierStyle
        )
        ThreadUtils.postDelayed(
            { focusSelectType(fragment) }, if (FontSizeUtils.isLargeFont()) 500L else 200L
        )
    }

    /**
     * The reverse of showSelectType. The row shrinks to 0 over 250 ms and is set to GONE by its
     * end callback. The first time, the list is measured at its current width with an unspecified
     * height, and it animates to that height minus 42. Later openings pass -1.
     */
    private fun showPayMethods() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7941,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        val fragment: CashierPaySheetFragment = this
        AnimUtils.animateToHeight(
            mCashierSelectTypeLayout,
            0,
            250L
        ) { hideSelectType(fragment) }
        if (!this.payMethodShown) {
            this.payMethodShown = true
            mPayMethodOuterLayout.visibility = View.VISIBLE
            mPayMethodOuterLayout
                .measure(
                    View.MeasureSpec
                        .makeMeasureSpec(
                            mPayMethodOuterLayout.getMeasuredWidth(),
                            View.MeasureSpec.EXACTLY
                        ),
                    View.MeasureSpec.makeMeasureSpec(0, 0)
                )
            AnimUtils
                .showAnimated(
                    mPayMethodOuterLayout,
                    mPayMethodOuterLayout.getMeasuredHeight() - 42,
                    false
                )
        } else {
            AnimUtils.showAnimated(mPayMethodOuterLayout, -1, false)
        }
        PayDataReporter.reportFoldButton(
            this.tradeType,
            this.paySdkData,
            false,
            this.cashierStyle
        )
        mShowHideMoreLayout.setContentDescription(mMoreTextView.getText().toString())
        scrollToAccessibilityView(mCashierNestScrollView, mShowHideMoreLayout)
    }

    /**
     * The more row does different things by style. In style 3 it collapses to the selected-way
     * row; in other styles it folds or unfolds the list.
     */
    private fun toggleDetails() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7940,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        if (this.cashierStyle == 3) {
            showSelectType()
        } else {
            refreshMoreLayout()
        }
    }

    /**
     * Does anything only with large fonts. The scroll layout is re-anchored below the transparent
     * view, and the outer discount layout loses its BELOW rule and moves from the fixed content
     * into the first slot of the scrolling column, so it scrolls with the list. This changes the
     * view tree, and it is undone only by binding the views again.
     */
    private fun rearrangeDiscountLayout() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7960,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        if (!FontSizeUtils.isLargeFont()) {
            return
        }
        // With large fonts the discount layout moves into the scrolling content
        val layoutParams: ViewGroup.LayoutParams = mScrollLayout.getLayoutParams()
        val layoutParams2 = layoutParams as RelativeLayout.LayoutParams
        layoutParams2.removeRule(RelativeLayout.BELOW)
        layoutParams2.addRule(RelativeLayout.BELOW, PayResourceIds.transView)
        mScrollLayout.setLayoutParams(layoutParams2)
        val layoutParams3: ViewGroup.LayoutParams =
            mCashierOuterDiscountLayout.getLayoutParams()
        val layoutParams4 = layoutParams3 as RelativeLayout.LayoutParams
        layoutParams4.removeRule(RelativeLayout.BELOW)
        mCashierOuterDiscountLayout.setLayoutParams(layoutParams4)
        mAllContentView.removeView(mCashierOuterDiscountLayout)
        mScrollBaseLayout.addView(mCashierOuterDiscountLayout, 0)
        mBottomWalletLogo.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                PayDrawableIds.logoWalletLarge
            )
        )
    }

    /**
     * The price gets an amount-reading delegate, and the more row is announced as a Button whose
     * description is its current text. refreshMoreLayout and showPayMethods update that
     * description again after changing the text.
     */
    private fun refreshDetailAccessibility() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7959,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        PayUtil.setAmountAccessibilityDelegate(mProductPriceTv)
        AccessibilityUtils.setCustomClassName(mShowHideMoreLayout, Button::class.java.getName())
        mShowHideMoreLayout.setContentDescription(mMoreTextView.getText().toString())
    }

    /**
     * An empty, zero-height title view fills the sheet's title slot. The sheet is made
     * non-cancelable, both by touch outside and in general, and dismissSheet undoes that. The
     * callback is added before show so that the first slide and state events reach it.
     */
    private fun setupBottomSheet(view: View) {
        if (PatchProxy
                .proxy(
                    arrayOf<Any>(view),
                    this,
                    changeQuickRedirect,
                    false,
                    7929,
                    arrayOf<Class<*>>(View::class.java),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        val view2 = View(this.context)
        view2.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
            )
        mBottomSheet.setTitleView(view2)
        mBottomSheet.setContentView(view)
        mBottomSheet.setCanceledOnTouchOutside(false)
        mBottomSheet.setCancelable(false)
        mBottomSheet.inflateContent()
        setupBottomSheetCallback()
        mBottomSheet.show()
    }

    /**
     * Ties the divider visibility to the blur ratios reported for the scroll content. The top
     * divider appears, at alpha f, only while f is above zero.
     */
    private fun setupBlur() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7925,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        WalletBlurUtil
            .bindNestedScrollBlur(
                mTransView, mFooterView, mCashierNestScrollView, mScrollLayout, 1,
                object : BlurRatioListener {
                    public override fun setTopBlur(f: Float) {
                        if (PatchProxy
                                .proxy(
                                    arrayOf<Any>(f),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    7978,
                                    arrayOf<Class<*>>(java.lang.Float.TYPE),
                                    Void.TYPE
                                )
                                .isSupported
                        ) {
                            return
                        }
                        val dividerTop: WalletDivider = mTopDivider
                        val z = f > 0.0f
                        dividerTop.visibility = if (z) View.VISIBLE else View.GONE
                        mTopDivider.alpha = f
                    }

                    public override fun setBottomBlur(f: Float) {
                        if (PatchProxy
                                .proxy(
                                    arrayOf<Any>(f),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    7979,
                                    arrayOf<Class<*>>(java.lang.Float.TYPE),
                                    Void.TYPE
                                )
                                .isSupported
                        ) {
                            return
                        }
                        val bottomDivider: WalletDivider = mBottomDivider
                        // At a bottom ratio of 0, the divider still shows when the sheet has
                        // reached its max height and the content is scrolled to the top. Otherwise
                        // it shows only while f is above zero.
                        if (f == 0.0f) {
                            if (mBottomSheet.behavior
                                    .maxHeight <= mBottomSheet.bottomSheet.getHeight() && mCashierNestScrollView.getScrollY() <= 0
                            ) {
                                bottomDivider.visibility = View.VISIBLE
                                return
                            }
                        }
                        bottomDivider.visibility = if (f > 0.0f) View.VISIBLE else View.GONE
                    }
                })
    }

    /**
     * onSlide acts only when the offset is exactly 0 and backEnabled is true. It reports the pay
     * flow and requests DCEP pay ways, and only on a tablet inside CommonCashierActivity does it
     * also post HoverTargetSetup after 200 ms.
     */
    private fun setupBottomSheetCallback() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7956,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        mBottomSheet.getBehavior()
            .addCallback(object : VBottomSheetBehavior.SheetCallback() {
                public override fun onSlide(view: View, f: Float, i: Int, i2: Int) {
                    if (PatchProxy
                            .proxy(
                                arrayOf<Any>(view, java.lang.Float.valueOf(f), Integer.valueOf(i), Integer.valueOf(i2)),
                                this,
                                changeQuickRedirect,
                                false,
                                7983,
                                arrayOf<Class<*>>(
                                    View::class.java,
                                    java.lang.Float.TYPE,
                                    Integer.TYPE,
                                    Integer.TYPE
                                ),
                                Void.TYPE
                            )
                            .isSupported
                    ) {
                        return
                    }
                    if (f == 0.0f) {
                        if (backEnabled) {
                            reportPayFlowInfo()
                            requestDcepPayWays()
                            if (!DeviceTypeHelper.isTabletDevice()) {
                                return
                            }
                            val activity = getActivity()
                            if (activity !is CommonCashierActivity) {
                                return
                            }
                            ThreadUtils.postDelayed(HoverTargetSetup(this@CashierPaySheetFragment), 200L)
                        }
                    }
                }

                public override fun onStateChanged(view: View, i: Int) {
                    if (PatchProxy
                            .proxy(
                                arrayOf<Any>(view, Integer.valueOf(i)),
                                this,
                                changeQuickRedirect,
                                false,
                                7982,
                                arrayOf<Class<*>>(View::class.java, Integer.TYPE),
                                Void.TYPE
                            )
                            .isSupported
                    ) {
                        return
                    }
                    // State value 5 sends the exitCashier notification. Every other state is only
                    // logged.
                    LogUtils2.info("CashierPaySheetFragment", "onStateChanged")
                    if (i == 5) {
                        dispatchNotify(NotifyData("exitCashier"))
                    }
                }

                public override fun onSettling() {}

                public override fun onDraggableStateChanged(view: View, z: Boolean) {
                    if (PatchProxy
                            .proxy(
                                arrayOf<Any>(view, (if (z) 1 else 0).toByte()),
                                this,
                                changeQuickRedirect,
                                false,
                                7984,
                                arrayOf<Class<*>>(View::class.java, java.lang.Boolean.TYPE),
                                Void.TYPE
                            )
                            .isSupported
                    ) {
                        return
                    }
                }

                public override fun onChildScrollUpChanged(z: Boolean) {}
            })
    }

    /**
     * Builds a click-highlight background with a colour read through the application context and
     * corners of 10 on all four sides. applyNightTheme calls this again so that the colour follows
     * the theme.
     */
    private fun applySelectTypeBackground() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7948,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        val beldeDex =
            com.torviria.widget.vclickdrawable.ClickHighlightDrawable(
                context,
                BaseLib.getContext().getColor(ValueIds.clickHighlightColor)
            )
        beldeDex.setCorners(10, true, true, true, true)
        mCashierSelectInnerLayout.setBackground(beldeDex)
    }

    /**
     * Starts only when the countdown row is not yet visible, so a second call, for example from
     * restoreCountdown, leaves a running countdown alone. Lengths at or below zero, or above 1800
     * times clickIntervalMs, are rejected and the row stays hidden.
     */
    private fun startCountdown(i: Long) {
        if (PatchProxy
                .proxy(
                    arrayOf<Any>(i),
                    this,
                    changeQuickRedirect,
                    false,
                    7928,
                    arrayOf<Class<*>>(java.lang.Long.TYPE),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        if (mTimeCountDownLayout.getVisibility() != View.VISIBLE) {
            if (i <= 0 || i > 1800 * this.clickIntervalMs) {
                return
            }
            mTimeCountDownLayout.visibility = View.VISIBLE
            mTimeCountDownTv.start(i)
            this.countdownMillis = i
            mTimeCountDownTv
                .setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                    public override fun onTick(j: Long) {
                        if (PatchProxy
                                .proxy(
                                    arrayOf<Any>(j),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    7986,
                                    arrayOf<Class<*>>(java.lang.Long.TYPE),
                                    Void.TYPE
                                )
                                .isSupported
                        ) {
                            return
                        }
                        countdownMillis = j
                        updateCountdownDescription()
                    }

                    public override fun onEnd(countdownView: CountdownView) {
                        if (PatchProxy
                                .proxy(
                                    arrayOf<Any>(countdownView),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    7987,
                                    arrayOf<Class<*>>(CountdownView::class.java),
                                    Void.TYPE
                                )
                                .isSupported
                        ) {
                            return
                        }
                        // On expiry, the order is flagged, the first tip shows the timeout text,
                        // and the timer and second tip are hidden. The timer's description is also
                        // set to the timeout text, because updateCountdownDescription stops
                        // updating once the timer is hidden.
                        orderExpired = true
                        mCountDownTipOne.setText(ResourceIds.orderTimeout)
                        mTimeCountDownTv
                            .setContentDescription(getString(ResourceIds.orderTimeout))
                        mTimeCountDownTv
                            .visibility = View.GONE
                        mCountDownTipTwo
                            .visibility = View.GONE
                    }
                })
            // Sets the first description right away rather than waiting for the first tick.
            updateCountdownDescription()
        }
    }

    /**
     * Picks the confirm label from cashierData in a fixed order. A zero amount gives
     * payWithoutAmount, even for a signed password-free way. ALIPAY_PASSWORD_FREE with a signed
     * contract gives the password-free amount text. needBindCard gives the default text. Otherwise
     * the amount text is used, unless only RMB pay methods are available.
     */
    private fun updateConfirmButtonText() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7954,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        val string: String = if (this.cashierData.getDiscount().toLong() == 0L) {
            getString(ResourceIds.payWithoutAmount)
        } else if ("ALIPAY_PASSWORD_FREE" == this.cashierData.getSelectedPayWayCode() && this.cashierData.isSigned()) {
            MessageFormat
                .format(
                    getString(ResourceIds.passwordFreePayAmount),
                    WalletUtils.formatFenWithGrouping(
                        this.cashierData.getDiscount().toLong()
                    )
                )
        } else if (needBindCard()) {
            getString(ResourceIds.defaultPayText)
        } else {
            // The amount is formatted with formatFenWithGrouping and substituted into the resource
            // pattern with MessageFormat. It is built before the RMB-only check, which may then
            // discard it.
            val str: String = MessageFormat
                .format(
                    getString(ResourceIds.payAmountFormat),
                    WalletUtils.formatFenWithGrouping(this.cashierData.getDiscount().toLong())
                )
            if (isRmbPayMethodOnly()) {
                getString(ResourceIds.rmbOnlyPayText)
            } else {
                str
            }
        }
        mBtnConfirmBtn.setText(string)
    }

    /**
     * true gives the folded circle icon and false the secondary unfolded icon. finishMoreToggle
     * passes the opposite of the toggle direction.
     */
    private fun updateMoreIcon(z: Boolean) {
        if (PatchProxy
                .proxy(
                    arrayOf<Any>((if (z) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    7966,
                    arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        if (z) {
            ViewStyleUtils.setCircleIcon(mMoreImageView, PayDrawableIds.icMoreFolded)
        } else {
            ViewStyleUtils
                .setSecondaryIcon(mMoreImageView, PayDrawableIds.icMoreUnfolded)
        }
    }

    /**
     * Updates the countdown row's description only for a positive remaining time while the timer
     * is visible. After onEnd hides the timer, the row's description is left unchanged.
     */
    private fun updateCountdownDescription() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7955,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        if (this.countdownMillis > 0) {
            if (mTimeCountDownTv.getVisibility() == View.VISIBLE) {
                mTimeCountDownLayout
                    .setContentDescription(formatCountdown(this.countdownMillis))
            }
        }
    }

    /**
     * Re-applies cashierData's selected way to the discount layout and redraws the confirm button.
     * It is called at bind time and on configuration changes.
     */
    private fun refreshDiscountPayType() {
        if (PatchProxy
                .proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    7961,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        mCashierDiscountLayout.refreshPayType(this.cashierData.getSelectedPayWay())
        mBtnConfirmBtn.refreshButton()
    }

    /**
     * Rotates the arrow; finishMoreToggle then resets the rotation to 0 and swaps the icon. For
     * example, unfolding (z true) ends with updateMoreIcon(false), the unfolded icon.
     */
    private fun toggleMoreLayout(z: Boolean) {
        if (PatchProxy
                .proxy(
                    arrayOf<Any>((if (z) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    7944,
                    arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        val fragment: CashierPaySheetFragment = this
        AnimUtils.rotateArrow(mMoreImageView, { finishMoreToggle(fragment, z) }, z)
    }

    /**
     * The delay defaults to 350 ms for tap-triggered changes, and bindViews passes 200. The check
     * runs once after that delay and can only show the bottom divider, never hide it.
     */
    private fun postDividerCheck(j: Long = 350L) {
        if (PatchProxy
                .proxy(
                    arrayOf<Any>(j),
                    this,
                    changeQuickRedirect,
                    false,
                    7926,
                    arrayOf<Class<*>>(java.lang.Long.TYPE),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        // Shows the bottom divider once the sheet has reached its max height
        mBottomSheet
            .postDelayed(object : Runnable {
                public override fun run() {
                    if (PatchProxy
                            .proxy(
                                arrayOfNulls<Any>(0),
                                this,
                                changeQuickRedirect,
                                false,
                                7981,
                                arrayOfNulls<Class<*>>(0),
                                Void.TYPE
                            )
                            .isSupported
                    ) {
                        return
                    }
                    // A sheet shorter than its max height, or a hidden pay-method list, leaves the
                    // divider as it is.
                    if (mBottomSheet.behavior
                            .maxHeight > mBottomSheet.bottomSheet.getHeight()) {
                        return
                    }
                    if (mPayMethodOuterLayout.getVisibility() != View.VISIBLE) {
                        return
                    }
                    mBottomDivider.visibility = View.VISIBLE
                }
            }, j)
    }

    /**
     * Fills the style-3 selected-way row and returns at once for other styles. Glide loads the
     * way's logo, using the default pay-way icon both as the placeholder and as the fallback.
     */
    private fun updateSelectedPayWay(way: PayWay) {
        if (PatchProxy
                .proxy(
                    arrayOf<Any>(way),
                    this,
                    changeQuickRedirect,
                    false,
                    7952,
                    arrayOf<Class<*>>(PayWay::class.java),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        if (this.cashierStyle != 3) {
            return
        }
        val i = PayUtil.getPayWayDefaultIcon(way)
        val request = Glide.with(
            context
        ).load(way.logoURL).fallback(i).placeholder(i)
        request.into(mCashierSelectTypeIcon)
        mCashierSelectTypeName.text = getPayWayDisplayName(way)
        // A sub-name is shown for WALLET_PAY when the adapter has a wallet pay type and wallet
        // items are not hidden, or for DCEP when it has a DCEP pay type.
        val z = "WALLET_PAY" == way.payWayCode && this.payAdapter.getWalletPayType() != null && !this.payAdapter.getHideWalletItems()
        val z2 = "DCEP" == way.payWayCode && this.payAdapter.getDcepPayType() != null
        // Without a sub-name, the detail block is centred vertically with no top margin; the -1
        // passed to addRule is RelativeLayout.TRUE. With a sub-name, the centring is removed and a
        // fixed top margin is used instead, so the two lines stack.
        if (!z && !z2) {
            mCashierSelectTypeSubName.setVisibility(View.GONE)
            val layoutParams: ViewGroup.LayoutParams = mCashierSelectDetailLayout.getLayoutParams()
            val layoutParams2 = layoutParams as RelativeLayout.LayoutParams
            layoutParams2.topMargin = 0
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL, -1)
            mCashierSelectDetailLayout.setLayoutParams(layoutParams2)
            return
        } else {
            val layoutParams3: ViewGroup.LayoutParams =
                mCashierSelectDetailLayout.getLayoutParams()
            val layoutParams4 = layoutParams3 as RelativeLayout.LayoutParams
            layoutParams4.removeRule(RelativeLayout.CENTER_VERTICAL)
            layoutParams4.topMargin = context.resources
                .getDimensionPixelOffset(DimenIds.selectDetailMarginTop)
            mCashierSelectDetailLayout.setLayoutParams(layoutParams4)
            mCashierSelectTypeSubName.visibility = View.VISIBLE
            if ("WALLET_PAY" == way.payWayCode) {
                mCashierSelectTypeSubName
                    .text = WalletUtils.getPayTypeDisplayName(this.payAdapter.getWalletPayType())
            } else {
                mCashierSelectTypeSubName.text =
                    this.payAdapter.getDcepPayType().getPaymentWayName()
            }
            // Only at font level 7 does the sub-name get its own top margin; at other levels its
            // margin is left as it was.
            if (FontSizeUtils.getFontLevel() == 7) {
                val layoutParams5: ViewGroup.LayoutParams =
                    mCashierSelectTypeSubName.getLayoutParams()
                val layoutParams6 = layoutParams5 as ViewGroup.MarginLayoutParams
                layoutParams6.topMargin = context.resources.getDimensionPixelOffset(DimenIds.selectSubNameMarginTop)
                mCashierSelectTypeSubName.setLayoutParams(layoutParams6)
            }
        }
    }

    /**
     * Enables or disables only the group's direct children, and skips the excluded view by
     * identity. The close button passed by isPayWayValid therefore stays usable while the other
     * children are disabled. An empty group returns at once.
     */
    private fun setChildrenEnabled(viewGroup: ViewGroup, view: View, z: Boolean) {
        if (PatchProxy
                .proxy(
                    arrayOf<Any>(
                        viewGroup,
                        view,
                        (if (z) 1 else 0).toByte()
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    7949,
                    arrayOf<Class<*>>(
                        ViewGroup::class.java,
                        View::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    Void.TYPE
                )
                .isSupported
        ) {
            return
        }
        if (viewGroup.getChildCount() == 0) {
            return
        }
        val childCount: Int = viewGroup.getChildCount()
        for (i in 0 until childCount) {
            val childAt: View = viewGroup.getChildAt(i)
            if (childAt !== view) {
                childAt.setEnabled(z)
            }
        }
    }

    /**
     * The static helpers below take the fragment as an argument and serve as animation-end,
     * delayed and insets callbacks. changeQuickRedirect is exposed as a static field for the
     * PatchProxy checks.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? =
            null

        /**
         * End callback of showSelectType's hide animation: sets the list to GONE once it has
         * finished animating out.
         */
        private fun hidePayMethodOuterLayout(fragment: CashierPaySheetFragment) {
            if (PatchProxy
                    .proxy(
                        arrayOf<Any>(
                            fragment
                        ),
                        null,
                        changeQuickRedirect,
                        true,
                        7969,
                        arrayOf<Class<*>>(
                            CashierPaySheetFragment::class.java
                        ),
                        Void.TYPE
                    )
                    .isSupported
            ) {
                return
            }
            fragment.mPayMethodOuterLayout.setVisibility(View.GONE)
        }

        /**
         * End callback of the fold collapse in refreshMoreLayout: re-selects the adapter's current
         * pay way after the rows are hidden.
         */
        private fun selectCurrentPayWay(fragment: CashierPaySheetFragment) {
            if (PatchProxy
                    .proxy(
                        arrayOf<Any>(
                            fragment
                        ),
                        null,
                        changeQuickRedirect,
                        true,
                        7971,
                        arrayOf<Class<*>>(
                            CashierPaySheetFragment::class.java
                        ),
                        Void.TYPE
                    )
                    .isSupported
            ) {
                return
            }
            fragment.selectPayWay(fragment.payAdapter.selectedWay)
        }

        private fun focusSelectType(fragment: CashierPaySheetFragment) {
            if (PatchProxy
                    .proxy(
                        arrayOf<Any>(
                            fragment
                        ),
                        null,
                        changeQuickRedirect,
                        true,
                        7970,
                        arrayOf<Class<*>>(
                            CashierPaySheetFragment::class.java
                        ),
                        Void.TYPE
                    )
                    .isSupported
            ) {
                return
            }
            // This runs after a delay, so it first checks that the activity is still alive before
            // sending the accessibility focus event.
            if (!ActivityUtils.isActivityAlive(fragment.activity)) {
                return
            }
            AccessibilityUtils
                .sendFocusEvent(fragment.mCashierSelectTypeLayout)
        }

        /**
         * End callback of showPayMethods' shrink animation: sets the selected-way row to GONE once
         * its height reaches 0.
         */
        private fun hideSelectType(fragment: CashierPaySheetFragment) {
            if (PatchProxy
                    .proxy(
                        arrayOf<Any>(
                            fragment
                        ),
                        null,
                        changeQuickRedirect,
                        true,
                        7968,
                        arrayOf<Class<*>>(
                            CashierPaySheetFragment::class.java
                        ),
                        Void.TYPE
                    )
                    .isSupported
            ) {
                return
            }
            fragment.mCashierSelectTypeLayout.setVisibility(View.GONE)
        }

        private fun finishMoreToggle(
            cashierPaySheetFragment: CashierPaySheetFragment,
            z: Boolean
        ) {
            if (PatchProxy
                    .proxy(
                        arrayOf<Any>(
                            cashierPaySheetFragment,
                            (if (z) 1 else 0).toByte()
                        ),
                        null,
                        changeQuickRedirect,
                        true,
                        7972,
                        arrayOf<Class<*>>(
                            CashierPaySheetFragment::class.java,
                            java.lang.Boolean.TYPE
                        ),
                        Void.TYPE
                    )
                    .isSupported
            ) {
                return
            }
            // The rotation is reset to 0 because the new icon already points the other way;
            // keeping the rotation would turn it twice.
            cashierPaySheetFragment.mMoreImageView.rotation = 0.0f
            cashierPaySheetFragment.updateMoreIcon(!z)
        }

        private fun applyNavigationInsets(
            context: Context,
            fragment: CashierPaySheetFragment,
            view: View,
            windowInsetsCompat: WindowInsetsCompat
        ): WindowInsetsCompat {
            val result: PatchProxyResult = PatchProxy
                .proxy(
                    arrayOf<Any>(
                        context,
                        fragment,
                        view,
                        windowInsetsCompat
                    ),
                    null,
                    changeQuickRedirect,
                    true,
                    7967,
                    arrayOf<Class<*>>(
                        Context::class.java,
                        CashierPaySheetFragment::class.java,
                        View::class.java,
                        WindowInsetsCompat::class.java
                    ),
                    WindowInsetsCompat::class.java
                )
            if (result.isSupported) {
                return result.result as WindowInsetsCompat
            }
            val insets: Insets
            // Under gesture navigation or with a taskbar, the holder takes the navigation-bar
            // insets; in other cases it gets none. Its height is bottom minus top, so insets with
            // bottom 48 and top 0 give 48, and Insets.NONE gives 0. The insets are then returned
            // as CONSUMED, so they are not passed on to the root's children.
            if (NavigationUtils.isGestureNavigationEnabled(context) || NavigationUtils.isTaskBarEnabled()) {
                insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
            } else {
                insets = Insets.NONE
            }
            val view2: View = fragment.mNavigationHolderView
            val layoutParams: ViewGroup.LayoutParams = view2.getLayoutParams()
            layoutParams.height = insets.bottom - insets.top
            fragment.mNavigationHolderView.layoutParams = layoutParams
            return WindowInsetsCompat.CONSUMED
        }
    }
}
