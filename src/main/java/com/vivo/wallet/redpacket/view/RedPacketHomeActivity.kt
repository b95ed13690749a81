package com.vivo.wallet.redpacket.view

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.vivo.wallet.pay.databinding.PayActivityRedPacketHomeBinding
import com.vivo.wallet.redpacket.block.AppDownloadBlock
import com.vivo.wallet.redpacket.block.BottomBlock
import com.vivo.wallet.redpacket.block.HomeBlock
import com.vivo.wallet.redpacket.block.RecommendBlock
import com.vivo.wallet.redpacket.block.TopBalanceBlock
import com.vivo.wallet.redpacket.block.WonderfulBlock
import com.vivo.wallet.redpacket.model.RedPacketHomeViewModel

/**
 * The red packet home (/pay/red_packet): the balance with its withdrawal entry, the reminder bar,
 * notices, recommendations, banners and the footer, each held by a block that this page creates
 * and hands its lifecycle to.
 */
@Route(path = "/pay/red_packet")
class RedPacketHomeActivity : Hilt_RedPacketHomeActivity<PayActivityRedPacketHomeBinding>() {

    /**
     * Blocks get every callback in the order they are added here.
     */
    private val blocks = ArrayList<HomeBlock>()

    /**
     * Scoped to this activity, so every block shares the one instance and it outlives
     * configuration changes.
     */
    private val homeViewModel: RedPacketHomeViewModel by lazy {
        ViewModelProvider(this).get(RedPacketHomeViewModel::class.java)
    }

    override fun getRequestTag(): String = TAG

    override fun initViewBinding(): PayActivityRedPacketHomeBinding =
        PayActivityRedPacketHomeBinding.inflate(layoutInflater)

    override fun initView() {
        // Set before the blocks are built, so it is already there when their onCreate runs.
        homeViewModel.sourceTag = intent?.getStringExtra("source")
        blocks.add(TopBalanceBlock(mBinding, this, homeViewModel, 0L))
        blocks.add(AppDownloadBlock(mBinding, this, homeViewModel))
        blocks.add(WonderfulBlock(mBinding, this, homeViewModel))
        blocks.add(RecommendBlock(mBinding, this, homeViewModel))
        blocks.add(BottomBlock(mBinding, this, homeViewModel))
        // onCreate runs only once every block is in the list.
        blocks.forEach { it.onCreate() }
    }

    /** Each block queries its part of the page when the page is shown. */
    override fun loadData() {
        // Every block is told page 0 is shown and starts its own queries.
        blocks.forEach { it.onPageChanged(0) }
    }

    override fun onStart() {
        super.onStart()
        blocks.forEach { it.onStart() }
    }

    override fun onResume() {
        super.onResume()
        blocks.forEach { it.onResume() }
    }

    override fun onPause() {
        // Blocks stop before the activity does, mirroring onStart and onResume, where they start
        // after it.
        blocks.forEach { it.onPause() }
        super.onPause()
    }

    override fun onStop() {
        blocks.forEach { it.onStop() }
        super.onStop()
    }

    override fun onDestroy() {
        blocks.forEach { it.onDestroy() }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every block sees every result; each one must check the request code itself.
        blocks.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    companion object {
        private const val TAG = "RedPacketHomeActivity"
    }
}
