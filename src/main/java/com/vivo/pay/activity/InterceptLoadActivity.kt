/*
 * Intercepts a routed navigation. It reads the target route Uri, extras and flags from the
 * launching intent, makes sure wallet login and user info are loaded, then forwards to the target
 * and finishes. A logged-out account jumps at once. Otherwise a coroutine shows a loading dialog,
 * runs loadWalletLogin, and runs updateUserInfo only if that login succeeds. Every path ends in
 * continueJump, so a failed login or fetch never blocks navigation.
 */
package com.vivo.pay.activity

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.vivo.ic.BaseLib
import com.vivo.wallet.base.account.AccountApiUrls
import com.vivo.wallet.base.account.ColorIds
import com.vivo.wallet.base.account.bean.AppLoginResult
import com.vivo.wallet.base.network.utils.awaitResult
import com.vivo.wallet.base.network.utils.safeApiCall
import com.vivo.wallet.base.utils.LogUtils
import com.vivo.wallet.base.utils.NavigationUtils
import com.vivo.wallet.base.utils.StatusBarUtils
import com.vivo.wallet.resources.component.BaseActivity
import com.vivo.wallet.resources.route.UserInfoService
import com.vivo.wallet.resources.utils.WalletUtils
import app.account.SessionCache
import app.account.SessionFlags
import app.account.WalletAccountUtils
import app.net3.PostRequest
import app.pay.result.Result2
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class InterceptLoadActivity : BaseActivity() {

    /**
     * This is the route target. If it is null, startLoadData finishes without navigating.
     */
    private var jumpUri: Uri? = null
    private var extras: Bundle? = null
    /**
     * Holds -1 until initData runs; getInt gives 0 when the key is absent.
     */
    private var flags = -1

    override fun getRequestTag(): String = "InterceptLoadActivity"

    /**
     * Returns true at once if a member number is cached. Otherwise success needs code "0" plus a
     * non-empty memberNo and walletToken, which are then cached and the offline flag cleared.
     */
    private suspend fun loadWalletLogin(): Boolean {
        if (!TextUtils.isEmpty(SessionCache.getMemberNo())) return true
        LogUtils.i("InterceptLoadActivity", "start loadWalletLogin")
        val loginResult = safeApiCall {
            val map = HashMap<String, Any>()
            map["userName"] = WalletAccountUtils.getLoginName(BaseLib.getContext())
            map["passErrorDialog"] = "1"
            PostRequest.newRequest(AppLoginResult::class.java)
                .setFullUrl(AccountApiUrls.loginUrl)
                .setTag("InterceptLoadActivity")
                .addQueryParams(map)
                .awaitResult()
        }
        LogUtils.i("InterceptLoadActivity", "loadWalletLogin result")
        // Any result other than Result2.Success counts as a failed login.
        return when (val r = loginResult) {
            is Result2.Success -> {
                val loginData = r.data
                if (loginData != null && loginData.data != null && loginData.code == "0" && !TextUtils.isEmpty(loginData.data!!.memberNo) && !TextUtils.isEmpty(
                        loginData.data!!.walletToken
                    )
                ) {
                    SessionCache.saveMemberNo(loginData.data!!.memberNo)
                    SessionCache.saveWalletToken(loginData.data!!.walletToken)
                    SessionFlags.setOffline(false)
                    true
                } else false
            }

            else -> false
        }
    }


    /**
     * Returns false when the routed service is missing or is not a UserInfoService. Otherwise it
     * refreshes the device id and waits for the fetch callback.
     */
    private suspend fun updateUserInfo(): Boolean {
        val userInfoService = ARouter.getInstance()
            .build("/resources/userinformation_service")
            .navigation() as? UserInfoService ?: return false

        WalletUtils.refreshDeviceId(this@InterceptLoadActivity)

        // Suspends until onSuccess resumes with true or onError resumes with false. If the
        // coroutine is cancelled first, a later resume is ignored.
        return suspendCancellableCoroutine { continuation ->
            userInfoService.fetchUserInfo("InterceptLoadActivity", object : UserInfoService.UserInfoCallback {
                override fun onSuccess() {
                    LogUtils.i("InterceptLoadActivity", "updateUserInfo onSuccess")
                    continuation.resume(true)
                }

                override fun onError(e: Exception) {
                    LogUtils.i("InterceptLoadActivity", "updateUserInfo onFailure")
                    continuation.resume(false)
                }
            })
        }
    }

    /**
     * Forwards to the saved route with its extras, flags and transition. It always finishes this
     * activity, even when jumpUri is null.
     */
    private fun continueJump() {
        LogUtils.i("InterceptLoadActivity", "continueJump")
        jumpUri?.let { uri ->
            val postcard = ARouter.getInstance().build(uri).with(extras).withFlags(flags)
            // The transition is set before navigation(this) so that it applies to this launch.
            handleActivityTransition(postcard)
            postcard.navigation(this)
        }
        finish()
    }

    /**
     * With no intent extras the activity finishes early. A read exception is only logged and
     * leaves the defaults, so a null jumpUri later makes startLoadData finish.
     */
    private fun initData() {
        try {
            val bundleExtras = intent?.extras
            if (bundleExtras == null) {
                finish()
                return
            }
            jumpUri = bundleExtras.getParcelable<Uri>("com.vivo.wallet.ikey.arouter_uri")
            extras = bundleExtras.getBundle("com.vivo.wallet.ikey.arouter_bundle")
            flags = bundleExtras.getInt("com.vivo.wallet.ikey.arouter_flags")
        } catch (e: Exception) {
            LogUtils.e("InterceptLoadActivity", "initData error")
        }
    }

    private fun handleActivityTransition(postcard: Postcard) {
        try {
            val hasEnterAnim = resources.getIdentifier("task_open_enter", "anim", "android")
            val hasExitAnim = resources.getIdentifier("task_open_exit", "anim", "android")
            // getIdentifier returns 0 for a missing resource, so the transition is used only when
            // both platform animations resolve.
            if (hasEnterAnim > 0 && hasExitAnim > 0) {
                postcard.withTransition(hasEnterAnim, hasExitAnim)
            }
        } catch (e: Exception) {
            LogUtils.e("InterceptLoadActivity", "handleActivityTransition error, ${e.message}")
        }
    }


    private fun startLoadData() {
        if (jumpUri == null) {
            finish()
            return
        }
        // A logged-out account skips the loading dialog and both network steps.
        if (!WalletAccountUtils.isUserLoggedIn()) {
            LogUtils.i("InterceptLoadActivity", "VivoAccountUtils is not login")
            continueJump()
            return
        }
        lifecycleScope.launch {
            LogUtils.i("InterceptLoadActivity", "startLoadData showLoadingDialog")
            showLoadingDialog()
            val isWalletLoginSuccess = loadWalletLogin()
            LogUtils.i("InterceptLoadActivity","start loadWalletLogin isWalletLoginSuccess:${isWalletLoginSuccess}")
            // A failed wallet login skips the user-info fetch but still hides the dialog and
            // jumps.
            if (!isWalletLoginSuccess) {
                LogUtils.i("InterceptLoadActivity", "startLoadData hideLoadingDialog")
                hideLoadingDialog()
                continueJump()
                return@launch
            }
            // This result is only logged; the jump proceeds either way.
            val isLoadUserInfoSuccess = updateUserInfo()
            LogUtils.i("InterceptLoadActivity","start loadUserInfo:${isLoadUserInfoSuccess}")
            LogUtils.i("InterceptLoadActivity", "startLoadData hideLoadingDialog")
            hideLoadingDialog()
            continueJump()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        StatusBarUtils.setStatusBarFullScreen(this)

        NavigationUtils.setNavBarColorWithFlag(this, ResourcesCompat.getColor(resources, ColorIds.navigationBarColor, null))
        // initData must run before startLoadData, because startLoadData reads the jumpUri, extras
        // and flags that initData fills.
        initData()
        startLoadData()
    }

    companion object
}
