/*
 * Runs a bank-card binding flow inside an activity. It asks the presenter for user agreements and
 * may show an agreement dialog. It then requests a verification that can send an SMS code, submits
 * the entered code to bind the card, and passes the outcome to the caller's BankCardCallback. The
 * presenter answers through the BindCardCallback methods, so control moves between requestBindCard
 * and the dialog buttons on one side and the on...Result handlers on the other. Those handlers
 * share mutable state (the serial number, the phone-to-token map, the displayed phone and the
 * resend flag), and later steps read it back. Failures end in reusable alert dialogs whose buttons
 * call the caller's onStart, onFinish or onCancel, and most steps report a tracking event.
 */
package com.vivo.wallet.bankcard.utils;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.ic.VLog;
import com.vivo.wallet.bankcard.bean.BackgroundBindCardVerifyResult;
import com.vivo.wallet.bankcard.bean.BindCardResult;
import com.vivo.wallet.bankcard.bean.UserProtocolResult;
import com.vivo.wallet.base.account.ViewIds;
import com.vivo.wallet.base.account.component.WSmsCodeDialog;
import com.vivo.wallet.base.component.view.DynamicHeightListView;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.bean.BindCardExtraInfo;
import com.vivo.wallet.resources.bean.CardBindState;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.BankCardService;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.BindCardExtraInfoManager;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bankcard.callback.BindCardCallback;

import bankcard.presenter.BackgroundBindCardPresenter;

import app.account.SessionCache;
import app.account.SessionFlags;

import app.list.SelectionListAdapter;

import analytics.DataReporter;

import app.api.ServerUrls;

import res.ColorResourceIds;
import res.DimenResourceIds;
import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ViewResourceIds;

import animation5.WidgetStyleUtils;

/**
 * 银行卡绑定流程辅助类
 */
public class BankCardBindHelper implements BindCardCallback {
    private static final String TAG = "BankCardBinHelper";
    /**
     * Maps each phone string returned by a verify response to the card token from that same
     * response. A submit looks up its token by the key that resolveCardPhone matches, so only a
     * phone the server returned can be bound.
     */
    private final ArrayMap<String, String> cardTokenByPhone = new ArrayMap<>();

    /**
     * Token from the latest verify response that sent an SMS; it is copied into cardTokenByPhone
     * right after being set.
     */
    private String cardToken;
    private BaseActivity activity;
    private CardBindState bindState;
    private BankCardService.BankCardCallback bankCardCallback;
    private BackgroundBindCardPresenter presenter;
    /**
     * Copy of bindState.getBindStatus() taken in requestBindCard. It selects the loan-scene
     * branches and the business-type tracking fields, so it only has meaning after that call.
     */
    private int bindSource;
    /**
     * The alert dialogs are built on first use and then reused, so their message and listeners are
     * set again each time they are shown.
     */
    private VAlertDialog agreementDialog;
    private VAlertDialog bindFailDialog;
    private VAlertDialog errorDialog;
    private VAlertDialog tipDialog;
    private WSmsCodeDialog smsCodeDialog;
    /**
     * Obtained once per requestBindCard and sent with every verify and bind request. It is also
     * returned to the caller with a successful result.
     */
    private String reqSerialNum;
    /**
     * When false, the agreement dialog is skipped even if the server returned usable protocols.
     */
    private boolean agreementEnabled = true;
    /**
     * Set to true only by the resend click, and nothing in this class sets it back. From then on a
     * submit must match a recorded phone, send failures reset the submit button instead of ending
     * the flow, and successful sends restart the countdown.
     */
    private boolean countdownPending = false;
    private String smsCode;
    /**
     * Phone typed by the user in a submit after resend. It stays null until then, and it is the
     * phone passed to onResult.
     */
    private String inputPhone;
    /**
     * Phone reported by the dialog's send callback, which only enableModifyLink registers; resend
     * requests send it as the target phone.
     */
    private String sendPhone;
    /**
     * Phone shown in the SMS dialog, taken from the first verify response or from
     * bindState.getTips(). resolveCardPhone uses it as the mask template.
     */
    private String currentPhone;
    /**
     * Names and URLs are filled together with matching indices, because a click on list row n
     * opens URL n under title n.
     */
    private List<String> protocolNames;
    private List<String> protocolUrls;

    /**
     * The presenter gets this helper as its callback, so every server answer arrives in the
     * on...Result methods below. The SMS dialog is built here so that the fluent setters and later
     * show calls can rely on it.
     */
    public BankCardBindHelper(BaseActivity activity, String pageUrl, CardBindState bindState, BankCardService.BankCardCallback bankCardCallback) {
        this.activity = activity;
        this.bindState = bindState;
        this.bankCardCallback = bankCardCallback;
        this.presenter = new BackgroundBindCardPresenter(pageUrl, bindState, this);
        initSmsCodeDialog();
    }

    /**
     * 初始化短信验证码弹框
     */
    private void initSmsCodeDialog() {
        // Configured once and reused for every show. The callbacks below close over this helper's
        // fields, so they see the latest serial number and phones.
        smsCodeDialog = new WSmsCodeDialog();
        smsCodeDialog.setUseFaqDialog(true);
        smsCodeDialog.setUseSystemInput(true);
        smsCodeDialog.setClickCallback(new WSmsCodeDialog.ActionCallback() {
            @Override
            public void onActionClick(int id) {
                // Only the resend button switches the flow into resend mode; the no-code button
                // just reports.
                if (id == ViewIds.resendButtonId) {
                    //点击重新获取
                    countdownPending = true;
                    reportEventSimple("363|003|01|033");
                } else if (id == ViewIds.noCodeButtonId) {
                    //点击收不到验证码按钮
                    reportEventSimple("363|004|01|033");
                }
            }
        });
        smsCodeDialog.setVerifyCallback(new WSmsCodeDialog.VerifyCallback() {
            @Override
            public void onVerifyCode(String smsCode, String phone) {
                //点击提交按钮
                String cardPhone = resolveCardPhone(cardTokenByPhone, phone, currentPhone);
                //如果countdownPending为true则证明是点击重新获取发送验证码的操作，需要检查电话号码是否对应上
                if (countdownPending) {
                    //保存输入的手机号
                    inputPhone = phone;

                    // In resend mode the user may have edited the phone. A phone with no recorded
                    // token stops here with an inline tip, and no request is sent.
                    if (TextUtils.isEmpty(cardPhone)) {
                        LogUtils2.i(TAG, "submit phone has no record");
                        smsCodeDialog.showErrorTip(activity.getString(StringResourceIds.phoneNoRecordTip));
                        return;
                    }
                }
                BankCardBindHelper.this.smsCode = smsCode;
                // The code input is locked and any old tip cleared before the request.
                // onCardVerifyStateChanged and the inline-tip paths of onBindCardResult change
                // them again later.
                smsCodeDialog.setCodeInputLocked(true);
                smsCodeDialog.showErrorTip(null);
                // Binds with the token recorded for the matched phone and the serial number from
                // requestBindCard; the answer arrives in onBindCardResult.
                presenter.bindCard(cardTokenByPhone.get(cardPhone), smsCode, reqSerialNum);
            }

            // Resend reuses the verify request with isFirstRequest false, so
            // onBackgroundVerifyResult updates the token map and countdown instead of opening the
            // dialog again.
            @Override
            public void onResendRequested() {
                //响应重新获取按钮操作
                presenter.verifyBindCard(false, reqSerialNum, sendPhone);
            }
        });
        smsCodeDialog.setDismissCallback(new WSmsCodeDialog.DismissCallback() {
            // Cancelling the SMS dialog hands control back through onStart, the same outcome as
            // backing out of the other dialogs.
            @Override
            public void onCancel() {
                //点击了取消按钮
                bankCardCallback.onStart();
            }
        });
    }

    /**
     * 按maskPhone的掩码位置将submitPhone转换成掩码格式，并在集合中查找
     * 1. 用maskPhone中*所在的部分替换submitPhone对应位置的数字
     * 2. 将转换后的号码与cardTokenByPhone的键比较，相同则为有匹配的电话记录
     *
     * @param cardTokenByPhone 包含电话记录的集合
     * @param submitPhone      用户提交的电话号码
     * @param maskPhone        上一个接口返回的电话号码
     * @return <ul>
     * <li>cardTokenByPhone 为空或长度为0时返回null</li>
     * <li>submitPhone,maskPhone 长度不合法时返回null</li>
     * <li>匹配对应电话号码cardTokenByPhone的键值返回</li>
     * <li>未匹配到，返回null</li>
     * </ul>
     */
    private String resolveCardPhone(ArrayMap<String, String> cardTokenByPhone, String submitPhone, String maskPhone) {
        // Both phones must be exactly 11 characters, because the splicing below cuts the submitted
        // phone at the mask's positions and assumes equal lengths.
        if (cardTokenByPhone == null || cardTokenByPhone.size() == 0
                || TextUtils.isEmpty(submitPhone) || TextUtils.isEmpty(maskPhone)
                || submitPhone.length() != 11 || maskPhone.length() != 11) {
            LogUtils2.i(TAG, "invalid param submitPhone = "
                    + submitPhone + ", maskPhone = " + maskPhone);
            return null;
        }

        // 如果submitPhone包含*，直接在cardTokenByPhone中查找
        if (submitPhone.contains("*")) {
            // A submitted phone that already contains * is treated as a masked key and accepted
            // only on an exact key match.
            return cardTokenByPhone.get(submitPhone) == null ? null : submitPhone;
        }

        // maskPhone包含*时，按其掩码位置将submitPhone转换为掩码格式
        if (maskPhone.contains("*")) {
            // With mask 123****8901, indexOf('*') is 3 so the prefix is 123, and lastIndexOf('*')
            // is 6 so the suffix is 8901. Typed 12355558901 keeps its first 3 and last 4
            // characters around the mask's middle, giving 123****8901.
            String prefixNums = maskPhone.substring(0, maskPhone.indexOf('*'));
            String suffixNums = maskPhone.substring(maskPhone.lastIndexOf('*') + 1);
            String maskedSubmitPhone = submitPhone.substring(0, prefixNums.length())
                    + maskPhone.substring(prefixNums.length(), maskPhone.length() - suffixNums.length())
                    + submitPhone.substring(submitPhone.length() - suffixNums.length());
            submitPhone = maskedSubmitPhone;
        }
        // 从cardTokenByPhone中查询submitPhone
        for (String cardPhone : cardTokenByPhone.keySet()) {
            if (submitPhone.equals(cardPhone)) {
                return submitPhone;
            }
        }
        return null;
    }

    /**
     * 添加输入的修改手机号的电话号码
     */
    public BankCardBindHelper enableModifyLink() {
        // Returns this for chaining. The send callback keeps sendPhone equal to the phone the
        // dialog sends to, and onResendRequested then uses it.
        if (smsCodeDialog != null) {
            smsCodeDialog.setShowModifyLink(true);
            smsCodeDialog.setSendCallback(new WSmsCodeDialog.SendCallback() {
                @Override
                public void onSend(String phone) {
                    BankCardBindHelper.this.sendPhone = phone;
                }
            });
        }
        return this;
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        // Loading is shown and hidden only when bindState asks for it, so showLoading and
        // hideLoading act as a pair.
        if (activity != null && bindState.getLoading()) {
            activity.hideLoadingDialog();
        }
    }

    /**
     * 控制是否要显示用户协议
     */
    public BankCardBindHelper setAgreementEnabled(boolean isShow) {
        agreementEnabled = isShow;
        return this;
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        if (activity != null && bindState.getLoading()) {
            activity.showLoadingDialog();
        }
    }

    /**
     * 展示短信验证码弹窗
     *
     * @param phoneNo 脱敏后的手机号码
     */
    public void showSmsCodeDialog(String phoneNo) {
        // Nothing is shown while the activity is finishing, destroyed or reports saved state, so
        // no dialog fragment is shown then. The title is replaced only when bindState requires
        // verification.
        if (smsCodeDialog != null && !isActivityFinished()) {
            if (!activity.isSavedState()) {
                if (null != bindState && bindState.getNeedVerify()) {
                    smsCodeDialog.setTitle(activity.getString(StringResourceIds.smsCodeTitle));
                }
                smsCodeDialog.setPhoneNoText(phoneNo);
                smsCodeDialog.show(activity.getSupportFragmentManager(), "smsCodeDialog");
                reportEvent("363|001|02|033");
            }
        }
    }

    /**
     * 展示短信验证码弹窗，并把倒计时的时间传进去
     *
     * @param phoneNo      脱敏后的手机号码
     * @param leftCodeTime 倒计时的剩余时间，无效或超过60时按60处理
     */
    public void showSmsCodeDialogWithTime(String phoneNo, String leftCodeTime) {
        long leftTime;
        try {
            // Example: 45 gives a 45-second countdown, while 90, 0, a negative value or text that
            // is not a number all fall back to 60.
            leftTime = Long.parseLong(leftCodeTime);
        } catch (Exception e) {
            LogUtils2.e(TAG, "parseLong error", e);
            leftTime = 0L;
        }
        if (leftTime <= 0 || leftTime > 60L) {
            leftTime = 60L;
        }
        // A failure while showing is only logged, so the flow then waits with no SMS dialog on
        // screen.
        try {
            if (smsCodeDialog != null && !isActivityFinished()) {
                if (!activity.isSavedState()) {
                    smsCodeDialog.setPhoneNoText(phoneNo);
                    smsCodeDialog.show(activity.getSupportFragmentManager(), "smsCodeDialog");
                    // The duration is set before startCountdown so that the countdown runs from
                    // the server's remaining time rather than the dialog default.
                    smsCodeDialog.setCountdownDuration(leftTime);
                    smsCodeDialog.startCountdown();
                    reportEvent("363|001|02|033");
                }
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "showSmsCodeDialogError: ", e);
        }
    }

    /**
     * 请求绑卡，展示loading
     */
    public void requestBindCard() {
        // First step of the flow. It returns silently on missing inputs or a negative bind status,
        // without calling back to the caller.
        if (activity == null || bindState == null || bankCardCallback == null) {
            LogUtils2.w(TAG, "request params is null");
            return;
        }

        // The status is kept as bindSource for all later steps. Extra info is stored under it and
        // a serial number obtained for it before the protocol query is sent. Loading then stays up
        // until a later handler hides it.
        this.bindSource = bindState.getBindStatus();
        if (bindSource < 0) {
            LogUtils2.w(TAG, "request bind card source is " + bindSource);
            return;
        }

        // 保存扩展信息到管理器
        BindCardExtraInfoManager.getInstance().putBindCardExtraInfo(bindSource, bindState.getExtraInfo());

        // 获取请求序列号
        reqSerialNum = BindCardHelper.getReqSerialNum(bindSource);

        // 查询用户协议
        presenter.queryUserProtocol();

        // 显示loading
        showLoading();
    }


    /**
     * 关闭短信验证码弹窗
     */
    public void dismissSmsCodeDialog() {
        // A failing dismiss is only logged, so the error dialogs that callers show next still
        // appear.
        try {
            if (smsCodeDialog != null) {
                smsCodeDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils2.i(TAG, "dismissSmsCodeDialog exception:" + e);
        }
    }

    /**
     * Builds the tracking map once, then reports the same event with result 0 on every failure
     * path and 1 on success.
     */
    @Override
    public void onBindCardResult(BindCardResult bindCardResult) {
        // 页面销毁后不再处理异步回调
        if (isActivityFinished()) {
            LogUtils2.i(TAG, "mBaseActivity is finish or destroyed");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("flowid", TraceUtils.getTraceId());
        params.put("orderid", bindState.getPageUrl());
        BindCardHelper.addBusiTypeInfoWithSuccess(params, bindSource, true);
        params.put("click_time", String.valueOf(System.currentTimeMillis()));
        addLoanTrackParams(params);
        // A null result counts as a generic failure; the empty message becomes the default error
        // text in the chosen dialog.
        if (bindCardResult == null) {
            dismissSmsCodeDialog();
            showBindFailTip("");
            params.put("result", "0");
            DataReporter.trackTraceEventWithParams("363|002|01|033", params, 1);
            return;
        }

        // Any code other than 0, or 0 without data, is a failure. Codes 20003, 10010, 20016 and
        // 20043 keep the SMS dialog open with an inline tip so the user can try again. Codes
        // 20042, 20044 and all others close it and show a dialog.
        if (!"0".equals(bindCardResult.getCode()) || bindCardResult.getData() == null) {
            switch (bindCardResult.getCode()) {
                case "20003":
                    showSmsErrorTip(activity.getString(StringResourceIds.phoneNoRecordTip));
                    break;
                case "20042":
                    dismissSmsCodeDialog();
                    showTipDialog(bindCardResult.getMessage());
                    break;
                case "20044":
                    dismissSmsCodeDialog();
                    showErrorDialog(bindCardResult.getMessage());
                    break;
                case "10010":
                    showSmsErrorTip(activity.getString(StringResourceIds.networkBusyTip));
                    break;
                case "20016":
                case "20043":
                    showSmsErrorTip(bindCardResult.getMessage());
                    break;
                default:
                    dismissSmsCodeDialog();
                    showBindFailTip(bindCardResult.getMessage());
                    break;
            }
            // 绑卡结果
            params.put("result", "0");
            DataReporter.trackTraceEventWithParams("363|002|01|033", params, 1);
            return;
        }
        // On success the SMS dialog closes, and the caller gets the serial number, the verify
        // token and the phone typed in resend mode, which may be null.
        dismissSmsCodeDialog();
        BindCardResult.BindCardData data = bindCardResult.getData();
        bankCardCallback.onResult(reqSerialNum, data.getFourFactorsVerifyToken(), inputPhone);
        //绑卡结果
        params.put("result", "1");
        DataReporter.trackTraceEventWithParams("363|002|01|033", params, 1);
    }

    /**
     * The presenter's flag goes straight to setCodeInputLocked, so true locks the code input.
     */
    @Override
    public void onCardVerifyStateChanged(boolean enable) {
        if (smsCodeDialog != null) {
            smsCodeDialog.setCodeInputLocked(enable);
        }
    }

    /**
     * Handles both the first verify and every resend; isFirstRequest decides whether the SMS
     * dialog is opened or only updated.
     */
    @Override
    public void onBackgroundVerifyResult(boolean isFirstRequest, BackgroundBindCardVerifyResult verifyResult) {
        // 页面销毁后不再处理异步回调
        if (isActivityFinished()) {
            LogUtils2.i(TAG, "mBaseActivity is finish or destroyed");
            return;
        }
        // Covers the path where handleUserProtocol skipped the agreement dialog and loading is
        // still on screen.
        hideLoading();
        if (verifyResult == null) {
            handleSmsSendFailure();
            return;
        }

        switch (verifyResult.getCode()) {
            case "0":
                if (verifyResult.getData() == null) {
                    dismissSmsCodeDialog();
                    showBindFailTip("");
                    break;
                }
                BackgroundBindCardVerifyResult.Data data = verifyResult.getData();
                // "1"-展示短信验证码界面；"0"-免短信，执行绑卡接口
                String checkSms = data.getCheckSms();
                // The dialog opens only on the first request. Every send, first or resend, records
                // the returned phone's token and shows a toast, and in resend mode a fresh
                // 60-second countdown starts.
                if ("1".equals(checkSms)) {
                    if (isFirstRequest) {
                        currentPhone = data.getPhone();
                        // 拉起短信验证码界面
                        showSmsCodeDialog(data.getPhone());
                    }
                    cardToken = data.getCardToken();
                    cardTokenByPhone.put(data.getPhone(), cardToken);
                    ToastUtils.showToast(StringResourceIds.smsSentToast);
                    if (countdownPending) {
                        // 开始倒计时
                        smsCodeDialog.setCountdownDuration(60L);
                        smsCodeDialog.startCountdown();
                    }
                } else if ("0".equals(checkSms)) {
                    // Skipping SMS returns at once with the verify token; inputPhone is still null
                    // unless a resend happened.
                    bankCardCallback.onResult(reqSerialNum, data.getFourFactorsVerifyToken(), inputPhone);
                } else {
                    // Any checkSms value other than 0 or 1 is handled as a failed send.
                    handleSmsSendFailure();
                }
                break;
            case "20042":
                dismissSmsCodeDialog();
                showTipDialog(verifyResult.getMessage());
                break;
            case "20043":
                // 借款场景第一次请求时，展示短信验证码弹框并给出错误提示
                if (isFirstRequest && !TextUtils.isEmpty(bindState.getTips()) && BindCardHelper.isLoanScene(bindSource)) {
                    if (smsCodeDialog != null) {
                        // 先设置待显示的错误提示，再展示短信验证码弹框
                        smsCodeDialog.setPendingErrorTip(verifyResult.getMessage());
                        currentPhone = bindState.getTips();
                        showSmsCodeDialog(bindState.getTips());
                    } else {
                        handleSmsSendFailure();
                    }
                } else if (!isFirstRequest) {
                    showSmsErrorTip(verifyResult.getMessage());
                    //开始倒计时
                    if (!smsCodeDialog.isCountingDown()) {
                        smsCodeDialog.startCountdown();
                    }
                } else {
                    handleSmsSendFailure();
                }
                break;
            case "20044":
                dismissSmsCodeDialog();
                showErrorDialog(verifyResult.getMessage());
                break;
            // Like checkSms 1 under code 0, but it carries the server's remaining wait. The first
            // request opens the dialog with it, a resend updates the countdown, and any other
            // checkSms counts as a failed send.
            case "20088":
                if (verifyResult.getData() == null) {
                    handleSmsSendFailure();
                    break;
                }
                BackgroundBindCardVerifyResult.Data data88 = verifyResult.getData();
                String checkSms88 = data88.getCheckSms();
                if ("1".equals(checkSms88)) {
                    if (isFirstRequest) {
                        currentPhone = data88.getPhone();
                        // 拉起短信验证码界面
                        showSmsCodeDialogWithTime(data88.getPhone(), data88.getLeftCodeTime());
                    } else {
                        // 更新倒计时时间
                        updateCountDownTime(data88.getLeftCodeTime());
                    }
                    cardToken = data88.getCardToken();
                    cardTokenByPhone.put(data88.getPhone(), cardToken);
                } else {
                    handleSmsSendFailure();
                }
                break;
            default:
                // Code 10000 or an empty message falls back to the generic failure. Otherwise the
                // server message appears as a toast in resend mode, keeping the SMS dialog usable,
                // or in the bind-fail dialog before any resend.
                if ("10000".equals(verifyResult.getCode()) ||
                        TextUtils.isEmpty(verifyResult.getMessage())) {
                    handleSmsSendFailure();
                } else {
                    if (countdownPending) {
                        smsCodeDialog.resetSubmitText();
                        smsCodeDialog.setSubmitEnabled(true);
                        ToastUtils.showToastText(verifyResult.getMessage());
                    } else {
                        showBindFailDialog(verifyResult.getMessage());
                    }
                }
                break;
        }
    }

    /**
     * Answer to the query sent by requestBindCard. Success continues to handleUserProtocol, and
     * every other path hides loading first.
     */
    @Override
    public void onUserProtocolResult(UserProtocolResult userProtocolResult) {
        // 页面销毁后不再处理异步回调
        if (isActivityFinished()) {
            LogUtils2.i(TAG, "mBaseActivity is finish or destroyed");
            return;
        }
        if (userProtocolResult == null) {
            hideLoading();
            showBindFailTip("");
        } else {
            String code = userProtocolResult.getCode();
            if ("0".equals(code)) {
                handleUserProtocol(userProtocolResult);
            } else {
                //需要处理用户登录失效
                hideLoading();
                // A code that SessionFlags marks as recoverable is only logged: no dialog is shown
                // and no caller callback is made.
                if (SessionFlags.isRecoverableError(code)) {
                    LogUtils2.i(TAG, "onUserProtocolResult isUnLogonErrorCode:" + code);
                } else {
                    if ("10000".equals(code) ||
                            TextUtils.isEmpty(userProtocolResult.getMessage())) {
                        showBindFailTip("");
                    } else {
                        showBindFailDialog(userProtocolResult.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Fills the shared tracking fields; onBindCardResult builds the same fields inline instead of
     * calling this.
     */
    private void addCommonTrackParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        params.put("flowid", TraceUtils.getTraceId());
        params.put("orderid", bindState.getPageUrl());
        params.put("click_time", String.valueOf(System.currentTimeMillis()));
        addLoanTrackParams(params);

        BindCardHelper.addBusiTypeInfoWithSuccess(params, bindSource, true);
    }

    private void addLoanTrackParams(Map<String, String> params) {
        // Loan fields are added only when bindState has extras, and loan_source is always sent
        // empty.
        if (params != null && bindState.getExtras() != null) {
            params.put("loan_source", "");
            params.put("partner_code", bindState.getExtras().get("partnerCode"));
            params.put("product_code", bindState.getExtras().get("productCode"));
            params.put("scene", bindState.getExtras().get("listScene"));
        }
    }

    /**
     * 埋点上报
     */
    private void reportEvent(String event) {
        // Sends the event with only the common fields; reportEventSimple below does exactly the
        // same.
        Map<String, String> params = new HashMap<>();
        addCommonTrackParams(params);
        DataReporter.trackTraceEventWithParams(event, params, 1);
    }

    /**
     * 按钮点击上报
     */
    private void reportEventSimple(String event) {
        Map<String, String> params = new HashMap<>();
        addCommonTrackParams(params);
        DataReporter.trackTraceEventWithParams(event, params, 1);
    }

    /**
     * 按钮点击上报，需要添加按钮信息
     *
     * @param event  埋点变量
     * @param button 按钮信息
     */
    private void reportEventWithButton(String event, String button) {
        Map<String, String> params = new HashMap<>();
        // Handlers pass 1 on confirm, agree and give-up, and 2 on cancel, dismiss and back. The
        // exception is the no-retry bind-fail dialog, whose back press also sends 1.
        params.put("pop_button_type", button);
        addCommonTrackParams(params);
        DataReporter.trackTraceEventWithParams(event, params, 1);
    }

    /**
     * 对用户协议结果做处理
     * @param protocolResult 用户协议结果
     */
    private void handleUserProtocol(UserProtocolResult protocolResult) {
        // Entries missing a name or a URL are dropped from both lists together, keeping indices
        // aligned. Protocols A with URL, B without and C with URL give names [A, C] and their two
        // URLs.
        List<UserProtocolResult.UserProtocol> protocols = null;
        if (protocolResult.getData() != null) {
            protocols = protocolResult.getData().getList();
        }
        List<String> names = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        if (protocols != null && protocols.size() > 0) {
            for (UserProtocolResult.UserProtocol protocol : protocols) {
                if (protocol == null || TextUtils.isEmpty(protocol.getName()) ||
                        TextUtils.isEmpty(protocol.getUrl())) {
                    continue;
                }
                names.add(protocol.getName());
                urls.add(protocol.getUrl());
            }
        }
        // 用户协议URL数量 > 0,显示用户协议
        if (urls.size() > 0 && agreementEnabled) {
            // The lists are kept for the link click in the agreement dialog. Loading is hidden
            // because the dialog now waits on the user.
            protocolNames = names;
            protocolUrls = urls;
            hideLoading();
            showUserAgreementDialog();
        } else {
            // Verification starts directly as the first request. In the loan scene
            // bindState.getTips() is sent as the phone, otherwise an empty string.
            presenter.verifyBindCard(true, reqSerialNum, BindCardHelper.isLoanScene(bindSource) ? bindState.getTips() : "");
        }
    }

    /**
     * 处理短信验证码失败
     */
    private void handleSmsSendFailure() {
        // In resend mode a failure only restores the submit button and shows a toast, leaving the
        // SMS dialog open; before any resend it ends in a bind-fail dialog.
        if (countdownPending) {
            //重发短信的时候失败了，将button状态进行复位
            smsCodeDialog.resetSubmitText();
            smsCodeDialog.setSubmitEnabled(true);
            ToastUtils.showToast(StringResourceIds.defaultErrorMessage);
        } else {
            showBindFailTip("");
        }
    }

    /**
     * 页面是否已结束或销毁
     */
    private boolean isActivityFinished() {
        // Dereferences activity, so it needs a non-null one. The async handlers check it first, so
        // no dialog is touched after the page goes away.
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 绑卡失败提示
     */
    private void showBindFailTip(String message) {
        // A tryWhenBindFail of 0 selects the dismiss-only tip dialog; missing extra info or any
        // other value selects the error dialog with confirm and cancel.
        BindCardExtraInfo extraInfo = bindState.getExtraInfo();
        if (extraInfo != null && "0".equals(extraInfo.getTryWhenBindFail())) {
            showTipDialog(message);
        } else {
            showErrorDialog(message);
        }
        //弹窗展示上报
        reportEvent("018|010|02|033");
    }

    /**
     * 绑卡失败弹窗
     *
     * @param message 提示信息
     */
    private void showBindFailDialog(String message) {
        BindCardExtraInfo extraInfo = bindState.getExtraInfo();
        // True only when extra info exists and its tryWhenBindFail is 0.
        boolean forbladRetry = extraInfo != null && "0".equals(extraInfo.getTryWhenBindFail());
        if (bindFailDialog == null) {
            VAlertDialogBuilder builder = new VAlertDialogBuilder(activity, -2);
            bindFailDialog = builder.create();
        }
        // Without retry the one button is give-up on the negative slot (-2, the negative id in
        // DialogInterface). Both it and the back press call onCancel.
        if (forbladRetry) {
            bindFailDialog.setMessage(message);
            bindFailDialog.setButton(-2, activity
                    .getString(StringResourceIds.giveUpButtonText), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    bankCardCallback.onCancel();
                    bindFailDialog.cancel();
                    reportEventWithButton("018|010|192|033", "1");
                }
            });
            bindFailDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    bankCardCallback.onCancel();
                    reportEventWithButton("018|010|192|033", "1");
                }
            });
        } else {
            // With retry, confirm on the positive slot (-1) calls onFinish, while cancel and the
            // back press call onStart.
            bindFailDialog.setTitle(StringResourceIds.dialogTitle);
            bindFailDialog.setMessage(message);
            bindFailDialog.setButton(-1, activity
                    .getString(StringResourceIds.confirmButtonText), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    bankCardCallback.onFinish();
                    bindFailDialog.cancel();
                    reportEventWithButton("018|010|192|033", "1");
                }
            });
            bindFailDialog.setButton(-2, activity
                    .getString(StringResourceIds.cancelButtonText), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    bankCardCallback.onStart();
                    bindFailDialog.cancel();
                    reportEventWithButton("018|010|192|033", "2");
                }
            });
            bindFailDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    bankCardCallback.onStart();
                    reportEventWithButton("018|010|192|033", "2");
                }
            });
        }
        // isShowing keeps a second failure from showing the reused dialog again while it is
        // already up.
        if (!bindFailDialog.isShowing()) {
            bindFailDialog.show();
        }
        // 可重试时设置按钮样式
        if (!forbladRetry) {
            WidgetStyleUtils.applyPositiveButtonStyle(bindFailDialog);
        }
    }

    /**
     * 绑卡失败弹窗
     */
    private void showErrorDialog(String message) {
        // An empty message falls back to the default error text. The builder's initial message is
        // always replaced by setMessage below.
        if (TextUtils.isEmpty(message)) {
            message = activity.getString(StringResourceIds.defaultErrorMessage);
        }
        if (errorDialog == null) {
            VAlertDialogBuilder builder = new VAlertDialogBuilder(activity, -2);
            // Built once: the positive button finishes through onFinish, while the negative button
            // and the back press return through onStart.
            errorDialog = builder.setTitle(activity.getString(StringResourceIds.dialogTitle))
                    .setMessage(StringResourceIds.defaultErrorMessage)
                    .setPositiveButton(StringResourceIds.confirmButtonText, (dialog, which) -> {
                        // 点击确定按钮
                        onErrorDialogFinish(dialog, which);
                    })
                    .setNegativeButton(StringResourceIds.cancelButtonText, (dialog, which) -> {
                        // 点击取消按钮
                        onErrorDialogRetry(dialog, which);
                    })
                    .create();
            errorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // 点击返回键
                    bankCardCallback.onStart();
                    reportEventWithButton("018|010|192|033",
                            "2");
                }
            });
        }
        errorDialog.setMessage(message);
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
        WidgetStyleUtils.applyPositiveButtonStyle(errorDialog);
    }

    /**
     * 点击错误弹窗确认按钮的事件
     */
    private void onErrorDialogFinish(DialogInterface dialog, int which) {
        // Positive-button path: the caller is told to finish, then the dialog is cancelled and a
        // type 1 click reported.
        bankCardCallback.onFinish();
        errorDialog.cancel();
        reportEventWithButton("018|010|192|033",
                "1");
    }

    /**
     * 点击错误弹窗取消按钮的事件
     */
    private void onErrorDialogRetry(DialogInterface dialog, int which) {
        // Negative-button path: the caller restarts through onStart, then the dialog is cancelled
        // and a type 2 click reported.
        bankCardCallback.onStart();
        errorDialog.cancel();
        reportEventWithButton("018|010|192|033",
                "2");
    }

    /**
     * 银行卡绑定用户协议弹窗
     */
    private void showUserAgreementDialog() {
        // 获取自定义弹框页
        View view = LayoutInflater.from(activity).inflate(
                ResourceIds.agreementDialogLayout, null);
        // The dialog is created once, around the view inflated on that first call.
        if (agreementDialog == null) {
            VAlertDialogBuilder builder = new VAlertDialogBuilder(activity, -2);
            agreementDialog = builder.setView(view)
                    .setTitle(activity.getString(StringResourceIds.userAgreementTitle)).create();
        }
        Resources resources = activity.getResources();
        // A transparent highlight color removes the colored block a clickable span shows while
        // pressed.
        TextView agreementTextView = view.findViewById(ViewResourceIds.agreementTextView);
        agreementTextView.setHighlightColor(resources.getColor(android.R.color.transparent));
        String contentStr = resources.getString(StringResourceIds.userAgreementContent);
        String findStr = resources.getString(StringResourceIds.userAgreementLink);
        SpannableString spannableString = new SpannableString(contentStr);
        // The span runs from the first occurrence of the link text to start plus its length, so
        // only that text is clickable.
        int start = contentStr.indexOf(findStr);
        int finish = start + findStr.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转到用户协议内页
                if (protocolUrls == null || protocolUrls.size() == 0
                        || protocolNames == null || protocolNames.size() == 0) {
                    // With empty protocol lists the link shows a toast instead of the list dialog.
                    ToastUtils.showToast(StringResourceIds.noAgreementToast);
                    return;
                }

                // 获取自定义弹框页
                View view1 = LayoutInflater.from(activity).inflate(
                        ResourceIds.protocolListDialogLayout, null);
                // A new list dialog is built on each link click, unlike the cached dialogs;
                // touching outside it closes it.
                VAlertDialog protocolDialog = new VAlertDialogBuilder(activity, -4)
                        .setView(view1).create();
                protocolDialog.setCanceledOnTouchOutside(true);
                DynamicHeightListView protocolListView = view1.findViewById(ViewResourceIds.protocolListView);
                SelectionListAdapter selectionListAdapter
                        = new SelectionListAdapter(protocolNames, activity, ResourceIds.protocolListItemLayout);
                selectionListAdapter.setMode(2);
                protocolListView.setAdapter(selectionListAdapter);
                // 限制列表最大高度
                protocolListView.setMaxHeight((int) (activity.getResources().getDimensionPixelSize(DimenResourceIds.listItemHeight) * 8.5F));
                protocolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position >= 0) {
                            // position indexes both protocolUrls and protocolNames, which
                            // handleUserProtocol filled together. The final URL is passed through
                            // ServerUrls.urlDecode before the web page opens.
                            String protocolUrl = protocolUrls.get(position);
                            // Parameters are added only in the loan scene with a non-empty
                            // bindState.getErrorMessage(). That value goes through
                            // CommonUtils.maskRange over 0 to length minus 4, then URL encoding,
                            // as cardNo.
                            if (!TextUtils.isEmpty(protocolUrl) && BindCardHelper.isLoanScene(bindSource)
                                    && !TextUtils.isEmpty(bindState.getErrorMessage())) {
                                //借款场景时，添加cardNo和用户信息
                                StringBuilder urlBuilder = new StringBuilder(protocolUrl);
                                // Separator choice: page gets ?, page?a=1 gets &, and page? gets
                                // nothing because the ? is already last.
                                int indexOfQuery = protocolUrl.indexOf("?");
                                if (indexOfQuery < 0) {
                                    urlBuilder.append("?");
                                } else if (indexOfQuery < protocolUrl.length() - 1) {
                                    urlBuilder.append("&");
                                }
                                // A failure here is only logged, so the URL can end in cardNo=
                                // with no value.
                                try {
                                    urlBuilder.append("cardNo");
                                    urlBuilder.append("=");
                                    urlBuilder.append(URLEncoder.encode(CommonUtils.maskRange(bindState.getErrorMessage(),
                                            0, bindState.getErrorMessage().length() - 4), "UTF-8"));
                                } catch (Exception e) {
                                    VLog.e(TAG, "showUserAgreementDialog:", e);
                                }
                                // 添加memberNo
                                String memberNo = SessionCache.getMemberNo();
                                // memberNo is appended with an & but without URL encoding.
                                if (!TextUtils.isEmpty(memberNo)) {
                                    urlBuilder.append("&");
                                    urlBuilder.append("memberNo");
                                    urlBuilder.append("=");
                                    urlBuilder.append(memberNo);
                                }
                                protocolUrl = urlBuilder.toString();
                                BindCardExtraInfo extraInfo = bindState.getExtraInfo();

                                // Name and ID number come from the user info service found through
                                // ARouter, or empty strings when it or its data is missing.
                                // BankCardFilterUtils appends them with the card value and
                                // bindState's phone.
                                if (extraInfo != null && extraInfo.isNeedUserInfo()) {
                                    UserInfoService userInfoService = (UserInfoService)
                                            ARouter.getInstance().build("/resources/userinformation_service")
                                                    .navigation();
                                    AccountInfo userInfo = null;
                                    if (userInfoService != null) {
                                        userInfo = userInfoService.getUserInfo();
                                    }
                                    protocolUrl = BankCardFilterUtils.appendUserParams(protocolUrl,
                                            userInfo != null ? userInfo.getFullName() : "",
                                            userInfo != null ? userInfo.getIdNo() : "",
                                            bindState.getErrorMessage(), bindState.getPhone());
                                }
                            }
                            //跳到内页
                            ARouter.getInstance()
                                    .build("/common/base_web_activity")
                                    .withString("web_url", ServerUrls.urlDecode(protocolUrl))
                                    .withString("title", protocolNames.get(position))
                                    .greenChannel()
                                    .navigation(activity);
                        }
                        // The list dialog is cancelled after every row click, whether or not a
                        // page was opened.
                        protocolDialog.cancel();
                    }
                });

                protocolDialog.setButton(-2, activity.getString(StringResourceIds.cancelButtonText), (dialog, which) -> {
                    dialog.cancel();
                });
                protocolDialog.show();
                WidgetStyleUtils.applyButtonTextStyle(protocolDialog);


            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link drawing but removes the underline and background and uses
                // the agreement link color.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
                ds.setColor(resources.getColor(ColorResourceIds.agreementLinkColor));
            }
        }, start, finish, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementTextView.setText(spannableString);
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Buttons and the cancel listener are set again on every show; agreeing continues in
        // onAgreementConfirmed.
        agreementDialog.setButton(-1, activity
                .getString(StringResourceIds.agreeButtonText), (dialog, which) -> onAgreementConfirmed(dialog, which));
        agreementDialog.setButton(-2, activity
                .getString(StringResourceIds.cancelButtonText), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                bankCardCallback.onStart();
                agreementDialog.cancel();
                reportEventWithButton("018|009|192|033", "2");
            }
        });
        agreementDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //点击返回键
                bankCardCallback.onStart();
                reportEventWithButton("018|009|192|033", "2");
            }
        });
        if (!agreementDialog.isShowing()) {
            agreementDialog.show();
        }
        WidgetStyleUtils.applyPositiveButtonStyle(agreementDialog);
        //弹窗展示上报
        reportEvent("018|009|02|033");

    }

    /**
     * 银行卡绑定提示信息弹窗
     */
    private void showTipDialog(String message) {
        // Same lazy build and reuse as the error dialog, but with one dismiss button; both it and
        // the back press call onStart.
        if (TextUtils.isEmpty(message)) {
            message = activity.getString(StringResourceIds.defaultErrorMessage);
        }
        if (tipDialog == null) {
            VAlertDialogBuilder builder = new VAlertDialogBuilder(activity, -2);
            tipDialog = builder.setTitle(StringResourceIds.dialogTitle)
                    .setMessage(StringResourceIds.defaultErrorMessage)
                    .setNegativeButton(StringResourceIds.dismissButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bankCardCallback.onStart();
                            tipDialog.cancel();
                            reportEventWithButton("018|010|192|033", "2");
                        }
                    }).create();
            tipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    //点击返回键
                    bankCardCallback.onStart();
                    reportEventWithButton("018|010|192|033", "2");
                }
            });
        }
        tipDialog.setMessage(message);
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    /**
     * 用户协议确认
     */
    private void onAgreementConfirmed(DialogInterface dialog, int which) {
        // Starts the first verify request with the same phone rule as the no-agreement path in
        // handleUserProtocol, then closes the dialog and reports a type 1 click.
        presenter.verifyBindCard(true, reqSerialNum, BindCardHelper.isLoanScene(bindSource) ? bindState.getTips() : "");
        agreementDialog.cancel();
        reportEventWithButton("018|009|192|033", "1");
    }

    /**
     * Only reached on a 20088 resend, and it acts only in resend mode. A missing or non-numeric
     * value becomes -1 and, like 0, leaves the countdown alone, while 30 restarts it at 30
     * seconds.
     */
    private void updateCountDownTime(String leftTimeStr) {
        if (countdownPending && smsCodeDialog != null) {
            long leftTime;
            try {
                leftTime = Long.parseLong(leftTimeStr);
            } catch (Exception e) {
                LogUtils2.e(TAG, "updateCountDownTime parseLong error", e);
                leftTime = -1L;
            }
            if (leftTime > 0) {
                //开始倒计时
                smsCodeDialog.setCountdownDuration(leftTime);
                smsCodeDialog.startCountdown();
            }
        }
    }

    /**
     * 短信验证码弹窗显示错误提示
     */
    private void showSmsErrorTip(String message) {
        // Used by the error paths that keep the SMS dialog open for another try; a null dialog is
        // skipped.
        if (smsCodeDialog != null) {
            smsCodeDialog.showErrorTip(message);
        }
    }
}
