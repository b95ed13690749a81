/*
 * Abstract base screen for a cashier payment flow: it turns an open-platform order response into
 * cashier parameters, request parameters, view models and a transaction request, and it answers
 * bind-card results by querying pay types again. setPlatformResponse or syncViewModels feeds the
 * response into initPayParams, which fills the inherited state and ends by calling the
 * onPayParamsReady hook. A bind-card item from onMessage is held in payResult until
 * shouldInterceptPayTypes reads it once the new pay-type list arrives. buildPasswordFreeParams and
 * updateViewModels read the amounts held in this class's CashierDataManager. onCreate sets up the
 * bind-card slot, device id and view models before the parent's onCreate runs.
 */
package com.vivo.wallet.pay.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alipay.sdk.app.AlipayApi;
import com.vivo.wallet.base.fingerprint.FingerprintAuthHelper;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.pay.R;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.bean.response.DcepConfig;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.fragment.PayWayFragment;
import com.vivo.wallet.pay.fragment.RmbGuideFragment;
import com.vivo.wallet.pay.fragment.RmbSubWalletFragment;
import com.vivo.wallet.pay.model.CashierContentViewModel;
import com.vivo.wallet.pay.model.CashierParamsViewModel;
import com.vivo.wallet.pay.model.CashierPayContentViewModel;
import com.vivo.wallet.pay.util.AliPayPreloadHelper;
import com.vivo.wallet.pay.util.CashierDataManager;
import com.vivo.wallet.pay.util.CashierReportHelper;
import com.vivo.wallet.pay.util.MarketingManager;
import com.vivo.wallet.pay.util.PayApiUrls;
import com.vivo.wallet.pay.util.PayRequestHandler;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.util.WetTwoLauncherUtil;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.bean.QueryPayTypeResponse;
import com.vivo.wallet.resources.bean.RegisterFpData;
import com.vivo.wallet.resources.utils.BankCardUtils;
import com.vivo.wallet.resources.utils.JsonParseUtil;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.expiry.StyleConfig;

import app.pay.model2.IndexHolder;

import app.pay.model2.PayTypeList;

import pay.callback.PayResultCallback;

import app.cashier.CashierLauncher;

import app.event2.IntentParams;

import app.event2.BillDetailItem;

import animation5.WidgetStyleUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses must supply showPayCashierDialog; the other hooks have working defaults here. Two
 * fields share the name cashierParams: this class's CashierDataManager, and the inherited one
 * reached as super.cashierParams, which initPayParams rebuilds.
 */
public abstract class BaseCashierPayActivity extends AbstractCashierActivity
        implements PayResultCallback {
    protected boolean isCashierShown;
    protected String tradeType;
    protected String tradeOrderNo;
    protected String merchantName;
    protected String merchantId;
    protected int cashierType = 1;
    protected int payWayType = 1;
    /**
     * Holds the selected pay way and the split of amounts (coupon, account, integral, wallet
     * coin). buildPasswordFreeParams and updateViewModels both read it with the same
     * getter-to-amount mapping.
     */
    protected CashierDataManager cashierParams = new CashierDataManager();
    protected CashierPayContentViewModel payContentViewModel;
    /**
     * Stays -1 when the activity is recreated from saved state or the intent lacks the extra.
     */
    protected long startLoadTime;
    protected long evokeCashierTime;
    protected String clientId;
    protected String sdkPackageName;
    protected String appId;
    protected boolean isSdkCall = false;
    protected PaySdkData paySdkData;
    /**
     * Set by updateRegisterTime and copied into the RegisterFpData that initPayParams builds, so
     * it should be stamped before the response is applied.
     */
    protected long registerTime;
    protected String createTimeText;
    protected OpenPlatformResponse platformResponse;
    protected RmbSubWalletFragment subWalletFragment;
    protected RmbGuideFragment rmbGuideFragment;
    /**
     * The bind-card item kept between onMessage and shouldInterceptPayTypes. The index-2 path
     * clears it after a successful switch, and onSubmitRequest clears it too.
     */
    private BillDetailItem payResult;
    /**
     * Built lazily on the first showPayDialog call and reused after that, so its message text is
     * fixed at that first build.
     */
    private com.torviria.widget.dialog.VAlertDialog payDialog;
    private View payDialogView;
    private RelativeLayout payDialogContainer;
    protected String deviceId;
    /**
     * Read from the launching intent and sent with every result posted through EventBus in
     * finishWithResult.
     */
    protected String fromHashCode;
    /** The marketing slot of this cashier (MarketingManager keys its results by it). */
    protected int marketId;
    /** The slot that bind card results of this cashier come back under (BankCardUtils). */
    protected int bindCardSource;
    /** Whether the cashier shows its own result page after the payment. */
    protected boolean showCashierResult;
    protected boolean orderConfirmed;
    /**
     * Bound to the main looper so posted work (the pay-type query, fragment display) runs on the
     * UI thread whatever thread the caller is on.
     */
    protected final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Only a bind-card result for this activity's own slot (bindCardSource, allocated in onCreate)
     * gets through. All the UI work is posted to uiHandler.
     */
    @Override
    public void onMessage(BillDetailItem item) {
        // The result is ignored when it is null, disabled or its count is not a valid slot or not
        // this cashier's slot; only a usable item triggers a new pay-type query.
        if (!(item == null ||
                !item.isEnabled() ||
                !BankCardUtils.isValidSlot(item.getCount()) ||
                item.getCount() != bindCardSource)) {
            uiHandler.post(()-> {
                // Stored here and read back in shouldInterceptPayTypes once the query returns; a label
                // of "0" maps to index 2 (pay directly), anything else to index 3.
                payResult = item;
                showLoading();
                // 重新请求一次支付类型列表接口
                cashierPresenter.queryPayWay(getRequestTag(), payWayParams,
                        new IndexHolder("0".equals(item.getLabel()) ? 2 : 3));
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Returns true once the response has been consumed here, including when only a toast was shown
     * because the held item or its card was not found. Returns false when the data or pay-type
     * list is missing, when no index holder was given, or when index 3 carries a label other than
     * "1" or "2".
     */
    @Override
    public boolean shouldInterceptPayTypes(QueryPayTypeResponse payTypeResponse, IndexHolder indexHolder) {
        QueryPayTypeResponse.Data data = payTypeResponse.getData();
        if (data != null && data.getPayTypes() != null) {
            if (indexHolder != null) {
                int type = indexHolder.getIndex();
                // Index 2 (label "0"): switch to the bound card and refresh straight away, marking
                // the transaction with pay scene "2" and the item's code and extra.
                if (2 == type) {
                    if (payResult == null) {
                        ToastUtils.showShort(R.string.wallet_qp_asset_no_find_data_error_tips);
                        return true;
                    }
                    // The card is matched by the item's detail subtitle. Null means the new list
                    // does not hold that card.
                    PayType payType = PayUtil.findPayTypeByCardId(data.getPayTypes(), payResult.getDetailSubtitle());
                    if (payType == null) {
                        ToastUtils.showShort(R.string.wallet_sdk_pay_limit_one_pay);
                        return true;
                    }
                    contentViewModel.setPayType(payType);
                    // A session id is generated only when none exists, so an ongoing session keeps
                    // its id.
                    if (TextUtils.isEmpty(transactionRequest.getSessionId())) {
                        transactionRequest.setSessionId(RequestParamsUtil.getSessionId());
                    }
                    transactionRequest.setPayScene("2");
                    transactionRequest.setItemCode(payResult.getCode());
                    transactionRequest.setItemExtra(payResult.getExtra());
                    onPayTypeChanged(payType);
                    refreshAfterBind(true);
                    // Clearing here means a repeat response with index 2 shows the no-data toast
                    // instead of switching again.
                    payResult = null;
                    return true;
                } else if (3 == type) {
                    if (payResult == null) {
                        ToastUtils.showShort(R.string.wallet_qp_asset_no_find_data_error_tips);
                        return true;
                    }
                    PayType payType = PayUtil.findPayTypeByCardId(data.getPayTypes(), payResult.getDetailSubtitle());
                    if (payType == null) {
                        ToastUtils.showShort(R.string.wallet_sdk_pay_limit_one_pay);
                        return true;
                    }
                    contentViewModel.setPayType(payType);
                    onPayTypeChanged(payType);
                    if ("1".equals(payResult.getLabel())) {
                        ToastUtils.showShort(R.string.wallet_sdk_pay_limit_open_wallet);
                        return true;
                    } else if ("2".equals(payResult.getLabel())) {
                        // payResult is not cleared on this path because showPayDialog reads its
                        // message.
                        showPayDialog();
                        return true;
                    }
                }
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * The same intent is posted on EventBus, tagged with fromHashCode, and set as the activity
     * result before finishing.
     */
    public void finishWithResult(Intent intent) {
        EventBus.getDefault().post(new IntentParams(intent, fromHashCode));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void finishWithTransResult() {
        Intent intent = new Intent();
        // Result code 1 is the only extra; no other data is returned.
        intent.putExtra("com.vivo.wallet.ikey.TRANS_RESULT_CODE_KEY", 1);
        finishWithResult(intent);
    }

    /**
     * Does nothing until both paramsViewModel and contentViewModel exist, which is after
     * initPayParams has run. Coupon amount comes from getStatus, coupon number from getOrderId,
     * account amount from getTotalCount, pay amount from getDiscount, integral from getRetryCount
     * and wallet coin from getDiscountType.
     */
    public void updateViewModels() {
        CashierParamsViewModel model = paramsViewModel;
        if ((model == null || contentViewModel == null)) {
            return;
        }
        model.setCashierCoupon(String.valueOf(cashierParams.getStatus()));
        paramsViewModel.setCashierCouponNo(cashierParams.getOrderId());
        paramsViewModel.setRaldadorAmount(cashierParams.getTotalCount());
        transactionRequest.setCouponAmount(String.valueOf(cashierParams.getStatus()));
        transactionRequest.setCouponNo(cashierParams.getOrderId());
        transactionRequest.setRaldadorAmount(cashierParams.getTotalCount());
        transactionRequest.setPayAmount(String.valueOf(cashierParams.getDiscount()));
        transactionRequest.setIntegralAmount(cashierParams.getRetryCount());
        transactionRequest.setWalletCoinAmount(cashierParams.getDiscountType());
    }

    @Override
    public void onSubmitRequest(IndexHolder indexHolder) {
        super.onSubmitRequest(indexHolder);
        payResult = null;
    }

    /**
     * The amounts are copied into the view models and transaction request before the parent's
     * refresh runs.
     */
    @Override
    public void refreshAfterBind(boolean isShowLoading) {
        updateViewModels();
        super.refreshAfterBind(isShowLoading);
    }

    @Override
    public boolean isNeedFinishByLogonError() {
        return false;
    }

    /**
     * registerTime is always updated. The fingerprint data is patched only if the inherited params
     * and their RegisterFpData already exist; otherwise the new time is used the next time
     * initPayParams builds it.
     */
    public void updateRegisterTime() {
        registerTime = System.currentTimeMillis();
        if (super.cashierParams == null || super.cashierParams.getRegisterFpData() == null) {
            return;
        }
        RegisterFpData fingerPrintData = super.cashierParams.getRegisterFpData();
        fingerPrintData.setRegisterTime(registerTime);
        super.cashierParams.setRegisterFpData(fingerPrintData);
    }

    /**
     * Returns false only when the sub-wallet fragment is on top and DCEP is the selected pay way.
     * If it is on top with another pay way, it is removed and true is returned. With any other
     * fragment, nothing changes and true is returned.
     */
    public boolean handleBackPressed() {
        Fragment frg = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (frg instanceof RmbSubWalletFragment) {
            if ("DCEP".equals(cashierParams.getSelectedPayWayCode())) {
                return false;
            }
            getSupportFragmentManager().beginTransaction().remove(frg).commit();
        }

        return true;
    }

    /**
     * Builds the request map for password-free payment. Payment ways go in a fixed order: gateway
     * channel, RALDADOR, coupon, integral, then wallet coin.
     */
    public Map<String, String> buildPasswordFreeParams() {
        Map<String, String> passwordFreeParams = new HashMap<>();
        passwordFreeParams.put("appId", appId);
        if (platformResponse != null) {
            passwordFreeParams.put("tradeOrderNo", platformResponse.getTradeOrderNo());
        }
        // Auth type "3" and the SMS auth data are added only when a verification code has been
        // entered.
        if (!TextUtils.isEmpty(transactionRequest.getVerificationCode())) {
            passwordFreeParams.put("authType", "3");
            Map<String, String> temp = new HashMap<>();
            temp.put("verificationCode", transactionRequest.getVerificationCode());
            temp.put("smsSceneType", transactionRequest.getBusinessType());
            passwordFreeParams.put("authData", JsonParseUtil.stringMapToJson(temp));
        }
        // If building the JSON fails, the error is logged and paymentWaysString is left out, but
        // totalPayAmount and agreementNo are still added below.
        try {
            JSONArray paymentWays = new JSONArray();
            // 首先处理所有渠道
            JSONObject extendInfo = new JSONObject();
            // The gateway entry is always added first, even with no marketing params. Its pay
            // amount is the CashierDataManager discount value.
            extendInfo.put("paymentWayCode", cashierParams.getSelectedPayWayCode());
            String marketingParams = MarketingManager.getInstance().buildDiscountParams(marketId, cashierParams.getSelectedPayWayCode());
            if (!TextUtils.isEmpty(marketingParams)) {
                extendInfo.put("marketingParams", marketingParams);
            }
            extendInfo.put("payAmount", String.valueOf(cashierParams.getDiscount()));
            extendInfo.put("payType", "GATEWAY");
            paymentWays.put(extendInfo);
            // 再添加账户
            int count = cashierParams.getTotalCount();
            // Account, integral and wallet-coin entries are each added only for a positive amount,
            // so zero or negative amounts leave them out.
            if (count > 0) {
                extendInfo = new JSONObject();
                extendInfo.put("paymentWayCode", "RALDADOR");
                extendInfo.put("payAmount", String.valueOf(count));
                extendInfo.put("payType", "INTERNAL_ACCOUNT");
                paymentWays.put(extendInfo);
            }
            // 再添加优惠券
            String couponNo = cashierParams.getOrderId();
            int couponMoney = cashierParams.getStatus();
            // A coupon counts only when its number is set, is not the "noselectcoupon" marker, and
            // its amount is above zero.
            if (!TextUtils.isEmpty(couponNo) &&
                    !"noselectcoupon".equals(couponNo) &&
                    couponMoney > 0) {
                // 选择了优惠券
                int percent = PayUtil.parseIntOrZero(cashierParams.getDesc());
                extendInfo = new JSONObject();
                extendInfo.put("paymentWayCode", "COUPON");
                // The coupon amount is capped by the desc value parsed as an int. For example,
                // coupon 500 with desc "300" sends "300", and coupon 200 with desc "300" sends
                // "200".
                extendInfo.put("payAmount", String.valueOf(Math.min(couponMoney, percent)));
                extendInfo.put("payType", "COUPON");
                // The allocation's subtitle, title and iconUrl map to coupon type, user coupon
                // number and coupon id. These keys are skipped when no allocation is selected.
                StyleConfig allot = cashierParams.getSelectedAllocation();
                if (allot != null) {
                    extendInfo.put("couponType", allot.subtitle);
                    extendInfo.put("userCouponNo", allot.title);
                    extendInfo.put("couponId", allot.iconUrl);
                    extendInfo.put("couponPayWay", cashierParams.getSelectedPayWayCode());
                }
                paymentWays.put(extendInfo);
            }
            // 再添加积分
            count = cashierParams.getRetryCount();
            if (count > 0) {
                extendInfo = new JSONObject();
                extendInfo.put("paymentWayCode", "INTEGRAL_PAY");
                extendInfo.put("payAmount", String.valueOf(count));
                extendInfo.put("payType", "VIRTUAL_ACCOUNT");
                paymentWays.put(extendInfo);
            }
            // 最后添加钱包币
            count = cashierParams.getDiscountType();
            if (count > 0) {
                extendInfo = new JSONObject();
                extendInfo.put("paymentWayCode", "WALLET_COIN");
                extendInfo.put("payAmount", String.valueOf(count));
                extendInfo.put("payType", "INTERNAL_ACCOUNT");
                paymentWays.put(extendInfo);
            }
            passwordFreeParams.put("paymentWaysString", paymentWays.toString());
        } catch (Exception e) {
            LogUtils.logException("BaseCashierPayActivity", "passwordFreeParams error", e);
        }

        // The same desc string that capped the coupon is sent unparsed as the total.
        passwordFreeParams.put("totalPayAmount", cashierParams.getDesc());
        if (cashierParams.getSelectedPayWay() != null) {
            passwordFreeParams.put("agreementNo", cashierParams.getSelectedPayWay().getAgreementNo());
        }
        return passwordFreeParams;
    }

    /**
     * 根据资源id返回字符串
     */
    public String getStringById(int resId) {
        return getResources().getString(resId);
    }

    /**
     * A null input leaves showCashierResult as it was, an empty string sets it false, and an
     * "is_show" value of "1" sets it true. Bad JSON or a missing key is logged and leaves the old
     * value.
     */
    public void parseCashierResult(String isShowJson) {
        if (isShowJson == null) {
            return;
        }
        try {
            String isShow = TextUtils.isEmpty(isShowJson) ? null :
                    new JSONObject(isShowJson).getString("is_show");
            showCashierResult = "1".equals(isShow);
        } catch (Exception e) {
            LogUtils.logException("BaseCashierPayActivity", "getIsShowCashierResult error", e);
        }
    }

    public CashierPayContentViewModel getPayContentViewModel() {
        return payContentViewModel;
    }

    /**
     * Runs only for SDK launches. Because initPayParams calls it last, cashier type 888 replaces
     * the type derived from the trade type.
     */
    private void applySdkParams(CashierParams cashierParams) {
        if (paySdkData != null && paySdkData.mIsFromSdk) {
            cashierParams.setFromSdkCall(true);
            cashierParams.setBridgeActivityTime(paySdkData.mBridgeActivityTime);
            cashierParams.setThirdAppName(paySdkData.mThirdAppName);
            cashierParams.setSdkVersion(paySdkData.mSdkVersion);
            cashierParams.setOutTradeNo(paySdkData.mOutTradeNo);
            // 收银台id
            cashierParams.setCashierType(888);
        }
    }

    // 根据Intent初始化ViewModel
    private void initViewModel(Bundle savedInstanceState) {
        payContentViewModel = ViewModelProviders.of(this).get(CashierPayContentViewModel.class);
        payContentViewModel.reset();
        Intent intent = getIntent();
        if (intent != null) {
            try {
                startLoadTime = savedInstanceState == null ?
                        intent.getLongExtra("startLoadTime", -1) : -1;
                payContentViewModel.setExpireTime(startLoadTime);
                evokeCashierTime = savedInstanceState == null ?
                        intent.getLongExtra("evokeCashierTime", -1) : -1;
                payContentViewModel.setBalanceAmount(evokeCashierTime);
                fromHashCode = intent.getStringExtra("fromHashCode");
            } catch (Exception e) {
                LogUtils.logError("BaseCashierPayActivity", "initViewModel error " + e.getMessage());
            }
        }
    }

    // 根据开放平台响应初始化支付参数
    private void initPayParams() {
        if (platformResponse == null) {
            return;
        }
        PayWay wallet = null;
        PayType raldador = null;
        // If several WALLET_PAY or DCEP entries exist, the last one in the list wins.
        for (PayWay way : platformResponse.getPayWays()) {
            if ("WALLET_PAY".equals(way.getPayWayCode())) {
                wallet = way;
            }
            if ("DCEP".equals(way.getPayWayCode())) {
                int defaultIdx = CashierLauncher.findDefaultPayTypeIndex(way.getSubWays());
                // A negative index means there is no default DCEP sub-way, so raldador stays null and
                // no DCEP pay type is set later.
                if (defaultIdx >= 0) {
                    raldador = way.getSubWays().get(defaultIdx);
                }
            }
        }
        super.cashierParams = new CashierParams();
        if (null != wallet) {
            // The same first available wallet sub-way is also set on contentViewModel further
            // down, so both models start with the same pay type.
            PayType selectedType = CashierLauncher.findFirstAvailablePayType(wallet.getSubWays());
            super.cashierParams.setPayType(selectedType);
        }

        // Token, expiry seconds and the current registerTime come together here;
        // updateRegisterTime can later restamp the time.
        RegisterFpData fingerPrintData = new RegisterFpData();
        fingerPrintData.setToken(platformResponse.getTransToken());
        fingerPrintData.setExpireTime(platformResponse.getExpireSecs());
        fingerPrintData.setRegisterTime(registerTime);

        super.cashierParams.setRegisterFpData(fingerPrintData);
        super.cashierParams.setTradeType(platformResponse.getTradeType());
        super.cashierParams.setAppId(appId);
        super.cashierParams.setTotalFee(platformResponse.getTradeAmount());
        super.cashierParams.setCashierType(PayUtil.getRechargeTypeCode(platformResponse.getTradeType()));
        super.cashierParams.setNeedPayWay(true);
        super.cashierParams.setProductDesc(platformResponse.getCommodityDes());
        super.cashierParams.setOrderNo(platformResponse.getTradeOrderNo());
        super.cashierParams.setNeedShowPayWayFirst(false);
        if (wallet != null&& wallet.getPromoInfo() != null) {
            super.cashierParams.setDiscountDesc(wallet.getPromoInfo().getPromoDesc());
            super.cashierParams.setDiscountAmount(wallet.getPromoInfo().getPromoAmount());
            super.cashierParams.setCouponStatus(wallet.getPromoInfo().getPromoStatus());
            super.cashierParams.setCouponType(wallet.getPromoInfo().getPromoType());
        }
        super.cashierParams.setOriginalAmount(platformResponse.getTradeAmount());
        super.cashierParams.setAmount(platformResponse.getPayAmount());

        // 如果是sdk调起,将sdk信息设置到cashierParams中
        applySdkParams(super.cashierParams);

        // The pay-type query sends only the order number plus this activity's bind-card slot. The
        // submit request below also carries the transaction token.
        payWayParams = new BaseRequestParams();
        payWayParams.setUrl(PayApiUrls.payTypeQueryUrl);
        Map<String, String> params = new HashMap<>();
        params.put("tradeOrderNo", platformResponse.getTradeOrderNo());
        Map<String, String> transParams = new HashMap<>();
        transParams.put("tradeOrderNo", platformResponse.getTradeOrderNo());
        transParams.put("transToken", platformResponse.getTransToken());
        payWayParams.setParams(params);
        payWayParams.setBindCardSource(bindCardSource);

        requestParams = new BaseRequestParams();
        requestParams.setUrl(PayApiUrls.submitV2Url);
        requestParams.setParams(transParams);

        extraParams = new BaseRequestParams();
        extraParams.setUrl(PayApiUrls.sendCodeUrl);
        extraParams.setSmsCodeScene("payment_check_sms");

        // The shared params ViewModel is cleared before being filled, so values from an earlier
        // response do not linger.
        paramsViewModel = ViewModelProviders.of(this).get(CashierParamsViewModel.class);
        paramsViewModel.clear();
        paramsViewModel.setCashierParams(super.cashierParams);
        paramsViewModel.setTransParams(requestParams);
        paramsViewModel.setPayWayParams(payWayParams);
        paramsViewModel.setSmsCodeParams(extraParams);
        paramsViewModel.setCashierCoupon(String.valueOf(cashierParams.getStatus()));
        paramsViewModel.setAppId(appId);
        paramsViewModel.setCashierCouponNo(cashierParams.getOrderId());
        paramsViewModel.setPaySdkData(paySdkData);
        paramsViewModel.setRaldadorAmount(cashierParams.getTotalCount());

        contentViewModel = ViewModelProviders.of(this).get(CashierContentViewModel.class);
        if (contentViewModel.getPayAmount() == 0) {
            contentViewModel.setPayAmount(System.currentTimeMillis());
        }
        contentViewModel.loadFromParams(paramsViewModel);
        contentViewModel.setConfirmed(orderConfirmed);
        if(wallet != null) {
            contentViewModel.setPayType(CashierLauncher.findFirstAvailablePayType(wallet.getSubWays()));
        }

        // The transaction request is taken from contentViewModel, so updateViewModels and
        // shouldInterceptPayTypes change the same object later.
        transactionRequest = contentViewModel.getCashierHelper();
        transactionRequest.setTradeOrderNo(platformResponse.getTradeOrderNo());
        transactionRequest.setTotalAmount(platformResponse.getTradeAmount());
        transactionRequest.setCashierScene(sceneId);

        // The default DCEP sub-way goes to both the transaction request and payContentViewModel.
        // With no default found, neither is touched.
        if (raldador != null) {
            transactionRequest.setDcepPayType(raldador);
            payContentViewModel.setPayType(raldador);
        }
        if(wallet != null && wallet.getPromoInfo() != null) {
            transactionRequest.setDiscountAmount(wallet.getPromoInfo().getPromoAmount());
        }
        transactionRequest.setMarketingId(marketId);
        payRequestHandler = new PayRequestHandler(this, getRequestTag());
        // whether this order may be confirmed by fingerprint: the user's fingerprint pay, this business and the device
        loadAccountInfo();

        reportHelper = new CashierReportHelper(contentViewModel, paramsViewModel);
        // Called last so subclasses see every param, ViewModel, helper and the request handler
        // already in place.
        onPayParamsReady();
    }

    /**
     * A null response keeps the previous response, trade type and order number, but they are still
     * pushed to the models and initPayParams runs again. That call returns at once if no response
     * was ever set.
     */
    public void setPlatformResponse(OpenPlatformResponse response) {
        if (response != null) {
            platformResponse = response;
            tradeType = response.getTradeType();
            tradeOrderNo = response.getTradeOrderNo();
        }
        payContentViewModel.setOpenPlatformResponse(platformResponse);
        payContentViewModel.setPayToken(tradeOrderNo);
        payContentViewModel.setChannelCode(tradeType);
        cashierParams.setPlatformResponse(platformResponse);
        initPayParams();
    }

    /**
     * 同步ViewModel
     */
    public void syncViewModels() {
        payContentViewModel.setPayToken(tradeOrderNo);
        payContentViewModel.setChannelCode(tradeType);
        payContentViewModel.setOpenPlatformResponse(platformResponse);
        payContentViewModel.setResourceHolder(cashierParams);
        cashierParams.setPlatformResponse(platformResponse);
        initPayParams();
    }

    /** Runs once the pay params, helpers and request handler are in place; subclasses react to it. */
    public void onPayParamsReady() {
    }

    /** Shows the cashier's pay-way dialog. */
    public abstract void showPayCashierDialog();

    /**
     * Preloads only when the order offers an Alipay channel and preloading is turned on.
     */
    public void preloadAlipay() {
        if (platformResponse == null || !platformResponse.hasAliPayChannelType() || !AliPayPreloadHelper.INSTANCE.isPreloadEnabled()) {
            return;
        }
        LogUtils.logInfo("BaseCashierPayActivity", "tryPreload alipay");
        AlipayApi.registerApp(this, "");
    }

    /**
     * 根据支付方式列表展示子钱包fragment
     *
     * @param payTypeList
     */
    public void showPayTypeFragment(final PayTypeList payTypeList) {
        uiHandler.post(()-> {
            if (payTypeList.getPayTypes() == null || payTypeList.getPosition() < 0) {
                showPayCashierDialog();
                return;
            }
            Bundle savedData = new Bundle();
            savedData.putSerializable("com.vivo.wallet.ikey.paytyperesopnse", (Serializable) payTypeList.getPayTypes());
            savedData.putInt("com.vivo.wallet.ikey.selectedposition", payTypeList.getPosition());
            savedData.putLong("cashierFragmentUpdateTime", SystemClock.elapsedRealtime());
            subWalletFragment.setArguments(savedData);
            Fragment services = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // A pay-way fragment still in the container is removed first, so it is not left behind
            // the sub-wallet dialog.
            if (services instanceof PayWayFragment) {
                getSupportFragmentManager().beginTransaction().remove(services).commit();
            }
            subWalletFragment.show(getSupportFragmentManager(), "RmbSubWalletFragment");
        });
    }

    /**
     * The DCEP config is passed as a parcelable argument, and the guide is shown through
     * showPayPage on the main thread.
     */
    public void showRmbDescriptionGuide(final DcepConfig dcepConfig) {
        uiHandler.post(()-> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.vivo.wallet.ikey.rmbdescriptionguide", dcepConfig);
            rmbGuideFragment.setArguments(bundle);
            showPayPage("RmbDescriptionGuideFragment", rmbGuideFragment);
        });
    }

    /**
     * payResult must be non-null at the first call, because the message is built from it. Later
     * calls only re-show the cached dialog.
     */
    public void showPayDialog() {
        if (payDialog == null) {
            payDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_dcep_limit, null);
            TextView titleView = payDialogView.findViewById(R.id.dialog_title);
            titleView.setTypeface(FontUtils.getTypefaceByWeight(FontUtils.weight70,FontUtils.index0));
            TextView messageView = payDialogView.findViewById(R.id.dialog_message);
            // payResult must be non-null here; it is only called from shouldInterceptPayTypes after a
            // null check.
            String message = TextUtils.isEmpty(payResult.getMessage()) ? getString(R.string.wallet_mutex_dcep_limit_message_default) : payResult.getMessage();
            messageView.setText(getString(R.string.wallet_mutex_dcep_limit_message, message));
            payDialogContainer = findViewById(R.id.dialog_container);
            // The single button just cancels the dialog, and a touch outside does not dismiss it.
            payDialog = new com.torviria.widget.dialog.VAlertDialogBuilder(this, -2).setView(payDialogView)
                    .setNegativeButton(R.string.alert_confirm_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .create();
            payDialog.setCanceledOnTouchOutside(false);
        }

        if (!payDialog.isShowing()) {
            payDialog.show();
        }
        // The button text style is applied on every call, including when the dialog was already
        // showing.
        WidgetStyleUtils.applyButtonTextStyle(payDialog);
    }

    /**
     * The container background is reset whenever the dialog has been built, and then the text
     * colours are refreshed if the dialog is visible.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (payDialog != null && payDialogContainer != null) {
            payDialogContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.hos_alert_dialog_background));
        }
        refreshDialogColors();
    }

    /**
     * Only acts while the dialog is showing; a hidden dialog keeps its old colours until the next
     * configuration change while visible.
     */
    private void refreshDialogColors() {
        if (payDialog != null && payDialog.isShowing() && payDialogView != null) {
            TextView titleView = payDialogView.findViewById(R.id.dialog_title);
            titleView.setTextColor(ContextCompat.getColor(this, R.color.dialog_title_color));
            RelativeLayout container = payDialogView.findViewById(R.id.dialog_container);
            container.setBackground(ContextCompat.getDrawable(this, R.drawable.hos_alert_dialog_background));
            TextView contentView = payDialogView.findViewById(R.id.dialog_content);
            contentView.setTextColor(ContextCompat.getColor(this, R.color.dialog_content_color));
            TextView messageView = payDialogView.findViewById(R.id.dialog_message);
            messageView.setTextColor(ContextCompat.getColor(this, R.color.dialog_message_color));
        }
    }

    /**
     * The bind-card slot, device id and view models are set up before the parent's onCreate, so
     * they are ready for anything the parent runs during creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        bindCardSource = BankCardUtils.allocateActivitySlot(this);
        deviceId = WalletStore.getString("deviceId", "", false);
        createTimeText = TimeUtils.getCurrentTimeMillisText();
        // The device id is generated once from a random seed and saved, so later launches reuse
        // the stored value.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = new FingerprintAuthHelper(this).getDeviceId3(new Random().nextLong());
            WalletStore.putString("deviceId", deviceId, false);
        }
        initViewModel(savedInstanceState);
        // Both fragments are created fresh on each creation, with this activity as their listener.
        subWalletFragment = new RmbSubWalletFragment();
        subWalletFragment.setNotifyListener(this);
        rmbGuideFragment = new RmbGuideFragment();
        rmbGuideFragment.setNotifyListener(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The launcher helper gets the first chance at every start. The normal start runs only when
     * the helper reports it did not handle the intent.
     */
    @Override
    public void startActivity(Intent intent, final Bundle options) {
        if (!WetTwoLauncherUtil.isHandleTwoWetAppLauncher(this, intent, options)) {
            super.startActivity(intent, options);
        }
    }
}
