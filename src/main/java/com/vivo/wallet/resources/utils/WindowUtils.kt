/*
 * Wraps a few Activity and Window calls so that a null argument is ignored and failures are logged
 * instead of thrown. The closing transition prefers the platform's own close animations, looked up
 * by name, and uses the app's AnimIds animations when either one is missing.
 */
package com.vivo.wallet.resources.utils

import android.app.Activity
import android.view.Window
import app.ids2.AnimIds
import com.vivo.wallet.base.utils.LogUtils2

object WindowUtils {
    
    /**
     * 给当前活动的activity设置关闭时动画效果
     */
    @JvmStatic
    fun setActivityCloseAnimation(activity: Activity?) {
        if (activity == null) {
            return
        }
        try {
            // getIdentifier returns 0 when a name is not found, so both lookups must give a
            // positive ID before the platform pair is used.
            val across = activity.resources.getIdentifier("activity_close_enter", "anim", "android")
            val outacross = activity.resources.getIdentifier("activity_close_exit", "anim", "android")
            if (across > 0 && outacross > 0){
                activity.overridePendingTransition(across, outacross)
            }else {
                // The app's pair is used as a set, never mixed with a single platform ID that was
                // found.
                activity.overridePendingTransition(AnimIds.closeEnter,AnimIds.closeExit)
            }
        } catch (e: Exception) {
            LogUtils2.e("WindowUtils","setActivityCloseAnimation error, ${e.message}")
        }
    }
    
    /**
     * 关闭Activity
     * @param finishAnim 为1时播放关闭动画
     */
    @JvmStatic
    fun finishActivity(activity: Activity?, finishAnim: Int) {
        if (activity == null) {
            return
        }
        // The finish call is skipped if the Activity is already finishing, but the close animation
        // below is still applied when finishAnim is 1.
        if (!activity.isFinishing) {
            activity.finish()
        }
        // Any value other than 1 leaves the system's default transition in place.
        if (finishAnim == 1) {
            // 优先使用系统关闭动画，取不到时使用应用内动画
            try {
                val across = activity.resources.getIdentifier("activity_close_enter", "anim", "android")
                val outacross = activity.resources.getIdentifier("activity_close_exit", "anim", "android")
                if (across > 0 && outacross > 0){
                    // This is called right after finish(), which is when overridePendingTransition
                    // affects the closing transition.
                    activity.overridePendingTransition(across, outacross)
                }else {
                    activity.overridePendingTransition(AnimIds.closeEnter,AnimIds.closeExit)
                }
            } catch (e: java.lang.Exception) {
                LogUtils2.e("WindowUtils","setActivityCloseAnimation error, ${e.message}")
            }
        }
    }
    
    /**
     * 设置DecorView背景色
     */
    @JvmStatic
    fun setDecorViewBackgroundColor(window: Window?, colorInt: Int) {
        if (window == null) {
            return
        }
        try {
            // Reading decorView may create the window's decor view if it does not exist yet.
            window.decorView.setBackgroundColor(colorInt)
        } catch (e: Exception) {
            // Only the color value is logged here, not the exception message.
            LogUtils2.e("WindowUtils","setDecorViewBackgroundColor error, colorInt: $colorInt")
        }
    }
}
