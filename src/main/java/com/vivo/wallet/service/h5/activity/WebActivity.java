/*
 * Hosts an H5 page: onCreate reads page parameters from the launch intent, lets a deep-link URI
 * whose host contains the app package name replace the URL, and passes them in a map to a
 * CommonWebActivity presenter that also becomes the lifecycle listener. With the pay-side flag
 * set, onCreate, onStart and onResume cancel a pending outside jump, and onPause reports the pause
 * to OutsideJumpMonitor. A main-thread event handler finishes the page when an open-account event
 * arrives while the URL has type=insurance. Most methods first ask PatchProxy and return early
 * when it reports the call as supported.
 */
package com.vivo.wallet.service.h5.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import app.ui2.CommonWebActivity;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.resources.event.UserInfoTriggerEvent;

import java.util.HashMap;
import java.util.Map;

import app.common.ActivityTracker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
@Route(path = "/common/web_activity")
public class WebActivity extends PayWebActivity {

    /**
     * Passed to every PatchProxy.proxy call below; when the result reports isSupported, the
     * calling method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WebActivity";
    /**
     * Set in onCreate from the "web_url" extra, possibly replaced by the deep-link query
     * parameter, and parsed again by userInfoUpdateResult; it may end up null.
     */
    private String webUrl;
    /**
     * Stays null until onCreate builds it, so showPayErrorPage guards against a call made before
     * that.
     */
    private CommonWebActivity webPresenter;
    /**
     * Read first thing in onCreate so that the handlePaySideJump call just after it already sees
     * the flag.
     */
    private boolean jumpFromPaySide = false;

    @Override
    public String getRequestTag() {
        return TAG;
    }

    @Override
    public void showPayErrorPage(String url) {
        // Forwards to the presenter's error page; does nothing if onCreate has not created the
        // presenter yet.
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12965, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webPresenter != null) {
            webPresenter.showLoadErrorPage(url);
        }
    }

    @Override
    public boolean isImmersive() {
        return true;
    }


    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 12964, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A failure here is only logged and leaves the flag false, so none of the pay-side
            // hooks run.
            jumpFromPaySide = getIntent().getBooleanExtra("KEY_JUMP_FROM_PAY_SIDE", false);
        } catch (Exception e) {
            LogUtils2.e(TAG, e.getMessage());
        }
        handlePaySideJump();
        super.onCreate(bundle);
        setNeedToMainActivity(false);
        String title = "";
        String sceneType = "";
        String cupsNo = "";
        String protocolId = "";
        String businessType = "";
        String contentType = "";
        String messageId = "";
        // Stays null when the extra is absent or the cast fails; it is passed to setExtraParams
        // either way.
        HashMap<String, Object> reportMap = null;
        try {
            Intent intent = getIntent();
            title = intent.getStringExtra("title");
            webUrl = intent.getStringExtra("web_url");
            messageId = intent.getStringExtra("com.vivo.wallet.ikey.msgid");
            sceneType = intent.getStringExtra("com.vivo.wallet.ikey.sceneType");
            cupsNo = intent.getStringExtra("com.vivo.wallet.ikey.cupsNo");
            protocolId = intent.getStringExtra("KEY_PROCTOCOL_ID");
            businessType = intent.getStringExtra("KEY_BUSINESS_TYPE");
            contentType = intent.getStringExtra("KEY_PAGE_CONTENT_TYPE");
            // The cast is unchecked. Any exception in this block is caught below, so values read
            // before the failing call are kept and later ones stay at their defaults.
            reportMap = (HashMap<String, Object>) intent.getSerializableExtra("KEY_PAGE_REPORT_MAP");
        } catch (Exception e) {
            LogUtils2.e(TAG, e.getMessage());
        }
        //限制屏幕方向，不做横向展示
        Map<String, String> params = new HashMap<>();
        params.put("forcePortrait", "true");
        params.put("pageSize", "0");
        params.put("title", title);
        params.put("protocolId", protocolId);
        params.put("KEY_BUSINESS_TYPE", businessType);
        params.put("KEY_PAGE_CONTENT_TYPE", contentType);

        // Only a URI whose host contains the package name overrides webUrl; for example host
        // "com.pkg.h5" with package "com.pkg" matches. A missing web_url parameter then sets
        // webUrl to null.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            if (uri.getHost() != null && uri.getHost().contains(BaseLib.getContext().getPackageName())) {
                LogUtils2.d(TAG, "webview webUrl is " + getIntent().getData().toString());
                webUrl = uri.getQueryParameter("web_url");
            }
        } else {
            LogUtils2.d(TAG, "webview webUrl is null");
        }
        params.put("title", title);
        params.put("h5_link", webUrl);
        params.put("com.vivo.wallet.ikey.msgid", messageId);
        params.put("com.vivo.wallet.ikey.sceneType", sceneType);
        params.put("com.vivo.wallet.ikey.cupsNo", cupsNo);
        params.put("clientPkg", BaseLib.getContext().getPackageName());
        params.put("j_type", String.valueOf(2));
        // The presenter keeps the finished map, so every put must come before this line.
        // setExtraParams is called before init, and lifecycleListener is assigned before the
        // tracker reads getClientPackage from it.
        webPresenter = new CommonWebActivity(this, params);
        webPresenter.setExtraParams(reportMap);
        lifecycleListener = webPresenter;
        webPresenter.init();
        ActivityTracker.getInstance().register(lifecycleListener.getClientPackage(), this);
        MultiWindowUtils.reportMultiWindow(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The pause is reported only for pages opened from the pay side, matching the cancels in
        // handlePaySideJump.
        if (jumpFromPaySide) {
            OutsideJumpMonitor.handleActivityPause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pending jump is cancelled before super.onResume runs.
        handlePaySideJump();
        super.onResume();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handlePaySideJump();
        super.onStart();
    }

    /**
     * Called from onCreate, onStart and onResume; it cancels the monitor's pending jump only when
     * jumpFromPaySide is true.
     */
    private void handlePaySideJump() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (jumpFromPaySide) {
            OutsideJumpMonitor.cancelPendingJump();
        }
    }


    /**
     * 结束H5页面
     *
     * @param event 用户信息事件回传数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdateResult(UserInfoTriggerEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12966, new Class[]{UserInfoTriggerEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d(TAG, "userInfoUpdateResult");
        if (event == null) {
            return;
        }
        Uri uri;
        try {
            // Any parse exception, for example one caused by a null webUrl, is logged and ends the
            // handler without finishing.
            uri = Uri.parse(webUrl);
        } catch (Exception e) {
            LogUtils2.e(TAG, e.getMessage());
            return;
        }
        if (uri == null) {
            return;
        }
        String type = uri.getQueryParameter("type");
        boolean isOpenAccount = UserInfoTriggerEvent.Source.OPEN_ACCOUNT == event.getSource();
        boolean isGoInsurance = "insurance".equals(type);
        // 开户来源的事件且为保险H5页面
        if (isOpenAccount && isGoInsurance) {
            finish();
        }
    }
}
