package com.vivo.wallet.redpacket.block

import com.vivo.wallet.pay.databinding.PayActivityRedPacketHomeBinding
import com.vivo.wallet.redpacket.model.RedPacketHomeViewModel
import com.vivo.wallet.redpacket.view.RedPacketHomeActivity

/**
 * 为了解耦 Activity 和 功能模块
 * Block 负责为 Activity 的功能模块生命周期服务
 * 生命周期为 Activity init() onCreate() onActivityResult()
 */
interface HomeBlock: BlockLifecycle {
    /**
     * Blocks reach the host page through this; getRequestTag2 reads its tag from here.
     */
    fun getActivity(): RedPacketHomeActivity

    fun getRequestTag2(): String = getActivity().requestTag

    /**
     * init
     */
    fun onAttach() {}

    /**
     * onCreate()
     */
    fun onStart() {}

    /**
     * 页面更改
     * @param page 页面
     */
    fun onPageChanged(page:Int) {}

    /** The request tag this block's queries carry. */
    fun getPageTag(): String = getRequestTag2()

    fun getHomeBinding(): PayActivityRedPacketHomeBinding? = null

    fun getHomeViewModel(): RedPacketHomeViewModel? = null

    fun initViews() {}

    fun observeViewModel() {}
}
