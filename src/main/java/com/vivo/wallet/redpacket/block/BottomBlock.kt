/*
 * Drives the footer of the red packet home page: an action button that opens the FAQ, and a
 * content layout that becomes visible once refresh data arrives from the view model. The
 * constructor takes the footer binding from the home binding's included layout, wires the button
 * in initView, and then subscribes in initObserver. Apart from getActivity, each method first
 * calls PatchProxy.proxy and returns early when the result reports isSupported. The LiveData
 * observer repeats the same check for each emission.
 */
package com.vivo.wallet.redpacket.block

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.vivo.robust.ChangeQuickRedirect
import com.vivo.robust.PatchProxy.proxy
import com.vivo.wallet.base.utils.DeviceInfo
import com.vivo.wallet.base.utils.DoubleClickHelper
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.pay.ValueIds
import com.vivo.wallet.pay.databinding.PayActivityRedPacketHomeBinding
import com.vivo.wallet.pay.databinding.PayActivityRedPacketRecBottomLayoutBinding
import com.vivo.wallet.redpacket.model.RedPacketHomeViewModel
import com.vivo.wallet.redpacket.view.RedPacketHomeActivity
import refresh.RefreshResult

/**
 * 红包首页底部版块 负责FAQ入口
 */
class BottomBlock(mBinding: PayActivityRedPacketHomeBinding,
                  mActivity: RedPacketHomeActivity,
                  mHomeViewModel: RedPacketHomeViewModel): HomeBlock {
    val mBinding: PayActivityRedPacketHomeBinding
    private val mActivity: RedPacketHomeActivity
    /**
     * The footer's own binding, taken from the included layout of the home binding; it holds the
     * actionButton and contentLayout that the methods below use.
     */
    private val recBottomBinding: PayActivityRedPacketRecBottomLayoutBinding
    val mHomeViewModel: RedPacketHomeViewModel

    override fun getActivity(): RedPacketHomeActivity {
        return mActivity
    }

    override fun onCreate() {
        if (proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                9500,
                arrayOfNulls<Class<*>?>(
                    0
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onCreate()

    }

    override fun onPageChanged(page: Int) {
        if (proxy(
                arrayOf<Any>(page),
                this,
                changeQuickRedirect,
                false,
                9499,
                arrayOf<Class<*>?>(
                    Int::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onPageChanged(page)
    }

    override fun onDestroy() {
        if (proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                9504,
                arrayOfNulls<Class<*>?>(
                    0
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDestroy()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (proxy(
                arrayOf<Any>(visible),
                this,
                changeQuickRedirect,
                false,
                9501,
                arrayOf<Class<*>?>(
                    Boolean::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onVisibilityChanged(visible)
    }


    override fun onPause() {
        if (proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                9497,
                arrayOfNulls<Class<*>?>(
                    0
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onPause()
        // Each pause resets the button stroke to ValueIds.colorRibbon, resolved through
        // ContextCompat with the activity as context.
        recBottomBinding.actionButton.setStrokeColor(
            ContextCompat.getColor(
                mActivity,
                ValueIds.colorRibbon
            )
        )
    }

    private fun onFaqClick(view: View) {
        if (proxy(
                arrayOf<Any>(this, view),
                null,
                changeQuickRedirect,
                true,
                9506,
                arrayOf<Class<*>?>(
                    BottomBlock::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A repeat click on the same view id that isFastDoubleClickWithId reports as fast is
        // dropped, so a quick double tap opens the FAQ only once.
        if (DoubleClickHelper.isFastDoubleClickWithId(view.id)) {
            return
        }
        LogUtils2.info("BottomBlock", "onToFaqEvent")
        // Hands the FAQ navigation to the activity, passing a fixed string argument.
        mActivity.toAppFAQ("vivowallet")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (proxy(
                arrayOf<Any?>(requestCode, resultCode, data),
                this,
                changeQuickRedirect,
                false,
                9505,
                arrayOf<Class<*>?>(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Intent::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun initObserver() {
        if (proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 9496, arrayOfNulls<Class<*>?>(
                    0
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Runs the default onStart from HomeBlock, which this class does not override.
        super.onStart()
        // Using the activity as lifecycle owner ties the subscription to it. LiveData delivers
        // values only while the activity is at least started, and removes the observer when the
        // activity is destroyed.
        mHomeViewModel.getRefreshLiveData()
            .observe(mActivity, Observer { refreshResult: RefreshResult ->
                if (proxy(
                        arrayOf<Any>(refreshResult),
                        this,
                        changeQuickRedirect,
                        false,
                        9507,
                        arrayOf<Class<*>?>(
                            RefreshResult::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@Observer
                }
                // The footer is shown only when the view model has no source tag and its request
                // id is at least 3. For example, 2 leaves it hidden, while 3 or 5 shows it and
                // calls completeRefresh(3). Each later emission that still meets the condition
                // calls completeRefresh(3) again.
                if (!mHomeViewModel.hasSourceTag() && mHomeViewModel.getRequestId().get() >= 3) {
                    recBottomBinding.contentLayout.setVisibility(View.VISIBLE)
                    mHomeViewModel.completeRefresh(3)
                }
            })
    }

    fun initView() {
        if (proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 9495, arrayOfNulls<Class<*>?>(
                    0
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Applies DeviceInfo night-mode handling to the button with NIGHT_MODE_TYPE before its
        // click listener is attached.
        DeviceInfo.setNightMode(
            recBottomBinding.actionButton,
            DeviceInfo.NIGHT_MODE_TYPE
        )
        // Every tap is routed through onFaqClick, where the double-click guard applies.
        recBottomBinding.actionButton.setOnClickListener(View.OnClickListener { view: View -> onFaqClick(view) })
    }

    override fun onResume() {
        if (proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 9503, arrayOfNulls<Class<*>?>(
                    0
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onResume()
    }

    override fun onStop() {
        if (proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 9502, arrayOfNulls<Class<*>?>(
                    0
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onStop()
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        this.mBinding = mBinding
        // recBottomBinding is derived from mBinding, so mBinding must be assigned first. initView
        // and initObserver run last because both dereference recBottomBinding, and the observer
        // also uses the view model and the activity.
        this.recBottomBinding = this.mBinding.recyclerFootItemIncludeLayout
        this.mActivity = mActivity
        this.mHomeViewModel = mHomeViewModel
        initView()
        initObserver()
    }
}
