/*
 * Decides whether cashier preload for one external payment app is enabled, and caches that
 * decision in memory. The flag is loaded lazily from a stored gray-strategy string and forced to
 * "0" when the app's version code is below 1901. It is kept until requestPreloadSwitch clears it
 * and asks a routed TestPlanService for a new strategy, whose callback writes the store.
 */
package com.vivo.wallet.pay.util

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.vivo.ic.BaseLib
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.base.utils.WalletStore
import com.vivo.wallet.resources.route.TestPlanService
import com.vivo.wallet.resources.utils.AppUtils
import org.json.JSONObject

object AliPayPreloadHelper {
    /**
     * Holds the sentinel "-1" until first read. After that it keeps whatever string was computed,
     * normally "0" or "1".
     */
    private var preloadFlag = NONE_SET
    fun isPreloadEnabled(): Boolean {
        ensureFlagLoaded()
        return "1" == preloadFlag
    }

    private fun ensureFlagLoaded() {
        if (preloadFlag == NONE_SET) {
            preloadFlag = fetchPreloadGray()
        }
    }

    /**
     * 获取灰度开关：用于控制支付宝预加载功能的启用状态
     * 条件：本地开关开启，且支付宝版本号大于等于1901
     */
    private fun fetchPreloadGray(): String {
        // 获取本地灰度开关配置
        var mAliPayPreloadResult = WalletStore.getString(
                "cashier_gray_strategy_cashier_alipay_preload",
                "1",
                true)
        // 获取支付宝应用版本号
        val aliPayVersion = AppUtils.getAppVersionCode(BaseLib.getContext(), "com.eg.android.AlipayGphone")
        LogUtils2.d("CashierGrayInstance", "isAliPayPreloadEnable mAliPayPreloadResult:$mAliPayPreloadResult aliPayVersion:$aliPayVersion")
        // 版本号校验：低版本关闭预加载功能
        if (aliPayVersion < 1901) {
            // Example: a stored "1" with version code 1800 yields "0", while with 1901 it stays
            // "1". A missing stored value defaults to "1".
            mAliPayPreloadResult = "0"
        }
        return mAliPayPreloadResult!!
    }

    /**
     * 重置灰度开关状态，强制重新加载
     * 用于刷新灰度配置，下次调用isPreloadEnabled或toJson时会重新获取
     */
    private fun resetFlag() {
        preloadFlag = NONE_SET
    }

    /**
     * 构建预加载开关配置的JSON字符串
     * 包含预加载开关状态和支付宝版本号
     * @return JSON格式的开关配置，异常时返回"0"
     */
    fun toJson(): String {
        ensureFlagLoaded()
        try {
            val aliPreloadSwitch = JSONObject()
            // 预加载开关状态：0-关闭，1-开启
            aliPreloadSwitch.put(CASHIER_ALI_PRELOAD_PARAMS, preloadFlag)
            // 支付宝版本号信息
            aliPreloadSwitch.put("alipayVersionCode", AppUtils.getAppVersionCode(BaseLib.getContext(), "com.eg.android.AlipayGphone").toString())
            return aliPreloadSwitch.toString()
        } catch (obj: Exception) {
            // On any failure the caller gets the plain string "0" instead of a JSON object.
            return "0"
        }
    }

    fun requestPreloadSwitch(activity: Activity) {
        // 重置灰度状态：清除缓存的灰度配置，强制重新获取
        resetFlag()
        // 触发灰度开关请求：调用路由服务启动灰度测试计划
        val testPlanService = ARouter.getInstance().build("/test/plan").navigation() as? TestPlanService
        testPlanService ?: return
        testPlanService.startTestPlan(activity, "cashier", CASHIER_ALI_PRELOAD_PARAMS, "enable_switch", AliPayPreloadCallback())
    }

    private const val NONE_SET = "-1"

    // 收银台支付宝预加载参数键名
    private const val CASHIER_ALI_PRELOAD_PARAMS = "cashier_alipay_preload"
}
