/*
 * Shared base for the payment bridge that an external app's SDK call opens: createForPayType picks
 * a subclass by payType, and onCreate2 reads the launching Intent, checks the call count and
 * required extras, parses appId and order numbers from prePayParam, then sends start reports. A
 * failure anywhere on that path stores a result code and message in resultInfo and finishes the
 * activity through finishWithResult. For payType 1 or 3 with no logged-in account, unless
 * bizContent allows unlogged payment, an account listener is registered; the listener callback and
 * a later onResume then decide whether to go on or end with 20007, and accountChangeHandled lets
 * only the first of them go on. Each method first lets PatchProxy take over and returns its result
 * when that is supported.
 */
package pay.bridge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.evmerel.account.base.OnAccountsChangeListener;
import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.ActivityHolder;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.pay.PayActivityCallback;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.plugin.VivoPaySDKService;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.pay.util.LifecycleRunnableHelper;
import com.vivo.wallet.pay.util.PayInfoLoadUtil;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.HashMap;
import java.util.Map;

import app.account.SessionCache;
import com.evmerel.account.base.AccountSdkInitHelper;
import app.account.WalletAccountUtils;

import analytics.DataReporter;

import app.pay.item.PayDataReporter;

import pay.plugin.TaskBroadcaster;

import org.json.JSONObject;

/**
 * Holds the fields parsed from one bridge request; the subclasses returned by createForPayType
 * build on these protected fields.
 */
public abstract class PayBridgeBase implements PayActivityCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected BaseActivity activity;
    protected boolean restored;
    protected LifecycleRunnableHelper lifecycleHelper;
    protected String thirdAppPackage;
    protected int sdkVersion;
    protected String outTradeOrderNo;
    protected String agreementNo;
    protected String appId;
    protected int payType;
    protected String prePayParam;
    protected String identityKey;
    protected long bridgeActivityTime;
    protected long sdkClickTime;
    /**
     * Starts every request at 20002 with the default message, set in onCreate2; finishWithResult
     * and the call-limit branch of validateIntent overwrite it.
     */
    protected PayResultCodeInfo resultInfo = new PayResultCodeInfo();
    protected boolean isOpenPay;
    protected int flowState = 1;
    /**
     * True only for a fresh launch. When false, bridgeActivityTime and sdkClickTime both become
     * -1, so timing reports carry no real duration. onPause also clears it.
     */
    protected boolean isNewSession = true;
    // 是否注册过账号监听，销毁时据此注销
    private boolean listenerRegistered = false;
    // 是否需要在再次 onResume 时检查登录结果
    private boolean checkLoginOnResume;
    /**
     * Open id captured in onCreate2, or "unLogin" when no account is logged in; sent with the
     * first start report.
     */
    private String accountOpenId;

    /**
     * Reacts to account changes while the bridge waits for a login started by
     * tryRegisterAccountListener.
     */
    private final OnAccountsChangeListener accountsChangeListener = new OnAccountsChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onAccountsChanged(String json) {
            if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7067, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                JSONObject object = new JSONObject(json);
                // getString throws when "stat" is missing, which lands in the catch below and ends
                // the request with 20007.
                String accountStatus = object.getString("stat");
                LogUtils2.d("CommonSdkBlock", "the AccountStatus:" + accountStatus);
                // Stat "-1" with a logged-in account counts as login success: only the first such
                // event, or the first matching onResume, sets accountChangeHandled and calls
                // onDestroy. Any other stat ends the request with 20007.
                if ("-1".equals(accountStatus)) {
                    if (WalletAccountUtils.isLoggedIn(activity)) {
                        if (!accountChangeHandled) {
                            accountChangeHandled = true;
                            onDestroy();
                        }
                    }
                } else {
                    finishWithResult(20007, ResourceIds.accountChangedMsg);
                }
            } catch (Exception e) {
                LogUtils2.logException("CommonSdkBlock", "onAccountsChanged parse error", e);
                finishWithResult(20007, ResourceIds.accountChangedMsg);
            }
        }
    };
    /**
     * Shared by the listener and onResume so the login outcome leads to onDestroy at most once.
     */
    private boolean accountChangeHandled;
    /**
     * Set by validateIntent when the call count is over 20, so onCreate2 finishes with 20004
     * instead of 20008.
     */
    private boolean connectionLimited;

    /**
     * Maps payType to a bridge: 2, 6 and 8 give SelvaNoBridge; 3, 4 and 7 give AlipayPrePayBridge;
     * 5 gives RaldaDorRechargeBridge; any other value, including the default 1, gives SdkPayBlock.
     */
    public static PayActivityCallback createForPayType(int payType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payType}, null, changeQuickRedirect, true, 7063, new Class[]{Integer.TYPE}, PayActivityCallback.class);
        if (result.isSupported) {
            return (PayActivityCallback) result.result;
        }
        switch (payType) {
            case 2:
            case 6:
            case 8:
                return new SelvaNoBridge();
            case 3:
            case 4:
            case 7:
                return new AlipayPrePayBridge();
            case 5:
                return new RaldaDorRechargeBridge();
            default:
                return new SdkPayBlock();
        }
    }

    @Override
    public void onCreate2(BaseActivity activity, Bundle savedInstanceState, boolean isReenterActivity) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState, new Byte(isReenterActivity ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7054, new Class[]{BaseActivity.class, Bundle.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityHolder.activity02 = activity;
        this.activity = activity;
        this.restored = savedInstanceState != null;
        // 既非状态恢复也非重新进入时才算新会话
        this.isNewSession = (savedInstanceState == null) && !isReenterActivity;
        this.lifecycleHelper = new LifecycleRunnableHelper(activity);
        // Set before the Intent is parsed, so parseIntentData's sdkClickTime is compared against
        // it later in reportPayStart.
        this.bridgeActivityTime = isNewSession ? System.currentTimeMillis() : -1;
        OutsideJumpMonitor.cancelPendingJump();
        // A logged-in account stores its open id back through setOpenId and keeps it for
        // reporting.
        if (WalletAccountUtils.isLoggedIn(activity)) {
            String openId = WalletAccountUtils.getOpenId();
            WalletAccountUtils.setOpenId(openId);
            accountOpenId = openId;
        } else {
            accountOpenId = "unLogin";
        }
        // Default result used if the activity ends before any other code is recorded.
        resultInfo.setPayResultCode(20002);
        resultInfo.setPayResultInfo(this.activity.getString(ResourceIds.defaultResultMsg));

        // validateIntent runs first; checkIntentValidity runs only when it passed, so its checks
        // and listener registration see the parsed payType and prePayParam.
        if (!validateIntent() || !checkIntentValidity()) {
            LogUtils2.e("CommonSdkBlock", "CommonSdkBlock initIntentValue false");
            // The call-limit case reports 20004; every other failure of either check reports
            // 20008.
            if (connectionLimited) {
                finishWithResult(20004, ResourceIds.connectionLimitMsg);
            } else {
                finishWithResult(20008, ResourceIds.invalidRequestMsg);
            }
            return;
        }

        try {
            // A failure here only loses the source tagging; the start reports still run.
            String lastCaller = DataReporter.getCallingPackage(this.activity);
            if (!this.activity.getPackageName().equals(lastCaller)) {
                // 仅外部调起时切换上报来源
                DataReporter.setFromSource(this.appId);
                DataReporter.setJumpType("TRACE_PAYMENT_SDK");
            }
        } catch (Exception e) {
            LogUtils2.logException("CommonSdkBlock", "set params error : ", e);
        }

        // Reached only for a request that passed both checks.
        reportPayStart();
    }

    /**
     * Picks the JSON path with a nested bizContent in parseIntentData. For example payType 1 with
     * sdkVersion 2030 and isOpenPay true uses it, while payType 1 with sdkVersion 2029 falls to
     * the Gson path.
     */
    private boolean usesBizContent() {
        return payType == 2 || payType == 8 || payType == 6 || payType == 3 || payType == 4 || payType == 7
                || (sdkVersion >= 2030 && isOpenPay);
    }


    /**
     * Sends four start reports in order: the SDK jump event, the cashier start event, the order
     * report and the page start time, then a call-count event.
     */
    private void reportPayStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 标记调起 SDK
        ArrayMap<String, String> reportMap = new ArrayMap<>();
        reportMap.put("time2", String.valueOf(bridgeActivityTime));
        // For a new session with click at 1000 ms and bridge at 1250 ms this is 250; for a
        // restored or re-entered activity both are -1, giving 0.
        reportMap.put("jump_take_time", String.valueOf(bridgeActivityTime - sdkClickTime));
        reportMap.put("vivopay_sdk_version", String.valueOf(sdkVersion));
        reportMap.put("package", thirdAppPackage);
        reportMap.put("out_orderid", outTradeOrderNo);
        reportMap.put("out_agreement_no", agreementNo);
        if (!TextUtils.isEmpty(accountOpenId)) {
            reportMap.put("account_openid", accountOpenId);
            reportMap.put("cache_openid", WalletAccountUtils.getSavedOpenId());
        }
        TraceUtils.reportEvent("179|001|55|033", reportMap, 1);

        String payTypeStr = PayDataReporter.mapCashierType(payType);
        // 标记调起收银台
        Map<String, String> reportAllParams = new HashMap<>();
        reportAllParams.put("appId", appId);
        reportAllParams.put("cashier_type_enum", payTypeStr);
        reportAllParams.put("frontend_type", "0");
        reportAllParams.put("package", thirdAppPackage);
        reportAllParams.put("vivopay_sdk_version", String.valueOf(sdkVersion));
        // login_status is added only in the wallet pay app variant; "1" needs a logged-in account
        // plus a member number and a wallet token.
        if (AppVariant.isVivoPayApp()) {
            reportAllParams.put("login_status", isLoggedInWithTokens() ? "1" : "0");
        }
        reportAllParams.put("out_orderid", outTradeOrderNo);
        reportAllParams.put("out_agreement_no", agreementNo);
        DataReporter.trackSingleEvent("00188|033", String.valueOf(System.currentTimeMillis()), "0", reportAllParams);

        // The order report is skipped when the mapped cashier type is "7"; otherwise an empty
        // outTradeOrderNo falls back to agreementNo.
        if (!"7".equals(payTypeStr)) {
            String orderNo = TextUtils.isEmpty(outTradeOrderNo) ? agreementNo : outTradeOrderNo;
            PayUtil.reportSdkOrder(payTypeStr, appId, orderNo);
        }

        // 标记收银台页面启动时间
        PayUtil.reportPageStartTime("cashier_wallet_page_start_time", payTypeStr, appId,
                restored ? -1L : bridgeActivityTime - sdkClickTime);

        // 标记调用次数
        ArrayMap<String, String> reportV2Map = new ArrayMap<>();
        reportV2Map.put("vivopay_sdk_version", String.valueOf(sdkVersion));
        reportV2Map.put("package", thirdAppPackage);
        reportV2Map.put("out_orderid", outTradeOrderNo);
        // clientNumber is the same counter that validateIntent limits to 20.
        reportV2Map.put("clientNumber", String.valueOf(VivoPaySDKService.callbackCount.get()));
        TraceUtils.reportEvent("179|002|55|033", reportV2Map, 1);
    }

    /**
     * True only when the account is logged in and SessionCache holds both a member number and a
     * wallet token.
     */
    private boolean isLoggedInWithTokens() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7062, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return WalletAccountUtils.isLoggedIn(activity) && !TextUtils.isEmpty(SessionCache.getMemberNo())
                && !TextUtils.isEmpty(SessionCache.getWalletToken());
    }

    /**
     * Clears PayInfoLoadUtil's cache; run only when a complete request is accepted.
     */
    private void clearSessionState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayInfoLoadUtil.clearCache();
    }

    /*
     * @return false 表示 intent 不完整，此时若带有 identity_key 则回调调用方
     */
    private boolean checkIntentValidity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7055, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Intent intent = this.activity.getIntent();
        if (intent == null) {
            return false;
        }
        // 完整数据分支：清理缓存并按需注册账号监听
        if (intent.hasExtra("key_identity_key")
                && intent.hasExtra("prepayparam")
                && intent.hasExtra("sdkversion")) {
            clearSessionState();
            try {
                // prePayParam is read again from the Intent; on failure the value from
                // parseIntentData stays.
                prePayParam = intent.getStringExtra("prepayparam");
            } catch (Exception e) {
                LogUtils2.e("CommonSdkBlock", "parse prePayParams error: " + e.getMessage());
            }
            // tryRegisterAccountListener returns false when no wait for login is needed, or after
            // it already finished with 20007; onDestroy is then called at once. This branch
            // returns true either way.
            if (!tryRegisterAccountListener()) {
                onDestroy();
            }
            return true;
        }
        // 数据不完整：仅在有 identity_key 时回调调用方
        if (intent.hasExtra("key_identity_key")) {
            try {
                String identityKey = intent.getStringExtra("key_identity_key");
                // Sends a 20008 result to the caller under its identity key, using the appId,
                // order number, SDK version, package and payType that parseIntentData stored.
                TaskBroadcaster.sendTaskFinish(activity, appId,
                        TaskBroadcaster.buildResultJson(20008,
                                activity.getString(ResourceIds.invalidRequestMsg), null),
                        identityKey, outTradeOrderNo, "", sdkVersion, thirdAppPackage, payType);
            } catch (Exception e) {
                LogUtils2.logException("CommonSdkBlock", "validData e:", e);
            }
        }
        return false;
    }

    /**
     * 对 payType 1/3 且未登录、不支持免登支付的情况注册账号监听。
     *
     * @return true 表示已注册监听，需等待登录结果
     */
    private boolean tryRegisterAccountListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7065, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only payType 1 and 3 can wait for login; every other type, or an already logged-in
        // account, returns false.
        if (payType != 1 && payType != 3) {
            return false;
        }
        if (WalletAccountUtils.isLoggedIn(activity)) {
            return false;
        }
        // prePayParam must be JSON whose bizContent is itself a JSON string; supportUnloginPay "1"
        // skips the wait, and a parse error falls through to registering the listener.
        if (!TextUtils.isEmpty(prePayParam)) {
            try {
                JSONObject prePayJson = new JSONObject(prePayParam);
                JSONObject bizJson = new JSONObject(prePayJson.optString("bizContent"));
                if ("1".equals(bizJson.optString("supportUnloginPay"))) {
                    return false;
                }
            } catch (Exception e) {
                LogUtils2.e("CommonSdkBlock", "parse bizContent error: " + e.getMessage());
            }
        }
        try {
            // Account SDK setup comes before registration; if either throws, the request ends with
            // 20007 and false is returned.
            AccountSdkInitHelper.init(activity);
            WalletAccountUtils.registerAccountsChangeListener(activity, accountsChangeListener);
            listenerRegistered = true;
            // Makes a later onResume check the login result.
            checkLoginOnResume = true;
            return true;
        } catch (Exception e) {
            finishWithResult(20007, ResourceIds.accountChangedMsg);
            return false;
        }
    }

    /*
     * @return false 表示找不到 intent、调用次数超限或解析失败
     */
    private boolean validateIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7058, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Intent intent = null;
        int callBackCount = VivoPaySDKService.callbackCount.get();
        LogUtils2.i("CommonSdkBlock", "callBackCount===" + callBackCount);
        try {
            intent = this.activity.getIntent();
        } catch (Exception e) {
            LogUtils2.logException("CommonSdkBlock", "getIntent error:", e);
        }
        if (intent == null) {
            LogUtils2.e("CommonSdkBlock", "VivoPaySdkBridgeActivity onCreate() find getIntent() is null ");
            return false;
        }
        // The limit is strictly above 20: a count of 20 passes, 21 fails. identityKey is still
        // stored before returning false.
        if (callBackCount > 20) {
            connectionLimited = true;
            this.resultInfo.setPayResultCode(20004);
            this.resultInfo.setPayResultInfo(activity.getString(ResourceIds.connectionLimitMsg));
            try {
                identityKey = intent.getStringExtra("key_identity_key");
            } catch (Exception e) {
                LogUtils2.logException("CommonSdkBlock", "intent get identity_key error:", e);
            }
            LogUtils2.e("CommonSdkBlock", "VivoPaySdkBridgeActivity onCreate find CONNECTION_COUNT over MAX_CONNECTION_COUNT");
            return false;
        }
        try {
            // Any exception from parsing counts as an invalid request.
            return parseIntentData(intent);
        } catch (Exception e) {
            LogUtils2.logException("CommonSdkBlock", "parseIntentData:", e);
            return false;
        }
    }
    /*
     * @return false 表示找不到 prePayParam
     */
    private boolean parseIntentData(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 7059, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            prePayParam = intent.getStringExtra("prepayparam");
            thirdAppPackage = intent.getStringExtra("thirdapppackagename");
            // A missing click time defaults to the current time.
            sdkClickTime = intent.getLongExtra("sdkclicktime", System.currentTimeMillis()); // sdk调用时间
            identityKey = intent.getStringExtra("key_identity_key");
            sdkVersion = intent.getIntExtra("sdkversion", 0);
            isOpenPay = intent.getBooleanExtra("isopenpay", false);
            // A missing payType defaults to 1, which createForPayType maps to SdkPayBlock and
            // which parses through the Gson path below.
            payType = intent.getIntExtra("payType", 1);
        } catch (Exception e) {
            LogUtils2.logException("CommonSdkBlock", "ParseIntentData error:", e);
        }
        // With no prePayParam the activity is finished here directly, then onCreate2 also calls
        // finishWithResult with 20008.
        if (TextUtils.isEmpty(prePayParam)) {
            LogUtils2.e("CommonSdkBlock", "getIntent().getStringExtra(Key.KEY_PREPAYPARAM)-->gsonstr is null ");
            this.activity.finish();
            return false;
        }
        // A zero or negative click time is replaced by the current time.
        if (sdkClickTime <= 0) {
            sdkClickTime = System.currentTimeMillis();
        }
        // 非新会话时 sdkClickTime 置为无效值
        if (!isNewSession) {
            sdkClickTime = -1;
        }
        try {
            // 按 payType 从不同格式的 prePayParam 中取 appId 与订单号
            if (payType == 5) {
                LogUtils2.i("CommonSdkBlock", "parse raldador type");
                JSONObject prePayObj = new JSONObject(prePayParam);
                appId = prePayObj.optString("mAppId");
                outTradeOrderNo = "";
                agreementNo = "";
            } else if (usesBizContent()) {
                JSONObject prePayObj = new JSONObject(prePayParam);
                appId = prePayObj.optString("appId");

                String bizContent = prePayObj.optString("bizContent");
                JSONObject bizContentJsonObject = new JSONObject(bizContent);
                outTradeOrderNo = bizContentJsonObject.optString("merchantOrderNo");
                agreementNo = bizContentJsonObject.optString("merchantAgreementNo");
            } else {
                // Other types use the flat PayRequestInfo layout and have no agreement number.
                PayRequestInfo prePayObj = new Gson().fromJson(prePayParam, PayRequestInfo.class);
                appId = prePayObj.getAppId();
                outTradeOrderNo = prePayObj.getOutTradeOrderNo();
                agreementNo = "";
            }
        } catch (Exception pe) {
            LogUtils2.logException("CommonSdkBlock", "parse payType:" + payType + " error", pe);
        }
        return true;
    }

    /**
     * Copies the bridge time, caller package, SDK version and order number into a new PaySdkData
     * flagged as coming from the SDK.
     */
    public PaySdkData buildPaySdkData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7060, new Class[0], PaySdkData.class);
        if (result.isSupported) {
            return (PaySdkData) result.result;
        }
        PaySdkData data = new PaySdkData();
        data.mIsFromSdk = true;
        data.mBridgeActivityTime = bridgeActivityTime;
        data.mThirdAppName = thirdAppPackage;
        data.mSdkVersion = sdkVersion;
        data.mOutTradeNo = outTradeOrderNo;
        return data;
    }

    /**
     * @param resultCode 结果码
     * @param resultMsg  结果描述的字符串资源 id
     */
    public void finishWithResult(int resultCode, int resultMsg) {
        if (PatchProxy.proxy(new Object[]{resultCode, resultMsg}, this, changeQuickRedirect, false, 7064, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When ActivityUtils reports the activity not alive, nothing is recorded and resultInfo
        // keeps its earlier value.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }

        this.resultInfo.setPayResultCode(resultCode);
        this.resultInfo.setPayResultInfo(activity.getString(resultMsg));

        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onPause() {
        // After any pause the session no longer counts as new.
        isNewSession = false;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Unregisters only when tryRegisterAccountListener registered the listener; errors are
            // logged and ignored.
            if (listenerRegistered) {
                WalletAccountUtils.unregisterAccountsChangeListener(activity, accountsChangeListener);
            }
        } catch (Exception e) {
            LogUtils2.w("CommonSdkBlock", "unRegisteOnAccountsChangeListeners error", e);
        }
        onStop();
        ActivityHolder.activity02 = null;
    }

    private boolean resumedOnce;

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 首次 onResume 不检查；之后若在等待登录，已登录则继续，否则结束
        if (resumedOnce) {
            // Acts only while waiting for login and before the listener has handled it: logged in
            // continues through onDestroy, not logged in ends with 20007.
            if (checkLoginOnResume && !accountChangeHandled) {
                if (WalletAccountUtils.isLoggedIn(activity)) {
                    accountChangeHandled = true;
                    onDestroy();
                } else {
                    finishWithResult(20007, ResourceIds.accountChangedMsg);
                }
            }
        }
        // Set after the check, so the resume that directly follows creation is always skipped.
        resumedOnce = true;
    }

}
