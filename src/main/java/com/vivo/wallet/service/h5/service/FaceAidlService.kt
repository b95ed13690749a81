/*
 * Relays face-recognition results, delivered as local broadcasts, to remote clients bound over an
 * AIDL interface. Clients register an IFaceCallback through the binder from onBind. When a
 * "result.face" broadcast arrives, the receiver hands code, msg and faceResult to the first
 * callback whose faceData equals the broadcast's userId, then unregisters it. onCreate sets up the
 * receiver, and onDestroy removes it, kills the callback list and resets the shared counter.
 */
package com.vivo.wallet.service.h5.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.os.RemoteCallbackList

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.arouter.utils.TextUtils
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.resources.utils.AppUtils

import app.res4.IFaceCallback
import app.res4.IFaceRecognition

import util.counter.getCounter

class FaceAidlService : Service() {
    private val callbackList: RemoteCallbackList<IFaceCallback> = FaceCallbackList()
    private lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Subclassed so that a client process dying also decrements the shared counter before the base
     * death handling runs.
     */
    class FaceCallbackList : RemoteCallbackList<IFaceCallback>() {
        fun releaseCallback(callback: IFaceCallback?, cookie: Any?) {
            getCounter().decrementAndGet()
            super.onCallbackDied(callback, cookie)
        }

        override fun onCallbackDied(callback: IFaceCallback?, cookie: Any?) {
            releaseCallback(callback, cookie)
        }
    }

    val registeredCount: Int
        get() {
            // RemoteCallbackList allows one broadcast at a time, so finishBroadcast must follow at
            // once or the next beginBroadcast would throw.
            val count = callbackList.beginBroadcast()
            callbackList.finishBroadcast()
            return count
        }

    override fun onBind(intent: Intent): IBinder? {
        return object : IFaceRecognition.Stub() {

            override fun registerCallback(callback: IFaceCallback?) {
                // A null callback is ignored rather than registered.
                if (callback != null) {
                    callbackList.register(callback)
                    registeredCount
                }
            }

            override fun unregisterCallback(callback: IFaceCallback) {}
        }
    }

    override fun onCreate() {
        super.onCreate()
        val localFilter = IntentFilter("result.face")
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.registerReceiver(faceResultReceiver, localFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        localBroadcastManager.unregisterReceiver(faceResultReceiver)
        // kill unregisters every callback and refuses any later registration.
        callbackList.kill()
        getCounter().set(0)
    }

    private val faceResultReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            try {
                if (null != intent) {
                    val userId = intent.getStringExtra("userId")
                    // A missing code extra arrives as 0.
                    val code = intent.getIntExtra("code", 0)
                    val msg =
                        intent.getStringExtra("msg")
                    val faceResult = intent.getStringExtra(
                        "faceResult"
                    )
                    val n = callbackList.beginBroadcast()
                    // The finally block ends the broadcast even if a remote call throws, which
                    // keeps later broadcasts possible.
                    try {
                    for (i in 0 until n) {
                        val mCallback: IFaceCallback? = callbackList.getBroadcastItem(i)
                        // An empty or null userId matches no client, so that result is dropped;
                        // faceData is read across the binder for each callback.
                        if (!TextUtils.isEmpty(userId) && userId == mCallback?.faceData) {
                            AppUtils.getInstance().setFaceInput(null)
                            LogUtils2.info(
                                "FaceAidlService",
                                "H5_CALL_NATIVE_SET_FACE_PARAM 04 FaceService $code"
                            )
                            mCallback?.onFaceResult(code, msg, faceResult)
                            // Unregistering here leaves the snapshot taken by beginBroadcast
                            // unchanged, and the break means only the first match is notified.
                            callbackList.unregister(mCallback)
                            getCounter().decrementAndGet()
                            break
                        }
                    }
                    } finally {
                        callbackList.finishBroadcast()
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one from a remote callback, is logged and swallowed
                // here.
                LogUtils2.error(
                    "FaceAidlService",
                    "intent.getStringExtra exception or beginBroadcast err"
                )
            }
        }
    }
}
