/*
 * Routes activity results back into the vivo pay flow and starts that flow. handleActivityResult
 * branches on the request code. 5001 reads an add-pay status, 5002 reads a TSM download result,
 * and any other code turns a pay_result string into a TransResult for the caller. startUnionPay
 * needs a payToken set earlier through setPayToken. It then queries NFC info through an
 * NfcInfoService found by ARouter path. Failures reach the UnionPayCallback given at construction
 * as onError codes 0 to 4.
 */
package com.vivo.wallet.pay.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.wallet.base.component.activity.BaseFragmentActivity;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.PayErrorCodes;
import com.vivo.wallet.resources.bean.TransResult;
import com.vivo.wallet.resources.route.NfcInfoService;

/**
 * 银联扫码调起vivo闪付的帮助类.
 */
public class UnionVivoPayHelper {
    private int payType;
    private BaseFragmentActivity activity;
    private UnionPayCallback callback;
    private String payToken;

    public UnionVivoPayHelper(BaseFragmentActivity activity, int payType, UnionPayCallback callback) {
        this.activity = activity;
        this.payType = payType;
        this.callback = callback;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false, meaning the result was not consumed, when the intent or callback is
        // missing, the result is not RESULT_OK, or the callback declines to continue.
        if (data == null || callback == null || resultCode != Activity.RESULT_OK || !callback.canContinuePay()) {
            return false;
        }
        // 判断是否官方apk
        if (requestCode == 5001) {
            // A missing extra defaults to 1, which is handled like a success status and starts the
            // pay flow again.
            int eventStatus = data.getIntExtra("INTENT_EXTRA_KEY_ADD_PAY_RESULT", 1);
            LogUtils2.info("UnionVivoPayHelper", "handleUnionPayRequestResult event status:" + eventStatus);
            // Status 1 restarts the pay flow and status 2 reports onError(2). Any other value, for
            // example 7, reports onError(3).
            switch (eventStatus) {
                case 1:
                    startUnionPay();
                    break;
                case 2:
                    callback.onError(2);
                    break;
                default:
                    callback.onError(3);
                    break;
            }
            return true;
        } else if (requestCode == 5002) {
            boolean isSuccess = data.getBooleanExtra("INTENT_EXTRA_KEY_RESULT_SUCCESS", false);
            LogUtils2.info("UnionVivoPayHelper", "handleUnionPayRequestResult download tsm apk:" + isSuccess);
            // TSM下载结果回调: 若成功, 重新启动闪付, 否则回调失败.
            if (!isSuccess) {
                callback.onError(4);
            } else {
                LogUtils2.info("UnionVivoPayHelper", "handleUnionPayRequestResult download tsm apk success retry vivoPay");
                startUnionPay();
            }
            return true;
        } else {
            // This branch covers every request code other than 5001 and 5002, and it returns true
            // even when nothing is done with the result.
            String payResult = data.getStringExtra("pay_result");
            LogUtils2.info("UnionVivoPayHelper", "onActivityResult payResult:" + payResult);
            // Only payType 1 writes a result back and closes the activity; other pay types just
            // log the string.
            if(payType == 1) {
                TransResult transResult = new TransResult();
                // The constant comes first in each comparison, so a null payResult matches nothing
                // and falls through to -1008.
                if ("success".equalsIgnoreCase(payResult)) {
                    transResult.setResultCode(6000);
                    transResult.setResultMsg(PayErrorCodes.getInstance().getDeclare(6000));
                } else if ("fail".equalsIgnoreCase(payResult)) {
                    transResult.setResultCode(-1);
                    transResult.setResultMsg(PayErrorCodes.getInstance().getDeclare(-1014));
                } else if ("cancel".equalsIgnoreCase(payResult)) {
                    transResult.setResultCode(-1011);
                    transResult.setResultMsg(PayErrorCodes.getInstance().getDeclare(-1011));
                } else {
                    transResult.setResultCode(-1008);
                    transResult.setResultMsg(PayErrorCodes.getInstance().getDeclare(-1008));
                }
                // The TransResult JSON is added to the same intent that came back, and that intent
                // is handed to the activity's caller with RESULT_OK.
                data.putExtra("com.vivo.wallet.ikey.result", transResult.parseJson());
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
            return true;
        }
    }

    /**
     * 展示vivo钱包闪付相关信息
     */
    public void showVivoPayInfo() {
        NfcInfoService service = (NfcInfoService) ARouter.getInstance().build("/nfcpay/vivoPayInfo").navigation();
        // The null check skips the refresh when the router returns no service for the path.
        if (service != null) {
            service.refreshNfcInfo();
        }
    }

    /**
     * Must be called before startUnionPay; a null or empty token makes startUnionPay report
     * onError(0).
     */
    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    /**
     * 开始调银联云闪付
     */
    public void startUnionPay() {
        // Returns with no callback at all when the activity or callback is missing, so the caller
        // gets no error in that case.
        if (activity == null || callback == null) {
            return;
        }
        LogUtils2.info("UnionVivoPayHelper", "startUnionPay");
        // 必须要传入payToken
        if (TextUtils.isEmpty(payToken)) {
            callback.onError(0);
        } else {
            NfcInfoService service = (NfcInfoService) ARouter.getInstance().build("/nfcpay/vivoPayInfo").navigation();
            if (service == null) {
                callback.onError(1);
                return;
            }
            // The query answers asynchronously, and the anonymous callback reads the helper's
            // callback field when the response arrives.
            service.queryNfcInfo(activity, new NfcInfoService.NfcInfoCallback() {
                @Override
                public void onRes(boolean success, int errorCode, String errorMsg) {
                    LogUtils2.info("UnionVivoPayHelper", "queryNfcInfo success:" + success + ",errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                    // An unsuccessful query reports onError(1) and never looks at the error code.
                    if (!success) {
                        callback.onError(1);
                        return;
                    }
                    payAccordingRes(errorCode, errorMsg);
                }

                private void payAccordingRes(int errorCode, String errorMsg) {
                    // Only the SUCCESS and SWITCH_EMPTY codes avoid an error callback. Every other
                    // code, including unknown ones, ends in onError(1).
                    switch (errorCode) {
                        // SUCCESS falls through into SWITCH_EMPTY, so both only log and break
                        // without calling the callback.
                        case NfcInfoService.NFC_INFO_STATUS_USER_RESPONSE_CODE_SUCCESS:
                            LogUtils2.info("UnionVivoPayHelper", "payAccordingRes：" + errorCode);
                        case NfcInfoService.NFC_INFO_STATUS_USER_RESPONSE_CODE_SWITCH_EMPTY:
                            LogUtils2.info("UnionVivoPayHelper", "payAccordingRes:" + errorCode);
                            break;
                        case NfcInfoService.NFC_INFO_STATUS_USER_RESPONSE_CODE_EXPIRE:
                            // 账户过期 需登录
                            callback.onError(1);
                            break;
                        // NO_CARD, CLOSE, MMC_FAIL and CONTACT_FAIL have no break, so each logs on
                        // the way down and reaches the default onError(1).
                        case NfcInfoService.NFC_INFO_STATUS_USER_RESPONSE_CODE_NO_CARD:
                            LogUtils2.info("UnionVivoPayHelper", "payAccordingRes user response no card");
                        case NfcInfoService.NFC_INFO_STATUS_USER_RESPONSE_CODE_CLOSE:
                            LogUtils2.info("UnionVivoPayHelper", "payAccordingRes  user pay switch is close");
                        case NfcInfoService.NFC_INFO_STATUS_USER_RESPONSE_CODE_MMC_FAIL:
                            // 上报mmc 失败
                        case NfcInfoService.NFC_INFO_STATUS_USER_RESPONSE_CODE_CONTACT_FAIL:
                            // mmc上报成功，上报tsm mmc fault 失败
                        default:
                            LogUtils2.info("UnionVivoPayHelper", "payAccordingRes  user response need toast:" + errorMsg);
                            callback.onError(1);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Implemented by the caller, which decides whether result handling may proceed and receives
     * the numbered failure codes.
     */
    public interface UnionPayCallback {
        /**
         * 在支付调起vivo 前被回调来判定是否可以继续支付.
         *  true - 继续支付
         *  false - 不继续
         */
        boolean canContinuePay();

        /**
         * 银联支付失败回调.
         * @param errorCode  0: 未传入payToken
         *                   1，vivo闪付信息获取未通过
         *                   2，vivo闪付升级
         *                   3，不是指定vivo钱包
         *                   4，tsm包下载失败
         */
        void onError(int errorCode);
    }
}
