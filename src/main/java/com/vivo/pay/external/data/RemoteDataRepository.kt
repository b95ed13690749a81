/*
 * Issues the settings page's network requests. The item list goes through SettingConfigUtil and
 * answers via a callback, while the detail info is a suspending POST whose outcome returns as a
 * Result2.
 */
package com.vivo.pay.external.data

import com.vivo.pay.external.bean.ItemDetailInfoResult
import com.vivo.pay.util.ServerUrls
import com.vivo.wallet.base.network.utils.awaitResult
import com.vivo.wallet.base.network.utils.safeApiCall
import javax.inject.Inject
import app.net3.PostRequest2
import app.pay.result.Result2
import wallet.settings.util.SettingConfigUtil

/**
 * 远程数据仓库
 * 负责设置页的网络请求
 *
 */
class RemoteDataRepository @Inject constructor() {

    /**
     * 请求基础配置项列表
     *
     * @param tag 请求标识
     * @param forceRefresh 是否强制刷新
     * @param callBack 请求回调
     */
    fun requestItems(
        tag: String,
        forceRefresh: Boolean,
        callBack: SettingConfigUtil.ConfigCallback
    ) {
        // The result arrives through callBack rather than a return value, and forceRefresh is
        // passed through unchanged.
        SettingConfigUtil.fetchConfig(tag, forceRefresh, callBack)
    }

    /**
     * 请求详细信息
     *
     * @param tag 请求标识
     * @param params 请求参数
     * @return 请求结果
     */
    suspend fun requestDetailInfo(
        tag: String,
        params: Map<String, @JvmSuppressWildcards Any>
    ): Result2<ItemDetailInfoResult?> {
        // The request is built and awaited inside safeApiCall, which supplies the Result2 that
        // WalletPaySettingViewModel branches on as Success or Failure.
        return safeApiCall {
            val request = PostRequest2.create(ItemDetailInfoResult::class.java)
                .setTag(tag)
                .setFullUrl(ServerUrls.payConfigInfosUrl)
                .setBodyParams(params)

            // 挂起等待请求结果
            awaitResult(request)
        }
    }
}
