/*
 * Runs short cashier pre-processing work when started. onStartCommand copies the start Intent's
 * extras into fields, and dispatchPreProcess then reads those fields to choose a task, so parsing
 * must happen first. For preProcessType 1 it registers a host with PreConnectManager and sends a
 * POST to it, stopping the service from either result callback. For preProcessType 2 it only logs.
 */
package com.vivo.wallet.pay.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.selvano.deduction.ApiUrls
import callback.NoOpResultCallback
import com.vivo.wallet.base.network.utils.PreConnectManager
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.pay.util.PayApiUrls
import app.net3.PostRequest

class CashierPreProcessService : Service() {
    /**
     * The defaults (type 1, open pay, pay type 1) apply when an extra is missing. If a later start
     * arrives with a null Intent, the values from the previous start stay in place.
     */
    private var preProcessType = 1
    private var isOpenPay = true
    private var payType = 1
    private var preProcessParam: String? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils2.i(TAG, "onStartCommand")
        // 解析intent数据
        parseIntentData(intent)
        // 根据 preProcessType 分发任务
        dispatchPreProcess()
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed, so a preload is not repeated without a fresh start request.
        return START_NOT_STICKY
    }

    /**
     * 解析Intent数据
     */
    private fun parseIntentData(intent: Intent?) {
        intent?.let {
            try {
                preProcessType = it.getIntExtra("preProcessType", 1)
                isOpenPay = it.getBooleanExtra("isopenpay", true)
                payType = it.getIntExtra("payType", 1)
                preProcessParam = it.getStringExtra("preProcessParam")
            } catch (e: Exception) {
                LogUtils2.e(TAG, "paraseData error:", e)
            }
        }
    }

    /**
     * 根据类型分发预处理任务
     */
    private fun dispatchPreProcess() {
        // Any other preProcessType value falls through with no work.
        when (preProcessType) {
            1 -> preloadCashier(isOpenPay)
            2 -> startPreOrder()
        }
    }

    /**
     * 预加载收银台
     */
    private fun preloadCashier(isOpenPay: Boolean) {
        // payType 1 chooses between two hosts by isOpenPay. payTypes 2, 6 and 8 use the gateway
        // URL whatever the flag says. Other values do nothing.
        when (payType) {
            1 -> {
                val host = if (isOpenPay) PayApiUrls.gatewayUrl else PayApiUrls.orderUrl
                PreConnectManager.getInstance().addPreConnectUrl(host)
                PostRequest.newRequest(Void::class.java)
                        .setFullUrl(host)
                        .setResponseCallback(object : NoOpResultCallback<Void>() {
                            override fun onSuccess(result: Void?) {
                                super.onSuccess(result)
                                LogUtils2.i(TAG, "onSuccess")
                                // Calling stopSelf from both onSuccess and onError ends the
                                // service whatever the outcome. The response body is ignored,
                                // being typed as Void.
                                stopSelf()
                            }

                            override fun onError(error: Throwable?) {
                                super.onError(error)
                                if (error != null) {
                                    LogUtils2.i(TAG, "onFailure, e : " + error.message)
                                }
                                stopSelf()
                            }
                        }).execute()
            }
            2, 6, 8 -> {
                // 网关预连接
                val preConnectManager = PreConnectManager.getInstance()
                val gatewayUrl = ApiUrls.GATEWAY_URL
                preConnectManager.addPreConnectUrl(gatewayUrl)
                PostRequest.newRequest(Void::class.java)
                        .setFullUrl(gatewayUrl)
                        .setResponseCallback(object : NoOpResultCallback<Void>() {
                            override fun onSuccess(result: Void?) {
                                super.onSuccess(result)
                                LogUtils2.i(TAG, "onSuccess")
                                stopSelf()
                            }

                            override fun onError(error: Throwable?) {
                                super.onError(error)
                                if (error != null) {
                                    LogUtils2.i(TAG, "onFailure, e : " + error.message)
                                }
                                stopSelf()
                            }
                        }).execute()
            }
        }
    }

    /**
     * 开始预下单流程
     */
    private fun startPreOrder() {
        LogUtils2.i(TAG, "start preOrder")
    }

    companion object {
        private const val TAG = "CashierPreProcessService"
    }
}
