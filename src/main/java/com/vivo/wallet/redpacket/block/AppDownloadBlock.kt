/*
 * Adds an app-download recommendation fragment to the red packet home page and, unless the block
 * hides itself, calls completeRefresh(1) on the view model two seconds later. The init block
 * assigns every field and then calls initAppDownload. That method either hides the content frame,
 * or loads the fragment at once, or loads it after a 200 ms delay that also waits for the activity
 * to be resumed. Apart from getActivity, each method first calls PatchProxy.proxy and returns
 * early when the result reports isSupported. onDestroy clears the handler, so a refresh that is
 * still pending is dropped.
 */
package com.vivo.wallet.redpacket.block

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.vivo.robust.ChangeQuickRedirect
import com.vivo.robust.PatchProxy.proxy
import com.vivo.wallet.base.component.fragment.BaseFragment
import com.vivo.wallet.base.utils.ActivityUtils
import com.vivo.wallet.base.utils.AppVariant
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.pay.PayResourceIds
import com.vivo.wallet.pay.databinding.PayActivityRedPacketHomeBinding
import com.vivo.wallet.pay.util.LifecycleRunnableHelper
import com.vivo.wallet.redpacket.model.RedPacketHomeViewModel
import com.vivo.wallet.redpacket.view.RedPacketHomeActivity
import com.vivo.wallet.resources.cpd.CpdAppDownloadService
import thread2.ThreadUtils
import app.redpacket.presenter2.RecommendCacheUtil
import app.threading.LabelHolder
import app.threading.Tag2 as AppDownloadCallback
import org.greenrobot.eventbus.EventBus

class AppDownloadBlock(mBinding: PayActivityRedPacketHomeBinding,
                       mActivity: RedPacketHomeActivity,
                       mHomeViewModel: RedPacketHomeViewModel): HomeBlock {
    val binding: PayActivityRedPacketHomeBinding
    private val activity: RedPacketHomeActivity
    val viewModel: RedPacketHomeViewModel
    /**
     * Null only when Looper.getMainLooper() returns null; in that case the refresh is never posted
     * and onDestroy has nothing to clear.
     */
    private val handler: Handler?


    private var runnableHelper: LifecycleRunnableHelper
    /**
     * Posted 2000 ms after initAppDownload, and removed by onDestroy if it is still pending.
     */
    private val refreshRunnable: Runnable

    override fun onCreate() {
        if (proxy(arrayOf(), this, changeQuickRedirect, false, 9483, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        super.onCreate()
    }

    override fun onPageChanged(page: Int) {
        if (proxy(arrayOf(page), this, changeQuickRedirect, false, 9478, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.onPageChanged(page)
        // Example: page 0 or page 2 posts a LabelHolder carrying the same page key the fragment
        // bundle uses, while page 1 posts nothing.
        if (page != 1) {
            EventBus.getDefault().post(LabelHolder("walletRedHomePageV2"))
        }
    }

    override fun onDestroy() {
        if (proxy(arrayOf(), this, changeQuickRedirect, false, 9480, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        // A null token removes every callback and message on this handler, which cancels
        // refreshRunnable if it has not run yet. The 200 ms task posted through ThreadUtils is not
        // on this handler, so it relies on the alive check in delayedInit instead.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (proxy(arrayOf<Any>(visible), this, changeQuickRedirect, false, 9485, arrayOf<Class<*>?>(
                Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.onVisibilityChanged(visible)
    }

    override fun onPause() {
        if (proxy(arrayOf(), this, changeQuickRedirect, false, 9484, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (proxy(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, 9488, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun initAppDownload() {
        if (proxy(arrayOf(), this, changeQuickRedirect, false, 9476, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        super.onAttach()
        // A source tag on the view model, or any variant other than the wallet app, hides the
        // content frame. The method then returns before any fragment load or refresh is scheduled.
        if (viewModel.hasSourceTag() || !AppVariant.isWalletApp()) {
            binding.contentFrame.visibility = View.GONE
            return
        }
        // Without cached welfare data, the load is deferred 200 ms through delayedInit; with a
        // cache, the fragment is added immediately.
        if (!RecommendCacheUtil.hasWelfareDataCache()) {
            ThreadUtils.runOnMainThreadDelayed(Runnable { delayedInit(this) }, 200)
        } else {
            loadAppDownloadFragment()
        }
        handler?.postDelayed(refreshRunnable, 2000)
    }

    private fun loadAppDownloadFragment() {
        if (proxy(arrayOf(), this, changeQuickRedirect, false, 9477, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        // 通过ARouter获取cpd下载服务
        val service = ARouter.getInstance().build("/cpddownload/CpdAppDownloadService").navigation()
        // A null result, or a result of any other type, makes the method return without adding a
        // fragment.
        val cpdAppDownloadService = if (service is CpdAppDownloadService) service else null
        if (cpdAppDownloadService == null) {
            return
        }
        val bundle = Bundle()
        bundle.putBoolean("mIsSupportExpandMore", true)
        bundle.putString("pageKey", "walletRedHomePageV2")
        bundle.putInt("op_button_text_count", 3)
        // The callback object overrides nothing, so only the defaults of the aliased Tag2
        // interface apply.
        val fragment: BaseFragment? = cpdAppDownloadService.createFragment(bundle, object : AppDownloadCallback {
        })
        if (fragment != null) {
            // commit() can throw, for instance IllegalStateException after the activity has saved
            // its state. The exception is logged and the page continues without the fragment.
            try {
                activity.supportFragmentManager.beginTransaction()
                    .add(PayResourceIds.containerId, fragment)
                    .commit()
            } catch (exception: Exception) {
                LogUtils2.error("AppDownloadBlock", "initAppRecommendDownloadFragment:", exception)
            }
        }

    }

    override fun onResume() {
        if (proxy(arrayOf(), this, changeQuickRedirect, false, 9487, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
    }

    override fun onStop() {
        if (proxy(arrayOf(), this, changeQuickRedirect, false, 9486, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        super.onStop()
    }

    override fun getActivity(): RedPacketHomeActivity {
        return this.activity
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Does nothing when the activity is no longer alive. Otherwise it hands
         * delayedLoadFragment to runWhenResumed on the lifecycle helper built from the activity.
         */
        private fun delayedInit(block: AppDownloadBlock) {
            if (proxy(arrayOf<Any>(block), null, changeQuickRedirect, true, 9491, arrayOf<Class<*>?>(
                    AppDownloadBlock::class.java), Void.TYPE).isSupported) {
                return
            }
            if (ActivityUtils.isActivityAlive(block.activity)) {
                block.runnableHelper.runWhenResumed { delayedLoadFragment(block) }
            }
        }

        private fun delayedLoadFragment(block: AppDownloadBlock) {
            if (proxy(arrayOf<Any>(block), null, changeQuickRedirect, true, 9490, arrayOf<Class<*>?>(
                    AppDownloadBlock::class.java), Void.TYPE).isSupported) {
                return
            }
            block.loadAppDownloadFragment()
        }

        private fun refreshOnNetwork(block: AppDownloadBlock) {
            if (proxy(arrayOf<Any>(block), null, changeQuickRedirect, true, 9489, arrayOf<Class<*>?>(
                    AppDownloadBlock::class.java), Void.TYPE).isSupported) {
                return
            }
            // Run by refreshRunnable; completeRefresh(1) is skipped once the activity is no longer
            // alive.
            if (ActivityUtils.isActivityAlive(block.activity)) {
                block.viewModel.completeRefresh(1)
            }
        }
    }

    init {
        this.binding = mBinding
        this.activity = mActivity
        this.viewModel = mHomeViewModel
        val looper = Looper.getMainLooper()
        this.handler = if (looper != null) Handler(looper) else null
        runnableHelper = LifecycleRunnableHelper(this.activity)
        refreshRunnable = Runnable { refreshOnNetwork(this) }
        // Called last because it reads binding, viewModel, handler and refreshRunnable, and
        // delayedInit later reads runnableHelper. Calling it before these assignments would touch
        // uninitialized properties.
        initAppDownload()
    }
}
