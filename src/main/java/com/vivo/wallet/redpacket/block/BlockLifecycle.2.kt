package com.vivo.wallet.redpacket.block

import android.content.Intent

/**
 * 首页模块生命周期回调
 */
interface BlockLifecycle {
    /**
     * Every callback has an empty default, so a block overrides only the events it reacts to.
     */
    fun onCreate() {}

    fun onDestroy() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    fun onVisibilityChanged(visible: Boolean) {}

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
