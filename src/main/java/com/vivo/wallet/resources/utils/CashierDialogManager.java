/*
 * Shows the cashier's payment dialogs: a payment-error prompt and a face-verification flow. The
 * error prompt's two buttons each report the choice, close the dialog and can finish the host
 * Activity. The face flow goes from showFaceVerifyDialog to FaceVerifyClickListener on confirm,
 * which may insert a one-time security prompt before startFaceVerify routes to the face
 * recognition screen. Every public method except setFaceTimes returns early when the constructor's
 * Context is null. The faceTimes field, set through setFaceTimes, only feeds the error-dialog
 * reports; the face methods take their own faceTimes argument.
 */
package com.vivo.wallet.resources.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.PayType;

import java.util.HashMap;
import java.util.Map;

import app.cashier.CashierLauncher;
import ids.StringIds;
import app.api.SecurityToggle;
import animation5.WidgetStyleUtils;

/**
 * 出错提示dialog和人脸识别的管理类
 */
public class CashierDialogManager {
    /**
     * Used for strings, dialogs and navigation; only when it is an Activity can it be finished or
     * host the face screen navigation.
     */
    private Context context;

    /**
     * Attempt count sent with error reports; stays 0 until setFaceTimes is called.
     */
    private int faceTimes = 0;

    public CashierDialogManager(Context context) {
        this.context = context;
    }

    /**
     * 显示错误提示框
     */
    public void showCashierDialog(final CashierParams params, final PayType payType, final String flowId, final String merchantId,
                                  final boolean reportEnabled, final String source, final boolean finishActivity) {
        if(context == null) {
            return;
        }
        // Reports the failure once when the dialog opens; each button click then sends its own
        // report.
        if (reportEnabled) {
            CashierLauncher.reportPayFailure(params, payType, flowId, merchantId, faceTimes,source);
        }

        int titleId = StringIds.payErrorTitle;
        // Message text plus the two button labels; the listeners below report those same labels as
        // the clicked value.
        int[] buttonIds = new int[]{StringIds.payErrorMessage, StringIds.payErrorDialButton, StringIds.payErrorCloseButton};

        final DialogUtil dialogUtil = new DialogUtil();
        dialogUtil.showTitledIdsDialog(context, titleId, buttonIds, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportEnabled) {
                    // The dial button's label text is sent as the clicked value, so reports tell
                    // the two buttons apart.
                    CashierLauncher.reportPayError(params, payType, flowId, merchantId, context.getString(StringIds.payErrorDialButton), faceTimes,source);
                }

                dialogUtil.cancelDialogs();
                Intent intent = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:5550100199"));
                context.startActivity(intent);
                // Only an Activity context can be finished; with any other context the dialog
                // closes and nothing else ends.
                if (finishActivity) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportEnabled) {
                    CashierLauncher.reportPayError(params, payType, flowId, merchantId, context.getString(StringIds.payErrorCloseButton), faceTimes,source);
                }
                dialogUtil.cancelDialogs();
                // Same finish rule as the dial button, without opening the dialer.
                if (finishActivity) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
    }

    /**
     * 显示人脸验证弹窗，不做安全校验
     */
    public void showFaceVerifyPrompt(String flowId, String merchantId, int faceTimes, String source, String businessType) {
        // Passes false, so the security prompt in FaceVerifyClickListener never appears on this
        // path.
        showFaceVerifyDialog(flowId, merchantId, faceTimes, source, businessType, false);
    }
    /**
     * Affects only later showCashierDialog reports; the face methods use their own argument
     * instead of this field.
     */
    public void setFaceTimes(int faceTimes){
        this.faceTimes = faceTimes;
    }
    /**
     * 显示人脸验证弹窗
     */
    public void showFaceVerifyDialog(final String flowId, final String merchantId, final int faceTimes, final String source, final String businessType, final boolean needSecurityCheck) {
        if (context == null) {
            return;
        }
        String confirmText = context.getString(StringIds.faceVerifyConfirm);
        String messageText = context.getString(StringIds.faceVerifyMessage);
        // Stays -1 when businessType is null or not a number, since Integer.parseInt throws
        // NumberFormatException for both; e.g. "abc" logs the error and keeps the default message,
        // while "10" or "11" switch to the business message.
        int businessType_int = -1;
        try {
            businessType_int = Integer.parseInt(businessType);
        } catch (NumberFormatException e) {
            LogUtils.logError("DialogManager", "needFaceVerify:", e);
        }
        if (10 == businessType_int ||
                11 == businessType_int) {
            messageText = context.getString(StringIds.faceVerifyBusinessMessage);
        }
        // The confirm button carries every argument into FaceVerifyClickListener, which decides
        // whether to show the security prompt or go straight to startFaceVerify.
        VAlertDialog faceDialog = new VAlertDialogBuilder(context, -2)
                .setMessage(messageText)
                .setPositiveButton(confirmText, new FaceVerifyClickListener(
                        this, source, confirmText, messageText, needSecurityCheck, flowId, merchantId, faceTimes, businessType))
                .setNegativeButton(StringIds.faceVerifyCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create();
        faceDialog.setCancelable(true);
        faceDialog.setCanceledOnTouchOutside(true);
        faceDialog.show();
        WidgetStyleUtils.applyPositiveButtonStyle(faceDialog);
    }

    /**
     * Confirm handler for the face dialog; the fields hold the arguments captured when the dialog
     * was built, and the nested listeners reach manager and these fields to resume the flow after
     * the security prompt.
     */
    static class FaceVerifyClickListener implements DialogInterface.OnClickListener {
        final CashierDialogManager manager;
        final String val$source;
        final String val$confirmText;
        final String val$messageText;
        final boolean val$needSecurityCheck;
        final String val$flowId;
        final String val$merchantId;
        final int val$faceTimes;
        final String val$businessType;

        FaceVerifyClickListener(CashierDialogManager manager, String source, String confirmText, String messageText, boolean needSecurityCheck, String flowId, String merchantId, int faceTimes, String businessType) {
            this.manager = manager;
            this.val$source = source;
            this.val$confirmText = confirmText;
            this.val$messageText = messageText;
            this.val$needSecurityCheck = needSecurityCheck;
            this.val$flowId = flowId;
            this.val$merchantId = merchantId;
            this.val$faceTimes = faceTimes;
            this.val$businessType = businessType;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only source "1" sends the tracking event, carrying the button label and the message
            // that was shown.
            if ("1".equals(val$source)) {
                Map<String, String> params = new HashMap<>();
                params.put("value", val$confirmText);
                params.put("errormsg", val$messageText);
                TraceUtils.reportEvent("092|002|01|033", params, 2);
            }
            // The face dialog closes before either branch, so the security prompt or the face
            // screen takes its place.
            dialog.cancel();
            // 安全校验前置
            if (val$needSecurityCheck) {
                // The security prompt appears only when all hold: the check is requested, the SDK
                // level is above 30, the app is not the wallet variant or its security toggle is
                // off, and the stored flag is still false; any failing condition falls through to
                // startFaceVerify.
                if (Build.VERSION.SDK_INT > 30) {
                    if (!AppVariant.isWalletApp() || !SecurityToggle.isSecurityEnabled()) {
                        // Set to true by SecurityConfirmClickListener, so once the user confirms,
                        // this prompt is skipped on later attempts.
                        boolean isChecked = WalletStore.getBoolean("com.vivo.wallet.ikey.PAY_TO_FACE_SECURITY_STATUS", false, true);
                        if (!isChecked) {
                            Context context = manager.context;
                            // The app-variant check picks the leading string; both variants end
                            // with the same suffix.
                            String msg = AppVariant.isVivoPayApp() ?
                                    context.getString(StringIds.securityPromptVivoPay) + context.getString(StringIds.securityPromptSuffix) :
                                    context.getString(StringIds.securityPromptDefault) + context.getString(StringIds.securityPromptSuffix);
                            VAlertDialogBuilder builder = new VAlertDialogBuilder(context, -2);
                            VAlertDialog dialog2 = builder.setMessage(msg)
                                    .setPositiveButton(StringIds.securityConfirmButton, new SecurityConfirmClickListener(this))
                                    .setNegativeButton(StringIds.securityCancelButton, new CancelClickListener(this)).create();
                            dialog2.setOnKeyListener(new BackKeyListener(this));
                            if (!dialog2.isShowing()) {
                                dialog2.show();
                            }
                            PaySecurityReportUtil.reportSecurityDialogExposureDefault("3");
                            WidgetStyleUtils.applyPositiveButtonStyle(dialog2);

                            // Returning here defers the face screen: it starts only from
                            // SecurityConfirmClickListener, while cancel or back ends the flow
                            // with a report.
                            return;
                        }
                    }
                }
            }

            manager.startFaceVerify(val$flowId, val$merchantId, val$faceTimes, val$source, val$businessType);
        }

        /**
         * Confirm path of the security prompt: stores the flag, then resumes with the values the
         * face dialog captured.
         */
        static class SecurityConfirmClickListener implements DialogInterface.OnClickListener {
            final FaceVerifyClickListener listener;

            SecurityConfirmClickListener(FaceVerifyClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Saved before verification starts so the next attempt that needs the security
                // check skips the prompt.
                WalletStore.putBoolean("com.vivo.wallet.ikey.PAY_TO_FACE_SECURITY_STATUS", true, true);
                listener.manager.startFaceVerify(listener.val$flowId, listener.val$merchantId, listener.val$faceTimes, listener.val$source, listener.val$businessType);
                PaySecurityReportUtil.reportSecurityDialogClickDefault("3");
            }
        }

        /**
         * Cancel path: closes the prompt and reports, without starting face verification.
         */
        static class CancelClickListener implements DialogInterface.OnClickListener {
            final FaceVerifyClickListener listener;

            CancelClickListener(FaceVerifyClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The report carries the cancel button's label; BackKeyListener sends a different
                // text for the back key.
                PaySecurityReportUtil.reportSecurityDialogCancel("3", listener.manager.context.getString(StringIds.securityCancelButton));
            }
        }

        static class BackKeyListener implements DialogInterface.OnKeyListener {
            final FaceVerifyClickListener listener;

            BackKeyListener(FaceVerifyClickListener listener) {
                this.listener = listener;
            }

            /**
             * 返回键抬起时取消弹窗并上报，不消费该事件
             */
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 limits handling to a single press, ignoring auto-repeat
                // events.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.cancel();
                    PaySecurityReportUtil.reportSecurityDialogCancel("3", listener.manager.context.getString(StringIds.securityBackKeyText));
                }

                return false;
            }
        }
    }


    /**
     * 开始人脸验证
     */
    public void startFaceVerify(String flowId, String merchantId, int faceTimes, String source, String businessType) {
        if (context == null) {
            return;
        }
        // Zero attempts left shows an information dialog with only a dismiss button and returns
        // without navigating; any other value, including a negative one, proceeds.
        if (faceTimes == 0) {
            VAlertDialog dialog =
                    new VAlertDialogBuilder(context, -2)
                            .setCancelable(true)
                            .setMessage(StringIds.faceTimesUsedUpMessage)
                            .setNegativeButton(StringIds.faceTimesUsedUpButton,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    })
                            .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            WidgetStyleUtils.applyButtonTextStyle(dialog);
            return;
        }
        // Navigation needs an Activity; with any other context type nothing happens.
        if (context instanceof Activity) {
            // greenChannel skips ARouter interceptors, and request code 100 delivers the face
            // screen's result to this Activity under that code.
            ARouter.getInstance().build("/face/face_recognition").withString("flowid", flowId).withString("merchant", merchantId).withInt("face_times", faceTimes).withString("source", source).withString("business_type", businessType).greenChannel().navigation((Activity) context, 100);
        }
    }


}
