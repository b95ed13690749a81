/*
 * Transfer screen built on VivoBaseSdkPayActivity. onCreate runs the parent setup, stores the
 * activity in ActivityHolder.activity04, shows a translucent transfer layout unless a subclass
 * overrides isCustomLayout, sets the default result 20002, records bridgeActivityTime, sends a
 * local broadcast and reports a launch event. getPaySdkData copies the parsed request fields into
 * a PaySdkData marked as coming from the SDK.
 */
package com.vivo.wallet.pay.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.ActivityHolder;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.resources.utils.TraceUtils;

/**
 * Common pay base
 */
@Deprecated
public class VivoPayBaseTransferActivity extends VivoBaseSdkPayActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Recorded in onCreate after initData; getPaySdkData returns 0 here if called before onCreate.
     */
    protected long bridgeActivityTime;
    /**
     * True when onCreate received a saved bundle, meaning the activity was recreated.
     */
    protected boolean hasSavedState;

    /**
     * Reads fields filled by checkAndParseIntent; any that have not been filled yet are reported
     * as their defaults, 0 for the version and null for the strings.
     */
    private void reportLaunchEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("vivopay_sdk_version", String.valueOf(sdkVersion));
        map.put("package", thirdAppPackageName);
        map.put("out_orderid", outTradeOrderNo);
        map.put("clientNumber", String.valueOf(VivoPaySDKService.callbackCount.get()));
        TraceUtils.reportEvent("179|002|55|033", map, 1);
    }

    @Override
    public String getRequestTag() {
        return null;
    }

    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 20002 with the default text is the result held until a later step replaces it.
        payResultCodeInfo.setPayResultCode(20002);
        payResultCodeInfo.setPayResultInfo(getString(ResourceIds.plugin_pay_default_result));
    }

    public PaySdkData getPaySdkData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                8455, new Class[0], PaySdkData.class);
        if (proxyResult.isSupported) {
            return (PaySdkData) proxyResult.result;
        }
        PaySdkData paySdkData = new PaySdkData();
        paySdkData.mIsFromSdk = true;
        paySdkData.mBridgeActivityTime = bridgeActivityTime;
        paySdkData.mThirdAppName = thirdAppPackageName;
        paySdkData.mSdkVersion = sdkVersion;
        paySdkData.mOutTradeNo = outTradeOrderNo;
        return paySdkData;
    }

    /**
     * A subclass returning true supplies its own layout and skips the translucent window flags.
     */
    public boolean isCustomLayout() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8453, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        hasSavedState = savedInstanceState != null;
        ActivityHolder.activity04 = this;

        if (!isCustomLayout()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            setContentView(PayResourceIds2.sdk_transfer_layout);
        }
        initData();
        bridgeActivityTime = System.currentTimeMillis();
        // VivoPaySDKService listens on a different action,
        // com.vivo.wallet.pay.plugin.bc.taskfinish, so it does not receive this broadcast.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.vivo.wallet.pay.plugin.sdkpreactivity.taskfinish"));
        reportLaunchEvent();
    }
}
