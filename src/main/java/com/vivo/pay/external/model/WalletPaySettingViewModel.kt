/*
 * Drives the wallet pay settings page. It fetches the settings item list and the detail info
 * through RemoteDataRepository and publishes the outcomes as WalletLiveData for the page to
 * observe. loadInfo is the first entry point and also checks whether the wallet app is installed.
 * loadInfoWhenOnResume switches loadMode to 2 for good, which forces list refreshes and sets
 * passErrorDialog on every later detail request.
 */
package com.vivo.pay.external.model

import app.account.SessionFlags
import app.account.WalletAccountUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vivo.pay.StringRes2
import com.vivo.pay.external.bean.Asset
import com.vivo.pay.external.data.RemoteDataRepository
import com.vivo.pay.payresources.util.SettingUtil
import com.vivo.wallet.base.livedata.WalletLiveData
import com.vivo.wallet.base.utils.AppLog
import com.vivo.wallet.base.utils.ToastUtils
import com.vivo.wallet.base.utils.nfc.NfcDeviceUtils
import com.vivo.wallet.resources.utils.AppUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.pay.model.ExposeEvent
import app.pay.model.PayModelImpl
import app.pay.util.getDefaultTypes
import app.pay.util.isWalletSwitchOn
import app.pay.util.reportResult
import app.pay.result.Result2
import wallet.settings.model.SettingItem
import walletstate.LoadFailed
import walletstate.LoadState

/**
 * 钱包支付设置页面的 ViewModel
 * 负责处理页面的业务逻辑、数据加载和状态管理
 */
class WalletPaySettingViewModel @Inject constructor(
    private val mRemoteData: RemoteDataRepository
) : ViewModel() {

    // region 数据模型定义

    /** 设置项配置列表 */
    val items = WalletLiveData<List<SettingItem>>()

    /** 已支持的卡片列表（用于展示位） */
    val assets = WalletLiveData<List<Asset>>()

    /** 提示弹窗事件 */
    val dialogEvent = WalletLiveData<ExposeEvent>()

    /** 钱包是否已安装 */
    val walletInstalled = WalletLiveData<Boolean>()

    /** 详细信息加载失败时为 LoadFailed */
    val loadState = WalletLiveData<LoadState>()

    // endregion

    // region 私有字段

    /** 是否已加载设置项列表 */
    private var isListLoaded = false

    /** 属性-加载远程数据时的模式：1-首次加载 2-每次页面重新进入 */
    private var loadMode = 1

    // endregion

    /**
     * 处理后端返回的错误码
     * @param mCode 错误码
     */
    private fun handleResultCode(mCode: String?) {
        // Only this one code posts a dialog event. Any other code, including null, leaves
        // dialogEvent untouched.
        if ("20002" == mCode) {
            dialogEvent.postValue(PayModelImpl())
        }
    }

    /**
     * 查询详细信息并更新卡片列表
     */
    fun loadDetailInfo() = viewModelScope.launch {
        AppLog.info(TAG, "loadDetailInfo start")
        // Without a login, the coroutine ends before any request is sent and no LiveData is
        // updated.
        if (!WalletAccountUtils.isUserLoggedIn()) {
            AppLog.info(TAG, "loadDetailInfo is unLogin")
            return@launch
        }

        val paramsMap = mutableMapOf<String, Any>()
        val paramCodes: List<String> = getDefaultTypes()
        val separator = ","
        // Type codes are sent as one comma-joined string, so ["a", "b"] becomes "a,b".
        paramsMap["codes"] = paramCodes.joinToString(separator)
        paramsMap["nfc"] = if (NfcDeviceUtils.isNfcSupported) "1" else "0"

        // 仅在 loadMode 为 2 时传递 passErrorDialog 标识
        paramsMap["passErrorDialog"] = if (loadMode == 2) "1" else ""

        val result = mRemoteData.requestDetailInfo(
            TAG,
            paramsMap
        )

        when (result) {
            is Result2.Success -> {
                val result = result.data
                // 检查业务错误码
                handleResultCode(result?.mCode)
                // handleResultCode runs before this null check, so a dialog event can be posted
                // even when data is missing.
                val data = result?.mData
                // 检查数据是否为空
                if (data == null) {
                    AppLog.warn(TAG, "loadDetailInfo request data null")
                    // The toast is skipped for codes that SessionFlags treats as recoverable, but
                    // the failure is still reported and LoadFailed is still posted.
                    if (!SessionFlags.isRecoverableError(result?.mCode ?: "")) {
                        ToastUtils.showToast(StringRes2.ERROR_NETWORK)
                    }
                    reportResult(false, "detail is null")
                    loadState.postValue(LoadFailed)
                    return@launch
                }
                // A query error only adds a toast: the response is still reported as a success and
                // its asset list is still published.
                if (data.mHaseQueryError) {
                    // 处理特殊错误情况
                    AppLog.info(TAG, "oadDetailInfo onSuccess HaseQueryError is true")
                    // 显示错误提示 Toast
                    ToastUtils.showToast(StringRes2.ERROR_NETWORK)
                }
                reportResult(true, "")
                AppLog.info(TAG, "oadDetailInfo onSuccess")
                // 处理展示位卡片列表
                data.mAssetList?.let {
                    assets.postValue(it)
                }

            }

            is Result2.Failure -> {
                AppLog.error(TAG, "oadDetailInfo doFailure error ", result.throwable)
                // A throwable without a message is reported with a fixed fallback text.
                reportResult(false, result.throwable?.message ?: "throw fail")
                loadState.postValue(LoadFailed)
                // 显示网络错误提示
                ToastUtils.showToast(StringRes2.ERROR_NETWORK)
            }
        }

    }


    /**
     * 刷新页面数据
     * 包括设置项列表和详细信息
     */
    private fun refreshData() {
        // The list is requested until a callback delivers a non-null result. A null result leaves
        // isListLoaded false, so the next refresh asks again.
        if (!isListLoaded) {
            val forceRefresh = loadMode == 2
            mRemoteData.requestItems(
                "WalletPaySettingActivity",
                forceRefresh
            ) { result ->
                result?.let {
                    items.postValue(it)
                    isListLoaded = true
                }
            }
        }

        // The detail request is launched on every refresh, without waiting for the list callback.
        loadDetailInfo()
    }

    /**
     * 检查钱包应用是否已安装
     */
    fun checkWalletInstall() = viewModelScope.launch {
        val result = withContext(Dispatchers.IO) {
            AppUtils.isAppInstalled("com.vivo.wallet")
        }
        walletInstalled.postValue(result)
    }

    /**
     * 加载页面初始数据
     * 仅在开关打开时才加载
     */
    fun loadInfo() {
        // While the wallet switch is off, nothing is requested and no LiveData changes.
        if (!isWalletSwitchOn) {
            AppLog.info(TAG, "loadInfo isOpenSettingSwitch is false")
            return
        }
        refreshData()
        // 检查钱包是否已安装
        checkWalletInstall()
    }

    /**
     * 页面恢复时加载数据（强制刷新）
     * 用于从其他页面返回时刷新状态
     */
    fun loadInfoWhenOnResume() {
        if (!isWalletSwitchOn) {
            AppLog.info(TAG, "loadInfoWhenOnResume isOpenSettingSwitch is false")
            return
        }
        AppLog.info(TAG, "loadInfoWhenOnResume start")
        // This is set before refreshData, so both forceRefresh and passErrorDialog see mode 2.
        // Nothing resets it to 1, and unlike loadInfo, this path skips the install check.
        loadMode = 2
        refreshData()
    }

    companion object {
        private const val TAG = "WalletPaySettingViewModel"
    }
}
