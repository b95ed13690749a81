/*
 * Runs a cashier screen for a signing flow. It reads its parameters from the launching intent,
 * starts a SelvaNoPresenter request for init data, and passes the response to subclass hooks that
 * draw the view. Sign results come back through a SelvaNoResultHelper, whose Handler messages go
 * back to it through a weakly held ActivityHandler. A result page is then pushed as a
 * CashierSignProcessFragment once the activity is resumed. A give-up dialog and notify actions
 * from fragments let the user cancel, which sends a SelvaNoResult built with code 2 back to the
 * caller, reports analytics and finishes. Most methods read initResponse, so they rely on
 * showInitResult having run first.
 */
package com.vivo.wallet.selvano.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alipay.sdk.app.AlipayApi;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.wallet.base.network.utils.PreConnectManager;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.pay.AttrIds;
import com.vivo.wallet.pay.ColorIds;
import com.vivo.wallet.pay.LayoutIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.activity.BaseNotifyActivity;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.bean.response.CashierCouponListResponse;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.pay.util.AliPayLauncherFailHelper;
import com.vivo.wallet.pay.util.AliPayPreloadHelper;
import com.vivo.wallet.pay.util.MarketingManager;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.util.PadAdapterUtil;
import com.vivo.wallet.pay.util.WetTwoLauncherUtil;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.utils.ActivityChecker;
import com.vivo.wallet.selvano.bean.CashierSignQueryResult;
import com.vivo.wallet.selvano.bean.SelvaNoInitResponse;
import com.vivo.wallet.selvano.bean.SelvaNoParams;
import com.vivo.wallet.selvano.bean.SelvaNoSubmitResult;
import com.vivo.wallet.selvano.bean.SelvaNoType;
import com.vivo.wallet.selvano.contract.SelvaNoView;
import com.vivo.wallet.selvano.fragment.CashierSignProcessFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import animation5.WidgetStyleUtils;

import analytics.DataReporter;

import app.pay.item.PayDataReporter;

import app.expiry.CashierInfo;
import app.expiry.NotifyData;

import app.event2.WechatRespEvent;

import app.selvano.deduction.SelvaNoResultHelper;
import app.selvano.deduction.SelvaNoUtil;

import error.SelvaNoResult;

import app.selvano.SelvaNoPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base: subclasses supply the sign type, request tags, presenter setup and view updates,
 * while this class owns the intent parsing, fragment navigation and cancel paths.
 */
public abstract class CashierBaseSignActivity extends BaseNotifyActivity implements SelvaNoView, SelvaNoResultHelper.Listener {
    /**
     * Set only by the "syncCashierInfo" notify action, and passed on to the cancel reports in
     * reportPayResult.
     */
    protected String cashierInfo;
    protected SelvaNoPresenter signController;
    protected CashierSignProcessFragment processFragment;
    protected SelvaNoParams selvaNoParams;
    protected PaySdkData paySdkData;
    /**
     * Created in initFromIntent and handed to cashierPresenter, so messages that the helper posts
     * are dispatched back to it through ActivityHandler.
     */
    protected ActivityHandler signHandler;
    protected SelvaNoResultHelper cashierPresenter;
    protected String tradeOrderNo;
    protected String agreementNo;
    protected SelvaNoInitResponse initResponse;
    /**
     * Starts at 1 and is overwritten only when the init response carries a positive style.
     */
    protected int cashierStyle = 1;
    protected VAlertDialog popupDialog;
    /**
     * Tags of fragments that jumpToFragment has added; isFragmentVisible checks these tags.
     */
    protected Set<String> shownFragmentTags = new HashSet<>();
    protected boolean pendingFlag = false;
    /**
     * "1" when PreConnectManager reports a pre-connection, otherwise "0"; refreshed on each init
     * result and on each error.
     */
    protected String networkStatus = "0";
    /**
     * Holds -1 when the activity is restored from saved state, so a recreated page does not carry
     * the original click time.
     */
    protected long sdkClickTime;
    protected long evokeCashierTime;
    protected int cashierType;
    protected boolean fromPageRecreate;
    protected SelvaNoType payType;

    /**
     * Parses the intent, then builds the helpers in order. Any parse exception is only logged, so
     * fields may stay unset, and a missing selvaNoParams ends the activity before anything else is
     * created.
     */
    private void initFromIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                selvaNoParams = SelvaNoParams.parseSelvaNoParamsFromBundle(intent.getExtras());
                paySdkData = intent.getParcelableExtra("sdktocashierpay");
                cashierType = intent.getIntExtra("cashiertype", 2);
                // The two timestamps are read only on first creation; on recreation both are -1.
                sdkClickTime = savedInstanceState != null ? -1 : intent.getLongExtra("sdkclicktime", -1);
                evokeCashierTime = savedInstanceState == null ? intent.getLongExtra("evokeCashierTime", -1) : -1;
                isFromSdkBridgeActivity = intent.getBooleanExtra("isFromSdkBridge", false);
                // True if either the caller flagged a page recreate or the system is restoring
                // saved state.
                fromPageRecreate = intent.getBooleanExtra("isFromPageRecreate", false) || savedInstanceState != null;
            } catch (Exception e) {
                LogUtils.logException("CashierBaseSignActivity", "init Intent error:", e);
            }
        }
        // Every later step dereferences selvaNoParams, so without it the screen cannot proceed and
        // just finishes.
        if (selvaNoParams == null) {
            LogUtils.i("CashierBaseSignActivity", "mSelvaNoParams is null");
            finish();
            return;
        }
        // Identity key shared with MarketingManager: used here to load marketing data and later in
        // showInitResult to record the order number against it.
        marketId = hashCode();
        signHandler = new ActivityHandler(this);
        // showInitResult calls setOrderNos on this helper, so it is created before the init
        // request is started.
        cashierPresenter = new SelvaNoResultHelper(signHandler, this, this, selvaNoParams.getAppId(), getQueryResultType(), getRequestTag());
        PayUtil.hideSdkStatus(this, paySdkData);
        signController = new SelvaNoPresenter(this, selvaNoParams);
        signController.requestSelvaNo();
        MarketingManager.getInstance().loadMarketingFromJson(getPayRequestTag(), marketId, selvaNoParams.getAppId(), selvaNoParams.getBizContent());
        // Subclass setup hook, run after the init request has already been issued.
        initPresenter(selvaNoParams);
        AliPayLauncherFailHelper.registerExitReceiver(this);
        // Only cashier types 6 and 8 trigger the asynchronous pre-check.
        if (cashierType == 6 || cashierType == 8) {
            WetTwoLauncherUtil.preCheckAsync(this);
        }
    }

    public abstract void initPresenter(SelvaNoParams signParams);

    public abstract int getQueryResultType();

    public abstract String getPayRequestTag();

    public abstract String getPaySubmitRequestNo();

    public abstract int getSignType();

    public abstract void updateCashierView(SelvaNoInitResponse initResponse, boolean isShowBottomLayout,
                                           String queryResultCode, String queryResultMsg);

    public abstract void refreshPayInfo();

    public abstract void onSignFinished();

    public abstract void showSignProcessPage();

    public abstract CashierInfo getSignDelegate();

    /**
     * Confirm keeps the user on the screen: it only closes the dialog, and sign type 6 also
     * reports a click with button name "2".
     */
    private void onPopupConfirmClick(String extraText, DialogInterface dialog, int which) {
        popupDialog.cancel();
        if (getSignType() == 6) {
            reportButtonClick(extraText, "2");
        }
    }

    private void refreshNetworkStatus() {
        networkStatus = PreConnectManager.getInstance().isPreConnected() ? "1" : "0";
    }

    @Override
    public CardStyle getBaseActivityConfig() {
        return new CardStyle.Builder().setClickable(false).setVisible(false).build();
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    /**
     * Orientation is applied before super.onCreate, and the layout is set before initFromIntent,
     * so the fragment container exists for later jumps.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        PadAdapterUtil.applyOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.pay_sdk_selvano_activity);
        PayUtil.setupWindow(this);
        navigationBarConfig(findViewById(PayResourceIds.fragment_container_layout), false, ColorIds.colorStatusBar, ColorIds.colorChipSelected);
        NavigationUtils.applyNavGestureBarMode(this);
        initFromIntent(savedInstanceState);
    }

    @Override
    public boolean isNeedVerifyChildAccount() {
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Stores the init data that most other methods read, draws the view with the bottom layout
     * shown and empty result codes, and passes the order numbers to the result helper.
     */
    @Override
    public void showInitResult(final SelvaNoInitResponse response) {
        refreshNetworkStatus();
        initResponse = response;
        tradeOrderNo = initResponse.getTradeOrderNo();
        agreementNo = initResponse.getAgreementNo();
        // The trade order number is preferred; the agreement number is recorded only when the
        // trade order number is empty.
        MarketingManager.getInstance().recordRequest(marketId, TextUtils.isEmpty(tradeOrderNo) ? agreementNo : tradeOrderNo);
        // A style of 0 or below keeps the previous value, which is 1 on first load.
        if (initResponse.getCashierStyle() > 0) {
            cashierStyle = initResponse.getCashierStyle();
        }
        updateCashierView(initResponse, true, "", "");
        if (response.isSelectCouponError()) {
            if (!TextUtils.isEmpty(response.getSelectCouponErrorMsg())) {
                ToastUtils.showToast(response.getSelectCouponErrorMsg());
            }
        }
        refreshPayInfo();
        cashierPresenter.setOrderNos(initResponse.getTradeOrderNo(), initResponse.getAgreementNo());
        tryPreloadAlipay();
    }


    /**
     * Returns a code-2 result to the caller and finishes. Order numbers are empty if init data
     * never arrived, and the order key falls back to the agreement number: trade "" and agreement
     * "A1" give key "A1".
     */
    public void cancelSign() {
        String tradeOrderNo = initResponse != null ? initResponse.getTradeOrderNo() : "";
        String agreeNo = initResponse != null ? initResponse.getAgreementNo() : "";
        SelvaNoResult result = new SelvaNoResult(2);
        result.setResponseData(tradeOrderNo);
        result.setExtraData(agreeNo);
        result.setOrderInfo(selvaNoParams.getAppId(), TextUtils.isEmpty(tradeOrderNo) ? agreeNo : tradeOrderNo, getPayRequestTag());
        SelvaNoUtil.returnSignResult(getActivity(), result);
        finish();
    }

    /**
     * Launches that WetTwoLauncherUtil handles itself are not passed to the normal start path.
     */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        if (!WetTwoLauncherUtil.isHandleTwoWetAppLauncher(this, intent, options)) {
            super.startActivity(intent, options);
        }
    }

    /**
     * Shows a fragment through a back-stack transaction. It commits only while the activity is
     * valid and its state is not saved; otherwise, or on any exception, the activity finishes
     * instead.
     */
    public void jumpToFragment(String toFragmentTag, Fragment toFragment) {
        LogUtils.i("CashierBaseSignActivity", "jump fragment tag:" + toFragmentTag);
        try {
            if (ActivityChecker.getInstance().isActivityValid(this) && !mIsSavedState) {
                FragmentTransaction trans = getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(toFragmentTag);
                // Custom animations apply only to the sign process page.
                if ("CashierSignProcessFragment".equals(toFragmentTag)) {
                    trans.setCustomAnimations(AttrIds.attrTextAppearance, AttrIds.attrIconSize,
                            AttrIds.attrBackgroundTint, AttrIds.attrElevationLevel);
                }
                // The first time, the fragment is added and its tag is recorded. If it was already
                // added but hidden, it is shown. If it is already visible, the transaction is
                // never committed.
                if (!toFragment.isAdded()) {
                    trans.add(PayResourceIds.fragment_container_layout, toFragment, toFragmentTag).commit();
                    recordFragmentTag(toFragmentTag);
                } else {
                    if (!toFragment.isVisible()) {
                        trans.show(toFragment).commit();
                    }
                }
            } else {
                finish();
                LogUtils.e("CashierBaseSignActivity", "CashierSelvaNoActivity " + "is Stopperd or Finished,Can't show Fragment");
            }
        } catch (Exception e) {
            finish();
            LogUtils.e("CashierBaseSignActivity", e.getMessage());
        }
    }

    /**
     * Delivered on the main thread; the last argument tells the helper whether the payment came
     * from the SDK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wetChatPayResult(WechatRespEvent wechatRespEvent) {
        cashierPresenter.onWechatPayResult(this, wechatRespEvent, paySdkData != null && paySdkData.mIsFromSdk);
    }

    /**
     * Falls back to a default message when none is given. The result carries an empty order number
     * because no init data exists, the view is redrawn with a null response and the bottom layout
     * hidden, and the result is returned without finishing.
     */
    @Override
    public void showSelvaNoError(String errorMsg, SelvaNoResult result) {
        refreshNetworkStatus();
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = getResources().getString(ResourceIds.defaultErrorMsg);
        }
        result.setOrderInfo(selvaNoParams.getAppId(), "", getPayRequestTag());
        updateCashierView(null, false, result.getErrorCode(), errorMsg);
        ToastUtils.showToast(errorMsg);
        SelvaNoUtil.returnSignResult(this, result);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onShowResultPage(final boolean isSuccess, @NonNull final CashierSignQueryResult queryResult,
                                 @NonNull final SelvaNoSubmitResult submitResult) {
        // Deferred until the activity is resumed, so the fragment transaction is not attempted
        // while the activity is paused.
        lifecycleRunnableHelper.runWhenResumed(new Runnable() {

            @Override
            public void run() {
                // One process fragment is reused across calls.
                if (processFragment == null) {
                    processFragment = new CashierSignProcessFragment();
                } else {
                    // Ignore repeated requests within 300 ms of the last update
                    Bundle oldBundle = processFragment.getArguments();
                    // Debounce on the previous update time: a last update at 10000 ms and a call
                    // at 10250 ms differ by 250 ≤ 300, so the call is dropped; at 10400 ms it
                    // proceeds.
                    if (oldBundle != null && oldBundle.getLong("cashierFragmentUpdateTime") > 0 && Math.abs(
                            SystemClock.elapsedRealtime() - oldBundle.getLong("cashierFragmentUpdateTime")) <= 300) {
                        LogUtils.e("CashierBaseSignActivity", "showSignProcessFragment to " + "fast!!!");
                        return;
                    }
                }
                processFragment.setNotifyListener(CashierBaseSignActivity.this);
                processFragment.setCashierInfo(getSignDelegate());
                // Closing the result page hides the fragment, then lets the subclass finish the
                // sign flow.
                processFragment.setActionCallback(new CashierSignProcessFragment.ActionCallback() {

                    @Override
                    public void onAction() {
                        hideFragment(processFragment);
                        onSignFinished();
                    }
                });
                Bundle arguments = new Bundle();
                arguments.putBoolean("isSignSuccess", isSuccess);
                arguments.putParcelable("queryresult", queryResult);
                arguments.putParcelable("submitresult", submitResult);
                // Reads initResponse directly, so this path expects the init data to have arrived.
                arguments.putString("merchantNo", initResponse.getMerchantUserId());
                arguments.putString("agreementDesc", initResponse.getAgreementDesc());
                arguments.putInt("queryresultType", getQueryResultType());
                arguments.putString("agreementNo", agreementNo);
                arguments.putString("tradeOrderNo", tradeOrderNo);
                arguments.putString("commodityDesc", initResponse.getCommodityDesc());
                arguments.putString("tradeAmount", initResponse.getTradeAmount());
                arguments.putString("appId", selvaNoParams.getAppId());
                arguments.putString("tradeType", initResponse != null ? initResponse.getTradeType() : "");
                arguments.putInt("cashierStyle", cashierStyle);
                arguments.putLong("com.vivo.wallet.ikey.SDK_CLICK_TIME_KEY", sdkClickTime);
                arguments.putParcelable("paysdkparams", paySdkData);
                arguments.putString("PAY_SUBMIT_REQUEST_NO", getPaySubmitRequestNo());
                arguments.putLong("PAY_START_QUERY_TIME", cashierPresenter.getQueryTime());
                // Saved so the next call can apply the 300 ms debounce.
                arguments.putLong("cashierFragmentUpdateTime", SystemClock.elapsedRealtime());
                processFragment.setArguments(arguments);
                jumpToFragment("CashierSignProcessFragment", processFragment);
                showSignProcessPage();
            }
        });
    }

    /**
     * Requests coupons for the selected payment way; the response comes back in
     * showCouponDialog(CashierCouponListResponse) under the "CouponDialogFragment" tag.
     */
    public void showCouponDialog(SelvaNoType mCurrentTab) {
        HashMap<String, Object> couponParams = new HashMap<>();
        couponParams.put("terminal", "3");
        couponParams.put("tradeOrderNo", initResponse.getTradeOrderNo());
        couponParams.put("paymentWayCode", mCurrentTab.getPayWayCode());
        couponParams.put("merchantNo", initResponse.getMerchantUserId());
        couponParams.put("appId", selvaNoParams.getAppId());
        signController.fetchCouponList("CouponDialogFragment", couponParams);
    }

    @Override
    public void showCouponDialog(CashierCouponListResponse response) {
        // Previous coupon state is cleared first, so an empty response leaves nothing stale.
        clearCouponState();
        // Only a non-null response with a non-empty list reaches onCouponsAvailable; every other
        // case shows the empty-list toast.
        if (response != null && response.mData != null && response.mData.mList != null && response.mData.mList.size() != 0) {
            onCouponsAvailable(response.mData.mList);
        } else {
            ToastUtils.showToastById(ResourceIds.couponListEmpty);
        }
    }

    /**
     * Empty here; subclasses override it to reset their coupon UI.
     */
    public void clearCouponState() {
    }

    public void onCouponsAvailable(List<CouponInfo> list) {}

    /**
     * Every response that reaches this path shows the empty-list toast.
     */
    @Override
    public void showCouponList(CashierCouponListResponse response) {
        ToastUtils.showToastById(ResourceIds.couponListEmpty);
    }

    /**
     * Builds the dialog once and reuses it. The texts come from the popDesc JSON, and if the JSON
     * is invalid or any of its three strings is empty, all three fall back to resources chosen by
     * whether the sign type is 2.
     */
    public void showGiveUpDialog(final String buttonName) {
        if (popupDialog == null) {
            popupDialog = (new VAlertDialogBuilder(this, -2)).create();
        }
        String title = "";
        String confirmButton = "";
        String cancel = "";
        if (!TextUtils.isEmpty(initResponse.getPopDesc())) {
            try {
                JSONObject jsonObject = new JSONObject(initResponse.getPopDesc());
                title = jsonObject.optString("pageHeadDesc");
                confirmButton = jsonObject.optString("buttonHeadDesc");
                cancel = jsonObject.optString("buttonBelowDesc");
            } catch (JSONException e) {
                LogUtils.e("CashierBaseSignActivity", e.getMessage());
            }
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(confirmButton) || TextUtils.isEmpty(cancel)) {
            title = getString(getSignType() == 2 ? ResourceIds.giveUpTitleType2 : ResourceIds.giveUpTitleDefault);
            confirmButton = getString(getSignType() == 2 ? ResourceIds.giveUpConfirmType2 : ResourceIds.giveUpConfirmDefault);
            cancel = getString(ResourceIds.giveUpCancel);
        }
        // The title is kept for the confirm and cancel reports.
        final String extraText = title;
        popupDialog.setMessage(title);
        // The positive button keeps the user on the screen, while the negative button runs the
        // full cancel path in reportPayResult.
        popupDialog.setButton(DialogInterface.BUTTON_POSITIVE, confirmButton, (dialog, which) -> onPopupConfirmClick(extraText, dialog, which));
        popupDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                reportPayResult(buttonName, extraText);
            }
        });
        popupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                popupDialog.cancel();
            }
        });
        // A dialog that is already showing is only restyled, not shown again.
        if (!popupDialog.isShowing()) {
            popupDialog.show();
        }

        WidgetStyleUtils.applyPositiveButtonStyle(popupDialog);

        // Sign type 6 also records an exposure event tagged with the title text.
        if (getSignType() == 6) {
            Map<String, String> params
                    = PayDataReporter.createSignParamsMap(initResponse, selvaNoParams, paySdkData);
            params.put("text_name", extraText);
            DataReporter.trackTraceEventWithParams("665|007|02|033", params, 1);
        }
    }

    /**
     * Cancel path: returns a code-2 result unless isFinishBlocked, sends the cancel report that
     * matches the sign type, notifies the cancel, then finishes unless blocked.
     */
    private void reportPayResult(String buttonName, String extraText) {
        String tradeOrderNo = initResponse != null ? initResponse.getTradeOrderNo() : "";
        String agreeNo = initResponse != null ? initResponse.getAgreementNo() : "";
        if (!isFinishBlocked()) {
            SelvaNoResult result = new SelvaNoResult(2);
            result.setResponseData(tradeOrderNo);
            result.setExtraData(agreeNo);
            result.setOrderInfo(selvaNoParams.getAppId(), TextUtils.isEmpty(tradeOrderNo) ? agreeNo : tradeOrderNo, getPayRequestTag());
            SelvaNoUtil.returnSignResult(getActivity(), result);
        }
        String callBackCode = "";
        // Sign type 2 maps to code "2" and type 8 to "8"; any other type maps to "6" and also
        // reports a button click with name "1".
        if (getSignType() == 2) {
            callBackCode = "2";
            PayDataReporter.reportSignCancel(buttonName, initResponse, selvaNoParams, paySdkData, cashierInfo);
        } else if (getSignType() == 8) {
            callBackCode = "8";
            PayDataReporter.reportSignQuitDetail(buttonName, cashierStyle, initResponse, selvaNoParams, paySdkData, cashierInfo);
        } else {
            callBackCode = "6";
            PayDataReporter.reportSignQuit(buttonName, initResponse, selvaNoParams, paySdkData, cashierInfo);
            reportButtonClick(extraText, "1");
        }
        // Code "6" notifies with the agreement number, and the other codes use the trade order
        // number.
        PayUtil.notifySignCancel(callBackCode,
                selvaNoParams != null ? selvaNoParams.getAppId() : "",
                "6".equals(callBackCode) ? agreeNo : tradeOrderNo);
        if (!isFinishBlocked()) {
            finish();
        }
    }

    /**
     * Returns false here; subclasses may override it to keep the activity open and skip returning
     * the result.
     */
    public boolean isFinishBlocked() {
        return false;
    }

    /**
     * True only when the target is visible and no other recorded fragment is visible. With tags
     * {A, B}, A visible and B hidden, it returns true for A; if B is also visible, it returns
     * false.
     */
    public boolean isFragmentVisible(String fragmentTag) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment targetFragment = fm.findFragmentByTag(fragmentTag);
        if (targetFragment == null || !targetFragment.isVisible()) {
            return false;
        }

        // Only tags recorded by jumpToFragment are checked, so other fragments do not count
        // against the target.
        for (String tag : shownFragmentTags) {
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment != null && fragment.isVisible() && fragment != targetFragment) {
                return false;
            }
        }

        return true;
    }

    public void recordFragmentTag(String fragmentTag) {
        shownFragmentTags.add(fragmentTag);
    }

    /**
     * Commits a hide only when the fragment is visible, but refreshes the pay info whenever the
     * activity is valid. Any exception finishes the activity.
     */
    public void hideFragment(Fragment fragment) {
        try {
            if (ActivityChecker.getInstance().isActivityValid(this) && !mIsSavedState) {
                FragmentManager fm = getSupportFragmentManager();
                if (fragment.isVisible()) {
                    FragmentTransaction trans = fm.beginTransaction();
                    trans.hide(fragment);
                    trans.commit();
                }
                refreshPayInfo();
            }
        } catch (Exception e) {
            finish();
            LogUtils.e(getRequestTag(), e.getMessage());
        }
    }

    /**
     * Handles actions posted by fragments by their action-type string; unlisted types are ignored.
     */
    @Override
    public void onTradeResult(NotifyData data) {
        switch (data.getActionType()) {
            case "toProcessFragment":
                jumpToFragment("CashierSignProcessFragment", processFragment);
                showSignProcessPage();
                LogUtils.i("CashierBaseSignActivity", "handleNotify jumpFragment mSignProcessFragment:" +
                        processFragment);
                break;
            case "showDialog":
                showLoadingDialog();
                break;
            case "hideDialog":
                hideLoadingDialog();
                break;
            // The notify message is passed through as the request to cancel.
            case "cancelRequest":
                signController.cancelRequest(data.getMsg());
                break;
            case "showGiveUpDialog":
                showGiveUpDialog("1");
                break;
            case "syncCashierInfo":
                cashierInfo = data.getMsg();
                break;
        }
    }

    /**
     * Holds the activity only weakly, so a pending message does not keep a finished activity
     * alive. Messages are dropped once the activity is gone or invalid.
     */
    public static class ActivityHandler extends Handler {
        private final WeakReference<CashierBaseSignActivity> activityRef;

        /**
         * Private, so only the enclosing activity creates it.
         */
        private ActivityHandler(CashierBaseSignActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            CashierBaseSignActivity activity = activityRef.get();
            if (!ActivityChecker.getInstance().isActivityValid(activity)) {
                return;
            }

            // Every valid message goes to the result helper, which created the messages through
            // this handler.
            activity.cashierPresenter.dispatchMessage(msg);
        }
    }

    /**
     * Registers the Alipay app early only when the init response offers an Alipay channel and
     * preloading is enabled.
     */
    public void tryPreloadAlipay() {
        if (initResponse != null && initResponse.hasAliPayChannelType()
                && AliPayPreloadHelper.INSTANCE.isPreloadEnabled()) {
            LogUtils.i("CashierBaseSignActivity", "tryPreload alipay");
            AlipayApi.registerApp(this, "");
        }
    }

    /**
     * Records a dialog button click, with the dialog's text and the given button name added to the
     * shared sign parameters.
     */
    private void reportButtonClick(String textName, String buttonName) {
        Map<String, String> params
                = PayDataReporter.createSignParamsMap(initResponse, selvaNoParams, paySdkData);
        params.put("window_button_name", buttonName);
        params.put("text_name", textName);
        DataReporter.trackTraceEventWithParams("665|008|01|033", params, 1);
    }
}
