/*
 * Runs the bank-card binding step that follows card entry: it verifies the entered card with the
 * bank, handles the SMS code and the pay-password step, submits the bind, and acts on each result.
 * onCreate reads the card and the flow settings from the launching Intent. The verify request goes
 * through startVerify and buildBindCardParams to the presenter, and the presenter answers in
 * onCardInfoVerified, which stores cardToken and cardVerifySeqNo. onVerifyCode, or a TokenHolder
 * event after the password page, calls submitBindCard, and onBindCardResult then leads to
 * handleBindCardSuccess and finishBindFlow. isNewVerifyFlow, set once from bindCardSource, chooses
 * the URLs and parameters for both requests, and many hooks here are left empty or return "".
 */
package com.vivo.wallet.bankcard.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.bankcard.bean.BankCard;
import com.vivo.wallet.bankcard.bean.BindCardReportData;
import com.vivo.wallet.bankcard.bean.BindCardResult;
import com.vivo.wallet.bankcard.bean.CardInfoVerifyResult;
import com.vivo.wallet.bankcard.bean.PayBankCard;
import com.vivo.wallet.bankcard.bean.PwdSetData;
import com.vivo.wallet.bankcard.bean.RealNameInfo;
import com.vivo.wallet.bankcard.bean.UserProtocolResult;
import com.vivo.wallet.bankcard.utils.BankCardFilterUtils;
import com.vivo.wallet.bankcard.utils.BankCardLifecycleHelper;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.bankcard.utils.BindCardHelper;
import com.vivo.wallet.bankcard.utils.CardRequestParams;
import com.vivo.wallet.bankcard.utils.PayUserInfoManager;
import com.vivo.wallet.bankcard.widget.BankCardSmsDialog;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.HashUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.bean.BindCardExtraInfo;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.BankCardUtils;
import com.vivo.wallet.resources.utils.BindCardExtraInfoManager;
import com.vivo.wallet.resources.utils.CashierDialogManager;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.HashMap;
import java.util.Map;

import app.api.BriraLixReporter;
import app.api.BusinessTypeMapper;
import app.account.ContactHelper;
import app.account.SessionFlags;
import app.bankcard.resources.StringResourceIds;
import app.event2.BillDetailItem;
import app.event2.TokenHolder;
import app.pay.redirect.EmptyMarker;
import analytics.DataReporter;
import animation5.WidgetStyleUtils;
import bankcard.callback.BindCardFullCallback;
import bankcard.presenter.CardBindInfoInputPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BindCardFullCallback so that the presenter created in onCreate can report verify and
 * bind results back into this activity.
 */
public class BaseCardBindInfoInputActivity extends BaseActivity implements BindCardFullCallback {
    private static final String TAG = "BaseCardBindInfoInputActivity";
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String idImgStatus;
    protected String channelType;
    protected String deviceMobile;
    protected String listAfterBindSuccess;
    /**
     * Set from both the verify result and the bind result. finishBindFlow opens the result page
     * only when this is true and bindCardSource is 1.
     */
    protected boolean hasSuccessPage = false;
    /**
     * Set in onCreate when the card type is "10". It adds the expiry date and cvn2 to the verify
     * parameters and sets cardType to "10".
     */
    protected boolean isCreditCard = false;
    protected String cardNumber;
    protected BankCard bankCard;
    protected PayBankCard payBankCard;
    protected CardBindInfoInputPresenter bindCardRequest;
    /**
     * Read from the Intent, and the default 0 becomes 404. It keys the scene type, the business
     * type, the verify-flow choice, the extra-info lookup and all reporting.
     */
    protected int bindCardSource = 0;
    /**
     * onCreate overwrites this default whenever an Intent is present, so it holds whatever the
     * extra gives. onMessageEvent(BillDetailItem) compares it with the event's remark.
     */
    protected String bindCardSourceIdentity = "1234567890qwer";
    /**
     * Comes from each verify response. It is sent on the later SMS re-verify, on the bind request
     * and to the password page.
     */
    protected String cardToken;
    /**
     * Starts at construction time and is replaced by the Intent's start-time extra when that extra
     * is present, so a timing that began on an earlier page carries on here.
     */
    protected long pageStartTime = System.currentTimeMillis();
    protected AccountInfo userInfo;
    /**
     * onCreate replaces the default 5 with BindCardHelper.getSceneLimit. It is sent only in the
     * old verify and bind flow.
     */
    protected int sceneType = 5;
    /**
     * Kept from onVerifyCode so that the TokenHolder event can submit with the same code once the
     * password page returns.
     */
    protected String verificationCode;
    protected int businessType = 999;
    /**
     * When true, verify uses addValidateRiskUrl and bind uses bindBankCardUrl with
     * operationPurpose and reqSerialNum. When false, the older URLs take sceneType and the other
     * old-flow fields.
     */
    protected boolean isNewVerifyFlow = false;
    /**
     * Holds the last non-empty sequence number from a verify response, and startSmsVerify sends it
     * as cardVefySeqNo.
     */
    protected String cardVerifySeqNo;
    /**
     * Session id taken once in onCreate. The same value goes into every new-flow request and the
     * success handling, which ties them to one session.
     */
    protected String reqSerialNum;
    protected boolean isOpenAccount = false;
    /**
     * Set to true only on the pay-bank path of handleBindCardSuccess.
     */
    protected boolean bindCardFinished = false;
    protected String cardNoInputType;
    protected String expiredDate;
    protected String cvn2;
    protected String faceFlowNo;
    protected String faceSource;
    protected String faceRecordNo;
    /**
     * "2" for a credit card and "1" otherwise. It is used only in reports and the password page
     * data.
     */
    protected String bankCardType;
    protected long verifyStartTime;
    protected BankCardLifecycleHelper lifecycleHelper;
    /**
     * Set just after the bind request is issued, and reported as submitTime.
     */
    protected long confirmSmsStartTime;
    protected String sessionTag;
    /**
     * From the Intent. When true, success goes to the verify-result screen and does not finish the
     * default bind flow.
     */
    protected boolean payBankBindFlag = false;
    protected boolean verifySuccess;
    protected RealNameInfo identifyInfo;
    /**
     * Set by the TokenHolder event and cleared on codes 31554/31556. While it is non-empty,
     * isPayPasswordRequired returns false.
     */
    protected String payPassword;
    protected UserInfoService userInfoService;
    /**
     * Kept so that a dialog that is already showing is reused and not stacked.
     */
    protected VAlertDialog errorDialog;
    protected VAlertDialog accountWarningDialog;
    protected String bindCardToken;
    protected String cardId;
    protected String fourFactorsVerifyToken;
    protected String cardTypeName;
    protected String bindCardTip;
    protected String bankNameHint;
    /**
     * Added to the verify parameters only when non-empty.
     */
    protected String bindPayPassword;
    /**
     * Its code input is cleared when a verify fails with an unlisted code.
     */
    protected BankCardSmsDialog smsCodeDialog;
    protected String bindCardNotice;

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    /**
     * Presenter callbacks left empty here, so these events have no effect in this class itself.
     */
    @Override
    public void onSubmitted() {
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onLoadStart() {
    }

    /**
     * onCreate calls this with -1 before it starts loading user data.
     */
    @Override
    public void onStepChanged(int step) {
    }

    @Override
    public void onFinished() {
    }

    /**
     * Maps the bind response code to an action. "0" stores the tokens and runs the success path,
     * known codes show fixed or server messages, and any other code shows a dialog unless
     * SessionFlags marks it recoverable. Every result is then reported with a success flag.
     */
    @Override
    public void onBindCardResult(BindCardResult result) {
        LogUtils2.info(TAG, "onCardBindResult  " + result.getCode());
        // Becomes "1" only in the "0" branch, and the final reportBindResultCard call sends it
        // with the code.
        String bindCardSuccessFlag = "0";
        switch (result.getCode()) {
            case "0":
                BindCardResult.BindCardData data = result.getData();
                hasSuccessPage = data.isHavingSuccessPage();
                // Tokens are stored before the success handling runs, so the fields already hold
                // the new values while it runs.
                saveBindCardTokens(data.getBindCardToken(), data.getCardId(), data.getFourFactorsVerifyToken());
                String isSendInsurance = data.getIsSendInsurance();
                handleBindCardSuccess(data.getBindCardToken(), data.getCardId(), isSendInsurance, data.getFourFactorsVerifyToken(), reqSerialNum, result);
                bindCardSuccessFlag = "1";
                break;
            case "10010":
                onBindCardError(getString(StringResourceIds.bind_card_error_10010));
                break;
            case "20003":
                onBindCardError(getString(StringResourceIds.bind_card_error_20003));
                break;
            case "20012":
                // Code 20012 shows a fixed resource message instead of the server's message and
                // also reports the page start time.
                dismissLoading();
                showErrorDialog(result.getCode(), getString(StringResourceIds.error_20012_message), getString(StringResourceIds.error_dialog_button));
                BankcardReportUtils.reportStartTime(pageStartTime, bindCardSource);
                break;
            case "20016":
            case "20043":
                // For these two codes the server's message is shown as it is, through the
                // onBindCardError hook.
                onBindCardError(result.getMessage());
                break;
            case "31554":
            case "31556":
                LogUtils2.info(TAG, "password set too simple");
                // Clearing the password makes isPayPasswordRequired true again unless the user is
                // both identified and has a password, so the next onVerifyCode sends the user back
                // to the password page.
                this.payPassword = "";
                dismissLoading();
                showErrorDialog(result.getCode(), result.getMessage(), getString(StringResourceIds.error_dialog_button));
                break;
            default:
                dismissLoading();
                // Codes that SessionFlags treats as recoverable get no dialog. Only the loading
                // state is dismissed.
                if (!SessionFlags.isRecoverableError(result.getCode())) {
                    showErrorDialog(result.getCode(), result.getMessage(), getString(StringResourceIds.error_dialog_button));
                }
                break;
        }

        // Failures are reported here. A "0" result skips this call.
        if (!"0".equals(result.getCode())) {
            reportBindResult(getString(StringResourceIds.bind_card_report_page), result, getCountTime(), getEditCount(), getWriteDuration());
        }

        BankCardFilterUtils.reportBindCardResult(bindCardSource, "bind_card_check_confirm_sms_code", bindCardSuccessFlag, result.getCode());
    }

    @Override
    public void onCardVerifyStateChanged(boolean verifying) {

    }

    @Override
    public void onUserProtocolResult(UserProtocolResult result, boolean finalResult) {

    }

    @Override
    public void onProtocolAccepted() {

    }

    @Override
    public void onCardInfoResult(RealNameInfo card) {

    }

    @Override
    public String getRequestTag() {
        return TAG;
    }

    /**
     * The code is stored first because the password page path submits later from
     * onMessageEvent(TokenHolder). When no password is needed, the bind is submitted at once with
     * the stored payPassword.
     */
    public void onVerifyCode(String verifyCode, String payPwd) {
        this.verificationCode = verifyCode;
        if (isPayPasswordRequired()) {
            startSetPasswordPage(verifyCode);
        } else {
            submitBindCard(this.verificationCode, this.payPassword);
        }
    }

    /**
     * Empty hook. Every error and success path calls it before showing a dialog or moving on.
     */
    public void dismissLoading() {
    }

    /**
     * These getters return "" here, and that empty string is what reaches the request parameters,
     * the reports and PwdSetData unless a subclass returns something else.
     */
    public String getIdCardNo() {
        return "";
    }

    public String getWriteDuration() {
        return "";
    }

    public String getCountTime() {
        return "";
    }

    public String getEditCount() {
        return "";
    }

    public String getPhoneNumber() {
        return "";
    }

    public String getPageType() {
        return "";
    }

    public String getIdNumber() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    /**
     * Builds the verify-request map from the card, the user and the flow state. For a credit card
     * in the new flow with scene "15", the map holds cardType "10", expired, cvn2, any non-empty
     * face fields, cardVefySeqNo when given, operationPurpose, reqSerialNum, route params and any
     * extra info.
     */
    public Map<String, String> buildBindCardParams(String verifyScene, String cardToken, String verifyCode, String mobile) {
        Map<String, String> params = new HashMap();
        params.put("bankName", this.bankCard.getBankName());
        params.put("bankCode", this.bankCard.getBankCode());
        // "5" is sent for a debit card, and "10" together with expiry and cvn2 for a credit card.
        String cardType = "5";
        if (this.isCreditCard) {
            params.put("expired", this.expiredDate);
            params.put("cvn2", this.cvn2);
            cardType = "10";
        }
        params.put("cardType", cardType);
        params.put("userName", getUserName());
        params.put("idNo", getIdNumber());
        params.put("cardNo", this.cardNumber);
        params.put("phoneNo", mobile);
        params.put("cardNumInput", this.cardNoInputType);
        RealNameInfo result = this.identifyInfo;
        // Sends "0" when no real-name info has been loaded.
        params.put("hasWalletIdentify", String.valueOf(result == null ? 0 : result.getHasWalletIdentify()));
        params.put("cardFalseNum", "");
        // The first verify has no token yet, so the key is left out instead of sent empty.
        if (!TextUtils.isEmpty(cardToken)) {
            params.put("cardToken", cardToken);
        }
        params.put("bindCardVefyScene", verifyScene);
        // Face verification data is only sent for the face-based verify scenes
        if ("10".equals(verifyScene) || "15".equals(verifyScene)) {
            if (!TextUtils.isEmpty(this.faceFlowNo)) {
                params.put("faceFlowNo", this.faceFlowNo);
            }
            if (!TextUtils.isEmpty(this.faceSource)) {
                params.put("faceSource", this.faceSource);
            }
            if (!TextUtils.isEmpty(this.faceRecordNo)) {
                params.put("faceRecordNo", this.faceRecordNo);
            }
        }
        // The verifyCode argument carries the card verify sequence number, and it is added only
        // when non-empty.
        if (!TextUtils.isEmpty(verifyCode)) {
            params.put("cardVefySeqNo", verifyCode);
        }
        params.put("scene", String.valueOf(this.bindCardSource));
        if (!TextUtils.isEmpty(this.bindPayPassword)) {
            params.put("payPassword", this.bindPayPassword);
        }
        // The old flow sends sceneType and deviceMobile. The new flow sends operationPurpose,
        // reqSerialNum, route parameters and the stored extra info.
        if (!this.isNewVerifyFlow) {
            params.put("sceneType", String.valueOf(this.sceneType));
            params.put("deviceMobile", this.deviceMobile);
        } else {
            String operationPurpose = BindCardHelper.getBindOperationPurpose(this.bindCardSource, false);
            params.put("operationPurpose", operationPurpose);
            // encryptedEc is added only for purpose "3". If encryption throws, the error is logged
            // and the request goes on without the key.
            if ("3".equals(operationPurpose)) {
                try {
                    params.put("encryptedEc", HashUtils.encrypt(AppUtils.getInstance().getEmmcId()));
                } catch (Exception e) {
                    LogUtils2.error(TAG, "get encryptedEc:", e);
                }
            }
            params.put("reqSerialNum", this.reqSerialNum);
            BindCardHelper.addRouteParams(params, this.bindCardSource, false);
            // The extra info was stored for this source earlier or restored in onCreate. Its face
            // values fill only fields this activity left empty: a faceFlowNo from the Intent wins,
            // and an empty one takes the stored value.
            BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(this.bindCardSource);
            if (bindCardExtraInfo != null) {
                if (TextUtils.isEmpty(params.get("faceFlowNo")) && !TextUtils.isEmpty(bindCardExtraInfo.getFaceFlowNo())) {
                    params.put("faceFlowNo", bindCardExtraInfo.getFaceFlowNo());
                }
                if (TextUtils.isEmpty(params.get("faceRecordNo")) && !TextUtils.isEmpty(bindCardExtraInfo.getFaceRecordNo())) {
                    params.put("faceRecordNo", bindCardExtraInfo.getFaceRecordNo());
                }
                // professionType comes only from the extra info, and only when it is non-empty.
                if (!TextUtils.isEmpty(bindCardExtraInfo.getProfessionType())) {
                    params.put("professionType", bindCardExtraInfo.getProfessionType());
                }
            }
        }
        return params;
    }

    /**
     * Shared by the bind result and by direct binding in the new verify flow. The default path
     * completes the bind through BindCardHelper, refreshes the card list and finishes the flow.
     * The pay-bank path opens the verify-result screen and only marks bindCardFinished.
     */
    public void handleBindCardSuccess(String token, String cardId, String isSendInsurance,
                                      String fourFactorsVerifyToken, String reqSerialNum, NetworkResult result) {
        dismissLoading();
        if (!this.payBankBindFlag) {
            BindCardHelper.onBindCardSuccessDefault(this.bankCard, cardId, token, this.bindCardSource, this.payPassword, fourFactorsVerifyToken, reqSerialNum, this.bindCardSourceIdentity);
            BindCardHelper.refreshBankList();
            finishBindFlow();
        } else {
            BindCardHelper.navigateToVerifyResult(this, this.cardNumber, this.bankCard, this.payBankCard);
            this.bindCardFinished = true;
        }
    }

    /**
     * Dereferences userInfo, so user info must be loaded before a code is submitted. A user who is
     * identified and has a password needs no new one. Otherwise a password is needed only while
     * payPassword is empty.
     */
    public boolean isPayPasswordRequired() {
        if (this.userInfo.isIdentification() && this.userInfo.isSetPassword()) {
            return false;
        }
        if (!TextUtils.isEmpty(this.payPassword)) {
            return false;
        }
        return true;
    }

    /**
     * The result page opens only for source 1 when the server reported a success page, and the
     * card list opens when the Intent asked for it with "1". The activity finishes in every case.
     */
    public void finishBindFlow() {
        if (this.bindCardSource == 1 && this.hasSuccessPage) {
            startBindResultActivity(this.bindCardSource, this.idImgStatus, 2);
        }
        if ("1".equals(this.listAfterBindSuccess)) {
            ARouter.getInstance().build("/bankcard/cardlist_activity").withString("has_bind_bank_card", "1").withString("scene_external_use_pay_sdk", "1").navigation(this);
        }
        finish();
    }

    /**
     * Deferred through lifecycleHelper until the activity is resumed, so the result page is not
     * started from a paused state. It carries the source, the ID image status, the card and the
     * jump type.
     */
    private void startBindResultActivity(final int source, final String status, final int jumpType) {
        lifecycleHelper.runWhenResumed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BaseCardBindInfoInputActivity.this, CardBindResultActivity.class);
                intent.putExtra("BindCardSourceKey", source);
                intent.putExtra("com.vivo.wallet.ikey.BIND_CARD_RESULT_ID_IMG_STATUS", status);
                intent.putExtra("com.vivo.wallet.ikey.BIND_CARD_RESULT_CARD_INFO", BaseCardBindInfoInputActivity.this.bankCard);
                intent.putExtra("com.vivo.wallet.ikey.BIND_CARD_RESULT_JUMP_TYPE", jumpType);
                BaseCardBindInfoInputActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Re-verifies with step 1 and scene "15" using the current token and sequence number. The
     * argument sits in the mobile position, so it is sent as phoneNo. Scene "15" also sends any
     * face data.
     */
    public void startSmsVerify(String cardNo) {
        startVerify(1, "15", this.cardToken, this.cardVerifySeqNo, cardNo);
    }

    public void onBindCardError(String errorMsg) {
    }

    public void onBindCardCancelled() {
    }

    /**
     * Reports the page view with the business type and the extra info that BindCardHelper adds for
     * the source.
     */
    public void reportPageShow() {
        Map<String, String> params = new HashMap();
        params.put("business_type", String.valueOf(this.businessType));
        BindCardHelper.addBusiTypeInfoWithSuccess(params, this.bindCardSource, false);
        BriraLixReporter.reportEvent("016|005|01|033", params, 1);
    }

    /**
     * Builds one report record. The result is "1" only for code "0", and isAccountOpen is "" when
     * no user info exists, otherwise "1" or "0".
     */
    public void reportBindResult(String page, NetworkResult result, String countTime, String editCount, String writeDur) {
        String bindCardResultCode = "0".equals(result.getCode()) ? "1" : "0";

        BindCardReportData data = new BindCardReportData();
        data.result = bindCardResultCode;
        data.errorCode = result.getCode();
        data.errorMsg = result.getMessage();
        data.keepTime = countTime;
        data.editCounts = editCount;
        data.writeTime = writeDur;
        data.bankcardType = this.bankCardType;
        data.busiType = this.bindCardSource;
        data.submitTime = this.confirmSmsStartTime;
        data.startTime = this.pageStartTime;
        data.businessType = this.businessType;
        data.isAccountOpen = this.userInfo == null ? "" : this.userInfo.isOpenAccount() ? "1" : "0";
        data.pageType = page;
        data.isNoInput = false;
        BankcardReportUtils.reportCardSubmit(this, data, payBankBindFlag);
    }

    public void showErrorDialog(final String errorCode, final String errorMsg, final String buttonText) {
        // The dialog is built again whenever it is not showing, so it carries the current error.
        if (this.errorDialog == null || !this.errorDialog.isShowing()) {
            // The button click reports the button text and the message before it cancels the
            // dialog.
            this.errorDialog = new VAlertDialogBuilder(this, -2).setMessage(errorMsg).setNegativeButton(buttonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Map<String, String> errorReportMap = new HashMap();
                    errorReportMap.put("value", buttonText);
                    errorReportMap.put("errormsg", errorMsg);
                    TraceUtils.reportEvent("092|002|01|033", errorReportMap, 2);
                    errorDialog.cancel();
                }
            }).create();
        }
        // Showing and the exposure report happen only when the dialog is not already visible, so
        // repeated errors while it is open add no second report. The style is applied on every
        // call.
        if (!this.errorDialog.isShowing()) {
            this.errorDialog.show();

            Map<String, String> errorReportMap = new HashMap();
            errorReportMap.put("errorcode", errorCode);
            errorReportMap.put("errormsg", errorMsg);
            TraceUtils.reportEvent("092|001|02|033", errorReportMap, 1);
        }
        WidgetStyleUtils.applyDialogStyle(this.errorDialog);
    }

    /**
     * Records the start time that the verify report uses, picks the URL from isNewVerifyFlow, and
     * sends the built parameters with the step. The step comes back in onCardInfoVerified.
     */
    public void startVerify(int step, String verifyScene, String cardToken, String verifyCode, String mobile) {
        this.verifyStartTime = System.currentTimeMillis();

        String url = BankCardUrls.verifyRiskUrl;
        if (this.isNewVerifyFlow) {
            url = BankCardUrls.addValidateRiskUrl;
        }
        Map<String, String> requestParams = buildBindCardParams(verifyScene, cardToken, verifyCode, mobile);
        this.bindCardRequest.verifyCardInfo(step, url, requestParams);
        BankCardFilterUtils.reportBindCardType(this.bindCardSource, "bind_card_check_verify_start");
    }

    public void saveBindCardTokens(String bindCardToken, String cardId, String fourFactorsVerifyToken) {
        this.bindCardToken = bindCardToken;
        this.cardId = cardId;
        this.fourFactorsVerifyToken = fourFactorsVerifyToken;
    }

    /**
     * Stores the token, the sequence number, the channel and the success flag from every response,
     * then splits on the code. Each listed error code has its own dialog. "0" and "20088" take the
     * success path, which either waits for the SMS code or binds at once in the new flow.
     */
    @Override
    public void onCardInfoVerified(int step, CardInfoVerifyResult verifyResult) {
        CardInfoVerifyResult.Data data = verifyResult.getData();
        hasSuccessPage = data.isHavingSuccessPage();
        cardToken = data.getCardToken();
        // An empty sequence number in the response keeps the previous one.
        cardVerifySeqNo = TextUtils.isEmpty(data.getCardVefySeqNo()) ? cardVerifySeqNo : data.getCardVefySeqNo();
        channelType = data.getChannelType();
        verifySuccess = "0".equals(verifyResult.getCode());
        String cardVerifyResultFlag = "0";
        // 20088 goes down the success path but shows no "code sent" toast and is not reported as a
        // failure.
        boolean isCardNeedLogin = "20088".equals(verifyResult.getCode());
        if (!"0".equals(verifyResult.getCode()) && !isCardNeedLogin) {
            if ("10011".equals(verifyResult.getCode())) {
                dismissLoading();
                showErrorDialog(verifyResult.getCode(), getString(StringResourceIds.verify_error_10011), getString(StringResourceIds.error_dialog_button));
            } else if ("20011".equals(verifyResult.getCode())) {
                dismissLoading();
                showBindPhoneDialog(getString(StringResourceIds.bind_phone_dialog_title), getString(StringResourceIds.bind_phone_dialog_message), getString(StringResourceIds.bind_phone_dialog_button));
            } else if ("20012".equals(verifyResult.getCode())) {
                dismissLoading();
                showErrorDialog(verifyResult.getCode(), getString(StringResourceIds.error_20012_message), getString(StringResourceIds.error_dialog_button));

                Map<String, String> reportMap = new HashMap();
                reportMap.put("starttime", String.valueOf(this.pageStartTime));
                if (BindCardHelper.isLoanScene(this.bindCardSource)) {
                    reportMap.put("flowid", TraceUtils.getTraceId());
                }
                TraceUtils.reportEvent("070|000|02|033", reportMap, 1);
            } else if ("62002".equals(verifyResult.getCode())) {
                // The face data is kept so that the next verify with scene "10" or "15" sends it
                // back.
                this.faceFlowNo = data.getFaceFlowNo();
                this.faceSource = data.getSource();
                new CashierDialogManager(this).showFaceVerifyDialog(this.faceFlowNo, data.getMerchant(), data.getRemainTimes(), this.faceSource, String.valueOf(this.businessType), true);
                dismissLoading();
            } else if ("62001".equals(verifyResult.getCode())) {
                dismissLoading();
                showErrorDialog(verifyResult.getCode(), verifyResult.getMessage(), getString(StringResourceIds.error_dialog_button));
            } else if ("62003".equals(verifyResult.getCode())) {
                dismissLoading();
                showErrorDialog(verifyResult.getCode(), verifyResult.getMessage(), getString(StringResourceIds.error_dialog_alt_button));
            } else if ("31517".equals(verifyResult.getCode()) && "1".equals(
                    WalletStore.getString("com.vivo.wallet.spkey.BIND_CARD_FIND_REAL_NAME_SWITCH_KEY", "1", false))) {
                dismissLoading();
                showAccountWarningDialog(verifyResult.getMessage());
            } else {
                dismissLoading();
                showErrorDialog(verifyResult.getCode(), verifyResult.getMessage(), getString(StringResourceIds.error_dialog_button));
                if (this.smsCodeDialog != null) {
                    this.smsCodeDialog.clearCode();
                }
            }
        } else {
            // A time that is missing or cannot be parsed becomes 0. For example "60" gives 60, and
            // null throws and falls back to 0.
            long leftCodeTime;
            try {
                leftCodeTime = Long.parseLong(data.getLeftCodeTime());
            } catch (Exception e) {
                LogUtils2.warn(TAG, "parse leftTime error ");
                leftCodeTime = 0;
            }
            onLeftCodeTimeUpdated(leftCodeTime);
            // The SMS path is taken unless the new flow's response says the SMS check is skipped
            // and the code is not 20088. On that path steps 3 and 4 cancel the pending bind and
            // end verification, step 1 only toasts, and other steps do nothing more.
            if (!this.isNewVerifyFlow || !data.isNotCheckCheckSms() || isCardNeedLogin) {
                if (step == 3 || step == 4) {
                    onBindCardCancelled();
                    onVerifyFinished();
                    if (!isCardNeedLogin) {
                        ToastUtils.showToast(StringResourceIds.sms_code_sent);
                    }
                } else if (step == 1) {
                    if (!isCardNeedLogin) {
                        ToastUtils.showToast(StringResourceIds.sms_code_sent);
                    }
                }
            } else {
                // The new flow may bind the card directly without a separate SMS check
                LogUtils2.info(TAG, "verify and bindcard success source:" + this.bindCardSource);
                // The response already holds the bind tokens, so the same success path as
                // onBindCardResult runs and the result is reported here.
                saveBindCardTokens(data.getBindCardToken(), data.getCardId(), data.getFourFactorsVerifyToken());
                handleBindCardSuccess(data.getBindCardToken(), data.getCardId(), data.getIsSendInsurance(), data.getFourFactorsVerifyToken(), this.reqSerialNum, verifyResult);
                reportBindResult(getString(StringResourceIds.bind_card_report_page), verifyResult, getCountTime(), getEditCount(), getWriteDuration());
            }
            // "1" for both "0" and "20088", and it is sent in both reports below.
            cardVerifyResultFlag = "1";
        }

        // Every failure except 20088 is reported. The direct-bind success was already reported
        // above.
        if (!"0".equals(verifyResult.getCode())) {
            if (!isCardNeedLogin) {
                reportBindResult(getString(StringResourceIds.bind_card_report_page), verifyResult, getCountTime(), getEditCount(), getWriteDuration());
            }
        }
        // Both verify reports run for every response, whatever its code.
        BankcardReportUtils.reportVerifyResult(TAG, this.bankCardType, cardVerifyResultFlag, verifyResult,
                this.bindCardSource, this.businessType, this.verifyStartTime, this.pageStartTime, this.userInfo, this.payBankBindFlag);

        BankCardFilterUtils.reportBindCardResult(this.bindCardSource, "bind_card_check_verify_risk", cardVerifyResultFlag, verifyResult.getCode());
    }

    public void onLeftCodeTimeUpdated(long leftTimeMillis) {
    }

    /**
     * Built on first use and reused afterwards. The positive button opens a web page through
     * ARouter and uses a shorter label under large fonts, and each button reports its own
     * page_button_name ("1" or "0").
     */
    private void showAccountWarningDialog(String msg) {
        if (this.accountWarningDialog == null) {
            this.accountWarningDialog = new VAlertDialogBuilder(this, -2).setTitle(StringResourceIds.account_warning_title).setMessage(msg)
                    .setPositiveButton(FontSizeUtils.isLargeFont() ? StringResourceIds.account_warning_confirm_short : StringResourceIds.account_warning_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ARouter.getInstance().build("/common/base_web_activity").withString("web_url",
                                            "https://m.finance.example/logout/user/index.html?snl=1").withString("title",
                                            BaseCardBindInfoInputActivity.this.getString(StringResourceIds.account_logout_title)).navigation(BaseCardBindInfoInputActivity.this);
                                    dialog.cancel();

                                    Map<String, String> map = new HashMap<>();
                                    map.put("page_button_name", "1");
                                    DataReporter.trackTraceEventWithParams("664|001|01|033", map, 2);
                                }
                            })
                    .setNegativeButton(StringResourceIds.account_warning_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                            Map<String, String> params = new HashMap<>();
                            params.put("page_button_name", "0");
                            DataReporter.trackTraceEventWithParams("664|001|01|033", params, 1);
                        }
                    }).create();
        }
        if (!this.accountWarningDialog.isShowing()) {
            this.accountWarningDialog.show();
        }
        WidgetStyleUtils.applyPositiveButtonStyle(this.accountWarningDialog);

        // The exposure event is reported on every call, even when the dialog was already showing.
        DataReporter.trackTraceEventWithParams("664|001|02|033", null, 1);
    }

    public void onVerifyFinished() {
    }

    /**
     * Order matters: the Intent extras and the 404 fallback settle bindCardSource before the scene
     * type, business type, flow choice and presenter are derived from it. User data is then loaded
     * or queried, the card type sets the credit flags, and the lifecycle helper is created last.
     */
    @Override
    @SuppressLint({"SecDev_Intent_02_2"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            this.bankCard = (BankCard) intent.getParcelableExtra("com.vivo.wallet.ikey.bank_card_data");
            this.payBankCard = (PayBankCard) intent.getParcelableExtra("com.vivo.wallet.ikey.pay_bank_card_data");
            this.payBankBindFlag = intent.getBooleanExtra("com.vivo.wallet.ikey.pay_bank_bind_select", false);
            this.cardNumber = intent.getStringExtra("com.vivo.wallet.ikey.bank_card_number");
            this.cardNoInputType = intent.getStringExtra("com.vivo.wallet.ikey.BANK_CARD_NUMBER_INPUT_TYPE");
            this.expiredDate = intent.getStringExtra("com.vivo.wallet.ikey.bank_card_credit_valid");
            this.cvn2 = intent.getStringExtra("com.vivo.wallet.ikey.bank_card_credit_code");
            LogUtils2.debug(TAG, "mCardNoInputType from last activity is " + this.cardNoInputType);
            this.bindCardSource = intent.getIntExtra("BindCardSourceKey", 0);
            this.bindCardSourceIdentity = intent.getStringExtra("bindCardSourceIdentityKey");
            this.faceFlowNo = intent.getStringExtra("com.vivo.wallet.ikey.bank_card_face_flow_no");
            this.faceRecordNo = intent.getStringExtra("com.vivo.wallet.ikey.bank_card_face_record_no");
            this.faceSource = intent.getStringExtra("com.vivo.wallet.ikey.bank_card_face_source");
            this.channelType = intent.getStringExtra("com.vivo.wallet.ikey.bank_card_upload_id_channel_type");
            this.pageStartTime = intent.getLongExtra("com.vivo.wallet.ikey.bank_card_result_calculate_start_time", System.currentTimeMillis());
            this.listAfterBindSuccess = intent.getStringExtra("com.vivo.wallet.ikey.to_list_when_bind_success");
        }
        // 0 is the default when the source extra is missing, so it is replaced with 404.
        if (this.bindCardSource == 0) {
            this.bindCardSource = 404;
        }

        // Puts back the extra info saved in onSaveInstanceState so that buildBindCardParams can
        // read it for this source after recreation.
        if (savedInstanceState != null) {
            BindCardExtraInfo bindCardExtraInfo = (BindCardExtraInfo) savedInstanceState.getSerializable("bindCardExtraInfo");
            LogUtils2.info(TAG, "onCreate onSaveInstanceState bindCardExtraInfo");
            if (bindCardExtraInfo != null) {
                BindCardExtraInfoManager.getInstance().putBindCardExtraInfo(this.bindCardSource, bindCardExtraInfo);
            }
        }

        this.sceneType = BindCardHelper.getSceneLimit(this.bindCardSource);
        this.businessType = BusinessTypeMapper.resolveBusinessType(this.bindCardSource);
        this.isNewVerifyFlow = BindCardHelper.hasBusiScene(this.bindCardSource);
        this.reqSerialNum = RequestParamsUtil.getSessionId();
        this.userInfoService = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
        if (this.userInfoService != null) {
            this.userInfo = this.userInfoService.getUserInfo();
        }
        this.identifyInfo = PayUserInfoManager.getInstance().getBankCard();
        this.bindCardRequest = new CardBindInfoInputPresenter(this, this.userInfoService, this.bindCardSource);
        // With no user info the presenter loads it, and with user info but no real-name info it
        // queries that. Both first signal step -1.
        if (this.userInfo == null) {
            LogUtils2.debug(TAG, "mUserInfo is null, updateUserData");
            onStepChanged(-1);
            this.bindCardRequest.loadUserInfo();
        } else {
            this.isOpenAccount = this.userInfo.isOpenAccount();
            this.idImgStatus = this.userInfo.getIdImageStatus();
            if (this.identifyInfo == null) {
                onStepChanged(-1);
                LogUtils2.debug(TAG, "mUserInfo is not null, queryUserData");
                this.bindCardRequest.queryPayUserInfo(getRequestTag());
            }
        }
        // Dereferences bankCard, so the launching Intent must carry the card extra.
        if ("10".equals(this.bankCard.getCardType())) {
            this.bankCardType = "2";
            this.isCreditCard = true;
        } else {
            this.bankCardType = "1";
            this.isCreditCard = false;
        }
        // The value is sent as deviceMobile only in the old verify flow.
        this.deviceMobile = new ContactHelper(this).getEmptyValue();
        this.lifecycleHelper = new BankCardLifecycleHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the presenter stops it from calling back into a destroyed activity.
        if (this.bindCardRequest != null) {
            this.bindCardRequest.detachView();
        }
    }

    /**
     * Receives the password token on the main thread and submits the bind with the code stored by
     * onVerifyCode. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TokenHolder event) {
        if (event == null) {
            return;
        }
        this.payPassword = event.getToken();
        submitBindCard(this.verificationCode, this.payPassword);
    }

    /**
     * Every bind sends the password, token, code and the input-type params. The new flow adds
     * operationPurpose, reqSerialNum, encryptedEc for purpose "3" and pay-route params, and the
     * old flow adds bankCode, idNo and sceneType. The result comes back in onBindCardResult.
     */
    public void submitBindCard(String mVerificationCode, String mPayPassword) {
        Map<String, String> params = new HashMap();
        params.put("payPassword", mPayPassword);
        params.put("cardToken", this.cardToken);
        params.put("verificationCode", mVerificationCode);
        params.putAll(CardRequestParams.buildParams(this.cardNoInputType));

        String url;
        if (this.isNewVerifyFlow) {
            url = BankCardUrls.bindBankCardUrl;
            String operationPurpose = BindCardHelper.getBindOperationPurpose(this.bindCardSource, false);
            params.put("operationPurpose", operationPurpose);
            params.put("reqSerialNum", this.reqSerialNum);
            if ("3".equals(operationPurpose)) {
                try {
                    params.put("encryptedEc", HashUtils.encrypt(AppUtils.getInstance().getEmmcId()));
                } catch (Exception e) {
                    LogUtils2.error(TAG, "get encryptedEc:", e);
                }
            }
            BindCardHelper.addPayRouteRequestParams(params, this.bindCardSource, false);
        } else {
            url = BankCardUrls.bindCardUrl;
            params.put("bankCode", this.bankCard.getBankCode());
            params.put("idNo", getIdNumber());
            params.put("sceneType", String.valueOf(this.sceneType));
        }
        this.bindCardRequest.bindCard(url, params);
        // Set after the request is issued, and reported later as submitTime.
        this.confirmSmsStartTime = System.currentTimeMillis();
        BankCardFilterUtils.reportBindCardType(this.bindCardSource, "bind_card_check_confirm_sms_start");
    }

    /**
     * Packs the current bind state into PwdSetData for the password page, along with the
     * list-after-bind flag and the pay-bank flag. The password entered there comes back here as a
     * TokenHolder event.
     */
    public void startSetPasswordPage(String mVerificationCode) {
        Intent intent = new Intent(this, BankCardSetPwdActivity.class);
        PwdSetData pwdData = new PwdSetData();
        pwdData.mInputPageType = 1;
        pwdData.mBindCardSource = this.bindCardSource;
        pwdData.mBindCardSourceIdentity = this.bindCardSourceIdentity;
        pwdData.mStatusPath = "FAST_PAY_BINDING";
        pwdData.mVerificationCode = mVerificationCode;
        pwdData.mCardToken = this.cardToken;
        pwdData.mCardNoInputType = this.cardNoInputType;
        pwdData.mCardData = this.bankCard;
        pwdData.mPayCardData = this.payBankCard;
        pwdData.mBusinessType = this.businessType;
        pwdData.mCardNo = getIdNumber();
        pwdData.mIsOpenAccount = this.isOpenAccount;
        pwdData.mIdImgStatus = this.idImgStatus;
        pwdData.mPhoneNumber = getPhoneNumber();
        pwdData.mIdCardNo = getIdCardNo();
        pwdData.mCountTime = getCountTime();
        pwdData.mEditCount = getEditCount();
        pwdData.mWriteDurTime = getWriteDuration();
        pwdData.mBankCardType = this.bankCardType;
        pwdData.mCardNumber = this.cardNumber;
        pwdData.mPageType = getPageType();
        pwdData.mPageStartTime = this.pageStartTime;
        intent.putExtra("com.vivo.wallet.ikey.bank_card_pwd_set_data", pwdData);
        intent.putExtra("com.vivo.wallet.ikey.to_list_when_bind_success", this.listAfterBindSuccess);
        intent.putExtra("com.vivo.wallet.ikey.pay_bank_bind_select", this.payBankBindFlag);
        startActivity(intent);
    }

    /**
     * Closes this page when a bind-finish marker is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindCardFinishEvent(EmptyMarker event) {
        finish();
    }

    /**
     * Only enabled events whose count equals bindCardSource apply. The page finishes when the
     * source is not a valid slot or the remark matches bindCardSourceIdentity: with source 7,
     * count 7, a valid slot and an equal remark it finishes, and with a different remark it stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BillDetailItem model) {
        if (model.isEnabled()) {
            if (this.bindCardSource != model.getCount()) {
                return;
            }
            if (!BankCardUtils.isValidSlot(this.bindCardSource)
                    || TextUtils.equals(this.bindCardSourceIdentity, model.getRemark())) {
                finish();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drop saved fragment and registry state so it is not restored on recreation
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("android:fragments", null);
        outState.putParcelable("androidx.lifecycle.BundlableSavedStateRegistry.key", null);
        LogUtils2.info(TAG, "onSaveInstanceState bindCard extraInfo source:" + bindCardSource);
        // Saves this source's extra info, which onCreate reads back from the same key.
        outState.putSerializable("bindCardExtraInfo", BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(bindCardSource));
    }
}
