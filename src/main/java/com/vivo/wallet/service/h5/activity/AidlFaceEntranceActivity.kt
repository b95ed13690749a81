/*
 * Runs the entry screen for a face-verification web page that is started with a JSON payload. It
 * takes the payload from the intent extra, or from the copy stored in AppUtils, copies its fields
 * into properties, and chooses the page address by environment before handing off to
 * BaseWebActivity. The shared visitor-mode and local-override flags in VisitorModeManager are set
 * in onCreate, onStart and onResume, and cleared in onPause and on each early exit. When the
 * security preference is off and extendStr is "1", the screen stores the payload and opens the
 * start page instead. onDestroy sends the outcome as a local "result.face" broadcast, except after
 * that hand-off or when resultReturnTime is "backdatachance".
 */
package com.vivo.wallet.service.h5.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.base.utils.VisitorModeManager
import com.vivo.wallet.base.utils.WalletPreferences
import com.vivo.wallet.resources.utils.AppUtils

import analytics.DataReporter

import config.EnvConfigManager

import org.json.JSONObject

@SuppressLint("TypeCastCheck")
@Route(path = "/common/aidl/base_web_activity")
class AidlFaceEntranceActivity : BaseWebActivity(), View.OnClickListener {
    /**
     * Raw JSON text that the properties below are parsed from. It is kept so it can be written
     * back to AppUtils before the start-page hand-off.
     */
    private var faceInputData: String? = null
    var resultReturnTime: String? = null
        private set
    var idNo: String? = null
        private set
    var faceConfig: String? = null
        private set
    var logParams: String? = null
        private set
    var source: Int = 0
        private set
    var encryptType: String? = null
        private set
    var orderNo: String? = null
        private set
    var nameMask: String? = null
        private set
    var faceToken: String? = null
        private set
    var srcProduct: String? = null
        private set
    var userId: String? = null
        private set
    var name: String = ""
        private set
    var extendStr: String? = null
        private set
    /**
     * This class never assigns faceResult, code or msg, so they stay null and 0 unless set from
     * outside. onDestroy reads all three to build the result broadcast.
     */
    var faceResult: String? = null
    var code = 0
    var msg: String? = null
    private var spmString: String? = null

    override fun getRequestTag(): String {
        return "AidlFaceEntranceActivity"
    }

    override fun isNeedVerifyChildAccount(): Boolean {
        return false
    }

    /**
     * optString returns "" for an absent key, so a field missing from the payload counts as
     * missing here. Only these six fields are required; encryptType, faceConfig and the others may
     * be empty.
     */
    private val isParamsMissing: Boolean
        private get() = TextUtils.isEmpty(name) || TextUtils.isEmpty(idNo)
                || TextUtils.isEmpty(faceToken) || TextUtils.isEmpty(orderNo)
                || TextUtils.isEmpty(srcProduct) || TextUtils.isEmpty(userId)

    public override fun onCreate(savedInstanceState: Bundle?) {
        try {
            VisitorModeManager.getInstance().setVisitorMode(true) //跳转人脸识别前，设置访客状态
            // 在onCreate的第一个阶段就开启访客模式
            VisitorModeManager.getInstance().setLocalOverride(true)
            // The web_url extra is placed on the intent before super.onCreate runs further down.
            if (EnvConfigManager.getInstance().isProductionEnv()) {
                intent.putExtra(
                    "web_url",
                    "https://loan.finance.example/operation-center/face/faceVerify.html?ig=1"
                )
            } else {
                intent.putExtra(
                    "web_url",
                    "http://loan.finance.example/operation-center/face/faceVerify.html?ig=1"
                )
            }
            // The intent extra wins. The stored copy is used only when the extra is null or empty.
            faceInputData = intent.getStringExtra("faceInputData")
            if (TextUtils.isEmpty(faceInputData)) {
                faceInputData = AppUtils.getInstance().getFaceInput()
            }
            if (TextUtils.isEmpty(faceInputData)) {
                VisitorModeManager.getInstance()
                    .setVisitorMode(false)
                finish()
            }
            // Malformed JSON throws here and lands in the catch below.
            val jsonObject = JSONObject(faceInputData!!)
            name = jsonObject.optString("name")
            idNo = jsonObject.optString("idNo")
            encryptType = jsonObject.optString("encryptType")
            faceToken = jsonObject.optString("faceToken")
            orderNo = jsonObject.optString("orderNo")
            logParams = jsonObject.optString("logParams")
            faceConfig = jsonObject.optString("faceConfig")
            srcProduct = jsonObject.optString("srcProduct")
            userId = jsonObject.optString("userId")
            nameMask = jsonObject.optString("nameMask")
            extendStr = jsonObject.optString("extendStr")
            // Falls back to 0 when the key is absent or not numeric.
            source = jsonObject.optInt("source", 0)
            spmString = jsonObject.optString("spmString")
            resultReturnTime =
                jsonObject.optString("resultReturnTime")

            //spmString设置为f_spm值
            DataReporter.setFSpm(spmString)
        } catch (e: Exception) {
            LogUtils2.error(
                requestTag,
                "intent.getStringExtra exception"
            )
            // Clearing the stored copy stops the fallback above from reusing the same unparseable
            // payload on a later launch.
            AppUtils.getInstance().setFaceInput(null)
            VisitorModeManager.getInstance()
                .setVisitorMode(false)
            finish()
        }
        // With the preference false or absent and extendStr "1", the user id goes to the start
        // page and this screen closes. onDestroy's condition is the exact inverse of this one, so
        // no result broadcast follows.
        if (!WalletPreferences.getInstance().readBoolean("vivo_wallet_start_security", false, true)) {
            if ("1" == extendStr) {
                AppUtils.getInstance().setFaceInput(faceInputData)
                ARouter.getInstance().build("/wallet/start/page_activity")
                    .withString(
                        "SOURCE_FACE_VERIFY_USERID",
                        userId
                    ).greenChannel().navigation(this)
                VisitorModeManager.getInstance()
                    .setVisitorMode(false)
                finish()
            }
        }
        // finish() does not return from onCreate, so the base setup still runs after any of the
        // exits above.
        super.onCreate(savedInstanceState)
        // For example, a payload with an empty "orderNo" passes the parsing step but is rejected
        // here.
        if (isParamsMissing) {
            LogUtils2.error(
                requestTag,
                "intent.getStringExtra has null"
            )
            VisitorModeManager.getInstance()
                .setVisitorMode(false)
            finish()
        }
        EnvConfigManager.getInstance().setDebugEnabled(false)
    }

    public override fun onResume() {
        super.onResume()
        // onStart and onResume turn the flags back on because onPause clears them, so returning to
        // this screen restores visitor mode.
        VisitorModeManager.getInstance().setVisitorMode(true)
        VisitorModeManager.getInstance().setLocalOverride(true)
    }

    public override fun onPause() {
        super.onPause()
        // Both flags are dropped whenever the screen leaves the foreground.
        VisitorModeManager.getInstance().setVisitorMode(false)
        VisitorModeManager.getInstance().setLocalOverride(false)
    }

    public override fun onDestroy() {
        super.onDestroy()
        try {
            if (WalletPreferences.getInstance()
                    .readBoolean("vivo_wallet_start_security", false, true) == true || "1" != extendStr) {
                // A payload whose resultReturnTime is "backdatachance" closes silently. Any other
                // value, including "", sends code, msg, userId and faceResult.
                if ("backdatachance" != resultReturnTime) {
                    LogUtils2.info("UiBaseWebActivity", "H5_CALL_NATIVE_SET_FACE_PARAM call 03 aidlFaceActivity " + code)
                    val intent = Intent()
                    intent.action = "result.face"
                    intent.putExtra("code", code)
                    intent.putExtra("msg", msg)
                    intent.putExtra("userId", userId)
                    intent.putExtra("faceResult", faceResult)
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                }
            }
        } catch (e: Exception) {
            LogUtils2.error(
                requestTag,
                "mAidlFaceInterface exception"
            )
        }
        // Only the override is reset here. Visitor mode was already cleared in onPause.
        VisitorModeManager.getInstance().setLocalOverride(false)
    }

    public override fun onStart() {
        super.onStart()
        VisitorModeManager.getInstance().setVisitorMode(true)
        VisitorModeManager.getInstance().setLocalOverride(true)
    }

    /**
     * Clicks are accepted but ignored.
     */
    override fun onClick(v: View?) {}
}
