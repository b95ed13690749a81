/*
 * Handles deep links with the scheme and host tested by isVivoPayUri: it records the link's source
 * for reporting, may first send the user through PaySecurityActivity, then opens the home settings
 * screen or the pay settings route and finishes. Control runs onCreate, handleLaunchIntent,
 * navigateToTarget, or goes through the security screen and onActivityResult back to
 * navigateToTarget; launchUri carries the link between those steps.
 */
package com.vivo.pay.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.pay.AttrIds;
import com.vivo.pay.ResIds;
import com.vivo.pay.util.AppReportUtils;
import com.vivo.pay.util.DelegateUtils;
import com.vivo.wallet.base.component.activity.BaseFragmentActivity;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.pay.activity.PaySecurityActivity;
import com.vivo.wallet.pay.util.SecurityUtil2;
import com.vivo.wallet.resources.utils.TraceUtils;

import analytics.DataReporter;

/**
 * 仅用于处理 vivopay://com.vivo.pay/ 这种格式
 */

public class StartTransActivity extends BaseFragmentActivity {


    /**
     * Set before either path can reach navigateToTarget, which reads it without a null check.
     */
    private Uri launchUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils2.info("StartTransActivity", "Start time:" + TimeUtils.getFormattedTimestamp());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setStatusBarFullScreen(this);
        NavigationUtils.setNavBarColorWithFlag(this, ResourcesCompat.getColor(getResources(), ResIds.dimenRes, null));
        handleLaunchIntent();
    }

    /**
     * A link that fails isVivoPayUri skips tracking and navigation, but it is still reported and
     * the activity still finishes.
     */
    private void handleLaunchIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        Uri data = intent.getData();
        if (isVivoPayUri(data)) {
            DelegateUtils.trackSpmFromUri(data);
            DataReporter.setFromSource(DataReporter.getCallingPackage(this));
            DataReporter.setJumpType(TraceUtils.getTraceSource(data));
            launchUri = data;
            // 支付设置页面不进行安全认证
            if (Build.VERSION.SDK_INT > 30 && !SecurityUtil2.isSecurityEnabled() && !isPaySettingPath(data.getPath())) {
                // Reached only on API 31 and above, when security is not yet enabled and the
                // target is not pay settings; returning here skips reportSourceLink and finish, so
                // the activity stays open to receive request 10009.
                Intent transActivityIntent = new Intent(this, PaySecurityActivity.class);
                startActivityForResult(transActivityIntent, 10009);
                return;
            }
            navigateToTarget();
        }
        AppReportUtils.reportSourceLink(data);
        finish();
    }

    /**
     * Only "/home" and the pay settings path launch anything; any other path under the accepted
     * scheme opens nothing.
     */
    private void navigateToTarget() {
        if (("/home").equals(launchUri.getPath())) {
            Intent intent = new Intent(StartTransActivity.this, SettingHomeActivity.class);
            intent.putExtra("from", "from_dp");
            startActivity(intent);
            overridePendingTransition(AttrIds.themeAttr, AttrIds.styleAttr);
        } else if (isPaySettingPath(launchUri.getPath())) {
            // The URI path is used directly as the ARouter route, and greenChannel skips its
            // interceptors.
            ARouter.getInstance()
                    .build(launchUri.getPath())
                    .greenChannel()
                    .navigation(StartTransActivity.this);
        }
    }


    /**
     * 是否为支付设置页面的路由
     */
    private boolean isPaySettingPath(String path) {
        return "/app/WalletPaySettingActivity".equals(path);
    }

    private boolean isVivoPayUri(Uri uri) {
        return uri != null && "vivopay".equals(uri.getScheme()) && "com.vivo.pay".equals(uri.getHost());
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, another request code, missing data, a false or absent agree flag, or an
        // exception while reading it all end in finish without navigating.
        if (requestCode == 10009 && resultCode == RESULT_OK && data != null) {
            try {
                boolean isSecurityAgree = data.getBooleanExtra("com.vivo.wallet.ikey.PAY_APK_SECURITY_AGREE_RESULT", false);
                if (isSecurityAgree) {
                    navigateToTarget();
                    finish();
                    return;
                }
            } catch (Exception e) {
                LogUtils2.error("StartTransActivity", "onActivityResult:", e);
            }
        }
        finish();
    }


}
