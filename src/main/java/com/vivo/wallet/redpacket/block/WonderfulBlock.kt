package com.vivo.wallet.redpacket.block

import android.util.SparseArray
import android.view.View
import android.widget.RelativeLayout
import app.redpacket.presenter2.RedPacketUtil.bindWonderfulEvents
import com.vivo.wallet.base.utils.CollectionUtils2
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.pay.bean.AdBannerInfo
import com.vivo.wallet.pay.bean.response.AdBannerResponse
import com.vivo.wallet.pay.databinding.PayActivityRedPacketHomeBinding
import com.vivo.wallet.pay.databinding.PayRedPacketWonderfulEvenetsIncludeLayoutBinding
import com.vivo.wallet.redpacket.model.RedPacketHomeViewModel
import com.vivo.wallet.redpacket.view.RedPacketHomeActivity

/**
 * Fills the wonderful-events section of the red packet home page with up to four ad banners from
 * the view model, and holds them back until the view model's requestId reaches 2.
 */
class WonderfulBlock(
    val mBinding: PayActivityRedPacketHomeBinding,
    private val mActivity: RedPacketHomeActivity,
    val mHomeViewModel: RedPacketHomeViewModel
) : HomeBlock {

    private val wonderfulEventLayout: PayRedPacketWonderfulEvenetsIncludeLayoutBinding =
        mBinding.wonderfulEventIncludeLayout

    private val bannerList: MutableList<AdBannerInfo> = mutableListOf()

    /**
     * Maps keys 2, 3 and 4 to the bottom, right and left panels, and is passed to
     * bindWonderfulEvents together with bannerList.
     */
    private val bannerSlots: SparseArray<RelativeLayout> = SparseArray()

    // Set when banner data arrives before the request stage reaches 2; shown on the next refresh.
    private var pendingRefresh: Boolean = false

    /**
     * initViews runs first, so the slots are registered before either observer can call
     * showBanners.
     */
    init {
        initViews()
        initObserver()
    }

    override fun getActivity(): RedPacketHomeActivity = mActivity

    override fun onPageChanged(position: Int) {
        super.onPageChanged(position)
        // Each page change asks the view model for the wonderful-events data again, using the tag
        // from getRequestTag2().
        mHomeViewModel.queryRequestWonderful(getRequestTag2())
    }

    private fun initObserver() {
        // Data that arrives while requestId is 0 or 1 is not shown and only sets the flag (for
        // example, requestId 1 defers it); the refresh observer below then shows the latest
        // bannerLiveData value.
        mHomeViewModel.bannerLiveData.observe(mActivity) { adBannerResp ->
            if (mHomeViewModel.requestId.get() < 2) {
                pendingRefresh = true
                return@observe
            }
            showBanners(adBannerResp)
        }

        mHomeViewModel.refreshLiveData.observe(mActivity) {
            if (pendingRefresh) {
                // While the counter is still below 2 the flag stays set, so a later refresh tries
                // again.
                if (mHomeViewModel.requestId.get() >= 2) {
                    showBanners(mHomeViewModel.bannerLiveData.value)
                    pendingRefresh = false
                }
            }
        }
    }

    override fun initViews() {
        wonderfulEventLayout.heading.applyTitleStyle()
        bannerSlots.put(2, wonderfulEventLayout.bottomPanel)
        bannerSlots.put(3, wonderfulEventLayout.rightPanel)
        bannerSlots.put(4, wonderfulEventLayout.leftPanel)
    }

    private fun showBanners(adBannerResp: AdBannerResponse?) {
        // completeRefresh(2) is called before the null check, so it also runs for a null response,
        // which leaves the current views unchanged.
        mHomeViewModel.completeRefresh(2)
        if (null == adBannerResp) {
            return
        }
        if (CollectionUtils2.isEmpty(adBannerResp.bannerList)) {
            wonderfulEventLayout.contentLayout.visibility = View.GONE
            LogUtils2.i("RedPacketHomeActivity", "mWonderfulEventsLayout set gone.")
            return
        }
        // Clearing first drops the previous response's banners; at most four are kept, so six
        // banners give the first four and two give both.
        bannerList.clear()
        val size: Int = adBannerResp.bannerList.size
        val min: Int = Math.min(size, 4)
        for (i in 0 until min) {
            val adBannerInfo: AdBannerInfo =
                adBannerResp.bannerList[i]
            bannerList.add(adBannerInfo)
        }
        // All three panels start hidden; only bindWonderfulEvents can make them visible again.
        wonderfulEventLayout.bottomPanel.visibility = View.GONE
        wonderfulEventLayout.rightPanel.visibility = View.GONE
        wonderfulEventLayout.leftPanel.visibility = View.GONE
        bindWonderfulEvents(
            mActivity,
            wonderfulEventLayout.contentLayout,
            bannerSlots,
            bannerList
        )
    }

    companion object
}
