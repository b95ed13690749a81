/*
 * Serves as a short-lived entry point for deep-link URIs. onCreate reads the intent's data URI and
 * either routes it into the wallet through ARouter or shows the default install guide and closes.
 * On Android versions above R, when SecurityUtil2 reports the needed security settings as
 * disabled, routing first opens PaySecurityActivity for a result and keeps the URI in mPendingUri
 * until onActivityResult reports agreement. Navigation sets session and reporting state, builds a
 * Postcard from the URI's parameters, and then either navigates directly or hands the Postcard to
 * InterceptLoadActivity. The activity closes itself through an idle handler after the route
 * arrives or is lost, or when it resumes after a pause with no result pending.
 */
package com.vivo.pay.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.pay.ResIds;
import com.vivo.pay.util.AppReportUtils;
import com.vivo.pay.util.DelegateUtils;
import com.vivo.pay.util.SdkInitUtils;
import com.vivo.wallet.base.component.activity.BaseFragmentActivity;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.pay.activity.PaySecurityActivity;
import com.vivo.wallet.pay.util.SecurityUtil2;
import com.vivo.wallet.pay.util.PayInfoLoadUtil;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.resources.utils.UserInfoManager;
import com.vivo.wallet.service.h5.turbo.TurboUrlInterceptor;

import java.util.HashMap;
import java.util.Map;

import app.account.SessionFlags;
import app.account.SessionCache;
import app.account.WalletAccountUtils;

import analytics.DataReporter;

import app.api.BriraLixReporter;

import pay.apk.PayApkUtils;

public class DelegateActivity extends BaseFragmentActivity {
    private static final String TAG = "DelegateActivity";
    /**
     * Request code used both by startActivityForResult in showSecurityAgreement and by the check
     * in onActivityResult; a result with any other code ends in finish().
     */
    private static final int REQUEST_CODE_SECURITY = 10009;

    /**
     * Set only on the agreement path, just after PaySecurityActivity is launched, and read back in
     * onActivityResult once the user agrees.
     */
    private Uri mPendingUri;
    /**
     * Becomes true once the agreement screen is launched, so that onResume does not close this
     * activity while the result is still outstanding.
     */
    private boolean mWaiting = false;
    /**
     * Set in onPause; onResume uses it to tell a return from another screen apart from the first
     * resume after onCreate.
     */
    private boolean mPaused;
    /**
     * Callback passed to postcard.navigation. Arrival and a lost route both close this activity
     * once the queue is idle, while found and interrupt only log.
     */
    private final NavigationCallback mNavigationCallback = new NavigationCallback() {
        @Override
        public void onArrival(Postcard postcard) {
            LogUtils2.d(TAG, "onArrival");
            // 完成自身
            finishWhenIdle();
        }

        @Override
        public void onFound(Postcard postcard) {
            LogUtils2.d(TAG, "onFound");
        }

        @Override
        public void onInterrupt(Postcard postcard) {
            LogUtils2.d(TAG, "onInterrupt");
        }

        @Override
        public void onLost(Postcard postcard) {
            LogUtils2.d(TAG, "onLost");
            // 完成自身
            finishWhenIdle();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils2.i(TAG, "Start time:" + TimeUtils.getFormattedTimestamp());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setStatusBarFullScreen(this);
        NavigationUtils.setNavBarColorWithFlag(this, ResourcesCompat.getColor(getResources(), ResIds.dimenRes, null));
        handleIntentData();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with data from the agreement screen can proceed. A cancel, missing
        // data, a false agree extra or an exception while reading it all fall through to finish().
        if (requestCode == REQUEST_CODE_SECURITY && resultCode == RESULT_OK && data != null) {
            try {
                if (data.getBooleanExtra("com.vivo.wallet.ikey.PAY_APK_SECURITY_AGREE_RESULT", false)) {
                    // 打开钱包
                    navigateToUri(mPendingUri);

                    // 完成自身
                    finishWhenIdle();

                    return;
                }
            } catch (Exception e) {
                LogUtils2.e(TAG, "onActivityResult:", e);
            }
        }

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 重置标记
        SessionFlags.setForceLogout(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: after showSecurityAgreement, mWaiting is true, so returning from
        // PaySecurityActivity does not close the activity here and onActivityResult decides
        // instead. On the other paths, any pause followed by a resume finishes it.
        if (mPaused && !mWaiting) {
            finishWhenIdle();
        }
    }

    private void initSdk() {
        // 加载渠道服务器配置信息
        PayInfoLoadUtil.loadPaymentServiceInfo();
    }

    /**
     * If reading the data throws, uri stays null and is still passed to
     * PayApkUtils.needsWalletRedirect. The fallback branch shows the install guide, schedules
     * finish and reports the link.
     */
    private void handleIntentData() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }

        Uri uri = null;
        try {
            uri = intent.getData();
        } catch (Exception e) {
            LogUtils2.e(TAG, "parseDataUri uri:", e);
        }

        // 判断是否需要跳转进钱包
        if (PayApkUtils.needsWalletRedirect(uri)) {
            // 利用arouter跳转进钱包相应页面
            routeUri(uri);
        } else {
            // 显示默认的安装弹框
            PayApkUtils.showInstallGuideDefault(this, "2");

            // 完成自身
            finishWhenIdle();

            // 上报来源链接
            AppReportUtils.reportSourceLink(uri);
        }
    }

    /**
     * The agreement is shown only on SDK levels above R. Recharge URIs need both security and
     * contract security enabled; other URIs need only the general security flag. Example: on SDK
     * 33, a non-recharge URI with security disabled leads to showSecurityAgreement(uri, false),
     * while the same URI on SDK 30 navigates directly.
     */
    private void routeUri(Uri uri) {
        boolean hasRecharge = PayApkUtils.isRechargeUri(uri);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R
                && hasRecharge && (!SecurityUtil2.isSecurityEnabled() || !SecurityUtil2.isContractSecurityEnabled())) {
            // 显示带联系人隐私协议的引导页
            showSecurityAgreement(uri, true);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R
                && !hasRecharge && !SecurityUtil2.isSecurityEnabled()) {
            // 显示不带联系人隐私协议的引导页
            showSecurityAgreement(uri, false);
        } else {
            // 导航到钱包页面
            navigateToUri(uri);
        }
    }

    private void showSecurityAgreement(Uri uri, boolean hasRecharge) {
        // 上报spm
        DelegateUtils.trackSpmFromUri(uri);

        // 启动全量隐私协议弹框
        Intent intent = new Intent(this, PaySecurityActivity.class);
        // Carries the recharge check from routeUri, so only recharge URIs ask for the variant that
        // includes contacts.
        intent.putExtra("showContacts", hasRecharge);
        startActivityForResult(intent, REQUEST_CODE_SECURITY);
        mWaiting = true;

        // 设置后续路由地址
        mPendingUri = uri;
    }

    /**
     * Defers finish() until the main message queue has nothing pending, which lets work already
     * queued run first. The handler returns false so it runs only once. It skips finish() only
     * when the activity is both destroyed and finishing.
     */
    private void finishWhenIdle() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (!(isDestroyed() && isFinishing())) {
                    finish();
                }
                return false;
            }
        });
    }

    /**
     * Sets the force-logout flag that onDestroy resets, so the flag lasts only while this activity
     * is alive. The calling package is read twice: once as the report source, and once to choose
     * the task flags below.
     */
    private void navigateToUri(Uri uri) {
        // 启用异地支付监听
        SdkInitUtils.setTrackerEnabled(true);

        // 标记是否处于钱包上锁状态
        SessionFlags.setForceLogout(true);

        // 上报spm
        DelegateUtils.trackSpmFromUri(uri);

        // 设置打开钱包首页来源
        DataReporter.setFromSource(DataReporter.getCallingPackage(this));
        DataReporter.setJumpType(TraceUtils.getTraceSource(uri));

        // 按需执行提前登陆
        if ("1".equals(DelegateUtils.getDeepLinkParam(uri, "lia"))) {
            DelegateUtils.walletLoginInAdvance();
        }

        // 构造Postcard
        Postcard postcard = ARouter.getInstance().build(uri);

        // 判断是否启用登陆拦截页
        if (DelegateUtils.isCilEnabled(uri)) {
            // 标记目标页面暂时不显示菊花
            postcard.withBoolean("sdk_user_interceptor_show_loading", false);
        }
        String packageName = DataReporter.getCallingPackage(this);
        // When the caller is a different app, the target starts in a new, cleared task instead of
        // being stacked on the caller's task.
        if (!TextUtils.isEmpty(packageName) && !packageName.equals(getPackageName())) {
            postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // 过滤和拷贝dp参数
        DelegateUtils.copyQueryParams(uri, uri.getQueryParameterNames(), postcard);

        // 设置转场动画标记
        String effParamValue = DelegateUtils.getEffParam(uri);
        // The eff values 2, 3 and 4 all add the pending-transition extra. Value 4 additionally
        // applies the new-and-clear task flags whatever the caller check above decided.
        if ("2".equals(effParamValue) || "3".equals(effParamValue) || "4".equals(effParamValue)) {
            postcard.withInt("com.vivo.wallet.ikey.arouter_pending_transition", 1);
        }

        if ("4".equals(effParamValue)) {
            postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // 分析绿色通道
        String igParamValue = DelegateUtils.getIgParam(uri);
        // ig=1 forces the green channel, which makes ARouter skip its interceptors. ig=2 turns off
        // the default for web links, and any other value enables it only when the URI is a web
        // activity link. Example: a web link with no ig goes through the green channel, but with
        // ig=2 it passes through the interceptors.
        if ("1".equals(igParamValue)) {
            postcard.greenChannel();
        } else if (!"2".equals(igParamValue) && DelegateUtils.isWebActivityLink(uri)) {
            // 网页链接默认开启绿色通道
            postcard.greenChannel();
        }

        // 判断是否需要标记登陆拦截页
        if (!postcard.isGreenChannel() && needsInterceptLoad()) {
            // 跳转拦截加载页，并带上postcard
            launchInterceptLoad(postcard);
        } else {
            // 正常跳转
            postcard.navigation(this, mNavigationCallback);
        }

        // 上报来源
        AppReportUtils.reportSourceLink(uri);
        // Reporting runs after either navigation path, including after launchInterceptLoad has
        // already called finish().
        Map<String, String> reportParam = new HashMap<>();
        reportParam.put("url", uri.toString());

        BriraLixReporter.reportEvent("00001|242",
                reportParam, 1);

        TurboUrlInterceptor.interceptUri(uri);
    }

    /**
     * Copies the postcard's URI, extras and flags into intent extras under the arouter keys.
     * Unlike the other exits, finish() here is immediate, and the zero transition arguments
     * suppress the animation.
     */
    private void launchInterceptLoad(Postcard postcard) {
        Intent intent = new Intent(this, InterceptLoadActivity.class);
        intent.putExtra("com.vivo.wallet.ikey.arouter_uri", postcard.getUri());
        intent.putExtra("com.vivo.wallet.ikey.arouter_bundle", postcard.getExtras());
        intent.putExtra("com.vivo.wallet.ikey.arouter_flags", postcard.getFlags());
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * True only when the account reports logged in but the wallet session is incomplete, meaning
     * an empty member number or no cached user info. A logged-out user gets false and navigates
     * normally.
     */
    private boolean needsInterceptLoad() {
        //检查是否已登陆
        boolean baseCheckResult = WalletAccountUtils.isUserLoggedIn();
        return baseCheckResult && (TextUtils.isEmpty(SessionCache.getMemberNo()) || null == UserInfoManager.getInstance().getUserInfo());
    }
}
