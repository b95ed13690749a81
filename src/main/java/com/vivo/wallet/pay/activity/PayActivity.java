/*
 * Runs checkout for one order. It reads the launch intent, then gets prepay data in one of two
 * ways: straight from the intent when appType is "0", or by having FingerPayPresenter create it
 * from a JSON order for any other appType. It then shows PayDialogFragment or a pay-type picker.
 * The presenter reports back through the PayFlowView methods: onPayResult turns each server result
 * code into a dialog, and onPaySuccess or onPayFailed end the flow. For appType "1" the outcome
 * goes to PluginTaskManager and EventBus before PayUtil.finishWithResult; for "0" it is returned
 * with setResult(10000, ...). Fields such as prePayData, payToken, payDialog and two flags carry
 * state between these callbacks, so onCreate must parse the intent and load the device id before
 * initData starts the flow.
 */
package com.vivo.wallet.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.component.WSmsCodeDialog;
import com.vivo.wallet.base.fingerprint.FingerprintAuthHelper;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.pay.CommonException;
import com.vivo.wallet.pay.PayErrorCodes;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.bean.PrePayData;
import com.vivo.wallet.pay.bean.response.RegisterFpResponse;
import com.vivo.wallet.pay.bean.response.SmsCodeResponse;
import com.vivo.wallet.pay.fragment.PayDialogFragment;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.util.PayApiUrls;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.bean.QueryPayTypeResponse;
import com.vivo.wallet.resources.bean.TransResult;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.resources.utils.JumpUtils;
import com.vivo.wallet.resources.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.account.WalletAccountUtils;

import app.permission.PermissionManager;

import app.pay.nfc.PaymentOrderResponse;

import app.cashier.presenter.FingerPayPresenter;

import pay.log.Logger;
import pay.log.LoggerFactory;

import pay.plugin.PluginTaskManager;

import app.cashier.ui.PayFlowView;

import app.callback2.PayTypeCallback;

import app.risk.SecurityScanner;

import dcep.event.TransIntent;

import app.login.FlagHolder;

import network.callback.JsonCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Reachable by the router path shown. It implements four callback interfaces so the presenter, the
 * permission helper and the pay-type picker can all report back to this one activity.
 */
@Route(path = "/pay/payActivity")
@Deprecated
public class PayActivity extends BaseActivity implements PayFlowView, PermissionManager.PermissionCallback, ActivityCompat.OnRequestPermissionsResultCallback, PayTypeCallback {
    /**
     * Read by the PatchProxy.proxy guard at the top of most methods. When a guard reports
     * isSupported, the method returns that outcome instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Selects the flow. "0" means prepay data arrives in the intent and results go back via
     * setResult. "1" uses the plugin task and EventBus path in onPayFailed and handlePayResult.
     * The constructor and parseIntentParams both fall back to "0" when nothing is given.
     */
    private String appType;
    /**
     * Set from the intent in flow "0" or by onPrePaySuccess. It is read for the trade order number
     * in trace events, SMS resend and pay-type queries, so code that runs before it is set sees
     * null.
     */
    private PrePayData prePayData;
    /**
     * These order fields are filled from the prepay JSON in parseIntentParams and passed unchanged
     * to createPrePay in initData. deviceId instead comes from initDeviceId.
     */
    private String currency;
    private String signature;
    private String deviceId;
    private String merchantId;
    private String remark;
    private String orderId;
    private String vivoPayAppId;
    /**
     * Token taken from the prepay data or from fingerprint registration; getFingerprintFlag hands
     * it to checkFingerprintSign.
     */
    private String payToken;
    private String callbackUrl;
    private String payAmount;
    private String productName;
    private String fingerprintFlag;

    private PayDialogFragment payDialog;
    private WSmsCodeDialog smsCodeDialog;
    private PermissionManager permissionHelper;
    private Logger logger = LoggerFactory.getLogger(PayActivity.class);
    private FingerPayPresenter payRequester;
    /**
     * Set when result "6" opens SMS verification; onPaySuccess then reports an extra trace event.
     */
    private boolean smsVerifyShown = false;
    /**
     * Set by result "9" and cleared whenever the pay dialog is shown again. If still true at
     * onPaySuccess, the dialog's encrypted password and signed data are saved through
     * UserInfoService.
     */
    private boolean payDialogRefresh = false;
    /**
     * Defaults appType to "0" so the flag is non-null even before the intent is read.
     */
    public PayActivity() {
        this.appType = "0";
    }

    /**
     * Starts the payment once the intent fields are parsed. Flow "0" jumps straight to
     * onPrePaySuccess with the parcelled data, or fails with code -1002 if none came. Other flows
     * ask the presenter to create the prepay order; its answer arrives later through
     * onPrePaySuccess or an error callback.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.smsVerifyShown = false;
        // A new presenter is built on each call and bound to this activity as its view; onDestroy
        // detaches it.
        this.payRequester = new FingerPayPresenter(this);
        if ("0".equals(this.appType)) {
            if (this.prePayData != null) {
                this.onPrePaySuccess(prePayData);
            } else {
                CommonException ex = PayErrorCodes.getInstance().createException(-1002);
                onPayFailed(ex, null);
            }
        } else {
            payRequester.createPrePay(vivoPayAppId, merchantId, orderId, fingerprintFlag, callbackUrl, payAmount, productName, currency, remark, signature, deviceId);
        }
    }

    /**
     * Reads the launch intent into fields; a missing intent finishes the activity at once. For
     * flow "0" only the parcelled prepay data is taken. Otherwise the "prepayparam" string is
     * parsed by Gson into PaymentOrderResponse and its order info is copied into the order fields.
     * An empty string, or a parse result without data, reports failure -1002 through onPayFailed.
     */
    private void parseIntentParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.getIntent() == null) {
            this.finish();
            return;
        }
        try {
            Intent intent = this.getIntent();
            this.appType = intent.getStringExtra("com.vivo.wallet.ikey.apptype");
            // A missing apptype extra means flow "0".
            if (this.appType == null) {
                this.appType = "0";
            }
            if ("0".equals(appType)) {
                this.prePayData = (PrePayData) intent.getParcelableExtra("com.vivo.wallet.ikey.cashierPrePayData");
            } else {
                String payParam = intent.getStringExtra("prepayparam");
                if (!TextUtils.isEmpty(payParam)) {
                    logger.debug("invoke pay param :" + payParam);
                    Gson gson = new Gson();
                    // Malformed JSON makes Gson throw, which the catch below turns into a log line
                    // and finish().
                    PaymentOrderResponse wechatOrderData = gson.fromJson(payParam, PaymentOrderResponse.class);
                    if (wechatOrderData != null && wechatOrderData.getData() != null) {
                        PaymentOrderResponse.OrderInfo info = wechatOrderData.getData();
                        orderId = info.getOutTradeOrderNo();
                        vivoPayAppId = info.getAppId();
                        callbackUrl = info.getProductDesc();
                        merchantId = info.getMerchantNo();
                        fingerprintFlag = String.valueOf(info.getTotalFee());
                        payAmount = info.getSign();
                        productName = info.getSignType();
                        currency = info.getExtInfo();
                        remark = info.getNotifyUrl();
                        signature = info.getCurrencyType();
                    } else {
                        CommonException ex = PayErrorCodes.getInstance().createException(-1002);
                        onPayFailed(ex, null);
                    }
                } else {
                    CommonException ex = PayErrorCodes.getInstance().createException(-1002);
                    onPayFailed(ex, null);
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a bad cast of the parcelable or malformed JSON, logs the
            // message and closes the activity without calling setResult on this path.
            logger.info(e.getMessage());
            finish();
        }
    }

    /**
     * Lets the presenter use this activity wherever it needs a Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Shows the given string resource as the loading dialog's text, unless the activity is already
     * finishing.
     */
    @Override
    public void showErrorCode(int errorCode) {
        if (PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 6611, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isFinishing()) {
            showLoadingDialog(getString(errorCode));
        }
    }


    /**
     * Permission callback that passes the denied permissions to the helper's settings dialog.
     */
    @Override
    public void onDenied(ArrayList<String> deniedPerms) {
        if (PatchProxy.proxy(new Object[]{deniedPerms}, this, changeQuickRedirect, false, 6634, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        permissionHelper.showSettingDialog(deniedPerms);
    }

    /**
     * Maps the server retCode from the presenter to UI. "2" (wrong password), "10" (switch pay
     * type) and "11" (risk) show choice dialogs. "3" keeps the SMS dialog open with an error tip,
     * "6" opens SMS verification and "9" marks the pay dialog for a refresh. "4", "8" and unknown
     * codes show the server message, and "20004" does nothing. Several paths dismiss the SMS
     * dialog first so it is not left under the new dialog.
     */
    @Override
    public void onPayResult(String retCode, PayResponse response) {
        if (PatchProxy.proxy(new Object[]{retCode, response}, this, changeQuickRedirect, false, 6623, new Class[]{String.class, PayResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // One DialogUtil per result. The click listeners below capture this instance and call
        // cancelDialogs on it to close the dialog they belong to.
        DialogUtil dialogUtil = new DialogUtil();
        switch (retCode) {
            case "2":
                dismissSmsDialog();
                int retryTimes;
                Map event = new HashMap();
                // prePayData can be null here, so the event falls back to an empty order id.
                if (prePayData != null) {
                    event.put("orderid", prePayData.getTradeOrderNo());
                } else {
                    event.put("orderid", "");
                }
                TraceUtils.reportEvent("022|000|02|033", event, 1);
                // Remaining password attempts choose the dialog. A count of 3 or 4 shows the plain
                // error tip with retry and forgot-password; 0 or less shows the locked tip with
                // reset and give-up. Any other count, such as 1, 2 or 5, shows a line built from
                // prefix, count and suffix, e.g. prefix + "2" + suffix.
                retryTimes = response.getData().getRetryTimes();
                if (retryTimes < 5 && retryTimes > 2) {
                    dialogUtil.showIdsDialogAlt(this, new int[]{ResourceIds.pwdErrorTip, ResourceIds.retryText, ResourceIds.forgetPwdText}, new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6649, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogUtil.cancelDialogs();
                        }
                    }, new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6650, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            TraceUtils.reportEventCode("069|001|01|033", 2);
                            // Forgot-password opens the card info verification screen through the
                            // router; reset and the third dialog use the same route.
                            ARouter.getInstance().build("/bankcard/card_info_verify_activity")
                                    .navigation();
                        }
                    });
                } else if (retryTimes <= 0) {
                    dialogUtil.showIdsDialogAlt(this, new int[]{ResourceIds.pwdLockedTip, ResourceIds.resetPwdText, ResourceIds.giveUpText}, new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6651, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    ARouter.getInstance().build("/bankcard/card_info_verify_activity")
                                            .navigation();
                                }
                            }
                            , new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6652, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialogUtil.cancelDialogs();
                                    // Giving up ends the payment as failure -1011. With no
                                    // response, onPayFailed finishes flow "0" for this code
                                    // without setting a result.
                                    CommonException ex = PayErrorCodes.getInstance().createException(-1011);
                                    onPayException(ex);
                                }
                            });
                } else {
                    dialogUtil.showStringArrayDialog(this, new String[]{
                                    getString(ResourceIds.retryTimesPrefix) + retryTimes + getString(ResourceIds.retryTimesSuffix),
                                    getString(ResourceIds.retryText),
                                    getString(ResourceIds.forgetPwdText)}
                            , new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6653, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialogUtil.cancelDialogs();
                                }
                            }
                            , new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6654, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    ARouter.getInstance().build("/bankcard/card_info_verify_activity")
                                            .navigation();

                                }
                            });
                }
                break;
            case "3":
                TraceUtils.reportEventCode("063|000|25|033", 1);
                if (smsCodeDialog != null) {
                    // A wrong SMS code only shows the dialog's error tip and keeps it open;
                    // nothing happens if the dialog was never created.
                    smsCodeDialog.showErrorTip(getString(ResourceIds.smsCodeErrorTip));
                }
                break;
            case "4":
                dismissSmsDialog();
                // Shows the server message with a confirm button; confirming hides it and lets the
                // pay dialog retry fingerprint if needed.
                showMessageDialog(response.getData().getPayErrorMsg(), getString(ResourceIds.confirmText), new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6640, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        PayActivity.this.hideMessageDialog();
                        payDialog.retryFingerPrintIfNeeded();
                    }
                });
                break;
            case "8":
                dismissSmsDialog();
                TraceUtils.reportEventCode("063|000|25|033", 1);
                // onPayError shows the message in a plain dialog and leaves the pay dialog as it
                // is.
                this.onPayError(response.getData().getPayErrorMsg());
                break;
            case "11":
                int[] options = new int[]{ResourceIds.riskTip, ResourceIds.callServiceText, ResourceIds.cancelText};
                // Risk dialog. The first button opens the dialer with the service number and
                // finishes; the second just finishes. Neither path calls setResult here.
                dialogUtil.showTitledIdsDialog(this, ResourceIds.riskTitle, options, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6641, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogUtil.cancelDialogs();
                        Intent dialIntent = new Intent();
                        dialIntent.setAction(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:4000000000"));
                        PayActivity.this.startActivity(dialIntent);
                        PayActivity.this.finish();
                    }
                }, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6642, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogUtil.cancelDialogs();
                        PayActivity.this.finish();
                    }
                });
                break;
            case "6":
                // The flag set right after showing is read later by onPaySuccess.
                showSmsVerifyDialog();
                smsVerifyShown = true;
                break;
            case "9":
                // Marks that credentials must be saved on success, then reveals the error area in
                // the pay dialog.
                payDialogRefresh = true;
                payDialog.setErrorVisible(true);
                break;
            case "10":
                dismissSmsDialog();
                Map event2 = new HashMap();
                if (prePayData != null) {
                    event2.put("orderid", prePayData.getTradeOrderNo());
                } else {
                    event2.put("orderid", "");
                }
                TraceUtils.reportEvent("021|000|02|033", event2, 1);
                // The first button dismisses SMS and cancels fingerprint so the pay dialog can
                // switch method; the second returns to fingerprint if needed.
                dialogUtil.showIdsDialogAlt(this, new int[]{ResourceIds.switchPayTip, ResourceIds.switchPayText, ResourceIds.cancelText}, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6655, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogUtil.cancelDialogs();
                        PayActivity.this.dismissSmsDialog();
                        payDialog.cancelFingerPrint();
                    }
                }, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6639, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        payDialog.retryFingerPrintIfNeeded();
                        dialogUtil.cancelDialogs();
                    }
                });
                break;
            case "20004":
                // This code gets no UI response.
                break;
            default:
                // Unlisted codes show the server message like "4" does, but they leave any SMS
                // dialog in place.
                showMessageDialog(response.getData().getPayErrorMsg(), getString(ResourceIds.confirmText), new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6643, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        PayActivity.this.hideMessageDialog();
                        payDialog.retryFingerPrintIfNeeded();
                    }
                });
                break;
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Passing 0, 0 removes the exit animation for every finish() this class makes.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public String getRequestTag() {
        return "PayActivity";
    }

    @Override
    public boolean isNeedFinishByLogonError() {
        return false;
    }

    /**
     * Returns "1" when prepay data supports fingerprint pay and the presenter accepts payToken's
     * fingerprint signature, otherwise "0"; the value travels in the result intent. & binds
     * tighter than && and does not short-circuit, so checkFingerprintSign runs whenever prePayData
     * is non-null, even if support is false. With prePayData null the result is "0" and the
     * presenter is not touched.
     */
    private String getFingerprintFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6607, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String fingerprint = "0";
        boolean canFinger = this.prePayData != null
                && this.prePayData.getIsSupportFingerPrintPayBoolean()
                & this.payRequester.checkFingerprintSign(this.payToken);
        if (canFinger) {
            fingerprint = "1";
        }
        return fingerprint;
    }

    /**
     * Final success callback. It reports the SMS trace if SMS was used, and saves the pay dialog's
     * encrypted password plus Base64 of its signed data when payDialogRefresh is set. It then
     * dismisses the SMS dialog and hands off to handlePayResult, which closes the activity.
     */
    @Override
    @RequiresApi(api = 23)
    public void onPaySuccess(PayResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6606, new Class[]{PayResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (smsVerifyShown) {
            TraceUtils.reportEventCode("063|000|25|033", 1);
        }
        if (payDialogRefresh) {
            // The service is looked up through the router; a null lookup just skips the save.
            UserInfoService service = (UserInfoService) ARouter.getInstance().
                    build("/resources/userinformation_service").navigation();
            if (service != null) {
                service.saveUserInfo(this.payDialog.encryptedPassword, Base64.encodeToString(this.payDialog.signedData, Base64.DEFAULT));
            }
        }
        dismissSmsDialog();
        handlePayResult(response);
    }

    /**
     * Stores the new token in payToken, which getFingerprintFlag checks later. It then passes the
     * registration data to the pay dialog and switches it to fingerprint mode.
     */
    @Override
    @RequiresApi(api = 23)
    public void onRegisterFingerprintSuccess(RegisterFpResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6628, new Class[]{RegisterFpResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.warn("register fp success");
        hideProgress();
        this.payToken = response.getData().getToken();
        payDialog.saveRegisterFpData(response.getData());
        payDialog.showFingerPrintMode();
    }

    /**
     * Stops the SMS dialog's countdown. It shows the server message only when a response exists; a
     * null response just stops the countdown.
     */
    @Override
    public void onSmsCodeFailed(SmsCodeResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6627, new Class[]{SmsCodeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.smsCodeDialog != null) {
            this.smsCodeDialog.cancelCountdown();
        }
        if (response != null) {
            showMessageDialog(response.getMessage(), getString(ResourceIds.confirmText));
        }
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() { 
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideLoadingDialog();
    }

    /**
     * Reached directly from initData in flow "0", or from the presenter otherwise. It keeps the
     * prepay data and its token, then packs appType and the data into the pay dialog's arguments.
     * data must be non-null, since getToken is called on it.
     */
    @Override
    public void onPrePaySuccess(PrePayData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6605, new Class[]{PrePayData.class}, Void.TYPE).isSupported) {
            return;
        }
        hideProgress();
        this.prePayData = data;
        this.payToken = prePayData.getToken();
        Bundle arg = new Bundle();
        arg.putString("com.vivo.wallet.ikey.apptype", this.appType);
        arg.putParcelable("com.vivo.wallet.ikey.prepaydata", this.prePayData);
        showPayDialog(arg);
    }

    /**
     * Clears the progress and SMS dialogs before taking the shared failure path.
     */
    @Override
    public void onPayException(CommonException exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 6609, new Class[]{CommonException.class}, Void.TYPE).isSupported) {
            return;
        }
        hideProgress();
        dismissSmsDialog();
        onPayFailed(exception, null);
    }

    /**
     * Ends the flow with an error. Flow "1" builds a TransResult: with no response, the code comes
     * from the exception and the message is its text when the code is positive, or the registered
     * description otherwise (e.g. -1002 gives getDeclare(-1002)). Flow "0" returns result code
     * 10000, except -1011 with no response, which finishes without a result. Other appType values
     * leave the activity open.
     */
    @Override
    public void onPayFailed(CommonException exception, PayResponse response) {
        if (PatchProxy.proxy(new Object[]{exception, response}, this, changeQuickRedirect, false, 6610, new Class[]{CommonException.class, PayResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("1".equals(appType)) {
            TransResult transResult = new TransResult();
            if (response == null) {
                transResult.setResultCode(exception.getCode());
                if (exception.getCode() > 0) {
                    transResult.setResultMsg(exception.getMessage());
                } else {
                    transResult.setResultMsg(PayErrorCodes.getInstance().getDeclare(exception.getCode()));
                }
            } else {
                try {
                    // Integer.parseInt throws on null or non-numeric text, so a payResult such as
                    // "abc" lands in the catch and becomes 1000.
                    transResult.setResultCode(Integer.parseInt(response.getData().getPayResult()));
                } catch (Exception e) {
                    LogUtils2.error("PayActivity", "parse payResult error " + exception.getMessage());
                    transResult.setResultCode(1000);
                }
                transResult.setResultMsg(response.getData().getPayErrorMsg());
            }
            // The plugin task is keyed by the app id copied from the order info in
            // parseIntentParams.
            PluginTaskManager.getInstance().updateTask(vivoPayAppId, transResult);
            hideProgress();
            Intent intent = new Intent();
            intent.putExtra("payIsNfc", true);
            intent.putExtra("vivoPayAppId", vivoPayAppId);
            // Two EventBus posts follow: the result wrapped with the intent, then
            // FlagHolder(true). handlePayResult posts the same pair on success.
            EventBus.getDefault().post(new TransIntent(intent, transResult));
            EventBus.getDefault().post(new FlagHolder(true));
            PayUtil.finishWithResult(this, intent);
        } else if ("0".equals(appType)) {
            hideProgress();
            if (response != null) {
                // The server response supplies the order number, pay result and message, with the
                // success flag set to false.
                setResult(10000, PayUtil.buildVivoPayResultIntent(response.getData().getTradeOrderNo()
                        , false, response.getData().getPayResult(), response.getData().getPayErrorMsg(), getFingerprintFlag()));
                finish();
            } else {
                if (-1011 == exception.getCode()) {
                    finish();

                } else {
                    setResult(10000, PayUtil.buildVivoPayResultIntent("", false, String.valueOf(exception.getCode())
                            , exception.getLocalizedMessage(), getFingerprintFlag()));
                    finish();
                }
            }
        }
    }

    /**
     * Dismisses the SMS dialog only when it exists and is showing, so any path may call this
     * whether or not SMS verification ever ran.
     */
    public void dismissSmsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (smsCodeDialog != null && smsCodeDialog.getDialog() != null && smsCodeDialog.getDialog().isShowing()) {
            smsCodeDialog.dismiss();
        }
    }

    /**
     * Builds a new SMS dialog on each call, prefilled with the cached phone number. Resend asks
     * the presenter for a code using the pay dialog's requestId and the trade order number. Verify
     * submits the code through the pay dialog and then clears the error tip. The verify callback
     * relies on payDialog and prePayData already being set by onPrePaySuccess.
     */
    private void showSmsVerifyDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TraceUtils.reportEventCode("063|000|02|033", 1);
        smsCodeDialog = new WSmsCodeDialog();
        smsCodeDialog.setUseFaqDialog(true);
        smsCodeDialog.setPhoneNoText(WalletAccountUtils.getCachedPhoneNumber(this));
        smsCodeDialog.setVerifyCallback(new WSmsCodeDialog.VerifyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResendRequested() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6644, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                payRequester.requestSmsCode(payDialog.requestId, prePayData.getTradeOrderNo());
            }

            @Override
            public void onVerifyCode(String code, String phoneNo) {
                if (PatchProxy.proxy(new Object[]{code, phoneNo}, this, changeQuickRedirect, false, 6645, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                payDialog.submitPayment(code);
                smsCodeDialog.showErrorTip(null);
            }
        });
        // A finishing or saved-state activity is closed instead of showing the dialog, for the
        // same reason as in showPayDialog.
        if (isFinishing() || mIsSavedState) {
            this.finish();
            logger.info("showVerifyDialog:PayActivity is onStopped or isFinishing");
            return;
        }
        smsCodeDialog.showWithCountdown(this.getSupportFragmentManager(), "SMSDIALOG", true);
    }


    /**
     * Creates the pay dialog with the given arguments, then keeps only pay types whose status is
     * empty or "1". If any remain, the dialog is shown and payDialogRefresh cleared. If the list
     * is null, empty or fully filtered out, a pay-way picker opens for the order instead, and
     * onPayTypeSelected later shows the prepared dialog. Example: statuses "1", "0" and empty keep
     * two types, so the dialog is shown.
     */
    private void showPayDialog(Bundle arg) {
        if (PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, 6622, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.logger.warn("invoke vivopay dialogfragment");
        // FragmentManager throws IllegalStateException on commits after onSaveInstanceState, so a
        // stopped or finishing activity is closed rather than showing the fragment.
        if (isFinishing() || mIsSavedState) {
            finish();
            logger.info("showVivoPay: PayActivity is Stopperd or Finished,Can't show PayDialogFragment");
            return;
        }
        this.payDialog = new PayDialogFragment();
        this.payDialog.setArguments(arg);

        List<PayType> temp = new ArrayList<>();
        if (this.prePayData.getPayTypes() != null && this.prePayData.getPayTypes().size() > 0) {
            List<PayType> payTypes = this.prePayData.getPayTypes();
            if (payTypes != null && payTypes.size() > 0) {
                for (PayType type : payTypes) {
                    if (!TextUtils.isEmpty(type.getStatus())) {
                        if ("1".equals(type.getStatus())) {
                            temp.add(type);
                        }
                    } else {
                        temp.add(type);
                    }
                }
            }

            if (temp.size() > 0) {
                payDialogRefresh = false;
                this.payDialog.show(this.getSupportFragmentManager(), "PayDialogFragment");
                return;
            }
        }
        // Fallback when no usable pay type exists; this activity is passed as the PayTypeCallback
        // that receives the choice.
        Map params = new HashMap();
        params.put("tradeOrderNo", this.prePayData.getTradeOrderNo());
        JumpUtils.showPayWayDialog(this, PayApiUrls.payTypeQueryUrl, params, null, this, true, "");

    }

    /**
     * A sent SMS code only shows a toast; the open dialog keeps running.
     */
    @Override
    public void onSmsCodeResponse(SmsCodeResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6626, new Class[]{SmsCodeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        showToast(ResourceIds.smsCodeSentTip);
    }

    /**
     * A failed fingerprint registration falls back to password mode in the pay dialog.
     */
    @Override
    public void onRegisterFingerprintFailed(RegisterFpResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6629, new Class[]{RegisterFpResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.warn("register fp failed");
        hideProgress();
        payDialog.showPasswordMode();
    }

    /**
     * Leaves the activity open. It shows pay-type progress in the pay dialog and queries pay types
     * for the order. On success it opens the pay-way picker with the dialog's current card id; a
     * failed query shows a toast and hides the progress. payDialog and prePayData must already be
     * set.
     */
    @Override
    public void exitPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        payDialog.showPayTypeProgress();
        Map params = new HashMap();
        params.put("tradeOrderNo", prePayData.getTradeOrderNo());
        // params is captured by the callback and passed again to the picker once the query
        // returns.
        JumpUtils.queryPayTypeLegacy(PayApiUrls.payTypeQueryUrl, params, new JsonCallback<QueryPayTypeResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, Exception e, int id) {
                if (PatchProxy.proxy(new Object[]{call, e, id}, this, changeQuickRedirect, false, 6646, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                logger.info("queryPayTypeError");
                ToastUtils.showToast(ResourceIds.queryPayTypeFailedTip);
                payDialog.hidePayTypeProgress();
            }

            @Override
            public void onSuccess(QueryPayTypeResponse data, int id) {
                if (PatchProxy.proxy(new Object[]{data, id}, this, changeQuickRedirect, false, 6648, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(data, id);
            }

            public void handleResponse(QueryPayTypeResponse response, int id) {
                if (PatchProxy.proxy(new Object[]{response, id}, this, changeQuickRedirect, false, 6647, new Class[]{QueryPayTypeResponse.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                payDialog.hidePayTypeProgress();
                // The response can arrive after the activity stopped; in that case it finishes
                // instead of showing the picker.
                if (PayActivity.this.isFinishing() || PayActivity.this.mIsSavedState) {
                    PayActivity.this.finish();
                    logger.info("toPayWayDialogFragment: PayActivity is Stopperd or Finished,Can't show PayDialogFragment");
                } else {
                    JumpUtils.showPayWayDialog(PayActivity.this, PayApiUrls.payTypeQueryUrl, "", 0, params, response, PayActivity.this, false, null, payDialog.getCurrentCardId());
                }
            }
        });
    }

    @Override
    public void showToast(int messageId) {
        if (PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 6619, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast(messageId);
    }


    /**
     * Shows the message with a confirm button and leaves the flow where it is.
     */
    @Override
    public void onPayError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6620, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.showMessageDialog(message, getResources().getString(ResourceIds.confirmText));
    }

    /**
     * Order matters. setIsSetBgColor runs before super.onCreate, and the fingerprint permission
     * request and security scan come before any payment work. Intent parsing, device id loading
     * and initData follow in that order, because initData sends deviceId and the parsed order
     * fields to createPrePay.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6602, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        setIsSetBgColor(false);
        super.onCreate(savedInstanceState);
        payDialogRefresh = false;
        Window window = this.getWindow();
        if (window != null) {
            // FLAG_SECURE: keep the payment screen out of screenshots
            window.setFlags(8192, 8192);
        }
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ValueIds.colorChipSelected), true);
        permissionHelper = new PermissionManager(this);
        permissionHelper.setCallback(this);
        permissionHelper.requestPermission("android.permission.USE_FINGERPRINT", 4000);
        SecurityScanner.getInstance().scan(getClass().getName());
        mWillShowRiskDialog = true;
        this.parseIntentParams();
        initDeviceId();
        this.initData();
    }

    /**
     * Detaches the presenter from this view and clears the field, so the null check skips the
     * detach if this runs again.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        logger.warn("PayActivity onDestory");
        if (null != payRequester) {
            payRequester.detachView();
            payRequester = null;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    /**
     * Only logs, then defers to the base class; this is the two-argument PersistableBundle form.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        if (PatchProxy.proxy(new Object[]{outState, outPersistentState}, this, changeQuickRedirect, false, 6631, new Class[]{Bundle.class, PersistableBundle.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.warn("PayActivity is onSaveInstanceState");
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Builds the guard's argument list by hand with boxed ints before deferring to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] args = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] argTypes = new Class[3];
        argTypes[0] = Integer.TYPE;
        argTypes[1] = Integer.TYPE;
        argTypes[2] = Intent.class;
        if (PatchProxy.proxy(args, this, redirect, false, 6632, argTypes, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Picker cancellation does nothing here.
     */
    @Override
    public void onCancel() {

    }

    /**
     * 选择完支付方式后刷新payDialog
     *
     * @param type 支付方式列表里面选择的支付方式
     */
    @Override
    public void onPayTypeSelected(PayType type) {
        // Reports the choice, using empty strings when type is null. If the pay dialog exists but
        // is not on screen, as after the fallback picker in showPayDialog, it is re-armed with new
        // arguments and shown. If it is showing, the type is applied in place. A finishing or
        // saved-state activity is closed instead of showing.
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 6635, new Class[]{PayType.class}, Void.TYPE).isSupported) {
            return;
        }
        Map event = new HashMap();
        if (prePayData != null) {
            event.put("orderid", prePayData.getTradeOrderNo());
        } else {
            event.put("orderid", "");
        }
        if (type != null) {
            event.put("paytype", type.getPayType());
            event.put("cardtype", type.getCardType());
            event.put("balance", type.getBalance());
            event.put("bankName", type.getBankName());
        } else {
            event.put("paytype", "");
            event.put("cardtype", "");
            event.put("balance", "");
            event.put("bankName", "");
        }
        TraceUtils.reportEvent("020|001|01|033", event, 2);
        // A created but hidden dialog gets fresh arguments that add the chosen pay type to appType
        // and prepay data.
        if (payDialog != null && (payDialog.getDialog() == null || !payDialog.getDialog().isShowing())) {
            // 刷新dialogfragment
            Bundle arg = new Bundle();
            arg.putString("com.vivo.wallet.ikey.apptype", this.appType);
            arg.putParcelable("com.vivo.wallet.ikey.prepaydata", this.prePayData);
            arg.putSerializable("com.vivo.wallet.ikey.paytype", type);
            payDialog.setArguments(arg);
            if (isFinishing() || mIsSavedState) {
                finish();
                this.logger.info("onSelectbankCard:PayActivity is onStopped or isFinishing");
                return;
            }
            payDialogRefresh = false;
            this.payDialog.show(this.getSupportFragmentManager(), "PayDialogFragment");
        }
        if (payDialog != null && payDialog.getDialog() != null && payDialog.getDialog().isShowing()) {
            payDialog.applyPayType(type, true);
        }
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onRequest(int requestCode) {
    }

    /**
     * Reads a persisted device id. When none is stored, it derives one from FingerprintAuthHelper
     * with a random seed and saves it, so later launches reuse the same value.
     */
    private void initDeviceId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        deviceId = WalletStore.getString("deviceId", "", false);
        if (TextUtils.isEmpty(deviceId)) {
            FingerprintAuthHelper helper = new FingerprintAuthHelper(this);
            deviceId = helper.getDeviceId3(new Random().nextLong());
            WalletStore.putString("deviceId", deviceId, false);
        }
    }

    /**
     * Ends a successful payment. Flow "1" reuses the response data as the TransResult, stamps code
     * 6000 with its registered description and updates the plugin task. It then posts the same two
     * EventBus events as onPayFailed and finishes with the intent. Flow "0" returns code 10000
     * with a success intent that also carries the whole response as a Parcelable.
     */
    public void handlePayResult(PayResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6608, new Class[]{PayResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("1".equals(this.appType)) {
            TransResult transResult = response.getData();
            transResult.setResultCode(6000);
            transResult.setResultMsg(PayErrorCodes.getInstance().getDeclare(6000));
            PluginTaskManager.getInstance().updateTask(this.vivoPayAppId, transResult);
            Intent intent = new Intent();
            intent.putExtra("payIsNfc", true);
            intent.putExtra("vivoPayAppId", this.vivoPayAppId);
            EventBus.getDefault().post(new TransIntent(intent, transResult));
            EventBus.getDefault().post(new FlagHolder(true));
            PayUtil.finishWithResult(this, intent);
        } else if ("0".equals(appType)) {
            Intent intent = PayUtil.buildVivoPayResultIntent(response.getData().getTradeOrderNo(), true, response.getData().getPayResult(), response.getData().getPayErrorMsg(), getFingerprintFlag());
            // The cast requires the response object to be Parcelable at runtime; otherwise a
            // ClassCastException is thrown here.
            intent.putExtra("com.vivo.wallet.ikey.payresponse", (Parcelable) response);
            setResult(10000, intent);
            finish();
        }
    }
}
