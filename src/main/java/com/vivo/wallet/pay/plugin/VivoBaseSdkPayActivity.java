/*
 * Reads a payment request passed in by an SDK caller as Intent extras and unpacks it into
 * protected fields for subclasses. A subclass calls checkAndParseIntent, which refuses the launch
 * when VivoPaySDKService.callbackCount is above 20 and otherwise hands off to parseIntentData2.
 * parseIntentData2 picks a parser by payType, or by sdkVersion and isopenpay when payType matches
 * no listed value, and fills appId, outTradeOrderNo, merchantAgreementNo and related fields. Every
 * refusal path finishes the activity and returns false. onCreate and onPause maintain
 * isFreshCreate, which stays true only for a creation without saved state until the first pause.
 */
package com.vivo.wallet.pay.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.plugin.model.OpenPayRequest;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.pay.plugin.model.PrePayRequestInfo;
import com.vivo.wallet.pay.util.LifecycleRunnableHelper;
import com.vivo.wallet.resources.component.BaseActivity;

import flow.FlowShader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接入方基类 包含common 参数解析
 */
@Deprecated
public abstract class VivoBaseSdkPayActivity extends BaseActivity implements FlowShader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Result returned to the caller; checkAndParseIntent sets code 20004 with the max-connection
     * text when too many callbacks are registered.
     */
    protected PayResultCodeInfo payResultCodeInfo = new PayResultCodeInfo();
    protected String thirdAppPackageName;// 包名
    protected int sdkVersion;//sdk 版本号
    protected long sdkClickTime;//sdk跳转时间
    protected String identityKey;
    protected String prePayParams;
    protected LifecycleRunnableHelper lifecycleHelper;
    //生命周期标记
    protected boolean isFreshCreate = true;
    /**
     * Selects the OpenPayRequest parser only together with sdkVersion >= 2030 and a payType
     * outside the listed values.
     */
    protected boolean isOpenPay = false;

    /**
     * Filled only by the fallback branch of parseIntentData2, so it stays null for every listed
     * payType and for open-pay requests.
     */
    protected PayRequestInfo payRequestInfo;
    protected String appId;
    protected OpenPayRequest openPayRequest;
    protected String mchId;
    protected String merchantAgreementNo;

    //订单号
    protected String outTradeOrderNo;
    //配置化透传参数
    protected String configInfo;
    /**
     * Defaults to 1 when the extra is absent, which matches no listed value and so leads to the
     * open-pay or PayRequestInfo branch.
     */
    protected int payType;

    private boolean parseIntentData2(Intent intent) {
        // When PatchProxy reports the call as supported, its result is returned and the body is
        // skipped; the same guard opens the other methods in these classes.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false,
                8451, new Class[]{Intent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A failing extra read is logged rather than thrown, which leaves the later fields unset;
        // prePayParams is still checked below.
        try {
            prePayParams = intent.getStringExtra("prepayparam");
            thirdAppPackageName = intent.getStringExtra("thirdapppackagename");
            sdkClickTime = intent.getLongExtra("sdkclicktime", System.currentTimeMillis());
            identityKey = intent.getStringExtra("key_identity_key");
            sdkVersion = intent.getIntExtra("sdkversion", 0);
            isOpenPay = intent.getBooleanExtra("isopenpay", false);
            payType = intent.getIntExtra("payType", 1);
        } catch (Exception e) {
            AppLog.exception("VivoBaseSdkPayActivity", "ParseIntentData error:", e);
        }
        // Without prePayParams there is nothing to parse, so the activity finishes and false is
        // returned.
        if (TextUtils.isEmpty(prePayParams)) {
            AppLog.error("VivoBaseSdkPayActivity",
                    "getIntent().getStringExtra(Key.KEY_PREPAYPARAM)-->gsonstr is null ");
            finish();
            return false;
        }

        if (sdkClickTime <= 0) {
            sdkClickTime = System.currentTimeMillis();
        }

        // The outer JSON holds bizContent as a nested JSON string; optString yields "" for a
        // missing key, so a missing bizContent makes new JSONObject("") throw after appId is
        // already set.
        if (payType == 2
                || payType == 8
                || payType == 6) {
            try {
                JSONObject json = new JSONObject(prePayParams);
                appId = json.optString("appId");
                String bizContent = json.optString("bizContent");
                JSONObject bizJson = new JSONObject(bizContent);
                outTradeOrderNo = bizJson.optString("merchantOrderNo");
                merchantAgreementNo = bizJson.optString("merchantAgreementNo"); //代扣协议号
            } catch (Exception e) {
                AppLog.exception("VivoBaseSdkPayActivity", "parse prePayParams error:", e);
            }
        } else if (payType == 3 || payType == 4
                || payType == 7) {
            // Same nested keys, but the outer object is first mapped by Gson into
            // PrePayRequestInfo.
            try {
                PrePayRequestInfo prePayRequest = new Gson().fromJson(prePayParams, PrePayRequestInfo.class);
                appId = prePayRequest.getAppId();
                JSONObject bizJson = new JSONObject(prePayRequest.getBizContent());
                outTradeOrderNo = bizJson.optString("merchantOrderNo");
                merchantAgreementNo = bizJson.optString("merchantAgreementNo");
            } catch (Exception e) {
                AppLog.exception("VivoBaseSdkPayActivity", "parse PrePayRequestInfo error:", e);
            }
        } else if (payType == 5) {
            AppLog.info("VivoBaseSdkPayActivity", "parse raldador type");
            // Reads only mAppId; order and agreement numbers stay unset.
            try {
                JSONObject jsonObject = new JSONObject(prePayParams);
                appId = jsonObject.optString("mAppId");
            } catch (Exception e) {
                AppLog.exception("VivoBaseSdkPayActivity", "parse JsonObject prePayParams error:", e);
            }
        } else if (sdkVersion >= 2030 && isOpenPay) {
            try {
                openPayRequest = new Gson().fromJson(prePayParams, OpenPayRequest.class);
            } catch (Exception e) {
                AppLog.exception("VivoBaseSdkPayActivity", "parse openPayRequest error:", e);
            }
            appId = openPayRequest.getAppId();
            try {
                JSONObject bizJson = new JSONObject(openPayRequest.getBizContent());
                outTradeOrderNo = bizJson.getString("merchantOrderNo");
                merchantAgreementNo = bizJson.getString("merchantAgreementNo");
            } catch (JSONException e) {
                AppLog.exception("VivoBaseSdkPayActivity", "parse openPayRequest bizContent error:", e);
            }
            configInfo = openPayRequest.getConfigInfo();
            AppLog.info("VivoBaseSdkPayActivity", "is openpay ");
        } else {
            // Every other case, such as sdkVersion 2029 with payType 1, uses PayRequestInfo, the
            // only source of mchId, and clears merchantAgreementNo.
            try {
                payRequestInfo = new Gson().fromJson(prePayParams, PayRequestInfo.class);
            } catch (Exception e) {
                AppLog.exception("VivoBaseSdkPayActivity", "payRequestInfo from Gson String error:", e);
            }
            appId = payRequestInfo.getAppId();
            mchId = payRequestInfo.getMchId();

            outTradeOrderNo = payRequestInfo.getOutTradeOrderNo();
            merchantAgreementNo = "";
            configInfo = payRequestInfo.getConfigInfo();
        }
        // True means only that prePayParams was present; branch parse errors are logged, not
        // returned.
        return true;
    }

    /**
     * 检测和解析数据
     *
     * @return 解析成功
     */
    public boolean checkAndParseIntent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8450, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        int callBackCount = VivoPaySDKService.callbackCount.get();
        AppLog.info("VivoBaseSdkPayActivity", "callBackCount===" + callBackCount);
        Intent intent = null;
        try {
            intent = getIntent();
        } catch (Exception e) {
            AppLog.exception("VivoBaseSdkPayActivity", "getIntent error:", e);
        }

        if (intent == null) {
            AppLog.error("VivoBaseSdkPayActivity",
                    "VivoPaySdkBridgeActivity onCreate() find getIntent() is null ");
            finish();
            return false;
        }

        // With 21 or more registered callbacks the launch is refused with 20004; identityKey is
        // still read because VivoPaySDKService matches callbacks by that value.
        if (callBackCount > 20) {
            payResultCodeInfo.setPayResultCode(20004);
            payResultCodeInfo.setPayResultInfo(getString(ResourceIds.plugin_pay_max_connection_count));
            try {
                identityKey = intent.getStringExtra("key_identity_key");
            } catch (Exception e) {
                AppLog.exception("VivoBaseSdkPayActivity", "intent get identity_key error:", e);
            }
            finish();
            AppLog.error("VivoBaseSdkPayActivity",
                    "VivoPaySdkBridgeActivity onCreate find CONNECTION_COUNT over MAX_CONNECTION_COUNT");
            return false;
        }

        // An exception escaping parseIntentData2 is handled like any other parse failure: finish
        // and return false.
        try {
            return parseIntentData2(intent);
        } catch (Exception e) {
            AppLog.exception("VivoBaseSdkPayActivity", "parseIntentData:", e);
            finish();
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8449, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        setIsSetBgColor(false);
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, so it does not count as a fresh
        // create.
        isFreshCreate = savedInstanceState == null;
        lifecycleHelper = new LifecycleRunnableHelper(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8452, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        // Once paused, the activity stays marked as not freshly created even after it resumes.
        isFreshCreate = false;
    }
}
