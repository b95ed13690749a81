/*
 * Declares the activity lifecycle callbacks a block can receive; every method has an empty default
 * body, so an implementer overrides only the ones it needs.
 */
package com.vivo.wallet.redpacket.block

import android.content.Intent

interface BlockLifecycle {
    /**
     * Activity创建
     */
    fun onCreate() {}

    /**
     * Activity暂停
     */
    fun onPause() {}

    /**
     * 页面可见性变化
     */
    fun onVisibilityChanged(visible: Boolean) {}

    /**
     * Activity销毁
     */
    fun onDestroy() {}

    /**
     * Activity恢复
     */
    fun onResume() {}

    /**
     * Activity停止
     */
    fun onStop() {}

    /**
     * Activity结果回调
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
