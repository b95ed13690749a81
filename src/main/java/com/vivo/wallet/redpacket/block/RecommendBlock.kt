/*
 * Drives the recommendation card and notice ticker on the red packet home screen. On construction
 * it styles the views and subscribes to two view model LiveData streams. Each recommendation
 * result picks a linear or two-column grid layout, wraps the items for one shared adapter, and
 * pauses exposure tracking around the update. Notices reach the text switcher only when the view
 * model reports no source tag. The ticker's visibility follows the card through updateVisibility,
 * the lifecycle hooks start or stop its scrolling only while it is shown, and each page change
 * requests a fresh recommendation list.
 */
package com.vivo.wallet.redpacket.block

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.expose.facade.ExposeApi
import com.vivo.wallet.base.utils.AccessibilityUtils
import com.vivo.wallet.base.utils.DeviceInfo
import com.vivo.wallet.base.utils.FontSizeUtils
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.base.utils.MultiWindowUtils
import com.vivo.wallet.pay.AttrIds
import com.vivo.wallet.pay.PayDrawableIds
import com.vivo.wallet.pay.ResourceIds
import com.vivo.wallet.pay.databinding.PayActivityRedPacketHomeBinding
import com.vivo.wallet.redpacket.adapter.RedPacketRecItemAdapter
import com.vivo.wallet.redpacket.bean.RedPacketNoticeMsgResult
import com.vivo.wallet.redpacket.bean.RedPacketRecItemData
import com.vivo.wallet.redpacket.bean.RedPacketRecommendResult
import com.vivo.wallet.redpacket.model.RedPacketHomeViewModel
import com.vivo.wallet.redpacket.view.RedPacketHomeActivity
import com.vivo.wallet.resources.utils.LegacyAppUtils
import com.vivo.wallet.resources.utils.WG2CornerUtil
import com.vivo.wallet.resources.utils.WalletUtils

/**
 * 推荐场景
 */
class RecommendBlock(
    mBinding: PayActivityRedPacketHomeBinding,
    private val mActivity: RedPacketHomeActivity,
    mHomeViewModel: RedPacketHomeViewModel,
) : HomeBlock {

    override fun getActivity(): RedPacketHomeActivity = mActivity
    val binding: PayActivityRedPacketHomeBinding
    val viewModel: RedPacketHomeViewModel = mHomeViewModel

    private val adapter = RedPacketRecItemAdapter(mActivity)
    /**
     * Starting at -1 matches neither mode, so the first non-empty result always installs a layout
     * manager and the adapter.
     */
    private var layoutMode = -1 //控制布局 0 线性 1 grid

    /**
     * Acts only at font level 5 or above, fixing the text switcher's height at 20dp converted to
     * pixels; lower levels keep the layout's own height.
     */
    private fun adjustRecyclerHeight() {
        if (FontSizeUtils.getFontLevel() < 5) {
            return
        }
        val layoutParams: ViewGroup.LayoutParams = binding.textSwitcher.layoutParams
        layoutParams.height = WalletUtils.dpToPx(mActivity, 20F)
        binding.textSwitcher.layoutParams = layoutParams
    }

    /**
     * binding is a val assigned here, so it must be set before initBlock and initObserver read it.
     */
    init {
        this.binding = mBinding
        initBlock()
        initObserver()
    }

    /**
     * 初始化View
     */
    fun initBlock() {
        binding.recommendTotalLayout.background =
            mActivity.resources.getDrawable(PayDrawableIds.recommendBackground)
        WG2CornerUtil.setViewsOutlineDefaultRadius(binding.recommendTotalLayout)
        binding.titleText.typeface = Typeface.DEFAULT_BOLD
        AccessibilityUtils.setHeading(binding.titleText)
        DeviceInfo.setNightMode(binding.textSwitcher, DeviceInfo.DEFAULT_NIGHT_MODE)

        binding.recyclerView.setHasFixedSize(true)

        //添加滑动监听
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Exposure is rechecked only once scrolling settles to idle, not on every drag or
                // fling frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ExposeApi.checkExpose(recyclerView)
                }
            }
        })

        //取消刷新动画
        (binding.recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations =
            false
        AccessibilityUtils.setClassNameToView(binding.recyclerView)
        adjustRecyclerHeight()
    }

    /**
     * 初始化订阅
     */
    fun initObserver() {
        //推荐列表结果订阅
        viewModel.recommendLiveData.observe(mActivity) {
            // When the wrapper or its index is null the source defaults to 1; the value is only
            // logged.
            onRecommendResult(it?.value, it?.index ?: 1)
        }

        //通知订阅
        viewModel.noticeLiveData.observe(mActivity) {
            // With a source tag present, notices are ignored and the switcher keeps whatever it
            // already holds.
            if (!viewModel.hasSourceTag()) {
                updateNotice(it)
            }
        }
    }


    /**
     * 展示红包通知
     */
    private fun updateNotice(data: RedPacketNoticeMsgResult.Data) {
        // Only two or more messages are loaded and animated; a null list or a single message
        // clears and hides the switcher.
        if (data.msgList != null && data.msgList.size > 1) {
            binding.textSwitcher.setInAnim(AttrIds.attrShapeType)
                .setOutAnim(AttrIds.attrStrokeWidth)
                .setTexts(data.msgList)

            // Setting texts does not show the switcher by itself; updateVisibility decides that
            // against the card's state.
            updateVisibility()
        } else {
            binding.textSwitcher.clearTexts()
            binding.textSwitcher.visibility = View.GONE
        }
    }

    /**
     * 刷新推荐内容列表
     */
    private fun onRecommendResult(data: RedPacketRecommendResult.Data?, sourceFrom: Int) {
        LogUtils2.d(TAG, "refreshRecommend sourceFrom: $sourceFrom")
        // A null result leaves the previous title, items and exposure state untouched.
        if (data == null) {
            //无数据，直接返回
            return
        }
        //取消曝光
        ExposeApi.pauseExpose(binding.recyclerView)

        //设置标题
        binding.titleText.text = if (TextUtils.isEmpty(data.title)) mActivity.getText(
            ResourceIds.defaultRecommendTitle
        ) else data.title
        val dataList = data.list
        // A null list keeps the current items and visibility, although the title above has already
        // been replaced.
        if (dataList == null) {
            LogUtils2.d(TAG, "onGetPageResult dataList is null")
            return
        }
        if (dataList.isEmpty()) {
            // Hiding the card makes updateVisibility hide and stop the ticker as well.
            binding.recommendTotalLayout.visibility = View.GONE
            updateVisibility()
            LogUtils2.d(TAG, "onGetPageResult dataList is empty")
            return
        }

        binding.recommendTotalLayout.visibility = View.VISIBLE

        // For example, three items in a full window give a two-column grid, while one item, a
        // horizontal split screen or an invalid activity gives a vertical list.
        val useLinearLayout = (!LegacyAppUtils.isActivityValid(mActivity)
                || MultiWindowUtils.isHorizontalSplitScreen(mActivity)
                || dataList.size == 1)

        val newLayoutMode = if (useLinearLayout) 0 else 1

        // The layout manager and adapter are replaced only when the mode flips, so refreshes in
        // the same mode reuse the existing ones.
        if (layoutMode != newLayoutMode) {
            if (useLinearLayout) {
                binding.recyclerView.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            } else {
                binding.recyclerView.layoutManager = GridLayoutManager(mActivity, 2)
            }

            binding.recyclerView.adapter = adapter
            layoutMode = newLayoutMode
        }

        val itemList: MutableList<RedPacketRecItemData> = mutableListOf()
        // Each wrapped item records whether the grid mode is active.
        dataList.forEach { item ->
            itemList.add(RedPacketRecItemData(item, layoutMode == 1))
        }

        // Items are set after the layout decision, so the adapter always renders them under the
        // current layout manager.
        adapter.setItems(itemList)

        //恢复曝光
        ExposeApi.resumeExpose(binding.recyclerView)

        updateVisibility()
    }

    private fun updateVisibility() {
        // A hidden card forces the ticker hidden and stopped whatever texts it holds.
        if (binding.recommendTotalLayout.visibility != View.VISIBLE) {
            binding.textSwitcher.visibility = View.GONE
            binding.textSwitcher.stopAutoScroll()
            return
        }
        // One text or none hides the ticker, matching the rule in updateNotice.
        if (binding.textSwitcher.hasMultipleTexts()) {
            binding.textSwitcher.visibility = View.VISIBLE
            binding.textSwitcher.startAutoScroll()
        } else {
            binding.textSwitcher.visibility = View.GONE
            binding.textSwitcher.stopAutoScroll()
        }
    }

    override fun onPageChanged(pagePos: Int) {
        super.onPageChanged(pagePos)
        // Every page change issues a new query; its result arrives through the recommendation
        // observer.
        viewModel.queryRecommendItemList(getRequestTag2())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing texts releases the ticker's content when the block is torn down.
        binding.textSwitcher.clearTexts()
    }


    /**
     * The switcher starts when visible is true and stops when it is false, and only while the
     * switcher itself is shown.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (binding.textSwitcher.visibility != View.VISIBLE) {
            return
        }
        if (visible) {
            binding.textSwitcher.startAutoScroll()
        } else {
            binding.textSwitcher.stopAutoScroll()
        }
    }

    override fun onResume() {
        super.onResume()
        // A hidden switcher stays stopped on resume, so lifecycle events cannot restart a ticker
        // that updateVisibility has turned off.
        if (binding.textSwitcher.visibility == View.VISIBLE) {
            binding.textSwitcher.startAutoScroll()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stopping is likewise limited to a shown switcher; a hidden one was already stopped when
        // it was hidden.
        if (binding.textSwitcher.visibility == View.VISIBLE) {
            binding.textSwitcher.stopAutoScroll()
        }
    }

    companion object {
        private const val TAG = "RecommendBlock"
    }
}
